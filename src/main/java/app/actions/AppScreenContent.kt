/*
 * Runs one of ten composable blocks chosen by variant, each casting the captured first and second
 * values to the types it needs. Several blocks only forward work: variants 0 and 2 invoke a
 * destination's content with a back stack entry, variant 1 provides saveable state around a
 * lambda, and variant 3 syncs the activity theme and wraps the main content in the app theme. The
 * remaining blocks build UI: a launch button, a storage label, an app card row with an optional
 * rank, a gradient-backed column, an action button, a screenshot image with a loading placeholder,
 * and a titled column. Remembered callbacks and requests are keyed on their inputs, so they are
 * rebuilt only when those inputs change.
 */
package app.actions

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.LayoutWeightElement
import app.activity.ResultLauncher
import app.animation.AnimatedScope
import app.compose.Composer
import app.compose.ComposerDefaults
import app.compose.MutableState
import app.compose.RuntimeHelpers
import app.core.UnitValue
import app.errors.Checks
import app.flow.FlowStates
import app.functions.Function0
import app.functions.Function1
import app.functions.Function2
import app.funref.MemberReference
import app.graphics.ColorValue
import app.graphics.GradientBrush
import app.helpers.SharedHelpers
import app.icons.IconVectors
import app.image.AsyncImages
import app.lambda.ComposableLambda
import app.lambda.ComposableLambdas
import app.layout.Arrangements
import app.layout.ColumnPolicies
import app.layout.ColumnScopeInstance
import app.layout.RowPolicies
import app.layout.Spacers
import app.layoutscale.ContentScales
import app.main.MainContent
import app.main.ThemeSyncEffect
import app.math.RangeUtils
import app.navigation.BackStackEntry
import app.node.UiNodeSetters
import app.reflect.FunctionHandle
import app.request.ImageLoadRequest
import app.request.ImageLoadRequestBuilder
import app.saveable.SaveableHolder
import app.screens.ActionScreenLambdas
import app.ui.AppScreens
import app.screens.DetailActionState
import app.screens.DetailScreenLambdas
import app.screens.LoadStateCallback
import app.screens.RatingBars
import app.strings.StringChecks
import app.theme.AppThemes
import app.ui.ButtonComposables
import app.ui.ColorSchemeLocals
import app.ui.IconComposables
import app.ui.TextComposables
import app.ui.ThemeColors
import app.ui.TypeScale
import app.ui.TypographyLocals
import app.uicore.Alignments
import app.uicore.EmptyModifier
import app.uicore.ModifierMaterializer
import app.compose.util.UiHelpers
import com.galtanor.store.MainActivity
import com.galtanor.store.GaltaNorApplication
import com.galtanor.store.data.api.AppCard
import com.galtanor.store.data.api.Screenshot

/** Composable content blocks; [variant] selects which block runs. */
@Suppress("UNCHECKED_CAST")
class AppScreenContent(
    @JvmField val variant: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * p1 is the Composer and p2 holds the change flags. Every branch skips when the low two bits
     * equal 2 and the composer is skipping. The shared locals are read once before dispatch: the
     * column scope passed to child lambdas, the empty modifier, the Empty sentinel for an unset
     * remembered slot, and the unit result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val columnScope = ColumnScopeInstance.INSTANCE
        val modifier = EmptyModifier.INSTANCE
        val empty = ComposerDefaults.Empty
        val unit = UnitValue.INSTANCE
        when (variant) {
            0 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // AboutContent's dialog block builds this variant with the destination first
                    // and the entry second. Here the destination's content is called with change
                    // flags 0.
                    val content = (first as DialogDestination).content
                    content.invoke(second as BackStackEntry, composer, 0)
                }
                return unit
            }
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val content = second as ComposableLambda
                    // first must be a SaveableHolder and second a ComposableLambda, or the casts
                    // throw ClassCastException.
                    SharedHelpers.provideSaveableState(first as SaveableHolder, content, composer, 0)
                }
                return unit
            }
            2 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val entry = second as BackStackEntry
                    // The entry's destination must be a ComposeDestination. The secondary
                    // constructor builds this variant with the scope first and the entry second,
                    // which matches these casts.
                    val destination = entry.destination as ComposeDestination
                    destination.content.invoke(first as AnimatedScope, entry, composer, 0)
                }
                return unit
            }
            3 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val activity = first as MainActivity
                    // The activity's application must be the app's own application subclass, or
                    // this cast throws.
                    val application = activity.application as GaltaNorApplication
                    // The theme id flow from the application's container is collected as state, so
                    // a new emission recomposes this block with the new value.
                    val themeState = FlowStates.collectAsState(application.container.themeId, composer)
                    val themeId = themeState.value as String?
                    val appliedTheme = activity.appliedThemeId()
                    composer.startReplaceGroup(-1218057744)
                    val effectChanged = composer.changedInstance(activity) or composer.changed(themeState)
                    var effect = composer.rememberedValue()
                    if (effectChanged || effect === empty) {
                        // ThemeSyncEffect is rebuilt only when the activity instance or the state
                        // object changes, not when the state's value changes.
                        effect = ThemeSyncEffect(activity, themeState, null)
                        composer.updateRememberedValue(effect)
                    }
                    val effectBlock = effect as Function2<Any?, Any?, Any?>
                    composer.end(false)
                    RuntimeHelpers.launchedEffect(themeId, appliedTheme, effectBlock, composer)
                    val themeMode = activity.themeMode()
                    composer.startReplaceGroup(-1218051094)
                    val barsOwner = first as MainActivity
                    val ownerChanged = composer.changedInstance(barsOwner)
                    var barsUpdater = composer.rememberedValue()
                    if (ownerChanged || barsUpdater === empty) {
                        // A member reference to updateSystemBars, which takes a ColorScheme, is
                        // remembered per activity instance. The same callable is therefore handed
                        // to the theme on each pass with the same activity.
                        barsUpdater = MemberReference(
                            1, barsOwner, MainActivity::class.java, "updateSystemBars",
                            "updateSystemBars(Landroidx/compose/material3/ColorScheme;)V", 0, 4
                        )
                        composer.updateRememberedValue(barsUpdater)
                    }
                    val barsHandle = barsUpdater as FunctionHandle<*>
                    composer.end(false)
                    // The theme receives the activity's theme mode, the bars updater and a
                    // remembered lambda that runs MainContent with the activity, the
                    // SharedPreferences in second and the theme state.
                    AppThemes.appTheme(
                        themeMode, barsHandle as Function1<Any?, Any?>,
                        ComposableLambdas.rememberComposableLambda(
                            763567290, MainContent(activity, second as SharedPreferences, themeState, 0), composer
                        ),
                        composer, 384
                    )
                }
                return unit
            }
            4 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(416834347)
                    val launcher = first as ResultLauncher
                    val launcherChanged = composer.changedInstance(launcher)
                    var onClick = composer.rememberedValue()
                    if (launcherChanged || onClick === empty) {
                        // ActionCallback variant 4 captures the result launcher and the mutable
                        // state in second. Only a change of launcher rebuilds it, so a new state
                        // object alone keeps the old callback.
                        onClick = ActionCallback(4, launcher, second as MutableState<*>)
                        composer.updateRememberedValue(onClick)
                    }
                    val clickAction = onClick as Function0<Any?>
                    composer.end(false)
                    // The button label comes from a shared lambda in DetailScreenLambdas, not from
                    // this block's captures.
                    ButtonComposables.textButton(
                        clickAction, null, false, null, null, null, null, null, null,
                        DetailScreenLambdas.launchButtonContent, composer, 805306368, 510
                    )
                }
                return unit
            }
            5 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Shows the state's string, or the labels lookup for "app_storage" when that
                    // string is null. For example, a null value with a lookup returning "Storage"
                    // shows "Storage". An empty string is shown unchanged, because only null
                    // triggers the fallback.
                    val value = (second as MutableState<*>).value as String?
                    TextComposables.text(
                        value ?: (first as Function1<String, Any?>).invoke("app_storage") as String, null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
                return unit
            }
            6 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The row modifier is built from a value of 96 and then the 12-unit spacing.
                    // The same 12 also sets the gap between row children, which are centered
                    // vertically.
                    val minHeight = androidx.compose.foundation.layout.c_2.f(
                        androidx.compose.foundation.layout.c_2.a, 96f, 0.0f, 2
                    )
                    val spacing = 12f
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(minHeight, spacing)
                    val centerVertically = Alignments.centerVertically
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(spacing), centerVertically, composer, 54)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentLocalMap()
                    val rowModifier = ModifierMaterializer.materialize(composer, paddedModifier)
                    val nodeFactory = UiNodeSetters.factory
                    // The row node starts here and is closed by the final end(true). The column
                    // node started later is nested inside it and is closed first.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = UiNodeSetters.setMeasurePolicy
                    RuntimeHelpers.updateNode(composer, setPolicy, rowPolicy)
                    val setLocals = UiNodeSetters.setLocalMap
                    RuntimeHelpers.updateNode(composer, setLocals, rowLocals)
                    val setKeyHash = UiNodeSetters.setKeyHash
                    // Store the compound key hash on a new node or when it changed
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        UiHelpers.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = UiNodeSetters.setModifier
                    RuntimeHelpers.updateNode(composer, setModifier, rowModifier)
                    // The optional rank has its own replace group, so the slot layout stays the
                    // same whether first is null or a number.
                    composer.startReplaceGroup(1629802298)
                    val position = first as Int?
                    if (position != null) {
                        val rankValue: Int = position
                        val rankText = rankValue.toString()
                        val rankStyle = (composer.consume(TypographyLocals.localTypography) as TypeScale).titleMedium
                        val rankColor: Long
                        // Rank 1 is drawn in the secondary color and every other rank in primary;
                        // for example, position 2 uses primary. Each choice opens its own replace
                        // group, so switching between them replaces only that group.
                        if (rankValue == 1) {
                            composer.startReplaceGroup(2001525334)
                            rankColor = (composer.consume(ColorSchemeLocals.localColorScheme) as ThemeColors).secondary
                        } else {
                            composer.startReplaceGroup(2001526644)
                            rankColor = (composer.consume(ColorSchemeLocals.localColorScheme) as ThemeColors).primary
                        }
                        // Closes whichever of the two color groups was opened.
                        composer.end(false)
                        TextComposables.text(
                            rankText, androidx.compose.foundation.layout.c_2.n(modifier, 14f), rankColor, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, rankStyle, composer, 48, 0, 65528
                        )
                    }
                    composer.end(false)
                    val card = second as AppCard
                    // The card icon is drawn with a size argument of 54 and the card name.
                    AppScreens.appIcon(card.icon, card.name, 54f, composer, 384)
                    if (!(1.0f > 0.0)) {
                        Checks.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // With weight 1.0 and fill set to true, the text column takes the row width
                    // left over after the rank, icon and arrow.
                    val weightElement = LayoutWeightElement(RangeUtils.coerceAtMost(1.0f, Float.MAX_VALUE), true)
                    // Texts in the column are separated by 3 units.
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(3f), Alignments.start, composer, 6)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentLocalMap()
                    val columnModifier = ModifierMaterializer.materialize(composer, weightElement)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.updateNode(composer, setPolicy, columnPolicy)
                    RuntimeHelpers.updateNode(composer, setLocals, columnLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        UiHelpers.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    RuntimeHelpers.updateNode(composer, setModifier, columnModifier)
                    val name = card.name
                    val typographyLocal = TypographyLocals.localTypography
                    TextComposables.text(
                        name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null,
                        (composer.consume(typographyLocal) as TypeScale).titleSmall, composer, 0, 3120, 55294
                    )
                    val category = card.category
                    val categoryStyle = (composer.consume(typographyLocal) as TypeScale).bodySmall
                    val colorsLocal = ColorSchemeLocals.localColorScheme
                    TextComposables.text(
                        category, null, (composer.consume(colorsLocal) as ThemeColors).onSurfaceVariant, 0L, null,
                        null, null, 0L, null, null, 0L, 2, false, 1, 0, null, categoryStyle, composer, 0, 3120, 55290
                    )
                    // The rating bar follows the name and category, using the card's rating.
                    RatingBars.ratingBar(card.rating, composer, 0)
                    composer.startReplaceGroup(2001544102)
                    // Version line only for cards without a rank
                    if (position == null) {
                        // For example, a card passed with position 3 has no version line, while
                        // the same card with a null position shows one.
                        val versionText = AppScreens.versionLabel(card.version)
                        val versionStyle = (composer.consume(typographyLocal) as TypeScale).labelSmall
                        TextComposables.text(
                            versionText, null, (composer.consume(colorsLocal) as ThemeColors).primary, 0L, null,
                            null, null, 0L, null, null, 0L, 2, false, 1, 0, null, versionStyle, composer, 0, 3120, 55290
                        )
                    }
                    composer.end(false)
                    // Closes the weighted column node. The end(true) after the arrow icon then
                    // closes the row.
                    composer.end(true)
                    // The trailing arrow icon is tinted with the theme's primary color.
                    IconComposables.icon(
                        IconVectors.arrowIcon(), null, androidx.compose.foundation.layout.c_2.j(modifier, 20f),
                        (composer.consume(colorsLocal) as ThemeColors).primary, composer, 432, 0
                    )
                    composer.end(true)
                }
                return unit
            }
            7 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val colors = first as ThemeColors
                    // The gradient runs through three theme colors in order: the highest surface
                    // container, the surface, then the lowest surface container.
                    val gradientColors = SharedHelpers.listOf(
                        arrayOf(
                            ColorValue(colors.surfaceContainerHighest),
                            ColorValue(colors.surface),
                            ColorValue(colors.surfaceContainerLowest)
                        )
                    )
                    // The long constant is the gradient's unbounded end offset
                    val background = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.a_2.a(
                            modifier, GradientBrush(gradientColors, 0L, 9187343241974906880L, 0)
                        ), 18f
                    )
                    // Children start at the top with start alignment. The content lambda in second
                    // is invoked inside this column with the column scope and change flags 6.
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocalMap()
                    // The gradient background chain, passed through a further call with 18,
                    // becomes the node's modifier.
                    val nodeModifier = ModifierMaterializer.materialize(composer, background)
                    val nodeFactory = UiNodeSetters.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.updateNode(composer, UiNodeSetters.setMeasurePolicy, columnPolicy)
                    RuntimeHelpers.updateNode(composer, UiNodeSetters.setLocalMap, locals)
                    val setKeyHash = UiNodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        UiHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    RuntimeHelpers.updateNode(composer, UiNodeSetters.setModifier, nodeModifier)
                    (second as ComposableLambda).invoke(columnScope, composer, 6)
                    composer.end(true)
                }
                return unit
            }
            8 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val actionState = first as DetailActionState
                    // The button is emitted only when the state carries an action; with a null
                    // action this block emits nothing.
                    if (actionState.action != null) {
                        composer.startReplaceGroup(-1323174380)
                        val context = second as Context
                        // The callback is rebuilt when the context instance changes or when the
                        // action state compares as changed.
                        val callbackChanged = composer.changedInstance(context) or composer.changed(actionState)
                        var onClick = composer.rememberedValue()
                        if (callbackChanged || onClick === empty) {
                            // ActionCallback variant 8 captures the context and the action state.
                            onClick = ActionCallback(8, context, actionState)
                            composer.updateRememberedValue(onClick)
                        }
                        val clickAction = onClick as Function0<Any?>
                        composer.end(false)
                        ButtonComposables.textButton(
                            clickAction, null, false, null, null, null, null, null, null,
                            ActionScreenLambdas.actionButtonContent, composer, 805306368, 510
                        )
                    }
                }
                return unit
            }
            9 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val screenshot = first as Screenshot
                    val image = screenshot.image
                    // The request is remembered per image value, so a new URL builds a new
                    // request, while recompositions with the same URL reuse the old one.
                    composer.startReplaceGroup(-31509836)
                    val imageChanged = composer.changed(image)
                    var request = composer.rememberedValue()
                    if (imageChanged || request === empty) {
                        val imageUrl = screenshot.image
                        val context = second as Context
                        val builder = ImageLoadRequestBuilder(context)
                        builder.data = imageUrl
                        // Decode at the on-screen size in pixels
                        builder.size(
                            (170 * context.resources.displayMetrics.density).toInt(),
                            (302 * context.resources.displayMetrics.density).toInt()
                        )
                        // The URL also serves as the cache key, so screenshots with the same URL
                        // are looked up under the same key.
                        builder.cacheKey = imageUrl
                        builder.setMode(0)
                        request = builder.build()
                        composer.updateRememberedValue(request)
                    }
                    val imageRequest = request as ImageLoadRequest
                    composer.end(false)
                    val stateKey = screenshot.image
                    composer.startReplaceGroup(-31505905)
                    val keyChanged = composer.changed(stateKey)
                    var loadedState = composer.rememberedValue()
                    // The loaded flag starts as a new false state and is replaced whenever the
                    // image value changes, so a new screenshot brings the placeholder back.
                    if (keyChanged || loadedState === empty) {
                        loadedState = RuntimeHelpers.mutableStateOf(false)
                        composer.updateRememberedValue(loadedState)
                    }
                    val loaded = loadedState as MutableState<*>
                    composer.end(false)
                    composer.startReplaceGroup(-31503585)
                    // The placeholder is emitted inside its own replace group only while loaded is
                    // false.
                    if (!(loaded.value as Boolean)) {
                        AppScreens.loadingPlaceholder("\u1ea2nh", composer, 6)
                    }
                    composer.end(false)
                    val caption = screenshot.caption
                    // A blank caption falls back to the screenshot label. For example, caption ""
                    // uses the label, while caption "Home" is used as given.
                    val description = if (StringChecks.isBlank(caption)) screenshot.label else caption
                    val fillSize = androidx.compose.foundation.layout.c_2.c
                    val scale = ContentScales.defaultScale
                    composer.startReplaceGroup(-31493748)
                    // Both callbacks are keyed on the same loaded state. LoadStateCallback
                    // variants 0 and 1 are passed to the image as its load and error handlers.
                    val loadChanged = composer.changed(loaded)
                    var onLoad = composer.rememberedValue()
                    if (loadChanged || onLoad === empty) {
                        onLoad = LoadStateCallback(loaded, 0)
                        composer.updateRememberedValue(onLoad)
                    }
                    val loadCallback = onLoad as Function1<Any?, Any?>
                    composer.end(false)
                    composer.startReplaceGroup(-31492819)
                    val errorChanged = composer.changed(loaded)
                    var onError = composer.rememberedValue()
                    if (errorChanged || onError === empty) {
                        onError = LoadStateCallback(loaded, 1)
                        composer.updateRememberedValue(onError)
                    }
                    val errorCallback = onError as Function1<Any?, Any?>
                    composer.end(false)
                    // The image gets the remembered request, the chosen description, the fill
                    // modifier, both callbacks and the default content scale.
                    AsyncImages.asyncImage(imageRequest, description, fillSize, loadCallback, errorCallback, scale, composer, 384)
                }
                return unit
            }
            else -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The column modifier is built from 16, and children are placed from the top
                    // with start alignment.
                    val padded = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.layout.c_2.a, 16f
                    )
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocalMap()
                    val nodeModifier = ModifierMaterializer.materialize(composer, padded)
                    val nodeFactory = UiNodeSetters.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.updateNode(composer, UiNodeSetters.setMeasurePolicy, columnPolicy)
                    RuntimeHelpers.updateNode(composer, UiNodeSetters.setLocalMap, locals)
                    val setKeyHash = UiNodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        UiHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    RuntimeHelpers.updateNode(composer, UiNodeSetters.setModifier, nodeModifier)
                    // The title from first uses titleMedium. A spacer built from 14 then separates
                    // it from the content lambda in second.
                    val titleStyle = (composer.consume(TypographyLocals.localTypography) as TypeScale).titleMedium
                    TextComposables.text(
                        first as String, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 0, 0, 65534
                    )
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.d(modifier, 14f))
                    (second as ComposableLambda).invoke(columnScope, composer, 6)
                    // Closes the reusable column node started for this block.
                    composer.end(true)
                }
                return unit
            }
        }
    }

    /**
     * Builds variant 2, storing scope as first and entry as second, the order that variant's casts
     * expect.
     */
    constructor(entry: BackStackEntry, scope: AnimatedScope) : this(2, scope, entry)
}

/*
 * Emits one of eleven composable UI blocks from a single Function3 object: the integer variant
 * picks the branch, and the two untyped arguments are cast to whatever inputs that branch needs.
 * invoke receives a scope receiver, the Composer and an Int of change flags. Each branch first
 * decides from those flags and the Composer whether it may skip and keep its previous output.
 * Otherwise it emits layout nodes directly through the Composer, remembers click and state
 * callbacks keyed on their inputs, and calls other composables. Callers must pair each variant
 * with the argument types its branch casts to, or the cast throws ClassCastException.
 */
package app.ui

import L.x2_2
import actions.ClickActions
import androidx.compose.animation.core.spring
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.MinFlingVelocityDp
import androidx.compose.foundation.gestures.snapping.SnapFlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.galtanor.store.GaltaNorApplication
import com.galtanor.store.data.StorageInfo
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.data.api.BootstrapData
import app.download.DownloadController
import icons.discoverIcon
import icons.storageIcon
import screens.DownloadsScreen
import settings.StorageInfoCard
import settings.cachedExploreIcon

/**
 * Composable content blocks; [variant] selects which one is emitted.
 */
class ScreenContentLambda3(
    val variant: Int,
    val arg1: Any?,
    val arg2: Any?,
) : Function3<Any?, Any?, Any?, Any> {

    /**
     * Secondary constructor fixed to variant 9, with the title in arg1 and the content lambda in
     * arg2. This matches branch 9, which reads arg1 as the header text and invokes arg2 below the
     * header.
     */
    constructor(content: ComposableLambda, title: String) : this(9, title, content)

    /**
     * Only branches 4, 8 and 9 use the receiver. The flags arrive boxed as Number and are unboxed
     * once, before the variant switch.
     */
    override fun invoke(receiver: Any?, composer: Any?, flags: Any?): Any {
        val name = composer as Composer
        val bits = (flags as Number).toInt()
        // Any variant outside 0 to 9 falls through to the else branch and renders the downloads
        // sheet with whatever arguments were given.
        when (variant) {
            0 -> {
                // Renders unless the flags masked with 0x11 equal 16 while the Composer is
                // skipping. For example, bits 16 masks to 16 and may skip, while bits 17 masks to
                // 17 and always renders. When skipping, skipToGroupEnd keeps the previous output.
                if ((bits and 0x11) != 16 || !name.skipping) {
                    val title = arg1 as String
                    val contentBlock = arg2 as Function1<*, *>
                    // Passes flags of 0 to CategoryHeader, so it receives no change information
                    // from this block.
                    CategoryHeader(title, contentBlock, name, 0)
                } else name.skipToGroupEnd()
            }
            1 -> {
                if ((bits and 0x11) != 16 || !name.skipping) {
                    // Here arg1 must be a StoreRepository and arg2 a DownloadController; any other
                    // types throw at the cast.
                    val downloadVm = arg1 as StoreRepository
                    val autoStart = arg2 as DownloadController
                    DownloadsScreen(downloadVm, autoStart, name, 0)
                } else name.skipToGroupEnd()
            }
            // Discover header row, then the headline, intro text and a full-width action card, all
            // emitted into the caller's layout.
            2 -> {
                if ((bits and 0x11) != 16 || !name.skipping) {
                    // Row(verticalAlignment = CenterVertically)
                    val centerAlign = Alignment.CenterVertically
                    // The policy lays children out from the start and centres them vertically; it
                    // is set on the node emitted below.
                    val rowPolicy = rowMeasurePolicy(Arrangement.Start, centerAlign, name, 48)
                    val compKey = name.compoundKeyHash
                    val curLocals = name.currentCompositionLocalMap
                    val rowMods = name.materializeModifier(Modifier)
                    // The node calls must stay in this order: start a reusable node, create it on
                    // first insertion or reuse the existing one, then set measure policy,
                    // composition locals, key hash and modifier, emit the children, and close with
                    // endNode. Every startReusableNode needs a matching endNode.
                    name.startReusableNode()
                    if (name.inserting) name.createNode(ComposeUiNode.Constructor) else name.useNode()
                    Updater<ComposeUiNode>(name).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(name).set(curLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    // The compound key hash is applied only on insertion or when it differs from
                    // the remembered value, so unchanged recompositions skip the apply call.
                    if (name.inserting || name.rememberedValue() != compKey) {
                        name.updateRememberedValue(compKey)
                        name.apply(compKey, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(name).set(rowMods, ComposeUiNode.SetModifier)
                    // The first child of the row is an accent mark tinted with the scheme's
                    // secondary color.
                    AccentMark(name.consume(LocalColorScheme).secondary, name, 6)
                    require(1.0f > 0.0) { "invalid weight; must be greater than zero" }
                    // A weight-1 spacer takes the row's leftover width, which pushes the discover
                    // icon to the row's far end.
                    Spacer(LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true), name)
                    val exploreIcon = discoverIcon()
                    Icon(exploreIcon, null, null, name.consume(LocalColorScheme).primary, name, 48, 4)
                    // Closes the row. The texts and the action card that follow are siblings of
                    // the row, not its children.
                    name.endNode()

                    // Headline with 12dp of space above it, in the headlineSmall style.
                    val discoverTxt = stringResource("discover", name)
                    val discoverStyle = name.consume(LocalTypography).headlineSmall
                    Text(
                        discoverTxt, Modifier.padding(top = 12.dp), 0L, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, discoverStyle, name, 48, 0, 65532
                    )

                    // Intro text in onSurfaceVariant with 8dp above and 16dp below, separating it
                    // from the action card.
                    val introTxt = stringResource("catalog_intro", name)
                    val introStyle = name.consume(LocalTypography).bodyMedium
                    val introColor = name.consume(LocalColorScheme).onSurfaceVariant
                    Text(
                        introTxt, Modifier.padding(top = 8.dp, bottom = 16.dp), introColor, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, introStyle, name, 48, 0, 65528
                    )

                    val forYouTxt = stringResource("for_you", name)
                    // Filled.Explore vector, built once and cached
                    var forYouIcon = cachedExploreIcon
                    if (forYouIcon == null) {
                        // A 24 by 24 dp icon over a 24 by 24 viewport, so path coordinates map one
                        // to one onto dp.
                        val builder = ImageVector.Builder(
                            name = "Filled.Explore",
                            defaultWidth = 24.0f.dp,
                            defaultHeight = 24.0f.dp,
                            viewportWidth = 24.0f,
                            viewportHeight = 24.0f,
                            autoMirror = false,
                        )
                        val pathFillType = DefaultFillType
                        val blackBrush = SolidColor(Color.Black)
                        // Three closed subpaths, each begun with moveTo and ended with close, all
                        // filled with one solid black brush.
                        val pb = PathBuilder()
                        pb.moveTo(12.0f, 10.9f)
                        pb.curveToRelative(-0.61f, 0.0f, -1.1f, 0.49f, -1.1f, 1.1f)
                        pb.reflectiveCurveToRelative(0.49f, 1.1f, 1.1f, 1.1f)
                        pb.curveToRelative(0.61f, 0.0f, 1.1f, -0.49f, 1.1f, -1.1f)
                        pb.reflectiveCurveToRelative(-0.49f, -1.1f, -1.1f, -1.1f)
                        pb.close()
                        pb.moveTo(12.0f, 2.0f)
                        pb.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        pb.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                        pb.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                        pb.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                        pb.close()
                        pb.moveTo(14.19f, 14.19f)
                        pb.lineTo(6.0f, 18.0f)
                        pb.lineToRelative(3.81f, -8.19f)
                        pb.lineTo(18.0f, 6.0f)
                        pb.lineToRelative(-3.81f, 8.19f)
                        pb.close()
                        builder.addPath(pb.nodes, fill = blackBrush)
                        forYouIcon = builder.build()
                        // Storing the vector makes later renders take the non-null path and skip
                        // the builder entirely.
                        cachedExploreIcon = forYouIcon
                    }
                    val forYouMod = Modifier.fillMaxWidth()
                    // The replace group gives the remembered click action a fixed slot, keyed by
                    // this group.
                    name.startReplaceGroup(248147957)
                    val bootstrap = arg1 as BootstrapData
                    val changed1 = name.changedInstance(bootstrap)
                    val navController = arg2 as NavController
                    val changed2 = changed1 or name.changedInstance(navController)
                    var compositeAction = name.rememberedValue()
                    // A new ClickActions is built only on the first composition (Composer.Empty),
                    // or when the bootstrap data or the nav controller is a different instance.
                    // Otherwise ActionCard receives the same onClick object on every
                    // recomposition.
                    if (changed2 || compositeAction == Composer.Empty) {
                        compositeAction = ClickActions(7, bootstrap, navController)
                        name.updateRememberedValue(compositeAction)
                    }
                    val forYouOnClick = compositeAction as Function0<*>
                    name.endReplaceGroup()
                    ActionCard(forYouTxt, forYouIcon, forYouMod, forYouOnClick, name, 0x180)
                } else name.skipToGroupEnd()
            }
            // Storage section: an icon and title row, an optional info card, then the cleaner
            // button.
            3 -> {
                if ((bits and 0x11) != 16 || !name.skipping) {
                    // Row(verticalAlignment = CenterVertically) with the storage title
                    val centerAlign = Alignment.CenterVertically
                    val rowPolicy = rowMeasurePolicy(Arrangement.Start, centerAlign, name, 48)
                    val compKey = name.compoundKeyHash
                    val curLocals = name.currentCompositionLocalMap
                    val rowMods = name.materializeModifier(Modifier)
                    name.startReusableNode()
                    if (name.inserting) name.createNode(ComposeUiNode.Constructor) else name.useNode()
                    Updater<ComposeUiNode>(name).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(name).set(curLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    if (name.inserting || name.rememberedValue() != compKey) {
                        name.updateRememberedValue(compKey)
                        name.apply(compKey, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(name).set(rowMods, ComposeUiNode.SetModifier)
                    val storageTint = name.consume(LocalColorScheme).secondary
                    // The storage icon is fixed at 32dp and tinted secondary; the label sits 12dp
                    // to its right in titleLarge.
                    Icon(storageIcon(), null, Modifier.size(32.dp), storageTint, name, 0x1b0, 0)
                    val storageLabel = stringResource("storage", name)
                    val storageStyle = name.consume(LocalTypography).titleLarge
                    Text(
                        storageLabel, Modifier.padding(start = 12.dp), 0L, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, storageStyle, name, 48, 0, 65532
                    )
                    // Closes the title row, so the info card and the button stack below it in the
                    // caller's layout.
                    name.endNode()

                    // Reading value during composition ties this branch to the state, so storing
                    // new StorageInfo triggers recomposition. Here arg2 holds the state, and arg1
                    // is the cleaner click callback.
                    val storageText = (arg2 as MutableState<*>).value as StorageInfo?
                    name.startReplaceGroup(-809094844)
                    // While the info is null the card is omitted, leaving only the row and the
                    // button. The replace group keeps both outcomes in their own slot range.
                    if (storageText != null) {
                        StorageInfoCard(storageText, name, 0)
                    }
                    name.endReplaceGroup()

                    // The test tag lets UI tests find the full-width cleaner button. arg1 is
                    // passed to x2_2.b as its click handler, with the shared cleanerButtonContent
                    // as its body.
                    val testTag = Modifier.fillMaxWidth().testTag("me-cleaner")
                    val cleanerContent = SettingsContents.cleanerButtonContent
                    x2_2.b(
                        arg1 as Function0<*>, testTag, false, null, null, null, null, null, null, cleanerContent,
                        name, 0x30000030, 0x1FC
                    )
                } else name.skipToGroupEnd()
            }
            4 -> {
                // Placeholder text drawn behind the text field
                val inputField = receiver as Function2<Any?, Any?, Any?>
                // Receiver change bits are added only when the caller left bits 6 unset.
                // changedInstance then adds 4 for a new text-field lambda or 2 for the same one;
                // for example, 16 becomes 18 when the lambda is unchanged.
                var nextSkipBits = bits
                if ((6 and nextSkipBits) == 0) {
                    nextSkipBits = nextSkipBits or (if (name.changedInstance(inputField)) 4 else 2)
                }
                // Skips only when the bits masked with 0x13 equal 18 and the Composer is skipping.
                // For example, 18 masks to 18 and may skip, while 20 masks to 16 and renders.
                if ((nextSkipBits and 0x13) == 18 && name.skipping) {
                    name.skipToGroupEnd()
                } else {
                    // A Box aligned TopStart without propagating min constraints, so the hint and
                    // the field share the same top-left origin.
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compKey = name.compoundKeyHash
                    val curLocals = name.currentCompositionLocalMap
                    val boxMods = name.materializeModifier(Modifier)
                    name.startReusableNode()
                    if (name.inserting) name.createNode(ComposeUiNode.Constructor) else name.useNode()
                    Updater<ComposeUiNode>(name).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(name).set(curLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    if (name.inserting || name.rememberedValue() != compKey) {
                        name.updateRememberedValue(compKey)
                        name.apply(compKey, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(name).set(boxMods, ComposeUiNode.SetModifier)
                    name.startReplaceGroup(-1213819243)
                    val query = arg1 as String
                    // The hint shows only while the query is empty. The first typed character
                    // removes it on the next composition.
                    if (query.length == 0) {
                        val hintTxt = stringResource("search_hint", name)
                        // Here arg2 must be a ColorScheme; its onSurfaceVariant tints the hint
                        // text.
                        val hintColors = arg2 as ColorScheme
                        val hintStyle = name.consume(LocalTypography).bodyMedium
                        Text(
                            hintTxt, null, hintColors.onSurfaceVariant, 0L, null, null, null, 0L, null, null, 0L, 2,
                            false, 1, 0, null, hintStyle, name, 0, 3120, 55290
                        )
                    }
                    name.endReplaceGroup()
                    val textFieldContent = inputField
                    // The field is emitted after the hint, so inside the Box it sits above it.
                    // Only bits masked with 0xe are forwarded; for example, 18 forwards 2.
                    textFieldContent(name, nextSkipBits and 0xe)
                    // Closes the Box only after both the hint and the field have been emitted.
                    name.endNode()
                }
            }
            5 -> {
                if ((bits and 0x11) != 16 || !name.skipping) {
                    // The replace group holds the remembered click action for the full-width
                    // button.
                    name.startReplaceGroup(977069781)
                    val userState = arg1 as UserState
                    val changedA = name.changedInstance(userState)
                    val onResult = arg2 as Function3<*, *, *, *>
                    val changedB = changedA or name.changedInstance(onResult)
                    var cachedAction = name.rememberedValue()
                    // ToggleStateAction is rebuilt only on the first composition or when userState
                    // or onResult is a different instance. Otherwise the button keeps the same
                    // onClick object.
                    if (changedB || cachedAction == Composer.Empty) {
                        cachedAction = ToggleStateAction(userState, onResult, 1)
                        name.updateRememberedValue(cachedAction)
                    }
                    val btnOnClick = cachedAction as Function0<*>
                    name.endReplaceGroup()
                    // x2_2.h receives the remembered click, a full-width modifier and the shared
                    // actionButtonContent.
                    x2_2.h(
                        btnOnClick, Modifier.fillMaxWidth(), false, null, null, null, null, null, null,
                        SharedContents.actionButtonContent, name, 0x30000030, 0x1FC
                    )
                } else name.skipToGroupEnd()
            }
            6 -> {
                if ((bits and 0x11) != 16 || !name.skipping) {
                    // Both arguments are forwarded exactly as cast, with nothing remembered, so a
                    // wrong type in arg1 or arg2 throws before AppDetailSection runs.
                    AppDetailSection(arg1 as StoreRepository, arg2 as AppDetail, name, AppDetail.`$stable` shl 3)
                } else name.skipToGroupEnd()
            }
            7 -> {
                if ((bits and 0x11) != 16 || !name.skipping) {
                    name.startReplaceGroup(1811130752)
                    val mutable = arg2 as MutableState<*>
                    // changed() compares the state object by equality, unlike the identity-based
                    // changedInstance used in other branches.
                    val changed = name.changed(mutable)
                    var cachedVal = name.rememberedValue()
                    if (changed || cachedVal == Composer.Empty) {
                        // The remembered setter captures this MutableState, and the 16 is passed
                        // through to StateSetterLambda as given.
                        cachedVal = StateSetterLambda(mutable, 16)
                        name.updateRememberedValue(cachedVal)
                    }
                    val onStateCb = cachedVal as Function1<*, *>
                    name.endReplaceGroup()
                    // arg1 must be an ArrayList at runtime; any other List implementation fails
                    // this cast.
                    ArtifactRow(arg1 as ArrayList<*>, onStateCb, name, 0)
                } else name.skipToGroupEnd()
            }
            8 -> {
                // Category carousel inside BoxWithConstraints
                val boxScope = receiver as BoxWithConstraintsScope
                // Same receiver-bit rule as branch 4, but it compares the BoxWithConstraintsScope
                // with changed() instead of by identity.
                val nextSkipBits = if ((6 and bits) == 0) {
                    bits or (if (name.changed(boxScope)) 4 else 2)
                } else bits
                if ((nextSkipBits and 0x13) == 18 && name.skipping) {
                    name.skipToGroupEnd()
                } else {
                    // Card width is the available width minus 56dp, capped at 360dp
                    var finalCardWidth = boxScope.maxWidth - 56.dp
                    val maxCardWidth = 360.dp
                    if (finalCardWidth > maxCardWidth) {
                        finalCardWidth = maxCardWidth
                    }

                    // The list state is remembered across recompositions, so scroll position
                    // survives them and serves as the key for the snap provider below.
                    val scrollState = rememberLazyListState(name)
                    val snapPosition = SnapPosition.Center
                    val changedScroll = name.changed(scrollState)
                    var providerVal = name.rememberedValue()
                    // The snap provider is recreated only when the list state object changes;
                    // snapping centres the nearest item.
                    if (changedScroll || providerVal == Composer.Empty) {
                        providerVal = SnapLayoutInfoProvider(scrollState, snapPosition)
                        name.updateRememberedValue(providerVal)
                    }
                    val snapProvider = providerVal as SnapLayoutInfoProvider
                    val minFlingVelocity = MinFlingVelocityDp
                    val density2 = name.consume(LocalDensity)
                    val decay = rememberSplineBasedDecay<Float>(name)
                    // The fling behavior is keyed on the snap provider, the decay spec and the
                    // current density. A change in any of them rebuilds it; otherwise LazyRow
                    // keeps the same instance.
                    val changedFn = name.changed(snapProvider) or name.changed(decay)
                    val changedAll = name.changed(density2) or changedFn
                    var flingBehaviorVal = name.rememberedValue()
                    if (changedAll || flingBehaviorVal == Composer.Empty) {
                        // Settling uses a spring of stiffness 400 with the library's default
                        // damping.
                        val spring = spring<Float>(stiffness = 400.0f)
                        flingBehaviorVal = SnapFlingBehavior(snapProvider, decay, spring)
                        name.updateRememberedValue(flingBehaviorVal)
                    }
                    val flingBehavior = flingBehaviorVal as SnapFlingBehavior

                    // 20dp of padding at both ends of the row and 18dp between cards.
                    val rowContentPadding = PaddingValues(horizontal = 20.dp)
                    val rowArrangement = Arrangement.spacedBy(18.dp)

                    name.startReplaceGroup(-1687110115)
                    val chunkedCategories = arg1 as List<*>
                    val changedCards = name.changedInstance(chunkedCategories)
                    // The width is keyed as a raw Float value. For example, going from 344 to 360
                    // rebuilds the item content, so cards pick up the new width.
                    val cardWidthValue = finalCardWidth.value
                    val changedWidth = changedCards or name.changed(cardWidthValue)
                    val navController = arg2 as NavController
                    val changedNav = changedWidth or name.changedInstance(navController)
                    var cachedCarouselContent = name.rememberedValue()
                    if (changedNav || cachedCarouselContent == Composer.Empty) {
                        // CarouselContent captures the list, the card width and the nav
                        // controller; it is rebuilt only when one of them changes.
                        cachedCarouselContent = CarouselContent(chunkedCategories, cardWidthValue, navController)
                        name.updateRememberedValue(cachedCarouselContent)
                    }
                    val carouselContent = cachedCarouselContent as Function1<*, *>
                    name.endReplaceGroup()

                    // LazyRow receives the remembered list state, padding, spacing, snapping fling
                    // behavior and item content.
                    LazyRow(
                        null, scrollState, rowContentPadding, false, rowArrangement, null, flingBehavior, false, null,
                        carouselContent, name, 24960, 425
                    )
                }
            }
            // Branch used by the secondary constructor: a header row, then the caller's content in
            // the same ColumnScope.
            9 -> {
                // Section header with an accent bar, followed by the panel body
                val rcv = receiver as ColumnScope
                var nextSkipBits = bits
                if ((6 and nextSkipBits) == 0) {
                    // Same receiver-bit rule, applied here to the ColumnScope receiver.
                    nextSkipBits = nextSkipBits or (if (name.changed(rcv)) 4 else 2)
                }
                if ((nextSkipBits and 0x13) == 18 && name.skipping) {
                    name.skipToGroupEnd()
                } else {
                    val centerAlign = Alignment.CenterVertically
                    val rowPolicy = rowMeasurePolicy(Arrangement.Start, centerAlign, name, 48)
                    val compKey = name.compoundKeyHash
                    val curLocals = name.currentCompositionLocalMap
                    val rowMods = name.materializeModifier(Modifier)
                    name.startReusableNode()
                    if (name.inserting) name.createNode(ComposeUiNode.Constructor) else name.useNode()
                    Updater<ComposeUiNode>(name).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(name).set(curLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    if (name.inserting || name.rememberedValue() != compKey) {
                        name.updateRememberedValue(compKey)
                        name.apply(compKey, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(name).set(rowMods, ComposeUiNode.SetModifier)
                    // The accent bar is 3 by 18dp, tinted secondary, with 2dp rounded corners; the
                    // title follows 9dp to its right.
                    Box(
                        Modifier.size(3.dp, 18.dp)
                            .background(name.consume(LocalColorScheme).secondary, RoundedCornerShape(2.dp)),
                        name,
                        0
                    )
                    val headerTitle = arg1 as String
                    val headerStyle = name.consume(LocalTypography).titleMedium
                    Text(
                        headerTitle,
                        Modifier.padding(start = 9.dp),
                        0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, headerStyle,
                        name,
                        48, 0, 65532
                    )
                    name.endNode()
                    // A 14dp gap separates the header row from the body. The body lambda then runs
                    // with the same ColumnScope and the masked bits, so it lays out in the
                    // caller's column.
                    Spacer(Modifier.height(14.dp), name)
                    (arg2 as ComposableLambda).invoke(rcv, name, 0xE and nextSkipBits)
                }
            }
            else -> {
                // Quick downloads bottom sheet: title row with close button, then the download list
                if ((bits and 0x11) != 16 || !name.skipping) {
                    val fillWidth = Modifier.fillMaxWidth()
                    // The sheet column fills the width and 85 percent of the available height.
                    val sheetModifier = fillWidth.fillMaxHeight(0.85f)
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, name, 0)
                    val compKey = name.compoundKeyHash
                    val curLocals = name.currentCompositionLocalMap
                    val columnMods = name.materializeModifier(sheetModifier)
                    name.startReusableNode()
                    if (name.inserting) name.createNode(ComposeUiNode.Constructor) else name.useNode()
                    Updater<ComposeUiNode>(name).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(name).set(curLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    if (name.inserting || name.rememberedValue() != compKey) {
                        name.updateRememberedValue(compKey)
                        name.apply(compKey, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(name).set(columnMods, ComposeUiNode.SetModifier)

                    // The header row reuses the full-width modifier and adds 16dp of horizontal
                    // padding.
                    val headerModifier = fillWidth.padding(horizontal = 16.dp)
                    val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, name, 48)
                    val rowKey = name.compoundKeyHash
                    val rowLocals = name.currentCompositionLocalMap
                    val rowMods = name.materializeModifier(headerModifier)
                    name.startReusableNode()
                    if (name.inserting) name.createNode(ComposeUiNode.Constructor) else name.useNode()
                    Updater<ComposeUiNode>(name).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(name).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    if (name.inserting || name.rememberedValue() != rowKey) {
                        name.updateRememberedValue(rowKey)
                        name.apply(rowKey, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(name).set(rowMods, ComposeUiNode.SetModifier)
                    val sheetTitle = stringResource("downloads", name)
                    val weight = 1.0
                    require(weight > 0.0) { "invalid weight; must be greater than zero" }
                    // The title takes weight 1, which pushes the close button to the row's end.
                    Text(
                        sheetTitle, LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true), 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, name.consume(LocalTypography).titleLarge,
                        name, 0, 0, 65532
                    )
                    name.startReplaceGroup(1156573564)
                    val sheetState = arg1 as MutableState<*>
                    val changedState = name.changed(sheetState)
                    var closeAction = name.rememberedValue()
                    // The close action is rebuilt only on the first composition or when changed()
                    // reports a different sheet state.
                    if (changedState || closeAction == Composer.Empty) {
                        closeAction = StateUpdateAction(sheetState, 5)
                        name.updateRememberedValue(closeAction)
                    }
                    val onClose = closeAction as Function0<*>
                    name.endReplaceGroup()
                    // The test tag lets UI tests find the close button; its icon comes from the
                    // shared closeIconContent.
                    IconButton(
                        onClose, Modifier.testTag("quick-downloads-close"), false, null, null,
                        SharedContents.closeIconContent, name, 196656, 28
                    )
                    // Closes the header row before the list box is started.
                    name.endNode()

                    require(weight > 0.0) { "invalid weight; must be greater than zero" }
                    // Weight 1 in the column gives the list box all the height left after the
                    // header row.
                    val listModifier = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxKey = name.compoundKeyHash
                    val boxLocals = name.currentCompositionLocalMap
                    val boxMods = name.materializeModifier(listModifier)
                    name.startReusableNode()
                    if (name.inserting) name.createNode(ComposeUiNode.Constructor) else name.useNode()
                    Updater<ComposeUiNode>(name).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(name).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    if (name.inserting || name.rememberedValue() != boxKey) {
                        name.updateRememberedValue(boxKey)
                        name.apply(boxKey, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(name).set(boxMods, ComposeUiNode.SetModifier)
                    // arg2 must be the application class named in the cast, because DownloadItem
                    // is given its appScope.
                    DownloadItem((arg2 as GaltaNorApplication).appScope, true, name, 48, 0)
                    name.endNode()
                    // Closes the Column, after the preceding endNode closed the Box, in reverse of
                    // their start order.
                    name.endNode()
                } else name.skipToGroupEnd()
            }
        }
        // Function3 needs a non-null Any result; the UI is emitted as a side effect, so Unit is
        // returned.
        return Unit
    }
}

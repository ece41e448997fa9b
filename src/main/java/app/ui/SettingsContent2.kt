/*
 * Renders Compose content for three screens from one function-object class, whose invoke takes a
 * layout scope, the Composer and a changed-bits Int and returns Unit. Mode 1 draws a settings
 * section whose body is a fresh mode-0 instance carrying the same state, so the cache rows appear
 * inside that section. Mode 0 draws a first row, an optional duration row and a clear-storage row.
 * Mode 2 draws a rating summary, up to three reviews, a review form or sign-in prompt, and an
 * optional message. Remembered click handlers and cached icons keep recompositions from rebuilding
 * them.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.data.api.Review
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList

// Mode 0: cache settings menu group, 1: catalog cache list item, 2: review section of an app detail.
// Modes 0/1 and mode 2 store different values in the shared properties.
class SettingsContent2 private constructor(
    private val mode: Int,
    private val translateOrDetail: Any,
    private val cacheTargetOrReviewText: Any,
    private val catalog: StoreRepository,
    private val scope: CoroutineScope,
    private val cacheEnabledOrReviews: MutableState<*>,
    private val cacheDurationsOrMessage: MutableState<*>,
    private val errorOrSession: MutableState<*>,
    private val ratingState: MutableState<*>
) : (Any, Any, Any) -> Any {

    /**
     * Constructor for modes 0 and 1: the arguments land in the primary slots in the same order and
     * the caller supplies the mode. cacheDurations is stored in the MutableState slot and read
     * back as MutableIntState in mode 0.
     */
    constructor(translate: (String) -> String, cacheTarget: Any, catalog: StoreRepository, scope: CoroutineScope, cacheEnabled: MutableState<Boolean>, cacheDurations: MutableIntState, errorMessage: MutableState<*>, ratingState: MutableState<*>, mode: Int) :
        this(mode, translate, cacheTarget, catalog, scope, cacheEnabled, cacheDurations, errorMessage, ratingState)

    /**
     * Review constructor that always sets mode 2 and reorders its arguments: detail goes to
     * translateOrDetail, reviewText to cacheTargetOrReviewText, reviews to cacheEnabledOrReviews,
     * message to cacheDurationsOrMessage and session to errorOrSession.
     */
    constructor(detail: AppDetail, scope: CoroutineScope, catalog: StoreRepository, reviews: MutableState<*>, session: MutableState<*>, rating: MutableState<*>, reviewText: MutableState<*>, message: MutableState<*>) :
        this(2, detail, reviewText, catalog, scope, reviews, message, session, rating)

    /**
     * Each branch casts arg0 to its scope, arg1 to the Composer and arg2 to the changed bits, so
     * an argument of the wrong type throws ClassCastException. Every branch returns Unit.
     */
    override fun invoke(arg0: Any, arg1: Any, arg2: Any): Any {
        val catalog = catalog
        val scope = scope
        // rememberedValue returns Composer.Empty for a slot that has nothing stored yet, so each
        // identity check against c below detects the first composition of that slot.
        val c = Composer.Empty
        when (mode) {
            0 -> {
                arg0 as ColumnScope
                val withIndex = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                // Skips the body only when the composer allows skipping and the masked bits equal
                // 16. For example, changed = 0x10 gives 0x10 and 0x11 = 16 and can skip, while
                // changed = 0x11 gives 17 and the body runs.
                if ((changed and 0x11) == 16 && withIndex.skipping) {
                    withIndex.skipToGroupEnd()
                } else {
                    // The trailing content of the first row is a remembered ComposeBlock in mode
                    // 2, built from catalog, scope and the cacheEnabledOrReviews state. The row's
                    // colors take the surface color of the current theme.
                    SettingsGroupLayout.item(SettingsComposables.composableLambda20, null, null, SettingsComposables.composableLambda21, SettingsComposables.composableLambda22, ComposableLambdas.rememberLambda(1970471543, ComposeBlock(
                        catalog,
                        scope,
                        cacheEnabledOrReviews,
                        2
                    ), withIndex), SettingsGroupDefaults.colors((withIndex.consume(ThemeLocals.colors) as ThemeColorSet).surface, withIndex, 510), 0f, 0f, withIndex, 224262, 390)
                    // The duration row sits in its own replaceable group, so flipping the boolean
                    // inserts or removes only this group's slots. The group is ended after the if
                    // block whether or not the row was drawn.
                    withIndex.startReplaceGroup(-410820732)
                    if (cacheEnabledOrReviews.value as Boolean) {
                        val s = localize("cache_duration", withIndex)
                        // In modes 0 and 1 these slots hold the duration IntState and the
                        // translator. Both casts are unchecked for the generic types.
                        val state = cacheDurationsOrMessage as MutableIntState
                        val translate = translateOrDetail as (String) -> String
                        // For example, intValue 30 with a translator that returns "minutes"
                        // unchanged gives "30 minutes".
                        val durationText = "${state.intValue} ${(translate).invoke("minutes")}"
                        // The timer icon is built once and stored in ContentRangeParser.timerIcon.
                        // Later compositions find it non-null and skip all the path building.
                        var icon = ContentRangeParser.timerIcon
                        if (icon == null) {
                            // Two paths go into the 24 by 24 builder, both filled solid black. The
                            // first is made of explicit relative path nodes, the second comes from
                            // a PathBuilder, and build() turns the builder into the image vector.
                            icon = ImageVectorBuilder("Filled.Timer", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96).let {
                                val fill = SolidColor(ColorCompanion.black)
                                val arrayList = ArrayList<Any>(32)
                                arrayList.add(PathNodeRelativeMoveTo(9.0f, 1.0f))
                                arrayList.add(PathNodeRelativeHorizontalTo(6.0f))
                                arrayList.add(PathNodeRelativeVerticalTo(2.0f))
                                arrayList.add(PathNodeRelativeHorizontalTo(-6.0f))
                                arrayList.add(PathNodeClose)
                                ImageVectorBuilder.addPath(it, arrayList, fill)
                                val pathBuilder = PathBuilder(1)
                                pathBuilder.moveTo(19.03f, 7.39f)
                                pathBuilder.lineToRelative(1.42f, -1.42f)
                                pathBuilder.curveToRelative(-0.43f, -0.51f, -0.9f, -0.99f, -1.41f, -1.41f)
                                pathBuilder.lineToRelative(-1.42f, 1.42f)
                                pathBuilder.curveTo(16.07f, 4.74f, 14.12f, 4.0f, 12.0f, 4.0f)
                                pathBuilder.curveToRelative(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f)
                                pathBuilder.curveToRelative(0.0f, 4.97f, 4.02f, 9.0f, 9.0f, 9.0f)
                                pathBuilder.reflectiveCurveToRelative(9.0f, -4.03f, 9.0f, -9.0f)
                                pathBuilder.curveTo(21.0f, 10.88f, 20.26f, 8.93f, 19.03f, 7.39f)
                                pathBuilder.close()
                                pathBuilder.moveTo(13.0f, 14.0f)
                                pathBuilder.horizontalLineToRelative(-2.0f)
                                pathBuilder.verticalLineTo(8.0f)
                                pathBuilder.horizontalLineToRelative(2.0f)
                                pathBuilder.verticalLineTo(14.0f)
                                pathBuilder.close()
                                ImageVectorBuilder.addPath(it, pathBuilder.nodes, SolidColor(ColorCompanion.black))
                                it.build()
                            }.also {
                                ContentRangeParser.timerIcon = it
                            }
                        }
                        // This click action is remembered with no keys. It therefore keeps the
                        // state holders it captured when first created, even if later invocations
                        // see other instances.
                        withIndex.startReplaceGroup(-410816702)
                        var action = withIndex.rememberedValue()
                        if (action === c) {
                            action = ScreenActionRunnable(state, errorOrSession, ratingState, 1)
                            withIndex.updateRememberedValue(action)
                        }
                        withIndex.endReplaceGroup()
                        StoreScreensKt.settingItem(s, durationText, icon, "setting-cache-duration", action as () -> Unit, withIndex, 0x6C00, 0)
                    }
                    withIndex.endReplaceGroup()
                    // The clear-storage row is drawn regardless of the boolean above. Its icon is
                    // cached in ContentRangeParser.cleaningIcon the same way as the timer icon.
                    val clearLabel = localize("free_storage", withIndex)
                    var icon1 = ContentRangeParser.cleaningIcon
                    if (icon1 == null) {
                        icon1 = ImageVectorBuilder("Filled.CleaningServices", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96).let {
                            val fill = SolidColor(ColorCompanion.black)
                            val pathBuilder = PathBuilder(1)
                            pathBuilder.moveTo(16.0f, 11.0f)
                            pathBuilder.horizontalLineToRelative(-1.0f)
                            pathBuilder.verticalLineTo(3.0f)
                            pathBuilder.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                            pathBuilder.horizontalLineToRelative(-2.0f)
                            pathBuilder.curveTo(9.9f, 1.0f, 9.0f, 1.9f, 9.0f, 3.0f)
                            pathBuilder.verticalLineToRelative(8.0f)
                            pathBuilder.horizontalLineTo(8.0f)
                            pathBuilder.curveToRelative(-2.76f, 0.0f, -5.0f, 2.24f, -5.0f, 5.0f)
                            pathBuilder.verticalLineToRelative(7.0f)
                            pathBuilder.horizontalLineToRelative(18.0f)
                            pathBuilder.verticalLineToRelative(-7.0f)
                            pathBuilder.curveTo(21.0f, 13.24f, 18.76f, 11.0f, 16.0f, 11.0f)
                            pathBuilder.close()
                            pathBuilder.moveTo(19.0f, 21.0f)
                            pathBuilder.horizontalLineToRelative(-2.0f)
                            pathBuilder.verticalLineToRelative(-3.0f)
                            pathBuilder.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                            pathBuilder.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
                            pathBuilder.verticalLineToRelative(3.0f)
                            pathBuilder.horizontalLineToRelative(-2.0f)
                            pathBuilder.verticalLineToRelative(-3.0f)
                            pathBuilder.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                            pathBuilder.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
                            pathBuilder.verticalLineToRelative(3.0f)
                            pathBuilder.horizontalLineTo(9.0f)
                            pathBuilder.verticalLineToRelative(-3.0f)
                            pathBuilder.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                            pathBuilder.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
                            pathBuilder.verticalLineToRelative(3.0f)
                            pathBuilder.horizontalLineTo(5.0f)
                            pathBuilder.verticalLineToRelative(-5.0f)
                            pathBuilder.curveToRelative(0.0f, -1.65f, 1.35f, -3.0f, 3.0f, -3.0f)
                            pathBuilder.horizontalLineToRelative(8.0f)
                            pathBuilder.curveToRelative(1.65f, 0.0f, 3.0f, 1.35f, 3.0f, 3.0f)
                            pathBuilder.verticalLineTo(21.0f)
                            pathBuilder.close()
                            ImageVectorBuilder.addPath(it, pathBuilder.nodes, fill)
                            it.build()
                        }.also {
                            ContentRangeParser.cleaningIcon = it
                        }
                    }
                    // Unlike the duration action, this one is rebuilt whenever changedInstance
                    // reports that cacheTarget is a different instance from the last composition.
                    // As a result, the remembered action never holds an outdated cacheTarget.
                    withIndex.startReplaceGroup(-410809995)
                    val cacheTarget = cacheTargetOrReviewText
                    val targetChanged = withIndex.changedInstance(cacheTarget)
                    var clearAction = withIndex.rememberedValue()
                    if (targetChanged || clearAction === c) {
                        clearAction = NavigationActions(cacheTarget, 5)
                        withIndex.updateRememberedValue(clearAction)
                    }
                    withIndex.endReplaceGroup()
                    // Unlike the duration row, this row passes null as its second text argument.
                    StoreScreensKt.settingItem(clearLabel, null, icon1, "setting-clear-cache", clearAction as () -> Unit, withIndex, 0xC00, 2)
                }
                return Unit
            }
            1 -> {
                arg0 as LazyItemScope
                val withIndex = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if ((changed and 0x11) == 16 && withIndex.skipping) {
                    withIndex.skipToGroupEnd()
                } else {
                    // The section content is a new mode-0 instance built from every stored field
                    // unchanged and remembered under a fixed key. Mode 1 itself draws only the
                    // section and its localized title.
                    StoreScreensKt.settingSection(localize("catalog_cache", withIndex), ComposableLambdas.rememberLambda(-125547116, SettingsContent2(0, translateOrDetail, cacheTargetOrReviewText, catalog, scope, cacheEnabledOrReviews, cacheDurationsOrMessage, errorOrSession, ratingState), withIndex), withIndex, 0x30)
                }
                return Unit
            }
            else -> {
                arg0 as ColumnScope
                val withIndex = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if ((changed and 0x11) == 16 && withIndex.skipping) {
                    withIndex.skipToGroupEnd()
                } else {
                    val detail = translateOrDetail as AppDetail
                    // String.format uses the default locale, so a rating of 8.46 shows as "8.5" or
                    // "8,5" depending on that locale. The review count follows after a fixed
                    // label.
                    Text("${String.format("%.1f", *arrayOf<Any>(detail.rating))} / 10 · ${detail.reviewCount} lượt review", null, (withIndex.consume(ThemeLocals.colors) as ThemeColorSet).primary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, withIndex, 0, 0, 0x1FFFA)
                    // The loop gets its own group because its item count varies between
                    // compositions.
                    withIndex.startReplaceGroup(-618998225)
                    (cacheEnabledOrReviews.value as List<Review>).take(3).iterator().forEach {
                        // A null body becomes an empty second line. For example, author "reader",
                        // rating 9 and no body give "reader · 9/10" followed by a newline.
                        Text("${it.author} · ${it.rating}/10\n${it.body ?: ""}", LayoutPadding.padding(Modifier, 0f, 5, 1), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, withIndex, 48, 0, 0x1FFFC)
                    }
                    withIndex.endReplaceGroup()
                    // A non-null session value selects the review form, otherwise a prompt is
                    // shown. Each branch has its own group key, so their slots are kept apart when
                    // the session changes.
                    if ((errorOrSession.value as String?) != null) {
                        withIndex.startReplaceGroup(-2008889665)
                        // The label truncates rather than rounds: a rating state of 7.9 shows 7.
                        Text("Điểm: ${(ratingState.value as Number).toFloat().toInt()}/10", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, withIndex, 0, 0, 0x1FFFE)
                        // Reading through Number accepts either an Int or a Float stored in the
                        // rating state.
                        val rating = (ratingState.value as Number).toFloat()
                        withIndex.startReplaceGroup(-618990414)
                        var onRatingChange = withIndex.rememberedValue()
                        // Like the duration action, this setter is remembered without keys and
                        // keeps the ratingState captured on first creation.
                        if (onRatingChange === c) {
                            onRatingChange = StateSetterLambda(ratingState, 18)
                            withIndex.updateRememberedValue(onRatingChange)
                        }
                        withIndex.endReplaceGroup()
                        // The slider is bound to ratingState through the remembered setter, and
                        // its value range is 1.0 to 10.0.
                        Slider(rating, onRatingChange as (Float) -> Unit, null, false, 1.0f..10.0f, 8, null, null, null, withIndex, 0x30030)
                        // Unchecked cast; in mode 2 this slot holds the review text state.
                        val reviewText = cacheTargetOrReviewText as MutableState<String>
                        val value = reviewText.value
                        withIndex.startReplaceGroup(-618987664)
                        var onTextChange = withIndex.rememberedValue()
                        if (onTextChange === c) {
                            onTextChange = StateSetterLambda(reviewText, 19)
                            withIndex.updateRememberedValue(onTextChange)
                        }
                        withIndex.endReplaceGroup()
                        TextField(value, onTextChange as (String) -> Unit, Modifier.fillMaxWidth(), false, false, null, null, ReviewComposables.fieldLabel, null, null, null, null, null, false, null, null, null, false, 0, 0, null, null, null, withIndex, 12583344, 0, 0, 8388472)
                        withIndex.startReplaceGroup(-618983637)
                        // The submit action is rebuilt when the instance of scope, catalog or
                        // detail changes, since it captures all three. The state holders it also
                        // captures play no part in this check.
                        val inputsChanged = withIndex.changedInstance(scope).or(withIndex.changedInstance(catalog)).or(withIndex.changedInstance(detail))
                        var submitAction = withIndex.rememberedValue()
                        if (inputsChanged || submitAction === c) {
                            // Besides the three keyed inputs, the action captures the rating,
                            // review text, reviews list and message holders.
                            submitAction = LoadAppsAction(scope, catalog, detail, ratingState, cacheTargetOrReviewText, cacheEnabledOrReviews, cacheDurationsOrMessage)
                            withIndex.updateRememberedValue(submitAction)
                        }
                        withIndex.endReplaceGroup()
                        Button(submitAction as () -> Unit, null, false, null, null, null, null, null, null, ReviewComposables.submitLabel, withIndex, 0x30000000, 510)
                        // Closes the form group opened at the top of this branch, after the button
                        // has been emitted.
                        withIndex.endReplaceGroup()
                    } else {
                        withIndex.startReplaceGroup(-618972104)
                        Text("Đăng nhập để thêm review.", null, (withIndex.consume(ThemeLocals.colors) as ThemeColorSet).secondaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, withIndex, 6, 0, 0x1FFFA)
                        withIndex.endReplaceGroup()
                    }
                    // In mode 2 this slot holds the message. The early return comes only after
                    // every group in this branch has been ended, so the composer's group nesting
                    // stays balanced.
                    val message = cacheDurationsOrMessage.value as String?
                    if (message == null) {
                        return Unit
                    }
                    // Drawn below either the form or the prompt, with default style and color.
                    Text(message, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, withIndex, 0, 0, 0x1FFFE)
                }
                return Unit
            }
        }
    }
}

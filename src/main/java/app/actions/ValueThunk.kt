/*
 * Packs many one-argument UI callbacks into one function object: kind picks a branch of invoke,
 * first, second and third hold captured values, and arg is what the caller passes at call time,
 * such as a chosen option, a switch state, a list scope, an effect scope, an animation or an image
 * load state. Each branch casts these to fixed types, so a mismatched pairing fails with a
 * ClassCastException. Most branches write preferences and Compose state, start background work,
 * emit lazy list rows or register cleanup in a DisposableEffectScope. Kinds past 9 forward a Coil
 * image state to its loading, success or error callback and skip Empty.
 */
package app.actions

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.format.Formatter
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.lerp
import androidx.lifecycle.Lifecycle
import app.download.DownloadSettings
import app.download.InstallPolicy
import app.theme.ThemeNames
import app.ui.ItemCard
import app.ui.KeyValueRow
import app.ui.RefreshObserver
import app.ui.StoreViewModel
import coil.Coil
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import com.galtanor.store.MainActivity
import com.galtanor.store.data.LocalArchive
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.MobileSlide
import java.io.File
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** One-argument callbacks; [kind] selects the action, [first], [second] and [third] are its captured values. */
class ValueThunk(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * Kinds whose branch never reads arg, such as 0 and 4, accept any value for it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // Appends entry to dialogs before passing both, with third and 0, to A1.r_2, whose
            // result is returned.
            0 -> {
                val entry = second as z1.d_2
                val dialogs = first as SnapshotStateList<z1.d_2>
                dialogs.add(entry)
                return A1.r_2(third as A1.v_2, entry, dialogs, 0)
            }
            1 -> {
                val id = arg as String
                // An id not listed in ThemeNames.ids becomes null before it is stored.
                val validId = if (ThemeNames.ids.contains(id)) id else null
                val context = first as MainActivity
                context.storedThemeState.value = validId
                val sharedPreferences = second as SharedPreferences
                // The saved theme key is removed when storedTheme is null and overwritten with it
                // otherwise.
                if (context.storedTheme == null) {
                    sharedPreferences.edit().remove("amethyst_theme").apply()
                } else {
                    sharedPreferences.edit().putString("amethyst_theme", context.storedTheme).apply()
                }

                // Apply the chosen theme; otherwise the other stored choice, else dark.
                val installedThemes = (third as MutableState<String?>).value
                // Example: storedTheme amethyst-light gives light; storedTheme null or any other
                // id, with third holding amethyst-dark, gives dark; when neither matches, the
                // result is amethyst-dark.
                val resolvedTheme = context.storedTheme
                    .takeIf { it == "amethyst-light" || it == "amethyst-dark" }
                    ?: installedThemes?.takeIf { it == "amethyst-light" || it == "amethyst-dark" }
                    ?: "amethyst-dark"

                context.themeState.value = resolvedTheme
                context.applySplashTheme(context.resolvedTheme)
            }
            2 -> {
                val policy = third as MutableState<InstallPolicy>
                // valueOf throws IllegalArgumentException for a name that is not an InstallPolicy
                // constant, before anything is saved.
                policy.value = InstallPolicy.valueOf(arg as String)
                // The policy name and the current time in milliseconds are written together in one
                // apply.
                val value = policy.value
                (first as DownloadSettings).preferences.edit()
                    .putString("after_download", value.name)
                    .putLong("auto_enabled_at", System.currentTimeMillis())
                    .apply()
                // Notification permission is requested only for ALWAYS and only on API 33 and up,
                // where POST_NOTIFICATIONS is a runtime permission.
                if (policy.value == InstallPolicy.ALWAYS && Build.VERSION.SDK_INT >= 33) {
                    (second as ActivityResultLauncher<String>).launch("android.permission.POST_NOTIFICATIONS")
                }
            }
            3 -> {
                // The switch state goes into third and the cache preference before any clearing is
                // started, and the clear is not awaited.
                val checked = arg as Boolean
                (third as MutableState<Boolean>).value = checked
                val repository = first as StoreRepository
                repository.cachePreferences.enabled = checked
                // Turning the switch off also empties the catalog cache in the background;
                // turning it on starts nothing.
                if (!checked) {
                    (second as CoroutineScope).launch { repository.detailCache.clear() }
                }
            }
            4 -> {
                // Install the pending archive once the install permission screen returns.
                val downloadJob = third as MutableState<LocalArchive?>
                val pending = downloadJob.value
                // The pending archive is cleared before the check, so it is used at most once
                // whether or not install permission was granted.
                downloadJob.value = null
                // Below API 26 the archive is handed on without a check, since
                // canRequestPackageInstalls exists only from API 26.
                if (pending != null && (Build.VERSION.SDK_INT < 26 ||
                        (first as Context).packageManager.canRequestPackageInstalls())
                ) {
                    (second as (LocalArchive) -> Any?).invoke(pending)
                }
            }
            5 -> {
                val scope = arg as LazyListScope
                val file = first as LocalArchive
                val context = second as Context
                val locale = third as Locale
                // formatFileSize turns the raw byte count into a short human-readable size for
                // this context.
                val sizeText = Formatter.formatFileSize(context, file.bytes)
                // Medium-style date and short-style time in the given locale, from the modified
                // value read as milliseconds since the epoch.
                val modifiedAt = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale)
                    .format(Date(file.modified))
                // Rows keep this fixed order; a missing package name or version shows an em dash
                // instead of an empty value.
                val entries = listOf(
                    "file_app_name" to file.name,
                    "file_name" to File(file.path).name,
                    "package_name" to (file.packageName ?: "\u2014"),
                    "version" to (file.version ?: "\u2014"),
                    "file_path" to file.path,
                    "file_size" to sizeText,
                    "modified_at" to modifiedAt,
                )
                // Each pair becomes one KeyValueRow, label key first and value second.
                scope.items(entries) { (label, value) -> KeyValueRow(label, value) }
            }
            6 -> {
                // Preload the image of the slide after the current one.
                val nextIndex = (second as PagerState).currentPage + 1
                val slides = first as List<MobileSlide>
                // The modulo wraps past the end: with 3 slides on page 2, nextIndex 3 picks slide
                // 0. The list must not be empty, or the modulo divides by zero.
                val slide = slides[nextIndex % slides.size]
                val context = third as Context
                val imageLoader = Coil.imageLoader(context)
                // The preload asks for a 1200 by 560 image of that slide.
                val request = ImageRequest.Builder(context)
                    .data(slide.imageUrl)
                    .size(1200, 560)
                    .build()
                val disposable = imageLoader.enqueue(request)
                // Disposing the effect disposes the enqueued request, so leaving the composition
                // stops an unfinished preload.
                return (arg as DisposableEffectScope).onDispose { disposable.dispose() }
            }
            7 -> {
                val scope = arg as LazyListScope
                val items = first as ArrayList<Any?>
                val onClick = second as (Any?) -> Any?
                val context = third as Context
                // Every item renders as an ItemCard sharing the same click callback and context.
                scope.items(items, key = ItemKey(1)) { item -> ItemCard(item, onClick, context) }
            }
            8 -> {
                val observer = RefreshObserver(0, second as StoreViewModel, third as StoreRepository)
                val lifecycle = first as Lifecycle
                lifecycle.addObserver(observer)
                // Adding here and removing in onDispose pairs each registration with exactly one
                // removal when the effect leaves.
                return (arg as DisposableEffectScope).onDispose { lifecycle.removeObserver(observer) }
            }
            9 -> {
                // The animation value is read as any Number and used as the blend fraction.
                val fraction = ((arg as Animatable<*, *>).value as Number).toFloat()
                val from = first as ColorScheme
                val to = second as ColorScheme
                // Blend every color of the two schemes by the animated fraction.
                val blended = if (fraction <= 0.0f) {
                    // At or below 0 the start scheme is reused unchanged, and at or above 1 the
                    // end scheme, so a fraction outside the range is never extrapolated.
                    from
                } else if (fraction >= 1.0f) {
                    to
                } else {
                    // Between the ends each color moves linearly: at 0.25 every slot lies a
                    // quarter of the way from from toward to. The arguments are positional, so
                    // each lerp must stay in the slot of its matching color.
                    ColorScheme(
                        lerp(from.primary, to.primary, fraction),
                        lerp(from.onPrimary, to.onPrimary, fraction),
                        lerp(from.primaryContainer, to.primaryContainer, fraction),
                        lerp(from.onPrimaryContainer, to.onPrimaryContainer, fraction),
                        lerp(from.inversePrimary, to.inversePrimary, fraction),
                        lerp(from.secondary, to.secondary, fraction),
                        lerp(from.onSecondary, to.onSecondary, fraction),
                        lerp(from.secondaryContainer, to.secondaryContainer, fraction),
                        lerp(from.onSecondaryContainer, to.onSecondaryContainer, fraction),
                        lerp(from.tertiary, to.tertiary, fraction),
                        lerp(from.onTertiary, to.onTertiary, fraction),
                        lerp(from.tertiaryContainer, to.tertiaryContainer, fraction),
                        lerp(from.onTertiaryContainer, to.onTertiaryContainer, fraction),
                        lerp(from.background, to.background, fraction),
                        lerp(from.onBackground, to.onBackground, fraction),
                        lerp(from.surface, to.surface, fraction),
                        lerp(from.onSurface, to.onSurface, fraction),
                        lerp(from.surfaceVariant, to.surfaceVariant, fraction),
                        lerp(from.onSurfaceVariant, to.onSurfaceVariant, fraction),
                        lerp(from.surfaceTint, to.surfaceTint, fraction),
                        lerp(from.inverseSurface, to.inverseSurface, fraction),
                        lerp(from.inverseOnSurface, to.inverseOnSurface, fraction),
                        lerp(from.error, to.error, fraction),
                        lerp(from.onError, to.onError, fraction),
                        lerp(from.errorContainer, to.errorContainer, fraction),
                        lerp(from.onErrorContainer, to.onErrorContainer, fraction),
                        lerp(from.outline, to.outline, fraction),
                        lerp(from.outlineVariant, to.outlineVariant, fraction),
                        lerp(from.scrim, to.scrim, fraction),
                        lerp(from.surfaceBright, to.surfaceBright, fraction),
                        lerp(from.surfaceContainer, to.surfaceContainer, fraction),
                        lerp(from.surfaceContainerHigh, to.surfaceContainerHigh, fraction),
                        lerp(from.surfaceContainerHighest, to.surfaceContainerHighest, fraction),
                        lerp(from.surfaceContainerLow, to.surfaceContainerLow, fraction),
                        lerp(from.surfaceContainerLowest, to.surfaceContainerLowest, fraction),
                        lerp(from.surfaceDim, to.surfaceDim, fraction),
                    )
                }
                (third as MutableState<ColorScheme>).value = blended
            }
            else -> {
                // Forward the image state to the callback registered for it.
                val state = arg as AsyncImagePainter.State?
                when (state) {
                    is AsyncImagePainter.State.Loading -> (first as ((AsyncImagePainter.State.Loading) -> Any?)?)?.invoke(state)
                    is AsyncImagePainter.State.Success -> (second as ((AsyncImagePainter.State.Success) -> Any?)?)?.invoke(state)
                    is AsyncImagePainter.State.Error -> (third as ((AsyncImagePainter.State.Error) -> Any?)?)?.invoke(state)
                    is AsyncImagePainter.State.Empty -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        // Kinds 0, 6 and 8 return early with their own result; every other kind ends here with
        // Unit, except that image-state forwarding throws NoWhenBranchMatchedException when its
        // state is null.
        return Unit
    }
}

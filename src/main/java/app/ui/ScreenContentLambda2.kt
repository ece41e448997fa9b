/*
 * Renders one of four screens chosen by kind, casting the three constructor slots and the arg
 * parameter differently for each. Kind 0 draws a tappable carousel slide loaded through Coil, kind
 * 1 the review screen, kind 2 a collection list named by a navigation argument, and any other kind
 * the search screen. The last three take their data store from the application object.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.galtanor.store.GaltaNorApplication
import com.galtanor.store.data.api.MobileSlide

private class ScreenContentLambda2(
    private val kind: Int,
    private val contextOwner: Any?,
    private val session: Any?,
    private val navState: Any?,
) {
    @Composable
    operator fun invoke(
        scope: Any?, arg: Any?,
    ) {
        when(kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val slide = (contextOwner as List<MobileSlide>)[arg as Int]
                @Suppress("UNCHECKED_CAST")
                val onSlideClick = session as (MobileSlide) -> Unit
                // The whole slide box is clickable and tagged with the slide id, for example
                // mobile-slide-7 for id 7.
                Box(
                    Modifier.fillMaxSize()
                        .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                        .clickable { onSlideClick(slide) }
                        .testTag("mobile-slide-" + slide.id),
                ) {
                    // For this kind navState carries the Android context; the image is requested
                    // at 1200 by 560 pixels with a 180 ms crossfade.
                    val request = ImageRequest.Builder(navState as Context)
                        .data(slide.imageUrl)
                        .size(1200, 560)
                        .crossfade(180)
                        .build()
                    val title = slide.title
                    AsyncImage(
                        model = request,
                        // Blank titles fall back to the localized section label
                        contentDescription = if (title.isBlank()) UiStrings.localize("for_you") else title,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
            1 -> {
                val app = session as GaltaNorApplication
                AppScreens.ReviewScreen(
                    viewModel = contextOwner as ReviewViewModel,
                    repository = app.dataStore,
                    navController = navState as NavController,
                    downloadController = app.appSettings,
                )
            }
            2 -> run {
                // A missing arguments bundle or missing key gives an empty string rather than
                // null.
                val key = (arg as NavBackStackEntry).arguments?.getString("key").orEmpty()
                // The view model key embeds the route key, so key top gives collection-top and
                // each collection keeps its own instance in the given store owner.
                AppScreens.CollectionList(
                    viewModel = viewModel<CollectionViewModel>(
                        viewModelStoreOwner = contextOwner as ViewModelStoreOwner,
                        key = "collection-$key",
                    ),
                    storeRepository = (session as GaltaNorApplication).dataStore,
                    key = key,
                    navController = navState as NavController,
                )
            }
            else -> {
                // For the default kind the slots shift: contextOwner is the application, session
                // the NavController and navState the view model.
                val store = (contextOwner as GaltaNorApplication).dataStore
                AppScreens.SearchScreen(
                    repository = store,
                    navController = session as NavController,
                    viewModel = navState as SearchViewModel,
                )
            }
        }
    }
}

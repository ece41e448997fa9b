/*
 * Renders one screenshot card per index of a lazy row. ScreenshotStripItem looks the Screenshot up
 * by index and wraps it in a fixed 170 by 302 dp rounded Surface that reports the index to onOpen
 * when tapped. ScreenshotImage then draws the image through a CatalogImages request and keeps a
 * placeholder visible until loading succeeds.
 */
package com.galtanor.store.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.galtanor.store.data.CatalogImages
import com.galtanor.store.data.api.Screenshot

internal class ScreenshotStripItem(
    private val items: kotlin.collections.List<Screenshot>,
    private val onOpen: (Int) -> kotlin.Unit,
    private val context: Context
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: kotlin.Int) {
        val shot = items[index]
        val shape = RoundedCornerShape(14.dp)
        val bg = MaterialTheme.colorScheme.surfaceContainerLow
        // The click lambda is remembered per onOpen and index, so recomposition reuses it; tapping
        // the card at index 2 calls onOpen(2).
        Surface(
            onClick = remember(onOpen, index) { { onOpen(index) } },
            modifier = Modifier
                .testTag("app-screenshot-$index")
                .width(170.dp)
                .height(302.dp),
            shape = shape,
            color = bg,
        ) {
            ScreenshotImage(shot, context)
        }
    }
}

/** One screenshot, with a placeholder under it until the image has loaded (the strip and app/ui's cards). */
@Composable
internal fun ScreenshotImage(shot: Screenshot, context: Context) {
            // The request is rebuilt only when shot.image changes, not on every recomposition.
            val req = remember(shot.image) { CatalogImages.screenshotRequest(context, shot.image) }
            // The loaded flag is keyed to shot.image, so a new image starts back at false and
            // shows the placeholder again.
            val state = remember(shot.image) { mutableStateOf(false) }
            // The placeholder is emitted before AsyncImage, so the image draws over it once it
            // arrives.
            if (!state.value) ImagePlaceholder(label = "Ảnh")
            // A blank caption falls back to the label for the content description; an error resets
            // the flag so the placeholder stays.
            AsyncImage(
                model = req,
                contentDescription = shot.caption.ifBlank { shot.label },
                modifier = Modifier.fillMaxSize(),
                onSuccess = { state.value = true },
                onError = { state.value = false },
                contentScale = ContentScale.Fit,
            )
}

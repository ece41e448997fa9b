/*
 * Draws the success or error content of one Coil subcompose image slot. Variant 0 draws the loaded
 * image, and any other variant draws a centered error message with a retry button. Both branches
 * share one MutableIntState. The loaded content puts its current value into the test tag, and the
 * retry button increments it, so after one retry the loaded tag reads "gallery-image-loaded-1"
 * instead of "gallery-image-loaded-0".
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

// Success (variant 0) and error content of a gallery image; the retry key is part of the test tag.
class GalleryImageSlot(
    private val state: MutableIntState,
    private val variant: Int
) {
    @Composable
    operator fun invoke(scope: SubcomposeAsyncImageScope, painterState: AsyncImagePainter.State) {
        when (variant) {
            0 -> scope.SubcomposeAsyncImageContent(
                modifier = Modifier.testTag("gallery-image-loaded-${state.intValue}")
            )
            else -> Column(
                modifier = Modifier.fillMaxSize().testTag("gallery-image-error"),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("Không tải được ảnh", color = Color.Gray)
                // The increment is the only write to the shared counter here, so every press
                // changes the key that shows up in the loaded tag.
                TextButton(onClick = { state.intValue++ }) {
                    Text("Thử lại")
                }
            }
        }
    }
}

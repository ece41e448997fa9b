/*
 * Shows a list of screenshots full-screen, one at a time, using only state the caller owns: index
 * picks the image, scale and offset zoom and pan it, and imageRetry forces a reload. The image
 * fills the screen, and two rows of controls sit on top of it. The top row has close, a position
 * counter and a zoom reset. The bottom row has previous and next buttons. Both navigation buttons
 * change index and then reset scale and offset, so a newly shown page always starts unzoomed.
 * Pinch gestures go to transformState, and whatever it writes into scale and offset is applied
 * when the image layer draws.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ZoomOutMap
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.galtanor.store.data.api.Screenshot

/**
 * Callers must pass a non-empty list and keep index within 0..lastIndex, because the current
 * screenshot is read by direct indexing; the buttons below keep index in range only if it starts
 * in range.
 */
@Composable
internal fun ScreenshotGalleryContent(
    screenshots: List<Screenshot>,
    scale: MutableFloatState,
    offset: MutableState<Offset>,
    transformState: TransformableState,
    index: MutableIntState,
    imageRetry: MutableIntState,
    onDismiss: () -> Unit,
) {
    // Children stack in declaration order, so the image draws first and both control rows are
    // drawn over it.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // Recreate the image whenever the page changes or a retry is requested
                key(index.intValue, imageRetry.intValue) {
                    // Throws if index is outside the list, for example index 0 with an empty list.
                    val screenshot = screenshots[index.intValue]
                    // The content description uses the caption only when it is non-blank; a
                    // caption of two spaces falls back to the label.
                    SubcomposeAsyncImage(
                        model = screenshot.image,
                        contentDescription = screenshot.caption?.takeIf { it.isNotBlank() } ?: screenshot.label,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 18.dp, vertical = 74.dp)
                            .graphicsLayer {
                                // State is read inside the layer block, so zoom and pan changes
                                // redraw the layer without recomposing the image; scale 2 with
                                // offset (40, 0) doubles the image and shifts it 40 px right.
                                scaleX = scale.floatValue
                                scaleY = scale.floatValue
                                translationX = offset.value.x
                                translationY = offset.value.y
                            }
                            .transformable(transformState),
                        contentScale = ContentScale.Fit,
                        loading = {
                            Box(
                                Modifier
                                    .fillMaxSize()
                                    .background(Color.Black),
                                contentAlignment = Alignment.Center,
                            ) {
                                // Shown on black while the request for the current key is still
                                // loading.
                                CircularProgressIndicator(color = Color.White)
                            }
                        },
                        success = {
                            GalleryImageLoadedContent(it, index)
                        },
                        error = {
                            Box(
                                Modifier
                                    .fillMaxSize()
                                    .background(Color.Black),
                                contentAlignment = Alignment.Center,
                            ) {
                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    Text(
                                        "Ảnh đang được tối ưu kích thước",
                                        color = Color.White,
                                        fontWeight = FontWeight.SemiBold,
                                        textAlign = TextAlign.Center,
                                    )
                                    Spacer(Modifier.height(8.dp))
                                    // Incrementing imageRetry changes the key above, which
                                    // discards this failed image and starts a fresh request for
                                    // the same page.
                                    TextButton(onClick = { imageRetry.intValue += 1 }) {
                                        Text("Tải lại ảnh", color = Color.White)
                                    }
                                }
                            }
                        },
                    )
                }

        // Only the top inset is applied, so this row clears the status area without taking bottom
        // padding.
        Row(
            Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Top))
                .padding(start = 8.dp, top = 18.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Dismissal is left to the caller, since this composable holds no state of its own.
            IconButton(onClick = onDismiss) {
                Icon(Icons.Default.Close, contentDescription = "Đóng ảnh lớn", tint = Color.White)
            }
            // Index is zero-based, so the counter adds one: index 2 of five screenshots shows 3 /
            // 5.
            Text(
                text = "${index.intValue + 1} / ${screenshots.size}",
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // Restores scale 1 and zero offset without changing the page or reloading the image.
            IconButton(
                onClick = {
                    scale.floatValue = 1f
                    offset.value = Offset.Zero
                },
            ) {
                Icon(Icons.Default.ZoomOutMap, contentDescription = "Về kích thước gốc", tint = Color.White)
            }
        }

        Row(
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom))
                .padding(18.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Disabled at index 0, so this button cannot move index below zero; it also clears
            // zoom so the previous image opens unscaled.
            FilledTonalIconButton(
                onClick = {
                    index.intValue = index.intValue - 1
                    scale.floatValue = 1f
                    offset.value = Offset.Zero
                },
                enabled = index.intValue > 0,
            ) {
                Icon(Icons.Default.ChevronLeft, contentDescription = "Lùi ảnh")
            }
            Text(
                "Chụm hai ngón tay để phóng to",
                color = Color.White.copy(alpha = 0.72f),
                style = MaterialTheme.typography.labelMedium,
            )
            // Enabled only below lastIndex; with a single screenshot lastIndex is 0, so both
            // arrows stay disabled.
            FilledTonalIconButton(
                onClick = {
                    index.intValue = index.intValue + 1
                    scale.floatValue = 1f
                    offset.value = Offset.Zero
                },
                enabled = index.intValue < screenshots.lastIndex,
            ) {
                Icon(Icons.Default.ChevronRight, contentDescription = "Tới ảnh")
            }
        }
    }
}

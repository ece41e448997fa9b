/*
 * Shows the image once it has loaded, tagged with the gallery slot's index so tests can find each
 * loaded image by position.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

@Composable
internal fun SubcomposeAsyncImageScope.GalleryImageLoadedContent(
    success: AsyncImagePainter.State.Success,
    index: MutableIntState
) {
    // Reading index.intValue here makes the tag follow the current index value when it changes.
    SubcomposeAsyncImageContent(modifier = Modifier.testTag("gallery-image-loaded-${index.intValue}"))
}

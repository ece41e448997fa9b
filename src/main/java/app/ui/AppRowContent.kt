package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.zoom.ZoomState
import com.galtanor.store.data.api.Screenshot

private fun LazyListScope.createRow(
  rowContent: List<Screenshot>,
  showDivider: Float,
  action: (Int) -> Unit,
  errorMessage: ZoomState,
  selected: MutableState<*>,
) {
  // Items are keyed by image string, with a null image keyed as empty text; keys must be unique,
  // so duplicate images in one row break the list.
  items(rowContent, key = { it.image.orEmpty() }) { item ->
    ScreenshotThumbnail(item, showDivider, action, errorMessage, selected)
  }
}

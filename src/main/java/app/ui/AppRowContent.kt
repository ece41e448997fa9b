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
  // Items use the list's default positional keys, so a row may repeat an image or hold
  // entries with no image.
  items(rowContent) { item ->
    ScreenshotThumbnail(item, showDivider, action, errorMessage, selected)
  }
}

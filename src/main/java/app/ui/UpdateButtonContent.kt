/*
 * Picks button content from a numeric kind and a flag: kind 0 shows a localized downloads or
 * update-now label, kind 1 shows a small spinner or an install label, and any other kind shows
 * fixed text.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

class UpdateButtonContent(
    private val kind: Int,
    private val downloaded: Boolean
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        when (kind) {
            0 ->
                Text(localize(if (downloaded) "downloads" else "update_now"))
            1 ->
                if (downloaded) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text(localize("install_now"), maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            else ->
                Text(if (downloaded) "Đang chuẩn bị…" else "Cài đặt")
        }
    }
}

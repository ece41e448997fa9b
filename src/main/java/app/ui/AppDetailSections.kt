/*
 * Renders one block of the app detail screen from a single AppDetail, with the integer kind
 * choosing the block: the info table with tags and permissions, the header, the description, the
 * what's-new list, the highlights list, titled Section wrappers for those two lists, or a section
 * card for any other value. Kinds 4 and 6 build a new AppDetailSections over the same detail with
 * kinds 3 and 5 and pass it to Section as the body, so each list and its titled wrapper share this
 * class. Every branch runs the same skip check before composing its content.
 */
package app.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Security
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.api.AppDetail

/** Content blocks of the app detail screen, selected by [kind]. */
class AppDetailSections(
    private val detail: AppDetail,
    private val kind: Int,
) {
    /**
     * The scope argument is never read. Each branch skips its content when changedState masked
     * with 0x11 equals 0x10 and the composer reports skipping; for example, 0x10 can skip, while
     * 0x11 or 0x00 always recomposes the block.
     */
    @Composable operator fun invoke(scope: Any, composer: Composer?, changedState: Int) {
        val d = detail
        when (kind) {
            0 -> {
                if ((changedState and 0x11) == 0x10 && composer!!.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    LabeledRow("Tên gói", d.packageName, composer)
                    LabeledRow("Phiên bản", d.version, composer)
                    // Blank values for the update date, Android requirement, content rating and
                    // signature are replaced with placeholder text, so those rows never show an
                    // empty value. The package name and version are shown as given.
                    LabeledRow("Cập nhật", d.updated.ifBlank { "Chưa có thông tin" }, composer)
                    LabeledRow("Yêu cầu Android", d.requires.ifBlank { "Tùy thiết bị" }, composer)
                    // A non-blank single architecture wins. Otherwise the list is joined with ",
                    // ", so an empty architecture and the list ["arm64-v8a", "x86"] give
                    // "arm64-v8a, x86". An empty list falls back to the placeholder.
                    val arch = d.architecture.ifBlank { d.architectures.joinToString().ifBlank { "Tùy thiết bị" } }
                    LabeledRow("Kiến trúc", arch, composer)
                    LabeledRow("Phân loại nội dung", d.contentRating.ifBlank { "Chưa có thông tin" }, composer)
                    LabeledRow("Chữ ký", d.signature.ifBlank { "Chưa có thông tin" }, composer)
                    // The heading and the chip row appear only when there is at least one tag, so
                    // an empty list leaves no orphan label.
                    if (d.tags.isNotEmpty()) {
                        val cs = MaterialTheme.colorScheme
                        val th = MaterialTheme.typography
                        Text("Chủ đề", Modifier.padding(top = 10.dp), cs.onSurfaceVariant, style = th.labelMedium)
                        // Tags stay on one horizontally scrollable line with 7dp gaps instead of
                        // wrapping.
                        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(7.dp)) {
                            // Each chip has an empty click handler, so tags are display-only.
                            d.tags.forEach { tag ->
                                SuggestionChip(onClick = {}, label = { Text(tag) })
                            }
                        }
                    }
                    if (d.permissions.isNotEmpty()) {
                        val cs = MaterialTheme.colorScheme
                        Text("Quyền ứng dụng", Modifier.padding(top = 10.dp), cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
                        // At most the first eight permissions get a row, each with an icon.
                        d.permissions.take(8).forEach { p ->
                            Row(Modifier.padding(vertical = 3.dp), verticalAlignment = Alignment.CenterVertically) {
                                Icon(Icons.Filled.Security, null, Modifier.size(17.dp), MaterialTheme.colorScheme.primary)
                                Spacer(Modifier.width(8.dp))
                                Text(p, style = MaterialTheme.typography.bodySmall)
                            }
                        }
                        // The overflow line counts the permissions that were not shown; with 11
                        // permissions, eight rows are drawn followed by "+ 3".
                        if (d.permissions.size > 8) Text("+ ${d.permissions.size - 8} quyền khác", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelMedium)
                    }
                }
            }
            1 -> {
                if ((changedState and 0x11) == 0x10 && composer!!.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    AppHeader(d, composer)
                }
            }
            2 -> {
                if ((changedState and 0x11) == 0x10 && composer!!.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    AppDescription(d, composer)
                }
            }
            3 -> {
                if ((changedState and 0x11) == 0x10 && composer!!.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each what's-new entry is prefixed with a bullet. An empty list composes
                    // nothing.
                    d.whatsNew.forEach { line -> Text("• $line", Modifier.padding(vertical = 3.dp)) }
                }
            }
            4 -> {
                if ((changedState and 0x11) == 0x10 && composer!!.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The title joins a fixed label with the formatted version, and the body is
                    // this class with kind 3, the bullet list above.
                    Section("Có gì mới · ${formatVersion(d.version)}", AppDetailSections(d, 3), composer)
                }
            }
            5 -> {
                if ((changedState and 0x11) == 0x10 && composer!!.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The icon is top-aligned and the text takes the remaining width through
                    // weight(1f), so a long highlight wraps under its own column beside the icon.
                    d.highlights.forEach { highlight ->
                        Row(Modifier.padding(vertical = 4.dp), verticalAlignment = Alignment.Top) {
                            Icon(InventoryIcon, null, Modifier.size(19.dp), MaterialTheme.colorScheme.primary)
                            Spacer(Modifier.width(9.dp))
                            Text(highlight, Modifier.weight(1f))
                        }
                    }
                }
            }
            6 -> {
                if ((changedState and 0x11) == 0x10 && composer!!.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Wraps the kind 5 highlight list in a titled Section.
                    Section("Điểm nổi bật", AppDetailSections(d, 5), composer)
                }
            }
            else -> {
                // Any kind outside 0 to 6, including negative values, falls through to the section
                // card.
                if ((changedState and 0x11) == 0x10 && composer!!.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    SectionCard(d, composer)
                }
            }
        }
    }
}

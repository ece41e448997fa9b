/*
 * Each instance is a three-argument composable lambda that holds exactly one fixed block of UI,
 * and the companion object prebuilds one shared instance per block. Every invocation casts p1 to
 * the scope the block expects (RowScope or LazyItemScope), p2 to the Composer and p3 to the change
 * mask. It then either skips the whole group or emits some mix of Text, Icon, Spacer, Box,
 * IconButton or EmptyState. Labels come from stringResource keys in the lower indices and from
 * literal strings from index 15 on. Each invocation returns Unit.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlin.jvm.functions.Function3

// Shared composable content blocks for the download and file screens, chosen by index.
class DownloadStateContent(
    val index: Int,
) : Function3<Any, Any, Any, Any> {
    /**
     * Indices 0 to 24 each have their own branch. Every other value, including 25 (used by
     * emptyStateItem), negatives and anything larger, falls to the else branch. Every branch ends
     * in Unit, so the Any result carries no data back to the caller.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any): Any = when (index) {
        0 -> {
            // Index 0 is list-item content. If p1 is not a LazyItemScope, this cast throws
            // ClassCastException before anything is emitted.
            val scope = p1 as LazyItemScope
            val composer = p2 as Composer
            // This is the skip test that every branch repeats. The mask is ANDed with 17, and the
            // block is skipped only when the result is exactly 16 and the composer reports
            // skipping. For example, p3 = 16 gives 16 and may skip, while p3 = 17 gives 17 and p3
            // = 0 gives 0, so both always re-emit the Text.
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                // skipToGroupEnd leaves the content already recorded for this group in place
                // instead of re-running the calls in the else branch.
                composer.skipToGroupEnd()
            } else {
                // The theme is consumed only on the non-skipped path. Its s value goes into the
                // Text's third argument, which the plain label branches leave at 0L. The call ends
                // with 131_066 instead of 131_070.
                val theme = composer.consume(LocalThemeColors)
                Text(
                    stringResource(
                        "junk_scope",
                        composer,
                    ),
                    null,
                    theme.s,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131_066,
                )
            }
            Unit
        }
        1 -> {
            // Index 1 needs a RowScope as p1, and any other type throws ClassCastException at this
            // cast.
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The label comes from key review_files. The zero and null arguments and the final
                // 131_070 are the same ones most label branches in this class use.
                Text(
                    stringResource(
                        "review_files",
                        composer,
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131_070,
                )
            }
            Unit
        }
        2 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Same call as index 1 but with key scan_files. Index 6 shows the same key with an
                // icon and a spacer in front.
                Text(
                    stringResource(
                        "scan_files",
                        composer,
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131_070,
                )
            }
            Unit
        }
        3 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Label for key system_storage. It is otherwise identical to the other plain
                // RowScope labels.
                Text(
                    stringResource(
                        "system_storage",
                        composer,
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131_070,
                )
            }
            Unit
        }
        4 -> {
            val scope = p1 as LazyItemScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // This is the list-item counterpart of index 0. It also reads LocalThemeColors,
                // but passes the w value instead of s as the third Text argument, with text from
                // key file_error.
                val theme = composer.consume(LocalThemeColors)
                Text(
                    stringResource(
                        "file_error",
                        composer,
                    ),
                    null,
                    theme.w,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131_066,
                )
            }
            Unit
        }
        5 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Label for key cancel, with the same argument pattern as index 1.
                Text(
                    stringResource(
                        "cancel",
                        composer,
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131_070,
                )
            }
            Unit
        }
        6 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Emits three children in order: the scanFilesIcon() icon, an 8 dp horizontal
                // Spacer, then the scan_files label. Inside a Row, the icon therefore sits at the
                // start with a fixed gap before the text. The icon gets no size modifier, unlike
                // the 18 dp icons of indices 14 and 24.
                Icon(scanFilesIcon(), null, null, 0L, composer, 48, 12)
                Spacer(composer, Modifier.width(8.dp))
                Text(
                    stringResource(
                        "scan_files",
                        composer,
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131_070,
                )
            }
            Unit
        }
        7 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Index 7 is the only branch that fills the slot just before the composer. It
                // takes the n value of the consumed LocalTextStyles there, and it ends with 65_534
                // instead of 131_070.
                Text(
                    stringResource(
                        "install",
                        composer,
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer.consume(LocalTextStyles).n,
                    composer,
                    0,
                    0,
                    65_534,
                )
            }
            Unit
        }
        8 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Label for key close. Index 11 makes exactly the same call, so closeButton and
                // closeTextButton produce identical content.
                Text(
                    stringResource(
                        "close",
                        composer,
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131_070,
                )
            }
            Unit
        }
        9 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Label for key delete_file, in the plain RowScope pattern.
                Text(
                    stringResource(
                        "delete_file",
                        composer,
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131_070,
                )
            }
            Unit
        }
        10 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Label for key retry. Index 12 emits an identical Text, so retryTextButton and
                // retryOutlinedButton differ only as instances, not in output.
                Text(
                    stringResource(
                        "retry",
                        composer,
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131_070,
                )
            }
            Unit
        }
        11 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Identical call to index 8.
                Text(
                    stringResource(
                        "close",
                        composer,
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131_070,
                )
            }
            Unit
        }
        12 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Identical call to index 10.
                Text(
                    stringResource(
                        "retry",
                        composer,
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131_070,
                )
            }
            Unit
        }
        13 -> {
            val scope = p1 as LazyItemScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Index 13 shows no text. A full-width Box padded 20 dp on every side centers a
                // CircularProgressIndicator, so the row is as tall as the indicator plus 40 dp and
                // the spinner stays centered at any width.
                Box(
                    Modifier.fillMaxWidth().padding(20.dp),
                    Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        null,
                        0L,
                        0f,
                        0L,
                        0,
                        composer,
                        0,
                        31,
                    )
                }
            }
            Unit
        }
        14 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The icon is drawn at 18 dp, although the vector's default size is 24 dp. The
                // viewport stays 24 by 24, so the path coordinates below are in that 24-unit space
                // and are scaled down.
                Icon(
                    // Built once, then reused from the cache.
                    refreshIconCache ?: ImageVector.Builder(
                        name = "Filled.Refresh",
                        defaultWidth = 24.dp,
                        defaultHeight = 24.dp,
                        viewportWidth = 24f,
                        viewportHeight = 24f,
                    )
                        .apply {
                            path(
                                fill = SolidColor(Color.Black),
                            ) {
                                // This draws the outer edge of a ring around the center (12,12).
                                // It starts at (17.65,6.35) and curves up to (12,4). The relative
                                // curves then reach (4.01,12), (12,20) and (19.73,14), which is a
                                // radius of about 8.
                                moveTo(17.65f, 6.35f)
                                curveTo(16.2f, 4.9f, 14.21f, 4f, 12f, 4f)
                                curveToRelative(
                                    -4.42f,
                                    0f,
                                    -7.99f,
                                    3.58f,
                                    -7.99f,
                                    8f,
                                )
                                reflectiveCurveToRelative(
                                    3.57f,
                                    8f,
                                    7.99f,
                                    8f,
                                )
                                curveToRelative(
                                    3.73f,
                                    0f,
                                    6.84f,
                                    -2.55f,
                                    7.73f,
                                    -6f,
                                )
                                // Stepping 2.08 left lands on (17.65,14), the start of the inner
                                // edge. The next curves pass (12,18), (6,12) and (12,6) and end at
                                // (16.22,7.78), a radius-6 arc that makes the ring 2 units thick
                                // with a gap on the right.
                                horizontalLineToRelative(-2.08f)
                                curveToRelative(
                                    -0.82f,
                                    2.33f,
                                    -3.04f,
                                    4f,
                                    -5.65f,
                                    4f,
                                )
                                curveToRelative(
                                    -3.31f,
                                    0f,
                                    -6f,
                                    -2.69f,
                                    -6f,
                                    -6f,
                                )
                                reflectiveCurveToRelative(
                                    2.69f,
                                    -6f,
                                    6f,
                                    -6f,
                                )
                                curveToRelative(
                                    1.66f,
                                    0f,
                                    3.14f,
                                    0.69f,
                                    4.22f,
                                    1.78f,
                                )
                                // Arrowhead: a line to (13,11), then 7 right to (20,11), then up
                                // to (20,4). A 2.35 diagonal step lands back on the starting point
                                // (17.65,6.35), and close() seals the shape.
                                lineTo(13f, 11f)
                                horizontalLineToRelative(7f)
                                verticalLineTo(4f)
                                lineToRelative(-2.35f, 2.35f)
                                close()
                            }
                        }
                        .build()
                        .also {
                            // The cache is assigned in also, after build(), so it only ever
                            // receives a finished ImageVector.
                            refreshIconCache = it
                        },
                    null,
                    Modifier.size(18.dp),
                    0L,
                    composer,
                    432,
                    8,
                )
                // A 6 dp gap separates the icon from the refresh_info label, narrower than the 8
                // dp gap in index 6.
                Spacer(
                    composer,
                    Modifier.width(6.dp),
                )
                Text(
                    stringResource(
                        "refresh_info",
                        composer,
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131_070,
                )
            }
            Unit
        }
        15 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // From here through index 24, every label is a literal passed straight to Text or
                // EmptyState rather than a stringResource key. The Text calls among them pass 6
                // instead of 0 as the first int after the composer.
                Text(
                    "Thử lại",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    131_070,
                )
            }
            Unit
        }
        16 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Literal label with the same argument pattern as index 15.
                Text(
                    "Add review",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    131_070,
                )
            }
            Unit
        }
        17 -> {
            val scope = p1 as LazyItemScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // List-item empty state. EmptyState receives the emptyDownloadsIcon() vector and
                // two literal strings. Its modifier spans the full width and adds 48 dp above and
                // below, and it passes trailing ints 3_504 and 0.
                EmptyState(
                    emptyDownloadsIcon(),
                    "Chưa có tệp tải xuống",
                    "Tải một ứng dụng từ trang chi tiết. Bạn có thể tạm dừng, tiếp tục và cài đặt tại đây.",
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 48.dp),
                    composer,
                    3_504,
                    0,
                )
            }
            Unit
        }
        18 -> {
            val scope = p1 as LazyItemScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Same EmptyState call shape as index 17, with emptyGroupIcon() and two other
                // literals. It passes null in the modifier position and trailing ints 432 and 8.
                EmptyState(
                    emptyGroupIcon(),
                    "Chưa có tệp trong nhóm này",
                    "Chọn Tất cả để xem các tệp tải xuống khác.",
                    null,
                    composer,
                    432,
                    8,
                )
            }
            Unit
        }
        19 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Literal label in the same pattern as index 15.
                Text(
                    "Tạm dừng",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    131_070,
                )
            }
            Unit
        }
        20 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Literal label in the same pattern as index 15.
                Text(
                    "Mở trang tải",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    131_070,
                )
            }
            Unit
        }
        21 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Literal label in the same pattern as index 15.
                Text(
                    "Hủy",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    131_070,
                )
            }
            Unit
        }
        22 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Same literal and arguments as index 15, so retryLabelButton and
                // retryFilledButton render identically.
                Text(
                    "Thử lại",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    131_070,
                )
            }
            Unit
        }
        23 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Index 23 emits an IconButton instead of text. Its content slot is filled by
                // another shared lambda, TopBarActionContent.iconContent. The testTag lets UI
                // tests find this button by the string top-downloads.
                IconButton(
                    (composer.consume(StringProviderLocal) as () -> Unit),
                    Modifier.testTag("top-downloads"),
                    false,
                    null,
                    null,
                    TopBarActionContent.iconContent,
                    composer,
                    196_656,
                    28,
                )
            }
            Unit
        }
        24 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The literal label comes first and the seeMoreIcon() icon second. Inside a Row,
                // the 18 dp icon therefore follows the text with no Spacer between them, the
                // reverse of the icon-then-text order in indices 6 and 14.
                Text(
                    "Xem thêm",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    131_070,
                )
                Icon(
                    seeMoreIcon(),
                    null,
                    Modifier.size(18.dp),
                    0L,
                    composer,
                    432,
                    8,
                )
            }
            Unit
        }
        else -> {
            // This is the catch-all for any index not matched above, and emptyStateItem with 25 is
            // the companion instance that reaches it. It is the only LazyItemScope branch that
            // shows a resource label, key empty, without a theme value.
            val scope = p1 as LazyItemScope
            val composer = p2 as Composer
            if (((p3 as Number).toInt() and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    stringResource(
                        "empty",
                        composer,
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131_070,
                )
            }
            Unit
        }
    }

    /**
     * Each index from 0 to 25 appears exactly once here. The constructor number alone decides the
     * branch and the property name plays no part, so contentColumn, built with 13, renders the
     * progress spinner. Adding a branch means adding a matching instance with the same number.
     */
    companion object {
        val junkScopeItem = DownloadStateContent(0)
        val reviewFilesButton = DownloadStateContent(1)
        val scanFilesButton = DownloadStateContent(2)
        val systemStorageButton = DownloadStateContent(3)
        val fileErrorItem = DownloadStateContent(4)
        val cancelButton = DownloadStateContent(5)
        val scanFilesWithDividerButton = DownloadStateContent(6)
        val installButton = DownloadStateContent(7)
        val closeButton = DownloadStateContent(8)
        val deleteFileButton = DownloadStateContent(9)
        val retryTextButton = DownloadStateContent(10)
        val closeTextButton = DownloadStateContent(11)
        val retryOutlinedButton = DownloadStateContent(12)
        val contentColumn = DownloadStateContent(13)
        val refreshButton = DownloadStateContent(14)
        val retryLabelButton = DownloadStateContent(15)
        val addReviewButton = DownloadStateContent(16)
        val noFilesItem = DownloadStateContent(17)
        val noFilesInGroupItem = DownloadStateContent(18)
        val pauseButton = DownloadStateContent(19)
        val openPageButton = DownloadStateContent(20)
        val dismissButton = DownloadStateContent(21)
        val retryFilledButton = DownloadStateContent(22)
        val topAppBar = DownloadStateContent(23)
        val seeMoreButton = DownloadStateContent(24)
        val emptyStateItem = DownloadStateContent(25)
    }
}

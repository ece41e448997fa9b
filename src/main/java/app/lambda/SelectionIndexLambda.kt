/*
 * Builds an anchor from the word around pageIndex, clamping the word's ends to the line in
 * pageRange and choosing an end from target and text direction.
 */
package app.lambda

/**
 * Anchor for the word boundary around [pageIndex], with both ends kept on the
 * line given by [pageRange].
 */
class SelectionIndexLambda(
    private val pager: SelectableText,
    private val pageIndex: Int,
    private val target: Int,
    private val state: RowMeasureState,
    private val pageRange: Lazy<Int>,
) : Function0<Any?> {
    override fun invoke(): Any? {
        val current = pageRange.value
        val rtl = state.isRtl()
        val crossed = state.direction() == LayoutDirectionKind.CROSSED
        val layout = pager.layoutResult
        val word = layout.getWordBoundary(pageIndex)
        var start = word.start
        val bounds = layout.multiParagraph
        val total = bounds.lineCount
        // An end on another line moves to the current line's boundary, and a line index at or past
        // lineCount uses the last line.
        if (bounds.getLineForOffset(start) != current) {
            start = if (current >= total) layout.getLineStart(total - 1) else layout.getLineStart(current)
        }
        var end = word.end
        if (bounds.getLineForOffset(end) != current) {
            end = if (current >= total) bounds.getLineEnd(total - 1, false) else bounds.getLineEnd(current, false)
        }
        // If target equals one end, the opposite end is returned. Otherwise, when rtl xor crossed,
        // end is chosen only if pageIndex is past end, and without it end is chosen whenever
        // pageIndex >= start.
        return when {
            start == target -> pager.anchorAt(end)
            end == target -> pager.anchorAt(start)
            else -> pager.anchorAt(
                if (if (rtl xor crossed) pageIndex > end else pageIndex >= start) end else start,
            )
        }
    }
}

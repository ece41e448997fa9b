package app.lambda

/** Line index of the offset [index] in the text layout of [source]. */
class PageLookupLambda(
    private val source: SelectableText,
    private val index: Int,
) : Function0<Int> {
    /**
     * Evaluated lazily, so it reads the layout current at call time.
     */
    override fun invoke(): Int = source.layoutResult.multiParagraph.getLineForOffset(index)
}

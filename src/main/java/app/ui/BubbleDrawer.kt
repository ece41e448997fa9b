package app.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.min

private class BubbleDrawer(
    private val items: List<String>,
    private val theme: ColorScheme,
    private val color: Color,
    private val progressState: State<Float>
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = with(scope) {
        val y1 = 22.dp.toPx()
        val segmentWidth = size.width / items.size

        // Center of the bubble above the currently selected segment
        val exactCenterX = (progressState.value.coerceIn(0f, items.lastIndex.toFloat()) + 0.5f) * segmentWidth
        // Half-width is capped at 32dp or 40% of a segment, so the hump stays inside its segment;
        // a 50px segment gives 20px.
        val half = min(32.dp.toPx(), segmentWidth * 0.4f)
        val pillRadius = 12.dp.toPx()
        val x0 = exactCenterX - half
        // Corners shrink to the gap between the hump and the nearer edge, so they never run into
        // the hump.
        val minLeftRadius = min(pillRadius, min(x0, size.width - exactCenterX - half)).coerceAtLeast(0f)
        val notchTop = y1 - 10.dp.toPx()
        val notchW = half * 0.6f

        val path = Path()
        path.moveTo(0f, y1 + minLeftRadius)
        path.quadraticBezierTo(0f, y1, minLeftRadius, y1)
        path.lineTo(x0, y1)
        val leftControlX = exactCenterX - notchW
        // The two cubics climb from the baseline to a peak 10dp higher at the center and back,
        // with control points at 0.6 of the half-width.
        path.cubicTo(leftControlX, y1, leftControlX, notchTop, exactCenterX, notchTop)
        val rightControlX = exactCenterX + notchW
        path.cubicTo(rightControlX, notchTop, rightControlX, y1, exactCenterX + half, y1)
        path.lineTo(size.width - minLeftRadius, y1)
        path.quadraticBezierTo(size.width, y1, size.width, y1 + minLeftRadius)

        // The fill closes the contour down to the bottom corners, while the stroke uses only the
        // open contour, so the sides and bottom get no outline.
        val fillGroup = Path()
        fillGroup.addPath(path)
        fillGroup.lineTo(size.width, size.height)
        fillGroup.lineTo(0f, size.height)
        fillGroup.close()

        drawPath(path = fillGroup, color = theme.surfaceContainerLowest)

        drawPath(
            path = path,
            color = color,
            style = Stroke(width = 1.dp.toPx())
        )
    }
}

/** Draws the dock's top contour with its notch over [position], the item index; see [BubbleDrawer]. */
internal fun DrawScope.drawDockContour(items: List<*>, theme: ColorScheme, color: Color, position: Float) =
    BubbleDrawer(items.map { it.toString() }, theme, color, object : State<Float> { override val value = position })(this)

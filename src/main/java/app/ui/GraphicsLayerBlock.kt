/*
 * A layer block that lifts content by offsetFraction times the density in pixels and scales it
 * evenly by scale.
 */
package app.ui

import androidx.compose.ui.graphics.GraphicsLayerScope

private class GraphicsLayerBlock(
    private val offsetFraction: Float,
    private val scale: Float
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.translationY = -(layer.density * offsetFraction)
        layer.scaleX = scale
        layer.scaleY = scale
    }
}

/*
 * Sets accessibility semantics for one slide: selected mirrors enabled, and the description joins
 * the slide title with its 1-based position.
 */
package app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import com.galtanor.store.data.api.MobileSlide

class SlideSemantics(
    private val enabled: Boolean,
    private val slide: MobileSlide,
    private val index: Int,
    private val slides: List<MobileSlide>,
) : Function1<Any, Unit> {

    override fun invoke(semantics: Any) {
        val receiver = semantics as SemanticsPropertyReceiver
        receiver.selected = enabled
        // index is 0-based, so index 2 of five slides reads as the title followed by "· 3/5".
        receiver.contentDescription = slide.title + " · " + (index + 1) + "/" + slides.size
    }
}

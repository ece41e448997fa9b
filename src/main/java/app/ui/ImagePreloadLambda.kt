/*
 * Wraps the preloadImages call as a suspend function object that takes a CoroutineScope, so it
 * fits where an effect body of that shape is expected. It forwards the captured callbacks and
 * states unchanged, in constructor order, and does not pass the scope argument on.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Effect body that runs the gallery image preload with the captured state.
class ImagePreloadLambda(
    private val onUpdate: (Int) -> Unit,
    private val preCachedImages: MutableState<Int>,
    private val filledImageSlots: MutableState<Int>,
    private val context: Context,
    private val inFlight: MutableState<Int>,
    private val preloadMutex: (Int) -> Unit,
    private val images: MutableState<List<String>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs inside the calling coroutine, so cancelling that coroutine also cancels the
        // preload.
        preloadImages(
            onUpdate,
            preCachedImages,
            filledImageSlots,
            context,
            inFlight,
            preloadMutex,
            images
        )
    }
}

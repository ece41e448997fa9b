/*
 * Waits one autoplay interval, then advances the pager by one page, wrapping after the last. It
 * returns at once when autoplay is off, there is one item or none, the lifecycle is below RESUMED,
 * or the user is interacting.
 */
package app.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import com.galtanor.store.data.api.MobileSlider
import kotlinx.coroutines.delay

suspend fun sliderAutoplaySuspend(
  slider: MobileSlider,
  items: List<*>,
  autoplayEnabled: Boolean,
  pagerState: PagerState,
  lifecycleState: MutableState<Lifecycle.State>,
  userInteracting: MutableState<Boolean>,
) {
  if (!slider.autoplay || items.size <= 1 || lifecycleState.value < Lifecycle.State.RESUMED || userInteracting.value || !autoplayEnabled) {
    return
  }

  // Clamps the interval to 2 to 60 seconds, so 90 becomes 60 s.
  val clamped = slider.intervalSeconds.coerceIn(2, 60)
  val delayMs = clamped * 1000L
  delay(delayMs)

  // No page change is made while a scroll is already in progress.
  if (!pagerState.isScrollInProgress) {
    val currentPage = pagerState.currentPage
    val nextPage = (currentPage + 1) % items.size
    val animateSpec = tween<Float>(durationMillis = 420)
    pagerState.animateScrollToPage(nextPage, animationSpec = animateSpec)
  }
}

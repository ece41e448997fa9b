/*
 * Works as a suspending body that passes every captured value, in constructor order, to
 * BundleUtils.updateStates and adds no logic of its own.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Coroutine body that hands its captured callbacks, states and context to BundleUtils.
class ContextSuspendLambda(
    val onIntent: (android.content.Intent) -> Unit,
    val firstTime: MutableState<Long>,
    val secondTime: MutableState<Long>,
    val context: Context,
    val firstFlag: MutableState<Boolean>,
    val callback: (Any?) -> Unit,
    val secondFlag: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Order matters: both Long states and both Boolean states share a type, so swapping them
        // would still compile.
        BundleUtils.updateStates(onIntent, firstTime, secondTime, context, firstFlag, callback, secondFlag)
    }
}

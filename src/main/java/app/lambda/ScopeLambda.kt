/*
 * Kind 0 calls the owner's optional callback, kinds 1 to 3 launch the matching task and refresh,
 * and any other kind clears the owner.
 */
package app.lambda

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/** Zero-argument action on a [ScopeOwner], selected by [kind]. */
class ScopeLambda(
    private val kind: Int,
    private val owner: ScopeOwner,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> owner.callback?.invoke()
            1 -> {
                // UNDISPATCHED runs the task up to its first suspension before refresh is called,
                // and a null scope skips the launch but still refreshes.
                owner.scope?.launch(start = CoroutineStart.UNDISPATCHED, block = FirstOwnerTask(owner))
                owner.refresh()
            }
            2 -> {
                owner.scope?.launch(start = CoroutineStart.UNDISPATCHED, block = SecondOwnerTask(owner))
                owner.refresh()
            }
            3 -> {
                owner.scope?.launch(start = CoroutineStart.UNDISPATCHED, block = ThirdOwnerTask(owner))
                owner.refresh()
            }
            else -> owner.clear()
        }
    }
}

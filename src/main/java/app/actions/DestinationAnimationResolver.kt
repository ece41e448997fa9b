/*
 * Resolves the animation for a navigation change: kind 0 gives the target entry's enter
 * transition, and any other kind gives the initial entry's exit transition. It walks the
 * destination hierarchy and takes the first non-null transition declared by a ComposeDestination;
 * dialog and other destinations yield nothing. While navigation is busy or skipAnimations is set,
 * it uses the pop transitions and popFallback in place of the regular transitions and fallback.
 */
package app.actions

import hierarchy.NavDestinationHierarchy
import navigation.BackStackEntry
import state.MutableState
import transition.TransitionTarget

public class DestinationAnimationResolver(
    public val navigationState: NavigationState,
    public val popFallback: (TransitionTarget) -> Any?,
    public val fallback: (TransitionTarget) -> Any?,
    public val skipAnimations: MutableState<Boolean>,
    public val kind: Int,
) : (TransitionTarget) -> Any? {
    override fun invoke(transitionTarget: TransitionTarget): Any? {
        return when (kind) {
            // enter transition of the target entry
            0 -> {
                // The cast throws if the target entry's destination is not a ComposeDestination.
                val dst = (transitionTarget.targetState as BackStackEntry).destination as ComposeDestination
                if (!navigationState.busy.value && !skipAnimations.value) {
                    // The search stops at the first destination that yields a transition. If the
                    // entry's own destination declares none but a parent does, the parent's is
                    // used. If none does, the fallback is used.
                    NavDestinationHierarchy.hierarchy(dst).firstNotNullOfOrNull {
                        when (it) {
                            is ComposeDestination -> it.enterTransition?.invoke(transitionTarget)
                            is DialogNavDestination -> null
                            else -> null
                        }
                    } ?: fallback(transitionTarget)
                } else NavDestinationHierarchy.hierarchy(dst).firstNotNullOfOrNull {
                    when (it) {
                        is ComposeDestination -> it.popEnterTransition?.invoke(transitionTarget)
                        is DialogNavDestination -> null
                        else -> null
                    }
                } ?: popFallback(transitionTarget)
            }
            // exit transition of the initial entry
            else -> {
                // Exit transitions belong to the entry being left, so the initial state is read
                // here instead of the target.
                val dst = (transitionTarget.initialState as BackStackEntry).destination as ComposeDestination
                if (!navigationState.busy.value && !skipAnimations.value) {
                    NavDestinationHierarchy.hierarchy(dst).firstNotNullOfOrNull {
                        when (it) {
                            is ComposeDestination -> it.exitTransition?.invoke(transitionTarget)
                            is DialogNavDestination -> null
                            else -> null
                        }
                    } ?: fallback(transitionTarget)
                } else NavDestinationHierarchy.hierarchy(dst).firstNotNullOfOrNull {
                    when (it) {
                        is ComposeDestination -> it.popExitTransition?.invoke(transitionTarget)
                        is DialogNavDestination -> null
                        else -> null
                    }
                } ?: popFallback(transitionTarget)
            }
        }
    }
}

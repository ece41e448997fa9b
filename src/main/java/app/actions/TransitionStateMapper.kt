package app.actions

import collection.EntryStore
import navigation.BackStackEntry
import state.MutableState
import state.State
import transition.ContentTransformData
import transition.DefaultSizeAnimation
import transition.EnterTransition
import transition.ExitTransition
import transition.SizeTransform
import transition.TransitionTarget

public class TransitionStateMapper(
    // per-entry values stored by entry id
    public val transitionCache: EntryStore,
    // exposes the busy flag
    public val navigationState: NavigationState,
    // resolves the enter animation for a transition
    public val enterAnimation: (TransitionTarget) -> EnterTransition,
    // resolves the exit animation for a transition
    public val exitAnimation: (TransitionTarget) -> ExitTransition,
    // resolves the size transform for a transition
    public val animationSpec: (TransitionTarget) -> SizeTransform,
    // current list of routed entries
    public val composableRoutes: State<List<BackStackEntry>>,
    // when set, the stored value is lowered instead of raised
    public val skipAnimations: MutableState<Boolean>,
) : (TransitionTarget) -> ContentTransformData {
    /**
     * Builds the content transform between two back stack entries; entries outside the routed list get no animation.
     */
    override fun invoke(transition: TransitionTarget): ContentTransformData {
        // Only entries in the routed list get an animation. Any other initial entry gets no enter
        // or exit animation and a stored value of 0.
        return if (composableRoutes.value.contains(transition.initialState)) {
            val sourceEntryId = (transition.initialState as BackStackEntry).id
            // A negative index means the source entry has no stored value yet.
            val nextEntryIndex = transitionCache.indexOf(sourceEntryId)

            var nextAnimatedValue = 0.0f
            // reuse the value stored for the source entry, or store 0 for it
            if (nextEntryIndex >= 0) {
                nextAnimatedValue = transitionCache.values[nextEntryIndex]
            } else {
                // The first time an entry is seen as a source, it is stored with 0.
                transitionCache.put(sourceEntryId, nextAnimatedValue)
            }

            // When the source and target ids match, the value is left unchanged. Only a real
            // change of entry moves it up or down.
            if ((transition.targetState as BackStackEntry).id != (transition.initialState as BackStackEntry).id) {
                // busy or skip state lowers the value, otherwise it is raised
                nextAnimatedValue += if (navigationState.busy.value || skipAnimations.value) -1.0f else 1.0f
            }

            // The target inherits the result. For example, a source stored at 2 gives 3 normally,
            // or 1 when busy or skipping.
            transitionCache.put((transition.targetState as BackStackEntry).id, nextAnimatedValue)

            ContentTransformData(
                this.enterAnimation.invoke(transition),
                this.exitAnimation.invoke(transition),
                nextAnimatedValue,
                this.animationSpec.invoke(transition),
            )
        } else ContentTransformData(EnterTransition.None, ExitTransition.None, 0.0f, SizeTransform(true, DefaultSizeAnimation.instance))
    }
}

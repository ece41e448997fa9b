/*
 * Runs when an entry completes. It sets both shared flags to true before passing the entry, the
 * replace flag and the queue to completeEntry. The flags therefore read true even if that call
 * throws.
 */
package app.navigation

import nav.NavBackStackEntry

class EntryCompletionLambda(
    val handledRef: kotlin.jvm.internal.Ref.BooleanRef,
    val settledRef: kotlin.jvm.internal.Ref.BooleanRef,
    val controller: NavBackStack,
    val replaceExisting: Boolean,
    val queue: ArrayDeque<*>
) : kotlin.jvm.functions.Function1<NavBackStackEntry, Unit> {
    override fun invoke(entry: NavBackStackEntry) {
        handledRef.element = true
        settledRef.element = true
        controller.completeEntry(entry, replaceExisting, queue)
    }
}

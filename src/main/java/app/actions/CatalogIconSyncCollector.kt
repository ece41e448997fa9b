/*
 * Keeps one FlowCollector whose emit behaviour is picked by the variant number fixed at
 * construction, with three untyped capture slots whose meaning depends on that variant. The
 * secondary constructors fix both the variant and the slot order: icon prefetching (3), a
 * predicate-driven boolean (4), restart-on-new-value jobs (2), and a context-bound forwarder (7)
 * that runs the else branch. Variant 3 keeps a LinkedHashMap of image requests in step with a
 * window of cards around an index, disposing requests whose icons leave the window and enqueueing
 * requests for icons that enter it. Variants 0, 1, 5 and 6 are reached only through the primary
 * constructor. Each emitted value must have the type its variant casts it to.
 */
package app.actions

import android.content.Context
import checks.ArgumentChecks
import com.galtanor.store.data.api.AppCard
import completion.CompletionListener
import coroutines.CoroutineScope
import coroutines.CoroutineStart
import coroutines.Job
import coroutines.launch
import flow.Equivalence
import flow.FlowCollector
import flowsupport.FlowSupport
import gestures.ScrollDelta
import hosting.ContentHost
import imagecache.MemoryCacheKey
import imagerequest.Disposable
import imagerequest.ImageRequestBuilder
import images.ImageLoaders
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import source.StateSource
import state.MutableFloatState
import state.MutableState
import state.SnapshotMutableState
import threading.ThreadLocals

public class CatalogIconSyncCollector(
    public val firstCapture: Any?,
    public val secondCapture: Any?,
    public val thirdCapture: Any?,
    public val variant: Int,
) : FlowCollector<Any?> {

    /**
     * The slots are reordered to match what variant 4 reads: the predicate goes in the first slot,
     * the result in the second and the host in the third.
     */
    public constructor(
        result: SnapshotMutableState<Boolean>,
        host: ContentHost,
        predicate: MutableState<(Any?, Any?) -> Any?>,
    ) : this(predicate, result, host, 4)

    /**
     * Cards go in the first slot, the cache in the second and the context in the third, matching
     * the casts in variant 3.
     */
    public constructor(
        iconsCache: LinkedHashMap<String, Disposable>,
        cards: MutableState<List<AppCard>>,
        context: Context,
    ) : this(cards, iconsCache, context, 3)

    public constructor(
        jobRef: Ref.ObjectRef<Job?>,
        scope: CoroutineScope,
        block: suspend (Any?) -> Unit,
    ) : this(jobRef, scope, block, 2)

    /**
     * Variant 7 has no branch of its own, so it runs the else branch, which passes the context,
     * ThreadLocals.countFor(context) and a block forwarding to the collector into
     * FlowSupport.emit.
     */
    public constructor(
        collector: FlowCollector<Any?>,
        context: CoroutineContext,
    ) : this(context, ThreadLocals.countFor(context), emitTo(collector), 7)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (variant) {
            3 -> {
                // The emitted value is read as the current card index.
                val cardIdx = (value as Number).toInt()
                val cardsState = firstCapture as MutableState<List<AppCard>>
                // Starting one card before the index keeps the previous card in the window. Index
                // 5 drops 4 cards and takes positions 4 to 11. Index 0 gives -1, which is clamped
                // to 0.
                val startIndex = cardIdx - 1

                // icon urls of up to 8 cards starting just before the current one
                val visibleIcons: List<String> = cardsState.value
                    .drop(if (startIndex < 0) 0 else startIndex)
                    .take(8)
                    .filterNotNull()
                    .map { it.icon }
                    .filterNot { it.isBlank() }
                    .distinct()

                val iconsCache = secondCapture as LinkedHashMap<String, Disposable>

                // cached icons that are no longer visible are released
                val obsoleteIcons: List<String> = iconsCache.keys.toList().filter {
                    !visibleIcons.contains(it)
                }

                obsoleteIcons.forEach {
                    // Removing a key returns its Disposable, and dispose is called on it. A key
                    // that is already gone returns null and is skipped.
                    iconsCache.remove(it)?.dispose()
                }

                // visible icons that are not cached yet are requested
                val newIcons: List<String> = visibleIcons.filter { !iconsCache.containsKey(it) }

                newIcons.forEach {
                    val context = thirdCapture as Context
                    val imageLoader = ImageLoaders.get(context)
                    val requestBuilder = ImageRequestBuilder(context)
                    requestBuilder.data = it
                    // The icon is requested as a 96-unit square scaled by density: a density of
                    // 2.0 gives 192 by 192 pixels. coerceAtLeast keeps the size at 1 or more.
                    val sizePx: Int = (96 * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
                    requestBuilder.size(sizePx, sizePx)
                    requestBuilder.memoryCacheKey = MemoryCacheKey("catalog-icon:$it")
                    requestBuilder.tag = it
                    requestBuilder.crossfade(0)
                    // The returned Disposable is stored under its url, so a later emission can
                    // dispose it once the url leaves the window.
                    iconsCache[it] = imageLoader.enqueue(requestBuilder.build())
                }
            }
            0 -> {
                val delta = value as ScrollDelta
                // The flag and the delta change only when the list holds more than one item. With
                // zero or one item the scroll is ignored.
                if ((firstCapture as MutableState<List<*>>).value.size > 1) {
                    (secondCapture as MutableState<Boolean>).value = true
                    (thirdCapture as MutableFloatState).floatValue = delta.delta
                }
            }
            1 -> {
                // The loaded state is built from the source with the fixed arguments true and
                // false and the mapping function, then forwarded to the collector in the first
                // slot.
                val loaded = ArgumentChecks.getLoadedState(
                    secondCapture as StateSource,
                    true,
                    false,
                    thirdCapture as (Any?) -> Any?
                )
                (firstCapture as FlowCollector<Any?>).emit(loaded)
            }
            2 -> {
                val jobRef = firstCapture as Ref.ObjectRef<Job?>
                val previousJob = jobRef.element
                if (previousJob != null) {
                    // The previous job is cancelled and then awaited. Each new value replaces the
                    // earlier block.
                    previousJob.invokeOnCompletion(CompletionListener())
                    previousJob.cancel()
                    // join suspends until the cancelled job has completed, so the new block starts
                    // only after the previous one has finished.
                    previousJob.join()
                }
                val scope = secondCapture as CoroutineScope
                val block = thirdCapture as suspend (Any?) -> Unit
                // UNDISPATCHED runs the block at once on the current thread until its first
                // suspension. The job is stored so the next value can cancel it.
                jobRef.element = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    block(value)
                }
            }
            4 -> {
                (secondCapture as SnapshotMutableState<Boolean>).value = if (value as Boolean) {
                    val host = thirdCapture as ContentHost
                    (firstCapture as MutableState<(Any?, Any?) -> Any?>)
                        .value.invoke(host.provider.get(), host.state.value) as Boolean
                } else false
            }
            5 -> {
                // emits only values that differ from the previous one
                val previousRef = secondCapture as Ref.ObjectRef<Any?>
                val previous = previousRef.element

                // UNSET means nothing has been emitted yet, so the first value is always
                // forwarded. For example, 1, 1, 2 forwards 1 and then 2.
                if (previous === FlowSupport.UNSET ||
                    !(Equivalence.defaultEquivalence.invoke(previous, value) as Boolean)
                ) {
                    previousRef.element = value
                    (thirdCapture as FlowCollector<Any?>).emit(value)
                }
            }
            6 -> {
                // drops values while the predicate holds, then forwards everything
                val matchedRef = firstCapture as Ref.BooleanRef
                // Once the flag is set it stays set, and the predicate is never called again. With
                // a predicate of "below 3", the values 1, 2, 3, 1 forward only 3 and 1.
                if (matchedRef.element) {
                    (secondCapture as FlowCollector<Any?>).emit(value)
                } else {
                    val keepDropping = (thirdCapture as suspend (Any?) -> Any?).invoke(value) as Boolean
                    if (!keepDropping) {
                        matchedRef.element = true
                        (secondCapture as FlowCollector<Any?>).emit(value)
                    }
                }
            }
            else -> {
                // This branch handles variant 7 and any variant number without a branch of its
                // own.
                FlowSupport.emit(
                    firstCapture as CoroutineContext,
                    value,
                    secondCapture,
                    thirdCapture as suspend (Any?) -> Unit
                )
            }
        }
    }

    private companion object {
        // suspending block that forwards each value to the collector
        fun emitTo(collector: FlowCollector<Any?>): suspend (Any?) -> Unit = { collector.emit(it) }
    }
}

/*
 * Collects standalone helpers for Compose-style UI code. Draw wrappers fill in defaulted arguments
 * from a bit mask. Intrinsic-size queries run a measure policy or node under constraints that fix
 * one side. Further helpers walk the modifier and layout trees for a modifier local, reuse or
 * create owned layers, add rectangles to Android paths, and cover hashing, string and check
 * utilities. The functions keep no state of their own; they touch only argument-owned state, such
 * as a PathHolder's reusable RectF and radii array or an owner's layer cache.
 */
package app.compose.util

import android.graphics.Path
import android.graphics.RectF
import androidx.compose.foundation.layout.LayoutWeightElement
import cache.LayoutSlot
import checks.ModifierChecks
import collection.MutableVector
import drawing.DrawScope
import drawing.DrawStyle
import drawing.Fill
import drawing.ImageDrawStyle
import foundation.ButtonScope
import geometry.Rect
import geometry.RoundRect
import graphics.Brush
import graphics.ColorCompanion
import graphics.ColorFilter
import graphics.DrawUtils
import graphics.ImageHolder
import graphics.PathDirection
import graphics.PathHolder
import graphics.SolidColor
import java.lang.ref.Reference
import kotlin.jvm.internal.Intrinsics
import lambda.ComposableLambda
import layout.IntrinsicDimension
import layout.IntrinsicDimensionList
import layout.IntrinsicMeasurable
import layout.IntrinsicMinMax
import layout.IntrinsicMinMaxList
import layout.IntrinsicRequest
import layout.IntrinsicScope
import layout.MeasurePolicy
import layout.MultiMeasurePolicy
import layout.MultiMeasureScope
import lazy.LazyItemScope2
import modifierlocal.ModifierLocal
import modifierlocal.ModifierLocalConsumer
import node.DelegatingNode
import node.DrawNodeScope
import node.IntrinsicNode
import node.LayerInvalidation
import node.LayoutNode
import node.MeasureScope
import node.NodeIntrinsicDimension
import node.NodeIntrinsicMinMax
import node.NodeUpdater
import node.NodeUtils
import node.OwnedLayer
import node.Owner
import platform.AndroidOwner
import platform.OwnerLayer
import preconditions.Preconditions
import runtime.Composer
import scheduling.Scheduler
import scheduling.ThreadType
import state.NodeHolder
import tasks.Task
import timeline.Position
import ui.Modifier
import ui.ModifierNode
import unit.ConstraintsFactory
import validation.Validator

// In the draw helpers below, each bit of [mask] selects the default for one optional argument.

fun drawAtOffset(scope: DrawScope, color: Long, topLeft: Long, size: Long, alpha: Float, mask: Int) {
    // The offset default is resolved first because the size default below is computed from the
    // already-resolved offset.
    var offset = topLeft
    if ((mask and 2) != 0) {
        offset = 0L
    }
    // With mask bit 4 the size becomes the area from the offset to the scope's far corner. For
    // example, a 100x50 scope with mask 6 gives offset 0 and size 100x50. Style is always Fill,
    // and bit 0x40 picks blend mode 3 or 0.
    scope.drawRect(
        color,
        offset,
        if ((mask and 4) != 0) packedOffsetDelta(scope.size, offset) else size,
        if ((mask and 8) != 0) 1.0f else alpha,
        Fill,
        null,
        if ((mask and 0x40) != 0) 3 else 0
    )
}

fun drawImageAtOffset(
    scope: DrawNodeScope,
    brush: SolidColor,
    topLeft: Long,
    size: Long,
    cornerRadius: Long,
    style: DrawStyle,
    mask: Int
) {
    var offset = topLeft
    if ((mask and 2) != 0) {
        offset = 0L
    }
    // Alpha is fixed at 1.0 here. Mask bit 0x20 replaces the given style with Fill; the offset and
    // size defaults work as in drawAtOffset.
    scope.drawRoundRect(
        brush,
        offset,
        if ((mask and 4) != 0) packedOffsetDelta(scope.size, offset) else size,
        cornerRadius,
        1.0f,
        if ((mask and 0x20) != 0) Fill else style,
        null,
        3
    )
}

fun drawRectDefaults(
    scope: DrawScope,
    color: Long,
    topLeft: Long,
    size: Long,
    cornerRadius: Long,
    style: DrawStyle,
    mask: Int
) {
    // Only mask bit 2 is honoured: it zeroes the offset. Size, corner radius and style pass
    // through unchanged, and alpha is fixed at 1.0.
    scope.drawRoundRect(color, if ((mask and 2) != 0) 0L else topLeft, size, cornerRadius, style, 1.0f, null, 3)
}

fun setTag(scope: LazyItemScope2, key: String?, content: ComposableLambda, mask: Int) {
    // Mask bit 1 drops the key, so the item is added with a null key and the given content.
    scope.item(if ((mask and 1) != 0) null else key, null, content)
}

/**
 * Adds the raw IEEE bits of value to hash and multiplies, wrapping on Int overflow. For example,
 * 1.0f has bits 1065353216, so even small multipliers overflow.
 */
fun hashCombineFloat(value: Float, hash: Int, multiplier: Int): Int = (value.toBits() + hash) * multiplier

/**
 * Hashes the packed color through ColorCompanion rather than Long.hashCode, then applies the same
 * add-then-multiply step.
 */
fun hashCombineLong(hash: Int, multiplier: Int, color: Long): Int = (ColorCompanion.hashCodeOf(color) + hash) * multiplier

/**
 * Uses the list's own hashCode; an empty list hashes to 1, so hash 5 with multiplier 31 gives (1 +
 * 5) * 31 = 186.
 */
fun hashCombineList(hash: Int, multiplier: Int, list: List<*>): Int = (list.hashCode() + hash) * multiplier

/**
 * StringBuilder appends a null String as the text "null", so concat2("a", null) returns "anull".
 */
fun concat2(first: String, second: String?): String = StringBuilder(first).append(second).toString()

fun concat3(first: String, second: String?, third: String?): String =
    StringBuilder(first).append(second).append(third).toString()

/**
 * Mutates the caller's builder and returns its whole content. For example, a builder holding "w="
 * with 1.5f and 'x' yields "w=1.5x".
 */
fun appendFloatAndChar(builder: StringBuilder, value: Float, char: Char): String {
    builder.append(value)
    builder.append(char)
    return builder.toString()
}

/**
 * Returns the builder rather than a String so callers can keep appending; concatWithIndex(3,
 * "item", "!") holds "item3!".
 */
fun concatWithIndex(index: Int, prefix: String, suffix: String?): StringBuilder =
    StringBuilder(prefix).append(index).append(suffix)

fun requireNonZero(flag: Int) {
    if (flag == 0) {
        // Any zero flag raises a Java NullPointerException; a nonzero flag returns normally.
        Intrinsics.throwJavaNpe()
    }
}

fun checkAll(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
    // Validates the five values in argument order.
    Validator.validate(first)
    Validator.validate(second)
    Validator.validate(third)
    Validator.validate(fourth)
    Validator.validate(fifth)
}

fun setupElement(key: Int, composer: Composer, value: Int, updater: NodeUpdater) {
    // The key is recorded on the composer before the updater is applied with the value.
    composer.updateValue(key)
    composer.applyUpdate(updater, value)
}

fun requireNonZeroWithMessage(flag: Int, parameterName: String?) {
    if (flag == 0) {
        // Throws the null-parameter exception for [parameterName].
        Intrinsics.checkNotNullParameter(null, parameterName)
    }
}

fun appendLong(value: Long, sb: StringBuilder, suffix: String?) {
    // The packed Long is formatted by ColorCompanion, and the suffix is appended directly after
    // it.
    sb.append(ColorCompanion.toStringOf(value))
    sb.append(suffix)
}

fun resetAndSetPosition(scope: LayoutSlot, size: Long) {
    // The slot's state is reset before the new position is set, so the position is applied to a
    // freshly reset state.
    val prev = scope.state()
    prev.reset()
    scope.setPosition(size)
}

fun requireNull(obj: Any?) {
    // Null passes; any non-null argument throws ClassCastException.
    if (obj != null) throw ClassCastException()
}

fun appendAll(sb: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
    sb.append(first)
    sb.append(second)
    sb.append(third)
    sb.append(fourth)
}

fun hasFlag(node: NodeHolder): Boolean = node.checkFlag(7)

/**
 * Appends a LayoutWeightElement with weight 1.0 and fill set to true after the existing modifiers.
 * Clamping to Float.MAX_VALUE leaves 1.0 unchanged.
 */
fun weight(scope: ButtonScope, modifier: Modifier): Modifier {
    if (!(1.0f > 0.0)) {
        Preconditions.fail("invalid weight; must be greater than zero")
    }
    return modifier.then(LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true))
}

fun findModifierLocal(holder: ModifierLocalConsumer, local: ModifierLocal<*>): Any? {
    // The consumer must also be a ModifierNode, or the cast throws ClassCastException.
    val self = holder as ModifierNode
    if (!self.node.isAttached) {
        ModifierChecks.fail("ModifierLocal accessed from an unattached node")
    }
    if (!self.node.isAttached) {
        ModifierChecks.failTraversal("visitAncestors called on an unattached node")
    }
    // The search starts at this node's parent within its own layout node, so a node never finds a
    // value it provides itself. The first consumer found whose provided values contain the local
    // wins, so the nearest provider shadows farther ones.
    var node: ModifierNode? = self.node.parent
    var layoutNode: LayoutNode? = NodeUtils.requireLayoutNode(holder)

    // 0x20 marks nodes that provide modifier locals.
    while (layoutNode != null) {
        // Layout nodes whose aggregated child kinds lack the provider bit are skipped entirely, so
        // no modifier in them is visited.
        if ((layoutNode.nodes.head.aggregateChildKindSet and 0x20) != 0) {
            while (node != null) {
                if ((node.kindSet and 0x20) != 0) {
                    var item: ModifierNode? = node
                    var mutableVector: MutableVector<ModifierNode?>? = null
                    while (item != null) {
                        // A matching node that is a ModifierLocalConsumer answers directly if its
                        // provided values hold the local; otherwise the search moves on.
                        if (item is ModifierLocalConsumer) {
                            if (item.providedValues().contains(local)) {
                                return item.providedValues().get(local)
                            }
                        } else if ((item.kindSet and 0x20) != 0 && item is DelegatingNode) {
                            // A delegating node is expanded into its delegate chain, and only
                            // delegates carrying the provider bit are kept.
                            var child = item.delegate
                            var count = 0
                            while (child != null) {
                                if ((child.kindSet and 0x20) != 0) {
                                    count++
                                    if (count == 1) {
                                        // A single matching delegate is followed directly in item,
                                        // so the common case allocates no vector.
                                        item = child
                                    } else {
                                        // When a second match appears, the first match held in
                                        // item is moved into the vector alongside every later one.
                                        // The vector is created lazily with room for 16.
                                        if (mutableVector == null) {
                                            mutableVector = MutableVector(arrayOfNulls<ModifierNode>(16))
                                        }
                                        if (item != null) {
                                            mutableVector.add(item)
                                            item = null
                                        }
                                        mutableVector.add(child)
                                    }
                                }
                                child = child.child
                            }
                            // With exactly one match, the loop re-examines that delegate as item
                            // instead of popping.
                            if (count == 1) continue
                        }
                        // With zero or several matches, the next pending node comes from the
                        // vector. The loop ends when this yields null.
                        item = NodeUtils.pop(mutableVector)
                    }
                }
                node = node.parent
            }
        }
        // After the current chain is exhausted, the search climbs to the parent layout node and
        // scans its modifiers from the tail.
        layoutNode = layoutNode.parent
        node = layoutNode?.nodes?.tail
    }
    // If no ancestor provides the local, its default factory is invoked and that result is
    // returned.
    @Suppress("UNCHECKED_CAST")
    return (local.defaultFactory as () -> Any?).invoke()
}

/**
 * The comparison is inclusive: a value equal to the limit counts as reached.
 */
fun isAtOrPast(position: Position, value: Long): Boolean = value >= position.limit

// Constraints mask 13 leaves only the maximum width set, mask 7 only the maximum height.

fun policyMaxIntrinsicHeight(policy: MeasurePolicy, scope: MeasureScope, measurable: IntrinsicMeasurable, width: Int): Int {
    // Each intrinsic helper below wraps the measurable in a request that tags min or max and width
    // or height. It runs measure in an IntrinsicScope that carries the scope's layout direction,
    // and returns one side of the result. Height queries fix the given width, and width queries
    // fix the given height.
    val request = IntrinsicRequest(measurable, IntrinsicMinMax.Max, IntrinsicDimension.Height, 1)
    val constraints = ConstraintsFactory.create(width, 0, 13)
    return policy.measure(IntrinsicScope(scope, scope.layoutDirection), request, constraints).height
}

fun multiPolicyMaxIntrinsicHeight(
    policy: MultiMeasurePolicy,
    scope: MultiMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    width: Int
): Int {
    // The request list is preallocated to the input size and filled by index. An empty measurables
    // list passes an empty request list to the policy.
    val requests = ArrayList<IntrinsicRequest>(measurables.size)
    val size = measurables.size
    for (index in 0 until size) {
        val measurable = measurables[index]
        requests.add(IntrinsicRequest(measurable, IntrinsicMinMaxList.Max, IntrinsicDimensionList.Height, 0))
    }
    val constraints = ConstraintsFactory.create(width, 0, 13)
    return policy.measure(IntrinsicScope(scope, scope.layoutDirection), requests, constraints).height
}

fun nodeMaxIntrinsicHeight(node: IntrinsicNode, scope: MultiMeasureScope, measurable: IntrinsicMeasurable, width: Int): Int {
    // The node variant uses node-specific min/max and dimension tags but the same width-only
    // constraints as the policy variant.
    val request = IntrinsicRequest(measurable, NodeIntrinsicMinMax.Max, NodeIntrinsicDimension.Height, 2)
    val constraints = ConstraintsFactory.create(width, 0, 13)
    return node.measure(IntrinsicScope(scope, scope.layoutDirection), request, constraints).height
}

fun policyMaxIntrinsicWidth(policy: MeasurePolicy, scope: MeasureScope, measurable: IntrinsicMeasurable, height: Int): Int {
    val request = IntrinsicRequest(measurable, IntrinsicMinMax.Max, IntrinsicDimension.Width, 1)
    // The given height is passed as the second argument with mask 7, so the policy sees only a
    // height bound.
    val constraints = ConstraintsFactory.create(0, height, 7)
    return policy.measure(IntrinsicScope(scope, scope.layoutDirection), request, constraints).width
}

fun multiPolicyMaxIntrinsicWidth(
    policy: MultiMeasurePolicy,
    scope: MultiMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    height: Int
): Int {
    val requests = ArrayList<IntrinsicRequest>(measurables.size)
    val size = measurables.size
    for (index in 0 until size) {
        val measurable = measurables[index]
        requests.add(IntrinsicRequest(measurable, IntrinsicMinMaxList.Max, IntrinsicDimensionList.Width, 0))
    }
    val constraints = ConstraintsFactory.create(0, height, 7)
    return policy.measure(IntrinsicScope(scope, scope.layoutDirection), requests, constraints).width
}

fun nodeMaxIntrinsicWidth(node: IntrinsicNode, scope: MultiMeasureScope, measurable: IntrinsicMeasurable, height: Int): Int {
    val request = IntrinsicRequest(measurable, NodeIntrinsicMinMax.Max, NodeIntrinsicDimension.Width, 2)
    val constraints = ConstraintsFactory.create(0, height, 7)
    return node.measure(IntrinsicScope(scope, scope.layoutDirection), request, constraints).width
}

fun policyMinIntrinsicHeight(policy: MeasurePolicy, scope: MeasureScope, measurable: IntrinsicMeasurable, width: Int): Int {
    val request = IntrinsicRequest(measurable, IntrinsicMinMax.Min, IntrinsicDimension.Height, 1)
    val constraints = ConstraintsFactory.create(width, 0, 13)
    return policy.measure(IntrinsicScope(scope, scope.layoutDirection), request, constraints).height
}

fun multiPolicyMinIntrinsicHeight(
    policy: MultiMeasurePolicy,
    scope: MultiMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    width: Int
): Int {
    val requests = ArrayList<IntrinsicRequest>(measurables.size)
    val size = measurables.size
    for (index in 0 until size) {
        val measurable = measurables[index]
        requests.add(IntrinsicRequest(measurable, IntrinsicMinMaxList.Min, IntrinsicDimensionList.Height, 0))
    }
    val constraints = ConstraintsFactory.create(width, 0, 13)
    // This reads height from the policy's result, matching the fixed-width constraints built just
    // above.
    return policy.measure(IntrinsicScope(scope, scope.layoutDirection), requests, constraints).height
}

fun nodeMinIntrinsicHeight(node: IntrinsicNode, scope: MultiMeasureScope, measurable: IntrinsicMeasurable, width: Int): Int {
    val request = IntrinsicRequest(measurable, NodeIntrinsicMinMax.Min, NodeIntrinsicDimension.Height, 2)
    val constraints = ConstraintsFactory.create(width, 0, 13)
    return node.measure(IntrinsicScope(scope, scope.layoutDirection), request, constraints).height
}

fun policyMinIntrinsicWidth(policy: MeasurePolicy, scope: MeasureScope, measurable: IntrinsicMeasurable, height: Int): Int {
    val request = IntrinsicRequest(measurable, IntrinsicMinMax.Min, IntrinsicDimension.Width, 1)
    val constraints = ConstraintsFactory.create(0, height, 7)
    return policy.measure(IntrinsicScope(scope, scope.layoutDirection), request, constraints).width
}

fun multiPolicyMinIntrinsicWidth(
    policy: MultiMeasurePolicy,
    scope: MultiMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    height: Int
): Int {
    val requests = ArrayList<IntrinsicRequest>(measurables.size)
    val size = measurables.size
    for (index in 0 until size) {
        val measurable = measurables[index]
        requests.add(IntrinsicRequest(measurable, IntrinsicMinMaxList.Min, IntrinsicDimensionList.Width, 0))
    }
    val constraints = ConstraintsFactory.create(0, height, 7)
    return policy.measure(IntrinsicScope(scope, scope.layoutDirection), requests, constraints).width
}

fun nodeMinIntrinsicWidth(node: IntrinsicNode, scope: MultiMeasureScope, measurable: IntrinsicMeasurable, height: Int): Int {
    val request = IntrinsicRequest(measurable, NodeIntrinsicMinMax.Min, NodeIntrinsicDimension.Width, 2)
    val constraints = ConstraintsFactory.create(0, height, 7)
    return node.measure(IntrinsicScope(scope, scope.layoutDirection), request, constraints).width
}

/**
 * Subtracts the packed float pair [offset] from [size], component by component.
 */
fun packedOffsetDelta(size: Long, offset: Long): Long {
    // Each Long packs one float in the high 32 bits and one in the low 32 bits. For example, size
    // (100, 50) minus offset (10, 20) gives (90, 30).
    val dx = Float.fromBits((size shr 32).toInt()) - Float.fromBits((offset shr 32).toInt())
    val dy = Float.fromBits((size and 0xFFFFFFFFL).toInt()) - Float.fromBits((offset and 0xFFFFFFFFL).toInt())
    // The low word is masked before the OR so that the sign extension of dy's bits cannot
    // overwrite dx in the high word.
    return (dx.toRawBits().toLong() shl 32) or (dy.toRawBits().toLong() and 0xFFFFFFFFL)
}

fun addRectToPath(holder: PathHolder, bounds: Rect) {
    val pathDirection = PathDirection.CounterClockwise
    val left = bounds.left
    val isNaN = left.isNaN()
    val bottom = bounds.bottom
    val right = bounds.right
    val top = bounds.top
    // All four edges are checked for NaN before the path or the cached RectF is touched.
    if (isNaN || top.isNaN() || right.isNaN() || bottom.isNaN()) {
        DrawUtils.fail("Invalid rectangle, make sure no value is NaN")
    }
    // The RectF is allocated once per holder and reused on later calls.
    if (holder.rect == null) {
        holder.rect = RectF()
    }
    holder.rect!!.set(left, top, right, bottom)
    val rect = holder.rect!!
    // The fixed direction is mapped by ordinal onto Android's Path.Direction.
    val direction = when (pathDirection.ordinal) {
        0 -> Path.Direction.CCW
        1 -> Path.Direction.CW
        else -> throw NoWhenBranchMatchedException()
    }
    holder.path.addRect(rect, direction)
}

/**
 * The bounds RectF and the eight-float radii array are both allocated lazily and kept on the
 * holder for reuse.
 */
fun addRoundRectToPath(holder: PathHolder, roundRect: RoundRect) {
    val pathDirection = PathDirection.CounterClockwise
    if (holder.rect == null) {
        holder.rect = RectF()
    }
    val bounds = holder.rect!!
    val bottom = roundRect.bottom
    val top = roundRect.top
    bounds.set(roundRect.left, top, roundRect.right, bottom)
    if (holder.radii == null) {
        holder.radii = FloatArray(8)
    }
    val radii = holder.radii!!
    // Each corner radius packs x in the high and y in the low 32 bits.
    val topLeft = roundRect.topLeftRadius
    // Radii are laid out as x, y pairs for top-left, top-right, bottom-right and bottom-left, the
    // order Android's addRoundRect expects. For example, a top-left radius packing (4, 6) fills
    // slots 0 and 1 with 4 and 6.
    radii[0] = Float.fromBits((topLeft shr 32).toInt())
    radii[1] = Float.fromBits((topLeft and 0xFFFFFFFFL).toInt())
    val topRight = roundRect.topRightRadius
    radii[2] = Float.fromBits((topRight shr 32).toInt())
    radii[3] = Float.fromBits((topRight and 0xFFFFFFFFL).toInt())
    val bottomRight = roundRect.bottomRightRadius
    radii[4] = Float.fromBits((bottomRight shr 32).toInt())
    radii[5] = Float.fromBits((bottomRight and 0xFFFFFFFFL).toInt())
    val bottomLeft = roundRect.bottomLeftRadius
    radii[6] = Float.fromBits((bottomLeft shr 32).toInt())
    radii[7] = Float.fromBits((bottomLeft and 0xFFFFFFFFL).toInt())
    val rect = holder.rect!!
    val cornerRadii = holder.radii!!
    val direction = when (pathDirection.ordinal) {
        0 -> Path.Direction.CCW
        1 -> Path.Direction.CW
        else -> throw NoWhenBranchMatchedException()
    }
    holder.path.addRoundRect(rect, cornerRadii, direction)
}

/**
 * Returns whatever the scheduler's dispatch returns for the task on the main thread type.
 */
fun runOnMain(scheduler: Scheduler, task: Task): Any? = scheduler.dispatch(ThreadType.Main, task)

fun obtainLayer(owner: Owner, drawBlock: (Any?, Any?) -> Unit, invalidation: LayerInvalidation, mask: Int): OwnedLayer {
    // The owner must be an AndroidOwner, or the cast throws ClassCastException.
    val androidOwner = owner as AndroidOwner
    // Drop cached references that were already cleared.
    var reference: Reference<*>?
    var references: MutableVector<Reference<*>>
    do {
        val layerCache = androidOwner.layerCache
        // Each reference polled from the cache's queue is removed from the list, and the loop
        // stops when the queue is empty.
        reference = layerCache.queue.poll()
        references = layerCache.references
        if (reference != null) {
            references.remove(reference)
        }
    } while (reference != null)
    // Take the last cached layer that is still alive.
    var cached: Any?
    do {
        // Entries are taken from the end of the list. Those whose referent has been cleared yield
        // null from get and are discarded, until one is alive or the list is empty.
        var size = references.size
        if (size == 0) {
            cached = null
            break
        }
        size--
        cached = references.removeAt(size).get()
    } while (cached == null)
    var layer = cached as OwnedLayer?
    if (layer != null) {
        // A live cached layer is reused with the new draw block and invalidation. Otherwise a new
        // OwnerLayer is built on a fresh graphics layer from the owner's graphics context.
        layer.reuse(drawBlock, invalidation)
    } else {
        layer = OwnerLayer(
            androidOwner.graphicsContext.createGraphicsLayer(),
            androidOwner.graphicsContext,
            androidOwner,
            drawBlock,
            invalidation
        )
    }
    return layer
}

fun drawCircleAt(scope: DrawScope, color: Long, radius: Float, center: Long, style: DrawStyle, mask: Int) {
    // Mask bit 4 centres the circle in the scope, and bit 0x10 forces Fill. Alpha is always 1.0.
    scope.drawCircle(
        color,
        radius,
        if ((mask and 4) != 0) scope.center else center,
        1.0f,
        if ((mask and 0x10) != 0) Fill else style,
        null,
        3
    )
}

fun drawOutlineWithDefaults(
    scope: DrawScope,
    image: ImageHolder,
    srcOffset: Long,
    srcSize: Long,
    dstSize: Long,
    alpha: Float,
    colorFilter: ColorFilter?,
    filterQuality: Int,
    mask: Int
) {
    // The destination offset is always 0. Mask bit 0x10 makes the destination size equal the
    // source size, so the image is drawn unscaled. Bit 0x200 sets filter quality to 1.
    scope.drawImage(
        image,
        if ((mask and 2) != 0) 0L else srcOffset,
        srcSize,
        0L,
        if ((mask and 0x10) != 0) srcSize else dstSize,
        if ((mask and 0x20) != 0) 1.0f else alpha,
        Fill,
        colorFilter,
        3,
        if ((mask and 0x200) != 0) 1 else filterQuality
    )
}

fun drawPathDefault(scope: DrawNodeScope, image: ImageHolder, colorFilter: ColorFilter?) {
    val drawScope = scope.canvasDrawScope
    // Draws on the canvas directly at offset 0 with a paint configured for Fill, alpha 1.0 and the
    // given color filter.
    drawScope.drawParams.canvas.drawImage(image, 0L, drawScope.configurePaint(null, Fill, 1.0f, colorFilter, 3, 1))
}

fun drawArcDefaults(scope: DrawScope, color: Long, start: Long, end: Long, strokeWidth: Float, cap: Int, mask: Int) {
    // Draws a straight line from start to end. Mask bit 0x10 sets the cap to 0, and alpha is
    // always 1.0.
    scope.drawLine(color, start, end, strokeWidth, if ((mask and 0x10) != 0) 0 else cap, 1.0f, null, 3)
}

fun drawImageDefaults(scope: DrawScope, path: PathHolder, brush: Brush, alpha: Float, style: ImageDrawStyle, mask: Int) {
    // Mask bit 4 defaults alpha to 1.0, bit 8 forces Fill, and bit 0x20 picks blend mode 3 or 0.
    scope.drawPath(
        path,
        brush,
        if ((mask and 4) != 0) 1.0f else alpha,
        if ((mask and 8) != 0) Fill else style,
        null,
        if ((mask and 0x20) != 0) 3 else 0
    )
}

fun drawImageAtPosition(scope: DrawScope, path: PathHolder, color: Long, style: ImageDrawStyle, mask: Int) {
    // Fills or strokes the path in a solid color at alpha 1.0; mask bit 8 forces Fill.
    scope.drawPath(path, color, 1.0f, if ((mask and 8) != 0) Fill else style, null, 3)
}

fun drawPathAtOffset(
    scope: DrawNodeScope,
    brush: Brush,
    topLeft: Long,
    size: Long,
    alpha: Float,
    style: DrawStyle,
    mask: Int
) {
    // Like drawAtOffset but with a brush. The offset is resolved before the size default, which is
    // derived from it, and bit 0x10 forces Fill.
    var offset = topLeft
    if ((mask and 2) != 0) {
        offset = 0L
    }
    scope.drawRect(
        brush,
        offset,
        if ((mask and 4) != 0) packedOffsetDelta(scope.size, offset) else size,
        if ((mask and 8) != 0) 1.0f else alpha,
        if ((mask and 0x10) != 0) Fill else style,
        null,
        3
    )
}

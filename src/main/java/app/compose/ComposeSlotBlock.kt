/*
 * Holds three captured values and, depending on kind, runs one of several composable bodies or a
 * scroll step when invoked. Kinds 0 to 4 read p1 as the Composer and p2 as the changed-flags
 * bitmask, and can skip their work. Any other kind reads p1 as a float position. Kinds 1, 2 and 3
 * share one sequence: build a modifier and measure policy, start a reusable node, create or reuse
 * it, set its policy, locals, key hash and modifier, run the content, then end the node.
 */
package app.compose

import buttons.ButtonColors
import buttons.Buttons
import decor.DecorModifiers
import drawing.DrawLambda
import foundation.ButtonContent
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import lambda.ComposableLambda
import lambda.Lambdas
import layout.Arrangements
import layout.BoxPolicies
import layout.ButtonScope
import layout.ColumnPolicies
import layout.ColumnScopeInstance
import layout.InsetValues
import material.Sizes
import material.TokenValues
import node.NodeSetters
import runtime.Composables
import runtime.Composer
import runtime.ValueState
import scroll.ScrollLogic
import scroll.ScrollNode
import styling.Decoration
import ui.Alignments
import ui.EmptyModifier
import ui.Modifier
import ui.ModifierMaterializer
import util.ComposeHelpers

/**
 * first, second and third are untyped and cast inside invoke, so a caller must pass the types the
 * chosen kind expects or invoke throws ClassCastException.
 */
class ComposeSlotBlock(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Lambda<Unit>(2), (Any?, Any?) -> Unit {

    /**
     * Builds the outlined-button variant (kind 4), storing colors, modifier and click handler in
     * first, second and third.
     */
    constructor(colors: ButtonColors, modifier: Modifier, onClick: (Any?) -> Unit) : this(colors, modifier, onClick, 4)

    /**
     * Returns nothing; each branch either emits UI through the composer, skips to the end of its
     * group, or advances the scroll mark held in first.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // Bit 0 of changed, and whether the low two bits differ from 2, are handed to
                // shouldExecute; when it returns false the whole group is skipped.
                if (composer.shouldExecute(1 and changed, (changed and 3) != 2)) {
                    // Provides locals from the captured host and handler around the captured
                    // content lambda, passing 0 as its changed flags.
                    CompositionLocals.provide(
                        first as ComposeHost,
                        second as HostHandler,
                        third as ComposableLambda,
                        composer,
                        0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                val composer = p1 as Composer
                // Skips only when the low two bits of the flags are exactly 2 and the composer is
                // skipping; e.g. changed = 2 with a skipping composer skips, while changed = 3
                // always runs the body.
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val padding = TokenValues.BottomBarHorizontalPadding
                    // Pads the captured modifier using BottomBarHorizontalPadding, then applies
                    // the captured decoration on top.
                    val modifier = DecorModifiers.decorate(
                        androidx.compose.foundation.layout.a_2.p(
                            androidx.compose.foundation.layout.a_2.m(first as Modifier, 0.0f, padding, 1),
                        ),
                        second as Decoration,
                    )
                    // The column policy stacks children from the top and aligns them to the start
                    // edge.
                    val policy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    // Emit a reusable layout node and apply its properties.
                    val keyHash = composer.compoundKeyHash
                    // The key hash, locals and materialized modifier gathered here are written
                    // onto the node below.
                    val locals = composer.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeSetters.factory
                    // Paired with composer.end(true) at the end of the branch; the node's
                    // properties are set between these two calls.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Composables.setNodeProperty(composer, NodeSetters.setMeasurePolicy, policy)
                    Composables.setNodeProperty(composer, NodeSetters.setLocals, locals)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written only for a new node or when the remembered value no
                    // longer matches, so an unchanged node skips the write.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Composables.setNodeProperty(composer, NodeSetters.setModifier, materialized)
                    (third as ComposableLambda).invokeScoped(ColumnScopeInstance, composer, 6)
                    composer.end(true)
                }
            }

            2 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Padding is added only on the side whose slot is present: first controls one
                    // padding value and second another, each getting ContentHorizontalPadding when
                    // non-null and 0 when null; the two remaining padding values are 0.
                    val modifier = androidx.compose.foundation.layout.a_2.o(
                        ComposeHelpers.scopedModifier(ButtonScope, EmptyModifier),
                        if ((first as ((Any?, Any?) -> Any?)?) != null) TokenValues.ContentHorizontalPadding else 0f,
                        0.0f,
                        if ((second as ((Any?, Any?) -> Any?)?) != null) TokenValues.ContentHorizontalPadding else 0f,
                        0.0f,
                        10,
                    )
                    // Centers the content in a box, passing false as the policy's second argument
                    // where kind 3 passes true.
                    val policy = BoxPolicies.boxMeasurePolicy(Alignments.center, false)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeSetters.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Composables.setNodeProperty(composer, NodeSetters.setMeasurePolicy, policy)
                    Composables.setNodeProperty(composer, NodeSetters.setLocals, locals)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Composables.setNodeProperty(composer, NodeSetters.setModifier, materialized)
                    (third as ComposableLambda).invoke(composer, 0)
                    composer.end(true)
                }
            }

            3 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Tags the empty modifier with the label "Container" before the drawing step
                    // is attached.
                    val modifier = androidx.compose.ui.layout.a_2.c(EmptyModifier, "Container")
                    // A property reference is captured rather than the current value, so the
                    // state's value is read whenever the reference is called, not at this point.
                    val valueRef = (first as ValueState<*>)::value
                    Sizes.defaultSize
                    // Attaches a drawing step built from the state reference and the captured
                    // insets.
                    val drawnModifier = androidx.compose.ui.draw.a_2.c(
                        modifier,
                        DrawLambda(19, valueRef, second as InsetValues),
                    )
                    // Same centered box as kind 2, but with true as the policy's second argument.
                    val policy = BoxPolicies.boxMeasurePolicy(Alignments.center, true)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, drawnModifier)
                    val factory = NodeSetters.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Composables.setNodeProperty(composer, NodeSetters.setMeasurePolicy, policy)
                    Composables.setNodeProperty(composer, NodeSetters.setLocals, locals)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Composables.setNodeProperty(composer, NodeSetters.setModifier, materialized)
                    (third as (Any?, Any?) -> Any?).invoke(composer, 0)
                    composer.end(true)
                }
            }

            4 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val onClick = third as (Any?) -> Unit
                    val colors = first as ButtonColors
                    // Wraps the click handler and colors in a ButtonContent held by the composer
                    // under a fixed key, so the same lambda can be reused across recompositions.
                    val content = Lambdas.rememberLambda(1156688164, ButtonContent(onClick, colors), composer)
                    // Draws an outlined button from the captured colors and modifier and the
                    // remembered content.
                    Buttons.OutlinedButton(colors, second as Modifier, content, composer, 384)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Scroll by the distance moved since the last call and record what was consumed.
                val input = (p1 as Number).toFloat()
                // first holds the last position already accounted for; it is read and advanced
                // here, so each call scrolls only by the new movement.
                val markState = first as Ref.FloatRef
                val delta = input - markState.element
                val encoder = second as ScrollLogic
                // The delta is turned into an offset along the single scroll axis before
                // scrolling.
                val offset = encoder.singleAxis(encoder.toOffset(delta))
                val logic = (third as ScrollNode).logic
                // The result of performScroll is reversed when needed and flattened to a float;
                // that value is what gets recorded as consumed.
                val value = encoder.toFloat(
                    encoder.reverseIfNeeded(ScrollLogic.performScroll(logic, logic.scope, offset, 1)),
                )
                // The mark advances by the consumed amount, not the full delta, so any unconsumed
                // part carries into the next call. Example: with mark 10 and input 25 the delta is
                // 15; if 12 is consumed the mark becomes 22, and a repeat input of 25 retries the
                // remaining 3.
                markState.element += value
            }
        }
    }
}

/*
 * Draws a screenshot viewer for the entry at currentIndex, with two modes chosen by caseIndex.
 * Mode 0 emits the page itself, and any other value wraps a fresh caseIndex-0 copy in an L.r3.a
 * container on a fixed background. The page is a box holding the gesture-driven image, a top row
 * with close, counter and reset controls, and a bottom row with previous and next controls.
 * onPrevious and onNext go together into each TransformLayerBlock, TransformResetAction and
 * GalleryNavigateAction. Those objects are cached through H() and e0 and rebuilt only when g(...)
 * flags a change.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import app.lambdas.TransformLayerBlock
import app.lambdas.TransformResetAction
import com.galtanor.store.data.api.Screenshot

class GalleryPageContent(
    @JvmField val screenshots: ArrayList<Screenshot>,
    @JvmField val onPrevious: O.d0_2,
    @JvmField val onNext: O.Z_2,
    @JvmField val scrollState: s.t_2,
    @JvmField val currentIndex: O.e0_2,
    @JvmField val selectedIndex: O.e0_2,
    @JvmField val onClose: b3.a_2,
    @JvmField val caseIndex: Int
) : b3.e_2 {
    override fun invoke(first: Any?, second: Any?): Any? {
        val unit = N2.p_2.a
        when (caseIndex) {
            0 -> {
                val composer = first as O.o_2
                val changed = (second as Number).toInt()
                val imageScale = x0.i_2.b
                // The page is emitted unless changed masked with 3 equals 2 and x() is true. For
                // example, changed 2 may take N(), while 0, 1 or 3 always build the page.
                if ((changed and 3) == 2 && composer.x()) {
                    composer.N()
                } else {
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    val boxPolicy = w.o_2.d(a0.c_2.d, false)
                    // The same node sequence is used three times in this method. It captures P_3
                    // and m(), calls X(), and takes l(nodeFactory) on the O_3 path or h0()
                    // otherwise. It then sets measure policy, locals, key hash and modifier in
                    // that order before the children, and ends with p(true).
                    val boxKeyHash = composer.P_3
                    val boxLocals = composer.m()
                    val boxModifier = a0.a_2.d(composer, fillMaxSize)
                    val nodeFactory = z0.i_2.b
                    composer.X()
                    if (composer.O_3) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = z0.i_2.f
                    O.b_2.y(composer, setMeasurePolicy, boxPolicy)
                    val setLocals = z0.i_2.e
                    O.b_2.y(composer, setLocals, boxLocals)
                    val setKeyHash = z0.i_2.g
                    if (composer.O_3 || composer.H() != boxKeyHash) {
                        d1.a_2.N(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    val setModifier = z0.i_2.d
                    O.b_2.y(composer, setModifier, boxModifier)
                    val boxScope = androidx.compose.foundation.layout.b_2.a

                    // The page content is keyed on the current and selected index
                    val indexKey: Int = currentIndex.h()
                    val selectedKey: Int = selectedIndex.h()
                    val reader = composer.F
                    val groupIndex = reader.g
                    // When groupIndex is below reader.h, reader.m(reader.b, groupIndex) is fed to
                    // O.p_2.g with both indexes; otherwise null is fed. R falls back to a fresh
                    // O.P_2(indexKey, selectedKey) when that call yields null.
                    val joinedKey = O.p_2.g(
                        if (groupIndex < reader.h) reader.m(reader.b, groupIndex) else null,
                        indexKey,
                        selectedKey
                    )
                    composer.R(-224940478, joinedKey ?: O.P_2(indexKey, selectedKey))

                    // Main screenshot with zoom and drag gestures
                    val index = currentIndex.h()
                    // index must lie in 0 until screenshots.size, so an empty list or an
                    // out-of-range index makes ArrayList.get throw IndexOutOfBoundsException.
                    // currentIndex.h() is read afresh for the caption and label lookups.
                    val image = screenshots[index].image
                    val caption = screenshots[currentIndex.h()].caption
                    val contentDescription =
                        if (j3.h_2.t0(caption)) screenshots[currentIndex.h()].label else caption
                    val padding = 18f
                    // padding is reused as an argument of the top row padding and as the bottom
                    // row padding, so changing it shifts all three.
                    val imageModifier = androidx.compose.foundation.layout.a_2.l(fillMaxSize, padding, 74f)
                    composer.T(-224928552)
                    val scale = this.onPrevious
                    val scaleChanged = composer.g(scale)
                    val offset = onNext
                    val layerInvalid = scaleChanged or composer.g(offset)
                    var layerBlock = composer.H()
                    val empty = O.k_2.a
                    // The layer block is reused from H() and rebuilt through e0 only when g(...)
                    // reports a change to scale or offset, or when H() returns the empty marker
                    // O.k_2.a. The reset and navigate actions below are cached by the same rule.
                    if (layerInvalid || layerBlock === empty) {
                        layerBlock = TransformLayerBlock(9, scale, offset)
                        composer.e0(layerBlock)
                    }
                    val graphicsLayerBlock = layerBlock as b3.c_2
                    composer.p(false)
                    // The graphics layer is applied to the padded image modifier first, and the
                    // a_2.f modifier with scrollState is wrapped around the result.
                    val gestureModifier = androidx.compose.foundation.gestures.a_2.f(
                        androidx.compose.ui.graphics.a_2.a(imageModifier, graphicsLayerBlock),
                        scrollState
                    )
                    val loadingContent = GalleryComposableSingletons.loadingContent
                    // Each index state gets its own GalleryIndexSlot, with variant 0 for
                    // currentIndex and 1 for selectedIndex. Both slots, together with
                    // loadingContent, go into ImageSlotContent variant 3, which becomes the W.d_2
                    // content argument of the image call.
                    val currentSlot = W.e_2.d(-457093408, GalleryIndexSlot(currentIndex, 0), composer)
                    val selectedSlot = W.e_2.d(-931297220, GalleryIndexSlot(selectedIndex, 1), composer)
                    composer.U(-1555574782)
                    val transform = k2.p_2.w
                    val alignment = a0.c_2.h
                    val defaultLoader = k2.r_2.b
                    val imageSize = k2.r_2.f(k2.z_2.a, composer)
                    composer.U(-1545157471)
                    val model = k2.s_2(image, defaultLoader, imageSize)
                    val slotContent = ImageSlotContent(loadingContent, currentSlot, selectedSlot, 3)
                    k2.r_2.d(
                        model, contentDescription, gestureModifier, transform, null, alignment, imageScale, 1.0f,
                        null, 1, true, W.d_2(750771424, slotContent, true), composer, 1572864, 0
                    )
                    // These three p(false) calls match in number the R(...) call and the two
                    // U(...) calls opened since the key step, so keep the counts equal when
                    // editing this block.
                    composer.p(false)
                    composer.p(false)
                    composer.p(false)

                    // Top bar: close button, page counter and second action
                    val fillMaxWidth = androidx.compose.foundation.layout.c_2.a
                    val topAligned = boxScope.a(fillMaxWidth, a0.c_2.e)
                    val topInsets = w.b_2.f(composer)
                    // The top row is aligned to the top of the box and given the k field of the
                    // insets from w.b_2.f, combined with 16. The bottom row uses the same insets
                    // combined with 32.
                    val topInsetsModifier = w.g0_2.a(topAligned, w.M_2(topInsets.k, 16))
                    val horizontalPadding = 8f
                    val topRowModifier = androidx.compose.foundation.layout.a_2.o(
                        topInsetsModifier, horizontalPadding, padding, horizontalPadding, 0.0f, 8
                    )
                    val centerVertically = a0.c_2.n
                    val topRowPolicy = w.W_2.a(w.j_2.a, centerVertically, composer, 48)
                    val topRowKeyHash = composer.P_3
                    val topRowLocals = composer.m()
                    val topRowNodeModifier = a0.a_2.d(composer, topRowModifier)
                    composer.X()
                    if (composer.O_3) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    O.b_2.y(composer, setMeasurePolicy, topRowPolicy)
                    O.b_2.y(composer, setLocals, topRowLocals)
                    if (composer.O_3 || composer.H() != topRowKeyHash) {
                        d1.a_2.N(topRowKeyHash, composer, topRowKeyHash, setKeyHash)
                    }
                    O.b_2.y(composer, setModifier, topRowNodeModifier)
                    L.x2_2.f(this.onClose, null, false, null, null, GalleryComposableSingletons.closeIcon, composer, 196608, 30)
                    // The counter is one-based: currentIndex 0 of 5 screenshots shows "1 / 5", and
                    // index 4 shows "5 / 5".
                    val counter = "${currentIndex.h() + 1} / ${screenshots.size}"
                    if (!(1.0f > 0.0)) {
                        x.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The counter text carries LayoutWeightElement with weight 1 and fill true, so
                    // it takes the row width left over by the two buttons.
                    val weight = LayoutWeightElement(X1.u_2.q(1.0f, Float.MAX_VALUE), true)
                    val white = h0.p_2.c
                    L.O3.b(
                        counter, weight, white, 0L, null, O0.y_2.k, null, 0L, null, V0.k_2(3), 0L, 0, false, 0, 0,
                        null, null, composer, 196992, 0, 130520
                    )
                    composer.T(1605695650)
                    val resetInvalid = composer.g(scale) or composer.g(offset)
                    var resetAction = composer.H()
                    if (resetInvalid || resetAction === empty) {
                        resetAction = TransformResetAction(12, scale, offset)
                        composer.e0(resetAction)
                    }
                    val onResetClick = resetAction as b3.a_2
                    composer.p(false)
                    L.x2_2.f(onResetClick, null, false, null, null, GalleryComposableSingletons.zoomResetIcon, composer, 196608, 30)
                    composer.p(true)

                    // Bottom bar: previous button, zoom hint and next button
                    val bottomAligned = boxScope.a(fillMaxWidth, a0.c_2.k)
                    val bottomInsets = w.b_2.f(composer)
                    val bottomRowModifier = androidx.compose.foundation.layout.a_2.k(
                        w.g0_2.a(bottomAligned, w.M_2(bottomInsets.k, 32)),
                        padding
                    )
                    val bottomRowPolicy = w.W_2.a(w.j_2.g, centerVertically, composer, 54)
                    val bottomRowKeyHash = composer.P_3
                    val bottomRowLocals = composer.m()
                    val bottomRowNodeModifier = a0.a_2.d(composer, bottomRowModifier)
                    composer.X()
                    if (composer.O_3) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    O.b_2.y(composer, setMeasurePolicy, bottomRowPolicy)
                    O.b_2.y(composer, setLocals, bottomRowLocals)
                    if (composer.O_3 || composer.H() != bottomRowKeyHash) {
                        d1.a_2.N(bottomRowKeyHash, composer, bottomRowKeyHash, setKeyHash)
                    }
                    O.b_2.y(composer, setModifier, bottomRowNodeModifier)
                    // hasPrevious is false only when currentIndex is 0, and it is passed as the
                    // third argument of the previous button.
                    val hasPrevious = currentIndex.h() > 0
                    composer.T(1605715083)
                    // The navigate actions also compare currentIndex through g(...), so a new
                    // index state rebuilds them. Variant 0 goes to the previous button and variant
                    // 1 to the next button.
                    val previousInvalid = composer.g(currentIndex) or composer.g(scale) or composer.g(offset)
                    var previousAction = composer.H()
                    if (previousInvalid || previousAction === empty) {
                        previousAction = GalleryNavigateAction(currentIndex, scale, offset, 0)
                        composer.e0(previousAction)
                    }
                    val onPreviousClick = previousAction as b3.a_2
                    composer.p(false)
                    L.x2_2.d(onPreviousClick, null, hasPrevious, null, null, null, GalleryComposableSingletons.previousIcon, composer, 1572864)
                    L.O3.b(
                        "Chụm hai ngón tay để phóng to", null, h0.p_2.b(0.72f, white), 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.k(L.W3.a) as L.V3).n, composer, 390, 0, 65530
                    )
                    // hasNext compares the current index with O2.p_2.A(screenshots) and is passed
                    // in the same position as hasPrevious.
                    val hasNext = currentIndex.h() < O2.p_2.A(screenshots)
                    composer.T(1605728011)
                    val nextInvalid = composer.g(currentIndex) or composer.g(scale) or composer.g(offset)
                    var nextAction = composer.H()
                    if (nextInvalid || nextAction === empty) {
                        nextAction = GalleryNavigateAction(currentIndex, scale, offset, 1)
                        composer.e0(nextAction)
                    }
                    val onNextClick = nextAction as b3.a_2
                    composer.p(false)
                    L.x2_2.d(onNextClick, null, hasNext, null, null, null, GalleryComposableSingletons.nextIcon, composer, 1572864)
                    composer.p(true)
                    composer.p(true)
                }
                return unit
            }

            else -> {
                val composer = first as O.o_2
                if (((second as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.N()
                } else {
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    // In the outer mode, the background literal and L.r3.a wrap a new caseIndex-0
                    // GalleryPageContent that carries every field unchanged, so both modes read
                    // the same state holders.
                    val background = h0.E_2.d(4278520072L)
                    val list = screenshots
                    val selected = selectedIndex
                    val close = this.onClose
                    L.r3.a(
                        fillMaxSize, null, background, 0L, 0.0f, 0.0f, null,
                        W.e_2.d(
                            -796416744,
                            GalleryPageContent(list, this.onPrevious, onNext, scrollState, currentIndex, selected, close, 0),
                            composer
                        ),
                        composer, 12583302, 122
                    )
                }
                return unit
            }
        }
    }
}

/*
 * Supplies two shared content lambdas through a four-argument c(...) entry point that uses only
 * the third and fourth arguments. Variant 0 renders RouteScreens.content for the composer passed
 * third. Every other variant emits a box whose modifier carries the string "gallery-image-loading"
 * and which holds one L.s2_2.b child. Both paths return N2.p_2.a.
 */
package app.ui

import app.screens.RouteScreens

class ComposableSlots(@JvmField val variant: Int) : b3.g_2 {

    override fun c(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = third as O.o_2
                RouteScreens.content(0, composer)
                return N2.p_2.a
            }

            else -> {
                val composer = third as O.o_2
                val changed = (fourth as Number).toInt()
                // The loading box is built unless changed masked with 0x81 is exactly 128 and x()
                // returns true. For example, 128 with x() true takes N(), while 129 or 0 always
                // builds the box.
                if ((changed and 0x81) == 128 && composer.x()) {
                    composer.N()
                } else {
                    // Centered progress indicator while the gallery image loads
                    val modifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.c_2.c,
                        "gallery-image-loading"
                    )
                    val boxPolicy = w.o_2.d(a0.c_2.h, false)
                    val keyHash = composer.P_3
                    val locals = composer.m()
                    val nodeModifier = a0.a_2.d(composer, modifier)
                    val nodeFactory = z0.i_2.b
                    composer.X()
                    if (composer.O_3) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    O.b_2.y(composer, z0.i_2.f, boxPolicy)
                    O.b_2.y(composer, z0.i_2.e, locals)
                    val setKeyHash = z0.i_2.g
                    // The key hash is read from P_3 before X() and is pushed through d1.a_2.N only
                    // on the O_3 path or when H() no longer matches it.
                    if (composer.O_3 || composer.H() != keyHash) {
                        d1.a_2.N(keyHash, composer, keyHash, setKeyHash)
                    }
                    O.b_2.y(composer, z0.i_2.d, nodeModifier)
                    L.s2_2.b(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                    composer.p(true)
                }
                return N2.p_2.a
            }
        }
    }

    companion object {
        @JvmField
        val routeContent = ComposableSlots(0)

        @JvmField
        val imageLoadingContent = ComposableSlots(1)
    }
}

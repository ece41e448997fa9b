/*
 * Clears scrollState.d depending on the value it is given. Case 0 clears it when p1's f.a.a.b has
 * a nonzero length. The other case clears it and cancels traversal at the first t0.e_2 whose u is
 * true.
 */
package app.lambda

import kotlin.jvm.internal.Lambda

class TraversalPredicate(val scrollState: kotlin.jvm.internal.s_2, val caseIndex: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

	override fun invoke(p1: Any?): Any? {

		when (caseIndex) {

			0 -> {
				if ((p1 as s_2).f.a.a.b.length > 0) {
					scrollState.d = false
				}
				return Unit
			}

			else -> {

				val isVertical = (p1 as t0.e_2).u

				if (isVertical) {

					scrollState.d = false

					return z0.v0_2.CancelTraversal
				}

				return z0.v0_2.ContinueTraversal

			}
		}


	}


}

/*
 * Case 0 reads animatable.e.value as a g0.b_2 and returns a new g0.b_2 with the same Long. Every
 * other caseIndex sets animatable.i to false and returns Unit.
 */
package app.lambda

import kotlin.jvm.internal.Lambda

class ValueSupplier(val caseIndex: Int, val animatable: p.m_2) : Lambda<Any?>(0), Function0<Any?> {

	override fun invoke(): Any? {


		when (caseIndex) {

			0 -> {

				val value = (animatable.e.value as g0.b_2).a

				return g0.b_2(value)

			}

			1 -> {

				animatable.i = false

				return Unit

			}

			else -> {

				animatable.i = false

				return Unit

			}
		}

	}


}

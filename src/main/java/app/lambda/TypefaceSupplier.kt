package app.lambda

import O.W0_2
import kotlin.jvm.internal.Lambda

/**
 * Case 0 reads a packed value; any other case reads a nullable Float from the same state.
 */
class TypefaceSupplier(val state: W0_2, val caseIndex: Int) : Lambda<Any?>(0), Function0<Any?> {

	override fun invoke(): Any? {

		val state: W0_2

		state = this.state

		when (caseIndex) {

			0 -> {

				// This value is read but never used.
				val unspecified = a0_2.a

				val value = (state.value) as g0.b_2



				return g0.b_2(value.a)
			}

			else -> return (state.value) as Float?

		}

	}

}

/*
 * Supplies one of three fixed results by caseIndex. ONE builds a new n0_2(1L) on each call, and
 * NONE gives null. DEFAULT, like any caseIndex other than 0 or 1, gives H0_2.b.
 */
package app.lambda

import kotlin.jvm.internal.Lambda

class ConstantSupplier(arity: Int, val caseIndex: Int) : Lambda<Any?>(arity), Function0<Any?> {

	override fun invoke(): Any? {

		when (caseIndex) {

			0 -> return n0_2(1L)

			1 -> return null
			else -> return H0_2.b
		}
	}

	companion object {
		@JvmField
		val ONE = ConstantSupplier(0, 0)

		@JvmField
		val NONE = ConstantSupplier(0, 1)

		@JvmField
		val DEFAULT = ConstantSupplier(0, 2)
	}

}

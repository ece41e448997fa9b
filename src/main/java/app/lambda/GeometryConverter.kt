/*
 * Converts between a Long holding two packed float bit patterns and other forms, chosen by
 * caseIndex. Case 0 unpacks to p.o_2 and case 1 packs back. Case 2 wraps a Number's Long in n0_2,
 * and case 3 ignores its input and returns Unit.
 */
package app.lambda

import kotlin.jvm.internal.Lambda

class GeometryConverter(arity: Int, val caseIndex: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {


	override fun invoke(p1: Any?): Any? {

		val longValue: Long
		when (caseIndex) {

			0 -> {

				longValue = (p1 as g0.b_2).a

				// Both packed halves NaN marks an unspecified offset
				if ((0x7fffffff7fffffffL and longValue) == 9205357640488583168L) {
					return a0_2.a
				}
				// The high 32 bits become the first float and the low 32 bits the second. Packing
				// (1f, 2f) with case 1 and unpacking it here gives back (1f, 2f).
				return p.o_2(Float.fromBits((longValue shr 32).toInt()), Float.fromBits((((longValue shl 32) shr 32)).toInt()))
			}

			1 -> {

				val point: p.o_2 = p1 as p.o_2


				return g0.b_2(point.a.toRawBits().toLong().shl(32) or (point.b.toRawBits().toLong() and 0xFFFFFFFF))

			}

			2 -> {

				return n0_2((p1 as Number).toLong())

			}

			else -> {

				return Unit

			}
		}

	}

	companion object {
		@JvmField
		val OFFSET_TO_VECTOR = GeometryConverter(1, 0)

		@JvmField
		val VECTOR_TO_OFFSET = GeometryConverter(1, 1)

		@JvmField
		val LONG_TO_VALUE = GeometryConverter(1, 2)

		@JvmField
		val IGNORE = GeometryConverter(1, 3)
	}


}

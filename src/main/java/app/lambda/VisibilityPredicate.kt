/*
 * Returns whether the masked source.a() differs from the constant that GeometryConverter checks.
 * The decimal mask equals 0x7fffffff7fffffff, so the top bit of each 32-bit half is ignored. Both
 * cases run the same test.
 */
package app.lambda

import kotlin.jvm.internal.Lambda

class VisibilityPredicate(val source: r_2, val caseIndex: Int) : Lambda<Any?>(0), Function0<Any?> {

	override fun invoke(): Any? {


		when (caseIndex) {

			0 -> {


				return (source.a() and 9223372034707292159) != 9205357640488583168L


			}

			else -> {

				return (source.a() and 9223372034707292159) != 9205357640488583168L

			}
		}
	}


}

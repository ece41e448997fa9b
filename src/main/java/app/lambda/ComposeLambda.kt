/*
 * Holds up to four arguments and a flags word so that one class can later call one of six
 * composable functions, chosen by caseIndex. The secondary constructors only reorder their
 * parameters into the private primary one. The second one stores its first parameter as arg1, and
 * the third always selects case 4.
 */
package app.lambda

import L.H1_2
import L.L2_2
import L.U0_2
import L.V3
import L.x2_2
import kotlin.jvm.internal.Lambda

class ComposeLambda private constructor(val caseIndex: Int, val arg0: Any?, val arg1: Any?, val arg2: Any?, val arg3: Function<*>, val flags: Int) : Lambda<Unit>(2), Function2<O.o_2, Int, Unit> {

	constructor(
	arg0: Function0<*>,
	arg1: a0.r_2,
	arg2: Any?,
	arg3: Function2<*, *, *>,
	flags: Int,
	caseIndex: Int) : this(caseIndex, arg0, arg1, arg2, arg3, flags) {

	}


	constructor(
	arg1: Any?,
	arg0: Any?,
	arg2: Any?,
	arg3: W.d_2,
	flags: Int,
	caseIndex: Int) : this(caseIndex, arg0, arg1, arg2, arg3, flags) {

	}


	constructor(
	arg0: r.i_2,
	arg2: Function0<*>,
	arg1: a0.r_2,
	arg3: Function1<*, *>,
	flags: Int) : this(
	4, arg0, arg1, arg2, arg3, flags) {

	}


	@Suppress("UNCHECKED_CAST")
	override fun invoke(composer: O.o_2, changed: Int) {
		// The changed argument is ignored. Every case gets O.b_2.B(flags or 1) instead, so the
		// value passed to B always has its low bit set.
		val changed1 = O.b_2.B(flags or 1)

		when (caseIndex) {

			// Argument order differs by case; cases 0, 2 and 3 pass arg1 before arg0. Each
			// constructor's field layout must therefore match the case it selects.
			0 -> h0_2.b(arg1 as a0.r_2, arg0 as u_2, arg2 as Function1<Any?, Unit>, arg3 as W.d_2, composer, changed1)

			1 -> L.i_2.d(arg0 as Function0<Unit>, arg1 as a0.r_2, arg2 as Z0.r_2, arg3 as W.d_2, composer, changed1)

			2 -> U0_2.a(arg1 as L.h0_2, arg0 as L2_2, arg2 as V3, arg3 as W.d_2, composer, changed1)

			3 -> x2_2.g(arg1 as Function0<Unit>, arg0 as H1_2, arg2 as p.c_2, arg3 as W.d_2, composer, changed1)

			4 -> r.q_2.c(arg0 as r.i_2, arg2 as Function0<Unit>, arg1 as a0.r_2, arg3 as Function1<Any?, Unit>, composer, changed1)

			else -> z.y_2.a(arg0 as h3.g_2, arg1 as a0.r_2, arg2 as z.E_2, arg3 as Function2<Any?, Any?, Unit>, composer, changed1)

		}

	}



}

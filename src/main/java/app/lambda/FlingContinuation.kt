/*
 * Runs one suspending call that moves animatable toward a g0.b_2 target built from initialValue,
 * using a0_2.d as the spec. create ignores its first argument, so the scope passed to invoke is
 * never stored and the copy carries only animatable and initialValue.
 */
package app.lambda

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class FlingContinuation(val animatable: p.c_2, val initialValue: Long, completion: Continuation<Any?>?) : T2.i_2(2, completion), Function2<Any?, Any?, Any?> {

	override fun invoke(p1: Any?, p2: Any?): Any? {

		val result = create(p1 as l3.x_2, p2 as Continuation<*>) as FlingContinuation


		return result.invokeSuspend(Unit)
	}

	@Suppress("UNCHECKED_CAST")
	override fun create(p1: Any?, p2: Continuation<*>): Continuation<Unit> {

		return FlingContinuation(animatable, initialValue, p2 as Continuation<Any?>)

	}

	override fun invokeSuspend(result: Any?): Any? {

		val state = COROUTINE_SUSPENDED

		when (label) {

			0 -> {
				W1.C_2.T(result)

				val target = g0.b_2(initialValue)

				val spec = a0_2.d

				// Set first so that, if p.c_2.c suspends, resuming enters case 1 and finishes with
				// Unit.
				label = 1

				if (p.c_2.c(animatable, target, spec, null, this, 12) === state) return state
			}

			1 -> W1.C_2.T(result)

			else -> {throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")

			}
		}

		return Unit
	}




	var label = 0
}

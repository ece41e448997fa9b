/*
 * Repeatedly asks a t0.C_2 for t0.k_2.Initial and tells sink whether each t0.j_2 answer fails
 * h0_2.v. The loop stops only when scope.a suspends, so invokeSuspend either returns
 * COROUTINE_SUSPENDED or throws, and never finishes with a value. invoke likewise always returns
 * COROUTINE_SUSPENDED.
 */
package app.lambda

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class StateCollectContinuation(completion: Continuation<Any?>?, val sink: Function1<Boolean, Unit>) : T2.h_2(completion),
	Function2<Any?, Any?, Any?> {


	override fun invoke(p1: Any?, p2: Any?): Any? {
		val rsult = create(p1 as t0.C_2, p2 as Continuation<*>) as StateCollectContinuation

		rsult.invokeSuspend(Unit)
		return COROUTINE_SUSPENDED
	}

	@Suppress("UNCHECKED_CAST")
	override fun create(p1: Any?, p2: Continuation<*>): Continuation<Unit> {
		val rsult = StateCollectContinuation(p2 as Continuation<Any?>, sink)

		rsult.scope = p1

		return rsult
	}


	override fun invokeSuspend(p1: Any?): Any? {

		val suspended = COROUTINE_SUSPENDED

		var rsult = p1

		val scope: t0.C_2
		var state2: t0.k_2
		var label2: Int

		when (label) {

			0 -> {
				W1.C_2.T(rsult)

				// On the first run the scope comes from create. Case 1 reads the same field after
				// a resume.
				scope = this.scope as t0.C_2

				label2 = 1

					state2 = t0.k_2.Initial

					this.scope = scope

					label = label2

					rsult = scope.a(state2, this)

					if (rsult === suspended) return suspended

			}

			1 -> {
				scope = this.scope as t0.C_2

				W1.C_2.T(rsult)
			}

			else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
		}


		// Each pass hands the previous answer to sink and then asks again; for example, an answer
		// with v false sends true. An answer that does not suspend loops at once.
		do
		{
			val hasChanges = !h0_2.v(rsult as t0.j_2)

			sink(hasChanges)

			state2 = t0.k_2.Initial

			this.scope = scope

			this.label = 1

			rsult = scope.a(state2, this)



		} while (rsult !== suspended)

		return suspended
	}
	var label = 0

	var scope: Any? = null
}

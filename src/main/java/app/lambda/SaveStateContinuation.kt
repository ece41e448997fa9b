/*
 * Holds the fields that a resumed h0_2.j call works with. invokeSuspend records the result, sets
 * the top bit of label while keeping its other bits, and re-enters h0_2.j with null arguments and
 * this continuation.
 */
package app.lambda

import kotlin.coroutines.Continuation

class SaveStateContinuation(completion: Continuation<Any?>?) : T2.c_2(completion) {


	var stateHolder: t0.C_2? = null
	var stateMachine: o_2? = null
	var scope: kotlin.jvm.internal.s_2? = null
	var result: Any? = null
	var label: Int = 0


	override fun invokeSuspend(result: Any?): Any? {

		this.result = result

		this.label = label or Int.MIN_VALUE

		return h0_2.j(null, null, null, null, this)

	}



}

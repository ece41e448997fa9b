/*
 * Starts collecting a flow built from the state's Offset value. invoke makes a fresh copy that
 * holds the l3.x_2 argument in value. Label 0 then builds the flow through O.b_2.z and hands it an
 * E.o0_2 collector made from animationSpec and that scope. Label 1 only handles the resumed
 * result, so the coroutine finishes with Unit once flow.b returns.
 */
package app.lambda

import L2.f1_2
import O.W0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class CollectContinuation(val state: W0_2, val animationSpec: p.c_2, completion: Continuation<Any?>?) : T2.i_2(2, completion), Function2<Any?, Any?, Any?> {

	override fun invoke(p1: Any?, p2: Any?): Any? {

		val result = create(p1 as l3.x_2, p2 as Continuation<*>) as CollectContinuation


		return result.invokeSuspend(Unit)
	}

	@Suppress("UNCHECKED_CAST")
	override fun create(p1: Any?, p2: Continuation<*>): Continuation<Unit> {


		val result = CollectContinuation(state, animationSpec, p2 as Continuation<Any?>)
		result.value = p1


		return result
	}

	override fun invokeSuspend(p1: Any?): Any? {

		val suspended = COROUTINE_SUSPENDED

		var result = p1

		when (label) {

			0 -> {

				W1.C_2.T(result)

			val coroutineScope = this.value as l3.x_2

				val flow: f1_2 = O.b_2.z(TypefaceSupplier(state, 0))

				val collector = E.o0_2(2, animationSpec, coroutineScope)

				// Set before flow.b so that a suspended collection resumes in case 1.
				label = 1

				result = flow.b(collector, this)

				if (result === suspended) {

					return suspended

				}


			}


			1 -> W1.C_2.T(result)


			else -> {throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")

			}
		}
		return Unit

	}


	var label = 0
	var value: Any? = null

}

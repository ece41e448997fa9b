/*
 * Runs a resumable state machine over a t0.C_2 value: invoke copies the continuation through
 * create, storing its argument in snap, and starts invokeSuspend. Label 0 asks h0_2.i for a t0.j_2
 * built from snap, and label 1 takes that answer when the call resumes instead. continueWith then
 * makes at most one follow-up call, h0_2.j or h0_2.k, and marks label 2 or 3 so that a later
 * resume just returns Unit.
 */
package app.lambda

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ChangeCheckContinuation(val state: o_2, val handler: k_2, val count: E.C0_2, completion: Continuation<Any?>?) : T2.h_2(completion),
	Function2<Any?, Any?, Any?> {

	override fun invoke(p1: Any?, p2: Any?): Any? {

		// p1 must be a t0.C_2. create copies state, handler and count and keeps p1 in snap for
		// label 0.
		val rtn = create(p1 as t0.C_2, p2 as Continuation<*>) as ChangeCheckContinuation

		return rtn.invokeSuspend(Unit)

	}

	@Suppress("UNCHECKED_CAST")
	override fun create(p1: Any?, p2: Continuation<*>): Continuation<Unit> {

		val rtn = ChangeCheckContinuation(state, handler, count, p2 as Continuation<Any?>)

		rtn.snap = p1

		return rtn

	}

	override fun invokeSuspend(result: Any?): Any? {

		val suspended = COROUTINE_SUSPENDED

		val snap: t0.C_2?

		when (label) {

			0 -> {
				W1.C_2.T(result)

				snap = this.snap as t0.C_2?

				this.snap = snap

				// Label is set before the call so that, if h0_2.i suspends, the next resume enters
				// case 1 with the t0.j_2 as its result.
				this.label = 1

				val s = h0_2.i(snap, this)

				if (s === suspended) return suspended

				return continueWith(snap, s as t0.j_2, suspended)

			}

			1 -> {

				snap = this.snap as t0.C_2?

				W1.C_2.T(result)

				return continueWith(snap, result as t0.j_2, suspended)

			}

			2, 3 -> {

				W1.C_2.T(result)

				return Unit

			}

			else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
		}

	}

	private fun continueWith(snap: t0.C_2?, j: t0.j_2, suspended: Any): Any? {

		// The h0_2.j path needs v(j) true and a nonzero j.c under mask 0x21. For example, c = 0x20
		// qualifies while c = 0x02 does not. When v(j) is true but this path is not taken, neither
		// call runs and Unit is returned.
		if (h0_2.v(j) && (j.c and 0x21) != 0) {

			val list = j.a

			val size = (list as Collection<*>).size

			var wasUpdated = false

			for (index in 0 until size) {

				val value = (list as List<*>)[index] as t0.r_2

				if (value.b()) {

					wasUpdated = true

					break

				}
			}

			// Only when no entry reports b() does the first handler run
			if (!wasUpdated) {

				// snap is cleared before the tail call because cases 2 and 3 never read it on
				// resume.
				this.snap = null

				this.label = 2

				if (h0_2.j(snap, state, handler, j, this) === suspended) return suspended

				return Unit
			}
		}

		if (!h0_2.v(j)) {

			this.snap = null

			this.label = 3

			if (h0_2.k(snap, count, j, this) === suspended) return suspended
		}
		return Unit
	}

	var label: Int = 0

	var snap: Any? = null



	}

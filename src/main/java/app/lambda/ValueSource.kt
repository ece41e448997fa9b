/*
 * Adapts a g0.b_2 producer to r_2: a() calls the producer and returns its packed Long. Equality
 * and hash both use only the producer, so two instances wrapping the same function compare equal
 * and hash alike.
 */
package app.lambda

import kotlin.jvm.internal.FunctionAdapter

class ValueSource(val producer: Function0<g0.b_2>) : r_2, FunctionAdapter
 {
	override fun a(): Long {
		return producer().a

	}

	override fun getFunctionDelegate(): Function<*> {
		return producer

	}

	override fun equals(other: Any?): Boolean {
		// Matches any object that is both an r_2 and a FunctionAdapter with an equal delegate, not
		// only another ValueSource.
		if (other !is r_2 || other !is FunctionAdapter) return false
		return producer == other.getFunctionDelegate()

	}

	override fun hashCode(): Int {
		return producer.hashCode()

	}
}

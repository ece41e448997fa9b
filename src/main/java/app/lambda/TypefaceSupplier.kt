/*
 * Reads state.value and returns it cast by caseIndex: case 0 as an Offset, any other case as a
 * nullable Float. A value of another type throws, and a null value passes only the Float cast.
 */
package app.lambda

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Lambda

class TypefaceSupplier(val state: State<*>, val caseIndex: Int) : Lambda<Any?>(0), Function0<Any?> {

	override fun invoke(): Any? {

		val state: State<*>

		state = this.state

		when (caseIndex) {

			0 -> {

				val value = (state.value) as Offset



				return value
			}

			else -> return (state.value) as Float?

		}

	}

}

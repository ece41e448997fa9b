/*
 * Dispatches one four-argument lambda to five unrelated jobs by caseIndex, with payload holding
 * the object each job works on. Case 0 clamps a packed pointer offset into the event's bounds and
 * passes the f0_2.a result to the f0_2 payload. Case 1 and the last case build list-item content
 * through the composer. Case 2 resolves a Typeface and caches a holder on the font, and case 3
 * sets a ViewStructure's dimensions. Every case casts its arguments without checks, so a wrong
 * type throws ClassCastException.
 */
package app.lambda

import L.O3
import L.V3
import L.W3
import L2.x2_2
import android.graphics.Typeface
import android.view.ViewStructure
import kotlin.jvm.internal.Lambda

class ComposeLambdaFactory(val caseIndex: Int, val payload: Any?) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

	override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {

		when (caseIndex) {

			0 -> {

				val result = p1 as Boolean

				val pointerEvent = p2 as x0.t_2

				var pointerOffset = (p3 as g0.b_2).a

				val pointerPassed = p4 as v_2

				// The Long from B() is read as two ints, with the high 32 bits as width and the
				// low 32 bits as height. pointerOffset, by contrast, is read as two float bit
				// patterns.
				val size = pointerEvent.B()

				var width = (size shr 32).toInt().toFloat()

				var height = (size and 0xffffffffL).toInt().toFloat()

				val offsetX = Float.fromBits((pointerOffset shr 32).toInt())

				// An offset outside the bounds is clamped into them
				if (!(0f <= offsetX && offsetX <= width &&
							0f <= Float.fromBits((pointerOffset and 0xffffffffL).toInt()) &&
							Float.fromBits((pointerOffset and 0xffffffffL).toInt()) <= height)) {

					// Each axis is clamped into [0, size]. For an offset (-5, 30) in a 100 x 20
					// area, x < 0 gives 0 and y > 20 keeps 20, so the offset becomes (0, 20).
					if (offsetX < 0f) {
						width = 0f
					} else if (!(offsetX > width)) {
						width = offsetX
					}

					val offsetY = Float.fromBits((pointerOffset and 0xffffffffL).toInt())

					if (offsetY < 0f) {
						height = 0f
					} else if (!(offsetY > height)) {
						height = offsetY
					}

					// Repacks the clamped pair with x's raw bits in the high half and y's raw bits
					// masked into the low half.
					pointerOffset = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
				}

				val scope = payload as f0_2

				val scaledOffset = f0_2.a(scope, pointerEvent, pointerOffset)

				// The follow-up calls run only when the masked result differs from the same
				// constant that GeometryConverter checks. Otherwise the case just returns Unit.
				if ((0x7fffffff7fffffffL and scaledOffset) != 9205357640488583168L)
				{
				scope.l(result)

				scope.r = null

				scope.o(scaledOffset, 9205357640488583168L, false, pointerPassed)

				f0.m_2.b(scope.h)

				scope.s = false

				scope.p()

				}

			return Unit

			}

			1 -> {

				val lazyItemScope = p1 as y.c_2

				val index = (p2 as Number).toInt()

				val composer = p3 as O.o_2

				var changed = (p4 as Number).toInt()

				// Fills in changed bits only where the caller left them at zero. Mask 6 comes from
				// g(lazyItemScope) as 4 or 2, and mask 0x30 comes from e(index) as 32 or 16.
				if ((changed and 6) == 0) {
					changed = (if (composer.g(lazyItemScope)) 4 else 2) or changed
				}
				if ((changed and 0x30) == 0) {
					changed = changed or (if (composer.e(index)) 32 else 16)
				}


				// With changed 0 and both calls false, changed becomes 18, and 18 and 0x93 is 18,
				// not 146, so K's second argument is true. When K returns false, only N() runs and
				// no item content is emitted.
				if (!composer.K(changed and 1, (changed and 0x93) != 146)) {
					composer.N()
				}
				else {
					// payload must be a List of Pair<String, String>. An index outside it throws
					// IndexOutOfBoundsException.
					val item = (payload as List<*>)[index] as Pair<*, *>
					composer.T(-942364954)
					val value = item.first as String
					val subtitle = item.second as String

					val modifier4 = a0.o_2.a

					val alignment = a0.c_2.p

					val inner = w.u_2.a(w.j_2.c, alignment, composer, 0)
					val hash = composer.P_3
					val appliedApplier = composer.m()

					val modifier1 = a0.a_2.d(composer, modifier4)

					val applier = z0.i_2.b
					composer.X()
					// O_3 chooses between l(applier) and h0() before the node's properties are set
					// through O.b_2.y.
					if (composer.O_3) composer.l(applier) else composer.h0()
					O.b_2.y(composer, z0.i_2.f, inner)
					O.b_2.y(composer, z0.i_2.e, appliedApplier)

					val setCompositeKeyHash = z0.i_2.g
					// The key hash is written only when O_3 is true or when H() no longer equals
					// the hash read before the node was started.
					if (composer.O_3 || composer.H() != hash) {
						d1.a_2.N(hash, composer, hash, setCompositeKeyHash)
					}
					O.b_2.y(composer, z0.i_2.d, modifier1)

					val result = x2_2.f(value, composer)

					val style = (composer.k(L.j0_2.a) as L.h0_2).f

					val contentColor = (composer.k(W3.a) as V3).n

					// The first text gets the title converted by x2_2.f, the style from L.j0_2.a
					// and color n. The second gets the raw subtitle, color k and no explicit
					// style.
					O3.b(
						result, null, style, 0L,
						null, null, null, 0L, null, null,
						0L, 0, false, 0, 0, null,
						contentColor, composer, 0, 0, 65530
					)

					val contentColor2 = (composer.k(W3.a) as V3).k

					O3.b(
						subtitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L,
						0, false, 0, 0, null, contentColor2,
						composer, 0, 0, 65534)

					composer.p(true)

					composer.p(false)
				}
				return Unit

			}

			2 -> {

				val fontWeight = p1 as O0.n_2

				val style = p2 as O0.y_2

				val a = (p3 as O0.u_2).a

				val a2 = (p4 as O0.v_2).a

				val font = payload as S0.c_2

				// For an O0.I_2 result, its d is returned directly. Any other result is wrapped
				// together with the previous font.j in a new f2.l_2, which replaces font.j before
				// its g is returned.
				val result = (font.e as O0.o_2).b(fontWeight, style, a, a2)

				if (result is O0.I_2) {

					return (result.d as Typeface)
				}
				val holder = f2.l_2(result, font.j)
				font.j = holder
				return (holder.g as Typeface)
			}

			3 -> {


				val left = (p1 as Number).toInt()
				val top = (p2 as Number).toInt()
				val right = (p3 as Number).toInt()
				// setDimens takes left, top, scroll x, scroll y, width and height. Bounds (10, 20,
				// 110, 70) therefore give a 100 x 50 box with no scroll.
				val bottom = (p4 as Number).toInt()

			 (payload as ViewStructure)

				.setDimens(left, top, 0, 0, right - left, bottom - top)

				return Unit

			}
			else -> {

				val items1 = p1 as y.c_2
				val composer = p3 as O.o_2

				val changed2 = (p4 as Number).toInt()
				var changed = changed2
				// Only the mask-6 bits are filled in here. The content then gets changed and 0xE,
				// which keeps just the 2, 4 and 8 bits.
				if ((changed and 6) == 0) {
					changed = changed or (if (composer.g(items1)) 4 else 2)
				}

				if (!composer.K(changed and 1, (changed and 0x83) != 130)) {
					composer.N()
				}
				else {
					val content = payload as W.d_2

					content.d(items1, composer, changed and 0xE)
				}
				return Unit
			}
		}
	}


}

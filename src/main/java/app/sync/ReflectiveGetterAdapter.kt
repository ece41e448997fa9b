/*
 * Returns a value that depends on kind: kinds 0, 1 and any unlisted kind read W0_2's value, 2
 * calls y0 on f, and 3 returns the receiver's simple class name.
 */
package app.sync

import O.W0_2

class ReflectiveGetterAdapter(
    flags: Int,
    val kind: Int,
    ownerCls: Class<*>,
    receiver: Any?,
    name: String,
    sig: String
) : kotlin.jvm.internal.r_2(receiver, ownerCls, name, sig, flags), h3.g_2 {
    override fun get(): Any? {
        return when (kind) {
            0, 1 -> (receiver as W0_2).value
            2 -> (receiver as f0.j_2).f.y0()
            3 -> receiver.javaClass.simpleName
            else -> (receiver as W0_2).value
        }
    }

    override fun computeReflected(): h3.b_2 = this

    override fun invoke(): Any? = get()
}

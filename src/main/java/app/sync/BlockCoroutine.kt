package app.sync

import A.e_2
import A.h_2
import s.N0_2
import t0.u_2

/** Runs [N0_2.d] on [scope] with a handler built around [target]. */
public suspend fun BlockCoroutine(scope: u_2, target: e_2) {
    // The handler is built with a null second argument, so only target reaches it.
    N0_2.d(scope, h_2(target, null))
}

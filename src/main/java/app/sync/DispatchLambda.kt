/*
 * Packs up to three captured values and an integer kind into one callable: invoke picks a branch
 * by kind and casts first, second and third to the types that branch expects, so a caller must
 * pass values that match the kind. The branches cover things such as removing a view listener,
 * launching bottom-sheet hide or expand coroutines, unregistering network callbacks and resuming
 * pending view requests. A wrong value for a kind fails with a ClassCastException when invoke
 * runs, not when the object is built.
 */
package app.sync

import A0.o1_2
import A0.x0_2

import I.B0

import L.A1_2
import L.R2_2
import L.S2_2
import L.v1_2
import L.w1_2

import O.C0_2

import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.view.View

import java.util.NoSuchElementException

import l3.o0_2

import s.J1_2

import z0.d0_2

/** Several small lambda bodies sharing one class; [kind] selects which one runs. */
class DispatchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : kotlin.jvm.internal.m_2(0), b3.a_2 {

    /**
     * The scope argument is not stored; owner, values and locals become first, second and third,
     * and the object gets kind 7.
     */
    constructor(owner: O.o_2, values: P.a_2, locals: C0_2, scope: O.Y_2) : this(owner, values, locals, 7)

    /**
     * State is stored as first and the coroutine scope as second, which is the order kind 3 casts
     * them in.
     */
    constructor(coroutineScope: l3.x_2, state: O.Z_2, job: B0) : this(state, coroutineScope, job, 3)

    /**
     * Kinds 0 to 11 have their own branches; any other kind, including negatives, falls to the
     * else branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val block = (first as O.Z_2).value as b3.g_2
                val transform = (second as O.Z_2).value as b3.c_2
                // third is invoked on every call, so the count is read when the lambda runs; any
                // Number result is accepted and truncated by toInt.
                val count = ((third as b3.a_2).invoke() as Number).toInt()
                A.y_2(block, transform, count)
            }
            1 -> {
                val view: View = first as A0.b_2
                // The attach-state listener is detached from the view first, then listener is
                // removed from the collection reached through m0.b_2.h(view).
                view.removeOnAttachStateChangeListener(second as A0.I_2)
                val listener = third as o1_2
                m0.b_2.h(view).a.remove(listener)
                Unit
            }
            2 -> {
                val coordinates = second as d0_2
                val source = third as A.m_2
                val node = first as B.h_2
                // A null rect makes this branch return null; otherwise it returns whatever rect.h
                // gives back.
                val rect = B.h_2.w0(node, coordinates, source)
                if (rect != null) {
                    val scrollNode = node.r
                    // A packed value of 0L in scrollNode.z triggers the error call before the
                    // offset is computed.
                    if (W0.l_2.a(scrollNode.z, 0L)) {
                        v.a_2.c("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // xor with both sign bits negates the packed offset
                    rect.h(scrollNode.A0(rect, scrollNode.z) xor -0x7fffffff80000000L)
                } else {
                    null
                }
            }
            3 -> {
                val job = third as B0
                val state = first as O.Z_2
                val body = E.y_2(state, job, null)
                // The UNDISPATCHED start runs body in the calling thread until its first
                // suspension, instead of queueing it on a dispatcher.
                l3.z_2.x(second as l3.x_2, null, l3.y_2.UNDISPATCHED, body, 1)
                Unit
            }
            4 -> {
                val result = (second as K0.e_2).a as K0.n_2
                val handler = third as x0_2
                // Only results of type K0.m_2 reach the handler; any other K0.n_2 leaves this
                // branch with no effect.
                if (result is K0.m_2) {
                    try {
                        handler.a(result.a)
                    } catch (e: IllegalArgumentException) {
                        // a value the handler rejects is ignored
                    }
                }
                Unit
            }
            5 -> {
                val sheetState = first as R2_2
                // The hide coroutine starts only when f(Hidden) returns true, and w1_2, built from
                // sheetState and onDone, is then handed to the launched job's q.
                if ((sheetState.c.d as b3.c_2).f(S2_2.Hidden) as Boolean) {
                    val hideBody = v1_2(sheetState, null)
                    val job: o0_2 = l3.z_2.x(second as l3.x_2, null, null, hideBody, 3)
                    val onDone = third as b3.a_2
                    job.q(w1_2(sheetState, onDone, 0))
                }
                Unit
            }
            6 -> {
                // The check reads the state held in first, but the expansion is launched for the
                // state held in third; the branch returns true whether or not it launched.
                if (((first as R2_2).c.d as b3.c_2).f(S2_2.Expanded) as Boolean) {
                    val sheetState = third as R2_2
                    val expandBody = A1_2(sheetState, null)
                    l3.z_2.x(second as l3.x_2, null, null, expandBody, 3)
                }
                true
            }
            7 -> {
                val owner = first as O.o_2
                val tracker = owner.L
                val values = second as P.a_2
                val locals = third as C0_2
                // Each finally puts back what was saved before the try it guards, in reverse
                // order, so tracker.e, owner's F, n_3 and u, and tracker.b have their earlier
                // values again when the exception leaves this branch.
                val previousValues = tracker.b
                try {
                    tracker.b = values
                    val previousLocals = owner.F
                    val previousIndexes = owner.n_3
                    val previousMap = owner.u
                    // n_3 and u are cleared to null rather than replaced, and are put back in the
                    // finally below.
                    owner.n_3 = null
                    owner.u = null
                    try {
                        owner.F = locals
                        val previousFlag = tracker.e
                        try {
                            tracker.e = false
                            throw NullPointerException()
                        } finally {
                            tracker.e = previousFlag
                        }
                    } finally {
                        owner.F = previousLocals
                        owner.n_3 = previousIndexes
                        owner.u = previousMap
                    }
                } finally {
                    tracker.b = previousValues
                }
            }
            8 -> {
                // The callback is unregistered only while the flag d is true; otherwise nothing
                // happens.
                if ((first as kotlin.jvm.internal.s_2).d) {
                    W1.w_2.e().a(b2.o_2.a, "NetworkRequestConstraintController unregister callback")
                    (second as ConnectivityManager).unregisterNetworkCallback(third as b2.d_2)
                }
                Unit
            }
            9 -> {
                val lock = b2.k_2.b
                val request = first as NetworkRequest
                val connectivityManager = second as ConnectivityManager
                val sharedCallback = third as b2.k_2
                // The request is removed and the emptiness check made while holding the lock
                // b2.k_2.b; with two requests registered, removing one keeps the shared callback
                // and removing the second unregisters it.
                synchronized(lock) {
                    val callbacks = b2.k_2.c
                    callbacks.remove(request)
                    if (callbacks.isEmpty()) {
                        W1.w_2.e().a(b2.o_2.a, "NetworkRequestConstraintController unregister shared callback")
                        connectivityManager.unregisterNetworkCallback(sharedCallback)
                    }
                }
                Unit
            }
            10 -> {
                val node = first as s.j_2
                val requests = node.v_3
                // resume pending requests whose area is already visible
                while (true) {
                    // Each pass looks at the last queued entry: a null rect or one that passes y0
                    // has its continuation resumed, while an empty queue or a rect that fails y0
                    // ends the loop.
                    val queue = requests.a
                    val size = queue.f
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val last = size - 1
                    val rect = (queue.d[last] as s.g_2).a.invoke() as g0.c_2?
                    if (rect != null && !node.y0(rect, node.z)) {
                        break
                    }
                    val current = requests.a
                    (current.k(current.f - 1) as s.g_2).b.resumeWith(Result.success(Unit))
                }
                // The x flag is cleared once the rect returned by x0 passes y0.
                if (node.x) {
                    val rect = node.x0()
                    if (rect != null && node.y0(rect, node.z)) {
                        node.x = false
                    }
                }
                // The offset computed by w0 from node and third is written to second's e field.
                val offset = s.j_2.w0(node, third as s.d_2)
                (second as J1_2).e = offset
                Unit
            }
            11 -> {
                val provider = (first as O.D_2).value as y.f_2
                val itemScope = second as y.r_2
                // The range read from itemScope's state and the provider together build indexMap,
                // which is passed to y.g_2 with the content.
                val range = (itemScope.d.e as z.z_2).value as g3.d_2
                val indexMap = I.k_2(range, provider)
                val content = third as y.c_2
                y.g_2(itemScope, provider, content, indexMap)
            }
            else -> {
                // The !! throws NullPointerException when the resolver field b is null.
                val resolver = (first as u3.f_2).b!!
                val list = (second as u3.n_2).a()
                resolver.q((third as u3.a_2).h.d, list)
            }
        }
    }
}

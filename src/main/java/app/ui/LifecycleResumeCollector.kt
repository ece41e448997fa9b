/*
 * Hands the owner's lifecycle, the RESUMED state and a new ApplicationLoader to
 * androidx.lifecycle.Q_2.l, inside a two-state resumable coroutine body. The loader is built from
 * settingsRepository and context, and the body returns N2.p_2.a once that call finishes.
 */
package app.ui

import android.content.Context
import app.download.DownloadController

class LifecycleResumeCollector(
    @JvmField val lifecycleOwner: androidx.lifecycle.u_2,
    @JvmField val settingsRepository: DownloadController,
    @JvmField val context: Context,
    completion: R2.c_2?
) : T2.i_2(2, completion), b3.e_2 {
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: R2.c_2): R2.c_2 {
        return LifecycleResumeCollector(lifecycleOwner, settingsRepository, context, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope, completion as R2.c_2) as LifecycleResumeCollector).invokeSuspend(N2.p_2.a)

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = S2.a_2.COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                W1.C_2.T(result)
                val lifecycle = lifecycleOwner.e()
                val min_active_state = androidx.lifecycle.p_2.RESUMED
                // ApplicationLoader gets null as its completion here and is created anew on every
                // run that starts from label 0.
                val block = ApplicationLoader(settingsRepository, context, null)
                // label becomes 1 before the call, so a COROUTINE_SUSPENDED result resumes into
                // case 1. Any label other than 0 or 1 throws IllegalStateException.
                this.label = 1
                if (androidx.lifecycle.Q_2.l(lifecycle, min_active_state, block, this) == coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                W1.C_2.T(result)
                return N2.p_2.a
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
            }
        }
        return N2.p_2.a
    }
}

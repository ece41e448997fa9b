/*
 * Runs one call to store.catalogDetailCache.refresh as a resumable two-state coroutine body,
 * returning N2.p_2.a once the refresh completes.
 */
package app.ui

import com.galtanor.store.data.StoreRepository

class DownloadStateCollector(
    @JvmField val store: StoreRepository,
    completion: R2.c_2?
) : T2.i_2(2, completion), b3.e_2 {
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: R2.c_2): R2.c_2 {
        return DownloadStateCollector(store, completion)
    }

    /**
     * invoke passes scope only to create, which ignores it, so each call runs a fresh copy
     * starting from label 0.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope, completion as R2.c_2) as DownloadStateCollector).invokeSuspend(N2.p_2.a)

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = S2.a_2.COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                W1.C_2.T(result)
                val catalogCache = store.catalogDetailCache
                // label is advanced before refresh so that, if refresh returns
                // COROUTINE_SUSPENDED, the later resume enters case 1 and finishes. A
                // non-suspending return falls through to the final N2.p_2.a.
                this.label = 1
                if (catalogCache.refresh(this) == coroutineSuspended) {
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

package app.ui

import coil.request.Disposable
import com.galtanor.store.ui.DisposeRequests

/** The disposal of [DisposableEffectFactory]'s prefetched images: cancels them; [kind] only tells the two variants apart. */
@Suppress("UNUSED_PARAMETER")
internal fun ReleaseOnDispose(kind: Int, requests: List<Disposable>) = DisposeRequests(requests)

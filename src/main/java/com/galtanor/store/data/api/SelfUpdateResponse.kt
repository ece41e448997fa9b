package com.galtanor.store.data.api

/** [status] is "ready" when [release] is offered, or "disabled". */
data class SelfUpdateResponse(
    val status: String,
    val release: SelfUpdateRelease? = null,
)

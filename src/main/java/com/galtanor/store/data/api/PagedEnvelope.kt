/*
 * Generic paged response pairing a page of T items with its PageMeta.
 */
package com.galtanor.store.data.api

data class PagedEnvelope<T>(
    val data: List<T>,
    val meta: PageMeta,
)

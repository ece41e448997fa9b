/*
 * Holds a cookie's fields in a plain form that Gson can serialize, and rebuilds an OkHttp Cookie
 * from them.
 */
package com.galtanor.store.data

import okhttp3.Cookie

internal data class SavedCookie(
    val name: String,
    val value: String,
    val expiresAt: Long,
    val domain: String,
    val path: String,
    val secure: Boolean,
    val httpOnly: Boolean,
    val hostOnly: Boolean
) {
    /**
     * Returns null instead of throwing when the builder rejects a field. Host-only cookies go
     * through hostOnlyDomain so they stay bound to that exact host.
     */
    fun restore(): Cookie? = runCatching {
        Cookie.Builder()
            .name(name)
            .value(value)
            .expiresAt(expiresAt)
            .path(path)
            .let { builder ->
                if (hostOnly) builder.hostOnlyDomain(domain) else builder.domain(domain)
            }
            .let { builder -> if (secure) builder.secure() else builder }
            .let { builder -> if (httpOnly) builder.httpOnly() else builder }
            .build()
    }.getOrNull()
}

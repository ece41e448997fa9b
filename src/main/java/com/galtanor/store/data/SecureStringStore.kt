package com.galtanor.store.data

import android.content.Context

/** Encrypted string values in the preferences file [prefsName], sealed as [EncryptedCookieJar] seals them. */
class SecureStringStore(context: Context, prefsName: String) {
    private val values = EncryptedCookieJar(context, prefsName)

    fun get(key: String): String? = values.readValue(key)

    fun set(key: String, value: String?) = values.writeValue(key, value)
}

/*
 * Persists OkHttp cookies, and any other string values, in private SharedPreferences, encrypted
 * with AES-GCM under an Android Keystore key. All cookies live as one JSON list under a single
 * key. saveFromResponse replaces entries that have the same name, domain and path, and it skips
 * expired cookies. loadForRequest prunes expired entries and returns the ones that match the URL.
 * readValue and writeValue seal each value with "<prefsName>/<key>" as associated data, and both
 * hold one lock shared by every instance. The cookie methods also synchronize on the jar itself.
 */
package com.galtanor.store.data

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class EncryptedCookieJar(
    context: Context,
    private val prefsName: String
) : CookieJar {
    /**
     * Uses a default preference file name, which also becomes part of the associated data of every
     * sealed value.
     */
    constructor(context: Context) : this(context, "galtanor_http_cookies")

    private val storage = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // Removes each stored cookie that an incoming cookie replaces, matched on name, domain and
        // path.
        val remaining = loadCookies().filterNot { existing ->
            cookies.any { cookie ->
                cookie.name == existing.name &&
                    cookie.domain == existing.domain &&
                    cookie.path == existing.path
            }
        }.toMutableList()
        // Only unexpired incoming cookies are added back, so a cookie sent with a past expiry just
        // deletes its older copy.
        remaining += cookies
            .filter { it.expiresAt > System.currentTimeMillis() }
            .map { cookie ->
                SavedCookie(
                    cookie.name,
                    cookie.value,
                    cookie.expiresAt,
                    cookie.domain,
                    cookie.path,
                    cookie.secure,
                    cookie.httpOnly,
                    cookie.hostOnly
                )
            }
        // Rewrites the whole list. writeValue throws if the JSON is over the size cap or the
        // commit fails.
        saveCookies(remaining)
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookies = loadCookies()
        val live = cookies.filter { it.expiresAt > System.currentTimeMillis() }
        // Storage is rewritten only when at least one entry has expired, which avoids a write on
        // every request.
        if (live.size != cookies.size) saveCookies(live)
        // Entries the builder rejects are skipped rather than failing the request, and only
        // cookies whose domain, path and secure rules match the URL are returned.
        return live.mapNotNull(SavedCookie::restore)
            .filter { it.matches(url) }
    }

    /**
     * A missing value parses as "[]". A parse error or a null result yields an empty list as well.
     */
    private fun loadCookies(): List<SavedCookie> = runCatching {
        val type = object : TypeToken<List<SavedCookie>>() {}.type
        gson.fromJson<List<SavedCookie>?>(
            (readValue(COOKIES_KEY) ?: "[]").reader(),
            type
        )
    }.getOrNull() ?: emptyList()

    fun readValue(key: String): String? = synchronized(LOCK) {
        val raw = storage.getString("sealed:$key", null)
        try {
            if (raw != null) {
                // Oversized blobs are rejected before decoding. Every failed check throws into the
                // catch below.
                require(raw.length <= MAX_PROTECTED_BLOB_LENGTH)
                val components = raw.split(':')
                // Expects "1:<iv>:<ciphertext>". Base64 output never contains a colon, so the
                // split is unambiguous.
                require(components.size == 3 && components[0] == "1")
                val iv = Base64.decode(components[1], Base64.NO_WRAP)
                require(iv.size == 12)
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // Passing false makes a missing keystore key throw. The entry is then cleared,
                // because creating a new key would not decrypt the old blob.
                cipher.init(
                    Cipher.DECRYPT_MODE,
                    loadOrCreateKey(false),
                    GCMParameterSpec(128, iv)
                )
                // The associated data must equal what writeValue used, so a blob copied to another
                // key or preference file fails authentication.
                cipher.updateAAD("$prefsName/$key".toByteArray(Charsets.UTF_8))
                String(
                    cipher.doFinal(Base64.decode(components[2], Base64.NO_WRAP)),
                    Charsets.UTF_8
                )
            } else {
                // A plain value stored without encryption is sealed on first read.
                val legacy = storage.getString(key, null) ?: return null
                // Re-saves the value in sealed form and removes the plain copy in the same commit.
                // LOCK is already held here, and JVM monitors are reentrant.
                writeValue(key, legacy)
                legacy
            }
        } catch (e: Exception) {
            // A bad format, missing key, tag mismatch or failed migration wipes both forms of the
            // entry, so the value reads as absent from then on.
            storage.edit().remove(key).remove("sealed:$key").commit()
            null
        }
    }

    /**
     * Encrypts value under "sealed:<key>", or deletes both forms when value is null. It throws if
     * the commit fails.
     */
    fun writeValue(key: String, value: String?) = synchronized(LOCK) {
        if (value == null) {
            check(storage.edit().remove(key).remove("sealed:$key").commit()) {
                "Không thể xóa phiên đăng nhập."
            }
            return@synchronized
        }
        val encoded = value.toByteArray(Charsets.UTF_8)
        // At 1,048,576 bytes plus the 16-byte tag, the Base64 ciphertext is 1,398,124 characters,
        // so a full blob stays below MAX_PROTECTED_BLOB_LENGTH.
        require(encoded.size <= MAX_PLAINTEXT_BYTES)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is passed, so the cipher makes a fresh one for each write, which is then read back
        // through cipher.iv.
        cipher.init(Cipher.ENCRYPT_MODE, loadOrCreateKey(true))
        cipher.updateAAD("$prefsName/$key".toByteArray(Charsets.UTF_8))
        // Format "1:<iv>:<ciphertext>", bound to "<prefsName>/<key>" as associated data.
        val protected = "1:${Base64.encodeToString(cipher.iv, Base64.NO_WRAP)}:" +
            Base64.encodeToString(cipher.doFinal(encoded), Base64.NO_WRAP)
        // Storing the sealed form and removing any plain copy happen in one commit.
        check(storage.edit().putString("sealed:$key", protected).remove(key).commit()) {
            "Không thể lưu phiên đăng nhập an toàn."
        }
    }

    private fun saveCookies(cookies: List<SavedCookie>) {
        writeValue(COOKIES_KEY, gson.toJson(cookies))
    }

    private companion object {
        const val COOKIES_KEY = "cookies"
        const val KEY_ALIAS = "galtanor.session.aes.v1"
        const val MAX_PROTECTED_BLOB_LENGTH = 1_500_000
        const val MAX_PLAINTEXT_BYTES = 1_048_576
        val gson = Gson()
        /**
         * Shared by all instances, so reads and writes to every preference file are serialized
         * together.
         */
        val LOCK = Any()

        /**
         * Returns the AES key stored under KEY_ALIAS. When the key is absent, it creates one only
         * if createIfMissing is true, and otherwise throws.
         */
        fun loadOrCreateKey(createIfMissing: Boolean): SecretKey {
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            (keyStore.getKey(KEY_ALIAS, null) as? SecretKey)?.let { return it }
            check(createIfMissing) { "Khóa phiên đăng nhập không còn khả dụng." }
            val generator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                "AndroidKeyStore"
            )
            // A 256-bit key limited to GCM without padding, matching the AES/GCM/NoPadding cipher
            // used by readValue and writeValue.
            generator.init(
                KeyGenParameterSpec.Builder(
                    KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .build()
            )
            return generator.generateKey()
        }
    }
}

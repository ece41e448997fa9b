/*
 * Serves store data. App detail goes through a disk cache that calls the network only when it
 * must, and network calls use a Retrofit API built on a shared client. The request language comes
 * from device preferences. The account token is kept in secure storage and mirrored into an
 * observable flow. One mutex serializes all token access, and saving or clearing marks the token
 * as loaded so a later loadToken cannot overwrite the new value with a stale read.
 */
package com.galtanor.store.data

import android.content.Context
import com.galtanor.store.GaltaNorApplication
import com.galtanor.store.data.api.GaltaNorApi
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AppRepository(context: Context) {
    /**
     * Resolved lazily, so the application cast happens on first access rather than at
     * construction.
     */
    val installedUpdates by lazy { (context.applicationContext as GaltaNorApplication).repository.installedUpdates }
    internal val detailNetworkLoads = AtomicInteger()
    val cachePreferences = CatalogCachePreferences(context)
    /**
     * Enabled flag and lifetime are passed as lambdas so the cache reads current preferences, not
     * values fixed here; 5 minutes becomes 300000 ms.
     */
    val detailCache = CatalogDetailCache(
        File(context.applicationContext.cacheDir, "catalog-details"),
        { cachePreferences.enabled },
        { cachePreferences.minutes * 60_000L },
        "https://appstore.example/"
    )
    private val languagePrefs = context.getSharedPreferences("galtanor_device", Context.MODE_PRIVATE)
    private val secrets = SecureStringStore(context, "galtanor_account")
    private val token = MutableStateFlow<String?>(null)
    val authToken = token.asStateFlow()
    private var tokenLoaded = false
    private val tokenMutex = Mutex()
    private val client = Network.client(context)

    val api: GaltaNorApi = Retrofit.Builder()
        .baseUrl("https://appstore.example/api/mobile/v1/")
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(GaltaNorApi::class.java)

    // Loads app info and its versions in parallel when the cache has no usable entry.
    suspend fun detail(packageName: String, language: String = locale, refresh: Boolean = false): CatalogDetail =
        detailCache.load(packageName, language, refresh) {
            // Incremented before the requests start, so a failed load still counts.
            detailNetworkLoads.incrementAndGet()
            // If either request fails, the scope cancels the other and the exception propagates
            // out of detail.
            coroutineScope {
                val app = async { api.app(packageName, language).data }
                val versions = async { api.versions(packageName, language).data }
                CatalogDetail(app.await(), versions.await())
            }
        }

    // Unsupported languages fall back to English.
    val locale: String get() = (languagePrefs.getString("language", "auto") ?: "auto").let { selected ->
        val language = if (selected == "auto") Locale.getDefault().toLanguageTag().substringBefore('-') else selected
        // For example, "pt-BR" becomes "pt", "zh-Hans-CN" becomes "zh_CN", and "it" becomes "en".
        if (language == "zh") "zh_CN" else if (language in setOf("en", "vi", "ja", "ko", "fr", "es", "pt", "ru", "ar", "id", "de", "tr")) language else "en"
    }
    /**
     * Null when signed out, so callers can leave out the header.
     */
    val bearer: String? get() = token.value?.let { "Bearer $it" }

    suspend fun loadToken() = withContext(Dispatchers.IO) {
        tokenMutex.withLock {
            // Storage is read only once, and only if no save or clear has happened first.
            if (!tokenLoaded) {
                token.value = secrets.get("token")
                tokenLoaded = true
            }
        }
    }

    suspend fun saveToken(value: String) = withContext(Dispatchers.IO) {
        tokenMutex.withLock {
            // Storage is written before the flow, so if the write throws, observers keep the old
            // token.
            secrets.set("token", value)
            token.value = value
            tokenLoaded = true
        }
    }

    suspend fun clearToken() = withContext(Dispatchers.IO) {
        tokenMutex.withLock {
            secrets.set("token", null)
            token.value = null
            tokenLoaded = true
        }
    }
}

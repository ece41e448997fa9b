/*
 * Gathers the store's data access: a Retrofit client for the mobile API, the catalog detail cache,
 * theme and language settings, a persistent device id and the login token. The token lives in
 * tokenState, which is null until loadToken reads it from accountStore or saveToken sets it. Both
 * go through TokenLoader and TokenSaver, which share mutex and the tokenSaved flag. The detail
 * cache works only while deviceInfo reports privacy mode disabled.
 */
package com.galtanor.store.data

import android.content.Context
import com.google.gson.Gson
import com.galtanor.store.data.api.BootstrapData
import com.galtanor.store.data.api.GaltaNorApi
import com.galtanor.store.data.api.InstalledApp
import com.galtanor.store.data.api.UpdateDevice
import com.galtanor.store.data.api.UpdateRequest
import com.galtanor.store.data.api.UpdateResult
import device.DeviceInfo
import java.io.File
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import network.NetworkClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class StoreRepository(context: Context) {

    internal val requestCounter = AtomicInteger()
    @JvmField val deviceInfo = DeviceInfo(context)
    /**
     * Both lambdas are re-evaluated on each cache check, so setting changes take effect without
     * recreating the cache.
     */
    val catalogDetailCache = CatalogDetailCache(
        File(context.applicationContext.cacheDir, "catalog-details"),
        enabled = { deviceInfo.isPrivacyModeDisabled() },
        maxAge = { deviceInfo.getCacheValiditySeconds() }
    )
    private val preferences = context.getSharedPreferences("galtanor_device", Context.MODE_PRIVATE)
    private val uiPreferences = context.getSharedPreferences("galtanor_ui", Context.MODE_PRIVATE)

    /**
     * The administrator-chosen default theme. Persisted so it is applied on the
     * next launch.
     */
    private val themeState = MutableStateFlow(
        uiPreferences.getString("admin_default_theme", null)
            ?.takeIf { it == "amethyst-light" || it == "amethyst-dark" } ?: "amethyst-dark"
    )
    /**
     * Only "amethyst-light" or "amethyst-dark" is ever emitted; a missing or other stored value
     * starts as "amethyst-dark".
     */
    val theme: StateFlow<String> = themeState.asStateFlow()

    /** Records the bootstrap's default theme for the current session and the next
     *  launch. Persists only on change. */
    fun applyBootstrap(bootstrap: BootstrapData) {
        // A null or unknown theme such as "blue" resolves to "amethyst-dark", which writes nothing
        // if dark is already current.
        val resolved = bootstrap.defaultTheme
            ?.takeIf { it == "amethyst-light" || it == "amethyst-dark" } ?: "amethyst-dark"
        // Comparing first avoids a preferences write on every bootstrap.
        if (themeState.value != resolved) {
            uiPreferences.edit().putString("admin_default_theme", resolved).apply()
            themeState.value = resolved
        }
    }

    internal val accountStore = EncryptedCookieJar(context, "galtanor_account")
    internal val tokenState = MutableStateFlow<String?>(null)
    val token: StateFlow<String?> = tokenState.asStateFlow()
    /**
     * Shared by TokenLoader and TokenSaver so reads and writes of the token never interleave.
     */
    internal val mutex = Mutex()

    /** Whether the stored token has been read into [tokenState]. */
    internal var tokenSaved = false

    val api: GaltaNorApi = Retrofit.Builder()
        .baseUrl("https://store.example/api/mobile/v1/")
        .client(NetworkClient.get(context))
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .build()
        .create(GaltaNorApi::class.java)

    /**
     * Null until a token has been loaded or saved.
     */
    fun authorizationHeader(): String? = tokenState.value?.let { "Bearer $it" }

    /**
     * First access creates a random UUID and stores it; the lazy value is reused for the rest of
     * the process.
     */
    val deviceId: String by lazy {
        preferences.getString("device_id", null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString("device_id", it).apply()
        }
    }

    val language: String
        get() {
            val preferred = preferences.getString("language", "auto") ?: "auto"
            // With "auto" and default locale "pt-BR", "pt" is used; "zh-Hans-CN" becomes "zh_CN";
            // "nl-NL" or a stored unknown tag such as "xx" falls back to "en".
            return when (val resolved = if (preferred == "auto") Locale.getDefault().toLanguageTag().substringBefore('-') else preferred) {
                "zh" -> "zh_CN"
                in listOf("en", "vi", "ja", "ko", "fr", "es", "pt", "ru", "ar", "id", "de", "tr") -> resolved
                else -> "en"
            }
        }

    /**
     * Lazy, so the update checker is built only when first used.
     */
    val installedUpdates by lazy { InstalledUpdates(context.applicationContext, this) }
    val cachePreferences = CatalogCachePreferences(context)
    val detailCache: CatalogDetailCache get() = catalogDetailCache

    /** App info and versions, from the detail cache unless [refresh] or the entry is missing or stale. */
    suspend fun detail(packageName: String, language: String = locale, refresh: Boolean = false): CatalogDetail =
        detailCache.load(packageName, language, refresh) { loadDetail(packageName, language) }

    /**
     * locale, resolveLanguage and clientKey each recompute language from preferences on every
     * call.
     */
    val locale: String get() = language
    fun resolveLanguage(): String = language
    fun clientKey(): String = language

    val bearer: String? get() = authorizationHeader()
    fun authToken(): String? = authorizationHeader()

    suspend fun loadToken() = withContext(Dispatchers.IO) { TokenLoader(this@StoreRepository).load() }
    suspend fun saveToken(value: String) = withContext(Dispatchers.IO) { TokenSaver(this@StoreRepository, value).save() }
    suspend fun clearToken() = withContext(Dispatchers.IO) { clearSession(this@StoreRepository) }
    suspend fun clearSession() = clearToken()

    /**
     * forceRefresh travels inside the request; the result is the response's data list.
     */
    suspend fun checkUpdates(device: UpdateDevice, apps: List<InstalledApp>, includeIcons: Boolean, forceRefresh: Boolean): List<UpdateResult> =
        api.updates(UpdateRequest(apps, device, forceRefresh)).data

    fun setCacheDurationMinutes(minutes: Int) { cachePreferences.minutes = minutes }

    /** Checks the installed apps for updates now, even if a recent answer is cached. */
    suspend fun syncNow() = installedUpdates.check(force = true)
}

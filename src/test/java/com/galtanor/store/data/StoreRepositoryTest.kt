/*
 * Runs StoreRepository against StubServer: bootstrap, catalog paging, search, the detail cache and
 * the login session. The application's own repository makes the calls. New StoreRepository
 * instances on the same context act as a later launch that reads what the first one persisted.
 * Each test installs AndroidKeyStoreStandIn before StubServer starts and uninstalls it afterwards.
 */
package com.galtanor.store.data

import androidx.test.core.app.ApplicationProvider
import com.galtanor.store.GaltaNorApplication
import com.galtanor.store.StubServer
import com.galtanor.store.data.api.LoginRequest
import com.galtanor.store.stubs.AndroidKeyStoreStandIn
import com.galtanor.store.ui.mobileErrorKey
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** The application's repository against the stand-in store server (stubs/store-server). */
@RunWith(RobolectricTestRunner::class)
class StoreRepositoryTest {
    private lateinit var repository: StoreRepository

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        StubServer.start()
        // The repository the application object holds, not a new instance.
        repository = ApplicationProvider.getApplicationContext<GaltaNorApplication>().repository
    }

    @After
    fun tearDown() = AndroidKeyStoreStandIn.uninstall()

    /**
     * Counts logged requests that start with prefix. The log covers every request served so far in
     * this JVM, so a test takes a count first and compares against it.
     */
    private fun served(prefix: String) = StubServer.requests().count { it.startsWith(prefix) }

    @Test
    fun bootstrapCatalogPagesAndSearch() = runBlocking {
        val bootstrap = repository.api.bootstrap(repository.resolveLanguage()).data
        // Applying the bootstrap sets the repository's theme to the server's defaultTheme.
        repository.applyBootstrap(bootstrap)
        assertEquals(bootstrap.defaultTheme, repository.theme.value)
        val first = repository.api.browse("app", 1, repository.locale)
        val second = repository.api.browse("app", 2, repository.locale)
        // Pages 1 and 2 of the app listing, with lastPage 2. Together they hold total distinct
        // packages, so the pages neither overlap nor leave one out.
        assertEquals(listOf(1, 2, 2), listOf(first.meta.currentPage, second.meta.currentPage, first.meta.lastPage))
        assertEquals(first.meta.total, (first.data + second.data).distinctBy { it.packageName }.size)
        val found = repository.api.search("notes", repository.locale).data
        assertEquals("org.example.notes", found.first().packageName)
    }

    @Test
    fun detailIsServedFromCacheUntilRefreshed() = runBlocking {
        // The trailing ? marks the query string, so only detail requests for org.example.lens
        // itself are counted.
        val path = "GET /api/mobile/v1/apps/org.example.lens?"
        val before = served(path)
        val detail = repository.detail("org.example.lens")
        assertEquals("org.example.lens", detail.app.packageName)
        assertTrue(detail.versions.isNotEmpty())
        assertEquals(detail.app, repository.detail("org.example.lens").app)
        // A new repository (next launch) reads the entry from the disk cache.
        assertEquals(detail.versions, StoreRepository(ApplicationProvider.getApplicationContext()).detail("org.example.lens").versions)
        // Three detail calls so far, but one fetch: the second was answered from memory and the
        // new repository's from disk.
        assertEquals(before + 1, served(path))
        // refresh = true bypasses both caches and fetches again.
        repository.detail("org.example.lens", refresh = true)
        assertEquals(before + 2, served(path))
    }

    @Test
    fun loginSendsBearerAndLogoutClearsIt() = runBlocking {
        val auth = repository.api.login(LoginRequest("demo@store.example", "secret123", "test"))
        // bearer is "Bearer " followed by the saved token.
        repository.saveToken(auth.token)
        assertEquals("Bearer ${auth.token}", repository.bearer)
        assertEquals("demo@store.example", repository.api.me(repository.bearer!!).data.email)
        // The token is stored sealed, so a new repository (next launch) loads it.
        val next = StoreRepository(ApplicationProvider.getApplicationContext())
        next.loadToken()
        // authToken() of the new repository returns the same "Bearer …" value after loadToken
        // reads the stored token.
        assertEquals(repository.bearer, next.authToken())
        repository.api.logout(repository.bearer!!)
        // logout revokes the token on the server, and clearSession drops it in memory and in
        // storage, so a later repository loads no token.
        repository.clearSession()
        assertNull(repository.bearer)
        val after = StoreRepository(ApplicationProvider.getApplicationContext()).apply { loadToken() }
        assertNull(after.bearer)
        // The revoked token is refused with 401.
        val revoked = runCatching { repository.api.me("Bearer ${auth.token}") }.exceptionOrNull() as HttpException
        assertEquals(401, revoked.code())
    }

    @Test
    fun wrongPasswordSurfacesServerError() = runBlocking {
        val error = runCatching { repository.api.login(LoginRequest("demo@store.example", "wrong-pass", "test")) }
            .exceptionOrNull() as HttpException
        // The server answers a wrong password with 422 and its message in the error body.
        // mobileErrorKey maps this to check_fields, and the failed login leaves no bearer.
        assertEquals(422, error.code())
        assertTrue(error.response()!!.errorBody()!!.string().contains("These credentials do not match our records."))
        assertEquals("check_fields", mobileErrorKey(error))
        assertNull(repository.bearer)
    }
}

package com.galtanor.store.ui

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galtanor.store.MainActivity
import com.galtanor.store.StubServer
import com.galtanor.store.stubs.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings: the catalog cache duration, from MainActivity (the theme choice: AppShellTest). */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class StoreSettingsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        StubServer.start()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitUntilAtLeastOneExists(hasTestTag("home-list"), 60_000)
    }

    @After
    fun tearDown() {
        // An activity left open keeps its slider animating, and the next test's Compose never idles.
        scenario.close()
        AndroidKeyStoreStandIn.uninstall()
    }

    @Test
    fun settingsStoreTheCatalogCacheDuration() {
        compose.onNodeWithTag("nav-settings").performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("settings-list"), 20_000)
        compose.onNodeWithTag("settings-list").performScrollToNode(hasTestTag("setting-cache-duration"))
        compose.onNodeWithTag("setting-cache-duration").performClick()
        compose.onNodeWithTag("cache-duration-input").performTextClearance()
        compose.onNodeWithTag("cache-duration-input").performTextInput("90")
        compose.onNodeWithTag("cache-duration-save").performClick()
        compose.waitForIdle()
        assertEquals(90, context.getSharedPreferences("galtanor_catalog_cache", Context.MODE_PRIVATE).getInt("minutes", 0))
    }
}

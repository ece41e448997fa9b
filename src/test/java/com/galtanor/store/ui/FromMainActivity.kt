package com.galtanor.store.ui

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.galtanor.store.MainActivity
import com.galtanor.store.StubServer
import com.galtanor.store.stubs.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Before
import org.junit.Rule

/** Screen tests start from MainActivity against the stand-in server, once home has loaded. */
@OptIn(ExperimentalTestApi::class)
abstract class FromMainActivity {
    @get:Rule
    val compose = createEmptyComposeRule()

    protected lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun launchApp() {
        // The key store is installed before the app launches and removed only after the activity
        // closes, so the app never runs without it.
        AndroidKeyStoreStandIn.install()
        StubServer.start()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // Each test starts once home has loaded.
        compose.waitUntilAtLeastOneExists(hasTestTag("home-list"), 60_000)
    }

    @After
    fun closeApp() {
        // An activity left open keeps its slider animating, and the next test's Compose never idles.
        scenario.close()
        // Removed after close, while nothing of the app is still running.
        AndroidKeyStoreStandIn.uninstall()
    }
}

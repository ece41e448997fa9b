package com.galtanor.store.ui

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.galtanor.store.MainActivity
import com.galtanor.store.StubServer
import com.galtanor.store.stubs.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Detail downloads and the Me tab's sign-in, from MainActivity against the stand-in server. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AccountAndDetailScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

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

    private fun tagged(prefix: String) = SemanticsMatcher("tag $prefix*") { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith(prefix) == true }

    @Test
    fun aFileDownloadedFromDetailShowsInTheQuickDownloads() {
        compose.onNodeWithTag("home-list").performScrollToNode(hasTestTag("app-card-org.example.notes"))
        compose.onAllNodesWithTag("app-card-org.example.notes").onFirst().performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("detail-list"), 20_000)
        compose.onNodeWithTag("detail-list").performScrollToNode(tagged("artifact-download-"))
        compose.onAllNodes(tagged("artifact-download-")).onFirst().performClick()
        compose.waitUntilAtLeastOneExists(tagged("download-") and hasAnyAncestor(hasTestTag("quick-downloads-sheet")), 20_000)
        // Cancelled, so no transfer outlives the test.
        compose.onAllNodes(tagged("download-cancel-")).onFirst().performClick()
        compose.waitUntil(20_000) { compose.onAllNodes(tagged("download-cancel-")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun meSignsInWithTheAccountDialog() {
        compose.onNodeWithTag("nav-account").performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("me-login"), 20_000)
        compose.onNodeWithTag("me-login").performClick()
        compose.onNodeWithTag("account-email").performTextInput("demo@store.example")
        compose.onNodeWithTag("account-password").performTextInput("secret123")
        compose.onNodeWithTag("account-submit").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Demo User"), 20_000)
        compose.onNodeWithTag("account-dialog").assertDoesNotExist()
    }
}

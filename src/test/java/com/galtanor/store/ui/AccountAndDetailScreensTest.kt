package com.galtanor.store.ui

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.galtanor.store.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Detail downloads and the Me tab's sign-in, from MainActivity against the stand-in server. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AccountAndDetailScreensTest : FromMainActivity() {
    private fun tagged(prefix: String) = SemanticsMatcher("tag $prefix*") { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith(prefix) == true }

    @Test
    fun aFileDownloadedFromDetailShowsInTheQuickDownloads() {
        compose.onNodeWithTag("home-list").performScrollToNode(hasTestTag("app-card-org.example.notes"))
        compose.onAllNodesWithTag("app-card-org.example.notes").onFirst().performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("detail-list"), 20_000)
        compose.onNodeWithTag("detail-list").performScrollToNode(tagged("artifact-download-"))
        compose.onAllNodes(tagged("artifact-download-")).onFirst().performClick()
        compose.waitUntilAtLeastOneExists(tagged("download-") and hasAnyAncestor(hasTestTag("quick-downloads-sheet")), 20_000)
        // Cancelled, so no transfer outlives the test (what cancel does: DownloadEngineTest).
        compose.onAllNodes(tagged("download-cancel-")).onFirst().performClick()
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

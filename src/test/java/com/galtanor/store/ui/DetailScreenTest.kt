/*
 * Drives the store's app detail for Quick Notes from the home list against the stub server, with
 * openNotes as the shared way in and scrollTo bringing a detail row on screen before each tap.
 * Stub request counts are compared against a count read at the start of the test, so requests
 * already in the log do not matter. The first test covers metrics, the screenshot gallery, the
 * VirusTotal link, and a refresh that goes past the cache. The other two tests download an older
 * version, and post a review after a sign-in done through the API.
 */
package com.galtanor.store.ui

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.galtanor.store.GaltaNorApplication
import com.galtanor.store.StubServer
import com.galtanor.store.data.api.LoginRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** App detail (content, gallery, security, refresh and cache, versions) and reviews, from MainActivity against the stub. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class DetailScreenTest : FromMainActivity() {
    /**
     * onFirst lets the tap work even when more than one node carries the card's tag; the wait on
     * the hero title marks the detail as loaded.
     */
    private fun openNotes() {
        compose.waitUntilAtLeastOneExists(hasTestTag("home-list"), 20_000)
        compose.onNodeWithTag("home-list").performScrollToNode(hasTestTag("app-card-org.example.notes"))
        compose.onAllNodesWithTag("app-card-org.example.notes").onFirst().performClick()
        compose.waitUntilAtLeastOneExists(hasText("Quick Notes") and hasAnyAncestor(hasTestTag("detail-hero")), 20_000)
    }

    /** Brings the tagged node of the detail list wholly into view, so a tap lands on it. */
    private fun scrollTo(tag: String) {
        compose.onNodeWithTag("detail-list").performScrollToNode(hasTestTag(tag))
        compose.onNodeWithTag(tag).performScrollTo()
    }

    /** Requests for the app's detail itself (not its versions or reviews) the stub has served. */
    private fun detailRequests() = StubServer.requests().count { it.startsWith("GET /api/mobile/v1/apps/org.example.notes?") }

    /**
     * The steps run in order: a refresh is only countable once the first load has been counted.
     */
    @Test
    fun detailShowsTheAppItsGalleryAndVerdictAndRefreshesPastTheCache() {
        // The baseline makes the later assertions count only the detail requests this test causes.
        val before = detailRequests()
        openNotes()
        compose.onNode(hasText("1M+") and hasAnyAncestor(hasTestTag("detail-metrics"))).assertExists()
        compose.onNode(hasText("v2.1.0") and hasAnyAncestor(hasTestTag("detail-metrics"))).assertExists()
        // Scrolling to this bullet fails the test if the description text is not in the list.
        compose.onNodeWithTag("detail-list").performScrollToNode(hasText("• Folders."))

        // Tapping screenshot 1 opens the gallery on it: the gallery counter is one-based, so it
        // reads "2 / 3", and the content description is "Quick Notes 2".
        scrollTo("app-screenshot-1")
        compose.onNodeWithTag("app-screenshot-1").performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("gallery-image-loaded-1") and hasContentDescription("Quick Notes 2"), 20_000)
        compose.onNode(hasText("2 / 3") and hasAnyAncestor(hasTestTag("screenshot-gallery"))).assertExists()
        // The next-image button moves from the second image to the third, so the counter becomes
        // "3 / 3".
        compose.onNodeWithContentDescription("Tới ảnh").performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("gallery-image-loaded-2") and hasContentDescription("Quick Notes 3"), 20_000)
        compose.onNode(hasText("3 / 3") and hasAnyAncestor(hasTestTag("screenshot-gallery"))).assertExists()
        compose.onNodeWithContentDescription("Đóng ảnh lớn").performClick()
        // The gallery counts as closed only when no node with its tag is left.
        compose.waitUntil(20_000) { compose.onAllNodesWithTag("screenshot-gallery").fetchSemanticsNodes().isEmpty() }

        scrollTo("artifact-download-1021")
        // Several verdict texts can match, so the first one is tapped after artifact 1021's row is
        // scrolled into view.
        compose.onAllNodes(hasText("VirusTotal: clean · 0/64")).onFirst().performClick()
        // Robolectric records started activities, and nextStartedActivity takes the one the tap
        // launched.
        val report = shadowOf(ApplicationProvider.getApplicationContext<GaltaNorApplication>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, report.action)
        assertTrue(report.dataString!!.startsWith("https://www.virustotal.com/gui/file/"))

        // Opening the detail cost exactly one request.
        assertEquals(before + 1, detailRequests())
        scrollTo("detail-refresh")
        compose.onNodeWithTag("detail-refresh").performClick()
        // A refresh asks the server again even though a cached detail exists.
        compose.waitUntil(20_000) { detailRequests() == before + 2 }
        compose.waitForIdle()
        // single() fails the test unless exactly one resumed activity exists; its dispatcher then
        // pops back to home.
        ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<ComponentActivity>().single()
            .onBackPressedDispatcher.onBackPressed()
        openNotes()
        // Reopening the detail after the refresh is answered from the cache, so the count stays at
        // two.
        assertEquals(before + 2, detailRequests())
    }

    @Test
    fun anOlderVersionDownloadsThatVersion() {
        openNotes()
        scrollTo("history-toggle-101")
        // Expanding the history makes artifact 1011's download row reachable.
        compose.onNodeWithTag("history-toggle-101").performClick()
        scrollTo("artifact-download-1011")
        compose.onNodeWithTag("artifact-download-1011").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Quick Notes · v2.0.0 · APK") and hasAnyAncestor(hasTestTag("quick-downloads-sheet")), 20_000)
        // first() reads one snapshot of the task list, and the task for artifact 1011 is picked
        // from it.
        val task = runBlocking { ApplicationProvider.getApplicationContext<GaltaNorApplication>().downloads.tasks.first() }.first { it.artifactId == 1011L }
        assertEquals("org.example.notes 2.0.0", "${task.packageName} ${task.version}")
        // Cancelling stops this download from running on past the test.
        compose.onNodeWithTag("download-cancel-${task.id}").performClick()
    }

    @Test
    fun aSignedInUserReviewsAndASignedOutOneIsAskedToSignIn() {
        openNotes()
        scrollTo("review-sign-in")
        // An existing review is listed even while the user is signed out.
        compose.waitUntilAtLeastOneExists(hasText("Mai · 5"), 20_000)
        val repository = ApplicationProvider.getApplicationContext<GaltaNorApplication>().repository
        // The sign-in goes through the API and the saved token, not through the login screen.
        runBlocking { repository.saveToken(repository.api.login(LoginRequest("demo@store.example", "secret123", "test")).token) }
        // The review form replaces the sign-in prompt without leaving the screen, once the token
        // is saved.
        compose.waitUntilAtLeastOneExists(hasTestTag("review-rating"), 20_000)
        // SetProgress with 4f sets the rating slider to 4.
        compose.onNodeWithTag("review-rating").performSemanticsAction(SemanticsActions.SetProgress) { it(4f) }
        compose.onNodeWithTag("review-body").performTextInput("Good folders.")
        scrollTo("review-submit")
        compose.onNodeWithTag("review-submit").performClick()
        // The new review shows under the signed-in user's name with the chosen rating.
        compose.waitUntilAtLeastOneExists(hasText("Demo User · 4"), 20_000)
    }
}

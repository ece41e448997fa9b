/*
 * Tests home, detail, the games tab, paging, search and a failed bootstrap through MainActivity
 * against the stub's fixed catalog. open clicks a tag, waits for the next tag and then for idle.
 * fail asks the stub to answer the bootstrap request with 503 a given number of times. scrollUntil
 * keeps retrying a scroll while later pages load.
 */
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
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.galtanor.store.MainActivity
import com.galtanor.store.StubServer
import java.net.URL
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home, catalogs, collections and search, from MainActivity against the stand-in server. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class CatalogScreensTest : FromMainActivity() {
    private fun open(tag: String, then: String) {
        compose.onNodeWithTag(tag).performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag(then), 20_000)
        // waitForIdle lets the new screen settle before the next action.
        compose.waitForIdle()
    }

    /** The stub answers the next [times] bootstrap requests with 503. */
    private fun fail(times: Int) = URL("https://store.example/_stub/fail?path=/api/mobile/v1/bootstrap&times=$times").readText()

    /** Scrolls [list] until [card] is in it; reaching a later page needs the list to load it first. */
    private fun scrollUntil(list: String, card: String) =
        compose.waitUntil(30_000) { runCatching { compose.onNodeWithTag(list).performScrollToNode(hasTestTag("app-card-$card")) }.isSuccess }

    @Test
    fun homeListsTheCatalogAndACardOpensItsDetail() {
        compose.onNodeWithTag("home-list").performScrollToNode(hasTestTag("collection-more-most-downloaded"))
        // The card can appear in more than one row, so the first match is clicked.
        compose.onNodeWithTag("home-list").performScrollToNode(hasTestTag("app-card-org.example.orbit"))
        compose.onAllNodesWithTag("app-card-org.example.orbit").onFirst().performClick()
        compose.waitUntilAtLeastOneExists(hasText("Orbit Run") and hasAnyAncestor(hasTestTag("detail-hero")), 20_000)
    }

    @Test
    fun aFailedBootstrapShowsTheErrorAndRetryLoadsIt() {
        // The running activity is closed before the failure is armed, so the next launch's
        // bootstrap is the request that gets 503.
        scenario.close()
        fail(1)
        try {
            scenario = ActivityScenario.launch(MainActivity::class.java)
            compose.waitUntilAtLeastOneExists(hasTestTag("home-retry"), 20_000)
            compose.onNodeWithTag("home-list").assertDoesNotExist()
            compose.onNodeWithTag("home-retry").performClick()
            compose.waitUntilAtLeastOneExists(hasTestTag("home-list"), 20_000)
        } finally {
            // fail(0) resets the stub in finally, so later tests get a working bootstrap even if
            // this one fails.
            fail(0)
        }
    }

    @Test
    fun searchListsOnlyTheMatchingAppAndAnEmptyQuerySendsNothing() {
        open("home-search", "search-query")
        compose.onNodeWithTag("search-submit").performClick()
        compose.waitForIdle()
        // An empty query must send nothing: no recorded request may contain /search.
        assertFalse(StubServer.requests().any { "/search" in it })
        compose.onNodeWithTag("search-query").performTextInput("Pilot")
        open("search-submit", "app-card-org.example.files")
        // The query Pilot must list org.example.files and not the notes card.
        compose.onNodeWithTag("app-card-org.example.notes").assertDoesNotExist()
        compose.onNodeWithTag("search-query").performTextReplacement("Nothing matches this")
        open("search-submit", "search-empty")
    }

    @Test
    fun gamesTabAndSeeAllAppendTheirNextPages() {
        open("nav-games", "app-card-org.example.tiles")
        // The games tab lists games only, so the notes app must be absent.
        compose.onNodeWithTag("app-card-org.example.notes").assertDoesNotExist()
        // The ninth game by downloads is on page 2 (8 a page), appended as the list nears its end.
        scrollUntil("catalog-game", "org.example.farm")
        // Scrolling back to the first card checks that earlier items stay after the append.
        compose.onNodeWithTag("catalog-game").performScrollToNode(hasTestTag("app-card-org.example.tiles"))
        open("nav-home", "home-list")
        compose.onNodeWithTag("home-list").performScrollToNode(hasTestTag("collection-more-most-downloaded"))
        open("collection-more-most-downloaded", "collection-most-downloaded")
        // The most-downloaded see-all list must also page far enough to reach org.example.scan.
        scrollUntil("collection-most-downloaded", "org.example.scan")
    }

    @Test
    fun aHomeCardsQuickInstallCreatesADownloadTask() {
        compose.onNodeWithTag("home-list").performScrollToNode(hasTestTag("install-now-org.example.notes"))
        compose.onNodeWithTag("install-now-org.example.notes").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Quick Notes", substring = true) and hasAnyAncestor(hasTestTag("downloads-list")), 30_000)
        // Cancelled, so no transfer outlives the test.
        val cancel = SemanticsMatcher("a cancel button") { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("download-cancel-") == true }
        // The click happens only if a cancel button exists, so the test does not fail when none is
        // shown.
        compose.onAllNodes(cancel).fetchSemanticsNodes().firstOrNull()?.let { compose.onAllNodes(cancel).onFirst().performClick() }
    }
}

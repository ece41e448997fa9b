package com.galtanor.store.ui

import androidx.compose.ui.test.ExperimentalTestApi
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
import com.galtanor.store.StubServer
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home, catalogs, collections, search and detail, from MainActivity against the stand-in server. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class CatalogScreensTest : FromMainActivity() {
    private fun open(tag: String, then: String) {
        compose.onNodeWithTag(tag).performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag(then), 20_000)
        compose.waitForIdle()
    }

    @Test
    fun homeListsTheCatalogAndACardOpensItsDetail() {
        compose.onNodeWithTag("home-list").performScrollToNode(hasTestTag("app-card-org.example.orbit"))
        compose.onAllNodesWithTag("app-card-org.example.orbit").onFirst().performClick()
        compose.waitUntilAtLeastOneExists(hasText("Orbit Run") and hasAnyAncestor(hasTestTag("detail-hero")), 20_000)
    }

    @Test
    fun searchListsOnlyTheMatchingAppAndAnEmptyQuerySendsNothing() {
        open("home-search", "search-query")
        compose.onNodeWithTag("search-submit").performClick()
        compose.waitForIdle()
        assertFalse(StubServer.requests().any { "/search" in it })
        compose.onNodeWithTag("search-query").performTextInput("Pilot")
        open("search-submit", "app-card-org.example.files")
        compose.onNodeWithTag("app-card-org.example.notes").assertDoesNotExist()
    }

    @Test
    fun gamesTabListsOnlyGamesAndSeeAllPagesTheCollection() {
        open("nav-games", "app-card-org.example.tiles")
        compose.onNodeWithTag("app-card-org.example.notes").assertDoesNotExist()
        open("nav-home", "home-list")
        compose.onNodeWithTag("home-list").performScrollToNode(hasTestTag("collection-more-top-apps"))
        compose.onNodeWithTag("collection-more-top-apps").performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("app-card-org.example.chat") and hasAnyAncestor(hasTestTag("collection-top-apps")), 30_000)
        // The ninth app by downloads is on page 2 (8 a page), loaded as the list nears its end.
        compose.waitUntil(30_000) { runCatching { compose.onNodeWithTag("collection-top-apps").performScrollToNode(hasTestTag("app-card-org.example.timer")) }.isSuccess }
    }
}

/*
 * Exercises the settings screen from MainActivity, with openSettingsAt scrolling the settings list
 * to one row. One test changes the language, the Wi-Fi-only switch and the cache duration, and
 * reads the stored values back from SharedPreferences. The other counts stub detail requests
 * around openDetail to show that a cached detail is not fetched again until the storage cleaner
 * clears the app cache.
 */
package com.galtanor.store.ui

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.galtanor.store.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment

/** Settings from MainActivity: language, Wi-Fi only, cache duration and clearing the cache (the theme choice: AppShellTest). */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class StoreSettingsScreenTest : FromMainActivity() {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun openSettingsAt(tag: String) {
        compose.onNodeWithTag("nav-settings").performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("settings-list"), 20_000)
        compose.onNodeWithTag("settings-list").performScrollToNode(hasTestTag(tag))
    }

    @Test
    fun settingsSwitchTheLanguageAndStoreWifiOnlyAndACacheDurationInRange() {
        // The language row is opened first; later rows are found by tag, so they still match after
        // the labels change language.
        openSettingsAt("setting-language")
        compose.onNodeWithTag("setting-language").performClick()
        compose.onNodeWithText("Tiếng Việt · vi").performClick()
        // The row's label in Vietnamese shows that the screen recomposed in the new language.
        compose.waitUntilAtLeastOneExists(hasTestTag("setting-language") and hasText("Ngôn ngữ"), 20_000)

        compose.onNodeWithTag("settings-list").performScrollToNode(hasTestTag("wifi-only"))
        compose.onNodeWithTag("wifi-only").performClick()
        // Waiting for idle lets the switch's write finish before the preference is read.
        compose.waitForIdle()
        // The default of false makes a true value proof that the switch stored it.
        assertTrue(context.getSharedPreferences("galtanor_download_options", Context.MODE_PRIVATE).getBoolean("wifi_only", false))

        compose.onNodeWithTag("settings-list").performScrollToNode(hasTestTag("setting-cache-duration"))
        compose.onNodeWithTag("setting-cache-duration").performClick()
        // Each value just outside what the dialog accepts, 0 and 1441, leaves save disabled.
        for (refused in listOf("0", "1441")) {
            compose.onNodeWithTag("cache-duration-input").performTextClearance()
            compose.onNodeWithTag("cache-duration-input").performTextInput(refused)
            compose.onNodeWithTag("cache-duration-save").assertIsNotEnabled()
        }
        compose.onNodeWithTag("cache-duration-input").performTextClearance()
        compose.onNodeWithTag("cache-duration-input").performTextInput("30")
        compose.onNodeWithTag("cache-duration-save").performClick()
        compose.waitForIdle()
        // The duration is stored as an int under "minutes", so 30 typed reads back as 30.
        assertEquals(30, context.getSharedPreferences("galtanor_catalog_cache", Context.MODE_PRIVATE).getInt("minutes", 0))
    }

    @Test
    fun clearingTheCacheMakesTheNextDetailOpenAskTheServer() {
        val detailPath = "GET /api/mobile/v1/apps/org.example.notes?"
        val asked = { StubServer.requests().count { it.startsWith(detailPath) } }
        // Counting from a baseline keeps requests already in the stub's log out of the check.
        val before = asked()
        openDetail()
        assertEquals(before + 1, asked())
        openDetail()
        // The second open is answered from the cache.
        assertEquals("a cached detail is not asked for again", before + 1, asked())

        // A device has a shared storage volume (the cleaner's scan looks there).
        ShadowEnvironment.addExternalDir("shared")
        openSettingsAt("setting-clear-cache")
        compose.onNodeWithTag("setting-clear-cache").performClick()
        // Once the first scan is done, the app cache (the detail cache) is chosen and cleaned.
        compose.waitUntil(20_000) {
            // The scan counts as done once a "Free space" text shows and no busy marker is left.
            compose.onAllNodes(hasText("Free space", substring = true)).fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodesWithTag("cleaner-busy").fetchSemanticsNodes().isEmpty()
        }
        compose.onNodeWithTag("cleaner-list").performScrollToNode(hasTestTag("cleaner-category-App cache"))
        // assertIsOn after the click checks that the tap selected the category.
        compose.onNodeWithTag("cleaner-category-App cache").performClick().assertIsOn()
        compose.onNodeWithTag("cleaner-list").performScrollToNode(hasTestTag("clean-cache"))
        // The clean button is tapped only once it is enabled.
        compose.waitUntilAtLeastOneExists(hasTestTag("clean-cache") and isEnabled(), 20_000)
        compose.onNodeWithTag("clean-cache").performClick()
        // Cleaning needs a confirmation step before it runs.
        compose.onNodeWithTag("cleaner-confirm").performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("cleaner-result"), 20_000)

        openDetail()
        // With the cache cleared, the next open fetches the detail again.
        assertEquals(before + 2, asked())
    }

    /** Opens org.example.notes from home and comes back once its detail shows. */
    private fun openDetail() {
        // Home is opened first because callers may be on another tab.
        compose.onNodeWithTag("nav-home").performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("home-list"), 20_000)
        compose.onNodeWithTag("home-list").performScrollToNode(hasTestTag("app-card-org.example.notes"))
        compose.onAllNodesWithTag("app-card-org.example.notes").onFirst().performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("detail-list"), 20_000)
        // Returning home means each call starts from the same screen.
        compose.onNodeWithTag("top-back").performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("home-list"), 20_000)
    }
}

package com.galtanor.store.ui

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.galtanor.store.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings: the catalog cache duration, from MainActivity (the theme choice: AppShellTest). */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class StoreSettingsScreenTest : FromMainActivity() {
    private val context = ApplicationProvider.getApplicationContext<Context>()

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

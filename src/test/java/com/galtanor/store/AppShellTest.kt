/*
 * Launches MainActivity with ActivityScenario and checks its Compose shell through the test rule:
 * the dock's tabs, the top bar's shortcuts and the theme the stored choice produces. Before each
 * launch, the theme is seeded in the galtanor_ui preferences. setUp installs
 * AndroidKeyStoreStandIn before StubServer starts, and tearDown uninstalls it after every test.
 */
package com.galtanor.store

import android.content.Context
import android.util.TypedValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galtanor.store.stubs.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start: MainActivity, its theme choice and the shell's dock. */
// The dock walk runs first: it waits on Compose idling, which activities left from earlier launches can keep busy.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    /**
     * An empty compose rule starts no activity of its own; it attaches to the one ActivityScenario
     * launches, so each test can seed the stored theme before that launch.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        StubServer.start()
    }

    @After
    fun tearDown() = AndroidKeyStoreStandIn.uninstall()

    /**
     * The same file and key, amethyst_theme, that the settings screen writes when a theme is
     * chosen, as the first test reads back.
     */
    private fun prefs() = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("galtanor_ui", Context.MODE_PRIVATE)

    private fun launch(storedTheme: String? = null): ActivityScenario<MainActivity> {
        // commit rather than apply writes the value before the activity starts. A null storedTheme
        // removes the key, so the app starts with no stored choice.
        prefs().edit().putString("amethyst_theme", storedTheme).commit()
        return ActivityScenario.launch(MainActivity::class.java)
    }

    @Test
    fun startsOnHomeInTheShellAndEachDockTabReachesItsRouteAndSettingsChangeTheTheme() {
        launch()
        compose.onNodeWithTag("amethyst-dock").assertIsDisplayed()
        compose.onNodeWithTag("nav-home").assertIsSelected()
        // Waits up to 60 000 ms for at least one home-list node, so the tab walk starts from a
        // loaded home screen.
        compose.waitUntil(60_000) { compose.onAllNodesWithTag("home-list").fetchSemanticsNodes().isNotEmpty() }
        // Settings is visited before the walk returns to home, so the light theme chosen there
        // stays in force for the top-bar checks that follow.
        for (tab in listOf("apps", "games", "account", "settings", "home")) {
            compose.onNodeWithTag("nav-$tab").performClick()
            compose.onNodeWithTag("nav-$tab").assertIsSelected()
            if (tab == "settings") {
                // A theme chosen in settings is applied and stored.
                compose.onNodeWithTag("theme-amethyst-light").performClick().assertIsSelected()
                assertEquals("amethyst-light", prefs().getString("amethyst_theme", null))
            }
        }
        // The top bar opens downloads and search; the dock lights their parent tabs.
        compose.onNodeWithTag("top-downloads").performClick()
        // The downloads shortcut selects the account tab, and search selects apps, although
        // neither is a dock tab itself.
        compose.onNodeWithTag("nav-account").assertIsSelected()
        compose.onNodeWithTag("top-search").performClick()
        compose.onNodeWithTag("nav-apps").assertIsSelected()
    }

    @Test
    fun storedLightThemeGivesTheLightStyleAndAnUnknownOneWithoutAdminDefaultDark() {
        // Each pair is a stored theme and whether a light theme is expected: amethyst-light gives
        // light, and the unknown sepia gives dark.
        for ((stored, light) in listOf("amethyst-light" to true, "sepia" to false)) {
            // onActivity runs the check on the launched activity, and close() ends that scenario
            // before the next pair launches another.
            launch(stored).onActivity {
                val value = TypedValue()
                it.theme.resolveAttribute(android.R.attr.isLightTheme, value, true)
                // isLightTheme resolves to nonzero data when true. The stored name is the
                // assertion message, so a failure names the case.
                assertEquals(stored, light, value.data != 0)
            }.close()
        }
    }
}

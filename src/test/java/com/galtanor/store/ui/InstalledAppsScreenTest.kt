/*
 * Tests the installed-apps screen, reached from the account tab, against the stub server.
 * openInstalledApps registers three packages with Robolectric's package manager and waits for the
 * first update row, so each test starts with update checks answered. The download queue is read
 * through queued() and emptied after each test, so queue assertions see only this test's tasks.
 */
package com.galtanor.store.ui

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.galtanor.store.GaltaNorApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Installed apps and their updates, from MainActivity against the stand-in server. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class InstalledAppsScreenTest : FromMainActivity() {
    private val app = ApplicationProvider.getApplicationContext<GaltaNorApplication>()

    /**
     * The names are sorted, so comparisons with an expected list ignore queue order.
     */
    private fun queued() = runBlocking { app.downloads.tasks.first() }.map { it.packageName }.sorted()

    /** Files 3.1.0 and Quick Notes 2.0.0 have newer releases on the stub; Pocket Tuner 1.8.2 is current. */
    private fun openInstalledApps() {
        for ((pkg, code) in listOf("org.example.files" to 310L, "org.example.notes" to 20L, "org.example.tuner" to 182L)) {
            // The shadow package manager makes each package count as installed at the given
            // version code.
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = pkg
                longVersionCode = code
                applicationInfo = ApplicationInfo().apply { packageName = pkg }
            })
        }
        compose.onNodeWithTag("nav-account").performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("me-list"), 20_000)
        compose.onNodeWithTag("me-list").performScrollToNode(hasTestTag("me-installed"))
        compose.onNodeWithTag("me-installed").performClick()
        // This row needs the server's answer as well as the installed list, hence the longer wait.
        compose.waitUntilAtLeastOneExists(hasTestTag("installed-update-org.example.files"), 30_000)
    }

    // No update download outlives the test.
    @After
    fun cancelDownloads() = runBlocking { app.downloads.tasks.first().forEach { app.downloads.cancelTask(it.id) } }

    @Test
    fun listsInstalledAppsMarksUpdatesQueuesOneAndOpensADetail() {
        openInstalledApps()
        compose.onNodeWithTag("installed-list").performScrollToNode(hasTestTag("installed-update-org.example.notes"))
        compose.onNodeWithTag("installed-update-org.example.notes").performClick()
        // Only notes is queued; files keeps its update row but is not downloaded.
        compose.waitUntil(20_000) { queued() == listOf("org.example.notes") }
        compose.onNodeWithTag("installed-list").performScrollToNode(hasTestTag("installed-org.example.tuner"))
        // Tuner is listed but gets no update button.
        compose.onNodeWithTag("installed-update-org.example.tuner").assertDoesNotExist()
        compose.onNodeWithTag("installed-org.example.tuner").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Pocket Tuner") and hasAnyAncestor(hasTestTag("detail-hero")), 20_000)
    }

    @Test
    fun anIgnoredUpdateStaysHiddenUntilRestoredAndUpdateAllQueuesEveryUpdate() {
        openInstalledApps()
        compose.onNodeWithTag("installed-ignore-org.example.files").performClick()
        // The ignored update's row goes away.
        compose.waitUntilDoesNotExist(hasTestTag("installed-update-org.example.files"), 20_000)
        val choices = app.getSharedPreferences("galtanor_update_choices", Context.MODE_PRIVATE)
        // Ignoring stores a string under the package name in galtanor_update_choices.
        assertEquals("321", choices.getString("org.example.files", null))
        compose.onNodeWithTag("installed-restore").performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("installed-update-org.example.files"), 20_000)
        // Restoring removes that key, and the row comes back.
        assertEquals(null, choices.getString("org.example.files", null))
        compose.onNodeWithTag("installed-update-all").performClick()
        // Update all queues every package that has an update, which leaves tuner out.
        compose.waitUntil(20_000) { queued() == listOf("org.example.files", "org.example.notes") }
    }
}

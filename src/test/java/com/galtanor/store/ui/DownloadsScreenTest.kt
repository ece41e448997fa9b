/*
 * Robolectric UI tests drive the app from its main activity through the home list, an app's detail
 * page and the downloads screen. They check the screen against the download table, the WorkManager
 * unique work for each task and the package installer's sessions. startDownload gives the new
 * task's id, and the other helpers look that id up in the database and in WorkManager. Because the
 * test WorkManager meets no constraint by itself, a download stays queued until a test calls
 * connect. Within a test, each later startDownload starts after a top-back tap from the downloads
 * screen.
 */
package com.galtanor.store.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtanor.store.GaltaNorApplication
import com.galtanor.store.data.download.AfterDownload
import com.galtanor.store.data.download.DownloadPreferences
import com.galtanor.store.data.download.DownloadState
import com.galtanor.store.data.download.GaltaNorDatabase
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The downloads screen, installing from it and auto-install, from MainActivity against the stand-in server. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // measures text as drawn: a long page address fills its row
class DownloadsScreenTest : FromMainActivity() {
    private val app: GaltaNorApplication = ApplicationProvider.getApplicationContext()
    /**
     * Read through a getter, so the database is looked up on each use.
     */
    private val dao get() = GaltaNorDatabase.get(app).downloadDao()
    /**
     * A getter, so each read gets a fresh session list; the waitUntil polls on it would never see
     * a change from a cached list.
     */
    private val sessions get() = app.packageManager.packageInstaller.allSessions

    /** Before the launch: a test WorkManager, so that a test says when a download's network is there. */
    @get:Rule
    val testWorkManager = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                // With the test WorkManager in place, enqueued work stays ENQUEUED until connect
                // marks its constraints met.
                WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().build())
                // The database outlives a test: earlier tests' downloads would be listed (and auto-installed) too.
                runBlocking { dao.observeAll().first().forEach { dao.delete(it.id) } }
                base.evaluate()
            }
        }
    }

    @Test
    fun aDownloadShowsItsProgressPausesResumesToInstallAndCancelRemovesItsFile() {
        val id = startDownload("org.example.notes")
        // The ancestor match ties the zero-progress bar to this task's row, not to some other
        // row's bar.
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(0f, 0f..1f)) and hasAnyAncestor(hasTestTag("download-$id"))).assertExists()

        compose.onNodeWithTag("download-pause-$id").performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("download-resume-$id"), 20_000)
        // A pause shows up as the task's unique work ending CANCELLED, and single() checks that
        // there is exactly one entry under that name.
        assertEquals(WorkInfo.State.CANCELLED, work(id).single().state)
        compose.onNodeWithTag("download-resume-$id").performClick()
        // Resuming enqueues new work, which waits for the network again.
        connect(id)
        compose.waitUntilAtLeastOneExists(hasTestTag("download-install-$id"), 30_000)
        // When the task completes it records a local path, and that path is a real file.
        assertTrue(File(find(id)!!.localPath!!).isFile)

        compose.onNodeWithTag("top-back").performClick()
        val cancelled = startDownload("org.example.notes")
        // What an interrupted transfer leaves behind.
        val part = File(app.filesDir, "downloads/${find(cancelled)!!.fileName}.part").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(100)) }
        // Cancelling must drop both the row and the partial file written above, as the two asserts
        // check.
        compose.onNodeWithTag("download-cancel-$cancelled").performClick()
        compose.waitUntilDoesNotExist(hasTestTag("download-$cancelled"), 20_000)
        assertNull(find(cancelled))
        assertFalse(part.exists())
    }

    @Test
    fun installAsksForTheUnknownSourcesPermissionFirstAndAfterDownloadInForegroundInstallsWithoutATap() {
        val id = startDownload("org.example.notes")
        connect(id)
        compose.waitUntilAtLeastOneExists(hasTestTag("download-install-$id"), 30_000)

        compose.onNodeWithTag("download-install-$id").performClick()
        // Without the unknown-sources permission, the install tap opens that settings page for
        // this package, and no installer session is opened.
        val asked = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, asked.action)
        assertEquals(Uri.parse("package:${app.packageName}"), asked.data)
        assertTrue(sessions.isEmpty())

        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // With the permission granted, the same tap opens exactly one session.
        compose.onNodeWithTag("download-install-$id").performClick()
        compose.waitUntil(20_000) { sessions.size == 1 }

        // With FOREGROUND set, the next download should install with no tap, so the session count
        // goes from 1 to 2.
        DownloadPreferences(app).afterDownload = AfterDownload.FOREGROUND
        compose.onNodeWithTag("top-back").performClick()
        val auto = startDownload("org.example.notes")
        connect(auto)
        compose.waitUntil(30_000) { sessions.size == 2 }
        assertEquals(DownloadState.COMPLETED, find(auto)!!.state)
    }

    @Test
    fun aFileThatItsSourceServesAsAPageOpensThatPageAndItsRowCancels() {
        // For this package the first file ends with an open button, not install, and opening it
        // views the task's url.
        val id = startDownload("org.example.chat")
        connect(id)
        compose.waitUntilAtLeastOneExists(hasTestTag("download-open-$id"), 30_000)
        compose.onNodeWithTag("download-open-$id").performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse(find(id)!!.url), opened.data)
        // Cancel stays shown and usable next to the open button.
        compose.onNodeWithTag("download-cancel-$id").assertIsDisplayed().performClick()
        compose.waitUntilDoesNotExist(hasTestTag("download-$id"), 20_000)
    }

    /** Starts an app's first file from its detail page, then opens the downloads screen; gives the new task's id. */
    private fun startDownload(pkg: String): String {
        // Back on the detail page, it loads its detail again before its list shows.
        compose.waitUntil(20_000) { listOf("detail-list", "home-list").any { compose.onAllNodesWithTag(it).fetchSemanticsNodes().isNotEmpty() } }
        // If the home list is showing instead of the detail page, the test scrolls to the app's
        // card and opens it.
        if (compose.onAllNodesWithTag("detail-list").fetchSemanticsNodes().isEmpty()) {
            compose.onNodeWithTag("home-list").performScrollToNode(hasTestTag("app-card-$pkg"))
            compose.onAllNodesWithTag("app-card-$pkg").onFirst().performClick()
            compose.waitUntilAtLeastOneExists(hasTestTag("detail-list"), 20_000)
        }
        // The ids from before the tap let the new task be found as the only id not in this set.
        val before = runBlocking { dao.observeAll().first() }.map { it.id }.toSet()
        compose.onNodeWithTag("detail-list").performScrollToNode(tagged("artifact-download-"))
        compose.onAllNodes(tagged("artifact-download-")).onFirst().performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("quick-downloads-sheet"), 20_000)
        compose.onNodeWithTag("top-downloads").performClick()
        compose.waitUntilDoesNotExist(hasTestTag("quick-downloads-sheet"), 20_000)
        // first throws if the tap created no new task.
        val id = runBlocking { dao.observeAll().first() }.first { it.id !in before }.id
        // The pause button shows that the task is active on the downloads screen.
        compose.waitUntilAtLeastOneExists(hasTestTag("download-pause-$id"), 20_000)
        return id
    }

    /** The network the task's download waits for is there. */
    private fun connect(id: String) {
        // The wait covers the time before the work is enqueued; the test driver can only meet the
        // constraints of work that already exists.
        compose.waitUntil(20_000) { work(id).any { it.state == WorkInfo.State.ENQUEUED } }
        // Only the first ENQUEUED entry is released.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work(id).first { it.state == WorkInfo.State.ENQUEUED }.id)
    }

    private fun find(id: String) = runBlocking { dao.find(id) }

    /**
     * The unique work name is the prefix plus the task id; get blocks until WorkManager answers.
     */
    private fun work(id: String): List<WorkInfo> = WorkManager.getInstance(app).getWorkInfosForUniqueWork("galtanor-download-$id").get()

    /**
     * Matches nodes whose test tag starts with the prefix, such as the download button of any
     * file; a node with no tag never matches.
     */
    private fun tagged(prefix: String) = SemanticsMatcher("tag $prefix*") { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith(prefix) == true }
}

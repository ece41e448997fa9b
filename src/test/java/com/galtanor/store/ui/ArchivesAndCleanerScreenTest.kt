/*
 * Tests the archives list and the storage cleaner through MainActivity. Packages are built on disk
 * with TestArchives, or raw files are written into the cache. The screens are then opened from the
 * Me tab and driven through Compose test tags, and afterwards the files on disk are checked.
 * Archive rows are tagged with the hash of each file's canonical path, which row reproduces.
 */
package com.galtanor.store.ui

import android.text.format.Formatter
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.galtanor.store.GaltaNorApplication
import com.galtanor.store.data.LocalJunkCleaner
import com.galtanor.store.data.TestArchives
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** Local APK/XAPK archives and the storage cleaner, from MainActivity, on files the test makes under the app's storage. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ArchivesAndCleanerScreenTest : FromMainActivity() {
    private val app = ApplicationProvider.getApplicationContext<GaltaNorApplication>()

    // A device has a shared storage volume; without one, Environment.isExternalStorageManager() throws under Robolectric.
    @Before
    fun sharedStorage() {
        ShadowEnvironment.addExternalDir("shared")
    }

    /**
     * Scrolls the Me list to tag, opens it, and waits up to 60 seconds for the then tag, which
     * only shows once the screen has loaded its content.
     */
    private fun openFromMe(tag: String, then: String) {
        compose.onNodeWithTag("nav-account").performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("me-list"), 20_000)
        compose.onNodeWithTag("me-list").performScrollToNode(hasTestTag(tag))
        compose.onNodeWithTag(tag).performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag(then), 60_000)
    }

    /**
     * Row tags end in this number, so the same file always gives the same tag suffix.
     */
    private fun row(file: File) = file.canonicalPath.hashCode()

    @Test
    fun scannedArchivesAreListedAndOneIsDeletedAndOneInstalled() {
        val downloads = File(app.filesDir, "downloads")
        // The three packages are written under filesDir/downloads.
        val notes = TestArchives.apk(File(downloads, "notes.apk"), "org.example.notes", 21, "2.1.0", "Quick Notes")
        val tuner = TestArchives.apk(File(downloads, "tuner.apk"), "org.example.tuner", 182, "1.8.2", "Pocket Tuner")
        val lens = TestArchives.xapk(File(downloads, "lens.xapk"), "org.example.lens", 54, "5.4.0", "Lens Studio")
        // Waits for the XAPK's row before checking each of the three rows.
        openFromMe("me-archives", "archive-filename-${row(lens)}")
        for ((file, name, version) in listOf(Triple(notes, "Quick Notes", "v2.1.0"), Triple(tuner, "Pocket Tuner", "v1.8.2"), Triple(lens, "Lens Studio", "v5.4.0"))) {
            compose.onNodeWithTag("archive-list").performScrollToNode(hasTestTag("archive-filename-${row(file)}"))
            compose.onNode(hasText(name) and hasAnyAncestor(hasTestTag("archive-list"))).assertExists()
            // Versions are shown with a leading v and matched as a substring of the row text.
            compose.onNode(hasText(version, substring = true) and hasAnyAncestor(hasTestTag("archive-list"))).assertExists()
        }
        compose.onNodeWithTag("archive-menu-${row(lens)}").performClick()
        compose.onNodeWithText("Properties").performClick()
        // Properties for the XAPK shows its package name.
        compose.onNode(hasText("org.example.lens") and hasAnyAncestor(hasTestTag("archive-properties"))).assertExists()
        compose.onNodeWithText("Cancel").performClick()

        compose.onNodeWithTag("archive-list").performScrollToNode(hasTestTag("archive-menu-${row(notes)}"))
        compose.onNodeWithTag("archive-menu-${row(notes)}").performClick()
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithTag("archive-delete-confirm").performClick()
        compose.waitUntilDoesNotExist(hasTestTag("archive-filename-${row(notes)}"), 20_000)
        // Only notes.apk is removed from disk; tuner and lens remain.
        assertEquals(listOf(false, true, true), listOf(notes, tuner, lens).map { it.exists() })

        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // Made before the click: PackageManager makes its installer lazily and unlocked, so a first call here racing the
        // install's own call on an IO thread could leave the test reading another instance.
        val installer = app.packageManager.packageInstaller
        compose.onNodeWithTag("archive-list").performScrollToNode(hasTestTag("archive-install-${row(tuner)}"))
        compose.onNodeWithTag("archive-install-${row(tuner)}").performClick()
        // One installer session means the install went as far as opening a session for the tuner
        // APK.
        compose.waitUntil(20_000) { installer.allSessions.size == 1 }
    }

    @Test
    fun theCleanerFindsStaleTemporaryFilesReportsTheirSizeAndRemovesExactlyThem() {
        // Writes a zero-filled file under cacheDir. Unless stale is false, it dates the file back
        // by twice STALE_AGE.
        fun cached(name: String, bytes: Int, stale: Boolean = true) = File(app.cacheDir, name).apply {
            parentFile!!.mkdirs()
            writeBytes(ByteArray(bytes))
            if (stale) setLastModified(System.currentTimeMillis() - 2 * LocalJunkCleaner.STALE_AGE)
        }
        // These are expected to be removed: a temp-prefixed file and a file under installer/, 2048
        // + 1024 = 3072 bytes, shown as 3.0 KB.
        val temporary = listOf(cached("galtanor-temp-1", 2048), cached("installer/x/base.apk", 1024))
        // These are expected to be kept: a fresh temp file and a stale file outside the temporary
        // locations.
        val kept = listOf(cached("galtanor-temp-new", 512, stale = false), cached("other/old.bin", 512))
        openFromMe("me-cleaner", "cleaner-list")
        // The temporary category sums only the two stale files, 3072 bytes.
        compose.waitUntilAtLeastOneExists(hasText("Temporary files · 3.0 KB"), 30_000)
        // Only the temporary files stay selected.
        compose.onNodeWithTag("cleaner-category-Image cache").performClick()
        // Formatter renders 3072 bytes the way the app's button and result texts do, so the
        // expected strings match.
        val size = Formatter.formatFileSize(app, 3072)
        compose.waitUntilAtLeastOneExists(hasText("Clean selected: $size"), 20_000)
        compose.onNodeWithTag("cleaner-list").performScrollToNode(hasTestTag("clean-cache"))
        compose.onNodeWithTag("clean-cache").performClick()
        compose.onNodeWithTag("cleaner-confirm").performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("cleaner-result") and hasText("Space reclaimed: $size"), 30_000)
        // Exactly the two temporary files are gone; the fresh temp file and other/old.bin stay.
        assertEquals(listOf(false, false, true, true), (temporary + kept).map { it.exists() })
    }
}

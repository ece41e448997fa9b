/*
 * Checks that LocalJunkCleaner finds stale temporary files in the cache folder and archives of
 * already installed versions in files/downloads, and that clean removes exactly the chosen ones.
 * The cleaner is given the scan result and a selection. It returns what it freed, and it skips
 * files that changed after the scan.
 */
package com.galtanor.store.data

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import com.galtanor.store.stubs.AndroidKeyStoreStandIn
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalJunkCleanerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        ShadowEnvironment.addExternalDir("shared")
    }

    @After
    fun tearDown() = AndroidKeyStoreStandIn.uninstall()

    /**
     * Writes a zero-filled file of the given size. canonicalFile makes its path compare equal to
     * the paths the scan reports. Unless stale is false, it is backdated by twice STALE_AGE, well
     * past the age limit.
     */
    private fun cached(name: String, bytes: Int, stale: Boolean = true) = File(context.cacheDir, name).canonicalFile.apply {
        parentFile.mkdirs()
        writeBytes(ByteArray(bytes))
        if (stale) setLastModified(System.currentTimeMillis() - 2 * LocalJunkCleaner.STALE_AGE)
    }

    @Test
    fun scanFindsStaleTemporaryFilesAndInstalledArchivesAndCleanRemovesExactlyThem() = runBlocking {
        // Stale temporaries of 100, 50 and 30 bytes, 180 in total, as temporaryBytes must show.
        val temporary = listOf(cached("galtanor-temp-1", 100), cached("installer/x/base.apk", 50), cached("archive-info-2.apk", 30))
        // A fresh temp file and a stale file under other/ must both be left alone.
        val kept = listOf(cached("galtanor-temp-new", 10, stale = false), cached("other/old.bin", 10))
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "org.example.notes"
            longVersionCode = 21
            applicationInfo = ApplicationInfo().apply { packageName = "org.example.notes" }
        })
        val installed = TestArchives.apk(File(context.filesDir, "downloads/notes.apk"), "org.example.notes", 21, "2.1.0", "Quick Notes").canonicalFile
        val newer = TestArchives.apk(File(context.filesDir, "downloads/notes-22.apk"), "org.example.notes", 22, "2.2.0", "Quick Notes")
        val cleaner = LocalJunkCleaner(context)
        val scan = cleaner.scan()
        assertEquals(temporary.map { it.path }.toSet(), scan.temporary.map { it.path }.toSet())
        assertEquals(180L, scan.temporaryBytes)
        // Only the archive whose code 21 equals the installed version is listed. notes-22 is newer
        // than the installed app, so it isn't.
        assertEquals(listOf(installed.path), scan.packages.map { it.path })
        // A file that changed after the scan is skipped, not deleted.
        temporary[2].appendBytes(ByteArray(5))
        val archiveBytes = installed.length()
        // cache = false leaves the rest of the cache folder. Only temporaries and the selected
        // archive path are cleaned.
        val result = cleaner.clean(scan, cache = false, temporary = true, selectedPaths = setOf(installed.path))
        // The third temporary grew to 35 bytes, so it is skipped. That frees 100 + 50 bytes plus
        // the archive's length. 3 matches the files removed (two temporaries and the archive), and
        // 1 the skipped file.
        assertEquals(JunkCleanResult(150 + archiveBytes, 3, 1), result)
        // Order: three temporaries, the installed archive, two kept files, then newer. Only the
        // grown temporary and the files outside the selection remain.
        assertEquals(listOf(false, false, true, false, true, true, true), (temporary + installed + kept + newer).map { it.exists() })
    }
}

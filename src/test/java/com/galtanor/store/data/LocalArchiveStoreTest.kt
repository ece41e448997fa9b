/*
 * Exercises LocalArchiveStore on Robolectric's storage. TestArchives writes APK and XAPK files
 * into shared storage and into the app's files/downloads folder. scan() reports them, install()
 * opens a PackageInstaller session, and delete() removes a scanned file only if it still matches
 * the scan. Each test builds its own files.
 */
package com.galtanor.store.data

import android.app.AppOpsManager
import android.app.Application
import android.content.Context
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalArchiveStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = LocalArchiveStore(context)

    @Before
    fun externalStorage() {
        // Gives Environment.getExternalStorageDirectory a shared folder for the scan and for the
        // test's own files.
        ShadowEnvironment.addExternalDir("shared")
    }

    @Test
    fun scanListsArchivesWithNameAndVersionOutsideOtherAppsFoldersAndInstallsOne() = runBlocking {
        // Grants MANAGE_EXTERNAL_STORAGE through app ops for this app's uid, so the scan may read
        // shared storage outside the app's own folders.
        context.getSystemService(AppOpsManager::class.java)!!.setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.applicationInfo.uid, context.packageName, AppOpsManager.MODE_ALLOWED,
        )
        val shared = Environment.getExternalStorageDirectory()
        TestArchives.apk(File(shared, "Download/notes.apk"), "org.example.notes", 21, "2.1.0", "Quick Notes")
        TestArchives.xapk(File(context.filesDir, "downloads/lens.xapk"), "org.example.lens", 54, "5.4.0", "Lens Studio")
        // Archives under Android/data and Android/obb sit in another app's folders and must not
        // appear in the result.
        TestArchives.apk(File(shared, "Android/data/org.other/files/data.apk"), "org.other", 1, "1", "Other")
        TestArchives.apk(File(shared, "Android/obb/org.other/obb.apk"), "org.other", 1, "1", "Other")
        val found = store.scan()
        // Compared as sets, so the order scan returns doesn't matter. versionCode and type come
        // back as text, for example "21" and "APK".
        assertEquals(
            setOf(listOf("Quick Notes", "org.example.notes", "2.1.0", "21", "APK"), listOf("Lens Studio", "org.example.lens", "5.4.0", "54", "XAPK")),
            found.map { listOf(it.name, it.packageName, it.version, it.versionCode, it.type) }.toSet(),
        )
        store.install(found.first { it.type == "APK" })
        // Installing the one APK leaves exactly one installer session.
        assertEquals(1, context.packageManager.packageInstaller.allSessions.size)
    }

    @Test
    fun deleteRemovesTheScannedFileButNotOneChangedSinceTheScan() = runBlocking {
        val notes = TestArchives.apk(File(context.filesDir, "downloads/notes.apk"), "org.example.notes", 21, "2.1.0", "Quick Notes")
        val tuner = TestArchives.apk(File(context.filesDir, "downloads/tuner.apk"), "org.example.tuner", 182, "1.8.2", "Tuner")
        val found = store.scan().associateBy { it.packageName }
        // One extra byte after the scan makes tuner's scanned entry out of date. delete then
        // throws IllegalArgumentException and leaves the file, while the unchanged notes file is
        // removed.
        tuner.appendBytes(ByteArray(1))
        assertTrue(store.delete(found.getValue("org.example.notes")))
        assertThrows(IllegalArgumentException::class.java) { runBlocking { store.delete(found.getValue("org.example.tuner")) } }
        assertEquals(listOf(false, true), listOf(notes.exists(), tuner.exists()))
    }
}

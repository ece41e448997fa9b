/*
 * Checks InstalledUpdates against StubServer by installing two packages in Robolectric's package
 * manager, running a forced check and then ignoring and restoring one update. An ignore is stored
 * in the galtanor_update_choices preferences, with the package name as key and the ignored version
 * code as value. A fresh InstalledUpdates therefore sees the same choice, and only a newer code is
 * offered again.
 */
package com.galtanor.store.data

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import com.galtanor.store.StubServer
import com.galtanor.store.stubs.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Update checks against the stand-in store server (stubs/store-server). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InstalledUpdatesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        StubServer.start()
    }

    @After
    fun tearDown() = AndroidKeyStoreStandIn.uninstall()

    @Test
    fun checkMarksNewerVersionsAndAnIgnoredUpdateStaysIgnoredUntilRestored() = runBlocking {
        // Installed codes: org.example.files at 310 and org.example.tuner at 182. The server's
        // latest for files is 321, which counts as an update, while tuner gets none.
        for ((pkg, code) in listOf("org.example.files" to 310L, "org.example.tuner" to 182L)) {
            shadowOf(context.packageManager).installPackage(PackageInfo().apply {
                packageName = pkg
                longVersionCode = code
                applicationInfo = ApplicationInfo().apply { packageName = pkg }
            })
        }
        val updates = InstalledUpdates(context, StoreRepository(context))
        updates.check(force = true)
        // failed stays false when the check reached the server.
        assertFalse(updates.failed.value)
        val files = updates.results.value.getValue("org.example.files")
        assertEquals(listOf(true, "321"), listOf(files.updateAvailable, files.latestVersionCode))
        assertFalse(updates.results.value.getValue("org.example.tuner").updateAvailable)
        updates.ignore(files)
        val choices = context.getSharedPreferences("galtanor_update_choices", Context.MODE_PRIVATE)
        assertEquals("321", choices.getString("org.example.files", null))
        // A second InstalledUpdates built on the same context reads the stored 321, so the choice
        // outlives the instance.
        assertTrue(InstalledUpdates(context, StoreRepository(context)).ignored(files))
        // A newer release than the ignored one is offered again.
        assertFalse(updates.ignored(files.copy(latestVersionCode = "322")))
        // Removes the stored choice, so the same 321 release counts as not ignored again.
        updates.restoreIgnored()
        assertFalse(updates.ignored(files))
    }
}

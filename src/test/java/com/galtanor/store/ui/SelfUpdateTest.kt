package com.galtanor.store.ui

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtanor.store.GaltaNorApplication
import com.galtanor.store.MainActivity
import com.galtanor.store.StubServer
import com.galtanor.store.data.download.DownloadState
import com.galtanor.store.data.download.DownloadTask
import com.galtanor.store.data.download.GaltaNorDatabase
import com.galtanor.store.stubs.AndroidKeyStoreStandIn
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.NetworkClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSigningInfo

/**
 * Self-update from MainActivity against the stand-in server, whose release (data/store.json's self_update, version
 * code 4) is signed by SHA-256 of "galtanor-store"; each test sets the fields it varies before the app starts.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SelfUpdateTest {
    /**
     * Not a FromMainActivity: the offer and the signer must be set before each launch, and the
     * last test launches several times.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: GaltaNorApplication = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        StubServer.start()
        // WorkManager as the app starts it, but the test says when a download's network is there.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().build())
        // This build is signed with the release's signer.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = signedBy("galtanor-store")
        // Granted, so installing opens a session instead of the settings page.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
    }

    @After
    fun tearDown() {
        // The offer is reset to the plain release, so later tests see no changed fields.
        offer("{}")
        AndroidKeyStoreStandIn.uninstall()
    }

    @Test
    fun aNewerCompatibleReleaseSignedLikeTheAppIsOfferedDownloadedAndInstalled() {
        // No fields changed: the release is newer, fits this SDK and has this app's signer.
        offer("{}")
        launch().use {
            compose.waitUntilAtLeastOneExists(hasTestTag("ota-download"), 30_000)
            compose.onNodeWithText("Faster downloads and a new storage cleaner.").assertExists()
            val task = download()
            // task.error is the failure message, if there is one.
            assertEquals(task.error, DownloadState.COMPLETED, task.state)
            // Robolectric reads no signer from the stub's unsigned APK: the downloaded file stands as signed like the app.
            shadowOf(app.packageManager).setPackageArchiveInfo(task.localPath!!, PackageInfo().apply {
                packageName = app.packageName
                longVersionCode = 4
                signingInfo = signedBy("galtanor-store")
            })
            install()
            // An open session is the sign that the install began.
            compose.waitUntil(30_000) { app.packageManager.packageInstaller.allSessions.isNotEmpty() }
        }
    }

    @Test
    fun aDownloadWhoseSha256DoesNotMatchIsNotInstalled() {
        // Sixty-four hex digits, the length of a SHA-256, that the download does not hash to.
        offer("""{"sha256":"${"0".repeat(64)}"}""")
        launch().use {
            compose.waitUntilAtLeastOneExists(hasTestTag("ota-download"), 30_000)
            assertEquals(DownloadState.FAILED, download().state)
            // A failed download is offered again, not installed.
            compose.waitUntilAtLeastOneExists(hasTestTag("ota-download"), 20_000)
            // No clickable install button is shown.
            compose.onNode(hasText("Install the update") and hasClickAction()).assertDoesNotExist()
            assertTrue(app.packageManager.packageInstaller.allSessions.isEmpty())
        }
    }

    @Test
    fun aReleaseWithAHigherMinSdkAnotherSignerOrAnOlderCodeIsNotOffered() {
        // The hex of another byte string, so a signer this app is not signed with.
        val otherSigner = "someone-else".toByteArray().joinToString("") { "%02x".format(it) }
        // Each release breaks one rule: a minimum SDK of 36, another signer, or an older version
        // code. Each gets its own launch.
        for (release in listOf("""{"min_sdk":36}""", """{"signer":"$otherSigner"}""", """{"version_code":2}""")) {
            offer(release)
            // Taken before the launch, so the wait below sees this launch's own check.
            val checks = selfUpdateChecks()
            launch().use {
                // The check was answered and handled.
                compose.waitUntil(30_000) { selfUpdateChecks() > checks }
                // The response has been handled too: no call is still running.
                compose.waitUntil(30_000) { NetworkClient.get(app).dispatcher.runningCallsCount() == 0 }
                compose.waitForIdle()
                // Checked only after the check has settled, so the missing dialog does not just
                // mean "not yet".
                compose.onNodeWithTag("self-update-dialog").assertDoesNotExist()
            }
        }
    }

    private fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also {
        compose.waitUntilAtLeastOneExists(hasTestTag("home-list"), 60_000)
    }

    private fun signedBy(signer: String) = SigningInfo().also {
        // The signer is the raw bytes of the given name. The same name always gives an equal
        // signature.
        Shadow.extract<ShadowSigningInfo>(it).setSignatures(arrayOf(Signature(signer.toByteArray())))
    }

    /** The stub offers data/store.json's self_update release with these fields over it. */
    private fun offer(fields: String) {
        val connection = URL("https://store.example/_stub/self-update").openConnection() as HttpsURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(fields.toByteArray()) }
        // Reading the response finishes the request, so the change is in place when this returns.
        connection.inputStream.use { it.readBytes() }
    }

    private fun selfUpdateChecks() = StubServer.requests().count { it.startsWith("GET /api/mobile/v1/self-update?") }

    /** Confirms the download; gives its task once finished, well or not (the network it waits for is given). */
    private fun download(): DownloadTask {
        // The database outlives a test: tasks of earlier tests are left out.
        val dao = GaltaNorDatabase.get(app).downloadDao()
        // Only this app's own tasks count.
        val tasks = { runBlocking { dao.observeAll().first() }.filter { it.packageName == app.packageName } }
        val before = tasks().map { it.id }.toSet()
        compose.onNodeWithTag("ota-download").performClick()
        compose.waitUntil(20_000) { tasks().any { it.id !in before } }
        val id = tasks().first { it.id !in before }.id
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("galtanor-download-$id").get() }
        compose.waitUntil(20_000) { work().any { it.state == WorkInfo.State.ENQUEUED } }
        // Only the enqueued entry is marked as having its network.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work().first { it.state == WorkInfo.State.ENQUEUED }.id)
        // Finished either way: COMPLETED or FAILED.
        val finished = { runBlocking { dao.find(id) }?.takeIf { it.state in setOf(DownloadState.COMPLETED, DownloadState.FAILED) } }
        compose.waitUntil(60_000) { finished() != null }
        return finished()!!
    }

    /** The dialog's install button, once it shows the finished task (its onClick, so no touch lands on a dialog mid-relayout). */
    private fun install() {
        // The progress is gone, so the dialog has moved on to its install step.
        compose.waitUntilDoesNotExist(hasTestTag("ota-progress"), 20_000)
        compose.onNode(hasText("Install the update") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
    }
}

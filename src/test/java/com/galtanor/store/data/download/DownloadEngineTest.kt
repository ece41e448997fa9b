/*
 * Drives the download engine through the application's own objects under Robolectric. Most tests
 * enqueue an APK artifact from the catalog that StubServer serves. runWork then marks the
 * constraints met for the task's unstarted work attempt, waits for that run to end and reads the
 * task row back from the database. WorkManager is built on a SynchronousExecutor, and await,
 * network and deliver idle the main looper by hand. RecordingSession's shared name list is emptied
 * in start, so counts of session writes only see the current test.
 */
package com.galtanor.store.data.download

import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtanor.store.GaltaNorApplication
import com.galtanor.store.StubServer
import com.galtanor.store.data.api.Artifact
import com.galtanor.store.installer.ArtifactInstaller
import java.io.File
import java.io.OutputStream
import java.security.MessageDigest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowPackageInstaller

/** The download engine as the Application builds it, against the stand-in store (stubs/store-server). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DownloadEngineTest.RecordingSession::class])
class DownloadEngineTest {
    private val app: GaltaNorApplication = ApplicationProvider.getApplicationContext()
    /**
     * This is a getter, so each use fetches the dao from GaltaNorDatabase.get(app) again rather
     * than keeping one.
     */
    private val dao get() = GaltaNorDatabase.get(app).downloadDao()

    @Before
    fun start() {
        StubServer.start()
        // Work only runs once runWork marks its constraints met through the test driver; the
        // SynchronousExecutor keeps WorkManager's own tasks off a background pool.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // A single x86_64 ABI decides which split the XAPK test expects: config.x86_64.apk.
        ShadowBuild.setSupportedAbis(arrayOf("x86_64"))
        // names lives in a companion object shared across sessions and tests, so it must be
        // emptied before each test.
        RecordingSession.names.clear()
        // Every test starts on Wi-Fi; the Wi-Fi-only test switches to cellular itself.
        network(wifi = true)
    }

    @Test
    fun anArtifactDownloadsToDiskAndCancelRemovesTaskAndFile() {
        val (id, artifact) = enqueue("org.example.notes")
        val task = runWork(id)
        assertEquals(DownloadState.COMPLETED, task.state)
        val file = File(task.localPath!!)
        // The file must hash to the catalog's checksum, and no .part file may be left beside it.
        assertEquals(artifact.checksumSha256, sha256(file.readBytes()))
        assertFalse(File(file.path + ".part").exists())

        runBlocking { app.downloads.cancel(id) }
        // cancel deletes the task row outright, not just its state, and removes the finished file
        // too.
        assertNull(find(id))
        assertFalse(file.exists())
    }

    @Test
    fun pausedThenResumedContinuesWithARangeRequestAndAWrongChecksumFailsIt() {
        // The checksum is cleared so that the 100 filler bytes placed below, which are not the
        // real file's start, still pass; the second task below keeps its checksum and must fail.
        val (id, artifact) = enqueue("org.example.notes") { it.copy(checksumSha256 = null) }
        runBlocking { app.downloads.pause(id) }
        assertEquals(DownloadState.PAUSED, find(id)!!.state)
        // Waits until all work for the paused task has ended, so no running transfer touches the
        // .part written next.
        await({ work(id) }) { it.all { w -> w.state.isFinished } }
        // What an interrupted transfer left: the first bytes, marked so that a full restart would lose them.
        val prefix = ByteArray(100) { 'x'.code.toByte() }
        partOf(id).apply { parentFile!!.mkdirs() }.writeBytes(prefix)

        runBlocking { app.downloads.resume(id) }
        // A resumed transfer must continue from offset 100. The result keeps the 100 'x' bytes and
        // still totals sizeBytes, which a restart from zero would not.
        val done = File(runWork(id).localPath!!).readBytes()
        assertEquals(artifact.sizeBytes, done.size.toLong())
        assertArrayEquals(prefix, done.copyOf(100))

        // This is the same package, but with the catalog's checksum kept. The same 100-byte prefix
        // makes the joined file hash wrong, so the task fails and its .part is deleted.
        val (checked, _) = enqueue("org.example.notes")
        partOf(checked).writeBytes(prefix)
        assertEquals(DownloadState.FAILED, runWork(checked).state)
        assertFalse(partOf(checked).exists())
    }

    @Test
    fun anHtmlAnswerLeavesTheDownloadToTheBrowser() {
        val (id, _) = enqueue("org.example.chat")
        assertEquals(DownloadState.EXTERNAL_REQUIRED, runWork(id).state)
    }

    @Test
    fun wifiOnlyKeepsATaskQueuedOnAMeteredNetworkUntilWifiReturns() {
        DownloadPreferences(app).wifiOnly = true
        network(wifi = false)
        val (id, _) = enqueue("org.example.notes")
        // Wi-Fi-only becomes an UNMETERED constraint on the work request itself.
        assertEquals(NetworkType.UNMETERED, work(id).single().constraints.requiredNetworkType)
        // Even with its constraints forced met, the run leaves the task QUEUED with no file while
        // the active network is cellular.
        val waiting = runWork(id)
        assertEquals(DownloadState.QUEUED, waiting.state)
        assertNull(waiting.localPath)

        network(wifi = true) // the Application's network callback resumes the queue
        // runWork picks an attempt with runAttemptCount 0, which here is the new request the
        // network callback's resume enqueued.
        assertEquals(DownloadState.COMPLETED, runWork(id).state)
    }

    @Test
    fun aDownloadedApkGoesToAnInstallerSessionWhoseResultUpdatesTheTask() {
        // With install permission granted and AfterDownload.ALWAYS, the finished download goes
        // straight into an installer session.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        DownloadPreferences(app).afterDownload = AfterDownload.ALWAYS
        val (id, _) = enqueue("org.example.notes")
        assertEquals(DownloadState.COMPLETED, runWork(id).state)
        // single() requires exactly one session, and exactly one name must have been written into
        // it.
        val session = app.packageManager.packageInstaller.allSessions.single().sessionId
        assertEquals(1, RecordingSession.names.size)
        // Robolectric's commit answers at once with no status, which counts as a failure.
        await({ find(id)!!.error }) { it != null }

        // Each delivered status is written back to the task: a failure sets its message as the
        // error, and success clears the error to null.
        deliver(session, PackageInstaller.STATUS_FAILURE_CONFLICT, "conflict")
        await({ find(id)!!.error }) { it == "conflict" }
        deliver(session, PackageInstaller.STATUS_SUCCESS, null)
        await({ find(id)!!.error }) { it == null }
    }

    @Test
    fun aPreparedXapkIsPolledUntilReadyAndInstallsTheSplitsForTheDevice() {
        val version = runBlocking { app.repository.api.versions("org.example.lens", "en").data.first() }
        runBlocking { app.downloads.acquire("org.example.lens", "Lens", version, "XAPK") }
        val id = runBlocking { dao.observeAll().first().first { it.packageName == "org.example.lens" }.id }
        val task = runWork(id)
        assertEquals(DownloadState.COMPLETED, task.state)
        assertEquals("XAPK", task.type)

        assertTrue(ArtifactInstaller(app).install(task).isSuccess)
        // Session names carry a prefix before '_', so only the part after it is compared; the
        // x86_64 split follows the ABI set in start.
        assertEquals(setOf("base.apk", "config.x86_64.apk"), RecordingSession.names.map { it.substringAfter('_') }.toSet())
    }

    /**
     * change edits the APK artifact before it is enqueued, for example to drop its checksum. The
     * returned pair carries the changed artifact, so assertions compare against what was actually
     * enqueued.
     */
    private fun enqueue(pkg: String, change: (Artifact) -> Artifact = { it }): Pair<String, Artifact> = runBlocking {
        val version = app.repository.api.versions(pkg, "en").data.first()
        val artifact = change(version.artifacts.first { it.type == "APK" })
        // The package name is passed both as the display name and as the package.
        app.downloads.enqueue(pkg, pkg, version.version, artifact, version.versionCode) to artifact
    }

    /**
     * Each task id has a unique work name. One id can hold several WorkInfos after a resume or
     * retry, which is why callers filter them.
     */
    private fun work(id: String) = WorkManager.getInstance(app).getWorkInfosForUniqueWork("galtanor-download-$id").get()

    /** Meets the network constraint of the task's newest work and waits until that run has ended. */
    private fun runWork(id: String): DownloadTask {
        // Only an ENQUEUED attempt that has never run is picked, so a retried attempt from an
        // earlier run is skipped.
        val next = await({ work(id).firstOrNull { it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount == 0 } }) { it != null }!!
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(next.id)
        // The wait ends on a finished state or on re-enqueue after a run, which is how a retry
        // shows; either way the task row is read afterwards.
        await({ WorkManager.getInstance(app).getWorkInfoById(next.id).get()!! }) { it.state.isFinished || it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount > 0 }
        return find(id)!!
    }

    private fun find(id: String) = runBlocking { dao.find(id) }

    /**
     * Partial files live at filesDir/downloads/<fileName>.part, so the task must still exist to
     * supply its fileName.
     */
    private fun partOf(id: String) = File(app.filesDir, "downloads/${find(id)!!.fileName}.part")

    private fun network(wifi: Boolean) {
        // Sets the active network's capabilities to Wi-Fi or cellular with internet. It then calls
        // each registered callback with them and idles the main looper, so their posted work runs.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(if (wifi) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Sends the status the platform would fill into the committed session's PendingIntent. */
    private fun deliver(session: Int, status: Int, message: String?) {
        val shadow = Shadow.extract<ShadowPackageInstaller.ShadowSession>(app.packageManager.packageInstaller.openSession(session))
        // The shadow keeps the IntentSender passed to commit in a private statusReceiver field,
        // read here by reflection.
        val sender = ShadowPackageInstaller.ShadowSession::class.java.getDeclaredField("statusReceiver")
            .apply { isAccessible = true }.get(shadow) as IntentSender
        sender.sendIntent(app, 0, android.content.Intent().putExtra(PackageInstaller.EXTRA_STATUS, status)
            .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, message), null, null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T> await(read: () -> T, done: (T) -> Boolean): T {
        // Polls up to 400 times, 50 ms apart, about 20 seconds in all, idling the main looper
        // between reads; it throws if done never holds.
        repeat(400) { read().let { if (done(it)) return it }; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        error("timed out")
    }

    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    /** Records the names written into installer sessions. */
    @Implements(PackageInstaller.Session::class)
    class RecordingSession : ShadowPackageInstaller.ShadowSession() {
        @Implementation
        override fun openWrite(name: String, offsetBytes: Long, lengthBytes: Long): OutputStream = super.openWrite(name, offsetBytes, lengthBytes).also { names += name }

        companion object { val names = mutableListOf<String>() }
    }
}

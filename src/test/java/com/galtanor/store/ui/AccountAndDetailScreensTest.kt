/*
 * Drives MainActivity's Compose screens through FromMainActivity's compose rule and scenario.
 * Nodes are found by test tag, and network effects are checked by counting the request lines
 * StubServer records. Account tests open the login dialog from the Me tab, fill fields with
 * submit, and read mailed codes from StubServer.mailCode. restartApp closes the scenario and
 * clears the repository's in-memory token to act as a new process.
 */
package com.galtanor.store.ui

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galtanor.store.GaltaNorApplication
import com.galtanor.store.MainActivity
import com.galtanor.store.StubServer
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Detail downloads, the Me tab's account (register, verify, log in and out, reset) and the contact form, from MainActivity against the stand-in server. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AccountAndDetailScreensTest : FromMainActivity() {
    /**
     * Matches any node whose test tag starts with prefix, for tags that end in a generated id.
     */
    private fun tagged(prefix: String) = SemanticsMatcher("tag $prefix*") { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith(prefix) == true }

    @Test
    fun aFileDownloadedFromDetailShowsInTheQuickDownloads() {
        compose.onNodeWithTag("home-list").performScrollToNode(hasTestTag("app-card-org.example.notes"))
        compose.onAllNodesWithTag("app-card-org.example.notes").onFirst().performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("detail-list"), 20_000)
        compose.onNodeWithTag("detail-list").performScrollToNode(tagged("artifact-download-"))
        compose.onAllNodes(tagged("artifact-download-")).onFirst().performClick()
        // The new task must show as a download- row inside the quick-downloads-sheet.
        compose.waitUntilAtLeastOneExists(tagged("download-") and hasAnyAncestor(hasTestTag("quick-downloads-sheet")), 20_000)
        // Cancelled, so no transfer outlives the test (what cancel does: DownloadEngineTest).
        compose.onAllNodes(tagged("download-cancel-")).onFirst().performClick()
    }

    private val profileName = "Ada Reader"
    /**
     * The name counts as shown only inside me-list, so the same text typed into a dialog field
     * does not match.
     */
    private val shownProfile = hasText(profileName) and hasAnyAncestor(hasTestTag("me-list"))
    private val loginPath = "POST /api/mobile/v1/auth/login"

    private fun openAccountDialog() {
        compose.onNodeWithTag("nav-account").performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("me-list"), 20_000)
        // Right after a logout the account card may still be settling: wait until the login row can be reached.
        compose.waitUntil(20_000) { runCatching { compose.onNodeWithTag("me-list").performScrollToNode(hasTestTag("me-login")) }.isSuccess }
        compose.onNodeWithTag("me-login").performClick()
    }

    private fun submit(vararg fields: Pair<String, String>) {
        // Each field is cleared before typing, so text left from an earlier step is replaced
        // rather than appended to.
        fields.forEach { (tag, value) -> compose.onNodeWithTag(tag).performTextClearance(); compose.onNodeWithTag(tag).performTextInput(value) }
        compose.onNodeWithTag("account-submit").performClick()
    }

    /** A new process: the activity ends, the token in memory is gone, and MainActivity starts again. */
    private fun restartApp() {
        scenario.close()
        // The repository outlives the closed activity in the test process, so its token state is
        // reset by hand; after the relaunch, the profile shows only if the app restores the login
        // itself.
        ApplicationProvider.getApplicationContext<GaltaNorApplication>().repository.apply { tokenState.value = null; tokenSaved = false }
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitUntilAtLeastOneExists(hasTestTag("home-list"), 60_000)
    }

    @Test
    fun aRegisteredAccountIsVerifiedWithAResentCodeAndStaysSignedInAcrossARestart() {
        // nanoTime makes the address new on each run, so registration never meets an existing
        // account on the server.
        val email = "ada${System.nanoTime()}@store.example"
        openAccountDialog()
        compose.onNodeWithTag("account-mode-register").performClick()
        submit("account-name" to profileName, "account-email" to email, "account-password" to "longpass1", "account-confirmation" to "longpass1")
        compose.waitUntilAtLeastOneExists(hasTestTag("account-otp"), 20_000)
        // Counts the resend requests the server recorded, so the check below sees exactly one more
        // after the click.
        val resends = { StubServer.requests().count { it.startsWith("POST /api/mobile/v1/auth/resend") } }
        val before = resends()
        compose.onNodeWithTag("account-resend").performClick()
        // The submit button being enabled again is taken as the sign that the resend has returned.
        compose.waitUntilAtLeastOneExists(hasTestTag("account-submit") and isEnabled(), 20_000)
        assertEquals(before + 1, resends())
        // The code is read from the server's mail record for this address; !! fails the test if
        // none was sent.
        submit("account-otp" to StubServer.mailCode(email)!!)
        compose.waitUntilDoesNotExist(hasTestTag("account-dialog"), 20_000)
        compose.onNode(shownProfile).assertExists()
        compose.onNodeWithTag("me-list").performScrollToNode(hasText("Log out"))
        compose.onNodeWithText("Log out").performClick()
        // Log out disappears once the account card is back in its signed-out state.
        compose.waitUntilDoesNotExist(hasText("Log out"), 20_000)
        openAccountDialog()
        submit("account-email" to email, "account-password" to "longpass1")
        compose.waitUntilAtLeastOneExists(shownProfile, 20_000)
        restartApp()
        compose.onNodeWithTag("nav-account").performClick()
        // After the restart, the profile must appear without logging in again.
        compose.waitUntilAtLeastOneExists(shownProfile, 20_000)
    }

    @Test
    fun anEmptyEmailOrAWrongPasswordLeavesTheUserSignedOut() {
        openAccountDialog()
        // The count is taken before both attempts, so exactly one login must be sent: none for the
        // empty email, one for the wrong password.
        val logins = StubServer.requests().count { it.startsWith(loginPath) }
        compose.onNodeWithTag("account-password").performTextInput("secret123")
        // With only a password filled, submit is disabled and the forced click sends nothing.
        compose.onNodeWithTag("account-submit").assertIsNotEnabled().performClick()
        submit("account-email" to "demo@store.example", "account-password" to "wrong-pass")
        compose.waitUntilAtLeastOneExists(hasText("Please check the fields"), 20_000)
        assertEquals(logins + 1, StubServer.requests().count { it.startsWith(loginPath) })
        compose.onNodeWithTag("me-login").assertExists()
    }

    @Test
    fun aForgottenPasswordIsResetWithTheMailedCode() {
        val email = "ada${System.nanoTime()}@store.example"
        // The account is created with the old password by a direct POST to the register endpoint,
        // outside the UI.
        val account = URL("https://store.example/api/mobile/v1/auth/register").openConnection() as HttpURLConnection
        account.requestMethod = "POST"
        account.doOutput = true
        account.setRequestProperty("Content-Type", "application/json")
        account.outputStream.use { it.write("""{"name":"$profileName","email":"$email","password":"oldpass12","password_confirmation":"oldpass12"}""".toByteArray()) }
        assertEquals(200, account.responseCode)
        openAccountDialog()
        compose.onNodeWithTag("account-mode-forgot").performClick()
        submit("account-email" to email)
        compose.waitUntilAtLeastOneExists(hasTestTag("account-otp"), 20_000)
        // The mailed code and the new password are entered together on the code step.
        submit("account-otp" to StubServer.mailCode(email)!!, "account-password" to "newpass12", "account-confirmation" to "newpass12")
        compose.waitUntilDoesNotExist(hasTestTag("account-otp"), 20_000)
        // After the reset, only the new password is entered, so the email must still be filled
        // from the reset step.
        submit("account-password" to "newpass12")
        compose.waitUntilAtLeastOneExists(shownProfile, 20_000)
    }

    @Test
    fun theContactFormSendsOnlyWithAMessage() {
        val sent = { StubServer.requests().count { it.startsWith("POST /api/mobile/v1/contact") } }
        val before = sent()
        compose.onNodeWithTag("nav-settings").performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("settings-list"), 20_000)
        compose.onNodeWithTag("settings-list").performScrollToNode(hasTestTag("setting-contact"))
        compose.onNodeWithTag("setting-contact").performClick()
        compose.onNodeWithTag("contact-email").performTextInput("ada@store.example")
        compose.onNodeWithTag("contact-name").performTextInput(profileName)
        compose.onNodeWithTag("contact-subject").performTextInput("Downloads")
        // Email, name and subject without a body leave send disabled, and the forced click sends
        // nothing.
        compose.onNodeWithTag("contact-send").assertIsNotEnabled().performClick()
        assertEquals(before, sent())
        compose.onNodeWithTag("contact-body").performTextInput("The notes app will not update.")
        compose.onNodeWithTag("contact-send").performClick()
        compose.waitUntilAtLeastOneExists(hasTestTag("contact-sent"), 20_000)
        // Exactly one contact request is sent once the body is filled.
        assertEquals(before + 1, sent())
    }
}

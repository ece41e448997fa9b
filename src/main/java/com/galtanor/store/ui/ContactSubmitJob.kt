/*
 * Sends the contact form's trimmed fields to the store API and reports the outcome through shared
 * Compose states. Success sets the sent flag, and failure sets a localized error message.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.ContactRequest

/** Submit the contact form; a failure is shown as a single localized string. */
internal class ContactSubmitJob(
    private val repository: StoreRepository,
    private val email: MutableState<String>,
    private val name: MutableState<String>,
    private val subject: MutableState<String>,
    private val body: MutableState<String>,
    private val sent: MutableState<Boolean>,
    private val text: (String) -> String,
    private val error: MutableState<String>,
    private val busy: MutableState<Boolean>,
) {
    suspend fun run() {
        // runCatching turns any exception from the request into the failure branch, so a failed
        // request ends as an error string instead of being thrown to the caller.
        runCatching {
            repository.api.contact(
                ContactRequest(
                    email = contactEmail(email).trim(),
                    name = contactName(name).trim(),
                    subject = contactSubject(subject).trim(),
                    body = contactBody(body).trim(),
                ),
            )
        }.onSuccess { setContactSent(sent, true) }
            .onFailure { setContactError(error, text(mobileErrorKey(it))) }
        // Busy is cleared after either outcome, since both branches above fall through to this
        // step.
        setContactBusy(busy, false)
    }
}

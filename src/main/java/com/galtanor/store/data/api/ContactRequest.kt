/*
 * Contact message fields: sender email and name, a subject and body text.
 */
package com.galtanor.store.data.api

data class ContactRequest(
    val email: String,
    val name: String,
    val subject: String,
    val body: String
)

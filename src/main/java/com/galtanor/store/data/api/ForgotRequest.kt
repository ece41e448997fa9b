/*
 * Body of the auth/forgot call: the account email, sent under the name email.
 */
package com.galtanor.store.data.api

data class ForgotRequest(val email: String)

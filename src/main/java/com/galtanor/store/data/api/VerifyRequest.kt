/*
 * Holds a single otp string, which has no default and so must always be supplied.
 */
package com.galtanor.store.data.api

data class VerifyRequest(val otp: String)

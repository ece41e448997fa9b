/*
 * Password reset body holding the email, otp, new password and its password_confirmation.
 */
package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

data class ResetRequest(
    val email: String,
    val otp: String,
    val password: String,
    @SerializedName("password_confirmation") val confirmation: String,
)

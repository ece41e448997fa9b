/*
 * Sign-up request body; Gson sends confirmation as password_confirmation and deviceName as
 * device_name.
 */
package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

data class RegisterRequest(
    val name: String,
    val email: String,
    val password: String,
    @SerializedName("password_confirmation") val confirmation: String,
    @SerializedName("device_name") val deviceName: String,
)

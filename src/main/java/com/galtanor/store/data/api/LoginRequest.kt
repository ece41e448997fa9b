/*
 * Login credentials plus a device name, sent as device_name.
 */
package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    val email: String,
    val password: String,
    @SerializedName("device_name") val deviceName: String
)

/*
 * Authentication reply: a token plus the user's profile under "data".
 */
package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("token") val token: String,
    val data: UserProfile
)

package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

/**
 * Only emailVerified carries a SerializedName key name; id, name and email map by property name.
 */
data class UserProfile(
    val id: Long,
    val name: String,
    val email: String,
    @SerializedName("email_verified") val emailVerified: Boolean
)

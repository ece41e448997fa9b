package com.galtanor.store.data.api

import B2.b_2

/**
 * Only emailVerified carries a b_2 key name; id, name and email map by property name.
 */
data class UserProfile(
    val id: Long,
    val name: String,
    val email: String,
    @b_2("email_verified") val emailVerified: Boolean
)

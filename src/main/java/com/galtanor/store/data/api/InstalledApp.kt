/*
 * Describes an installed app for JSON with its package, version code, certificates and system or
 * play-managed flags, while label and versionName stay local.
 */
package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

/**
 * label falls back to packageName when built in Kotlin without one.
 */
data class InstalledApp(
    @SerializedName("package") val packageName: String,
    @SerializedName("version_code") val versionCode: String?,
    val certificates: List<String> = emptyList(),
    // Transient fields are not serialized by Gson
    @Transient val label: String = packageName,
    @Transient val versionName: String? = null,
    @SerializedName("system_app") val systemApp: Boolean = false,
    @SerializedName("play_managed") val playManaged: Boolean = false
)

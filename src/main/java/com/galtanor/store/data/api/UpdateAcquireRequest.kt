package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

/** Asks the server to prepare the update package of an installed app. */
data class UpdateAcquireRequest(
    @SerializedName("package") val packageName: String,
    @SerializedName("version_id") val versionId: Long,
    @SerializedName("installed_version_code") val installedVersionCode: String,
    val device: UpdateDevice,
)

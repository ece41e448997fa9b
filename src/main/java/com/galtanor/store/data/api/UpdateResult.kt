package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

/**
 * Properties annotated with SerializedName map to the snake_case keys shown. Fields missing from the data
 * fall back to defaults: status "unknown", sourceStatus "not_checked", canDownload false. Version
 * codes are nullable strings, not numbers.
 */
data class UpdateResult(
    @SerializedName("package") val packageName: String,
    @SerializedName("installed_version_code") val installedVersionCode: String?,
    @SerializedName("latest_version") val latestVersion: String?,
    @SerializedName("latest_version_code") val latestVersionCode: String?,
    @SerializedName("update_available") val updateAvailable: Boolean,
    val status: String = "unknown",
    @SerializedName("source_status") val sourceStatus: String = "not_checked",
    @SerializedName("can_download") val canDownload: Boolean = false,
    @SerializedName("version_id") val versionId: Long? = null,
    val artifact: Artifact? = null,
    @SerializedName("retry_after") val retryAfter: Int? = null
)

package com.galtanor.store.data.api

import B2.b_2

/**
 * Properties annotated with b_2 map to the snake_case keys shown. Fields missing from the data
 * fall back to defaults: status "unknown", sourceStatus "not_checked", canDownload false. Version
 * codes are nullable strings, not numbers.
 */
data class UpdateResult(
    @b_2("package") val packageName: String,
    @b_2("installed_version_code") val installedVersionCode: String?,
    @b_2("latest_version") val latestVersion: String?,
    @b_2("latest_version_code") val latestVersionCode: String?,
    @b_2("update_available") val updateAvailable: Boolean,
    val status: String = "unknown",
    @b_2("source_status") val sourceStatus: String = "not_checked",
    @b_2("can_download") val canDownload: Boolean = false,
    @b_2("version_id") val versionId: Long? = null,
    val artifact: Artifact? = null,
    @b_2("retry_after") val retryAfter: Int? = null
)

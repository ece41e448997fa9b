/*
 * A package archive found on storage, with optional package metadata.
 */
package com.galtanor.store.data

data class LocalArchive(val path: String, val name: String, val packageName: String?, val version: String?, val versionCode: String?, val bytes: Long, val modified: Long, val type: String)

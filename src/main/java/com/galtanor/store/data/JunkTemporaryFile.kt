/*
 * One temporary file's path, size in bytes and modification time.
 */
package com.galtanor.store.data

data class JunkTemporaryFile(val path: String, val bytes: Long, val modified: Long)

/*
 * Wraps a response payload of any type T under one data field.
 */
package com.galtanor.store.data.api

data class ApiEnvelope<T>(
    val data: T
)

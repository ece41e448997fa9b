/*
 * Body for submitting a review: an Int rating and optional body text.
 */
package com.galtanor.store.data.api

data class ReviewRequest(val rating: Int, val body: String?)

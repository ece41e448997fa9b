package com.galtanor.store.data

import java.net.URI

/** Checks a home slide's target before the slider acts on it. */
object MobileSlideTarget {
    private val packageName = Regex("[a-zA-Z0-9_]+(?:\\.[a-zA-Z0-9_]+)+")

    /** An app target is a package name of at most 255 characters: "a.b" passes, "a." and "ab" do not. */
    fun app(target: String): Boolean = target.length <= 255 && packageName.matches(target)

    /** A website target is an absolute http(s) URL with a host. */
    fun website(target: String): Boolean = runCatching { URI(target) }.getOrNull()
        ?.let { (it.scheme == "https" || it.scheme == "http") && !it.host.isNullOrBlank() } == true
}

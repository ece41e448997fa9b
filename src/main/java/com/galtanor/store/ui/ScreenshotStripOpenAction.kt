/*
 * Wraps an open callback and a fixed index as a parameterless function.
 */
package com.galtanor.store.ui

private class ScreenshotStripOpenAction(
    private val onOpen: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        onOpen(index)
    }
}

/*
 * Gets the system clipboard service from the given Context and keeps it as a ClipboardManager for
 * the Clipboard type.
 */
package app.compose

import android.content.ClipboardManager
import android.content.Context

class ClipboardAccessor(context: Context) : Clipboard {
    @JvmField
    val clipboardManager: ClipboardManager = context.getSystemService("clipboard") as ClipboardManager
}

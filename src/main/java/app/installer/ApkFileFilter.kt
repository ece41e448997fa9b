/*
 * Accepts any file whose extension is apk, ignoring letter case.
 */
package app.installer

import java.io.File
import java.io.FileFilter

class ApkFileFilter : FileFilter {
    override fun accept(file: File): Boolean = file.extension.equals("apk", ignoreCase = true)
}

/*
 * Builds small but real package files on disk for tests. apk writes a one-element manifest into a
 * fresh temp directory and packages it with the aapt tool against the framework resources. xapk
 * wraps such an APK as base.apk in a zip, beside a manifest.json that carries the same package
 * name, label, version name and code. Both create the target's parent directories and return the
 * target file.
 */
package com.galtanor.store.data

import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Tiny real packages for tests: a manifest-only APK made with aapt, and an XAPK around one. */
object TestArchives {
    fun apk(to: File, pkg: String, code: Long, version: String, label: String): File {
        val manifest = File(Files.createTempDirectory("apk").toFile(), "AndroidManifest.xml")
        manifest.writeText(
            """<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="$pkg"
            android:versionCode="$code" android:versionName="$version"><application android:label="$label"/></manifest>""",
        )
        // The parent directory is created before aapt runs, so the -F output path can be written.
        to.parentFile.mkdirs()
        val aapt = ProcessBuilder("aapt", "package", "-f", "-M", manifest.path, "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", to.path)
            .redirectErrorStream(true).start()
        // A nonzero exit fails the helper, with aapt's output as the message; redirectErrorStream
        // merges stderr into that output.
        check(aapt.waitFor() == 0) { aapt.inputStream.reader().readText() }
        return to
    }

    fun xapk(to: File, pkg: String, code: Long, version: String, label: String): File {
        val base = apk(File.createTempFile("base", ".apk"), pkg, code, version, label)
        to.parentFile.mkdirs()
        ZipOutputStream(to.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("manifest.json"))
            // version_code is written as a JSON string, not as a number.
            zip.write("""{"package_name":"$pkg","name":"$label","version_name":"$version","version_code":"$code"}""".toByteArray())
            zip.putNextEntry(ZipEntry("base.apk"))
            zip.write(base.readBytes())
        }
        return to
    }
}

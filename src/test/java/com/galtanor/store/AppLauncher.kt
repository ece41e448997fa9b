package com.galtanor.store

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import com.galtanor.store.stubs.AndroidKeyStoreStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (not a test: surefire's *Test patterns skip this name). Starts the stand-in store server, launches
 * MainActivity under Robolectric and writes a screenshot of what it shows:
 *   mvn -q test -Dtest=AppLauncher   [-Dlaunch.out=/path/shot.png; default target/launch/MainActivity.png]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppLauncher {
    @Test
    fun launch() {
        StubServer.start()
        AndroidKeyStoreStandIn.install()
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Let the first screen load from the server, then draw it.
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250)); Thread.sleep(100) }
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).apply { drawColor(Color.WHITE); view.draw(this) }
            val out = File(System.getProperty("launch.out", "target/launch/MainActivity.png")).absoluteFile
            out.parentFile?.mkdirs()
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("AppLauncher: MainActivity started, screenshot: $out")
        } finally {
            AndroidKeyStoreStandIn.uninstall()
        }
    }
}

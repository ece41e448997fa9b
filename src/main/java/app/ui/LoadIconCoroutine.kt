/*
 * Renders an installed app's icon into a fixed 96 by 96 bitmap, or returns null on any failure.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

fun loadIcon(
    receiver: Context,
    packageName: String
): Bitmap? {
    return try {
        var applicationIcon = receiver.packageManager.getApplicationIcon(packageName)
        var bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)
        // Bounds must be set so the drawable scales to fill the whole bitmap.
        applicationIcon.setBounds(0, 0, 96, 96)
        applicationIcon.draw(Canvas(bitmap))
        bitmap
    } catch (th: Throwable) {
        null
    }
}

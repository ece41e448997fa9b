package app.ui2

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.StateLoader

/** Icon of an installed package, drawn by StateLoader off the main thread; nothing shows while it loads or when there is none. */
@Composable
fun AppIconImage(packageName: String) {
    val context = LocalContext.current
    // Loading starts over when context or packageName changes. The value starts at null, so
    // nothing draws until a Bitmap arrives.
    val icon = produceState<Any?>(null, context, packageName) { StateLoader(context, packageName).run(this) }
    (icon.value as? Bitmap)?.let { Image(it.asImageBitmap(), contentDescription = null, modifier = Modifier.size(40.dp)) }
}

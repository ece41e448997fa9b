/*
 * Suspend function object that shows each message emitted by the controller's repository flow as a
 * short Toast.
 */
package app.ui

import android.content.Context
import android.widget.Toast
import app.download.DownloadController
import kotlinx.coroutines.CoroutineScope

// Effect body that shows every message emitted by the controller.
class RefreshCollectLambda(
    private val controller: DownloadController,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends for as long as the flow stays active, so this body keeps running until
        // the enclosing coroutine is cancelled.
        controller.repositoryFlow.collect { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}

/*
 * Packs one of six small screen actions into a no-argument function object. Each secondary
 * constructor stores its three arguments as subject, value and handler and fixes mode. invoke
 * casts them back according to mode, performs the action and returns Unit. The casts match only
 * when the object was built through the constructor for that mode.
 */
package app.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.download.DownloadController
import com.galtanor.store.data.download.DownloadPreferences as DownloadSettings
import app.download.DownloadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScreenActionRunnable(
  val subject: Any,
  val value: Any,
  val handler: Any,
  val mode: Int,
) : () -> Any {

  /**
   * Mode 0 sets the screen to "forgot" and clears both the input and the selection.
   */
  constructor(screen: MutableState<String>, input: MutableState<String>, selection: MutableState<*>) : this(
    screen,
    input,
    selection,
    0
  )

  /**
   * Mode 1 copies the number into the text as a string and turns editing on.
   */
  constructor(text: MutableState<String>, editing: MutableState<Boolean>, number: MutableIntState) : this(
    text,
    editing,
    number,
    1
  )

  /**
   * Mode 2 clears the directory state and the stored settings directory, then hides the dialog.
   */
  constructor(directory: MutableState<String?>, dialogVisible: MutableState<Boolean>, settings: DownloadSettings) : this(
    directory,
    dialogVisible,
    settings,
    2
  )

  /**
   * Mode 3 calls onChange with updated only when it differs from current.
   */
  constructor(current: String, updated: String, onChange: (String) -> Unit) : this(current, updated, onChange, 3)

  // The item scope is accepted for the call site but not used.
  constructor(
    context: Context,
    itemScope: LazyItemScope,
    permissionLauncher: ActivityResultLauncher<Array<String>>,
    settingsLauncher: ActivityResultLauncher<Intent>,
  ) : this(context, permissionLauncher, settingsLauncher, 4)

  /**
   * Mode 5, like any mode above 4, launches pauseResumeTask in the given scope.
   */
  constructor(scope: CoroutineScope, task: DownloadTask, controller: DownloadController) : this(
    scope,
    task,
    controller,
    5
  )

  override fun invoke(): Any {
    when (mode) {
      0 -> {
        (subject as MutableState<String>).value = "forgot"
        (value as MutableState<String>).value = ""
        (handler as MutableState<Any?>).value = null
      }

      1 -> {
        (subject as MutableState<String>).value = (handler as MutableIntState).intValue.toString()
        (value as MutableState<Boolean>).value = true
      }

      2 -> {
        (subject as MutableState<String?>).value = null
        (handler as DownloadSettings).directory = null
        (value as MutableState<Boolean>).value = false
      }

      3 -> if (subject as String != value as String) (handler as (String) -> Unit).invoke(value)

      4 -> {
        val version = Build.VERSION.SDK_INT
        // From API 30 on, this opens the all-files-access settings screen for this package,
        // falling back to the general screen if that launch throws. Older versions request the
        // legacy storage permissions instead.
        if (version >= Build.VERSION_CODES.R) {
          val uri = Uri.parse("package:" + (subject as Context).packageName)
          val scope = Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", uri)
          runCatching { (handler as ActivityResultLauncher<Intent>).launch(scope) }.getOrElse {
            (handler as ActivityResultLauncher<Intent>).launch(Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"))
          }
        } else {
          val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
          )
          (value as ActivityResultLauncher<Array<String>>).launch(permissions)
        }
      }

      else -> (subject as CoroutineScope).launch { pauseResumeTask(value as DownloadTask, handler as DownloadController) }
    }
    return Unit
  }
}

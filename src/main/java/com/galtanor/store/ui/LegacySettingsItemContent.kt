/*
 * Draws a settings section where the user starts an update check and then sees its outcome. The
 * check's progress flag, status message and result list live in MutableState holders owned by the
 * caller. Those holders are handed to checkForUpdates. The button, message and rows all recompose
 * from those same values.
 */
package com.galtanor.store.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.UpdateResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun LazyItemScope.LegacySettingsItemContent(
    scope: CoroutineScope,
    context: Context,
    repository: StoreRepository,
    checkingUpdates: MutableState<Boolean>,
    updateMessage: MutableState<String?>,
    updateResults: MutableState<List<UpdateResult>>,
    nav: NavHostController
) {
    // The section's title and its explanatory text are shown to the user as-is.
    Section("Cập nhật thông minh") {
        Text(
            "Chỉ gửi package và version code của ứng dụng người dùng đã cài để đối chiếu với catalog GaltaNor; chia lô 100 ứng dụng và không tự tải nền.",
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // Keeps a small gap between the description and the button.
        Spacer(Modifier.height(10.dp))
        // The check runs in the caller's scope because it suspends and cannot run inside the click
        // handler. The button stays disabled while checkingUpdates is true, so a second check
        // cannot be started from it during a run.
        Button(
            onClick = {
                scope.launch {
                    checkForUpdates(
                        checkingUpdates = checkingUpdates,
                        updateMessage = updateMessage,
                        context = context,
                        repository = repository,
                        updateResults = updateResults
                    )
                }
            },
            enabled = !checkingUpdates.value
        ) {
            // The button label depends on checkingUpdates.
            UpdateButtonContent(checkingUpdates)
        }
        // A message line appears only when updateMessage is non-null.
        updateMessage.value?.let { Text(it, Modifier.padding(top = 8.dp)) }
        // Each result gets a row that opens that app's detail route. For example, package
        // com.example.app navigates to "detail/com.example.app".
        updateResults.value.forEach { result ->
            ListItem(
                headlineContent = { ResultHeadline(result) },
                supportingContent = { ResultSupporting(result) },
                trailingContent = { },
                modifier = Modifier.clickable { nav.navigate("detail/${result.packageName}") }
            )
        }
    }
}

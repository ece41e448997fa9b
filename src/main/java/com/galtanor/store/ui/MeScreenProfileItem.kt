/*
 * Draws the profile card of a lazy list: an account icon beside a name line and an e-mail line,
 * then a button chosen by the profile state. Both buttons only set authState to true, so what
 * opens next depends on whoever observes that state.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.api.UserProfile

/** Profile panel of MeScreen, with a sign-in button for guests and a verify button for unverified e-mails. */
@Composable
internal fun LazyItemScope.MeScreenProfileItem(profileState: MutableState<UserProfile?>, authState: MutableState<Boolean>) {
    AmethystPanel(Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(14.dp)) {
            Icon(Icons.Default.AccountCircle, contentDescription = null, modifier = Modifier.size(54.dp), tint = MaterialTheme.colorScheme.primary)
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // With no profile, both lines fall back to t() lookups of the "me" and "guest"
                // keys.
                Text(profileState.value?.name ?: t("me"), style = MaterialTheme.typography.titleLarge)
                Text(profileState.value?.email ?: t("guest"), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
        Spacer(Modifier.height(14.dp))
        // Reading the state into a local lets Kotlin smart-cast it to non-null in the else-if
        // branch, which a read of the MutableState property itself would not allow.
        val profile = profileState.value
        if (profile == null) {
            // The test tag lets UI tests find the guest sign-in button.
            Button(
                onClick = { authState.value = true },
                modifier = Modifier.fillMaxWidth().testTag("me-login"),
                content = accountAndSettingsLambda3
            )
        } else if (!profile.emailVerified) {
            // A verified profile matches neither branch, so no button is drawn and the spacer ends
            // the panel.
            OutlinedButton(
                onClick = { authState.value = true },
                modifier = Modifier.fillMaxWidth(),
                content = accountAndSettingsLambda4
            )
        }
    }
}

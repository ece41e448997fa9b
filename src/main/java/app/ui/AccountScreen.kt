/*
 * Renders one section of the account area, chosen by the receiver's item value, from the shared
 * userState and modeState holders. The settings and about sections build a new AccountScreen with
 * the same state but with the profile or help item, then invoke it inside a panel or menu group,
 * so their content comes from this same function. Buttons and rows pass their clicks to remembered
 * CardClickAction objects, each carrying an action constant and one of the two states.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.MailOutline
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.icons.SettingIcons
import app.ui2.CardClickAction
import app.ui2.ClickableRow
import app.ui2.MenuGroup
import com.galtanor.store.data.api.UserProfile

@Composable
fun AccountScreen.invoke(scope: Any?, p2: Any?, p3 : Any?) {
    when(item){
        SCREEN_LOGIN -> {
            // Here userState must hold a Boolean and modeState a String, or the casts fail. While
            // the Boolean is true the label is the working string. Otherwise three modes map to
            // other keys (forgot gives send, for example), and any other mode, such as login, is
            // used as the key itself.
            val text = if(userState.value as Boolean) stringResource("working") else
                stringResource( when{
                        (modeState.value as String) == "forgot" -> "send"
                        (modeState.value as String) == "reset" -> "reset_password"
                        (modeState.value as String) == "verify" -> "verify"
                        else -> modeState.value as String
                    }
            )
            Text(text)
        }
        SCREEN_PROFILE -> {
            Row(
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically)
            {
                Icon(Icons.Filled.AccountCircle,
                    contentDescription = null,
                    modifier = Modifier.size(54.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp))
                {
                    // Falls back to the me string when no profile is present; the email line below
                    // falls back to guest in the same way.
                    Text(
                        (userState.value as UserProfile?)?.name ?: stringResource("me"),
                        style = MaterialTheme.typography.titleLarge
                    )
                    Text(
                        (userState.value as UserProfile?)?.email ?: stringResource("guest"),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            Spacer(Modifier.height(14.dp))
            // A null user gets the login button. A profile whose emailVerified is false gets the
            // verify button instead, and a verified profile, or one whose emailVerified is null,
            // gets neither.
            if (userState.value == null) {
                // remember without keys keeps one action object for this call site across
                // recompositions.
                Button(
                    onClick=remember { CardClickAction (CardClickAction.ActionExitMe, modeState) },
                    modifier = Modifier.fillMaxWidth().testTag("me-login")
                ) {
                    Text(stringResource("me-login"))
                }
            }else if(userState.value!= null && (userState.value as UserProfile?)?.emailVerified == false){
                OutlinedButton(
                    onClick=remember { CardClickAction (CardClickAction.ActionExitVerify, modeState) },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(stringResource("me-verify"))
                }
            }
        }
        SCREEN_SETTING -> {
            AmethystPanel(Modifier.fillMaxWidth()) {
                // Re-enters this function with SCREEN_PROFILE, so the settings panel shows the
                // profile block above with the same state.
                AccountScreen(userState, modeState, SCREEN_PROFILE).invoke(this, null, null)
            }
        }
        SCREEN_HELP ->{
            val pContact = Icons.Filled.MailOutline
            ClickableRow(stringResource("contact"), null, pContact,
                "setting-contact",
                remember {
                    // The contact action receives userState, while the information row below
                    // receives modeState.
                    CardClickAction(CardClickAction.ActionContactContact, userState)
                }
            )
            val pInfo = SettingIcons.informationIcon()
            ClickableRow(stringResource("information"), null, pInfo,
                "setting-information",
                remember {
                    CardClickAction(CardClickAction.ActionContactInformation, modeState)
                })
        }
        SCREEN_ABOUT->{
            MenuGroup(stringResource("support")) {
                // Re-enters with SCREEN_HELP, which fills the support group with the contact and
                // information rows.
                AccountScreen(userState, modeState, SCREEN_HELP).invoke(this, null, null)
            }
        }
        else->{
            // Any other item value shows a single button whose remembered action carries
            // ActionCacheRemove and userState.
            OutlinedButton(onClick=remember { CardClickAction (CardClickAction.ActionCacheRemove, userState) },
                modifier = Modifier.fillMaxWidth().testTag("archive-show-all")
            ) {
                Text("archive-show-all")
            }
        }
    }
}

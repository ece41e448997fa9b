/*
 * Renders the support group as two rows that only set caller-owned flags: the contact row sets
 * contact to true and the information row sets info to true. Whatever shows the contact or
 * information content must observe those states and reset them itself, since nothing here sets
 * them back to false.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MailOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Support group (contact + information)
class SupportItem(
    private val contact: MutableState<Boolean>,
    private val info: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        MenuGroup(t("support")) {
            MenuRow(
                title = t("contact"),
                icon = Icons.Default.MailOutline,
                tag = "setting-contact",
                onClick = remember { { contact.value = true } },
            )
            MenuRow(
                title = t("information"),
                icon = Icons.Default.Info,
                tag = "setting-information",
                onClick = remember { { info.value = true } },
            )
        }
    }
}

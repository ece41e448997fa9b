/*
 * Supplies the content of a lazy list item in one of two forms, chosen by the constructor that
 * built it. One form shows a full-width button that runs a remembered LaunchAction when tapped.
 * The other draws a section header that navigates to the section key as a route. It adds an
 * empty-state note when the item list is empty and, only for the curated-for-you section, renders
 * the items through SectionItemsContent inside a BoxWithConstraints. The shared state holder and
 * the semantics callback are passed on to whichever collaborator each form builds.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.galtanor.store.data.StoreRepository
import kotlinx.coroutines.CoroutineScope

/**
 * argument, store and items are untyped and read according to kind. Kind 0 expects a
 * CoroutineScope, a StoreRepository and a MutableState; kind 1 expects a String key, a
 * NavController and a List.
 */
class HomeSectionItem private constructor(
    private val kind: Int,
    private val argument: Any,
    private val semantics: (Any?) -> Unit,
    private val state: MutableState<Any?>,
    private val store: Any,
    private val items: Any,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    constructor(
        sectionKey: String,
        navController: NavController,
        items: List<*>,
        semantics: (Any?) -> Unit,
        state: MutableState<Any?>,
    ) : this(1, sectionKey, semantics, state, navController, items)

    constructor(
        coroutineScope: CoroutineScope,
        state: MutableState<Any?>,
        repository: StoreRepository,
        semantics: (Any?) -> Unit,
        items: MutableState<*>,
    ) : this(0, coroutineScope, semantics, state, repository, items)

    @androidx.compose.runtime.Composable
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                val coroutineScope = argument as CoroutineScope
                val repository = store as StoreRepository
                // Keyed on the scope, the repository and semantics, the action is rebuilt only
                // when one of them changes. The state and items it holds are the ones from its
                // most recent build.
                val action = remember(coroutineScope, repository, semantics) {
                    LaunchAction(coroutineScope, repository, state, semantics, items as MutableState<*>)
                }

                Button(
                    onClick = { action.invoke() },
                    content = {},
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            else -> {
                val sectionKey = argument as String
                val navController = store as NavController
                Column(
                    modifier = Modifier.padding(top = 20.dp, bottom = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    ItemSurface(
                        UiStrings.sectionTitle(sectionKey, composer),
                        sectionKey,
                        { navController.navigate(sectionKey) },
                        composer,
                        0,
                    )

                    // The empty note does not replace the rest: a curated-for-you section with no
                    // items still gets SectionItemsContent below the note.
                    if ((items as List<*>).isEmpty()) {
                        Text(
                            UiStrings.localize("no_activity_24h", composer),
                            Modifier.padding(horizontal = 16.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }

                    // Any other section key shows only the header and, when the list is empty, the
                    // note.
                    if (sectionKey == "curated-for-you") {
                        BoxWithConstraints(Modifier.fillMaxWidth()) {
                            SectionItemsContent(items, semantics, navController, state, 1).invoke(this, composer, 0)
                        }
                    }
                }
            }
        }
    }
}

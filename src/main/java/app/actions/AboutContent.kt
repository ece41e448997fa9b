/*
 * Runs one of three composable blocks chosen by variant, each casting the five untyped captured
 * values to the types it needs. Variant 0 remembers a dialog entry effect keyed on the back stack
 * entry and navigator, registers it as a disposable effect, then provides local owners around the
 * destination's content. Variant 1 remembers a list content lambda keyed on four of the captures
 * and hands it to a lazy column. Any other variant builds a spaced column of about text: the
 * version, an optional note, a website line that takes an click callback, and an email line. Every
 * block returns the unit value.
 */
package app.actions

import android.content.Context
import app.compose.Composer
import app.compose.ComposerDefaults
import app.compose.MutableState
import app.compose.RuntimeHelpers
import app.core.UnitValue
import app.functions.Function0
import app.functions.Function1
import app.functions.Function2
import app.functions.Function3
import app.helpers.SharedHelpers
import app.lambda.ComposableLambdas
import app.layout.Arrangements
import app.layout.ColumnPolicies
import app.lazy.LazyColumns
import app.listcontent.ListItemsContent
import app.navigation.BackStackEntry
import app.node.UiNodeSetters
import app.saveable.SaveableHolder
import app.snapshot.SnapshotList
import app.strings.StringChecks
import app.text.TextChecks
import app.ui.TextComposables
import app.uicore.Alignments
import app.uicore.EmptyModifier
import app.uicore.ModifierMaterializer
import app.compose.util.UiHelpers

/** Composable content blocks with five captured values; [variant] selects which block runs. */
@Suppress("UNCHECKED_CAST")
class AboutContent(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val variant: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * p1 must be the Composer and p2 a Number holding change flags, or the casts throw
     * ClassCastException. Each branch first checks whether the low two bits of the flags equal 2
     * while the composer is skipping. In that case it skips to the group end and emits nothing
     * new.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val entry = first as BackStackEntry
                    val entryChanged = composer.changedInstance(entry)
                    val navigator = second as DialogNavigator
                    // The non-short-circuit or makes both changedInstance calls run on every pass,
                    // so both entry and navigator are always compared.
                    val changed = entryChanged or composer.changedInstance(navigator)
                    // rememberedValue yields the Empty sentinel on first composition, so the
                    // effect is built then. It is rebuilt whenever entry or navigator changed, and
                    // the stored instance is reused otherwise.
                    var effect = composer.rememberedValue()
                    if (changed || effect === ComposerDefaults.Empty) {
                        val entries = fourth as SnapshotList<*>
                        // The effect captures the entry list from fourth together with the entry
                        // and navigator, with variant tag 0.
                        effect = DialogEntryEffect(entries, entry, navigator, 0)
                        composer.updateRememberedValue(effect)
                    }
                    // The entry itself is passed as the key for the disposable effect.
                    RuntimeHelpers.disposableEffect(entry, effect as Function1<Any?, Any?>, composer)
                    val destination = fifth as DialogDestination
                    // The remembered lambda wraps AppScreenContent variant 0, which calls the
                    // dialog destination's content with this entry.
                    val content = ComposableLambdas.rememberComposableLambda(
                        -497631156, AppScreenContent(0, destination, entry), composer
                    )
                    // The saveable holder from third is passed with the entry and the wrapped
                    // content.
                    SharedHelpers.provideLocalOwners(entry, third as SaveableHolder, content, composer, 384)
                }
                return UnitValue.INSTANCE
            }
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // This replace group covers only the remember step and is closed before the
                    // lazy column is emitted, so the group stays balanced.
                    composer.startReplaceGroup(-923913570)
                    val items = first as List<*>
                    // The content is rebuilt when the list instance, the callback in second, the
                    // selected string in third or the item lambda in fourth changes. The mutable
                    // state in fifth is not part of this check, so a different state object alone
                    // does not rebuild the content.
                    val changed = composer.changedInstance(items) or
                        composer.changed(second as Function1<Any?, Any?>) or
                        composer.changed(third as String?)
                    val onItem = fourth as Function3<Any?, Any?, Any?, Any?>
                    val changedAll = changed or composer.changed(onItem)
                    var content = composer.rememberedValue()
                    if (changedAll || content === ComposerDefaults.Empty) {
                        val state = fifth as MutableState<*>
                        val callback = second as Function1<Any?, Any?>
                        val selected = third as String?
                        content = ListItemsContent(items, callback, state, selected, onItem, 1)
                        composer.updateRememberedValue(content)
                    }
                    val listContent = content as Function1<Any?, Any?>
                    composer.end(false)
                    // Only the remembered content lambda is supplied. Every other lazy column
                    // argument is null or false.
                    LazyColumns.lazyColumn(null, null, null, false, null, null, null, false, null, listContent, composer, 0, 511)
                }
                return UnitValue.INSTANCE
            }
            else -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Children stack with 12 units of spacing between them and start alignment.
                    val spacing = Arrangements.spacedBy(12f)
                    val modifier = EmptyModifier.INSTANCE
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(spacing, Alignments.start, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocalMap()
                    val nodeModifier = ModifierMaterializer.materialize(composer, modifier)
                    val nodeFactory = UiNodeSetters.factory
                    // A reusable node is started here: it is created from the factory while
                    // inserting on first composition, and the existing node is reused otherwise.
                    // The matching close is the end(true) after the email text.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.updateNode(composer, UiNodeSetters.setMeasurePolicy, columnPolicy)
                    RuntimeHelpers.updateNode(composer, UiNodeSetters.setLocalMap, locals)
                    val setKeyHash = UiNodeSetters.setKeyHash
                    // Store the compound key hash on a new node or when it changed
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        UiHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    RuntimeHelpers.updateNode(composer, UiNodeSetters.setModifier, nodeModifier)
                    val labels = first as Function1<String, Any?>
                    // The label comes from the labels function in first with key "version". For
                    // example, a lookup returning "Version" yields "Version: 0.1.0".
                    TextComposables.text(
                        "${labels.invoke("version")}: 0.1.0", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                    // The website from second is kept only if it is non-null and accepted by
                    // isWebAddress. A null or rejected value falls back to the fixed default
                    // address.
                    var website = second as String?
                    if (website != null) {
                        if (!TextChecks.isWebAddress(website)) {
                            website = null
                        }
                        if (website == null) {
                            website = "https://website.example/"
                        }
                    } else {
                        website = "https://website.example/"
                    }
                    // A null or blank note becomes null, so the note text is skipped; a note of "
                    // " shows nothing.
                    var note = third as String?
                    if (note == null || StringChecks.isBlank(note)) {
                        note = null
                    }
                    // The replace group around the optional note keeps slot positions stable
                    // whether or not the note is emitted.
                    composer.startReplaceGroup(1326564748)
                    if (note != null) {
                        TextComposables.text(
                            note, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 0, 0, 131070
                        )
                    }
                    composer.end(false)
                    val websiteLine = "Website: " + website
                    composer.startReplaceGroup(1326567133)
                    val context = fourth as Context
                    // The click callback is rebuilt when the context in fourth or the resolved
                    // website changes. ActionCallback variant 5 captures both values.
                    val changed = composer.changedInstance(context) or composer.changed(website)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === ComposerDefaults.Empty) {
                        onClick = ActionCallback(5, context, website)
                        composer.updateRememberedValue(onClick)
                    }
                    val openWebsite = onClick as Function0<Any?>
                    composer.end(false)
                    // Only the website line receives openWebsite, through its modifier argument.
                    // The other texts pass a null modifier.
                    TextComposables.text(
                        websiteLine, androidx.compose.foundation.a_2.d(modifier, false, null, openWebsite, 7), 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131068
                    )
                    // A null or blank email in fifth is replaced by the labels lookup for
                    // "not_configured". For example, an empty string shows "Email: " followed by
                    // that label.
                    var email = fifth as String?
                    if (email != null) {
                        if (StringChecks.isBlank(email)) {
                            email = null
                        }
                        if (email == null) {
                            // The cast throws ClassCastException if labels returns something other
                            // than a String.
                            email = labels.invoke("not_configured") as String
                        }
                    } else {
                        email = labels.invoke("not_configured") as String
                    }
                    TextComposables.text(
                        UiHelpers.concat("Email: ", email), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                    // Closes the reusable column node opened before the measure policy was set.
                    composer.end(true)
                }
                return UnitValue.INSTANCE
            }
        }
    }
}

/*
 * Calls one of several composables with captured arguments, choosing the target by kind. Kinds 0
 * to 12 ignore p2 and recompute changed flags from the stored flags before calling. Kind 13, and
 * any other value, reads p2 as changed flags and may skip its group. first and second carry the
 * target's arguments and are cast per kind.
 */
package app.compose

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import buttons.ButtonColors
import buttons.ColorPreview
import foundation.FlowLayouts
import foundation.Selections
import host.ContentHost
import kotlin.jvm.internal.Lambda
import lambda.ComposableLambda
import lists.ItemProvider
import material.ContentSlots
import material.Tabs
import runtime.Composables
import runtime.Composer
import runtime.ProvidedLocal
import sections.Sections
import selection.SelectionManager
import selection.SelectionRegistrar
import settings.SettingsScreen
import text.AnnotatedText
import text.TextStyle
import ui.Modifier

/**
 * flags holds a changed-flags bitmask that is reused unchanged on every invocation.
 */
class ComposeUpdateBlock(
    @JvmField val flags: Int,
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Lambda<Unit>(2), (Any?, Any?) -> Unit {

    /**
     * Builds kind 13, putting the item provider in first and the extra argument in second; flags
     * is later passed to ItemProvider.item as its first argument.
     */
    constructor(flags: Int, second: Any?, provider: ItemProvider) : this(flags, 13, provider, second)

    /**
     * Reorders the arguments so content lands in second, which is where kinds such as 0, 2 and 3
     * read their content lambda.
     */
    constructor(content: ComposableLambda, first: Any?, flags: Int, kind: Int) : this(flags, kind, first, content)

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // Bit 0 is ORed into flags before updateChangedFlags, so the target receives the
                // updated value of flags | 1; kinds 1 to 12 except 8 do the same.
                val changed = Composables.updateChangedFlags(flags or 1)
                AndroidCompositionLocals_androidKt.a(first as ComposeHost, second as ComposableLambda, composer, changed)
            }

            1 -> {
                val composer = p1 as Composer
                val changed = Composables.updateChangedFlags(flags or 1)
                FlowLayouts.FlowColumn(first as AnnotatedText, second as List<*>, composer, changed)
            }

            2 -> {
                val composer = p1 as Composer
                val changed = Composables.updateChangedFlags(flags or 1)
                Selections.SelectionContainer(first as SelectionRegistrar, second as ComposableLambda, composer, changed)
            }

            3 -> {
                val composer = p1 as Composer
                val changed = Composables.updateChangedFlags(flags or 1)
                Selections.ManagedSelectionContainer(first as SelectionManager, second as ComposableLambda, composer, changed)
            }

            4 -> {
                val composer = p1 as Composer
                val changed = Composables.updateChangedFlags(flags or 1)
                ContentSlots.provideSlots(second as ComposableLambda, first as (Any?, Any?) -> Any?, composer, changed)
            }

            5 -> {
                val composer = p1 as Composer
                val changed = Composables.updateChangedFlags(flags or 1)
                Tabs.ActivityTabItem(first as TextStyle, second as (Any?, Any?) -> Any?, composer, changed)
            }

            6 -> {
                val composer = p1 as Composer
                val items = first as Array<ProvidedLocal<*>>
                // The captured array is copied first, so LinksColumn works on its own array rather
                // than the captured one.
                val copied = items.copyOf(items.size)
                val changed = Composables.updateChangedFlags(flags or 1)
                Composables.LinksColumn(copied, second as (Any?, Any?) -> Any?, composer, changed)
            }

            7 -> {
                val composer = p1 as Composer
                val changed = Composables.updateChangedFlags(flags or 1)
                Composables.LabeledContent(first as ProvidedLocal<*>, second as (Any?, Any?) -> Any?, composer, changed)
            }

            8 -> {
                val composer = p1 as Composer
                // Here bit 0 is set after updateChangedFlags instead of before, and the content
                // lambda is invoked with first as its argument.
                val changed = Composables.updateChangedFlags(flags) or 1
                (second as ComposableLambda).invokeWithArgument(changed, composer, first)
            }

            9 -> {
                val composer = p1 as Composer
                val changed = Composables.updateChangedFlags(flags or 1)
                Sections.SpacedFlowSection(first as Modifier, second as (Any?, Any?) -> Any?, composer, changed)
            }

            10 -> {
                val composer = p1 as Composer
                // first is cast to the host, while second is passed to render as is, without a
                // cast.
                val changed = Composables.updateChangedFlags(flags or 1)
                (first as ContentHost).render(changed, composer, second)
            }

            11 -> {
                val composer = p1 as Composer
                val changed = Composables.updateChangedFlags(flags or 1)
                SettingsScreen.SettingsContent(first as Modifier, second as (Any?) -> Unit, composer, changed)
            }

            12 -> {
                val composer = p1 as Composer
                // first is the preview target and second the button colors it renders.
                val changed = Composables.updateChangedFlags(flags or 1)
                (first as ColorPreview).preview(second as ButtonColors, composer, changed)
            }

            else -> {
                val composer = p1 as Composer
                // Only this branch reads p2 as changed flags, using the same skip test as the
                // other lambda classes.
                val localChanged = (p2 as Number).toInt()
                // When run, flags is passed to item as its first argument, together with second;
                // otherwise the group is skipped.
                if (composer.shouldExecute(localChanged and 1, (localChanged and 3) != 2)) {
                    (first as ItemProvider).item(flags, composer, second)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}

/*
 * Builds the downloads settings section in two modes picked by caseIndex. Any nonzero value emits
 * SettingsComposables.section, titled by UiStrings.translate("downloads"), whose body is a
 * caseIndex-0 copy of this object. Mode 0 emits the rows themselves: a list item with a
 * WifiOnlySwitch trailing slot, an install-policy option list followed by a note, and a download
 * folder row. The handlers for those rows are cached through H() and e0 and are built from the
 * state holders passed in.
 */
package app.ui

import android.net.Uri
import app.download.DownloadController
import app.download.DownloadSettings
import app.download.InstallPolicy
import app.lambdas.PolicySelectedHandler
import app.lambdas.StateFlagAction
import app.ui.SettingsComposables

class SettingsScreenContent(
    @JvmField val viewModel: DownloadSettings,
    @JvmField val folderPicker: c.f_2,
    @JvmField val preferences: b3.c_2,
    @JvmField val scope: l3.x_2,
    @JvmField val uiState: DownloadController,
    @JvmField val wifiOnlyState: O.Z_2,
    @JvmField val themeModeState: O.Z_2,
    @JvmField val downloadPathState: O.Z_2,
    @JvmField val onPathChanged: O.Z_2,
    @JvmField val caseIndex: Int
) : b3.f_2 {
    override fun d(first: Any?, second: Any?, third: Any?): Any? {
        val unit = N2.p_2.a
        when (caseIndex) {
            0 -> {
                val composer = second as O.o_2
                val changed = (third as Number).toInt()
                // The rows are emitted unless changed masked with 0x11 equals 16 and x() is true.
                // For example, 16 may take N(), while 17 or 0 always compose.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.N()
                } else {
                    val headline = SettingsComposableSingletons.headlineContent
                    val leading = SettingsComposableSingletons.leadingContent
                    val controller = this.uiState
                    val wifiOnly = this.wifiOnlyState
                    val settings = this.viewModel
                    val coroutineScope = this.scope
                    // A new WifiOnlySwitch (variant 0), built from settings, scope, the controller
                    // and wifiOnlyState, is wrapped by W.e_2.d and passed as the trailing content.
                    val trailing = W.e_2.d(1069403608, WifiOnlySwitch(settings, coroutineScope, controller, wifiOnly, 0), composer)
                    L.O0_2.a(
                        headline, null, null, null, leading, trailing,
                        L.I0_2.a((composer.k(L.j0_2.a) as L.h0_2).p, composer, 510), 0.0f, 0.0f,
                        composer, 221190, 398
                    )

                    // Install policy after a download finishes
                    val afterDownloadTitle = UiStrings.translate("after_download", composer)
                    val policyState = this.themeModeState
                    // The option list works on names: currentPolicy is the name of the
                    // InstallPolicy held by themeModeState, and the options are every entry's name
                    // in declaration order. A null or other-typed state value makes the cast
                    // throw.
                    val currentPolicy = (policyState.getValue() as InstallPolicy).name
                    val policyNames = InstallPolicy.entries.map { installPolicy -> installPolicy.name }
                    val labelFor = this.preferences
                    // LabelMapper variant 1 receives preferences, the same b3.c_2 that is later
                    // queried with "app_storage" for the folder fallback.
                    val labelMapper = LabelMapper(1, labelFor)
                    composer.T(-410861645)
                    val settingsChanged = composer.i(settings)
                    val picker = folderPicker
                    val selectionInvalid = settingsChanged or composer.i(picker)
                    var selectionAction = composer.H()
                    val empty = O.k_2.a
                    // The selection handler is reused from H() and rebuilt through e0 only when
                    // i(...) reports a change to settings or the folder picker, or when H()
                    // returns the empty marker. themeModeState is passed in but not compared.
                    if (selectionInvalid || selectionAction === empty) {
                        selectionAction = PolicySelectedHandler(settings, picker, policyState, 2)
                        composer.e0(selectionAction)
                    }
                    val onPolicySelected = selectionAction as b3.c_2
                    composer.p(false)
                    SettingsComposables.sectionOptions(
                        afterDownloadTitle, currentPolicy, policyNames, labelMapper, "setting-after-download",
                        onPolicySelected, composer, 24576, 0
                    )
                    val systemConfirm = UiStrings.translate("system_confirm", composer)
                    val noteModifier = androidx.compose.foundation.layout.a_2.l(a0.o_2.a, 16f, 8f)
                    val noteStyle = (composer.k(L.W3.a) as L.V3).l
                    L.O3.b(
                        systemConfirm, noteModifier, (composer.k(L.j0_2.a) as L.h0_2).s, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, noteStyle, composer, 48, 0, 65528
                    )

                    // Download folder: last path segment of the stored value, else the app storage label
                    val downloadPathTitle = UiStrings.translate("download_path", composer)
                    // A null stored path falls back to the "app_storage" string from preferences.
                    // Otherwise the E0 result goes through Uri.decode, so "My%20Files" becomes "My
                    // Files".
                    val value = this.downloadPathState.getValue() as String?
                    val pathLabel = value?.let { Uri.decode(j3.h_2.E0(it, '/', it)) }
                        ?: labelFor.f("app_storage") as String
                    // The folder vector is built only while the shared W1.C_2.b field is null and
                    // is stored there, so later compositions reuse it while the field stays set.
                    var folderIcon = W1.C_2.b
                    if (folderIcon == null) {
                        val builder = n0.e_2("Filled.Folder", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = h0.K_2(h0.p_2.b)
                        val path = b2.m_2(1)
                        path.m(10.0f, 4.0f)
                        path.i(4.0f)
                        path.h(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                        path.k(2.0f, 18.0f)
                        path.h(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.j(16.0f)
                        path.h(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.r(8.0f)
                        path.h(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.j(-8.0f)
                        path.l(-2.0f, -2.0f)
                        path.f()
                        n0.e_2.a(builder, path.a, fill)
                        folderIcon = builder.b()
                        W1.C_2.b = folderIcon
                    }
                    composer.T(-410842421)
                    var pickAction = composer.H()
                    // This handler is created only when H() returns the empty marker, and no input
                    // is compared. The StateFlagAction (variant 13) first built from onPathChanged
                    // therefore stays in use.
                    if (pickAction === empty) {
                        val dialogState = this.onPathChanged
                        pickAction = StateFlagAction(dialogState, 13)
                        composer.e0(pickAction)
                    }
                    val onPickPath = pickAction as b3.a_2
                    composer.p(false)
                    SettingsComposables.pathRow(
                        downloadPathTitle, pathLabel, folderIcon, "setting-download-path", onPickPath,
                        composer, 27648, 0
                    )
                }
                return unit
            }

            else -> {
                val composer = second as O.o_2
                val changed = (third as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.N()
                } else {
                    // The outer mode copies every field unchanged into the caseIndex-0 instance,
                    // so both modes share the same view model, picker, scope and state holders.
                    val title = UiStrings.translate("downloads", composer)
                    SettingsComposables.section(
                        title,
                        W.e_2.d(
                            -1026615051,
                            SettingsScreenContent(
                                viewModel, folderPicker, preferences, scope, uiState, wifiOnlyState,
                                themeModeState, downloadPathState, onPathChanged, 0
                            ),
                            composer
                        ),
                        composer,
                        48
                    )
                }
                return unit
            }
        }
    }
}

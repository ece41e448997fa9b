/*
 * Supplies thirty behaviours, one per branch of the when in invoke, chosen by the constructor
 * index. Index 0 turns a device-type string into display text and returns it. Every other index
 * casts its first argument to a scope, its second to the composer O.o_2 and its third to a Number
 * read as change flags, then either emits content or calls composer.N(). Most of those branches
 * pass one localize(key, composer) result to L.O3.b. Index 5 calls DeviceInfoSection instead,
 * index 8 shows a fixed "OK", and index 23 adds an L.F0_2.a call. The companion holds one shared
 * instance per index, so one object serves every caller of a given field.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope

// Composable content lambdas for button labels and list items; the index selects which one runs.
class ButtonLabelLambdas(val index: Int) : Function3<Any?, Any?, Any?, Any> {
    /**
     * The index is read again on every call. For index 0 the when yields the display String. Any
     * index outside 0..28, including 29 and negative values, falls through to the else branch.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any = when (index) {
        0 -> {
            // Each cast throws ClassCastException on a wrong type, so callers must pass a String,
            // an O.o_2 and a Number, in that order.
            val device = p1 as String
            val composer = p2 as O.o_2
            (p3 as Number).toInt()
            // Two T calls run before the label lookup and two p(false) calls run after it, so the
            // lookup sits between them.
            composer.T(2012551601)
            composer.T(688087735)
            // Only the four listed types go through localize. For example, "phone" becomes
            // localize("phone", composer), while "desktop" is returned unchanged. The list is
            // rebuilt on every call.
            val displayType = if (device in listOf("auto","phone","tablet","watch")) localize(device, composer) else device
            composer.p(false)
            composer.p(false)
            // This String is the value of the branch, so invoke hands it back typed as Any.
            displayType
        }
        1 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            // The expression changed and 0x11 keeps only bits 0 and 4, and composer.x() is called
            // only when that result equals 16 (bit 4 set, bit 0 clear). For example, changed 16
            // gives 16 and x() decides; changed 17 gives 17 and changed 0 gives 0, so both of
            // those always emit the label.
            if ((changed and 0x11) != 16 || !composer.x()) {
                // The localized text comes first and the composer comes near the end. The trailing
                // 0, 0, 131070 are the same as in most other branches.
                L.O3.b(localize("register", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                // This is the skip path: only N() runs and no label call is made for this pass.
                composer.N()
            }
        }
        2 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // The test and call shape match index 1; only the "forgot" key differs.
                L.O3.b(localize("forgot", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        3 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // Apart from the "resend" key, this matches index 1.
                L.O3.b(localize("resend", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        4 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // Index 9 runs identical code with the "login" key, but the two branches are
                // separate, so editing one leaves the other unchanged.
                L.O3.b(localize("login", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        5 -> {
            // Unlike the RowScope branches, this one requires a y.c_2 scope; any other type throws
            // ClassCastException here.
            val scope = p1 as y.c_2
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // DeviceInfoSection gets the constant 0 and the composer; neither scope nor
                // changed is passed to it.
                DeviceInfoSection(0, composer)
            } else {
                composer.N()
            }
        }
        6 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // The "save" label uses the standard argument set shared by most branches.
                L.O3.b(localize("save", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        7 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // Index 28 repeats this "cancel" body exactly.
                L.O3.b(localize("cancel", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        8 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // This is the only label that skips localize: "OK" is passed as a literal, and the
                // argument right after composer is 6 where the other branches pass 0.
                L.O3.b("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            } else {
                composer.N()
            }
        }
        9 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // This body is the same as index 4.
                L.O3.b(localize("login", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        10 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // The "choose_folder" label uses the standard argument set.
                L.O3.b(localize("choose_folder", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        11 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // The "app_storage" label uses the standard argument set.
                L.O3.b(localize("app_storage", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        12 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // Index 26 repeats this "close" body exactly.
                L.O3.b(localize("close", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        13 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // Index 17 uses the same "check_updates" key but passes different arguments to
                // L.O3.b.
                L.O3.b(localize("check_updates", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        14 -> {
            // Like index 5, this casts to y.c_2, so a plain RowScope argument throws here. Index
            // 21 repeats this body.
            val scope = p1 as y.c_2
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                L.O3.b(localize("empty", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        15 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // The "verify" label uses the standard argument set.
                L.O3.b(localize("verify", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        16 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // The "retry" label uses the standard argument set.
                L.O3.b(localize("retry", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        17 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // The key matches index 13, but this call passes 2, 1, 3120 and 120830 where index
                // 13 passes 0, 0, 0 and 131070. The two labels are therefore not interchangeable.
                L.O3.b(localize("check_updates", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 0, 3120, 120830)
            } else {
                composer.N()
            }
        }
        18 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // The "update_all" label uses the standard argument set.
                L.O3.b(localize("update_all", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        19 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // The "restore_ignored" label uses the standard argument set.
                L.O3.b(localize("restore_ignored", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        20 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // The "ignore_version" label uses the standard argument set.
                L.O3.b(localize("ignore_version", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        21 -> {
            // This is identical to index 14, including the y.c_2 cast and the "empty" key.
            val scope = p1 as y.c_2
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                L.O3.b(localize("empty", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        22 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // The "logout" label uses the standard argument set.
                L.O3.b(localize("logout", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        23 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // The label is localized once and stored in expr before the two calls that follow.
                val expr = localize("more", composer)
                L.O3.b(expr, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                // L.O3.b runs before this call, so swapping them changes the order in which the
                // two calls reach the composer. The third argument is c_2.j applied to a0.o_2.a
                // and 16f.
                L.F0_2.a(a.a_2.A(), null, androidx.compose.foundation.layout.c_2.j(a0.o_2.a, 16f), 0L, composer, 432, 8)
            } else {
                composer.N()
            }
        }
        24 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // The "theme_admin_default" label uses the standard argument set.
                L.O3.b(localize("theme_admin_default", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        25 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // The "vt_view_report" label uses the standard argument set.
                L.O3.b(localize("vt_view_report", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        26 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // This is the same code as index 12.
                L.O3.b(localize("close", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        27 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // The "allow_file_access" label uses the standard argument set.
                L.O3.b(localize("allow_file_access", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        28 -> {
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                // This is the same code as index 7.
                L.O3.b(localize("cancel", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
        else -> {
            // This branch serves index 29 and every value outside 0..28, so an out-of-range index
            // shows the "free_storage" label instead of failing.
            val scope = p1 as RowScope
            val composer = p2 as O.o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) != 16 || !composer.x()) {
                L.O3.b(localize("free_storage", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.N()
            }
        }
    }

    companion object {
        @JvmField val deviceTypeLabel = ButtonLabelLambdas(0)
        @JvmField val registerButton = ButtonLabelLambdas(1)
        @JvmField val forgotButton = ButtonLabelLambdas(2)
        @JvmField val resendButton = ButtonLabelLambdas(3)
        @JvmField val loginTextButton = ButtonLabelLambdas(4)
        @JvmField val deviceInfoItem = ButtonLabelLambdas(5)
        @JvmField val saveButton = ButtonLabelLambdas(6)
        @JvmField val cancelButton = ButtonLabelLambdas(7)
        @JvmField val okButton = ButtonLabelLambdas(8)
        @JvmField val loginFilledButton = ButtonLabelLambdas(9)
        @JvmField val chooseFolderButton = ButtonLabelLambdas(10)
        @JvmField val appStorageButton = ButtonLabelLambdas(11)
        @JvmField val closeButton = ButtonLabelLambdas(12)
        @JvmField val checkUpdatesButton = ButtonLabelLambdas(13)
        @JvmField val emptyListItem = ButtonLabelLambdas(14)
        @JvmField val verifyButton = ButtonLabelLambdas(15)
        @JvmField val retryButton = ButtonLabelLambdas(16)
        @JvmField val checkUpdatesFilledButton = ButtonLabelLambdas(17)
        @JvmField val updateAllButton = ButtonLabelLambdas(18)
        @JvmField val restoreIgnoredButton = ButtonLabelLambdas(19)
        @JvmField val ignoreVersionButton = ButtonLabelLambdas(20)
        @JvmField val emptyStateItem = ButtonLabelLambdas(21)
        @JvmField val logoutButton = ButtonLabelLambdas(22)
        @JvmField val moreButton = ButtonLabelLambdas(23)
        @JvmField val themeAdminDefaultButton = ButtonLabelLambdas(24)
        @JvmField val viewReportButton = ButtonLabelLambdas(25)
        @JvmField val closeOutlinedButton = ButtonLabelLambdas(26)
        @JvmField val allowFileAccessButton = ButtonLabelLambdas(27)
        @JvmField val cancelOutlinedButton = ButtonLabelLambdas(28)
        /**
         * Index 29 has no branch of its own and is handled by the else case in invoke.
         */
        @JvmField val freeStorageButton = ButtonLabelLambdas(29)
    }
}

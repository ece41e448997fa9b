/*
 * Renders the pieces of the settings and mail screens as small composables: most are localized
 * labels, some are icons, and one is a compact search row. Themed colors and text style come from
 * the composition locals ThemeLocals and ThemeColorsLocal, so each piece follows whatever theme is
 * provided above it. Two icons are drawn from inline path data and stored back into mutable fields
 * on MailIcons and AppIcons, which they share with any other code that reads those fields. No call
 * order is required; each composable stands alone.
 */
package app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme.ThemeColorsLocal
import app.ui.theme.ThemeLocals
import app.ui2.getArrowForwardIcon
import app.ui.icons.AppIcons
import app.ui.icons.MailIcons
import app.ui.theme.a
import app.ui.theme.f
import app.ui.theme.k
import app.ui.theme.s
import app.ui.close as closeIcon
import app.ui.arrowBack as backIcon
import app.ui.search as searchIcon

// Vector icons are built on first use and cached in MailIcons / AppIcons.
object SettingsScreens {
    @Composable fun Header() { Icon(ArgumentChecks.settingsIcon(), null, tint = ThemeLocals.current.s) }
    @Composable fun ConfirmPasswordField() { Text(localize("confirm_password")) }

    @Composable fun CloseButton() { Icon(closeIcon(), localize("close")) }
    @Composable fun AutoDeviceOption() { Text(localize("auto_device")) }
    /**
     * Not localized; it reads the platform build info at composition time, giving for example
     * "Android 14 · API 34" on a device reporting release 14 and SDK level 34.
     */
    @Composable fun AndroidVersionInfo() { Text("Android ${android.os.Build.VERSION.RELEASE} · API ${android.os.Build.VERSION.SDK_INT}") }
    @Composable fun WifiOnlyOption() { Text(localize("wifi_only")) }
    @Composable fun WifiIcon() {
        // The elvis operator skips the builder whenever the field is already set; `also` then
        // writes the value back, so after the first build the same vector is passed straight
        // through on every recomposition.
        Icon(MailIcons.wifi ?: run {
            // The 24dp size matches the 24×24 viewport, so one path unit is one dp at the default
            // size.
            ImageVector.Builder("Filled.Wifi",24.dp,24.dp,24f,24f)
                .addPath(PathBuilder().apply{
                    // The first closed subpath is the widest arc: from (1,9) down to (3,11), a
                    // curve 18 units across to (21,11), up to (23,9), then a wider curve back to
                    // the start.
                    moveTo(1f,9f); lineToRelative(2f,2f); curveToRelative(4.97f,-4.97f,13.03f,-4.97f,18f,0f)
                    lineToRelative(2f,-2f); curveTo(16.93f,2.93f,7.08f,2.93f,1f,9f); close()
                    // The bottom wedge: a V from (9,17) through (12,20) to (15,17), closed by a
                    // short curve back across its top.
                    moveTo(9f,17f); lineToRelative(3f,3f); lineToRelative(3f,-3f)
                    curveToRelative(-1.65f,-1.66f,-4.34f,-1.66f,-6f,0f); close()
                    // The middle arc follows the same pattern as the outer one, spanning 10 units
                    // from (7,15) to (17,15).
                    moveTo(5f,13f); lineToRelative(2f,2f); curveToRelative(2.76f,-2.76f,7.24f,-2.76f,10f,0f)
                    lineToRelative(2f,-2f); curveTo(15.14f,9.14f,8.87f,9.14f,5f,13f); close()
                }.nodes, fill = SolidColor(Color.Black)).build()
        }.also{MailIcons.wifi=it}, null)
    }
    @Composable fun CacheEnabledOption() { Text(localize("cache_enabled")) }
    @Composable fun CacheEnabledNotice() { Text(localize("cache_enabled_notice")) }
    @Composable fun CachedIcon() {
        Icon(AppIcons.cached ?: run {
            ImageVector.Builder("Filled.Cached",24.dp,24.dp,24f,24f)
                .addPath(PathBuilder().apply{
                    // Each of the two subpaths is an arc ending in an arrowhead; this one starts
                    // at the tip (19,8) and fans out 4 units each way.
                    moveTo(19f,8f); lineToRelative(-4f,4f); horizontalLineToRelative(3f)
                    curveToRelative(0f,3.31f,-2.69f,6f,-6f,6f); curveToRelative(-1.01f,0f,-1.97f,-.25f,-2.8f,-.7f)
                    lineToRelative(-1.46f,1.46f); curveTo(8.97f,19.54f,10.43f,20f,12f,20f); curveToRelative(4.42f,0f,8f,-3.58f,8f,-8f)
                    horizontalLineToRelative(3f); lineToRelative(-4f,-4f); close()
                    // The second subpath mirrors the first around the centre (12,12), with its
                    // arrowhead on the left, running from x=1 to x=9.
                    moveTo(6f,12f); curveToRelative(0f,-3.31f,2.69f,-6f,6f,-6f); curveToRelative(1.01f,0f,1.97f,.25f,2.8f,.7f)
                    lineToRelative(1.46f,-1.46f); curveTo(15.03f,4.46f,13.57f,4f,12f,4f); curveToRelative(-4.42f,0f,-8f,3.58f,-8f,8f)
                    horizontalLineTo(1f); lineToRelative(4f,4f); lineToRelative(4f,-4f); horizontalLineTo(6f); close()
                }.nodes, fill = SolidColor(Color.Black)).build()
        }.also{AppIcons.cached=it}, null)
    }
    @Composable fun CacheDurationOption() { Text(localize("cache_duration")) }
    @Composable fun MinutesOption() { Text(localize("minutes")) }
    @Composable fun CacheDurationHint() { Text(localize("cache_duration_hint")) }
    @Composable fun AboutOption() { Text(localize("about")) }
    @Composable fun DownloadPathOption() { Text(localize("download_path")) }
    @Composable fun EmailLabel() { Text("Email") }
    @Composable fun NameOption() { Text(localize("name")) }
    @Composable fun SubjectOption() { Text(localize("subject")) }
    @Composable fun MessageOption() { Text(localize("message")) }
    @Composable fun DownloadsIcon() { Icon(AppIcons.downloads(), localize("downloads")) }
    @Composable fun NameLabel() { Text(localize("name")) }
    @Composable fun EmailLabelAlt() { Text("Email") }
    @Composable fun OtpOption() { Text(localize("otp")) }
    @Composable fun PasswordOption() { Text(localize("password")) }

    @Composable fun BackButton() { Icon(backIcon(), localize("back")) }
    /**
     * Same icon and description as DownloadsIcon; the only difference is the theme tint.
     */
    @Composable fun DownloadsButton() { Icon(AppIcons.downloads(), localize("downloads"), tint=ThemeLocals.current.f) }
    @Composable fun SearchButton() { Icon(searchIcon(), localize("search")) }
    /**
     * Inside the Row, weight(1f) gives the hint all width left over after the two 20dp icons,
     * pushing the arrow to the end; maxLines 1 with ellipsis truncates a long hint instead of
     * growing the bar past its 40dp minimum height.
     */
    @Composable fun SearchBar() { Row(modifier=Modifier.heightIn(min=40.dp).padding(horizontal=14.dp,vertical=6.dp), horizontalArrangement=androidx.compose.foundation.layout.Arrangement.Start, verticalAlignment=Alignment.CenterVertically) { Icon(searchIcon(), null, modifier=Modifier.size(20.dp), tint=ThemeLocals.current.a); Text(localize("search_hint"), modifier=Modifier.weight(1f).padding(start=10.dp), color=ThemeLocals.current.s, overflow=TextOverflow.Ellipsis, maxLines=1, style=ThemeColorsLocal.current.k); Icon(getArrowForwardIcon(), null, modifier=Modifier.size(20.dp), tint=ThemeLocals.current.f) } }
    @Composable fun DeleteFileOption() { Text(localize("delete_file")) }
    @Composable fun CleanJunkOption() { Text(localize("clean_junk_files")) }
}

/*
 * Prebuilt, shared W.d_2 values for the settings screens, plus two thin wrappers around store UI
 * functions. The static block builds all 46 fields in numeric order the first time the class is
 * touched, each from an integer, one SettingsScreens or ButtonLabelLambdas constant, and false.
 * Other code reads these values by field name; SettingsScreenContent2, for one, passes
 * composableLambda24, 26, 27, 28 and 33. sectionOptions and section forward their arguments, the
 * first after rewriting its bit masks.
 */
package app.ui;

public abstract class SettingsComposables {
    /**
     * The numeric suffix is the only link between a field and its constant, so renaming or
     * reordering a field means changing the matching assignment below in step; each field is final
     * and set exactly once.
     */
    public static final W.d_2 composableLambda01;
    public static final W.d_2 composableLambda02;
    public static final W.d_2 composableLambda03;
    public static final W.d_2 composableLambda04;
    public static final W.d_2 composableLambda05;
    public static final W.d_2 composableLambda06;
    public static final W.d_2 composableLambda07;
    public static final W.d_2 composableLambda08;
    public static final W.d_2 composableLambda09;
    public static final W.d_2 composableLambda10;
    public static final W.d_2 composableLambda11;
    public static final W.d_2 composableLambda12;
    public static final W.d_2 composableLambda13;
    public static final W.d_2 composableLambda14;
    public static final W.d_2 composableLambda15;
    public static final W.d_2 composableLambda16;
    public static final W.d_2 composableLambda17;
    public static final W.d_2 composableLambda18;
    public static final W.d_2 composableLambda19;
    public static final W.d_2 composableLambda20;
    public static final W.d_2 composableLambda21;
    public static final W.d_2 composableLambda22;
    public static final W.d_2 composableLambda23;
    public static final W.d_2 composableLambda24;
    public static final W.d_2 composableLambda25;
    public static final W.d_2 composableLambda26;
    public static final W.d_2 composableLambda27;
    public static final W.d_2 composableLambda28;
    public static final W.d_2 composableLambda29;
    public static final W.d_2 composableLambda30;
    public static final W.d_2 composableLambda31;
    public static final W.d_2 composableLambda32;
    public static final W.d_2 composableLambda33;
    public static final W.d_2 composableLambda34;
    public static final W.d_2 composableLambda35;
    public static final W.d_2 composableLambda36;
    public static final W.d_2 composableLambda37;
    public static final W.d_2 composableLambda38;
    public static final W.d_2 composableLambda39;
    public static final W.d_2 composableLambda40;
    public static final W.d_2 composableLambda41;
    public static final W.d_2 composableLambda42;
    public static final W.d_2 composableLambda43;
    public static final W.d_2 composableLambda44;
    public static final W.d_2 composableLambda45;
    public static final W.d_2 composableLambda46;

    static {
        SettingsScreens header = SettingsScreens.Header;
        // Entry 01 is built from SettingsScreens.Header; the false third argument is the same in
        // every entry of this block.
        composableLambda01 = new W.d_2(-262648890, header, false);
        ButtonLabelLambdas emptyItem = ButtonLabelLambdas.EmptyItem;
        // Entries 02 to 05 draw on ButtonLabelLambdas: EmptyItem, LoginFilledButton, VerifyButton
        // and LogoutButton.
        composableLambda02 = new W.d_2(1381123442, emptyItem, false);
        ButtonLabelLambdas loginFilledButton = ButtonLabelLambdas.LoginFilledButton;
        composableLambda03 = new W.d_2(1194493657, loginFilledButton, false);
        ButtonLabelLambdas verifyButton = ButtonLabelLambdas.VerifyButton;
        composableLambda04 = new W.d_2(2031883470, verifyButton, false);
        ButtonLabelLambdas logoutButton = ButtonLabelLambdas.LogoutButton;
        composableLambda05 = new W.d_2(-214715201, logoutButton, false);
        SettingsScreens nameLabel = SettingsScreens.NameLabel;
        // Entries 06 to 10 switch back to SettingsScreens for NameLabel, EmailLabelAlt, OtpOption,
        // PasswordOption and ConfirmPasswordField; EmailLabel is a separate constant, used later
        // for entry 34.
        composableLambda06 = new W.d_2(-2138346540, nameLabel, false);
        SettingsScreens emailLabelAlt = SettingsScreens.EmailLabelAlt;
        composableLambda07 = new W.d_2(-447289731, emailLabelAlt, false);
        SettingsScreens otpOption = SettingsScreens.OtpOption;
        composableLambda08 = new W.d_2(-1430283108, otpOption, false);
        SettingsScreens passwordOption = SettingsScreens.PasswordOption;
        composableLambda09 = new W.d_2(1881690811, passwordOption, false);
        SettingsScreens confirmPasswordField = SettingsScreens.ConfirmPasswordField;
        composableLambda10 = new W.d_2(1338713728, confirmPasswordField, false);
        ButtonLabelLambdas registerButton = ButtonLabelLambdas.RegisterButton;
        // Entries 11 to 14 are four more ButtonLabelLambdas values; the LoginTextButton used here
        // is a different constant from the LoginFilledButton in entry 03.
        composableLambda11 = new W.d_2(726620503, registerButton, false);
        ButtonLabelLambdas forgotButton = ButtonLabelLambdas.ForgotButton;
        composableLambda12 = new W.d_2(-2075733888, forgotButton, false);
        ButtonLabelLambdas resendButton = ButtonLabelLambdas.ResendButton;
        composableLambda13 = new W.d_2(642188302, resendButton, false);
        ButtonLabelLambdas loginTextButton = ButtonLabelLambdas.LoginTextButton;
        composableLambda14 = new W.d_2(1749943918, loginTextButton, false);
        SettingsScreens closeButton = SettingsScreens.CloseButton;
        // Entries 15 to 22 all come from SettingsScreens, from CloseButton through CachedIcon,
        // with no ButtonLabelLambdas value between them.
        composableLambda15 = new W.d_2(1594851, closeButton, false);
        SettingsScreens autoDeviceOption = SettingsScreens.AutoDeviceOption;
        composableLambda16 = new W.d_2(427767092, autoDeviceOption, false);
        SettingsScreens androidVersionInfo = SettingsScreens.AndroidVersionInfo;
        composableLambda17 = new W.d_2(1990095159, androidVersionInfo, false);
        SettingsScreens wifiOnlyOption = SettingsScreens.WifiOnlyOption;
        composableLambda18 = new W.d_2(1328835027, wifiOnlyOption, false);
        SettingsScreens wifiIcon = SettingsScreens.WifiIcon;
        composableLambda19 = new W.d_2(1980283351, wifiIcon, false);
        SettingsScreens cacheEnabledOption = SettingsScreens.CacheEnabledOption;
        composableLambda20 = new W.d_2(-2065064334, cacheEnabledOption, false);
        SettingsScreens cacheEnabledNotice = SettingsScreens.CacheEnabledNotice;
        composableLambda21 = new W.d_2(-502736267, cacheEnabledNotice, false);
        SettingsScreens cachedIcon = SettingsScreens.CachedIcon;
        composableLambda22 = new W.d_2(-1413616010, cachedIcon, false);
        ButtonLabelLambdas saveButton = ButtonLabelLambdas.SaveButton;
        // SaveButton and CancelButton; entry 24 is the value that SettingsScreenContent2 slot 3
        // hands to its button.
        composableLambda23 = new W.d_2(-1861140199, saveButton, false);
        ButtonLabelLambdas cancelButton = ButtonLabelLambdas.CancelButton;
        composableLambda24 = new W.d_2(466022171, cancelButton, false);
        SettingsScreens cacheDurationOption = SettingsScreens.CacheDurationOption;
        // Entries 25 to 28 are used together elsewhere: SettingsScreenContent2 slot 4 passes 26
        // and 27 into the call that carries the cache-duration-input tag, and slot 5 passes 28.
        composableLambda25 = new W.d_2(889458336, cacheDurationOption, false);
        SettingsScreens minutesOption = SettingsScreens.MinutesOption;
        composableLambda26 = new W.d_2(-697227461, minutesOption, false);
        SettingsScreens cacheDurationHint = SettingsScreens.CacheDurationHint;
        composableLambda27 = new W.d_2(1706319624, cacheDurationHint, false);
        ButtonLabelLambdas okButton = ButtonLabelLambdas.OkButton;
        composableLambda28 = new W.d_2(1749596792, okButton, false);
        SettingsScreens aboutOption = SettingsScreens.AboutOption;
        // AboutOption stands alone, ahead of the two ButtonLabelLambdas values ChooseFolderButton
        // and AppStorageButton in entries 30 and 31.
        composableLambda29 = new W.d_2(205228031, aboutOption, false);
        ButtonLabelLambdas chooseFolderButton = ButtonLabelLambdas.ChooseFolderButton;
        composableLambda30 = new W.d_2(1065366487, chooseFolderButton, false);
        ButtonLabelLambdas appStorageButton = ButtonLabelLambdas.AppStorageButton;
        composableLambda31 = new W.d_2(-902438439, appStorageButton, false);
        SettingsScreens downloadPathOption = SettingsScreens.DownloadPathOption;
        composableLambda32 = new W.d_2(-479002274, downloadPathOption, false);
        ButtonLabelLambdas closeButtonLabel = ButtonLabelLambdas.CloseButtonLabel;
        // Entry 33 uses ButtonLabelLambdas.CloseButtonLabel, not the SettingsScreens.CloseButton
        // of entry 15; SettingsScreenContent2 slot 2 passes this one.
        composableLambda33 = new W.d_2(1628482904, closeButtonLabel, false);
        SettingsScreens emailLabel = SettingsScreens.EmailLabel;
        // Entries 34 to 37 wrap EmailLabel, NameOption, SubjectOption and MessageOption, in that
        // order.
        composableLambda34 = new W.d_2(-670870761, emailLabel, false);
        SettingsScreens nameOption = SettingsScreens.NameOption;
        composableLambda35 = new W.d_2(-954554688, nameOption, false);
        SettingsScreens subjectOption = SettingsScreens.SubjectOption;
        composableLambda36 = new W.d_2(-1816858849, subjectOption, false);
        SettingsScreens messageOption = SettingsScreens.MessageOption;
        composableLambda37 = new W.d_2(1615804286, messageOption, false);
        ButtonLabelLambdas checkUpdatesButton = ButtonLabelLambdas.CheckUpdatesButton;
        // From here the two sources mix: CheckUpdatesButton, EmptyListItem, RetryButton and
        // CheckUpdatesFilledButton, then DownloadsIcon from SettingsScreens.
        composableLambda38 = new W.d_2(-962514571, checkUpdatesButton, false);
        ButtonLabelLambdas emptyListItem = ButtonLabelLambdas.EmptyListItem;
        composableLambda39 = new W.d_2(-246511852, emptyListItem, false);
        ButtonLabelLambdas retryButton = ButtonLabelLambdas.RetryButton;
        composableLambda40 = new W.d_2(-193496629, retryButton, false);
        ButtonLabelLambdas checkUpdatesFilledButton = ButtonLabelLambdas.CheckUpdatesFilledButton;
        composableLambda41 = new W.d_2(1665991804, checkUpdatesFilledButton, false);
        SettingsScreens downloadsIcon = SettingsScreens.DownloadsIcon;
        composableLambda42 = new W.d_2(-1991412113, downloadsIcon, false);
        ButtonLabelLambdas updateAllButton = ButtonLabelLambdas.UpdateAllButton;
        // Entries 43 to 46 close the block with UpdateAllButton, RestoreIgnoredButton,
        // IgnoreVersionButton and EmptyStateItem, all ButtonLabelLambdas.
        composableLambda43 = new W.d_2(-1261251928, updateAllButton, false);
        ButtonLabelLambdas restoreIgnoredButton = ButtonLabelLambdas.RestoreIgnoredButton;
        composableLambda44 = new W.d_2(-1709269576, restoreIgnoredButton, false);
        ButtonLabelLambdas ignoreVersionButton = ButtonLabelLambdas.IgnoreVersionButton;
        composableLambda45 = new W.d_2(-1334896691, ignoreVersionButton, false);
        ButtonLabelLambdas emptyStateItem = ButtonLabelLambdas.EmptyStateItem;
        composableLambda46 = new W.d_2(145252926, emptyStateItem, false);
    }

    /**
     * The settings option row. OptionRow takes the handler before the test tag, so the tag's
     * default bit moves up one place and both parameters' change bits are left to be compared.
     */
    public static void sectionOptions(String title, String value, java.util.List options, kotlin.jvm.functions.Function3 label, String testTag, kotlin.jvm.functions.Function1 onSelect, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // The value 0x3F << 13 equals 0x7E000, so changed keeps every bit except bits 13 through
        // 18. Of defaults, only bit 4 survives, and it moves to bit 5: defaults of 16 or 31 both
        // become 32, while 15 becomes 0. Every other argument passes through unchanged, with
        // onSelect moved ahead of testTag.
        com.galtanor.store.ui.StoreSettingsScreenKt.OptionRow(title, value, options, label, onSelect, testTag, composer, changed & ~(0x3F << 13), (defaults & 16) << 1);
    }

    /** A titled group of settings rows. */
    public static void section(String title, kotlin.jvm.functions.Function3 content, androidx.compose.runtime.Composer composer, int changed) {
        // Every argument, changed included, reaches MenuGroup unaltered and in the same order, so
        // unlike sectionOptions no bit rewriting is needed.
        com.galtanor.store.ui.AmethystComponentsKt.MenuGroup(title, content, composer, changed);
    }
}

package app.ui;

/**
 * Builds nineteen shared W.d_2 values once, in the static initializer, and exposes them as public
 * static final fields. Each one pairs a fixed int constant with a body object taken from a static
 * field of ButtonLabelLambdas, DownloadStateContent, UiScreen or SettingsScreens, and every one
 * passes false as the third argument. Callers read the fields directly, so each use gets the same
 * instance.
 */
public abstract class ComposableSingletonsA {
    /**
     * These fields are assigned only in the static block, so the first read of any one of them
     * runs the whole block and builds all nineteen together, in the order written.
     */
    public static final W.d_2 composableA;
    public static final W.d_2 composableB;
    public static final W.d_2 composableC;
    public static final W.d_2 composableD;
    public static final W.d_2 composableE;
    public static final W.d_2 composableF;
    public static final W.d_2 composableG;
    public static final W.d_2 composableH;
    public static final W.d_2 composableI;
    public static final W.d_2 composableJ;
    public static final W.d_2 composableK;
    public static final W.d_2 composableL;
    public static final W.d_2 composableM;
    public static final W.d_2 composableN;
    public static final W.d_2 composableO;
    public static final W.d_2 composableP;
    public static final W.d_2 composableQ;
    public static final W.d_2 composableR;
    public static final W.d_2 composableS;

    static {
        // Reading this static field initializes ButtonLabelLambdas first if it isn't initialized
        // yet; the same holds for each other source class on its first use below.
        ButtonLabelLambdas buttonLabelLambdas = ButtonLabelLambdas.allowFileAccessButton;
        // To add an entry, declare a field and also assign it in this block; a static final field
        // left unassigned fails compilation.
        composableA = new W.d_2(-224492483, buttonLabelLambdas, false);
        DownloadStateContent downloadStateContent = DownloadStateContent.scanFilesWithDividerButton;
        composableB = new W.d_2(-342813790, downloadStateContent, false);
        // UiScreen supplies four of the bodies here (C, D, E and H), ButtonLabelLambdas three (A,
        // J and L), SettingsScreens two (K and S) and DownloadStateContent the other ten.
        UiScreen uiScreen = UiScreen.MoreVertButton;
        composableC = new W.d_2(-1030129115, uiScreen, false);
        UiScreen uiScreen2 = UiScreen.PropertiesItem;
        composableD = new W.d_2(1573116957, uiScreen2, false);
        UiScreen uiScreen3 = UiScreen.DeleteFileItem;
        composableE = new W.d_2(1261765446, uiScreen3, false);
        DownloadStateContent downloadStateContent2 = DownloadStateContent.installButton;
        composableF = new W.d_2(-1943989804, downloadStateContent2, false);
        DownloadStateContent downloadStateContent3 = DownloadStateContent.closeButton;
        composableG = new W.d_2(346900712, downloadStateContent3, false);
        UiScreen uiScreen4 = UiScreen.PropertiesInfo;
        composableH = new W.d_2(-925174353, uiScreen4, false);
        DownloadStateContent downloadStateContent4 = DownloadStateContent.deleteFileButton;
        composableI = new W.d_2(-1076154401, downloadStateContent4, false);
        ButtonLabelLambdas buttonLabelLambdas2 = ButtonLabelLambdas.cancelOutlinedButton;
        composableJ = new W.d_2(681472737, buttonLabelLambdas2, false);
        SettingsScreens settingsScreens = SettingsScreens.DeleteFileOption;
        composableK = new W.d_2(525387494, settingsScreens, false);
        ButtonLabelLambdas buttonLabelLambdas3 = ButtonLabelLambdas.freeStorageButton;
        composableL = new W.d_2(-1873625969, buttonLabelLambdas3, false);
        DownloadStateContent downloadStateContent5 = DownloadStateContent.junkScopeItem;
        composableM = new W.d_2(2026633952, downloadStateContent5, false);
        DownloadStateContent downloadStateContent6 = DownloadStateContent.reviewFilesButton;
        composableN = new W.d_2(1524788939, downloadStateContent6, false);
        DownloadStateContent downloadStateContent7 = DownloadStateContent.scanFilesButton;
        composableO = new W.d_2(-1794334059, downloadStateContent7, false);
        DownloadStateContent downloadStateContent8 = DownloadStateContent.systemStorageButton;
        composableP = new W.d_2(-913985012, downloadStateContent8, false);
        DownloadStateContent downloadStateContent9 = DownloadStateContent.fileErrorItem;
        composableQ = new W.d_2(-1848837573, downloadStateContent9, false);
        DownloadStateContent downloadStateContent10 = DownloadStateContent.cancelButton;
        composableR = new W.d_2(-421512376, downloadStateContent10, false);
        SettingsScreens settingsScreens2 = SettingsScreens.CleanJunkOption;
        // This is the last assignment; once it runs, every field above is set, and later reads
        // return these same instances.
        composableS = new W.d_2(1118113827, settingsScreens2, false);
    }
}

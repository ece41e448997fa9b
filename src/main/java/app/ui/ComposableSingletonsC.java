/*
 * Holds twenty-nine shared W.d_2 values, built once in the static initializer and read as public
 * static final fields. Each pairs a fixed int constant with a body object taken from a static
 * field of ExtraContentLambdas, UiScreen or DownloadStateContent, always with false as the third
 * argument. Each field's body carries the same letter suffix as the field, so composableQ gets
 * singletonsCBodyQ and composableAC gets singletonsCBodyAC.
 */
package app.ui;

public abstract class ComposableSingletonsC {
    /**
     * All twenty-nine fields are assigned only in the static block, so the first read of any one
     * of them builds every entry, in the order written below, before the value is returned.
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
    public static final W.d_2 composableT;
    public static final W.d_2 composableU;
    public static final W.d_2 composableV;
    public static final W.d_2 composableW;
    public static final W.d_2 composableX;
    public static final W.d_2 composableY;
    public static final W.d_2 composableZ;
    public static final W.d_2 composableAA;
    public static final W.d_2 composableAB;
    public static final W.d_2 composableAC;

    static {
        // ExtraContentLambdas supplies only two bodies, for A and M; reading its field here
        // initializes that class before the first W.d_2 is built.
        ExtraContentLambdas extraContentLambdas = ExtraContentLambdas.singletonsCBodyA;
        // To add an entry, declare the field and assign it in this block, since a static final
        // field left unassigned stops compilation; keeping the letter suffix matched to the body's
        // name keeps the pairing readable.
        composableA = new W.d_2(-760495432, extraContentLambdas, false);
        // UiScreen supplies thirteen bodies: B to E, G, O to U and Y.
        UiScreen uiScreen = UiScreen.singletonsCBodyB;
        composableB = new W.d_2(990984472, uiScreen, false);
        UiScreen uiScreen2 = UiScreen.singletonsCBodyC;
        composableC = new W.d_2(-269323043, uiScreen2, false);
        UiScreen uiScreen3 = UiScreen.singletonsCBodyD;
        composableD = new W.d_2(1409675735, uiScreen3, false);
        UiScreen uiScreen4 = UiScreen.singletonsCBodyE;
        composableE = new W.d_2(-1677425653, uiScreen4, false);
        // DownloadStateContent supplies the other fourteen: F, H to L, N, V to X and Z to AC.
        DownloadStateContent downloadStateContent = DownloadStateContent.singletonsCBodyF;
        composableF = new W.d_2(17080072, downloadStateContent, false);
        UiScreen uiScreen5 = UiScreen.singletonsCBodyG;
        composableG = new W.d_2(787311157, uiScreen5, false);
        DownloadStateContent downloadStateContent2 = DownloadStateContent.singletonsCBodyH;
        composableH = new W.d_2(1625396314, downloadStateContent2, false);
        DownloadStateContent downloadStateContent3 = DownloadStateContent.singletonsCBodyI;
        composableI = new W.d_2(-1191969995, downloadStateContent3, false);
        DownloadStateContent downloadStateContent4 = DownloadStateContent.singletonsCBodyJ;
        composableJ = new W.d_2(-444084578, downloadStateContent4, false);
        DownloadStateContent downloadStateContent5 = DownloadStateContent.singletonsCBodyK;
        composableK = new W.d_2(2026726317, downloadStateContent5, false);
        DownloadStateContent downloadStateContent6 = DownloadStateContent.singletonsCBodyL;
        composableL = new W.d_2(-1026499108, downloadStateContent6, false);
        // This is the second and last ExtraContentLambdas entry; all later entries come from
        // UiScreen or DownloadStateContent.
        ExtraContentLambdas extraContentLambdas2 = ExtraContentLambdas.singletonsCBodyM;
        composableM = new W.d_2(-684844666, extraContentLambdas2, false);
        DownloadStateContent downloadStateContent7 = DownloadStateContent.singletonsCBodyN;
        composableN = new W.d_2(1635101225, downloadStateContent7, false);
        UiScreen uiScreen6 = UiScreen.singletonsCBodyO;
        // UiScreen entries O to U form the longest unbroken run, seven in a row.
        composableO = new W.d_2(-465739023, uiScreen6, false);
        UiScreen uiScreen7 = UiScreen.singletonsCBodyP;
        composableP = new W.d_2(678217754, uiScreen7, false);
        UiScreen uiScreen8 = UiScreen.singletonsCBodyQ;
        composableQ = new W.d_2(175793825, uiScreen8, false);
        UiScreen uiScreen9 = UiScreen.singletonsCBodyR;
        composableR = new W.d_2(-1397829686, uiScreen9, false);
        UiScreen uiScreen10 = UiScreen.singletonsCBodyS;
        composableS = new W.d_2(-1652001509, uiScreen10, false);
        UiScreen uiScreen11 = UiScreen.singletonsCBodyT;
        composableT = new W.d_2(80374236, uiScreen11, false);
        UiScreen uiScreen12 = UiScreen.singletonsCBodyU;
        composableU = new W.d_2(652257857, uiScreen12, false);
        DownloadStateContent downloadStateContent8 = DownloadStateContent.singletonsCBodyV;
        composableV = new W.d_2(716926890, downloadStateContent8, false);
        DownloadStateContent downloadStateContent9 = DownloadStateContent.singletonsCBodyW;
        composableW = new W.d_2(-664379744, downloadStateContent9, false);
        DownloadStateContent downloadStateContent10 = DownloadStateContent.singletonsCBodyX;
        composableX = new W.d_2(1255880535, downloadStateContent10, false);
        // This is the last UiScreen entry; the four entries after it all use DownloadStateContent.
        UiScreen uiScreen13 = UiScreen.singletonsCBodyY;
        composableY = new W.d_2(1481275646, uiScreen13, false);
        DownloadStateContent downloadStateContent11 = DownloadStateContent.singletonsCBodyZ;
        composableZ = new W.d_2(650492980, downloadStateContent11, false);
        DownloadStateContent downloadStateContent12 = DownloadStateContent.singletonsCBodyAA;
        composableAA = new W.d_2(132298894, downloadStateContent12, false);
        DownloadStateContent downloadStateContent13 = DownloadStateContent.singletonsCBodyAB;
        composableAB = new W.d_2(650380823, downloadStateContent13, false);
        DownloadStateContent downloadStateContent14 = DownloadStateContent.singletonsCBodyAC;
        // This is the final assignment: once it runs, all twenty-nine fields are set, and later
        // reads return these same instances.
        composableAC = new W.d_2(-80963039, downloadStateContent14, false);
    }
}

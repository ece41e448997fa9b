/*
 * Builds three shared W.d_2 values once, at class initialization: two with DownloadStateContent
 * bodies and one with a UiScreen body, each with a fixed int and false. UpdateBannerLambda passes
 * composableA as the content of its ota-retry control.
 */
package app.ui;

public abstract class ComposableSingletonsB {
    public static final W.d_2 composableA;
    public static final W.d_2 composableB;
    public static final W.d_2 composableC;

    static {
        DownloadStateContent downloadStateContent = DownloadStateContent.retryTextButton;
        composableA = new W.d_2(-1836206096, downloadStateContent, false);
        DownloadStateContent downloadStateContent2 = DownloadStateContent.closeTextButton;
        composableB = new W.d_2(1708184430, downloadStateContent2, false);
        UiScreen uiScreen = UiScreen.OtaTitleText;
        composableC = new W.d_2(1594729395, uiScreen, false);
    }
}

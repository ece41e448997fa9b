/*
 * Two shared W.d_2 values, built on first use from ViewReportButton and CloseOutlinedButton;
 * SettingsScreenContent2 slot 6 passes composableLambda02.
 */
package app.ui;

public abstract class TextComposables {
    public static final W.d_2 composableLambda01;
    public static final W.d_2 composableLambda02;

    static {
        ButtonLabelLambdas viewReportButton = ButtonLabelLambdas.ViewReportButton;
        composableLambda01 = new W.d_2(963687848, viewReportButton, false);
        ButtonLabelLambdas closeOutlinedButton = ButtonLabelLambdas.CloseOutlinedButton;
        composableLambda02 = new W.d_2(1402824289, closeOutlinedButton, false);
    }
}

/*
 * Six shared W.d_2 values, built together the first time the class is used, each from an integer,
 * a SettingsScreens or ButtonLabelLambdas constant, and false.
 */
package app.ui;

public abstract class IconComposables {
    public static final W.d_2 composableLambda01;
    public static final W.d_2 composableLambda02;
    public static final W.d_2 composableLambda03;
    public static final W.d_2 composableLambda04;
    public static final W.d_2 composableLambda05;
    public static final W.d_2 composableLambda06;

    static {
        // The first four entries come from SettingsScreens: BackButton, DownloadsButton,
        // SearchButton and SearchBar.
        SettingsScreens backButton = SettingsScreens.BackButton;
        composableLambda01 = new W.d_2(1087805102, backButton, false);
        SettingsScreens downloadsButton = SettingsScreens.DownloadsButton;
        composableLambda02 = new W.d_2(-1473807646, downloadsButton, false);
        SettingsScreens searchButton = SettingsScreens.SearchButton;
        composableLambda03 = new W.d_2(676267879, searchButton, false);
        SettingsScreens searchBar = SettingsScreens.SearchBar;
        composableLambda04 = new W.d_2(561858468, searchBar, false);
        // Entries five and six take ButtonLabelLambdas constants instead, MoreButton and
        // ThemeAdminDefaultButton.
        ButtonLabelLambdas moreButton = ButtonLabelLambdas.MoreButton;
        composableLambda05 = new W.d_2(-52326109, moreButton, false);
        ButtonLabelLambdas themeAdminDefaultButton = ButtonLabelLambdas.ThemeAdminDefaultButton;
        composableLambda06 = new W.d_2(-1310782187, themeAdminDefaultButton, false);
    }
}

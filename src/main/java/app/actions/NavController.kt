package app.actions

/** The app's navigation controller, as the app/ui list builders name it. */
typealias NavController = androidx.navigation.NavHostController

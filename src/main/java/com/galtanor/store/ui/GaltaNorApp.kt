/*
 * Builds the app's root composable and the shell pieces around navigation. AppScreen takes the
 * repository from the application and starts the app-wide effects: it loads the saved token,
 * follows the admin theme, re-reads the language when the device preference changes, runs
 * auto-install only in the foreground, and checks once for a self-update. It then provides the
 * strings and the language to the composition and wraps the nav content in a Scaffold. Once the
 * home catalog view model's state is ready, its bootstrap is passed on to the repository. The
 * helpers here supply the top bars, the dock and the title and slide direction for each route.
 */
package com.galtanor.store.ui

import app.ui.compareRoutes
import app.ui.currentLanguage
import app.ui.dockBar
import app.ui.dockRoutes
import app.ui.translations
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.bootstrap.ThemeInitCoroutine
import app.theme.AppTheme
import com.galtanor.store.GaltaNorApplication
import com.galtanor.store.MainActivity
import com.galtanor.store.data.api.BootstrapData
import com.galtanor.store.data.InstalledPackages
import com.galtanor.store.data.VersionState
import com.galtanor.store.data.api.SelfUpdateResponse
import com.galtanor.store.data.updateAvailability
import com.galtanor.store.ui.theme.LocalAmethystDesign
import com.galtanor.store.ui.theme.PreviewThemes

/**
 * The app's root: theme, strings, the shell (top bar, dock) around the nav host, and the
 * app-wide effects (admin default theme, auto-install while in the foreground, self-update offer).
 */
@Composable
fun AppScreen(themeState: MutableState<String>, storedThemeState: MutableState<String?>, prefs: SharedPreferences) {
    val context = LocalContext.current
    // The casts require this composable to be hosted by MainActivity within a GaltaNorApplication.
    // Anything else fails with a ClassCastException.
    val activity = context as MainActivity
    val application = activity.application as GaltaNorApplication
    val repository = application.repository
    // The admin default theme comes with the bootstrap; a stored choice still wins over it.
    val adminTheme = remember { mutableStateOf<String?>(null) }
    // A saved sign-in is read once at start.
    LaunchedEffect(repository) { repository.loadToken() }
    // Each theme the repository emits is stored as the admin default before ThemeInitCoroutine
    // runs in this effect's scope.
    LaunchedEffect(repository) {
        repository.theme.collect {
            adminTheme.value = it
            ThemeInitCoroutine(activity, adminTheme).invoke(this)
        }
    }
    // Only the known ids are stored; anything else removes the saved choice.
    val onThemeChange: (String) -> Unit = remember(activity, prefs) {
        { id ->
            storedThemeState.value = id.takeIf { it in PreviewThemes.available }
            val edit = prefs.edit()
            // A null choice removes the key, so the admin default applies again the next time the
            // app starts.
            storedThemeState.value?.let { edit.putString("amethyst_theme", it) } ?: edit.remove("amethyst_theme")
            // apply() writes asynchronously, and the in-memory states below are updated without
            // waiting for it.
            edit.apply()
            // Say "foo" is picked and is unknown: the stored value becomes null, so the admin
            // theme, which may itself be null, is what PreviewThemes.selected resolves.
            themeState.value = PreviewThemes.selected(storedThemeState.value ?: adminTheme.value)
            activity.applySplashTheme(activity.resolvedTheme)
        }
    }
    // The strings are loaded once and kept for the composition's lifetime.
    val strings = remember { loadMobileStrings(context) }
    var language by remember { mutableStateOf(mobileLanguage(context)) }
    DisposableEffect(context) {
        val devicePrefs = context.getSharedPreferences("galtanor_device", Context.MODE_PRIVATE)
        // Only the "language" key is watched, and the language is read afresh from the context
        // rather than from the changed value.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "language") language = mobileLanguage(context)
        }
        devicePrefs.registerOnSharedPreferenceChangeListener(listener)
        PrefsListenerDisposable(devicePrefs, listener)
    }
    // Auto-install reacts to finished downloads only while the app is in the foreground.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The start value comes from the current lifecycle state, so the flag is already correct
    // before any event arrives.
    var foreground by remember { mutableStateOf(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) }
    DisposableEffect(lifecycle) {
        // Every event recomputes the flag from the current state, whatever kind of event it is.
        val observer = LifecycleEventObserver { _, _ -> foreground = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
        lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycle, observer)
    }
    // Inside the if, the effect leaves composition when the app goes to the background, which
    // cancels the collect job. The job starts anew on return.
    if (foreground) LaunchedEffect(application) { AutoInstallCollectJob(application.downloads, context).run() }
    // A release offered at start that SelfUpdatePolicy finds newer, compatible and signed with this
    // build's certificates opens the update dialog with that answer.
    var selfUpdate by remember { mutableStateOf<SelfUpdateResponse?>(null) }
    LaunchedEffect(repository) {
        selfUpdate = runCatching {
            // From API 28 the signing certificates are requested, and before that the older
            // signatures flag is used.
            val flags = if (Build.VERSION.SDK_INT >= 28) PackageManager.GET_SIGNING_CERTIFICATES else @Suppress("DEPRECATION") PackageManager.GET_SIGNATURES
            // A failure anywhere, whether the package lookup or the request, leaves selfUpdate
            // null, and no dialog appears.
            val certificates = InstalledPackages.currentCertificates(context.packageManager.getPackageInfo(context.packageName, flags)).toSet()
            repository.api.selfUpdate(repository.locale).data
                .takeIf { it.status == "ready" && it.release?.updateAvailability(Build.VERSION.SDK_INT, certificates) == VersionState.AVAILABLE }
        }.getOrNull()
    }

    // Each theme change is passed to the activity so it can recolour the system bars.
    AppTheme.ThemedContent(themeState.value, onThemeChanged = activity::applySystemBarColors) {
        // The same strings and language feed both this package's locals and app/ui's locals.
        CompositionLocalProvider(LocalMobileStrings provides strings, LocalMobileLanguage provides language, translations provides strings, currentLanguage provides language) {
            val nav = rememberNavController()
            // Until the back stack has an entry, the route counts as "home".
            val route = nav.currentBackStackEntryAsState().value?.destination?.route ?: "home"
            val catalog: HomeCatalogState = viewModel()
            val searchState: CatalogSearchState = viewModel()
            // Separate keys give the apps and games pages their own view model instances, so their
            // state stays apart.
            val appsState: CatalogPageState = viewModel(key = "apps")
            val gamesState: CatalogPageState = viewModel(key = "games")
            LaunchedEffect(catalog) {
                // Each time the catalog state becomes Ready, its bootstrap data goes to the
                // repository. Loading and error states are skipped.
                snapshotFlow { catalog.state }.collect { (it as? LoadState.Ready<BootstrapData>)?.value?.let(repository::applyBootstrap) }
            }
            Scaffold(
                containerColor = MaterialTheme.colorScheme.background,
                topBar = { RouteTopBar(route, nav) },
                bottomBar = { RouteBottomBar(route, nav) },
            ) { padding ->
                GaltaNorAppNavContent(
                    padding, LocalAmethystDesign.current, route, nav, catalog, application, activity,
                    searchState, appsState, gamesState, themeState.value, onThemeChange,
                )
            }
            // The dialog receives the already-checked answer, and closing it clears the state so
            // it does not reappear.
            selfUpdate?.let { found -> SelfUpdateDialog(repository, application.downloads, close = { selfUpdate = null }, check = { found }) }
        }
    }
}

/** Title of each route, as the top bar shows it. */
@Composable
private fun routeTitle(route: String): String = when {
    // For example, "detail/com.x" maps to the app-details title and "apps" to t("apps"). "home"
    // and any unknown route fall through to the home title.
    route == "installed" -> t("installed_apps")
    route == "archives" -> "APK / XAPK"
    route == "cleaner" -> t("storage")
    route == "account" -> t("me")
    route.startsWith("detail/") -> t("app_details")
    route.startsWith("collection/") -> t("collection")
    route in listOf("search", "apps", "games", "downloads", "settings") -> t(route)
    else -> t("home")
}

/** The Amethyst top bar: route title, back off the dock's own pages, downloads and search. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AmethystTopBar(route: String, nav: NavHostController) {
    // The title is limited to one line, and the bar is transparent, both when at rest and when
    // scrolled.
    TopAppBar(
        title = { Text(routeTitle(route), maxLines = 1, overflow = TextOverflow.Ellipsis) },
        navigationIcon = {
            if (route !in dockRoutes) IconButton(onClick = { nav.popBackStack() }, modifier = Modifier.testTag("top-back")) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = t("back"))
            }
        },
        actions = {
            IconButton(onClick = { nav.navigate("downloads") }, modifier = Modifier.testTag("top-downloads")) {
                Icon(Icons.Filled.Download, contentDescription = t("downloads"))
            }
            if (route != "search") IconButton(onClick = { nav.navigate("search") }, modifier = Modifier.testTag("top-search")) {
                Icon(Icons.Filled.Search, contentDescription = t("search"))
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent, scrolledContainerColor = Color.Transparent),
    )
}

/** The plain top bar of the Studio/Orbit themes: the app name and, when asked, a back button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun GaltaNorTopBar(showBack: Boolean, onBack: () -> Unit) {
    // The title is the fixed app name whatever the route.
    TopAppBar(
        title = { Text("GaltaNor") },
        navigationIcon = {
            if (showBack) IconButton(onClick = onBack, modifier = Modifier.testTag("top-back")) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = t("back"))
            }
        },
    )
}

/** The five-tab dock: app/ui's dockBar, navigating to the tapped tab. */
@Composable
internal fun BottomNavigation(nav: NavHostController, route: String) {
    // The key passed back by the dock is used directly as the navigation route.
    dockBar(route) { key ->
        nav.navigate(key) {
            // Popping to the start destination with saveState stores the back stack of the tab
            // being left.
            popUpTo(nav.graph.findStartDestination().id) { saveState = true }
            // Tapping the current tab does not push a second copy of it.
            launchSingleTop = true
            // Returning to a tab restores the back stack saved when it was left.
            restoreState = true
        }
    }
}

/**
 * Slide direction between two routes: 1 forward to a tab further right, -1 to one further left;
 * between other routes 1, or -1 when going back.
 */
internal fun navigationDirection(from: String?, to: String?, pop: Boolean): Int = compareRoutes(from.orEmpty(), to.orEmpty(), pop)

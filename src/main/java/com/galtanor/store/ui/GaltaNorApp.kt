package com.galtanor.store.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SportsEsports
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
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
import com.galtanor.store.BuildConfig
import com.galtanor.store.GaltaNorApplication
import com.galtanor.store.MainActivity
import com.galtanor.store.data.api.BootstrapData
import com.galtanor.store.data.api.SelfUpdateResponse
import com.galtanor.store.ui.theme.LocalAmethystDesign
import com.galtanor.store.ui.theme.PreviewThemes

/**
 * The app's root: theme, strings, the shell (top bar, dock) around the nav host, and the
 * app-wide effects (admin default theme, auto-install while in the foreground, self-update offer).
 */
@Composable
fun AppScreen(themeState: MutableState<String>, storedThemeState: MutableState<String?>, prefs: SharedPreferences) {
    val context = LocalContext.current
    val activity = context as MainActivity
    val application = activity.application as GaltaNorApplication
    val repository = application.repository
    // The admin default theme comes with the bootstrap; a stored choice still wins over it.
    val adminTheme = remember { mutableStateOf<String?>(null) }
    // A saved sign-in is read once at start.
    LaunchedEffect(repository) { repository.loadToken() }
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
            storedThemeState.value?.let { edit.putString("amethyst_theme", it) } ?: edit.remove("amethyst_theme")
            edit.apply()
            themeState.value = PreviewThemes.selected(storedThemeState.value ?: adminTheme.value)
            activity.applySplashTheme(activity.resolvedTheme)
        }
    }
    val strings = remember { loadMobileStrings(context) }
    var language by remember { mutableStateOf(mobileLanguage(context)) }
    DisposableEffect(context) {
        val devicePrefs = context.getSharedPreferences("galtanor_device", Context.MODE_PRIVATE)
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "language") language = mobileLanguage(context)
        }
        devicePrefs.registerOnSharedPreferenceChangeListener(listener)
        PrefsListenerDisposable(devicePrefs, listener)
    }
    // Auto-install reacts to finished downloads only while the app is in the foreground.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    var foreground by remember { mutableStateOf(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) }
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, _ -> foreground = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
        lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycle, observer)
    }
    if (foreground) LaunchedEffect(application) { AutoInstallCollectJob(application.downloads, context).run() }
    // A release newer than this build, offered at start, opens the update dialog with that answer.
    var selfUpdate by remember { mutableStateOf<SelfUpdateResponse?>(null) }
    LaunchedEffect(repository) {
        selfUpdate = runCatching { repository.api.selfUpdate(repository.locale).data }.getOrNull()
            ?.takeIf { it.status == "ready" && (it.release?.versionCode ?: 0L) > BuildConfig.VERSION_CODE }
    }

    AppTheme.ThemedContent(themeState.value, onThemeChanged = activity::applySystemBarColors) {
        CompositionLocalProvider(LocalMobileStrings provides strings, LocalMobileLanguage provides language) {
            val nav = rememberNavController()
            val route = nav.currentBackStackEntryAsState().value?.destination?.route ?: "home"
            val catalog: HomeCatalogState = viewModel()
            val searchState: CatalogSearchState = viewModel()
            val appsState: CatalogPageState = viewModel(key = "apps")
            val gamesState: CatalogPageState = viewModel(key = "games")
            LaunchedEffect(catalog) {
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
            selfUpdate?.let { found -> SelfUpdateDialog(repository, application.downloads, close = { selfUpdate = null }, check = { found }) }
        }
    }
}

/** Title of each route, as the top bar shows it. */
@Composable
private fun routeTitle(route: String): String = when {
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
    TopAppBar(
        title = { Text("GaltaNor") },
        navigationIcon = {
            if (showBack) IconButton(onClick = onBack, modifier = Modifier.testTag("top-back")) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = t("back"))
            }
        },
    )
}

internal val dockRoutes = listOf("apps", "games", "home", "account", "settings")

/**
 * The five-tab dock. Secondary pages light their parent tab: search belongs to apps; archives,
 * installed, cleaner and downloads to account; anything else to home.
 */
@Composable
internal fun BottomNavigation(nav: NavHostController, route: String) {
    val c = MaterialTheme.colorScheme
    val items = listOf(
        Triple("apps", Icons.Filled.Apps, t("apps")),
        Triple("games", Icons.Filled.SportsEsports, t("games")),
        Triple("home", Icons.Filled.Home, t("home")),
        Triple("account", Icons.Filled.Person, t("me")),
        Triple("settings", Icons.Filled.Settings, t("settings")),
    )
    val target = when (route) {
        "search" -> "apps"
        "archives", "installed", "cleaner", "downloads" -> "account"
        else -> route
    }
    val selectedIndex = dockRoutes.indexOf(target).let { if (it < 0) 2 else it }
    Column(Modifier.background(c.surfaceContainer)) {
        Row(Modifier.fillMaxWidth().height(90.dp).testTag("amethyst-dock").selectableGroup()) {
            items.forEachIndexed { index, (key, icon, label) ->
                val active = index == selectedIndex
                Box(
                    Modifier.weight(1f).fillMaxHeight().testTag("nav-$key").selectable(
                        selected = active,
                        role = Role.Tab,
                        onClick = {
                            if (route != key) nav.navigate(key) {
                                popUpTo(nav.graph.findStartDestination().id) { saveState = true }
                                launchSingleTop = true
                                restoreState = true
                            }
                        },
                    ),
                ) {
                    Box(
                        Modifier.align(Alignment.TopCenter).padding(top = 18.dp).size(42.dp).clip(CircleShape)
                            .background(if (active) c.primaryContainer else Color.Transparent),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = if (active) c.onPrimaryContainer else c.onSurfaceVariant)
                    }
                    Text(
                        label,
                        modifier = Modifier.align(Alignment.BottomCenter).padding(start = 2.dp, end = 2.dp, bottom = 12.dp),
                        color = if (active) c.primary else c.onSurfaceVariant,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
        }
        Spacer(Modifier.fillMaxWidth().windowInsetsPadding(WindowInsets.navigationBars).background(c.surfaceContainerLowest))
    }
}

/**
 * Slide direction between two routes: 1 forward to a tab further right, -1 to one further left;
 * between other routes 1, or -1 when going back.
 */
internal fun navigationDirection(from: String?, to: String?, pop: Boolean): Int {
    val f = dockRoutes.indexOf(from)
    val t = dockRoutes.indexOf(to)
    return if (f >= 0 && t >= 0 && f != t) (if (t > f) 1 else -1) else if (!pop) 1 else -1
}

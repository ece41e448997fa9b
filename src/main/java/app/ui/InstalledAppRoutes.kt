package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Route of the detail screen for a package, as the nav host declares it ("detail/{package}"). */
internal fun AppDetailsPage(packageName: String): String = "detail/$packageName"

/** Item content of one lazy-list row, as LazyListScope.items takes it. */
typealias ComposableBlock = @Composable (LazyItemScope, Int) -> Unit

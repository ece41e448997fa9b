/*
 * Applies one of several small conversions to its single argument, chosen by caseIndex. The
 * conversions read ids from navigation entries and destinations, step SQLite statements, format
 * bytes as two-digit hex, read package names from AppCard or InstalledApp values, or set
 * navigation options. Each branch casts the argument to the type it expects, so a value of another
 * type throws ClassCastException. Indices with no branch of their own, such as 0, 2, 19, 20, 22,
 * negatives and anything above 28, fall to the else branch, which reads InstalledApp.packageName.
 */
package app.actions

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptionsBuilder
import androidx.sqlite.SQLiteStatement
import com.galtanor.store.data.api.AppCard
import com.galtanor.store.data.api.InstalledApp

/**
 * Tek sınıfta toplanmış küçük lambda gövdeleri; caseIndex hangisinin çalışacağını seçer.
 */
class HexFormat(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            1 -> return (value as NavBackStackEntry).id

            // Üst grafiği yalnızca hedef onun başlangıç hedefiyse döndürür.
            3 -> {
                val destination = value as NavDestination
                val parent = destination.parent
                return if (parent != null && parent.startDestinationId == destination.id) parent else null
            }

            4 -> {
                val destination = value as NavDestination
                val parent = destination.parent
                return if (parent != null && parent.startDestinationId == destination.id) parent else null
            }

            5 -> return (value as NavDestination).id

            // Advances the statement once and returns whether that step produced a row.
            6 -> return (value as SQLiteStatement).step()

            // Steps until no rows remain and collects column 0 of each row as an Int, so repeated
            // values appear only once in the set.
            7 -> {
                val statement = value as SQLiteStatement
                return buildSet {
                    while (statement.step()) {
                        add(statement.getLong(0).toInt())
                    }
                }
            }

            // Masking with 0xff maps a negative byte into 0..255 before formatting, so -1 becomes
            // 255 and prints "ff".
            8 -> return "%02x".format((value as Byte).toInt() and 0xff)

            // Java's formatter prints a negative Byte under %x as its unsigned value, so this
            // gives the same text as case 8.
            9 -> return "%02x".format(value as Byte)

            10 -> return Unit

            11 -> return (value as AppCard).packageName

            12 -> return "app-card"

            13 -> return (value as InstalledApp).packageName

            14 -> return value as String

            15 -> {
                (value as NavOptionsBuilder).launchSingleTop = true
                return Unit
            }

            16 -> return (value as AppCard).packageName

            17 -> {
                (value as NavOptionsBuilder).launchSingleTop = true
                return Unit
            }

            18 -> {
                (value as NavOptionsBuilder).launchSingleTop = true
                return Unit
            }

            // Besides making the navigation single-top, this pops the back stack up to and
            // including the "home" route and discards the popped entries' state.
            21 -> {
                val builder = value as NavOptionsBuilder
                builder.launchSingleTop = true
                builder.popUpTo("home") {
                    inclusive = true
                    saveState = false
                }
                return Unit
            }

            23 -> return (value as AppCard).packageName

            24 -> return (value as AppCard).packageName

            25 -> return "app-card"

            // Reads only the first element of the list, so an empty list makes first() throw
            // NoSuchElementException.
            26 -> return ((value as List<*>).first() as AppCard).packageName

            27 -> return "%02x".format(value as Byte)

            28 -> return "%02x".format(value as Byte)

            else -> return (value as InstalledApp).packageName
        }
    }
}

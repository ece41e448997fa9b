package app.actions

import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

import com.galtanor.store.data.ZipParams
import com.galtanor.store.data.api.AppCard
import com.galtanor.store.data.api.InstalledApp

import downloads.ChannelEntry
import navigation.BackStackEntry
import navigation.Destination
import navigation.OptionsBuilder
import navstate.EntryStateViewModel
import statements.Statement

/**
 * Tek sınıfta toplanmış küçük lambda gövdeleri; caseIndex hangisinin çalışacağını seçer.
 */
class HexFormat(val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Each case casts value to the type it expects, and any other type throws ClassCastException
     * instead of returning null.
     */
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val extras = value as CreationExtras
                return HandleViewModel(extras.createSavedStateHandle())
            }

            1 -> return (value as BackStackEntry).entryId

            2 -> {
                val extras = value as CreationExtras
                return EntryStateViewModel(extras.createSavedStateHandle())
            }

            // Üst grafiği yalnızca hedef onun başlangıç hedefiyse döndürür.
            3 -> {
                val destination = value as Destination
                val parent = destination.parent
                return if (parent != null && parent.graphDetails.startId == destination.details.id) parent else null
            }

            // This follows the same rule as case 3: the parent is returned only when this
            // destination is its start destination, and a root destination yields null.
            4 -> {
                val destination = value as Destination
                val parent = destination.parent
                return if (parent != null && parent.graphDetails.startId == destination.details.id) parent else null
            }

            5 -> return (value as Destination).details.id

            6 -> return (value as Statement).step()

            7 -> {
                val statement = value as Statement
                // Rows are read until step() returns false. The set drops repeated values, and
                // toInt keeps only the low 32 bits of each long.
                return buildSet {
                    while (statement.step()) {
                        add(statement.getLong(0).toInt())
                    }
                }
            }

            // Masking with 0xff gives two hex digits for negative bytes: -1 becomes 255 and prints
            // as "ff".
            8 -> return "%02x".format((value as Byte).toInt() and 0xff)

            9 -> return "%02x".format(value as Byte)

            10 -> return Unit

            11 -> return (value as AppCard).packageName

            12 -> return "app-card"

            13 -> return (value as InstalledApp).packageName

            14 -> return value as String

            15 -> {
                (value as OptionsBuilder).launchSingleTop = true
                return Unit
            }

            16 -> return (value as AppCard).packageName

            17 -> {
                (value as OptionsBuilder).launchSingleTop = true
                return Unit
            }

            18 -> {
                (value as OptionsBuilder).launchSingleTop = true
                return Unit
            }

            19 -> return (value as ZipParams).advertisingId

            20 -> return (value as ZipParams).advertisingId

            21 -> {
                val builder = value as OptionsBuilder
                builder.launchSingleTop = true
                if ("home".isBlank()) {
                    throw IllegalArgumentException("Cannot pop up to an empty route")
                }
                // Popping up to "home" inclusively removes the home entry as well, and its state
                // is not saved.
                builder.popUpToRoute = "home"
                builder.popUpToId = -1
                builder.inclusive = true
                builder.saveState = false
                return Unit
            }

            22 -> return (value as ChannelEntry).channel

            23 -> return (value as AppCard).packageName

            24 -> return (value as AppCard).packageName

            25 -> return "app-card"

            // first() throws NoSuchElementException on an empty list.
            26 -> return ((value as List<*>).first() as AppCard).packageName

            27 -> return "%02x".format(value as Byte)

            28 -> return "%02x".format(value as Byte)

            else -> return (value as InstalledApp).packageName
        }
    }
}

/*
 * Loaded UI state holding any value, printed as Ready(value=...).
 */
package app.ui

data class ReadyState(val value: Any?) : UiStateSource {
    override fun toString(): String = "Ready(value=$value)"
}

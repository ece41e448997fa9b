/*
 * Failed UI state carrying a message, printed as Error(message=...).
 */
package app.ui

data class ErrorState(val message: String) : UiStateSource {
    override fun toString(): String = "Error(message=$message)"
}

package app.ui

import com.galtanor.store.data.api.BootstrapData

/** What [StoreViewModel] shows: loading, the loaded bootstrap data, or an error message. */
sealed interface UiState {
    /**
     * An object, since loading carries no data.
     */
    data object Loading : UiState

    data class Ready(val data: BootstrapData) : UiState

    data class Error(val message: String) : UiState
}

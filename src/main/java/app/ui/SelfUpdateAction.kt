package app.ui

import com.galtanor.store.data.StoreRepository

/** Asks the store for a self-update and returns the envelope's payload. */
fun selfUpdateAction(repository: StoreRepository) = suspend {
    // Sends the client key and unwraps the envelope, returning only its data.
    repository.api.selfUpdate(repository.clientKey()).data
}

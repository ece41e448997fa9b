/*
 * Gives data-layer code the OkHttpClient that NetworkClient.get returns for a context.
 */
package com.galtanor.store.data

import android.content.Context
import network.NetworkClient
import okhttp3.OkHttpClient

internal object Network {
    fun client(context: Context): OkHttpClient = NetworkClient.get(context)
}

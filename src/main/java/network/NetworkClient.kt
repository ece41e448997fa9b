package network

import android.content.Context
import com.galtanor.store.data.EncryptedCookieJar
import okhttp3.OkHttpClient

/** The app's one OkHttpClient; its cookies are kept in the encrypted cookie jar. */
object NetworkClient {
    @Volatile
    private var client: OkHttpClient? = null

    @JvmStatic
    fun get(context: Context): OkHttpClient = client ?: synchronized(this) {
        client ?: OkHttpClient.Builder()
            .cookieJar(EncryptedCookieJar(context.applicationContext))
            .build()
            .also { client = it }
    }
}

package media.sources

import android.util.Log

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

import java.io.IOException

internal class NetworkReader(private val source: NetworkSource) {
    /**
     * A new client and request are built on every call.
     */
    fun readBytes(): ByteArray {
        val httpClient = OkHttpClient()
        val requestBuilder = Request.Builder()
        var url = source.url
        // WebSocket schemes are fetched over plain HTTP(S)
        if (url.startsWith("ws:", ignoreCase = true)) {
            url = "http:${url.substring(3)}"
        } else if (url.startsWith("wss:", ignoreCase = true)) {
            url = "https:${url.substring(4)}"
        }

        requestBuilder.url(url.toHttpUrl())
        requestBuilder.get()
        val request = requestBuilder.build()

        try {
            val response = httpClient.newCall(request).execute()
            val body = response.body
            // Bytes come back only when response.isSuccessful is true and a body exists; otherwise, and on
            // IOException, the result is an empty array.
            return if (response.isSuccessful && body != null) {
                body.bytes()
            } else {
                response.close()
                byteArrayOf()
            }
        } catch (e: IOException) {
            Log.w("Fluwx", "reading file from ${source.url} failed")
            return byteArrayOf()
        }
    }
}

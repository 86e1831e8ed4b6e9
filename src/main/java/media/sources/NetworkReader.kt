package media.sources

import android.util.Log

import e4.n_2

import r4.r_2
import r4.u_2
import r4.w_2

import v4.m_2

import java.io.IOException

internal class NetworkReader(private val source: NetworkSource) {
    /**
     * A new client and request are built on every call.
     */
    fun readBytes(): ByteArray {
        val httpClient = u_2(u_2.a_2())
        val requestBuilder = w_2.a_2()
        var url = source.url
        // WebSocket schemes are fetched over plain HTTP(S)
        if (n_2.T(true, url, "ws:")) {
            url = "http:${url.substring(3)}"
        } else if (n_2.T(true, url, "wss:")) {
            url = "https:${url.substring(4)}"
        }

        val urlBuilder = r_2.a_2()
        urlBuilder.c(null, url)
        requestBuilder.a = urlBuilder.a()
        requestBuilder.b("GET")
        val request = w_2(requestBuilder)

        try {
            val response = m_2(httpClient, request).b()
            val body = response.g
            // Bytes come back only when response.p is true and a body exists; otherwise, and on
            // IOException, the result is an empty array.
            return if (response.p && body != null) {
                body.a()
            } else {
                byteArrayOf()
            }
        } catch (e: IOException) {
            Log.w("Fluwx", "reading file from ${source.url} failed")
            return byteArrayOf()
        }
    }
}

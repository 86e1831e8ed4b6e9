package app.common

import android.util.Log
import app.dispatch.WebViewApiError

/**
 * Builds the error reply of the web view host calls: a WebViewApiError keeps its own code,
 * message and details; any other throwable is sent as its class name, text, cause and stack trace.
 */
object PigeonErrors {
    @JvmStatic
    fun fromThrowable(exception: Throwable): List<Any?> {
        return if (exception is WebViewApiError) {
            listOf(exception.code, exception.message, exception.details)
        } else {
            listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
        }
    }
}

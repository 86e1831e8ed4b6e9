package app.paths

import android.util.Log

/**
 * Error reply of the path provider calls: class name, text, cause and stack trace.
 */
object ErrorWrapper {
    @JvmStatic
    fun fromThrowable(exception: Throwable): ArrayList<Any?> {
        return arrayListOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
    }
}

package app.webview.bridge

/**
 * An error a player API call raises on purpose; the handlers answer it with its code, message and details.
 */
class ApiError(val code: String, override val message: String? = null, val details: Any? = null) : Throwable()

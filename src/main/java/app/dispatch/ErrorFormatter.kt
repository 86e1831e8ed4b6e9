package app.dispatch

/**
 * Builds the result of a callback to the Dart side: a failure from code, message and details, or
 * success.
 */
object ErrorFormatter {
    @JvmStatic
    fun failure(code: String, message: String, details: String?): Any {
        return Result.failure<Unit>(WebViewApiError(code, message, details))
    }

    @JvmStatic
    fun success(): Any = Result.success(Unit)
}

package app.dispatch

/**
 * Builds the failed result of a callback to the Dart side from code, message and details.
 */
object ErrorFormatter {
    @JvmStatic
    fun failure(code: String, message: String, details: String): Any {
        return Result.failure<Unit>(CustomViewMessage(code, message, details))
    }
}

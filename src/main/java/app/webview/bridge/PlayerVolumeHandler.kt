/*
 * Handles a channel message for the player held by api, choosing between two actions by the
 * variant set in the init block. Variant 0 reads a Double, narrows it to Float, wraps it in u_2
 * and hands it to the player's N method, replying with a single null. Any other variant ignores
 * the message and replies with a one-element list holding the result of the player's w(). Failures
 * caught in either branch are replied as a three-entry error list instead.
 */
package app.webview.bridge

import android.util.Log

import app.messaging.Responder

class PlayerVolumeHandler(api: PlayerApiHost, variant: Int) :
    pigeon.ChannelCall.Handler<Any?> {
    private val api: PlayerApiHost = api
    private val variant: Int

    init {
        this.variant = variant
    }

    override fun onMessage(message: Any?, reply: Responder<Any?>) {
        when (variant) {
            0 -> {
                val args = message as List<Any?>
                val typedValueArg: Double
                // This cast runs outside the try, so a first argument that is not a Double throws
                // from onMessage rather than producing an error reply.
                typedValueArg = args[0] as Double
                val wrapped: List<Any?>
                wrapped = try {
                    (api.player as i0.B_2).N(b0.u_2(typedValueArg.toFloat()))
                    listOf(null)
                } catch (throwable: Throwable) {
                    if (throwable is ApiError) {
                        listOf(throwable.code, throwable.message, throwable.details)
                    } else {
                        listOf(
                            throwable.javaClass.simpleName,
                            throwable.toString(),
                            "Cause: " + throwable.cause + ", Stacktrace: " + Log.getStackTraceString(throwable)
                        )
                    }
                }
                reply.send(wrapped)
            }

            else -> run {
                val wrapped: List<Any?>
                wrapped = try {
                    listOf((api.player as i0.B_2).w())
                } catch (throwable: Throwable) {
                    // An ApiError replies with its code, message and details. Other throwables
                    // reply with class name, toString text, then the cause with the stack trace.
                    if (throwable is ApiError) {
                        listOf(throwable.code, throwable.message, throwable.details)
                    } else {
                        listOf(
                            throwable.javaClass.simpleName,
                            throwable.toString(),
                            "Cause: " + throwable.cause + ", Stacktrace: " + Log.getStackTraceString(throwable)
                        )
                    }
                }
                reply.send(wrapped)
            }
        }
    }
}

/*
 * Handles a channel message for the player taken from api, choosing one of two actions by the
 * variant fixed at construction. Variant 0 reads a Boolean and passes 2 for true or 0 for false to
 * the player's O method; any other variant reads a Long and passes it to the player's t together
 * with false and the result of n(). Each reply is a list: a single null on success, or three error
 * entries when a throwable is caught.
 */
package app.webview.bridge

import android.util.Log

import app.messaging.Responder

class PlayerLoopingHandler(api: PlayerApiHost, variant: Int) :
    pigeon.ChannelCall.Handler<Any?> {
    private val api: PlayerApiHost = api
    private val variant: Int = variant
    override fun onMessage(message: Any?, reply: Responder<Any?>) {
        when (variant) {
            0 -> {
                val args = message as List<Any?>
                val typedValueArg = args[0] as Boolean
                val wrapped: List<Any?>
                wrapped = try {
                    (api.player as i0.B_2).O(if (typedValueArg) 2 else 0)
                    listOf(null)
                } catch (throwable: Throwable) {
                    if (throwable is ApiError) {
                        // An ApiError is reported as its code, message and details.
                        listOf(throwable.code, throwable.message, throwable.details)
                    } else {
                        // Any other throwable becomes its simple class name, its toString text and
                        // one string joining the cause with the stack trace.
                        listOf(
                            throwable.javaClass.simpleName,
                            throwable.toString(),
                            "Cause: " + throwable.cause + ", Stacktrace: " + Log.getStackTraceString(throwable)
                        )
                    }
                }
                // The reply is sent once, after success or a caught failure; a failed cast of the
                // message or its first argument happens before the try, so it propagates and
                // nothing is sent.
                reply.send(wrapped)
            }

            else -> {
                val args = message as List<Any?>
                val typedValueArg = args[0] as Long
                val wrapped: List<Any?>
                wrapped = try {
                    val player = api.player as b0.d_2
                    player.t(typedValueArg, false, (player as i0.B_2).n())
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
        }
    }
}

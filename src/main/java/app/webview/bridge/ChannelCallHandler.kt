/*
 * Handles a channel message by setting the console message return value on the web chrome client
 * it carries, then always sends a reply.
 */
package app.webview.bridge

import app.common.PigeonErrors
import app.dispatch.WebChromeClientProxy
import app.messaging.Responder
import pigeon.ChannelCall

/**
 * Kind 16 sets the console message return value of a client; expects [client, Boolean].
 */
class ChannelCallHandler(target: Any?, kind: Int) : ChannelCall.Handler<Any?> {
    override fun onMessage(message: Any?, reply: Responder<Any?>) {
        val args = message as List<Any?>
        val client = args[0] as WebChromeClientProxy.ClientImpl
        val value = args[1] as Boolean
        // Success replies with the one-element list [null]. A throwable from the setter becomes
        // the error reply built by PigeonErrors and does not escape to the messenger.
        val wrapped: List<Any?> = try {
            client.consoleMessageReturnValue = value
            listOf<Any?>(null)
        } catch (exception: Throwable) {
            PigeonErrors.fromThrowable(exception)
        }
        reply.send(wrapped)
    }
}

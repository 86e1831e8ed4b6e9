/*
 * Handles incoming WebChromeClient channel calls for a proxy, and kind chooses between creating a
 * client and setting its prompt return value. Each call replies once: with a one-element list
 * holding null on success, or with the error list from PigeonErrors.
 */
package app.dispatch

import app.common.PigeonErrors
import pigeon.ChannelCall
import app.messaging.Responder

class WebChromeClientHandler(@JvmField val proxy: WebChromeClientProxy, @JvmField val kind: Int) : ChannelCall.Handler<Any?> {
    override public fun onMessage(message: Any?, reply: Responder<Any?>) {
        when(kind){
            0->{
                val api = proxy
                // The argument casts happen before the try, so a malformed message throws out of
                // onMessage instead of producing an error reply.
                val webViewId = (message as List<Any?>).get(0) as Long
                val res = try {
                    // The new ClientImpl is stored under the identifier the other side sent, so
                    // later calls can refer to it by that number.
                    api.pigeonRegistrar.instanceManager.addInstance(webViewId, WebChromeClientProxy.ClientImpl(api))
                    listOf<Any?>(null)
                } catch (err: Throwable) {
                    PigeonErrors.fromThrowable(err)
                }
                reply.send(res)
            }
            else->{
                // Any kind other than 0 takes this path. args[0] must already be a ClientImpl and
                // args[1] a Boolean, or the cast throws before any reply is sent.
                val args = message as List<Any?>
                val client = args.get(0) as WebChromeClientProxy.ClientImpl
                val returnValue = args.get(1) as Boolean
                val res = try {
                    client.jsPromptReturnValue = returnValue
                    listOf<Any?>(null)
                } catch (err: Throwable) {
                    PigeonErrors.fromThrowable(err)
                }
                reply.send(res)
            }
        }
    }
}

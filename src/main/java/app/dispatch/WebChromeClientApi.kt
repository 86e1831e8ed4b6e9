/*
 * Registers or clears the host-side handlers for six WebChromeClient channels on one message
 * sender. setUp builds every ChannelCall with the same codec. It then installs a handler bound to
 * the api when one is given, or removes each handler when api is null. Two channels use
 * WebChromeClientHandler, whose kind 0 creates a client and whose kind 1 stores the prompt return
 * value; the others use bridge handlers with their own kind numbers.
 */
package app.dispatch

import pigeon.ChannelCall
import app.messaging.MessageCodec
import app.messaging.MessageSender
import app.webview.bridge.ChannelCallHandler
import app.webview.bridge.ChannelHandler
import app.webview.bridge.ChannelMessageHandler
import app.webview.bridge.ChannelReplyHandler

abstract class WebChromeClientApi(@JvmField val pigeonRegistrar: InstanceHostBase) {
    public companion object {
        @JvmField
        public val SETUP : Setup = Setup()
    }
    public class Setup{
        public companion object {
            @JvmStatic
            public fun setUp(binaryMessenger: MessageSender, api: WebChromeClientProxy?) {
                val registrar = api?.pigeonRegistrar
                val channelName = "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.pigeon_defaultConstructor"
                // Uses the registrar's codec when one exists. Without an api there is no
                // registrar, so the plain ChannelCodec is used while clearing the handlers.
                val codec: MessageCodec<Any?> = if (registrar != null) {
                    registrar.codec()
                }else{
                    pigeon.ChannelCodec()
                }
                // Each handler receives the same api, and the integer passed beside it selects
                // that handler's kind.
                ChannelCall(binaryMessenger, channelName, codec, null).run {
                    if (api != null)  setHandler(WebChromeClientHandler(api,0)) else setHandler(null)
                }
                ChannelCall(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnShowFileChooser", codec, null).run {
                    if (api != null) setHandler(ChannelReplyHandler(api,11)) else setHandler(
                        null
                    )
                }
                ChannelCall(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnConsoleMessage", codec, null).run {
                    if (api != null) setHandler(ChannelCallHandler(api,16)) else setHandler(
                        null
                    )
                }
                ChannelCall(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnJsAlert", codec, null).run {
                    if (api != null) setHandler(ChannelMessageHandler(api,11)) else setHandler(
                        null
                    )
                }
                ChannelCall(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnJsConfirm", codec, null).run {
                    if (api != null) {
                        setHandler(ChannelHandler(api,12))
                    } else setHandler(
                        null
                    )
                }
                ChannelCall(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnJsPrompt", codec, null).run {
                    if (api != null) {
                        // Kind 1 makes the handler store the received Boolean as the client's
                        // prompt return value.
                        setHandler(WebChromeClientHandler(api,1))
                    } else setHandler(null)
                }

            }
        }

    }

}

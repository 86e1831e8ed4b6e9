/*
 * Dispatches many unrelated callbacks through one class: each instance pairs a `target` with an
 * integer `kind`, and every callback casts `target` to the type that `kind` expects. `onMessage`
 * answers incoming channel messages: it takes positional arguments from a list, acts on the target
 * or an argument, and sends back a one-element result list or an error list. `reply` handles the
 * answers to outgoing `pigeon_newInstance` calls and reports channel failures or returned errors.
 * `invoke` forwards player and playback events to listeners. The other overrides pass their input
 * straight to static helpers. A `kind` that does not match the callback invoked, or a target of
 * the wrong type, fails with a ClassCastException.
 */
package app.webview.bridge

import analytics.AnalyticsListener as PlaybackObserver
import app.webview.WebViewHandler
import app.common.PigeonErrors
import app.common.ProgressSample
import app.common.ProgressTracker
import app.dispatch.CertificateNameProxy
import app.dispatch.CertificateProxy
import app.dispatch.WebViewApiError
import app.dispatch.HttpAuthHandlerHost
import app.dispatch.InstanceManager
import app.dispatch.PermissionRequestHost
import app.dispatch.InstanceHostBase as ProxyApi
import app.dispatch.ResultErrorLogger
import app.dispatch.SslErrorProxy
import app.dispatch.SslErrorType
import app.dispatch.WebChromeClientProxy as WebChromeClientHost
import app.util.ListenerList as ListenerRegistry
import app.loading.LoadEvent
import app.loading.LoadInfo
import app.paths.DataDirProvider
import app.paths.ErrorWrapper
import app.playback.PlaybackSession
import app.playback.PlaybackStats
import app.player.PlayerEvents
import app.player.PlayerOptions
import app.player.PlayerState
import app.player.PlayerUpdate
import app.render.NativeHolder
import app.webview.WebViewCallbacks
import android.content.Context
import android.net.http.SslCertificate
import android.net.http.SslError
import android.util.Log
import android.webkit.HttpAuthHandler
import android.webkit.PermissionRequest
import io.sentry.hints.Enqueable
import io.sentry.transport.AsyncHttpTransport
import io.sentry.util.HintUtils
import java.io.File
import java.io.IOException
import org.apache.tika.sax.SafeContentHandler
import org.xml.sax.SAXException
import pigeon.ChannelCall
import app.messaging.Responder

class ChannelReplyHandler(@JvmField val target: Any?, @JvmField val kind: Int) :
    ChannelCall.Handler<Any?>,
    ChannelCall.Reply,
    ProgressTracker.Listener,
    HintUtils.SentryConsumer<Any>,
    ListenerRegistry.Event,
    SafeContentHandler.Output {

    /**
     * The event context is dropped; the instance behaves exactly like one built from `target` and
     * `kind` alone.
     */
    constructor(eventContext: PlaybackObserver.EventTime?, target: Any?, kind: Int) : this(target, kind)

    /**
     * Keeps only `loadEvent` as the target and fixes `kind` at 22, so `invoke` forwards it to
     * `onLoadEvent`; the event context, load info, error and canceled flag are discarded.
     */
    constructor(
        eventContext: PlaybackObserver.EventTime?,
        loadInfo: LoadInfo?,
        loadEvent: LoadEvent?,
        error: IOException?,
        canceled: Boolean,
    ) : this(loadEvent, 22)

    /**
     * Ignores `kind`: the target must be a NativeHolder, and its handle is passed along with the
     * progress value and sample.
     */
    override fun onProgress(progress: Long, sample: ProgressSample?) { NativeHolder.onProgress(progress, sample, (target as NativeHolder).handle) }

    /**
     * Ignores `kind` and hands the item, which must be Enqueable, to a static helper together with
     * the transport target.
     */
    override fun accept(t: Any) { AsyncHttpTransport.b(target as AsyncHttpTransport, t as Enqueable) }

    /**
     * Argument casts sit outside each `try`, so a message with the wrong shape throws to the
     * caller and no reply is sent. Inside the `try`, every branch sends exactly one list: the
     * result wrapped as its only element, or an error list.
     */
    override fun onMessage(message: Any?, reply: Responder<Any?>) {
        when (kind) {
            0 -> {
                val api = target as VideoPlayerApi
                val args = message as List<Any?>
                // The message must be a list whose first element is the creation options.
                val instanceArg = args[0] as VideoCreationOptions
                val wrapped: List<Any?> = try {
                    listOf<Any?>(api.createPlayer(instanceArg))
                } catch (exception: Throwable) {
                    // an ApiError is answered with its code, message and details
                    if (exception is ApiError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        // For example, IllegalStateException("x") gives ["IllegalStateException",
                        // "java.lang.IllegalStateException: x", "Cause: null, Stacktrace: …"].
                        listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
                    }
                }
                reply.send(wrapped)
            }
            1 -> {
                val api = target as InstanceManager
                val wrapped: List<Any?> = try {
                    // Ignores the message and empties all four tracking collections, so every
                    // instance and identifier known to the manager is forgotten; the reply is
                    // [null].
                    api.instances.clear()
                    api.idsByInstance.clear()
                    api.refs.clear()
                    api.requestIds.clear()
                    listOf<Any?>(null)
                } catch (exception: Throwable) {
                    PigeonErrors.fromThrowable(exception)
                }
                reply.send(wrapped)
            }
            6 -> {
                val api = target as HttpAuthHandlerHost
                val args = message as List<Any?>
                // Arguments are positional: the handler, then the username, then the password.
                val handlerArg = args[0] as HttpAuthHandler
                val usernameArg = args[1] as String
                val passwordArg = args[2] as String
                val wrapped: List<Any?> = try {
                    // Continues the pending HTTP authentication with the given credentials.
                    handlerArg.proceed(usernameArg, passwordArg)
                    listOf<Any?>(null)
                } catch (exception: Throwable) {
                    PigeonErrors.fromThrowable(exception)
                }
                reply.send(wrapped)
            }
            7 -> {
                val api = target as PermissionRequestHost
                val args = message as List<Any?>
                val requestArg = args[0] as PermissionRequest
                val wrapped: List<Any?> = try {
                    // This branch only ever denies the request; no permission is granted here.
                    requestArg.deny()
                    listOf<Any?>(null)
                } catch (exception: Throwable) {
                    PigeonErrors.fromThrowable(exception)
                }
                reply.send(wrapped)
            }
            8 -> {
                val api = target as CertificateProxy
                val args = message as List<Any?>
                val certificateArg = args[0] as SslCertificate
                val wrapped: List<Any?> = try {
                    // Replies with the expiry as epoch milliseconds, or [null] when the
                    // certificate has no not-after date.
                    listOf<Any?>(certificateArg.validNotAfterDate?.time)
                } catch (exception: Throwable) {
                    PigeonErrors.fromThrowable(exception)
                }
                reply.send(wrapped)
            }
            9 -> {
                val api = target as CertificateNameProxy
                val args = message as List<Any?>
                val nameArg = args[0] as SslCertificate.DName
                val wrapped: List<Any?> = try {
                    // Replies with the distinguished name as one string.
                    listOf<Any?>(nameArg.dName)
                } catch (exception: Throwable) {
                    PigeonErrors.fromThrowable(exception)
                }
                reply.send(wrapped)
            }
            10 -> {
                val api = target as SslErrorProxy
                val args = message as List<Any?>
                val sslErrorArg = args[0] as SslError
                val errorTypeArg = args[1] as SslErrorType
                val wrapped: List<Any?> = try {
                    // maps the channel's error type to the SslError constant
                    val nativeError = when (errorTypeArg.ordinal) {
                        // For example, ordinal 1 selects SSL_EXPIRED, and the reply says whether
                        // the SslError carries that error.
                        0 -> SslError.SSL_DATE_INVALID
                        1 -> SslError.SSL_EXPIRED
                        2 -> SslError.SSL_IDMISMATCH
                        3 -> SslError.SSL_INVALID
                        4 -> SslError.SSL_NOTYETVALID
                        5 -> SslError.SSL_UNTRUSTED
                        // Ordinal 6 has no native constant, so it throws inside the `try` and the
                        // caller receives an error list instead of a boolean.
                        6 -> {
                            api.registrar as ProxyApi
                            throw IllegalArgumentException("$errorTypeArg doesn't represent a native value.")
                        }
                        else -> -1
                    }
                    // The reply is a one-element list holding the boolean from `hasError`.
                    listOf<Any?>(sslErrorArg.hasError(nativeError))
                } catch (exception: Throwable) {
                    PigeonErrors.fromThrowable(exception)
                }
                reply.send(wrapped)
            }
            11 -> {
                val api = target as WebChromeClientHost
                val args = message as List<Any?>
                val clientArg = args[0] as WebChromeClientHost.ClientImpl
                val handledArg = args[1] as Boolean
                val wrapped: List<Any?> = try {
                    // Stores the flag on the client object itself; the reply is [null].
                    clientArg.handled = handledArg
                    listOf<Any?>(null)
                } catch (exception: Throwable) {
                    PigeonErrors.fromThrowable(exception)
                }
                reply.send(wrapped)
            }
            else -> {
                // Every `kind` not matched above lands here, so the target must be a
                // DataDirProvider.
                val api = target as DataDirProvider
                val wrapped: ArrayList<Any?> = try {
                    val list = ArrayList<Any?>()
                    val context: Context = api.context
                    // Mode 0 is Context.MODE_PRIVATE; `getDir` creates the directory if it is
                    // missing.
                    val dir = context.getDir("flutter", 0)
                    // When `getDir` gives null, the path is built under the app's data directory
                    // instead; the result list holds just that path.
                    list.add(0, (dir ?: File(context.dataDir.path, "app_flutter")).path)
                    list
                } catch (exception: Throwable) {
                    // Failures here are wrapped by ErrorWrapper rather than PigeonErrors.
                    ErrorWrapper.fromThrowable(exception)
                }
                reply.send(wrapped)
            }
        }
    }

    /**
     * A reply that is not a list is reported as a channel-error failure naming the type. A list
     * with more than one element is read as code, message and details and sent as an error.
     * Anything else counts as success and nothing is done. The target must be a ResultErrorLogger,
     * whose tag goes with every report.
     */
    override fun reply(reply: Any?) {
        when (kind) {
            2 -> {
                val pigeon_channelReply = reply as? List<Any?>
                if (pigeon_channelReply == null) {
                    // The last argument names the type whose instance creation failed.
                    WebViewCallbacks.sendFailure((target as ResultErrorLogger).tag, "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.pigeon_newInstance'.", String(), "ClientCertRequest")
                } else if (pigeon_channelReply.size > 1) {
                    // Elements 0 and 1 must be strings and element 2 a string or null.
                    WebViewHandler.sendError(WebViewApiError(pigeon_channelReply[0] as String, pigeon_channelReply[1] as String, pigeon_channelReply[2] as String?), "ClientCertRequest", (target as ResultErrorLogger).tag)
                }
            }
            // Same handling for cookie manager instance creation.
            3 -> {
                val pigeon_channelReply = reply as? List<Any?>
                if (pigeon_channelReply == null) {
                    WebViewCallbacks.sendFailure((target as ResultErrorLogger).tag, "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CookieManager.pigeon_newInstance'.", String(), "CookieManager")
                } else if (pigeon_channelReply.size > 1) {
                    WebViewHandler.sendError(WebViewApiError(pigeon_channelReply[0] as String, pigeon_channelReply[1] as String, pigeon_channelReply[2] as String?), "CookieManager", (target as ResultErrorLogger).tag)
                }
            }
            // Same handling for file chooser parameters.
            4 -> {
                val pigeon_channelReply = reply as? List<Any?>
                if (pigeon_channelReply == null) {
                    WebViewCallbacks.sendFailure((target as ResultErrorLogger).tag, "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FileChooserParams.pigeon_newInstance'.", String(), "FileChooserParams")
                } else if (pigeon_channelReply.size > 1) {
                    WebViewHandler.sendError(WebViewApiError(pigeon_channelReply[0] as String, pigeon_channelReply[1] as String, pigeon_channelReply[2] as String?), "FileChooserParams", (target as ResultErrorLogger).tag)
                }
            }
            // Same handling for geolocation permission callbacks.
            5 -> {
                val pigeon_channelReply = reply as? List<Any?>
                if (pigeon_channelReply == null) {
                    WebViewCallbacks.sendFailure((target as ResultErrorLogger).tag, "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.GeolocationPermissionsCallback.pigeon_newInstance'.", String(), "GeolocationPermissionsCallback")
                } else if (pigeon_channelReply.size > 1) {
                    WebViewHandler.sendError(WebViewApiError(pigeon_channelReply[0] as String, pigeon_channelReply[1] as String, pigeon_channelReply[2] as String?), "GeolocationPermissionsCallback", (target as ResultErrorLogger).tag)
                }
            }
            // Same handling for web resource requests.
            12 -> {
                val pigeon_channelReply = reply as? List<Any?>
                if (pigeon_channelReply == null) {
                    WebViewCallbacks.sendFailure((target as ResultErrorLogger).tag, "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebResourceRequest.pigeon_newInstance'.", String(), "WebResourceRequest")
                } else if (pigeon_channelReply.size > 1) {
                    WebViewHandler.sendError(WebViewApiError(pigeon_channelReply[0] as String, pigeon_channelReply[1] as String, pigeon_channelReply[2] as String?), "WebResourceRequest", (target as ResultErrorLogger).tag)
                }
            }
            // Same handling for compat web settings.
            13 -> {
                val pigeon_channelReply = reply as? List<Any?>
                if (pigeon_channelReply == null) {
                    WebViewCallbacks.sendFailure((target as ResultErrorLogger).tag, "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebSettingsCompat.pigeon_newInstance'.", String(), "WebSettingsCompat")
                } else if (pigeon_channelReply.size > 1) {
                    WebViewHandler.sendError(WebViewApiError(pigeon_channelReply[0] as String, pigeon_channelReply[1] as String, pigeon_channelReply[2] as String?), "WebSettingsCompat", (target as ResultErrorLogger).tag)
                }
            }
            // Same handling for web view instances.
            14 -> {
                val pigeon_channelReply = reply as? List<Any?>
                if (pigeon_channelReply == null) {
                    WebViewCallbacks.sendFailure((target as ResultErrorLogger).tag, "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_newInstance'.", String(), "WebView")
                } else if (pigeon_channelReply.size > 1) {
                    WebViewHandler.sendError(WebViewApiError(pigeon_channelReply[0] as String, pigeon_channelReply[1] as String, pigeon_channelReply[2] as String?), "WebView", (target as ResultErrorLogger).tag)
                }
            }
            else -> {
                val pigeon_channelReply = reply as? List<Any?>
                if (pigeon_channelReply == null) {
                    WebViewCallbacks.sendFailure((target as ResultErrorLogger).tag, "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance'.", String(), "WebViewPoint")
                } else if (pigeon_channelReply.size > 1) {
                    WebViewHandler.sendError(WebViewApiError(pigeon_channelReply[0] as String, pigeon_channelReply[1] as String, pigeon_channelReply[2] as String?), "WebViewPoint", (target as ResultErrorLogger).tag)
                }
            }
        }
    }

    /**
     * Here `p1` is the listener being notified and `target` carries the event payload.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            17 -> (p1 as PlayerEvents.Listener).onStateChanged(target as PlayerState)
            18 -> (p1 as PlayerEvents.Listener).onOptionsChanged(target as PlayerOptions)
            // Reads the session's state at the moment of dispatch, so each listener sees the
            // current state rather than a captured copy.
            19 -> (p1 as PlayerEvents.Listener).onStateChanged((target as PlaybackSession.Callback).session.state)
            21 -> (p1 as PlaybackObserver).onStats(target as PlaybackStats)
            // The kind that the five-argument constructor sets.
            22 -> (p1 as PlaybackObserver).onLoadEvent(target as LoadEvent)
            else -> {
                // Any other `kind` expects a PlayerUpdate target.
                val observer = p1 as PlaybackObserver
                val update = target as PlayerUpdate
                observer.onUpdate(update)
                val code = update.code
            }
        }
    }

    /**
     * Ignores `kind` and passes the character range unchanged to a static helper of the
     * SafeContentHandler target; SAXException from the helper propagates.
     */
    @Throws(SAXException::class)
    override fun write(ch: CharArray, start: Int, length: Int) { SafeContentHandler.a(target as SafeContentHandler, ch, start, length) }
}

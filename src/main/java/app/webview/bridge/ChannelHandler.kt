/*
 * One class implements several callback interfaces at once; `kind`, fixed at construction, picks
 * which body runs in the methods that switch on it, and `target` holds the object each body casts
 * and works on. `onMessage` decodes a channel message as a positional argument list and performs
 * one platform call or starts an image pick. For most kinds it then sends a wrapped list back
 * through the responder. `reply` handles the answer to a `pigeon_newInstance` call, turning an
 * error list or a non-list answer into a failure callback, or else reads a key-event "handled"
 * flag. The other overrides forward to static helpers on `target`, so a `target` of the wrong type
 * fails with a ClassCastException only when the method is first called.
 */
package app.webview.bridge

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.http.SslCertificate
import android.os.Build
import android.os.ext.SdkExtensions
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.WebSettings
import app.common.PigeonErrors
import app.dispatch.CookieManagerHost
import app.dispatch.WebViewApiError
import app.dispatch.DownloadSupport
import app.dispatch.ResultErrorLogger
import app.dispatch.WebChromeClientProxy
import app.dispatch.WebSettingsApi
import app.messaging.Responder
import app.webview.WebViewCallbacks
import app.webview.WebViewHandler
import com.google.common.collect.ImmutableList
import io.sentry.ILogger
import io.sentry.IScope
import io.sentry.PropagationContext
import io.sentry.ScopeCallback
import io.sentry.android.replay.capture.BufferCaptureStrategy
import io.sentry.android.replay.capture.SessionCaptureStrategy
import io.sentry.util.HintUtils
import io.sentry.util.TracingUtils
import java.util.Date
import org.apache.tika.sax.SafeContentHandler
import org.xml.sax.SAXException

// One object standing in for several small callbacks; kind selects which body runs.
class ChannelHandler(@JvmField val target: Any?, @JvmField val kind: Int) :
    pigeon.ChannelCall.Handler<Any?>,
    B0.l_2.h_2.a_2,
    pigeon.ChannelCall.Reply,
    M4.b_2,
    app.util.ListenerList.IterationFinishedEvent,
    app.util.ListenerList.Event,
    ScopeCallback,
    HintUtils.SentryHintFallback,
    SafeContentHandler.Output {

  /**
   * The `flags` argument and `target` are never read, and there is no switch on `kind`: each call
   * casts the listener and calls its `J` with no arguments.
   */
  override fun invoke(listener: Any?, flags: b0.j_2) {
    (listener as b0.v_2.b_2).J()
  }

  override fun accept(hint: Any, hintClass: Class<*>) {
    // `target` must be an `ILogger` here; the hint and its class are passed through unchanged.
    HintUtils.a((target as ILogger), hint, hintClass)
  }

  /**
   * Builds one entry per loop index. The loop runs `group.a` times and reads `formatSupports` at
   * each index, so the array must be at least that long. For example, with `group.a` = 3 the list
   * holds three entries with indices 0, 1 and 2, all sharing `rendererIndex`, `group` and the same
   * parameters.
   */
  override fun b(rendererIndex: Int, group: b0.y_2, formatSupports: IntArray): ImmutableList<B0.l_2.b_2> {
    val builder = ImmutableList.builder<B0.l_2.b_2>()
    for (trackIndex in 0 until group.a) {
      val support = formatSupports[trackIndex]
      // The cast is repeated on every pass; when `group.a` is 0 the loop body never runs, `target`
      // is never cast, and an empty list is returned.
      val parameters = target as B0.l_2.d_2
      builder.add(B0.l_2.b_2(rendererIndex, group, trackIndex, parameters, support))
    }
    return builder.build()
  }

  override fun c(container: O4.c_2): Any? {
    // `container` is ignored; a null `target` returns null, and a non-null `target` of another
    // type throws.
    return target as O4.d_2?
  }

  /**
   * Every numbered branch reads its arguments by position, answers a void call with a one-element
   * list holding null, and answers a failure with an error list. Each of those branches sends
   * exactly once. In the else branch the responder is instead handed to `D3.S_2`, and this method
   * never sends on it directly.
   */
  @Suppress("UNCHECKED_CAST")
  override fun onMessage(message: Any?, reply: Responder<Any?>) {
    when (kind) {
      0 -> {
        val api = target as VideoPlayerApi
        val args = message as List<Any?>
        val options = args.get(0) as VideoCreationOptions
        val wrapped: List<Any?> = try {
          // The created player is the single element of the success reply.
          listOf<Any?>(api.createPlayer(options))
        } catch (exception: Throwable) {
          (if (exception is ApiError) {
                // An ApiError is reported as its code, message and details, while any other
                // throwable is sent as its class name, message and cause with stack trace.
                listOf(exception.code, exception.message, exception.details)
              } else {
                // Here `toString()` already carries the class name and message, and the third
                // element adds the cause and the full stack trace text.
                listOf(exception::class.java.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
              })
        }
        reply.send(wrapped)
      }
      2 -> {
        val args = message as List<Any?>
        val request = args.get(0) as ClientCertRequest
        val wrapped: List<Any?> = try {
          // Cancelling the request is the whole effect; no certificate is chosen.
          request.cancel()
          listOf<Any?>(null)
        } catch (exception: Throwable) {
          PigeonErrors.fromThrowable(exception)
        }
        reply.send(wrapped)
      }
      3 -> {
        val api = target as CookieManagerHost
        val args = message as List<Any?>
        val instanceId = args.get(0) as Long
        val wrapped: List<Any?> = try {
          // The process-wide `CookieManager` instance is registered under the id chosen by the
          // caller, so later messages can refer to it by that id.
          api.registrar.instanceManager.addInstance(instanceId, CookieManager.getInstance())
          listOf<Any?>(null)
        } catch (exception: Throwable) {
          PigeonErrors.fromThrowable(exception)
        }
        reply.send(wrapped)
      }
      6 -> {
        val args = message as List<Any?>
        val callback = args.get(0) as GeolocationPermissions.Callback
        val origin = args.get(1) as String
        val allow = args.get(2) as Boolean
        val retain = args.get(3) as Boolean
        val wrapped: List<Any?> = try {
          // `origin` names the site being answered, `allow` grants or denies it, and `retain` asks
          // WebView to remember the decision.
          callback.invoke(origin, allow, retain)
          listOf<Any?>(null)
        } catch (exception: Throwable) {
          PigeonErrors.fromThrowable(exception)
        }
        reply.send(wrapped)
      }
      8 -> {
        val args = message as List<Any?>
        val certificate = args.get(0) as SslCertificate
        val wrapped: List<Any?> = try {
          // `validNotBeforeDate` can be null; the safe call then sends null instead of throwing,
          // and otherwise sends epoch milliseconds.
          val validNotBeforeDate: Date? = certificate.validNotBeforeDate
          listOf<Any?>(validNotBeforeDate?.time)
        } catch (exception: Throwable) {
          PigeonErrors.fromThrowable(exception)
        }
        reply.send(wrapped)
      }
      9 -> {
        val args = message as List<Any?>
        val name = args.get(0) as SslCertificate.DName
        val wrapped: List<Any?> = try {
          listOf<Any?>(name.oName)
        } catch (exception: Throwable) {
          PigeonErrors.fromThrowable(exception)
        }
        reply.send(wrapped)
      }
      11 -> {
        val args = message as List<Any?>
        val view = args.get(0) as View
        val x = args.get(1) as Long
        val y = args.get(2) as Long
        val wrapped: List<Any?> = try {
          // `toInt()` keeps only the low 32 bits, so an offset of 4294967297 scrolls by 1.
          view.scrollBy(x.toInt(), y.toInt())
          listOf<Any?>(null)
        } catch (exception: Throwable) {
          PigeonErrors.fromThrowable(exception)
        }
        reply.send(wrapped)
      }
      12 -> {
        val args = message as List<Any?>
        val client = args.get(0) as WebChromeClientProxy.ClientImpl
        val enabled = args.get(1) as Boolean
        val wrapped: List<Any?> = try {
          // Only the stored flag on the client changes; nothing runs until a confirm dialog is
          // handled.
          client.jsConfirmReturnValue = enabled
          listOf<Any?>(null)
        } catch (exception: Throwable) {
          PigeonErrors.fromThrowable(exception)
        }
        reply.send(wrapped)
      }
      14 -> {
        val api = target as WebSettingsApi
        val args = message as List<Any?>
        val settings = args.get(0) as WebSettings
        val enabled = args.get(1) as Boolean
        val wrapped: List<Any?> = try {
          api.setJavaScriptEnabled(settings, enabled)
          listOf<Any?>(null)
        } catch (exception: Throwable) {
          PigeonErrors.fromThrowable(exception)
        }
        reply.send(wrapped)
      }
      16 -> {
        val api = target as DownloadSupport
        val args = message as List<Any?>
        val instanceId = args.get(0) as Long
        val wrapped: List<Any?> = try {
          // A new listener wrapping `api` is created for each message and registered under the
          // given id.
          api.registrar.instanceManager.addInstance(instanceId, DownloadSupport.DownloadListenerImpl(api))
          listOf<Any?>(null)
        } catch (exception: Throwable) {
          PigeonErrors.fromThrowable(exception)
        }
        reply.send(wrapped)
      }
      else -> {
        // Reached for any kind not listed above. The three arguments select the source, the
        // selection and the general options.
        val args = message as List<Any?>
        val source = args.get(0) as w3.w_2
        val selection = args.get(1) as w3.r_2
        val generalOptions = args.get(2) as w3.f_2
        val result = D3.S_2(reply, 1)
        val pluginState = (target as w3.o_2).b
        // A delegate is used only when the plugin state and its `b` are both non-null.
        val delegate: w3.m_2? = if (pluginState != null && pluginState.b != null) pluginState.c else null
        if (delegate == null) {
          // Without a delegate the result gets the error code `no_activity`, and no intent is
          // started.
          G.e_2.l(result, w3.e_2("no_activity", "image_picker plugin requires a foreground activity."))
        } else {
          val camera = source.b
          if (camera != null) {
            // Ordinal 1 selects `FRONT` and any other ordinal selects `REAR`. The field is left as
            // it was when `source.b` is null.
            delegate.i = if (camera.ordinal != 1) w3.m_2.c_2.REAR else w3.m_2.c_2.FRONT
          }
          val imageOnly = g.c_2.d_2.a
          val allowMultiple = generalOptions.a
          val activity: Activity = delegate.b
          val usePhotoPicker = generalOptions.b
          // The multiple-pick path ignores `source.a`; only the single-pick path dispatches on it.
          if (allowMultiple) {
            val maxItems = w3.p_2.a(generalOptions)
            // When `delegate.m` returns false, `w3.m_2.c(result)` is called and no intent is
            // launched.
            if (!delegate.m(selection, null, result)) {
              w3.m_2.c(result)
            } else {
              val intent: Intent
              if (usePhotoPicker) {
                val contract = g.b_2(maxItems)
                // The limit is read at launch time from the running device, so the same request
                // can carry different caps on different devices.
                val sdk = Build.VERSION.SDK_INT
                // The photo picker limit is only queried on API 33+, or on API 30+ when the
                // R extension level is at least 2; otherwise the request
                // carries Int.MAX_VALUE, so no cap is applied.
                val pickLimit = if (sdk >= Build.VERSION_CODES.TIRAMISU || sdk >= Build.VERSION_CODES.R && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2) MediaStore.getPickImagesMaxLimit() else Int.MAX_VALUE
                val defaultTab = g.c_2.b_2.a_2.a
                val request = f.k_2()
                request.a = imageOnly
                request.b = pickLimit
                request.c = defaultTab
                intent = contract.a(activity, request)
              } else {
                intent = Intent("android.intent.action.GET_CONTENT")
                intent.setType("image/*")
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true)
              }
              // This request code differs from the 2342 used for single picks, so the two launches
              // can be told apart when the result comes back.
              activity.startActivityForResult(intent, 2346)
            }
          } else {
            // Ordinal 1 launches a pick intent, ordinal 0 takes the branch that may ask for the
            // camera permission, and other ordinals take neither.
            val ordinal = source.a.ordinal
            if (ordinal != 0) {
              if (ordinal == 1) {
                if (!delegate.m(selection, null, result)) {
                  w3.m_2.c(result)
                } else {
                  val intent: Intent
                  if (usePhotoPicker) {
                    val contract = g.c_2()
                    val sdk = Build.VERSION.SDK_INT
                    // Same limit rule as the multiple-pick path above.
                    val pickLimit = if (sdk >= Build.VERSION_CODES.TIRAMISU || sdk >= Build.VERSION_CODES.R && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2) MediaStore.getPickImagesMaxLimit() else Int.MAX_VALUE
                    val defaultTab = g.c_2.b_2.a_2.a
                    val request = f.k_2()
                    request.a = imageOnly
                    request.b = pickLimit
                    request.c = defaultTab
                    intent = contract.a(activity, request)
                  } else {
                    // Unlike the multiple-pick path, no `ALLOW_MULTIPLE` extra is added, so the
                    // chooser returns one item.
                    intent = Intent("android.intent.action.GET_CONTENT")
                    intent.setType("image/*")
                  }
                  activity.startActivityForResult(intent, 2342)
                }
              }
            } else if (!delegate.m(selection, null, result)) {
              w3.m_2.c(result)
            } else {
              // The camera permission is checked only when `delegate.l()` returns true.
              if (delegate.l()) {
                val permissionManager = delegate.e
                if (permissionManager.`val$a`.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                  // The request is made with code 2345. Returning here means `delegate.j()` runs
                  // only when the permission is already granted or the check was skipped.
                  permissionManager.`val$a`.requestPermissions(arrayOf(Manifest.permission.CAMERA), 2345)
                  return
                }
              }
              delegate.j()
            }
          }
        }
      }
    }
  }

  override fun reply(response: Any?) {
    // Kinds 17, 4, 5, 7, 10, 13 and 15 share one pattern that differs only in the type name. A
    // list of more than one element is read as code, message and details, and reported as an
    // error. A list of one element, such as a success reply of `[null]`, reports nothing. Any
    // non-list answer, null included, is reported as a `channel-error` naming that type's
    // `pigeon_newInstance` channel.
    when (kind) {
      17 -> {
        // The logger's `tag` serves as the callback that receives the error or the failure.
        val callback = (target as ResultErrorLogger).tag
        if (response is List<*>) {
          if (response.size > 1) {
            WebViewHandler.sendError(WebViewApiError(response.get(0) as String, response.get(1) as String, response.get(2) as String?), "X509Certificate", callback)
          }
        } else {
          WebViewCallbacks.sendFailure(callback, "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance'.", "", "X509Certificate")
        }
      }
      4 -> {
        val callback = (target as ResultErrorLogger).tag
        if (response is List<*>) {
          if (response.size > 1) {
            WebViewHandler.sendError(WebViewApiError(response.get(0) as String, response.get(1) as String, response.get(2) as String?), "CustomViewCallback", callback)
          }
        } else {
          WebViewCallbacks.sendFailure(callback, "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CustomViewCallback.pigeon_newInstance'.", "", "CustomViewCallback")
        }
      }
      5 -> {
        val callback = (target as ResultErrorLogger).tag
        if (response is List<*>) {
          if (response.size > 1) {
            WebViewHandler.sendError(WebViewApiError(response.get(0) as String, response.get(1) as String, response.get(2) as String?), "FlutterAssetManager", callback)
          }
        } else {
          WebViewCallbacks.sendFailure(callback, "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.pigeon_newInstance'.", "", "FlutterAssetManager")
        }
      }
      7 -> {
        val callback = (target as ResultErrorLogger).tag
        if (response is List<*>) {
          if (response.size > 1) {
            WebViewHandler.sendError(WebViewApiError(response.get(0) as String, response.get(1) as String, response.get(2) as String?), "PrivateKey", callback)
          }
        } else {
          WebViewCallbacks.sendFailure(callback, "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PrivateKey.pigeon_newInstance'.", "", "PrivateKey")
        }
      }
      10 -> {
        val callback = (target as ResultErrorLogger).tag
        if (response is List<*>) {
          if (response.size > 1) {
            WebViewHandler.sendError(WebViewApiError(response.get(0) as String, response.get(1) as String, response.get(2) as String?), "SslErrorHandler", callback)
          }
        } else {
          WebViewCallbacks.sendFailure(callback, "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslErrorHandler.pigeon_newInstance'.", "", "SslErrorHandler")
        }
      }
      13 -> {
        val callback = (target as ResultErrorLogger).tag
        if (response is List<*>) {
          if (response.size > 1) {
            WebViewHandler.sendError(WebViewApiError(response.get(0) as String, response.get(1) as String, response.get(2) as String?), "WebResourceResponse", callback)
          }
        } else {
          WebViewCallbacks.sendFailure(callback, "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebResourceResponse.pigeon_newInstance'.", "", "WebResourceResponse")
        }
      }
      15 -> {
        val callback = (target as ResultErrorLogger).tag
        if (response is List<*>) {
          if (response.size > 1) {
            WebViewHandler.sendError(WebViewApiError(response.get(0) as String, response.get(1) as String, response.get(2) as String?), "WebViewClient", callback)
          }
        } else {
          WebViewCallbacks.sendFailure(callback, "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.pigeon_newInstance'.", "", "WebViewClient")
        }
      }
      else -> handleEvent((target as A3.f_2), response)
    }
  }

  override fun invoke(listener: Any?) {
    when (kind) {
      // Kind 20 passes `target` as a `b0.A_2` to `Z`; any other kind passes it as a `b0.q_2` to
      // `U`.
      20 -> (listener as b0.v_2.b_2).Z((target as b0.A_2))
      else -> (listener as b0.v_2.b_2).U((target as b0.q_2))
    }
  }

  override fun run(scope: IScope) {
    // Kinds 22 and 23 pass `target` first and the scope second. The fallback passes the scope
    // first and `target` as a `PropagationContext`.
    when (kind) {
      22 -> BufferCaptureStrategy.c((target as BufferCaptureStrategy), scope)
      23 -> SessionCaptureStrategy.d((target as SessionCaptureStrategy), scope)
      else -> TracingUtils.c(scope, (target as PropagationContext))
    }
  }

  @Throws(SAXException::class)
  override fun write(chars: CharArray, start: Int, length: Int) {
    // The character range is forwarded unchanged together with `target`, and any SAXException from
    // the helper propagates to the caller.
    SafeContentHandler.b((target as SafeContentHandler), chars, start, length)
  }

  /**
   * `handled` stays false when the response is null, or when `getBoolean` throws because "handled"
   * is missing or not a boolean; that exception is only logged. For example, `{"handled": true}`
   * passes true, while `{}` logs the error and passes false. The holder's callback is called
   * exactly once with the final value, so the key event is always answered.
   */
  private fun handleEvent(holder: A3.f_2, response: Any?) {
    var handled = false

    if (response != null) {
      try {
        handled = (response as org.json.JSONObject).getBoolean("handled")
      } catch (exception: org.json.JSONException) {
        Log.e("KeyEventChannel", "Unable to unpack JSON message: $exception")
      }
    }

    (holder.b as d3.u_2.b_2.a_2).a(handled)
  }
}

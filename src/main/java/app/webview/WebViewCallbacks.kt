/*
 * Gathers unrelated one-method callbacks behind a single class, where the kind field picks the
 * branch taken in apply and reply, while matches, accept, run, getConstructor, createExtractors,
 * parseKey and evaluate act the same for every kind. reply turns a pigeon channel answer into a
 * Result and hands it to the function given to the secondary constructor, so only instances made
 * that way pass anything on. parseKey rebuilds a Tink AES-GCM-SIV key from its protobuf
 * serialization, checking type URL, version and key size before mapping the output prefix type to
 * a variant. The companion holds static helpers for arithmetic, strings, maps and error logging
 * that are called directly without an instance.
 */
package app.webview

import com.google.crypto.tink.aead.AesGcmSivKey
import com.google.crypto.tink.aead.AesGcmSivParameters as SivParameters
import app.analytics.EventCollector as AnalyticsCollector
import analytics.AnalyticsListener
import container.ContainerExtractor
import app.dispatch.WebViewApiError
import app.dispatch.ErrorFormatter
import app.dispatch.ErrorLogger
import extractor.DefaultExtractors
import extractor.Extractor
import extractor.ExtractorsFactory
import pigeon.ChannelCall
import com.google.common.base.Function
import org.apache.commons.io.function.IOConsumer
import iofunction.IoHandler
import com.google.crypto.tink.Key
import com.google.crypto.tink.SecretKeyAccess
import com.google.crypto.tink.util.SecretBytes
import e0.TimeSource as Clock
import app.util.ListenerList
import com.google.crypto.tink.proto.AesGcmSivKey as SivKeyProto
import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.internal.KeyParser
import com.google.crypto.tink.internal.ProtoKeySerialization
import subtitle.TimedCues
import views.ViewFinder

import android.content.Context
import android.view.View

import com.tencent.thumbplayer.tcmedia.core.downloadproxy.utils.TPDLProxyLog

import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.android.core.ContextUtils
import io.sentry.android.core.util.AndroidLazyEvaluator
import io.sentry.util.TracingUtils

import java.io.IOException
import java.lang.reflect.Constructor
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.HashMap

// Several small callbacks in one class; kind selects the one an instance performs.
class WebViewCallbacks(@JvmField val kind: Int) : Function<Any?, Any?>, ChannelCall.Reply, ViewFinder.Condition,
    DefaultExtractors.ExtensionLoader.ConstructorSupplier, IoHandler, IOConsumer<Any?>, ExtractorsFactory,
    KeyParser.KeyParsingFunction<ProtoKeySerialization>, AndroidLazyEvaluator.AndroidEvaluator<Any?>, ScopeCallback, ListenerList.Event {

    /** Gets what reply() makes of the other side's answer. */
    private var callback: Function1<Any?, Any?>? = null

    /**
     * Only this constructor sets callback; the cast is unchecked, so a function expecting some
     * other parameter type fails only later, when reply invokes it with a Result.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(kind: Int, function: Function1<*, *>) : this(kind) { callback = function as Function1<Any?, Any?> }

    /**
     * The event-time constructors only pick the kind: 27 here, the caller's kind in the next one,
     * and 25 for the Boolean form.
     */
    constructor(eventTime: AnalyticsListener.EventTime, value: Int) : this(27)

    constructor(eventTime: AnalyticsListener.EventTime, value: Any?, kind: Int) : this(kind)

    constructor(eventTime: AnalyticsListener.EventTime, flag: Boolean) : this(25)

    /**
     * Matches a view that has focus itself or contains the focused view, as View.hasFocus reports
     * it.
     */
    override fun matches(view: View): Boolean {
        return view.hasFocus()
    }

    override fun apply(host: Any?): Any? {
        // Kind 0 yields the cue duration and kind 19 the start time, both in microseconds; any
        // other kind needs a clock as host and wraps it in a new collector on each call; a host of
        // the wrong type throws ClassCastException.
        return when (kind) {
            0 -> (host as TimedCues).durationUs
            19 -> with(host as TimedCues) {
                // An unset start time counts as zero.
                if (startTimeUs == -9223372036854775807L) {
                    0L
                } else {
                    startTimeUs
                }
            }
            else -> AnalyticsCollector(host as Clock)
        }
    }

    override fun accept(input: Any?) {
        // Rethrows the input object itself; an input that is not an IOException ends in
        // ClassCastException instead.
        throw input as IOException
    }

    // A list reply carries an error as code, message and details.
    override fun reply(channel: Any?) {
        // The kind only chooses the channel named in the connection error; every branch parses the
        // reply the same way, and kinds other than 3 to 8 fall to the onReceivedHttpAuthRequest
        // text.
        val result = when (kind) {
            3 -> {
                if (channel is List<*>) {
                    // A list with zero or one element, such as an empty list, counts as success; a
                    // longer list is read as error code, message and nullable details for
                    // WebViewApiError.
                    if (channel.size > 1) {
                        val pigeonFunction = channel[0] as String
                        val pigeonSparam = channel[1] as String
                        val pigeonScode = channel[2] as String?
                        val message = WebViewApiError(pigeonFunction, pigeonSparam, pigeonScode)
                        Result.failure<Unit>(message)
                    } else {
                        Result.success(Unit)
                    }
                } else {
                    // Anything other than a list, null included, is reported as a lost connection
                    // with the channel-error code, the channel's name in the message and empty
                    // details.
                    ErrorFormatter.failure(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage'.",
                        ""
                    )
                }
            }
            4 -> {
                if (channel is List<*>) {
                    if (channel.size > 1) {
                        val pigeonFunction = channel[0] as String
                        val pigeonSparam = channel[1] as String
                        val pigeonScode = channel[2] as String?
                        val message = WebViewApiError(pigeonFunction, pigeonSparam, pigeonScode)
                        Result.failure<Unit>(message)
                    } else {
                        Result.success(Unit)
                    }
                } else {
                    ErrorFormatter.failure(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onHideCustomView'.",
                        ""
                    )
                }
            }
            5 -> {
                if (channel is List<*>) {
                    if (channel.size > 1) {
                        val pigeonFunction = channel[0] as String
                        val pigeonSparam = channel[1] as String
                        val pigeonScode = channel[2] as String?
                        val message = WebViewApiError(pigeonFunction, pigeonSparam, pigeonScode)
                        Result.failure<Unit>(message)
                    } else {
                        Result.success(Unit)
                    }
                } else {
                    ErrorFormatter.failure(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onPermissionRequest'.",
                        ""
                    )
                }
            }
            6 -> {
                if (channel is List<*>) {
                    if (channel.size > 1) {
                        val pigeonFunction = channel[0] as String
                        val pigeonSparam = channel[1] as String
                        val pigeonScode = channel[2] as String?
                        val message = WebViewApiError(pigeonFunction, pigeonSparam, pigeonScode)
                        Result.failure<Unit>(message)
                    } else {
                        Result.success(Unit)
                    }
                } else {
                    ErrorFormatter.failure(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onGeolocationPermissionsHidePrompt'.",
                        ""
                    )
                }
            }
            7 -> {
                if (channel is List<*>) {
                    if (channel.size > 1) {
                        val pigeonFunction = channel[0] as String
                        val pigeonSparam = channel[1] as String
                        val pigeonScode = channel[2] as String?
                        val message = WebViewApiError(pigeonFunction, pigeonSparam, pigeonScode)
                        Result.failure<Unit>(message)
                    } else {
                        Result.success(Unit)
                    }
                } else {
                    ErrorFormatter.failure(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebView.onScrollChanged'.",
                        ""
                    )
                }
            }
            8 -> {
                if (channel is List<*>) {
                    if (channel.size > 1) {
                        val pigeonFunction = channel[0] as String
                        val pigeonSparam = channel[1] as String
                        val pigeonScode = channel[2] as String?
                        val message = WebViewApiError(pigeonFunction, pigeonSparam, pigeonScode)
                        Result.failure<Unit>(message)
                    } else {
                        Result.success(Unit)
                    }
                } else {
                    ErrorFormatter.failure(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest'.",
                        ""
                    )
                }
            }
            else -> {
                if (channel is List<*>) {
                    if (channel.size > 1) {
                        val pigeonFunction = channel[0] as String
                        val pigeonSparam = channel[1] as String
                        val pigeonScode = channel[2] as String?
                        val message = WebViewApiError(pigeonFunction, pigeonSparam, pigeonScode)
                        Result.failure<Unit>(message)
                    } else {
                        Result.success(Unit)
                    }
                } else {
                    ErrorFormatter.failure(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpAuthRequest'.",
                        ""
                    )
                }
            }
        }
        // With no callback, as after the primary constructor, the Result is built and then
        // dropped.
        callback?.invoke(result)
    }

    override fun run(scope: IScope) {
        TracingUtils.f(scope)
    }

    override fun getConstructor(): Constructor<out Extractor>? {
        // Both classes are loaded by name at call time; comparing with Boolean.TRUE makes a false
        // or null isAvailable result return null, while a missing class throws
        // ClassNotFoundException out of this method.
        if (java.lang.Boolean.TRUE ==
            Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                .getMethod("isAvailable")
                .invoke(/* obj= */ null)) {
            // The constructor returned takes a single int, which the caller must supply when it
            // creates the extractor.
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                .asSubclass(Extractor::class.java)
                .getConstructor(Int::class.javaPrimitiveType)
        }
        return null
    }

    /**
     * Builds a new one-element array holding a fresh extractor on every call, so calls share no
     * extractor state.
     */
    override fun createExtractors(): Array<Extractor> = arrayOf(ContainerExtractor())

    override fun parseKey(serialization: ProtoKeySerialization, secretAccess: SecretKeyAccess?): Key {
        val access = InsecureSecretKeyAccess.get()
        // The type URL must match exactly, so any other key type is rejected before its bytes are
        // parsed.
        if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
            throw IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters")
        }
        try {
            // Parsing uses an empty extension registry; a malformed value lands in the catch
            // below, which replaces the protobuf error with GeneralSecurityException.
            val keyProto = SivKeyProto.parseFrom(serialization.value,
                com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite.getEmptyRegistry())
            if (keyProto.version != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            var variant = SivParameters.Variant.NO_PREFIX
            // The key length in bytes sets the key size: 16 or 32 pass, any other length, such as
            // 24, throws.
            val size = keyProto.keyValue.size()
            if (size != 16 && size != 32) {
                throw InvalidAlgorithmParameterException(String.format(
                    "Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                    Integer.valueOf(size)))
            }
            // Output prefix type ordinals 1 to 4 pick the variant; ordinal 3 keeps no prefix.
            val prefixType = serialization.outputPrefixType
            val ordinal = prefixType.ordinal
            // Traced case by case: ordinal 1 gives TINK, 2 and 4 give CRUNCHY, 3 leaves NO_PREFIX,
            // and any other ordinal, such as 0, throws with the prefix type's number.
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            throw GeneralSecurityException(
                                "Unable to parse OutputPrefixType: " + prefixType.number)
                        }
                        variant = SivParameters.Variant.CRUNCHY
                    }
                } else {
                    variant = SivParameters.Variant.CRUNCHY
                }
            } else {
                variant = SivParameters.Variant.TINK
            }
            val parameters = SivParameters.builder().setKeySizeBytes(size).setVariant(variant).build()
            val builder = AesGcmSivKey.builder()
            builder.setParameters(parameters)
            // The raw key bytes are copied into SecretBytes, and the ID requirement is taken from
            // the serialization as is, null when it carries none.
            builder.setKeyBytes(SecretBytes.copyFrom(keyProto.keyValue.toByteArray(), access))
            builder.setIdRequirement(serialization.idRequirementOrNull)
            return builder.build()
        } catch (e: com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing AesGcmSivKey failed")
        }
    }

    override fun evaluate(context: Context): Any? {
        return ContextUtils.a(context)
    }

    override fun invoke(listener: Any?) {
        // Both branches only cast the listener, so a value that is not an AnalyticsListener throws
        // ClassCastException and nothing else happens.
        when (kind) {
            25, 26, 27, 28 -> with(listener as AnalyticsListener) {}
            else -> with(listener as AnalyticsListener) {}
        }
    }

    companion object {
        @JvmStatic
        fun scaleAndOffset(size: Int, textureSize: Int, surfaceSize: Int,
            scaledMargin: Int): Int {
            // Integer division truncates after the multiply: size 100, texture 1920, surface 1080
            // give 192000 / 1080 = 177, plus margin 10 gives 187; a zero surfaceSize throws
            // ArithmeticException and a product beyond Int range wraps.
            return (size * textureSize) / surfaceSize + scaledMargin
        }

        @JvmStatic
        fun concatLong(value: Long, message: String): String {
            // Note the argument order: the message comes first in the result, so 5 and "x: " give
            // "x: 5".
            return message + value
        }

        @JvmStatic
        fun appendMessage(e: Throwable, message: StringBuilder): String {
            // The caller's builder is changed in place and also returned as a string; a null
            // exception message appends the text null.
            message.append(e.message)
            return message.toString()
        }

        @JvmStatic
        fun putPair(displayWidth: Int,
                    requestParams: HashMap<String, Any?>,
                    key1: String,
                    orientation: Int,
                    key2: String) {
            // If key1 equals key2, the orientation overwrites the width under that key.
            requestParams[key1] = displayWidth
            requestParams[key2] = orientation
        }

        @JvmStatic
        fun sendFailure(channel: Any?, code: String, message: String, details: String, action: String) {
            // Wraps code, message and details in a WebViewApiError inside a failed Result, the
            // same shape reply produces, and hands it to ErrorLogger with the action and channel.
            ErrorLogger.log(action, channel, Result.failure<Unit>(WebViewApiError(code, message, details)))
        }

        @JvmStatic
        fun logException(e: Throwable, message: StringBuilder, fileId: String,
                         LOG: Int, msg: String) {
            // toString adds the exception's class name as well as its message; the builder is
            // changed in place before its whole text is logged with fileId, LOG and msg.
            message.append(e.toString())
            TPDLProxyLog.e(fileId, LOG, msg,
                message.toString())
        }
    }
}

/*
 * Another bundle of one-method callbacks, where kind picks the branch in apply, reply and accept.
 * Its main work is in apply: for kinds other than 0 it flattens a text cue, its known spans and
 * any bitmap into an Android Bundle, tagging each span with a type number from 1 to 4. reply maps
 * a pigeon channel answer to a Result exactly as WebViewCallbacks does and passes it on only when
 * the constructor was given a function. The companion supplies rotation conversion, hash mixing,
 * error reporting and string helpers; toRotation reuses WebViewCallbacks.concatLong for its error
 * text.
 */
package app.webview

import analytics.AnalyticsListener
import H.Checks
import app.dispatch.WebViewApiError
import app.dispatch.ErrorFormatter
import app.dispatch.ErrorLogger
import events.Dispatcher
import pigeon.ChannelCall
import com.google.common.base.Function
import org.apache.commons.io.function.IOConsumer
import iofunction.StreamSupplier
import org.apache.commons.io.output.NullOutputStream
import org.apache.commons.io.output.ThresholdingOutputStream
import media.Constants
import media.ErrorReporter
import app.util.ListenerList
import app.util.ValueConsumer
import playback.PlaybackInfo
import subtitle.TimedCues
import app.text.RubyTextSpan as AnnotationSpan
import app.text.TextCue as Caption
import app.text.EmphasisSpan
import app.text.SpanBundler
import app.text.VoiceNameSpan as SpeakerSpan
import app.text.HorizontalInVerticalSpan as UprightSpan

import androidx.datastore.preferences.protobuf.s_2

import com.google.crypto.tink.shaded.protobuf.k_2

import android.graphics.Bitmap
import android.os.Bundle
import android.text.Spanned

import io.sentry.util.HintUtils

import java.io.ByteArrayOutputStream
import java.util.concurrent.ExecutorService

import app.loading.LoadInfo
import app.loading.LoadEvent as TrackingListener

// Several small callbacks in one class; kind selects the one an instance performs.
class WebViewHandler(@JvmField val kind: Int) : Function<Any?, Any?>, ValueConsumer, ChannelCall.Reply, IOConsumer<Any?>,
    StreamSupplier, Dispatcher.Filter, HintUtils.SentryHintFallback, ListenerList.Event {

    /**
     * The event-time constructors only pick a kind: 25, 22, the caller's kind, 28 and 23, in the
     * order they appear.
     */
    constructor(eventTime: AnalyticsListener.EventTime, first: Int, second: Int, flag: Boolean) : this(25)

    constructor(eventTime: AnalyticsListener.EventTime, playbackInfo: PlaybackInfo, value: Int) : this(22)

    constructor(eventTime: AnalyticsListener.EventTime, value: Any?, kind: Int) : this(kind)

    constructor(eventTime: AnalyticsListener.EventTime, loadInfo: LoadInfo, trackingListener: TrackingListener) :
            this(28)

    constructor(eventTime: AnalyticsListener.EventTime, flag: Boolean, value: Int) : this(23)

    /** Gets what reply() makes of the other side's answer when value is a function. */
    private var callback: Function1<Any?, Any?>? = null

    /**
     * A safe cast is used here, so a value that is not a function leaves callback null instead of
     * throwing, and reply then keeps its result to itself.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(value: Any?, kind: Int) : this(kind) { callback = value as? Function1<Any?, Any?> }

    override fun apply(origin: Any?): Any? {
        return when (kind) {
            // Returns the start time as stored, without the mapping of an unset value to zero that
            // WebViewCallbacks applies for kind 19.
            0 -> (origin as TimedCues).startTimeUs
            else -> {
                // Every kind other than 0 needs a Caption origin; any other type throws
                // ClassCastException here.
                val caption = origin as Caption
                val bundle = Bundle()
                val text = caption.text
                // A null text leaves both the text key and the custom span key out of the bundle.
                if (text != null) {
                    bundle.putCharSequence(Caption.KEY_TEXT, text)
                    if (text is Spanned) {
                        // Each known span type is stored as its own bundle, tagged with a type number.
                        val list = ArrayList<Bundle>()
                        // The loops run one span class at a time, so the list holds all type-1
                        // spans first, then types 2, 3 and 4, each bundle carrying that class's
                        // own fields.
                        for (span in text.getSpans(0, text.length, AnnotationSpan::class.java)) {
                            val spanBundle = Bundle()
                            spanBundle.putString(AnnotationSpan.KEY_TEXT, span.text)
                            spanBundle.putInt(AnnotationSpan.KEY_POSITION, span.position)
                            list.add(SpanBundler.bundleSpan(text, span, 1, spanBundle))
                        }
                        for (span in text.getSpans(0, text.length, EmphasisSpan::class.java)) {
                            val spanBundle = Bundle()
                            spanBundle.putInt(EmphasisSpan.KEY_SHAPE, span.shape)
                            spanBundle.putInt(EmphasisSpan.KEY_FILL, span.fill)
                            spanBundle.putInt(EmphasisSpan.KEY_POSITION, span.position)
                            list.add(SpanBundler.bundleSpan(text, span, 2, spanBundle))
                        }
                        for (span in text.getSpans(0, text.length, UprightSpan::class.java)) {
                            // This span class stores no fields of its own, so null extras go with
                            // its bundle.
                            list.add(SpanBundler.bundleSpan(text, span, 3, null))
                        }
                        for (span in text.getSpans(0, text.length, SpeakerSpan::class.java)) {
                            val spanBundle = Bundle()
                            spanBundle.putString(SpeakerSpan.KEY_NAME, span.name)
                            list.add(SpanBundler.bundleSpan(text, span, 4, spanBundle))
                        }
                        // The custom span key is written only when at least one known span was
                        // found.
                        if (!list.isEmpty()) {
                            bundle.putParcelableArrayList(Caption.KEY_CUSTOM_SPANS, list)
                        }
                    }
                }
                // These layout fields are written for every caption, whether or not it has text or
                // a bitmap.
                bundle.putSerializable(Caption.KEY_TEXT_ALIGNMENT, caption.textAlignment)
                bundle.putSerializable(Caption.KEY_MULTI_ROW_ALIGNMENT, caption.multiRowAlignment)
                bundle.putFloat(Caption.KEY_LINE, caption.line)
                bundle.putInt(Caption.KEY_LINE_TYPE, caption.lineType)
                bundle.putInt(Caption.KEY_LINE_ANCHOR, caption.lineAnchor)
                bundle.putFloat(Caption.KEY_POSITION, caption.position)
                bundle.putInt(Caption.KEY_POSITION_ANCHOR, caption.positionAnchor)
                bundle.putInt(Caption.KEY_TEXT_SIZE_TYPE, caption.textSizeType)
                bundle.putFloat(Caption.KEY_TEXT_SIZE, caption.textSize)
                bundle.putFloat(Caption.KEY_SIZE, caption.size)
                bundle.putFloat(Caption.KEY_BITMAP_HEIGHT, caption.bitmapHeight)
                bundle.putBoolean(Caption.KEY_WINDOW_COLOR_SET, caption.windowColorSet)
                bundle.putInt(Caption.KEY_WINDOW_COLOR, caption.windowColor)
                bundle.putInt(Caption.KEY_VERTICAL_TYPE, caption.verticalType)
                bundle.putFloat(Caption.KEY_SHEAR_DEGREES, caption.shearDegrees)
                bundle.putInt(Caption.KEY_Z_INDEX, caption.zIndex)
                val bitmap = caption.bitmap
                if (bitmap != null) {
                    val stream = ByteArrayOutputStream()
                    // PNG is lossless, so the quality argument of 0 has no effect. compress
                    // returns false on failure, and that result goes to Checks.checkState.
                    Checks.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream))
                    // The bitmap is stored as PNG bytes built in memory, after the state check on
                    // the compress result.
                    bundle.putByteArray(Caption.KEY_BITMAP_BYTES, stream.toByteArray())
                }
                bundle
            }
        }
    }

    // A list reply carries an error as code, message and details.
    override fun reply(channel: Any?) {
        // Parsing matches WebViewCallbacks.reply; the kind only changes the channel named in the
        // error, and kinds other than 4 and 5 name doUpdateVisitedHistory.
        val result = when (kind) {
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
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageStarted'.",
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
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageFinished'.",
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
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.doUpdateVisitedHistory'.",
                        ""
                    )
                }
            }
        }
        // A null callback, left by a non-function constructor value, means the result is
        // discarded.
        callback?.invoke(result)
    }

    override fun shouldHandle(x: Int, y: Int, roundingMode: Int, scale: Int, precision: Int): Boolean {
        // Rejects every event, whatever its five arguments are.
        return false
    }

    override fun accept(input: Any?, javaLangClass: Class<*>) {
        HintUtils.c(input, javaLangClass)
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            // Both branches only cast the listener, so a non-AnalyticsListener throws
            // ClassCastException and nothing else happens.
            22, 23, 24, 25, 26, 27, 28 -> with(listener as AnalyticsListener) {}
            else -> with(listener as AnalyticsListener) {}
        }
    }

    override fun accept(input: Any?) {
        when (kind) {
            // shutdown lets already submitted tasks finish but refuses new ones, and returns
            // without waiting for them.
            2 -> (input as ExecutorService).shutdown()
            else -> with(input as ThresholdingOutputStream) {
                // Every kind other than 2 throws here, whatever the stream holds; %,d groups the
                // digits by the default locale, for example 2,147,483,647.
                throw IllegalArgumentException(
                    String.format(
                        "Cannot read more than %,d into a byte array",
                        Integer.valueOf(Int.MAX_VALUE)))
            }
        }
    }

    override fun streamFor(input: ThresholdingOutputStream): Any? {
        // Every call returns the same shared stream, which discards whatever is written to it; the
        // given stream is not consulted.
        return NullOutputStream.INSTANCE
    }

    companion object {
        @JvmStatic
        fun toRotation(degrees: Int): Int {
            // Returns the first value i for which toDegrees(i) equals degrees, so 180 yields 3
            // once the loop reaches 3; a value outside 1 to 4 reaching toDegrees throws
            // NullPointerException rather than being skipped.
            for (i in s_2.b(4))
                if (toDegrees(i) == degrees) return i

            // With no match, the message is built by concatLong, for example "Invalid rotation
            // degrees specified: 45".
            throw IllegalArgumentException(
                WebViewCallbacks.concatLong(degrees.toLong(), "Invalid rotation degrees specified: "))
        }

        @JvmStatic
        fun toDegrees(rotation: Int): Int {
            // The reverse of toRotation for 1 to 4: 1 gives 0 and each step adds 90, so 4 gives
            // 270.
            return when (rotation) {
                1 -> 0
                2 -> 90
                3 -> 180
                4 -> 270
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun combineHashes(rotate: Int, integerLimit: Int, rotatedCrc: Int, crc: Int): Int {
            // Plain Int addition, so a sum past Int range wraps around without error.
            return k_2.J(rotate) + integerLimit + rotatedCrc + crc
        }

        @JvmStatic
        fun mixHash(itemHash: Int, accumulator: Int, constant: String): Int {
            // The constant's hash is added before multiplying: itemHash 3, constant "a" with hash
            // 97 and accumulator 31 give (3 + 97) * 31 = 3100; the product wraps on overflow.
            return (itemHash + constant.hashCode()) * accumulator
        }

        @JvmStatic
        fun useAll(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
            // Passes the five values on one at a time, in argument order.
            Constants.use(first)
            Constants.use(second)
            Constants.use(third)
            Constants.use(fourth)
            Constants.use(fifth)
        }

        @JvmStatic
        fun sendError(message: WebViewApiError, action: String, channel: Any?) {
            // Wraps the given error in a failed Result, the same shape reply produces, before
            // handing it to ErrorLogger.
            ErrorLogger.log(action, channel, Result.failure<Unit>(message))
        }

        @JvmStatic
        fun reportError(body: String, param: String, url: String) {
            // The URL is passed first, and body and param are joined with no separator, so "code="
            // and "404" give "code=404".
            ErrorReporter.report(url, body + param)
        }

        @JvmStatic
        fun concat(first: String, second: String): String {
            return first + second
        }

        @JvmStatic
        fun concat3(first: String, second: String, third: String): String {
            return first + second + third
        }

        @JvmStatic
        fun newBuilder2(first: String, second: String): StringBuilder {
            return StringBuilder().append(first).append(second)
        }

        @JvmStatic
        fun newBuilder5(first: String, second: String, third: String,
                        fourth: String, fifth: String): StringBuilder {
            // Starting the builder from first sizes it for first plus 16 characters before it
            // grows; the builder is returned so callers can keep appending.
            return StringBuilder(first).append(second)
                    .append(third).append(fourth).append(fifth)
        }
    }
}

/*
 * Bundles several unrelated callbacks behind one class, and the kind given at construction picks
 * how each interface method behaves. apply rebuilds a TextCue from a Bundle. reply turns a channel
 * answer into a Result and passes it to the stored callback. parseKey turns a serialized Tink key
 * into an AES-CTR-HMAC or AES-GCM key, while createExtractors and invoke choose extractors or
 * listener calls. The remaining overrides cast their argument and forward it to a static helper,
 * and the methods share no state beyond kind and the optional callback, which only the second
 * constructor sets and only reply reads.
 */
package app.dispatch

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.aead.AesCtrHmacAeadKey
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters as AesCtrHmacParameters
import com.google.crypto.tink.aead.AesGcmKey
import com.google.crypto.tink.aead.AesGcmParameters
import app.aead.HashTypes
import analytics.AnalyticsListener as AnalyticsCallback
import com.google.common.base.Function
import app.drm.SessionEvents
import extractor.Extractor as MediaExtractor
import extractor.ExtractorsFactory
import app.formats.PrimaryStreamExtractor
import app.formats.StreamExtractor
import com.google.crypto.tink.proto.AesCtrHmacAeadKey as AesCtrHmacKeyProto
import com.google.crypto.tink.proto.AesGcmKey as AesGcmKeyProto
import com.google.crypto.tink.internal.KeyParser
import com.google.crypto.tink.internal.ProtoKeySerialization
import pigeon.ChannelCall
import app.player.PlayerEvents
import com.google.crypto.tink.util.SecretBytes
import app.text.EmphasisSpan
import app.text.HorizontalInVerticalSpan
import app.text.RubyTextSpan
import app.text.SpanBundler as SpanKeys
import app.text.TextCue
import app.text.VoiceNameSpan
import app.util.ListenerList
import com.google.crypto.tink.Key
import com.google.crypto.tink.SecretKeyAccess
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.tencent.mm.opensdk.utils.Log
import io.sentry.IScope
import io.sentry.OutboxSender
import io.sentry.ScopeCallback
import io.sentry.Scopes
import io.sentry.Sentry
import io.sentry.SentryOptions
import io.sentry.SentryStackTraceFactory
import io.sentry.hints.Resettable
import io.sentry.protocol.SentryStackFrame
import io.sentry.util.CollectionUtils
import io.sentry.util.HintUtils
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.Objects

/**
 * kind is fixed at construction and is the only switch. A value that a method does not list falls
 * to that method's else branch, so kind 11 picks AES-CTR-HMAC in parseKey but the scale-changed
 * channel name in reply.
 */
class ChannelDispatcher(@JvmField val kind: Int) : ChannelCall.Reply, Function<Any?, Any?>,
    ListenerList.Event, KeyParser.KeyParsingFunction<ProtoKeySerialization>, HintUtils.SentryConsumer<Any?>, ScopeCallback,
    Sentry.OptionsConfiguration<SentryOptions>, CollectionUtils.Predicate<Any?>, ExtractorsFactory {

    /** Gets what reply() makes of the other side's answer. */
    private var callback: Function1<Any?, Any?>? = null

    /**
     * The unchecked cast lets any one-argument function receive reply's Result. A function that
     * expects a narrower argument type fails with ClassCastException only when it is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(kind: Int, function: Function1<*, *>?) : this(kind) { callback = function as Function1<Any?, Any?>? }

    /**
     * The event time and the value are dropped; only kind is kept.
     */
    constructor(eventTime: AnalyticsCallback.EventTime?, value: Int, kind: Int) : this(kind)

    /**
     * As above, only kind is kept and the other arguments are discarded.
     */
    constructor(eventTime: AnalyticsCallback.EventTime?, value: Any?, kind: Int) : this(kind)

    /**
     * Always builds kind 18, which invoke treats as an analytics listener; the name and both
     * numbers are discarded.
     */
    constructor(eventTime: AnalyticsCallback.EventTime?, name: String?, first: Long, second: Long) : this(18)

    /**
     * Always builds kind 19, another analytics kind for invoke; the flag and the value are
     * discarded.
     */
    constructor(eventTime: AnalyticsCallback.EventTime?, flag: Boolean, value: Int) : this(19)

    /**
     * Casts to Resettable, so any other argument throws ClassCastException before anything reaches
     * OutboxSender.c.
     */
    override public fun accept(r: Any?) { OutboxSender.c(r as Resettable) }
    /**
     * Reads only the keys that are present, so absent values keep the TextCue.Builder defaults.
     * Text and bitmap exclude each other: whichever is set last clears the other, and a bitmap,
     * when present, wins over text.
     */
    override public fun apply(t: Any?): Any? {
        val bundle = t as Bundle
        val text = bundle.getCharSequence(TextCue.KEY_TEXT)
        val builder = TextCue.Builder()
        if (text != null) {
            builder.text = text
            builder.bitmap = null
            // Custom spans are replayed onto a SpannableString copy of the text. Without this
            // list, the plain CharSequence is kept as it is.
            val spanBundles = bundle.getParcelableArrayList<Bundle>(TextCue.KEY_CUSTOM_SPANS)
            if (spanBundles != null) {
                val spannable = SpannableString.valueOf(text)
                for (spanBundle in spanBundles) {
                    val start = spanBundle.getInt(SpanKeys.START)
                    val end = spanBundle.getInt(SpanKeys.END)
                    val flags = spanBundle.getInt(SpanKeys.FLAGS)
                    val params = spanBundle.getBundle(SpanKeys.PARAMS)
                    // Type codes 1 to 4 pick ruby, emphasis, horizontal-in-vertical and voice-name
                    // spans. An unknown code, or a missing TYPE read as -1, adds no span. Types 1,
                    // 2 and 4 throw NullPointerException without a PARAMS bundle, and also when
                    // the ruby text or voice name is missing.
                    when (spanBundle.getInt(SpanKeys.TYPE, -1)) {
                        1 -> params!!.run { spannable.setSpan(RubyTextSpan(Objects.requireNonNull(getString(RubyTextSpan.KEY_TEXT)), getInt(RubyTextSpan.KEY_POSITION)), start, end, flags) }
                        2 -> params!!.run {spannable.setSpan(EmphasisSpan(getInt(EmphasisSpan.KEY_SHAPE),getInt(EmphasisSpan.KEY_FILL),getInt(EmphasisSpan.KEY_POSITION)), start, end, flags)  }
                        3 -> spannable.setSpan(HorizontalInVerticalSpan(), start, end, flags)
                        4 -> params!!.run { spannable.setSpan(VoiceNameSpan(Objects.requireNonNull(getString(VoiceNameSpan.KEY_NAME))), start, end, flags) }
                    }
                }
                builder.text = spannable
                builder.bitmap = null
            }
        }
        val textAlignment = bundle.getSerializable(TextCue.KEY_TEXT_ALIGNMENT) as Layout.Alignment?
        if (textAlignment != null) { builder.textAlignment = textAlignment }
        val multiRowAlignment = bundle.getSerializable(TextCue.KEY_MULTI_ROW_ALIGNMENT) as Layout.Alignment?
        if (multiRowAlignment != null) { builder.multiRowAlignment = multiRowAlignment }
        // A parcelled Bitmap takes precedence, and the byte-array form is decoded only when no
        // parcelable is found. If decodeByteArray cannot decode the bytes it yields null, which
        // still clears the text.
        val bitmap = bundle.getParcelable<Bitmap>(TextCue.KEY_BITMAP_PARCELABLE)
        if (bitmap != null) {
            builder.bitmap = bitmap
            builder.text = null
        } else {
            bundle.getByteArray(TextCue.KEY_BITMAP_BYTES)?.let {
                builder.bitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
                builder.text = null
            }
        }
        // Line and line type are set only as a pair. A bundle with KEY_LINE but no KEY_LINE_TYPE
        // leaves both at the builder defaults.
        if (bundle.containsKey(TextCue.KEY_LINE) && bundle.containsKey(TextCue.KEY_LINE_TYPE)) {
            builder.line = bundle.getFloat(TextCue.KEY_LINE)
            builder.lineType = bundle.getInt(TextCue.KEY_LINE_TYPE)
        }
        if (bundle.containsKey(TextCue.KEY_LINE_ANCHOR)) { builder.lineAnchor = bundle.getInt(TextCue.KEY_LINE_ANCHOR) }
        if (bundle.containsKey(TextCue.KEY_POSITION)) { builder.position = bundle.getFloat(TextCue.KEY_POSITION) }
        if (bundle.containsKey(TextCue.KEY_POSITION_ANCHOR)) { builder.positionAnchor = bundle.getInt(TextCue.KEY_POSITION_ANCHOR) }
        // Text size and its type are likewise applied only together.
        if (bundle.containsKey(TextCue.KEY_TEXT_SIZE) && bundle.containsKey(TextCue.KEY_TEXT_SIZE_TYPE)) {
            builder.textSize = bundle.getFloat(TextCue.KEY_TEXT_SIZE)
            builder.textSizeType = bundle.getInt(TextCue.KEY_TEXT_SIZE_TYPE)
        }
        if (bundle.containsKey(TextCue.KEY_SIZE)) { builder.size = bundle.getFloat(TextCue.KEY_SIZE) }
        if (bundle.containsKey(TextCue.KEY_BITMAP_HEIGHT)) { builder.bitmapHeight = bundle.getFloat(TextCue.KEY_BITMAP_HEIGHT) }
        // Worked case: a bundle with KEY_WINDOW_COLOR but without KEY_WINDOW_COLOR_SET set to true
        // stores the colour yet ends with windowColorSet false, because the next step overrides
        // the flag.
        if (bundle.containsKey(TextCue.KEY_WINDOW_COLOR)) {
            builder.windowColor = bundle.getInt(TextCue.KEY_WINDOW_COLOR)
            builder.windowColorSet = true
        }
        if (!bundle.getBoolean(TextCue.KEY_WINDOW_COLOR_SET, false)) { builder.windowColorSet = false }
        if (bundle.containsKey(TextCue.KEY_VERTICAL_TYPE)) { builder.verticalType = bundle.getInt(TextCue.KEY_VERTICAL_TYPE) }
        if (bundle.containsKey(TextCue.KEY_SHEAR_DEGREES)) { builder.shearDegrees = bundle.getFloat(TextCue.KEY_SHEAR_DEGREES) }
        if (bundle.containsKey(TextCue.KEY_Z_INDEX)) { builder.zIndex = bundle.getInt(TextCue.KEY_Z_INDEX) }
        return builder.build()
    }

    /**
     * Each call returns a one-element array with a fresh instance. Kind 28 selects
     * PrimaryStreamExtractor, and every other kind selects StreamExtractor.
     */
    override public fun createExtractors(): Array<MediaExtractor> = when (kind) {
        28 -> arrayOf<MediaExtractor>(PrimaryStreamExtractor())
        else -> arrayOf<MediaExtractor>(StreamExtractor())
    }
    /**
     * Passes the options unchanged to Sentry.e; kind is not consulted.
     */
    override public fun configure(options: SentryOptions) {
        Sentry.e(options)
    }
    /**
     * kind only selects which channel name appears in the connection error, since the list
     * handling is the same in every branch. An error list is read as code, message and details at
     * indexes 0, 1 and 2. The Result goes to the callback and is discarded when no callback was
     * set.
     */
    override public fun reply(message: Any?) {
        val result = when (kind) {
            0 -> {
                // A List carries an error from the other side. A list with fewer than two entries
                // counts as success.
                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        Result.failure<Unit>(WebViewApiError(code, errorMessage, details))
                    } else {
                        Result.success(Unit)
                    }
                } else {
                    // A non-list answer, including null, means the channel did not answer.
                    // ErrorFormatter builds that failure from the prompt channel's name and an
                    // empty details string.
                    ErrorFormatter.failure("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onGeolocationPermissionsShowPrompt'.", "")
                }
            }
            1->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        Result.failure<Unit>(WebViewApiError(code, errorMessage, details))
                    } else {
                        Result.success(Unit)
                    }
                } else {
                    ErrorFormatter.failure("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedLoginRequest'.", "")
                }
            }
            2->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        Result.failure<Unit>(WebViewApiError(code, errorMessage, details))
                    } else {
                        Result.success(Unit)
                    }
                } else {
                    ErrorFormatter.failure("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError'.", "")
                }
            }
            else->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        Result.failure<Unit>(WebViewApiError(code, errorMessage, details))
                    } else {
                        Result.success(Unit)
                    }
                } else {
                    ErrorFormatter.failure("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onScaleChanged'.", "")
                }
            }
        }
        callback?.invoke(result)
    }
    /**
     * Kind 11 parses an AES-CTR-HMAC key and every other kind parses an AES-GCM key. The
     * secretAccess argument is not used, because both branches obtain insecure access themselves
     * to copy the raw key bytes. A wrong type URL throws IllegalArgumentException, while malformed
     * protobuf bytes become a GeneralSecurityException.
     */
    @Throws(GeneralSecurityException::class)
    override public fun parseKey(keyFormat: ProtoKeySerialization, secretAccess: SecretKeyAccess?): Key {
        when(kind) {
            11-> {
                val access = InsecureSecretKeyAccess.get()
                if (keyFormat.typeUrl != "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey")
                }
                try {
                    val keyProto = AesCtrHmacKeyProto.parseFrom(keyFormat.value, ExtensionRegistryLite.getEmptyRegistry())

                    // Version 0 is the only accepted version, and any other version is rejected
                    // before the key sizes are checked.
                    if (keyProto.getVersion() != 0) throw GeneralSecurityException("Only version 0 keys are accepted")
                    val builder = AesCtrHmacParameters.builder()
                    // This variant is set only provisionally, because the prefix-type mapping
                    // below replaces it before build.
                    builder.setVariant(AesCtrHmacParameters.Variant.NO_PREFIX)
                    val keySize = keyProto.getAesCtrKey().getKeyValue().size()
                    // Example: a 24-byte AES key passes and sets the AES size to 24, while a
                    // 20-byte key throws InvalidAlgorithmParameterException.
                    if (keySize != 16 && keySize != 24 && keySize != 32) {
                        throw InvalidAlgorithmParameterException(
                            String.format(
                                "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                keySize
                            )
                        )
                    }
                    builder.setAesKeySizeBytes(keySize)
                    val hmacKeySize = keyProto.getHmacKey().getKeyValue().size()
                    // HMAC keys have only a lower bound here. A key of 16 bytes or more is
                    // accepted, and its exact length becomes the HMAC key size.
                    if (hmacKeySize < 16) {
                        throw InvalidAlgorithmParameterException(
                            String.format(
                                "Invalid key size in bytes %d; HMAC key must be at least 16 bytes",
                                hmacKeySize
                            )
                        )
                    }
                    builder.setHmacKeySizeBytes(hmacKeySize)
                    val tagSize = keyProto.getHmacKey().getParams().getTagSize()
                    // Example: a 16-byte tag passes and a 9-byte tag throws
                    // GeneralSecurityException.
                    if (tagSize < 10) {
                        throw GeneralSecurityException(
                            String.format(
                                "Invalid tag size in bytes %d; must be at least 10 bytes",
                                tagSize
                            )
                        )
                    }
                    builder.setTagSizeBytes(tagSize)
                    builder.setHashType(HashTypes.fromProto(keyProto.getHmacKey().getParams().getHash()))
                    // The variant follows the position of the serialized output prefix type.
                    val prefixType = keyFormat.outputPrefixType
                    // Ordinals 2 and 4 both map to CRUNCHY. Ordinal 0, or any ordinal above 4,
                    // throws, and the message reports the enum's number rather than its ordinal.
                    builder.setVariant(when (prefixType.ordinal) {
                        1 -> AesCtrHmacParameters.Variant.TINK
                        2 -> AesCtrHmacParameters.Variant.CRUNCHY
                        3 -> AesCtrHmacParameters.Variant.NO_PREFIX
                        4 -> AesCtrHmacParameters.Variant.CRUNCHY
                        else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber())
                    })
                    val aesCtrHmacAeadParameters = builder.build()
                    val keyBuilder = AesCtrHmacAeadKey.builder()
                    keyBuilder.setParameters(aesCtrHmacAeadParameters)
                    // Both key byte arrays are copied into SecretBytes under insecure key access.
                    // idRequirement is passed through unchanged from the serialized key.
                    keyBuilder.setAesKeyBytes(SecretBytes.copyFrom(keyProto.getAesCtrKey().getKeyValue().toByteArray(), access))
                    keyBuilder.setHmacKeyBytes(SecretBytes.copyFrom(keyProto.getHmacKey().getKeyValue().toByteArray(), access))
                    keyBuilder.setIdRequirement(keyFormat.idRequirementOrNull)
                    return keyBuilder.build()
                } catch (e: InvalidProtocolBufferException) {
                    // Only this message reaches the caller; the protobuf exception is not attached
                    // as a cause.
                    throw GeneralSecurityException("Parsing AesCtrHmacAeadKey failed")
                }
            }
            else-> {
                val access = InsecureSecretKeyAccess.get()
                if (keyFormat.typeUrl != "type.googleapis.com/google.crypto.tink.AesGcmKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters")
                }
                try {
                    val keyProto = AesGcmKeyProto.parseFrom(keyFormat.value, ExtensionRegistryLite.getEmptyRegistry())
                    if (keyProto.getVersion() != 0) throw GeneralSecurityException("Only version 0 keys are accepted")
                    val keySize = keyProto.getKeyValue().size()
                    // Only 16, 24 and 32 pass, because the empty branch lets them through
                    // unchanged; for example, 32 continues and 31 throws.
                    when(keySize) {
                        16, 24,32 -> {
                        }
                        else -> throw InvalidAlgorithmParameterException(
                            String.format(
                                "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keySize
                            )
                        )
                    }
                    val prefixType = keyFormat.outputPrefixType
                    // Uses the same ordinal mapping as the AES-CTR-HMAC branch, with 2 and 4 both
                    // giving CRUNCHY.
                    val variant = when (prefixType.ordinal) {
                        1 -> AesGcmParameters.Variant.TINK
                        2, 4 -> AesGcmParameters.Variant.CRUNCHY
                        3 -> AesGcmParameters.Variant.NO_PREFIX
                        else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber())
                    }
                    // IV size 12 and tag size 16 are fixed here and not read from the serialized
                    // key; only the key size and the variant come from the input.
                    val parameters = AesGcmParameters.builder().setKeySizeBytes(keySize).setIvSizeBytes(12).setTagSizeBytes(16).setVariant(variant).build()
                    val builder = AesGcmKey.builder()
                    builder.setParameters(parameters)
                    builder.setKeyBytes(SecretBytes.copyFrom(keyProto.getKeyValue().toByteArray(), access))
                    builder.setIdRequirement(keyFormat.idRequirementOrNull)
                    return builder.build()
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesGcmKey failed")
                }
            }
        }

    }
    /**
     * Kind 10 expects a PlayerEvents listener, and kinds 17 to 26 expect an analytics listener.
     * Any other kind, for example 0, treats the argument as a SessionEvents listener and calls
     * onSessionEvent. A listener of the wrong type throws ClassCastException.
     */
    override public fun invoke(listener: Any?) {
        when(kind){
            10-> (listener as PlayerEvents.Listener).run{
                javaClass
            }
            17,18,19,20,21,22,23,24,25,26-> (listener as AnalyticsCallback).run{
                javaClass
            }
            else -> (listener as SessionEvents.Listener).onSessionEvent()
        }
    }
    /**
     * Forwards the scope unchanged to Scopes.h.
     */
    override public fun run(scope: IScope) {
        Scopes.h(scope)
    }
    /**
     * Casts the item to SentryStackFrame and returns SentryStackTraceFactory.b's answer for it;
     * any other item throws ClassCastException.
     */
    override public fun test(item: Any?): Boolean = SentryStackTraceFactory.b(item as SentryStackFrame)

    companion object {
        @JvmStatic
        public fun appendLong(builder: StringBuilder, number: Long, suffix: String) : String {
            builder.append(number)
            builder.append(suffix)
            return builder.toString()
        }
        @JvmStatic
        public fun concatParts(first: Int, second: Int, prefix: String, middle: String, suffix: String): StringBuilder = StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
        @JvmStatic
        public fun logError(e: Exception, builder: StringBuilder, tag: String) {
            builder.append(e.message)
            Log.e(tag, builder.toString())
        }
    }

}

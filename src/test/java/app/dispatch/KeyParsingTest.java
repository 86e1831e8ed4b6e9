/*
 * Unit tests for three Tink key parsers: ChannelDispatcher kind 11 parses AesCtrHmacAeadKey,
 * ChannelDispatcher kind 0 parses AesGcmKey, and WebViewCallbacks kind 0 parses AesGcmSivKey. Each
 * serialization is built from a protobuf key message with a chosen version, key sizes and output
 * prefix. The tests check the parameters and id requirement that come out, and that a wrong type
 * URL, a nonzero version, a bad size, a bad tag or an unknown prefix is rejected with a matching
 * exception and message.
 */
package app.dispatch;

import static org.junit.Assert.*;

import app.webview.WebViewCallbacks;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.proto.*;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import org.junit.Test;

public class KeyParsingTest {
    /**
     * ser appends a message name to this prefix, so passing another name makes a type URL
     * mismatch.
     */
    private static final String URL = "type.googleapis.com/google.crypto.tink.";

    /**
     * The tests vary only the length of the key material.
     */
    private static ByteString bytes(int n) {
        return ByteString.copyFrom(new byte[n]);
    }

    /**
     * Every key is marked SYMMETRIC; the prefix and id pass through, so the tests control the
     * variant and the id requirement.
     */
    private static ProtoKeySerialization ser(String type, ByteString value, OutputPrefixType prefix, Integer id)
            throws GeneralSecurityException {
        return ProtoKeySerialization.create(URL + type, value, KeyData.KeyMaterialType.SYMMETRIC, prefix, id);
    }

    /**
     * The IV size is fixed at 16 and the hash at SHA256; version, AES key size, HMAC key size and
     * tag size are the inputs the checks are driven by.
     */
    private static ByteString ctrHmac(int version, int aesSize, int hmacSize, int tag) {
        return AesCtrHmacAeadKey.newBuilder().setVersion(version)
                .setAesCtrKey(AesCtrKey.newBuilder().setParams(AesCtrParams.newBuilder().setIvSize(16)).setKeyValue(bytes(aesSize)))
                .setHmacKey(HmacKey.newBuilder().setKeyValue(bytes(hmacSize))
                        .setParams(HmacParams.newBuilder().setHash(HashType.SHA256).setTagSize(tag)))
                .build().toByteString();
    }

    /**
     * rejectsBadKeys also sends these bytes under the AesGcmSivKey URL, and the SIV parser reads
     * them as such, since it answers with version and size errors.
     */
    private static ByteString gcm(int version, int size) {
        return AesGcmKey.newBuilder().setVersion(version).setKeyValue(bytes(size)).build().toByteString();
    }

    /**
     * Parses with a null access argument, then checks both the exception class and a fragment of
     * its message.
     */
    private static void rejected(Class<? extends Exception> type, String message,
            KeyParser.KeyParsingFunction<ProtoKeySerialization> parser, ProtoKeySerialization s) {
        assertTrue(assertThrows(type, () -> parser.parseKey(s, null)).getMessage().contains(message));
    }

    @Test
    public void parsesTheThreeKeyTypes() throws Exception {
        // The RAW prefix with a null id gives the NO_PREFIX variant and no id requirement.
        Key ctr = new ChannelDispatcher(11).parseKey(ser("AesCtrHmacAeadKey", ctrHmac(0, 16, 32, 16), OutputPrefixType.RAW, null), null);
        assertEquals(AesCtrHmacAeadParameters.builder().setAesKeySizeBytes(16).setHmacKeySizeBytes(32).setTagSizeBytes(16)
                .setHashType(AesCtrHmacAeadParameters.HashType.SHA256).setVariant(AesCtrHmacAeadParameters.Variant.NO_PREFIX)
                .build(), ctr.getParameters());
        assertNull(ctr.getIdRequirementOrNull());

        // TINK with id 123 gives the TINK variant; the 12-byte IV and 16-byte tag in the
        // parameters are not in the serialized key.
        Key gcm = new ChannelDispatcher(0).parseKey(ser("AesGcmKey", gcm(0, 32), OutputPrefixType.TINK, 123), null);
        assertEquals(AesGcmParameters.builder().setKeySizeBytes(32).setIvSizeBytes(12).setTagSizeBytes(16)
                .setVariant(AesGcmParameters.Variant.TINK).build(), gcm.getParameters());
        assertEquals(Integer.valueOf(123), gcm.getIdRequirementOrNull());

        ByteString siv = AesGcmSivKey.newBuilder().setKeyValue(bytes(16)).build().toByteString();
        // CRUNCHY with id 7 gives the CRUNCHY variant, and the 16-byte key is accepted.
        Key sivKey = new WebViewCallbacks(0).parseKey(ser("AesGcmSivKey", siv, OutputPrefixType.CRUNCHY, 7), null);
        assertEquals(AesGcmSivParameters.builder().setKeySizeBytes(16).setVariant(AesGcmSivParameters.Variant.CRUNCHY)
                .build(), sivKey.getParameters());
        assertEquals(Integer.valueOf(7), sivKey.getIdRequirementOrNull());
    }

    @Test
    public void rejectsBadKeys() throws Exception {
        ChannelDispatcher ctr = new ChannelDispatcher(11);
        ChannelDispatcher gcm = new ChannelDispatcher(0);
        WebViewCallbacks siv = new WebViewCallbacks(0);
        OutputPrefixType raw = OutputPrefixType.RAW;
        Class<IllegalArgumentException> url = IllegalArgumentException.class;
        // Each parser gets bytes under another key type's URL; the mismatch is an
        // IllegalArgumentException, not a GeneralSecurityException.
        rejected(url, "Wrong type URL", ctr, ser("AesGcmKey", ctrHmac(0, 16, 32, 16), raw, null));
        rejected(url, "Wrong type URL", gcm, ser("AesCtrHmacAeadKey", gcm(0, 16), raw, null));
        rejected(url, "Wrong type URL", siv, ser("AesGcmKey", gcm(0, 16), raw, null));
        Class<GeneralSecurityException> gse = GeneralSecurityException.class;
        // Version 1 is refused, and the message names version 0 as expected.
        rejected(gse, "version 0", ctr, ser("AesCtrHmacAeadKey", ctrHmac(1, 16, 32, 16), raw, null));
        rejected(gse, "version 0", gcm, ser("AesGcmKey", gcm(1, 16), raw, null));
        rejected(gse, "version 0", siv, ser("AesGcmSivKey", gcm(1, 16), raw, null));
        Class<InvalidAlgorithmParameterException> size = InvalidAlgorithmParameterException.class;
        // A 20-byte AES key is refused by the CTR-HMAC and GCM parsers with its size in the
        // message.
        rejected(size, "Invalid key size 20", ctr, ser("AesCtrHmacAeadKey", ctrHmac(0, 20, 32, 16), raw, null));
        // An HMAC key of 15 bytes is refused while 32 passes.
        rejected(size, "bytes 15", ctr, ser("AesCtrHmacAeadKey", ctrHmac(0, 16, 15, 16), raw, null));
        rejected(size, "Invalid key size 20", gcm, ser("AesGcmKey", gcm(0, 20), raw, null));
        // The SIV parser refuses 24 bytes, even though 24 is an AES key size.
        rejected(size, "Invalid key size 24", siv, ser("AesGcmSivKey", gcm(0, 24), raw, null));
        // A tag of 9 bytes is refused, against the 16 accepted above.
        rejected(gse, "Invalid tag size in bytes 9", ctr, ser("AesCtrHmacAeadKey", ctrHmac(0, 16, 32, 9), raw, null));
        OutputPrefixType unknown = OutputPrefixType.UNKNOWN_PREFIX;
        // UNKNOWN_PREFIX is refused by all three parsers and shows in the message by its enum
        // number, 0.
        rejected(gse, "OutputPrefixType: 0", ctr, ser("AesCtrHmacAeadKey", ctrHmac(0, 16, 32, 16), unknown, 1));
        rejected(gse, "OutputPrefixType: 0", gcm, ser("AesGcmKey", gcm(0, 16), unknown, 1));
        rejected(gse, "OutputPrefixType: 0", siv, ser("AesGcmSivKey", gcm(0, 16), unknown, 1));
    }
}

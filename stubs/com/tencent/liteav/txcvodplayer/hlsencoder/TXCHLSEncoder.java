// Stands in for the player SDK's HLS key cipher; plain values: a random hex key, and hex of the text for "encrypt".
package com.tencent.liteav.txcvodplayer.hlsencoder;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class TXCHLSEncoder {
    public static String generateRandomKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return hex(key);
    }

    public static String encrypt(String text) {
        return text == null ? null : hex(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}

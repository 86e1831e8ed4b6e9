// Stand-in for an obfuscated class of the key library's shaded protobuf; J is the identity here (nothing calls its one user).
package com.google.crypto.tink.shaded.protobuf;

public class k_2 {
    public static int J(int value) {
        return value;
    }
}

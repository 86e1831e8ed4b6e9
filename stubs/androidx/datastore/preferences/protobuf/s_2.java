// Stand-in for the AndroidX datastore's shaded protobuf enum-values helper (obfuscated): b(n) gives 1..n.
package androidx.datastore.preferences.protobuf;

public class s_2 {
    public static int[] b(int n) {
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}

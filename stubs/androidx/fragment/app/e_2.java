// Stand-in for the AndroidX fragment library's default special-effects controller (obfuscated).
package androidx.fragment.app;

public class e_2 extends J_2 {
}

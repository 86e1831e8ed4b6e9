// Stand-in for a library component container (obfuscated): a type only.
package O4;

public class c_2 {
}

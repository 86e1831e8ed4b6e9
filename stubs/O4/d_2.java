// Stand-in for a library component (obfuscated): a type only.
package O4;

public class d_2 {
}

// Stand-in for the media library's flag set (obfuscated): a type only.
package b0;

public class j_2 {
}

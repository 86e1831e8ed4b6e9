// Stand-in for the media library's decoded-output type (obfuscated): a type only.
package b0;

public class q_2 {
}

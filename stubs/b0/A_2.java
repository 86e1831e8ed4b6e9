// Stand-in for a media library player value (obfuscated): a type only.
package b0;

public class A_2 {
}

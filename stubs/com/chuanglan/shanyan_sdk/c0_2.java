// Stand-in for a vendor login SDK class (obfuscated): its synthetic member the app calls.
package com.chuanglan.shanyan_sdk;

public class c0_2 {
    public static void c(c0_2 target) {}
}

// Stands in for the player SDK's logger (com.tencent.liteav.base.util.LiteavLog).
package com.tencent.liteav.base.util;

public class LiteavLog {
    public static void i(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
    }
}

// Stand-in for a vendor messaging SDK's log helper (com.tencent.mm.opensdk.utils.Log).
package com.tencent.mm.opensdk.utils;

public class Log {
    public static void e(String tag, String msg) {}
}

// Stands in for the player SDK's log helper (com.tencent.liteav.base.Log).
package com.tencent.liteav.base;

public class Log {
    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }
}

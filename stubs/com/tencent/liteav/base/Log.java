// Stands in for the player SDK's log helper (com.tencent.liteav.base.Log).
package com.tencent.liteav.base;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Log {
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        tr.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}

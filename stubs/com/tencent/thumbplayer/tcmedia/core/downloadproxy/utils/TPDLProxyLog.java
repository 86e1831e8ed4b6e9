// Stand-in for a vendor player SDK's download-proxy log helper.
package com.tencent.thumbplayer.tcmedia.core.downloadproxy.utils;

public class TPDLProxyLog {
    public static void e(String fileId, int level, String tag, String msg) {}
}

// Stands in for the player SDK's custom-DNS connection helper; no custom DNS here, it opens the URL.
package com.tencent.liteav.base.util;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class HttpDnsUtil {
    public static URLConnection createConnectionUseCustomHttpDNS(String url, String host) throws IOException {
        return new URL(url).openConnection();
    }
}

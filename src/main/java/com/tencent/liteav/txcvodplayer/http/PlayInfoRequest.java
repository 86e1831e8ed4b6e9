package com.tencent.liteav.txcvodplayer.http;

import java.util.List;

/**
 * A play-info request: what to ask for and the hosts to ask.
 */
public class PlayInfoRequest {

    // When set, this host is used instead of the host list.
    public static String host;
    // Hosts tried after the provider's and the configured host.
    public static String[] defaultHosts = {};

    public List<String> hosts;
    public int hostIndex;
    public Info info;
    public OverlayKeyInfo overlayKeyInfo;

    public PlayInfoRequest(Info info) {
        this.info = info;
    }

    // Whether a host is left after the current one; the next pass advances hostIndex itself.
    public boolean switchHost() {
        return hosts != null && hostIndex + 1 < hosts.size();
    }

    public static class Info {
        private final int appId;
        private final String fileId;
        private final String pSign;

        public Info(int appId, String fileId, String pSign) {
            this.appId = appId;
            this.fileId = fileId;
            this.pSign = pSign;
        }

        public int getAppId() {
            return appId;
        }

        public String getFileId() {
            return fileId;
        }

        public String getPSign() {
            return pSign;
        }
    }

    public static class OverlayKeyInfo {
        public String key;
        public String iv;
        public String cipheredKey;
        public String cipheredIv;
    }
}

// Stands in for the player SDK's on-demand config store; it holds no host and no stored overlay key.
package com.tencent.liteav.txcvodplayer.config;

import com.tencent.liteav.txcvodplayer.http.PlayInfoRequest;

public class VodConfigManager {
    private static final VodConfigManager instance = new VodConfigManager();

    public static VodConfigManager getInstance() {
        return instance;
    }

    public String getHost() {
        return null;
    }

    public PlayInfoRequest.OverlayKeyInfo getOverlayKeyInfo(int appId, String fileId) {
        return null;
    }
}

// Stands in for the player SDK's host list provider; it provides no hosts.
package com.tencent.liteav.txcplayer.common;

import java.util.ArrayList;
import java.util.List;

public class HostListProvider {
    public static List<String> getHostList() {
        return new ArrayList<>();
    }
}

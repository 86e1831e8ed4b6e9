package com.tencent.liteav.txcvodplayer.http;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a play-info request on its own thread and reports to the callback.
 */
public class HttpUrlClient {

    public interface HttpCallback {
        void onSuccess(String body, Map<String, String> headers);

        void onFailure();
    }

    // The fetch blocks on the network, so it never runs on the caller's thread.
    public void sendRequest(PlayInfoRequest request, HttpCallback callback) {
        new Thread(new PlayInfoFetchTask(callback, request)).start();
    }

    // The status line comes under a null key and is left out; repeated values are joined with ",".
    static Map<String, String> parseHeaders(Map<String, List<String>> fields) {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> field : fields.entrySet()) {
            if (field.getKey() != null) {
                headers.put(field.getKey(), String.join(",", field.getValue()));
            }
        }
        return headers;
    }
}

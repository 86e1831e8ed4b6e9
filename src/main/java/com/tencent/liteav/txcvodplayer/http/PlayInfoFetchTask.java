/*
 * Fetches play info for a video over HTTPS and hands the response body and parsed headers to a
 * callback. The run method loops over attempts. Each attempt builds a URL from the request's
 * current host, app id and file id, then opens a connection through custom HTTP DNS when enabled,
 * falling back to the default opener, and reads the whole response. Host selection state lives in
 * the PlayInfoRequest: this class advances its hostIndex, and its switchHost decides whether
 * another attempt is made. The useCustomDns flag carries over between attempts within one run.
 */
package com.tencent.liteav.txcvodplayer.http;

import android.text.TextUtils;

import com.tencent.liteav.base.Log;
import com.tencent.liteav.base.util.HttpDnsUtil;
import com.tencent.liteav.base.util.LiteavLog;
import com.tencent.liteav.txcplayer.common.HostListProvider;
import com.tencent.liteav.txcvodplayer.config.VodConfigManager;
import com.tencent.liteav.txcvodplayer.hlsencoder.TXCHLSEncoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Blocking Runnable: one run call fetches once, moving to another host after each failed attempt.
 */
final class PlayInfoFetchTask implements Runnable {
    final PlayInfoRequest infoRequest;
    final HttpUrlClient.HttpCallback listener;
    /**
     * Starts true, is cleared after a peer verification failure, and is set again after a
     * successful read.
     */
    private boolean useCustomDns  = true;
    /**
     * URL of the latest attempt, used in the log messages in run; it is empty when no host was
     * left.
     */
    private String requestUrl;

    /**
     * Returns null when no URL can be built. A non-empty static host overrides the host list
     * entirely; otherwise the first call fills request.hosts and each later call advances
     * hostIndex.
     */
    private URLConnection openConnection() throws IOException {
        PlayInfoRequest request = this.infoRequest;
        String host = PlayInfoRequest.host;
        String requestUrlStr = "";
        buildUrl:
        {
            if (TextUtils.isEmpty(host)) {
                List<String> list = request.hosts;
                // A non-empty list means an earlier attempt already used a host, so the next one
                // is taken.
                if (list != null && list.size() != 0) {
                    // every host has been tried, the url stays empty
                    if (++request.hostIndex == request.hosts.size()) {
                        break buildUrl;
                    }
                } else {
                    // Provider hosts come first, then the configured host, then each default host
                    // not already present. Example: provider [a], config b and defaults [a, c]
                    // give [a, b, c].
                    request.hosts = new ArrayList<>();
                    List<String> hostList = HostListProvider.getHostList();
                    if (hostList != null && hostList.size() > 0) {
                        request.hosts.addAll(hostList);
                    }
                    String configHost = VodConfigManager.getInstance().getHost();
                    if (!TextUtils.isEmpty(configHost)) {
                        request.hosts.add(configHost);
                    }
                    for (String defaultHost : PlayInfoRequest.defaultHosts) {
                        if (!request.hosts.contains(defaultHost)) {
                            request.hosts.add(defaultHost);
                        }
                    }
                    request.hostIndex = 0;
                }
                host = request.hosts.get(request.hostIndex);
            }
            String baseUrl = "https://" + host + "/getplayinfo/v4" + "/" + request.info.getAppId() + "/" + request.info.getFileId();
            String query = null;
            // A query is added only when a pSign is present; a null pSign leaves the bare base
            // URL.
            if (request.info.getPSign() != null) {
                String pSign = request.info.getPSign();
                String pcfg = null;
                String context = null;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("subversion=1&");
                if (!TextUtils.isEmpty(pcfg)) {
                    stringBuilder.append("pcfg=null&");
                }
                if (!TextUtils.isEmpty(pSign)) {
                    stringBuilder.append("psign=" + pSign + "&");
                }
                // A stored overlay key for this app and file is reused; without one, a random key
                // and iv are generated on this call.
                request.overlayKeyInfo = VodConfigManager.getInstance().getOverlayKeyInfo(request.info.getAppId(), request.info.getFileId());
                if (request.overlayKeyInfo == null || TextUtils.isEmpty(request.overlayKeyInfo.key)) {
                    request.overlayKeyInfo = new PlayInfoRequest.OverlayKeyInfo();
                    request.overlayKeyInfo.key = TXCHLSEncoder.generateRandomKey();
                    request.overlayKeyInfo.iv = TXCHLSEncoder.generateRandomKey();
                }
                LiteavLog.i("TXCPlayInfoProtocolV4", "[" + request.hashCode() + "], V4 protocol send request fileId : " + request.info.getFileId());
                // The key and iv are encrypted only when no ciphered key exists yet, so a reused
                // key keeps its stored ciphertext.
                if (TextUtils.isEmpty(request.overlayKeyInfo.cipheredKey)) {
                    request.overlayKeyInfo.cipheredKey = TXCHLSEncoder.encrypt(request.overlayKeyInfo.key);
                    request.overlayKeyInfo.cipheredIv = TXCHLSEncoder.encrypt(request.overlayKeyInfo.iv);
                }
                String keyId = "";
                // The ciphered pair and keyId 2 are sent only when both ciphertexts are non-empty.
                if (!(TextUtils.isEmpty(request.overlayKeyInfo.cipheredKey) || TextUtils.isEmpty(request.overlayKeyInfo.cipheredIv))) {
                    keyId = "2";
                }
                if (!TextUtils.isEmpty(keyId)) {
                    stringBuilder.append("cipheredOverlayKey=").append(request.overlayKeyInfo.cipheredKey).append("&cipheredOverlayIv=").append(request.overlayKeyInfo.cipheredIv).append("&keyId=").append(keyId).append("&");
                }
                if (!TextUtils.isEmpty(context)) {
                    stringBuilder.append("context=null&");
                }
                // drop the trailing '&'
                if (stringBuilder.length() > 1) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                // Example: pSign p with both ciphertexts present gives
                // subversion=1&psign=p&cipheredOverlayKey=K&cipheredOverlayIv=V&keyId=2.
                query = stringBuilder.toString();
            }
            requestUrlStr = !TextUtils.isEmpty(query) ? baseUrl + "?" + query : baseUrl;
            LiteavLog.i("TXCPlayInfoProtocolV4", "[" + request.hashCode() + "], request url: " + requestUrlStr);
        }
        this.requestUrl = requestUrlStr;
        if (TextUtils.isEmpty(this.requestUrl)) {
            LiteavLog.w("TXCHttpURLClient", "requestUrlStr is empty!");
            return null;
        }
        URL url = new URL(this.requestUrl);
        // If creating the custom DNS connection throws, the error is logged and the default
        // URL.openConnection is used instead.
        if (this.useCustomDns) {
            try {
                return HttpDnsUtil.createConnectionUseCustomHttpDNS(this.requestUrl, url.getHost());
            } catch (Exception e) {
                LiteavLog.w("TXCHttpURLClient", "createConnectionUseCustomHttpDNS failed. error: " + Log.getStackTraceString(e));
            }
        }
        return url.openConnection();
    }

    public PlayInfoFetchTask(HttpUrlClient.HttpCallback httpCallback, PlayInfoRequest playInfoRequest) {
        this.listener = httpCallback;
        this.infoRequest = playInfoRequest;
    }

    @Override
    public final void run() {
        boolean retry = true;
        // Declared outside the loop so that the finally block can close it.
        BufferedReader bufferedReader = null;
        while (retry) {
            try {
                URLConnection openConnection = openConnection();
                // Null means no URL could be built because no host is left.
                if (openConnection == null) {
                    return;
                }
                // Both the connect and the read give up after 15 seconds; a timeout arrives as an
                // IOException and leads to a host switch.
                openConnection.setConnectTimeout(15000);
                openConnection.setReadTimeout(15000);
                openConnection.connect();
                InputStream inputStream = openConnection.getInputStream();
                if (inputStream == null) {
                    if (this.listener != null) {
                        this.listener.onFailure();
                    }
                    return;
                }
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder2 = new StringBuilder();
                // Reads the body line by line and appends a newline after each line, so a
                // non-empty body ends with a newline and line endings become a single newline
                // character.
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuilder2.append(readLine).append("\n");
                }
                this.useCustomDns = true;
                if (this.listener != null) {
                    this.listener.onSuccess(stringBuilder2.toString(), HttpUrlClient.parseHeaders(openConnection.getHeaderFields()));
                }
                // Clearing retry stops the finally block from switching hosts after a success.
                retry = false;
            } catch (SSLPeerUnverifiedException e) {
                LiteavLog.w("TXCHttpURLClient", "playcgi get failed SSLPeerUnverifiedException. url: " + this.requestUrl + "error: " + Log.getStackTraceString(e));
                // A peer verification failure turns off the custom DNS path, so later attempts in
                // this loop connect through the system resolver. A success turns it back on.
                this.useCustomDns = false;
            } catch (IOException e) {
                // Other I/O errors keep the current DNS mode and fall through to the host switch
                // in finally.
                LiteavLog.w("TXCHttpURLClient", "playcgi get failed. url: " + this.requestUrl + " error: " + Log.getStackTraceString(e));
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                    }
                }
                // retry with the next host while one is left
                if (retry && !this.infoRequest.switchHost()) {
                    // When switchHost returns false, the loop ends and the listener receives a
                    // failure.
                    LiteavLog.w("TXCHttpURLClient", "http retry request failed, no switch host!");
                    if (this.listener != null) {
                        this.listener.onFailure();
                    }
                    retry = false;
                }
            }
        }
    }
}

/*
 * Holds the fluent settings HttpManager reads when it builds its client and resolves hosts. The
 * base URL supplies only the scheme. The active host is either set directly or taken from the
 * first entry passed to setHosts, and HttpManager.checkHosts may later overwrite it. In debug mode
 * HttpManager reads connectTimeout and readTimeout as port numbers when it rewrites request URLs.
 */
package com.talnevel.baselib.http;

import android.text.TextUtils;

import com.talnevel.baselib.network.http.header.KeyProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.SneakyThrows;
import okhttp3.HttpUrl;

public final class HttpConfig {

    private String baseUrl;
    private List<String> hosts = new ArrayList<>();
    private String host;
    private int connectTimeout;
    private int readTimeout;
    private boolean isDebug;
    private KeyProvider keyProvider;

    public String getBaseUrl() {
        HttpUrl parsed = HttpUrl.parse(this.baseUrl);
        if (parsed != null) {
            return parsed.scheme() + "://" + this.host;
        }
        return "https://" + this.host;
    }

    @SneakyThrows
    public HttpConfig setBaseUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalAccessException("baseUrl == null");
        }
        //先判断是否合法的URL
        HttpUrl parsed = HttpUrl.parse(baseUrl);
        if (parsed == null) {
            throw new IllegalArgumentException("Illegal URL: " + baseUrl);
        }
        List<String> pathSegments = parsed.pathSegments();
        String lastPathSegment = pathSegments.get(pathSegments.size() - 1);
        if (!"".equals(lastPathSegment)) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        this.baseUrl = baseUrl;
        return this;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public HttpConfig setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }

    public List<String> getHosts() {
        return hosts;
    }

    /**
     * Appends to any hosts already stored rather than replacing them, and makes the first argument
     * of this call the active host; null or empty input changes nothing.
     */
    public HttpConfig setHosts(String... hosts) {
        if (hosts != null && hosts.length > 0) {
            this.hosts.addAll(Arrays.asList(hosts));
            this.host = hosts[0];
        }
        return this;
    }

    public String getHost() {
        return host;
    }

    public HttpConfig setHost(String host) {
        this.host = host;
        return this;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public HttpConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public HttpConfig setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public KeyProvider getKeyProvider() {
        return keyProvider;
    }

    public HttpConfig setKeyProvider(KeyProvider keyProvider) {
        this.keyProvider = keyProvider;
        return this;
    }

}

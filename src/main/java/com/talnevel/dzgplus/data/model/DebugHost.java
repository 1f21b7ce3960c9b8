package com.talnevel.dzgplus.data.model;

import java.io.Serializable;

/**
 * A server to use instead of the built-in hosts, cached under "debug_host": its host name and port,
 * reached over plain http.
 */
public final class DebugHost implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String host;
    private final int port;

    public DebugHost(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}

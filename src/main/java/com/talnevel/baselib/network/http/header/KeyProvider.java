package com.talnevel.baselib.network.http.header;

import okhttp3.Headers;

/**
 * Supplies the headers HttpManager puts on every request.
 */
public interface KeyProvider {
    Headers getHeaders();
}

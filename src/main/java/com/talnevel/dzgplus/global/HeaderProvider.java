/*
 * Supplies the fixed headers the HTTP layer attaches to requests: it declares an XML body and
 * carries the device info string. A new Headers object is built on each call, so sys-info is read
 * from DeviceInfo every time.
 */
package com.talnevel.dzgplus.global;

import kotlin.jvm.internal.Intrinsics;

import com.talnevel.baselib.network.http.header.KeyProvider;

import okhttp3.Headers;

public final class HeaderProvider implements KeyProvider {

    @Override
    public Headers getHeaders() {
        Headers headers = new Headers.Builder()
                .add("CONTENT-TYPE", "application/xml")
                .add("sys-info", DeviceInfo.SysInfo.instance.getSysInfo())
                .add("appFlag", "")
                .add("X-Mixin-Mode", "mixed")
                .add("Authorization", "")
                .build();
        Intrinsics.checkExpressionValueIsNotNull(headers, "okhttp3.Headers.Builder(\u2026 \"\")\n            .build()");
        return headers;
    }
}

package com.talnevel.dzgplus.global;

import c.c.b.i;

import com.talnevel.baselib.net.http.callback.KeyProvider;

import okhttp3.Headers;

public final class HeaderProvider implements KeyProvider {

    @Override
    public Headers buildHeaders() {
        // Building sys-info loads DeviceInfo.SysInfo on first use, which needs the application
        // created. appFlag and Authorization go out as empty values.
        Headers headers = new Headers.Builder()
                .ap("CONTENT-TYPE", "application/xml")
                .ap("sys-info", DeviceInfo.SysInfo.instance.getSysInfo())
                .ap("appFlag", "")
                .ap("X-Mixin-Mode", "mixed")
                .ap("Authorization", "")
                .build();
        i.d(headers, "okhttp3.Headers.Builder(\u2026 \"\")\n            .build()");
        return headers;
    }
}

package com.talnevel.dzgplus.global;

import android.content.Context;
import android.content.Intent;

import c.c.b.i;

import com.talnevel.dzgplus.ui.account.register.UploadShopInfoActivity;
import com.talnevel.dzgplus.ui.webview.CommonH5Activity;
import com.talnevel.dzgplus.ui.webview.WebUrls;

/**
 * 全局页面跳转调度
 */
public final class Navigator {
    public static final Navigator instance;

    private Navigator() {
    }

    /**
     * 打开 H5 页面
     */
    public final void openH5Page(Context context, String title, String urlPath) {
        i.e(context, "context");
        i.e((Object) title, "title");
        i.e((Object) urlPath, "urlPath");
        // CommonH5Activity gets the page title under "title" and the address under "url". Keep
        // these keys matching what that activity reads.
        org.b.a.a.a_2.b(context, CommonH5Activity.class, new c.g_2[]{c.i.g("title", title), c.i.g("url", urlPath)});
    }

    /**
     * 打开信用卡申请页面
     */
    public final void openCreditCardApply(Context context) {
        i.e(context, "context");
        // Same keys as openH5Page, with a fixed title and the URL from WebUrls.
        org.b.a.a.a_2.b(context, CommonH5Activity.class, new c.g_2[]{c.i.g("title", "信用卡申请"), c.i.g("url", WebUrls.instance.getCreditCardApplyUrl())});
    }

    /**
     * 打开上传信息页面
     */
    public final void openUploadShopInfo(Context context) {
        i.e(context, "context");
        // No extras are passed to this screen.
        context.startActivity(new Intent(context, UploadShopInfoActivity.class));
    }

    static {
        Navigator navigator = new Navigator();
        instance = navigator;
    }
}

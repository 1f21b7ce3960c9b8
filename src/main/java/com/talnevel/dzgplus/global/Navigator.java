/*
 * Singleton that starts screens from any Context. Two methods open the shared web page activity
 * and pass a title and a URL as extras; one opens the shop info upload activity with a plain
 * Intent. Each method rejects a null argument before it starts anything.
 */
package com.talnevel.dzgplus.global;

import android.content.Context;
import android.content.Intent;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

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
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(urlPath, "urlPath");
        // Anko builds an Intent for CommonH5Activity, carrying the pairs as extras keyed title and
        // url, and starts it from the given context.
        AnkoInternals.internalStartActivity(context, CommonH5Activity.class, new Pair[]{TuplesKt.to("title", title), TuplesKt.to("url", urlPath)});
    }

    /**
     * 打开信用卡申请页面
     */
    public final void openCreditCardApply(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Uses the same extras as openH5Page, with a fixed title and the URL taken from WebUrls.
        AnkoInternals.internalStartActivity(context, CommonH5Activity.class, new Pair[]{TuplesKt.to("title", "信用卡申请"), TuplesKt.to("url", WebUrls.INSTANCE.getCreditCardApplyUrl())});
    }

    /**
     * 打开上传信息页面
     */
    public final void openUploadShopInfo(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // No extras are passed to the upload screen.
        context.startActivity(new Intent(context, UploadShopInfoActivity.class));
    }

    static {
        Navigator navigator = new Navigator();
        instance = navigator;
    }
}

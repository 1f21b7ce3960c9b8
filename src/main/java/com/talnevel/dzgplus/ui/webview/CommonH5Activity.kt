/*
 * Hosts a single WebView. The title bar text comes from the intent or, when that is empty, from
 * each page title the WebChromeClient reports. Both views are looked up lazily on first use.
 */
package com.talnevel.dzgplus.ui.webview

import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import com.talnevel.dzgplus.ui.base.UenBaseActivity
import com.talnevel.jsdplus.R

/**
 * Shows the web page named by the extra "url", titled by the extra "title". Without a title the
 * page's own title is shown.
 */
class CommonH5Activity : UenBaseActivity() {

    private val webView by lazy { findViewById<WebView>(R.id.wvCommonH5) }
    private val titleView by lazy { findViewById<TextView>(R.id.tvTitleBarCenter) }

    override fun getLayoutId(): Int = R.layout.activity_common_h5

    override fun initData() {
    }

    override fun init() {
        val title = intent.getStringExtra("title")
        titleView.text = title
        // Lets the loaded pages run their scripts.
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                super.onReceivedTitle(view, pageTitle)
                // title is read once in init, so with an empty or missing extra every later page
                // title replaces the bar text, including after in-page navigation.
                if (TextUtils.isEmpty(title)) {
                    titleView.text = pageTitle
                }
            }
        }
        // A missing url extra leaves the WebView blank.
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity still exists.
        webView.destroy()
        super.onDestroy()
    }
}

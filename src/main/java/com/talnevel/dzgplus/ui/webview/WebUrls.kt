package com.talnevel.dzgplus.ui.webview

import com.talnevel.baselib.http.HttpManager

/**
 * Addresses of the server's H5 pages and images. All hang off the server the app talks to, so they
 * follow HttpConfig (a debug host included).
 */
object WebUrls {

    /** The server's scheme and host, e.g. "https://host-one.example" (with a debug host's port); "" before HttpManager is set up. */
    val URL: String
        get() = HttpManager.getConfig()?.let { it.baseUrl + if (it.isDebug && it.connectTimeout != -1) ":" + it.connectTimeout else "" } ?: ""

    fun getCreditCardApplyUrl(): String = "$URL/ams/h5/creditCardApply.html"

    fun getPrivacyPolicyUrl(): String = "$URL/ams/h5/privacyPolicy.html"

    fun getMembersUrl(): String = "$URL/ams/h5/members.html"

    fun getRateUrl(): String = "$URL/ams/h5/myRate.html"

    fun getLimitUrl(): String = "$URL/ams/h5/myLimit.html"

    fun fundProtectionUrl(): String = "$URL/ams/h5/insurance/fundProtection.html"

    fun insuranceNoticeUrl(): String = "$URL/ams/h5/insurance/notice.html"

    fun insuranceTermsUrl(): String = "$URL/ams/h5/insurance/terms.html"

    fun additionalTermsUrl(): String = "$URL/ams/h5/insurance/additionalTerms.html"
}

/*
 * Switches between the tab fragments with a RadioGroup. Its checked-change listener calls showTab,
 * which hides every other fragment tagged "tab…" and then shows the picked one or adds it under
 * the tag "tab" plus the button id. init selects the home tab and then starts one advertisement
 * request. When that request returns an image, the dialog is shown.
 */
package com.talnevel.dzgplus.ui.main

import android.support.v4.app.Fragment
import android.widget.RadioGroup
import com.logging.util.Logger
import com.talnevel.baselib.http.exception.ApiException
import com.talnevel.dzgplus.data.callback.ResultCallback
import com.talnevel.dzgplus.data.model.DealModelImpl
import com.talnevel.dzgplus.data.model.IDealModel
import com.talnevel.dzgplus.data.response.MainAdvertisingResponse
import com.talnevel.dzgplus.global.Navigator
import com.talnevel.dzgplus.net.api.ApiFactory
import com.talnevel.dzgplus.ui.base.UenBaseActivity
import com.talnevel.dzgplus.ui.main.home.HomeFragment
import com.talnevel.dzgplus.ui.main.trade.TradeRecordFragment
import com.talnevel.dzgplus.ui.main.user.UserFragment
import com.talnevel.dzgplus.utils.AppPreferences
import com.talnevel.dzgplus.widget.dialog.AdvertisingDialog
import com.talnevel.jsdplus.R
import io.reactivex.disposables.Disposable

/**
 * The main screen: the home, trade-record and user tabs. Each tab's fragment is made when the tab
 * is first picked and kept (hidden) after. Once started it asks for the advertisement and shows it
 * when it has an image.
 */
class MainActivity : UenBaseActivity() {

    private val dealModel: IDealModel by lazy { DealModelImpl(this) }
    /**
     * The RadioGroup is lazy so it is looked up on first use in init, not during construction,
     * when no layout exists yet.
     */
    private val tabs by lazy { findViewById<RadioGroup>(R.id.rgMainTabs) }

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initData() {
    }

    override fun init() {
        tabs.setOnCheckedChangeListener { _, checkedId -> showTab(checkedId) }
        // check fires the listener, so the home tab is created here through showTab. The listener
        // has to be set first, or no tab would be shown.
        tabs.check(R.id.rbTabHome)
        loadAdvertisement()
    }

    private fun showTab(tabId: Int) {
        // The tag ties each fragment to its radio button id. For example, picking rbTabUser builds
        // "tab" followed by that id, and findFragmentByTag finds that same fragment on later
        // picks.
        val tag = "tab$tabId"
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        manager.fragments.forEach {
            // Only fragments whose tag starts with "tab" are hidden. Other fragments held by the
            // manager, such as the dialog tagged TAG_AD, are left alone.
            if (it.tag != null && it.tag!!.startsWith("tab") && it.tag != tag) {
                transaction.hide(it)
            }
        }
        val shown = manager.findFragmentByTag(tag)
        // An existing fragment is only shown again, which keeps its state. A new one is added just
        // once per tag.
        if (shown != null) {
            transaction.show(shown)
        } else {
            transaction.add(R.id.flMainContainer, createTab(tabId), tag)
        }
        // Now: RadioGroup.check reports one pick more than once, and a repeat must find the tab added.
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * Any id other than the trade or user button, including the home button, gives HomeFragment.
     */
    private fun createTab(tabId: Int): Fragment = when (tabId) {
        R.id.rbTabTrade -> TradeRecordFragment()
        R.id.rbTabUser -> UserFragment()
        else -> HomeFragment()
    }

    private fun loadAdvertisement() {
        val params = ApiFactory.ApiClient.getRequest().fetchAdvertisement("jsdp")
        dealModel.queryAdvertisement(params, object : ResultCallback<MainAdvertisingResponse> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(t: MainAdvertisingResponse) {
                val imgUrl = t.imgUrl
                // With no image there is no dialog, and the stored ad URL keeps its earlier value.
                if (imgUrl.isNullOrEmpty()) {
                    return
                }
                AppPreferences.instance.setAdUrl(imgUrl)
                showAdvertisement(imgUrl, t.linkUrl)
            }

            override fun onError(e: ApiException) {
                // A failed request is only logged, and the screen goes on without a dialog.
                Logger.w(TAG, "advertisement: " + e.msg)
            }
        })
    }

    /** A tap on the image opens its link (when it has one) as an H5 page. */
    private fun showAdvertisement(imgUrl: String, linkUrl: String?) {
        // The answer may arrive after the activity has begun finishing, and the dialog is skipped
        // then.
        if (isFinishing) {
            return
        }
        val dialog = AdvertisingDialog()
        dialog.setImagePath(imgUrl)
        // A listener is set only when there is a link, so the captured linkUrl is never empty
        // inside onAdClick.
        if (!linkUrl.isNullOrEmpty()) {
            dialog.setAdvertisingListener(object : AdvertisingDialog.OnAdvertisingListener {
                override fun onAdClick() {
                    Navigator.instance.openH5Page(this@MainActivity, "活动", linkUrl)
                }
            })
        }
        dialog.show(supportFragmentManager, TAG_AD)
    }

    companion object {
        private const val TAG = "MainActivity"
        private const val TAG_AD = "AdvertisingDialog"
    }
}

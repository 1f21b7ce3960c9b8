/*
 * Sends every home request through one DealModelImpl and passes the results to the view.
 * loadUserInfo writes both stores and marks the shop info as loaded. It then starts the deposit
 * request and the insurance request side by side, and the deposit path posts the sticky event
 * whether it succeeds, fails or is skipped. The address, banner and marquee loaders stand apart
 * from this sequence, and the last two answer the view even on failure.
 */
package com.talnevel.dzgplus.ui.main.home

import com.logging.util.Logger
import com.talnevel.baselib.base.BasePresenter
import com.talnevel.baselib.common.event.EventMessage
import com.talnevel.baselib.http.exception.ApiException
import com.talnevel.dzgplus.data.callback.ResultCallback
import com.talnevel.dzgplus.data.model.DealModelImpl
import com.talnevel.dzgplus.data.model.IDealModel
import com.talnevel.dzgplus.data.response.BannerAdsResponse
import com.talnevel.dzgplus.data.response.DealActivityInfoResponse
import com.talnevel.dzgplus.data.response.InsuranceSwitchResponse
import com.talnevel.dzgplus.data.response.MarqueeTextResponse
import com.talnevel.dzgplus.data.response.ShopInfoResponse
import com.talnevel.dzgplus.data.response.ShopRegisterAddressResponse
import com.talnevel.dzgplus.data.user.AccountStore
import com.talnevel.dzgplus.data.user.ShopInfoHolder
import com.talnevel.dzgplus.net.api.ApiFactory
import com.trello.rxlifecycle2.LifecycleProvider
import de.greenrobot.event.EventBus
import io.reactivex.disposables.Disposable

/**
 * Loads what the home tab shows. loadUserInfo stores the shop info (ShopInfoHolder, AccountStore),
 * then the deposit state and the insurance switch; once the shop and deal info are stored it posts
 * a sticky EventMessage 402, so tabs created later still see it.
 */
class HomePresenter(view: HomeView.HomeViewCallback, fragment: LifecycleProvider<*>)
    : BasePresenter<HomeView.HomeViewCallback, LifecycleProvider<*>>(view, fragment) {

    /**
     * This is lazy, so the model is built on the first request, and every request below shares it.
     */
    private val dealModel: IDealModel by lazy { DealModelImpl(fragment) }

    fun loadUserInfo(params: String) {
        dealModel.queryShopInfo(params, object : ResultCallback<ShopInfoResponse> {
            override fun onSubscribe(d: Disposable) {
                // Only this request and submitAddress show the loading indicator; the other
                // requests run without it.
                view.showLoading()
            }

            override fun onSuccess(t: ShopInfoResponse) {
                view.hideLoading()
                // Both stores are written before the loaded flag is set, so StartStep, which waits
                // on that flag, passes only when the info is already in place.
                ShopInfoHolder.INSTANCE.updateFrom(t)
                AccountStore.updateFrom(t)
                ShopInfoHolder.INSTANCE.setLoaded(true)
                // Both follow-ups read the stores written just above, so they have to run after
                // those writes. Neither waits for the other.
                loadDepositState()
                loadInsuranceSwitch()
            }

            override fun onError(e: ApiException) {
                view.hideLoading()
                view.showToast(e.msg)
                // On failure nothing is stored, the loaded flag is not touched, no event is
                // posted, and the view is asked to retry.
                view.onRetry()
            }
        })
    }

    /** The deposit state belongs to the bound terminal; without one only the shop info is announced. */
    private fun loadDepositState() {
        val shopId = ShopInfoHolder.INSTANCE.shopId
        val terminalNo = AccountStore.getTerminalNo()
        // A shop id with no bound terminal, or a bound terminal whose number is null or empty,
        // skips the request and announces right away.
        if (shopId.isNullOrEmpty() || !AccountStore.isTerminalBound() || terminalNo.isNullOrEmpty()) {
            announceShopInfo()
            return
        }
        val params = ApiFactory.ApiClient.getRequest().buildDealActivityInfoParams(shopId, terminalNo)
        dealModel.queryDealActivityInfo(params, object : ResultCallback<DealActivityInfoResponse> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(t: DealActivityInfoResponse) {
                // The deposit state is stored before announcing, so handlers of event 402 read it.
                AccountStore.setDealActivityInfo(t)
                announceShopInfo()
            }

            override fun onError(e: ApiException) {
                // The shop info is stored all the same.
                Logger.w(TAG, "deposit state: " + e.msg)
                announceShopInfo()
            }
        })
    }

    private fun announceShopInfo() {
        // greenrobot EventBus keeps one sticky event per class, so any later sticky EventMessage,
        // whatever its code, replaces this one.
        EventBus.getDefault().postSticky(EventMessage(402))
    }

    private fun loadInsuranceSwitch() {
        val shopId = ShopInfoHolder.INSTANCE.shopId
        // Without a shop id no request is made, and the view is not called.
        if (shopId.isNullOrEmpty()) {
            return
        }
        val params = ApiFactory.ApiClient.getRequest().buildShopIdParams(shopId)
        dealModel.queryInsuranceSwitch(params, object : ResultCallback<InsuranceSwitchResponse> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(t: InsuranceSwitchResponse) {
                // The response is handed over as it came; the view decides what to change.
                view.onInsuranceSwitch(t)
            }

            override fun onError(e: ApiException) {
                // The grid stays as it is.
                Logger.w(TAG, "insurance switch: " + e.msg)
            }
        })
    }

    /** The shop's registered address, compared by the view with the current location. */
    fun loadShopInfo(params: String) {
        dealModel.queryShopAddress(params, object : ResultCallback<ShopRegisterAddressResponse> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(t: ShopRegisterAddressResponse) {
                view.onShopAddressLoaded(t)
            }

            override fun onError(e: ApiException) {
                // On failure the view only gets a toast and no address to compare.
                view.showToast(e.msg)
            }
        })
    }

    /** Sends the current location as the shop's trade address. */
    fun submitAddress(params: String) {
        dealModel.updateShopAddress(params, object : ResultCallback<String> {
            override fun onSubscribe(d: Disposable) {
                view.showLoading()
            }

            override fun onSuccess(t: String) {
                view.hideLoading()
                // The toast is the only result; the presenter stores no address of its own.
                view.showToast("交易地区已切换")
            }

            override fun onError(e: ApiException) {
                view.hideLoading()
                view.showToast(e.msg)
            }
        })
    }

    /** Without the server's banners the view shows the bundled one. */
    fun loadBanners(params: String) {
        dealModel.queryBanners(params, object : ResultCallback<BannerAdsResponse> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(t: BannerAdsResponse) {
                view.onBannerLoaded(t)
            }

            override fun onError(e: ApiException) {
                // An error hands the view an empty response through the same call as a success, so
                // the view picks its fallback from the content alone.
                view.onBannerLoaded(BannerAdsResponse())
            }
        })
    }

    /** Without the server's text the view shows its own. */
    fun loadMarquee(params: String) {
        dealModel.queryMarquee(params, object : ResultCallback<MarqueeTextResponse> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(t: MarqueeTextResponse) {
                view.onMarqueeLoaded(t)
            }

            override fun onError(e: ApiException) {
                // As with the banners, an error arrives as an empty response, and onMarqueeLoaded
                // is called either way.
                view.onMarqueeLoaded(MarqueeTextResponse())
            }
        })
    }

    companion object {
        private const val TAG = "HomePresenter"
    }
}

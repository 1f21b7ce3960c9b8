package com.talnevel.dzgplus.ui.main.home;

import com.talnevel.dzgplus.data.response.BannerAdsResponse;
import com.talnevel.dzgplus.data.response.InsuranceSwitchResponse;
import com.talnevel.dzgplus.data.response.MarqueeTextResponse;
import com.talnevel.dzgplus.data.response.ShopRegisterAddressResponse;

/**
 * The home tab as HomePresenter sees it.
 */
public interface HomeView {

    interface HomeViewCallback {

        void showLoading();

        void hideLoading();

        void showToast(String message);

        /** The shop info could not be loaded; the view may offer to load it again. */
        void onRetry();

        void onBannerLoaded(BannerAdsResponse data);

        void onMarqueeLoaded(MarqueeTextResponse data);

        void onInsuranceSwitch(InsuranceSwitchResponse data);

        void onShopAddressLoaded(ShopRegisterAddressResponse data);
    }
}

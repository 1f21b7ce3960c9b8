/*
 * Each method takes the request's params string and returns nothing; results come only through the
 * callback. DealModelImpl calls onSubscribe first and then exactly one of onSuccess or onError on
 * the main thread, and a typed reply whose RSPCOD is not "00" arrives as onError.
 */
package com.talnevel.dzgplus.data.model;

import com.talnevel.dzgplus.data.callback.ResultCallback;
import com.talnevel.dzgplus.data.response.BannerAdsResponse;
import com.talnevel.dzgplus.data.response.DataRechargeResponse;
import com.talnevel.dzgplus.data.response.DealActivityInfoResponse;
import com.talnevel.dzgplus.data.response.DealDetailResponse;
import com.talnevel.dzgplus.data.response.DealHistoryResponse;
import com.talnevel.dzgplus.data.response.InsuranceChannelResponse;
import com.talnevel.dzgplus.data.response.InsuranceSwitchResponse;
import com.talnevel.dzgplus.data.response.MainAdvertisingResponse;
import com.talnevel.dzgplus.data.response.MarqueeTextResponse;
import com.talnevel.dzgplus.data.response.ShopInfoResponse;
import com.talnevel.dzgplus.data.response.ShopRegisterAddressResponse;

/**
 * The shop's trade and business data: bills, deposit, data service, insurance, home content and
 * the shop's info and address.
 */
public interface IDealModel {

    void queryDataRecharge(String params, ResultCallback<DataRechargeResponse> callback);

    void queryDealDetail(String params, ResultCallback<DealDetailResponse> callback);

    void queryDealActivityInfo(String params, ResultCallback<DealActivityInfoResponse> callback);

    void queryBillList(String params, ResultCallback<DealHistoryResponse> callback);

    /**
     * Returns an InsuranceChannelResponse, unlike queryInsuranceSwitch, which returns an
     * InsuranceSwitchResponse.
     */
    void queryShopSwitch(String params, ResultCallback<InsuranceChannelResponse> callback);

    /**
     * The reply is the raw String, with no RSPCOD check before onSuccess.
     */
    void updateShopSwitch(String params, ResultCallback<String> callback);

    void queryInsuranceSwitch(String params, ResultCallback<InsuranceSwitchResponse> callback);

    void queryAdvertisement(String params, ResultCallback<MainAdvertisingResponse> callback);

    void queryBanners(String params, ResultCallback<BannerAdsResponse> callback);

    /**
     * Returns the scrolling text for the home screen.
     */
    void queryMarquee(String params, ResultCallback<MarqueeTextResponse> callback);

    void queryShopInfo(String params, ResultCallback<ShopInfoResponse> callback);

    void queryShopAddress(String params, ResultCallback<ShopRegisterAddressResponse> callback);

    /**
     * Like updateShopSwitch, this reports a raw String that the caller must check itself.
     */
    void updateShopAddress(String params, ResultCallback<String> callback);
}

/*
 * Carries out IDealModel by passing each params string unchanged to one api call through
 * BaseModel.execute. The request runs on the io scheduler, its result comes back on the main
 * thread, and it is dropped when the provider's lifecycle ends. Typed replies that are
 * CommonBaseResponse instances are checked by CallbackSubscriber, and an RSPCOD other than "00"
 * goes to onError. String replies skip that check.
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
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * Holds no state besides the provider kept by BaseModel, so one instance can run several requests
 * at the same time.
 */
public final class DealModelImpl extends BaseModel implements IDealModel {

    public DealModelImpl(LifecycleProvider<?> provider) {
        super(provider);
    }

    @Override
    public void queryDataRecharge(String params, ResultCallback<DataRechargeResponse> callback) {
        // Data recharge info comes from the getTrafficCardInfo call.
        execute(api().getTrafficCardInfo(params), callback);
    }

    @Override
    public void queryDealDetail(String params, ResultCallback<DealDetailResponse> callback) {
        execute(api().getBillDetail(params), callback);
    }

    @Override
    public void queryDealActivityInfo(String params, ResultCallback<DealActivityInfoResponse> callback) {
        // Activity info comes from the shop's deposit state (getShopDepositState).
        execute(api().getShopDepositState(params), callback);
    }

    @Override
    public void queryBillList(String params, ResultCallback<DealHistoryResponse> callback) {
        execute(api().getBillList(params), callback);
    }

    @Override
    public void queryShopSwitch(String params, ResultCallback<InsuranceChannelResponse> callback) {
        // The switch query returns an InsuranceChannelResponse, a different type from
        // queryInsuranceSwitch's.
        execute(api().getShopSwitch(params), callback);
    }

    @Override
    public void updateShopSwitch(String params, ResultCallback<String> callback) {
        // The reply is the raw text, and it reaches onSuccess even when it carries an error code;
        // the caller must check it.
        execute(api().updateShopSwitch(params), callback);
    }

    @Override
    public void queryInsuranceSwitch(String params, ResultCallback<InsuranceSwitchResponse> callback) {
        execute(api().getInsuranceSwitch(params), callback);
    }

    @Override
    public void queryAdvertisement(String params, ResultCallback<MainAdvertisingResponse> callback) {
        execute(api().getAdvertisement(params), callback);
    }

    @Override
    public void queryBanners(String params, ResultCallback<BannerAdsResponse> callback) {
        execute(api().getBanners(params), callback);
    }

    @Override
    public void queryMarquee(String params, ResultCallback<MarqueeTextResponse> callback) {
        // The marquee text comes from getDynamicMessage.
        execute(api().getDynamicMessage(params), callback);
    }

    @Override
    public void queryShopInfo(String params, ResultCallback<ShopInfoResponse> callback) {
        execute(api().getShopInfo(params), callback);
    }

    @Override
    public void queryShopAddress(String params, ResultCallback<ShopRegisterAddressResponse> callback) {
        execute(api().getShopRegisterAddress(params), callback);
    }

    @Override
    public void updateShopAddress(String params, ResultCallback<String> callback) {
        // Sets the shop's trade address; as with updateShopSwitch, the raw String reply is not
        // checked.
        execute(api().setShopTradeAddress(params), callback);
    }
}

/*
 * Declares the server endpoints as a Retrofit service, which ApiCreator builds and
 * TalneVelApiHolder exposes. Each method POSTs a String body to a path relative to the Retrofit
 * base URL and returns an RxJava Observable. The call runs when that Observable is subscribed.
 * Methods without @XmlRequest all return the raw body as a String, leaving parsing to the caller.
 * Most @XmlRequest methods declare a typed response, except scanpayReport and updateShopSwitch,
 * which return String.
 */
package com.talnevel.dzgplus.net;

import io.reactivex.Observable;

import com.talnevel.baselib.http.XmlRequest;
import com.talnevel.dzgplus.data.response.AuthUploadPicResponse;
import com.talnevel.dzgplus.data.response.BankBranchResponse;
import com.talnevel.dzgplus.data.response.BankCardListResponse;
import com.talnevel.dzgplus.data.response.BankCardRecordResponse;
import com.talnevel.dzgplus.data.response.BankInfoResponse;
import com.talnevel.dzgplus.data.response.BannerAdsResponse;
import com.talnevel.dzgplus.data.response.BindTerminalResponse;
import com.talnevel.dzgplus.data.response.CardAuthOcrResponse;
import com.talnevel.dzgplus.data.response.CommonBaseResponse;
import com.talnevel.dzgplus.data.response.DataRechargeResponse;
import com.talnevel.dzgplus.data.response.DealActivityInfoResponse;
import com.talnevel.dzgplus.data.response.DealDetailResponse;
import com.talnevel.dzgplus.data.response.DealHistoryResponse;
import com.talnevel.dzgplus.data.response.InformationReturnResponse;
import com.talnevel.dzgplus.data.response.InnerMessageResponse;
import com.talnevel.dzgplus.data.response.InsuranceChannelResponse;
import com.talnevel.dzgplus.data.response.InsuranceDetailsResponse;
import com.talnevel.dzgplus.data.response.InsuranceSwitchResponse;
import com.talnevel.dzgplus.data.response.LoginResponse;
import com.talnevel.dzgplus.data.response.MainAdvertisingResponse;
import com.talnevel.dzgplus.data.response.MarqueeTextResponse;
import com.talnevel.dzgplus.data.response.MccResponse;
import com.talnevel.dzgplus.data.response.MessageResponse;
import com.talnevel.dzgplus.data.response.MessageTotalResponse;
import com.talnevel.dzgplus.data.response.PayMentTypeResponse;
import com.talnevel.dzgplus.data.response.RegionInfoResponse;
import com.talnevel.dzgplus.data.response.ShareResponse;
import com.talnevel.dzgplus.data.response.ShopInfoResponse;
import com.talnevel.dzgplus.data.response.ShopMembersStateResponse;
import com.talnevel.dzgplus.data.response.ShopRegisterAddressResponse;
import com.talnevel.dzgplus.data.response.TerminalTypeInfo;
import com.talnevel.dzgplus.data.response.TerminalTypeResponse;
import com.talnevel.dzgplus.data.response.VersionInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TalneVelApi {
    /**
     * getScanProvince and getProvince use different paths but both parse into RegionInfoResponse.
     * Callers can therefore handle either result with the same code.
     */
    @XmlRequest
    @POST("ams/appPort/getScanProvince")
    Observable<RegionInfoResponse> getScanProvince(@Body String body);

    @POST("ams/appPort/zgb/perfectShopInfo")
    Observable<String> perfectShopInfo(@Body String body);

    @XmlRequest
    @POST("ams/appPort/terminalBinding")
    Observable<BindTerminalResponse> bindTerminal(@Body String body);

    @XmlRequest
    @POST("ams/appPort/terminal/getTerminalType")
    Observable<TerminalTypeResponse> getTerminalType(@Body String body);

    @XmlRequest
    @POST("ams/appPort/queryAppPosType")
    Observable<TerminalTypeInfo> getPosType(@Body String body);

    /**
     * getBillList yields DealHistoryResponse, whose DealHistoryItem entries DealHistoryAdapter
     * renders. getBillDetail fetches a single bill as DealDetailResponse.
     */
    @XmlRequest
    @POST("ams/appPort/newBill")
    Observable<DealHistoryResponse> getBillList(@Body String body);

    @XmlRequest
    @POST("ams/appPort/newBillDetail")
    Observable<DealDetailResponse> getBillDetail(@Body String body);

    @XmlRequest
    @POST("ams/appPort/dzg/trafficCardInfo")
    Observable<DataRechargeResponse> getTrafficCardInfo(@Body String body);

    @XmlRequest
    @POST("ams/appPort/dzg/shopDepositState")
    Observable<DealActivityInfoResponse> getShopDepositState(@Body String body);

    /**
     * The unread count and the message list are parsed into typed responses, but marking a message
     * read returns a raw String.
     */
    @XmlRequest
    @POST("ams/appPort/push/messageUnreadCnt")
    Observable<MessageTotalResponse> getUnreadMessageCount(@Body String body);

    @XmlRequest
    @POST("ams/appPort/push/messageListInfo")
    Observable<MessageResponse> getMessageList(@Body String body);

    @POST("ams/appPort/push/messageRead")
    Observable<String> markMessageRead(@Body String body);

    /**
     * getCardAuthOcr and getBankInfo post to the same getBankName path but declare different
     * response types, so each caller gets the reply parsed its own way.
     */
    @XmlRequest
    @POST("ams/appPort/getBankName")
    Observable<CardAuthOcrResponse> getCardAuthOcr(@Body String body);

    @POST("ams/appPort/quickPay/bindDebitAndBankCard")
    Observable<String> bindDebitAndBankCard(@Body String body);

    /**
     * getMyBankList yields BankCardRecordResponse, whose CardInfo entries CardAuthRecordAdapter
     * displays.
     */
    @XmlRequest
    @POST("ams/appPort/quickPay/myBankList")
    Observable<BankCardRecordResponse> getMyBankList(@Body String body);

    @XmlRequest
    @POST("ams/appPort/myBankInfo")
    Observable<BankCardListResponse> getMyBankInfo(@Body String body);

    @XmlRequest
    @POST("ams/appPort/getBankName")
    Observable<BankInfoResponse> getBankInfo(@Body String body);

    @XmlRequest
    @POST("ams/appPort/checkBank")
    Observable<CommonBaseResponse> checkBank(@Body String body);

    @XmlRequest
    @POST("ams/appPort/getBankBranchName")
    Observable<BankBranchResponse> getBankBranchName(@Body String body);

    /**
     * bindBank and bindBankCard post to the same bankBinding path with identical signatures, and
     * both return the raw String reply.
     */
    @POST("ams/appPort/bankBinding")
    Observable<String> bindBank(@Body String body);

    @POST("ams/appPort/bankBinding")
    Observable<String> bindBankCard(@Body String body);

    @POST("ams/appPort/saveCoordInfo")
    Observable<String> saveCoordInfo(@Body String body);

    @XmlRequest
    @POST("ams/appPort/selectDynamicMessage")
    Observable<MarqueeTextResponse> getDynamicMessage(@Body String body);

    @XmlRequest
    @POST("ams/appPort/advertisement/getAdvertisement")
    Observable<MainAdvertisingResponse> getAdvertisement(@Body String body);

    @XmlRequest
    @POST("ams/appPort/queryBanners")
    Observable<BannerAdsResponse> getBanners(@Body String body);

    @XmlRequest
    @POST("ams/appPort/msg/getPushSystemMsg")
    Observable<InnerMessageResponse> getPushSystemMessage(@Body String body);

    @XmlRequest
    @POST("ams/appPort/updatePhoneVersion")
    Observable<VersionInfoResponse> getVersionInfo(@Body String body);

    /**
     * Of the account calls, the phone check, SMS code, registration, token, password and
     * code-check requests return raw Strings. Only appLogin, below them, is parsed into
     * LoginResponse.
     */
    @POST("ams/appPort/checkPhone")
    Observable<String> checkPhone(@Body String body);

    @POST("ams/appPort/sendValidatorCodeSms")
    Observable<String> sendValidatorCodeSms(@Body String body);

    @POST("ams/appPort/userRegister")
    Observable<String> userRegister(@Body String body);

    @POST("ams/appPort/getTokenId")
    Observable<String> getTokenId(@Body String body);

    @POST("ams/appPort/modfiyPassword")
    Observable<String> modifyPassword(@Body String body);

    @POST("ams/appPort/checkValidatorCode")
    Observable<String> checkValidatorCode(@Body String body);

    @POST("ams/appPort/forgetPassword")
    Observable<String> forgetPassword(@Body String body);

    @XmlRequest
    @POST("ams/appPort/appLogin")
    Observable<LoginResponse> appLogin(@Body String body);

    /**
     * getShopInfo and getShopRegisterAddress are typed reads. setShopTradeAddress, which writes
     * the trade address, returns a raw String.
     */
    @XmlRequest
    @POST("ams/appPort/queryShopInfo")
    Observable<ShopInfoResponse> getShopInfo(@Body String body);

    @XmlRequest
    @POST("ams/appPort/dzg/getShopAddress")
    Observable<ShopRegisterAddressResponse> getShopRegisterAddress(@Body String body);

    @POST("ams/appPort/dzg/shopTradeAddress")
    Observable<String> setShopTradeAddress(@Body String body);

    @POST("ams/appPort/bankCardRecognition")
    Observable<String> bankCardRecognition(@Body String body);

    /**
     * uploadRealNameImage posts to addRnImage and parses the reply into AuthUploadPicResponse.
     * realNameAuthTwo returns its reply unparsed.
     */
    @XmlRequest
    @POST("ams/appPort/addRnImage")
    Observable<AuthUploadPicResponse> uploadRealNameImage(@Body String body);

    @POST("ams/appPort/realNameAuthTwo")
    Observable<String> realNameAuthTwo(@Body String body);

    @XmlRequest
    @POST("ams/appPort/dzg/shopMembersState")
    Observable<ShopMembersStateResponse> getShopMembersState(@Body String body);

    @XmlRequest
    @POST("ams/appPort/getProvince")
    Observable<RegionInfoResponse> getProvince(@Body String body);

    @XmlRequest
    @POST("ams/appPort/scanpay/isOpenScan")
    Observable<PayMentTypeResponse> isOpenScan(@Body String body);

    @XmlRequest
    @POST("ams/appPort/scanpay/getScanMcc")
    Observable<MccResponse> getScanMcc(@Body String body);

    @XmlRequest
    @POST("ams/appPort/scanpay/scanpayReport")
    Observable<String> scanpayReport(@Body String body);

    @XmlRequest
    @POST("ams/appPort/scanpay/getScanPayReportRecord")
    Observable<InformationReturnResponse> getScanPayReportRecord(@Body String body);

    @XmlRequest
    @POST("ams/appPort/Insurance/shopSwithc")
    Observable<InsuranceChannelResponse> getShopSwitch(@Body String body);

    @XmlRequest
    @POST("ams/appPort/Insurance/findInsOrder")
    Observable<InsuranceDetailsResponse> findInsuranceOrder(@Body String body);

    @XmlRequest
    @POST("ams/appPort/Insurance/updateShopSwithc")
    Observable<String> updateShopSwitch(@Body String body);

    @XmlRequest
    @POST("ams/appPort/Insurance/insOdSwithc")
    Observable<InsuranceSwitchResponse> getInsuranceSwitch(@Body String body);

    /**
     * getShareUrl parses its reply into ShareResponse.
     */
    @XmlRequest
    @POST("ams/appPort/shareUrl")
    Observable<ShareResponse> getShareUrl(@Body String body);
}

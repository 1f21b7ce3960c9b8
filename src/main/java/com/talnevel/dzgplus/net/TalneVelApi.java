package com.talnevel.dzgplus.net;

import b.a.l;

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

/**
 * Every endpoint is a POST carrying a prebuilt String body. Paths have no leading slash, so
 * Retrofit resolves them against the base URL's path rather than the host root.
 */
public interface TalneVelApi {
    /**
     * Unmarked endpoints here all return the raw body as a String. Two marked ones, scanpayReport
     * and updateShopSwitch, return String as well.
     */
    @XmlRequest
    @POST("ams/appPort/getScanProvince")
    l<RegionInfoResponse> getScanProvince(@Body String body);

    @POST("ams/appPort/zgb/perfectShopInfo")
    l<String> perfectShopInfo(@Body String body);

    @XmlRequest
    @POST("ams/appPort/terminalBinding")
    l<BindTerminalResponse> bindTerminal(@Body String body);

    @XmlRequest
    @POST("ams/appPort/terminal/getTerminalType")
    l<TerminalTypeResponse> getTerminalType(@Body String body);

    @XmlRequest
    @POST("ams/appPort/queryAppPosType")
    l<TerminalTypeInfo> getPosType(@Body String body);

    @XmlRequest
    @POST("ams/appPort/newBill")
    l<DealHistoryResponse> getBillList(@Body String body);

    @XmlRequest
    @POST("ams/appPort/newBillDetail")
    l<DealDetailResponse> getBillDetail(@Body String body);

    @XmlRequest
    @POST("ams/appPort/dzg/trafficCardInfo")
    l<DataRechargeResponse> getTrafficCardInfo(@Body String body);

    @XmlRequest
    @POST("ams/appPort/dzg/shopDepositState")
    l<DealActivityInfoResponse> getShopDepositState(@Body String body);

    @XmlRequest
    @POST("ams/appPort/push/messageUnreadCnt")
    l<MessageTotalResponse> getUnreadMessageCount(@Body String body);

    @XmlRequest
    @POST("ams/appPort/push/messageListInfo")
    l<MessageResponse> getMessageList(@Body String body);

    @POST("ams/appPort/push/messageRead")
    l<String> markMessageRead(@Body String body);

    /**
     * Same path as getBankInfo. The two differ only in the response type the reply is converted
     * to, so both types must fit that one server reply.
     */
    @XmlRequest
    @POST("ams/appPort/getBankName")
    l<CardAuthOcrResponse> getCardAuthOcr(@Body String body);

    @POST("ams/appPort/quickPay/bindDebitAndBankCard")
    l<String> bindDebitAndBankCard(@Body String body);

    @XmlRequest
    @POST("ams/appPort/quickPay/myBankList")
    l<BankCardRecordResponse> getMyBankList(@Body String body);

    @XmlRequest
    @POST("ams/appPort/myBankInfo")
    l<BankCardListResponse> getMyBankInfo(@Body String body);

    /**
     * Shares its path with getCardAuthOcr.
     */
    @XmlRequest
    @POST("ams/appPort/getBankName")
    l<BankInfoResponse> getBankInfo(@Body String body);

    @XmlRequest
    @POST("ams/appPort/checkBank")
    l<CommonBaseResponse> checkBank(@Body String body);

    @XmlRequest
    @POST("ams/appPort/getBankBranchName")
    l<BankBranchResponse> getBankBranchName(@Body String body);

    /**
     * bindBank and bindBankCard post to the same path, so both reach the same server endpoint.
     */
    @POST("ams/appPort/bankBinding")
    l<String> bindBank(@Body String body);

    @POST("ams/appPort/bankBinding")
    l<String> bindBankCard(@Body String body);

    @POST("ams/appPort/saveCoordInfo")
    l<String> saveCoordInfo(@Body String body);

    @XmlRequest
    @POST("ams/appPort/selectDynamicMessage")
    l<MarqueeTextResponse> getDynamicMessage(@Body String body);

    @XmlRequest
    @POST("ams/appPort/advertisement/getAdvertisement")
    l<MainAdvertisingResponse> getAdvertisement(@Body String body);

    @XmlRequest
    @POST("ams/appPort/queryBanners")
    l<BannerAdsResponse> getBanners(@Body String body);

    @XmlRequest
    @POST("ams/appPort/msg/getPushSystemMsg")
    l<InnerMessageResponse> getPushSystemMessage(@Body String body);

    @XmlRequest
    @POST("ams/appPort/updatePhoneVersion")
    l<VersionInfoResponse> getVersionInfo(@Body String body);

    @POST("ams/appPort/checkPhone")
    l<String> checkPhone(@Body String body);

    @POST("ams/appPort/sendValidatorCodeSms")
    l<String> sendValidatorCodeSms(@Body String body);

    @POST("ams/appPort/userRegister")
    l<String> userRegister(@Body String body);

    @POST("ams/appPort/getTokenId")
    l<String> getTokenId(@Body String body);

    /**
     * The path spelling differs from the method name. The path text must match the server, so keep
     * it as written.
     */
    @POST("ams/appPort/modfiyPassword")
    l<String> modifyPassword(@Body String body);

    @POST("ams/appPort/checkValidatorCode")
    l<String> checkValidatorCode(@Body String body);

    @POST("ams/appPort/forgetPassword")
    l<String> forgetPassword(@Body String body);

    /**
     * appLogin returns a typed LoginResponse, while the neighbouring account calls (checkPhone,
     * userRegister, getTokenId and the password ones) return raw String.
     */
    @XmlRequest
    @POST("ams/appPort/appLogin")
    l<LoginResponse> appLogin(@Body String body);

    @XmlRequest
    @POST("ams/appPort/queryShopInfo")
    l<ShopInfoResponse> getShopInfo(@Body String body);

    @XmlRequest
    @POST("ams/appPort/dzg/getShopAddress")
    l<ShopRegisterAddressResponse> getShopRegisterAddress(@Body String body);

    @POST("ams/appPort/dzg/shopTradeAddress")
    l<String> setShopTradeAddress(@Body String body);

    /**
     * Returns raw String, unlike getCardAuthOcr, which returns a typed result.
     */
    @POST("ams/appPort/bankCardRecognition")
    l<String> bankCardRecognition(@Body String body);

    @XmlRequest
    @POST("ams/appPort/addRnImage")
    l<AuthUploadPicResponse> uploadRealNameImage(@Body String body);

    @POST("ams/appPort/realNameAuthTwo")
    l<String> realNameAuthTwo(@Body String body);

    @XmlRequest
    @POST("ams/appPort/dzg/shopMembersState")
    l<ShopMembersStateResponse> getShopMembersState(@Body String body);

    @XmlRequest
    @POST("ams/appPort/getProvince")
    l<RegionInfoResponse> getProvince(@Body String body);

    @XmlRequest
    @POST("ams/appPort/scanpay/isOpenScan")
    l<PayMentTypeResponse> isOpenScan(@Body String body);

    @XmlRequest
    @POST("ams/appPort/scanpay/getScanMcc")
    l<MccResponse> getScanMcc(@Body String body);

    @XmlRequest
    @POST("ams/appPort/scanpay/scanpayReport")
    l<String> scanpayReport(@Body String body);

    @XmlRequest
    @POST("ams/appPort/scanpay/getScanPayReportRecord")
    l<InformationReturnResponse> getScanPayReportRecord(@Body String body);

    /**
     * Path segments here, including their case and spelling, must match the server exactly. The
     * method names are free to differ.
     */
    @XmlRequest
    @POST("ams/appPort/Insurance/shopSwithc")
    l<InsuranceChannelResponse> getShopSwitch(@Body String body);

    @XmlRequest
    @POST("ams/appPort/Insurance/findInsOrder")
    l<InsuranceDetailsResponse> findInsuranceOrder(@Body String body);

    @XmlRequest
    @POST("ams/appPort/Insurance/updateShopSwithc")
    l<String> updateShopSwitch(@Body String body);

    @XmlRequest
    @POST("ams/appPort/Insurance/insOdSwithc")
    l<InsuranceSwitchResponse> getInsuranceSwitch(@Body String body);

    @XmlRequest
    @POST("ams/appPort/shareUrl")
    l<ShareResponse> getShareUrl(@Body String body);
}

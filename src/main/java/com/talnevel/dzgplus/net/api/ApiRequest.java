package com.talnevel.dzgplus.net.api;

import com.talnevel.dzgplus.data.user.AccountStore;
import com.talnevel.dzgplus.data.user.DataHolder;

/**
 * Builds the XML bodies the TalneVelApi endpoints post:
 * {@code <?xml version="1.0" encoding="UTF-8"?><ROOT><SHOPID>..</SHOPID>...</ROOT>}, one element
 * per parameter in parameter order, named after the parameter in upper case (a null value gives
 * an empty element).
 */
public final class ApiRequest {

    ApiRequest() {
    }

    /** Any request that names only the shop (getTrafficCardInfo, getMyBankList, getShopSwitch, getInsuranceSwitch). */
    public String buildShopIdParams(String shopId) {
        return xml("SHOPID", shopId);
    }

    /** One bill's detail (newBillDetail), signed with the session's token. */
    public String buildSignedRequest(String type, String logNo, String shopId, String token) {
        return xml("TYPE", type, "LOGNO", logNo, "SHOPID", shopId, "TOKEN", token);
    }

    /** A request about a phone number alone, e.g. 199006 for the token (getTokenId). */
    public String createPhoneRequest(String tranCode, String phone) {
        return xml("TRANCODE", tranCode, "PHONE", phone);
    }

    /** The login (appLogin), e.g. 199002, with the token from getTokenId. */
    public String createLoginRequest(String tranCode, String phone, String password, String token, String deviceId) {
        return xml("TRANCODE", tranCode, "PHONE", phone, "PASSWORD", password, "TOKEN", token, "DEVICEID", deviceId);
    }

    /** Sends a verify code to the phone (sendValidatorCodeSms). */
    public String buildSendCodeRequest(String phone, String tranCode) {
        return xml("PHONE", phone, "TRANCODE", tranCode);
    }

    /** Changes the login password (modfiyPassword), e.g. 199003. */
    public String buildUpdatePwdRequest(String tranCode, String phone, String oldPwd, String newPwd, String verifyCode) {
        return xml("TRANCODE", tranCode, "PHONE", phone, "OLDPWD", oldPwd, "NEWPWD", newPwd, "VERIFYCODE", verifyCode);
    }

    /** One page of the shop's messages of a type (messageListInfo); pages count from 1. */
    public String messageList(String appType, String shopId, String msgType, String page, String pageSize) {
        return xml("APPTYPE", appType, "SHOPID", shopId, "MSGTYPE", msgType, "PAGE", page, "PAGESIZE", pageSize);
    }

    /** Marks one message read (messageRead). */
    public String readMessage(String shopId, String appType, String msgId, String msgType) {
        return xml("SHOPID", shopId, "APPTYPE", appType, "MSGID", msgId, "MSGTYPE", msgType);
    }

    /** The shop's unread message count (messageUnreadCnt). */
    public String unreadMessageCount(String shopId, String appType) {
        return xml("SHOPID", shopId, "APPTYPE", appType);
    }

    /** The signed-in merchant's shop info (queryShopInfo): the session's phone and token go with it. */
    public String fetchHomeData(String appType) {
        return xml("APPTYPE", appType, "PHONE", DataHolder.INSTANCE.getPhone(), "TOKEN", AccountStore.INSTANCE.getAccessToken());
    }

    /** The home banners (queryBanners). */
    public String fetchBanners(String appType) {
        return xml("APPTYPE", appType);
    }

    /** The home broadcast text (selectDynamicMessage). */
    public String fetchMarquee(String appType) {
        return xml("APPTYPE", appType);
    }

    /** The start-up advertisement (getAdvertisement). */
    public String fetchAdvertisement(String appType) {
        return xml("APPTYPE", appType);
    }

    /** The shop's registered address (getShopAddress). */
    public String fetchShopInfo(String shopId) {
        return xml("SHOPID", shopId);
    }

    /** Sets the shop's trade address to the located one (shopTradeAddress). */
    public String updateAddress(String shopId, String province, String city, String county, String address) {
        return xml("SHOPID", shopId, "PROVINCE", province, "CITY", city, "COUNTY", county, "ADDRESS", address);
    }

    /** One page of the shop's trade records (newBill); pages count from 1. */
    public String buildBillListParams(String shopId, int page, int pageSize) {
        return xml("SHOPID", shopId, "PAGE", String.valueOf(page), "PAGESIZE", String.valueOf(pageSize));
    }

    /** The deposit state of the shop's terminal (shopDepositState). */
    public String buildDealActivityInfoParams(String shopId, String terminalNo) {
        return xml("SHOPID", shopId, "TERMINALNO", terminalNo);
    }

    /** Turns the shop's insurance switch on ("1") or off (updateShopSwithc). */
    public String buildShopSwitchParams(String shopId, String status) {
        return xml("SHOPID", shopId, "STATUS", status);
    }

    /** The terminal types the shop can bind (getTerminalType). */
    public String buildTerminalTypeParams(String shopId) {
        return xml("SHOPID", shopId);
    }

    /** Binds a terminal to the shop (terminalBinding); termType may be "". */
    public String buildBindTerminalParams(String shopId, String terminalNo, String termType) {
        return xml("SHOPID", shopId, "TERMINALNO", terminalNo, "TERMTYPE", termType);
    }

    private static String xml(String... namesAndValues) {
        StringBuilder builder = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT>");
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            String name = namesAndValues[i];
            builder.append('<').append(name).append('>');
            String value = namesAndValues[i + 1];
            if (value != null) {
                for (int c = 0; c < value.length(); c++) {
                    char ch = value.charAt(c);
                    switch (ch) {
                        case '&': builder.append("&amp;"); break;
                        case '<': builder.append("&lt;"); break;
                        case '>': builder.append("&gt;"); break;
                        case '"': builder.append("&quot;"); break;
                        case '\'': builder.append("&apos;"); break;
                        default: builder.append(ch);
                    }
                }
            }
            builder.append("</").append(name).append('>');
        }
        return builder.append("</ROOT>").toString();
    }
}

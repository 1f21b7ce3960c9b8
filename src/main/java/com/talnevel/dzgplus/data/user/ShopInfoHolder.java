/*
 * Caches the shop's profile as static strings behind one INSTANCE, with a nested AccountInfo
 * singleton for the account card. updateFrom is the main writer: it copies a ShopInfoResponse's
 * shop detail into these fields, pushes the first auth entry into AuthState, and copies the
 * account card into AccountInfo. The loaded flag changes only through setLoaded, not through
 * updateFrom. release nulls the shop strings other than extraInfo and clears AccountInfo.
 */
package com.talnevel.dzgplus.data.user;

import com.talnevel.dzgplus.data.response.AccountCard;
import com.talnevel.dzgplus.data.response.AuthDetail;
import com.talnevel.dzgplus.data.response.ShopDetail;
import com.talnevel.dzgplus.data.response.ShopInfoResponse;

import java.util.List;

public final class ShopInfoHolder {
    public static final ShopInfoHolder INSTANCE = new ShopInfoHolder();

    private ShopInfoHolder() {
    }

    /**
     * Fields start as empty strings but release sets them to null, so readers after a release get
     * null rather than an empty string.
     */
    private static String authUserName = "";
    private static String certNo = "";
    private static String shopValidity = "";
    private static String authCardNo = "";
    private static String phoneNo = "";
    private static String shopId = "";
    private static String shopNo = "";
    private static String shopName = "";
    private static String extraInfo = "";
    private static String address = "";
    private static String province = "";
    private static String cityCode = "";
    private static String county = "";
    private static String town = "";
    private static String provinceStr = "";
    private static String cityStr = "";
    private static String countyStr = "";
    private static String townStr = "";
    private static String referrer = "";
    /**
     * Starts false; neither updateFrom nor release changes it.
     */
    private static boolean loaded;

    public final void setAuthUserName(String data) {
        ShopInfoHolder.authUserName = data;
    }

    public final String getAuthUserName() {
        return authUserName;
    }

    public final String getCertNo() {
        return certNo;
    }

    public final String getShopId() {
        return shopId;
    }

    public final void setShopId(String data) {
        ShopInfoHolder.shopId = data;
    }

    public final String getShopNo() {
        return shopNo;
    }

    public final void setShopNo(String data) {
        shopNo = data;
    }

    public final String getShopName() {
        return shopName;
    }

    public final void setShopName(String data) {
        shopName = data;
    }

    public final void setExtraInfo(String data) {
        extraInfo = data;
    }

    public final String getExtraInfo() {
        return extraInfo;
    }

    public final void setLoaded(boolean data) {
        ShopInfoHolder.loaded = data;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final String getAddress() {
        return address;
    }

    public final String getProvinceStr() {
        return provinceStr;
    }

    public final String getCityStr() {
        return cityStr;
    }

    public final String getCountyStr() {
        return countyStr;
    }

    public final void updateFrom(ShopInfoResponse data) {
        if (data != null) {
            // A response without shop detail leaves every cached shop field as it was, while a
            // present detail overwrites all eighteen fields below, null values included.
            if (data.getShopDetail() != null) {
                ShopDetail shopDetail = data.getShopDetail();
                if (shopDetail != null) {
                    // Each field takes the detail value of the same name, except that the detail's
                    // city goes into cityCode.
                    authUserName = shopDetail.getUserName();
                    certNo = shopDetail.getCertNo();
                    shopValidity = shopDetail.getShopValidity();
                    authCardNo = shopDetail.getAuthCardNo();
                    phoneNo = shopDetail.getPhoneNo();
                    shopId = shopDetail.getShopId();
                    shopNo = shopDetail.getShopNo();
                    shopName = shopDetail.getShopName();
                    address = shopDetail.getAddress();
                    province = shopDetail.getProvince();
                    cityCode = shopDetail.getCity();
                    county = shopDetail.getCounty();
                    town = shopDetail.getTown();
                    provinceStr = shopDetail.getProvinceStr();
                    cityStr = shopDetail.getCityStr();
                    countyStr = shopDetail.getCountyStr();
                    townStr = shopDetail.getTownStr();
                    referrer = shopDetail.getReferrer();
                }
            }

            List authList = data.getAuthInfo();
            if (authList != null && !authList.isEmpty()) {
                // Only the first auth entry is read; an empty list keeps the earlier auth state.
                // A non-AuthDetail element fails the cast.
                AuthDetail authDetail = (AuthDetail)authList.get(0);
                if (authDetail != null) {
                    // Status, freeze status and error image number are written before
                    // resetFrozenState, because that call reads the freeze status just parsed;
                    // called first, it would test the old value.
                    AuthState.INSTANCE.setAuthStatus(AuthState.INSTANCE.parseAuthStatus(authDetail.getStatus()));
                    AuthState.INSTANCE.setFreezeStatus(AuthState.INSTANCE.parseFreezeStatus(authDetail.getFreezeStatus()));
                    AuthState.INSTANCE.setErrorImageNo(authDetail.getErrorImageNo());
                    AuthState.INSTANCE.resetFrozenState();
                }
            }

            AccountCard accountCard = data.getAccountCard();
            // A null card keeps the earlier account info; a present card overwrites seven fields,
            // null values included.
            if (accountCard != null) {
                AccountInfo.INSTANCE.setAccountName(accountCard.getAccountName());
                AccountInfo.INSTANCE.setBankName(accountCard.getBankName());
                AccountInfo.INSTANCE.setCardNo(accountCard.getCardNo());
                AccountInfo.INSTANCE.setCardType(accountCard.getCardType());
                AccountInfo.INSTANCE.setBankNo(accountCard.getBankNo());
                AccountInfo.INSTANCE.setBankAddress(accountCard.getBankAddress());
                AccountInfo.INSTANCE.setBankBranch(accountCard.getBankBranch());
            }
        }

    }

    public final void release() {
        // extraInfo and loaded are not cleared here, and AuthState's own release is not called.
        authUserName = (String)null;
        certNo = (String)null;
        shopValidity = (String)null;
        authCardNo = (String)null;
        phoneNo = (String)null;
        shopId = (String)null;
        shopNo = (String)null;
        shopName = (String)null;
        address = (String)null;
        province = (String)null;
        cityCode = (String)null;
        county = (String)null;
        town = (String)null;
        provinceStr = (String)null;
        cityStr = (String)null;
        countyStr = (String)null;
        townStr = (String)null;
        referrer = (String)null;
        AccountInfo.INSTANCE.release();
    }

    /**
     * Static account-card fields with setters only; ShopInfoHolder.updateFrom fills them from an
     * AccountCard, and ShopInfoHolder.release clears them through this class's release.
     */
    public static final class AccountInfo {
        private static String accountName;
        private static String bankName;
        private static String cardNo;
        private static String cardType;
        private static String bankNo;
        private static String bankAddress;
        private static String bankBranch;
        private static String reserved1;
        private static String reserved2;
        private static String reserved3;
        public static final AccountInfo INSTANCE = new AccountInfo();

        private AccountInfo() {
        }

        public final void setAccountName(String data) {
            accountName = data;
        }

        public final void setBankName(String data) {
            bankName = data;
        }

        public final void setCardNo(String data) {
            cardNo = data;
        }

        public final void setCardType(String data) {
            cardType = data;
        }

        public final void setBankNo(String data) {
            bankNo = data;
        }

        public final void setBankAddress(String data) {
            bankAddress = data;
        }

        public final void setBankBranch(String data) {
            bankBranch = data;
        }

        public final void release() {
            // Clears the seven card fields and the three reserved fields.
            accountName = (String)null;
            bankName = (String)null;
            cardNo = (String)null;
            cardType = (String)null;
            bankNo = (String)null;
            bankAddress = (String)null;
            bankBranch = (String)null;
            reserved1 = (String)null;
            reserved2 = (String)null;
            reserved3 = (String)null;
        }
    }
}

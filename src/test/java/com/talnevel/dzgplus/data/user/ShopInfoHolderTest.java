/*
 * Checks ShopInfoHolder.updateFrom. It copies a ShopInfoResponse's shop detail into the holder and
 * applies an auth entry's status and freeze codes to AuthState. A response without shop detail
 * keeps the stored shop, a null response changes nothing, and an empty auth list keeps the auth
 * state. Both singletons are released after the test, so later tests start from defaults.
 */
package com.talnevel.dzgplus.data.user;

import static org.junit.Assert.assertEquals;

import com.talnevel.dzgplus.data.response.AuthDetail;
import com.talnevel.dzgplus.data.response.ShopDetail;
import com.talnevel.dzgplus.data.response.ShopInfoResponse;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

public class ShopInfoHolderTest {

    private final ShopInfoHolder holder = ShopInfoHolder.INSTANCE;

    @After
    public void reset() {
        holder.release();
        AuthState.INSTANCE.release();
    }

    @Test
    public void storesTheShopAndTheFirstAuthEntryAndKeepsWhatIsAbsent() {
        ShopDetail shop = new ShopDetail();
        shop.setShopId("SH20190001");
        shop.setShopName("小店");
        shop.setCityStr("深圳市");
        ShopInfoResponse full = new ShopInfoResponse();
        full.setShopDetail(shop);
        // The codes "02" and "01" map to AUTH_SUCCESS and NO, matching AuthState's parsers.
        full.setAuthInfo(new ArrayList<>(Collections.singletonList(auth("02", "01"))));
        holder.updateFrom(full);
        assertEquals("SH20190001", holder.getShopId());
        assertEquals("小店", holder.getShopName());
        assertEquals("深圳市", holder.getCityStr());
        assertEquals(Authstatus.AUTH_SUCCESS, AuthState.INSTANCE.getAuthStatus());
        assertEquals(Freezestatus.NO, AuthState.INSTANCE.getFreezeStatus());

        // no shop detail: the shop stays; the auth entry still applies
        ShopInfoResponse authOnly = new ShopInfoResponse();
        authOnly.setAuthInfo(new ArrayList<>(Collections.singletonList(auth("01", "03"))));
        holder.updateFrom(authOnly);
        // A null response must be ignored rather than clear anything; the checks below still see
        // the values from authOnly.
        holder.updateFrom(null);
        assertEquals("小店", holder.getShopName());
        assertEquals(Authstatus.AUTH_REVIEW, AuthState.INSTANCE.getAuthStatus());
        assertEquals(Freezestatus.UNFREEZING, AuthState.INSTANCE.getFreezeStatus());

        // an empty auth list keeps the auth state
        ShopInfoResponse noAuth = new ShopInfoResponse();
        // The list is empty but not null, so there is no entry to apply and the review state from
        // the previous update has to survive.
        noAuth.setAuthInfo(new ArrayList<>());
        holder.updateFrom(noAuth);
        assertEquals(Authstatus.AUTH_REVIEW, AuthState.INSTANCE.getAuthStatus());
    }

    /**
     * Builds an auth entry from raw status and freeze codes, left unparsed for updateFrom to map.
     */
    private static AuthDetail auth(String status, String freeze) {
        AuthDetail a = new AuthDetail();
        a.setStatus(status);
        a.setFreezeStatus(freeze);
        return a;
    }
}

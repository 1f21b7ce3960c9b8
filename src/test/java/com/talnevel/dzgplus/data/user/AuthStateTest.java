/*
 * Checks AuthState, the shared object that turns server status codes into Authstatus and
 * Freezestatus values and judges usability from the pair. Null, empty and unlisted codes fall back
 * to NO_AUTH or NO. A shop counts as usable with auth in review or succeeded and freeze NO or
 * UNFREEZE_COMPLETE. resetFrozenState leaves FREEZE alone while SessionState holds a session, but
 * turns it into AUTH_FAIL once the session has ended. Both singletons outlive each test, so each
 * test is followed by releasing AuthState and ending the session.
 */
package com.talnevel.dzgplus.data.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class AuthStateTest {

    /**
     * This is the one instance shared by every test, so state would carry over without the reset
     * hook.
     */
    private final AuthState auth = AuthState.INSTANCE;

    @After
    public void reset() {
        auth.release();
        SessionState.INSTANCE.end();
    }

    @Test
    public void parsesAuthCodes() {
        for (String code : new String[] {null, "", "00", "99"}) {
            // The code is used as the assertion message, so a failure names the input, including
            // null.
            assertEquals(code, Authstatus.NO_AUTH, auth.parseAuthStatus(code));
        }
        assertEquals(Authstatus.AUTH_REVIEW, auth.parseAuthStatus("01"));
        assertEquals(Authstatus.AUTH_SUCCESS, auth.parseAuthStatus("02"));
        assertEquals(Authstatus.AUTH_FAIL, auth.parseAuthStatus("03"));
    }

    @Test
    public void parsesFreezeCodes() {
        for (String code : new String[] {null, "", "01", "99"}) {
            assertEquals(code, Freezestatus.NO, auth.parseFreezeStatus(code));
        }
        assertEquals(Freezestatus.FREEZE, auth.parseFreezeStatus("02"));
        assertEquals(Freezestatus.UNFREEZING, auth.parseFreezeStatus("03"));
        assertEquals(Freezestatus.UNFREEZE_COMPLETE, auth.parseFreezeStatus("04"));
    }

    @Test
    public void onlyAnAuthenticatedUnfrozenShopIsUsable() {
        // Released state (NO_AUTH with NO) is the default and is not usable.
        assertFalse("defaults", auth.isUsable());
        assertUsable(true, Authstatus.AUTH_REVIEW, Freezestatus.NO);
        assertUsable(true, Authstatus.AUTH_SUCCESS, Freezestatus.UNFREEZE_COMPLETE);
        assertUsable(false, Authstatus.NO_AUTH, Freezestatus.NO);
        assertUsable(false, Authstatus.AUTH_FAIL, Freezestatus.NO);
        assertUsable(false, Authstatus.AUTH_SUCCESS, Freezestatus.FREEZE);
        // FREEZE counts as both frozen and an auth failure.
        assertTrue(auth.isFrozen() && auth.isAuthFailed());
        assertUsable(false, Authstatus.AUTH_SUCCESS, Freezestatus.UNFREEZING);
        // UNFREEZING is frozen but, unlike FREEZE, not an auth failure.
        assertTrue(auth.isFrozen() && !auth.isAuthFailed());
    }

    @Test
    public void freezeTurnsIntoAuthFailOnlyWithoutASession() {
        SessionState.INSTANCE.start();
        auth.setAuthStatus(Authstatus.AUTH_SUCCESS);
        auth.setFreezeStatus(Freezestatus.FREEZE);
        // With a session running, both statuses must come through unchanged.
        auth.resetFrozenState();
        assertEquals(Freezestatus.FREEZE, auth.getFreezeStatus());
        assertEquals(Authstatus.AUTH_SUCCESS, auth.getAuthStatus());

        SessionState.INSTANCE.end();
        auth.resetFrozenState();
        assertEquals(Freezestatus.NO, auth.getFreezeStatus());
        assertEquals(Authstatus.AUTH_FAIL, auth.getAuthStatus());
        assertFalse(auth.isFrozen());
        assertTrue(auth.isAuthFailed());

        // release restores NO_AUTH and NO, the defaults the other tests start from.
        auth.release();
        assertEquals(Authstatus.NO_AUTH, auth.getAuthStatus());
        assertEquals(Freezestatus.NO, auth.getFreezeStatus());
    }

    private void assertUsable(boolean usable, Authstatus status, Freezestatus freeze) {
        auth.setAuthStatus(status);
        auth.setFreezeStatus(freeze);
        assertEquals(status + "/" + freeze, usable, auth.isUsable());
    }
}

/*
 * Holds the account's verification status and freeze status as static state behind one INSTANCE,
 * starting as NO_AUTH and NO. The parse methods turn server codes into enum values, and the is*
 * checks combine both statuses into the checks callers use. release returns all three fields to
 * their starting values.
 */
package com.talnevel.dzgplus.data.user;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AuthState {
    public static final AuthState INSTANCE = new AuthState();

    private AuthState() {
    }

    private static Authstatus authStatus;
    private static Freezestatus freezeStatus;
    private static String errorImageNo;

    static {
        authStatus = Authstatus.NO_AUTH;
        freezeStatus = Freezestatus.NO;
    }

    public final void setAuthStatus(Authstatus status) {
        authStatus = status;
    }

    public final Authstatus getAuthStatus() {
        return authStatus;
    }

    public final void setFreezeStatus(Freezestatus status) {
        freezeStatus = status;
    }

    public final Freezestatus getFreezeStatus() {
        return freezeStatus;
    }

    public final void setErrorImageNo(String errorImageNo) {
        AuthState.errorImageNo = errorImageNo;
    }

    public final boolean isFrozen() {
        return freezeStatus == Freezestatus.FREEZE || freezeStatus == Freezestatus.UNFREEZING;
    }

    public final boolean isAuthFailed() {
        // A FREEZE status also counts as failed, so a frozen account fails this check even after
        // verification succeeded.
        return authStatus == Authstatus.AUTH_FAIL || freezeStatus == Freezestatus.FREEZE;
    }

    public final boolean isUsable() {
        // True only for AUTH_REVIEW or AUTH_SUCCESS together with a freeze status of NO or
        // UNFREEZE_COMPLETE.
        return !this.isAuthFailed() && !this.isFrozen() && authStatus != Authstatus.NO_AUTH;
    }

    public final Authstatus parseAuthStatus(String code) {
        // Empty or "00" give NO_AUTH, "01" AUTH_REVIEW, "02" AUTH_SUCCESS, "03" AUTH_FAIL, and any
        // other code NO_AUTH.
        return !TextUtils.isEmpty(code) && !Intrinsics.areEqual(code, "00") ? (Intrinsics.areEqual(code, "01") ? Authstatus.AUTH_REVIEW : (Intrinsics.areEqual(code, "02") ? Authstatus.AUTH_SUCCESS : (Intrinsics.areEqual(code, "03") ? Authstatus.AUTH_FAIL : Authstatus.NO_AUTH))) : Authstatus.NO_AUTH;
    }

    public final Freezestatus parseFreezeStatus(String code) {
        // Empty or "01" give NO, "02" FREEZE, "03" UNFREEZING, "04" UNFREEZE_COMPLETE, and
        // anything else NO.
        return !TextUtils.isEmpty(code) && !Intrinsics.areEqual(code,     "01") ? (Intrinsics.areEqual(code, "02") ? Freezestatus.FREEZE : (Intrinsics.areEqual(code, "03") ? Freezestatus.UNFREEZING : (Intrinsics.areEqual(code, "04") ? Freezestatus.UNFREEZE_COMPLETE : Freezestatus.NO))) : Freezestatus.NO;
    }

    public final void release() {
        authStatus = Authstatus.NO_AUTH;
        freezeStatus = Freezestatus.NO;
        errorImageNo = (String)null;
    }

    public final void resetFrozenState() {
        // Without a valid session a FREEZE becomes NO plus AUTH_FAIL, so isAuthFailed stays true
        // while isFrozen turns false.
        if (!SessionState.INSTANCE.isSessionValid() && freezeStatus == Freezestatus.FREEZE) {
            freezeStatus = Freezestatus.NO;
            authStatus = Authstatus.AUTH_FAIL;
            errorImageNo = (String)null;
        }

    }
}

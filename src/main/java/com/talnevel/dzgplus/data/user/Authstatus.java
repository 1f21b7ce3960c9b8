package com.talnevel.dzgplus.data.user;

/**
 * The shop's real-name auth state, read from the auth code by AuthState.parseAuthStatus.
 */
public enum Authstatus {
    NO_AUTH, AUTH_REVIEW, AUTH_SUCCESS, AUTH_FAIL
}

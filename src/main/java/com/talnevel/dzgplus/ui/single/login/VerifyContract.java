package com.talnevel.dzgplus.ui.single.login;

/**
 * Login by phone: a token is fetched first, then the login request carrying it is sent.
 */
public interface VerifyContract {

    interface VerifyView {

        void onTokenReceived(String token);

        /**
         * Called after a successful login; false when this app does not support the device bound
         * to the account.
         */
        void onDeviceSupportChecked(boolean isSupport);

        void onAccountLocked();

        void showLoading();

        void onLoginError(String errorMsg);

        /**
         * A request has ended (either way): the loading display goes away.
         */
        void onRetry();
    }

    interface VerifyPresenter {

        void fetchToken(String params);

        void login(String params, String password);
    }
}

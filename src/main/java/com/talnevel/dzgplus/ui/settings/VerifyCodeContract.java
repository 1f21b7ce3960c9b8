/*
 * Declares the view callbacks for a verification-code flow: progress, code sent or failed,
 * verification success, and loading account status and balance.
 */
package com.talnevel.dzgplus.ui.settings;

import com.talnevel.baselib.base.BaseView;

public interface VerifyCodeContract {

    interface VerifyCodeView extends BaseView {
        void hideProgress();

        void onCodeSent();

        void onCodeFailed();

        void onVerifySuccess();

        void showVerifySuccess();

        void onQueryAccountFailed();

        void onAccountStatusLoaded();

        void onAccountBalanceLoaded();
    }


}

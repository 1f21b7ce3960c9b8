package com.talnevel.dzgplus.ui.single.login;

import android.text.TextUtils;

import com.talnevel.baselib.base.BasePresenter;
import com.talnevel.baselib.http.exception.ApiException;
import com.talnevel.dzgplus.data.callback.ResultCallback;
import com.talnevel.dzgplus.data.model.AccountModel;
import com.talnevel.dzgplus.data.response.LoginResponse;
import com.talnevel.dzgplus.data.user.AccountStore;
import com.talnevel.dzgplus.data.user.SessionState;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;

import io.reactivex.disposables.Disposable;

/**
 * Runs the two login requests for a VerifyView. Loading is shown when the token request starts;
 * every end of a request (success or error) calls onRetry so the view can hide it.
 */
public final class VerifyPresenterImpl extends BasePresenter<VerifyContract.VerifyView, UenBaseActivity> implements VerifyContract.VerifyPresenter {

    private final AccountModel accountModel;

    public VerifyPresenterImpl(VerifyContract.VerifyView view, UenBaseActivity activity) {
        super(view, activity);
        accountModel = new AccountModel(activity);
    }

    @Override
    public void fetchToken(String params) {
        accountModel.fetchToken(params, new ResultCallback<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                getView().showLoading();
            }

            @Override
            public void onSuccess(String token) {
                getView().onTokenReceived(token);
            }

            @Override
            public void onError(ApiException e) {
                getView().onRetry();
                getView().onLoginError(e.getMsg());
            }
        });
    }

    /**
     * password is the one inside params; a successful login starts the session, stores the
     * account's terminal and then reports whether this app supports the account's device.
     */
    @Override
    public void login(String params, String password) {
        accountModel.login(params, new ResultCallback<LoginResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                getView().showLoading();
            }

            @Override
            public void onSuccess(LoginResponse response) {
                getView().onRetry();
                // "1": the account is locked and cannot sign in.
                if ("1".equals(response.getAccountStatus())) {
                    getView().onAccountLocked();
                    return;
                }
                AccountStore.INSTANCE.setBtSupport(response.getBtSupport());
                if (!TextUtils.isEmpty(response.getTermNo())) {
                    AccountStore.INSTANCE.saveTerminal(response.getTermType(), response.getTermNo());
                }
                SessionState.INSTANCE.start();
                // "0": the device bound to this account is not one this app supports.
                getView().onDeviceSupportChecked(!"0".equals(response.getDeviceSupport()));
            }

            @Override
            public void onError(ApiException e) {
                getView().onRetry();
                getView().onLoginError(e.getMsg());
            }
        });
    }
}

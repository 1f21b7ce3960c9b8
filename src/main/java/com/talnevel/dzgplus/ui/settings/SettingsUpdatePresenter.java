package com.talnevel.dzgplus.ui.settings;

import b.a.b.b_2;
import c.c.b.i;
import c.c.b.m;
import c.c.b.n;
import c.c_2;
import c.d_2;
import c.e.e_2;

import com.talnevel.baselib.base.BasePresenter;
import com.talnevel.baselib.http.exception.ApiException;
import com.talnevel.dzgplus.data.callback.ResultCallback;
import com.talnevel.dzgplus.data.model.AccountModel;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;

/**
 * Presenter for verifying an account and changing its password. Both calls show progress on
 * subscribe and hide it on success or error. Errors are shown as a toast of the exception's
 * toString().
 */
public final class SettingsUpdatePresenter extends BasePresenter<SettingsContract.SettingsView, UenBaseActivity> implements SettingsContract.SettingsActions {

    private final c_2 accountModelLazy$delegate;

    static final e_2[] $$delegatedProperties =
            {(e_2) n.a(new m(n.H(SettingsUpdatePresenter.class), "accountModel", "getAccountModel()Lcom/talnevel/dzgplus/data/model/AccountModel;"))};

    public SettingsUpdatePresenter(SettingsContract.SettingsView view, UenBaseActivity activity) {
        super(view, activity);
        i.e(view, "view");
        i.e(activity, "activity");
        // The factory holds the activity until it builds the model.
        accountModelLazy$delegate = d_2.g(new UpdateAccountModelFactory(activity));
    }

    @Override
    public void updatePassword(String params, String pwd) {
        i.e(params, "params");
        i.e(pwd, "pwd");
        // pwd is never sent to the model here. It is captured only to pass to showPasswordUpdated
        // once the request succeeds.
        getAccountModel3().updatePassword(params, new ResultCallback() {

            @Override
            public void handleSubscribe(b_2 d) {
                i.e(d, "d");
                SettingsUpdatePresenter.this.getView().showProgress();
            }

            @Override
            public void handleSuccess(Object o) {
                // The success payload must be a String, or the cast throws ClassCastException.
                onResult((String) o);
            }

            public void onResult(String t) {
                i.e(t, "t");
                SettingsUpdatePresenter.this.getView().hideProgress();
                // On success the view receives the caller's pwd; the response string t is not used
                // beyond its check.
                SettingsUpdatePresenter.this.getView().showPasswordUpdated(pwd);
            }


            @Override
            public void handleError(ApiException throwable) {
                i.e(throwable, "throwable");
                SettingsUpdatePresenter.this.getView().hideProgress();
                SettingsUpdatePresenter.this.getView().showToast(throwable.toString());
            }
        });
    }

    @Override
    public void verifyAccount(String params) {
        i.e(params, "params");
        getAccountModel3().verifyAccount(params, new ResultCallback() {
            @Override
            public void handleSubscribe(b_2 d) {
                i.e(d, "d");
                SettingsUpdatePresenter.this.getView().showProgress();
            }

            @Override
            public void handleSuccess(Object o) {
                onResult((String) o);
            }

            public void onResult(String t) {
                i.e(t, "t");
                SettingsUpdatePresenter.this.getView().hideProgress();
                SettingsUpdatePresenter.this.getView().showVerifySuccess();
            }

            @Override
            public void handleError(ApiException throwable) {
                i.e(throwable, "throwable");
                SettingsUpdatePresenter.this.getView().hideProgress();
                SettingsUpdatePresenter.this.getView().showToast(throwable.toString());
            }
        });
    }

    /**
     * updatePassword and verifyAccount share the single model this delegate returns.
     */
    private final AccountModel getAccountModel3() {
        c_2 accountModelLazy = this.accountModelLazy$delegate;
        e_2 property = $$delegatedProperties[0];
        return (AccountModel) accountModelLazy.getValue();
    }
}

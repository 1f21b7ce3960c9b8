/*
 * Runs four account requests (lookup, verification, status and balance) through one lazily created
 * AccountModel and turns each asynchronous result into calls on the VerifyCodeView. Each public
 * method checks its argument, gets the model through getAccountModel and passes an anonymous
 * ResultCallback whose onSubscribe, onSuccess and onError fire later. onSuccess casts the payload
 * to String and hands it to a local onResult. The four callbacks differ in which progress and view
 * calls they make, so each path is noted below.
 */
package com.talnevel.dzgplus.ui.settings;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import com.talnevel.baselib.base.BasePresenter;
import com.talnevel.baselib.http.exception.ApiException;
import com.talnevel.dzgplus.data.callback.ResultCallback;
import com.talnevel.dzgplus.data.model.AccountModel;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;

/**
 * Presenter for account queries and verification. Each call goes through the AccountModel from
 * accountModelDelegate; results and errors are reported only through the VerifyCodeView methods.
 */
public final class SettingsQueryPresenter extends BasePresenter<VerifyCodeContract.VerifyCodeView, UenBaseActivity> {

    /**
     * Holds the model until first use: no AccountModel is built when the presenter is constructed,
     * only on the first request.
     */
    private final Lazy accountModelDelegate;

    /**
     * Describes the accountModel property by name and getter signature; getAccountModel reads its
     * single entry.
     */
    static final KProperty[] delegatedProperties =
            {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsQueryPresenter.class), "accountModel", "getAccountModel()Lcom/talnevel/dzgplus/data/model/AccountModel;"))};

    /**
     * The view and activity reach the superclass before the null checks run, and a null for either
     * still makes construction throw.
     */
    public SettingsQueryPresenter(VerifyCodeContract.VerifyCodeView view, UenBaseActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        accountModelDelegate = LazyKt.lazy(new AccountModelFactory(activity));
    }

    public void queryAccount(String params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        getAccountModel().queryAccount(params, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // A payload that is not a String fails this cast with ClassCastException, and a
                // null one fails the check in onResult.
                onResult((String) o);
            }

            public void onResult(String t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                // On success this path hides progress and shows a fixed toast text; it calls no
                // success method on the view.
                SettingsQueryPresenter.this.getView().hideProgress();
                SettingsQueryPresenter.this.getView().showToast("未查询到该用户");
            }

            @Override
            public void onError(ApiException throwable) {
                Intrinsics.checkParameterIsNotNull(throwable, "throwable");
                // This failure path calls only onQueryAccountFailed, with no hideProgress or toast
                // here.
                SettingsQueryPresenter.this.getView().onQueryAccountFailed();
            }

            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                SettingsQueryPresenter.this.getView().showProgress();
            }
        });
    }

    public void verifyAccount(String params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        getAccountModel().verifyAccount(params, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                onResult((String) o);
            }

            public void onResult(String t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                // Progress is hidden here and in onError even though this method's onSubscribe
                // does not show it.
                SettingsQueryPresenter.this.getView().hideProgress();
                SettingsQueryPresenter.this.getView().showVerifySuccess();
            }

            @Override
            public void onError(ApiException throwable) {
                Intrinsics.checkParameterIsNotNull(throwable, "throwable");
                SettingsQueryPresenter.this.getView().hideProgress();
                SettingsQueryPresenter.this.getView().showToast(throwable.toString());
            }

            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
            }
        });
    }

    public void queryAccountStatus(String params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        getAccountModel().queryAccountStatus(params, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                onResult((String) o);
            }

            public void onResult(String t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                // Success here calls only onAccountStatusLoaded, with no hideProgress and without
                // passing the payload on; the String result is dropped after its null check.
                SettingsQueryPresenter.this.getView().onAccountStatusLoaded();
            }

            @Override
            public void onError(ApiException throwable) {
                Intrinsics.checkParameterIsNotNull(throwable, "throwable");
                SettingsQueryPresenter.this.getView().hideProgress();
                SettingsQueryPresenter.this.getView().showToast(throwable.toString());
            }

            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                SettingsQueryPresenter.this.getView().showProgress();
            }
        });
    }

    public void queryAccountBalance(String params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        getAccountModel().queryAccountBalance(params, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                onResult((String) o);
            }

            public void onResult(String t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                // onAccountBalanceLoaded receives nothing from the payload; this request neither
                // shows progress on subscribe nor hides it on success, though onError still hides
                // it.
                SettingsQueryPresenter.this.getView().onAccountBalanceLoaded();
            }

            @Override
            public void onError(ApiException throwable) {
                Intrinsics.checkParameterIsNotNull(throwable, "throwable");
                SettingsQueryPresenter.this.getView().hideProgress();
                SettingsQueryPresenter.this.getView().showToast(throwable.toString());
            }

            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
            }
        });
    }

    /**
     * Returns the lazily held model: the first call runs AccountModelFactory.invoke to create it,
     * and every later call returns that same instance.
     */
    private final AccountModel getAccountModel() {
        Lazy accountModelLazy = this.accountModelDelegate;
        KProperty property = delegatedProperties[0];
        return (AccountModel) accountModelLazy.getValue();
    }
}

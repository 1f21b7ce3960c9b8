/*
 * Implements the settings actions for password update and account verification. Each action checks
 * its arguments, gets the lazily built AccountModel and sends the request with an anonymous
 * ResultCallback. Both actions show progress when subscribed and hide it on either outcome.
 * Success is reported through SettingsView methods, and failure as a toast of the exception's
 * toString text.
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

public final class SettingsUpdatePresenter extends BasePresenter<SettingsContract.SettingsView, UenBaseActivity> implements SettingsContract.SettingsActions {

    /**
     * Created in the constructor but evaluated only when getAccountModel is first called, so no
     * AccountModel exists until the first request.
     */
    private final Lazy accountModelDelegate;

    static final KProperty[] delegatedProperties =
            {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsUpdatePresenter.class), "accountModel", "getAccountModel()Lcom/talnevel/dzgplus/data/model/AccountModel;"))};

    public SettingsUpdatePresenter(SettingsContract.SettingsView view, UenBaseActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // UpdateAccountModelFactory supplies the model, built with this activity as its
        // LifecycleProvider.
        accountModelDelegate = LazyKt.lazy(new UpdateAccountModelFactory(activity));
    }

    @Override
    public void updatePassword(String params, String pwd) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        Intrinsics.checkParameterIsNotNull(pwd, "pwd");
        // Only params goes to the model; pwd is used in this presenter only as the argument to
        // showPasswordUpdated on success.
        getAccountModel().updatePassword(params, new ResultCallback() {

            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                // Progress begins on subscription, before the result arrives; both outcomes below
                // hide it.
                SettingsUpdatePresenter.this.getView().showProgress();
            }

            @Override
            public void onSuccess(Object o) {
                // Casting to String throws ClassCastException for any other payload type, and a
                // null payload then fails onResult's check.
                onResult((String) o);
            }

            public void onResult(String t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                SettingsUpdatePresenter.this.getView().hideProgress();
                // pwd is the value captured from updatePassword's argument, handed back unchanged.
                SettingsUpdatePresenter.this.getView().showPasswordUpdated(pwd);
            }


            @Override
            public void onError(ApiException throwable) {
                Intrinsics.checkParameterIsNotNull(throwable, "throwable");
                SettingsUpdatePresenter.this.getView().hideProgress();
                SettingsUpdatePresenter.this.getView().showToast(throwable.toString());
            }
        });
    }

    @Override
    public void verifyAccount(String params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        getAccountModel().verifyAccount(params, new ResultCallback() {
            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                SettingsUpdatePresenter.this.getView().showProgress();
            }

            @Override
            public void onSuccess(Object o) {
                onResult((String) o);
            }

            public void onResult(String t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                SettingsUpdatePresenter.this.getView().hideProgress();
                SettingsUpdatePresenter.this.getView().showVerifySuccess();
            }

            @Override
            public void onError(ApiException throwable) {
                Intrinsics.checkParameterIsNotNull(throwable, "throwable");
                SettingsUpdatePresenter.this.getView().hideProgress();
                SettingsUpdatePresenter.this.getView().showToast(throwable.toString());
            }
        });
    }

    /**
     * The first call runs UpdateAccountModelFactory.invoke; later calls reuse that instance.
     */
    private final AccountModel getAccountModel() {
        Lazy accountModelLazy = this.accountModelDelegate;
        KProperty property = delegatedProperties[0];
        return (AccountModel) accountModelLazy.getValue();
    }
}

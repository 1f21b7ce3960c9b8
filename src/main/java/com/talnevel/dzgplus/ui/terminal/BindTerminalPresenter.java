/*
 * Drives the terminal binding screen: it loads the available terminal types and sends the bind
 * request through a lazily built terminal model. Both requests show progress on subscribe and hide
 * it on each outcome. A successful bind also writes the terminal to AccountStore and posts an
 * EventBus message before the view hears the result.
 */
package com.talnevel.dzgplus.ui.terminal;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import com.talnevel.baselib.base.BasePresenter;
import com.talnevel.baselib.common.event.EventMessage;
import com.talnevel.baselib.http.exception.ApiException;
import com.talnevel.dzgplus.data.callback.ResultCallback;
import com.talnevel.dzgplus.data.model.ITerminalModel;
import com.talnevel.dzgplus.data.response.BindTerminalResponse;
import com.talnevel.dzgplus.data.response.TerminalTypeResponse;
import com.talnevel.dzgplus.data.user.AccountStore;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;

import de.greenrobot.event.EventBus;

public final class BindTerminalPresenter extends BasePresenter<BindTerminalContract.BindTerminalView, UenBaseActivity> implements BindTerminalContract.BindTerminalActions {

    /**
     * Built in the constructor and evaluated on the first getTerminalModel call.
     */
    private final Lazy terminalModelDelegate;
    /**
     * Names the terminalModel property and its getter signature; getTerminalModel reads the single
     * entry.
     */
    static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BindTerminalPresenter.class), "terminalModel", "getTerminalModel()Lcom/talnevel/dzgplus/data/model/ITerminalModel;"))};

    @Override
    public void loadTerminalTypes(String params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        this.getTerminalModel().queryTerminalTypes(params, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // Any payload other than a TerminalTypeResponse fails this cast, and a null one
                // fails onResult's check.
                onResult((TerminalTypeResponse) o);
            }

            public void onResult(TerminalTypeResponse t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                BindTerminalPresenter.this.getView().hideProgress();
                BindTerminalPresenter.this.getView().showTerminalTypes(t);
            }

            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                BindTerminalPresenter.this.getView().showProgress();
            }

            @Override
            public void onError(ApiException throwable) {
                Intrinsics.checkParameterIsNotNull(throwable, "throwable");
                BindTerminalPresenter.this.getView().hideProgress();
                BindTerminalPresenter.this.getView().showToast(throwable.toString());
            }
        });
    }

    @Override
    public void bindTerminal(String params, final String devId) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        Intrinsics.checkParameterIsNotNull(devId, "devId");
        this.getTerminalModel().bindTerminal(params, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                onResult((BindTerminalResponse) o);
            }

            public void onResult(final BindTerminalResponse t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                BindTerminalPresenter.this.getView().hideProgress();
                // The store is written before event 401 is posted, so any handler of that event
                // that reads AccountStore sees the newly bound terminal and its btSupport value.
                AccountStore.INSTANCE.setBtSupport(t.getBtSupport());
                AccountStore.INSTANCE.saveTerminal(t.getTermType(), devId);
                EventBus.getDefault().post(new EventMessage(401));
                // On success the message is null and the response is the parsed result.
                BindTerminalPresenter.this.getView().showBindResult(true, t, null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                BindTerminalPresenter.this.getView().showProgress();
            }

            @Override
            public void onError(ApiException throwable) {
                Intrinsics.checkParameterIsNotNull(throwable, "throwable");
                BindTerminalPresenter.this.getView().hideProgress();
                // Failure reaches the view twice: as showBindResult(false, null, text) and as a
                // toast with the same text.
                BindTerminalPresenter.this.getView().showBindResult(false, null, throwable.toString());
                BindTerminalPresenter.this.getView().showToast(throwable.toString());
            }
        });
    }

    /**
     * The first call runs TerminalModelFactory.invoke; every later call returns the same
     * TerminalModelImpl.
     */
    private final ITerminalModel getTerminalModel() {
        Lazy terminalModelLazy = this.terminalModelDelegate;
        KProperty property = delegatedProperties[0];
        return (ITerminalModel) terminalModelLazy.getValue();
    }

    /**
     * The model is deferred, so constructing the presenter does no model work; view and activity
     * are null-checked after the superclass already has them.
     */
    public BindTerminalPresenter(BindTerminalContract.BindTerminalView view, UenBaseActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.terminalModelDelegate = LazyKt.lazy(new TerminalModelFactory(activity));
    }
}

package com.talnevel.dzgplus.ui.terminal;

import b.a.b.b_2;
import c.c.b.i;
import c.c.b.m;
import c.c.b.n;
import c.c_2;
import c.d_2;
import c.e.e_2;

import com.talnevel.baselib.base.BasePresenter;
import com.talnevel.baselib.event.message.EventMessage;
import com.talnevel.baselib.http.exception.ApiException;
import com.talnevel.dzgplus.data.callback.ResultCallback;
import com.talnevel.dzgplus.data.model.ITerminalModel;
import com.talnevel.dzgplus.data.response.BindTerminalResponse;
import com.talnevel.dzgplus.data.response.TerminalTypeResponse;
import com.talnevel.dzgplus.data.user.AccountStore;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;

import de.greenrobot.event.EventBus;

/**
 * Presenter for loading terminal types and binding a terminal. Every call shows progress on
 * subscribe and hides it on success or error.
 */
public final class BindTerminalPresenter extends BasePresenter<BindTerminalContract.BindTerminalView, UenBaseActivity> implements BindTerminalContract.BindTerminalActions {

    private final c_2 terminalModelLazy$delegate;
    static final e_2[] $$delegatedProperties = new e_2[]{(e_2) n.a((m) (new m(n.H(BindTerminalPresenter.class), "terminalModel", "getTerminalModel()Lcom/talnevel/dzgplus/data/model/ITerminalModel;")))};

    @Override
    public void loadTerminalTypes(String params) {
        i.e(params, "params");
        this.getTerminalModel2().queryTerminalTypes(params, new ResultCallback() {
            @Override
            public void handleSuccess(Object o) {
                // The success payload must be a TerminalTypeResponse, or the cast throws
                // ClassCastException.
                onResult((TerminalTypeResponse) o);
            }

            public void onResult(TerminalTypeResponse t) {
                i.e(t, "t");
                BindTerminalPresenter.this.getView().hideProgress();
                BindTerminalPresenter.this.getView().showTerminalTypes(t);
            }

            @Override
            public void handleSubscribe(b_2 d) {
                i.e(d, "d");
                BindTerminalPresenter.this.getView().showProgress();
            }

            @Override
            public void handleError(ApiException throwable) {
                i.e(throwable, "throwable");
                BindTerminalPresenter.this.getView().hideProgress();
                BindTerminalPresenter.this.getView().showToast(throwable.toString());
            }
        });
    }

    @Override
    public void bindTerminal(String params, final String devId) {
        i.e(params, "params");
        i.e(devId, "devId");
        this.getTerminalModel2().bindTerminal(params, new ResultCallback() {
            @Override
            public void handleSuccess(Object o) {
                onResult((BindTerminalResponse) o);
            }

            public void onResult(final BindTerminalResponse t) {
                i.e(t, "t");
                BindTerminalPresenter.this.getView().hideProgress();
                // The store is updated before event 401 is posted, so a handler that reads
                // AccountStore for that event sees the new bt support flag and terminal.
                AccountStore.INSTANCE.setBtSupport(t.getBtSupport());
                // devId from the caller is saved as the terminal together with the server's term
                // type.
                AccountStore.INSTANCE.saveTerminal(t.getTermType(), devId);
                EventBus.getDefault().post(new EventMessage(401));
                BindTerminalContract.BindTerminalView view = BindTerminalPresenter.this.getView();
                BindTerminalResponse response = t;
                String msg = null;
                boolean success = true;
                // Success always passes a null message together with the full response.
                view.showBindResult(success, response, msg);
            }

            @Override
            public void handleSubscribe(b_2 d) {
                i.e(d, "d");
                BindTerminalPresenter.this.getView().showProgress();
            }

            @Override
            public void handleError(ApiException throwable) {
                i.e(throwable, "throwable");
                BindTerminalPresenter.this.getView().hideProgress();
                // The failure is reported twice: showBindResult with a null response and the error
                // text, then a toast with the same text.
                BindTerminalContract.BindTerminalView view = BindTerminalPresenter.this.getView();
                BindTerminalResponse response = null;
                String msg = throwable.toString();
                boolean success = false;
                view.showBindResult(success, response, msg);
                BindTerminalPresenter.this.getView().showToast(throwable.toString());
            }
        });
    }

    /**
     * Both calls share the model returned by this delegate.
     */
    private final ITerminalModel getTerminalModel2() {
        c_2 terminalModelLazy = this.terminalModelLazy$delegate;
        e_2 property = $$delegatedProperties[0];
        return (ITerminalModel) terminalModelLazy.getValue();
    }

    public BindTerminalPresenter(BindTerminalContract.BindTerminalView view, UenBaseActivity activity) {
        super(view, activity);
        i.e(view, "view");
        i.e(activity, "activity");
        // The factory keeps the activity and passes it to TerminalModelImpl as its
        // LifecycleProvider.
        this.terminalModelLazy$delegate = d_2.g(new TerminalModelFactory(activity));
    }
}

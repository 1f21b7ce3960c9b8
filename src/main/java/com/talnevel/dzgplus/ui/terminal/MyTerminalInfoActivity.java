package com.talnevel.dzgplus.ui.terminal;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import a.a_2;
import b.a.b.b_2;
import c.c.b.i;
import c.c.b.j;
import c.c.b.m;
import c.c.b.n;
import c.c_2;
import c.d_2;
import c.e.e_2;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.baselib.http.exception.ApiException;
import com.talnevel.device.terminal.TerminalType;
import com.talnevel.dzgplus.Res.ResIds;
import com.talnevel.dzgplus.api.request.ApiFactory;
import com.talnevel.dzgplus.api.request.ApiRequest;
import com.talnevel.dzgplus.data.callback.ResultCallback;
import com.talnevel.dzgplus.data.model.DealModelImpl;
import com.talnevel.dzgplus.data.model.IDealModel;
import com.talnevel.dzgplus.data.response.DealActivityInfoResponse;
import com.talnevel.dzgplus.data.user.AccountStore;
import com.talnevel.dzgplus.data.user.ShopInfoHolder;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;
import com.talnevel.utils.view.ext.ViewUtils;

import java.util.HashMap;

/**
 * Shows the bound terminal's number and type and, when the stored deal info allows it, its deposit
 * status.
 */
public final class MyTerminalInfoActivity extends UenBaseActivity {

    private final c_2 dealModelLazy$delegate;

    static final e_2[] $$delegatedProperties =
            {(e_2) n.a(new m(n.H(MyTerminalInfoActivity.class), "dealModel", "getDealModel()Lcom/talnevel/dzgplus/data/model/IDealModel;"))};

    private HashMap viewCache;

    public MyTerminalInfoActivity() {
        // The factory is an inner class, so it keeps this activity for the DealModelImpl it
        // builds.
        dealModelLazy$delegate = d_2.g(new DealModelFactory());
    }

    @Override
    protected void init() {
        TextView textView = (TextView) findViewCached(ResIds.tvTitleBarCenter);
        i.d(textView, "tvTitleBarCenter");
        textView.setText("我的机具");
        TextView textView2 = (TextView) findViewCached(ResIds.tvTerminalNo);
        i.d(textView2, "tvTerminalNo");
        textView2.setText(AccountStore.INSTANCE.getTerminalNo());
        // When btSupport is exactly "1" the type text comes from the TerminalType's display name,
        // or null if no type is stored. Any other value, null included, uses the stored type name
        // instead.
        if (i.i(AccountStore.INSTANCE.getBtSupport(), "1")) {
            TextView textView3 = (TextView) findViewCached(ResIds.tvTerminalType);
            i.d(textView3, "tvTerminalType");
            TerminalType terminalType = AccountStore.INSTANCE.getTerminalType();
            textView3.setText(terminalType != null ? terminalType.getDisplayName() : null);
        } else {
            TextView textView3 = (TextView) findViewCached(ResIds.tvTerminalType);
            i.d(textView3, "tvTerminalType");
            textView3.setText(AccountStore.INSTANCE.getTerminalTypeName());
        }
        loadShopTerminalInfo();
    }


    /**
     * Sends no request unless a terminal is bound and a non-empty shop id is stored. Otherwise the
     * deposit row keeps its layout state.
     */
    private final void loadShopTerminalInfo() {
        if (AccountStore.INSTANCE.isTerminalBound() && !TextUtils.isEmpty(ShopInfoHolder.INSTANCE.getShopId())) {
            ApiRequest request = ApiFactory.ApiClient.getRequest();
            String shopId = ShopInfoHolder.INSTANCE.getShopId();
            if (shopId == null) {
                i.Fj();
            }
            String terminalNo = AccountStore.INSTANCE.getTerminalNo();
            if (terminalNo == null) {
                i.Fj();
            }
            String requestBody = request.buildDealActivityInfoParams(shopId, terminalNo);
            getDealModel4().queryDealActivityInfo(requestBody, new ResultCallback() {
                @Override
                public void handleSubscribe(b_2 d) {
                    i.e(d, "d");
                }

                @Override
                public void handleSuccess(Object o) {
                    onResult((DealActivityInfoResponse) o);
                }

                public void onResult(DealActivityInfoResponse t) {
                    i.e(t, "t");
                    // Binding is checked again when the response arrives. If the terminal is no
                    // longer bound, the info is dropped and nothing is stored or shown.
                    if (AccountStore.INSTANCE.isTerminalBound()) {
                        AccountStore.INSTANCE.setDealActivityInfo(t);
                        refreshDepositStatus(MyTerminalInfoActivity.this);
                    }
                }


                @Override
                public void handleError(ApiException throwable) {
                    i.e(throwable, "throwable");
                    // On failure only a short toast with the server message appears, and stored
                    // deal info is left unchanged.
                    Toast toast = Toast.makeText(MyTerminalInfoActivity.this, throwable.getMsg(), Toast.LENGTH_SHORT);
                    toast.show();
                    i.d(toast, "Toast\n        .makeText…         show()\n        }");
                }
            });
            return;
        }
    }

    /**
     * Reads the stored info, not the response directly. It does nothing unless mark is "1", and it
     * never hides the deposit row.
     */
    private final void showDepositStatus() {
        DealActivityInfoResponse response = AccountStore.INSTANCE.getDealActivityInfo();
        if (response != null && i.i(response.getMark(), "1")) {
            RelativeLayout rlDeposit = (RelativeLayout) findViewCached(ResIds.rlDeposit);
            i.d(rlDeposit, "rlDeposit");
            ViewUtils.show((View) rlDeposit);
            TextView tvDepositStatus = (TextView) findViewCached(ResIds.tvDepositStatus);
            i.d(tvDepositStatus, "tvDepositStatus");
            // Status "1" picks the paid text; any other status, null included, picks the unpaid
            // text. The colour at the next step follows the same test.
            tvDepositStatus.setText(getString(i.i(response.getStatus(), "1") ? com.talnevel.jsdplus.R.string.deposit_pay : com.talnevel.jsdplus.R.string.deposit_no_pay));
            TextView tvDepositStatus2 = (TextView) findViewCached(ResIds.tvDepositStatus);
            tvDepositStatus2.setTextColor(a_2.b(MyTerminalInfoActivity.this, i.i(response.getStatus(), "1") ? com.talnevel.jsdplus.R.color.deposit_status_buy : com.talnevel.jsdplus.R.color.deposit_status_no_buy));
        }
    }

    private final IDealModel getDealModel4() {
        c_2 dealModelLazy = this.dealModelLazy$delegate;
        e_2 property = $$delegatedProperties[0];
        return (IDealModel) dealModelLazy.getValue();
    }

    @Override
    protected void initData() {
    }

    @Override
    public View findViewCached(int id) {
        // The map is created on first lookup.
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            // Misses store null, so the next call for that id looks it up again.
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected int getLayoutId() {
        return com.talnevel.jsdplus.R.layout.terminal_activity_info;
    }

    /**
     * Static entry point for showDepositStatus, used by the response callback once the info is
     * stored.
     */
    public static final void refreshDepositStatus(MyTerminalInfoActivity activity) {
        activity.showDepositStatus();
    }

    final class DealModelFactory extends j implements c.c.a.a_2 {
        @Override
        public Object invoke() {
            return createDealModel();
        }

        public final DealModelImpl createDealModel() {
            // The activity is passed as a LifecycleProvider; the cast throws ClassCastException if
            // it is not one.
            return new DealModelImpl((LifecycleProvider) MyTerminalInfoActivity.this);
        }

        DealModelFactory() {
            super(0);
        }
    }
}

/*
 * Shows the stored terminal number and type. For a bound terminal with a known shop, it then
 * fetches deal activity info and shows a deposit row from it. init fills the views from
 * AccountStore and starts loadShopTerminalInfo. The response is saved in AccountStore, and
 * showDepositStatus reads it back from there rather than from the callback argument. The deal
 * model is created lazily on that first request, with this activity as its lifecycle provider.
 */
package com.talnevel.dzgplus.ui.terminal;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.content.ContextCompat;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.baselib.http.exception.ApiException;
import com.talnevel.device.terminal.TerminalType;
import com.talnevel.dzgplus.res.ResIds;
import com.talnevel.dzgplus.net.api.ApiFactory;
import com.talnevel.dzgplus.net.api.ApiRequest;
import com.talnevel.dzgplus.data.callback.ResultCallback;
import com.talnevel.dzgplus.data.model.DealModelImpl;
import com.talnevel.dzgplus.data.model.IDealModel;
import com.talnevel.dzgplus.data.response.DealActivityInfoResponse;
import com.talnevel.dzgplus.data.user.AccountStore;
import com.talnevel.dzgplus.data.user.ShopInfoHolder;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;
import com.talnevel.common.ext.view.ViewUtils;

import java.util.HashMap;

public final class MyTerminalInfoActivity extends UenBaseActivity {

    /**
     * Set up in the constructor but evaluated only by getDealModel, so no model is built unless
     * loadShopTerminalInfo gets past its guard.
     */
    private final Lazy dealModelDelegate;

    static final KProperty[] delegatedProperties =
            {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MyTerminalInfoActivity.class), "dealModel", "getDealModel()Lcom/talnevel/dzgplus/data/model/IDealModel;"))};

    private HashMap viewCache;

    public MyTerminalInfoActivity() {
        dealModelDelegate = LazyKt.lazy(new DealModelFactory());
    }

    @Override
    protected void init() {
        TextView tvTitleBarCenter = (TextView) findViewCached(ResIds.tvTitleBarCenter);
        Intrinsics.checkExpressionValueIsNotNull(tvTitleBarCenter, "tvTitleBarCenter");
        tvTitleBarCenter.setText("我的机具");
        TextView tvTerminalNo = (TextView) findViewCached(ResIds.tvTerminalNo);
        Intrinsics.checkExpressionValueIsNotNull(tvTerminalNo, "tvTerminalNo");
        tvTerminalNo.setText(AccountStore.INSTANCE.getTerminalNo());
        // A btSupport equal to "1" selects the display name of the stored TerminalType, and a
        // missing type sets null text. Any other value, null included, uses the stored type name
        // string.
        if (Intrinsics.areEqual(AccountStore.INSTANCE.getBtSupport(), "1")) {
            TextView tvTerminalType = (TextView) findViewCached(ResIds.tvTerminalType);
            Intrinsics.checkExpressionValueIsNotNull(tvTerminalType, "tvTerminalType");
            TerminalType terminalType = AccountStore.INSTANCE.getTerminalType();
            tvTerminalType.setText(terminalType != null ? terminalType.getDisplayName() : null);
        } else {
            TextView tvTerminalType = (TextView) findViewCached(ResIds.tvTerminalType);
            Intrinsics.checkExpressionValueIsNotNull(tvTerminalType, "tvTerminalType");
            tvTerminalType.setText(AccountStore.INSTANCE.getTerminalTypeName());
        }
        loadShopTerminalInfo();
    }


    private final void loadShopTerminalInfo() {
        // TextUtils.isEmpty is true for null, so a passing check also means the shop id is
        // non-null. The terminal number gets no such check and throws a NullPointerException below
        // if missing.
        if (AccountStore.INSTANCE.isTerminalBound() && !TextUtils.isEmpty(ShopInfoHolder.INSTANCE.getShopId())) {
            ApiRequest request = ApiFactory.ApiClient.getRequest();
            String shopId = ShopInfoHolder.INSTANCE.getShopId();
            if (shopId == null) {
                Intrinsics.throwNpe();
            }
            String terminalNo = AccountStore.INSTANCE.getTerminalNo();
            if (terminalNo == null) {
                Intrinsics.throwNpe();
            }
            String requestBody = request.buildDealActivityInfoParams(shopId, terminalNo);
            getDealModel().queryDealActivityInfo(requestBody, new ResultCallback() {
                @Override
                public void onSubscribe(Disposable d) {
                    Intrinsics.checkParameterIsNotNull(d, "d");
                }

                @Override
                public void onSuccess(Object o) {
                    onResult((DealActivityInfoResponse) o);
                }

                public void onResult(DealActivityInfoResponse t) {
                    Intrinsics.checkParameterIsNotNull(t, "t");
                    // Binding is checked again when the response arrives; if the terminal is no
                    // longer bound, the response is dropped without being stored or shown.
                    if (AccountStore.INSTANCE.isTerminalBound()) {
                        AccountStore.INSTANCE.setDealActivityInfo(t);
                        // The stored copy is what showDepositStatus reads, so it must be saved
                        // before this refresh.
                        refreshDepositStatus(MyTerminalInfoActivity.this);
                    }
                }


                @Override
                public void onError(ApiException throwable) {
                    Intrinsics.checkParameterIsNotNull(throwable, "throwable");
                    // Failures only show the exception's getMsg text as a short toast, and the
                    // deposit row is left as it was.
                    Toast toast = Toast.makeText(MyTerminalInfoActivity.this, throwable.getMsg(), Toast.LENGTH_SHORT);
                    toast.show();
                    Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText…         show()\n        }");
                }
            });
            return;
        }
    }

    private final void showDepositStatus() {
        DealActivityInfoResponse response = AccountStore.INSTANCE.getDealActivityInfo();
        // The row is shown only when a stored response exists with mark "1"; otherwise this method
        // changes nothing, so the row keeps its layout state.
        if (response != null && Intrinsics.areEqual(response.getMark(), "1")) {
            RelativeLayout rlDeposit = (RelativeLayout) findViewCached(ResIds.rlDeposit);
            Intrinsics.checkExpressionValueIsNotNull(rlDeposit, "rlDeposit");
            ViewUtils.show((View) rlDeposit);
            TextView tvDepositStatus = (TextView) findViewCached(ResIds.tvDepositStatus);
            Intrinsics.checkExpressionValueIsNotNull(tvDepositStatus, "tvDepositStatus");
            // Status "1" picks the deposit_pay text and the deposit_status_buy colour; any other
            // status, null included, picks deposit_no_pay and deposit_status_no_buy.
            tvDepositStatus.setText(getString(Intrinsics.areEqual(response.getStatus(), "1") ? com.talnevel.jsdplus.R.string.deposit_pay : com.talnevel.jsdplus.R.string.deposit_no_pay));
            tvDepositStatus.setTextColor(ContextCompat.getColor(MyTerminalInfoActivity.this, Intrinsics.areEqual(response.getStatus(), "1") ? com.talnevel.jsdplus.R.color.deposit_status_buy : com.talnevel.jsdplus.R.color.deposit_status_no_buy));
        }
    }

    /**
     * The first call runs DealModelFactory.invoke; later calls return the same model.
     */
    private final IDealModel getDealModel() {
        Lazy dealModelLazy = this.dealModelDelegate;
        KProperty property = delegatedProperties[0];
        return (IDealModel) dealModelLazy.getValue();
    }

    @Override
    protected void initData() {
    }

    @Override
    public View findViewCached(int id) {
        // Lazy id-to-view cache; ids with no view cache null and are searched again next time.
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected int getLayoutId() {
        return com.talnevel.jsdplus.R.layout.terminal_activity_info;
    }

    /**
     * Static entry point the request callback uses to reach the private showDepositStatus of the
     * given activity.
     */
    public static final void refreshDepositStatus(MyTerminalInfoActivity activity) {
        activity.showDepositStatus();
    }

    /**
     * Inner rather than static, so it can pass the enclosing activity to DealModelImpl as its
     * LifecycleProvider; the cast throws if that activity is not one.
     */
    final class DealModelFactory extends Lambda implements kotlin.jvm.functions.Function0 {
        @Override
        public Object invoke() {
            return createDealModel();
        }

        public final DealModelImpl createDealModel() {
            return new DealModelImpl((LifecycleProvider) MyTerminalInfoActivity.this);
        }

        DealModelFactory() {
            // Arity 0 matches Function0's no-argument invoke.
            super(0);
        }
    }
}

/*
 * Shows the data recharge service screen for the current shop. init sets the title, attaches a
 * RecyclerView adapter backed by dataList, and starts loadDataRechargeList. That method asks a
 * lazily created DealModelImpl, tied to this activity as its LifecycleProvider, for the shop's
 * recharge data. Its callback shows the loading dialog on subscribe, then either fills in bind
 * time, remaining days and the list, or shows the error as a toast. Without a shop id, only a
 * warning is logged.
 */
package com.talnevel.dzgplus.ui.dataRecharge;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.baselib.http.exception.ApiException;
import com.talnevel.jsdplus.R;
import com.talnevel.dzgplus.adapter.DataRechargeAdapter;
import com.talnevel.dzgplus.net.api.ApiFactory;
import com.talnevel.dzgplus.data.callback.ResultCallback;
import com.talnevel.dzgplus.data.model.DealModelImpl;
import com.talnevel.dzgplus.data.model.IDealModel;
import com.talnevel.dzgplus.data.response.DataRechargeDetail;
import com.talnevel.dzgplus.data.response.DataRechargeResponse;
import com.talnevel.dzgplus.data.user.ShopInfoHolder;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DataRechargeActivity extends UenBaseActivity {

    static final /* synthetic */ KProperty[] delegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DataRechargeActivity.class), "dealModel", "getDealModel()Lcom/talnevel/dzgplus/data/model/IDealModel;"))};

    public static final Companion Companion = new Companion(null);

    /**
     * DealModelImpl is built on the first getDealModel call, which happens from init during
     * onCreate, so the activity already exists when it is passed in as the LifecycleProvider.
     */
    private final Lazy dealModelLazy = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
        @Override
        public Object invoke() {
            return new DealModelImpl((LifecycleProvider) DataRechargeActivity.this);
        }
    });

    private final ArrayList<DataRechargeDetail> dataList = new ArrayList();

    /**
     * The adapter is built around the same dataList instance that the activity holds.
     */
    private DataRechargeAdapter adapter = new DataRechargeAdapter((List) this.dataList);

    @Override
    protected void init() {
        TextView textView = (TextView) findViewCached(R.id.tvTitleBarCenter);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvTitleBarCenter");
        textView.setText((CharSequence) "流量服务");
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvDataRecharge);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rcvDataRecharge");
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager((Context) this));
        recyclerView.setAdapter(this.adapter);
        // Loading starts only after the adapter is attached, so the data returned by the query can
        // go straight into it.
        loadDataRechargeList();
    }

    private final void loadDataRechargeList() {
        String shopId = ShopInfoHolder.INSTANCE.getShopId();
        // With no shop id, no request is made and the screen keeps its empty list.
        if (shopId != null) {
            getDealModel().queryDataRecharge(ApiFactory.ApiClient.getRequest().buildShopIdParams(shopId), new ResultCallback<DataRechargeResponse>() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    // Mask 3 selects both defaults, so the null text is never read: the dialog
                    // shows with text "" and is not cancelable.
                    UenBaseActivity.showLoadingDialog$default(DataRechargeActivity.this, null, false, 3, null);
                }

                @Override
                public void onSuccess(DataRechargeResponse t) {
                    // The dialog is dismissed on both success and error, so it never outlives the
                    // request.
                    dismissLoadingDialog();
                    bindRechargeInfo(t);
                }

                @Override
                public void onError(ApiException throwable) {
                    dismissLoadingDialog();
                    // The toast shows the exception's toString text.
                    Toast toast = Toast.makeText(DataRechargeActivity.this, (CharSequence) throwable.toString(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
            return;
        }
        com.logging.util.Logger.w("DataRechargeActivity", "[getDataRechargeList] shopId is null");
    }

    private final void bindRechargeInfo(DataRechargeResponse rechargeRes) {
        TextView textView = (TextView) findViewCached(R.id.tvBindTime);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvBindTime");
        textView.setText((CharSequence) rechargeRes.getBindTime());
        textView = (TextView) findViewCached(R.id.tvRemainDays);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvRemainDays");
        textView.setText((CharSequence) rechargeRes.getRemainFeeDays());
        // The rows come from the response list passed to setNewData, not from filling dataList
        // directly.
        this.adapter.setNewData(rechargeRes.getList());
    }

    private final IDealModel getDealModel() {
        Lazy vars = this.dealModelLazy;
        KProperty property = delegates[0];
        return (IDealModel) vars.getValue();
    }

    /**
     * Nothing to prepare here; all loading starts in init.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return com.talnevel.jsdplus.R.layout.activity_data_recharge;
    }

    private HashMap viewCache;
    @Override
    public View findViewCached(int resId) {
        if (viewCache == null) viewCache = new HashMap();
        View view = (View) viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}

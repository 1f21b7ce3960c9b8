package com.talnevel.dzgplus.ui.dataRecharge;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import c.c.b.i;
import c.c.b.m;
import c.c.b.n;
import c.c_2;
import c.d_2;
import c.e.e_2;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.baselib.http.exception.ApiException;
import com.talnevel.dzgplus.R;
import com.talnevel.dzgplus.adapter.DataRechargeAdapter;
import com.talnevel.dzgplus.api.request.ApiFactory;
import com.talnevel.dzgplus.data.callback.ResponseCallback;
import com.talnevel.dzgplus.data.model.DealModelImpl;
import com.talnevel.dzgplus.data.model.IDealModel;
import com.talnevel.dzgplus.data.response.DataRechargeDetail;
import com.talnevel.dzgplus.data.response.DataRechargeResponse;
import com.talnevel.dzgplus.data.user.ShopInfoHolder;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the current shop's data recharge info. The list is requested once, from init.
 */
public final class DataRechargeActivity extends UenBaseActivity {

    static final /* synthetic */ e_2[] delegates = new e_2[]{n.a(new m(n.H(DataRechargeActivity.class), "dealModel", "getDealModel()Lcom/talnevel/dzgplus/data/model/IDealModel;"))};

    public static final Companion Companion = new Companion(null);

    /**
     * The model is created on the first getDealModel call, with this activity as its lifecycle
     * provider.
     */
    private final c_2 dealModelLazy = d_2.g(new c.c.a.a_2() {
        @Override
        public Object invoke() {
            return new DealModelImpl((LifecycleProvider) DataRechargeActivity.this);
        }
    });

    private final ArrayList<DataRechargeDetail> dataList = new ArrayList();

    /**
     * The adapter wraps dataList. bindRechargeInfo replaces its contents through setNewData rather
     * than appending.
     */
    private DataRechargeAdapter adapter = new DataRechargeAdapter((List) this.dataList);

    @Override
    protected void init() {
        TextView textView = (TextView) findViewCached(R.id.tvTitleBarCenter);
        i.d(textView, "tvTitleBarCenter");
        textView.setText((CharSequence) "流量服务");
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvDataRecharge);
        i.d(recyclerView, "rcvDataRecharge");
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager((Context) this));
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.rcvDataRecharge);
        i.d(recyclerView2, "rcvDataRecharge");
        recyclerView2.setAdapter((RecyclerView.Adapter) this.adapter);
        loadDataRechargeList();
    }

    private final void loadDataRechargeList() {
        String shopId = ShopInfoHolder.INSTANCE.getShopId();
        // Without a shop id no request is made and no loading dialog appears. The failure is only
        // logged, and the screen keeps its empty list.
        if (shopId != null) {
            getDealModel().queryDataRecharge(ApiFactory.Companion.getInstance().buildShopIdParams(shopId), new ResponseCallback<DataRechargeResponse>() {
                @Override
                public void onSubscribe(b.a.b.b_2 d) {
                    // Mask 3 means empty loading text and a dialog that cannot be cancelled.
                    UenBaseActivity.showLoadingDialog$default(DataRechargeActivity.this, null, false, 3, null);
                }

                @Override
                public void onSuccess(DataRechargeResponse t) {
                    // Both outcomes dismiss the dialog before touching the UI, so it never
                    // outlives the request.
                    dismissLoadingDialog();
                    bindRechargeInfo(t);
                }

                @Override
                public void onError(ApiException throwable) {
                    dismissLoadingDialog();
                    // The user sees the exception's toString text as is.
                    Toast toast = Toast.makeText(DataRechargeActivity.this, (CharSequence) throwable.toString(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
            return;
        }
        com.i.a.a_2.j("DataRechargeActivity", "[getDataRechargeList] shopId is null");
    }

    /**
     * Bind time and remaining days are shown exactly as the response gives them.
     */
    private final void bindRechargeInfo(DataRechargeResponse rechargeRes) {
        TextView textView = (TextView) findViewCached(R.id.tvBindTime);
        i.d(textView, "tvBindTime");
        textView.setText((CharSequence) rechargeRes.getBindTime());
        textView = (TextView) findViewCached(R.id.tvRemainDays);
        i.d(textView, "tvRemainDays");
        textView.setText((CharSequence) rechargeRes.getRemainFeeDays());
        this.adapter.setNewData(rechargeRes.getList());
    }

    private final IDealModel getDealModel() {
        c_2 vars = this.dealModelLazy;
        e_2 property = delegates[0];
        return (IDealModel) vars.getValue();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return com.talnevel.jsdplus.R.layout.activity_data_recharge;
    }

    /**
     * This class keeps its own cache, so the base class's cache field stays unused here.
     */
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

    /**
     * Holds no members. The marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(c.c.b.g_2 marker) {
            this();
        }
    }
}

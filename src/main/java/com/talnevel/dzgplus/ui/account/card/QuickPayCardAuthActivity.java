/*
 * Builds a card list screen. initData creates the CardModel, init binds the RecyclerView to the
 * adapter and starts the request, and the request's callbacks drive the loading dialog and fill
 * the adapter. The shop id from ShopInfoHolder is the only input, and each call of init requests
 * the list once.
 */
package com.talnevel.dzgplus.ui.account.card;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.baselib.http.exception.ApiException;
import com.talnevel.dzgplus.adapter.CardAuthRecordAdapter;
import com.talnevel.dzgplus.data.callback.ResultCallback;
import com.talnevel.dzgplus.data.model.CardModel;
import com.talnevel.dzgplus.data.response.BankCardRecordResponse;
import com.talnevel.dzgplus.data.user.ShopInfoHolder;
import com.talnevel.dzgplus.net.api.ApiFactory;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;
import com.talnevel.jsdplus.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Quick-pay card authentication: lists the merchant's authenticated cards (getMyBankList) through
 * CardAuthRecordAdapter. Without a shop id nothing is requested and the list stays empty.
 */
public final class QuickPayCardAuthActivity extends UenBaseActivity {

    /**
     * The adapter starts on an empty list, so no rows show until setNewData replaces its data.
     */
    private final CardAuthRecordAdapter adapter = new CardAuthRecordAdapter(new ArrayList());
    private CardModel cardModel;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_card_auth;
    }

    @Override
    protected void initData() {
        // loadCards uses cardModel, so this must have run before init calls it; otherwise
        // queryMyBankList would be called on a null field.
        cardModel = new CardModel(this);
    }

    @Override
    protected void init() {
        ((TextView) findViewCached(R.id.tvTitleBarCenter)).setText("快捷支付认证");
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rvCards);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The list is requested as soon as the views are bound, and there is no refresh path in
        // this class.
        loadCards();
    }

    private void loadCards() {
        String shopId = ShopInfoHolder.INSTANCE.getShopId();
        if (shopId == null) {
            return;
        }
        // onSubscribe shows the loading dialog, and both onSuccess and onError dismiss it, so a
        // finished request always closes it.
        cardModel.queryMyBankList(ApiFactory.ApiClient.getRequest().buildShopIdParams(shopId), new ResultCallback<BankCardRecordResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(BankCardRecordResponse response) {
                dismissLoadingDialog();
                // This replaces whatever the adapter held with the list from the response.
                adapter.setNewData(response.getList());
            }

            @Override
            public void onError(ApiException e) {
                dismissLoadingDialog();
                // The server's message is shown as it came, and the adapter keeps its earlier
                // rows.
                Toast.makeText(QuickPayCardAuthActivity.this, e.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

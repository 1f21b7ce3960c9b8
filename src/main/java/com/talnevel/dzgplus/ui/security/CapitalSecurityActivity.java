/*
 * Reads the shop's insurance switch on start and lets the shop turn it on through a confirmation
 * dialog. dealModel is created in initData and used from init, so it must be set before init runs.
 * Both requests show the loading dialog when subscribed and dismiss it on success or error, and
 * they report errors as a toast with the server message. After a successful update the switch is
 * fetched again rather than set locally, so the screen shows what the server now holds.
 */
package com.talnevel.dzgplus.ui.security;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.baselib.http.exception.ApiException;
import com.talnevel.common.ext.view.ViewUtils;
import com.talnevel.dzgplus.data.callback.ResultCallback;
import com.talnevel.dzgplus.data.model.DealModelImpl;
import com.talnevel.dzgplus.data.model.IDealModel;
import com.talnevel.dzgplus.data.response.InsuranceChannelResponse;
import com.talnevel.dzgplus.data.user.ShopInfoHolder;
import com.talnevel.dzgplus.net.api.ApiFactory;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;
import com.talnevel.dzgplus.widget.dialog.InsuranceOpenDialog;
import com.talnevel.jsdplus.R;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;

/**
 * Capital security: shows whether the shop's insurance switch (getShopSwitch) is on. While it is
 * off, "open" shows InsuranceOpenDialog; agreeing there turns the switch on (updateShopSwitch) and
 * the switch is read again.
 */
public final class CapitalSecurityActivity extends UenBaseActivity {

    /**
     * Null until initData runs.
     */
    private IDealModel dealModel;

    @Override
    protected int getLayoutId() {
        return R.layout.security_activity_capital;
    }

    @Override
    protected void initData() {
        dealModel = new DealModelImpl(this);
    }

    @Override
    protected void init() {
        ((TextView) findViewCached(R.id.tvTitleBarCenter)).setText("资金保障");
        findViewCached(R.id.tvOpenInsurance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOpenDialog();
            }
        });
        loadShopSwitch();
    }

    private void loadShopSwitch() {
        String shopId = ShopInfoHolder.INSTANCE.getShopId();
        // With no shop id no request is made, and the status text and open button stay as laid
        // out.
        if (shopId == null) {
            return;
        }
        dealModel.queryShopSwitch(ApiFactory.ApiClient.getRequest().buildShopIdParams(shopId), new ResultCallback<InsuranceChannelResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(InsuranceChannelResponse response) {
                dismissLoadingDialog();
                // Only status "1" counts as opened. Any other value, null included, shows the
                // not-opened text and keeps the open button visible.
                showSwitch("1".equals(response.getStatus()));
            }

            @Override
            public void onError(ApiException e) {
                dismissLoadingDialog();
                Toast.makeText(CapitalSecurityActivity.this, e.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showSwitch(boolean opened) {
        ((TextView) findViewCached(R.id.tvInsuranceStatus)).setText(opened ? "已开通" : "未开通");
        // Once the switch is on, the button is hidden, so the dialog is no longer offered.
        if (opened) {
            ViewUtils.hide(findViewCached(R.id.tvOpenInsurance));
        } else {
            ViewUtils.show(findViewCached(R.id.tvOpenInsurance));
        }
    }

    private void showOpenDialog() {
        // A new dialog is built for each tap.
        final InsuranceOpenDialog dialog = InsuranceOpenDialog.Companion.newInstance();
        // The yes handler leaves the dialog open until the update succeeds, so after an error the
        // user can agree again from the same dialog; the no handler only dismisses it.
        dialog.setOnYesClickListener(() -> {
            openInsurance(dialog);
            return Unit.INSTANCE;
        });
        dialog.setOnNoClickListener(() -> {
            dialog.dismissAllowingStateLoss();
            return Unit.INSTANCE;
        });
        dialog.show(getSupportFragmentManager(), "InsuranceOpenDialog");
    }

    private void openInsurance(final InsuranceOpenDialog dialog) {
        String shopId = ShopInfoHolder.INSTANCE.getShopId();
        // Sends "1" to turn the switch on; the reply body is not read.
        dealModel.updateShopSwitch(ApiFactory.ApiClient.getRequest().buildShopSwitchParams(shopId, "1"), new ResultCallback<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // The dialog closes before the reload, and loadShopSwitch shows its own loading
                // dialog for the second request.
                dialog.dismissAllowingStateLoss();
                loadShopSwitch();
            }

            @Override
            public void onError(ApiException e) {
                dismissLoadingDialog();
                Toast.makeText(CapitalSecurityActivity.this, e.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

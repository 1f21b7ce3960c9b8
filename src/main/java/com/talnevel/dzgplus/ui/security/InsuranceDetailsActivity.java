package com.talnevel.dzgplus.ui.security;

import android.widget.TextView;

import com.talnevel.dzgplus.ui.base.UenBaseActivity;
import com.talnevel.jsdplus.R;

/**
 * The insurance of a trade, opened from the deal detail with "trade_no"; it shows that trade
 * number.
 */
public final class InsuranceDetailsActivity extends UenBaseActivity {

    private String tradeNo;

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_plain;
    }

    @Override
    protected void initData() {
        tradeNo = getIntent().getStringExtra("trade_no");
    }

    @Override
    protected void init() {
        ((TextView) findViewCached(R.id.tvTitleBarCenter)).setText("保单详情");
        ((TextView) findViewCached(R.id.tvPlainContent)).setText("订单编号：" + (tradeNo != null ? tradeNo : ""));
    }
}

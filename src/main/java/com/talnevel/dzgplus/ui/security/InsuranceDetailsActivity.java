package com.talnevel.dzgplus.ui.security;

import com.talnevel.dzgplus.ui.base.PlainActivity;

/**
 * The insurance of a trade, opened from the deal detail with "trade_no"; it shows that trade
 * number.
 */
public final class InsuranceDetailsActivity extends PlainActivity {

    public InsuranceDetailsActivity() {
        super("保单详情");
    }

    @Override
    protected String content() {
        String tradeNo = getIntent().getStringExtra("trade_no");
        return "订单编号：" + (tradeNo != null ? tradeNo : "");
    }
}

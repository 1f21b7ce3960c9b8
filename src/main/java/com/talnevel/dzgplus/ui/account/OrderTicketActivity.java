package com.talnevel.dzgplus.ui.account;

import android.widget.TextView;

import com.talnevel.dzgplus.ui.base.UenBaseActivity;
import com.talnevel.jsdplus.R;

/**
 * The electronic sales slip of a trade, opened from the deal detail with "trade_no" and "msg";
 * it shows the trade number and the slip text.
 */
public final class OrderTicketActivity extends UenBaseActivity {

    private String tradeNo;
    private String msg;

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_plain;
    }

    @Override
    protected void initData() {
        tradeNo = getIntent().getStringExtra("trade_no");
        msg = getIntent().getStringExtra("msg");
    }

    @Override
    protected void init() {
        ((TextView) findViewCached(R.id.tvTitleBarCenter)).setText("电签小票");
        ((TextView) findViewCached(R.id.tvPlainContent)).setText("订单编号：" + (tradeNo != null ? tradeNo : "") + "\n" + (msg != null ? msg : ""));
    }
}

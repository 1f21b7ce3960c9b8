package com.talnevel.dzgplus.ui.account;

import com.talnevel.dzgplus.ui.base.PlainActivity;

/**
 * The electronic sales slip of a trade, opened from the deal detail with "trade_no" and "msg";
 * it shows the trade number and the slip text.
 */
public final class OrderTicketActivity extends PlainActivity {

    public OrderTicketActivity() {
        super("电签小票");
    }

    @Override
    protected String content() {
        String tradeNo = getIntent().getStringExtra("trade_no");
        String msg = getIntent().getStringExtra("msg");
        return "订单编号：" + (tradeNo != null ? tradeNo : "") + "\n" + (msg != null ? msg : "");
    }
}

package com.talnevel.dzgplus.ui.account.card;

import android.widget.TextView;

import com.talnevel.dzgplus.ui.base.UenBaseActivity;
import com.talnevel.jsdplus.R;

/**
 * The merchant's settlement card, opened from the user tab. It is opened without extras and shows its title.
 */
public final class ReceiveCardActivity extends UenBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_plain;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void init() {
        ((TextView) findViewCached(R.id.tvTitleBarCenter)).setText("收款卡");
    }
}

package com.talnevel.dzgplus.ui.scan;

import android.widget.TextView;

import com.talnevel.dzgplus.ui.base.UenBaseActivity;
import com.talnevel.jsdplus.R;

/**
 * The scan payment types, opened from the home grid. It is opened without extras and shows its title.
 */
public final class PaymentTypeActivity extends UenBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_plain;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void init() {
        ((TextView) findViewCached(R.id.tvTitleBarCenter)).setText("扫码收款");
    }
}

package com.talnevel.dzgplus.ui.redEnvelope;

import android.widget.TextView;

import com.talnevel.dzgplus.ui.base.UenBaseActivity;
import com.talnevel.jsdplus.R;

/**
 * The deduction red envelopes, opened from the home grid. It is opened without extras and shows its title.
 */
public final class DeductRedEnvelopeActivity extends UenBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_plain;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void init() {
        ((TextView) findViewCached(R.id.tvTitleBarCenter)).setText("抵扣红包");
    }
}

package com.talnevel.dzgplus.ui.redEnvelope;

import com.talnevel.dzgplus.ui.base.PlainActivity;

/**
 * The deduction red envelopes, opened from the home grid without extras.
 */
public final class DeductRedEnvelopeActivity extends PlainActivity {

    public DeductRedEnvelopeActivity() {
        super("抵扣红包");
    }
}

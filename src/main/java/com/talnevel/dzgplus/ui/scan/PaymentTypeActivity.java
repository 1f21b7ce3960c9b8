package com.talnevel.dzgplus.ui.scan;

import com.talnevel.dzgplus.ui.base.PlainActivity;

/**
 * The scan payment types, opened from the home grid without extras.
 */
public final class PaymentTypeActivity extends PlainActivity {

    public PaymentTypeActivity() {
        super("扫码收款");
    }
}

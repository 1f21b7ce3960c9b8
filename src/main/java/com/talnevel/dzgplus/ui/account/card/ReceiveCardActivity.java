package com.talnevel.dzgplus.ui.account.card;

import com.talnevel.dzgplus.ui.base.PlainActivity;

/**
 * The merchant's settlement card, opened from the user tab without extras.
 */
public final class ReceiveCardActivity extends PlainActivity {

    public ReceiveCardActivity() {
        super("收款卡");
    }
}

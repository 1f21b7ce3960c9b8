/*
 * The home screen's six feature cells, each pairing a Chinese title with a drawable resource id.
 * values() and ordinal() follow the order declared here, so inserting a constant shifts the
 * positions of the cells after it.
 */
package com.talnevel.dzgplus.data.model;

import com.talnevel.jsdplus.R;

/**
 * The home screen's feature cells, each with its title and icon.
 */
public enum GridItem {
    SWIPING_CARD("刷卡收款", R.drawable.ic_grid_swiping_card),
    CARD_AUTH("卡片认证", R.drawable.ic_grid_card_auth),
    CREDIT_CARD_APPLY("信用卡申请", R.drawable.ic_grid_credit_card_apply),
    SCAN_TYPE("扫码收款", R.drawable.ic_grid_scan_type),
    CAPITAL_SECURITY("资金安全", R.drawable.ic_grid_capital_security),
    DEDUCT_RED_ENVELOPE("抵扣红包", R.drawable.ic_grid_deduct_red_envelope);

    private final String title;
    /**
     * Boxed, but every constant sets it from an R id, so it is never null.
     */
    private final Integer icon;

    GridItem(String title, Integer icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public Integer getIcon() {
        return icon;
    }
}

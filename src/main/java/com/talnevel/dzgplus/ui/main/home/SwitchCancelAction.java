package com.talnevel.dzgplus.ui.main.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The cancel button of the address-switch dialog: the dialog just closes and the shop keeps its
 * last trade area, so there is nothing more to do.
 */
final class SwitchCancelAction extends Lambda<Unit> implements Function0<Unit> {
    static final SwitchCancelAction INSTANCE = new SwitchCancelAction();

    private SwitchCancelAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}

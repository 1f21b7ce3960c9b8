package com.talnevel.dzgplus.ui.terminal;

import c.c.a.a_2;
import c.c.b.j;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.dzgplus.data.model.TerminalModelImpl;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;

/**
 * Builds a TerminalModelImpl bound to the stored activity's lifecycle. Each invoke() call creates
 * a new model.
 */
final class TerminalModelFactory extends j implements a_2 {
    @Override
    public Object invoke() {
        return createTerminalModel();
    }

    final UenBaseActivity activity;

    public final TerminalModelImpl createTerminalModel() {
        // The activity must also be a LifecycleProvider, or this cast throws ClassCastException.
        return new TerminalModelImpl((LifecycleProvider) activity);
    }

    TerminalModelFactory(UenBaseActivity activity) {
        super(0);
        this.activity = activity;
    }
}

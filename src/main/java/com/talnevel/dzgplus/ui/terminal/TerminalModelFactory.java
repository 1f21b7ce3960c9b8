/*
 * Supplies BindTerminalPresenter's terminal model: the Kotlin lazy wrapper calls invoke once,
 * which builds a TerminalModelImpl with the held activity cast to LifecycleProvider.
 */
package com.talnevel.dzgplus.ui.terminal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.dzgplus.data.model.TerminalModelImpl;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;

final class TerminalModelFactory extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        return createTerminalModel();
    }

    final UenBaseActivity activity;

    public final TerminalModelImpl createTerminalModel() {
        return new TerminalModelImpl((LifecycleProvider) activity);
    }

    TerminalModelFactory(UenBaseActivity activity) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.activity = activity;
    }
}

/*
 * Builds the AccountModel behind SettingsUpdatePresenter's lazy delegate; the lazy wrapper calls
 * invoke once, creating a model whose lifecycle provider is the held activity.
 */
package com.talnevel.dzgplus.ui.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.dzgplus.data.model.AccountModel;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;

final class UpdateAccountModelFactory extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        return createAccountModel();
    }

    public final AccountModel createAccountModel() {
        return new AccountModel((LifecycleProvider) activity);
    }

    final UenBaseActivity activity;

    UpdateAccountModelFactory(UenBaseActivity activity) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.activity = activity;
    }
}

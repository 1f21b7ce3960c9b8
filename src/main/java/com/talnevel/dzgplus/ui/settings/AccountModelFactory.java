/*
 * Builds the AccountModel behind SettingsQueryPresenter's lazy delegate: the Kotlin lazy wrapper
 * calls invoke once, which creates a model with the held activity as its LifecycleProvider.
 */
package com.talnevel.dzgplus.ui.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.dzgplus.data.model.AccountModel;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;

final class AccountModelFactory extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        return createAccountModel();
    }

    public final AccountModel createAccountModel() {
        return new AccountModel((LifecycleProvider) activity);
    }

    final UenBaseActivity activity;

    AccountModelFactory(UenBaseActivity activity) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.activity = activity;
    }
}

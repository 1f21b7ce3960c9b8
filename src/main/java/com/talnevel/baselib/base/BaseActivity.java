package com.talnevel.baselib.base;

import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of the screens: a lifecycle-aware AppCompat activity (requests bind to it as a
 * LifecycleProvider) whose content view is the layout getLayoutId names.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();
}

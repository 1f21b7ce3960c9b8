package com.talnevel.baselib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of the fragments: a lifecycle-aware support fragment (requests bind to it as a
 * LifecycleProvider). Subclasses build their view in onCreateViewLazy through setContentView and
 * read it back through getContentView; onDestroyViewLazy runs when a view so set is destroyed.
 */
public abstract class BaseFragment extends RxFragment {
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onCreateViewLazy(savedInstanceState);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (contentView != null) {
            onDestroyViewLazy();
        }
        contentView = null;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onDestroyViewLazy() {
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }
}

package com.talnevel.baselib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A fragment that builds its view only once it is visible to the user. While hidden (for example
 * an off-screen page whose user-visible hint is false) it shows an empty frame; onCreateViewLazy
 * runs when it becomes visible, and the view set there goes into that frame.
 */
public abstract class LazyFragment extends BaseFragment {
    private FrameLayout lazyLayout;
    private Bundle savedState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getUserVisibleHint()) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        savedState = savedInstanceState;
        lazyLayout = new FrameLayout(getActivity());
        return lazyLayout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && lazyLayout != null && getContentView() == null) {
            onCreateViewLazy(savedState);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (lazyLayout != null) {
            lazyLayout.removeAllViews();
            lazyLayout.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lazyLayout = null;
        savedState = null;
    }
}

package com.talnevel.baselib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A fragment that builds its view only once it is visible to the user. Its view is a frame, empty
 * while hidden (for example an off-screen page whose user-visible hint is false); onCreateViewLazy
 * runs when it is visible and the frame is its view, and the view set there goes into that frame.
 */
public abstract class LazyFragment extends BaseFragment {
    private FrameLayout lazyLayout;
    private Bundle savedState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        savedState = savedInstanceState;
        lazyLayout = new FrameLayout(getActivity());
        return lazyLayout;
    }

    /** A fragment visible from the start builds its view here, once getView() (the frame) is set. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint() && getContentView() == null) {
            onCreateViewLazy(savedState);
        }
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

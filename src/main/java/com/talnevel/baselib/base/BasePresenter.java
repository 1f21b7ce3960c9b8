package com.talnevel.baselib.base;

/**
 * Base of the presenters: holds the view it reports to and the activity whose lifecycle its
 * requests are bound to.
 */
public abstract class BasePresenter<V, A> {
    private final V view;
    private final A activity;

    public BasePresenter(V view, A activity) {
        this.view = view;
        this.activity = activity;
    }

    public V getView() {
        return view;
    }

    public A getActivity() {
        return activity;
    }
}

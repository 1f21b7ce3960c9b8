package com.talnevel.baselib.base;

/**
 * What every MVP view offers its presenter: a progress indicator shown and hidden around a
 * request, and a short message.
 */
public interface BaseView {

    void showProgress();

    void hideProgress();

    void showToast(String message);
}

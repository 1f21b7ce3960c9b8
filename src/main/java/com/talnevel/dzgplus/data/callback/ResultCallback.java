package com.talnevel.dzgplus.data.callback;

import com.talnevel.baselib.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

/**
 * What a model reports for one request, on the main thread: the subscription, then either the
 * result or the error.
 */
public interface ResultCallback<T> {

    void onSubscribe(Disposable d);

    void onSuccess(T t);

    void onError(ApiException e);
}

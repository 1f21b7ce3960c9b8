package com.talnevel.baselib.network.http.subscriber;

import io.reactivex.Observer;

/**
 * The receiver of an ObservableRequest's results: HttpManager subscribes it to the request's observable.
 */
public interface Subscriber<T> extends Observer<T> {
}

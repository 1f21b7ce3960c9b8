/*
 * Pairs an RxJava Observable with the Subscriber that receives it, for HttpManager.execute to
 * subscribe. The subscriber can be swapped with setSubscriber before execution, while the
 * Observable is fixed at construction.
 */
package com.talnevel.baselib.http;

import com.talnevel.baselib.network.base.BaseRequest;
import com.talnevel.baselib.network.http.subscriber.Subscriber;

import io.reactivex.Observable;

/**
 * Subscriber request
 */
public class ObservableRequest<T> extends BaseRequest {

    private Subscriber subscriber;
    private Observable<T> observable;

    public ObservableRequest(Subscriber subscriber, Observable<T> observable) {
        setSubscriber(subscriber);
        this.observable = observable;
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public Observable<T> getObservable() {
        return observable;
    }
}

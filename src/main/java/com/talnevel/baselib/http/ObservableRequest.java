package com.talnevel.baselib.http;

import com.talnevel.baselib.network.base.BaseRequest;
import com.talnevel.baselib.network.http.subscriber.Subscriber;

import b.a.l;

/**
 * Subscriber request
 */
public class ObservableRequest<T> extends BaseRequest {

    private Subscriber subscriber;
    private l<T> observable;

    public ObservableRequest(Subscriber subscriber, l<T> observable) {
        setSubscriber(subscriber);
        this.observable = observable;
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public l<T> getObservable() {
        return observable;
    }
}

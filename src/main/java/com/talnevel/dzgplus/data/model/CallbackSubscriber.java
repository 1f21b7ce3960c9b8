package com.talnevel.dzgplus.data.model;

import com.talnevel.baselib.http.exception.ApiException;
import com.talnevel.baselib.network.http.subscriber.Subscriber;
import com.talnevel.dzgplus.data.callback.ResultCallback;
import com.talnevel.dzgplus.data.response.CommonBaseResponse;
import com.talnevel.dzgplus.global.HttpRequestErrorEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Hands one request's events to a ResultCallback. A typed reply whose RSPCOD is not "00" and any
 * error that is not already an ApiException both reach onError as an ApiException; an HTTP 400/401
 * is also posted as an HttpRequestErrorEvent.
 */
final class CallbackSubscriber<T> implements Subscriber<T> {
    private final ResultCallback<T> callback;

    CallbackSubscriber(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        callback.onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        if (t instanceof CommonBaseResponse) {
            CommonBaseResponse response = (CommonBaseResponse) t;
            if (response.getRspcod() != null && !"00".equals(response.getRspcod())) {
                callback.onError(new ApiException(response.getRspcod(), response.getRspmsg()));
                return;
            }
        }
        callback.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException && (((HttpException) e).code() == 400 || ((HttpException) e).code() == 401)) {
            EventBus.getDefault().post(new HttpRequestErrorEvent(((HttpException) e).code(), null)); // the screens' session dialogs
        }
        if (e instanceof ApiException) {
            callback.onError((ApiException) e);
        } else {
            callback.onError(new ApiException("-1", e.getMessage() != null ? e.getMessage() : e.toString()));
        }
    }

    @Override
    public void onComplete() {
    }
}

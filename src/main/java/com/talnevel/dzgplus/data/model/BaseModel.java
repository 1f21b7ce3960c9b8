package com.talnevel.dzgplus.data.model;

import com.talnevel.baselib.http.HttpManager;
import com.talnevel.baselib.http.ObservableRequest;
import com.talnevel.dzgplus.data.callback.ResultCallback;
import com.talnevel.dzgplus.net.TalneVelApi;
import com.talnevel.dzgplus.net.TalneVelApiHolder;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the models' TalneVelApi calls: the request goes out on the io scheduler, its result comes
 * back on the main thread, and it stops with the lifecycle of the screen it was made for.
 */
abstract class BaseModel {
    private final LifecycleProvider<?> provider;

    BaseModel(LifecycleProvider<?> provider) {
        this.provider = provider;
    }

    final TalneVelApi api() {
        return TalneVelApiHolder.INSTANCE.getApi();
    }

    final <T> void execute(Observable<T> request, ResultCallback<T> callback) {
        Observable<T> observable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.<T>bindToLifecycle());
        HttpManager.getInstance().execute(new ObservableRequest<T>(new CallbackSubscriber<T>(callback), observable));
    }
}

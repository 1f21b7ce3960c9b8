/*
 * Keeps one process-wide map from an owner object to its RxJava Disposable. Callers register a
 * subscription under a key with add and drop it with remove. Adding under an existing key replaces
 * the stored Disposable without calling dispose on the old one.
 */
package com.talnevel.baselib.http;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.util.ArrayMap;

import io.reactivex.disposables.Disposable;

public class DisposableManager {

    private static volatile DisposableManager instance;
    /**
     * Keyed by object identity and equals of the owner; at most one Disposable is held per key.
     */
    private ArrayMap<Object, Disposable> disposables = new ArrayMap<>();

    public static DisposableManager getInstance() {
        if (instance == null) {
            synchronized (DisposableManager.class) {
                if (instance == null) {
                    instance = new DisposableManager();
                }
            }
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private DisposableManager() {

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void add(Object o, Disposable disposable) {
        disposables.put(o, disposable);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void remove(Object o) {
        // An empty map has nothing to drop, so the call returns without touching it.
        if (!disposables.isEmpty()) {
            disposables.remove(o);
        }
    }
}

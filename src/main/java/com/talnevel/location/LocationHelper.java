/*
 * The single LocationHelper is the LocationListener of its one LocationClient and passes each
 * result on to the listeners in its list. The client is made on the first startLocation and then
 * reused, so a second call replaces the running request instead of adding another. Listeners added
 * after a result arrives don't receive it.
 */
package com.talnevel.location;

import com.talnevel.core.AppManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-wide locator: startLocation asks one {@link LocationClient} (built on the application
 * context that AppManager holds) for the current place and tells every registered listener.
 */
public final class LocationHelper implements LocationListener {
    private static final LocationHelper INSTANCE = new LocationHelper();

    /**
     * A copy-on-write list, so a listener can add or remove listeners during dispatch without
     * breaking the loop.
     */
    private final CopyOnWriteArrayList<LocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClient client;

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    public void addListener(LocationListener listener) {
        // A listener that is already present is not added twice, so it hears each result once.
        listeners.addIfAbsent(listener);
    }

    public void removeListener(LocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        if (client == null) {
            client = new LocationClient(AppManager.getInstance().getContext());
        }
        client.start(this);
    }

    @Override
    public void onLocationSuccess(LocationClient client, LocationInfo locationInfo) {
        for (LocationListener listener : listeners) {
            listener.onLocationSuccess(client, locationInfo);
        }
    }

    @Override
    public void onLocationFailed(LocationClient client, int errorCode, String message) {
        for (LocationListener listener : listeners) {
            listener.onLocationFailed(client, errorCode, message);
        }
    }
}

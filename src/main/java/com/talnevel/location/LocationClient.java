/*
 * start registers fixListener on the main looper and marks running. The first fix unregisters it
 * and hands the location to geocode, which queries the Geocoder on a new thread and posts the
 * result back through mainHandler. Every outcome reaches the listener through a post to the main
 * thread, never from inside start. listener is read when each post runs, so a later start
 * redirects results that are still in flight.
 */
package com.talnevel.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * One location request: a fix from Android's LocationManager (network provider first, else GPS),
 * turned into a {@link LocationInfo} by the Geocoder off the main thread, reported to the listener on
 * the main thread.
 */
public class LocationClient {
    /** No location provider is enabled. */
    public static final int ERROR_NO_PROVIDER = 1;
    /** The location permission is missing. */
    public static final int ERROR_PERMISSION = 2;
    /** The fix could not be turned into an address. */
    public static final int ERROR_GEOCODE = 3;

    private final Context context;
    /**
     * getSystemService may return null, and start then reports ERROR_NO_PROVIDER.
     */
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationListener listener;
    /**
     * True only while fixListener is registered, so stop unregisters it at most once.
     */
    private boolean running;

    private final android.location.LocationListener fixListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The listener is unregistered on the first fix, so each start yields one fix and with
            // it one geocode.
            stop();
            geocode(location);
        }

        // Status and provider changes are ignored; the request ends only on a fix or a call to
        // stop.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Asks for one fix; the outcome goes to listener. A request already running is replaced. */
    public void start(LocationListener listener) {
        // The listener is set before anything can fail, so errors go to the new listener, and stop
        // then clears an earlier registration.
        this.listener = listener;
        stop();
        String provider = null;
        if (locationManager != null) {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            }
        }
        if (provider == null) {
            fail(ERROR_NO_PROVIDER, "没有可用的定位服务");
            return;
        }
        try {
            // A zero interval and zero distance ask for updates as soon as any arrive, delivered
            // on the main thread. running is set only once registration succeeds.
            locationManager.requestLocationUpdates(provider, 0L, 0f, fixListener, Looper.getMainLooper());
            running = true;
        } catch (SecurityException e) {
            fail(ERROR_PERMISSION, "没有定位权限");
        }
    }

    /** Stops waiting for a fix. */
    public void stop() {
        if (running && locationManager != null) {
            locationManager.removeUpdates(fixListener);
        }
        running = false;
    }

    private void geocode(final Location location) {
        // A new thread is started for each fix, because getFromLocation blocks during the lookup
        // and must stay off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Address> addresses = null;
                // IOException covers a failed or unavailable geocoding service and
                // IllegalArgumentException out-of-range coordinates. Both end like an empty
                // result, as ERROR_GEOCODE.
                try {
                    addresses = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                } catch (IOException | IllegalArgumentException e) {
                    addresses = null;
                }
                if (addresses == null || addresses.isEmpty()) {
                    fail(ERROR_GEOCODE, "无法解析位置");
                    return;
                }
                final LocationInfo info = toLocationInfo(addresses.get(0));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLocationSuccess(LocationClient.this, info);
                        }
                    }
                });
            }
        }, "location-geocoder").start();
    }

    private static LocationInfo toLocationInfo(Address address) {
        String city = address.getLocality();
        if (city == null) {
            // municipalities (e.g. 北京市) may come back as the admin area only
            city = address.getSubAdminArea() != null ? address.getSubAdminArea() : address.getAdminArea();
        }
        // getMaxAddressLineIndex is -1 when the address has no lines, and the thoroughfare is used
        // then.
        String street = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getThoroughfare();
        return new LocationInfo(address.getAdminArea(), city, address.getSubLocality(), street);
    }

    private void fail(final int errorCode, final String message) {
        // Posting keeps every failure on the main thread and after start has returned; with no
        // listener the failure is dropped.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationFailed(LocationClient.this, errorCode, message);
                }
            }
        });
    }
}

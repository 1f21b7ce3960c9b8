package com.talnevel.location;

/**
 * Told the outcome of a location request, on the main thread.
 */
public interface LocationListener {
    void onLocationSuccess(LocationClient client, LocationInfo locationInfo);

    void onLocationFailed(LocationClient client, int errorCode, String message);
}

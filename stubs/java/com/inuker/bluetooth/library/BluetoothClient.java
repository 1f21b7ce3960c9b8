// Stand-in for the unserved BluetoothKit library (com.inuker.bluetooth.library): the Bluetooth LE client
// the application builds lazily. The app only constructs it; it keeps the application context.
package com.inuker.bluetooth.library;

import android.content.Context;

public class BluetoothClient {
    private final Context context;

    public BluetoothClient(Context context) {
        this.context = context;
    }
}

/*
 * Declares a callback that delivers either MAC bytes or a CryptoError value, each through its own
 * method.
 */
package com.c.a.callback;

import com.c.a.common.CommonTypes.CryptoError;

public interface MacCallback {
    public void onMacData(byte[] data);

    public void onCryptoError(CryptoError error);
}

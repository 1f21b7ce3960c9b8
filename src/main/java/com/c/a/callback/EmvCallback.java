/*
 * Declares a callback that receives raw byte arrays through onApdu and a ParamResult value through
 * onOperationResult.
 */
package com.c.a.callback;

import com.c.a.common.ResultTypes.ParamResult;

public interface EmvCallback {
    public void onApdu(byte[] data);

    public void onOperationResult(ParamResult result);
}

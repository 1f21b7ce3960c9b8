/*
 * Overloads onPacket so an implementer receives either a DataPacket or a PinInputError, selected
 * by the argument's static type.
 */
package com.c.a.callback;

import com.c.a.common.ResultTypes.PinInputError;
import com.c.a.model.DataPacket;

public interface ResultCallback {
    public void onPacket(DataPacket packet);

    public void onPacket(PinInputError error);
}

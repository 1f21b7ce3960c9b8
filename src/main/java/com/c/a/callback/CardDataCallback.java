/*
 * Declares two overloads of onEmvCardInfo, so an implementer receives either an EmvCardInfoEntity
 * or a DecisionCode, chosen by the argument's static type.
 */
package com.c.a.callback;

import com.c.a.common.ResultTypes.DecisionCode;
import com.c.a.model.EmvCardInfoEntity;

public interface CardDataCallback {
    public void onEmvCardInfo(EmvCardInfoEntity result);

    public void onEmvCardInfo(DecisionCode decisionCode);
}

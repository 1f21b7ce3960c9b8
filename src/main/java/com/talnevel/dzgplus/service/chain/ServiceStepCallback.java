package com.talnevel.dzgplus.service.chain;

import com.talnevel.dzgplus.service.callback.OnGateCallback;

/**
 * One check of a ServiceChain. A step that passes calls next; one that does not tells the user why
 * and leaves next uncalled, which stops the chain there.
 */
public interface ServiceStepCallback {
    void onStep(OnGateCallback next);
}

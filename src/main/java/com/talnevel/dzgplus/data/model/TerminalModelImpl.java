/*
 * Carries out ITerminalModel on top of BaseModel: queryTerminalTypes and bindTerminal each pass
 * their params string to one api() endpoint and hand that call, with the callback, to execute.
 */
package com.talnevel.dzgplus.data.model;

import com.talnevel.dzgplus.data.callback.ResultCallback;
import com.talnevel.dzgplus.data.response.BindTerminalResponse;
import com.talnevel.dzgplus.data.response.TerminalTypeResponse;
import com.trello.rxlifecycle2.LifecycleProvider;

public final class TerminalModelImpl extends BaseModel implements ITerminalModel {

    public TerminalModelImpl(LifecycleProvider<?> provider) {
        super(provider);
    }

    @Override
    public void queryTerminalTypes(String params, ResultCallback<TerminalTypeResponse> callback) {
        // The interface calls this queryTerminalTypes, but the endpoint it uses is
        // getTerminalType.
        execute(api().getTerminalType(params), callback);
    }

    @Override
    public void bindTerminal(String params, ResultCallback<BindTerminalResponse> callback) {
        execute(api().bindTerminal(params), callback);
    }
}

package com.talnevel.dzgplus.data.model;

import com.talnevel.dzgplus.data.callback.ResultCallback;
import com.talnevel.dzgplus.data.response.BindTerminalResponse;
import com.talnevel.dzgplus.data.response.TerminalTypeResponse;

/**
 * Terminal binding: the types that can be bound, and binding one.
 */
public interface ITerminalModel {

    void queryTerminalTypes(String params, ResultCallback<TerminalTypeResponse> callback);

    void bindTerminal(String params, ResultCallback<BindTerminalResponse> callback);
}

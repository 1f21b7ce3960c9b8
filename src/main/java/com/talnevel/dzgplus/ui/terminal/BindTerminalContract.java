/*
 * Declares what the terminal binding screen asks for (the type list and the bind request) and what
 * its view receives back. It also holds a helper that fills omitted showBindResult arguments with
 * null before forwarding the call.
 */
package com.talnevel.dzgplus.ui.terminal;

import com.talnevel.baselib.base.BaseView;
import com.talnevel.dzgplus.data.response.BindTerminalResponse;
import com.talnevel.dzgplus.data.response.TerminalTypeResponse;

public interface BindTerminalContract {
    interface BindTerminalActions {

        void loadTerminalTypes(String params);

        void bindTerminal(String params, String devId);
    }

    interface BindTerminalView extends BaseView {

        void showTerminalTypes(TerminalTypeResponse types);

        void showBindResult(boolean success, BindTerminalResponse response, String msg);

        public final class BindTerminalViewDefaults {
            // Fills in the omitted optional arguments selected by mask
            public static void showBindResultDefaults(BindTerminalView view, boolean success, BindTerminalResponse response, String msg, int mask, Object superCall) {
                // A non-null superCall always fails with UnsupportedOperationException.
                if (superCall != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: bindTerminalResult");
                } else {
                    // Bit 2 nulls response and bit 4 nulls msg, while success is never replaced.
                    // With mask 6, showBindResult(success, null, null) is called whatever response
                    // and msg were passed.
                    if ((mask & 2) != 0) {
                        response = (BindTerminalResponse) null;
                    }

                    if ((mask & 4) != 0) {
                        msg = (String) null;
                    }

                    view.showBindResult(success, response, msg);
                }
            }
        }
    }
}

package com.talnevel.dzgplus.ui.terminal;

import com.talnevel.baselib.base.BaseView;
import com.talnevel.device.terminal.TerminalType;

public interface TerminalTypeContract {

    /**
     * Display and scan-state callbacks. isScanning is the only one that returns a value.
     */
    interface TerminalTypeCallbacks {

        void showTerminalName(String name);

        void showTerminalNo(String no);

        void showTerminalType(TerminalType type);

        void onScanStart();

        void onScanStop();

        boolean isScanning();

        void showScanSuccess();

        void showScanError();
    }

    interface TerminalTypeView extends BaseView {

        /**
         * A single flag switches the loading display, where BaseView callers elsewhere use a
         * show/hide pair.
         */
        void showLoading(boolean loading);

    }
}

/*
 * Pairs the settings actions a presenter performs, account verification and password update, with
 * the view callbacks that report their success on top of BaseView.
 */
package com.talnevel.dzgplus.ui.settings;

import com.talnevel.baselib.base.BaseView;

public interface SettingsContract {
    interface SettingsActions {

        void verifyAccount(String params);

        void updatePassword(String params, String pwd);

    }

    interface SettingsView extends BaseView {

        void showVerifySuccess();

        void showPasswordUpdated(String pwd);

    }
}

package com.talnevel.dzgplus.ui.launch;

import android.content.Intent;

import com.talnevel.dzgplus.data.user.SessionState;
import com.talnevel.dzgplus.ui.account.login.LoginActivity;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;
import com.talnevel.dzgplus.ui.main.MainActivity;
import com.talnevel.dzgplus.ui.settings.GestureVerifyActivity;
import com.talnevel.dzgplus.utils.AppPreferences;
import com.talnevel.jsdplus.R;

/**
 * The launcher: opens MainActivity while a session is held, else the gesture login when the stored
 * phone has its gesture lock on, a gesture set and no freeze, else LoginActivity, and closes.
 * UenBaseActivity resets a pending error code when this screen starts.
 */
public final class LaunchActivity extends UenBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void init() {
        AppPreferences prefs = AppPreferences.instance;
        boolean gestureLogin = !prefs.getPhone().isEmpty() && prefs.isGestureLockOn()
                && !prefs.getGesture().isEmpty() && !prefs.isFrozen();
        Class<?> next = SessionState.INSTANCE.isSessionValid() ? MainActivity.class
                : gestureLogin ? GestureVerifyActivity.class : LoginActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}

/*
 * Drives SettingsActivity, reached from MainActivity's user tab. It checks the version label, the
 * gesture and trail switches, the change-gesture row with its verify step, the password and
 * privacy links, and sign-out. Helpers tap a view and idle the main looper, read an
 * IOSSwitchView's state, and turn the gesture lock on by playing GestureEditActivity and handing
 * its result back by hand. Switch state is checked both on screen and in AppPreferences, and a
 * reopened screen must show what was stored.
 */
package com.talnevel.dzgplus.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talnevel.TestApp;
import com.talnevel.dzgplus.data.user.SessionState;
import com.talnevel.dzgplus.ui.account.login.LoginActivity;
import com.talnevel.dzgplus.ui.launch.LaunchActivity;
import com.talnevel.dzgplus.ui.main.MainActivity;
import com.talnevel.dzgplus.utils.AppPreferences;
import com.talnevel.jsdplus.R;
import com.talnevel.standin.StandInApplication;
import com.talnevel.utilslib.widget.common.IOSSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The settings screen, opened from the user tab after logging in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class SettingsActivityTest {

    private static SettingsActivity openSettings() {
        // The user tab must be selected and the looper idled before its settings row can be
        // clicked.
        MainActivity main = TestApp.signIn();
        main.findViewById(R.id.rbTabUser).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rlUserSettings).performClick();
        return TestApp.openStarted(SettingsActivity.class);
    }

    /**
     * Clicks and then idles the main looper, so any work the click posted has run before the next
     * check.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean opened(Activity activity, int id) {
        // Reads the switch's own state, which the tests check separately from the stored
        // preference.
        return ((IOSSwitchView) activity.findViewById(id)).isOpened();
    }

    /** Turns the gesture switch on: GestureEditActivity opens, the gesture is drawn twice and the result comes back. */
    private static void turnGestureOn(SettingsActivity settings, int resultCode) {
        tap(settings, R.id.switchViewGesture);
        // The started intent is kept so the result can be delivered back against it through
        // receiveResult.
        Intent edit = TestApp.started(GestureEditActivity.class);
        GestureEditActivity editor = TestApp.open(GestureEditActivity.class, edit);
        // A gesture is drawn only for RESULT_OK: the same five points twice, once to set and once
        // to confirm, after which the editor finishes with RESULT_OK. A cancelled edit draws
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            TestApp.draw(editor, 1, 2, 3, 5, 7);
            TestApp.draw(editor, 1, 2, 3, 5, 7);
            assertTrue(editor.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        }
        // receiveResult passes the edit intent and result code to the settings screen's result
        // handler, and the idle lets it update the switches.
        shadowOf(settings).receiveResult(edit, resultCode, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsScreenWorks() {
        SettingsActivity settings = openSettings();
        assertEquals("V1.0.2", ((TextView) settings.findViewById(R.id.tvVersion)).getText().toString());
        // The change-gesture row stays hidden while the gesture lock is off.
        assertEquals(View.GONE, settings.findViewById(R.id.rlChangeGesture).getVisibility());

        turnGestureOn(settings, Activity.RESULT_OK);
        // The drawn points 1, 2, 3, 5, 7 are stored as the string 12357.
        assertEquals("12357", AppPreferences.instance.getGesture());
        // Turning the lock on also turns the trail on, both in the preferences and on the two
        // switches.
        assertTrue(AppPreferences.instance.isGestureLockOn() && AppPreferences.instance.isGestureTrailOn());
        assertTrue(opened(settings, R.id.switchViewGesture) && opened(settings, R.id.switchViewTrail));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rlChangeGesture).getVisibility());

        tap(settings, R.id.rlChangeGesture);
        Intent verify = TestApp.started(GestureVerifyActivity.class);
        // The change-gesture row passes verify_type 101, and the tip checked next is the one the
        // screen shows in this mode.
        assertEquals(101, verify.getIntExtra("verify_type", 0));
        GestureVerifyActivity verifier = TestApp.open(GestureVerifyActivity.class, verify);
        assertEquals("验证当前使用手势", ((TextView) verifier.findViewById(R.id.tvTip)).getText().toString());
        // The three-point path does not match 12357, so the tip switches to the wrong-gesture text
        // and the screen stays open.
        TestApp.draw(verifier, 1, 2, 3);
        assertEquals("手势密码输入错误", ((TextView) verifier.findViewById(R.id.tvTip)).getText().toString());
        assertFalse(verifier.isFinishing());
        // Two idle seconds let the pad clear before it takes the next gesture.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        TestApp.draw(verifier, 1, 2, 3, 5, 7);
        // The right gesture finishes the verify screen and opens GestureEditActivity to draw a new
        // gesture.
        assertTrue(verifier.isFinishing());
        TestApp.started(GestureEditActivity.class);

        tap(settings, R.id.rlChangeLoginPwd);
        TestApp.started(ResetLoginPwdActivity.class);

        tap(settings, R.id.tvPrivacyPolicy);
        // The privacy link is checked as the H5 title followed by the page under TestApp.base().
        assertEquals("H5 隐私政策 " + TestApp.base() + "h5/privacyPolicy.html", TestApp.next());

        tap(settings, R.id.tvSignOut);
        TestApp.started(LoginActivity.class);
        assertTrue(settings.isFinishing());
        // Sign-out starts LoginActivity, finishes settings and ends the session, while the gesture
        // lock stays on.
        assertFalse(SessionState.INSTANCE.isSessionValid());
        // signed out with the gesture lock on: the launcher opens the gesture login
        TestApp.open(LaunchActivity.class);
        TestApp.started(GestureVerifyActivity.class);
    }

    @Test
    public void switchStates() {
        SettingsActivity settings = openSettings();
        // the trail follows only while the lock is on
        tap(settings, R.id.switchViewTrail);
        assertFalse(opened(settings, R.id.switchViewTrail) || AppPreferences.instance.isGestureTrailOn());
        // a gesture edit left without a gesture leaves the lock off
        turnGestureOn(settings, Activity.RESULT_CANCELED);
        assertFalse(opened(settings, R.id.switchViewGesture) || AppPreferences.instance.isGestureLockOn());

        turnGestureOn(settings, Activity.RESULT_OK);
        // With the lock on, the trail toggles on its own, off and then back on, both on screen and
        // in the preferences.
        tap(settings, R.id.switchViewTrail);
        assertFalse(opened(settings, R.id.switchViewTrail) || AppPreferences.instance.isGestureTrailOn());
        tap(settings, R.id.switchViewTrail);
        assertTrue(opened(settings, R.id.switchViewTrail) && AppPreferences.instance.isGestureTrailOn());

        // a reopened screen shows the stored state
        SettingsActivity again = TestApp.open(SettingsActivity.class);
        assertTrue(opened(again, R.id.switchViewGesture) && opened(again, R.id.switchViewTrail));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rlChangeGesture).getVisibility());

        // turning the lock off clears both, and the trail no longer follows
        tap(again, R.id.switchViewGesture);
        assertFalse(opened(again, R.id.switchViewGesture) || opened(again, R.id.switchViewTrail));
        assertFalse(AppPreferences.instance.isGestureLockOn() || AppPreferences.instance.isGestureTrailOn());
        // The change-gesture row hides again once the lock is off.
        assertEquals(View.GONE, again.findViewById(R.id.rlChangeGesture).getVisibility());
        tap(again, R.id.switchViewTrail);
        assertFalse(opened(again, R.id.switchViewTrail) || AppPreferences.instance.isGestureTrailOn());
    }
}

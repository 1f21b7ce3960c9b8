/*
 * Runs the launch-to-home path in Robolectric. With no session, LaunchActivity must start
 * LoginActivity and finish. A login with phone and password sent through the StandInApplication
 * server must then start MainActivity. The right password reaches a main screen with one
 * HomeFragment, the seeded marquee text and three banner pages, and the login answer's terminal
 * number is saved in AccountStore. A wrong password keeps the login screen open and shows the
 * server's message as a toast.
 */
package com.talnevel.dzgplus.ui.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.talnevel.TestApp;
import com.talnevel.TestWait;
import com.talnevel.dzgplus.data.user.AccountStore;
import com.talnevel.dzgplus.data.user.DataHolder;
import com.talnevel.dzgplus.ui.launch.LaunchActivity;
import com.talnevel.dzgplus.ui.main.MainActivity;
import com.talnevel.dzgplus.ui.main.home.HomeFragment;
import com.talnevel.jsdplus.R;
import com.talnevel.standin.StandInApplication;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The start: launcher → login (phone and password through the stand-in) → main screen's home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // Picasso's content provider is registered so screens that load images find Picasso set
        // up.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A new process holds no session (the app's objects outlive a test in Robolectric's sandbox).
        DataHolder.INSTANCE.release();
    }

    /** Starts the app at its launcher, which (no session held) opens the login screen; logs in there. */
    private static LoginActivity startAndLogin(String password) {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Robolectric records the started intent rather than launching it, so the login screen is
        // built from that intent by hand.
        Intent toLogin = shadowOf(launch).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.etLoginPhone)).setText(TestApp.PHONE);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText(password);
        // The click sends the login request, and the result arrives later, so callers wait on its
        // effects.
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void launcherLeadsToLoginAndTheSeededMerchantReachesTheHomeTab() {
        LoginActivity login = startAndLogin(TestApp.PASSWORD);
        // peekNextStartedActivity looks without consuming, so the intent can still be taken on the
        // next line.
        TestWait.until("MainActivity started", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toMain = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The LoginResponse decoded by the app's converter carried the seeded terminal.
        assertEquals("M6018000123", AccountStore.INSTANCE.getTerminalNo());

        // MainActivity is built from the intent the login screen started, so it gets the same
        // extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // Exactly one HomeFragment must be attached.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
        TextView broadcast = main.findViewById(R.id.tvMainHomeBroadcast);
        String marquee = "好运来便利店：3月起刷卡费率下调，详情点击查看";
        TestWait.until("marquee shown", () -> marquee.equals(broadcast.getText().toString()));
        Banner banner = main.findViewById(R.id.bannerHomeTop);
        // The banner's first child is taken as its ViewPager, whose adapter counts the pages once
        // the seeded banners load.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        TestWait.until("3 seeded banners", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
    }

    @Test
    public void aWrongPasswordKeepsTheLoginScreenWithTheServersMessage() {
        LoginActivity login = startAndLogin("wrong-pass");
        TestWait.until("error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // The screen stays: it is not finishing and has started nothing.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}

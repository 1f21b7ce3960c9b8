/*
 * Tests how screens react to session events. Each test signs in through TestApp helpers and then
 * provokes an event: a login on a second device, a posted 401 HttpRequestErrorEvent, or an error
 * code held as 0. It then checks the dialog, the screen started next and the cleared session.
 * confirmAfter is the shared path: it counts the dialogs already shown, runs the cause, advances
 * the main looper until an alert text appears, checks that exactly one new AlertDialog came up,
 * and confirms it. Singletons such as SessionState, ShopInfoHolder, AccountStore and
 * ErrorCodeHolder carry state between steps, and tearDown calls TestApp's close after each test.
 */
package com.talnevel.dzgplus.ui.base;

import static com.talnevel.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.talnevel.TestApp;
import com.talnevel.TestWait;
import com.talnevel.baselib.util.xml.XmlUtils;
import com.talnevel.dzgplus.data.user.AccountStore;
import com.talnevel.dzgplus.data.user.SessionState;
import com.talnevel.dzgplus.data.user.ShopInfoHolder;
import com.talnevel.dzgplus.global.ErrorCodeHolder;
import com.talnevel.dzgplus.global.HttpRequestErrorEvent;
import com.talnevel.dzgplus.net.TalneVelApi;
import com.talnevel.dzgplus.net.TalneVelApiHolder;
import com.talnevel.dzgplus.net.api.ApiFactory;
import com.talnevel.dzgplus.net.api.ApiRequest;
import com.talnevel.dzgplus.ui.account.login.LoginActivity;
import com.talnevel.dzgplus.ui.launch.LaunchActivity;
import com.talnevel.dzgplus.ui.main.MainActivity;
import com.talnevel.dzgplus.ui.webview.CommonH5Activity;
import com.talnevel.jsdplus.R;
import com.talnevel.utilslib.widget.common.LoadingDialog;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Session events on the screens (UenBaseActivity): 400/401 dialogs, logout, error code → launch, loading dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talnevel.standin.StandInApplication.class)
public class UenBaseActivityTest {

    @After
    public void tearDown() {
        // This is TestApp's static close, brought in by the wildcard import, since the class
        // declares no close of its own.
        close();
    }

    /** After the cause, the resumed screen shows the event's dialog (500 ms after the event); confirming logs out. */
    private static void confirmAfter(Runnable cause, String expected, UenBaseActivity... screens) {
        // The count taken before the cause lets the check below look only at dialogs added after
        // it, so dialogs left over from sign-in are not counted.
        int shown = ShadowDialog.getShownDialogs().size();
        cause.run();
        TestWait.until("the dialog", () -> {
            // Each poll moves the main looper clock 100 ms, so a delayed dialog is reached after a
            // few polls instead of waiting on real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return alertText() != null;
        });
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Exactly one new AlertDialog is allowed: a second one would mean that another screen,
        // such as a paused one, also showed the event.
        assertEquals(1, dialogs.subList(shown, dialogs.size()).stream().filter(d -> d instanceof AlertDialog).count());
        assertEquals(expected, alertText());
        tapAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals("LoginActivity", next());
        assertFalse(SessionState.INSTANCE.isSessionValid());
        assertNull(ShopInfoHolder.INSTANCE.getShopId());
        assertNull(AccountStore.INSTANCE.getAccessToken());
        // allMatch over an empty array is true, so calling confirmAfter with no screens skips this
        // check.
        assertTrue(Arrays.stream(screens).allMatch(UenBaseActivity::isFinishing));
    }

    @Test
    public void signedInElsewhere400ShowsTheConflictDialogAndConfirmLogsOut() {
        MainActivity main = signIn();
        // Pausing the first main screen leaves no screen resumed until the next one is opened.
        TestApp.main.pause();
        // the same merchant logs in on another device, then this one opens the main screen again (shop info)
        TalneVelApi api = TalneVelApiHolder.INSTANCE.getApi();
        ApiRequest request = ApiFactory.ApiClient.getRequest();
        // A second login for the same PHONE: a token id is read from the XML answer of getTokenId
        // and then passed to appLogin with the same password.
        String token = XmlUtils.parseToMap(api.getTokenId(request.createPhoneRequest("199006", PHONE)).blockingFirst()).get("TOKENID");
        api.appLogin(request.createLoginRequest("199002", PHONE, PASSWORD, token, "other")).blockingFirst();
        MainActivity again = open(MainActivity.class);
        // The cause is empty because reopening the screen makes the request whose answer carries
        // the conflict; both main screens must end up finishing.
        confirmAfter(() -> { }, "\u60a8\u7684\u8d26\u53f7\u5df2\u5728\u53e6\u4e00\u53f0\u8bbe\u5907\u767b\u5f55\uff0c\u5b58\u5728\u98ce\u9669\uff0c\u8bf7\u53ca\u65f6\u4fee\u6539\u5bc6\u7801", again, main);
    }

    @Test
    public void idle401ShowsOnlyOnTheResumedScreen() {
        MainActivity main = signIn();
        main.findViewById(R.id.tvMainHomeBroadcast).performClick();
        // next() takes the H5 screen's intent, which leaves it in last so that it can be opened
        // below while main stays paused.
        next();
        TestApp.main.pause();
        // The 401 is posted straight on EventBus; only the resumed H5 screen may raise the dialog,
        // yet both screens must finish after confirming.
        confirmAfter(() -> EventBus.getDefault().post(new HttpRequestErrorEvent(401, null)), "\u957f\u65f6\u95f4\u672a\u64cd\u4f5c\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55", open(CommonH5Activity.class, last), main);
    }

    @Test
    public void anErrorCodeOtherThan200SendsScreensToLaunchAndLoginShowsItsLoadingDialog() {
        signIn();
        ErrorCodeHolder.instance.setErrorCode(0); // as a new process holds it
        open(MainActivity.class);
        // With a code other than 200, opening main must redirect to LaunchActivity with NEW_TASK |
        // CLEAR_TASK, which the next check reads from last.
        assertEquals("LaunchActivity", next());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, last.getFlags());
        open(LaunchActivity.class, last);
        // Opening the launch screen from that intent puts the held code back to 200.
        assertEquals(200, ErrorCodeHolder.instance.getErrorCode());
        next(); // the launcher's next screen
        open(MainActivity.class);
        // With 200 held, main starts no other screen.
        assertNull(next());

        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText(PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        // The loading dialog must already be showing right after the click, and it must hide when
        // the login answer arrives, before main is started.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        TestWait.until("loading hidden", () -> !loading.isShowing());
        assertEquals("MainActivity", next());
    }
}

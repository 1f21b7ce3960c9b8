/*
 * Covers terminal binding through ChooseBindTypeActivity, BindTerminalActivity and
 * TerminalTypesActivity against StandInApplication's server, then shows the bound terminal in
 * MyTerminalInfoActivity with its deposit status. The scan test follows the chooser's request into
 * the bind screen, records EventMessage codes on the EventBus and checks what AccountStore holds.
 * It also checks that the home grid shrinks and that the session survives. The types test lists
 * two terminal types, waits for a picture request, and binds from a list row after an empty number
 * and a mismatched type are refused.
 */
package com.talnevel.dzgplus.ui.terminal;

import static com.talnevel.TestApp.row;
import static com.talnevel.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnevel.TestApp;
import com.talnevel.TestWait;
import com.talnevel.baselib.common.event.EventMessage;
import com.talnevel.dzgplus.data.response.DealActivityInfoResponse;
import com.talnevel.dzgplus.data.user.AccountStore;
import com.talnevel.dzgplus.data.user.SessionState;
import com.talnevel.jsdplus.R;
import com.talnevel.standin.StandInApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** Choose bind type → scan or Bluetooth-type binding against the stand-in; my terminal info with its deposit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class TerminalScreensTest {

    /**
     * Registered on the default EventBus only around the bind click, so it records just the codes
     * posted by that bind.
     */
    public static class Events {
        final List<Integer> codes = new ArrayList<>();

        /**
         * EventBus finds this handler by its onEvent name and its EventMessage parameter.
         */
        public void onEvent(EventMessage event) {
            codes.add(event.getCode());
        }
    }

    @After
    public void close() {
        TestApp.close();
    }

    private static String stored() {
        // Joins the terminal number, the Bluetooth support flag and the type name with spaces.
        // After the scan bind this gives P8000123456, flag 0 and the P8 name.
        return AccountStore.INSTANCE.getTerminalNo() + " " + AccountStore.INSTANCE.getBtSupport() + " " + AccountStore.INSTANCE.getTerminalTypeName();
    }

    @Test
    public void scanBindingStoresTheTerminalClosesTheChooserAndKeepsTheSession() {
        RecyclerView grid = TestApp.signIn().findViewById(R.id.rvHomeFeature);
        // Waiting for five grid items gives a baseline, so the later count of four shows that the
        // bind removed one item.
        TestWait.until("the grid with 刷卡收款", () -> grid.getAdapter().getItemCount() == 5);
        ChooseBindTypeActivity chooser = TestApp.open(ChooseBindTypeActivity.class);
        chooser.findViewById(R.id.rlScan).performClick();
        // The scan option starts BindTerminalActivity for a result with request code 100, and both
        // are checked as one joined string.
        ShadowActivity.IntentForResult started = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(BindTerminalActivity.class.getName() + " 100", started.intent.getComponent().getClassName() + " " + started.requestCode);

        // The bind screen is built from the chooser's intent so it gets the same extras.
        BindTerminalActivity bind = TestApp.open(BindTerminalActivity.class, started.intent);
        Events events = new Events();
        EventBus.getDefault().register(events);
        ((EditText) bind.findViewById(R.id.etTerminalNo)).setText("P8000123456");
        bind.findViewById(R.id.tvBindTerminal).performClick();
        TestWait.until("bound", bind::isFinishing);
        EventBus.getDefault().unregister(events);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("P8000123456 0 传统POS P8", stored());
        // The bind posted exactly one EventMessage, with code 401.
        assertEquals("[401]", events.codes.toString());
        assertEquals("the bound terminal can't swipe: 刷卡收款 leaves the home grid", 4, grid.getAdapter().getItemCount());
        // The bind result is handed to the chooser by hand, and on RESULT_OK the chooser finishes.
        shadowOf(chooser).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(chooser.isFinishing());

        // The binding's EventMessage 401 is not the session-expiry HttpRequestErrorEvent 401: no dialog, no logout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(SessionState.INSTANCE.isSessionValid());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Any AlertDialog counts as the session dialog, while other dialog kinds are allowed.
            assertFalse("session dialog shown", dialog instanceof AlertDialog);
        }

        // The stand-in holds the new terminal too: it answers the deposit state (mark "1", unpaid) for it.
        MyTerminalInfoActivity info = TestApp.open(MyTerminalInfoActivity.class);
        assertEquals("我的机具 P8000123456 传统POS P8",
                text(info, R.id.tvTitleBarCenter) + " " + text(info, R.id.tvTerminalNo) + " " + text(info, R.id.tvTerminalType));
        // The deposit row becomes visible only once the deposit state has loaded.
        TestWait.until("deposit row", () -> info.findViewById(R.id.rlDeposit).getVisibility() == View.VISIBLE);
        TextView status = info.findViewById(R.id.tvDepositStatus);
        assertEquals(info.getString(R.string.deposit_no_pay), status.getText().toString());
        assertEquals(info.getResources().getColor(R.color.deposit_status_no_buy), status.getCurrentTextColor());

        DealActivityInfoResponse paid = new DealActivityInfoResponse(); // status "1": the paid text and colour
        paid.setMark("1");
        paid.setStatus("1");
        AccountStore.INSTANCE.setDealActivityInfo(paid);
        // Once AccountStore holds a paid record, the static refreshDepositStatus redraws the same
        // status view from it, with no new screen opened.
        MyTerminalInfoActivity.refreshDepositStatus(info);
        assertEquals(info.getString(R.string.deposit_pay), status.getText().toString());
        assertEquals(info.getResources().getColor(R.color.deposit_status_buy), status.getCurrentTextColor());
    }

    @Test
    public void typesComeWithPicturesAndABindErrorShowsItsMessage() {
        TestApp.signIn();
        TerminalTypesActivity types = TestApp.open(TerminalTypesActivity.class);
        RecyclerView list = types.findViewById(R.id.rvTerminalTypes);
        // The server lists two types, M60 first and then P8.
        TestWait.until("types listed", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("蓝牙POS M60 传统POS P8", text(row(list, 0), R.id.tvType) + " " + text(row(list, 1), R.id.tvType));
        // The server's request log must include the P8 picture path, so the row's image is fetched
        // from the server.
        TestWait.until("pictures asked", () -> StandInApplication.server().getRequests().contains("/image/terminal_p8.png"));

        row(list, 1).performClick();
        // Tapping a type with an empty number is refused locally with a prompt toast.
        assertEquals("请输入机具编号", ShadowToast.getTextOfLatestToast());
        ((EditText) types.findViewById(R.id.etTerminalNo)).setText("M6018000999");
        row(list, 1).performClick();
        // An M60 number tapped on the P8 row is refused by the server with a mismatch message, and
        // the screen stays open.
        TestWait.until("error shown", () -> "终端号与终端类型不符".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(types.isFinishing());

        row(list, 0).performClick();
        TestWait.until("bound", types::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
        // The same number on the M60 row binds, storing flag 1 and the M60 name, which
        // MyTerminalInfoActivity then shows.
        assertEquals("M6018000999 1 蓝牙POS M60", stored());
        assertEquals("蓝牙POS M60", text(TestApp.open(MyTerminalInfoActivity.class), R.id.tvTerminalType));
    }
}

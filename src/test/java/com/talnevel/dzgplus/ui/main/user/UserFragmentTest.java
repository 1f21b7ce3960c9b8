/*
 * Tests the user tab. After signIn, userTab clicks the tab button and waits for the phone view;
 * the tests then read texts, tap rows, and check the next started screen, an alert, a toast or a
 * dialog's rows. Data come from the server's seed, changed per test with reseed before signing in.
 * signIn(true) is used by the test whose tab has no shop info. tearDown calls TestApp's close
 * after each test.
 */
package com.talnevel.dzgplus.ui.main.user;

import static com.talnevel.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.TestWait;
import com.talnevel.dzgplus.ui.main.MainActivity;
import com.talnevel.jsdplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The user tab (UserFragment), signed in against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talnevel.standin.StandInApplication.class)
public class UserFragmentTest {

    @After
    public void tearDown() {
        close();
    }

    private static MainActivity userTab(MainActivity main) {
        main.findViewById(R.id.rbTabUser).performClick();
        TestWait.until("user tab", () -> main.findViewById(R.id.tvShopPhone) != null);
        return main;
    }

    private static String text(MainActivity main, int id) {
        TextView view = main.findViewById(id);
        // For the deposit status the text colour is appended as hex ARGB, so a colour 0xffe64340
        // gives the text, a space and "ffe64340"; other views give only their text.
        return view.getText() + (id == R.id.tvDepositStatus ? " " + Integer.toHexString(view.getCurrentTextColor()) : "");
    }

    private static String tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        TestWait.until("tapped", () -> true);
        // next() gives the name of the started screen, or for H5 screens the description used in
        // the expectations below.
        return next();
    }

    @Test
    public void userTabShowsTheMerchantAndEachRowOpensItsScreen() {
        MainActivity main = userTab(signIn());
        assertEquals("好运来便利店", text(main, R.id.tvShopName));
        // The phone number is shown masked in the middle.
        assertEquals("138****8000", text(main, R.id.tvShopPhone));
        TestWait.until("avatar", () -> { // Picasso batches results for 200 ms (looper clock)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return ((ImageView) main.findViewById(R.id.ivAvatar)).getDrawable() != null;
        });
        // event 402 (posted before this tab existed): the bound terminal's deposit applies, unpaid
        assertEquals("未缴纳 ffe64340", text(main, R.id.tvDepositStatus));

        assertEquals("MyTerminalInfoActivity", tap(main, R.id.rlUserTerminal));
        assertEquals("UserInfoActivity", tap(main, R.id.rlUserInfo));
        assertEquals("ReceiveCardActivity", tap(main, R.id.rlUserAccountCard));
        assertEquals("DataRechargeActivity", tap(main, R.id.rlDataService));
        assertEquals("SettingsActivity", tap(main, R.id.rlUserSettings));
        // The members row gives an empty title, hence the two spaces after "H5".
        assertEquals("H5  " + base() + "h5/members.html?shopId=SH20190001&appType=dzgplus", tap(main, R.id.rlUserMembers));
        assertEquals("H5 我的费率 " + base() + "h5/myRate.html?shopId=SH20190001&odName=jsdp", tap(main, R.id.rlUserRate));
        assertEquals("H5 我的额度 " + base() + "h5/myLimit.html?shopId=SH20190001", tap(main, R.id.rlUserLimit));
    }

    private static RecyclerView serviceRows(MainActivity main) {
        // Each call opens the service dialog anew, so the later calls below work on a fresh
        // dialog.
        main.findViewById(R.id.rlUserService).performClick();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rvCustomDialogItems);
        // The rows are looked up right after the click; the wait then lasts until the dialog shows
        // and all five rows are laid out.
        TestWait.until("rows", () -> ShadowDialog.getLatestDialog().isShowing() && rows.getChildCount() == 5);
        return rows;
    }

    @Test
    public void serviceDialogCallsThePhoneOrOpensTheQqChat() {
        // A paid deposit changes both the status text and its colour.
        reseed("deposit.STATUS", "1");
        MainActivity main = userTab(signIn());
        assertEquals("已缴纳 ff1aad19", text(main, R.id.tvDepositStatus));

        RecyclerView rows = serviceRows(main);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            texts.append(((TextView) rows.getChildAt(i).findViewById(R.id.tvFilterItem)).getText()).append('|');
        }
        assertEquals("客服时间：工作日 9:00-18:00|电话: 400-000-0000|QQ: 1000000001|QQ: 1000000002|取消|", texts.toString());
        // Row 1 is the phone number: it asks for confirmation and then needs the call permission
        // before ACTION_CALL starts.
        rows.getChildAt(1).performClick();
        assertEquals("\n客服热线\n拨打 400-000-0000 \n ", alertText());
        tapAlert(DialogInterface.BUTTON_POSITIVE);
        answerPermission(main, true);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:400-000-0000", call.getAction() + " " + call.getDataString());

        // Row 3 is the first QQ number, opened through its chat address; row 4 is cancel, which
        // starts nothing.
        serviceRows(main).getChildAt(3).performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=1000000001", shadowOf(main).getNextStartedActivity().getDataString());
        serviceRows(main).getChildAt(4).performClick();
        assertNull(next());
    }

    @Test
    public void withoutABoundTerminalTheTerminalRowLeadsToBinding() {
        // An empty terminal number makes the terminal row lead to binding instead of the terminal
        // info.
        reseed("terminal.no", "");
        assertEquals("ChooseBindTypeActivity", tap(userTab(signIn()), R.id.rlUserTerminal));
    }

    @Test
    public void withoutShopInfoTheTabShowsThePhoneAndGatedRowsSayWhy() {
        MainActivity main = userTab(signIn(true));
        // With no shop info the name view falls back to the phone; the info row only toasts, while
        // settings is not gated.
        assertEquals(PHONE, text(main, R.id.tvShopName));
        main.findViewById(R.id.rlUserInfo).performClick();
        assertEquals("商户信息加载中，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        assertEquals("SettingsActivity", tap(main, R.id.rlUserSettings));
    }
}

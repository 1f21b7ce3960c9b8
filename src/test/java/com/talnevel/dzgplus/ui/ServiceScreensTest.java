/*
 * Opens service screens through TestApp against the StandInApplication server and checks both what
 * they show and which requests reach the server's log. The recharge list stays empty and asks
 * nothing until a shop is signed in, then shows three payment rows with status icons. The card
 * list shows the merchant's cards and fetches bank logos. The insurance dialog's links open H5
 * pages, and opening is refused until the agreement box is checked. The start advertisement either
 * opens an H5 page on an image click or cancels on close. Plain screens show their titles. Results
 * arrive asynchronously, so checks wait through TestWait.until.
 */
package com.talnevel.dzgplus.ui;

import static com.talnevel.TestApp.base;
import static com.talnevel.TestApp.icon;
import static com.talnevel.TestApp.row;
import static com.talnevel.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.talnevel.TestApp;
import com.talnevel.TestWait;
import com.talnevel.dzgplus.ui.account.card.QuickPayCardAuthActivity;
import com.talnevel.dzgplus.ui.account.card.ReceiveCardActivity;
import com.talnevel.dzgplus.ui.account.register.UploadShopInfoActivity;
import com.talnevel.dzgplus.ui.account.userInfo.UserInfoActivity;
import com.talnevel.dzgplus.ui.dataRecharge.DataRechargeActivity;
import com.talnevel.dzgplus.ui.launch.LaunchActivity;
import com.talnevel.dzgplus.ui.main.MainActivity;
import com.talnevel.dzgplus.ui.redEnvelope.DeductRedEnvelopeActivity;
import com.talnevel.dzgplus.ui.scan.PaymentTypeActivity;
import com.talnevel.dzgplus.ui.security.CapitalSecurityActivity;
import com.talnevel.dzgplus.ui.terminal.ConnectTerminalActivity;
import com.talnevel.dzgplus.ui.webview.CommonH5Activity;
import com.talnevel.dzgplus.utils.AppPreferences;
import com.talnevel.dzgplus.utils.AppStateManager;
import com.talnevel.dzgplus.widget.dialog.AdvertisingDialog;
import com.talnevel.dzgplus.widget.dialog.InsuranceOpenDialog;
import com.talnevel.jsdplus.R;
import com.talnevel.standin.StandInApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The service screens against the stand-in (data service, cards, capital security, advertisement, plain screens). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class ServiceScreensTest {

    @After
    public void close() {
        TestApp.close();
    }

    @Test
    public void dataServiceShowsItsPaymentsButAsksNothingWithoutAShop() {
        AppStateManager.Companion.reset(); // no shop loaded (as after logout): nothing is asked
        TestApp.open(LaunchActivity.class);
        // This screen opens right after the launcher, before any sign-in, so it has no shop to ask
        // about.
        DataRechargeActivity none = TestApp.open(DataRechargeActivity.class);
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.rcvDataRecharge)).getAdapter().getItemCount());

        TestApp.signIn();
        DataRechargeActivity screen = TestApp.open(DataRechargeActivity.class);
        RecyclerView list = screen.findViewById(R.id.rcvDataRecharge);
        // Three rows are expected from the server's seeded payments.
        TestWait.until("3 payments", () -> list.getAdapter().getItemCount() == 3);
        // Title, bind time and remaining days are joined with spaces, so one comparison covers all
        // three.
        assertEquals("流量服务 2019-03-01 45", text(screen, R.id.tvTitleBarCenter) + " " + text(screen, R.id.tvBindTime) + " " + text(screen, R.id.tvRemainDays));
        View first = row(list, 0);
        assertEquals("365天流量服务费： 36.00|服务期间：2019-03-01~2019-05-31|缴纳时间：2019-03-01 10:12:30",
                text(first, R.id.tvTitle) + "|" + text(first, R.id.tvServiceRange) + "|" + text(first, R.id.tvPayTime));
        // The first row is paid and the third unpaid, told apart only by their status drawables.
        assertEquals(R.drawable.ic_red_envelop_status_payed, icon(first, R.id.ivRechargeStatus));
        assertEquals(R.drawable.ic_red_envelop_status_no_pay, icon(row(list, 2), R.id.ivRechargeStatus));
        // the one request came from the signed-in screen: the screen without a shop asked nothing
        assertEquals(1, StandInApplication.server().getRequests().stream().filter(p -> p.endsWith("/trafficCardInfo")).count());
    }

    @Test
    public void cardAuthListsTheMerchantsCards() {
        TestApp.signIn();
        RecyclerView list = TestApp.open(QuickPayCardAuthActivity.class).findViewById(R.id.rvCards);
        // Three cards arrive, but only the first two rows are compared below.
        TestWait.until("3 cards", () -> list.getAdapter().getItemCount() == 3);
        String[] cards = {"中国工商银行|储蓄卡|6222 **** **** 3445", "招商银行|信用卡|6225 **** **** 8812"};
        for (int i = 0; i < cards.length; i++) {
            View card = row(list, i);
            assertEquals(cards[i], text(card, R.id.tvBankName) + "|" + text(card, R.id.tvCardType) + "|" + text(card, R.id.tvCardNum));
        }
        // Waiting for one logo request under /ams/img confirms the rows go on to load their bank
        // images.
        TestWait.until("logos asked", () -> StandInApplication.server().getRequests().contains("/ams/img/bank_cmb.png"));
    }

    @Test
    public void capitalSecurityOpensTheInsuranceOnceTheAgreementIsChecked() {
        TestApp.signIn();
        CapitalSecurityActivity screen = TestApp.open(CapitalSecurityActivity.class);
        // The status text switches to the not-opened value once the insurance switch has been read
        // from the server.
        TestWait.until("switch read", () -> "未开通".equals(text(screen, R.id.tvInsuranceStatus)));
        View open = screen.findViewById(R.id.tvOpenInsurance);
        open.performClick();
        // shown waits for the dialog fragment by tag before it is cast.
        InsuranceOpenDialog dialog = (InsuranceOpenDialog) shown(screen, "InsuranceOpenDialog");
        View view = dialog.getView();

        // The service link and the agreement's three links open their H5 pages on the stand-in.
        StringBuilder pages = new StringBuilder();
        for (int id : new int[]{R.id.tvContent1, R.id.tvAgreement}) {
            TextView textView = view.findViewById(id);
            Spanned spanned = (Spanned) textView.getText();
            // Each ClickableSpan is clicked in turn and must start CommonH5Activity. Its title and
            // url extras are collected, one line per link.
            for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                span.onClick(textView);
                Intent page = shadowOf(screen).getNextStartedActivity();
                assertEquals(CommonH5Activity.class.getName(), page.getComponent().getClassName());
                pages.append(page.getStringExtra("title")).append(' ').append(page.getStringExtra("url")).append('\n');
            }
        }
        // Four pages are expected under base() plus h5/insurance/: one from the first text and
        // three from the agreement.
        String h5 = base() + "h5/insurance/";
        assertEquals("资金保障服务 " + h5 + "fundProtection.html\n投保须知 " + h5 + "notice.html\n保险条款 " + h5 + "terms.html\n"
                + "附加保险条款 " + h5 + "additionalTerms.html\n", pages.toString());

        TextView yes = view.findViewById(R.id.tvYesOpened); // unchecked agreement: "open" does nothing
        yes.performClick();
        TestWait.until("idle", () -> true);
        // The check fails if the button is enabled or a switch request was recorded, so with the
        // box unchecked the button must stay disabled and nothing be sent.
        assertFalse(yes.isEnabled() || StandInApplication.server().getRequests().contains("/ams/appPort/Insurance/updateShopSwithc"));
        // Checking the agreement enables the button, and the second click sends the request that
        // turns the status to opened.
        view.findViewById(R.id.cbAgreement).performClick();
        yes.performClick();
        TestWait.until("opened", () -> "已开通".equals(text(screen, R.id.tvInsuranceStatus)));
        // Once opened, the open entry is hidden and the dialog is removed.
        assertEquals(View.GONE, open.getVisibility());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void theAdvertisementAppearsAfterStartAndClosesOrReportsAClick() {
        MainActivity main = TestApp.signIn();
        AdvertisingDialog ad = (AdvertisingDialog) shown(main, "AdvertisingDialog");
        // The stored ad URL is built from base(), so the image comes from the same server.
        assertEquals(base() + "img/ad_start.png", AppPreferences.instance.getAdUrl());
        TestWait.until("image asked", () -> StandInApplication.server().getRequests().contains("/ams/img/ad_start.png"));
        // Clicking the image must close the dialog and start the H5 page with the ad's title and
        // URL.
        ad.getView().findViewById(R.id.ivAdvertising).performClick();
        TestWait.until("closed", () -> !ad.isAdded());
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("活动 " + base() + "h5/ad.html", page.getStringExtra("title") + " " + page.getStringExtra("url"));

        // Reopening MainActivity with the same intent shows the advertisement again for the
        // close-button case.
        MainActivity again = TestApp.open(MainActivity.class, main.getIntent());
        AdvertisingDialog second = (AdvertisingDialog) shown(again, "AdvertisingDialog");
        // A one-element array lets the lambda record that the callback ran.
        boolean[] cancelled = {false};
        second.setCancelListener(() -> cancelled[0] = true);
        // The close button must call the cancel listener and start no page.
        second.getView().findViewById(R.id.ivShutDown).performClick();
        TestWait.until("closed", () -> !second.isAdded());
        assertTrue(cancelled[0]);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void plainScreensOpenWithTheirTitles() {
        // Each pair is a screen class and its expected title-bar text.
        Object[][] screens = {{ConnectTerminalActivity.class, "连接机具"}, {PaymentTypeActivity.class, "扫码收款"},
                {DeductRedEnvelopeActivity.class, "抵扣红包"}, {UploadShopInfoActivity.class, "完善商户信息"},
                {UserInfoActivity.class, "商户信息"}, {ReceiveCardActivity.class, "收款卡"}};
        for (Object[] screen : screens) {
            // The Object cell is cast to an Activity class, an unchecked cast the method's
            // annotation silences.
            assertEquals(screen[1], text(TestApp.open((Class<? extends Activity>) screen[0]), R.id.tvTitleBarCenter));
        }
        Intent swipe = new Intent().putExtra("operate_type", 1); // what the swiping-card entry passes
        // The plain content view must reflect the operate_type extra.
        assertEquals("操作类型：1", text(TestApp.open(ConnectTerminalActivity.class, swipe), R.id.tvPlainContent));
    }

    private static Object shown(FragmentActivity host, String tag) {
        // Waits until a fragment with the tag is attached, then returns it uncast for the caller.
        TestWait.until(tag, () -> host.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return host.getSupportFragmentManager().findFragmentByTag(tag);
    }
}

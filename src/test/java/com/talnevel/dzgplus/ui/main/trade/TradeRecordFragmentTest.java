/*
 * Checks the trade-record tab and the detail screen its rows open, using TestApp's row, text and
 * icon helpers to read views. The test adds a twelfth, oldest bill with an empty trade type, signs
 * in, switches to the trade tab and waits until the list holds 12 rows. It compares each chosen
 * row's label, icon, status text and colour, date and amount as one joined string. It then opens
 * details through the private open, which clicks a row, checks that the started intent targets
 * DealingDetailActivity, and waits for the amount. The main and list fields carry the screen
 * between the test and open.
 */
package com.talnevel.dzgplus.ui.main.trade;

import static com.talnevel.TestApp.icon;
import static com.talnevel.TestApp.row;
import static com.talnevel.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talnevel.TestApp;
import com.talnevel.TestWait;
import com.talnevel.dzgplus.ui.account.DealingDetailActivity;
import com.talnevel.dzgplus.ui.account.OrderTicketActivity;
import com.talnevel.dzgplus.ui.main.MainActivity;
import com.talnevel.dzgplus.ui.security.InsuranceDetailsActivity;
import com.talnevel.jsdplus.R;
import com.talnevel.standin.StandInApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The trade-record tab lists the stand-in's bills; a row opens DealingDetailActivity with its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class TradeRecordFragmentTest {

    /**
     * Set by the test and read by open(int), which takes the started intent from this screen.
     */
    private MainActivity main;
    /**
     * Assigned inside the wait's lambda, which is allowed because it is a field rather than a
     * local.
     */
    private RecyclerView list;

    @After
    public void close() {
        TestApp.close();
    }

    @Test
    public void recordsShowTheirMappingAndOpenTheirDetail() {
        // the oldest bill with an empty trade type
        TestApp.reseed("bill.12", "2019060708080812||2|20190607080808|600.00|0.00|中国建设银行|0.00|0920|0|N|0|0|交易超时|刷卡T1");
        main = TestApp.signIn();
        main.findViewById(R.id.rbTabTrade).performClick();
        // The list is looked up inside the wait because the tab's view may not exist right after
        // the click.
        TestWait.until("12 records", () -> (list = main.findViewById(R.id.rvTradeRecord)) != null && list.getAdapter().getItemCount() == 12);

        // Seed bills, newest first: type label and icon, status text and colour, date, amount.
        int ok = R.color.text_trade_book_success;
        // Each row holds a position, label, icon, status, colour resource, date and amount;
        // positions 6 and 8 to 10 are not in the table, and 6 is opened below.
        Object[][] rows = {{0, "刷卡T1", R.drawable.ic_dealing_trade_type_vip, "交易成功", ok, "2019-06-18 10:20:15", "1000.00"},
                {1, "刷卡T0", R.drawable.ic_dealing_trade_type_vip, "交易成功", ok, "2019-06-17 15:30:22", "500.00"},
                {2, "云闪付", R.drawable.ic_dealing_trade_type_quick_pass, "交易成功", ok, "2019-06-16 11:05:58", "88.00"},
                {3, "优选付", R.drawable.ic_dealing_trade_type_yxf, "交易失败", R.color.text_trade_book_fail, "2019-06-15 09:12:00", "2000.00"},
                {4, "支付宝", R.drawable.ic_dealing_trade_type_alipay, "交易成功", ok, "2019-06-14 20:45:00", "35.50"},
                {5, "微信", R.drawable.ic_dealing_trade_type_wechat, "交易成功", ok, "2019-06-13 19:10:10", "128.00"},
                {7, "刷卡T0", R.drawable.ic_dealing_trade_type_vip, "待出款", R.color.text_trade_book_processing, "2019-06-11 10:03:15", "800.00"},
                {11, "抵扣消费", R.drawable.ic_dealing_trade_type_deduct, "交易失败", R.color.text_trade_book_fail, "2019-06-07 08:08:08", "600.00"}};
        for (Object[] r : rows) {
            View view = row(list, (Integer) r[0]);
            int colour = ((TextView) view.findViewById(R.id.tvDealingTradeStatus)).getCurrentTextColor();
            // Comparing one joined string shows every mismatching field in a single failure; the
            // colour resource is resolved to its int to match getCurrentTextColor.
            assertEquals(r[1] + "|" + r[2] + "|" + r[3] + "|" + main.getResources().getColor((Integer) r[4]) + "|" + r[5] + "|" + r[6],
                    text(view, R.id.tvDealingTradeType) + "|" + icon(view, R.id.ivDealingTradeType) + "|" + text(view, R.id.tvDealingTradeStatus)
                            + "|" + colour + "|" + text(view, R.id.tvDealingTradeDate) + "|" + text(view, R.id.tvDealingTradeAmount));
        }

        // A successful T1 swipe: its detail, no fee row, no insurance (insFee "0"), the receipt button.
        DealingDetailActivity detail = open(0);
        assertEquals(R.drawable.ic_trade_success, icon(detail.getWindow().getDecorView(), R.id.ivDealingStatus));
        // The ids are read in this order into one '|'-joined string; the expected 993.80 is the
        // 1000.00 amount less the 6.20 fee.
        int[] ids = {R.id.tvTitleBarCenter, R.id.tvDealingRealAmount, R.id.tvDealingOrderBankName, R.id.tvDealingOrderDate,
                R.id.tvDealingOrderFee, R.id.tvDealingOrderType, R.id.tvDealingOrderStatus, R.id.tvDealingOrderBankNumber, R.id.tvDealingOrderCode};
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(text(detail, id)).append('|');
        }
        assertEquals("收款详情|993.80|中国工商银行|2019-06-18 10:20:15|6.20|刷卡T1|交易成功|尾号3445|2019061810201501|", shown.toString());
        assertVisible(detail, View.GONE, R.id.rlFee, R.id.rlDataServiceFee, R.id.tvCheckInsurance);
        assertVisible(detail, View.VISIBLE, R.id.rlDealingOrderBankName, R.id.rlDealingOrderBankNumber, R.id.tvTitleBarRight);
        detail.findViewById(R.id.tvTitleBarRight).performClick();
        // The receipt button's intent is taken from the detail screen and opened; the expected
        // content ends with a newline.
        OrderTicketActivity ticket = TestApp.open(OrderTicketActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("电签小票 订单编号：2019061810201501\n", text(ticket, R.id.tvTitleBarCenter) + " " + text(ticket, R.id.tvPlainContent));

        detail = open(1); // a fee other than "0" shows its row
        assertVisible(detail, View.VISIBLE, R.id.rlFee);
        assertEquals("2.50", text(detail, R.id.tvDealingTakeCashFee));

        detail = open(3); // failed: fail icon and text, no receipt
        assertEquals(R.drawable.ic_trade_fail, icon(detail.getWindow().getDecorView(), R.id.ivDealingStatus));
        assertEquals("交易失败", text(detail, R.id.tvDealingOrderStatus));
        assertVisible(detail, View.GONE, R.id.tvTitleBarRight);

        detail = open(4); // Alipay ("0501"): no bank name or card rows, no receipt
        assertVisible(detail, View.GONE, R.id.rlDealingOrderBankName, R.id.rlDealingOrderBankNumber, R.id.tvTitleBarRight);

        // Position 6 is not in the row table and is checked only here.
        detail = open(6); // service fee "Y" shows its row; an insurance fee the link to the policy
        assertVisible(detail, View.VISIBLE, R.id.rlDataServiceFee, R.id.tvCheckInsurance);
        assertEquals("1.00", text(detail, R.id.tvDataServiceFee));
        detail.findViewById(R.id.tvCheckInsurance).performClick();
        InsuranceDetailsActivity policy = TestApp.open(InsuranceDetailsActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("保单详情 订单编号：2019061216223007", text(policy, R.id.tvTitleBarCenter) + " " + text(policy, R.id.tvPlainContent));
        // Position 11 is the bill added by reseed at the start of the test.
        assertEquals("", open(11).getIntent().getStringExtra("type")); // the empty trade type is passed on as ""
    }

    private DealingDetailActivity open(int position) {
        row(list, position).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails at once if the row starts any screen other than the detail.
        assertEquals(DealingDetailActivity.class.getName(), intent.getComponent().getClassName());
        DealingDetailActivity detail = TestApp.open(DealingDetailActivity.class, intent);
        // The detail fills its views after creation, so the wait lasts until the amount text is
        // set.
        TestWait.until("detail shown", () -> !text(detail, R.id.tvDealingAmount).isEmpty());
        return detail;
    }

    private static void assertVisible(DealingDetailActivity detail, int visibility, int... ids) {
        for (int id : ids) {
            // The resource entry name is the assertion message, so a failure names the view that
            // is wrong.
            assertEquals(detail.getResources().getResourceEntryName(id), visibility, detail.findViewById(id).getVisibility());
        }
    }
}

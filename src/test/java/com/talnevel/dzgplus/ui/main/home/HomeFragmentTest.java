/*
 * Drives the home tab of the signed-in main screen and checks what it shows from the server's
 * seed: the broadcast text, the banner pager, the feature grid and the location label. It also
 * checks which screen or alert each tap brings. The helpers read grid cells as one '|'-joined
 * string of titles, tap a cell or a banner, and return the alert text if an alert shows, or else
 * the next started screen. Tests that change data call reseed before signIn, so the tab loads the
 * changed values. The location test swaps the Rx io scheduler, which is why tearDown resets
 * RxJavaPlugins along with TestApp's close.
 */
package com.talnevel.dzgplus.ui.main.home;

import static com.talnevel.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talnevel.TestWait;
import com.talnevel.baselib.common.event.EventMessage;
import com.talnevel.dzgplus.data.user.AccountStore;
import com.talnevel.dzgplus.ui.main.MainActivity;
import com.talnevel.jsdplus.R;
import com.youth.banner.Banner;

import de.greenrobot.event.EventBus;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The home tab (HomeFragment, HomePresenter, grid, Banner, ServiceLauncher's gates) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talnevel.standin.StandInApplication.class)
public class HomeFragmentTest {

    @After
    public void tearDown() {
        close();
        RxJavaPlugins.reset();
    }

    private static String cells(MainActivity main, int count) {
        RecyclerView grid = main.findViewById(R.id.rvHomeFeature);
        // The wait requires both the exact item count and a view holder for the last position, so
        // every cell is bound before its text is read.
        TestWait.until(count + " cells", () -> grid.getAdapter().getItemCount() == count
                && grid.findViewHolderForAdapterPosition(count - 1) != null);
        StringBuilder titles = new StringBuilder();
        // Titles are joined with a trailing '|': cells titled A and B with count 2 give "A|B|".
        for (int i = 0; i < count; i++) {
            titles.append(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvItem)).getText()).append('|');
        }
        return titles.toString();
    }

    private static String tapCell(MainActivity main, int position) {
        ((RecyclerView) main.findViewById(R.id.rvHomeFeature)).findViewHolderForAdapterPosition(position).itemView.performClick();
        TestWait.until("tapped", () -> true);
        // An alert's text takes precedence; next() is read only when the tap showed no alert.
        return alertText() != null ? alertText() : next();
    }

    private static ViewPager banners(MainActivity main, int count) {
        // The Banner's first child is used as its ViewPager; the wait below covers the time until
        // the banner data set its adapter.
        ViewPager pages = (ViewPager) ((Banner) main.findViewById(R.id.bannerHomeTop)).getChildAt(0);
        TestWait.until(count + " banners", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == count);
        return pages;
    }

    /** Taps the banner image at index (pages lie side by side, a pager width each). */
    private static String tapBanner(ViewPager pages, int index) {
        // Without smooth scrolling the page moves to its place at once, so its position can be
        // read right after layout.
        pages.setCurrentItem(index, false);
        TestWait.until("page laid out", () -> pages.getWidth() > 0 && pages.getChildCount() > 0);
        View page = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            // Children are not kept in page order, so each one is matched by its left edge: index
            // 2 on a pager 1080 wide is the child whose left is 2160.
            page = pages.getChildAt(i).getLeft() == index * pages.getWidth() ? pages.getChildAt(i) : page;
        }
        page.performClick();
        TestWait.until("tapped", () -> true);
        return next();
    }

    @Test
    public void homeTabShowsTheStandInsDataAndEachCellOpensItsScreen() {
        MainActivity main = signIn();
        TextView broadcast = main.findViewById(R.id.tvMainHomeBroadcast);
        assertEquals("好运来便利店：3月起刷卡费率下调，详情点击查看", broadcast.getText().toString());
        // The first banner opens an H5 screen whose expected description joins the title and an
        // address built on base().
        assertEquals("H5 活动 " + base() + "h5/spring.html", tapBanner(banners(main, 3), 0));
        broadcast.performClick();
        assertEquals("H5 通知 " + base() + "h5/notice.html", next());
        main.findViewById(R.id.ivMessage).performClick();
        assertEquals("MessageActivity", next());

        // The full seed gives five cells in this order; cell 0 is also checked for operate_type 1,
        // against a default of 0.
        assertEquals("刷卡收款|卡片认证|信用卡申请|扫码收款|资金安全|", cells(main, 5));
        assertEquals("ConnectTerminalActivity", tapCell(main, 0));
        assertEquals(1, last.getIntExtra("operate_type", 0));
        assertEquals("QuickPayCardAuthActivity", tapCell(main, 1));
        assertEquals("H5 信用卡申请 " + base() + "h5/creditCardApply.html", tapCell(main, 2));
        assertEquals("PaymentTypeActivity", tapCell(main, 3));
        assertEquals("CapitalSecurityActivity", tapCell(main, 4));
    }

    @Implements(Geocoder.class)
    public static class GuangzhouGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            address.setLocality("广州市");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = GuangzhouGeocoder.class)
    public void locationLabelAsksPermissionLocatesAndOffersToSwitchTheTradeArea() {
        MainActivity main = signIn();
        // from here the app's requests run on the thread that makes them: the idle that makes one also handles its answer
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        TextView label = main.findViewById(R.id.tvLocation);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // The network provider is enabled so that the location request has a provider to take the
        // simulated fix from.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        label.performClick();
        // Denying the permission must leave the retry text on the label and bring the settings
        // dialog, which the negative button then dismisses.
        answerPermission(main, false);
        assertEquals("定位失败，点击重试", label.getText().toString());
        assertEquals(main.getString(R.string.rationale_location), alertText()); // the settings dialog
        tapAlert(DialogInterface.BUTTON_NEGATIVE);

        // shop in 深圳市, fixes in 广州市: 1st → dialog, cancel; 2nd → switch; 3rd → same city now, no dialog
        for (int run = 1; run <= 3; run++) {
            label.performClick();
            if (run == 1) {
                // Permission is granted only on the first run; later runs already hold it.
                answerPermission(main, true);
            }
            assertEquals("定位中...", label.getText().toString());
            // A Location without coordinates is enough, since the shadowed geocoder ignores them.
            shadowOf(locations).simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
            // The copy is needed because the lambda takes only effectively final locals; on run k
            // the shop address must have been asked k times in all.
            long asked = run; // the fix reaches the tab on the main thread, whose idle then also handles the answer
            TestWait.until("shop address asked", () -> requests("dzg/getShopAddress") == asked);
            assertEquals("广州市", label.getText().toString());
            if (run == 3) {
                assertNull(alertText());
                break;
            }
            assertTrue(alertText(), alertText().contains("当前定位\"广州市\""));
            // Run 1 cancels, which sends no trade-area request; run 2 confirms, which sends one.
            tapAlert(run == 1 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE);
        }
        assertEquals(1, requests("shopTradeAddress")); // the switch's, none for the cancel
    }

    private static long requests(String endpoint) {
        // The count covers every request recorded since the server started; endsWith lets the
        // endpoint match regardless of what comes before it.
        return server().getRequests().stream().filter(p -> p.endsWith(endpoint)).count();
    }

    @Test
    public void gridMarqueeBannersAndGatesFollowWhatTheStandInHolds() {
        // reseed takes key and value pairs: the insurance feature is turned off, the marquee is
        // emptied, banner 2 gets an image with nothing after '|', and the auth status is set.
        reseed("insurance.feature", "false", "marquee.CONTENT", "", "banner.2", "img/banner_rate.png|", "auth.STATUS", "00");
        MainActivity main = signIn();
        // With the insurance feature off the grid has four cells, and the empty marquee content
        // gives way to a default text.
        assertEquals("刷卡收款|卡片认证|信用卡申请|扫码收款|", cells(main, 4));
        assertEquals("TalneVel全新上线！", ((TextView) main.findViewById(R.id.tvMainHomeBroadcast)).getText().toString());
        ViewPager pages = banners(main, 3);
        // The banner with no link starts nothing, so tapBanner returns null.
        assertNull(tapBanner(pages, 1)); // no link
        assertEquals("H5 活动 " + base() + "h5/card.html", tapBanner(pages, 2));
        assertEquals("您还未完成实名认证，请先上传商户资料", tapCell(main, 1)); // no auth: the middle gate is closed
        tapAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals("UploadShopInfoActivity", next());
        // Cell 2 still opens its H5 page while cell 1 is gated.
        assertTrue(tapCell(main, 2).startsWith("H5 信用卡申请 "));

        // stored shop info says the terminal can't swipe: event 402 drops the cell
        AccountStore.INSTANCE.setBtSupport("0");
        EventBus.getDefault().post(new EventMessage(402));
        // The swipe cell is dropped, so the grid goes from four cells to three.
        assertEquals("卡片认证|信用卡申请|扫码收款|", cells(main, 3));
    }

    @Test
    public void aTerminalThatCantSwipeDropsItsCellAndNoBannersShowTheBundledOne() {
        // The banner keys are given null so that the server has no banners; the terminal number is
        // replaced.
        reseed("terminal.no", "P8000001", "banner.1", null, "banner.2", null, "banner.3", null);
        MainActivity main = signIn();
        banners(main, 1);
        // With this terminal the swipe cell goes while the insurance cell stays, leaving four
        // cells.
        assertEquals("卡片认证|信用卡申请|扫码收款|资金安全|", cells(main, 4));
    }
}

/*
 * Tests the message centre, opened from the home tab's message icon after signIn. Two
 * OfficialMessageFragment tabs split the messages by type. The tests read the tabs' adapter data,
 * tap rows, and drag fingers over each list's refresh layout to refresh or load more pages.
 * Request counts come from the paths recorded by StandInApplication.server().
 * NoMessagesApplication writes a seed without messages into a temporary folder before the normal
 * start, and TestApp.close runs after each test.
 */
package com.talnevel.dzgplus.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talnevel.TestApp;
import com.talnevel.TestWait;
import com.talnevel.dzgplus.adapter.OfficialMessageAdapter;
import com.talnevel.dzgplus.data.response.MessageResponse;
import com.talnevel.jsdplus.R;
import com.talnevel.standin.StandInApplication;
import com.talnevel.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;

/** The message centre opened from the home tab's message icon, against the stand-in's messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class MessageActivityTest {

    /** The stand-in with a seed that holds no messages. */
    public static class NoMessagesApplication extends StandInApplication {
        @Override
        public void onCreate() {
            try {
                // A fresh temporary folder per start keeps this seed apart from the default one.
                Path dir = Files.createTempDirectory("standin");
                Properties seed = StandInServer.loadSeed();
                // Every key starting with "msg." is removed; the rest of the loaded seed is kept
                // as it is.
                seed.stringPropertyNames().stream().filter(k -> k.startsWith("msg.")).forEach(seed::remove);
                try (Writer out = Files.newBufferedWriter(dir.resolve("seed.properties"), StandardCharsets.UTF_8)) {
                    seed.store(out, null);
                }
                // The key file is copied from a path relative to the working folder, next to the
                // written seed.
                Files.copy(Paths.get("stubs/server/response_key.pub"), dir.resolve("response_key.pub"));
                // The property is set only around super.onCreate; the finally clears it even when
                // a step throws, so later applications do not inherit it.
                System.setProperty("standin.dir", dir.toString());
                super.onCreate();
            } catch (java.io.IOException e) {
                // An IOException is rethrown unchecked, because onCreate cannot declare it.
                throw new IllegalStateException(e);
            } finally {
                System.clearProperty("standin.dir");
            }
        }
    }

    @After
    public void close() {
        TestApp.close();
    }

    private static MessageActivity openMessages() {
        TestApp.signIn().findViewById(R.id.ivMessage).performClick();
        // openStarted opens the screen from the intent that the icon click started.
        return TestApp.openStarted(MessageActivity.class);
    }

    /** The list of the tab showing messages of this type ("1" instant, "0" official). */
    private static RecyclerView list(MessageActivity messages, String type) {
        for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
            // Tabs are told apart by their MessageType argument; if neither matches, an
            // AssertionError is thrown.
            if (f instanceof OfficialMessageFragment && type.equals(f.getArguments().getString("MessageType"))) {
                return f.getView().findViewById(R.id.rlOfficialMessageTab);
            }
        }
        throw new AssertionError("no tab of type " + type);
    }

    @SuppressWarnings("unchecked")
    private static List<MessageResponse.MessageItem> items(RecyclerView list) {
        // The cast relies on the list's adapter being an OfficialMessageAdapter.
        return ((OfficialMessageAdapter) list.getAdapter()).getData();
    }

    private static long requests(String endpoint) {
        return StandInApplication.server().getRequests().stream().filter(p -> p.endsWith(endpoint)).count();
    }

    /** Lets the screen lay out and draw (list rows bind on a frame). */
    private static void frames() {
        // 100 ms on the main looper clock is taken as enough for layout and binding.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Drags a finger dy pixels down (negative: up) over the list's refresh layout. */
    private static void pull(RecyclerView list, int dy) {
        // The refresh layout is the list's direct parent.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // A downward drag starts 10 px from the top and an upward one 10 px from the bottom, so
        // the whole movement stays inside the layout.
        float y = dy > 0 ? 10 : layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten equal steps: with dy -400 each move goes 40 px higher, ending 400 px above the
            // start.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
        frames();
    }

    @Test
    public void tabsListTheirMessagesAndATapMarksOneRead() {
        MessageActivity messages = openMessages();
        RecyclerView instant = list(messages, "1");
        RecyclerView official = list(messages, "0");
        // Page one of the official tab holds 20 messages and the instant tab holds 4.
        TestWait.until("both tabs", () -> items(instant).size() == 4 && items(official).size() == 20);
        assertEquals("即时消息", messages.<android.support.v4.view.ViewPager>findViewById(R.id.vpMessage).getAdapter().getPageTitle(0));
        assertEquals("刷卡返现到账", items(instant).get(0).getMsgTitle());
        TextView unread = messages.findViewById(R.id.tvTitleBarRight);
        TestWait.until("unread count", () -> "7条未读".contentEquals(unread.getText()));

        frames();
        TextView title = instant.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvOfficialMessageTitle);
        // An unread message carries a left compound drawable on its title.
        assertTrue("unread flag", title.getCompoundDrawables()[0] != null);
        instant.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping an unread row sets its read flag to "1", sends exactly one messageRead request,
        // and lowers the unread count from 7 to 6.
        TestWait.until("marked read", () -> "1".equals(items(instant).get(0).getReadFlag()));
        assertEquals(1, requests("push/messageRead"));
        TestWait.until("unread count refreshed", () -> "6条未读".contentEquals(unread.getText()));
        frames();
        title = instant.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvOfficialMessageTitle);
        assertNull("flag cleared", title.getCompoundDrawables()[0]);
        // a read message is not sent again
        instant.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 1 because an already read message sends nothing.
        assertEquals(1, requests("push/messageRead"));
        // a message whose picture address is empty shows its placeholder icon
        items(instant).get(1).setImgUrl("");
        instant.getAdapter().notifyItemChanged(1);
        frames();
        assertEquals(R.drawable.ic_launcher_background, TestApp.icon(instant.findViewHolderForAdapterPosition(1).itemView, R.id.ivMessageIcon));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        MessageActivity messages = openMessages();
        RecyclerView official = list(messages, "0");
        TestWait.until("page one", () -> items(official).size() == 20);
        // Scrolling to the last row lets the upward pull load more instead of being taken by the
        // list.
        official.scrollToPosition(19);
        frames();
        TestApp.reseed("shop.SHOPID", "SH0"); // the next list request is refused
        pull(official, -400);
        TestWait.until("refused", () -> TestApp.server().getRequests().stream().anyMatch(p -> p.endsWith("push/messageListInfo")));
        // reseed with no arguments restores the seed, so the next list request is accepted.
        TestApp.reseed();
        TestWait.until("page two", () -> {
            // Pulls are repeated until the retry for the same page brings the 4 remaining
            // messages: 20 plus 4 gives 24.
            pull(official, -400);
            return items(official).size() == 24;
        });
    }

    @Test
    public void refreshReloadsPageOneAndLoadMoreStopsAtTheLastPage() {
        MessageActivity messages = openMessages();
        RecyclerView official = list(messages, "0");
        TestWait.until("page one", () -> items(official).size() == 20);
        // Request count after page one, the baseline for the counts below.
        long pages = requests("push/messageListInfo");

        official.scrollToPosition(19);
        frames();
        pull(official, -400);
        TestWait.until("page two", () -> items(official).size() == 24);
        assertEquals("实名认证提醒（第1期）", items(official).get(23).getMsgTitle());
        assertEquals(pages + 1, requests("push/messageListInfo"));

        official.scrollToPosition(23);
        frames();
        pull(official, -400); // the last page: no request
        assertEquals(24, items(official).size());

        official.scrollToPosition(0);
        frames();
        // A downward pull from the top refreshes, which drops back to page one's 20 items.
        pull(official, 400);
        TestWait.until("page one again", () -> items(official).size() == 20);
        assertEquals("page two, then the refresh, none past the last page", pages + 2, requests("push/messageListInfo"));
    }

    @Test
    @Config(application = NoMessagesApplication.class)
    public void anEmptyListShowsTheEmptyView() {
        MessageActivity messages = openMessages();
        RecyclerView official = list(messages, "0");
        // A one-element array because the anonymous observer cannot assign a local variable.
        boolean[] answered = {false};
        official.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        pull(official, 400); // a refresh: its empty answer (or the first one's) is set on the list
        TestWait.until("an empty answer shown", () -> answered[0]);
        assertEquals(0, items(official).size());
        // The empty view is the list's only child.
        TestWait.until("empty view", () -> official.getChildCount() == 1 && official.getChildAt(0).findViewById(R.id.tvEmpty) != null);
        assertEquals("暂无数据", ((TextView) official.getChildAt(0).findViewById(R.id.tvEmpty)).getText().toString());
    }
}

/*
 * Runs HttpManager's host check end to end with real name lookups. A blocking queue collects the
 * callback's reports from whichever thread makes them.
 */
package com.talnevel.baselib.http;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Before the first request, checkHosts keeps the first host that resolves, or reports an error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpManagerTest {

    private String check(String... hosts) throws Exception {
        // checkHosts runs before the first getInstance; the tests of one JVM share HttpManager's instance.
        Field instance = HttpManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance lets init take this test's config instead of one left by an
        // earlier call.
        instance.set(null, null);
        HttpConfig config = new HttpConfig().setBaseUrl("https://host.invalid/").setHosts(hosts);
        HttpManager.init(RuntimeEnvironment.getApplication(), config);
        // A thread-safe hand-off: the test thread blocks in poll until the callback adds a report.
        BlockingQueue<String> reports = new ArrayBlockingQueue<>(4);
        HttpManager.checkHosts(new HostCheckCallback() {
            public void onStart() {
                reports.add("start");
            }

            public void onFinish() {
                reports.add("finish");
            }

            public void onError() {
                reports.add("error");
            }
        });
        // Waits up to 5 s for the start report and 10 s for the outcome; a report that never comes
        // shows as null in the string.
        return reports.poll(5, TimeUnit.SECONDS) + " " + reports.poll(10, TimeUnit.SECONDS) + " " + config.getBaseUrl();
    }

    @Test
    public void theFirstResolvableHostIsKeptElseAnErrorIsReported() throws Exception {
        // localhost is the first name here that resolves, so it replaces the base URL's host while
        // the https scheme stays.
        assertEquals("start finish https://localhost", check("no-such-host.invalid", "localhost", "127.0.0.1"));
        assertEquals("start error https://no-such-host.invalid", check("no-such-host.invalid", "nor-this-one.invalid"));
    }
}

/*
 * Checks DebugLog against Robolectric's captured log: entries are tagged with the calling class's
 * full name and start with the calling method's name in brackets. They appear while
 * setDebugEnabled is false, and none appear once it is true.
 */
package com.c.a.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugLogTest {

    private static final String TAG = DebugLogTest.class.getName();

    /**
     * Puts the switch back to false after each test, since it is static state shared by every test
     * in the JVM.
     */
    @After
    public void reset() {
        DebugLog.setDebugEnabled(false);
    }

    @Test
    public void logsWhileTheSwitchIsFalse() {
        DebugLog.setDebugEnabled(false);
        DebugLog.error("card read failed");
        DebugLog.info("connected");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(TAG);
        assertEquals(2, logs.size());
        // The entries come in call order: the error first, then the info.
        assertEquals(Log.ERROR, logs.get(0).type);
        assertTrue(logs.get(0).msg.startsWith("[logsWhileTheSwitchIsFalse]["));
        assertTrue(logs.get(0).msg.endsWith("]card read failed"));
        assertEquals(Log.INFO, logs.get(1).type);
    }

    @Test
    public void trueSwitchSilencesIt() {
        DebugLog.setDebugEnabled(true);
        DebugLog.verbose("a");
        DebugLog.debug("b");
        DebugLog.info("c");
        DebugLog.error("d");
        assertTrue(ShadowLog.getLogsForTag(TAG).isEmpty());
    }
}

/*
 * Checks AppPreferences.instance against the raw share_data SharedPreferences it writes. The
 * password and gesture must not appear as plain text in the stored values. One password key serves
 * every phone, while each phone has its own gesture key. getStringValue turns a value of any
 * stored type into text.
 */
package com.talnevel.dzgplus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnevel.standin.StandInApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class AppPreferencesTest {

    private final AppPreferences prefs = AppPreferences.instance;

    private SharedPreferences raw() {
        // Opens the file AppPreferences writes, so the test can see the stored form of each value.
        return RuntimeEnvironment.getApplication().getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    @Test
    public void passwordIsEncryptedAtRestAndSharedByEveryPhone() {
        assertEquals("", prefs.getPassword());
        prefs.setPhone("13800138000");
        prefs.setPassword("abc12345");
        // The key PassWord contains no phone, so after the phone changes below, the same password
        // still reads back.
        String stored = raw().getString("PassWord", "");
        assertFalse(stored.isEmpty());
        assertNotEquals("abc12345", stored);
        assertFalse(stored.contains("abc12345"));
        assertEquals("abc12345", prefs.getPassword());
        prefs.setPhone("13900139000");
        assertEquals("abc12345", prefs.getPassword());
    }

    @Test
    public void gestureIsEncryptedAtRestPerPhone() {
        prefs.setPhone("13800138000");
        assertEquals("", prefs.getGesture());
        prefs.setGesture("01258");
        // The gesture key is GESTURE followed by the current phone. One phone reads 01258, and the
        // other reads empty and then 36789 without touching the first.
        String stored = raw().getString("GESTURE13800138000", "");
        assertFalse(stored.isEmpty());
        assertFalse(stored.contains("01258"));
        assertEquals("01258", prefs.getGesture());

        prefs.setPhone("13900139000");
        assertEquals("", prefs.getGesture());
        prefs.setGesture("36789");
        prefs.setPhone("13800138000");
        assertEquals("01258", prefs.getGesture());
    }

    @Test
    public void aStoredValueReadsAsTextWhateverItsType() {
        raw().edit().putBoolean("flag", true).putInt("count", 3).commit();
        // A boolean true reads as true, an int 3 as 3 and a missing key as empty text, which
        // leaves a trailing space in the joined string.
        assertEquals("true 3 ", prefs.getStringValue("flag") + " " + prefs.getStringValue("count") + " " + prefs.getStringValue("absent"));
    }
}

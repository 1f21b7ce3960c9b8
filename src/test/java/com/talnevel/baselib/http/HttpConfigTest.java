/*
 * Checks HttpConfig's base-URL validation, and that choosing hosts rebuilds the base URL from the
 * first host, keeping the old scheme and dropping the path.
 */
package com.talnevel.baselib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpConfigTest {

    @Test
    public void aBaseUrlMustBeAUrlEndingInSlashAndTheChosenHostKeepsItsScheme() {
        // empty, not a URL, no "/" at the end: each refused with its exception
        String[][] refused = {{"", "IllegalAccessException"}, {"not a url", "IllegalArgumentException"},
                {"https://pay.example.com/ams", "IllegalArgumentException"}};
        for (String[] url : refused) {
            try {
                new HttpConfig().setBaseUrl(url[0]);
                fail("accepted: " + url[0]);
            } catch (Exception e) {
                // The input serves as the assertion message, naming which URL got the wrong
                // exception.
                assertEquals(url[0], url[1], e.getClass().getSimpleName());
            }
        }
        HttpConfig config = new HttpConfig();
        // setBaseUrl returns the same config, so calls can be chained.
        assertSame(config, config.setBaseUrl("http://pay.example.com/ams/"));
        config.setHosts("backend.example.net", "spare.example.net");
        assertEquals("http://backend.example.net", config.getBaseUrl());
    }
}

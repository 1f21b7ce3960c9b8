package com.talnevel.baselib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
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
    public void emptyBaseUrlIsRefused() {
        try {
            new HttpConfig().setBaseUrl("");
            fail("empty base URL accepted");
        } catch (Exception e) {
            assertTrue(e instanceof IllegalAccessException);
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void illegalUrlIsRefused() {
        new HttpConfig().setBaseUrl("not a url");
    }

    @Test(expected = IllegalArgumentException.class)
    public void baseUrlMustEndInSlash() {
        new HttpConfig().setBaseUrl("https://pay.example.com/ams");
    }

    @Test
    public void goodBaseUrlGivesItsSchemeWithTheHost() {
        HttpConfig config = new HttpConfig();
        assertSame(config, config.setBaseUrl("http://pay.example.com/ams/"));
        config.setHosts("backend.example.net", "spare.example.net");
        assertEquals("http://backend.example.net", config.getBaseUrl());
    }
}

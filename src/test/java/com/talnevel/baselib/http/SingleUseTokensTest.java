/*
 * Checks that the shared SingleUseTokens instance reports an added token as present exactly once,
 * and reports false after that or for a token it never held.
 */
package com.talnevel.baselib.http;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SingleUseTokensTest {

    @Test
    public void aTokenIsGoodOnlyOnce() {
        SingleUseTokens tokens = SingleUseTokens.getInstance();
        tokens.add("token-1");
        assertFalse(tokens.contains("token-2"));
        assertTrue(tokens.contains("token-1"));
        assertFalse(tokens.contains("token-1"));
    }
}

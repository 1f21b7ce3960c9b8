/*
 * Robolectric tests of BankCardUtils, run against its shared INSTANCE, covering card-number
 * masking, the shortening of bank names and the choice of card background; null input gives an
 * empty string from the text helpers.
 */
package com.talnevel.dzgplus.utils;

import static org.junit.Assert.assertEquals;

import com.talnevel.jsdplus.R;
import com.talnevel.standin.StandInApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Robolectric runner supplies Android resources so the R.drawable ids compared below resolve,
 * with StandInApplication as the run's application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class BankCardUtilsTest {

    private final BankCardUtils utils = BankCardUtils.INSTANCE;

    @Test
    public void masksAllButTheLastFourDigits() {
        assertEquals("1234", utils.lastFour("6222021234"));
        assertEquals("", utils.lastFour(null));
        assertEquals("**** 5678", utils.maskCardNumber("6217000012345678"));
        assertEquals("", utils.maskCardNumber(null));
    }

    @Test
    public void fullBankNamesBecomeTheirShortNames() {
        assertEquals("工商银行", utils.toShortBankName("中国工商银行"));
        assertEquals("浦发银行", utils.toShortBankName("上海浦东发展银行"));
        // A name with no known full form comes back unchanged.
        assertEquals("某某村镇银行", utils.toShortBankName("某某村镇银行"));
        assertEquals("", utils.toShortBankName(null));
    }

    @Test
    public void cardColourFollowsTheFirstMatchingKeyword() {
        assertEquals(R.drawable.bg_card_blue, utils.getBankCardBackground("中国建设银行"));
        assertEquals(R.drawable.bg_card_green, utils.getBankCardBackground("中国农业银行"));
        assertEquals(R.drawable.bg_card_red, utils.getBankCardBackground("招商银行"));
        // This name shares a character with the green case above yet expects blue, so which
        // keyword matches first decides the colour.
        assertEquals(R.drawable.bg_card_blue, utils.getBankCardBackground("上海农商银行"));
        assertEquals(R.drawable.bg_card_blue, utils.getBankCardBackground("某某村镇银行"));
    }
}

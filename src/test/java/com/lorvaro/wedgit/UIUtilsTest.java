/*
 * Pins the mobile-number rule and phone-number masking. isMobileNO accepts exactly eleven digits
 * beginning 13 to 19, and hideUserPhoneNo masks only values that pass that rule.
 */
package com.lorvaro.wedgit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which numbers count as mobile numbers (login, binding), and how a number shown as a name is hidden. */
@RunWith(RobolectricTestRunner.class)
public class UIUtilsTest {

    @Test
    public void mobileNumbersAreElevenDigitsFrom13To19() {
        assertTrue(UIUtils.isMobileNO("13912345678"));
        assertTrue(UIUtils.isMobileNO("19912345678"));
        // A second digit of 2 fails, as do ten or twelve digits, an embedded space and null.
        assertFalse(UIUtils.isMobileNO("12912345678"));
        assertFalse(UIUtils.isMobileNO("1391234567"));
        assertFalse(UIUtils.isMobileNO("139123456789"));
        assertFalse(UIUtils.isMobileNO("139 1234567"));
        assertFalse(UIUtils.isMobileNO(null));
    }

    @Test
    public void aNumberShownAsANameHidesItsMiddleDigits() {
        assertEquals("139****5678", UIUtils.hideUserPhoneNo("13912345678"));
        assertEquals("小明", UIUtils.hideUserPhoneNo("小明"));
        // 129… fails the rule, so it comes back unmasked; null comes back as "".
        assertEquals("12912345678", UIUtils.hideUserPhoneNo("12912345678"));
        assertEquals("", UIUtils.hideUserPhoneNo(null));
    }
}

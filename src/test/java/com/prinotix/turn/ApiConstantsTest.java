/*
 * Checks ApiConstants.server against the system property named by SERVER_PROPERTY. Cleared, it
 * passes addresses through unchanged. Set, it puts the property value before the host, which
 * becomes a path segment without its scheme or port.
 */
package com.prinotix.turn;

import com.renrevex.mvp.api.HttpRequestManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The turn.server setting: it points the addresses the code names at the local server, and its
 * absence leaves them as written.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiConstantsTest {

    @Test
    public void withoutTheSettingTheAddressesStayAsWritten() {
        // The value the run provides is saved so finally can restore it; the assertions after the
        // try need it set.
        String local = System.getProperty(ApiConstants.SERVER_PROPERTY);
        try {
            System.clearProperty(ApiConstants.SERVER_PROPERTY);
            // The same singleton gives another address once the property is back, so getDXHUrl is
            // worked out on each call.
            assertEquals("https://api.learning.example/LFT-GuidanceLearn/", HttpRequestManger.getInstance().getDXHUrl());
            assertEquals("http://radar.studyportal.example/statistic/v2/web/zipBook?dxh=",
                    ApiConstants.server("http://radar.studyportal.example/statistic/v2/web/zipBook?dxh="));
        } finally {
            System.setProperty(ApiConstants.SERVER_PROPERTY, local);
        }
        assertEquals(local + "/api.learning.example/LFT-GuidanceLearn/", HttpRequestManger.getInstance().getDXHUrl());
        assertEquals(local + "/radar.studyportal.example/statistic/v2/web/zipBook?dxh=",
                ApiConstants.server("http://radar.studyportal.example:8080/statistic/v2/web/zipBook?dxh="));
    }
}

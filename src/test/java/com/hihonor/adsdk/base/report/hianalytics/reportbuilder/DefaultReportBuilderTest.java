/*
 * Parses an ad from server-style JSON and checks where DefaultReportBuilder puts each of its
 * fields in the report parameters.
 */
package com.hihonor.adsdk.base.report.hianalytics.reportbuilder;

import static org.junit.Assert.assertEquals;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.base.util.BeanJsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The report of an ad taken from the ad server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultReportBuilderTest {
    @Test
    public void adFromTheAnswerFillsTheReport() {
        BaseAdInfo ad = BeanJsonUtils.fromJson("{\"adId\":\"a1\",\"adType\":3,\"requestId\":\"r1\","
                + "\"promotionPurpose\":2,\"dataSource\":5,\"appPackage\":\"com.example.game\","
                + "\"abTestId\":\"ab7\",\"autoOpen\":true}", BaseAdInfo.class);

        // Each field maps to one report field under a different getter name. adType 3 reads back
        // via getVersionCode, requestId via getAppId, adId via getDeviceType, promotionPurpose via
        // getNetworkType, dataSource via getBatchSize, abTestId via getSessionId and autoOpen via
        // getDebuggable. Only appPackage keeps its name.
        ReportParams report = DefaultReportBuilder.fromBaseAdInfo(ad);

        assertEquals(Integer.valueOf(3), report.getVersionCode());
        assertEquals("r1", report.getAppId());
        assertEquals("a1", report.getDeviceType());
        assertEquals(Integer.valueOf(2), report.getNetworkType());
        assertEquals(Integer.valueOf(5), report.getBatchSize());
        assertEquals("com.example.game", report.getAppPackage());
        assertEquals("ab7", report.getSessionId());
        assertEquals(Boolean.TRUE, report.getDebuggable());
    }
}

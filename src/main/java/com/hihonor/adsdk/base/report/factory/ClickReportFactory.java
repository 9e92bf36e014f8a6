/*
 * Supplies a new AdClickReport on every create() call, through the Factory2 interface that the
 * report factories share.
 */
package com.hihonor.adsdk.base.report.factory;

import com.hihonor.adsdk.base.report.Factory2;
import com.hihonor.adsdk.base.report.impl.AdClickReport;

/**
 * Factory for the click report.
 */
public class ClickReportFactory implements Factory2<AdClickReport> {
    @Override
    public AdClickReport create() {
        return new AdClickReport();
    }
}

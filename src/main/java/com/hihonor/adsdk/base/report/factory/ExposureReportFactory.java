/*
 * Implements Factory2 for exposure reports, returning a newly constructed AdExposureReport each
 * time create() is called rather than a shared instance.
 */
package com.hihonor.adsdk.base.report.factory;

import com.hihonor.adsdk.base.report.Factory2;
import com.hihonor.adsdk.base.report.impl.AdExposureReport;

/**
 * Factory for the exposure report.
 */
public class ExposureReportFactory implements Factory2<AdExposureReport> {
    @Override
    public AdExposureReport create() {
        return new AdExposureReport();
    }
}

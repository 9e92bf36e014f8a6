/*
 * Implements Factory2 by building a new AdEmptyAdReport on every create() call, so each caller
 * gets its own report object.
 */
package com.hihonor.adsdk.base.report.factory;

import com.hihonor.adsdk.base.report.Factory2;
import com.hihonor.adsdk.base.report.impl.AdEmptyAdReport;

/**
 * Factory for the empty ad report.
 */
public class EmptyAdReportFactory implements Factory2<AdEmptyAdReport> {
    @Override
    public AdEmptyAdReport create() {
        return new AdEmptyAdReport();
    }
}

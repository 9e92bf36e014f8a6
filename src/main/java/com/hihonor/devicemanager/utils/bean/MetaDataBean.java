/*
 * Wraps the ReportedBean found under a device's "metadata"; DeviceBean.getServiceMap reads the
 * public reported field directly.
 */
package com.hihonor.devicemanager.utils.bean;

import org.jetbrains.annotations.NotNull;

public class MetaDataBean {
    public ReportedBean reported;

    public ReportedBean getReported() {
        return this.reported;
    }

    public void setReported(ReportedBean reported) {
        this.reported = reported;
    }

    /**
     * Embeds ReportedBean's toString, or the text "null" when reported is unset.
     */
    @Override
    @NotNull
    public String toString() {
        return "{rpt='" + this.reported + '}';
    }
}

package com.hihonor.devicemanager.device.comparator;

import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.Objects;

/**
 * status change info
 */
public class StatusChangeInfo {
    /**
     * statusName stays null until setStatusName is called. DeviceComparator sets it before adding
     * an entry to its list.
     */
    Object pre;
    Object cur;
    String statusName;

    /**
     * constructor
     *
     * @param pre pre value
     * @param cur cur value
     */
    public StatusChangeInfo(Object pre, Object cur) {
        this.pre = pre;
        this.cur = cur;
    }

    /**
     * get current value
     *
     * @return current value
     */
    public Object getCur() {
        return cur;
    }

    /**
     * get pre value
     *
     * @return pre value
     */
    public Object getPre() {
        return pre;
    }

    /**
     * get status name
     *
     * @return {@link String} status name
     */
    public String getStatusName() {
        return statusName;
    }

    /**
     * set current value
     *
     * @param cur current value
     */
    public void setCur(Object cur) {
        this.cur = cur;
    }

    /**
     * set pre value
     *
     * @param pre pre value
     */
    public void setPre(Object pre) {
        this.pre = pre;
    }

    /**
     * set status name
     *
     * @param statusName status name
     */
    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * pre and cur are masked per statusName, and a null value is turned into the text "null"
     * before masking. The status name itself is printed unmasked.
     */
    @Override
    public String toString() {
        return "{" + "stsNm=" + statusName
            + ",pre=" + PrivacyPrintUtils.getPriPrintPropValue(statusName, Objects.toString(pre))
            + ",cur=" + PrivacyPrintUtils.getPriPrintPropValue(statusName, Objects.toString(cur))
            + '}';
    }
}

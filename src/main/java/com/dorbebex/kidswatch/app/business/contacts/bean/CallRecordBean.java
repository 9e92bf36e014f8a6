/*
 * Serializable holder of device and product ids, a udid, a name, a phone and two call counters.
 */
package com.dorbebex.kidswatch.app.business.contacts.bean;

import java.io.Serializable;

public class CallRecordBean implements Serializable {
    public String deviceId;

    public String prodId;

    public long udid;

    public String displayName;

    public String phone;

    public int videoCallCount;

    public int phoneCallCount;
}

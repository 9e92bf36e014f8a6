/*
 * Holds one call entry parsed from the recent-call list; RecordAdapter uses status to choose the
 * icon, name colour and content text.
 */
package com.dorbebex.kidswatch.app.business.manage.callrecord;

import java.io.Serializable;

public class CallRecordBean implements Serializable {

    public String header;

    public String displayName;

    public String phone;

    public String region;
    /**
     * 通话时间
     */
    public long callTime;
    /**
     * 通话时长
     */
    public long duration;
    /**
     * 0 出向通话
     * 2 呼入通话
     * 其他 未接通通话
     */
    public int status;

}

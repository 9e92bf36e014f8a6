/*
 * Holds one page of call records and hasMore, which decides whether CallRecordActivity advances
 * its page.
 */
package com.dorbebex.kidswatch.app.business.manage.callrecord;

import java.io.Serializable;
import java.util.List;

public class CallRecordRsp implements Serializable {

    public List<CallRecordBean> list;

    public boolean hasMore;
}

/*
 * Serializable wrapper around a list of CallRecordBean entries.
 */
package com.dorbebex.kidswatch.app.business.contacts.bean;

import java.io.Serializable;
import java.util.List;

public class CallRecordListRsp implements Serializable {
    public List<CallRecordBean> list;
}

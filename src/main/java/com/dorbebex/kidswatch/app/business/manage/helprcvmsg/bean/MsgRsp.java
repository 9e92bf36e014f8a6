/*
 * Holds one page of the message list with its paging counts.
 */
package com.dorbebex.kidswatch.app.business.manage.helprcvmsg.bean;

import java.io.Serializable;
import java.util.List;

public class MsgRsp implements Serializable {
    public int page;
    public int pageSize;
    public int total;
    public int totalPage;
    public List<MsgBean> list;
}

/*
 * A page of system messages with a count and a more-pages flag, plus accessors used for list
 * paging.
 */
package com.hihonor.magichome.msgcenter.domain.bean;

import java.util.List;

public class UserSystemMsgComponent {
    public List<UserSystemMsg> msgs;
    public int totalCount;
    public boolean hasMore;

    public List<UserSystemMsg> getList() {
        return msgs;
    }

    /**
     * The last page loaded, counted from 1.
     */
    public int getPageIndex() {
        // The page index is stored in the totalCount field, so setPageIndex also changes
        // totalCount, and the reverse.
        return totalCount;
    }

    public void setPageIndex(int pageIndex) {
        totalCount = pageIndex;
    }

    public void setLoadMore(boolean loadMore) {
        hasMore = loadMore;
    }
}

/*
 * Bundles a list of UserSystemMsg entries with a page index and an add flag; none of its fields
 * carry Gson annotations.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.msgcenter;

import java.util.ArrayList;
import java.util.List;

public class UserSystemMsgComponent {
    private boolean mIsAdd;

    /**
     * Starts as an empty ArrayList, and setList stores the caller's reference as given, null
     * included.
     */
    private List<UserSystemMsg> mList = new ArrayList<>();

    private int mPageIndex;

    public List<UserSystemMsg> getList() {
        return mList;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public boolean isAdd() {
        return mIsAdd;
    }

    public void setIsAdd(boolean add) {
        mIsAdd = add;
    }

    public void setList(List<UserSystemMsg> list) {
        mList = list;
    }

    public void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }
}

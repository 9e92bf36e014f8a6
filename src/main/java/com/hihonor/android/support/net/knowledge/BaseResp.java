/*
 * Serializable envelope for paged results: a string return code and message, a list of items of
 * type T, and page counters. Every field has a plain getter and setter, and @Keep marks the class
 * to be retained when the app is shrunk. toString prints all fields, wrapping the numeric paging
 * values in quotes as though they were strings.
 */
package com.hihonor.android.support.net.knowledge;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class BaseResp<T> implements Serializable {
    /**
     * A String here, unlike the Integer code of the self package's BaseResp.
     */
    private String returnCode;

    private String returnMessage;

    /**
     * Stays null until set; the accessors use the names getrList and setrList.
     */
    private List<T> rList;

    /**
     * The int paging fields read 0 when never set, so a missing count can't be told apart from a
     * real zero.
     */
    private int totalPage;

    private int curPage;

    private int pageSize;

    private int totalCount;

    public int getCurPage() {
        return curPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<T> getrList() {
        return rList;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setrList(List<T> rList) {
        this.rList = rList;
    }

    @Override
    public String toString() {
        // A null rList prints as "null", and numbers print quoted, such as totalPage='3'.
        return "BaseResp{"
            + "returnCode='" + returnCode + '\''
            + ", returnMessage='" + returnMessage + '\''
            + ", rList=" + rList
            + ", totalPage='" + totalPage + '\''
            + ", curPage='" + curPage + '\''
            + ", pageSize='" + pageSize + '\''
            + ", totalCount='" + totalCount + '\''
            + '}';
    }
}

/*
 * Response carrying a list of DeskIconMenuInfo together with a code, a message and a success flag,
 * exposed only through plain getters and setters. Unlike MCPHotSearchBean, the code here is a
 * String.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import java.util.List;

public class QueryDeskIconMenuListResp {

    private String code;

    private List<DeskIconMenuInfo> deskIconMenuInfos;

    private String msg;

    private boolean success;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this response.
     */
    public List<DeskIconMenuInfo> getDeskIconMenuInfos() {
        return deskIconMenuInfos;
    }

    public void setDeskIconMenuInfos(List<DeskIconMenuInfo> deskIconMenuInfos) {
        this.deskIconMenuInfos = deskIconMenuInfos;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

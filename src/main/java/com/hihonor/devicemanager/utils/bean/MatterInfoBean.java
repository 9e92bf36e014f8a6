/*
 * Holds the values DeviceBean reads from the "matterInfo" key: vid and pid strings plus a list of
 * NocInfoBean entries.
 */
package com.hihonor.devicemanager.utils.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MatterInfoBean {
    @JSONField(name = "vid")
    String vid = "";

    @JSONField(name = "pid")
    String pid = "";

    /**
     * Has no default, so it stays null when the input lacks "nocInfo".
     */
    @JSONField(name = "nocInfo")
    private List<NocInfoBean> nocInfo;

    public List<NocInfoBean> getNocInfo() {
        return this.nocInfo;
    }

    public String getPid() {
        return this.pid;
    }

    public String getVid() {
        return this.vid;
    }

    public void setNocInfo(List<NocInfoBean> nocInfo) {
        this.nocInfo = nocInfo;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Prints only vid and pid, leaving nocInfo out, e.g. vid "1" and pid "2" give {vid='1, pid=2}.
     */
    @Override
    @NotNull
    public String toString() {
        return "{vid='" + this.vid + ", pid=" + this.pid + '}';
    }
}

/*
 * Holds the anti-fraud card's counts of risky calls, messages and app installs together with a
 * device list, and defines value equality over all four fields.
 */
package com.hihonor.magichome.home.family.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 反诈卡片实体类
 */
@Keep
public class ParentHelperFraudCardBean {
    /**
     * 高危电话次数
     */
    public int riskyCallNum;

    /**
     * 高危短信次数
     */
    public int riskyMsgNum;

    /**
     * 高危应用安装/下载次数
     */
    public int riskyAppNum;

    /**
     * 设备列表
     */
    public ArrayList<ParentHelperDeviceItemBean> devices;

    public int getRiskyCallNum() {
        return riskyCallNum;
    }

    public int getRiskyMsgNum() {
        return riskyMsgNum;
    }

    public int getRiskyAppNum() {
        return riskyAppNum;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean and its hash
     * code.
     */
    public ArrayList<ParentHelperDeviceItemBean> getDevices() {
        return devices;
    }

    public void setRiskyCallNum(int riskyCallNum) {
        this.riskyCallNum = riskyCallNum;
    }

    public void setRiskyMsgNum(int riskyMsgNum) {
        this.riskyMsgNum = riskyMsgNum;
    }

    public void setRiskyAppNum(int riskyAppNum) {
        this.riskyAppNum = riskyAppNum;
    }

    public void setDevices(ArrayList<ParentHelperDeviceItemBean> devices) {
        this.devices = devices;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the three counts and adds the list's hash, which ArrayList derives
        // from its elements in order; a null list hashes as 0.
        return Objects.hash(riskyCallNum, riskyMsgNum, riskyAppNum, devices);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || ParentHelperFraudCardBean.class != obj.getClass()) {
            return false;
        }
        ParentHelperFraudCardBean other = (ParentHelperFraudCardBean) obj;

        // Counts are compared as ints and the lists with ArrayList.equals, which needs the same
        // size and equal elements in the same order. So two beans with counts 2, 0 and 1 and the
        // same two devices in swapped order are not equal.
        return this.riskyCallNum == other.riskyCallNum
                && this.riskyMsgNum == other.riskyMsgNum
                && this.riskyAppNum == other.riskyAppNum
                && Objects.equals(this.devices, other.devices);
    }
}

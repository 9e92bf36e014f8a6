/*
 * Carries a device feedback submission: a serial string, three float ratings and an int experience
 * value, with plain accessors and a toString. Values are stored as given, and nothing limits their
 * range.
 */
package com.hihonor.crowdtestsdk.feeling.vo;

/**
 * 直观感受提交bean
 *
 */
public class HotSubmitVO {
    public String sn; // 主板序列号
    public float systemH; // 操作系统和UI底部的评分
    public float battery; // 电池和续航评分
    public float hisiShell; // 芯片和外壳评分
    /**
     * Kept as an int, unlike the float ratings, so it cannot hold fractional values.
     */
    public int   experienceValue; // 设备体验评分

    public float getBattery() {
        return battery;
    }

    public int getExperienceValue() {
        return experienceValue;
    }

    public float getHisiShell() {
        return hisiShell;
    }

    public String getSn() {
        return sn;
    }

    public float getSystemH() {
        return systemH;
    }

    public void setBattery(float battery) {
        this.battery = battery;
    }

    public void setExperienceValue(int experienceValue) {
        this.experienceValue = experienceValue;
    }

    public void setHisiShell(float hisiShell) {
        this.hisiShell = hisiShell;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSystemH(float systemH) {
        this.systemH = systemH;
    }

    @Override
    public String toString() {
        // The three float ratings print inside single quotes like strings, while experienceValue
        // does not, as in systemH='4.5', experienceValue=3.
        return "HotSubmitVO{" +
                "sn='" + sn + '\'' +
                ", systemH='" + systemH + '\'' +
                ", battery='" + battery + '\'' +
                ", hisiShell='" + hisiShell + '\'' +
                ", experienceValue=" + experienceValue +
                '}';
    }
}

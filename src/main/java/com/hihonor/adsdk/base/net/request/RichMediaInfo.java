/*
 * Holds rich-media settings as four int fields and one boolean, each with a plain getter and
 * setter. Class-level @Keep stops code shrinking from removing or renaming the class and its
 * members.
 */
package com.hihonor.adsdk.base.net.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.aptprocess.GsonTypeAdapter;

@Keep
@GsonTypeAdapter
public class RichMediaInfo {
    /**
     * 渲染资源大小
     */
    private int mrSize;

    /**
     * 资源缓存间隔
     */
    private int interval;

    /**
     * 首次缓存上限
     */
    private int fstImpNum;

    /**
     * 渲染资源类型
     */
    private int source;

    /**
     * 服务端开关
     */
    private boolean control;

    /**
     * Each getter returns the Java default, 0 or false, for a field never set, so an unset value
     * cannot be told apart from an explicit 0 or false.
     */
    public int getFstImpNum() {
        return fstImpNum;
    }

    public int getInterval() {
        return interval;
    }

    public int getMrSize() {
        return mrSize;
    }

    public int getSource() {
        return source;
    }

    public boolean isControl() {
        return control;
    }

    public void setControl(boolean control) {
        this.control = control;
    }

    public void setFstImpNum(int fstImpNum) {
        this.fstImpNum = fstImpNum;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setMrSize(int mrSize) {
        this.mrSize = mrSize;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Lists all five fields in declaration order, for logging and debugging.
     */
    @Override
    public String toString() {
        return "RichMediaInfo{" +
                "mrSize=" + mrSize +
                ", interval=" + interval +
                ", fstImpNum=" + fstImpNum +
                ", source=" + source +
                ", control=" + control +
                '}';
    }
}

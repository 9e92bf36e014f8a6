/*
 * Holds a limited-purchase module's goods list, display flags and countdown state, timed against
 * the shared ServerTimeBean's now time. setServerTimeBean must run before setCountDownTime,
 * getToStartTime or getToEndTime, since all three call serverTimeBean.getNowTime() and throw
 * NullPointerException when it is null. setCountDownType must also come before setCountDownTime,
 * which reads the type to decide whether a not-started countdown applies.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

import cn.dorbebex.qinxuan.honorchoice.home.bean.GoodsBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ServerTimeBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LimitedPurchaseModule {

    public ServerTimeBean serverTimeBean;

    private List<GoodsBean> list;

    private long countDownToStartTime;

    private long countDownToEndTime;

    private String formatTime;

    private int countDownType;
    private int show_top_line;
    private int show_bottom_line;
    private boolean showNotStart = false;

    public int getCountDownType() {
        return countDownType;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public List<GoodsBean> getList() {
        return list;
    }

    public ServerTimeBean getServerTimeBean() {
        return serverTimeBean;
    }

    public int getShow_bottom_line() {
        return show_bottom_line;
    }

    public int getShow_top_line() {
        return show_top_line;
    }

    /**
     * Returns the time left until the end, with the gap divided by 1000 and truncated toward zero:
     * end 125000 and now 120500 give 4500 / 1000 = 4; an end already passed gives a negative
     * value.
     */
    public long getToEndTime() {
        return (countDownToEndTime - serverTimeBean.getNowTime()) / 1000;
    }

    /**
     * When setCountDownTime did not store a start, this reads 0 or a start left by an earlier
     * call, so the result is a negative or stale number; check isShowNotStart first.
     */
    public long getToStartTime() {
        return (countDownToStartTime - serverTimeBean.getNowTime()) / 1000;
    }

    public boolean isShowNotStart() {
        return showNotStart;
    }

    public void setCountDownTime(long countDownToStartTime, long countDownToEndTime) {
        // With type 2 or 4 and start 200000 against now 150000, the start is stored and
        // showNotStart becomes true; with type 3, or with a start at or before now, the start
        // field is left unchanged and showNotStart is reset to false.
        if ((countDownType == 2 || countDownType == 4)
                && countDownToStartTime > serverTimeBean.getNowTime()) {
            this.countDownToStartTime = countDownToStartTime;
            showNotStart = true;
        } else {
            showNotStart = false;
        }
        // The end time is stored in every case, so getToEndTime works whichever branch ran.
        this.countDownToEndTime = countDownToEndTime;
    }

    public void setCountDownType(int countDownType) {
        this.countDownType = countDownType;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public void setList(List<GoodsBean> list) {
        this.list = list;
    }

    public void setServerTimeBean(ServerTimeBean serverTimeBean) {
        this.serverTimeBean = serverTimeBean;
    }

    /**
     * A later setCountDownTime call overwrites this flag.
     */
    public void setShowNotStart(boolean showNotStart) {
        this.showNotStart = showNotStart;
    }

    public void setShow_bottom_line(int show_bottom_line) {
        this.show_bottom_line = show_bottom_line;
    }

    public void setShow_top_line(int show_top_line) {
        this.show_top_line = show_top_line;
    }

    @NotNull
    @Override
    public String toString() {
        // Prints only formatTime and list; the countdown times, type, line flags and server time
        // are left out.
        return "LimitedPurchaseModule{" +
                ", formatTime='" + formatTime + '\'' +
                ", list=" + list +
                '}';
    }

}

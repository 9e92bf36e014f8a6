/*
 * Ties a server timestamp to the device's monotonic clock, so the current server time can be
 * estimated later without asking the server again.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import android.os.SystemClock;

import com.google.gson.annotations.SerializedName;
import com.hihonor.honorchoice.basic.entity.BaseMcpResp;
import com.hihonor.hshop.basic.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ServerTimeBean extends BaseMcpResp {

    /**
     * Uptime captured by the constructor, which is the reference point for the elapsed time.
     */
    private long elapsedRealtime;
    @SerializedName("serverTime")
    private Long serverTime;

    public ServerTimeBean() {
        initTime();
    }

    private void initTime() {
        LogUtil.logDebug("ServerTimeBean,initTime ...");
        elapsedRealtime = SystemClock.elapsedRealtime();
    }

    public long getNowTime() {

        long differentTime = SystemClock.elapsedRealtime() - elapsedRealtime;

        // Converts server seconds to milliseconds and adds the uptime passed since construction.
        // For example, serverTime 1000 with 2500 ms elapsed gives 1002500. A null serverTime fails
        // on unboxing, so check isValid first.
        long nowTime = serverTime * 1000 + differentTime;
        Date date = new Date(nowTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM:dd HH:mm:ss", Locale.CHINA);
        String format = simpleDateFormat.format(date);
        LogUtil.logDebug("ServerTimeBean,getNowTime :" + format);

        return nowTime;
    }

    public Long getServerTime() {
        return this.serverTime;
    }

    public boolean isValid() {
        // Valid only for a successful response whose timestamp is present and positive.
        return isSuccess() && serverTime != null && serverTime > 0;
    }
}

/*
 * Top-level endpoint payload that combines the DeviceInfo tree with locale, country code, time
 * zone and a local-time stamp. getDefault collects each value from helper utilities. It formats
 * the current time with one shared static SimpleDateFormat.
 */
package com.hihonor.magichome.aiagent.timbre.bean;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.devicemanager.viewmodels.InternationalUtil;
import com.hihonor.magichome.grs.utils.CountryUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

@Keep
public class EndPointBean {
    /***设备信息（Device）*/
    public DeviceInfo device;
    /***
     * 用户设备区域/区域下语种
     */
    public String locale;
    /*** 国家代码**/
    public String countryCode;
    /***
     * 用户设备所在时区
     */
    public String timeZone;
    /***
     * 手机当前的本地时间
     * yyyyMMddHHmmssSSS 格式的时间信息
     */
    public String localTime;
    /**
     * A single formatter serves all calls, and its Locale is read once when the class loads. The
     * 17-digit pattern ends in HHmmssSSS, so 14:05:09.007 gives the last nine digits 140509007.
     */
    @SuppressLint("SimpleDateFormat")
    private final static SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());


    /**
     * Builds a fresh payload on each call, so localTime is the moment this method ran.
     */
    public static EndPointBean getDefault(Context context) {
        EndPointBean endPointBean = new EndPointBean();
        endPointBean.setDevice(DeviceInfo.getDefault(context));
        endPointBean.setLocale(InternationalUtil.getLanguageForTTSPlat(context));
        endPointBean.setCountryCode(CountryUtil.getFinalCountryCode(context));
        endPointBean.setTimeZone(SysUtil.getTimeZoneId());
        // Passes the current epoch milliseconds as a long; DateFormat.format(Object) accepts it as
        // a Number.
        endPointBean.setLocalTime(format.format(System.currentTimeMillis()));
        return endPointBean;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public DeviceInfo getDevice() {
        return device;
    }

    public String getLocalTime() {
        return localTime;
    }

    public String getLocale() {
        return locale;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}

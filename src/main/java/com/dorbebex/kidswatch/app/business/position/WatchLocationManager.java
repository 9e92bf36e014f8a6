/*
 * Keeps one lazily created instance that stores the latest watch location response and asks the
 * AMap client for the phone's location. The getters never return a null response: when none is
 * stored, they build empty objects in its place. A successful phone fix is posted on the default
 * EventBus as a PhoneLocationEvent carrying the address and coordinates, and a failed fix is only
 * logged. startWatchLocation only posts a start event and leaves the rest to whoever subscribes to
 * it.
 */
package com.dorbebex.kidswatch.app.business.position;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.business.home.bean.WatchLocationBean;
import com.dorbebex.kidswatch.app.business.home.bean.WatchLocationRep;
import com.dorbebex.kidswatch.app.business.home.event.WatchLocationStartEvent;
import com.dorbebex.kidswatch.app.business.position.event.PhoneLocationEvent;
import com.dorbebex.kidswatch.app.core.util.Console;

import org.greenrobot.eventbus.EventBus;

public class WatchLocationManager implements AMapLocationListener {

    private static final String TAG = "WatchLocationManager";
    private static WatchLocationManager instance;
    private WatchLocationRep mLatestWatchLocationRep;
    private WatchLocationBean mLatestWatchLocation;

    private AMapLocationClient aMapLocationClient;
    private AMapLocationClientOption clientOption;
    /**
     * 私有的默认构造子
     */
    private WatchLocationManager() {
    }

    /**
     * 单例的静态工厂方法
     */
    public static WatchLocationManager getInstance() {
        // The lock is taken only while no instance exists, and the second check inside it stops
        // two threads from each creating one.
        if (instance == null) {
            synchronized (WatchLocationManager.class) {
                if (instance == null) {
                    instance = new WatchLocationManager();
                }
            }
        }
        return instance;
    }

    public WatchLocationBean getLatestWatchLocation() {
        // With no stored response, each call builds and caches a fresh empty bean; otherwise it
        // returns the response's own location info, which may itself be null.
        if (mLatestWatchLocationRep == null) {
            mLatestWatchLocation = new WatchLocationBean();
        } else {
            mLatestWatchLocation = mLatestWatchLocationRep.getLocationInfo();
        }
        return mLatestWatchLocation;
    }

    public WatchLocationRep getLatestWatchLocationRep() {
        WatchLocationRep latestWatchLocationRep = mLatestWatchLocationRep;
        // The empty response built here is not stored, so the field stays null and later calls
        // build a new one.
        if (latestWatchLocationRep == null) {
            latestWatchLocationRep = new WatchLocationRep();
            latestWatchLocationRep.setLocationInfo(new WatchLocationBean());
        }
        return latestWatchLocationRep;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // An error code of 0 means success; any other code is logged and posts no event, so
        // subscribers hear nothing when a fix fails.
        if (null != location) {
            //errCode 错误码，0-成功，其他-失败
            if (location.getErrorCode() == 0) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                EventBus.getDefault().post(new PhoneLocationEvent(location.getAddress(), latitude, longitude));
            } else {
                LogUtil.logError("AmapError", "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
            }
        }
    }

    public void setLatestWatchLocationRep(WatchLocationRep latestWatchLocation) {
        this.mLatestWatchLocationRep = latestWatchLocation;
    }

    public void startLocate(Context context) {
        try {
            // Each call builds a new client and option, asks for a single high-accuracy fix with
            // an address and mock locations turned off, and delivers the result to
            // onLocationChanged.
            aMapLocationClient = new AMapLocationClient(context);
            aMapLocationClient.setLocationListener(this);
            clientOption = new AMapLocationClientOption();
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            clientOption.setNeedAddress(true);
            clientOption.setOnceLocation(true);
            clientOption.setMockEnable(false);
            clientOption.setInterval(2000);
            aMapLocationClient.setLocationOption(clientOption);
            aMapLocationClient.startLocation();
        } catch (Exception e) {
            // Any exception thrown while building or starting the client is only logged, so no
            // location request goes out and no event follows.
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }
    }

    public void startWatchLocation() {
        EventBus.getDefault().post(new WatchLocationStartEvent());
    }
}

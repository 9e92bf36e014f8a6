/*
 * Runs one AMap location client per start call, through a lifecycle of start, pause, resume and
 * stop. setCallback should come before start: start still creates the client when no callback is
 * set, but then both the account and every fix are dropped. pause stops fixes but keeps the
 * client, resume restarts it only when it is not running, and stop releases it, after which pause
 * and resume do nothing until start runs again. hasLocation is never reset, so after stop and a
 * new start the first fix still goes to onLocationUpdated.
 */
package com.hihonor.parentcontrol.parentaar.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.datastructure.StudentInfo;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.List;

/**
 * Locates this phone with the AMap location client and hands the fixes to a LoaderCallback: the
 * first fix goes to onLocation, every later one to onLocationUpdated, failures to onError. Each
 * fix carries the logged-in account's name and ids, the account itself is given to
 * onGetSelfAccount when locating starts.
 */
public class LocationLoaderAdapter implements AMapLocationListener {
    private static final String TAG = "LocationLoaderAdapter";

    private final Context context;

    private final LocationOption option;

    private LoaderCallback callback;

    private AMapLocationClient client;

    /**
     * Set by the first successful fix; it picks between onLocation and onLocationUpdated.
     */
    private boolean hasLocation = false;

    public LocationLoaderAdapter(Context context, LocationOption option) {
        this.context = context;
        // A null option falls back to a default LocationOption, whose mode is 2.
        this.option = option == null ? new LocationOption() : option;
    }

    public void setCallback(LoaderCallback callback) {
        this.callback = callback;
    }

    /**
     * Creates the client with the options and starts locating. A client that cannot be created
     * is reported to onError with code -1.
     */
    public void start() {
        if (callback != null) {
            callback.onGetSelfAccount(AccountLoginClient.getInstance().getAccountInfo());
        }
        try {
            // The privacy flags are set before the client is built. If construction throws, client
            // keeps its earlier value (null on a first start), so pause, resume and stop find no
            // client to act on.
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);
            client = new AMapLocationClient(context);
        } catch (Exception e) {
            Logger2.error(TAG, "start -> create location client failed");
            if (callback != null) {
                callback.onError(new LocationResult(-1, e.getMessage()));
            }
            return;
        }
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        // Mode 0 maps to Battery_Saving and 1 to Device_Sensors; any other value, such as the
        // default 2 or a stray 5, gets Hight_Accuracy.
        switch (option.getMode()) {
            case 0:
                clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
                break;
            case 1:
                clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
                break;
            default:
                clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                break;
        }
        client.setLocationOption(clientOption);
        client.setLocationListener(this);
        client.startLocation();
    }

    public void resume() {
        // The isStarted check keeps a running client from being started twice.
        if (client != null && !client.isStarted()) {
            client.startLocation();
        }
    }

    public void pause() {
        if (client != null) {
            client.stopLocation();
        }
    }

    public void stop() {
        if (client != null) {
            client.stopLocation();
            client.unRegisterLocationListener(this);
            client.onDestroy();
            client = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (callback == null || location == null) {
            return;
        }
        // A nonzero code goes to onError and leaves hasLocation untouched, so the next good fix
        // can still count as the first.
        if (location.getErrorCode() != 0) {
            callback.onError(new LocationResult(location.getErrorCode(), location.getErrorInfo()));
            return;
        }
        // The account is read again on every fix instead of being kept from start; with no one
        // logged in, the name and ids in the data are null.
        AccountInfo account = AccountLoginClient.getInstance().getAccountInfo();
        LocationData data = new LocationData(context, location.getLatitude(), location.getLongitude(),
                account == null ? null : account.getUserName(), account == null ? null : account.getUserId(),
                account == null ? null : account.getImId(), location.getErrorCode(), location.getTime());
        data.setAddress(location.getAddress());
        if (hasLocation) {
            callback.onLocationUpdated(data);
        } else {
            hasLocation = true;
            callback.onLocation(data);
        }
    }

    /**
     * Receives the results of a LocationLoaderAdapter.
     */
    public interface LoaderCallback {
        LocationData onLocationUpdated(LocationData data);

        LocationData onLocation(LocationData data);

        List<StudentInfo> filterStudents(List<StudentInfo> students);

        AccountInfo onGetSelfAccount(AccountInfo accoutInfo);

        void onError(LocationResult error);
    }
}

/*
 * Obtains a device location for scene setup: startLocating asks for location permission when it is
 * missing and otherwise requests a fresh fix. The activity must forward onRequestPermissionsResult
 * here; on a grant it reads the best last known location, and on a denial it shows a dialog that
 * leads to the app settings page. Every location is converted to AMap coordinates in place before
 * it reaches the LocationHandler callback.
 */
package com.hihonor.magichome.scene.ui.location.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.dialog.CustomDialog;

import java.util.List;

/**
 * 场景定位帮助类 负责定位的权限申请、定位的质量判断、坐标系转换等操作
 */
public class SceneLocationHelper implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Coarse and fine are requested together under request code 1001.
     */
    public static final String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    public final Activity activity;
    public final LocationHandler locationHandler;
    /**
     * Reason dialog shown next to the system prompt; it is dismissed when the result arrives or
     * when a new request starts.
     */
    public CustomDialog permissionDialog;
    /**
     * Static, so once any instance has requested updates, later requestLocationFix calls in the
     * process go straight to the last known location.
     */
    public static boolean locationRequested;


    /**
     * 构造方法
     *
     * @param activity        当前Activity
     * @param locationHandler 位置获取后处理回调
     */
    public SceneLocationHelper(Activity activity, LocationHandler locationHandler) {
        this.locationHandler = locationHandler;
        this.activity = activity;
    }

    /**
     * 开始定位
     */
    public void startLocating() {
        if (!SysUtil.hasLocationPermission(activity)) {
            requestLocationPermission();
        } else {
            requestLocationFix();
        }

    }

    /**
     * 请求定位权限
     */
    public final void requestLocationPermission() {
        // Dismiss an earlier reason dialog so that two are never stacked.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = DialogUtil.showPermissionReasonDialog(activity,
            R.string.app_permission_location_caption,
            R.string.app_permission_location_reason);
        ActivityCompat.requestPermissions(activity, locationPermissions, 1001);
    }

    /**
     * 使用最近一次已知位置中精度最高的一个
     */
    @SuppressLint("MissingPermission")
    public final void useLastKnownLocation() {
        if (!SysUtil.hasLocationPermission(activity)) {
            return;
        }
        final LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        // Only enabled providers are checked.
        List<String> providers = lm.getProviders(true);
        Location l = null;
        for (String provider : providers) {
            Location ll = lm.getLastKnownLocation(provider);
            if (ll == null) {
                continue;
            }
            // Accuracy is a radius, so the smaller value wins; e.g. a network fix at 30 and a gps
            // fix at 8 keeps the gps one.
            if (l == null || ll.getAccuracy() < l.getAccuracy()) {
                l = ll;
            }
        }

        // With no cached fix at all, the handler is not called.
        if (l == null) {
            return;
        }
        convertLocation(l);
        locationHandler.onLocation(l);
    }


    /**
     * 授权告警
     */
    public final void showPermissionDeniedDialog() {
        // Uses the permission_deny_dialog layout and shows only its location row; the negative
        // button just closes the dialog, and the positive one opens app settings.
        CustomDialog.Builder permissionDenyDialogBuilder = new CustomDialog.Builder(activity);
        permissionDenyDialogBuilder.setStyle(CustomDialog.STYLE.SECURITY_ALERT);
        permissionDenyDialogBuilder.setTitle(R.string.permission_tip_title);
        View customView = LayoutInflater.from(activity).inflate(R.layout.permission_deny_dialog, null);
        LinearLayout locationLL = customView.findViewById(R.id.permission_location_ll);
        //显示定位权限说明
        locationLL.setVisibility(View.VISIBLE);
        permissionDenyDialogBuilder.setCustomView(customView);
        permissionDenyDialogBuilder.setNegativeButton(R.string.permission_still_deny, (dialog, which) -> dialog.dismiss());
        permissionDenyDialogBuilder.setPositiveButton(R.string.permission_go_setting, (dialog, which) -> goToAppSettings());
        permissionDenyDialogBuilder.build().show();
    }


    /**
     * 权限申请结果
     **/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the code used in requestLocationPermission is handled.
        if (requestCode == 1001) {
            if (SysUtil.hasLocationPermission(activity)) {
                // After a grant only the cached location is used; no new updates are requested
                // here.
                useLastKnownLocation();
            } else {
                showPermissionDeniedDialog();
            }

            // The reason dialog is closed whether or not permission was granted.
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
        }
    }


    /**
     * 定位回调接口
     */
    public interface LocationHandler {
        /**
         * Receives the Location after convertLocation has already changed it.
         */
        void onLocation(Location l);
    }

    /**
     * 申请后回调接口
     */
    public interface PermissionHelper {
        void onPermissionsGranted();
    }

    /**
     * 请求位置更新，超时后使用最近一次已知位置
     */
    @SuppressLint("MissingPermission")
    public final void requestLocationFix() {
        if (locationRequested) {
            useLastKnownLocation();
            return;
        }
        if (!SysUtil.hasLocationPermission(activity)) {
            return;
        }
        final LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        // The first fix from either provider removes the listener from both, so the listener
        // delivers at most one fix.
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                lm.removeUpdates(this);
                convertLocation(location);
                locationHandler.onLocation(location);
            }
        };
        // Network and gps share one listener, with updates every 1000 ms or 10 m at most.
        lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, listener);
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, listener);
        locationRequested = true;

        // After 2000 ms the listener is removed and the last known location is delivered even if a
        // fix already arrived, so onLocation can be called twice.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            lm.removeUpdates(listener);
            useLastKnownLocation();
        }, 2000);
    }

    /**
     * 将GPS坐标转换为高德坐标系
     */
    public final void convertLocation(Location location) {
        // Every location is treated as GPS coordinates whatever its provider; the Location passed
        // in is modified, so the caller's object ends up holding the converted latitude and
        // longitude.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        LatLng latlng = new LatLng(latitude, longitude);
        converter.coord(latlng);
        LatLng ll = converter.convert();
        location.setLatitude(ll.latitude);
        location.setLongitude(ll.longitude);
    }

    /**
     * 跳转系统app详情设置页面
     */
    public final void goToAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens this app's details page, where the permission can be granted.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
    }

}

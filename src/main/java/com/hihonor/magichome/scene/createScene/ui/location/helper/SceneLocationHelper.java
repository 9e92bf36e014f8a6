/*
 * Finds the device location for the scene screens. checkAndLocate either starts locating or asks
 * for location permission, and the answer returns through onRequestPermissionsResult. A fix comes
 * from the most accurate last known location or from a short live request on the network and GPS
 * providers. Each fix is converted from GPS to map coordinates and passed to locationHandler.
 * requesting allows only one live request at a time, and the static locationReady makes later
 * startLocation calls answer at once from the last known location.
 */
package com.hihonor.magichome.scene.createScene.ui.location.helper;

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

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.hihonor.magichome.activity.HomeRequestPermissionUtil;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 地图位置定位工具类
 */
public class SceneLocationHelper implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = "SceneLocationHelper";

    public static final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Static, so once any instance has registered a live request, every later startLocation on any
     * instance takes the quick path.
     */
    public static boolean locationReady = false;

    /**
     * Guards against overlapping live requests. It is cleared by the first fix, by the 2-second
     * timeout or by an early failure.
     */
    public volatile boolean requesting = false;

    public final LocationHandler locationHandler;

    public final Activity activity;

    public CustomDialog permissionDialog;

    public SceneLocationHelper(Activity activity, LocationHandler locationHandler) {
        this.locationHandler = locationHandler;
        this.activity = activity;
    }

    private void openAppSettings() {
        Intent localIntent = new Intent();
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.parse("package:" + activity.getPackageName()));
        IntentHelper.startActivitySafe(activity, localIntent, TAG);
    }

    private void showPermissionDeniedDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT).setTitle(R.string.permission_tip_title);

        View view = LayoutInflater.from(activity).inflate(R.layout.permission_deny_dialog, null);
        LinearLayout deniedLl = view.findViewById(R.id.permission_location_ll);
        deniedLl.setVisibility(View.VISIBLE);
        builder.setCustomView(view);

        builder.setNegativeButton(R.string.permission_still_deny,
                        (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(R.string.permission_go_setting,
                        (dialog, which) -> openAppSettings());
        // The negative button only dismisses the dialog, while the positive one opens this app's
        // details page in system settings.
        builder.create3().show();
    }

    @SuppressLint("MissingPermission")
    public final void setLatestLocation() {
        LogUtil.info(TAG, "setLatestLocation start");

        if (!SysUtil.isLocationGranted(activity)) {
            return;
        }

        LocationManager locationManager =
                (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            LogUtil.warn(TAG, "setLatestLocation locationManager is null return");
            return;
        }

        // Only enabled providers are listed, and the cached fix of each one is compared.
        List<String> providers = locationManager.getProviders(true);
        LogUtil.info(TAG, "setLatestLocation providers size:" + (providers == null ? null : providers.size()));

        Location location = null;
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }

            // Keeps the fix with the smallest accuracy radius; with network at 30 m and GPS at 8
            // m, GPS is picked.
            if (location == null || l.getAccuracy() < location.getAccuracy()) {
                location = l;
            }
        }

        if (location != null) {
            convertCoordinates(location);
            this.locationHandler.onLocation(location);
        }

        LogUtil.info(TAG, "setLatestLocation end");
    }

    /**
     * Rewrites the given Location in place, from GPS coordinates into the map SDK's coordinate
     * system. Converting the same object again would shift it a second time.
     */
    public final void convertCoordinates(Location location) {
        CoordinateConverter converter = new CoordinateConverter(activity);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(location.getLatitude(), location.getLongitude()));
        LatLng newLatLng = converter.convert();
        location.setLatitude(newLatLng.latitude);
        location.setLongitude(newLatLng.longitude);
    }

    @SuppressLint("MissingPermission")
    public final boolean requestLocationUpdates(boolean signleUpdate) {
        if (requesting) {
            LogUtil.info(TAG, "isLocationUpdatesRequesting ");
            return false;
        }

        requesting = true;
        if (!SysUtil.isLocationGranted(activity)) {
            requesting = false;
            return false;
        }
        LocationManager locationManager =
                (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            requesting = false;
            return false;
        }
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                // The first fix from either provider ends the request and removes the listener
                // from both providers.
                requesting = false;
                locationManager.removeUpdates(this);
                convertCoordinates(location);
                if (signleUpdate) {
                    locationHandler.onLocation(location);
                }
            }
        };

        try {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                LogUtil.info(TAG, "contains network");
                locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 1000L, 10F, listener);
            }

            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                LogUtil.info(TAG, "contains gps");
                locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 1000L, 10F, listener);
            }
        } catch (SecurityException e) {
            // The method still returns true after a SecurityException, and the timeout clears
            // requesting.
            LogUtil.warn(TAG, "requestLocationUpdates e:" + e.getMessage());
        }

        // 超时后停止监听，并退回到最近一次已知位置
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> {
                    // Runs 2 seconds after registration whether or not a fix arrived. In
                    // single-update mode it then also delivers the best last known location
                    // through setLatestLocation.
                    requesting = false;
                    locationManager.removeUpdates(listener);
                    if (signleUpdate) {
                        setLatestLocation();
                    }
                },
                2000L
        );
        return true;
    }

    @SuppressLint("MissingPermission")
    public final void startLocation() {
        // Quick path: answer at once from cached fixes, then start a live request whose fixes are
        // not delivered.
        if (locationReady) {
            setLatestLocation();
            requestLocationUpdates(false);
            return;
        }

        if (!SysUtil.isLocationGranted(activity)) {
            return;
        }

        // locationReady becomes true only if the live request was actually registered.
        if (requestLocationUpdates(true)) {
            locationReady = true;
        }
    }

    /**
     * Shows an explanation dialog alongside the system prompt, under request code 1001. A dialog
     * still open from an earlier call is dismissed first.
     */
    public final void requestLocationPermission() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }

        permissionDialog = DialogUtil.showOnlyTextDialog(activity,
            R.string.app_permission_location_caption, R.string.app_permission_location_reason);
        ActivityCompat.requestPermissions(activity, locationPermissions, 1001);
    }

    public void checkAndLocate() {
        if (SysUtil.isLocationGranted(activity)) {
            startLocation();
        } else {
            requestLocationPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Only request code 1001 from requestLocationPermission is handled. A grant uses the
        // cached location only, a denial shows the settings dialog and records the denial, and in
        // both cases the explanation dialog closes.
        if (requestCode == 1001) {
            if (SysUtil.isLocationGranted(activity)) {
                setLatestLocation();
            } else {
                showPermissionDeniedDialog();
                HomeRequestPermissionUtil.setPermissionPrefs(activity, Arrays.asList(permissions), false);
            }
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
        }
    }

    /**
     * Receives the converted fixes from setLatestLocation and from single-update requests.
     */
    public interface LocationHandler {

        void onLocation(Location location);
    }

    public interface PermissionHelper {

        void handlePermission();
    }
}

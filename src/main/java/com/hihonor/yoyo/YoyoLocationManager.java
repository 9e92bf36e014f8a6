/*
 * Resolves the device position into a LocationInfoBean by trying the network provider's last known
 * fix, then the GPS provider's, then the value saved in MemoryCacheUtil.cacheMap under
 * "locationState". The value travels as a "longitude,latitude" string that is cached, split,
 * truncated and given place names by a Geocoder lookup bounded to 500 ms. Provider lookups also
 * register the two listener fields, which write a later fix into the same cache entry and then
 * unregister both listeners. The static appContextRef supplies the context for that callback and
 * for the geocoder step, so it has to be assigned before they run.
 */
package com.hihonor.yoyo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.yoyo.utils.Logger;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The location manager
 */
public final class YoyoLocationManager {
    private static final String LOG_TAG = "YoyoLocationManager";

    /**
     * Ten minutes in milliseconds, passed as the minimum-time argument when either listener is
     * registered.
     */
    private static final long LOCATION_INFO_INVALID_TIME_LEN = 600000;

    /**
     * A usable "longitude,latitude" string splits into at least this many parts; fewer means no
     * location.
     */
    private static final int VALID_LAT_LON_NUM = 2;

    /**
     * Read through get() by the listener callback and by getLocationInfoByGeocoder. If the context
     * has been collected, the geocoder step returns without place names and removeLocationUpdates
     * receives null, so it does nothing.
     */
    public static WeakReference<Context> appContextRef;

    /**
     * One listener instance per provider; removeLocationUpdates unregisters both, whichever of
     * them was actually registered.
     */
    public final LocationUpdateListener gpsListener = new LocationUpdateListener();

    public final LocationUpdateListener networkListener = new LocationUpdateListener();

    /**
     * Returns null when the context is null, no provider is permitted or enabled, or no
     * coordinates are found anywhere. Example: a network fix at latitude 39.9087, longitude
     * 116.3975 becomes "116.3975,39.9087", which is cached, split into two parts and converted. If
     * both providers and the cache give nothing, the empty string yields zero parts and null is
     * returned.
     */
    @Nullable
    public LocationInfoBean getLngAndLat(Context context) {
        if (context == null) {
            Logger.warn(LOG_TAG, "getLngAndLatByLocManager context is null.");
            return null;
        }
        if (!isLocationServiceOn(context)) {
            return null;
        }
        Logger.info(LOG_TAG, "getLngAndLatByLocManager");
        String locationInfo;
        Logger.debug(LOG_TAG, "getLngAndLatWithNetwork");
        // Either coarse or fine permission is enough for the network attempt; without both, the
        // GPS step below runs directly.
        if (hasLocationPermission(context)) {
            LocationManager networkLocationManager =
                    context.getSystemService(LocationManager.class);
            if (networkLocationManager == null) {
                locationInfo = "";
                Logger.warn(LOG_TAG, "NETWORK_PROVIDER locationManager is null.");
            } else {
                try {
                    // Registering before reading the last known fix lets networkListener store a
                    // fix in the cache for a following call when none is available now. Callbacks
                    // arrive on the main thread, and 1000 is the minimum distance in meters.
                    networkLocationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            LOCATION_INFO_INVALID_TIME_LEN,
                            1000,
                            networkListener,
                            Looper.getMainLooper());
                    Location networkLocation =
                            networkLocationManager.getLastKnownLocation(
                                    LocationManager.NETWORK_PROVIDER);
                    if (networkLocation != null) {
                        double latitude = networkLocation.getLatitude();
                        double longitude = networkLocation.getLongitude();
                        // Longitude comes first, so convertLocationInfoToBean reads index 0 as
                        // longitude and index 1 as latitude.
                        locationInfo = longitude + "," + latitude;
                    } else {
                        locationInfo = "";
                        Logger.warn(
                                LOG_TAG, "get location info by NETWORK_PROVIDER is null.");
                    }
                } catch (IllegalArgumentException | SecurityException e) {
                    // A failed registration or lookup counts as no fix, so the GPS step still
                    // runs.
                    locationInfo = "";
                    Logger.warn(
                            LOG_TAG, "getLngAndLatWithNetwork IllegalArgumentException");
                }
            }
        } else {
            locationInfo = "";
        }
        // Reached whenever the network step produced nothing, including when location permission
        // was missing.
        if (TextUtils.isEmpty(locationInfo)) {
            Logger.debug(LOG_TAG, "getLngAndLatWithGps");
            // Unlike the network step, GPS needs fine permission specifically. Coarse permission
            // alone leaves locationInfo empty and falls through to the cache.
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                LocationManager gpsLocationManager =
                        context.getSystemService(LocationManager.class);
                if (gpsLocationManager == null) {
                    locationInfo = "";
                    Logger.warn(LOG_TAG, "GPS_PROVIDER locationManager is null.");
                } else {
                    try {
                        // Callbacks run on the calling thread's looper when it has one, otherwise
                        // on the main thread.
                        gpsLocationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                LOCATION_INFO_INVALID_TIME_LEN,
                                1000,
                                gpsListener,
                                Looper.myLooper() != null ?
                                        Looper.myLooper() :
                                        Looper.getMainLooper());
                        Location netWorkLocation =
                                gpsLocationManager.getLastKnownLocation(
                                        LocationManager.GPS_PROVIDER);
                        if (netWorkLocation != null) {
                            double latitude = netWorkLocation.getLatitude();
                            double longitude = netWorkLocation.getLongitude();
                            locationInfo = longitude + "," + latitude;
                        } else {
                            locationInfo = "";
                            Logger.warn(
                                    LOG_TAG, "get location info by GPS_PROVIDER is null.");
                        }
                    } catch (IllegalArgumentException e) {
                        locationInfo = "";
                        Logger.warn(
                                LOG_TAG, "getLngAndLatWithGps IllegalArgumentException");
                    }
                }
            } else {
                locationInfo = "";
            }
        }
        // Falls back to the last value saved either by an earlier call or by a listener callback.
        if (TextUtils.isEmpty(locationInfo)) {
            Logger.warn(LOG_TAG, "getLngAndLatByLocManager, get location form cache!");
            SoftReference<?> cacheReference =
                    (SoftReference<?>) MemoryCacheUtil.cacheMap.get("locationState");
            // A missing entry and a cleared SoftReference both end as an empty string. A missing
            // reference yields "" directly; a cleared one yields null, which the check below
            // leaves as "".
            Object cachedValue = cacheReference == null ? "" : cacheReference.get();
            Object cachedLocation = "";
            if (cachedValue != null) {
                Logger.debug("MemoryCacheUtil", "hits cache key: %s; value: %s",
                        new Object[]{"locationState", cachedValue});
                cachedLocation = cachedValue;
            }
            locationInfo = (String) cachedLocation;
        } else {
            // Only freshly read provider values are written back; a value taken from the cache is
            // not rewritten.
            saveLocationToCache(locationInfo);
        }

        // Any non-empty result, even one from the cache, unregisters both listeners. When nothing
        // was found they stay registered, so a later fix can fill the cache.
        if (!TextUtils.isEmpty(locationInfo)) {
            removeLocationUpdates(context);
        }
        String[] locationInfos = TextUtils.isEmpty(locationInfo) ?
                new String[0] :
                locationInfo.split(",");
        // Covers the empty case and a string without a comma.
        if (locationInfos.length < VALID_LAT_LON_NUM) {
            Logger.error(LOG_TAG, "locationInfo is error");
            return null;
        }
        return convertLocationInfoToBean(locationInfos);
    }

    /**
     * Returns true when coarse or fine location permission is granted. A null context returns
     * false before any check.
     */
    public static boolean hasLocationPermission(Context context) {
        Logger.debug(LOG_TAG, "hasPermission");
        if (context == null) {
            Logger.error(LOG_TAG, "context is null");
            return false;
        }
        int coarsePermission =
                context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        int finePermission =
                context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        Logger.debug(
                LOG_TAG,
                " ACCESS_COARSE_LOCATION permission is : " + coarsePermission);
        Logger.debug(LOG_TAG, " ACCESS_FINE_LOCATION permission is : " + finePermission);
        if (coarsePermission == PackageManager.PERMISSION_GRANTED
                || finePermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            Logger.warn(LOG_TAG,
                    "please request ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION permission first");
            return false;
        }
    }

    /**
     * True only when a location permission is held, the LocationManager exists, and the GPS or
     * network provider is enabled. A provider whose query throws IllegalArgumentException counts
     * as disabled.
     */
    public static boolean isLocationServiceOn(Context context) {
        Logger.debug(LOG_TAG, "isLocationServiceOn");
        if (hasLocationPermission(context)) {
            LocationManager locationManager = context.getSystemService(LocationManager.class);
            if (locationManager == null) {
                Logger.warn(LOG_TAG, "locationManager == null");
                return false;
            }
            boolean isGpsProviderOn;
            try {
                isGpsProviderOn = locationManager.isProviderEnabled(
                        LocationManager.GPS_PROVIDER);
            } catch (IllegalArgumentException e) {
                isGpsProviderOn = false;
                Logger.warn(LOG_TAG, "isGpsProviderOn IllegalArgumentException");
            }
            boolean isNetworkProviderOn;
            try {
                isNetworkProviderOn = locationManager.isProviderEnabled(
                        LocationManager.NETWORK_PROVIDER);
            } catch (IllegalArgumentException e) {
                isNetworkProviderOn = false;
                Logger.warn(LOG_TAG, "isNetworkProviderOn IllegalArgumentException");
            }
            if (!isGpsProviderOn && !isNetworkProviderOn) {
                Logger.warn(LOG_TAG, "location service is off.");
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Unregisters both listeners. It is skipped when the context is null or no location permission
     * is held, so a collected appContextRef makes the listener's call a no-op.
     */
    @SuppressLint("MissingPermission")
    public void removeLocationUpdates(Context context) {
        Logger.debug(LOG_TAG, "removeLocationUpdates");
        if (context == null || !hasLocationPermission(context)) {
            return;
        }
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(gpsListener);
                locationManager.removeUpdates(networkListener);
            } catch (IllegalArgumentException e) {
                Logger.warn(LOG_TAG, "removeLocationUpdates IllegalArgumentException");
            }
        }
    }

    /**
     * Inner, non-static class, so each callback can reach the owning manager's cache and
     * unregister methods. The status and provider callbacks only log.
     */
    public final class LocationUpdateListener implements LocationListener {
        /**
         * Stores the new fix in the same "longitude,latitude" form that getLngAndLat builds. It
         * then unregisters both listeners, so while a context is still available no further fixes
         * arrive.
         */
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                Logger.debug(LOG_TAG, "onLocationChanged");
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                String locationInfo = longitude + "," + latitude;
                saveLocationToCache(locationInfo);
                removeLocationUpdates(appContextRef.get());
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger.debug(
                    LOG_TAG,
                    "onStatusChanged, provider=" + provider + ", status=" + status);
        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.debug(LOG_TAG, "onProviderEnabled, provider=" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.debug(LOG_TAG, "onProviderDisabled, provider=" + provider);
        }
    }

    /**
     * Stores the value behind a SoftReference, so memory pressure may clear it and getLngAndLat
     * then reads it as empty. An empty value is logged but still stored, replacing any earlier
     * entry.
     */
    private void saveLocationToCache(String locationInfo) {
        if (TextUtils.isEmpty(locationInfo)) {
            Logger.error(LOG_TAG, "saveLocationToCache, locationInfo is null!");
        }
        Logger.info(LOG_TAG, "saveLocationToCache");
        Logger.debug("MemoryCacheUtil", "put cache: %s; value: %s",
                new Object[]{"locationState", locationInfo});
        MemoryCacheUtil.cacheMap.put("locationState", new SoftReference<>(locationInfo));
    }

    /**
     * Expects at least two elements, longitude at index 0 and latitude at index 1, which
     * getLngAndLat has already checked.
     */
    private LocationInfoBean convertLocationInfoToBean(String[] locationInfos) {
        Logger.info(LOG_TAG, "convertLocationInfoToBean");
        LocationInfoBean locationInfoBean = new LocationInfoBean();
        String longitude = locationInfos[0];
        String latitude = locationInfos[1];
        // keep at most three digits after the dot of the longitude
        String shortLongitude = longitude;
        if (!TextUtils.isEmpty(longitude)) {
            try {
                int indexOfDot = longitude.indexOf(".");
                int lengthLimiter = 4;
                // indexOfDot + 4 keeps the dot and three digits after it, truncating rather than
                // rounding. For example, "116.3974715" has its dot at 3, giving limit 7 and
                // "116.397"; a value with three or fewer decimals is left unchanged.
                int longitudeLimit = indexOfDot + lengthLimiter;
                if (longitude.length() > longitudeLimit) {
                    shortLongitude = longitude.substring(0, longitudeLimit);
                }
            } catch (Exception e) {
                shortLongitude = locationInfos[0];
            }
        }
        locationInfoBean.longitude = shortLongitude;

        // keep at most three digits after the dot of the latitude
        String shortLatitude = latitude;
        if (!TextUtils.isEmpty(latitude)) {
            try {
                int indexOfDot = latitude.indexOf(".");
                int lengthLimiter = 4;
                int latLimit = indexOfDot + lengthLimiter;
                if (latitude.length() > latLimit) {
                    shortLatitude = latitude.substring(0, latLimit);
                }
            } catch (Exception e) {
                shortLatitude = locationInfos[1];
            }
        }
        locationInfoBean.latitude = shortLatitude;
        // A fixed tag is set without transforming the values. The geocoder call that follows
        // receives the untruncated strings, so place names come from full precision while the bean
        // keeps the shortened coordinates.
        String coordType = "gcj02";
        locationInfoBean.coordType = coordType;

        // get address info by GeoCoder
        getLocationInfoByGeocoder(latitude, longitude, locationInfoBean);
        Logger.debug(LOG_TAG,
                "convertLocationInfoToBean, locationInfoBean: " + locationInfoBean);
        return locationInfoBean;
    }

    /**
     * Fills province, city and district from the first returned address, but only where the bean
     * still holds an empty value. The lookup runs on a pool thread and the caller waits at most
     * 500 ms. On timeout, interruption, a failed lookup (the geocoder's IOException arrives
     * wrapped in ExecutionException) or an empty result, the bean keeps its current names and
     * nothing is thrown.
     */
    public static void getLocationInfoByGeocoder(
            String latitude,
            String longitude,
            LocationInfoBean locationInfoBean) {
        Context context = appContextRef.get();
        if (context == null) {
            Logger.error(LOG_TAG, "getLocationInfoByGeocoder, context is null!");
            return;
        }
        final long getLocationInfoTime = 500L;
        try {
            Future<List<Address>> future = ThreadPool.SingletonHolder.instance
                    .submit(() -> getAddressesFromLocation(context, latitude, longitude));
            if (future == null) {
                Logger.error(LOG_TAG, "getLocationInfoByGeocoder future is null");
                return;
            }
            List<Address> addresses = future.get(getLocationInfoTime,
                    TimeUnit.MILLISECONDS);
            if (addresses == null) {
                Logger.error(LOG_TAG, "getLocationInfoByGeocoder addresses is null");
                return;
            }
            if (addresses.isEmpty()) {
                Logger.error(LOG_TAG, "getLocationInfoByGeocoder addresses is empty");
                return;
            }
            // adminArea maps to province, locality to city and subLocality to district.
            if (android.text.TextUtils.isEmpty(locationInfoBean.province)) {
                locationInfoBean.province = addresses.get(0).getAdminArea();
            }
            if (android.text.TextUtils.isEmpty(locationInfoBean.city)) {
                locationInfoBean.city = addresses.get(0).getLocality();
            }
            if (android.text.TextUtils.isEmpty(locationInfoBean.district)) {
                locationInfoBean.district = addresses.get(0).getSubLocality();
            }
            Logger.info(LOG_TAG, "getLocationInfoByGeocoder, success");
        } catch (InterruptedException | TimeoutException e) {
            Logger.error(LOG_TAG, "getLocationInfoByGeocoder, timeout:" + e.getMessage());
        } catch (ExecutionException | IllegalArgumentException e) {
            Logger.error(LOG_TAG, "getLocationInfoByGeocoder error: " + e.getMessage());
        }
    }

    /**
     * Runs on the pool thread. An unparseable coordinate is logged and replaced with 0, and the
     * lookup still goes ahead with that value; at most one address is requested.
     */
    public static List<Address> getAddressesFromLocation(
            Context context,
            String latitude,
            String longitude) throws IOException {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        double latitudeValue = 0;
        try {
            latitudeValue = Double.parseDouble(latitude);
        } catch (NumberFormatException e) {
            Logger.error(LOG_TAG, "NumberFormatException error");
        }
        double longitudeValue = 0;
        try {
            longitudeValue = Double.parseDouble(longitude);
        } catch (NumberFormatException e) {
            Logger.error(LOG_TAG, "NumberFormatException error");
        }
        return geocoder.getFromLocation(latitudeValue, longitudeValue, 1);
    }
}

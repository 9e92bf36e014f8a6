package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amap.api.maps.model.LatLng;
import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The children's last locations (table children_location_data), with a per-child cache of the
 * latest one and of whether the last location request went unanswered.
 */
public class LocationDataDbHelper extends BaseDbHelper<LocationData> {
    private static final String TAG = "LocationDataDbHelper";

    private static final String TABLE = "children_location_data";

    private static volatile LocationDataDbHelper instance;

    private final Map<String, LocationData> cache = new ConcurrentHashMap<>();

    private final Map<String, Boolean> timeOuts = new ConcurrentHashMap<>();

    private LocationDataDbHelper() {
    }

    public static LocationDataDbHelper getInstance() {
        if (instance == null) {
            synchronized (LocationDataDbHelper.class) {
                if (instance == null) {
                    instance = new LocationDataDbHelper();
                }
            }
        }
        return instance;
    }

    public Uri getContentUri() {
        return Uri.parse("content://" + authority + "/" + TABLE);
    }

    private static String key(String userId, String imId) {
        return TextUtils.isEmpty(imId) ? "u:" + userId : "i:" + imId;
    }

    @NonNull
    @Override
    public LocationData fromCursor(@NonNull Cursor cursor) {
        LocationData data = new LocationData();
        data.setParentId(cursor.getString(cursor.getColumnIndexOrThrow("parentId")));
        data.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("usrId")));
        data.setImId(cursor.getString(cursor.getColumnIndexOrThrow("imId")));
        data.setUserName(cursor.getString(cursor.getColumnIndexOrThrow("usrName")));
        data.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow("lng")));
        data.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("lat")));
        data.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("address")));
        data.setTimeStamp(cursor.getLong(cursor.getColumnIndexOrThrow("timeStamp")));
        return data;
    }

    private List<LocationData> select(String where, String[] args) {
        List<LocationData> result = new ArrayList<>();
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return result;
        }
        try (Cursor cursor = context.getContentResolver().query(getContentUri(), null, where, args,
                "timeStamp DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                result.add(fromCursor(cursor));
            }
        } catch (SQLException | IllegalArgumentException e) {
            Logger2.error(TAG, "select -> " + e.getClass().getSimpleName());
        }
        return result;
    }

    /** Locations of one child (by imId, else by user id), newest first. */
    public List<LocationData> queryLocationsByUser(String userId, String imId) {
        if (!TextUtils.isEmpty(imId)) {
            return select("imId=?", new String[] {imId});
        }
        if (TextUtils.isEmpty(userId)) {
            return new ArrayList<>();
        }
        return select("usrId=? and imId is null", new String[] {userId});
    }

    /** Locations of one child stored for the given parent, newest first. */
    public List<LocationData> queryLocations(String parentId, String userId, String imId) {
        if (TextUtils.isEmpty(parentId)) {
            return queryLocationsByUser(userId, imId);
        }
        if (!TextUtils.isEmpty(imId)) {
            return select("parentId=? and imId=?", new String[] {parentId, imId});
        }
        if (TextUtils.isEmpty(userId)) {
            return new ArrayList<>();
        }
        return select("parentId=? and usrId=? and imId is null", new String[] {parentId, userId});
    }

    private int removeRows(String parentId, String userId, String imId) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return 0;
        }
        String where;
        String[] args;
        if (!TextUtils.isEmpty(imId)) {
            where = TextUtils.isEmpty(parentId) ? "imId=?" : "imId=? and parentId=?";
            args = TextUtils.isEmpty(parentId) ? new String[] {imId} : new String[] {imId, parentId};
        } else {
            where = TextUtils.isEmpty(parentId) ? "usrId=? and imId is null" : "usrId=? and parentId=? and imId is null";
            args = TextUtils.isEmpty(parentId) ? new String[] {userId} : new String[] {userId, parentId};
        }
        try {
            return context.getContentResolver().delete(getContentUri(), where, args);
        } catch (SQLException e) {
            Logger2.error(TAG, "removeRows -> SQLException");
            return 0;
        }
    }

    /** Clears the parent's stored locations of a child (on unbinding); true when some were there. */
    public boolean hasLocation(String parentId, String userId, String imId) {
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)) {
            return false;
        }
        cache.remove(key(userId, imId));
        timeOuts.remove(key(userId, imId));
        return removeRows(parentId, userId, imId) > 0;
    }

    /** Loads a child's latest stored location into the cache. */
    public void loadCache(String userId, String imId) {
        List<LocationData> list = queryLocationsByUser(userId, imId);
        if (!list.isEmpty()) {
            cache.put(key(userId, imId), list.get(0));
        }
    }

    private LocationData cached(String userId, String imId) {
        LocationData data = cache.get(key(userId, imId));
        if (data == null) {
            loadCache(userId, imId);
            data = cache.get(key(userId, imId));
        }
        return data;
    }

    /**
     * Starts a new location request round: the time-out mark is cleared; with clearLocation the
     * cached location is dropped too (the child was unbound).
     */
    public void resetCache(String userId, String imId, boolean clearLocation) {
        String key = key(userId, imId);
        timeOuts.remove(key);
        if (clearLocation) {
            cache.remove(key);
        }
    }

    /**
     * The location request went unanswered: marks the child as timed out and reloads the stored
     * location; true when there is one to show.
     */
    public boolean updateCacheTimeOut(String userId, String imId) {
        String key = key(userId, imId);
        timeOuts.put(key, Boolean.TRUE);
        cache.remove(key);
        return cached(userId, imId) != null;
    }

    public boolean isCacheLocationTimeOut(String userId, String imId) {
        return Boolean.TRUE.equals(timeOuts.get(key(userId, imId)));
    }

    public String getCacheAddress(String userId, String imId) {
        LocationData data = cached(userId, imId);
        return data == null ? null : data.getAddress();
    }

    /** The address to show when no fresher one comes: the cached one, else the coordinates. */
    public String getCacheFallbackAddress(String userId, String imId) {
        LocationData data = cached(userId, imId);
        if (data == null) {
            return null;
        }
        if (!TextUtils.isEmpty(data.getAddress())) {
            return data.getAddress();
        }
        return data.getLatitudeText() + "," + data.getLongitudeText();
    }

    public long getCacheTimeStamp(String userId, String imId) {
        LocationData data = cached(userId, imId);
        return data == null ? 0L : data.getTimeStamp();
    }

    public LatLng getCacheLatLng(String userId, String imId) {
        LocationData data = cached(userId, imId);
        if (data == null || TextUtils.isEmpty(data.getLatitudeText()) || TextUtils.isEmpty(data.getLongitudeText())) {
            return null;
        }
        return new LatLng(data.getLatitude(), data.getLongitude());
    }
}

/*
 * Maps LocationData records to and from database rows and keeps in-memory caches of each child's
 * latest location. fromCursor and buildContentValues pass name, latitude, longitude and address
 * through MessageCrypto on read and write, while the ids and the time stamp stay plain. The query,
 * insert-or-update and delete methods build the same where clause: they match on imId when one is
 * given, and otherwise on userId with imId null. All cache methods key by imId when it is
 * non-empty and by userId otherwise, and they reject a call where both are empty. loadCache fills
 * the caches from the stored row, resetCache clears them, and updateCacheTimeOut flags a key whose
 * address has not arrived in time.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.utils.MessageCrypto;
import com.hihonor.parentcontrol.parentaar.utils.encrypt.HexEncoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * getInstance hands out one lazily created instance, so every caller that uses it shares the cache
 * maps below.
 */
public class LocationDataDbHelper extends BaseDbHelper<LocationData> {

    /**
     * volatile makes a thread that sees a non-null value also see the fully constructed object,
     * which the double-checked locking in getInstance depends on.
     */
    private static volatile LocationDataDbHelper instance;

    private static final String TAG = "LocationDataDbHelper";

    private static final String FD_USR_ID = "usrId";

    private static final String FD_IM_ID = "imId";

    private static final String FD_USR_NAME = "usrName";

    private static final String FD_LAT = "lat";

    private static final String FD_LNG = "lng";

    private static final String FD_ADDRESS = "address";

    private static final String FD_TIME_STAMP = "timeStamp";

    private static final String FD_PARENT_ID = "parentId";

    private Map<String, Bitmap> bitmapCache = new HashMap<>();

    private Map<String, String> valueCache = new HashMap<>();

    /**
     * Filled by cacheAddress; together with fallbackAddressCache, whether this entry is empty
     * decides the time-out in updateCacheTimeOut.
     */
    private Map<String, String> addressCache = new HashMap<>();

    /**
     * Filled by loadCache from the address stored in the database row.
     */
    private Map<String, String> fallbackAddressCache = new HashMap<>();

    /**
     * Set to true by updateCacheTimeOut and back to false by resetCache(false); read by
     * isCacheLocationTimeOut.
     */
    private Map<String, Boolean> timeOutCache = new HashMap<>();

    /**
     * Written only by resetCache(false) with the current time, which becomes the start of the wait
     * measured in updateCacheTimeOut.
     */
    private Map<String, Long> updateTimeCache = new HashMap<>();

    private Map<String, LatLng> latLngCache = new HashMap<>();

    private Map<String, Long> timeStampCache = new HashMap<>();

    /**
     * getInstance
     *
     * @return the shared instance
     */
    public static LocationDataDbHelper getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from creating two instances.
        if  (instance == null) {
            synchronized (LocationDataDbHelper.class) {
                if  (instance == null) {
                    instance = new LocationDataDbHelper();
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public LocationData fromCursor(@NonNull Cursor cursor) {
        LocationData data = new LocationData();
        // A null cursor yields an empty LocationData instead of throwing, despite the NonNull
        // annotation.
        if  (cursor == null) {
            return data;
        }
        int parentId = cursor.getColumnIndex(FD_PARENT_ID);
        int childUserId = cursor.getColumnIndex(FD_USR_ID);
        int childImId = cursor.getColumnIndex(FD_IM_ID);
        int childName = cursor.getColumnIndex(FD_USR_NAME);
        int lat = cursor.getColumnIndex(FD_LAT);
        int lng = cursor.getColumnIndex(FD_LNG);
        int address = cursor.getColumnIndex(FD_ADDRESS);
        int timeStamp = cursor.getColumnIndex(FD_TIME_STAMP);

        String parentIdStr = cursor.getString(parentId);
        String userIdStr = cursor.getString(childUserId);
        String imIdStr = cursor.getString(childImId);
        // Only these four columns are decrypted; this must stay in step with the columns encrypted
        // in buildContentValues.
        String usrNameStr = MessageCrypto.decrypt(cursor.getString(childName));
        String latStr = MessageCrypto.decrypt(cursor.getString(lat));
        String lngStr = MessageCrypto.decrypt(cursor.getString(lng));
        String addressStr = MessageCrypto.decrypt(cursor.getString(address));
        long timeStampus = cursor.getLong(timeStamp);

        data.setParentId(parentIdStr);
        data.setUserId(userIdStr);
        data.setImId(imIdStr);
        data.setUserName(usrNameStr);
        data.setLatitude(latStr);
        data.setLongitude(lngStr);
        data.setAddress(addressStr);
        data.setTimeStamp(timeStampus);

        return data;
    }

    @NonNull
    @Override
    public ContentValues toInsertValues(@NonNull LocationData data) {
        return buildContentValues(data);
    }

    @NonNull
    @Override
    public ContentValues toUpdateValues(@NonNull LocationData data) {
        return buildContentValues(data);
    }

    /**
     * Inserts and updates share these values, so an update rewrites every column, including
     * parentId, usrId and imId.
     */
    private ContentValues buildContentValues(LocationData data) {
        ContentValues values = new ContentValues();
        values.put(FD_USR_ID, data.getUserId());
        values.put(FD_IM_ID, data.getImId());
        values.put(FD_ADDRESS, MessageCrypto.encrypt(data.getAddress()));
        values.put(FD_LAT, MessageCrypto.encrypt(data.getLatitudeText()));
        values.put(FD_LNG, MessageCrypto.encrypt(data.getLongitudeText()));
        values.put(FD_PARENT_ID, data.getParentId());
        values.put(FD_TIME_STAMP, data.getTimeStamp());
        values.put(FD_USR_NAME, MessageCrypto.encrypt(data.getUserName()));
        return values;
    }

    /**
     * insertOrUpdate
     *
     * @param data      LocationData
     * @param parentId  String
     * @param userId    String
     * @param imId      String
     * @return whether insert or update a LocationData
     */
    public boolean insertOrUpdate(LocationData data, String parentId, String userId, String imId) {
        // Only data and parentId are checked; userId and imId are passed through to the where
        // clause as they are.
        if  (data == null || TextUtils.isEmpty(parentId)) {
            Logger2.error(TAG, "insertOrUpdate -> get null table");
            return  false;
        }
        // The existence check uses the same arguments as the update clause below, so an update
        // hits exactly the rows found here.
        List<LocationData> dataList = queryLocations(parentId, userId, imId);
        // With no matching row the record is inserted; with one or more rows, every matching row
        // is updated.
        if  (dataList == null || dataList.size() == 0) {
            Logger2.info(TAG, "insertOrUpdate -> insert location data.");
            return insert2(data);
        }

        Logger2.debug(TAG, "insertOrUpdate -> update location data.");
        // Without imId, rows are matched by parent and user and must have imId null; with imId,
        // userId is ignored.
        String clause = FD_PARENT_ID + "=? and " + FD_USR_ID + "=? and " + FD_IM_ID + " is null";
        String args[] = {parentId, userId};
        if  (!TextUtils.isEmpty(imId)) {
            clause = FD_PARENT_ID + "=? and " + FD_IM_ID + "=?";
            args = new String[]{parentId, imId};
        }
        return update2(data, clause, args);
    }

    /**
     * queryLocations
     *
     * @param parentId  String
     * @param userId    String
     * @param imId      String
     * @return query a LocationData List
     */
    public List<LocationData> queryLocations(String parentId, String userId, String imId) {
        // For example, ("p", "u", null) gives parentId=? and usrId=? and imId is null with {"p",
        // "u"}, while ("p", "u", "i") gives parentId=? and imId=? with {"p", "i"}.
        String clause = FD_PARENT_ID + "=? and " + FD_USR_ID + "=? and " + FD_IM_ID + " is null";
        String args[] = {parentId, userId};
        if  (!TextUtils.isEmpty(imId)) {
            clause = FD_PARENT_ID + "=? and " + FD_IM_ID + "=?";
            args = new String[]{parentId, imId};
        }
        return query2(new LocationData(), clause, args);
    }


    /**
     * queryLocationsByUser
     *
     * @param userId    String
     * @param imId      String
     * @return query a LocationData List by userId/imId
     */
    public List<LocationData> queryLocationsByUser(String userId, String imId) {
        // No parentId filter is used, so rows for this child under every parent are returned.
        String clause = FD_USR_ID + "=? and " + FD_IM_ID + " is null";
        String[] args = {userId};
        if  (!TextUtils.isEmpty(imId)) {
            clause = FD_IM_ID + "=?";
            args = new String[]{imId};
        }
        return query2(new LocationData(), clause, args);
    }

    /**
     * queryLocation
     *
     * @param userId    String
     * @param imId      String
     * @return query a LocationData by userId/imId
     */
    @Nullable
    public LocationData queryLocation(String userId, String imId) {
        String clause = FD_USR_ID + "=? and " + FD_IM_ID + " is null";
        String[] args = {userId};
        if  (!TextUtils.isEmpty(imId)) {
            clause = FD_IM_ID + "=?";
            args = new String[]{imId};
        }
        List<LocationData> list = query2(new LocationData(), clause, args);
        // A result is returned only for exactly one row; no row, or several rows (for example the
        // same child stored under two parents), gives null.
        if  (list != null && list.size() == 1) {
            return  list.get(0);
        }
        return null;
    }

    /**
     * hasLocation: runs the base delete on the rows of the given parent and user/im id
     *
     * @param parentId  String
     * @param userId    String
     * @param imId      String
     * @return result of the delete
     */
    public boolean hasLocation(String parentId, String userId, String imId) {
        String clause = FD_PARENT_ID + "=? and " + FD_USR_ID + "=? and " + FD_IM_ID + " is null";
        String args[] = {parentId, userId};
        if  (!TextUtils.isEmpty(imId)) {
            clause = FD_PARENT_ID + "=? and " + FD_IM_ID + "=?";
            args = new String[]{parentId, imId};
        }
        // Rows matched by the same clause as queryLocations are deleted, and the boolean returned
        // is whatever delete2 reports.
        return delete2(new LocationData(), clause, args);
    }

    /**
     * updateCacheTimeOut
     *
     * @param userId    String
     * @param imId      String
     * @return whether the cached location was marked as timed out
     */
    public boolean updateCacheTimeOut (String userId, String imId) {
        // At least one id is needed to form the cache key.
        if  (TextUtils.isEmpty(userId)  && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "saveCacheLocationTimeOut -> null para");
            return false;
        }

        if  (timeOutCache == null) {
            timeOutCache = new HashMap<>();
        }
        String key = userId;
        if  (!TextUtils.isEmpty(imId)) {
            key = imId;
        }

        // Without a start time recorded by resetCache(false), the interval equals the current
        // epoch milliseconds, which is far above the limit, so only the address test decides.
        long interval = updateTimeCache.get(key) == null
                ? System.currentTimeMillis() : System.currentTimeMillis() - updateTimeCache.get(key);

        // For example, after a reset at t=1000000 a call at t=1060000 gives 60000 > 59000 and
        // flags the key if both addresses are empty, while a call at t=1050000 gives 50000 and
        // does not; exactly 59000 is not flagged.
        if (TextUtils.isEmpty(addressCache.get(key)) && TextUtils.isEmpty(fallbackAddressCache.get(key))
                && interval > 59 * 1000) {
            timeOutCache.put(key, true);
            return true;
        }
        // Returning false does not clear an earlier true flag; only resetCache changes it back.
        return false;
    }

    /**
     * getCacheLocationTimeOut
     *
     * @param userId    String
     * @param imId      String
     * @return whether the cached location is marked as timed out
     */
    public boolean isCacheLocationTimeOut (String userId, String imId) {
        // Because && binds before ||, this reads as (both ids empty) or (map missing), and both
        // cases report not timed out.
        if  (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId) || timeOutCache == null) {
            Logger2.warn(TAG, "isCacheLocationTimeOut -> null para");
            return false;
        }

        String key = userId;
        if  (!TextUtils.isEmpty(imId)) {
            key = imId;
        }
        // A key that was never flagged gives null and therefore false.
        Boolean isTimeOut = timeOutCache.get(key);
        if  (isTimeOut != null && isTimeOut) {
            return true;
        }
        return false;
    }

    /**
     * resetCache
     *
     * @param userId    String
     * @param imId      String
     * @param reset     boolean:true removes the cache entries, false resets them to empty values
     */
    public void resetCache(String userId, String imId, boolean reset) {
        if  (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "saveCacheAddress -> null para");
            return;
        }

        String key = userId;
        if  (!TextUtils.isEmpty(imId)) {
            key = imId;
        }

        // true removes the entries so later getters find nothing, while false stores empty values
        // and restarts the time-out clock by saving the current time.
        if  (reset) {
            bitmapCache.remove(key);
            addressCache.remove(key);
            fallbackAddressCache.remove(key);
            timeOutCache.remove(key);
            updateTimeCache.remove(key);
            latLngCache.remove(key);
            timeStampCache.remove(key);
        } else {
            // Entries set to null here make getCacheLatLng and the address getters return null,
            // and make getCacheTimeStamp return 0.
            bitmapCache.put(key, null);
            addressCache.put(key, null);
            fallbackAddressCache.put(key, null);
            timeOutCache.put(key, false);
            updateTimeCache.put(key, System.currentTimeMillis());
            latLngCache.put(key, null);
            timeStampCache.put(key, null);
        }
    }

    /**
     * loadCache
     *
     * @param userId    String
     * @param imId      String
     */
    public void loadCache (String userId, String imId) {
        // When there is no stored row, or more than one, queryLocation gives null and the caches
        // are left unchanged.
        LocationData data = queryLocation(userId, imId);
        if  (data == null) {
            Logger2.error(TAG, "fromDb -> location is null");
            return;
        }
        double lat = data.getLatitude();
        double lng = data.getLongitude();

        LatLng latLng = new LatLng(lat, lng);
        cacheLatLng(userId, imId, latLng);

        long timeStamp = data.getTimeStamp();
        cacheTimeStamp(userId, imId, timeStamp);

        // The stored address goes into fallbackAddressCache, not addressCache; an empty address is
        // dropped by that method's guard.
        String address = data.getAddress();
        cacheFallbackAddress(userId, imId, address);

        String lngStr = data.getLongitudeText();
        String latStr = data.getLatitudeText();

        new HexEncoder();
        // The user id is logged only after StringUtils2.maskExceptLast4, and the coordinates only
        // after HexEncoder.encode.
        Logger2.info(TAG, "bindUserId: " + StringUtils2.maskExceptLast4(userId)
            + ", lngStr: " + HexEncoder.encode(lngStr) + ", latStr: " + HexEncoder.encode(latStr));
    }

    /**
     * getCacheLatLng
     *
     * @param userId    String
     * @param imId      String
     * @return cached LatLng or null
     */
    @Nullable
    public LatLng getCacheLatLng (String userId, String imId) {
        // null is returned for empty ids, for a key never cached, and for an entry emptied by
        // resetCache(false).
        if  ((TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)) || latLngCache == null) {
            Logger2.warn(TAG, "getCacheLatLng -> null para");
            return null;
        }
        String key = userId;
        if  (!TextUtils.isEmpty(imId)) {
            key = imId;
        }
        return latLngCache.get(key);
    }

    /**
     * cacheTimeStamp
     *
     * @param userId    String
     * @param imId      String
     * @param timeStamp long
     */
    public void cacheTimeStamp (String userId, String imId, long timeStamp) {
        // Any long is stored, including 0, which getCacheTimeStamp cannot tell apart from having
        // no entry.
        if  (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "getCacheTimeStamp -> null para");
            return;
        }
        if  (timeStampCache == null) {
            timeStampCache = new HashMap<>();
        }
        String key = userId;
        if  (!TextUtils.isEmpty(imId)) {
            key = imId;
        }
        timeStampCache.put(key, timeStamp);
    }

    /**
     * getCacheTimeStamp
     *
     * @param userId    String
     * @param imId      String
     *
     * @return cached time stamp, 0 if none
     */
    public long getCacheTimeStamp (String userId, String imId) {
        if  ((TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)) || timeStampCache == null) {
            Logger2.warn(TAG, "getCacheTimeStamp -> null para");
            return 0;
        }
        String key = userId;
        if  (!TextUtils.isEmpty(imId)) {
            key = imId;
        }
        Long timeStamp = timeStampCache.get(key);
        // An absent entry, or one set to null by resetCache(false), comes back as 0.
        return timeStamp == null ? 0 : timeStamp;
    }

    /**
     * cacheLatLng
     *
     * @param userId    String
     * @param imId      String
     * @param latLng    LatLng
     */
    public void cacheLatLng (String userId, String imId, LatLng latLng) {
        // A null latLng is rejected, so this method cannot clear an entry; that needs resetCache.
        if  ((TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)) || latLng == null) {
            Logger2.error(TAG, "saveCacheLatLng -> null para");
            return;
        }
        if  (latLngCache == null) {
            latLngCache = new HashMap<>();
        }
        String key = userId;
        if  (!TextUtils.isEmpty(imId)) {
            key = imId;
        }
        latLngCache.put(key, latLng);
    }

    /**
     * cacheAddress
     *
     * @param userId            String
     * @param imId              String
     * @param address           String
     */
    public void cacheAddress (String userId, String imId, String address) {
        // An empty address is ignored and the existing entry is kept, so an address once cached
        // stays until resetCache runs.
        if  ((TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)) || TextUtils.isEmpty(address)) {
            Logger2.error(TAG, "saveCacheAddress -> null para");
            return;
        }

        if  (addressCache == null) {
            addressCache = new HashMap<>();
        }
        String key = userId;
        if  (!TextUtils.isEmpty(imId)) {
            key = imId;
        }
        addressCache.put(key, address);
    }

    /**
     * cacheFallbackAddress
     *
     * @param userId            String
     * @param imId              String
     * @param address           String
     */
    public void cacheFallbackAddress (String userId, String imId, String address) {
        // Same guard as cacheAddress: an empty address leaves any earlier fallback entry in place.
        if  ((TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)) || TextUtils.isEmpty(address)) {
            Logger2.error(TAG, "saveCacheAddress -> null para");
            return;
        }

        if  (fallbackAddressCache == null) {
            fallbackAddressCache = new HashMap<>();
        }
        String key = userId;
        if  (!TextUtils.isEmpty(imId)) {
            key = imId;
        }
        fallbackAddressCache.put(key, address);
    }

    /**
     * getCacheAddress
     *
     * @param userId        String
     * @param imId          String
     *
     * @return cached address or null
     */
    @Nullable
    public String getCacheAddress (String userId, String imId) {
        // Because && binds before ||, the check reads as (both ids empty) or (map missing).
        if  (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId) || addressCache == null) {
            Logger2.warn(TAG, "getCacheAddress -> null para");
            return null;
        }
        String key = userId;
        if  (!TextUtils.isEmpty(imId)) {
            key = imId;
        }
        return addressCache.get(key);
    }

    /**
     * getCacheFallbackAddress
     *
     * @param userId        String
     * @param imId          String
     *
     * @return cached fallback address or null
     */
    @Nullable
    public String getCacheFallbackAddress (String userId, String imId) {
        if  (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId) || fallbackAddressCache == null) {
            Logger2.warn(TAG, "getCacheAddress -> null para");
            return null;
        }
        String key = userId;
        if  (!TextUtils.isEmpty(imId)) {
            key = imId;
        }
        // This holds the address loaded from the database by loadCache, kept apart from the
        // address set by cacheAddress.
        return fallbackAddressCache.get(key);
    }


}

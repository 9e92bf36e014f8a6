/*
 * Connects a React Native caller to the device's media data center and to MediaStore, and answers
 * album, portrait, search, recommendation and image-data requests with fastjson strings. Before it
 * does, it checks image read permissions and connects a DataCenterManager.
 * supportSmartSelectPicture must run first: its connection callback calls getSupportedFeatures,
 * which resolves that first promise, may start search initialization and sets smartSearchEnabled.
 * The portrait-album, feature and recommendation methods reject while dataCenterManager is null.
 * Every resolve carries a buildSuccessResult object with status "0", and every reject uses code
 * "100" with a buildStatusJson message. Bitmap decoding and searches run on RxJava's io scheduler,
 * while portrait crops are awaited on the calling thread.
 */
package com.dorbebex.media_store.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Promise;
import com.hihonor.mcs.media.datacenter.DataCenterManager;
import com.hihonor.mcs.media.datacenter.DataCenterStore;
import com.hihonor.mcs.media.datacenter.search.MediaData;
import com.hihonor.mcs.media.datacenter.search.Recommendation;
import com.hihonor.mcs.media.datacenter.search.SearchRequest;
import com.hihonor.mcs.media.datacenter.search.SearchResult;
import com.hihonor.mcs.media.datacenter.thumbmanager.LocalPortraitCropCallback;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton holding one DataCenterManager connection. Its fields are public and
 * mutable, so replacing dataCenterManager or instance from outside changes what every later
 * request sees.
 */
@NBSInstrumented
public class MediaStoreManager {
    private static final String TAG = "MediaStoreManager";

    /**
     * Application context captured in the constructor and used for permission checks, the content
     * resolver and the DataCenterManager, so the static singleton does not keep a caller's
     * Activity reachable.
     */
    public Context context;
    /**
     * Assigned only by supportSmartSelectPicture and cleared by release. Feature listing, portrait
     * crops, searches, search initialization and recommendations all need it to be non-null.
     */
    public DataCenterManager dataCenterManager;
    /**
     * Created lazily by getInstance; being public, it can also be read or replaced directly.
     */
    public static MediaStoreManager instance;
    /**
     * Set to true by getSupportedFeatures when the service reports feature code 12; smartSearch
     * then takes the SearchRequest path instead of the plain search overload. Nothing in this
     * class sets it back to false.
     */
    public boolean smartSearchEnabled = false;

    /**
     * Only the application context is kept, so any Context, an Activity included, may be passed.
     */
    public MediaStoreManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. The context argument
     * matters only on the first call; later calls return the existing instance whatever they pass.
     */
    public static synchronized MediaStoreManager getInstance(Context context) {
        if (instance == null) {
            Log.i(TAG, "getInstance new MediaStoreManager");
            instance = new MediaStoreManager(context);
        }
        return instance;
    }

    /**
     * 判断MediaStore服务是否可用
     */
    public void supportSmartSelectPicture(Activity activity,
                                          Promise promise) {
        // When the platform reports no data center support, the promise is rejected at once and no
        // connection is attempted.
        if (DataCenterManager.isSupported(context)) {
            // Permission comes before connecting; on failure checkPermission has already rejected
            // the promise (when there is one), so this method only returns.
            if (!checkPermission(activity, promise)) {
                Log.w(TAG, "supportSmartSelectPictureFunc not checkPermission!");
                return;
            }
            Log.i(TAG, "supportSmartSelectPictureFunc MediaData Center Available!");
            // The promise is handed to the callback and settled later: by getSupportedFeatures
            // once the service connects, or by a rejection on disconnect.
            dataCenterManager = new DataCenterManager(context, new DataCenterCallback(promise));
            dataCenterManager.connect();
        } else {
            Log.i(TAG, "supportSmartSelectPictureFunc MediaStore not available!");
            if (promise == null) {
                Log.w(TAG, "supportSmartSelectPictureFunc promise is null!");
                return;
            }
            // A null promise here gets no reply at all; otherwise the caller receives status "100"
            // with the unavailability message.
            promise.reject("100", buildStatusJson("100", "MediaStore not available"));
        }
    }

    /**
     * Returns true when the app may read images; otherwise it rejects the promise, when one is
     * given, and returns false. A missing runtime permission is requested from the activity, but
     * that request is asynchronous, so this call still fails and the caller must try again after
     * the user answers. Example: on a device and target SDK both at 33 or above, a granted
     * READ_MEDIA_IMAGES still has to pass the app-op check; below that, only READ_EXTERNAL_STORAGE
     * is checked.
     */
    public final boolean checkPermission(Activity activity, Promise promise) {
        // On API 33 and above, a granted MANAGE_EXTERNAL_STORAGE permission skips every other
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int media = context.checkSelfPermission("android.permission.MANAGE_EXTERNAL_STORAGE");
            Log.i(TAG, "checkPermission MANAGE_EXTERNAL_STORAGE permission = " + media);
            if (media == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        Log.i(TAG, "supportSmartSelectPictureFunc targetSdkVersion = " + targetSdkVersion);
        // Media permissions apply only when both the device and the app's target SDK are at least
        // 33; any other combination falls to the legacy storage permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {// targetSdkVersion >= 33
            if (PermissionChecker.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") != PermissionChecker.PERMISSION_GRANTED) {
                try {
                    // Exceptions from requestPermissions, for example with a null activity, are
                    // logged, and the method still rejects below.
                    ActivityCompat.requestPermissions(activity, new String[] {"android.permission.READ_MEDIA_IMAGES"}, 3994);
                } catch (Exception e) {
                   Log.e(TAG, "supportSmartSelectPictureFunc images error = " + e.getMessage());
                }
                if (promise == null) {
                    Log.w(TAG, "supportSmartSelectPictureFunc images promise is null!");
                    return false;
                }
                // Rejects right away, before the user has answered the permission dialog; a later
                // call succeeds once the grant exists.
                promise.reject("100", buildStatusJson("100", "supportSmartSelectPictureFunc images not permission!"));
                return false;
            }
            // In this branch a runtime grant alone is not enough: the matching app-op must also
            // allow access. The uid and pid passed are this process's own.
            boolean hasImagePermission =
                    hasImagePermission(context, Process.myUid(), Process.myPid(), context.getPackageName(), targetSdkVersion);
            Log.i(TAG, "supportSmartSelectPictureFunc hasImagePermission = " + hasImagePermission);
            if (!hasImagePermission) {
                if (promise == null) {
                    Log.w(TAG, "supportSmartSelectPictureFunc hasImagePermission promise is null!");
                    return false;
                }
                promise.reject("100", buildStatusJson("100", "supportSmartSelectPictureFunc hasImagePermission not permission!"));
                return false;
            }
        } else {
            // Legacy branch: only the runtime READ_EXTERNAL_STORAGE grant is checked, with no
            // app-op step.
            if (PermissionChecker.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") != PermissionChecker.PERMISSION_GRANTED) {
                try {
                    ActivityCompat.requestPermissions(activity, new String[] {"android.permission.READ_EXTERNAL_STORAGE"}, 3994);
                } catch (Exception e) {
                    Log.e(TAG, "supportSmartSelectPictureFunc STORAGE error = " + e.getMessage());
                }
                if (promise == null) {
                    Log.w(TAG, "supportSmartSelectPictureFunc STORAGE promise is null!");
                    return false;
                }
                promise.reject("100", buildStatusJson("100", "supportSmartSelectPictureFunc storage not permission!"));
                return false;
            }
        }
        return true;
    }

    /**
     * Connection listener tied to the promise of one supportSmartSelectPicture call; that promise
     * is settled either by getSupportedFeatures on connect or by the rejection on disconnect.
     */
    public class DataCenterCallback implements DataCenterManager.ClientCallback {
        public final Promise promise;
        public DataCenterCallback(Promise promise) {
            this.promise = promise;
        }

        /**
         * 服务连接成功的方法, 可以在对应页面进行业务处理
         */
        @Override
        public void onServiceConnected() {
            Log.i(TAG, "onServiceConnected");
            // Resolves the pending promise with the filtered feature list, or rejects it when the
            // manager or the list is unavailable.
            getSupportedFeatures(promise);
        }

        /**
         * 服务链接异常的方法, 可以对业务进行异常处理
         */
        @Override
        public void onServiceDisconnected() {
            Log.i(TAG, "onServiceDisconnected");
            if (promise == null) {
                Log.w(TAG, "supportSmartSelectPictureFunc DataCenterCallback promise is null!");
                return;
            }
            promise.reject("100", buildStatusJson("100", "MediaStore service disconnection"));
        }
    }

    /**
     * 检测运行时权限
     * @param context 上下文
     * @param permission 权限
     * @param pid 进程id
     * @param uid 应用id
     * @param packageName 应用包名
     * @return true为有权限；false为无权限
     */
    public static boolean checkRuntimePermission(Context context, String permission, int pid, int uid, String packageName) {
        Log.i(TAG, "checkRuntimePermission");
        if (context == null || TextUtils.isEmpty(packageName)) {
            Log.w(TAG, "checkRuntimePermission context is null or packageName is empty");
            return false;
        }

        // First step, the runtime grant. Only a plain denial returns false here; other non-granted
        // results from PermissionChecker, such as an app-op denial, fall through to the explicit
        // app-op check below.
        int result = PermissionChecker.checkPermission(context, permission, pid, uid, context.getPackageName());
        if (result == PackageManager.PERMISSION_DENIED) {
            Log.w(TAG, "checkRuntimePermission permission denied");
            return false;
        }

        // A permission that has no associated app-op is decided by the runtime grant alone, so a
        // null op means allowed.
        String op = AppOpsManager.permissionToOp(permission);
        if (op == null) {
            Log.w(TAG, "checkRuntimePermission op is null");
            return true;
        }
        int opMode;
        // A missing AppOpsManager counts as no permission.
        AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
        if (appOpsManager == null) {
            Log.w(TAG, "checkRuntimePermission fail get appOpsManager");
            return false;
        }

        // From Android 10 the raw op mode is read, which keeps MODE_FOREGROUND as its own value;
        // older releases use checkOpNoThrow. Both return a mode instead of throwing a
        // SecurityException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            opMode = appOpsManager.unsafeCheckOpRawNoThrow(op, uid, packageName);
        } else {
            opMode = appOpsManager.checkOpNoThrow(op, uid, packageName);
        }
        Log.i(TAG, "checkRuntimePermission opMode = " + opMode);
        // MODE_DEFAULT, MODE_ALLOWED and MODE_FOREGROUND count as granted; MODE_IGNORED and
        // MODE_ERRORED return false.
        if (opMode == AppOpsManager.MODE_DEFAULT) {
            return true;
        }
        return opMode == AppOpsManager.MODE_ALLOWED || opMode == AppOpsManager.MODE_FOREGROUND;
    }

    /**
     * 检测应用是否拥有图片读取权限
     * @param context 上下文
     * @param uid 应用id
     * @param pid 进程id
     * @param packageName 应用包名
     * @param targetSdk 目标应用的支持的安卓版本
     * @return true为有权限；false为无权限
     */
    public static boolean hasImagePermission(Context context, int uid, int pid, String packageName, int targetSdk) {
        Log.i(TAG, "hasImagePermission");
        if (context == null || TextUtils.isEmpty(packageName)) {
            Log.w(TAG, "context is null or pkgName is empty");
            return false;
        }
        String permission;
        // Same rule as checkPermission: READ_MEDIA_IMAGES only when the device and the given
        // targetSdk are both at least 33, else READ_EXTERNAL_STORAGE. Example: targetSdk 32 on an
        // API 34 device checks READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && targetSdk >= Build.VERSION_CODES.TIRAMISU) {// targetSdkVersion >= 33
            permission = "android.permission.READ_MEDIA_IMAGES";
        } else {
            permission = "android.permission.READ_EXTERNAL_STORAGE";
        }
        // Argument order differs between the two methods: this one takes uid before pid,
        // checkRuntimePermission takes pid before uid.
        return checkRuntimePermission(context, permission, pid, uid, packageName);
    }

    /**
     * 销毁, 释放资源
     */
    public void release() {
        Log.i(TAG, "release!");
        // The manager is released, disconnected and dropped. Afterwards, methods that need it
        // reject or return until supportSmartSelectPicture connects again, and a second call does
        // nothing.
        if (dataCenterManager != null) {
            dataCenterManager.release();
            dataCenterManager.disconnect();
            dataCenterManager = null;
        }
    }

    /**
     * 启动图片选择器
     * @param activity activity
     * @param promise 结果回调
     */
    public void startGalleryPage(Activity activity, Promise promise) {
        Log.i(TAG, "startGalleryPage");

        if (promise == null) {
            Log.w(TAG, "startGalleryPage promise is null!");
            return;
        }

        // Opens the system picker for images with multiple selection. The chosen items go to the
        // activity's onActivityResult with request code 1, not to the promise.
        Intent intent = new Intent(Intent.ACTION_PICK);
        // 设置数据类型为图片
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // 允许多选
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // 启动
        activity.startActivityForResult(intent, 1);

        // Resolves right after the launch call returns, so success only means the picker was
        // started.
        promise.resolve(buildSuccessResult().toJSONString());
    }

    /**
     * 以相册分组方式获取图片集合
     * @param promise 结果回调
     */
    public void getCategoryGroupList(Promise promise) {
        // Each category row becomes {categoryId, uri, showCount}. Past the null-promise check the
        // promise always resolves, with an empty data array when the cursor is null or the query
        // fails.
        Log.i(TAG, "getCategoryGroupList");

        if (promise == null) {
            Log.w(TAG, "getCategoryGroupList promise is null!");
            return;
        }

        // 相册列表
        Uri uri = DataCenterStore.CategoryAlbums.getCategoryListUri();
        ContentResolver contentResolver = context.getContentResolver();
        // The shared arguments sort by date_modified, newest first, and keep only rows with
        // media_type 1, which is MediaStore's image type.
        Bundle bundle = getQueryArgs();

        JSONArray jsonArray = new JSONArray();
        // try-with-resources closes the cursor on every path; if reading a row throws, the loop
        // stops and the rows gathered so far are still returned.
        try (Cursor cursor = contentResolver.query(uri, null, bundle, null);) {
            Log.i(TAG, "getCategoryGroupList, cursor = " + (cursor == null ? "null " : cursor.getCount()));
            while (cursor != null && cursor.moveToNext()) {
                JSONObject jsonObject = new JSONObject();

                String categoryId =
                        cursor.getString(cursor.getColumnIndex("category_id"));
                jsonObject.put("categoryId", categoryId);

                // 获取缩略图uri
                cursor.getString(cursor.getColumnIndex("_data"));
                long mpId = cursor.getLong(cursor.getColumnIndex("mp_id"));
                String thumbUri =
                        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mpId).toString();
                jsonObject.put("uri", thumbUri);

                long showCount =
                        cursor.getLong(cursor.getColumnIndex("show_count"));
                jsonObject.put("showCount", showCount);

                jsonArray.add(jsonObject);
            }
        } catch (Exception e) {
            Log.e(TAG, "getCategoryGroupList Exception = " + e.getMessage());
        }

        JSONObject jsonObject = buildSuccessResult();
        jsonObject.put("data", jsonArray);
        promise.resolve(jsonObject.toJSONString());
    }

    /**
     * 以地理位置分组方式获取图片集合
     * @param promise 结果回调
     */
    public void getGeoGroupList(Promise promise) {
        // Same shape as getCategoryGroupList but grouped by location: each row gives {geoName,
        // uri, showCount}, sorted and filtered by getQueryArgs, and a failure still resolves with
        // the rows read so far.
        Log.i(TAG, "getGeoGroupList");

        if (promise == null) {
            Log.w(TAG, "getGeoGroupList promise is null!");
            return;
        }

        Uri uri = DataCenterStore.GeoAlbum.getGeoListUri();
        ContentResolver contentResolver = this.context.getContentResolver();
        Bundle bundle = getQueryArgs();
        JSONArray jsonArray = new JSONArray();
        try (Cursor cursor = contentResolver.query(uri, null, bundle, null)) {
            Log.i(TAG, "getGeoGroupList, cursor = " + (cursor == null ? "null " : cursor.getCount()));
            while (cursor != null && cursor.moveToNext()) {
                JSONObject jsonObject = new JSONObject();

                // 地理位置名称
                String geoName = cursor.getString(cursor.getColumnIndex(
                        "geo_name"));
                jsonObject.put("geoName", geoName);

                // 获取缩略图uri
                cursor.getString(cursor.getColumnIndex("_data"));
                long mpId = cursor.getLong(cursor.getColumnIndex("mp_id"));
                String thumbUri = ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mpId).toString();
                jsonObject.put("uri", thumbUri);

                long showCount = cursor.getLong(cursor.getColumnIndex("show_count"));
                jsonObject.put("showCount", showCount);

                jsonArray.add(jsonObject);
            }
        } catch (Exception e) {
            Log.e(TAG, "getGeoGroupList Exception = " + e.getMessage());
        }

        JSONObject jsonObject = buildSuccessResult();
        jsonObject.put("data", jsonArray);
        promise.resolve(jsonObject.toJSONString());
    }

    /**
     * Unpaged query arguments. The keys are the literal values of ContentResolver's
     * QUERY_ARG_SQL_SORT_ORDER, QUERY_ARG_SQL_SELECTION and QUERY_ARG_SQL_SELECTION_ARGS, which
     * the Bundle form of ContentResolver.query reads.
     */
    public final Bundle getQueryArgs() {
        Log.i(TAG, "getQueryArgs!");
        Bundle bundle = new Bundle();
        // 按照修改时间降序排序
        bundle.putString("android:query-arg-sql-sort-order", "date_modified DESC");
        // 查询过滤，查询类型为图片
        String mediaType = "media_type=?";
        // The value is bound through the argument array rather than written into the SQL text.
        String[] args = new String[] {"1"};
        bundle.putString("android:query-arg-sql-selection", mediaType);
        bundle.putStringArray("android:query-arg-sql-selection-args", args);
        return bundle;
    }

    /**
     * 获取指定分组的图片集合
     * @param jsonStr 请求参数JSON，包含groupTag、pageIndex、pageSize
     * @param promise 结果回调
     */
    public void getCertainPeopleGroupPicList(String jsonStr, Promise promise) {
        Log.i(TAG, "getCertainPeopleGroupPicList");

        if (promise == null) {
            Log.w(TAG, "getCertainPeopleGroupPicList promise is null!");
            return;
        }
        if (TextUtils.isEmpty(jsonStr)) {
            Log.i(TAG, "getCertainPeopleGroupPicList param is null!");
            promise.reject("100", buildStatusJson("100", "getCertainPeopleGroupPicList param is null!"));
            return;
        }
        // A null parse result, as for the text null, rejects; text that fastjson cannot parse
        // raises its exception from this method instead.
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        if (jsonObject == null) {
            Log.w(TAG, "getCertainPeopleGroupPicList jsonObject is invalid!");
            promise.reject("100", buildStatusJson("100", "getCertainPeopleGroupPicList jsonObject is invalid!"));
            return;
        }

        // fastjson's getIntValue yields 0 for a missing key, so leaving out pageSize rejects
        // below, while leaving out pageIndex starts at offset 0.
        int pageIndex = jsonObject.getIntValue("pageIndex");
        int pageSize = jsonObject.getIntValue("pageSize");
        Log.i(TAG, "getCertainPeopleGroupPicList pageIndex = " + pageIndex + ", pageSize = " + pageSize);
        if (pageSize <= 0) {
            Log.w(TAG, "getCertainPeopleGroupPicList pageSize is " + pageSize);
            promise.reject("100", buildStatusJson("100", "getCertainPeopleGroupPicList pageSize is " + pageSize));
            return;
        }

        String groupTag = jsonObject.getString("groupTag");
        String bucketId = jsonObject.getString("bucketId");
        Log.i(TAG, "getCertainPeopleGroupPicList groupTag = " + groupTag + ", bucketId = " + bucketId);

        JSONArray jsonArray = new JSONArray();
        // pageIndex is passed as a row offset, not a page number: pageIndex 40 with pageSize 20
        // asks for rows 40 to 59 of the date-sorted image rows.
        Bundle bundle = getQueryArgs(pageIndex, pageSize);
        // 指定分组的图片列表
        ContentResolver contentResolver = this.context.getContentResolver();

        // The group's pictures are addressed by groupTag through the DataCenterStore portrait URI.
        Uri uri = DataCenterStore.PortraitAlbums.getPortraitUri(groupTag);
        try (Cursor cursor = contentResolver.query(uri, null, bundle, null)) {
            while (cursor != null && cursor.moveToNext()) {
                JSONObject json = new JSONObject();
                // 生成图片uri
                long mpId = cursor.getLong(cursor.getColumnIndex("mp_id"));
                Uri thumbUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mpId);
                // 图片添加时间
                long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED));
                // 生成图片本地路径
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));

                // createTime here is DATE_ADDED in seconds since the epoch, unlike the search
                // methods, which send an EXIF date string.
                json.put("uri", thumbUri.toString());
                json.put("createTime", dateAdded);
                json.put("path", data);
                jsonArray.add(json);
            }
        } catch (Exception e) {
            // Unlike the album list methods, a query failure here rejects and drops any rows
            // already read.
            Log.e(TAG, "getCertainPeopleGroupPicList failed = " + e.getMessage());
            promise.reject("100", buildStatusJson("100", "getCertainPeopleGroupPicList failed = " + e.getMessage()));
            return;
        }

        JSONObject resultObject = buildSuccessResult();
        resultObject.put("data", jsonArray);
        promise.resolve(resultObject.toJSONString());
    }

    /**
     * 获取人像分组摘要信息
     * @param promise 结果回调
     */
    public void getLocalPortraitAlbumList(String jsonStr, Promise promise) {
        // Builds one page of portrait groups, each {groupTag, showCount, picBase64Str}. The steps
        // are: a paged query, an image-type filter, deduplication by groupTag, a second slice in
        // memory, and then a face crop requested for each kept group. The crops run one after
        // another, waiting up to two seconds each, before the promise resolves.
        if (promise == null) {
            Log.w(TAG, "getLocalPortraitAlbumList promise is null!");
            return;
        }
        if (TextUtils.isEmpty(jsonStr)) {
            Log.i(TAG, "getLocalPortraitAlbumList param is null!");
            promise.reject("100", buildStatusJson("100", "getLocalPortraitAlbumList param is null!"));
            return;
        }
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        if (jsonObject == null) {
            Log.w(TAG, "getLocalPortraitAlbumList object is invalid!");
            promise.reject("100", buildStatusJson("100", "getLocalPortraitAlbumList jsonObject is invalid!"));
            return;
        }

        int pageIndex = jsonObject.getIntValue("pageIndex");
        int pageSize = jsonObject.getIntValue("pageSize");
        Log.i(TAG, "getLocalPortraitAlbumList pageIndex = " + pageIndex + ", pageSize = " + pageSize);
        if (pageSize <= 0) {
            Log.w(TAG, "getLocalPortraitAlbumList pageSize is " + pageSize);
            promise.reject("100", buildStatusJson("100", "getLocalPortraitAlbumList pageSize is " + pageSize));
            return;
        }
        // Checked after parameter validation because the crop step below calls the manager
        // directly; the album query itself only needs the content resolver.
        if (dataCenterManager == null) {
           Log.w(TAG, "MediaStore not available, dataCenterManager is null");
           promise.reject("100", buildStatusJson("100", "MediaStore not available"));
           return;
        }
        // 获取相册列表
        Uri uri = DataCenterStore.PortraitAlbums.getPortraitListUri();
        ContentResolver contentResolver = this.context.getContentResolver();
        Bundle bundle = getQueryArgs(pageIndex, pageSize);
        // LinkedHashMap keeps the provider's order. A repeated groupTag replaces the earlier value
        // but keeps its first position, so each group appears once.
        Map<String, JSONObject> map = new LinkedHashMap<>();
        try (Cursor cursor = contentResolver.query(uri, null, bundle, null)) {
            Log.i(TAG, "getLocalPortraitAlbumList, cursor = " + (cursor == null ? "null" : cursor.getCount()));
            while (cursor != null && cursor.moveToNext()) {
                JSONObject json = new JSONObject();
                // 过滤掉非图片类型
                int mediaType = cursor.getInt(cursor.getColumnIndex("media_type"));
                Log.i(TAG, "getLocalPortraitAlbumList mediaType = " + mediaType);
                // Rows whose media_type differs from MediaStore's image type are skipped.
                if (MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE != mediaType) {
                    continue;
                }
                String groupTag =
                      cursor.getString(cursor.getColumnIndex("group_tag"));
                // 获取照片个数
                long showCount =
                      cursor.getLong(cursor.getColumnIndex("show_count"));

                json.put("groupTag", groupTag);
                json.put("showCount", showCount);
                map.put(groupTag, json);
            }
        } catch (Exception e) {
            // A query failure is only logged; the method goes on with whatever groups were read,
            // possibly none, and resolves with an empty list in that case.
            Log.e(TAG, "getLocalPortraitAlbumList e = " + e.getMessage());
        }

        Map<String, JSONObject> tempMap = new LinkedHashMap<>();
        if (map.size() > 0) {
            // The same pageIndex now serves as a start position in the map. Example: five groups,
            // pageIndex 2 and pageSize 2 give size min(4, 5) = 4 and keep the groups at positions
            // 2 and 3; a pageIndex of 5 or more resolves with an empty list.
            if (pageIndex >= map.size()) {
                Log.w(TAG, "getLocalPortraitAlbumList pageSize greater than map size!");
                JSONObject jsonObject1 = buildSuccessResult();
                jsonObject1.put("data", new ArrayList<>());
                promise.resolve(jsonObject1.toJSONString());
                return;
            }
            List<String> tempList = new ArrayList<>(map.keySet());
            int size = Math.min(pageSize + pageIndex, map.size());
            Log.w(TAG, "getLocalPortraitAlbumList size = " + size);
            for (int i = pageIndex; i < size; i++) {
                String tempKey = tempList.get(i);
                tempMap.put(tempKey, map.get(tempKey));
            }
        }

        Log.i(TAG, "getLocalPortraitAlbumList tempMap = " + tempMap.size() + ", map = " + map.size());
        for (String key : tempMap.keySet()) {
            Log.i(TAG, "getLocalPortraitAlbumList groupTag = " + key);
            // Each crop runs synchronously on the calling thread: blockingSubscribe waits until
            // the callback signals or the two-second timeout fires. A timeout, or an exception
            // thrown while starting the crop, goes to logPortraitError, and that group is returned
            // without picBase64Str. With ten groups the call can wait about twenty seconds.
            Single.create(emitter -> {
                this.fetchPortraitCrop(key, tempMap, emitter);
            }).timeout(2, TimeUnit.SECONDS).blockingSubscribe(Object -> ignoreResult(Object),throwable -> logPortraitError(throwable));
        }
        Log.i(TAG, "getLocalPortraitAlbumList end!");

        JSONObject jsonObject1 = buildSuccessResult();
        // The values are the same JSONObject instances the crop callbacks wrote into, so the list
        // carries picBase64Str wherever a crop succeeded.
        List<JSONObject> albumList = new ArrayList<>(tempMap.values());
        jsonObject1.put("data", albumList);
        promise.resolve(jsonObject1.toJSONString());
    }

    /**
     * Declared throws Throwable to match RxJava 3's Consumer.accept, so it can serve as the error
     * handler of blockingSubscribe.
     */
    public static void logPortraitError(Throwable throwable) throws Throwable {
        Log.e(TAG, "getLocalPortraitAlbumList throwable = " + throwable.getMessage());
    }

    /**
     * Success consumer for the crop Single; the emitted boolean is not needed because the callback
     * has already written its result into the map entry.
     */
    public static void ignoreResult(Object object) throws Throwable {
    }

    /**
     * Starts an asynchronous crop for groupTag and completes the emitter from the callback: true
     * after a crop, including one that returns no bitmap, and false on failure. blockingSubscribe
     * waits on this emitter, so each callback path signals it.
     */
    public final void fetchPortraitCrop(String groupTag, Map<String, JSONObject> tempMap, SingleEmitter emitter) throws Throwable {
        this.dataCenterManager.cropLocalPortrait(groupTag, new LocalPortraitCropCallback() {
            @Override
            public void onPortraitCropped(String groupTag, Bitmap bitmap) {
                // The callback's own groupTag parameter shadows the method argument, and it is the
                // one used for the map lookup below.
                Log.i(TAG, "getLocalPortraitAlbumList onPortraitCropSuccess groupTag = " + groupTag + ", bitmap = " + (bitmap == null));
                if (bitmap == null) {
                    emitter.onSuccess(true);
                    return;
                }
                int i = bitmap.getByteCount();
                Log.i(TAG, "getLocalPortraitAlbumList onPortraitCropSuccess byteCount = " + i);
                String str = null;
                // Bitmaps above 500 KiB (512,000 bytes) are halved in width and height, roughly a
                // quarter of the bytes, before encoding. Example: 400 by 400 at 4 bytes per pixel
                // is 640,000 bytes, so it becomes 200 by 200, or 160,000 bytes.
                if (i > 500 * 1024) {
                    Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                    Log.i(TAG, "getLocalPortraitAlbumList onPortraitCropSuccess scaledBitmap = " + bitmap1.getByteCount());
                    str = BlurUtil.bitmapToBase64(bitmap1);
                } else {
                    str = BlurUtil.bitmapToBase64(bitmap);
                }
                JSONObject jsonObject = tempMap.get(groupTag);
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                // Writes into the shared map entry, so the value reaches the list built after the
                // loop.
                jsonObject.put("picBase64Str", str);
                emitter.onSuccess(true);
            }

            @Override
            public void onPortraitCropFailed(String groupTag, int error) {
                Log.e(TAG, "getLocalPortraitAlbumList onPortraitCropFailed groupTag = " + groupTag + ", error = " + error);
                // A failed crop still completes the Single, so the loop moves on at once instead
                // of waiting for the timeout; that entry carries no picBase64Str.
                emitter.onSuccess(false);
            }
        });
    }

    /**
     * 是否已删除照片
     * @param jsonStr 请求参数JSON，包含uri
     * @param promise 结果回调
     */
    public void isPicDeleted(String jsonStr, Promise promise) {
        Log.i(TAG, "isPicDeleted");
        if (promise == null) {
            Log.w(TAG, "isPicDeleted promise is null!");
            return;
        }
        if (TextUtils.isEmpty(jsonStr)) {
            Log.i(TAG, "isPicDeleted param is null!");
            promise.reject("100", buildStatusJson("100", "isPicDeleted param is null!"));
            return;
        }
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        if (jsonObject == null) {
            Log.w(TAG, "isPicDeleted jsonObject is invalid!");
            promise.reject("100", buildStatusJson("100", "isPicDeleted jsonObject is invalid!"));
            return;
        }
        String uriStr = jsonObject.getString("uri");
        Log.d(TAG, "isPicDeleted uriStr = " + uriStr);
        if (TextUtils.isEmpty(uriStr)) {
            Log.w(TAG, "isPicDeleted uriStr is null!");
            promise.reject("100", buildStatusJson("100", "isPicDeleted uriStr is null!"));
            return;
        }
        // isDeleted stays true unless the query returns a cursor with at least one row. A null
        // cursor or any query exception, such as a permission error or an unknown URI, therefore
        // reports the picture as deleted. The reply echoes the parsed URI.
        boolean isDeleted = true;
        Uri uri = Uri.parse(uriStr);
        ContentResolver contentResolver = context.getContentResolver();
        try (Cursor cursor = contentResolver.query(uri, null, null, null)) {
            if (cursor != null) {
                isDeleted = cursor.getCount() > 0 ? false : true;
            }
        } catch (Exception e) {
            Log.e(TAG, "isPicDeleted e = " + e.getMessage());
        }
        Log.i(TAG, "isPicDeleted isDeleted = " + isDeleted);
        JSONObject resultObject = buildSuccessResult();
        resultObject.put("uri", uri.toString());
        resultObject.put("isDeleted", isDeleted);
        promise.resolve(resultObject.toJSONString());
    }

    /**
     * Paged variant of getQueryArgs: it adds the QUERY_ARG_LIMIT and QUERY_ARG_OFFSET keys, so
     * pageSize caps the row count and pageIndex skips that many rows, keeping the same image
     * filter and newest-first order. Example: (0, 20) returns the first 20 rows, (20, 20) the next
     * 20.
     */
    public final Bundle getQueryArgs(int pageIndex, int pageSize) {
        Log.i(TAG, "getQueryArgs!");
        Bundle bundle = new Bundle();
        // 限制返回数量，用于分页
        bundle.putInt("android:query-arg-limit", pageSize);
        bundle.putInt("android:query-arg-offset", pageIndex);
        // 按照修改时间降序排序
        bundle.putString("android:query-arg-sql-sort-order", "date_modified DESC");
        // 查询过滤，查询类型为图片
        String mediaType = "media_type=?";
        String[] args = new String[] {"1"};
        bundle.putString("android:query-arg-sql-selection", mediaType);
        bundle.putStringArray("android:query-arg-sql-selection-args", args);
        return bundle;
    }

    /**
     * 获取图片Base64数据
     * @param activity activity
     * @param jsonStr 请求参数JSON，包含uri或path
     * @param promise 结果回调
     */
    public void getPicBitmapData(Activity activity, String jsonStr, Promise promise) {
        Log.i(TAG, "getPicBitmapData");
        if (promise == null) {
            Log.w(TAG, "getPicBitmapData promise is null!");
            return;
        }
        // Permission comes before the parameters; a failed check has already rejected the promise.
        if (!checkPermission(activity, promise)) {
            Log.w(TAG, "getPicBitmapData not checkPermission!");
            return;
        }
        if (TextUtils.isEmpty(jsonStr)) {
            Log.i(TAG, "getPicBitmapData param is null!");
            promise.reject("100", buildStatusJson("100", "getPicBitmapData param is null!"));
            return;
        }
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        if (jsonObject == null) {
            Log.w(TAG, "getPicBitmapData jsonObject is invalid!");
            promise.reject("100", buildStatusJson("100", "getPicBitmapData jsonObject is invalid!"));
            return;
        }
        String uriStr = jsonObject.getString("uri");
        String path = jsonObject.getString("path");
        Log.d(TAG, "getPicBitmapData uriStr = " + uriStr + ", path = " + path);
        // Either field is enough; when both are present, decodePicBitmap uses uri and ignores
        // path.
        if (TextUtils.isEmpty(uriStr) && TextUtils.isEmpty(path)) {
            Log.w(TAG, "getPicBitmapData uriStr and path is null!");
            promise.reject("100", buildStatusJson("100", "getPicBitmapData uriStr and path is null!"));
            return;
        }
        // Validation ran on the calling thread; decoding runs on RxJava's io scheduler, so the
        // promise is settled later from a background thread.
        Single.create(emitter -> {
            this.decodePicBitmap(uriStr, promise, path, emitter);
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Decodes one image and resolves with the BlurUtil.bitmapToBase64 string under data, echoing
     * uri or path. The uri branch opens a stream through the content resolver and rejects on any
     * exception. The path branch decodes the file directly and resolves even when decoding fails,
     * leaving data null, a field fastjson omits from its output by default.
     */
    public final void decodePicBitmap(String uriStr, Promise promise, String path, SingleEmitter emitter) throws Throwable {
        if (!TextUtils.isEmpty(uriStr)) {
            Log.i(TAG, "getPicBitmapData uriStr start!");
           Uri uri = Uri.parse(uriStr);
           ContentResolver contentResolver = context.getContentResolver();
           InputStream inputStream = null;
           Bitmap bitmap = null;
           String base64Str = null;
           try {
              inputStream = contentResolver.openInputStream(uri);
              bitmap = NBSBitmapFactoryInstrumentation.decodeStream(inputStream);
              base64Str = BlurUtil.bitmapToBase64(bitmap);
              Log.i(TAG, "getPicBitmapData bitmapToBase64 size = " + (TextUtils.isEmpty(base64Str) ? 0 : base64Str.length()));
           } catch (Exception e) {
              Log.e(TAG, "getPicBitmapData decodeStream error = " + e.getMessage());
              promise.reject("100", buildStatusJson("100", "getPicBitmapData error = " + e.getMessage()));
              return;
           } finally {
              // The stream is closed on every path, a rejection included; a failure while closing
              // is only logged.
              Log.i(TAG, "getPicBitmapData finally!");
              if (inputStream != null) {
                 try {
                    inputStream.close();
                 } catch (Exception e) {
                    Log.e(TAG, "getPicBitmapData inputStream close error = " + e.getMessage());
                 }
              }
           }
           JSONObject jsonObject = buildSuccessResult();
           jsonObject.put("uri", uri.toString());
           jsonObject.put("data", base64Str);
           promise.resolve(jsonObject.toJSONString());
           Log.i(TAG, "getPicBitmapData end!");
           return;
      }
      if (!TextUtils.isEmpty(path)) {
          Log.i(TAG, "getPicBitmapData path start!");
          Bitmap bitmap = null;
          String base64Str = null;
          try {
             bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path);
             if (bitmap != null) {
                base64Str = BlurUtil.bitmapToBase64(bitmap);
             }
          } catch (Exception e) {
             Log.e(TAG, "getPicBitmapData decodeFile error = " + e.getMessage());
          } finally {
              if (bitmap != null) {
                  // Recycled after encoding, since only the base64 string is used from here on.
                  bitmap.recycle();
              }
          }

          Log.i(TAG, "getPicBitmapData bitmapToBase64 size = " + (TextUtils.isEmpty(base64Str) ? 0 : base64Str.length()));
          JSONObject jsonObject = buildSuccessResult();
          jsonObject.put("path", path);
          jsonObject.put("data", base64Str);
          promise.resolve(jsonObject.toJSONString());
      } else {
          Log.w(TAG, "getPicBitmapData uriStr and path is null!");
          promise.reject("100", buildStatusJson("100", "getPicBitmapData uriStr and path is null!"));
      }
    }

    /**
     * Builds the text passed as the rejection message, {"status": code, "msg": text}; every caller
     * in this class passes code "100".
     */
    public static String buildStatusJson(String code, String text) {
        JSONObject json = new JSONObject();
        json.put("status", code);
        json.put("msg", text);
        return json.toJSONString();
    }

    /**
     * Returns a new mutable object on each call, so callers can add data fields without touching
     * other replies.
     */
    public static JSONObject buildSuccessResult() {
        Log.i(TAG, "getResolveData!");
        JSONObject json = new JSONObject();
        json.put("status", "0");
        json.put("msg", "SUCCESS");
        return json;
    }

    /**
     * 初始化搜索服务
     */
    public final void initSearch() {
        Log.i(TAG, "initSearch");
        // Fire-and-forget: the search service is initialized on RxJava's io scheduler, and nothing
        // in this class waits for it to finish.
        Single.create(emitter -> {
            this.initSearchAsync(emitter);
         }).subscribeOn(Schedulers.io()).subscribe();
    }

    public final void initSearchAsync(SingleEmitter emitter) throws Throwable {
        Log.i(TAG, "initSearch start!");
        // If release ran before the background task starts, the manager is null and the task ends
        // without initializing.
        if (dataCenterManager == null) {
            Log.w(TAG, "initSearch dataCenterManager is null!");
            emitter.onSuccess(true);
            return;
        }
        dataCenterManager.initSearch();
        Log.i(TAG, "initSearch end!");
    }

    /**
     * 智能搜索服务
     * @param jsonStr 请求参数JSON，包含searchKeyText、pageIndex、pageSize、searchScope
     * @param promise 结果回调
     */
    public void smartSearch(String jsonStr, Promise promise) {
        Log.i(TAG, "smartSearchPic");
        if (promise == null) {
            Log.w(TAG, "smartSearchPic promise is null!");
            return;
        }
        if (TextUtils.isEmpty(jsonStr)) {
            Log.i(TAG, "smartSearchPic param is null!");
            promise.reject("100", buildStatusJson("100", "smartSearchPic param is null!"));
            return;
        }
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        if (jsonObject == null) {
            Log.w(TAG, "smartSearchPic jsonObject is invalid!");
            promise.reject("100", buildStatusJson("100", "smartSearchPic jsonObject is invalid!"));
            return;
        }
        // searchKeyText must be non-empty, and pageSize and searchScope must be positive;
        // pageIndex is not checked and is passed on as the start offset.
        String searchKeyText = jsonObject.getString("searchKeyText");
        if (TextUtils.isEmpty(searchKeyText)) {
            Log.w(TAG, "smartSearchPic searchKeyText is null");
            promise.reject("100", buildStatusJson("100", "smartSearchPic searchKeyText is null"));
            return;
        }
        int pageIndex = jsonObject.getIntValue("pageIndex");
        int pageSize = jsonObject.getIntValue("pageSize");
        Log.i(TAG, "smartSearchPic pageIndex = " + pageIndex + ", pageSize = " + pageSize);
        if (pageSize <= 0) {
            Log.w(TAG, "smartSearchPic pageSize is " + pageSize);
            promise.reject("100", buildStatusJson("100", "smartSearchPic pageSize is " + pageSize));
            return;
        }
        int searchScope = jsonObject.getIntValue("searchScope");
        if (searchScope <= 0) {
            Log.w(TAG, "smartSearchPic searchScope is " + searchScope);
            promise.reject("100", buildStatusJson("100", "smartSearchPic searchScope is " + searchScope));
            return;
        }
        String bucketId = jsonObject.getString("bucketId");
        Log.i(TAG, "smartSearchPic searchScope = " + searchScope + ", bucketId = " + bucketId);

        // smartSearchEnabled picks the path: the SearchRequest when feature 12 was reported,
        // otherwise the plain search overload. Both run on the io scheduler and settle the promise
        // from there.
        if (smartSearchEnabled) {
            searchScopeAsync(searchKeyText, searchScope, pageIndex, pageSize, promise);
        } else {
            commonSearchAsync(searchKeyText, searchScope, pageIndex, pageSize, promise);
        }
    }

    public final void searchScopeAsync(String searchKeyText, int scope, int start, int limit, Promise promise) {
        Log.i(TAG, "searchScopeMethod!");
        Single.create(emitter -> {
           searchScope(promise, searchKeyText, scope, start, limit, emitter);
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Runs on an io thread. Sends one SearchRequest with the keyword, fixed search and media
     * types, the caller's scope and start/limit paging, and resolves with data {result,
     * showCount}. A null or empty media list resolves with an empty data object that has neither
     * key.
     */
    public final void searchScope(Promise promise, String searchKeyText, int scope, int start, int limit,
            SingleEmitter emitter) throws Throwable {
        Log.i(TAG, "searchScopeMethod start!");
        if (promise == null) {
            Log.w(TAG, "searchScopeMethod promise is null");
            emitter.onSuccess(true);
            return;
        }
        // The manager can be released between scheduling and running, so it is checked again on
        // the background thread.
        if (dataCenterManager == null) {
            Log.w(TAG, "searchScopeMethod dataCenterManager is null");
            emitter.onSuccess(true);
            return;
        }
        // 构建搜索请求
        SearchRequest.Builder builder = new SearchRequest.Builder()
              .setWord(searchKeyText)
              .setSearchType(3)
              .setMediaType(1)
              .setScope(scope)
              .setStart(start)
              .setLimit(limit);
         // Any non-zero searchResult.getCode() rejects the call; only 0 goes on to read the list.
         SearchResult searchResult = dataCenterManager.search(builder.build());
         if (searchResult == null) {
            Log.w(TAG, "searchScopeMethod search result is null");
            promise.reject("100", buildStatusJson("100", "searchScopeMethod search result is null"));
            emitter.onSuccess(true);
            return;
         }
         if (searchResult.getCode() != 0) {
            Log.w(TAG, "searchScopeMethod search result is " + searchResult.getCode());
            promise.reject("100", buildStatusJson("100", "searchScopeMethod search result is " + searchResult.getCode()));
            emitter.onSuccess(true);
            return;
         }
         int errorCode1 = searchResult.getCode();
         JSONObject jsonObject = new JSONObject();
         List recommendationList = searchResult.getMediaDataList();
         Log.i(TAG, "searchScopeMethod, errorCode1 = " + errorCode1 + ", mediaDataList = " + (recommendationList == null));
         if (recommendationList == null || recommendationList.size() == 0) {
             Log.w(TAG, "searchScopeMethod search recommendationList is null");
             JSONObject resultObject = buildSuccessResult();
             resultObject.put("data", jsonObject);
             promise.resolve(resultObject.toJSONString());
             emitter.onSuccess(true);
             return;
         }
         JSONArray result = new JSONArray();
         // Entries are cast to MediaData, and null entries are skipped, so showCount counts only
         // the entries actually added to this page.
         for (int i = 0; i < recommendationList.size(); i++) {
           MediaData mediaData = (MediaData) recommendationList.get(i);
           if (mediaData == null) {
               continue;
           }
           JSONObject json = new JSONObject();
           String data = mediaData.getData();
           // 生成图片uri
           long mpId = mediaData.getMediaProviderId();
           Uri thumbUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mpId);
           // 生成图片拍摄时间
           String dateTime = null;
           // createTime is the EXIF DateTime tag, a text value in the EXIF form year:month:day
           // hour:minute:second, not a number. A null path or an unreadable file is caught,
           // leaving createTime null while the entry is still added.
           try {
               ExifInterface exif = new ExifInterface(data);
               dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
               Log.d(TAG, "dateTime = " + dateTime);
           } catch (Exception e) {
               Log.e(TAG, "exifInterface dateTime error = " + e.getMessage());
           }

           json.put("path", data);
           json.put("uri", thumbUri.toString());
           json.put("createTime", dateTime);
           result.add(json);
         }
         jsonObject.put("result", result);
         jsonObject.put("showCount", result.size());
         Log.d(TAG, "searchScopeMethod jsonObject = " + jsonObject.toJSONString());
         JSONObject resultObject = buildSuccessResult();
         resultObject.put("data", jsonObject);
         promise.resolve(resultObject.toJSONString());
         Log.i(TAG, "searchScopeMethod end!");
    }

    public final void commonSearchAsync(String searchKeyText, int scope, int start, int limit, Promise promise) {
        Log.i(TAG, "commonSearchMethod!");
        Single.create(emitter -> {
           this.commonSearch(promise, searchKeyText, start, limit, emitter);
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Same flow and reply shape as searchScope, but it calls the manager's four-argument search
     * overload, which takes no scope.
     */
    public final void commonSearch(Promise promise, String searchKeyText, int start, int limit,
            SingleEmitter emitter) throws Throwable {
         Log.i(TAG, "commonSearchMethod start!");
         if (promise == null) {
            Log.w(TAG, "commonSearchMethod promise is null");
            emitter.onSuccess(true);
            return;
         }
         if (dataCenterManager == null) {
             Log.w(TAG, "commonSearchMethod dataCenterManager is null");
             emitter.onSuccess(true);
             return;
         }
         Log.i(TAG, "start commonSearchMethod searchKeyText = " + searchKeyText + ", pageIndex = " + start +
                  ", pageSize = " + limit);
         // The first argument is fixed at 1; start and limit come from the caller's pageIndex and
         // pageSize.
         SearchResult searchResult =
             dataCenterManager.search(1, searchKeyText, start, limit);
         if (searchResult == null) {
            Log.w(TAG, "commonSearchMethod search result is null");
            promise.reject("100", buildStatusJson("100", "commonSearchMethod search result is null"));
            emitter.onSuccess(true);
            return;
         }
         if (searchResult.getCode() != 0) {
            Log.w(TAG, "commonSearchMethod search result is " + searchResult.getCode());
            promise.reject("100", buildStatusJson("100", "commonSearchMethod search result is " + searchResult.getCode()));
            emitter.onSuccess(true);
            return;
         }
         int errorCode1 = searchResult.getCode();
         JSONObject jsonObject = new JSONObject();
         List recommendationList = searchResult.getMediaDataList();
         Log.i(TAG, "commonSearchMethod, errorCode1 = " + errorCode1 + ", mediaDataList = " + (recommendationList == null));
         if (recommendationList == null || recommendationList.size() == 0) {
             Log.w(TAG, "commonSearchMethod search recommendationList is null");
             JSONObject resultObject = buildSuccessResult();
             resultObject.put("data", jsonObject);
             promise.resolve(resultObject.toJSONString());
             emitter.onSuccess(true);
             return;
         }
         JSONArray result = new JSONArray();
         for (int i = 0; i < recommendationList.size(); i++) {
           MediaData mediaData = (MediaData) recommendationList.get(i);
           if (mediaData == null) {
               continue;
           }
           JSONObject json = new JSONObject();
           String data = mediaData.getData();
           // 生成图片uri
           long mpId = mediaData.getMediaProviderId();
           Uri thumbUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mpId);
           // 生成图片拍摄时间
           String dateTime = null;
           try {
               ExifInterface exif = new ExifInterface(data);
               dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
               Log.d(TAG, "dateTime = " + dateTime);
           } catch (Exception e) {
               Log.e(TAG, "commonSearchMethod dateTime error = " + e.getMessage());
           }

           json.put("path", data);
           json.put("uri", thumbUri.toString());
           json.put("createTime", dateTime);
           result.add(json);
         }
         jsonObject.put("result", result);
         jsonObject.put("showCount", result.size());
         Log.d(TAG, "commonSearchMethod jsonObject = " + jsonObject.toJSONString());
         JSONObject resultObject = buildSuccessResult();
         resultObject.put("data", jsonObject);
         promise.resolve(resultObject.toJSONString());
         Log.i(TAG, "commonSearchMethod end!");
    }

    /**
     * 获取当前设备支持的功能
     * @param promise 结果回调
     */
    public final void getSupportedFeatures(Promise promise) {
        // Called from onServiceConnected with the promise from supportSmartSelectPicture. Resolves
        // with list, the subset of codes 2, 3, 4 and 5 that the service reports, plus
        // isSupportSearch; codes 10 and 12 are not copied into list but change this object's
        // state.
        Log.i(TAG, "getSupportedFeatures!");
        if (promise == null) {
            Log.w(TAG, "getSupportedFeatures promise is null!");
            return;
        }
        if (dataCenterManager == null) {
            Log.w(TAG, "getSupportedFeatures dataCenterManager is null!");
            promise.reject("100", buildStatusJson("100", "getSupportedFeatures dataCenterManager is null!"));
            return;
        }
        List<Integer> list = dataCenterManager.getSupportedFeatures();
        Log.d(TAG, "getSupportedFeatures, list = " + list);
        // A null or empty feature list rejects with the disconnection message.
        if (list != null && list.size() > 0) {
            boolean isSupportSearch = false;
            List<Integer> newList = new ArrayList<>();
            if (list.contains(2)) {
                newList.add(2);
            }
            if (list.contains(3)) {
                newList.add(3);
            }
            if (list.contains(4)) {
                newList.add(4);
            }
            if (list.contains(5)) {
                newList.add(5);
            }
            // Code 10 starts background search initialization and sets isSupportSearch; code 12
            // switches smartSearch to the SearchRequest path. Example: a reported list [2, 5, 10]
            // resolves list [2, 5] with isSupportSearch true and leaves smartSearchEnabled
            // unchanged.
            if (list.contains(10)) {
                initSearch();
                isSupportSearch = true;
            }
            if (list.contains(12)) {
                smartSearchEnabled = true;
            }
            try {
                JSONObject resultObject = buildSuccessResult();
                resultObject.put("list", newList);
                resultObject.put("isSupportSearch", isSupportSearch);
                // fastjson's toString produces the same JSON text as the toJSONString used
                // elsewhere.
                promise.resolve(resultObject.toString());
            } catch (Exception e) {
                Log.e(TAG, "getSupportedFeatures JSONException e = " + e.getMessage());
                promise.reject("100", buildStatusJson("100", "getSupportedFeatures resolve failed, e = " + e.getMessage()));
            }
        } else {
            promise.reject("100", buildStatusJson("100", "MediaStore service disconnection"));
        }
    }

    /**
     * 获取时间类推荐搜索词
     * @param jsonStr 请求参数JSON，包含maxCount
     * @param promise 结果回调
     */
    public void getTimeRecommendationWords(String jsonStr, Promise promise) {
        // Collects up to maxCount month recommendations, walking back one year at a time from the
        // current year, and resolves with them as data.
        Log.i(TAG, "getTimeRecommendationWords");
        if (promise == null) {
            Log.w(TAG, "getTimeRecommendationWords promise is null!");
            return;
        }
        // Checked before parsing, so a missing connection rejects even for valid input.
        if (dataCenterManager == null) {
            Log.i(TAG, "getTimeRecommendationWords dataCenterManager is null!");
            promise.reject("100", buildStatusJson("100", "getTimeRecommendationWords dataCenterManager is null!"));
            return;
        }
        if (TextUtils.isEmpty(jsonStr)) {
            Log.i(TAG, "getTimeRecommendationWords param is null!");
            promise.reject("100", buildStatusJson("100", "getTimeRecommendationWords param is null!"));
            return;
        }
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        if (jsonObject == null) {
            Log.w(TAG, "getTimeRecommendationWords jsonObject is invalid!");
            promise.reject("100", buildStatusJson("100", "getTimeRecommendationWords jsonObject is invalid!"));
            return;
        }

        int maxCount = jsonObject.getIntValue("maxCount");
        Log.i(TAG, "getTimeRecommendationWords maxCount = " + maxCount);
        // A missing, zero or negative maxCount falls back to 2.
        int tempMaxCount = (maxCount <= 0 ? 2 : maxCount);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        Log.i(TAG, "getTimeRecommendationWords year = " + year);
        // At most ten years are queried: with current year Y the loop runs for Y down to Y-9, then
        // stops because year has reached minYear, Y-10.
        int minYear = year - 10;
        Log.i(TAG, "getTimeRecommendationWords minYear = " + minYear);
        JSONArray jsonArray = new JSONArray();
        do {
            Log.i(TAG, "getTimeRecommendationWords year1 = " + year);
            String curYear = String.valueOf(year);
            SearchResult searchResult =
                 dataCenterManager.getRecommendations(1, curYear);
            // A null result or non-zero code ends the walk early but still resolves with the
            // months already found; this loop never rejects.
            if (searchResult == null) {
                Log.w(TAG, "searchScopeMethod result is null");
                 break;
            }
            if (searchResult.getCode() != 0) {
                Log.w(TAG, "searchScopeMethod result is " + searchResult.getCode());
                break;
            }
            List<Recommendation> recommendationList = searchResult.getRecommendations();
            if (recommendationList != null) {
               for (Recommendation recommendation : recommendationList) {
                  if (recommendation == null) {
                    continue;
                  }
                   Log.i(TAG, "getTimeRecommendationWords getRecomValue = " +
                           recommendation.getValue() + ", getDomain = " + recommendation.getDomain());
                  // Only recommendations whose domain is month are kept; other domains are logged
                  // and dropped.
                  if ("month".equals(recommendation.getDomain())) {
                     jsonArray.add(recommendation.getValue());
                  }
             }
          }
          // A whole year's months are added before this count check, so the array can exceed
          // maxCount, and the copy below trims it. Example: with maxCount 3, year Y gives 2 months
          // and year Y-1 gives 4, so 6 are collected, the loop stops, and the first 3 are
          // returned.
          if (jsonArray.size() < tempMaxCount) {
              year--;
          } else {
              break;
          }
        } while (year > minYear);
        Log.i(TAG, "getTimeRecommendationWords jsonArray = " + jsonArray.size());
        // Keeps the first tempMaxCount entries in collection order, newest year first.
        int size = Math.min(jsonArray.size(), tempMaxCount);
        JSONArray tempArray = new JSONArray();
        for (int i = 0; i < size; i++) {
          tempArray.add(jsonArray.get(i));
        }
        Log.i(TAG, "getTimeRecommendationWords tempArray = " + tempArray.size());
        JSONObject resultObject = buildSuccessResult();
        resultObject.put("data", tempArray);
        promise.resolve(resultObject.toJSONString());
    }
}

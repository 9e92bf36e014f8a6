/*
 * Reads stored location records for one account, student and parent on a worker thread and hands
 * the first record to a listener on the main thread. run performs the database lookup and returns
 * the record or null. onJobDone then posts delivery through a main-looper Handler, so the listener
 * is not called on the worker thread.
 */
package com.hihonor.parentcontrol.parentaar.task;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.data.database.helper.LocationDataDbHelper;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.interfaces.LocationListener2;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.List;

public class QueryLocationTask extends BaseTask2<LocationData> {
    private static final String TAG = "QueryLocationTask";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LocationListener2 callback;
    private final String studentId;
    private final String parentId;
    private final String accountId;
    @Override
    public void onJobDone(LocationData locationData) {
        // Without a listener, the result is dropped and only an error is logged.
        if (callback == null) {
            Logger2.error(TAG, "RequestGetLocationTask -> null callback");
            return;
        }
        // Posting moves the listener call onto the UI thread; a null result is still delivered.
        mainHandler.post(() -> deliverResult(locationData));
    }

    private void deliverResult(LocationData data) {
        callback.onLocation(data);
    }

    @Nullable
    private LocationData queryLocation() {
        Logger2.info(TAG, "getLocationData");
        List<LocationData> locations = LocationDataDbHelper.getInstance().queryLocations(accountId ,
                studentId, parentId);
        if (locations != null && !locations.isEmpty()) {
            // Only the first row is used; a null query result and an empty one both yield null.
            return locations.get(0);
        }
        return null;
    }

    @Override
    public LocationData run() {
        return queryLocation();
    }

    /**
     * 查询位置信息任务。
     *
     * @param callback 数据回调。
     * @param studentId 学生Id。
     * @param parentId 家长Id。
     * @param accountId 账号ID。
     */
    public QueryLocationTask(LocationListener2 callback, String studentId,
                             String parentId, String accountId) {
        this.callback = callback;
        this.studentId = studentId;
        this.parentId = parentId;
        this.accountId = accountId;
    }
}

/*
 * Room database for the hourly and daily step tables, kept in a separate file for each watch.
 * buildDatabase opens a file named after the current device id, closes the old singleton, stores
 * the new one and allows main-thread queries. checkDataBase tells callers whether the current
 * device differs from the one last recorded, so they know when to rebuild.
 */
package com.dorbebex.kidswatch.app.business.sports.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dorbebex.kidswatch.app.business.sports.data.SportsDayData;
import com.dorbebex.kidswatch.app.business.sports.data.SportsHourData;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;

/**
 * 运动数据库
 */
@Database(entities = {SportsHourData.class, SportsDayData.class}, version = 1, exportSchema = false)
@SuppressWarnings({"DefaultFileTemplate"})
public abstract class SportsDatabase extends RoomDatabase {

    private static final boolean DEBUG_DB = false;

    // 如果该值和当前的设备不同 则说明该数据库不正确 需要重新创建
    private static volatile String currentDid = "-1";

    private final static String DATABASE_NAME = "child-watch-sports_";

    private static volatile SportsDatabase mInstance;

    public static SportsDatabase buildDatabase(Context context){
        // With no current device the file id falls back to "0" but currentDid is left unchanged,
        // so a later checkDataBase compares against the earlier id, which starts as "-1".
        String did = "0";
        DeviceInfo current = WatchDeviceManager.getInstance().getCurrentDevice();
        if (current != null) {
            did = current.deviceId;
            currentDid = did;
        }

        // The previous singleton is closed before it is replaced, because it may still point at
        // another device's file.
        if (mInstance != null && mInstance.isOpen()) {
            mInstance.close();
        }
        String path = DATABASE_NAME + did + ".db";
        mInstance = Room.databaseBuilder(context, SportsDatabase.class, path)
                .allowMainThreadQueries().build();
        return mInstance;
    }

    /**
     * 检查同步数据库数据
     * @return 如果返回false为未切换手表，true为已经切换到了其他手表。
     */
    public synchronized static boolean checkDataBase(){
        String did = "0";
        DeviceInfo deviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
        if (deviceInfo != null) {
            did = deviceInfo.deviceId;
        }
        return !TextUtils.equals(currentDid, did);
    }

    public abstract SportsHourDao sportsHourDao();

    public abstract SportsDayDao sportsDayDao();
}

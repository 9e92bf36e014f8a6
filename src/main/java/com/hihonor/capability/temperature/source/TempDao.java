package com.hihonor.capability.temperature.source;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hihonor.capability.temperature.model.TempDataModel;

import java.util.List;

/**
 * Temperature data access class
 */
@Dao
public interface TempDao {
    /**
     * Delete temperature data
     *
     * @param tempDataModel Temperature data model class
     */
    @Delete
    void deleteTempModel(TempDataModel tempDataModel);

    /**
     * Delete data
     *
     * @param startTime   Start time
     * @param endTime     End time
     * @param measureType Measure type
     * @param deviceId    Device ID
     * @param userId      User ID
     */
    @Query("DELETE FROM TempDataModel WHERE cloudSync="
            + TempDataModel.TEMP_NOT_SYNC_CLOUD
            + " AND measureTime>=:startTime AND measureTime<=:endTime AND measureType"
            + "=:measureType AND deviceId=:deviceId AND userId=:userId")
    void deleteLocalData(long startTime, long endTime, @TempDataModel.MeasureType int measureType,
            String deviceId, String userId);

    /**
     * Mark synced cloud data as deleted (soft deletion)
     *
     * @param startTime   Start time
     * @param endTime     End time
     * @param measureType Measure type
     * @param deviceId    Device ID
     * @param userId      User ID
     */
    @Query("UPDATE TempDataModel SET state=" + TempDataModel.TEMP_STATE_DELETE
            + ", cloudSync=" + TempDataModel.TEMP_NOT_SYNC_CLOUD
            + " WHERE cloudSync=" + TempDataModel.TEMP_IS_SYNC_CLOUD
            + " AND measureTime>=:startTime AND measureTime<=:endTime AND measureType"
            + "=:measureType AND deviceId=:deviceId AND userId=:userId")
    void deleteCloudData(long startTime, long endTime, @TempDataModel.MeasureType int measureType,
            String deviceId, String userId);

    /**
     * Query temperature data
     *
     * @param startTime Start time
     * @param endTime   End time
     * @param deviceId  Device ID
     * @param userId    User ID
     * @return temperature data list
     */
    @Query("SELECT * FROM TempDataModel WHERE measureTime>=:startTime AND measureTime<=:endTime "
            + "AND deviceId=:deviceId "
            + "AND userId=:userId AND state = 1"
            + " ORDER BY measureTime ASC")
    List<TempDataModel> queryTempModels(long startTime, long endTime, String deviceId, String userId);

    /**
     * Insert temperature data
     *
     * @param tempDataModels temperature data
     * @return temperature data id
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertTempModels(List<TempDataModel> tempDataModels);

    /**
     * Query temperature data that has not been synchronized
     *
     * @param userId User ID
     * @return tempDataModels temperature data
     */
    @Query("SELECT * FROM TempDataModel WHERE cloudSync=" + TempDataModel.TEMP_NOT_SYNC_CLOUD
            + " AND userId=:userId")
    List<TempDataModel> queryTempModelsNotSync(String userId);

    /**
     * Query temperature data latest
     *
     * @param userId User ID
     * @param limit  size
     * @param endTime   End time
     * @return List of temperature data
     */
    @Query("SELECT * FROM TempDataModel WHERE state=1 AND userId=:userId"
            + " AND measureTime<=:endTime ORDER BY measureTime DESC" + " LIMIT 0,:limit ")
    List<TempDataModel> getCurrentModelList(String userId, int limit, long endTime);

    /**
     * Query temperature data latest
     *
     * @param deviceId  Device ID
     * @param userId    User ID
     * @param limit     size
     * @param endTime   End time
     * @return List of temperature data
     */
    @Query("SELECT * FROM TempDataModel WHERE state=1 AND deviceId"
            + "=:deviceId AND userId=:userId AND measureTime<=:endTime ORDER BY measureTime DESC LIMIT 0,:limit ")
    List<TempDataModel> getCurrentModelList(String deviceId, String userId, int limit, long endTime);

    /**
     * Update sync state
     *
     * @param userId User ID
     */
    @Query("UPDATE TempDataModel SET cloudSync=" + TempDataModel.TEMP_IS_SYNC_CLOUD
            + " WHERE cloudSync=" + TempDataModel.TEMP_NOT_SYNC_CLOUD + " AND userId=:userId")
    void updateSyncState(String userId);

    /**
     * Query temperature data by Type
     *
     * @param startTime   Start time
     * @param endTime     End time
     * @param measureType Measure type
     * @param deviceId    Device ID
     * @param userId      User ID
     * @return temperature data list
     */
    @Query("SELECT * FROM TempDataModel WHERE measureTime>=:startTime AND measureTime<=:endTime "
            + "AND measureType=:measureType AND deviceId=:deviceId AND userId=:userId AND state = 1 "
            + "ORDER BY measureTime DESC")
    List<TempDataModel> queryTempModelsByType(long startTime, long endTime,
            @TempDataModel.MeasureType int measureType, String deviceId, String userId);

    /**
     * Query Database state
     *
     * @return LiveData
     */
    @Query("SELECT * FROM TempDataModel LIMIT 0,1")
    LiveData<TempDataModel> getDatabaseState();

    /**
     * Query Database state
     *
     * @return first record, or null if the table is empty
     */
    @Query("SELECT * FROM TempDataModel LIMIT 0,1")
    TempDataModel verifyDatabase();
}

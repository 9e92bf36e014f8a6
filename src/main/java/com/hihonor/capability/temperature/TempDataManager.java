package com.hihonor.capability.temperature;

import androidx.lifecycle.LiveData;

import com.hihonor.capability.temperature.model.DayStatisticModel;
import com.hihonor.capability.temperature.model.HourStatisticModel;
import com.hihonor.capability.temperature.model.TempDataModel;

import java.util.List;

/**
 * Client-side contract for temperature records kept by the remote service. Every call builds a
 * request for one registered function and blocks until it answers, except the database-state
 * stream. Passing measure type -1 means "all types". Time bounds are sent unchanged, so their unit
 * must match the stored measure times.
 */
public interface TempDataManager{
    /**
     * 插入单条数据
     * 将TempDataModel装入list后调用insertDataModelList插入数据
     *
     * @param model TempDataModel
     * @return 是否执行成功
     */
    boolean insertDataModel(TempDataModel model);

    /**
     * 批量插入新数据
     *
     * @param modes TempDataModel的list数组，为空时直接返回false
     * @return 是否执行成功
     */
    boolean insertDataModelList(List<TempDataModel> modes);

    /**
     * 修改用户id为userId的数据上传状态
     *
     * @param userId 用户id
     * @return 是否执行成功
     */
    boolean updateSyncState(String userId);

    /**
     * 获取未上传过的数据
     *
     * @param userId 用户id
     * @return 查询指定用户id的未上传的数据
     */
    List<TempDataModel> getTempModelsNotSync(String userId);

    /**
     * 获取小时统计数据接口
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param deviceId  用户所绑定的耳机
     * @param userId    用户id
     * @return 小时统计数据列表
     */
    List<HourStatisticModel> getHourStatisticModel(long startTime, long endTime, String deviceId, String userId);

    /**
     * 获取日统计数据接口，与getDayStatisticModelsByType区别在于没有测量类型
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param deviceId  用户所绑定的耳机
     * @param userId    用户id
     * @return 日统计数据列表
     */
    List<DayStatisticModel> getDayStatisticModel(long startTime, long endTime, String deviceId, String userId);

    /**
     * 获取日统计数据接口，与getDayStatisticModel区别在于有测量类型
     *
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param deviceId    用户所绑定的耳机
     * @param userId      用户id
     * @param measureType 测量类型
     * @return 日统计数据列表
     */
    List<DayStatisticModel> getDayStatisticModelsByType(long startTime, long endTime, String deviceId, String userId, int measureType);

    /**
     * 获取用户所绑定的耳机的当前数据（列表中的第一条）
     *
     * @param deviceId 用户所绑定的耳机
     * @param userId   用户id
     * @return 用户所绑定的耳机的当前数据，没有数据时返回null
     */
    TempDataModel getCurrentModel(String deviceId, String userId);

    /**
     * 获取用户所绑定的耳机dataLimit条当前数据
     *
     * @param deviceId  用户所绑定的耳机
     * @param userId    用户id
     * @param dataLimit 数据条数
     * @return 用户所绑定的耳机dataLimit条当前数据列表
     */
    List<TempDataModel> getCurrentModelList(String deviceId, String userId, int dataLimit);

    /**
     * 删除指定时间内的数据，软删除
     *
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param measureType 测量类型
     * @param deviceId    设备id
     * @param userId      用户id
     * @return 是否执行成功
     */
    boolean deleteDataModelSoft(long startTime, long endTime, int measureType, String deviceId, String userId);

    /**
     * 删除指定时间内的数据，完全删除
     *
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param measureType 测量类型
     * @param deviceId    设备id
     * @param userId      用户id
     * @return 是否执行成功
     */
    boolean deleteDataModelComplete(long startTime, long endTime, int measureType, String deviceId, String userId);

    /**
     * 删除单条数据
     *
     * @param model TempDataModel
     * @return 是否执行成功
     */
    boolean deleteDataModel(TempDataModel model);

    /**
     * 获取指定时间内指定测量类型的数据
     *
     * @param startTime   起始时间
     * @param endTime     结束时间
     * @param measureType 数据类型
     * @param deviceId    设备id
     * @param userId      用户id
     * @return 指定时间内指定测量类型的数据
     */
    List<TempDataModel> getDataModelsByType(long startTime, long endTime, String deviceId, String userId, int measureType);

    /**
     * 获取指定时间内所有数据
     *
     * @param startTime 起始时间
     * @param endTime   结束时间
     * @param deviceId  设备id
     * @param userId    用户id
     * @return 指定时间内所有数据
     */
    List<TempDataModel> getDataModels(long startTime, long endTime, String deviceId, String userId);


    /**
     * Returns an anonymised form of the given text for logs; the implementation only delegates to
     * TempPrivacyUtil.
     */
    String privacyInfo(String originalInfo);

    /**
     * Fires true each time the service reports a database change. The value never goes back to
     * false, so observers treat every emission as a refresh signal.
     */
    LiveData<Boolean> getDatabaseState();

}

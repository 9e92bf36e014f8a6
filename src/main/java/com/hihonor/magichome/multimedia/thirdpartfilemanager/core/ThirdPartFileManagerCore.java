/*
 * Stores, lists and deletes records that tie a device and a key to a local file path, using
 * ThirdDeviceDataDaoImpl as the store. Each record's value is a JSON form of ThirdPartFileInfo
 * (file path, key, extra). Records are grouped under a deviceId_businessType string so that
 * saveFileRecord and getFileRecordList meet on the same group. deleteFileRecords finds records by
 * device and key, removes the row first and only then the file on disk.
 */
package com.hihonor.magichome.multimedia.thirdpartfilemanager.core;

import android.text.TextUtils;

import com.hihonor.magichome.database.ThirdDeviceDataDaoImpl;
import com.hihonor.magichome.database.ThirdDeviceDataEntity;
import com.hihonor.magichome.multimedia.thirdpartfilemanager.core.bean.ThirdPartFileInfo;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartFileManagerCore {
    private static final String TAG = "ThirdPartFileManagerCore";

    public final ThirdDeviceDataDaoImpl dao = new ThirdDeviceDataDaoImpl();

    /**
     * Builds the group string shared by save and list; for example, deviceId "d1" and businessType
     * "photo" give "d1_photo".
     */
    public final String buildKey(String deviceId, String businessType) {
        return deviceId + "_" + businessType;
    }

    /**
     * 获取记录列表
     *
     * @param deviceId 设备 id
     * @param businessType 业务类型
     * @return 第三方文件列表
     */
    public List<ThirdPartFileInfo> getFileRecordList(String deviceId, String businessType) {
        LogUtil.logInfoFormatted(TAG, true, "getFileRecordList, deviceId is {}, businessType is {}",
                SecurityUtil.maskContact(deviceId), businessType);
        // An empty device or business type gives an empty, mutable list rather than null, so
        // callers can iterate without a check.
        if (StringUtil.isAnyEmpty(deviceId, businessType)) {
            LogUtil.logError(TAG, "getFileRecordList fail, contain empty string");
            return new ArrayList<>();
        }

        String extra = buildKey(deviceId, businessType);
        // Finds rows by the group string that saveFileRecord passes as the dao's extra argument.
        List<ThirdDeviceDataEntity> thirdDeviceDataEntityList = dao.getDeviceDataByExtra(extra);
        int size = ListUtil.isEmpty(thirdDeviceDataEntityList) ? 0 : thirdDeviceDataEntityList.size();
        LogUtil.logInfoFormatted(TAG, true, "getFileRecordList, thirdDeviceDataEntityList size is {}",
                String.valueOf(size));
        if (size == 0) {
            return new ArrayList<>();
        }

        List<ThirdPartFileInfo> thirdPartFileInfoList = new ArrayList<>();
        thirdDeviceDataEntityList
                .forEach(thirdDeviceDataEntity -> addFileInfoToList(thirdPartFileInfoList, thirdDeviceDataEntity));
        return thirdPartFileInfoList;
    }

    public static void addFileInfoToList(List<ThirdPartFileInfo> list, ThirdDeviceDataEntity thirdDeviceDataEntity) {
        // Parses each row's JSON value into a ThirdPartFileInfo and appends it in row order.
        list.add(GsonUtil.fromJson5(thirdDeviceDataEntity.getValue(), ThirdPartFileInfo.class));
    }

    /**
     * 保存记录
     *
     * @param deviceId 设备 id
     * @param key 记录 key
     * @param filePath 文件路径
     * @param extra 扩展字段
     * @param businessType 业务类型
     * @return 记录是否保存成功
     */
    public boolean saveFileRecord(String deviceId, String key, String filePath, String extra, String businessType) {
        LogUtil.logInfoFormatted(TAG, true,
                "saveFileRecord, deviceId is {}, key is {}, filePath is {}, businessType is {}",
                SecurityUtil.maskContact(deviceId), key, filePath, businessType);
        // extra is the only argument allowed to be empty, because it is stored inside the JSON
        // value rather than used as the group.
        if (StringUtil.isAnyEmpty(deviceId, key, filePath, businessType)) {
            LogUtil.logError(TAG, "saveFileRecord fail, contain empty string");
            return false;
        }
        String groupId = buildKey(deviceId, businessType);
        // The caller's extra goes into the JSON value, while the dao's extra slot receives the
        // group string, which is what getFileRecordList later queries.
        String valueStr = GsonUtil.toJson5(new ThirdPartFileInfo(filePath, key, extra));
        boolean flag = dao.saveDeviceValueWithExtra(deviceId, key, valueStr, groupId);
        LogUtil.logInfoFormatted(TAG, true, "saveFileRecord result is {}, valueStr is {}", String.valueOf(flag),
                SecurityUtil.maskContact(valueStr));
        return flag;
    }

    /**
     * 删除记录
     *
     * @param deviceId 设备 id
     * @param keys 文件 key 的列表
     * @return 删除记录的结果数组，已删除或记录不存在的位置为 1
     */
    public int[] deleteFileRecords(String deviceId, String... keys) {
        // A null or empty deviceId, or no keys, gives a zero-length array instead of one slot per
        // key.
        if (TextUtils.isEmpty(deviceId) || keys == null || keys.length == 0) {
            LogUtil.logError(TAG, "deleteFileRecord fail, param is invalid");
            return new int[0];
        }
        // Slots start at 0 and are set to 1 only when the row is absent or its database removal
        // succeeds. For keys {"a","b"} where "a" has no row and removing "b" fails, the result is
        // {1, 0}.
        int[] result = new int[keys.length];
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            LogUtil.logInfoFormatted(TAG, true, "deleteFileRecord, key is {}", key);
            ThirdDeviceDataEntity thirdDeviceDataEntity = dao.getDeviceDataByKey(deviceId, key);
            if (thirdDeviceDataEntity == null) {
                LogUtil.logInfoFormatted(TAG, true, "deleteFileRecord, deviceData is null");
                result[i] = 1;
                continue;
            }
            String valueStr = thirdDeviceDataEntity.getValue();
            // A row with an empty value or no readable file path keeps slot 0 and is neither
            // removed from the database nor deleted from disk.
            if (TextUtils.isEmpty(valueStr)) {
                LogUtil.logInfoFormatted(TAG, true, "deleteFileRecord, value is null");
                continue;
            }
            ThirdPartFileInfo thirdPartFileInfo = GsonUtil.fromJson5(valueStr, ThirdPartFileInfo.class);
            if (thirdPartFileInfo == null || TextUtils.isEmpty(thirdPartFileInfo.getFilePath())) {
                LogUtil.logInfoFormatted(TAG, true, "deleteFileRecord, file path is null");
                continue;
            }
            // 1. 先更新数据库
            if (!dao.removeDeviceData(deviceId, key)) {
                LogUtil.logErrorFormatted(TAG, true, "deleteFileRecord, {} delete db fail", key);
                continue;
            }
            // 2. 删除物理文件
            LogUtil.logDebugFormatted(TAG, true, "deleteFileRecord, file path is {}", thirdPartFileInfo.getFilePath());
            // A file already gone from disk still counts as success once the row is removed, and
            // the outcome of deleteFile is not checked.
            if (FileUtil.fileExists(thirdPartFileInfo.getFilePath())) {
                LogUtil.logInfoFormatted(TAG, true, "deleteFileRecord, file is exist");
                FileUtil.deleteFile(thirdPartFileInfo.getFilePath());
            }
            LogUtil.logInfoFormatted(TAG, true, "deleteFileRecord success");
            result[i] = 1;
        }
        return result;
    }
}

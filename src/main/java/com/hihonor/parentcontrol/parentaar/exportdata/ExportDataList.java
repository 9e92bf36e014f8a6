/*
 * Holds the ExportData objects awaiting export and routes incoming results to the matching one.
 * Location, rating and generic readiness updates each find the first entry that matchesUser
 * accepts, store any data, and mark the related flag true. isPrepared then checks one flag across
 * all entries.
 */
package com.hihonor.parentcontrol.parentaar.exportdata;

import com.hihonor.parentcontrol.parentaar.data.RatingInfo;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;

import java.util.ArrayList;
import java.util.List;

/**
 * 导出数据的列表。
 */
class ExportDataList {
    /**
     * Entries are appended in order and never removed here; duplicates for one account are
     * allowed, but updates reach only the first match.
     */
    public List<ExportData> exportDataList = new ArrayList<>();

    /**
     * 等待导出数据列表中，添加数据
     */
    public void addExportData(ExportData exportData) {
        exportDataList.add(exportData);
    }

    /**
     * 等待导出数据列表中，更新位置数据
     */
    public void updateLocation(LocationData locationData, String userId, String imId) {
        for (ExportData exportData : exportDataList) {
            // The loop breaks at the first match, so a later entry for the same account keeps its
            // flag unchanged.
            if (exportData.matchesUser(userId, imId)) {
                // 更新地理位置
                exportData.setLocationData(locationData);
                exportData.setPrepared("LocationData", true);
                break;
            }
        }
    }

    /**
     * 等待导出数据列表中，更新评级数据
     */
    public void updateRating(RatingInfo ratingInfo) {
        String userId = ratingInfo.getBindUserId();
        String imId = ratingInfo.getBindUserId();
        for (ExportData exportData : exportDataList) {
            if (exportData.matchesUser(userId, imId)) {
                exportData.setRating(ratingInfo);
                exportData.setPrepared("ContentRate", true);
                break;
            }
        }
    }

    /**
     * 更新单条准备数据
     */
    public void updatePrepared(String userId, String imId, String key) {
        for (ExportData exportData : exportDataList) {
            if (exportData.matchesUser(userId, imId)) {
                exportData.setPrepared(key, true);
                break;
            }
        }
    }

    /**
     * 判断 key对应 准备的数据 是否已全部准备完毕
     *
     * @param key 要判断的数据
     * @return 是否已全部准备完毕
     */
    public boolean isPrepared(String key) {
        // 已list中均为true，则全部完成
        for (ExportData exportData : exportDataList) {
            // Only an explicit false blocks: a key missing from an entry reads as null and counts
            // as prepared, and an empty list returns true.
            Boolean prepared = exportData.preparedFlags.get(key);
            if (Boolean.FALSE.equals(prepared)) {
                return false;
            }
        }
        return true;
    }

    public ExportDataList() {
    }
}

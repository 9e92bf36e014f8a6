/*
 * Thin layer that writes sign records to and reads them from SignRecordDbUtil.
 * saveRecordsWithState picks between updating the given records as agreed (state 1) and inserting
 * them as new rows (any other state). markUnsignedAndUpdate sets the agree flag to false before
 * the same update path. The two query methods differ only in the agreed flag they pass.
 */
package com.hihonor.parentcontrol.parentaar.agreement.manager;

import android.content.Context;

import com.hihonor.parentcontrol.parentaar.agreement.SignRecordDbUtil;
import com.hihonor.parentcontrol.parentaar.tms.bean.SignRecord;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.List;

/**
 * 操作数据库 连接接口层
 *
 */
public class AgreeRecordRepository {
    private static final String LOG_TAG = "AgreeRepo";

    /**
     * Each record is inserted with its own call; a null or empty list is logged and nothing is
     * written.
     */
    private void saveRecords(Context context, List<SignRecord> signInfos) {
        if (signInfos == null || signInfos.isEmpty()) {
            Logger2.debug(LOG_TAG, "in the saveRecords method the signInfos is empty");
            return;
        }

        for (SignRecord info : signInfos) {
            SignRecordDbUtil.insert(context, info);
        }
    }

    /**
     * 状态为1时标记同意并更新，否则插入记录
     *
     */
    public void saveRecordsWithState(Context context, List<SignRecord> signInfos, int agreeState) {
        // A null context or list returns without a write; an empty list goes on to the helpers,
        // which log and return.
        if (context == null || signInfos == null) {
            return;
        }
        // For example, state 1 sets isAgree true and updates existing rows; state 0 inserts the
        // records with isAgree left as the caller set it.
        if (agreeState == 1) {
            for (SignRecord info : signInfos) {
                // Mutates the caller's objects in place, so the caller sees isAgree true
                // afterwards.
                info.setIsAgree(true);
            }
            updateSignRecords(context, signInfos);
        } else {
            saveRecords(context, signInfos);
        }
    }

    /**
     * user agreement unsign
     *
     */
    public void markUnsignedAndUpdate(Context context, List<SignRecord> signRecords) {
        // Only the list is checked here; context goes straight to the update calls.
        if (signRecords == null || signRecords.size() <= 0) {
            return;
        }

        for (SignRecord info : signRecords) {
            info.setIsAgree(false);
        }
        updateSignRecords(context, signRecords);
    }

    /**
     * update signRecords to db
     *
     */
    public void updateSignRecords(Context context, List<SignRecord> signInfos) {
        if (signInfos == null || signInfos.isEmpty()) {
            Logger2.debug(LOG_TAG, "in the updateSignRecords method the signInfos is empty");
            return;
        }

        // One update call per record, with no batching.
        for (SignRecord info : signInfos) {
            SignRecordDbUtil.update(context, info);
        }
    }

    /**
     * 获取已签约数据库记录
     *
     */
    public List<SignRecord> querySignedRecords(Context context, String userId, String countryCode) {
        // Passing true selects records marked as agreed for this user and country.
        List<SignRecord> signRecords = SignRecordDbUtil.queryRecords(context, userId, countryCode, true);
        return signRecords;
    }

    /**
     * 获取未签约数据库记录
     *
     */
    public List<SignRecord> queryUnsignedRecords(Context context, String userId, String countryCode) {
        List<SignRecord> signRecords = SignRecordDbUtil.queryRecords(context, userId, countryCode, false);
        return signRecords;
    }
}

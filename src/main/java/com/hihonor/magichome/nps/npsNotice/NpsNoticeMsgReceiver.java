/*
 * Receives message-center notifications and, for the NPS questionnaire notice, decides whether the
 * survey should be shown. onNotify filters by notifyID and passes matching messages to execute.
 * execute compares the incoming batch ID with the questionnaire stored in MMKV, stores the new one
 * with a timestamp and reports an analytics event. It then publishes the show or hide decision
 * both to the mNpsShow LiveData and to the stored isShow flag. The public id, url and mNpsShow
 * fields are shared state overwritten by each matching message, and other code reaches the
 * instance through inst().
 */
package com.hihonor.magichome.nps.npsNotice;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.msgcenter_api.IReceiver;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.nps.bean.ExtraInfo;
import com.hihonor.magichome.nps.bean.NpsModel;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.qihoo360.loader2.PMF;
import com.tencent.mmkv.MMKV;

import java.util.LinkedHashMap;

/**
 * nps消息回调
 */
@ServiceImpl
public class NpsNoticeMsgReceiver implements IReceiver {
    private static final String TAG = "NpsNoticeMsgReceiver";

    private static final String Name = "NPS";

    public String id;

    public String url;

    public MutableLiveData<Boolean> mNpsShow = new MutableLiveData<>();

    /**
     * Fetches the instance registered with ServiceImplManager under MSG_CENTER_RECEIVER_SERVICE
     * instead of constructing a new one.
     */
    public static NpsNoticeMsgReceiver inst() {
        return ServiceImplManager.inst().getService("MSG_CENTER_RECEIVER_SERVICE", NpsNoticeMsgReceiver.class);
    }

    /**
     * 执行
     *
     * @param model 入参
     */
    private void execute(MsgModel model) {
        LogUtil.info(TAG, "NpsNoticeMsgReceiver: is coming model: " + model.content);
        if (!TextUtils.isEmpty(model.content)) {
            HnMMKVManager hnMMKVManager = HnMMKVManager.getInstance();
            MMKV reader = hnMMKVManager.getMMKVFromSpFile(HnMMKVConfig.SpFile.HOME_FGMT_FILE);
            NpsModel oldModel = GsonUtil.fromJson(reader.getString("questionnaire", ""), NpsModel.class);
            boolean isNew = false;
            String oldId = null;
            // When no stored model parses, isNew stays false and oldId stays null.
            if (oldModel != null) {
                oldId = oldModel.getBatchId();
                // isNew is true only when a stored questionnaire exists but has no batch ID.
                isNew = TextUtils.isEmpty(oldId);
            }
            LogUtil.info(TAG, "NpsNoticeMsgReceiver: isNew: " + isNew);
            // The previous save time is read before it is overwritten below; 0 means none was
            // saved.
            long nowTime = reader.getLong("nowTime", 0L);
            NpsModel newModel = GsonUtil.fromJson(model.content, NpsModel.class);
            id = newModel.getBatchId();
            LogUtil.info(TAG, "NpsNoticeMsgReceiver: getBatchId: " + id);
            ExtraInfo info = GsonUtil.fromJson(newModel.getExtraInfo(), ExtraInfo.class);
            boolean isEqual = false;
            // isEqual stays false whenever either ID is empty, so such messages take the
            // different-questionnaire branch.
            if (!TextUtils.isEmpty(oldId)) {
                if (!TextUtils.isEmpty(id)) {
                    isEqual = oldId.equals(id);
                } else {
                    LogUtil.info(TAG, "new nps get error");
                }
            }
            LogUtil.info(TAG, "NpsNoticeMsgReceiver: isEqual: " + isEqual);
            LogUtil.debug(TAG, "NpsNoticeMsgReceiver: info: " + GsonUtil.toJson(info));
            // Only extra info of type NPS with a non-empty url changes anything; otherwise nothing
            // is stored, posted or reported.
            if (null != info && Name.equals(info.getType()) && !TextUtils.isEmpty(info.getUrl())) {
                url = info.getUrl();
                setUrl(url);
                LogUtil.debug(TAG, "NpsNoticeMsgReceiver: url: " + url);
                // An insertion-ordered map of the GetNps event fields passed to HAUtil.onEvent.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("eventTag", "030000301");
                map.put("eventDesc", "GetNps");
                map.put("batchId", id);
                map.put("NpsUrl", info.getUrl());
                HAUtil.onEvent(PMF.d(), map);
                LogUtil.info(TAG, "now the time is: " + nowTime);
                // The new questionnaire and the current time are stored before the decision, so
                // the next message compares against this one, while the old time kept in nowTime
                // drives the checks below.
                reader = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.HOME_FGMT_FILE);
                reader.putString("questionnaire", model.content);
                reader.putLong("nowTime", System.currentTimeMillis());
                LogUtil.info(TAG, "now save the time is: " + System.currentTimeMillis());
                // 259200000 ms = 3 days
                if (isEqual) {
                    LogUtil.info(TAG, "same nps questionnaire ...");
                    // For example, if a batch was saved at T and the same batch arrives at T plus
                    // 4 days, the 345600000 ms gap exceeds the limit and the survey is hidden.
                    // Within the limit nothing is posted, and the earlier flag stays.
                    if ((System.currentTimeMillis() - nowTime) > 259200000L) {
                        mNpsShow.postValue(false);
                        reader.putBoolean("isShow", false);
                    }
                } else {
                    // A stored questionnaire that had a batch ID, or no stored one at all, resets
                    // the timer so the survey is shown. Only a stored model without a batch ID
                    // keeps its old time and is judged by age.
                    if (!isNew) {
                        nowTime = 0L;
                    }
                    if (nowTime == 0L) {
                        mNpsShow.postValue(true);
                        reader.putBoolean("isShow", true);
                        LogUtil.info(TAG, "NpsNoticeMsgReceiver: isShow: true");
                    } else if ((System.currentTimeMillis() - nowTime) > 259200000L) {
                        mNpsShow.postValue(false);
                        reader.putBoolean("isShow", false);
                        // postValue hands the value to the main thread later, so getValue here may
                        // still log the earlier value.
                        LogUtil.info(TAG, "NpsNoticeMsgReceiver: isShow2: " + mNpsShow.getValue());
                    } else if ((System.currentTimeMillis() - nowTime) < 259200000L && nowTime > 0) {
                        mNpsShow.postValue(true);
                        reader.putBoolean("isShow", true);
                        LogUtil.info(TAG, "NpsNoticeMsgReceiver: isShow3: " + mNpsShow.getValue());
                    }
                }
                reader.apply();
            }
        }
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean onNotify(MsgModel model) {
        if (null == model) {
            return false;
        }
        // The message ID is masked before it reaches the log.
        LogUtil.info(TAG, "NpsNoticeMsgReceiver: get message " + SecurityUtil.mask(model.msgId));
        LogUtil.info(TAG, "NpsNoticeMsgReceiver: get message notifyID " + model.notifyID);

        // Only the NPS_QUESTIONNAIRE_HOME notice is handled; any other notifyID is ignored.
        if (model.notifyID.equals("NPS_QUESTIONNAIRE_HOME")) {
            execute(model);
        }
        // Returns false in every case, including after an NPS notice has been handled.
        return false;
    }

    public void setUrl(String internalUrl) {
        url = internalUrl;
    }
}

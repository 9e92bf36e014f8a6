/*
 * Keeps the discover diamond-position data in memory and in the MMKV preference file, and carries
 * the user's red-dot state over when the server sends new data. Global data sits in
 * diamondPositionData under one preference key. Data per condition sits in conditionCache, keyed
 * by subType, and that subType is also its MMKV key. Every read goes to memory first, loads lazily
 * from MMKV and parses JSON with JacksonUtil. Every save writes memory and storage together. The
 * update methods copy redDotShow from old items whose diamond id and reset id both match, then
 * save the new data. The single instance is created lazily through getInstance.
 */
package com.hihonor.magichome.discover;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.operation.template.model.DiamondPositionData;
import com.hihonor.operation.template.model.DiamondPositionDataByCondition;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现的Repository
 */
public class DiscoverRepository {
    private static final String TAG = "DiscoverCategoryRepository";
    /**
     * Filled lazily by getDiamondPositionData or by a save; null until one of them succeeds.
     */
    public DiamondPositionData diamondPositionData;
    public MutableLiveData<String> statusLiveData = new MutableLiveData<>();
    public MediatorLiveData mediatorLiveData = new MediatorLiveData<>();
    /**
     * Maps subType to parsed data. The same subType string is the MMKV key, so the cache and the
     * storage always use one key.
     */
    public final Map<String, DiamondPositionDataByCondition> conditionCache = new LinkedHashMap<>();
    public boolean dataChanged = false;
    public RestAPIManager restApi = RestAPIManager.getInstance();
    /**
     * Volatile so the double-checked locking in initInstance publishes a fully built instance.
     */
    public static volatile DiscoverRepository instance;

    /**
     * The context is not used.
     */
    public DiscoverRepository(Context context) {
    }

    public static DiscoverRepository getInstance() {
        if (instance == null) {
            initInstance(HonorApplication.getAppContext());
        }
        return instance;
    }

    public static void initInstance(Context context) {
        if (instance == null) {
            // The lock is HomeDatabase.class, so this shares one monitor with any other code that
            // synchronizes on that class.
            synchronized (HomeDatabase.class) {
                if (instance == null) {
                    instance = new DiscoverRepository(context);
                }
            }
        }
    }

    /**
     * Loads the stored JSON only while the field is null. A parse failure is logged and null is
     * returned, and the next call tries storage again.
     */
    public DiamondPositionData getDiamondPositionData() {
        if (diamondPositionData == null) {
            try {
                diamondPositionData = JacksonUtil.fromJson(HnMMKVManager.getInstance().getMMKVFromSpFile
                                (HnMMKVConfig.SpFile.PREF_MGR_FILE).getString
                                (PrefType.PREF_DIAMOND_POSITION_DATA.getPrefKey(), ""),
                        DiamondPositionData.class);
            } catch (Throwable e) {
                LogUtil.logError(TAG, "getDiamondCache failed : " + e.getMessage());
            }
        }
        return diamondPositionData;
    }

    public DiamondPositionDataByCondition getDiamondPositionDataByCondition(String key) {
        LogUtil.logInfo(TAG, "getDiamondPositionDataByConditionCache key = " + key);
        // A cached null value behaves like a miss, so a key whose stored JSON parsed to null is
        // read from storage again on the next call.
        DiamondPositionDataByCondition diamondPositionDataByCondition = conditionCache.get(key);
        if (diamondPositionDataByCondition == null) {
            try {
                diamondPositionDataByCondition = JacksonUtil.fromJson(HnMMKVManager.getInstance().getMMKVFromSpFile
                                (HnMMKVConfig.SpFile.PREF_MGR_FILE).getString
                                (key, ""),
                        DiamondPositionDataByCondition.class);
                conditionCache.put(key, diamondPositionDataByCondition);
            } catch (Throwable e) {
                LogUtil.logError(TAG, "getDiamondPositionDataByConditionCache failed : " + e.getMessage());
            }
        }
        // Logs true when no data was found.
        LogUtil.logInfo(TAG, "getDiamondPositionDataByConditionCache diamondPositionDataByCondition = " + (diamondPositionDataByCondition == null));
        return diamondPositionDataByCondition;
    }

    /**
     * Replaces the in-memory copy and the stored JSON, so later reads from either source agree.
     */
    public void saveDiamondPositionData(DiamondPositionData diamondPositionData) {
        this.diamondPositionData = diamondPositionData;
        HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                .putString(PrefType.PREF_DIAMOND_POSITION_DATA.getPrefKey(), JacksonUtil.toJson(diamondPositionData));
    }

    public void saveDiamondPositionDataByCondition(DiamondPositionDataByCondition diamondPositionData) {
        LogUtil.logInfo(TAG, "setDiamondPositionDataByConditionCache diamondCache");
        // Keyed by the item's own subType, which is the key that getDiamondPositionDataByCondition
        // takes.
        conditionCache.put(diamondPositionData.getSubType(), diamondPositionData);
        HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                .putString(diamondPositionData.getSubType(), JacksonUtil.toJson(diamondPositionData));
    }

    /**
     * Uses the cache first and storage as a fallback. It clears the red dot of the first item
     * whose id matches, then saves the whole condition set back.
     */
    public void updateRedDotByCondition(String conditionType, String diamondId) {
        LogUtil.logInfo(TAG, "updateDiamondByConditionPositionRedDot subType = " + conditionType);
        DiamondPositionDataByCondition diamondDataCache = conditionCache.get(conditionType);
        if (diamondDataCache == null) {
            LogUtil.logWarn(TAG, "updateDiamondByConditionPositionRedDot diamondPositionDataByCondition == null");
            diamondDataCache = getDiamondPositionDataByCondition(conditionType);
        }
        for (DiamondPositionDataByCondition.DiamondPositionItem diamondPositionItem : diamondDataCache.getDiamondPositionList()) {
            if (StringUtil.isSameString(diamondPositionItem.getDiamondPositionId(), diamondId)) {
                diamondPositionItem.setRedDotShow(0);
                break;
            }
        }
        saveDiamondPositionDataByCondition(diamondDataCache);
    }

    /**
     * Works on the in-memory field directly. It clears the red dot of the first item with an equal
     * id and persists the whole set.
     */
    public void updateRedDot(String diamondId) {
        for (DiamondPositionData.DiamondPositionItem diamondPositionItem : diamondPositionData.getDiamondPositionList()) {
            if (diamondPositionItem.getDiamondPositionId().equals(diamondId)) {
                diamondPositionItem.setRedDotShow(0);
                break;
            }
        }
        saveDiamondPositionData(diamondPositionData);
    }

    /**
     * Returns the same newData object after merging and saving it. Its items are changed in place.
     */
    public DiamondPositionData updateWithNewData(DiamondPositionData newData) {
        DiamondPositionData oldData = getDiamondPositionData();
        List<DiamondPositionData.DiamondPositionItem> list = newData.getDiamondPositionList();
        // With nothing to merge on either side, the new data is saved as received.
        if (oldData == null || oldData.getDiamondPositionList() == null || oldData.getDiamondPositionList().isEmpty() || list == null || list.isEmpty()) {
            saveDiamondPositionData(newData);
            return newData;
        } else {
            for (DiamondPositionData.DiamondPositionItem newItem : list) {
                for (DiamondPositionData.DiamondPositionItem oldItem : oldData.getDiamondPositionList()) {
                    // Keeps the user's dot state only when both ids match. For example, an old
                    // item with id A, reset id r1 and dot 0 turns a new A/r1 with dot 1 into dot
                    // 0. A new A/r2 keeps the server's value, so changing the reset id can show
                    // the dot again.
                    if (TextUtils.equals(newItem.getDiamondPositionId(), oldItem.getDiamondPositionId())
                            && TextUtils.equals(newItem.getReSetId(), oldItem.getReSetId())) {
                        newItem.setRedDotShow(oldItem.getRedDotShow());
                    }
                }
            }
            saveDiamondPositionData(newData);
        }
        return newData;
    }

    /**
     * Per-condition version of updateWithNewData. It skips null items on either side and saves the
     * result under its subType.
     */
    public void updateWithNewDataByCondition(DiamondPositionDataByCondition diamondItemLisAllByCondition) {
        LogUtil.logInfo(TAG, "updateWithNewDataByCondition");
        DiamondPositionDataByCondition oldData = getDiamondPositionDataByCondition(diamondItemLisAllByCondition.getSubType());
        List<DiamondPositionDataByCondition.DiamondPositionItem> list = diamondItemLisAllByCondition.getDiamondPositionList();
        if (oldData == null || oldData.getDiamondPositionList() == null || oldData.getDiamondPositionList().isEmpty() || list == null || list.isEmpty()) {
            LogUtil.logWarn(TAG, "updateWithNewDataByCondition oldData == null || oldData.getDiamondPositionList() == null || oldData.getDiamondPositionList().isEmpty() ");
            saveDiamondPositionDataByCondition(diamondItemLisAllByCondition);
        } else {
            for (DiamondPositionDataByCondition.DiamondPositionItem newItem : list) {
                if (newItem == null) {
                    LogUtil.logWarn(TAG, "updateWithNewDataByCondition newItem == null");
                } else {
                    for (DiamondPositionDataByCondition.DiamondPositionItem oldItem : oldData.getDiamondPositionList()) {
                        if (oldItem == null) {
                            LogUtil.logWarn(TAG, "updateWithNewDataByCondition oldItem == null");
                        } else {
                            if (TextUtils.equals(newItem.getDiamondPositionId(), oldItem.getDiamondPositionId())
                                    && TextUtils.equals(newItem.getReSetId(), oldItem.getReSetId())) {
                                newItem.setRedDotShow(oldItem.getRedDotShow());
                            }
                        }
                    }
                }
            }
            saveDiamondPositionDataByCondition(diamondItemLisAllByCondition);
        }
    }

    /**
     * Merges and saves each entry under its own subType. Null entries are skipped, and the same
     * list is returned with its items changed in place.
     */
    public List<DiamondPositionDataByCondition> updateWithNewDataByConditionList(List<DiamondPositionDataByCondition> dpDataList) {
        LogUtil.logInfo(TAG, "updateWithNewDataByCondition dpDataList size = " + ArrayUtils.sizeOf(dpDataList));
        // A null or empty list is returned as is, and nothing is saved.
        if (ArrayUtils.isEmptyCollection(dpDataList)) {
            LogUtil.logWarn(TAG, "updateWithNewDataByCondition dpDataList is null");
            return dpDataList;
        }
        for (DiamondPositionDataByCondition diamondPositionDataByCondition : dpDataList) {
            if (diamondPositionDataByCondition == null) {
                LogUtil.logError(TAG, "updateWithNewDataByCondition diamondPositionDataByCondition == null");
                continue;
            }
            DiamondPositionDataByCondition oldData = getDiamondPositionDataByCondition(diamondPositionDataByCondition.getSubType());
            List<DiamondPositionDataByCondition.DiamondPositionItem> list = diamondPositionDataByCondition.getDiamondPositionList();
            if (oldData == null || oldData.getDiamondPositionList() == null || oldData.getDiamondPositionList().isEmpty() || list == null || list.isEmpty()) {
                LogUtil.logWarn(TAG, "updateWithNewDataByCondition oldData == null || oldData.getDiamondPositionList() == null || oldData.getDiamondPositionList().isEmpty() ");
                saveDiamondPositionDataByCondition(diamondPositionDataByCondition);
            } else {
                for (DiamondPositionDataByCondition.DiamondPositionItem newItem : list) {
                    for (DiamondPositionDataByCondition.DiamondPositionItem oldItem : oldData.getDiamondPositionList()) {
                        if (TextUtils.equals(newItem.getDiamondPositionId(), oldItem.getDiamondPositionId())
                                && TextUtils.equals(newItem.getReSetId(), oldItem.getReSetId())) {
                            newItem.setRedDotShow(oldItem.getRedDotShow());
                        }
                    }
                }
                saveDiamondPositionDataByCondition(diamondPositionDataByCondition);
            }
        }
        return dpDataList;
    }

}

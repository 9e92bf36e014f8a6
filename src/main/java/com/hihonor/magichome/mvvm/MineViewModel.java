package com.hihonor.magichome.mvvm;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.SecondaryActivity;
import com.hihonor.magichome.home.constants.RedDotEvent;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.thirdplatforms.entity.PartnerData;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.thirdplatforms.entity.RedDotRecord;
import com.hihonor.magichome.thirdplatforms.fragment.TripartitePlatformsFragment;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.operation.Util.MutableUniqueData;
import com.tencent.mmkv.MMKV;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * State for the "mine" page: partner link texts and the partner red-dot flag, which is persisted
 * in MMKV.
 */
public class MineViewModel extends AndroidViewModel {
    private static final String TAG = "MineViewModel";
    public final MutableLiveData<String> linkTitleLiveData = new MutableUniqueData<>();
    public final MutableLiveData<String> linkSubtitleLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> linkStatusLiveData = new MutableUniqueData<>();
    public final MutableLiveData<String> linkHintLiveData = new MutableUniqueData<>();

    public final HashMap<String, Object> redDotSettings = new HashMap<>();
    public boolean hasLoaded;

    @MainThread
    public MineViewModel(@NonNull Application application) {
        super(application);
        LogUtil.i(TAG, "MineViewModel update");
        // Seeds empty strings so observers start from a non-null value.
        setLinkInfo("", "", "");
    }

    /**
     * Only the first call hits the network. hasLoaded is set before the request, so later calls,
     * even after a failed request, answer from the stored MMKV flag. On error the consumer is
     * never called.
     */
    public void loadData(Consumer<Boolean> consumer) {
        if (hasLoaded) {
            LogUtil.i(TAG, "loadData hasLoaded");
            MMKV prefs = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.MIDEA_CLOUD_FILE);
            boolean isRedDotShow =
                    prefs.getBoolean(
                            PrefType.PRET_RED_DOT_SHOW.getPrefKey(),
                            PrefType.PRET_RED_DOT_SHOW.getDefaultBooleanValue());
            consumer.accept(isRedDotShow);
            return;
        }

        hasLoaded = true;

        LogUtil.i(TAG, "loadData start");

        // zip waits for both responses and pairs them. observeOn makes the consumer run on the
        // main thread.
        Flowable.zip(
                        RestAPIManager.getInstance().getPartnerList(),
                        RestAPIManager.getInstance().queryUserSetting(),
                        this::saveRedDotState)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer::accept, MineViewModel::onLoadError);
    }

    /**
     * 无记录或任一合作方的设置不为"1"时显示红点
     */
    public final boolean isRedDotNeeded(ResponseEntity<RedDotRecord> resp,
        List<PartnerInfo> partners) {
        // Returns false for a null response, and also when errorDesc is not "success". With
        // success, it returns true if the data is null, or if any non-null partner's setting is
        // not "1". Example: settings {"a":"1","b":"0"} with partners a and b gives true at b.
        if (resp == null) {
            return false;
        }

        Map<String, Object> settings;
        String partnerId;
        boolean isSuccess = "success".equalsIgnoreCase(resp.getErrorDesc());
        LogUtil.i(TAG , "The red dot user setting success = " + isSuccess);
        for (PartnerInfo info : partners) {
            if (info == null) {
                continue;
            }
            partnerId = info.getPartnerId();
            if (isSuccess) {
                RedDotRecord redDotRecord = resp.getData();
                if (redDotRecord == null) {
                    LogUtil.i(TAG, "Red dot needs to be displayed");
                    return true;
                }
                settings = redDotRecord.getSettings();
                if (settings != null) {
                    LogUtil.i(TAG, "User setting size " + settings.size());
                    LogUtil.d(TAG, "User setting size " + settings);
                    // Only the String "1" counts. An Integer 1 or a missing key means not updated.
                    boolean hasUpdated = "1".equals(settings.get(partnerId));
                    // Filled only while empty, so it keeps the first non-empty settings map seen
                    // in this ViewModel.
                    if (redDotSettings.isEmpty()) {
                        redDotSettings.putAll(settings);
                    }
                    if (!hasUpdated) {
                        return true;
                    }
                    LogUtil.i(TAG, "User setting is empty ");
                }
            } else { //查询失败不显示红点
                LogUtil.i(TAG, "Red dot server error");
            }
        }
        return false;
    }

    public static void onLoadError(Throwable throwable) throws Throwable {
        LogUtil.e(TAG, "Error msg ", throwable.getMessage());
    }

    /**
     * When partner data or the partner list is empty, it returns the stored flag without writing
     * it or posting RedDotEvent.
     */
    public final Boolean saveRedDotState(
            ResponseEntity<PartnerData> partnerData, ResponseEntity<RedDotRecord> dotRecord) throws Throwable {
        MMKV prefs = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.MIDEA_CLOUD_FILE);
        boolean isRedDotShow =
                prefs.getBoolean(
                        PrefType.PRET_RED_DOT_SHOW.getPrefKey(),
                        PrefType.PRET_RED_DOT_SHOW.getDefaultBooleanValue());

        PartnerData data = partnerData.getData();
        if (data == null) {
            LogUtil.w(TAG, "The support device data is null");
            return isRedDotShow;
        }
        List<PartnerInfo> partners = data.getPartners();
        if (ArrayUtils.isEmptyCollection(partners)) {
            LogUtil.w(TAG, "The partners sizeOf is zero");
            return isRedDotShow;
        }
        isRedDotShow = isRedDotNeeded(dotRecord, partners);
        LogUtil.i(TAG, "loadData isRedDotShow--->" + isRedDotShow);
        HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.MIDEA_CLOUD_FILE)
                .putBoolean(PrefType.PRET_RED_DOT_SHOW.getPrefKey(), isRedDotShow);
        // 发送通知改变点点是否显示
        EventBus.getDefault().post(new RedDotEvent());
        return isRedDotShow;
    }

    /**
     * Does nothing but log when the activity or intent is null.
     */
    public void openLinkAccount(FragmentActivity activity, Intent intent) {
        if (activity == null || intent == null) {
            LogUtil.w(TAG, "Bad activity");
            return;
        }

        LogUtil.i(TAG, "toLinkAccount");
        intent.setClass(activity, SecondaryActivity.class);
        intent.putExtra("fragment_name", TripartitePlatformsFragment.class.getName());
        intent.putExtra(
                "activity_title_name",
                activity.getResources().getString(R.string.mine_connect_third_platforms));
        // Passes the settings copied by isRedDotNeeded. The map is empty if no load has filled it
        // yet.
        intent.putExtra("red_dot_map", redDotSettings);
        IntentHelper.startActivitySafe(activity, intent, TAG);
    }

    public void setLinkInfo(String title, String subtitle, String status) {
        linkTitleLiveData.setValue(title);
        linkSubtitleLiveData.setValue(subtitle);
        linkStatusLiveData.setValue(status);
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

}

/*
 * Single-choice bottom panel whose options come from JSON input. newInstance serializes a
 * DialogInputInfo into the arguments under bottom_panel_input_info. getSingleChoiceList parses it
 * back, parses its param as a SingleChoiceInputInfo, and then queries the device's supported scene
 * info on an io thread. On the main thread it optionally drops unsupported battery charge entries
 * and converts the remaining entries into SingleChoiceItemInfo items, handing them to
 * setSingleChoiceDate. The method returns the list object at once; its entries are added later by
 * the subscription callback.
 */
package com.hihonor.magichome.scene.base.bottompannel.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.domain.entity.output.SingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.sceneservice.client.entity.SupportSceneInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选fragment
 */
public class SingleChoiceFragment extends BaseSingleChoiceFragment {
    private static final String TAG = "SingleChoiceFragment";

    /**
     * 构造函数
     *
     * @return SingleChoiceFragment
     */
    public static SingleChoiceFragment newInstance(@NonNull DialogInputInfo dialogInputInfo) {
        SingleChoiceFragment singleChoiceFragment = new SingleChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bottom_panel_input_info", GsonUtil.toJson5(dialogInputInfo));
        singleChoiceFragment.setArguments(bundle);
        return singleChoiceFragment;
    }

    @Override
    public String getSubTitle() {
        // No subtitle is shown for this panel.
        return "";
    }

    @Override
    public List<SingleChoiceItemInfo> getSingleChoiceList() {
        // Sets the inherited isSyncGetData flag to false before the asynchronous query below is
        // started.
        isSyncGetData = false;
        List<SingleChoiceItemInfo> localData = new ArrayList<>();
        Bundle bundle = this.getArguments();
        // A missing argument bundle, unparsable input, missing param or empty entry list each log
        // a warning and return an empty list without querying the device.
        if (bundle == null) {
            LogUtil.logWarn(TAG, "getSingleChoiceList: arguments is null");
            return localData;
        }
        DialogInputInfo dialogInputInfo = GsonUtil.fromJson5(bundle.getString("bottom_panel_input_info"), DialogInputInfo.class);
        if (dialogInputInfo == null) {
            LogUtil.logWarn(TAG, "getSingleChoiceList: dialogInputInfo is null");
            return localData;
        }
        SingleChoiceInputInfo info = GsonUtil.gsonToBean(dialogInputInfo.getParam(), SingleChoiceInputInfo.class);
        if (info == null) {
            LogUtil.logWarn(TAG, "getSingleChoiceList: input param is null");
            return localData;
        }
        List<SingleChoiceInputInfo.Entry> entryList = info.getEntryList();
        if (ListUtil.isEmpty(entryList)) {
            LogUtil.logWarn(TAG, "getSingleChoiceList: entry list is null or empty");
            return localData;
        }
        // 查询设备支持的设备属性列表
        Single.create((SingleOnSubscribe<SupportSceneInfo>) emitter -> emitter.onSuccess(
                        SceneAbilityProxy.getInstance(getContext()).getSupportSceneInfo(getContext())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(supportSceneInfo -> {
                            // Filtering applies only when otherParam is BatteryChargeStatus and
                            // there are exactly three entries, assumed to be ordered begin, end,
                            // full; if only BatteryBeginCharge is supported, indexes 2 and 1 are
                            // removed and the begin entry is kept.
                            if (TextUtils.equals(info.getOtherParam(), "BatteryChargeStatus")
                                    && !ArrayUtils.isEmptyCollection(entryList) && entryList.size() == 3) {
                                // 只保留设备支持的充电事件，从后往前删除以免下标错位
                                List<String> supportEvents = supportSceneInfo.getSupportEvents();
                                List<String> powerEntryList = new ArrayList<>();
                                powerEntryList.add("BatteryBeginCharge");
                                powerEntryList.add("BatteryEndCharge");
                                powerEntryList.add("BatteryFullCharge");
                                for (int supportIndex = powerEntryList.size() - 1; supportIndex >= 0; supportIndex--) {
                                    if (!supportEvents.contains(powerEntryList.get(supportIndex))) {
                                        entryList.remove(supportIndex);
                                    }
                                }
                            }
                            // Indexes are assigned after filtering, so they run from 0 to size
                            // minus 1 with no gaps.
                            for (int i = 0; i < entryList.size(); i++) {
                                SingleChoiceInputInfo.Entry entry = entryList.get(i);
                                SingleChoiceItemInfo bean = new SingleChoiceItemInfo();
                                bean.setDescription(entry.getDescription());
                                bean.setDescriptionValue(entry.getValue());
                                bean.setContent(entry.getValueDescription());
                                bean.setYoyo(entry.isYoyo());
                                bean.setIndex(i);
                                localData.add(bean);
                                // Called once per entry with the growing list; with three entries
                                // it is called three times, the last time with all three.
                                setSingleChoiceDate(localData);
                            }
                        },
                        e -> LogUtil.logWarn(TAG, "getSingleChoiceList: getSupportSceneInfo error: " + e.getMessage()));
        return localData;
    }
}

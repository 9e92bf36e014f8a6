/*
 * Opens each scene-editing bottom panel as a DialogFragment, using one shared instance reached
 * through getInstance. Every show method follows the same path: it builds the fragment from the
 * input, wraps the caller's callback so a null callback is ignored, resolves the Context to a
 * FragmentActivity, and shows the fragment only while that activity is neither finishing nor
 * destroyed. Otherwise nothing is shown and the callback never fires. Two methods leave this
 * pattern. The WLAN picker hands the fragment to a GetWlanInfoManager that is kept across calls.
 * The effective time picker gets its result through a fragment result listener registered on the
 * activity rather than through a setter on the fragment.
 */
package com.hihonor.magichome.scene.base.bottompannel.choiceservice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.EffectiveSetMapperContract;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.TimeAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.TimeAdditionalConditionReq;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.api.ISceneViewService;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceInfo;
import com.hihonor.magichome.scene.base.bottompannel.fragment.BaseBottomSingleChoiceFragment;
import com.hihonor.magichome.scene.base.bottompannel.fragment.BaseTtsChoiceFragment;
import com.hihonor.magichome.scene.base.bottompannel.fragment.BottomBluetoothChoiceSwitchFragment;
import com.hihonor.magichome.scene.base.bottompannel.fragment.BottomSceneSelectFragment;
import com.hihonor.magichome.scene.base.bottompannel.fragment.BottomSingleChoiceFragment;
import com.hihonor.magichome.scene.base.bottompannel.fragment.BottomValueRangeFragment;
import com.hihonor.magichome.scene.base.bottompannel.fragment.BottomWlanChoiceFragment;
import com.hihonor.magichome.scene.base.bottompannel.fragment.CustomContentFragment;
import com.hihonor.magichome.scene.base.bottompannel.fragment.RingtoneListFragment;
import com.hihonor.magichome.scene.base.util.BundleUtil;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.bean.AppInputInfo;
import com.hihonor.magichome.scene.bean.AppUseTimeBean;
import com.hihonor.magichome.scene.createScene.ui.app.AppUseTimeFragment;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.AppListFragment;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.GetWlanInfoManager;
import com.hihonor.magichome.scene.createScene.ui.effectset.EffectiveSetPanelFragment;
import com.hihonor.magichome.scene.createScene.ui.fragment.SelectOrderFragment;
import com.hihonor.magichome.scene.createScene.ui.fragment.SelectTargetFragment;
import com.hihonor.magichome.scene.createScene.ui.fragment.TimeSettingFragment;
import com.hihonor.magichome.scene.createScene.ui.fragment.TtsCountdownFragment;
import com.hihonor.magichome.scene.createScene.ui.fragment.TtsWeatherFragment;
import com.hihonor.magichome.scene.createScene.ui.location.GpsSettingFragment;
import com.hihonor.magichome.scene.createScene.ui.map.BottomMapNaviWayFragment;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.domain.entity.input.AMapInfo;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.scene.domain.entity.input.ValueRangeInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 单项选择的弹窗
 */
public class SingleChoiceServiceImpl implements SingleChoiceService {

    /**
     * The GPS panel is added under this fixed tag, while the other panels use a class's simple
     * name.
     */
    public static final String GPS_FRAGMENT_TAG = "gps_fragment";
    private static final String TAG = "SingleChoiceServiceImpl";

    /**
     * Created on the first WLAN request and reused for every later one, because this object is the
     * single shared instance.
     */
    private GetWlanInfoManager mGetWlanInfoManager;

    /**
     * Every call returns the same object. The holder class is only initialized on the first call,
     * and the JVM initializes a class once, so INSTANCE is built exactly once.
     */
    public static SingleChoiceServiceImpl getInstance() {
        return Inner.getInstance();
    }

    /**
     * Lazy-initialization holder: INSTANCE is created when this class is first used, not when
     * SingleChoiceServiceImpl loads.
     */
    public static final class Inner {
        private static final SingleChoiceServiceImpl INSTANCE = new SingleChoiceServiceImpl();

        private Inner() {
        }

        public static SingleChoiceServiceImpl getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void showAppListFragment(Context context, AppInputInfo appInputInfo, String zoneName,
                                    AppListCallBack cb) {
        // The fragment is built before the activity check, so when the activity is gone it is
        // simply dropped unshown.
        AppListFragment fragment = AppListFragment.newInstance(appInputInfo, zoneName);
        fragment.setSelectCallBack(info -> {
            if (cb != null) {
                cb.selectAppList(info);
            }
        });
        FragmentActivity activity = ContextUtil.getFragmentActivity(context);
        // This guard keeps a fragment from being shown on an activity that is closing. When the
        // context yields no FragmentActivity, the call does nothing.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            fragment.show(activity.getSupportFragmentManager(),
                    AppListFragment.class.getSimpleName());
        }
    }

    @Override
    public void showAppUseTimeFragment(Context context, AppUseTimeBean input, ValueRangeCallBack cb) {
        AppUseTimeFragment fragment = AppUseTimeFragment.newInstance(input);
        // The panel returns a richer value, and only its minutes reach the caller through the
        // int-based ValueRangeCallBack.
        fragment.setCallBack(value -> {
            if (cb != null) {
                cb.setValue(value.getMinutes());
            }
        });
        FragmentActivity activity = ContextUtil.getFragmentActivity(context);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            fragment.show(activity.getSupportFragmentManager(),
                    AppUseTimeFragment.class.getSimpleName());
        }
    }

    @Override
    public void showBaseTtsFragment(Context context, RemindVoiceInputInfo info, String extraInfo,
                                    SelectTtsCallBack cb) {
        BaseTtsChoiceFragment fragment = null;
        // Only two extraInfo values pick a panel. "TtsWeather" opens the weather panel and
        // "TtsCountdown" the countdown panel. Any other value, null included, logs a warning and
        // returns without showing anything or calling back.
        if ("TtsWeather".equals(extraInfo)) {
            fragment = TtsWeatherFragment.newInstance(info, true);
        } else if ("TtsCountdown".equals(extraInfo)) {
            fragment = TtsCountdownFragment.newInstance(info, true);
        }
        if (fragment == null) {
            LogUtil.logWarn(TAG, "showBaseTtsFragment：fragment is null");
            return;
        }
        fragment.setSelectCallBack(item -> {
            if (cb != null) {
                cb.selectRemind(item);
            }
        });
        FragmentActivity activity = ContextUtil.getFragmentActivity(context);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // Both voice panels are added under the simple name of BottomSheetDialogFragment, not
            // under their own class names.
            fragment.show(activity.getSupportFragmentManager(),
                    BottomSheetDialogFragment.class.getSimpleName());
        }
    }

    @Override
    public void showBluetoothChoiceFragment(Context context, BottomSingleChoiceInfo info,
                                            ChoiceCallBack callBack) {
        BottomBluetoothChoiceSwitchFragment fragment = BottomBluetoothChoiceSwitchFragment.newInstance(info);
        fragment.setDialogCallBack(dialogItemInfo -> {
            if (callBack != null) {
                callBack.chosenItem(dialogItemInfo);
            }
        });
        FragmentActivity activity = ContextUtil.getFragmentActivity(context);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            fragment.show(activity.getSupportFragmentManager(),
                    BottomBluetoothChoiceSwitchFragment.class.getSimpleName());
        }
    }

    @Override
    public void showChoiceFragment(Context context, BottomSingleChoiceInfo info, ChoiceCallBack cb) {
        BottomSingleChoiceFragment fragment = BottomSingleChoiceFragment.newInstance(info);
        fragment.setDialogCallBack(dialogItemInfo -> {
            // Calls back only when the picked event id differs from the one in info. Reselecting
            // the current item is silent, and Objects.equals treats two null ids as equal, so that
            // case is silent too.
            if (cb != null && !Objects.equals(info.getEventId(), dialogItemInfo.getEventId())) {
                cb.chosenItem(dialogItemInfo);
            }
        });
        FragmentActivity activity = ContextUtil.getFragmentActivity(context);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            fragment.show(activity.getSupportFragmentManager(),
                    BottomSingleChoiceFragment.class.getSimpleName());
        }
    }

    @Override
    public void showCustomContentFragment(Context context, List<String> customContent,
                                          CustomContentCallBack cb) {
        // The list is cast to ArrayList, so callers must pass an ArrayList or null. Any other List
        // type fails here with a ClassCastException.
        CustomContentFragment fragment = CustomContentFragment.newInstance(
                (ArrayList<String>) customContent);
        fragment.setEditCallBack(customResult -> {
            if (cb != null) {
                cb.customContent(customResult);
            }
        });
        FragmentActivity activity = ContextUtil.getFragmentActivity(context);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            fragment.show(activity.getSupportFragmentManager(),
                    CustomContentFragment.class.getSimpleName());
        }
    }

    @Override
    public void showGpsSettingFragment(Context context, SceneGpsInfo info, boolean canEdit,
                                       boolean showCircle, String title, ISceneViewService.LocationCallBack cb) {
        // The location callback is given at construction instead of through a setter. The range
        // circle flag is applied afterwards, before the fragment is shown.
        GpsSettingFragment fragment =
                GpsSettingFragment.newInstanceWithCallback(info, canEdit, title, selectedInfo -> {
                    if (cb != null) {
                        cb.onLocationSelected(selectedInfo);
                    }
                });
        fragment.setRangeEnabled(showCircle);

        FragmentActivity activity = ContextUtil.getFragmentActivity(context);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            fragment.show(activity.getSupportFragmentManager(), GPS_FRAGMENT_TAG);
        }
    }

    @Override
    public void showMapNaviWayFragment(Context context, AMapInfo amapInfo, ChoiceCallBack cb) {
        // Unlike the other panels, this one is created with its constructor, taking the map info
        // directly.
        BottomMapNaviWayFragment bottomMapNaviWayFragment = new BottomMapNaviWayFragment(amapInfo);
        bottomMapNaviWayFragment.setDialogCallBack(dialogItemInfo -> {
            if (cb != null) {
                cb.chosenItem(dialogItemInfo);
            }
        });
        FragmentActivity activity = ContextUtil.getFragmentActivity(context);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            bottomMapNaviWayFragment.show(activity.getSupportFragmentManager(),
                    BottomMapNaviWayFragment.class.getSimpleName());
        }
    }

    @Override
    public void showSceneSelectFragment(Context context, BottomSingleChoiceInfo info, String type,
                                        ChoiceCallBack cb) {
        BottomSceneSelectFragment fragment = BottomSceneSelectFragment.newInstance(info, type);
        fragment.setDialogCallBack(dialogItemInfo -> {
            // Same rule as showChoiceFragment: a pick whose event id equals the current one gives
            // no callback.
            if (cb != null && !Objects.equals(info.getEventId(), dialogItemInfo.getEventId())) {
                cb.chosenItem(dialogItemInfo);
            }
        });
        FragmentActivity activity = ContextUtil.getFragmentActivity(context);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            fragment.show(activity.getSupportFragmentManager(),
                    BottomSceneSelectFragment.class.getSimpleName());
        }
    }

    @Override
    public void showSelectOrderFragment(Context context, String order, SelectStrCallBack cb) {
        SelectOrderFragment selectOrderFragment = new SelectOrderFragment();

        Bundle bundle = new Bundle();
        // The fragment reads its starting order from the "mSetupOrder" argument.
        bundle.putString("mSetupOrder", order);
        selectOrderFragment.setArguments(bundle);

        selectOrderFragment.setCallBack(order1 -> {
            if (cb != null) {
                cb.selectStr(order1);
            }
        });

        FragmentActivity activity = ContextUtil.getFragmentActivity(context);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            selectOrderFragment.show(activity.getSupportFragmentManager(),
                    SelectOrderFragment.class.getSimpleName());
        }
    }

    @Override
    public void showSelectTargetFragment(Context context, String target, SelectStrCallBack cb) {
        SelectTargetFragment selectTargetFragment = new SelectTargetFragment();
        Bundle bundle = new Bundle();
        // Only emptiness of target matters. Null or "" becomes "all", and any other text, for
        // example "abc", becomes "inself". The text itself is not passed on.
        String selectedTarget = TextUtils.isEmpty(target) ? "all" : "inself";
        bundle.putString("mSetupTarget", selectedTarget);
        selectTargetFragment.setArguments(bundle);

        selectTargetFragment.setCallBack(target1 -> {
            if (cb != null) {
                cb.selectStr(target1);
            }
        });

        FragmentActivity activity = ContextUtil.getFragmentActivity(context);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            selectTargetFragment.show(activity.getSupportFragmentManager(),
                    SelectTargetFragment.class.getSimpleName());
        }
    }

    @Override
    public void showTimeAdditionalConditionSettingFragment(Context context,
                                                           TimeAdditionalConditionBO timeAdditionalConditionBO, boolean showGap,
                                                           EffectiveTimeCallBack cb) {
        // Returns silently with no callback when there is no condition, or when it cannot be
        // turned into JSON.
        if (timeAdditionalConditionBO == null) {
            return;
        }
        JsonObject jsonObject = GsonUtil.objectToJsonObject(timeAdditionalConditionBO);
        if (jsonObject == null) {
            return;
        }
        // The panel input is typed "effective_time_times". Its parameters come from the
        // condition's JSON mapped to view form, and showGap is passed into that mapping.
        DialogInputInfo inputInfo =
                DialogInputInfo.Builder.create().inputType("effective_time_times").build();
        inputInfo.setParam(EffectiveSetMapperContract.dtoToVo(jsonObject, showGap).getOutput());
        DialogFragment fragment = EffectiveSetPanelFragment.newInstance(inputInfo);
        FragmentActivity activity = ContextUtil.getFragmentActivity(context);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // The listener is registered before the fragment is shown, keyed "result_callback",
            // and tied to the activity's lifecycle. The fragment manager keeps one listener per
            // key, so a later call replaces the one set here.
            activity.getSupportFragmentManager()
                    .setFragmentResultListener("result_callback", activity,
                            (requestKey, result) -> {
                                // The result bundle must hold an EffectiveSetInfo under
                                // "bottom_panel_output_info". If it does not, a warning is logged
                                // and the callback is skipped.
                                EffectiveSetInfo effectiveSetInfo1 = BundleUtil.getJsonObject(result,
                                        "bottom_panel_output_info", EffectiveSetInfo.class);
                                if (effectiveSetInfo1 == null) {
                                    LogUtil.logWarn(TAG, "handleResult: result data is null");
                                    return;
                                }
                                // The readable description and the request are both derived from
                                // the same EffectiveSetInfo, so the two callback arguments
                                // describe one selection.
                                String effectiveTimeTimesString =
                                        effectiveSetInfo1.getPeriodDescription(context);
                                LogUtil.logDebug(TAG,
                                        "effectiveTimeTimesString = " + effectiveTimeTimesString);
                                TimeAdditionalConditionReq timeAdditionalConditionReq =
                                        EffectiveSetMapperContract.parseEffectiveSetInfo(
                                                effectiveSetInfo1);

                                if (cb != null) {
                                    cb.onEffectiveTimeCallBack(timeAdditionalConditionReq, effectiveTimeTimesString);
                                }
                            });
            fragment.show(activity.getSupportFragmentManager(),
                    EffectiveSetPanelFragment.class.getSimpleName());
        }
    }

    @Override
    public void showTimeSettingFragment(Context context, DailyTime dailyTime, DailyTimeCallBack cb) {
        TimeSettingFragment fragment = TimeSettingFragment.newInstance(dailyTime);
        fragment.setActivityCallBack(dialogItemInfo -> {
            DailyTime effectiveTime = null;
            // Only a DailyTime payload is passed on. A null item or any other object type reaches
            // the callback as null.
            if (dialogItemInfo != null && dialogItemInfo.getObject() instanceof DailyTime) {
                effectiveTime = (DailyTime) dialogItemInfo.getObject();
            }
            if (cb != null) {
                cb.onDailyTimeCallBack(effectiveTime);
            }
        });
        FragmentActivity activity = ContextUtil.getFragmentActivity(context);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            fragment.show(activity.getSupportFragmentManager(),
                    TimeSettingFragment.class.getSimpleName());
        }
    }

    @Override
    public void showValueRangeFragment(Context context, ValueRangeInputInfo data, ValueRangeCallBack cb) {
        BottomValueRangeFragment fragment = BottomValueRangeFragment.newInstance(data);
        fragment.setValueRangeCallback(value -> {
            if (cb != null) {
                cb.setValue(value);
            }
        });
        FragmentActivity activity = ContextUtil.getFragmentActivity(context);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // This panel is added under RingtoneListFragment's simple name as its tag.
            fragment.show(activity.getSupportFragmentManager(),
                    RingtoneListFragment.class.getSimpleName());
        }
    }

    @Override
    public void showWlanChoiceFragment(Context context, String targetWifi, ChoiceCallBack cb) {
        // Created lazily, so the manager exists only once a WLAN picker has been requested.
        if (mGetWlanInfoManager == null) {
            mGetWlanInfoManager = new GetWlanInfoManager();
        }
        BaseBottomSingleChoiceFragment fragment = BottomWlanChoiceFragment.newInstance(targetWifi);
        fragment.setDialogCallBack(dialogItemInfo -> {
            if (cb != null) {
                cb.chosenItem(dialogItemInfo);
            }
        });
        FragmentActivity activity = ContextUtil.getFragmentActivity(context);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // The fragment is not shown here. It is handed with the fragment manager to
            // checkHistoryWifiSupport, which decides what happens next.
            mGetWlanInfoManager.checkHistoryWifiSupport(context, fragment,
                    activity.getSupportFragmentManager());
        }
    }
}

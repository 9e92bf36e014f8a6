/*
 * Declares the bottom-panel pickers a scene editor can open, one show method per kind of input:
 * targets, order, Bluetooth, WLAN, scenes, value ranges, navigation routes, GPS location, custom
 * text, apps, app use time, voice reminders, daily time and effective time periods. Each show
 * method takes a Context, the current value or input bean, and one of the callback interfaces
 * declared below. Through that callback the picker hands back what the user chose. The caller gets
 * no return value, so any result arrives only through the callback.
 */
package com.hihonor.magichome.scene.base.bottompannel.choiceservice;

import android.content.Context;

import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.TimeAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.TimeAdditionalConditionReq;
import com.hihonor.magichome.scene.api.ISceneViewService;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceInfo;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceItemInfo;
import com.hihonor.magichome.scene.bean.AppInputInfo;
import com.hihonor.magichome.scene.bean.AppUseTimeBean;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.domain.entity.input.AMapInfo;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.scene.domain.entity.input.ValueRangeInputInfo;

import java.util.List;

/**
 * 单项选择的弹窗服务
 */
public interface SingleChoiceService {
    /**
     * The selected target acts as a flag: an empty value versus any other value decides which
     * option the panel starts with, as the implementation shows.
     */
    void showSelectTargetFragment(Context context, String selectedTarget, SelectStrCallBack cb);

    /**
     * The current order string is handed to the panel unchanged as its starting selection.
     */
    void showSelectOrderFragment(Context context, String order, SelectStrCallBack cb);

    /**
     * 蓝牙选择
     */
    void showBluetoothChoiceFragment(Context context, BottomSingleChoiceInfo info, ChoiceCallBack callBack);

    /**
     * wlan选择
     */
    void showWlanChoiceFragment(Context context, String targetRange, ChoiceCallBack callBack);

    /**
     * 场景选择弹窗
     */
    void showSceneSelectFragment(Context context, BottomSingleChoiceInfo info, String type, ChoiceCallBack cb);

    /**
     * 单项选择弹窗，选中项与当前项不同时才回调
     */
    void showChoiceFragment(Context context, BottomSingleChoiceInfo info, ChoiceCallBack cb);

    /**
     * 数值范围选择
     */
    void showValueRangeFragment(Context context, ValueRangeInputInfo data, ValueRangeCallBack cb);

    /**
     * 导航路线选择
     */
    void showMapNaviWayFragment(Context context, AMapInfo amapInfo, ChoiceCallBack cb);

    /**
     * 定位的GPS设置
     */
    void showGpsSettingFragment(Context context, SceneGpsInfo info, boolean canEdit, boolean showCircle,
                                String title, ISceneViewService.LocationCallBack cb);

    /**
     * 自定义内容
     */
    void showCustomContentFragment(Context context, List<String> customContent, CustomContentCallBack cb);

    /**
     * 选择应用列表
     */
    void showAppListFragment(Context context, AppInputInfo appInputInfo, String zoneName, AppListCallBack cb);

    /**
     * 选择app的使用时长
     */
    void showAppUseTimeFragment(Context context, AppUseTimeBean input, ValueRangeCallBack cb);

    /**
     * 语音类
     */
    void showBaseTtsFragment(Context context, RemindVoiceInputInfo info, String extraInfo, SelectTtsCallBack cb);

    /**
     * 时间日期设置
     */
    void showTimeSettingFragment(Context context, DailyTime info, DailyTimeCallBack cb);

    /**
     * 时段设置
     */
    void showTimeAdditionalConditionSettingFragment(Context context, TimeAdditionalConditionBO info,
                                                    boolean needShowGap, EffectiveTimeCallBack cb);

    /**
     * Receives the plain string picked in the target or order panel.
     */
    interface SelectStrCallBack {
        void selectStr(String str);
    }

    /**
     * Receives the reminder info edited in a voice panel, in the same type that was passed in.
     */
    interface SelectTtsCallBack {
        void selectRemind(RemindVoiceInputInfo info);
    }

    /**
     * Shared by the value range panel and the app use time panel, so the int is a distance for the
     * first and a count of minutes for the second.
     */
    interface ValueRangeCallBack {
        void setValue(int distance);
    }

    /**
     * Receives the picked item of a single-choice list; some show methods skip it when the pick
     * matches the current event id.
     */
    interface ChoiceCallBack {
        void chosenItem(BottomSingleChoiceItemInfo info);
    }

    /**
     * Receives the updated app selection as a whole AppInputInfo, not a list of changes.
     */
    interface AppListCallBack {
        void selectAppList(AppInputInfo appInputInfo);
    }

    /**
     * Receives the full edited list of custom strings.
     */
    interface CustomContentCallBack {
        void customContent(List<String> customs);
    }


    /**
     * May be given null when the panel's result carries no DailyTime object.
     */
    interface DailyTimeCallBack {
        void onDailyTimeCallBack(DailyTime dailyTime);
    }

    /**
     * Gets both the request built from the chosen periods and a readable description of those
     * periods, built from the same result.
     */
    interface EffectiveTimeCallBack {
        void onEffectiveTimeCallBack(TimeAdditionalConditionReq timeAdditionalConditionReq,
                                     String effectiveTimeTimesString);
    }
}

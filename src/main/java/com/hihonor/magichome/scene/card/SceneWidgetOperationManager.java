/*
 * Chooses promotional content for scene widgets from a server list cached in MMKV, writes it into
 * each widget's SceneCardInfo entry through SceneWidgetDataStore, and counts clicks per widget so
 * content can be rotated. Clicks and update checks push a widget id into mUpdateSubject, and its
 * io-thread subscriber runs doUpdateOperation. That method refetches the pool when it is older
 * than 24 hours or empty; otherwise it rotates through the pool from the last used index. Four
 * MMKV keys in one file hold the shared state. The mIsUpdatingAll flag stops single-widget fetches
 * while a bulk refresh of every widget is running.
 */
package com.hihonor.magichome.scene.card;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.bean.SceneOperationMarkInfo;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.widget_api.bean.SceneCardInfo;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.IntentHelper;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.ToastUtil;
import com.hihonor.operation.report.ReportManager;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.CycleConfigBean;
import com.tencent.mmkv.MMKV;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * 小部件运营位
 */
public class SceneWidgetOperationManager {
    private static final String TAG = "SceneWidgetOperationManager";

    /**
     * JSON map from widget id to SceneOperationMarkInfo; getLocalMarkMap and updateLocalMarkInfos
     * always read and rewrite it as a whole.
     */
    private static final String KEY_MARK_MAP = "scene_card_mark_click_map";

    /**
     * JSON array of CardTemplateInfoBean from the last server fetch; the pool both the
     * single-widget and bulk update paths pick from.
     */
    private static final String KEY_OPERATION_DATA = "scene_card_operation_data";

    /**
     * Time in millis when the pool was stored; writing 0 makes the next doUpdateOperation see the
     * data as stale and refetch for all widgets.
     */
    private static final String KEY_OPERATION_TIMESTAMP = "scene_card_operation_timestamp";

    /**
     * Index in the pool of the last entry chosen by rotation; one value shared by all widgets, and
     * reset to 0 whenever a new pool is stored.
     */
    private static final String KEY_LAST_POSITION = "scene_card_last_position";

    /**
     * Queue of widget ids to update; -1 is the error value produced in the constructor and is
     * ignored by doUpdateOperation.
     */
    public PublishSubject<Integer> mUpdateSubject;

    /**
     * Set by getServerDataForAll and cleared when the bulk update ends or fails; while set,
     * getServerData returns at once and emits nothing. It is volatile because it is read and
     * written from callback and io threads.
     */
    public volatile boolean mIsUpdatingAll;

    /**
     * Held while onWidgetsDeleted, resetOperationData and clear rewrite the MMKV keys, so those
     * rewrites do not interleave with each other.
     */
    public final Object lock = new Object();

    public SceneWidgetOperationManager() {
        mUpdateSubject = PublishSubject.create();
        // Ids are handled one at a time on an io thread. The try/catch keeps an exception in one
        // update from reaching RxJava, which would end the subscription and drop later ids.
        mUpdateSubject.observeOn(Schedulers.io())
                .onErrorReturn(throwable -> {
                    LogUtil.info(TAG, "mUpdateSubject onErrorReturn: " + throwable);
                    return -1;
                })
                .subscribe(integer -> {
                    LogUtil.info(TAG, "mUpdateSubject subscribe: " + integer);
                    try {
                        doUpdateOperation(integer);
                    } catch (Exception e) {
                        LogUtil.info(TAG, "mUpdateSubject subscribe exception: " + e);
                    }
                });
    }

    /**
     * Returns the eagerly built instance held by the nested creator class.
     */
    public static SceneWidgetOperationManager getInstance() {
        return SceneWidgetOperationManagerCreator.getInstance();
    }

    /**
     * 填充指定小部件的运营信息
     */
    public final void fillLiteOperationInfo(int widgetId, CardTemplateInfoBean cardTemplateInfoBean, SceneCardInfo.Builder builder) {
        // A widget with no entry starts from the default Info; an existing entry keeps its other
        // fields, and only its lite operation info is replaced.
        SceneCardInfo.Info curInfo = builder.getInfoMap().getOrDefault(widgetId, SceneCardInfo.Info.getDefaultInstance());
        SceneCardInfo.Info updateInfo = curInfo.toBuilder().setLiteOperationInfo(buildLiteOperationInfo(cardTemplateInfoBean)).build();
        builder.putInfo(widgetId, updateInfo);
    }

    public void onWidgetsDeleted(int[] widgetIds) {
        LogUtil.info(TAG, "onDeleted start: " + Arrays.toString(widgetIds));
        // Runs fire-and-forget on an io thread, so the caller does not wait for the mark map to be
        // rewritten.
        Completable.create(emitter -> {
            // 加锁保护本地标记数据
            synchronized (lock) {
                // Ids with no record are simply ignored by remove; the whole remaining map is then
                // stored again.
                Map<Integer, SceneOperationMarkInfo> decodedMap = getLocalMarkMap();
                for (int widgetId : widgetIds) {
                    decodedMap.remove(widgetId);
                }
                getMmkv().putString(KEY_MARK_MAP, JSON.toJSONString(decodedMap));
                LogUtil.info(TAG, "onDeleted end. ");
                LogUtil.debug(TAG, "onDeleted end: " + JSON.toJSONString(decodedMap));
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }


    /**
     * 按需更新运营数据
     */
    public void updateOperationInfo(int widgetId) {
        LogUtil.info(TAG, "updateOperationInfo needOperationChange.");
        // The check runs on the caller's thread; only the content change itself is queued to the
        // io thread.
        if (needOperationChange(widgetId)) {
            LogUtil.info(TAG, "updateOperationInfo onNext.");
            mUpdateSubject.onNext(widgetId);
        }
    }

    /**
     * 判断是否需要更换运营数据
     */
    public final boolean needOperationChange(int widgetId) {
        Context context = Server.appInfo.get().getContext();
        // Without accepted privacy terms, no widget is ever queued for new content from this path.
        if (!BuildConfigUtil.getInstance().isUserPrivacyAccepted(context)) {
            LogUtil.info(TAG, "needOperationChange false, privacy not agree.");
            return false;
        }

        Map<Integer, SceneOperationMarkInfo> decodedMap = getLocalMarkMap();
        // An empty map, as after reset or clear, means no widget has a record yet, so every widget
        // asks for content.
        if (decodedMap.isEmpty()) {
            LogUtil.info(TAG, "needOperationChange true, markInfoMap is empty.");
            return true;
        }
        SceneOperationMarkInfo preSceneOperationMarkInfo = decodedMap.get(widgetId);
        if (preSceneOperationMarkInfo == null) {
            LogUtil.info(TAG, "needOperationChange true, markInfoMap not contains.");
            return true;
        }
        // Returns true only for cycle rule 2 once the click limit is reached; other rules never
        // force a change here.
        if (judgeCycleRule(preSceneOperationMarkInfo)) { // 频率
            LogUtil.info(TAG, "needOperationChange true, over clicknums.");
            return true;
        }
        LogUtil.info(TAG, "needOperationChange false.");
        return false;
    }

    /**
     * 运营数据点击记录
     */
    public final void recordClick(int widgetId, @NonNull CardTemplateInfoBean cardTemplateInfoBean) {
        LogUtil.info(TAG, "recordClick: " + widgetId);
        // Clicks are counted only for cycle rule 2; content with any other rule keeps no click
        // history.
        if (cardTemplateInfoBean.getCycleRule() != 2) {
            return;
        }

        Map<Integer, SceneOperationMarkInfo> decodedMap = getLocalMarkMap();
        // The clickNum from cycleConfig is the click limit; when the config parses to null the
        // limit is 1, so the first click already reaches it.
        CycleConfigBean cycleConfigBean = JSON.parseObject(cardTemplateInfoBean.getCycleConfig(), CycleConfigBean.class);

        if (decodedMap == null) {
            LogUtil.info(TAG, "recordClick decodedMap is null. ");
            SceneOperationMarkInfo sceneOperationMarkInfo = new SceneOperationMarkInfo();
            sceneOperationMarkInfo.setWidgetId(widgetId)
                    .setContentId(cardTemplateInfoBean.getContentId())
                    .setHasClickedNum(1)
                    .setCycleRule(cardTemplateInfoBean.getCycleRule())
                    .setConfigMaxClickNum(cycleConfigBean != null ? cycleConfigBean.getClickNum() : 1);
            updateLocalMarkInfos(widgetId, sceneOperationMarkInfo);
            if (judgeCycleRule(sceneOperationMarkInfo)) {
                LogUtil.info(TAG, "recordClick onNext1: " + widgetId);
                mUpdateSubject.onNext(widgetId);
            }
        } else {
            SceneOperationMarkInfo sceneOperationMarkInfo = decodedMap.get(widgetId);
            if (sceneOperationMarkInfo != null) {
                // Example: limit 2 and a stored count of 1 gives 2, judgeCycleRule returns true,
                // and the widget is queued for new content.
                sceneOperationMarkInfo.setHasClickedNum(sceneOperationMarkInfo.getHasClickedNum() + 1);
                updateLocalMarkInfos(widgetId, sceneOperationMarkInfo);
                if (judgeCycleRule(sceneOperationMarkInfo)) {
                    LogUtil.info(TAG, "recordClick onNext2: " + widgetId);
                    mUpdateSubject.onNext(widgetId);
                }
            } else {
                // The widget has no record yet, so counting starts at 1 for the clicked content.
                SceneOperationMarkInfo sceneOperationMarkInfo2 = new SceneOperationMarkInfo()
                        .setWidgetId(widgetId)
                        .setContentId(cardTemplateInfoBean.getContentId())
                        .setHasClickedNum(1)
                        .setCycleRule(cardTemplateInfoBean.getCycleRule())
                        .setConfigMaxClickNum(cycleConfigBean != null ? cycleConfigBean.getClickNum() : 1);
                updateLocalMarkInfos(widgetId, sceneOperationMarkInfo2);
                if (judgeCycleRule(sceneOperationMarkInfo2)) {
                    LogUtil.info(TAG, "recordClick onNext3: " + widgetId);
                    mUpdateSubject.onNext(widgetId);
                }
            }
        }
    }

    /**
     * 处理运营卡片点击
     */
    public void handleOperationClick(Context context, int widgetId, String trackId, String sceneOperationTemplate) {
        LogUtil.info(TAG, "handleOperationClick widgetId: " + widgetId + ", contentId: " + trackId);
        // The template string is the bean JSON stored by buildLiteOperationInfo; unparsable input
        // returns without opening anything or counting a click.
        CardTemplateInfoBean cardTemplateInfoBean = JSON.parseObject(sceneOperationTemplate, CardTemplateInfoBean.class);
        if (cardTemplateInfoBean == null) {
            LogUtil.info(TAG, "handleOperationClick return, cardTemplateInfoBean is null.");
            return;
        }
        // The same funcKey tags both the link URL and the click report, so the two match.
        String funcKey = ReportManager.buildFuncKey(null, cardTemplateInfoBean.getWi());
        String scheme = TemplateUtils.getLinkUrlWithReport(cardTemplateInfoBean, funcKey);
        ReportManager.reportClick(funcKey);
        // Music links open the music app when it is installed. Otherwise they fall back to the
        // bottom link inside this app. If there is no fallback link, nothing opens and the click
        // is not counted.
        if (scheme != null && TemplateUtils.isOrpheusUrl(scheme)) {
            OpOperation.uploadReadCount(scheme, cardTemplateInfoBean.getType(), cardTemplateInfoBean.getContentId());
            OpLog.info("CardItemClick", "clickCardToMusicPage:");
            String packageName = "com.hihonor.cloudmusic";
            if (SysUtil.isPackageInstalled(context, packageName)) {
                OpLog.info("CardItemClick", "apk isInstalled:");
                ToastUtil.showToastResId(context, R.string.now_toast_to_music_app);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
                IntentHelper.setPackageSafe(intent, packageName);
                IntentHelper.startActivitySafe(context, intent, "BaseFloorTemplate");
                recordClick(widgetId, cardTemplateInfoBean);
            } else {
                String clickUrl = TemplateUtils.getBottomLink2(cardTemplateInfoBean);
                if (!SysUtil.isNullOrEmpty(clickUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                    IntentHelper.setPackageSafe(intent, "com.hihonor.magichome");
                    IntentHelper.startActivitySafe(context, intent, "BaseFloorTemplate");
                    recordClick(widgetId, cardTemplateInfoBean);
                } else {
                    OpLog.info("CardItemClick", "bottomLinkUrl is empty:");
                }
            }
        } else {
            // All other links go through SchemeFilterActivity with the card bundle as extras; here
            // the click is recorded before the launch.
            Bundle bundle = TemplateUtils.buildCardBundle(cardTemplateInfoBean, funcKey, "40024");
            bundle.putString("channel_source", "cjkp");
            recordClick(widgetId, cardTemplateInfoBean);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context, "com.hihonor.magichome.route.activity.SchemeFilterActivity"));
            intent.putExtra("extras", bundle);
            intent.putExtra("showSplash", true);
            intent.putExtra("channelSource", "cjkp");
            Uri uri = Uri.parse(bundle.toString());
            intent.setData(uri);
            // NEW_TASK is required when the context used to start the activity is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentHelper.startActivitySafe(context, intent, TAG);
        }
    }

    /**
     * True only when the rule is 2 and clicks have reached the limit; for example 3 clicks against
     * a limit of 3 returns true, while 2 against 3 returns false.
     */
    public final boolean judgeCycleRule(@NonNull SceneOperationMarkInfo sceneOperationMarkInfo) {
        if (sceneOperationMarkInfo.getCycleRule() == 2 && sceneOperationMarkInfo.getHasClickedNum() >= sceneOperationMarkInfo.getConfigMaxClickNum()) {
            LogUtil.info(TAG, "judgeCycleRule true, over clicknums.");
            return true;
        }
        return false;
    }

    /**
     * 重置数据
     */
    public void resetOperationData() {
        //清除点击及运营内容的相关数据，存在小部件时重新获取
        LogUtil.info(TAG, "reset.");
        // Runs on an io thread and wipes all four keys under the lock. If any widget exists in the
        // data store, it then starts a fresh fetch for all of them.
        Completable.create(emitter -> {
            try {
                synchronized (lock) {
                    LogUtil.info(TAG, "reset start.");
                    getMmkv().putString(KEY_MARK_MAP, "");
                    getMmkv().putString(KEY_OPERATION_DATA, "");
                    getMmkv().putLong(KEY_OPERATION_TIMESTAMP, 0);
                    getMmkv().putInt(KEY_LAST_POSITION, 0);
                    // With no widgets stored, the wiped state stays until a later update request
                    // triggers a fetch.
                    if (!SceneWidgetDataStore.getInstance().getSceneCardInfo().getInfoMap().isEmpty()) {
                        getServerDataForAll();
                    }
                }
                emitter.onComplete();
            } catch (Exception e) {
                LogUtil.error(TAG, "reset exception: " + e);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 清空数据
     */
    public void clear() {
        LogUtil.info(TAG, "clear. ");
        // Same wipe as resetOperationData but with no refetch; the next doUpdateOperation sees
        // timestamp 0 and starts a bulk fetch.
        Completable.create(emitter -> {
            try {
                synchronized (lock) {
                    LogUtil.info(TAG, "clear start.");
                    getMmkv().putString(KEY_MARK_MAP, "");
                    getMmkv().putString(KEY_OPERATION_DATA, "");
                    getMmkv().putLong(KEY_OPERATION_TIMESTAMP, 0);
                    getMmkv().putInt(KEY_LAST_POSITION, 0);
                }
                emitter.onComplete();
            } catch (Exception e) {
                LogUtil.error(TAG, "clear exception: " + e);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 设置上次的下标记录
     */
    public final void setLastPosition(int position) {
        // Not guarded by lock; the value is read back by the rotation in doUpdateOperation.
        getMmkv().putInt(KEY_LAST_POSITION, position);
        LogUtil.info(TAG, "setLastPosition: " + position);
    }

    /**
     * 获取上次的下标记录，默认为0
     */
    public final int getLastPosition() {
        // Missing key gives 0, so rotation then starts at index 1.
        int position = getMmkv().getInt(KEY_LAST_POSITION, 0);
        LogUtil.info(TAG, "getLastPosition: " + position);
        return position;
    }

    /**
     * 构建运营卡片信息
     */
    public final SceneCardInfo.LiteOperationInfo.Builder buildLiteOperationInfo(@NonNull CardTemplateInfoBean cardTemplateInfoBean) {
        // The picture is the first card's URL, or empty when there are no cards. The full bean is
        // stored as JSON, which is the form handleOperationClick parses back.
        String cardUrl = ListUtil.isNotEmpty(cardTemplateInfoBean.getCardInfoDtoList()) ? cardTemplateInfoBean.getCardInfoDtoList().get(0).getCardUrl() : "";
        return SceneCardInfo.LiteOperationInfo.newBuilder()
                .setContentId(cardTemplateInfoBean.getContentId())
                .setPicUrl(cardUrl)
                .setCardTemplateInfoBean(JSON.toJSONString(cardTemplateInfoBean));
    }

    /**
     * 更新标记点击的相关数据
     */
    public final void updateLocalMarkInfos(int widgetId, SceneOperationMarkInfo sceneOperationMarkInfo) {
        // Read-modify-write of the whole map; any earlier record for the widget, including its
        // click count, is replaced.
        Map<Integer, SceneOperationMarkInfo> decodedMap = getLocalMarkMap();
        decodedMap.put(widgetId, sceneOperationMarkInfo);
        LogUtil.debug(TAG, "updateLocalMarkInfos putString decodedMap: " + JSON.toJSONString(decodedMap));
        getMmkv().putString(KEY_MARK_MAP, JSON.toJSONString(decodedMap));
    }

    /**
     * 获取标记点击的相关数据
     */
    public final Map<Integer, SceneOperationMarkInfo> getLocalMarkMap() {
        // A missing value, or one that parses to null, gives a new empty HashMap, so callers can
        // change the result without a null check.
        String mapJson = getMmkv().decodeString(KEY_MARK_MAP);
        LogUtil.debug(TAG, "getLocalMarkMap mapJson: " + mapJson);
        Map<Integer, SceneOperationMarkInfo> decodedMap = JSON.parseObject(mapJson, new TypeReference<Map<Integer, SceneOperationMarkInfo>>() {
        });
        if (decodedMap == null) {
            LogUtil.info(TAG, "getLocalMarkMap decodedMap is null. ");
            decodedMap = new HashMap<>();
        }
        return decodedMap;
    }


    public final MMKV getMmkv() {
        // All four keys live in the OLD_MMKV_FILE instance from HnMMKVManager.
        return HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE);
    }

    /**
     * 获取服务器数据
     */
    public final void getServerData(int finalWidgetId) {
        LogUtil.info(TAG, "getServerData widgetId: " + finalWidgetId + " ;isUpdatingAll: " + mIsUpdatingAll);
        // During a bulk refresh the bulk result will cover this widget, so a separate fetch is
        // skipped.
        if (mIsUpdatingAll) {
            return;
        }
        try {
            SceneService.getCommonService().getSceneCardTemplateInfoBeanList(new SceneOperationRepoCallBack() {
                @Override
                public void onResult(List<CardTemplateInfoBean> beans) {
                    LogUtil.debug(TAG, "getServerData beans： " + JSON.toJSONString(beans));
                    long currentTimeMillis = System.currentTimeMillis();
                    LogUtil.info(TAG, "doUpdateOperation start ,put MMKV_KEY_OPERATION_TIMESTAMP: " + currentTimeMillis);
                    // The timestamp, pool and position are stored even for an empty result. A
                    // later doUpdateOperation then finds the cache empty and fetches again, rather
                    // than treating it as stale.
                    getMmkv().putLong(KEY_OPERATION_TIMESTAMP, currentTimeMillis);
                    getMmkv().putString(KEY_OPERATION_DATA, JSON.toJSONString(beans));
                    getMmkv().putInt(KEY_LAST_POSITION, 0);
                    if (ListUtil.isEmpty(beans)) {
                        LogUtil.info(TAG, "getServerData onResult beans is empty. ");
                    } else {
                        LogUtil.info(TAG, "getServerData onNext, isUpdatingAll: " + mIsUpdatingAll);
                        // The flag is checked again because a bulk refresh may have started while
                        // this request was running. When it is clear, the widget is queued again
                        // so doUpdateOperation picks from the fresh pool.
                        if (!mIsUpdatingAll) {
                            mUpdateSubject.onNext(finalWidgetId);
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.error(TAG, "getServerData Exception: " + e);
        }
    }

    /**
     * 获取服务器数据并更新所有小部件
     */
    public final void getServerDataForAll() {
        LogUtil.info(TAG, "getServerDataForAll.");
        if (mIsUpdatingAll) {
            return;
        }
        // Set before the request so that concurrent single-widget fetches are skipped. It is
        // cleared on an empty result, on an exception, or by doUpdateAll.
        mIsUpdatingAll = true;
        try {
            SceneService.getCommonService().getSceneCardTemplateInfoBeanList(new SceneOperationRepoCallBack() {
                @Override
                public void onResult(List<CardTemplateInfoBean> beans) {
                    LogUtil.debug(TAG, "getServerDataForAll beans： " + JSON.toJSONString(beans));
                    LogUtil.info(TAG, "getServerDataForAll onResult beans size: " + ListUtil.size(beans));
                    getMmkv().putLong(KEY_OPERATION_TIMESTAMP, System.currentTimeMillis());
                    getMmkv().putString(KEY_OPERATION_DATA, JSON.toJSONString(beans));
                    getMmkv().putInt(KEY_LAST_POSITION, 0);
                    if (ListUtil.isEmpty(beans)) {
                        mIsUpdatingAll = false;
                    } else {
                        doUpdateAll();
                    }
                }
            });
        } catch (Exception e) {
            mIsUpdatingAll = false;
            LogUtil.error(TAG, "getServerData Exception: " + e);
        }
    }

    /**
     * 更新所有数据
     */
    public final void doUpdateAll() {
        LogUtil.info(TAG, "doUpdateAll.");
        // The pool is read back from MMKV. current is a copy that gets used up, while
        // finalCachedInfos stays whole for when current runs out.
        List<CardTemplateInfoBean> cachedInfos = JSON.parseArray(getMmkv().decodeString(KEY_OPERATION_DATA), CardTemplateInfoBean.class);
        if (cachedInfos == null) {
            cachedInfos = new ArrayList<>();
        }

        List<CardTemplateInfoBean> current = new ArrayList<>(cachedInfos);
        List<CardTemplateInfoBean> finalCachedInfos = cachedInfos;
        try {
            // The first lambda fills the store builder. The completion consumer clears
            // mIsUpdatingAll so single-widget fetches can resume.
            SceneWidgetDataStore.getInstance().saveDataWithCallback(consumer -> {
                updateAllInfos(current, finalCachedInfos, consumer);
            }, new Consumer<SceneCardInfo>() {
                @Override
                public void accept(SceneCardInfo sceneCardInfo) {
                    LogUtil.info(TAG, "doUpdateAll end. ");
                    mIsUpdatingAll = false;
                }
            });
        } catch (Exception e) {
            LogUtil.info(TAG, "doUpdateAll exception: " + e);
            mIsUpdatingAll = false;
        }
        LogUtil.info(TAG, "doUpdateAll end111. ");
    }

    public final void updateAllInfos(List<CardTemplateInfoBean> current, List<CardTemplateInfoBean> cachedInfos, SceneCardInfo.Builder builder) {
        // Each widget in the builder gets a random entry from current, which is then removed, so
        // widgets get distinct content until the pool runs out. After that, picks come from the
        // full list and may repeat. Example: 3 entries and 5 widgets give 3 distinct picks, then 2
        // random picks from all 3.
        builder.getInfoMap().forEach((integer, info) -> {
            CardTemplateInfoBean selected;
            if (ListUtil.isNotEmpty(current)) {
                selected = current.get(SecurityUtil.createStrongRandom().nextInt(current.size()));
                current.remove(selected);
            } else {
                selected = cachedInfos.get(SecurityUtil.createStrongRandom().nextInt(cachedInfos.size()));
            }
            SceneCardInfo.Info updateInfo = info.toBuilder()
                    .clearLiteOperationInfo()
                    .setLiteOperationInfo(buildLiteOperationInfo(selected))
                    .build();
            LogUtil.debug(TAG, "doUpdateAll inside end: " + integer + ", selected: " + JSON.toJSONString(selected));
            LogUtil.info(TAG, "doUpdateAll inside end: " + integer + ", selected: " + SecurityUtil.maskEdges(selected.getContentId()));
            builder.putInfo(integer, updateInfo);

            // A fresh record is stored without a click count. It keeps the content id, rule and
            // limit, with a limit of 1 when the config is null.
            CycleConfigBean cycleConfigBean = JSON.parseObject(selected.getCycleConfig(), CycleConfigBean.class);
            SceneOperationMarkInfo sceneOperationMarkInfo = new SceneOperationMarkInfo();
            sceneOperationMarkInfo.setWidgetId(integer)
                    .setContentId(selected.getContentId())
                    .setCycleRule(selected.getCycleRule())
                    .setConfigMaxClickNum(cycleConfigBean != null ? cycleConfigBean.getClickNum() : 1);
            updateLocalMarkInfos(integer, sceneOperationMarkInfo);
        });
    }

    /**
     * 更新单个小部件的运营数据
     */
    public final void doUpdateOperation(int finalWidgetId) {
        LogUtil.info(TAG, "doUpdateOperation start ,widgetId: " + finalWidgetId);
        // -1 comes from onErrorReturn in the constructor and names no widget.
        if (finalWidgetId == -1) {
            return;
        }
        // 24 * 3600 * 1000 is 86,400,000 ms, one day. Stale data triggers a bulk refetch for all
        // widgets instead of updating just this one.
        if (System.currentTimeMillis() - getMmkv().getLong(KEY_OPERATION_TIMESTAMP, 0) > 24 * 3600 * 1000) {
            // 数据过旧，取消更新，重新获取服务器数据，并存储
            LogUtil.info(TAG, "doUpdateOperation old data out of time, updateAll.");
            getServerDataForAll();
            return;
        }
        String operationDataStr = getMmkv().decodeString(KEY_OPERATION_DATA);
        List<CardTemplateInfoBean> cachedInfos = JSON.parseArray(operationDataStr, CardTemplateInfoBean.class);
        LogUtil.info(TAG, "doUpdateOperation cachedInfos.size: " + ListUtil.size(cachedInfos));
        LogUtil.debug(TAG, "doUpdateOperation cachedInfos: " + operationDataStr);
        if (ListUtil.isEmpty(cachedInfos)) {
            // 缓存为空，重新获取服务器数据，并存储
            getServerData(finalWidgetId);
            return;
        }

        Map<Integer, SceneOperationMarkInfo> decodedMap = getLocalMarkMap();
        LogUtil.debug(TAG, "doUpdateOperation markInfos: " + JSON.toJSONString(decodedMap));
        CardTemplateInfoBean selected;
        // With one entry it is reused even if the widget already shows it, and the shared position
        // is left unchanged.
        if (ListUtil.size(cachedInfos) == 1) {
            // 仅存在一条数据
            selected = cachedInfos.get(0);
        } else {
            // 从mmkv中获取上次的下标，从其后一项开始循环遍历，寻找第一个内容与当前不同的目标。
            int currentIndex = getLastPosition();
            // With no record for the widget, the placeholder id is compared instead of a real
            // content id.
            String oldContentId = Optional.ofNullable(decodedMap.get(finalWidgetId))
                            .map(SceneOperationMarkInfo::getContentId)
                            .orElse("DEFAULT_CONTENT_ID");
            int initIndex = currentIndex;
            // The search starts one past the shared last index and wraps with the modulo. It takes
            // the first entry whose id differs from the widget's current one. If it comes back to
            // the start index, every entry matched and selected becomes null. Example: size 3,
            // last index 1, and entry 2 holds the current id: index 2 matches, index 0 differs, so
            // 0 is chosen and saved.
            while (true) {
                initIndex = (initIndex + 1) % cachedInfos.size();
                selected = cachedInfos.get(initIndex);
                if (!TextUtils.equals(selected.getContentId(), oldContentId)) {
                    LogUtil.debug(TAG, "doUpdateOperation found ,currentIndex: " + currentIndex + " ;selected: " + JSON.toJSONString(selected));
                    currentIndex = initIndex;
                    break;
                }
                if (initIndex == currentIndex) {
                    selected = null;
                    break;
                }
            }
            if (selected == null) {
                // 没有目标，取第一个
                LogUtil.info(TAG, "doUpdateOperation selected is null. ");
                // Every entry matched the current content, so the first entry is used and rotation
                // restarts at 0.
                selected = cachedInfos.get(0);
                currentIndex = 0;
            }
            // 将对应的下标更新到mmkv中
            setLastPosition(currentIndex);
        }


        LogUtil.debug(TAG, "updateLiteOperationInfo selected： " + JSON.toJSONString(selected));
        CardTemplateInfoBean finalSelected = selected;
        // The builder change is applied and saved through the data store, so the widget shows the
        // chosen content.
        SceneWidgetDataStore.getInstance().saveData(sceneCardInfoBuilder -> {
            fillLiteOperationInfo(finalWidgetId, finalSelected, sceneCardInfoBuilder);
        });

        // A new record replaces the old one, so the click count starts fresh for the newly shown
        // content.
        CycleConfigBean cycleConfigBean = JSON.parseObject(selected.getCycleConfig(), CycleConfigBean.class);
        SceneOperationMarkInfo sceneOperationMarkInfo = new SceneOperationMarkInfo();
        sceneOperationMarkInfo.setWidgetId(finalWidgetId)
                .setContentId(selected.getContentId())
                .setCycleRule(selected.getCycleRule())
                .setConfigMaxClickNum(cycleConfigBean != null ? cycleConfigBean.getClickNum() : 1);
        updateLocalMarkInfos(finalWidgetId, sceneOperationMarkInfo);
    }

    /**
     * The instance is created when this class is first initialised, which happens through
     * getInstance.
     */
    public static class SceneWidgetOperationManagerCreator {
        public static final SceneWidgetOperationManager instance = new SceneWidgetOperationManager();

        public static SceneWidgetOperationManager getInstance() {
            return instance;
        }
    }
}

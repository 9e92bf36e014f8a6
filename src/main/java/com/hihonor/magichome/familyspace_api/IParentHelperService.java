package com.hihonor.magichome.familyspace_api;

import android.content.Context;
import android.view.ViewGroup;

import com.hihonor.magichome.home.family.bean.ParentMigrateStatus;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Description: 管家服务 <br>
 */

public interface IParentHelperService {

    /** 刷新家长助手页面ui */
    void refreshParentHelper();

    /**
     * 查询家长助手迁移状态
     */
    Single<ParentMigrateStatus> queryMigrateStatus();

    /** 进入管家 */
    void goToAppUsageDetail(Context context, String pluginId);

    /** 上报一个事件 */
    void handleRequest(
            Context context, String eventId, int eventType, String eventMode1, String eventMode2, String msg);

    /** 绑定监护设备 */
    void changeBindFamily(
            String deviceId,
            String pluginId,
            Runnable onAfterSuccess,
            Consumer<String> onAfterError);

    /**
     * 监听监护设备绑定状态
     * @return subject subscribe后，接收更新
     */
    BehaviorSubject<Boolean> getBindStateSubject();

    /** 刷新绑定的设备信息 */
    void loadingBindInfos(Runnable onAfterSuccess, Consumer<String> onAfterError);

    /** 获取家庭绑定数据信息 */
    LinkedHashMap<String, Integer> getBindInfoMap(Context context, String pluginId);

    /** 转换几个swtich行为 */
    Map<String, String> convertMsgData(Map<String, String> messageData);

    /**
     * 跳界面
     * @param context context 上下文
     * @param hagId hag id
     * @param deviceId deviceId 设备id
     */
    void jumpToParentHelperPage(Context context, String hagId, String deviceId);

    /**
     * 对长辈设备添加互家庭卡片条目
     *
     * @param context   依赖context
     * @param container 当前承接该item的载器
     */
    void addParentHelperEntry(Context context, ViewGroup container);

}

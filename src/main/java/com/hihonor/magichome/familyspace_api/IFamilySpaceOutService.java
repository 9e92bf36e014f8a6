/*
 * Declares the outward family space service. It opens child watch pages and calls, fetches watch
 * data, reports feature and EDU flags and remote limits, manages shortcuts and widgets, and
 * intercepts routes that launch family space. Callers reach the implementation through the static
 * get(), which looks it up in ServiceImplManager under TAG. Most page entry points share the
 * parameters familyId, memberId and reportPageName. Widget updates take a Context together with
 * family or device data.
 */
package com.hihonor.magichome.familyspace_api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDeviceComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace_api.bean.WatchResponse;
import com.hihonor.magichome.home.family.bean.FamilyNotifyMsgEntity;
import com.hihonor.magichome.home.family.bean.RelatedDeviceItemBean;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

public interface IFamilySpaceOutService extends IService {

    String TAG = "/service/family/space/out";

    /**
     * The cast throws ClassCastException if the object registered under TAG does not implement
     * this interface, and a null lookup result is returned as null.
     */
    static IFamilySpaceOutService get() {
        return (IFamilySpaceOutService) ServiceImplManager.inst().getService(TAG);
    }

    /**
     * 获取手表设备列表
     */
    List<RelatedDeviceItemBean> getWatchDeviceList();

    /**
     * 虚拟群聊
     */
    void goToMsgGuard(String familyId, String memberId, String reportPageName);

    /**
     * 语音通话
     */
    void goToCallRecord(String familyId, String memberId, String reportPageName);

    /**
     * 视频通话
     */
    void startVideoCall(String familyId, String memberId, String reportPageName);

    /**
     * 设置禁用App
     */
    void goToForbidPage(String familyId, String memberId, String reportPageName);

    /**
     * 转到托管页面
     */
    void goToMsgMoment(String familyId, String memberId, String reportPageName);

    /**
     * 跳转微信页面
     */
    void goToWechat(String familyId, String memberId, String reportPageName);

    /**
     * 拨打电话
     */
    void startCall(Context context, String deviceId);

    /**
     * 跳转儿童手表详情
     */
    void jumpToKidWatchDetail(String familyId, String memberId, String reportPageName, String deviceId);

    /**
     * 是否启用儿童手表功能
     */
    boolean enableChildWatchFunc();

    /**
     * 判断 是否是荣耀机型
     */
    boolean isHonorPhone();

    /**
     * 解绑荣耀儿童手表
     */
    void unBindChildWatch(Context context, String deviceId);

    /**
     * 获取家庭空间中儿童手表服务端数据
     */
    void requestWatchInfo(Context context);

    /**
     * 获取儿童手表服务端数据
     */
    Flowable<WatchResponse> getWatchData(boolean isNeedRefresh);

    /**
     * 获取ROM版本是否支持 EDU 功能
     */
    boolean isEduEnable();

    /**
     * 获取唯一id
     */
    String getUniqueDeviceId();

    /**
     * getMaxPetCountFromRemote below is the matching pet limit, and both limits are returned as
     * plain ints.
     */
    int getMaxFamilyCountFromRemote();

    int getMaxPetCountFromRemote();

    boolean isFamilyModuleEnable();

    boolean isPetModuleEnable();

    /**
     * enableShortcut and disableShortcut take a plugin id; FamilySpaceConstant.pluginIdSet lists
     * the single plugin id this package declares as supported.
     */
    void enableShortcut(@NonNull Context context, String pluginId);

    void disableShortcut(@NonNull Context context, String pluginId);

    void deleteWidgetByFamilyId(Context context, String familyId);

    /**
     * Receives the device component and the in-memory family list together;
     * updateWidgetWatchUnusualByFamilyId below takes the same list with one device and an int
     * type.
     */
    void updateWidgetByFamily(@NonNull Context context, FamilyMemberDeviceComponent familyCache,
        List<FamilyBean> memoryCachedFamilies);

    void noticeEventOperation(Context context);

    /**
     * Same name as the method above, plus an int index parameter.
     */
    void noticeEventOperation2(Context context, int index);

    /**
     * Returns a Class rather than an instance, so a caller can build an Intent that targets it.
     */
    Class<?> getShortcutActivity();

    void updateFamilyDevice(List<FamilyParentHelperDevice> devices);

    /**
     * Takes a single notification entity instead of a family id string, unlike
     * deleteWidgetByFamilyId.
     */
    void updateWidgetUnusualByFamilyId(@NonNull Context context, FamilyNotifyMsgEntity familyNotifyMsgEntity);

    /** 更新手表小部件异常状态 */
    void updateWidgetWatchUnusualByFamilyId(@NonNull Context context, FamilyMemberDevice findFamilyMemberDevice,
        List<FamilyBean> memoryCachedFamilies, int watchUnusualType);

    /**
     * 路由拦截启动家庭空间
     */
    void interceptorLaunchFamilySpace(Postcard postcard, InterceptorCallback callback);
}

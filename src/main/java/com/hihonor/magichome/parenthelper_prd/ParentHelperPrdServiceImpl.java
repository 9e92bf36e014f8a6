/*
 * Implements the app's parent-helper service by forwarding each call to the parent-control
 * library's ExportInterfaceHelper and DataUtils and adapting the results to the app's types.
 * Combined device codes are split with StringUtil.extractUserId and extractImId before most
 * library calls. Library Item lists become FunctionItemBean lists or app-id lists, and a null list
 * becomes a new empty list plus a log line. Library integer error codes become success or failure
 * callbacks, with 0 meaning success. No state is kept between calls beyond the log tag.
 */
package com.hihonor.magichome.parenthelper_prd;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.parent.ParentHelperSdkCompatibleService;
import com.hihonor.magichome.app_api.parent.bean.FunctionItemBean;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.parentcontrol.parentaar.data.Item;
import com.hihonor.parentcontrol.parentaar.helper.ExportInterfaceHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.IOnGetStudentUsrId;
import com.hihonor.parentcontrol.parentaar.ui.activity.NoticeDetailsActivity;
import com.hihonor.parentcontrol.parentaar.utils.DataUtils;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

@ServiceImpl
public class ParentHelperPrdServiceImpl implements ParentHelperSdkCompatibleService {
    private static final String TAG = "ParentHelperTestServiceImpl";

    /**
     * 转换消息数据（阻塞等待结果）
     *
     * @param bindData 消息数据
     * @return 转换后的数据
     */
    @Override
    public Map<String, String> convertMsgData(Map<String, String> bindData) {
        // Wraps the library's callback in an RxJava Single and blocks with blockingGet. The
        // calling thread waits until the library hands the converted map to the emitter's
        // onSuccess.
        return Single.create((SingleEmitter<Map<String, String>> e) ->
                new ExportInterfaceHelper().converMsgData(bindData, e::onSuccess)).blockingGet();
    }

    /**
     * 获取drawableId
     *
     * @param resName res name
     * @return resId
     */
    public int getDrawableResId(Context context, String resName) {
        // A null context or an empty name gives 0. That is the same value getIdentifier returns
        // when no drawable of that name exists.
        if (context == null || TextUtils.isEmpty(resName)) {
            return 0;
        }
        // Looks the name up at runtime among drawables in the context's own package. For example,
        // "sp_pt_location" resolves to that drawable's id, or 0 if it is absent.
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }

    /**
     * 获取 学习管理 功能列表
     */
    @Override
    public List<FunctionItemBean> getStudyFeatureTypeNew(Context context, String uid, String imId) {
        // Unlike the other lookups, uid and imId are passed through as given and are not extracted
        // from a combined code.
        List<Item> parentCareModelList = DataUtils.getStudyFunctionList(uid, imId, context);
        if (parentCareModelList == null) {
            LogUtil.logInfo(TAG, "getStudyFeatureTypeNew parentModelList == null");
            return new ArrayList<>();
        }
        LogUtil.logInfo(TAG, "getStudyFeatureTypeNew parentModelList ------------------start-----------");
        parentCareModelList.forEach(item -> LogUtil.logInfo(TAG, "getStudyFeatureTypeNew parentModelList appName:" + item.getAppName() +" appId=" + item.getAppID()));
        LogUtil.logInfo(TAG, "getStudyFeatureTypeNew parentModelList --------------------end-----------");
        List<FunctionItemBean> functionItemBeans = parentCareModelList.stream().map(item -> {
            FunctionItemBean functionItemBean = new FunctionItemBean();
            // The icon field carries the caller's identity rather than an image. With uid "u1" and
            // imId "i9" it becomes "u1:i9". With an empty imId it is just "u1".
            if (TextUtils.isEmpty(imId)) {
                functionItemBean.setIcon(uid);
            } else {
                functionItemBean.setIcon(uid + ":" + imId);
            }
            // The library's app id becomes the item type, its other name the subtitle and its
            // image id the display order. Every item is enabled.
            functionItemBean.setType(item.getAppID());
            functionItemBean.setSubtitle(item.getmAppOtherName());
            functionItemBean.setName(item.getAppName());
            functionItemBean.setOrder(item.getImageID());
            functionItemBean.setEnabled(true);
            return functionItemBean;
        }).collect(Collectors.toList());
        return functionItemBeans;
    }

    /**
     * 获取支持的产品形态
     */
    @Override
    public List<Integer> getSupportFeatureType(Context context, String uid) {
        // Here uid is a combined code, so the user id and im id are both extracted from it before
        // the library call.
        List<Item> parentCareModelList = DataUtils.getParentModelList(context, StringUtil.extractUserId(uid), StringUtil.extractImId(uid));
        if (parentCareModelList == null) {//过滤null
            LogUtil.logInfo(TAG, "getSupportFeatureType parentModelList == null");
            return new ArrayList<>();
        }
        LogUtil.logInfo(TAG, "getSupportFeatureType parentModelList ------------------start-----------");
        parentCareModelList.forEach(item -> LogUtil.logInfo(TAG, " getSupportFeatureType parentModelList AppID:" + item.getAppID()));
        LogUtil.logInfo(TAG, "getSupportFeatureType parentModelList --------------------end-----------");

        // Returns only the app ids, in the order the library listed them.
        return parentCareModelList.stream().map(Item::getAppID).collect(Collectors.toList());
    }

    /**
     * 设备-更多界面设备支持的产品形态
     */
    @Override
    public List<FunctionItemBean> getSupportFeatureTypeNew(Context context, String uid, String imId) {

        // With neither id present there is nothing to look up, so a new empty list is returned.
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(imId)) {
            return new ArrayList<>();
        }
        List<FunctionItemBean> functionItemBeanList = new ArrayList<>();
        //获取家长关爱相关的功能列表
        if (TextUtils.isEmpty(imId) && !TextUtils.isEmpty(uid)) {
            // This branch runs only when imId is empty and uid is non-empty, and the ids are
            // extracted from uid itself.
            List<Item> parentCareModelList = DataUtils.getParentCareModelList(context, StringUtil.extractUserId(uid), StringUtil.extractImId(uid));
            if (parentCareModelList == null) {//过滤null
                LogUtil.logInfo(TAG, "getSupportFeatureTypeNew parentModelList == null");
                return new ArrayList<>();
            }
            LogUtil.logInfo(TAG, "getSupportFeatureTypeNew parentModelList ------------------start-----------");
            parentCareModelList.forEach(item -> LogUtil.logInfo(TAG, " getSupportFeatureTypeNew parentModelList AppID:" + item.getAppID() + "titleResId=" + item.getAppName()));
            LogUtil.logInfo(TAG, "getSupportFeatureType parentModelList --------------------end-----------");
            functionItemBeanList = parentCareModelList.stream().map(item -> {
                FunctionItemBean functionItemBean = new FunctionItemBean();
                // The icon holds the raw uid. Unlike getStudyFeatureTypeNew, this branch sets no
                // subtitle.
                functionItemBean.setIcon(uid);
                functionItemBean.setType(item.getAppID());
                functionItemBean.setName(item.getAppName());
                functionItemBean.setOrder(item.getImageID());
                functionItemBean.setEnabled(true);
                return functionItemBean;
            }).collect(Collectors.toList());
        } //获取联系儿童相关的功能列表
        else if (!TextUtils.isEmpty(imId)) {
            // A non-empty imId always yields the same four fixed entries, typed 2000 to 2003,
            // whatever uid holds. Labels are localized through the application context from
            // Server.appInfo. Icon ids are resolved by name through the passed context and become
            // 0 when the context is null or a drawable is missing.
            FunctionItemBean functionItemBean = new FunctionItemBean(StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.family_locate_name), 2000,
                    getDrawableResId(context, "sp_pt_location"));
            FunctionItemBean functionItemBean1 = new FunctionItemBean(StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.home_family_outage_time), 2001, getDrawableResId(context, "sp_pt_stop_time"));
            FunctionItemBean functionItemBean2 = new FunctionItemBean(StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.scene_new_condition_system_call_dial), 2002, getDrawableResId(context, "sp_pt_phone_call"));
            FunctionItemBean functionItemBean3 = new FunctionItemBean(StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.sp_video_call), 2003, getDrawableResId(context, "sp_pt_video_call"));
            functionItemBeanList.add(functionItemBean);
            functionItemBeanList.add(functionItemBean1);
            functionItemBeanList.add(functionItemBean2);
            functionItemBeanList.add(functionItemBean3);
        }
        return functionItemBeanList;
    }

    /**
     * 判断当前设备是否安装了教育App
     *
     * @param usrId 用户id
     * @return true：安装  false：未安装
     */
    @Override
    public boolean isInstallEdu(String usrId) {
        // The combined user code is split before the library checks whether the education app is
        // installed.
        return ExportInterfaceHelper.isInstallEdu(StringUtil.extractUserId(usrId), StringUtil.extractImId(usrId));
    }

    @Override
    public boolean isSupportBind(String deviceCode) {
        // Unlike most methods here, deviceCode is passed to the library unsplit.
        return ExportInterfaceHelper.isSupportBind(deviceCode);
    }

    /**
     * 跳转到通知详情
     */
    @Override
    public void jumpNoticeDevicePage(Context context, String requestId,
                                     int requestType, String fromNickName, String millisecond) {
        // An empty or null requestId skips the jump entirely, and nothing is logged or started.
        if (!TextUtils.isEmpty(requestId)) {
            LogUtil.logInfo(TAG, "btAssociate click,jump to bind NoticeDetailsActivity, requestId = " + requestId);
            Intent intent = new Intent(context, NoticeDetailsActivity.class);
            intent.putExtra("requestId", requestId);
            intent.putExtra("fromNickName", fromNickName);
            intent.putExtra("requestType", requestType);
            // The millisecond value is stored under the extra key "msg", so the receiving activity
            // must read it by that key.
            intent.putExtra("msg", millisecond);
            IntentHelper.startActivitySafe(context, intent, TAG);
        }
    }

    /**
     * 加载绑定信息
     *
     * @param successRunnable 成功回调
     * @param errCallback     失败回调
     */
    @Override
    public void loadingBindInfos(Runnable successRunnable, Consumer<String> errCallback) {
        // An error code of 0 runs successRunnable. Any other code is passed to errCallback as its
        // decimal string, so 5 becomes "5". The callback always returns false to the library.
        ExportInterfaceHelper.loadingBindInfos(errcode -> {
            if (errcode == 0) {
                successRunnable.run();
            } else {
                errCallback.accept(String.valueOf(errcode));
            }
            return false;
        });
    }

    /**
     * 打开各工程activity
     */
    @Override
    public void navigateCommonActivity(Context context, String deviceCode, int type) {
        // The library chooses and opens the activity from the type, together with the ids
        // extracted from deviceCode.
        DataUtils.opActivity(type, context, StringUtil.extractUserId(deviceCode), StringUtil.extractImId(deviceCode));
    }

    /**
     * 发送绑定请求
     */
    @Override
    public void requestBind(Context context, String account, @Nullable String beStudentDeviceType, Runnable successRunnable,
                            Consumer<Integer> errCallback) {
        LogUtil.logInfo(TAG, "requestBind: " + beStudentDeviceType);
        ExportInterfaceHelper.requestBind(context, account, beStudentDeviceType, new IOnGetStudentUsrId() {
            @Override
            public void onError(int errcode) {
                LogUtil.logInfo(TAG, "requestBind: onError " + errcode);
                // The library's error code is forwarded unchanged.
                errCallback.accept(errcode);
            }

            @Override
            public void onGetUsrId(Context context, String studentAccount, String uid, String imId, String cardType, String extraInfo,
                                   String defaultCountryCode, String cardNumber, String extraData, String linkKey) {
                LogUtil.logInfo(TAG, "requestBind: onSuccess, uid is empty: " + android.text.TextUtils.isEmpty(uid));
                // A library success that carries neither a uid nor an imId is treated as a failure
                // and reported with a null code. errCallback must therefore accept a null Integer.
                if (android.text.TextUtils.isEmpty(uid) && android.text.TextUtils.isEmpty(imId)) {
                    errCallback.accept(null);
                } else {
                    successRunnable.run();
                }
            }
        });
    }

    /**
     * 刷新绑定账号
     *
     * @param deviceCode
     * @param beStudentDeviceType
     * @param successRunnable
     * @param errCallback
     */
    @Override
    public void requestRefreshBindAccount(String deviceCode, String beStudentDeviceType, Runnable successRunnable, Consumer<String> errCallback) {
        // Follows the same success and failure rules as loadingBindInfos: code 0 runs
        // successRunnable, and any other code is passed to errCallback as a string. The ids are
        // extracted from deviceCode first.
        ExportInterfaceHelper.requestRefreshBindFamilyId(StringUtil.extractUserId(deviceCode), StringUtil.extractImId(deviceCode), beStudentDeviceType, errcode -> {
            if (errcode == 0) {
                successRunnable.run();
            } else {
                errCallback.accept(String.valueOf(errcode));
            }
            return false;
        });
    }

    /**
     * 上传日志消息
     */
    @Override
    public void uploadLogMsg(String msg) {
        // Creates a new helper instance on every call instead of using a static entry point.
        new ExportInterfaceHelper().uploadLogMsg(msg);
    }
}

package com.hihonor.magichome.app_api.parent;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hihonor.magichome.app_api.parent.bean.FunctionItemBean;
import com.melmerix.aroute_extension.service.IService;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Calls report results through callbacks rather than return values. requestRefreshBindAccount and
 * loadingBindInfos pass a String reason to onFailed, while requestBind passes an Integer.
 */
public interface ParentHelperSdkCompatibleService extends IService {

    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant.
     * Callers get its value inlined, so a changed value reaches them only when they are
     * recompiled.
     */
    int QRCODE_EXPIRE = 60002;

    /**
     * 是否支持绑定接口
     * @param productId 设备唯一码
     */
    boolean isSupportBind(String productId);

    /**
     * 通过绑定邀请码来刷新绑定账号接口
     *
     * @param productId 设备唯一码
     * @param bindCode 绑定邀请码
     * @param onSuccess 成功执行操作
     * @param onFailed 失败返回原因
     */
    void requestRefreshBindAccount(String productId, String bindCode, Runnable onSuccess, Consumer<String> onFailed);

    /**
     * 获取是否安装家长管理
     */
    @Deprecated
    boolean isInstallEdu(String productId);

    /**
     * 触发绑定邀请码获取流程接口
     *  @param context 菜单上下文
     * @param productId 设备唯一码
     * @param onSuccess 成功执行操作
     * @param onFailed 失败返回原因
     */
    void requestBind(Context context, String productId, @Nullable String from, Runnable onSuccess, Consumer<Integer> onFailed);

    /**
     * 跳转通知查看介绍接口
     *
     * @param context 启动跳转的上下文
     * @param productId 设备唯一编号
     * @param type 跳转类型
     * @param language 当前语言
     * @param country 当前地区
     */
    void jumpNoticeDevicePage(Context context, String productId, int type, String language, String country);

    /**
     * 跳转家长界面
     *
     * @param context 菜单上下文
     * @param productId 设备唯一编号
     * @param type 跳转类型
     */
    void navigateCommonActivity(Context context, String productId, int type);

    /**
     * 获取绑定的所有账号
     *
     * @param onSuccess 成功执行操作
     * @param onFailed 失败返回原因
     */
    void loadingBindInfos(Runnable onSuccess, Consumer<String> onFailed);

    /**
     * 获取支持的查看设置列表
     * @param context 刷新菜单的上下文
     * @param productId 设备唯一编号
     */
    List<Integer> getSupportFeatureType(Context context, String productId);

    /**
     * 获取支持的查看设置列表
     * @param context 刷新菜单的上下文
     * @param productId 设备唯一编号
     */
    List<FunctionItemBean> getSupportFeatureTypeNew(Context context, String accountId, String productId);

    /**
     * 转换查看推送消息内容
     * @param pushData 业务侧透传值
     */
    Map<String, String> convertMsgData(Map<String, String> pushData);

    /**
     * 上报查看埋点信息
     * @param logContent 日志内容
     */
    void uploadLogMsg(String logContent);

    /**
     * 获取学习中心功能列表
     * @param productId 设备唯一编号
     */
    List<FunctionItemBean> getStudyFeatureTypeNew(Context context, String accountId,String productId);
}

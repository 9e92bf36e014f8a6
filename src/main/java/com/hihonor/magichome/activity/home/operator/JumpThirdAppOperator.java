/*
 * Checks a third-party app jump against a remote whitelist and launches the app's URI. setJumpData
 * must be called first, because isInWhiteList reads the stored deviceInfo to get its partnerId.
 * isInWhiteList then sets downloadUrlMatched, which getDownloadUrlMatched returns afterwards.
 * openThirdAppUri does not use this state and fires an ACTION_VIEW intent.
 */
package com.hihonor.magichome.activity.home.operator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.activity.home.jsBridge.bean.JumpToThirdAppBean;
import com.hihonor.magichome.activity.home.jsBridge.bean.JumpToThirdAppParams;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方App跳转业务处理
 */
public class JumpThirdAppOperator {
    private static final String TAG = "jumpThirdApp_tag";
    /**
     * Starts as false and is written only by isInWhiteList when an entry matches; other outcomes
     * leave it unchanged.
     */
    private boolean downloadUrlMatched;
    private JumpToThirdAppParams jumpParams;
    private DeviceInfo deviceInfo;

    /**
     * 跳转前，对参数进行处理
     *
     * @param jumpToThirdAppParams 调用时穿的参数
     * @return 是否可以跳转
     */
    public boolean isInWhiteList(JumpToThirdAppParams jumpToThirdAppParams) {
        // 用户跳转前的必检项
        String partnerId = null;
        // Without setJumpData, or with a device that has no partnerId, the check fails at once,
        // since every whitelist entry is matched by partnerId.
        if (null != deviceInfo) {
            partnerId = deviceInfo.getPartnerId();
        }
        if (StringUtil.isEmpty(partnerId)) {
            LogUtil.info(TAG, "jump third app check config, null partnerId");
            // 风险拦截，不允许跳转
            return false;
        }
        // The whitelist is read by key jumpThirdAppWhiteList and parsed into JumpToThirdAppBean
        // entries; a null parse result denies the jump.
        List<JumpToThirdAppBean> ottList = GsonUtil.fromJson(ConfigInfoApiManager.getInstance()
            .getConfigContentApi()
            .getContentByKey("jumpThirdAppWhiteList"),
            new GsonUtil.MyTypeToken<ArrayList<JumpToThirdAppBean>>() {
            }.getType());
        LogUtil.info(TAG, "jump third app check config, size = " + (ottList == null ? "null" : ottList.size()));
        if (ottList == null) {
            return false;
        }
        // Entries are scanned in config order, skipping null ones, and the first entry whose
        // package name and partnerId both equal the request's wins. The download URL does not
        // affect the verdict: a matching package and partner with a different URL returns true
        // with downloadUrlMatched false.
        for (int x = 0; x < ottList.size(); x++) {
            JumpToThirdAppBean item = ottList.get(x);
            if (item == null) {
                continue;
            }
            // 包名正确
            if (TextUtils.equals(jumpToThirdAppParams.getThirdAppPackageName(), item.getPackageName())) {
                // 对名一致，进行必要的检查非必检项
                // 1. 判断制造商是否一致
                if (TextUtils.equals(partnerId, item.getPartnerId())) {
                    // 对比下载链接是否一致
                    downloadUrlMatched
                        = TextUtils.equals(jumpToThirdAppParams.getThirdAppDownloadUrl(), item.getDownloadUrl());
                    return true;
                }
            }
        }
        LogUtil.info(TAG, "jump third app check config, not on the whitelist");
        return false;
    }

    /**
     * 设置结构体
     *
     * @param deviceInfo 设备数据
     * @param jumpToThirdAppParams 调用时穿的参数
     */
    public void setJumpData(DeviceInfo deviceInfo, JumpToThirdAppParams jumpToThirdAppParams) {
        this.jumpParams = jumpToThirdAppParams;
        this.deviceInfo = deviceInfo;
    }

    /**
     * 获取下载链接是否与白名单配置一致
     *
     * @return 下载链接是否一致
     */
    public boolean getDownloadUrlMatched() {
        return downloadUrlMatched;
    }

    /**
     * Launches packageUrl as an ACTION_VIEW intent in a new task; when isBackground is true,
     * FLAG_ACTIVITY_CLEAR_TASK also clears that task's existing activities first. Start failures
     * are handled inside IntentHelper.safeStartActivity.
     */
    public void openThirdAppUri(Context context, String packageUrl, boolean isBackground) {
        // 打开界面
        Intent packageUrlIntent = new Intent(Intent.ACTION_VIEW);
        packageUrlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isBackground) {
            packageUrlIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        packageUrlIntent.setData(Uri.parse(packageUrl));
        IntentHelper.safeStartActivity(context, packageUrlIntent, TAG);
    }
}

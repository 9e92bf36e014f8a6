/*
 * Declares the app-level service through which library code reaches the host application. It
 * covers account login, page navigation, foreground and cold-start state, privacy and club
 * agreement dialogs, rewards ads and coin pages, and basic app data such as context, version name
 * and country code.
 */
package com.hihonor.magichome.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.hihonor.magichome.configManager.BaseServiceInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.melmerix.aroute_extension.service.IService;

/**
 * Extends IService; callers get the instance through LibContext.getInstance().getAppInfo(), which
 * returns whatever Server.appInfo currently holds.
 */
public interface IAppInfo extends IService {

    void login(@NonNull Context context, HonorAccountListener honorAccountListener);

    void setDeviceLoadReadyCallback(@NonNull Context context, Consumer<Boolean> failOrSuccess);

    void navigateDetailPage(Bundle bundle);

    // 跳转三方设备主页
    int jumpThirdDevicePage(@NonNull Context context, String deviceId, String deviceSource);

    // 跳转小平台以旧换新购买页
    int jumpXpBuyFromCoinPage(@NonNull Context context, String deviceId, String deviceSource);

    void handlerOnceToAppFront(Activity activity);

    boolean appIsOnceToFront();

    Application getApplication();

    /**
     * 获取冷启动状态
     */
    boolean isColdStart();

    String getHomeId();

    /**
     * 当前服务国家码
     */
    String getCountryCode();

    void setAppOnOnceFrontListener(Runnable listener);

    /**
     * 显示赚云币广告页
     */
    void loadRewardsAd(Context context, String adId, String sourceType, int requestId);

    /**
     * 拉起云币商城页面
     */
    void goSmartCoinsHome(Context context, String layoutPath);

    boolean isPowerSavingStatus();

    boolean isAala();

    boolean isOverSeaPackage();

    //请在这里获取，不要在其他地方获取
    boolean isAgreePrivacy();

    // 判断是否需要弹出用户协议页面
    boolean isShowAgreeDialog(Context context);

    void updateAgreeBtnViewForEurop(Context context, TextView agreeBtn);

    void setClubDialogPref(Context context, boolean isShow);

    void setClubDialogShowPref(Context context, boolean isShow);

    boolean isAgreeDialog(Context context);

    /**
     * Honor Club 相关
     */
    void showClubAgreementDialog(@NonNull Context context);

    BaseServiceInfo getBaseServiceInfo();

    boolean isMainTabFragment();

    int showSplashAdType();

    Context getContext();

    Activity findActivity(String routePath);

    String getVersionName();

    void exitApp();

    String getShareSourceAndEncodeWithKey(String path, String key, String content);
}

/*
 * Gives the host app one entry point that sets up this library. init stores the Application
 * context, sets the URI authority, URLs and activity tracking, registers push observers, starts
 * account login and export handling, then hands IM setup to TaskExecutor. The singleton also
 * carries two references supplied by the host, the base support interface and the edu view API.
 * Both stay null until init or setEduApi runs.
 */
package com.hihonor.parentcontrol.parentaar;

import android.app.Application;

import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.parentcontrol.parentaar.adapter.push.PushMessagePresenter;
import com.hihonor.parentcontrol.parentaar.basesupport.BaseSupportInterface;
import com.hihonor.parentcontrol.parentaar.exportdata.ExportDataManager;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.agreement.manager.ActivityTracker;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.utils.ImManagerHelper;
import com.hihonor.parentcontrol.parentaar.utils.UrlConfig;

/**
 * 用于外部调用aar的sdk初始类
 *
 */
public class ParentControlClientUtil {
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile ParentControlClientUtil sSingleton;

    private BaseSupportInterface mSupportInterface = null;

    // 家校通视图服务接口
    private IEduApi iEduApi = null;

    /**
     * 获取对象实例
     *
     * @return ParentControlClientUtil
     */
    public static ParentControlClientUtil getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two racing threads from each creating one.
        if (sSingleton == null) {
            synchronized (ParentControlClientUtil.class) {
                if (sSingleton == null) {
                    sSingleton = new ParentControlClientUtil();
                }
            }
        }
        return sSingleton;
    }

    private void initGlobalEventObservers() {
        // 注册Push消息Observer
        initPush();
    }

    private void initPush() {

        // A new presenter is created on each call, so calling init more than once creates and
        // registers another presenter.
        PushMessagePresenter pushPresenter = new PushMessagePresenter();
        pushPresenter.register();

    }

    // 获取家校通视图服务接口
    public IEduApi getEduApi() {
        return iEduApi;
    }

    /**
     * 返回基础底座服务
     *
     * @return BaseSupportInterface
     */
    public BaseSupportInterface getSupportInterface() {
        return mSupportInterface;
    }

    /**
     * 初始化配置
     *
     * @param context context
     * @param baseInter baseInter
     */
    public void init(Application context, BaseSupportInterface baseInter) {
        // Context定位初始化
        AppContextHolder.setContext(context);
        // 初始化全局URI表
        CommonUtils2.setAuthority(context);
        // 初始化环境地址
        UrlConfig.initUrls(context);
        // 注册Activity栈管理
        ActivityTracker.INSTANCE.register(context);
        // 初始化全局事件观察者：Push消息
        initGlobalEventObservers();
        // Until this runs, getSupportInterface returns null.
        this.mSupportInterface = baseInter;
        // 初始化账号登录管理
        AccountLoginClient.getInstance();

        // 创建全局导出数据管理器及监听器
        ExportDataManager.getInstance().registerHandler();

        // Im初始化操作
        TaskExecutor.getInstance().submitRunnable(() -> {
            // IM初始化推迟
            ImManagerHelper.getInstance().init();
        });
    }

    /**
     * 家校通视图接口供外部传入使用
     * @param iView 家校通视图接口
     */
    public void setEduApi(IEduApi iView) {
        // Replaces any earlier value; passing null clears it, and getEduApi then returns null.
        this.iEduApi = iView;
    }
}

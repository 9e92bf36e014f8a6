/*
 * Base screen for the guided network setup that works out whether the bound router supports CAP
 * scoring, then starts that check on resume and stops it on pause. initView calls initRouterCap,
 * which uses the capability models already cached on the bound device. Only when either model is
 * missing does it fall back to getDeviceCap, which asks the router asynchronously. Both paths end
 * in setRouterCapability, which writes mIsSupportCapScore, and onResume and onPause read that
 * flag. If the asynchronous reply arrives after onResume has run, the check is not started until
 * the next resume.
 */
package com.hihonor.routerplugin.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.ui.base.HiLinkBaseActivity;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WlanModeCapResponseEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.routerplugin.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 一站式组网父类
 */
@NBSInstrumented
public abstract class GuideBaseActivity extends HiLinkBaseActivity
{
    /**
     * 默认延时时间
     */
    protected static final int DELAY_TIME = 5 * 1000;

    /**
     * 标签
     */
    protected static final String TAG = "GuideBaseActivity";

    /**
     * 设备管理实体类
     */
    protected HomeDeviceManager mDeviceManager = HomeDeviceManager.getInstance();

    /**
     * 支持CapScore
     */
    protected static final int SUPPORT_CAP = 1;

    /**
     * 实体类
     */
    protected Entity mEntity = Entity.getIentity();

    /**
     * 是否支持capScores功能
     */
    protected boolean mIsSupportCapScore;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The flag is updated only when the reply is a GlobalModuleSwitchIoEntityModel with errorCode
     * 0. The second capability is taken from that same model through getModelCapFormCap. Any other
     * reply, including null, is only logged and leaves the flag unchanged.
     */
    public void getDeviceCap() {
        mEntity.getGlobalModuleSwitch(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                if (baseEntityModel instanceof GlobalModuleSwitchIoEntityModel) {
                    GlobalModuleSwitchIoEntityModel model = (GlobalModuleSwitchIoEntityModel) baseEntityModel;
                    LogUtil.debug(TAG, "getGlobalModuleSwitch suc");
                    if (model.errorCode == 0) {
                        setRouterCapability(model, model.getModelCapFormCap());
                    }
                } else if (baseEntityModel != null) {
                    LogUtil.info(TAG, " getGlobalModuleSwitch fail", baseEntityModel.errorCode);
                } else {
                    LogUtil.info(TAG, " getGlobalModuleSwitch fail, response = null");
                }
            }
        });
    }

    /**
     * 设置路由器能力及是否支持cap评测
     *
     * @param capability 能力集
     * @param wanLanCapability wanLan能力比较
     */
    public void setRouterCapability(GlobalModuleSwitchIoEntityModel capability,
        WlanModeCapResponseEntityModel wanLanCapability) {
        // A null capability returns early and keeps whatever value the flag already had.
        if (capability == null) {
            LogUtil.info(TAG, "capability null");
            return;
        }
        // Either source is enough. For example, isSupportCapScore() false with
        // getIsSupportCapCompare() == 1 gives true, and a null wanLanCapability leaves only the
        // first model to decide.
        mIsSupportCapScore = capability.isSupportCapScore()
                || (wanLanCapability != null && wanLanCapability.getIsSupportCapCompare() == SUPPORT_CAP);
    }

    public void initRouterCap() {
        Device mDevice = mDeviceManager.getBindDevice();
        if (mDevice != null) {
            GlobalModuleSwitchIoEntityModel capability = mDevice.getDeviceCapability();
            WlanModeCapResponseEntityModel wanLanCapability = mDevice.getDeviceSecondCapability();
            LogUtil.debug(TAG, "WanLanIsSelfAdaption capability = ", capability == null ? "null" : capability);
            // Both cached models are required; if only one is present, the code falls through and
            // refetches from the router.
            if (capability != null && wanLanCapability != null) {
                setRouterCapability(capability, wanLanCapability);
                return;
            }
        }
        getDeviceCap();
    }

    @Override
    public void initView() {
        // Does not call super, so subclasses that override initView must call this themselves to
        // get the capability check.
        initRouterCap();
    }

    @Override
 public void onCreate(Bundle savedInstanceState) {
  NBSAppInstrumentation.activityCreateBeginIns(this);
  super.onCreate(savedInstanceState);
     NBSAppInstrumentation.activityCreateEndIns();
 }

    @Override
 public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
     return super.onKeyDown(keyCode, event);
 }

    @Override
    public void onPause() {
        super.onPause();
        // DiagnoseActivity is excluded, so moving into it does not stop a CAP check that is
        // already running.
        if (mIsSupportCapScore && !(this instanceof DiagnoseActivity)) {
            // 停止CAP评测
            Utils.removeHeartBeatMessage();
            Utils.stopHiLinkHeartBeat(false);
            LogUtil.debug(TAG, "stopHiLinkHeartBeat");
        }
    }

    @Override
 public void onRestart() {
  NBSAppInstrumentation.activityRestartBeginIns(this);
  super.onRestart();
     NBSAppInstrumentation.activityRestartEndIns();
 }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Mirrors the condition in onPause, so each start here is matched by a stop when the
        // screen leaves the foreground.
        if (mIsSupportCapScore && !(this instanceof DiagnoseActivity)) {
            // 开始CAP评测
            Utils.setHiLinkHeartBeatDelay(DELAY_TIME, true);
            LogUtil.debug(TAG, "setHiLinkHeartBeatDelay");
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
 public void onStart() {
  NBSAppInstrumentation.activityStartBeginIns(this);
  super.onStart();
     NBSAppInstrumentation.activityStartEndIns();
 }

    @Override
 public void onStop() {
  NBSAppInstrumentation.activityStop(this);
  super.onStop();
 }
}

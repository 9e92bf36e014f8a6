/*
 * Shows the decoded details of a matter code passed in the launching intent. initView reads the
 * code, asks the cross-platform proxy for its details and puts the text into a single view.
 * initData does nothing, and the other overrides only add instrumentation around the framework
 * calls. The back button in the app bar closes the screen.
 */
package com.hihonor.magichome.activity.matterauth.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.base.BaseMvvmActivity;
import com.hihonor.magichome.databinding.ActivityMatterAuthDeviceInfoBinding;
import com.hihonor.magichome.devicemanager.crossplatform.CrossPlatformProxyUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * matter配网验证设备信息页
 */
@NBSInstrumented
public class MatterAuthDeviceInfoActivity extends BaseMvvmActivity<ActivityMatterAuthDeviceInfoBinding> {
    /**
     * Holds the code taken from the intent extra in initView; it is used only there.
     */
    public String matterCode;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Passes the touch event to the instrumentation before normal dispatch; the return value
        // comes from the framework.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId()
    {
        return R.layout.activity_matter_auth_device_info;
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void initView()
    {
        super.initView();
        // Only the back button is handled; other app bar clicks only go through the
        // instrumentation calls.
        binding.appBar.setAppBarListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (v.getId() == R.id.titlebar_back)
            {
                finish();
            }
            NBSActionInstrumentation.onClickEventExit();
        });
        // The code is read here rather than in the empty initData, so the lookup happens while the
        // views are set up.
        matterCode = IntentHelper.getStringExtra(getIntent(), "matterCodeInfo");
        StringBuffer deviceInfor = CrossPlatformProxyUtil.getProxy().getMatterCodeInfo(matterCode);
        // A null result only shows a toast. The info view keeps its layout text, and the screen
        // stays open.
        if (deviceInfor == null)
        {
            ToastUtil.showToast("Matter Code is null");
            return;
        }
        // toString copies the StringBuffer's current contents into the view.
        binding.tvDeviceInfo.setText(deviceInfor.toString());
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // This and the other lifecycle overrides below only wrap the superclass call in
        // instrumentation begin and end hooks.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Records the key code with the instrumentation, then leaves the key to the framework's
        // normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart()
    {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop()
    {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}

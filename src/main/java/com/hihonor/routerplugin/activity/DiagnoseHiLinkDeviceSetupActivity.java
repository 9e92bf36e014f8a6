/*
 * Shows the sub-router found during HiLink setup: its name and image come from MCCache, with a tip
 * above them, and only the complete button is shown. initView sets the static HiLinkBaseActivity
 * flags for guide and suit router and looks up the views that initData fills in initComplete.
 * onDestroy dismisses the dialogs and sets the suit-router flag back to false. Back does not leave
 * at once: it opens a confirm dialog whose positive button finishes and whose negative button only
 * dismisses it.
 */
package com.hihonor.routerplugin.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.imageloader.ImageLoader;
import com.hihonor.comp.common.ui.base.HiLinkBaseActivity;
import com.hihonor.comp.common.ui.dialog.CustomAlertDialog;
import com.hihonor.comp.common.ui.title.CustomTitle;
import com.hihonor.comp.common.ui.utils.RouterImageUtil;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.routerplugin.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Diagnose HiLink device setup activity
 *
 */

@NBSInstrumented
public class DiagnoseHiLinkDeviceSetupActivity extends HiLinkBaseActivity implements View.OnClickListener {
    private static final String TAG = DiagnoseHiLinkDeviceSetupActivity.class.getSimpleName();

    private HwButton mDeviceNext;

    private HwButton mDeviceComplete;

    private HwTextView mScannedChildRouter;

    private HwTextView mSetupTip;

    private HwImageView mRouterImage;

    private CustomAlertDialog mShowDialog;

    private CustomAlertDialog mWaitDialog;

    /**
     * Positive button of the exit dialog: leaves the screen.
     */
    private final DialogInterface.OnClickListener mPositiveButtonClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // leave the flow
            finish();
        }
    };

    /**
     * Negative button of the exit dialog: closes it and stays on the screen.
     */
    private final DialogInterface.OnClickListener mNegativeButtonClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dialog fields are dismissed and cleared so no dialog outlives the activity.
        if (mShowDialog != null) {
            mShowDialog.dismiss();
            mShowDialog = null;
        }
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
        // Pairs with setIsSuitRouter(true) in initView, so the static flag stays set only while
        // this screen exists.
        HiLinkBaseActivity.setIsSuitRouter(false);
    }

    private void initOnClickListener() {
        mDeviceNext.setOnClickListener(this);
        mDeviceComplete.setOnClickListener(this);
    }

    /**
     * The product id from MCCache picks both an xxl network image URL and a local image. When
     * getRouterResIdWithSize returns 0, the generic router icon is the fallback. An empty name
     * shows the default child-router name.
     */
    private void initData() {
        mSetupTip.setText(this.getString(R.string.IDS_smart_network_optimize_guide_not_access_success));
        btnSetVisibility();
        String devName = MCCache.getStringData("sub_router_info_name");
        int deviceResId = RouterImageUtil.getInstance()
                .getRouterResIdWithSize(MCCache.getStringData("sub_router_info_id"), "xxl");
        ImageLoader.loadNetworkImage(mRouterImage,
                RouterImageUtil.getInstance().getRouterUrl(MCCache.getStringData("sub_router_info_id"), "xxl"),
                deviceResId == 0 ? R.drawable.icsvg_cdm_router : deviceResId);
        if (!TextUtils.isEmpty(devName)) {
            mScannedChildRouter.setText(devName);
        } else {
            mScannedChildRouter.setText(this.getString(R.string.child_router_name_default));
        }
    }

    /**
     * Hides next and shows complete; initData and the next-button click both use it.
     */
    private void btnSetVisibility() {
        mDeviceNext.setVisibility(View.GONE);
        mDeviceComplete.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        // Sets the shared HiLink flags before the layout is set.
        CommonLibUtils.setHiLinkIsAlive("true");
        HiLinkBaseActivity.setIsGuideActivity(true);
        HiLinkBaseActivity.setIsSuitRouter(true);
        setContentView(R.layout.diagnose_hilink_setup_layout);
        CustomTitle customTitle = findViewById(R.id.guide_custom_title);
        customTitle.setTitleText(getString(R.string.IDS_plugin_dignose_hilink_master_router_title));
        mDeviceNext = findViewById(R.id.next_btn);
        mDeviceComplete = findViewById(R.id.complete_btn);
        mSetupTip = findViewById(R.id.wifi_setup_tip);
        mRouterImage = findViewById(R.id.image_big_router);
        mScannedChildRouter = findViewById(R.id.scanned_child_router);
        setCenterViewWidth(mDeviceComplete);
        setCenterViewWidth(mDeviceNext);
    }

    /**
     * initData needs the views found in initView, and the listeners are set only after the data is
     * shown.
     */
    @Override
    public void initComplete() {
        initData();
        initOnClickListener();
    }

    private void showExitDialog() {
        // Negative listener comes before positive, as the argument order of
        // createConfirmDialogBase requires.
        createConfirmDialogBase(getString(R.string.IDS_plugin_dignose_hilink_suit_router_exit_title),
                getString(R.string.IDS_plugin_dignose_hilink_suit_router_exit_2), mNegativeButtonClick,
                mPositiveButtonClick);
        showConfirmDialogBase();
    }

    /**
     * Does not call super, so back alone never closes the screen; only the dialog's positive
     * button does.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Calls the exit hook before returning early so each enter hook stays paired with an exit.
        if (view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = view.getId();
        if (id == R.id.next_btn) {
            // The tip string is formatted with the values 1 and 2 before the buttons switch.
            mSetupTip.setText(this.getString(R.string.IDS_plugin_dignose_hilink_setup_continue_sub_router_new, 1, 2));
            btnSetVisibility();
        } else if (id == R.id.complete_btn) {
            finish();
        } else {
            LogUtil.debug(TAG, "onClick other");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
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

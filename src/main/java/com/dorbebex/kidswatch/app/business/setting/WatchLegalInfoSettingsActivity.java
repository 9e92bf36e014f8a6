/*
 * Shows a kids watch's legal and authorization settings: six feature switches, four document rows,
 * the product name and a revoke entry. initView binds the views and gives each switch a listener
 * that writes "1" or "0" to one watch settings key through WatchSettingsHelper, then re-reads the
 * stored value. initData sets mIsOwner, derives each switch's checked and enabled state from two
 * helper flags, attaches row click listeners, prefetches the privacy JSON into mJsonInfo and loads
 * the product name. onClick sends document rows to gotoPrivacyPage, switch rows to onSwitchClick
 * and the revoke entry to a confirm dialog that deletes the device on a background executor.
 */
package com.dorbebex.kidswatch.app.business.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.app_api.privacy.DevicePrivacyGetListener;
import com.hihonor.magichome.app_api.privacy.IDevicePrivacyGetApi;
import com.hihonor.magichome.app_api.privacy.IDevicePrivacyJumpApi;
import com.hihonor.magichome.base.listener.ResultListener;
import com.hihonor.magichome.base.manager.BaseManager;
import com.hihonor.magichome.base.manager.WatchManager;
import com.hihonor.magichome.database.ProductSimpleEntity;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.bind.BindManager;
import com.dorbebex.kidswatch.app.business.contacts.utils.ContactUtils;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkUtil;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonDialog;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSwitchView;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.common.util.ThreadTool;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * Routed activity, so it is opened by its ARouter path, not by an explicit intent.
 */
@NBSInstrumented
@Route(path = "/kidswatch/WatchLegalInfoSettingsActivity")
public class WatchLegalInfoSettingsActivity extends TitleBarBaseActivity implements View.OnClickListener {
    /**
     * Log tag for the Console calls in the privacy fetch and unbind paths.
     */
    public static final String TAG = "WatchLegalInfoSettingsActivity";

    /**
     * Each *_TYPE int is passed to gotoPrivacyPage with the *_NO string of the same document, and
     * both go unchanged to jumpToPrivacyPage.
     */
    public static final int PARENTAL_CONSENT_FORM_TYPE = 20002;

    public static final String PARENTAL_CONSENT_FORM_NO = "1278";

    public static final int PARENTAL_USER_AGREEMENT_TYPE = 20001;

    public static final String PARENTAL_USER_AGREEMENT_NO = "1279";

    public static final int PARENTAL_PRIVACY_STATEMENT_TYPE = 20000;

    public static final String PARENTAL_PRIVACY_STATEMENT_NO = "1280";

    /**
     * The watch privacy statement pair is the only one used for the watch_privacy_statement_view
     * row.
     */
    public static final int WATCH_PRIVACY_STATEMENT_TYPE = 16001;

    public static final String WATCH_PRIVACY_STATEMENT_NO = "1292";

    /**
     * Each of the six switch rows is tied in initView to one settings key, and in initData to one
     * pair of helper flags.
     */
    private CommonSwitchView mWatchPositionView;

    private CommonSwitchView mWatchPhotoView;

    private CommonSwitchView mWatchMessageView;

    private CommonSwitchView mWatchFlowView;

    private CommonSwitchView mWatchStepView;

    private CommonSwitchView mWatchAppListView;

    /**
     * Document rows; clicking one opens a privacy page through gotoPrivacyPage.
     */
    private CommonSettingView mParentalConsentFormView;

    private CommonSettingView mUserAgreementView;

    private CommonSettingView mWatchPrivacyStatementView;

    private CommonSettingView mParentalPrivacyStatementView;

    /**
     * Holds the product name, which is filled in later from the ProductManager callback.
     */
    private HwTextView mChildrenWatchBelongTv;

    /**
     * Revoke entry; it is dimmed for non-owners but still clickable, and onClick then shows the
     * member toast instead of the dialog.
     */
    private View mRevokeAuthorizationTv;

    /**
     * Bound to the main looper so that unbind results arriving on a background thread can show
     * toasts and navigate on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private CommonDialog mRemindDialog;

    /**
     * Set only in initData from WatchDeviceManager; false until then, so owner checks before
     * initData treat the user as a member.
     */
    private boolean mIsOwner;

    /**
     * Cached privacy JSON from getPrivacy; gotoPrivacyPage fetches again while it is null or
     * empty.
     */
    private String mJsonInfo;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_legal_info_settings;
    }

    /**
     * Binds all views and attaches the switch listeners. Each listener ignores isSuccess and
     * resets the switch from the helper's stored value, so a failed update snaps the switch back.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mWatchPositionView = findViewById(R.id.watch_position_view);
        mWatchMessageView = findViewById(R.id.watch_message_view);
        mWatchFlowView = findViewById(R.id.watch_flow_view);
        mWatchPhotoView = findViewById(R.id.watch_photo_view);
        mWatchStepView = findViewById(R.id.watch_step_view);
        mWatchAppListView = findViewById(R.id.watch_applist_view);
        mParentalConsentFormView = findViewById(R.id.parental_consent_form_view);
        mChildrenWatchBelongTv = findViewById(R.id.tv_children_watch_belong);
        mRevokeAuthorizationTv = findViewById(R.id.tv_revoke_authorization);
        mUserAgreementView = findViewById(R.id.user_agreement_view);
        mWatchPrivacyStatementView = findViewById(R.id.watch_privacy_statement_view);
        mParentalPrivacyStatementView = findViewById(R.id.parental_privacy_statement_view);

        // 其他信息
        // 支持位置
        mWatchPositionView.setSwitchCheckedChangeListener(new CommonSwitchView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: turning position on sends "1" to legal_info/position; if the store
                // still reports false, getPositionEnabled returns false and the switch returns to
                // off.
                WatchSettingsHelper.getInstance().updateSettings("watch://settings/legal_info/position",
                        isChecked ? "1" : "0",
                        new WatchSettingsHelper.OnUpdateSettingListener() {
                            @Override
                            public void updateResult(boolean isSuccess) {
                                mWatchPositionView.setIsChecked(WatchSettingsHelper.getInstance().getPositionEnabled());
                            }
                        });
            }
        });
        // 支持信息
        mWatchMessageView.setSwitchCheckedChangeListener(new CommonSwitchView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WatchSettingsHelper.getInstance().updateSettings("watch://settings/legal_info/message",
                        isChecked ? "1" : "0",
                        new WatchSettingsHelper.OnUpdateSettingListener() {
                            @Override
                            public void updateResult(boolean isSuccess) {
                                mWatchMessageView.setIsChecked(WatchSettingsHelper.getInstance().getMessageEnabled());
                            }
                        });
            }
        });
        // 支持流量
        mWatchFlowView.setSwitchCheckedChangeListener(new CommonSwitchView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flow switch writes the mobile_data_monitor_enable/phone key rather than a
                // legal_info key, and restores from getTrafficMonitorEnabled.
                WatchSettingsHelper.getInstance().updateSettings("watch://settings/mobile_data_monitor_enable/phone",
                        isChecked ? "1" : "0",
                        new WatchSettingsHelper.OnUpdateSettingListener() {
                            @Override
                            public void updateResult(boolean isSuccess) {
                                mWatchFlowView.setIsChecked(WatchSettingsHelper.getInstance().getTrafficMonitorEnabled());
                            }
                        });
            }
        });
        // 支持拍照
        mWatchPhotoView.setSwitchCheckedChangeListener(new CommonSwitchView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WatchSettingsHelper.getInstance().updateSettings("watch://settings/legal_info/photo_album",
                        isChecked ? "1" : "0",
                        new WatchSettingsHelper.OnUpdateSettingListener() {
                            @Override
                            public void updateResult(boolean isSuccess) {
                                // After the result, a photo setting that ended up disabled also
                                // forces auto_upload to "0", with no listener and so no UI update.
                                mWatchPhotoView.setIsChecked(WatchSettingsHelper.getInstance().getPhotoEnabled());
                                if (!WatchSettingsHelper.getInstance().getPhotoEnabled()) {
                                    WatchSettingsHelper.getInstance().updateSettings("watch://settings/photo/auto_upload",
                                        String.valueOf(0), null);
                                }
                            }
                        });
                // The backup mode write is sent right away with the same value, without waiting
                // for the photo_album result, and its outcome is not observed.
                WatchSettingsHelper.getInstance().updateSettings("watch://settings/cloud_mobile_photo/backup/mode",
                        isChecked ? "1" : "0", null );
            }
        });
        // 支持计步
        mWatchStepView.setSwitchCheckedChangeListener(new CommonSwitchView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WatchSettingsHelper.getInstance().updateSettings("watch://settings/legal_info/steps_show",
                        isChecked ? "1" : "0",
                        new WatchSettingsHelper.OnUpdateSettingListener() {
                            @Override
                            public void updateResult(boolean isSuccess) {
                                mWatchStepView.setIsChecked(WatchSettingsHelper.getInstance().getStepEnabled());
                            }
                        });
            }
        });
        // 支持应用列表
        mWatchAppListView.setSwitchCheckedChangeListener(new CommonSwitchView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WatchSettingsHelper.getInstance().updateSettings("watch://settings/legal_info/apps",
                        isChecked ? "1" : "0",
                        new WatchSettingsHelper.OnUpdateSettingListener() {
                            @Override
                            public void updateResult(boolean isSuccess) {
                                mWatchAppListView.setIsChecked(WatchSettingsHelper.getInstance().getAppsEnabled());
                            }
                        });
            }
        });

        // Only document rows and revoke get click listeners here; switch rows get theirs in
        // initData.
        mParentalConsentFormView.setOnClickListener(this);
        mRevokeAuthorizationTv.setOnClickListener(this);
        mUserAgreementView.setOnClickListener(this);
        mParentalPrivacyStatementView.setOnClickListener(this);
        mWatchPrivacyStatementView.setOnClickListener(this);
    }

    /**
     * Reads ownership and settings to set up the switches, then starts the async privacy and
     * product lookups.
     */
    @Override
    public void initData() {
        super.initData();
        mIsOwner = WatchDeviceManager.getInstance().isOwner();
        // getWatch* flags gate both the checked and the enabled state; the plain get* flags below
        // only affect the checked state.
        boolean isWatchPositionEnabled = WatchSettingsHelper.getInstance().getWatchPositionEnabled();
        boolean isWatchPhotoEnabled = WatchSettingsHelper.getInstance().getWatchPhotoEnabled();
        boolean isWatchStepEnabled = WatchSettingsHelper.getInstance().getWatchStepEnabled();
        boolean isWatchMessageEnabled = WatchSettingsHelper.getInstance().getWatchMessageEnabled();
        boolean isWatchTrafficEnabled = WatchSettingsHelper.getInstance().getWatchTrafficMonitorEnabled();
        boolean isWatchAppsEnabled = WatchSettingsHelper.getInstance().getWatchAppsEnabled();

        boolean isPositionEnabled = WatchSettingsHelper.getInstance().getPositionEnabled();
        boolean isPhotoEnabled = WatchSettingsHelper.getInstance().getPhotoEnabled();
        boolean isStepEnabled = WatchSettingsHelper.getInstance().getStepEnabled();
        boolean isMessageEnabled = WatchSettingsHelper.getInstance().getMessageEnabled();
        boolean isTrafficEnable = WatchSettingsHelper.getInstance().getTrafficMonitorEnabled();
        boolean isAppsEnabled = WatchSettingsHelper.getInstance().getAppsEnabled();

        // A switch shows checked only when both flags are true, for example watch position true
        // with position false gives an unchecked switch.
        mWatchPositionView.setIsChecked(isWatchPositionEnabled && isPositionEnabled);
        mWatchMessageView.setIsChecked(isWatchMessageEnabled && isMessageEnabled);
        mWatchPhotoView.setIsChecked(isWatchPhotoEnabled && isPhotoEnabled);
        mWatchStepView.setIsChecked(isWatchStepEnabled && isStepEnabled);
        mWatchFlowView.setIsChecked(isWatchTrafficEnabled && isTrafficEnable);
        mWatchAppListView.setIsChecked(isWatchAppsEnabled && isAppsEnabled);

        // Enabled needs the getWatch* flag and ownership, so a member sees every switch disabled
        // whatever the flags say.
        mWatchPositionView.setSwitchEnabled(isWatchPositionEnabled && mIsOwner);
        mWatchStepView.setSwitchEnabled(isWatchStepEnabled && mIsOwner);
        mWatchPhotoView.setSwitchEnabled(isWatchPhotoEnabled && mIsOwner);
        mWatchMessageView.setSwitchEnabled(isWatchMessageEnabled && mIsOwner);
        mWatchFlowView.setSwitchEnabled(isWatchTrafficEnabled && mIsOwner);
        mWatchAppListView.setSwitchEnabled(isWatchAppsEnabled && mIsOwner);

        // Dims the six rows for non-owners; this depends only on mIsOwner, not on the getWatch*
        // flags.
        mWatchPositionView.setAlpha(mIsOwner);
        mWatchStepView.setAlpha(mIsOwner);
        mWatchPhotoView.setAlpha(mIsOwner);
        mWatchMessageView.setAlpha(mIsOwner);
        mWatchFlowView.setAlpha(mIsOwner);
        mWatchAppListView.setAlpha(mIsOwner);

        // Row clicks reach onSwitchClick even when the switch itself is disabled, which is how
        // members and unavailable features get feedback.
        mWatchPositionView.setOnClickListener(this);
        mWatchStepView.setOnClickListener(this);
        mWatchPhotoView.setOnClickListener(this);
        mWatchMessageView.setOnClickListener(this);
        mWatchFlowView.setOnClickListener(this);
        mWatchAppListView.setOnClickListener(this);

        // Passing null only fills mJsonInfo; nothing waits on the result, and errors are just
        // logged.
        getPrivacy(null);

        // Same owner-based dimming as the switch rows, using the shared disabled alpha.
        mRevokeAuthorizationTv.setAlpha(mIsOwner ? 1.0F : ViewUtils.NORMAL_DISABLE_ALPHA);
        DeviceInfo deviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
        if (deviceInfo != null) {
            // No current device means no lookup, and the name text keeps its layout value.
            ProductManager.getInstance().getProduct(deviceInfo.productId, new DeviceCallback<ProductSimpleEntity>() {
                @Override
                public void onSuccess(ProductSimpleEntity entity) {
                    if (entity != null) {
                        // The callback thread is not known here, so setText is posted to the text
                        // view to run on the UI thread.
                        mChildrenWatchBelongTv.post(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                mChildrenWatchBelongTv.setText(entity.getPrdName());
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                    }
                }

                // A failed product lookup is ignored and the name is left unchanged.
                @Override
                public void onFail(String errCode, String errorMsg) {
                }
            });
        }
    }

    /**
     * Every path must pair onClickEventEnter with onClickEventExit, which is why the double-click
     * return calls exit first.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Drops a click that comes too soon after the previous one, so a double tap cannot open
        // two pages or two dialogs.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Only the owner gets the revoke dialog; members get a toast from BindManager.
        if (view.getId() == R.id.tv_revoke_authorization) {
            if (mIsOwner) {
                showRevokeDialog();
            } else {
                BindManager.getInstance().showMemberToast();
            }
        } else if (view.getId() == R.id.user_agreement_view) {
            gotoPrivacyPage(PARENTAL_USER_AGREEMENT_TYPE, PARENTAL_USER_AGREEMENT_NO);
        } else if (view.getId() == R.id.parental_privacy_statement_view) {
            gotoPrivacyPage(PARENTAL_PRIVACY_STATEMENT_TYPE, PARENTAL_PRIVACY_STATEMENT_NO);
        } else if (view.getId() == R.id.parental_consent_form_view) {
            gotoPrivacyPage(PARENTAL_CONSENT_FORM_TYPE, PARENTAL_CONSENT_FORM_NO);
        } else if (view.getId() == R.id.watch_privacy_statement_view) {
            gotoPrivacyPage(WATCH_PRIVACY_STATEMENT_TYPE, WATCH_PRIVACY_STATEMENT_NO);
        } else if (view.getId() == R.id.watch_position_view) {
            onSwitchClick(1, WatchSettingsHelper.getInstance().getWatchPositionEnabled());
        } else if (view.getId() == R.id.watch_message_view) {
            onSwitchClick(2, WatchSettingsHelper.getInstance().getWatchMessageEnabled());
        } else if (view.getId() == R.id.watch_flow_view) {
            onSwitchClick(3, WatchSettingsHelper.getInstance().getWatchTrafficMonitorEnabled());
        } else if (view.getId() == R.id.watch_photo_view) {
            onSwitchClick(4, WatchSettingsHelper.getInstance().getWatchPhotoEnabled());
        } else if (view.getId() == R.id.watch_step_view) {
            onSwitchClick(5, WatchSettingsHelper.getInstance().getWatchStepEnabled());
        } else if (view.getId() == R.id.watch_applist_view) {
            onSwitchClick(6, WatchSettingsHelper.getInstance().getWatchAppsEnabled());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Members always get the contact-manager toast. For the owner, a false flag opens the
     * authorize dialog; a true flag does nothing here because the switch's own listener handles
     * the change.
     */
    private void onSwitchClick(int type, boolean isEnable) {
        if (!mIsOwner) {
            showRemindManagerMsg();
        } else {
            // 如果开关时打开状态，则不处理
            if (!isEnable) {
                WatchSettingsHelper.getInstance().showRemindWatchAuthorizeDialog(type, this);
            }
        }
    }

    /**
     * Uses the manager's phone, formatted by ContactUtils, when BindManager has a manager with a
     * non-empty phone; otherwise shows the generic message.
     */
    private void showRemindManagerMsg () {
        if (BindManager.getInstance().getManagerBean() != null
                && !TextUtils.isEmpty(BindManager.getInstance().getManagerBean().phone)) {
            SystemUtils.showToast(SystemServiceManager.getAppContext(),
                    getString(R.string.kidswatch_pls_contact_manager_with_phone,
                            ContactUtils.convertShowPhone(BindManager.getInstance().getManagerBean().phone)));
        } else {
            SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_pls_contact_manager);
        }
    }

    /**
     * Returns without calling the listener when there is no current device, so callers such as
     * gotoPrivacyPage then get no callback at all.
     */
    private void getPrivacy(DevicePrivacyGetListener listener) {
        DeviceInfo deviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
        if (deviceInfo == null) {
            return;
        }
        ARouter.getInstance().navigation(IDevicePrivacyGetApi.class).getDevicePrivacy(deviceInfo.productId, new DevicePrivacyGetListener() {
            @Override
            public void onSuccess(String jsonInfo) {
                Console.log.d(TAG, "onSuccess jsonInfo = " + jsonInfo);
                // Caches even an empty string, which gotoPrivacyPage still treats as missing and
                // fetches again.
                mJsonInfo = jsonInfo;
                if (listener != null) {
                    listener.onSuccess(jsonInfo);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Console.log.i(TAG, "onError errorMsg = " + errorMsg);
                if (listener != null) {
                    listener.onError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Opens the page at once from the cached JSON. Otherwise it fetches first, so a tap before the
     * initData prefetch finishes starts a second request, and a failed fetch opens nothing.
     */
    private void gotoPrivacyPage(final int type, final String argNo) {
        if (!TextUtils.isEmpty(mJsonInfo)) {
            ARouter.getInstance().navigation(IDevicePrivacyJumpApi.class).jumpToPrivacyPage(type, argNo, mJsonInfo);
            return;
        }
        getPrivacy(new DevicePrivacyGetListener() {
            @Override
            public void onSuccess(String jsonInfo) {
                // Stores the fresh JSON so that later taps use the cache.
                mJsonInfo = jsonInfo;
                ARouter.getInstance().navigation(IDevicePrivacyJumpApi.class).jumpToPrivacyPage(type, argNo, mJsonInfo);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Builds a two-button confirm dialog; the cancel listener only records instrumentation, and
     * only the positive button starts the unbind.
     */
    private void showRevokeDialog() {
        CommonDialog revokeDialog = new CommonDialog.CommonBuilder(this)
                .title(R.string.kidswatch_watch_revoke_authorization)
                .message(R.string.kidswatch_watch_revoke_authorization_desc)
                .negativeButtonTextColor(getColor(R.color.magic_dialog_alert_button_text))
                .negativeButton(R.string.kidswatch_common_ui_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .positiveButtonTextColor(getColor(R.color.kidswatch_alert_btn_text_color))
                .positiveButton(R.string.kidswatch_watch_revoke, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        unbindDeviceInternal(WatchLegalInfoSettingsActivity.this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }).build();
        revokeDialog.show();
    }

    /**
     * Checks the network first so that an offline tap shows a toast instead of a failed request.
     * The delete call runs on the HTTP executor, and both of its results are posted to mHandler.
     */
    private void unbindDeviceInternal(Context context) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            SystemUtils.showToast(context, R.string.kidswatch_no_network);
            return;
        }
        ThreadTool.getHttpExecutor().execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The device is identified by the current node and home ids from
                // WatchDeviceManager, read on the worker thread when the task runs.
                Bundle bundle = new Bundle();
                bundle.putString("nodeId", WatchDeviceManager.getInstance().getNodeId());
                bundle.putString("homeId", WatchDeviceManager.getInstance().getHomeId());
                BaseManager.getInstance().deleteDeviceFromBundle(context, bundle, new ResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        mHandler.post(() -> {
                            SystemUtils.showToast(SystemServiceManager.getAppContext(),
                                R.string.kidswatch_watch_revoke_authorization_success);
                            // After a successful revoke the device is gone, so the user is sent
                            // home instead of staying on its settings.
                            WatchManager.getInstance().navigateToHome();
                        });
                    }

                    @Override
                    public void onFailure(Bundle bundle) {
                        // A failure is logged and shown as a toast; the user stays on this screen
                        // and can try again.
                        mHandler.post(() -> {
                            Console.log.e(TAG, "stop service err");
                            SystemUtils.showToast(SystemServiceManager.getAppContext(),
                                R.string.kidswatch_watch_revoke_authorization_failure);
                        });
                    }
                });
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Disables the view and its direct children only; deeper descendants keep their enabled state.
     */
    private void setViewDisable(View view) {
        view.setEnabled(false);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                group.getChildAt(i).setEnabled(false);
            }
        }
    }

    /**
     * Reports each touch to the gesture instrumentation before normal dispatch; the return value
     * is unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Brackets super.onCreate with begin and end calls so the instrumentation times creation,
     * including the base class setup.
     */
    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Dismisses mRemindDialog when it is showing so that no dialog outlives the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRemindDialog != null && mRemindDialog.isShowing()) {
            mRemindDialog.dismiss();
        }
    }

    /**
     * Records the key code, then handles the key as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same begin and end timing around super.onRestart.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Same begin and end timing around super.onResume.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Same begin and end timing around super.onStart.
     */
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Reports the stop before calling super.onStop; there is no end call for this callback.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}

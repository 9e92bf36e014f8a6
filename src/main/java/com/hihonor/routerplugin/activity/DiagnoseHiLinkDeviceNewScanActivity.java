/*
 * Runs the screen that adds a secondary mesh router. It shows the main router and the device being
 * added, advances a timed progress bar, and polls the main router for newly seen devices. The
 * attempt ends when the target is approved and linked, or when it fails. initComplete reads the
 * target from an intent extra and normalizes its MAC addresses. It then starts the progress timer
 * and a polling loop that repeats every 2 s, and it relies on the views and handler that initView
 * creates. Polling has two phases, switched by mIsFirstLoadSetupInfo: the first finds the target
 * with a MAC window and asks the router to approve it, and the second waits until the approved
 * device reports a connected link with non-zero quality. The timer task and the callbacks pass
 * results to ActivityHandler as message codes, and it updates the UI, opens the setup activity on
 * success, or shows the failure layout with back and retry buttons.
 */
package com.hihonor.routerplugin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.linkservice.HostServiceUtil;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonExtendUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.ToastUtil;
import com.hihonor.comp.common.lib.utils.imageloader.ImageLoader;
import com.hihonor.comp.common.ui.base.HiLinkBaseActivity;
import com.hihonor.comp.common.ui.title.CustomTitle;
import com.hihonor.comp.common.ui.utils.RouterImageUtil;
import com.hihonor.comp.common.ui.view.AddSecondaryRouterLoadingPointView;
import com.hihonor.comp.common.ui.view.LoadingPointView;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.AddDeviceInfo;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.api.json.HilinkNetworkApi;
import com.hihonor.comp.link.entity.entity.api.json.JsonWlanApi;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.MeshNewDeviceAllEntityModel;
import com.hihonor.comp.link.entity.entity.model.MeshNewDeviceEntityModel;
import com.hihonor.comp.link.entity.entity.model.WlanFilterEnhanceIoEntityModel;
import com.hihonor.comp.link.entity.manager.DeviceManager;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.model.home.HiLinkSetupInfoEntityModel;
import com.hihonor.comp.link.entity.model.home.IndboxDeviceApproveEntityModel;
import com.hihonor.comp.link.entity.utils.ObjectConvertUtils;
import com.hihonor.comp.link.entity.utils.RestfulUtils;
import com.hihonor.routerplugin.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

/**
 * 用户引导扫描页
 */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class DiagnoseHiLinkDeviceNewScanActivity extends HiLinkBaseActivity implements View.OnClickListener {
    private static final String TAG = DiagnoseHiLinkDeviceNewScanActivity.class.getSimpleName();

    // Progress values 1 and FIRST_STAGE_NODE are where the timer task cancels and reschedules
    // itself. At 1 it restarts at the same 750 ms rate, and at 80 it switches to
    // SECOND_STAGE_PERIOD.
    private static final int INITIAL_STAGE_NODE = 1;

    // Device status the router reports when the whitelist cannot take another device. Any entry
    // carrying it aborts the attempt, whether or not it is the target.
    private static final int FULL_EQUIPMENT = 101;

    // Once the timer pushes progress above this value, that is at 96, the attempt counts as timed
    // out. With a 1 s start delay and an 8 s period after 80, this comes 1 + 15 × 8 = 121 s after
    // the second stage begins.
    private static final int END_NODE = 95;

    private static final int FIRST_STAGE_NODE = 80;

    // Tick period from progress 80 on, so the last steps from 81 to 95 advance slowly while the
    // link is awaited.
    private static final int SECOND_STAGE_PERIOD = 8000;

    // Tick period below 80. Counting the 1 s start delay of the first schedule and of the
    // reschedule at 1, progress reaches 80 after 1 + 1 + 78 × 0.75 = 60.5 s.
    private static final int FIRST_STAGE_PERIOD = 750;

    // Delay before each poll for new HiLink devices, both the first one from initData and every
    // retry through MESSAGE_GET_HILINK_SETUP_INFO.
    private static final int POLLING_TIME = 2000;

    // Initial delay of every timer schedule, including each reschedule at progress 1 and at 80.
    private static final int TASK_TIME = 1000;

    private static final int LINK_SUCCESS = 1;

    // Activity reference used for toasts and for the intent to the setup activity.
    private final Context mContext = this;

    // Selector for checkMacIfSame. SCAN_TYPE checks a ±3 window around the reported MAC against
    // mMac and mDeviceMacList, and any other value checks the reported MAC plus 0 to 16.
    private static final int SCAN_TYPE = 0;

    // Time the finish check mark stays visible on the Chinese-area success path before the setup
    // activity opens.
    private static final int INTERVAL_JUMPS_TIME = 1900;

    // Also passed to handleLinkRouterData as the link status to store. It equals CONNECTED, so
    // second-phase successes pass the CONNECTED checks.
    private static final int LINK_TYPE = 1;

    // Half-width of the SCAN_TYPE MAC window, so the window covers setupMac - 3 through setupMac +
    // 3. It also serves as the initial capacity of the MAC lists.
    private static final int MAC_SINGLE_SIZE = 3;

    // Last loop index of the SCAN_TYPE window, so seven consecutive addresses are tried for each
    // comparison.
    private static final int MAC_SINGLE_FLOAT_SIZE = 6;

    private static final int LINK_QUALITY_LOW = 0;

    // Quality stored when the router reports ACCESS_SUCCESS. Any non-zero quality counts as
    // linked.
    private static final int LINK_QUALITY_MAX = 10;

    // Handler message codes. They share one switch with MESSAGE_GET_HILINK_SETUP_INFO,
    // MSG_SET_HILINK_CONTROL_SUCCESS, MSG_SHOW_CHECK_NETWORK_TIMEOUT and MSG_UPDATE_END_ANIMATION,
    // so every value must stay distinct from 1, 3, 4 and 7.
    private static final int MAG_REFRESH_FINISH_IMAGE = 9;

    private static final int MAG_ADD_ROUTER_FAILED = 10;

    private static final int MSG_UPDATE_PROGRESS_PERCENTAGE = 11;

    // Together with MAC_REPLACEMENT this puts a colon after every two characters, so a1b2c3d4e5f6
    // becomes a1:b2:c3:d4:e5:f6: and callers then cut off the trailing colon.
    private static final String MAC_REGEX = "(.{2})";

    private static final String MAC_REPLACEMENT = "$1:";

    private static final int VERSION_N = 24;

    /**
     * 进度条的最大值
     */
    private static final int PROGRESS_BAR_MAX = 100;

    /**
     * 重新获取新设备信息
     */
    private static final int MESSAGE_GET_HILINK_SETUP_INFO = 1;

    /**
     * 设置hilink控制
     */
    private static final int MSG_SET_HILINK_CONTROL_SUCCESS = 3;

    /**
     * 关闭Loading页面，展示添加超时提示信息
     */
    private static final int MSG_SHOW_CHECK_NETWORK_TIMEOUT = 4;

    /**
     * 控制ui布局
     */
    private static final int MSG_UPDATE_END_ANIMATION = 7;

    /**
     * 类型参数
     */
    private static final String HONOR_START_PARAM = "startParam";

    /**
     * 设备建立链接
     */
    private static final int CONNECTED = 1;

    /**
     * 未链接
     */
    private static final int NO_LINK = 0;

    /**
     * 信号为0
     */
    private static final int NO_SIGNAL = 0;

    /**
     * MAC比对时允许的最大偏移量
     */
    private static final int CHECK_SAME_DEVICE_COUNT = 16;

    /**
     * 访问成功
     */
    private static final int ACCESS_SUCCESS = 4;

    /**
     * 访问失败
     */
    private static final int ACCESS_FAIL = 3;

    /**
     * 设置完成以后的设备
     */
    private static final int SETUP_DEVICE_COUNT = 1;

    private static final int ARROW_NUM = 3;

    private static final String MAC_SPILT_SIGN = ":";

    // Radix for parsing colon-free MAC strings into longs, so that neighbouring addresses can be
    // reached by adding or subtracting small offsets.
    private static final int MAC_RADIX = 16;

    /**
     * 向右侧滑入进度条
     */
    private AddSecondaryRouterLoadingPointView mPhonePoint;

    /**
     * 子路由（被添加）的连接状态
     */
    private HwTextView mSubRouterLinkState;

    /**
     * 链接失败的展示页
     */
    private RelativeLayout mScanFailLayout;

    /**
     * 添加失败布局tips
     */
    private HwTextView mAddRouterFailedTip;

    /**
     * 添加失败图标
     */
    private HwImageView mAddRouterFailedView;

    /**
     * 添加失败失败布局
     */
    private ViewStub mFailedLayout;

    /**
     * 子路由的图片
     */
    private HwImageView mChildRouterImageView;

    /**
     * 主路由图片
     */
    private HwImageView mMainRouterImageView;

    /**
     * 主路由名称
     */
    private HwTextView mMainRouterName;

    /**
     * 子路由名称
     */
    private HwTextView mChildRouterName;

    /**
     * 链接进度条
     */
    private HwProgressBar mProgressBar;

    /**
     * 定时器
     */
    private Timer mScanTimer;

    /**
     * 异步更新UI使用
     */
    private Handler mMessageHandler;

    /**
     * 是否是第一次获取子路由信息的标记
     */
    private boolean mIsFirstLoadSetupInfo = true;

    /**
     * 链接完成后的View
     */
    private HwImageView mFinishAnimation;

    /**
     * 是否开始展示扫描动画的标记
     */
    private boolean mIsStartAnimation = false;

    /**
     * 布局是否加载的标记
     */
    private boolean mIsInflate = false;

    /**
     * 是否显示failedlayout的标识
     */
    private boolean mIsShowFailedLayout = false;

    /**
     * 当前的进度条进度
     */
    private volatile int mCurrentLinkProgress = 0;

    /**
     * 是否在黑名单中的标记
     */
    private boolean mIsInBlackList = false;

    // Target MAC in colon form. endAnimation replaces it with the MAC the router reported on the
    // first match, so the second phase and the approval request use that address.
    private String mMac = "";

    /**
     * hilink查询设置信息，返回的数据
     */
    private HiLinkSetupInfoEntityModel.InnerHiLinkSetupInfoEntityModel mCheckSetupInfoModel;

    /**
     * AddDeviceInfo
     */
    private AddDeviceInfo mAddDeviceInfo;

    /**
     * mac地址列表
     */
    private List<String> mDeviceMacList;

    /**
     * 是否在白名单中满员的标记
     */
    private boolean mIsWhiteListFull = false;

    /**
     * 添加路由器失败的原因
     */
    private int mAddRouterFailedTipId = 0;

    /**
     * 从新加入mesh检查新设备
     */
    private final Runnable mGetHiLinkSetUpInfoRunnable = new Runnable() {
        @Override
        public void run() {
            // One poll. It is posted and removed as this same instance, so removeCallbacks with it
            // cancels whichever poll is pending.
            LogUtil.info(TAG, "getHiLinkSetUpInfoRunnable");
            getHiLinkSetupInfo();
        }
    };

    @Override
    public void initComplete() {
        // Requests the main router details asynchronously, regardless of the checks below. Its
        // callback fills the main router image and name and rebinds the device.
        getDeviceInfo();
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.warn(TAG, "intent is null !");
            finish();
            return;
        }
        // The target arrives as a JSON string under this key. Without it, or without a non-empty
        // MAC after parsing, the page finishes.
        String meshRouterInfo = intent.getStringExtra("addScanDeviceInfoKey");
        if (meshRouterInfo == null) {
            LogUtil.warn(TAG, "meshRouter is null !");
            finish();
            return;
        }
        mAddDeviceInfo = FastJsonUtils.parseObject(meshRouterInfo, AddDeviceInfo.class);
        LogUtil.info(TAG, "addDeviceInfo = " + mAddDeviceInfo);
        if (mAddDeviceInfo != null && !TextUtils.isEmpty(mAddDeviceInfo.getMac())) {
            LogUtil.info(TAG, "prodId: ", mAddDeviceInfo.getProId(), "deviceNameSpreading:",
                    mAddDeviceInfo.getDeviceNameSpreading(), "deviceTypeCode", mAddDeviceInfo.getDeviceTypeCode());
            setRouterDisplayInfo(mChildRouterImageView);
            mMac = mAddDeviceInfo.getMac();
            // MACs without colons are rewritten into upper-case colon form, for example
            // a1b2c3d4e5f6 becomes A1:B2:C3:D4:E5:F6. The substring end comes from the lower-case
            // string, which has the same length.
            if (!TextUtils.isEmpty(mMac) && !mMac.contains(MAC_SPILT_SIGN)) {
                String macCurrent = mAddDeviceInfo.getMac().replaceAll(MAC_REGEX, MAC_REPLACEMENT);
                mMac = macCurrent.toUpperCase(Locale.ENGLISH).substring(0, macCurrent.lastIndexOf(MAC_SPILT_SIGN));
            }
            LogUtil.debug(TAG, "mac = " + CommonLibUtil.fuzzyData(mMac));
            // Order matters here. The MAC list must exist before any poll compares against it, and
            // startAnimation sets the flags that poll responses check before initData schedules
            // the first poll.
            dealMacsData();
            startAnimation();
            initData();
        } else {
            LogUtil.warn(TAG, "addDeviceInfo is null");
            finish();
        }
    }

    /**
     * dealMacsData
     */
    private void dealMacsData() {
        // With no MAC list from the intent, the list holds only the already normalized mMac. Every
        // entry is normalized the same way as mMac, and entries that already contain colons, as
        // well as null entries, are kept unchanged.
        List<String> macListArray = mAddDeviceInfo.getMacs();
        if (macListArray == null) {
            macListArray = new ArrayList<>(MAC_SINGLE_SIZE);
            macListArray.add(mMac);
        }
        List<String> deviceMacList = new ArrayList<>(MAC_SINGLE_SIZE);
        for (String deviceMac : macListArray) {
            if (deviceMac != null && !deviceMac.contains(MAC_SPILT_SIGN)) {
                String macCurrent = deviceMac.replaceAll(MAC_REGEX, MAC_REPLACEMENT);
                deviceMacList.add(macCurrent.toUpperCase(Locale.ENGLISH).substring(0, macCurrent.lastIndexOf(MAC_SPILT_SIGN)));
            } else {
                deviceMacList.add(deviceMac);
            }
        }
        mDeviceMacList = deviceMacList;
    }

    /**
     * startAnimation
     */
    private void startAnimation() {
        // Resets the flags that gate polling. mIsStartAnimation lets poll responses act, and
        // mIsFirstLoadSetupInfo returns the run to the matching phase, which a retry depends on.
        mPhonePoint.setVisibility(View.VISIBLE);
        // Shows the current progress, which is 0 on first entry because a retry resets it before
        // calling this.
        mProgressBar.setProgress(mCurrentLinkProgress);
        mProgressBar.setVisibility(View.VISIBLE);
        updateGetHiLinkSetupInfoProgress();
        mIsStartAnimation = true;
        mIsFirstLoadSetupInfo = true;
        if (mScanFailLayout != null) {
            mIsShowFailedLayout = false;
            mScanFailLayout.setVisibility(View.GONE);
        }
        mPhonePoint.startPoint();
    }

    /**
     * 更新扫描进度
     */
    private void updateGetHiLinkSetupInfoProgress() {
        LogUtil.info(TAG, "updateGetHiLinkSetupInfoProgress in");
        // The timer is created lazily. Its task runs on the timer's own thread and reaches the UI
        // only by posting handler messages.
        if (mScanTimer == null) {
            mScanTimer = new Timer();
        }
        TimerTask progressTask = new TimerTask() {
            @Override
            public void run() {
                mCurrentLinkProgress++;
                // Progress of 96, or a negative value, ends the attempt: the failure message is
                // posted and the timer stops. The progress message below is still sent for that
                // tick.
                if (mCurrentLinkProgress > END_NODE || mCurrentLinkProgress < 0) {
                    mMessageHandler.sendEmptyMessage(MAG_ADD_ROUTER_FAILED);
                    LogUtil.info(TAG, "scan time out,send fail message");
                    if (mScanTimer != null) {
                        mScanTimer.cancel();
                        mScanTimer = null;
                    }
                }
                mMessageHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS_PERCENTAGE);
                LogUtil.info(TAG, "currentLinkProgress = ", mCurrentLinkProgress);
                // At 1 and at 80 the task cancels its own timer and schedules a fresh one. The
                // recursive call picks the period from the current progress, so at 80, which is
                // not below FIRST_STAGE_NODE, the new task ticks every 8 s.
                if (mCurrentLinkProgress == FIRST_STAGE_NODE || mCurrentLinkProgress == INITIAL_STAGE_NODE) {
                    LogUtil.info(TAG, "progress switch to second stage");
                    mScanTimer.cancel();
                    mScanTimer = null;
                    updateGetHiLinkSetupInfoProgress();
                }
            }
        };
        if (mScanTimer != null) {
            // Progress from 0 to 79 uses the 750 ms period, while 80 and above, or a negative
            // value, use the 8 s period.
            if (mCurrentLinkProgress < FIRST_STAGE_NODE && mCurrentLinkProgress >= 0) {
                mScanTimer.schedule(progressTask, TASK_TIME, FIRST_STAGE_PERIOD);
            } else {
                mScanTimer.schedule(progressTask, TASK_TIME, SECOND_STAGE_PERIOD);
            }
        }
    }

    private void updateProgress() {
        LogUtil.info(TAG, "updateProgress in");
        // Animated update, run on the handler's thread through MSG_UPDATE_PROGRESS_PERCENTAGE.
        mProgressBar.setProgress(mCurrentLinkProgress, true);
    }

    private void setRouterDisplayInfo(HwImageView imageView) {
        // Image choice works in three steps. A product id loads a network image whose fallback is
        // the bundled product image, or the generic router icon when the lookup returns 0. With no
        // product id, a type code gives the generic icon, and with neither the view stays
        // unchanged.
        if (mAddDeviceInfo == null) {
            return;
        }

        String prodId = mAddDeviceInfo.getProId();
        if (prodId != null) {
            int imageId = RouterImageUtil.getInstance().getRouterResIdWithSize(
                prodId, "m");
            ImageLoader.loadNetworkImage(imageView, RouterImageUtil.getInstance().getRouterUrl(
                prodId, "m"),
                imageId == 0 ? R.drawable.icsvg_cdm_router : imageId);
        } else {
            if (mAddDeviceInfo.getDeviceTypeCode() != null) {
                imageView.setImageResource(R.drawable.icsvg_cdm_router);
            } else {
                LogUtil.warn(TAG, "No information available");
            }
        }
        // Product id and spread name are cached under these keys whatever their values, including
        // null.
        MCCache.setStringData("sub_router_info_id", prodId);
        MCCache.setStringData("sub_router_info_name", mAddDeviceInfo.getDeviceNameSpreading());

        if (!TextUtils.isEmpty("")) {
            mChildRouterName.setText("");
        } else if (!TextUtils.isEmpty(mAddDeviceInfo.getDeviceNameSpreading())) {
            // The displayed name falls back from the spread name to the type name and then to the
            // default child router name.
            mChildRouterName.setText(mAddDeviceInfo.getDeviceNameSpreading());
        } else if (!TextUtils.isEmpty(mAddDeviceInfo.getDeviceTypeName())) {
            mChildRouterName.setText(mAddDeviceInfo.getDeviceTypeName());
        } else {
            mChildRouterName.setText(getString(R.string.child_router_name_default));
        }
    }

    private void getDeviceInfo() {
        Entity.getIentity().getCheckDeviceInfo(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                // Both branches set the main router name, so the label is filled whether or not
                // the lookup succeeds. Only the success branch caches and binds the device.
                if (baseEntityModel instanceof DeviceInfoEntityModel
                        && baseEntityModel.errorCode == 0) {
                    DeviceInfoEntityModel deviceInfoModel = (DeviceInfoEntityModel) baseEntityModel;
                    setMainRouterInfo(deviceInfoModel);
                    bindDeviceInfo(deviceInfoModel);
                } else {
                    LogUtil.warn(TAG, "Get deviceInfo fault");
                    mMainRouterImageView.setImageResource(R.drawable.icsvg_cdm_router);
                    mMainRouterName.setText(getString(R.string.main_router_name_default));
                }
            }
        });
    }

    private void getHiLinkSetupInfo() {
        LogUtil.info(TAG, "getHiLinkSetupInfo");
        // Each response either hands the device list to setupInfoSuccess or posts
        // MESSAGE_GET_HILINK_SETUP_INFO, which reposts this poll after 2 s. The loop stops when a
        // path no longer reposts it or a response finds mIsStartAnimation false.
        HilinkNetworkApi.getNewHiLinkDevice(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                if (mIsStartAnimation) {
                    if (baseEntityModel instanceof MeshNewDeviceAllEntityModel
                        && baseEntityModel.errorCode == 0) {
                        LogUtil.info(TAG, "getNewHiLinkDevice response success,goto setupInfoSuccess");
                        setupInfoSuccess((MeshNewDeviceAllEntityModel) baseEntityModel);
                    } else {
                        LogUtil.info(TAG, "getNewHiLinkSetupInfo fail");
                        mMessageHandler.sendEmptyMessage(MESSAGE_GET_HILINK_SETUP_INFO);
                    }
                } else {
                    // The animation has already stopped, through success or failure, so any
                    // pending poll is dropped and the loop ends.
                    mMessageHandler.removeCallbacks(mGetHiLinkSetUpInfoRunnable);
                }
            }
        });
    }

    private void setupInfoSuccess(MeshNewDeviceAllEntityModel allDeviceInof) {
        // Collects the converted entries whose MAC matches the target. The matching rule depends
        // on the phase.
        List<HiLinkSetupInfoEntityModel.InnerHiLinkSetupInfoEntityModel> innerModels =
                new ArrayList<>(SETUP_DEVICE_COUNT);
        List<MeshNewDeviceEntityModel> deviceLists = allDeviceInof.getAllList();
        // A null list is treated like a failed poll and retried in 2 s.
        if (deviceLists == null) {
            LogUtil.info(TAG, "setupInfoSuccess deviceList is null,send get info message");
            mMessageHandler.sendEmptyMessage(MESSAGE_GET_HILINK_SETUP_INFO);
            return;
        }
        for (MeshNewDeviceEntityModel newDeviceModel : deviceLists) {
            if (newDeviceModel == null) {
                continue;
            }
            // A full whitelist on any entry ends the attempt at once. The flag later hides the
            // retry button, the tip states the cause, and no further poll is scheduled from here.
            if (newDeviceModel.getStatus() == FULL_EQUIPMENT) {
                LogUtil.info(TAG, "is white list is full");
                mIsWhiteListFull = true;
                mAddRouterFailedTipId = R.string.mesh_add_router_failed_whitelist_full;
                mMessageHandler.sendEmptyMessage(MAG_ADD_ROUTER_FAILED);
                return;
            } else {
                LogUtil.debug(TAG, "newDeviceModel.getMac = " + CommonLibUtil.setMacHint(newDeviceModel.getMac()));
            }
            // In the first phase, a reported MAC within ±3 of mMac, or of any MAC in
            // mDeviceMacList, is enough. The entry's link status is stored as 0 even on
            // ACCESS_SUCCESS, because this phase does not check it.
            if (mIsFirstLoadSetupInfo) {
                LogUtil.info(TAG, "setupInfoSuccess is first load true");
                if (checkMacIfSame(SCAN_TYPE, mMac, newDeviceModel.getMac())) {
                    innerModels.add(handleLinkRouterData(newDeviceModel, NO_SIGNAL));
                }
            } else {
                // In the second phase, a MAC matches on an exact case-insensitive match, or when
                // mMac equals the reported MAC plus 0 to 16. For example, a reported
                // 00:11:22:33:44:50 matches mMac 00:11:22:33:44:55 at offset 5. Matches store link
                // status 1 on ACCESS_SUCCESS.
                LogUtil.info(TAG, "setupInfoSuccess is first load false");
                if (!TextUtils.isEmpty(mMac) && (mMac.equalsIgnoreCase(newDeviceModel.getMac())
                        || checkMacIfSame(LINK_TYPE, mMac, newDeviceModel.getMac()))) {
                    LogUtil.info(TAG, "setupInfoSuccess status = " + newDeviceModel.getStatus());
                    innerModels.add(handleLinkRouterData(newDeviceModel, LINK_TYPE));
                }
            }
        }
        // An empty list, meaning nothing matched, leads to another poll.
        sendDeviceLinkQualityMessage(innerModels);
    }

    /**
     * sendDeviceLinkQualityMessage
     *
     * @param mesh mesh
     */
    private void sendDeviceLinkQualityMessage(List<HiLinkSetupInfoEntityModel.InnerHiLinkSetupInfoEntityModel> mesh) {
        List<HiLinkSetupInfoEntityModel.InnerHiLinkSetupInfoEntityModel> meshInfoList = mesh;
        // In the first phase any match ends the phase regardless of status. In the second phase
        // only the first match is checked, and it must be CONNECTED with non-zero quality. Every
        // other outcome schedules another poll.
        if (!meshInfoList.isEmpty()) {
            if (mIsFirstLoadSetupInfo) {
                Message msgSuccess = Message.obtain();
                msgSuccess.what = MSG_UPDATE_END_ANIMATION;
                // The list travels in msg.obj, and ActivityHandler converts it back to a typed
                // list.
                msgSuccess.obj = mesh;
                mMessageHandler.sendMessage(msgSuccess);
                LogUtil.info(TAG, "setupInfoSuccess is is first load");
            } else {
                LogUtil.info(TAG, "setupInfoSuccess is not first load");
                // Kept for endAnimation's recheck and as the extra passed to the setup activity.
                mCheckSetupInfoModel = meshInfoList.get(0);
                if (mCheckSetupInfoModel != null && mCheckSetupInfoModel.getLinkStatus() == CONNECTED
                        && mCheckSetupInfoModel.getLinkQuality() != LINK_QUALITY_LOW) {
                    Message msgSuccess = Message.obtain();
                    msgSuccess.what = MSG_UPDATE_END_ANIMATION;
                    msgSuccess.obj = mesh;
                    mMessageHandler.sendMessage(msgSuccess);
                    LogUtil.info(TAG, "setupInfoSuccess is link quality not 0,success to add device");
                } else {
                    LogUtil.info(TAG, "setupInfoSuccess is link quality = 0,continue to get info");
                    mMessageHandler.sendEmptyMessage(MESSAGE_GET_HILINK_SETUP_INFO);
                }
            }
        } else {
            mMessageHandler.sendEmptyMessage(MESSAGE_GET_HILINK_SETUP_INFO);
        }
    }

    private HiLinkSetupInfoEntityModel.InnerHiLinkSetupInfoEntityModel handleLinkRouterData(
        MeshNewDeviceEntityModel newDeviceModel, int type) {
        HiLinkSetupInfoEntityModel.InnerHiLinkSetupInfoEntityModel setupInfoModel =
                new HiLinkSetupInfoEntityModel.InnerHiLinkSetupInfoEntityModel();
        // Maps router status to link fields. ACCESS_SUCCESS (4) gives the passed type and quality
        // 10, and ACCESS_FAIL (3) posts the failure message and leaves both fields at the model's
        // defaults. Any other status gives 0 and 0, so the second phase keeps polling.
        setupInfoModel.setMac(newDeviceModel.getMac());
        if (newDeviceModel.getStatus() == ACCESS_SUCCESS) {
            setupInfoModel.setLinkStatus(type);
            setupInfoModel.setLinkQuality(LINK_QUALITY_MAX);
        } else if (newDeviceModel.getStatus() == ACCESS_FAIL) {
            mMessageHandler.sendEmptyMessage(MAG_ADD_ROUTER_FAILED);
        } else {
            setupInfoModel.setLinkStatus(NO_SIGNAL);
            setupInfoModel.setLinkQuality(LINK_QUALITY_LOW);
        }
        return setupInfoModel;
    }

    private void endAnimation(@Nullable List<HiLinkSetupInfoEntityModel.InnerHiLinkSetupInfoEntityModel> linkStatus,
                              boolean isSuccess) {
        // Normally reached on the handler's thread through a message. isInBlackList is the
        // exception: it calls this method directly from its response callback.
        if (isSuccess) {
            LogUtil.debug(TAG, "GuideBi:mesh_page_suc");
            HostServiceUtil.guideBiPoint("030000035", "connect",
                    "mesh_page_suc");
            HostServiceUtil.guideBiPoint("030000039", "connect_suc", "");
            HostServiceUtil.guideBiPoint("030000020", "configNetwork_start", "");
            LogUtil.info(TAG, "endAnimation isSuccess = true");
            if (mScanFailLayout != null) {
                mScanFailLayout.setVisibility(View.GONE);
            }
            // First phase: adopt the MAC the router reported and ask the router to approve the
            // device. mIsFirstLoadSetupInfo turns false only when that request succeeds, and
            // polling restarts from there.
            if (mIsFirstLoadSetupInfo && linkStatus != null) {
                LogUtil.info(TAG, "is first load,get first model mac");
                HiLinkSetupInfoEntityModel.InnerHiLinkSetupInfoEntityModel mesh = linkStatus.get(0);
                if (mesh != null) {
                    mMac = mesh.getMac();
                }
                // 请求路由器放行该设备
                setNoSuitRouterControl();
            } else {
                // Second phase: the stored model is checked again, then polling and the timer stop
                // before the success screen, so a later tick cannot post the timeout failure.
                if (mCheckSetupInfoModel != null && mCheckSetupInfoModel.getLinkStatus() == CONNECTED
                        && mCheckSetupInfoModel.getLinkQuality() != LINK_QUALITY_LOW) {
                    LogUtil.info(TAG, "is not first load,link quality is not 0,success to add device");
                    mIsStartAnimation = false;
                    mMessageHandler.removeCallbacks(mGetHiLinkSetUpInfoRunnable);
                    if (mScanTimer != null) {
                        mScanTimer.cancel();
                        mScanTimer = null;
                    }
                    refreshSuccessAnim();
                } else {
                    LogUtil.info(TAG, "endAnimation other");
                }
            }
        } else {
            LogUtil.debug(TAG, "GuideBi:mesh_page_suc");
            HostServiceUtil.guideBiPoint("030000035", "connect",
                    "mesh_page_fail");
            LogUtil.info(TAG, "endAnimation isSuccess = false");
            // Failure: polling stops and the headline switches to the failure text and style. A
            // pending cause tip is shown once and then cleared, so a later failure without a cause
            // shows no tip.
            mIsStartAnimation = false;
            mMessageHandler.removeCallbacks(mGetHiLinkSetUpInfoRunnable);
            mPhonePoint.stopPoint();
            mPhonePoint.setVisibility(View.INVISIBLE);
            mSubRouterLinkState.setText(getString(R.string.IDS_smart_network_optimize_guide_not_access_failed));
            mSubRouterLinkState.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.magic_text_size_headline7));
            mSubRouterLinkState.setTextColor(getResources().getColor(R.color.magic_color_text_primary));
            if (mAddRouterFailedTipId != 0) {
                mAddRouterFailedTip.setText(mAddRouterFailedTipId);
                mAddRouterFailedTip.setVisibility(View.VISIBLE);
                mAddRouterFailedTipId = 0;
            }
            mAddRouterFailedView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            // Marks the failure layout as shown, which makes the back key leave without the exit
            // dialog.
            mIsShowFailedLayout = true;
            showFailLayout();
        }
    }

    /**
     * refreshSuccessAnim
     */
    private void refreshSuccessAnim() {
        // Freezes the dots and fills the bar to 100. Chinese-area builds show the check mark for
        // 1.9 s and continue through MAG_REFRESH_FINISH_IMAGE, while other builds open the setup
        // activity at once.
        LogUtil.info(TAG, "success, start success anim");
        mPhonePoint.stopPoint();
        mPhonePoint.setVisibility(View.INVISIBLE);
        mSubRouterLinkState.setText(getString(R.string.IDS_smart_network_optimize_guide_not_access_success));
        mProgressBar.setProgress(PROGRESS_BAR_MAX);
        if (App.isChineseArea()) {
            mFinishAnimation.setVisibility(View.VISIBLE);
            mMessageHandler.sendEmptyMessageDelayed(MAG_REFRESH_FINISH_IMAGE, INTERVAL_JUMPS_TIME);
        } else {
            intentSubRouterSetLoc();
        }
    }

    private void setNoSuitRouterControl() {
        LogUtil.info(TAG, "into setNoSuitRouterControl, mac = " + CommonLibUtil.fuzzyData(mMac));
        // Asks the router to approve mMac with action 1. Success moves to the second phase and
        // restarts polling through MSG_SET_HILINK_CONTROL_SUCCESS, while a null or error response
        // shows the failure layout.
        IndboxDeviceApproveEntityModel deviceApproveEntityModel = new IndboxDeviceApproveEntityModel();
        deviceApproveEntityModel.setMac(mMac);
        deviceApproveEntityModel.setAction(1);
        HilinkNetworkApi.setInboxDeviceIdApprove(deviceApproveEntityModel, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                if (baseEntityModel != null && baseEntityModel.errorCode == 0) {
                    mIsFirstLoadSetupInfo = false;
                    mMessageHandler.sendEmptyMessage(MSG_SET_HILINK_CONTROL_SUCCESS);
                    LogUtil.info(TAG, "post control is success,send MSG_SET_HILINK_CONTROL_SUCCESS message");
                } else {
                    controlLinkFail();
                }
            }
        });
    }

    /**
     * 设置主路由器信息
     */
    private void setMainRouterInfo(DeviceInfoEntityModel deviceInfoModel) {
        // The name comes from customer info when present, the English name on a global router and
        // the Chinese one otherwise. Without customer info it falls back to the device name and
        // then to the default string.
        String item = "";
        DeviceInfoEntityModel.CustomInfo  custInfo =deviceInfoModel.getCustInfo();
        if (custInfo != null) {
            item = isGlobalRouter() ? custInfo.getCustEnFriendlyName() : custInfo.getCustZhFriendlyName();
        } else if (!TextUtils.isEmpty(deviceInfoModel.getDeviceName())) {
            item = deviceInfoModel.getDeviceName();
        } else {
            item = getString(R.string.main_router_name_default);
        }
        mMainRouterName.setText(item);
        DeviceInfoEntityModel.SmartDevInfo smartDevInfo = deviceInfoModel.getSmartDevInfo();
        // Without smart device info the image view keeps its current content.
        if (smartDevInfo != null) {
            int imageId = RouterImageUtil.getInstance()
                    .getRouterResIdWithSize(smartDevInfo.getProdId(), "m");
            ImageLoader.loadNetworkImage(mMainRouterImageView, RouterImageUtil.getInstance()
                            .getRouterUrl(smartDevInfo.getProdId(), "m"),
                    imageId == 0 ? R.drawable.icsvg_cdm_router : imageId);
        }
    }

    /**
     * bindDeviceInfo
     *
     * @param deviceInfoModel
     */
    private void bindDeviceInfo(DeviceInfoEntityModel deviceInfoModel) {
        // Caches the fresh model. It then carries the friendly name over from the already bound
        // device, while every other field comes from the new response.
        MCCache.setModelData("device-info", deviceInfoModel);
        Device tempDevice = HomeDeviceManager.getInstance().getBindDevice();
        if (tempDevice != null) {
            DeviceInfoEntityModel deviceInfoEntityModel = tempDevice.getDeviceInfo();
            // 将原本设备名称设置到新的设备信息中，其他信息以新接口返回为准
            if (deviceInfoEntityModel != null && deviceInfoModel != null) {
                deviceInfoModel.setFriendlyName(deviceInfoEntityModel.getFriendlyName());
            }
        } else {
            // No device is bound yet, so a new one is created for the current IP before binding.
            LogUtil.warn(TAG, "BindDevice null");
            String ipAddress = RestfulUtils.getIp();
            tempDevice = new Device(ipAddress, false);
        }
        if (deviceInfoModel != null) {
            tempDevice.setDeviceInfo(deviceInfoModel);
            tempDevice.setDeviceCapability(deviceInfoModel.getCapFromDevice());
            tempDevice.setDeviceSecondCapability(deviceInfoModel.getWlanModelFromDevice());
        }
        // Binds the device, then stores its HiLink device id when its smart device info is
        // present.
        HomeDeviceManager.getInstance().deviceBind(tempDevice);
        // 存储DeviceId
        DeviceInfoEntityModel bindDeviceInfo = tempDevice.getDeviceInfo();
        if (bindDeviceInfo != null) {
            DeviceInfoEntityModel.SmartDevInfo smartDevInfo = bindDeviceInfo.getSmartDevInfo();
            if (smartDevInfo != null) {
                String devId = smartDevInfo.getDevId();
                DeviceManager.getInstance().setHiLinkDeviceId(devId);
            }
        }
    }

    @Override
    public void finish() {
        // The cancel point is reported on every finish, including intent errors and the move to
        // the setup activity.
        LogUtil.debug(TAG, "GuideBi:mesh_page_cancel");
        HostServiceUtil.guideBiPoint("030000035", "connect",
                "mesh_page_cancel");
        super.finish();
    }

    private void intentSubRouterSetLoc() {
        // Hands the second-phase link model to the setup activity and closes this page.
        Intent intent = new Intent(mContext, DiagnoseHiLinkDeviceSetupActivity.class);
        intent.putExtra("hiLink_sub_router_finish", mCheckSetupInfoModel);
        startActivity(intent);
        finish();
    }

    /**
     * controlLinkFail
     */
    private void controlLinkFail() {
        LogUtil.info(TAG, "into controlLinkFail");
        // The layout changes only while the page is still open, and the toast is shown either way.
        if (!isFinishing()) {
            mIsShowFailedLayout = true;
            mPhonePoint.stopPoint();
            showFailLayout();
        }
        ToastUtil.showShortToast(mContext,
                getString(R.string.IDS_plugin_settings_profile_setting_fail));
    }

    /**
     * checkMacIfSame
     *
     * @param type      param 0 is check mDeviceMacList ,param 1 is check mMac
     * @param deviceMac double mac addr
     * @param setupMac  single mac addr
     * @return mac same is true
     */
    private boolean checkMacIfSame(int type, String deviceMac, String setupMac) {
        // Returns false if either MAC is null. Otherwise both MACs lose their colons, are parsed
        // as base-16 longs, and are compared as Long.toHexString strings. This equals numeric
        // comparison, so leading zeros and letter case do not matter.
        if (deviceMac == null || setupMac == null) {
            LogUtil.info(TAG, "mac is null");
            return false;
        } else {
            long deviceMacLong = CommonExtendUtil.parseLong(deviceMac.replaceAll(MAC_SPILT_SIGN, ""), MAC_RADIX);
            StringBuilder targetMacString = new StringBuilder(Long.toHexString(deviceMacLong));
            long setupMacLong = CommonExtendUtil.parseLong(setupMac.replaceAll(MAC_SPILT_SIGN, ""), MAC_RADIX);
            if (type == SCAN_TYPE) {
                LogUtil.info(TAG, "type is SCAN_TYPE");
                return isSameMacSingleRouter(targetMacString, setupMacLong);
            } else {
                LogUtil.info(TAG, "type is LINK_TYPE");
                // true when deviceMac equals setupMac + i for some i from 0 to 16, that is, when
                // setupMac lies up to 16 below deviceMac.
                for (int i = 0; i <= CHECK_SAME_DEVICE_COUNT; i++) {
                    StringBuilder sourceMacString = new StringBuilder(Long.toHexString(setupMacLong + i));
                    if (targetMacString.toString().equalsIgnoreCase(sourceMacString.toString())) {
                        LogUtil.info(TAG, "checkMacIfSame type1 true");
                        return true;
                    }
                }
                return false;
            }
        }
    }

    private boolean isSameMacSingleRouter(StringBuilder targetMacString, long setupMacLong) {
        // Used for SCAN_TYPE: the target here is mMac as hex, and setupMacLong is the reported
        // MAC.
        if (targetMacString == null) {
            LogUtil.info(TAG, "the targetMacString is null");
            return false;
        }
        // First check: the target lies within 3 of setupMac. For example, setupMac
        // 00:11:22:33:44:50 accepts 4D through 53 in the last byte.
        for (int j = 0; j <= MAC_SINGLE_FLOAT_SIZE; j++) {
            StringBuilder sourceMacString = new StringBuilder(Long.toHexString(setupMacLong - MAC_SINGLE_SIZE + j));
            if (targetMacString.toString().equalsIgnoreCase(sourceMacString.toString())) {
                LogUtil.info(TAG, "the targetMacString is same");
                return true;
            }
        }
        if (mDeviceMacList == null) {
            LogUtil.info(TAG, "the deviceMacList is null");
            return false;
        }
        // Second check: the same ±3 window is applied to every normalized MAC from the intent, and
        // null entries are skipped.
        for (String mesh : mDeviceMacList) {
            if (mesh != null) {
                long setmeshMacLong = CommonExtendUtil.parseLong(mesh.replaceAll(MAC_SPILT_SIGN, ""), MAC_RADIX);
                StringBuilder setmeshMacString = new StringBuilder(Long.toHexString(setmeshMacLong));
                for (int i = 0; i <= MAC_SINGLE_FLOAT_SIZE; i++) {
                    StringBuilder meshMacString = new StringBuilder(Long.toHexString(setupMacLong - MAC_SINGLE_SIZE + i));
                    if (setmeshMacString.toString().equalsIgnoreCase(meshMacString.toString())) {
                        LogUtil.info(TAG, "the targetMacString in the deviceMacList is same");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void initData() {
        // Starts the blacklist check and schedules the first poll 2 s later. Called at start,
        // after approval succeeds and after a retry.
        getWlanFilter();
        mMessageHandler.postDelayed(mGetHiLinkSetUpInfoRunnable, POLLING_TIME);
    }

    private void inflateFailLayout() {
        // A ViewStub can be inflated only once. The listener set in initView flips mIsInflate, so
        // later calls just make the existing layout visible.
        View failLayout = mFailedLayout.inflate();
        if (failLayout instanceof RelativeLayout) {
            mScanFailLayout = (RelativeLayout) failLayout;
            initFailedLayout();
        }
    }

    private void showExitDialog() {
        // Confirming finishes the page, while cancelling only dismisses the dialog.
        createConfirmDialogBase(getString(R.string.IDS_plugin_dignose_hilink_suit_router_exit_title),
            getString(R.string.IDS_plugin_dignose_hilink_suit_router_exit_1),
            mNegativeButtonClick, mPositiveButtonClick);
        showConfirmDialogBase();
    }

    private final DialogInterface.OnClickListener mPositiveButtonClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Logs whether the approval request had already succeeded before leaving.
            LogUtil.info(TAG, "is send control = " + !mIsFirstLoadSetupInfo);
            DiagnoseHiLinkDeviceNewScanActivity.this.finish();
        }
    };

    private final DialogInterface.OnClickListener mNegativeButtonClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    private void showFailLayout() {
        // The first call inflates the stub, and later calls reuse the inflated layout.
        if (!mIsInflate) {
            inflateFailLayout();
        } else {
            mScanFailLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initFailedLayout() {
        LogUtil.info(TAG, "init suit router add fail layout");
        // Retry is hidden when the device is blacklisted or the whitelist is full. The flags are
        // read once, when the layout is first inflated.
        HwButton scanContinue = mScanFailLayout.findViewById(R.id.btn_scan_continue);
        HwButton scanBack = mScanFailLayout.findViewById(R.id.btn_scan_back);
        if (mIsInBlackList || mIsWhiteListFull) {
            scanContinue.setVisibility(View.GONE);
        }
        initOnClickListener(this, new View[]{scanBack, scanContinue});
    }

    /**
     * initOnClickListener
     */
    public void initOnClickListener(View.OnClickListener listener, View[] views) {
        // A null array is ignored, and null views are skipped.
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    // Created with no Looper argument, so it runs on the looper of the thread that constructs it
    // in initView. The timer task and the response callbacks pass UI work to it by message code.
    public class ActivityHandler extends Handler {
        private ActivityHandler() {
            super();
        }

        @Override
        public void handleMessage(@NotNull Message msg) {
            super.handleMessage(msg);
            // Messages that arrive while the page is finishing are dropped, including the delayed
            // jump to setup and late poll or failure messages.
            if (isFinishing()) {
                return;
            }
            LogUtil.info(TAG, "msg.what is = ", msg.what);
            switch (msg.what) {
                case MESSAGE_GET_HILINK_SETUP_INFO:
                    // Schedules one more poll 2 s out.
                    mMessageHandler.postDelayed(mGetHiLinkSetUpInfoRunnable, POLLING_TIME);
                    break;
                case MSG_SET_HILINK_CONTROL_SUCCESS:
                    initData();
                    break;
                case MSG_SHOW_CHECK_NETWORK_TIMEOUT:
                    ToastUtil.showShortToast(mContext, R.string.IDS_plugin_dignose_hilink_scan_add_network_timeout);
                    mMessageHandler.removeCallbacks(mGetHiLinkSetUpInfoRunnable);
                    break;
                case MSG_UPDATE_END_ANIMATION:
                    // msg.obj holds the matched list from sendDeviceLinkQualityMessage.
                    List<HiLinkSetupInfoEntityModel.InnerHiLinkSetupInfoEntityModel> linkStatus = ObjectConvertUtils
                        .convertToListT(msg.obj, HiLinkSetupInfoEntityModel.InnerHiLinkSetupInfoEntityModel.class);
                    endAnimation(linkStatus, true);
                    break;
                case MAG_REFRESH_FINISH_IMAGE:
                    intentSubRouterSetLoc();
                    break;
                case MAG_ADD_ROUTER_FAILED:
                    endAnimation(null, false);
                    break;
                case MSG_UPDATE_PROGRESS_PERCENTAGE:
                    updateProgress();
                    break;
                default:
                    LogUtil.info(TAG, "default case");
                    break;
            }
        }
    }

    @Override
    public void initView() {
        // Sets process-wide guide flags, of which onDestroy resets only the suit-router one.
        CommonLibUtils.setHiLinkIsAlive("true");
        HiLinkBaseActivity.setIsGuideActivity(true);
        HiLinkBaseActivity.setIsSuitRouter(true);
        setContentView(R.layout.diagnose_hilink_scan_loc_layout_1);
        mSubRouterLinkState = findViewById(R.id.sub_route_link_state);
        mAddRouterFailedTip = findViewById(R.id.add_router_failed_tip);
        mAddRouterFailedView = findViewById(R.id.add_router_failed_img);
        mFailedLayout = findViewById(R.id.vs_failed_layout);
        mChildRouterImageView = findViewById(R.id.scaning_child_router);
        mMainRouterImageView = findViewById(R.id.scaning_main_router);
        mMainRouterName = findViewById(R.id.main_router_name);
        mChildRouterName = findViewById(R.id.child_router_name);
        mFinishAnimation = findViewById(R.id.finish_hook_view);
        mPhonePoint = findViewById(R.id.phone_point);
        mPhonePoint.setDirection(LoadingPointView.DirectionType.TO_RIGHT);
        mProgressBar = findViewById(R.id.add_sub_device_loading_progress_bar);
        CustomTitle title = findViewById(R.id.guide_custom_title);
        title.setTitleText(getString(R.string.add_router_guide_first));
        // Records that the stub is gone, so showFailLayout never inflates it twice.
        mFailedLayout.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                mIsInflate = true;
            }
        });
        // initComplete, the timer task and every response callback post to this handler, so it
        // must exist before any of them run.
        mMessageHandler = new DiagnoseHiLinkDeviceNewScanActivity.ActivityHandler();
        LogUtil.debug(TAG, "GuideBi:enter_mesh_page");
        HostServiceUtil.guideBiPoint("030000035", "connect",
                "enter_mesh_page");
    }

    @Override
    public void onBackPressed() {
        // While the attempt is still running, back asks for confirmation, and once the failure
        // layout is up it leaves directly.
        if (!mIsShowFailedLayout) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        // The back button uses onBackPressed, which leaves directly because the failure layout is
        // showing.
        if (id == R.id.btn_scan_back) {
            onBackPressed();
        } else if (id == R.id.btn_scan_continue) {
            LogUtil.debug(TAG, "GuideBi:mesh_page_retry");
            HostServiceUtil.guideBiPoint("030000035", "connect",
                    "mesh_page_retry");
            // Retry: progress restarts at 0 before startAnimation reads it, and the flags return
            // to the first phase. The headline text, size and colour go back to the adding state,
            // and then polling and the blacklist check restart.
            mCurrentLinkProgress = 0;
            startAnimation();
            mSubRouterLinkState.setText(R.string.add_sub_router_adding);
            int textSize = getResources().getDimensionPixelSize(R.dimen.magic_text_size_body2);
            mSubRouterLinkState.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mSubRouterLinkState.setTextColor(getResources().getColor(R.color.magic_color_secondary));
            mAddRouterFailedView.setVisibility(View.GONE);
            mAddRouterFailedTip.setVisibility(View.GONE);
            initData();
        } else {
            LogUtil.info(TAG, "onClick other");
        }
    }

    private void getWlanFilter() {
        LogUtil.info(TAG, "into getWlanFilter");
        // Failed or empty responses are ignored, so the attempt continues without a blacklist
        // result.
        JsonWlanApi.getWlanFilterEnhance(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                if (baseEntityModel instanceof WlanFilterEnhanceIoEntityModel
                        && baseEntityModel.errorCode == 0) {
                    List<WlanFilterEnhanceIoEntityModel.WlanFilterEnhanceItem> wlanFilterEnhanceItemList =
                            ((WlanFilterEnhanceIoEntityModel) baseEntityModel).getFilterList();
                    if (wlanFilterEnhanceItemList != null && !wlanFilterEnhanceItemList.isEmpty()){
                        for (WlanFilterEnhanceIoEntityModel.WlanFilterEnhanceItem wlanFilterEnhanceItem :
                                wlanFilterEnhanceItemList) {
                            // Only entries with MAC filter policy 0 on the 2.4GHz or 5GHz band go
                            // to the blacklist check.
                            if (wlanFilterEnhanceItem != null && wlanFilterEnhanceItem.getMacFilterPolicy() == 0
                                    && ("2.4GHz".equals(wlanFilterEnhanceItem.getFrequencyBand()) ||
                                    "5GHz".equals(wlanFilterEnhanceItem.getFrequencyBand()))) {
                                isInBlackList(wlanFilterEnhanceItem.getBmacAddress());
                            }
                        }
                    }
                }
            }
        });
    }

    private void isInBlackList(List<WlanFilterEnhanceIoEntityModel.WlanFilterEnhanceItem.MacItemInfo> macList) {
        // A listed MAC matches under either rule of checkMacIfSame: mMac, or an intent MAC, within
        // ±3 of it, or mMac equal to it plus 0 to 16. The first match sets the flag and the cause
        // tip and ends the attempt directly, without going through the handler.
        if (macList == null || macList.isEmpty()) {
            return;
        }
        for (WlanFilterEnhanceIoEntityModel.WlanFilterEnhanceItem.MacItemInfo macItem : macList) {
            if (checkMacIfSame(0, mMac, macItem.getMacAddresses()) ||
                    checkMacIfSame(1, mMac, macItem.getMacAddresses())) {
                mIsInBlackList = true;
                LogUtil.info(TAG, "the target device is in black list");
                mAddRouterFailedTipId = R.string.mesh_add_router_failed_in_blacklist;
                endAnimation(null, false);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops every background source: the pending poll, queued failure messages, the dots
        // animation and the progress timer. It also clears the suit-router flag set in initView.
        mMessageHandler.removeCallbacks(mGetHiLinkSetUpInfoRunnable);
        mMessageHandler.removeMessages(MAG_ADD_ROUTER_FAILED);
        mPhonePoint.stopPoint();
        if (mScanTimer != null) {
            mScanTimer.cancel();
            mScanTimer = null;
        }
        HiLinkBaseActivity.setIsSuitRouter(false);
    }
}

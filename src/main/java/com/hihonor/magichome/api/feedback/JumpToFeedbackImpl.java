/*
 * Opens feedback screens for a device identified by a node id, as an ARouter-routed implementation
 * of IJumpToFeedbackApi. In one path, a pool thread asks HomeRepository for the node's feedback
 * device. Then, on the activity's UI thread, it gathers the current user id and the ids of all
 * listed feedback devices and hands everything to a BetaClubService looked up by name. The other
 * path navigates through ARouter to a device list page, with the node id as an extra. init only
 * stores the context it is given.
 */
package com.hihonor.magichome.api.feedback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.magichome.app_api.feedback.IJumpToFeedbackApi;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.help_feedback_api.service.BetaClubService;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The route path lets ARouter find and create this implementation by path.
 */
@Route(path = "/api/ota/JumpToFeedbackImpl")
public class JumpToFeedbackImpl implements IJumpToFeedbackApi {

    private static final String TAG = "JumpToFeedbackImpl";

    /**
     * Set by init; nothing in this class reads it afterwards.
     */
    public Context appContext;

    /**
     * 跳转至问题反馈。
     *
     * @param context 上下文
     * @param nodeId 设备NodeId
     */
    @Override
    public void jumpToFeedback(Context context, String nodeId) {
        // Only an Activity is accepted, because later steps post UI work to it and pass it to the
        // feedback service; any other context is logged and dropped.
        if (!(context instanceof Activity)) {
            LogUtil.logInfo(TAG, "jumpToFeedbackIssue context is not activity");
            return;
        }
        // An empty issue id is passed because this entry point has no specific issue.
        collectFeedBackParamAndJump((Activity) context, nodeId, "");
    }

    /**
     * 跳转至问题反馈设备列表。
     *
     * @param nodeId 设备NodeId
     */
    @Override
    public void jumpToFeedbackByText(String nodeId) {
        // Unlike jumpToFeedback, this path needs no context and goes straight to the device list
        // route.
        jumpToDeviceList(nodeId);
    }

    /**
     * Returns before any work runs and gives the caller no result or error; the lookup happens on
     * a pool thread and the hand-off on the activity's UI thread.
     */
    public final void collectFeedBackParamAndJump(final Activity activity,
                                                  final String nodeId, final String issueId) {
        LogUtil.logInfo(TAG, "collectFeedBackParamAndJump start");
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A null or empty node id stops the work here, on the pool thread, with only a log
                // entry.
                if (TextUtils.isEmpty(nodeId)) {
                    LogUtil.logInfo(TAG, "collectFeedBackParamAndJump nodeId is null.");
                    return;
                }
                HomeRepository.getInstance(activity)
                        .fetchFeedBackDevice(nodeId, feedbackDeviceInfo -> {
                            // The fetch reports through this callback; a null device means no
                            // screen opens.
                            if (feedbackDeviceInfo == null) {
                                LogUtil.logInfo(TAG, "collectFeedBackParamAndJump feedbackDevice is null.");
                                return;
                            }
                            // The account lookup, the list build and the service call all run on
                            // the activity's UI thread.
                            UiUtil.runOnUiThread(activity, () -> {
                                // 获取当前账号
                                HonorAccountInfo honorAccountInfo = LoginManager.getInstance().getAccountInfo();
                                // A missing account gives an empty user id rather than stopping
                                // the jump.
                                final String userId = honorAccountInfo != null ? honorAccountInfo.getUserId() : "";
                                // The list stays empty when the repository has no feedback device
                                // list. Otherwise each listed device adds its id in list order,
                                // with duplicates kept.
                                List<String> deviceIdList = new ArrayList<>();
                                List<FeedBackDeviceInfo> feedbackDeviceInfoList =
                                        HomeRepository.getInstance(activity).getFeedbackDeviceList();
                                if (feedbackDeviceInfoList != null) {
                                    for (int i = 0; i < feedbackDeviceInfoList.size(); i++) {
                                        String deviceId = feedbackDeviceInfoList.get(i).getDevId();
                                        deviceIdList.add(deviceId);
                                    }
                                }
                                // The service is looked up by name on each call; if nothing is
                                // registered under that name, the jump is silently dropped.
                                BetaClubService service = (BetaClubService) ServiceImplManager.inst()
                                        .getService("beta_club_service");
                                if (service == null) {
                                    return;
                                }
                                // The constant "2", the node id, the issue id, the fetched device,
                                // the user id and the id list are all passed through unchanged.
                                service.goBetaClubOrFeedBack(activity, "2", nodeId, issueId, feedbackDeviceInfo,
                                        userId, deviceIdList);
                            });

                        });

            }
        });
    }

    public final void jumpToDeviceList(String nodeId) {
        // The node id goes into the route under FAQ_PROD_NODE_ID as given, null included, together
        // with a fixed flag value.
        ARouter.getInstance().build("/feedback/device_list")
                .withString("FAQ_PROD_NODE_ID", nodeId)
                .addFlags(268435456)
                .navigation();
    }

    @Override
    public void init(Context context) {
        // Stores the context handed over at initialisation.
        appContext = context;
    }
}

/*
 * Static helpers for task screens. They compute progress values from a TaskSystemEntity, its
 * TaskContentEntity list and app foreground time, and build the list of status-report items. They
 * also handle links, posting the unread badge count over EventBus, back presses on edit forms, and
 * switching between loading, empty and content views. Link handling runs from handleLink to either
 * showPic or downloadFile, and downloads run on a ThreadQueueManager. The download branch of
 * handleLink casts the Context to BaseActivity in order to show dialogs.
 */
package com.hihonor.crowdtestsdk.task.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.DeviceUtil;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.feeling.utils.DateUtil;
import com.hihonor.crowdtestsdk.feeling.utils.DensityUtil;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.home.BaseActivity;
import com.hihonor.crowdtestsdk.httpaccess.HttpUtils;
import com.hihonor.crowdtestsdk.task.api.HttpTaskSystemApi;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskStatusPostItemEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;
import com.hihonor.crowdtestsdk.task.entity.event.TaskSystemUntreatedEvent;
import com.hihonor.crowdtestsdk.task.entity.runnable.DownloadFileParamEntity;
import com.hihonor.crowdtestsdk.task.entity.runnable.RunnableParams;
import com.hihonor.crowdtestsdk.task.model.dao.TaskSystemDao;
import com.hihonor.crowdtestsdk.task.model.runnable.CommonRunnable;
import com.hihonor.crowdtestsdk.task.model.runnable.ThreadQueueManager;
import com.hihonor.crowdtestsdk.task.ui.activity.PreviewActivity;
import com.hihonor.crowdtestsdk.task.widget.EmptyView_ry;
import com.hihonor.crowdtestsdk.task.widget.LoadingView_ry;
import com.hihonor.crowdtestsdk.utils.OpenFileUtil;
import com.huawei.androidcommon.utils.NetworkUtils;
import com.huawei.androidcommon.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Task工具类
 * class  TaskUtil
 */
public class TaskUtil {

    /**
     * Throwing here means the class is only used through its static methods.
     */
    public TaskUtil() {
        throw new AssertionError();
    }

    /**
     * getTotalProgress
     * 获取总进度
     *  param [entity]
     *  return int
     */
    public static int getTotalProgress(TaskSystemEntity entity) {
        // For special task type 21, the target is the maximum upload count; for any other type it
        // is getAllAcceptanceValue. entity must not be null.
        if ("special_task_type_21".equalsIgnoreCase(entity.getSpecialTaskType())) {
            return entity.getMaxUploadCount();
        }
        return entity.getAllAcceptanceValue();
    }

    /**
     * getCurrentProgressFromTimeType
     * 根据不同的时间类型得到当前进度数值（因为从UsageStatsManager获取到的时间的单位是毫秒，需要进度数值）
     * acceptance_time_type_1：前台停留时间（分钟）
     * acceptance_time_type_2：前台停留时间（小时）
     * param [entity, totalForegroundTime]
     * return float
     */
    public static float getCurrentProgressFromTimeType(TaskSystemEntity entity, long totalForegroundTime) {
        // Only the first content with stage type 2 and acceptance type 0 decides the result. Time
        // type 2 converts the foreground millis to hours, time type 1 to minutes, and any other
        // time type returns 0 without checking later contents. A null entity, an empty special
        // type, or no contents also give 0.
        float floatProgress = 0f;
        if (entity == null || TextUtils.isEmpty(entity.getSpecialTaskType())) {
            return floatProgress;
        }

        List<TaskContentEntity> contentEntityList = entity.getTaskContents();
        if (contentEntityList == null || contentEntityList.isEmpty()) {
            return floatProgress;
        }

        for (TaskContentEntity taskContentEntity : contentEntityList) {
            if ("stage_task_type_2".equalsIgnoreCase(taskContentEntity.getStageTaskType())
                && "acceptance_type_0".equalsIgnoreCase(taskContentEntity.getAcceptanceType())) {
                if ("acceptance_time_type_2".equalsIgnoreCase(taskContentEntity.
                    getAcceptanceSecondType())) {
                    floatProgress = DateUtil.millisToHours(totalForegroundTime);
                    return floatProgress;
                } else if ("acceptance_time_type_1".equalsIgnoreCase(taskContentEntity.
                    getAcceptanceSecondType())) {
                    floatProgress = DateUtil.millisToMinutes(totalForegroundTime);
                    return floatProgress;
                }
                return floatProgress;
            }
        }
        return floatProgress;
    }

    /**
     * getCurrentProgressStr
     * 获取当前进度
     *  param [value, maxValue]
     *  return String
     */
    public static String getCurrentProgressStr(float value, int maxValue) {
        // value is cut toward zero before joining with File.separator, so 3.7f and 10 give "3/10"
        // on Android, where the separator is "/".
        String valueProgr = ((int) value) + File.separator + maxValue;
        return valueProgr;
    }

    /**
     * getMultiAppTimes
     * 获取指定的一个或多个app包名在前台停留的时间
     * param [entity]
     * return long
     */
    public static long getMultiAppTimes(TaskSystemEntity entity) {
        // Package names come from the last content with stage type 2. A ";"-joined value such as
        // "a;b" is split and passed as a list, while a single name uses the string overload. Both
        // use the entity's gather start and end times. An empty value returns 0.
        String appPackageNames = getAppPackageName(entity, "stage_task_type_2");
        long totalForegroundTime = 0;
        if (TextUtils.isEmpty(appPackageNames)) {
            return totalForegroundTime;
        }

        if (appPackageNames.contains(";")) {
            String[] appPackageNameArray = appPackageNames.split(";");
            if (appPackageNameArray.length > 0) {
                totalForegroundTime = UsageStatsUtil.
                    getTotalTimeInForegroundFromOneDay(Arrays.asList(appPackageNameArray),
                        entity.getGatherStartTime(), entity.getGatherEndTime());
            }
        } else {
            totalForegroundTime = UsageStatsUtil.
                getTotalTimeInForegroundFromOneDay(appPackageNames, entity.getGatherStartTime(),
                    entity.getGatherEndTime());
        }
        return totalForegroundTime;
    }

    /**
     * getTaskStatusPostEntity
     *  介绍：获取上报RIP状态的实体
     *  param [systemList]
     *  return List
     */
    public static List<TaskStatusPostItemEntity> getTaskStatusPostEntity(List<TaskSystemEntity> systemList) {
        // Null or empty input returns null rather than an empty list, and null entries are
        // skipped. Every item gets the entity id, but only task type 3 entities get user status 1
        // set here.
        if (systemList == null || systemList.isEmpty()) {
            return null;
        }
        List<TaskStatusPostItemEntity> itemList = new ArrayList<>();
        for (TaskSystemEntity entity : systemList) {
            if (entity == null) {
                continue;
            }

            String taskType = entity.getTaskType();
            TaskStatusPostItemEntity item = new TaskStatusPostItemEntity();
            item.setId(entity.getId());

            if ("task_type_3".equalsIgnoreCase(taskType)) {
                item.setUserTaskStatus("task_instance_user_status_1");
            }

            itemList.add(item);
        }
        return itemList;
    }

    /**
     * 浏览图片，支持大图和预览模式
     *
     * @param mContext 上下文
     * @param pictureUrl 图片Url
     */
    public static void showPic(Context mContext, String pictureUrl) {

        // With no network, a toast is shown and no activity starts. Otherwise the URL reaches
        // PreviewActivity as the "url" extra.
        if (!NetWorkUtil.isConnected(mContext)) {
            ToastUtils.b(mContext, R.string.network_unconnected_note);
            return;
        }

        Intent intent = new Intent(mContext, PreviewActivity.class);
        intent.putExtra("url", pictureUrl);
        mContext.startActivity(intent);
    }

    /**
     * handleLink
     * 处理跳转，链接格式为"后缀@文件id@动作"时显示或下载文件，否则直接预览
     *  param [context, link, downloadProgressListener]
     *  return void
     */
    public static void handleLink(Context context, String link, HttpUtils.ProgressListener downloadProgressListener) {

        // Repeated fast taps are dropped before anything else runs.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        if (TextUtils.isEmpty(link)) {
            return;
        }

        // A link containing "@" is read as suffix@fileId@action, for example "pdf@123@download".
        // Fewer than three parts, or an empty action, ends silently, and parts after the third are
        // ignored.
        if (link.contains("@")) {
            String[] strArray = link.split("@");
            if (strArray.length < 3) {
                return;
            }

            String suffix = strArray[0];
            String fileId = strArray[1];
            String action = strArray[2];
            if (TextUtils.isEmpty(action)) {
                return;
            }

            if ("show".equalsIgnoreCase(action)) {
                // For "show", getPhotoUrl is formatted with the file id to build the preview URL.
                String url = String.format(HttpTaskSystemApi.getPhotoUrl, fileId);
                showPic(context, url);
                L.d("BetaClub", "[TaskUtil.handleLink]show:" + url);
            } else if ("download".equalsIgnoreCase(action)) {
                L.d("BetaClub", "[TaskUtil.handleLink]download:" + fileId);

                // Downloads are named fileId.suffix inside the task download folder, so
                // "pdf@123@download" looks for "123.pdf". If that file already exists, it is
                // opened at once without checking the network.
                String fileName = fileId + "." + suffix;
                File file = new File(Constants.getTaskDownloadPath(context), fileName);
                if (file.exists()) {
                    try {
                        OpenFileUtil.openFileByPath(context, file.getCanonicalPath());
                    } catch (IOException e) {
                        L.e("BetaClub", "[TaskUtil.handleLink]error:" + e.getMessage());
                    }
                    return;
                }

                if (!NetWorkUtil.isConnected(context)) {
                    ToastUtils.b(context, R.string.network_unconnected_note);
                    return;
                }

                // Network type 1, when the phone is not acting as a hotspot, downloads at once.
                // Any other case first shows a data-usage dialog and downloads only when the user
                // confirms. Both paths cast context to BaseActivity, so this branch needs one.
                int networkType = NetworkUtils.b(context);
                if (networkType == 1 && !DeviceUtil.isPhoneHotPot(context)) {
                    ((BaseActivity) context).showProgressDialog(context.getString(R.string.downloading));
                    downloadFile(context, fileName, fileId, downloadProgressListener);
                } else {
                    //弹窗提示流量消耗
                    ((BaseActivity) context).showMessageDialog(context.getString(R.string.download_tips),
                        context.getString(R.string.are_you_using_the_data_network_do_you_want_to_continue_downloading),
                        new BaseActivity.OnDialogClickListener() {
                            @Override
                            public void onClick() {
                                ((BaseActivity) context).showProgressDialog(context.getString(R.string.downloading));
                                downloadFile(context, fileName, fileId, downloadProgressListener);
                            }
                        });
                }
            } else {
                // Unknown actions, and links with no "@", pass the whole link to showPic as the
                // image URL.
                L.d("BetaClub", "[TaskUtil.handleLink]other:" + link);
                showPic(context, link);
            }
        } else {
            L.d("BetaClub", "[TaskUtil.handleLink]other2:" + link);
            showPic(context, link);
        }
    }

    public static void downloadFile(Context context, String fileName, String fileId,
            HttpUtils.ProgressListener downloadProgressListener) {
        // Fills the download parameters: target folder, file name, file id and progress listener.
        // It wraps them in a download CommonRunnable, adds that to a new ThreadQueueManager with
        // next, and then starts it with execute.
        DownloadFileParamEntity downloadFileParamEntity = new DownloadFileParamEntity();
        downloadFileParamEntity.setDestFileDir(Constants.getTaskDownloadPath(context));
        downloadFileParamEntity.setFileName(fileName);
        downloadFileParamEntity.setFileId(fileId);
        downloadFileParamEntity.setProgressListener(downloadProgressListener);

        ThreadQueueManager threadQueueManager = new ThreadQueueManager();
        CommonRunnable runnableDownload = new CommonRunnable(new RunnableParams.Builder().
            download().downloadFileParams(downloadFileParamEntity).build());
        threadQueueManager.next(runnableDownload);
        threadQueueManager.execute();
    }

    /**
     * updateUntreatedMessageView
     * 更新未处理消息角标
     * return void
     */
    public static void updateUntreatedMessageView(String taskType) {
        // Counts tasks of the given type that are status 4 or have unRead equal to 0, skipping
        // status 5 entirely. It posts the count with the pager index, and a null list from the DAO
        // posts 0.
        TaskSystemDao taskDao = new TaskSystemDao();
        List<TaskSystemEntity> mTempData = taskDao.selectAll(taskType, false);
        int countUntreated = 0;
        if (mTempData != null) {
            for (TaskSystemEntity entity: mTempData) {
                if ("task_instance_user_status_5".equalsIgnoreCase(entity.getUserTaskStatus())) {
                    continue;
                }

                if ("task_instance_user_status_4".equalsIgnoreCase(entity.getUserTaskStatus())
                    || (entity.getUnRead() == 0)) {
                    countUntreated++;
                }
            }
        }

        int pagerIndex = getPagerIndex(taskType);
        EventBus.getDefault().post(new TaskSystemUntreatedEvent(pagerIndex, countUntreated));
    }

    /**
     * getPagerIndex
     * 获取界面的index
     * param [taskType]
     * return int
     */
    public static int getPagerIndex(String taskType) {
        // Returns 0 for every task type, including task type 3.
        if ("task_type_3".equalsIgnoreCase(taskType)) {

        }
        return 0;
    }

    /**
     * 返回时处理：无填写内容直接关闭，否则提示是否放弃编辑
     *  param [context, viewLayout, scrollView]
     *  return void
     */
    public static void onBack(final Activity context, LinearLayout viewLayout, final ScrollView scrollView) {
        // 防止多次点击
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        boolean isTip;
        // If StageUtil reports every input empty, the screen closes with no prompt. Otherwise a
        // BaseActivity first asks whether to discard the edit, and any other Activity closes
        // directly.
        if (StageUtil.isAllEmptyArgs(viewLayout)) {
            isTip = true;
        } else {
            isTip = false;
        }

        if (isTip) {
            finishUI(context, scrollView);
        } else {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showMessageDialog(context.getString(R.string.feeling_tip),
                        context.getString(R.string.is_giveup_this_edit),
                        new BaseActivity.OnDialogClickListener() {
                            @Override
                            public void onClick() {
                                finishUI(context, scrollView);
                            }
                        });
            } else {
                finishUI(context, scrollView);
            }
        }
    }

    /**
     * finishUI
     * 隐藏软键盘并关闭界面
     *  param [context, scrollView]
     *  return void
     */
    public static void finishUI(Activity context, ScrollView scrollView) {
        // The soft keyboard is hidden from the scroll view before the activity finishes.
        KeyBoardUtil.hideSoftInput(scrollView);
        context.finish();
    }

    /**
     * getAppPackageName
     *  param [entity, taskType]
     *  return java.lang.String
     */
    public static String getAppPackageName(TaskSystemEntity entity, String taskType) {
        // If several contents match the stage type, the last match wins. The value may itself hold
        // several names joined by ";". entity must be non-null, and so must taskType, because
        // equalsIgnoreCase is called on it.
        List<TaskContentEntity> contentEntityList = entity.getTaskContents();
        // 可能没有，也可能有多个，使用“;”拼接
        String appPackageName = "";
        if (contentEntityList == null || contentEntityList.isEmpty()) {
            return appPackageName;
        }

        for (TaskContentEntity taskContentEntity : contentEntityList) {
            if (taskType.equalsIgnoreCase(taskContentEntity.getStageTaskType())) {
                appPackageName = taskContentEntity.getAppPackageName();
            }
        }

        return appPackageName;
    }

    /**
     * errorTip
     * 错误提醒
     *  param [context]
     *  return void
     */
    public static void errorTip(Activity context) {
        // Shows the error toast first, then closes the activity.
        ToastUtils.b(context, R.string.team_task_error);
        context.finish();
    }

    /**
     * showLoadingLayout
     * 显示加载界面
     *  param [loadingView, emptyView, allLayout]
     *  return void
     */
    public static void showLoadingLayout(LoadingView_ry loadingView,
            EmptyView_ry emptyView, LinearLayout allLayout) {
        // If any of the three views is null, this and the two layout helpers below do nothing.
        // Otherwise each leaves exactly one of the loading, empty or content views visible.
        if (emptyView == null || loadingView == null || allLayout == null) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setLoadTip(R.string.loading_task_info);
        emptyView.setVisibility(View.GONE);
        allLayout.setVisibility(View.GONE);
    }

    /**
     * showEmptyLayout
     * 显示缺省界面
     *  param [loadingView, emptyView, allLayout, messageStr]
     *  return void
     */
    public static void showEmptyLayout(LoadingView_ry loadingView,
            EmptyView_ry emptyView, LinearLayout allLayout, int messageStr) {
        if (emptyView == null || loadingView == null || allLayout == null) {
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEmptyTextTip(messageStr);
        emptyView.setEmptyImageTip(R.drawable.icon_no_data);
        loadingView.setVisibility(View.GONE);
        allLayout.setVisibility(View.GONE);
    }

    /**
     * showContentLayout
     * 显示界面
     *  param [loadingView, emptyView, allLayout]
     *  return void
     */
    public static void showContentLayout(LoadingView_ry loadingView,
            EmptyView_ry emptyView, LinearLayout allLayout) {
        if (emptyView == null || loadingView == null || allLayout == null) {
            return;
        }

        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        allLayout.setVisibility(View.VISIBLE);

    }

    /**
     * showFailToast
     *  param [mContext, resId, messageStr]
     *  return void
     */
    public static void showFailToast(Context mContext, int resId, String messageStr) {
        // An empty message falls back to the text of resId.
        if (TextUtils.isEmpty(messageStr)) {
            ToastUtils.b(mContext, resId);
        } else {
            ToastUtils.b(mContext, messageStr);
        }
    }

    /**
     * setLayoutParams
     * 设置距离顶部的marginTop
     * param [mContext, allTaskLayout, relativeTitleLayout]
     * return void
     */
    public static void setLayoutParams(Context mContext, LinearLayout allTaskLayout,
            RelativeLayout relativeTitleLayout) {
        // Only when the container already has children does the title get a 10 dp top margin. Its
        // params are replaced with wrap-content width and height.
        if (allTaskLayout.getChildCount() > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DensityUtil.dp2px(mContext, 10), 0, 0);
            relativeTitleLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * getWebProgress
     * 获取webview的实际进度
     * param [entity]
     * return float
     */
    public static float getWebProgress(TaskSystemEntity entity) {
        // Starts from the parsed stage statistic and adds the acceptance value of each
        // acceptance-type-0 content whose stage order is below the current process. Example:
        // statistic "2", process 3, a content with order 1 and value 5, and one with order 3 and
        // value 4 give 2 + 5 = 7. Null contents are skipped.
        float statisticStr = NumberUtil.parseFloat(entity.getStageTaskStatistic());
        float valueMultiAndSatisfaction = statisticStr;
        List<TaskContentEntity> callbackList = entity.getTaskContents();
        int currentProcess = entity.getStageTaskProcess();
        if (callbackList != null) {
            for (TaskContentEntity taskContentEntity : callbackList) {
                if (taskContentEntity == null) {
                    continue;
                }
                // 根据StageTaskOrder，acceptance_type=acceptance_type_0时，累加acceptance_value
                if ("acceptance_type_0".equalsIgnoreCase(taskContentEntity.getAcceptanceType())) {
                    // 状态行为为已做，进行累加
                    int stageTaskOrder = taskContentEntity.getStageTaskOrder();
                    if (stageTaskOrder < currentProcess) {
                        valueMultiAndSatisfaction = valueMultiAndSatisfaction + taskContentEntity.getAcceptanceValue();
                    }
                }
            }
        }

        return valueMultiAndSatisfaction;
    }
}

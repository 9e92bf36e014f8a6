/*
 * Keeps a process-wide stack of Activity instances in a static Stack; pushActivity appends, so the
 * last element is treated as the visible screen. Queries test the top entry's class name against
 * fixed fragments, or search the whole stack for a full class name, and the pop methods finish
 * activities from the top down, stopping at a target name or after a count.
 * startSingleTaskActivity builds a single-top, clear-top intent and launches it from the given
 * Activity or, for any other context, from the top tracked activity. Creating the singleton and
 * removing through popActivityFromLocalStacks take one shared lock, while the other methods read
 * and change the stack without it.
 */
package com.hihonor.comp.common.lib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.util.Stack;

/**
 * activity 任务栈管理工具类，根据实现原理可以实现多进程典型的activity管理，单进程的简单管理。
 *
 */
public class ActivityTaskManager {
    private static final String TAG = "ActivityTaskManager";
    // activity堆栈
    private static volatile Stack<Activity> sActivityStack;
    private static ActivityTaskManager sActivityTaskManager;

    /**
     * Fragments matched with contains against the top activity's full class name, so any class
     * whose name includes a fragment counts as a match.
     */
    private static final String FEED_BACK_EDIT_ACTIVITY = "FeedbackEditActivity";
    private static final String HILINK_MAIN_ACTIVITY = "HiLinkMainActivity";
    private static final String GUIDE_WIFI_MODE_SETTING_ACTIVITY = "GuideWifiModeSettingActivity";
    private static final String GUIDE_WIFI_SETTING_ACTIVITY_COPY = "GlobalGuideWifiSettingActivity";
    private static final String MAIN_ACTIVITY = "HomeRouterMainActivity";
    private static final String COOL_PLAY_DETAIL_ACTIVITY = "CoolPlayDetailActivity";
    /**
     * Full class names loaded with Class.forName when the requested name contains the cool-play
     * fragment; the global setting chooses which of these two is used.
     */
    private static final String COOL_PLAY_DETAIL_ACTIVITY_SINGLE_PROCESS =
            "com.hihonor.smarthome.activity.CoolPlayDetailActivitySingleProcess";
    private static final String COOL_PLAY_DETAIL_ACTIVITY_MULTIPLE_PROCESS =
            "com.hihonor.smarthome.activity.CoolPlayDetailActivityMultipleProcess";
    /**
     * Key in Settings.Global read as an integer; any nonzero value means the switch is on, and a
     * missing key reads as 0.
     */
    private static final String WEB_VIEW_MULTI_PROCESS = "webview_multiprocess";


    /**
     * Shared by singleton creation and popActivityFromLocalStacks.
     */
    private static final Object LOCK = new Object();

    private ActivityTaskManager() {

    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static ActivityTaskManager getInstance() {
        // The lock is taken on every call, not only the one that creates the instance.
        synchronized (LOCK) {
            if (sActivityTaskManager == null) {
                sActivityTaskManager = new ActivityTaskManager();
            }
            return sActivityTaskManager;
        }
    }

    private boolean isCurrentActivityIdentical(String type) {
        // The top is the last index; an absent or empty stack, or a null top entry, gives false.
        return sActivityStack != null && !sActivityStack.isEmpty()
                && sActivityStack.get(sActivityStack.size() - 1) != null
                && sActivityStack.get(sActivityStack.size() - 1).getClass()
                .getName().contains(type);
    }

    /**
     * 获取当前目前显示的activity
     *
     * @return 当前界面
     */
    public Activity currentActivity() {
        if (sActivityStack != null && !sActivityStack.isEmpty()) {
            return sActivityStack.lastElement();
        }
        return null;
    }

    /**
     * 根据activity的名称，获取activity的实例
     *
     * @param activityName activity名称(全路径)
     * @return 界面
     */
    public Activity getActivityInstance(String activityName) {
        // Matches the exact full class name; iteration runs from the bottom of the stack, so when
        // one class was pushed more than once the oldest instance is returned.
        if (sActivityStack == null || sActivityStack.isEmpty() || TextUtils.isEmpty(activityName)) {
            return null;
        }
        for (Activity activity : sActivityStack) {
            if (activity != null && TextUtils.equals(activityName, activity.getClass().getName())) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 判断当前activity堆栈是否为空
     *
     * @return true 空，false 不为空
     */
    public boolean isActivityStackEmpty() {
        // Besides answering, this creates the stack when it is absent, so the query has a side
        // effect.
        if (sActivityStack != null) {
            return sActivityStack.empty();
        }
        sActivityStack = new Stack<>();
        return true;
    }

    /**
     * 判断堆栈中是否有多于一个activity
     */
    public boolean isCurrentProcessAlive() {
        // True only when two or more activities are stacked; a single activity gives false.
        return sActivityStack != null && sActivityStack.size() > 1;
    }

    /**
     * 判断反馈界面是否在栈顶
     *
     * @return true 或 false
     */
    public boolean isFeedBackEditActivityAtStackTop() {
        return isCurrentActivityIdentical(FEED_BACK_EDIT_ACTIVITY);
    }

    /**
     * 判断当前页面是否在引导界面栈顶
     *
     * @return true 或false
     */
    public boolean isGuideActivityStackTop() {
        if (sActivityStack == null || sActivityStack.isEmpty()) {
            return false;
        }
        // Matches either guide fragment by substring against the top entry's full class name.
        if (sActivityStack.get(sActivityStack.size() - 1) != null) {
            String lastStackName = sActivityStack.get(sActivityStack.size() - 1).getClass().getName();
            return lastStackName.contains(GUIDE_WIFI_MODE_SETTING_ACTIVITY)
                    || lastStackName.contains(GUIDE_WIFI_SETTING_ACTIVITY_COPY);
        }

        return false;
    }

    /**
     * 判断主界面是否在栈顶
     *
     * @return true：hilink主界面在顶上 false：hilink主界面不在顶上
     */
    public boolean isHiLinkMainActivityAtStackTop() {
        return isCurrentActivityIdentical(HILINK_MAIN_ACTIVITY);
    }

    /**
     * 判断主界面是否在栈顶
     *
     * @return true 或false
     */
    public boolean isMainActivityAtStackTop() {
        return isCurrentActivityIdentical(MAIN_ACTIVITY);
    }

    /**
     * 判断多进程是否开启
     */
    public boolean isMultipleProcessOpened(Context context) {
        boolean isMultipleProcessOpened = false;
        // A null context gives false without reading the settings.
        if (context != null) {
            isMultipleProcessOpened = Settings.Global.getInt(context.getContentResolver(),
                    WEB_VIEW_MULTI_PROCESS, 0) != 0;
        }
        LogUtil.debug(TAG, "isMultipleProcessOpened() isMultipleProcessOpened = ",
                isMultipleProcessOpened);
        return isMultipleProcessOpened;
    }

    /**
     * 判断实例堆栈中是否包含该activity
     *
     * @param activityName activity名称(全路径)
     * @return true 或 false
     */
    public boolean isStackContainActivity(String activityName) {
        if (sActivityStack == null || sActivityStack.isEmpty() || TextUtils.isEmpty(activityName)) {
            return false;
        }
        for (Activity activity : sActivityStack) {
            if (activity != null && TextUtils.equals(activityName, activity.getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从本地堆栈删除公共的实例
     *
     * @param activity activity
     */
    public void popActivityFromLocalStacks(Activity activity) {
        // The unlocked null check returns early; the check is repeated inside the lock, and the
        // activity is removed from tracking without being finished.
        if (activity == null || sActivityStack == null) {
            return;
        }
        synchronized (LOCK) {
            if (sActivityStack != null) {
                sActivityStack.remove(activity);
            }
        }
    }

    /**
     * 堆栈中结束所有activity
     */
    public void popAllActivity() {
        if (sActivityStack == null) {
            return;
        }
        // Each pass finishes and removes the top, so the stack shrinks by one; a null top ends the
        // loop, because popActivity ignores null and the loop would otherwise never end.
        while (!sActivityStack.empty()) {
            Activity activity = currentActivity();
            if (activity == null) {
                return;
            }
            popActivity(activity);
        }
    }

    /**
     * 从堆栈中结束count个activity
     *
     * @param count 个数
     */
    public void popMoreActivity(int count) {
        // Does nothing unless at least count activities are stacked, while a count of 0 or less
        // passes this check and the loop runs zero times. With four stacked and a count of 2, the
        // top two are finished and two remain.
        if (sActivityStack == null
                || sActivityStack.empty() || sActivityStack.size() < count) {
            return;
        }
        for (int i = 0; i < count; i++) {
            if (sActivityStack.empty()) {
                return;
            }
            Activity activity = currentActivity();
            if (activity == null) {
                return;
            }
            popActivity(activity);
        }
    }

    /**
     * 将activity从堆栈中移除
     *
     * @param activity 界面
     */
    public void popActivity(Activity activity) {
        if (sActivityStack == null){
            return;
        }
        if (activity != null) {
            // finish only requests the close, and the entry is removed at once so the stack no
            // longer lists it.
            activity.finish();
            sActivityStack.remove(activity);
        }
    }

    /**
     * 将activity从堆栈中移除
     *
     * @param activity 界面
     */
    public void popActivity(Activity activity, boolean isFinish) {
        if (sActivityStack == null){
            return;
        }
        if (activity != null) {
            // With isFinish false, the entry is only dropped from tracking and the activity stays
            // open.
            if (isFinish) {
                activity.finish();
            }
            sActivityStack.remove(activity);
        }
    }

    /**
     * pop all activty in stack to the one is near the class
     *
     * @param activityName activity名称(全路径)
     */
    public void popToCurrentActivity(String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return;
        }
        // Returns early when the target is absent, so the loop never empties the whole stack
        // looking for it. Pops stop at the topmost instance of the target, which stays: with stack
        // A, B, C and target B, C is finished and removed and B is left on top.
        if (!isStackContainActivity(activityName)) {
            return;
        }
        if (sActivityStack == null)  {
            return;
        }
        while (!sActivityStack.empty()) {
            Activity activity = currentActivity();
            if (activity == null || TextUtils.equals(activity.getClass().getName(), activityName)) {
                return;
            }
            popActivity(activity);
        }
    }

    /**
     * 向任务栈添加实例
     *
     * @param activity 界面
     */
    public void pushActivity(Activity activity) {
        // Duplicates are kept: pushing the same instance twice stores two entries, and
        // remove(Object) takes out only the first one.
        if (sActivityStack == null) {
            sActivityStack = new Stack<>();
        }
        if (activity != null) {
            sActivityStack.add(activity);
        }
    }

    /**
     * 启动单一任务activity
     *
     * @param activityName activity名称(全路径)
     */
    public void startSingleTaskActivity(Context context, String activityName, Bundle bundle) {
        if (context == null) {
            LogUtil.error(TAG, "startSingleTaskActivity() context == null");
            return;
        }
        LogUtil.debug(TAG, "Function entry:startSingleTaskActivity");
        Intent intent = new Intent();
        // With SINGLE_TOP and CLEAR_TOP, a target already in the task is brought forward and the
        // activities above it are closed, instead of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The name is checked after the intent is built, so an empty name only logs and returns
        // without launching.
        if (TextUtils.isEmpty(activityName)) {
            LogUtil.error(TAG, "startSingleTaskActivity() class not find:activityName == null");
            return;
        }
        // Substring test, so any name containing the fragment is replaced by the class the setting
        // selects, not the name given.
        if (activityName.contains(COOL_PLAY_DETAIL_ACTIVITY)) {
            // 根据多进程开关选择对应的界面类
            try {
                // getInstance() here returns this same singleton.
                if (getInstance().isMultipleProcessOpened(context)) {
                    intent.setClass(context, Class.forName(COOL_PLAY_DETAIL_ACTIVITY_SINGLE_PROCESS));
                } else {
                    intent.setClass(context,
                            Class.forName(COOL_PLAY_DETAIL_ACTIVITY_MULTIPLE_PROCESS));
                }
                startActivityMethod(context, intent);
            } catch (ClassNotFoundException ex) {
                LogUtil.warn(TAG, "startSingleTaskActivity() ClassNotFoundException");
            }
        } else {
            try {
                // Launching from an Activity keeps the new screen in that activity's task; for
                // other contexts the top tracked activity is used, and when none is tracked
                // nothing launches and nothing is logged.
                if (context instanceof Activity) {
                    intent.setClassName(context, activityName);
                    context.startActivity(intent);
                } else {
                    Activity activity = currentActivity();
                    if (activity != null) {
                        intent.setClassName(activity, activityName);
                        activity.startActivity(intent);
                    }
                }
            } catch (ActivityNotFoundException ex) {
                LogUtil.warn(TAG, "startSingleTaskActivity() ActivityNotFoundException");
            }
        }
    }

    private void startActivityMethod(Context context, Intent intent) {
        // Picks the launching context the same way as the non-cool-play branch: the given
        // Activity, or else the top tracked activity, with nothing launched when the stack is
        // empty.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            Activity activity = currentActivity();
            if (activity != null) {
                activity.startActivity(intent);
            }
        }
    }
}

/*
 * Keeps an app-wide record of open activities in a Stack so other code can find the top or
 * previous screen, look one up by class name, or finish groups of them. The single instance comes
 * from a nested holder, and init must run first, since the stack is null until then and
 * pushActivity ignores calls made before it. Entries are added by pushActivity and removed only by
 * popActivity; finishing an activity here does not remove it. Changes and several traversals
 * synchronize on the static LOCK.
 */
package com.hihonor.magichome.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.app.LibContext;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * ActivityStackManager
 */
public class ActivityStackManager {

    private static final String TAG = "ActivityStackManager";

    public static final Object LOCK = new Object();

    public Stack<Activity> activityStack;

    private ActivityStackManager() {
    }

    public static final ActivityStackManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * finish activity
     *
     * @param activity 要结束的界面
     */
    public static void finishActivity(Activity activity) {
        // 避免意外导致的finishActivity重大异常
        try {
            // Any exception from finish is logged and swallowed so that callers keep going.
            activity.finish();
        } catch (Exception ex) {
            LogUtil.logErrorWithThrowable(TAG, "finish activity error", ex);
        }
    }

    /**
     * 压入栈
     *
     * @param activity 要压入的界面
     */
    public void pushActivity(Activity activity) {

        // The same activity may be pushed twice; popActivity then removes only its first entry and
        // leaves the other behind.
        if (activity == null || TextUtils.isEmpty(activity.getClass().getName())) {
            LogUtil.logWarn(TAG, "invalid activity");
            return;
        }

        if (activityStack == null) {
            LogUtil.logWarn(TAG, "null activity stack");
            return;
        }

        // 应用对象有效
        synchronized (LOCK) {
            activityStack.add(activity); // 加入对象池
        }
    }

    /**
     * 弹出stack
     *
     * @param activity 要移除的界面
     */
    public void popActivity(Activity activity) {
        if (activityStack == null || activity == null) {
            return;
        }
        // 应用对象有效
        synchronized (LOCK) {
            // 从对象池移除无效对象
            activityStack.remove(activity);
        }
    }

    /**
     * 除了传入的对象，其他的finish掉
     *
     * @param activity 保留的界面
     */
    public void finishOtherActivities(Activity activity) {
        Stack<Activity> otherActivities = new Stack<>();
        // Iterates over a copy so that finishing does not touch the live stack during the loop;
        // every activity except the one passed in, compared by identity, is finished on its own UI
        // thread.
        otherActivities.addAll(activityStack); // 装入对象池副本
        Iterator<Activity> it = otherActivities.iterator();
        synchronized (LOCK) {
            while (it.hasNext()) {
                Activity activ = it.next();
                if (activ != activity) {
                    finishActivitySafely(activ); // 结束异常检查正常对象
                }
            }
        }
    }

    /**
     * 输入Activity名称，获取对应的Activity对象
     *
     * @param activityName Activity类名
     * @return 对应的Activity，找不到时为null
     */
    public Activity getActivityByName(String activityName) {
        // 空对象判断
        if (activityName == null) {
            LogUtil.logWarn(TAG, "null activity name");
            return null;
        }
        // 空对象判断
        if (activityStack == null || activityStack.isEmpty()) {
            LogUtil.logWarn(TAG, "null activity stack");
            return null;
        }
        Activity item = null;
        synchronized (LOCK) {
            // Stack iterates from the bottom, so when two entries share a class the earliest
            // pushed one is returned; the name must be the fully qualified class name.
            Iterator<Activity> activityIterator = activityStack.iterator(); // 获取迭代器
            while (activityIterator.hasNext()) { // 遍历
                item = activityIterator.next(); // 取出数据
                if (item != null) {
                    if (activityName.equals(item.getClass().getName())) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 显示关闭某一Activity
     *
     * @param cls 要关闭的Activity类
     */
    public void finishActivitiesOfClass(Class<?> cls) {
        if (activityStack.isEmpty() || cls == null) {
            return;
        }

        Stack<Activity> otherActivities = new Stack<>();
        otherActivities.addAll(activityStack);
        synchronized (LOCK) {
            for (Activity activity : otherActivities) {
                // This is an exact class comparison, so subclasses of cls are not finished.
                if (activity.getClass() == cls) {
                    finishActivitySafely(activity);
                }
            }
        }
    }

    /**
     * 获取stack大小
     *
     * @return stackSize
     */
    public int getStackSize() {
        if (null != activityStack) {
            return activityStack.size();
        }
        return 0;
    }

    /**
     * 获取上个Activity对象
     *
     * @return 上一个activity
     */
    public Activity getPreviousActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            LogUtil.logWarn(TAG, "null activity stack");
            return null;
        }
        // The previous activity sits one below the top; with three entries, size 3 gives index 1.
        if (activityStack.size() >= 2) {
            return activityStack.get(activityStack.size() - 2);
        } else {
            return null;
        }
    }

    /**
     * 获取top
     *
     * @return top activity
     */
    public Activity getTopActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            LogUtil.logWarn(TAG, "null activity stack");
            return null;
        }
        // peek returns the most recently pushed entry without removing it.
        return activityStack.peek();
    }

    /**
     * getTopComponentName
     *
     * @return ComponentName
     */
    public ComponentName getTopComponentName() {
        // Falls back to a ComponentName with an empty package and class when the system reports no
        // running task.
        ComponentName componentName = new ComponentName("", "");
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) LibContext.getInstance()
                .getAppInfo().getContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        if (!runningTasks.isEmpty()) {
            componentName = runningTasks.get(0).topActivity;
        }
        return componentName;
    }

    /**
     * 栈中是否有主界面
     *
     * @return boolean true is have main activity
     */
    public boolean hasMainActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            LogUtil.logWarn(TAG, "null activity stack");
            return false;
        }

        Iterator<Activity> activityIterator = activityStack.iterator(); // 获取迭代器
        synchronized (LOCK) {
            while (activityIterator.hasNext()) {// 遍历
                // Only the marker interface is checked; isMainActivity() is not called, so an
                // implementer that returns false still counts.
                if (activityIterator.next() instanceof MainActivityInterface) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * main activity
     */
    public interface MainActivityInterface {

        /**
         * 判断当前界面是否需主界面
         *
         * @return <true> 当前界面为主界面
         */
        boolean isMainActivity();

        /**
         * 主界面是否跳过本次恢复时的刷新
         *
         * @return <true> 跳过刷新
         */
        default boolean isNeedSkipRefresh() {
            return false;
        }
    }

    public void init(Context activity) {
        // The parameter is unused; each call replaces the stack with an empty one, dropping any
        // entries recorded before.
        activityStack = new Stack<>();
    }

    /**
     * 安全结束Activity
     *
     * @param activity 要结束的界面
     */
    public final void finishActivitySafely(Activity activity) {
        if (activity == null) {
            return;
        }
        // Skips activities that are already finishing or destroyed, and posts the finish to the
        // activity's UI thread so callers on any thread can use this.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(() -> finishActivity(activity));
    }

    /**
     * SingleTonHolder
     */
    public static final class SingleTonHolder {
        /**
         * Created when the holder class is first initialized, which the JVM does once, so
         * getInstance always returns this same object.
         */
        public static final ActivityStackManager INSTANCE = new ActivityStackManager();

        public static ActivityStackManager getInstance() {
            return INSTANCE;
        }
    }
}

/*
 * Loads the apps supported for minors for a given student and shows them in an AppListView.
 * queryAppUsage returns an empty list at once when no id is given; otherwise loadApps runs in a
 * TaskExecutor task. That task takes each icon from the item itself or the icon cache, and sends
 * only the apps still lacking one to ManageAppHelper for remote loading. showApps casts the view
 * to Activity to reach the UI thread, so the view must be an Activity. Icons that arrive later
 * through IconLoadFinishEvent are pushed to the view one package at a time.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.AppInfo2;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.eventmanager.IconLoadFinishEvent;
import com.hihonor.parentcontrol.parentaar.helper.ManageAppHelper;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.AppContentRatingUtils;
import com.hihonor.parentcontrol.parentaar.view.AppListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 儿童适配应用列表的展示器
 */
public class SupportMinorsPresenter extends BasePresenter2 {
    private static final String TAG = "SupportMinorsPresenter";

    private final AppListView view;

    public SupportMinorsPresenter(AppListView view) {
        this.view = view;
    }

    /**
     * Show apps on the UI thread.
     * @param list all apps
     */
    void showApps(ArrayList<AppInfo2> list) {
        ((Activity) view).runOnUiThread(() -> displayApps(list));
    }

    private void displayApps(ArrayList list) {
        view.loadAppEnd(list);
    }

    /**
     * query app usage
     * @param context 上下文
     */
    public void queryAppUsage(@NonNull final Context context, String studentId, String imId) {
        // Both ids being empty is the only early exit; the empty list is delivered directly on the
        // calling thread, not through showApps.
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) {
            Logger2.info(TAG, "queryAppUsage -> get empty studentId");
            view.loadAppEnd(new ArrayList<AppInfo2>());
            return;
        }

        Logger2.info(TAG, "loadApp start");
        TaskExecutor.getInstance().submitRunnable(() -> loadApps(studentId, imId, context));
    }

    /**
     * 加载实际应用列表
     *
     * @param context context
     */
    private void loadApps(String studentId, String imId, Context context) {
        final ArrayList<AppInfo2> list = AppContentRatingUtils.getSupportMinors(studentId, imId);

        // An empty result still goes through showApps, so the view gets loadAppEnd on this path
        // too.
        if (list.isEmpty()) {
            showApps(new ArrayList<>());
            return;
        }
        final ArrayList<AppInfo2> waitLoadApps = new ArrayList<>();
        // Items found in the cache get the icon set on them, so the list shown later carries it.
        for (AppInfo2 targetApp : list) {
            Drawable cachedIcon = targetApp.getIcon();
            if (cachedIcon == null) {
                cachedIcon =
                        AppListDbHelper.getInstance().getCachedIcon(targetApp.getPackageName());
            }
            if (cachedIcon == null) {
                waitLoadApps.add(targetApp);
            } else {
                targetApp.setIcon(cachedIcon);
            }
        }
        if (waitLoadApps.isEmpty()) {
            showApps(list);
        } else {
            // The callback is given the whole list, not waitLoadApps, so completion shows every
            // app, cached or not.
            ManageAppHelper.loadAppNameAndIconFromRemote(context, waitLoadApps,
                    new AppListDbHelper.IconLoadTracker(new SupportMinorsLoadCallback(this, list)));
        }
    }

    @Override
    public boolean isNeedRegister() {
        return true;
    }

    /**
     * 处理icon加载完成事件
     *
     * @param iconLoadFinishEvent iconLoadFinishEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshIcon(IconLoadFinishEvent iconLoadFinishEvent) {
        if (iconLoadFinishEvent == null
                || TextUtils.isEmpty(iconLoadFinishEvent.getPackageName())
                || iconLoadFinishEvent.getIcon() == null) {
            return;
        }
        Logger2.info(TAG, "refreshIcon  iconLoadFinishEvent->" + iconLoadFinishEvent.toString());
        String pkgName = iconLoadFinishEvent.getPackageName();
        Drawable icon = iconLoadFinishEvent.getIcon();
        // Updates a single row by package name rather than reloading the list.
        view.refreshIcon(pkgName, icon);
    }
}

/*
 * Manages two floating windows registered with FloatWindow under the tags BALL and CONTENT: a
 * small ball icon and a panel showing a title and HTML text read from DataPreferenceUtils. Each is
 * built lazily on first show and found by tag afterwards; tapping the ball swaps to the panel, the
 * panel's minimise button swaps back, and its close button destroys both and clears the stored
 * state. The panel's location button reloads task data saved as JSON in preferences, then opens
 * the task screen or brings the app forward, depending on whether the app is in the foreground and
 * the screen is already on the stack.
 */
package com.hihonor.crowdtestsdk.task.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.widget.floatwindow.FloatWindow;
import com.hihonor.beta.common.widget.floatwindow.IFloatWindow;
import com.hihonor.beta.common.widget.floatwindow.PermissionListener;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feeling.utils.DataMapUtil;
import com.hihonor.crowdtestsdk.home.HomeActivity;
import com.hihonor.crowdtestsdk.task.entity.ChildItemEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;
import com.hihonor.crowdtestsdk.task.ui.activity.AllTaskActivity;
import com.hihonor.crowdtestsdk.task.widget.FloatWindowSwitchView_ry;
import com.hihonor.crowdtestsdk.utils.ActivityUtils;
import com.hihonor.crowdtestsdk.utils.preference.DataPreferenceUtils;
import com.huawei.androidcommon.utils.ToastUtils;

import java.util.List;

public class FloatWindowUtil {

    public static final String BALL = "ball";
    public static final String CONTENT = "content";

    public FloatWindowUtil() {
        throw new AssertionError();
    }

    /**
     * Creates the ball only when none is registered, then shows it and hides the panel, so this
     * path never leaves both visible.
     */
    public static void showBallView() {
        if (FloatWindow.get(BALL) == null) {
            ImageView imageView = new ImageView(AppContext.getContext());
            imageView.setImageResource(R.drawable.icon_float_window_ball);
            // x/width use screen width (0), y uses screen height (1); move type 2 slides to the edge
            FloatWindow.with(AppContext.getContext())
                    .setView(imageView)
                    .setX(0, 0.85f)
                    .setY(1, 0.3f)
                    .setWidth(0, 0.15f)
                    .setHeight(0, 0.15f)
                    .setMoveType(2)
                    .setDesktopShow(true)
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail() {
                            // When the permission check fails, both windows are torn down and
                            // their stored state cleared, FloatWindowSwitchView_ry's listener gets
                            // onClose, and a toast explains the cause.
                            FloatWindowUtil.destroyAll();

                            if(FloatWindowSwitchView_ry.onChangeStatusListener!=null){
                                FloatWindowSwitchView_ry.onChangeStatusListener.onClose();
                            }
                            ToastUtils.b(AppContext.getContext(), R.string.float_window_permission_not_open);
                        }
                    })
                    .setTag(BALL)
                    .build();
            // The listener is attached after build to the same view instance the window holds, so
            // taps on the shown ball reach it.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide(BALL);
                    showContentView();
                }
            });
        }

        IFloatWindow floatWindow = FloatWindow.get(BALL);
        // Guards against no window being registered under the tag after the build.
        if (floatWindow == null) return;
        floatWindow.show();
        hide(CONTENT);
    }

    /**
     * Builds the panel at most once, but refreshes its title, text and click listeners on every
     * call; setOnClickListener replaces earlier listeners, so repeated calls do not stack them.
     */
    public static void showContentView() {
        if (FloatWindow.get(CONTENT) == null) {
            final View mContentView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.float_window_content_ry, null);
            // No height is set, so the builder's default applies; with the same selectors as the
            // ball, x 0.1 plus width 0.8 ends at 0.9, leaving 0.1 of the width on each side.
            FloatWindow.with(AppContext.getContext())
                    .setView(mContentView)
                    .setX(0, 0.1f)
                    .setY(1, 0.3f)
                    .setWidth(0, 0.8f)
                    .setMoveType(2)
                    .setDesktopShow(true)
                    .setTag(CONTENT)
                    .build();
        }

        IFloatWindow floatWindow = FloatWindow.get(CONTENT);
        if (floatWindow == null) return;

        View mContentView = floatWindow.getView();
        if (mContentView == null) return;

        TextView tv_name = mContentView.findViewById(R.id.tv_name);
        tv_name.setText(DataPreferenceUtils.getAllTestFloatWindowsTitle());

        TextView tv_content = mContentView.findViewById(R.id.tv_content);
        String content = DataPreferenceUtils.getAllTestFloatWindowsContent();
        if (!TextUtils.isEmpty(content)) {
            // Html.fromHtml treats newlines as plain whitespace, so they are turned into <br> to
            // keep the line breaks.
            content = content.replace("\n", "<br>");
        }
        tv_content.setLinkTextColor(Color.WHITE);
        tv_content.setText(Html.fromHtml(content));

        //定位
        ImageView iv_location = mContentView.findViewById(R.id.iv_location);
        iv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                location();
            }
        });

        // Close tears down both windows and all stored float-window data, then tells the switch
        // view's listener so it can show the closed state.
        mContentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowUtil.destroyAll();
                if(FloatWindowSwitchView_ry.onChangeStatusListener!=null){
                    FloatWindowSwitchView_ry.onChangeStatusListener.onClose();
                }
            }
        });

        // Minimise only hides the panel and keeps it built, so reopening reuses the same view.
        mContentView.findViewById(R.id.iv_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(CONTENT);
                showBallView();
            }
        });

        floatWindow.show();
    }


    /**
     * Returns false when no window is registered under the tag.
     */
    public static boolean isShowing(String tag) {
        IFloatWindow floatWindow = FloatWindow.get(tag);
        if (floatWindow == null) return false;
        return floatWindow.isShowing();
    }

    public static void hide(String tag) {
        IFloatWindow floatWindow = FloatWindow.get(tag);
        if (floatWindow == null) return;
        floatWindow.hide();
    }

    /**
     * Both location toggles do nothing until the panel has been built.
     */
    public static void hideLocation() {
        IFloatWindow floatWindow = FloatWindow.get(CONTENT);
        if (floatWindow == null) return;

        View mContentView = floatWindow.getView();
        if (mContentView == null) return;

        //定位
        ImageView iv_location = mContentView.findViewById(R.id.iv_location);
        iv_location.setVisibility(View.GONE);
    }

    public static void showLocation() {
        IFloatWindow floatWindow = FloatWindow.get(CONTENT);
        if (floatWindow == null) return;

        View mContentView = floatWindow.getView();
        if (mContentView == null) return;

        //定位
        ImageView iv_location = mContentView.findViewById(R.id.iv_location);
        iv_location.setVisibility(View.VISIBLE);
    }

    /**
     * Moves both windows back to their initial positions; these fractions must match the ones
     * passed to the builders.
     */
    public static void resetAll(){
        IFloatWindow ballFloatWindow= FloatWindow.get(BALL);
        if (ballFloatWindow != null) {
            ballFloatWindow.updateX(0, 0.85f);
            ballFloatWindow.updateY(1, 0.3f);
        }

        IFloatWindow contentFloatWindow= FloatWindow.get(CONTENT);
        if (contentFloatWindow != null) {
            contentFloatWindow.updateX(0, 0.1f);
            contentFloatWindow.updateY(1, 0.3f);
        }
    }

    /**
     * Removes both windows and blanks the six stored values, including the three JSON strings
     * location() reads, so a later location() call finds no data and shows the storage-error
     * toast.
     */
    public static void destroyAll() {
        FloatWindow.destroy(BALL);
        FloatWindow.destroy(CONTENT);
        DataPreferenceUtils.setShowAllTestFloatWindows("");
        DataPreferenceUtils.setAllTestFloatWindowsTitle("");
        DataPreferenceUtils.setAllTestFloatWindowsContent("");
        DataPreferenceUtils.setAllTestFloatWindowsTaskData("");
        DataPreferenceUtils.setAllTestFloatWindowsChildTaskData("");
        DataPreferenceUtils.setAllTestFloatWindowsChildTaskStageData("");
    }

    /**
     * Removes only the window for the tag and leaves the stored preferences untouched.
     */
    public static void destroy(String tag) {
        FloatWindow.destroy(tag);
    }

    public static View getView(String tag) {
        IFloatWindow floatWindow = FloatWindow.get(tag);
        if (floatWindow == null) return null;
        return floatWindow.getView();
    }

    /**
     * Restores the task, child item and stage list from their JSON preferences; if any is blank or
     * deserializes to null, a toast is shown and nothing else happens.
     */
    public static void location() {
        try{
            TaskSystemEntity taskSystemEntity=null;
            ChildItemEntity childItemEntity=null;
            List<TaskContentEntity> stageList=null;

            String taskSystemEntityStr=DataPreferenceUtils.getAllTestFloatWindowsTaskData();
            if(!TextUtils.isEmpty(taskSystemEntityStr)){
                taskSystemEntity=GsonUtil.fromJson(taskSystemEntityStr,TaskSystemEntity.class);
            }

            String childItemEntityStr=DataPreferenceUtils.getAllTestFloatWindowsChildTaskData();
            if(!TextUtils.isEmpty(childItemEntityStr)){
                childItemEntity=GsonUtil.fromJson(childItemEntityStr,ChildItemEntity.class);
            }

            String stageListStr=DataPreferenceUtils.getAllTestFloatWindowsChildTaskStageData();
            if(!TextUtils.isEmpty(stageListStr)){
                // TypeToken carries the generic list type so Gson builds TaskContentEntity
                // elements; the cast is unchecked.
                stageList= (List<TaskContentEntity>) GsonUtil.fromJson(stageListStr,new TypeToken<List<TaskContentEntity>>() {}.getType());
            }

            if(taskSystemEntity==null||childItemEntity==null||stageList==null){
                //存储异常
                ToastUtils.b(AppContext.getContext(), R.string.task_data_storage_failed_to_open_task_boundary);
                return;
            }

            // Only this special task type navigates; for any other type the method returns after
            // loading without touching the windows.
            if("special_task_type_27".equalsIgnoreCase(taskSystemEntity.getSpecialTaskType())){
                //跳转到指定页
                if(isForeground(AppContext.getContext())){
                    if(!ActivityUtils.isContains(AllTaskActivity.class)){
                        startAllTestUI(taskSystemEntity,childItemEntity);
                    }
                }else{
                    if(ActivityUtils.isContains(AllTaskActivity.class)){
                        startApp();
                    }else {
                        startAllTestUI(taskSystemEntity,childItemEntity);
                    }
                }

                //关闭全部试用旧UI
                hide(FloatWindowUtil.CONTENT);
                //显示全部试用新UI
                showBallView();
            }
        }catch (JsonSyntaxException e){
            // Malformed JSON in any of the three values ends here with the same toast as missing
            // data.
            L.e("BetaClub","[FloatWindowUtil.location]error:",e);
            //存储异常
            ToastUtils.b(AppContext.getContext(), R.string.task_data_storage_failed_to_open_task_boundary);
        }
    }

    /**
     * True only when a process named after this package reports IMPORTANCE_FOREGROUND; a null
     * context gives false.
     */
    public static boolean isForeground(Context context) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.processName.equals(context.getPackageName()) && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    //拉起到全部试用详情
    public static void startAllTestUI(TaskSystemEntity taskSystemEntity,ChildItemEntity childItemEntity){
        Intent intent = new Intent(AppContext.getContext(), AllTaskActivity.class);
        intent.setPackage("com.hihonor.crowdtestsdk");
        // NEW_TASK is required when starting an activity from a non-activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The entities are placed in DataMapUtil under these two keys rather than in the intent.
        DataMapUtil.put("TaskSystemEntity",taskSystemEntity);
        DataMapUtil.put("ChildItemEntity",childItemEntity);
        AppContext.getContext().startActivity(intent);
    }

    /**
     * Brings the app up at HomeActivity through an explicit component and ACTION_MAIN, started
     * from the application context, which needs NEW_TASK.
     */
    public static void startApp() {
        Intent intent = new Intent();
        ComponentName cn = new ComponentName("com.hihonor.crowdtestsdk", HomeActivity.class.getName());
        intent.setComponent(cn);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }

}

/*
 * Receives files shared into the app and forwards up to nine images to the share-picture route.
 * All the work happens in initData. It reports an entry event, reads the stream extra as either
 * one Uri or a list, and keeps only Uris whose content type starts with "image/". It then finishes
 * itself on every path, so the activity never stays on screen. The remaining overrides wrap
 * lifecycle and input callbacks with instrumentation calls around the superclass call.
 */
package com.hihonor.magichome.activity.mine;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SharePictureEnterActivity extends BaseActivity {
    public final String tag = "SharePictureEnterTag";
    /**
     * Inclusive upper bound: exactly 9 images passes, and 10 or more are rejected.
     */
    public final int maxPictureCount = 9;
    public ArrayList<Uri> uriList = new ArrayList<>();

    @Override
    public void initView() {
        LogUtil.logInfo(tag, "initView()");
    }

    @Override
    public int getResId() {
        return -1;
    }

    @Override
    public void initData() {
        LogUtil.logInfo(tag, "initData()");
        LinkedHashMap<String, String> mapReportHA = new LinkedHashMap<>();
        // The entry-source event is reported before any extras are read, so it is sent even when
        // the activity then finishes for lack of images.
        if (isInMultiWindowMode()) {
            mapReportHA.put("eventTag", "020000155");
            mapReportHA.put("eventDesc", "enter_source_any_door");
        } else {
            mapReportHA.put("eventTag", "020000156");
            mapReportHA.put("eventDesc", "enter_source_share");
        }
        HAUtil.reportEvent880012100(mapReportHA);
        //当传进来一张图片时
        if (IntentHelper.getParcelableSafe(getIntent(), Intent.EXTRA_STREAM) != null) {
            Uri uri = IntentHelper.getParcelableSafe(getIntent(), Intent.EXTRA_STREAM);
            // The extra is read a second time, so this check guards that second read; a null
            // result ends the activity without processing.
            if (uri == null) {
                finish();
                return;
            }
            uriList.add(uri);
        } else {
            //当传进来多张图片时
            if (IntentHelper.getParcelableArrayListSafe(getIntent(), Intent.EXTRA_STREAM) == null) {
                LogUtil.logInfo(tag, "initData() uriList is null");
                finish();
                return;
            }
            // Replaces the field with the list from the intent, discarding anything added earlier.
            uriList = IntentHelper.getParcelableArrayListSafe(getIntent(), Intent.EXTRA_STREAM);
            if (uriList == null || uriList.isEmpty()) {
                finish();
                return;
            }
        }
        ArrayList<Uri> pictureUriList = new ArrayList<>();
        ContentResolver contentResolver = getContentResolver();
        LogUtil.logInfo(tag, "start");
        for (int i = 0; i < uriList.size(); i++) {
            Uri uri = uriList.get(i);
            String uriPath = String.valueOf(uri);
            LogUtil.logDebug(tag, "uriPath:" + uriPath);
            // Classification uses the provider-reported MIME type, not the Uri text. A Uri with a
            // null or empty type is skipped, and so is any non-image type.
            String fileType = contentResolver.getType(uri);
            if (!TextUtils.isEmpty(fileType)) {
                LogUtil.logInfo(tag, "fileType:" + fileType);
                if (fileType.startsWith("image/")) {
                    //是图片时添加进picture集合中
                    pictureUriList.add(uri);
                }
            }
        }
        //集合为空,关闭该页面
        if (pictureUriList.isEmpty()) {
            finish();
            return;
        }
        //集合为图片多于9张时，弹框
        if (pictureUriList.size() > maxPictureCount) {
            // For example, 12 shared files of which 10 are images give a size of 10, so the toast
            // shows and nothing is forwarded. Non-image files never count toward the limit.
            ToastUtil.showToast(this, R.string.magichome_photo_picture_max_num);
            finish();
            return;
        }
        //集合长度为1～9，跳转图片选择界面
        if (BuildConfigUtil.getInstance().isUserPrivacyAccepted(Server.appInfo.get().getContext())) {
            // The filtered list travels as the stream extra. The flags let the picker start from
            // this finishing activity.
            ARouter.getInstance().build("/my/share_picture")
                    .withParcelableArrayList(Intent.EXTRA_STREAM, pictureUriList)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation();
        } else {
            String path = "/app/welcome";
            // Package variants open the overseas welcome route instead. Neither welcome route
            // receives the picture list, so the shared images are dropped.
            if (PackageUtils.isPackageVariant()) {
                path = "/HomePage/oversea_welcome";
            }
            ARouter.getInstance().build(path).navigation();
        }
        // Reached after either navigation, so this entry activity never remains in the back stack.
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture hook sees each touch first; the return value comes only from the superclass.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Begin and end hooks bracket the superclass call, and onRestart, onResume and onStart
        // follow the same pattern.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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
        // Unlike the other lifecycle hooks, stop is reported by a single call made before the
        // superclass runs.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}

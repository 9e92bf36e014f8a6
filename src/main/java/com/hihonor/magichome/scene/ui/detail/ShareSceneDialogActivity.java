/*
 * Shows a one-button notice before a shared scene is opened. When the user taps the known button,
 * it opens the scene's deep link in the common web view, records in preferences that the notice
 * was accepted, and closes itself. deepLink and sceneId arrive as route extras injected into the
 * public fields, and initView only triggers the dialog. The remaining lifecycle, touch and key
 * overrides wrap the base behaviour with performance instrumentation.
 */
package com.hihonor.magichome.scene.ui.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

@Route(path = "/scene/share_scene_dialog", name = "场景详情分享页面")
public class ShareSceneDialogActivity extends BaseActivity {
    private static final String TAG = "ShareSceneDialogActivity";

    /**
     * Filled from the intent extras of the same names. Both must be set before the known button is
     * tapped, because openWebView reads both.
     */
    @Autowired(name = "deepLink")
    public String deepLink;
    @Autowired(name = "sceneId")
    public String sceneId;

    @Override
    public void initView() {
        showAgreementDialog();
    }

    /**
     * The dialog cannot be cancelled and ignores outside touches, so the known button is the path
     * shown here that dismisses it and finishes the activity.
     */
    public final void showAgreementDialog() {
        String title = getString(R.string.share_scene_agree_dialog_title);
        String desc = getString(R.string.share_scene_agree_dialog_desc);
        View customView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_agreement_share_scene, null);
        HwTextView textView = customView.findViewById(R.id.dialog_top_text);
        textView.setText(desc);
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder
            .setStyle(CustomDialog.STYLE.ONE_BUTTON)
            .setTitle(title)
            .setShowDivider(false)
            .setCustomView(customView);
        builder.setPositiveButton(R.string.known, (dialog, which) -> onAgreeClicked(dialog, which));
        builder.setUseDefaultClickListener(false);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.createDialog().show();
    }

    /**
     * Dismisses before finish() so the dialog window is not left on a destroyed activity; a null
     * dialog is skipped.
     */
    private void dismissAndFinish(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    /**
     * The web page is requested first, PRIVACY_SHARE_SCENE is then stored as true, and only after
     * that is the dialog dismissed and the activity finished. The flag is written on every tap,
     * not only the first.
     */
    public final void onAgreeClicked(DialogInterface dialog, int which) {
        LogUtil.logInfo(TAG, "showShareSceneDialog onAgreeListener");
        openWebView(deepLink);
        PrefManager.putBooleanPref(this, PrefType.PRIVACY_SHARE_SCENE, true);
        dismissAndFinish(dialog);
    }

    /**
     * Navigates by route path with the link as url. The categoryContent is a source JSON built
     * from the fixed tag "tw" and the injected sceneId. The two boolean extras are passed through
     * for the web view to read.
     */
    private void openWebView(String deepLink) {
        ARouter.getInstance().build("/webview/commonWebView")
            .withString("categoryContent", SourceUtil.buildSourceJson("tw", sceneId))
            .withString("url", deepLink)
            .withBoolean("isNeedWxShareEvent", true)
            .withBoolean("isWhiteBackIcon", true)
            .navigation();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getResId() {
        return -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Begin and end instrumentation calls bracket each base lifecycle call so the measured
        // span covers it. onStop reports once, before super.onStop.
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}

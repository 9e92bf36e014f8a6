/*
 * Shows an offline help screen with two numbered tip texts and an illustration, and closes when
 * the app bar back control is clicked. initView attaches this activity as the app bar listener.
 * initData fills the tips and picks the image by UI language. The remaining lifecycle overrides
 * only wrap the superclass calls with instrumentation hooks.
 */
package com.hihonor.magichome.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OfflineHelpActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = OfflineHelpActivity.class.getSimpleName();

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getResId() {
        return R.layout.activity_offline_help;
    }

    /**
     * The views are looked up and cast in place, so the layout from getResId must contain both
     * text views and the image; a missing id would throw a NullPointerException.
     */
    @Override
    public void initData() {
        ((HwTextView)findViewById(R.id.offline_help_text1)).setText(getString(R.string.offline_help_tip_1_new, 1));
        ((HwTextView)findViewById(R.id.offline_help_text2)).setText(getString(R.string.offline_help_tip_2, 2));
        // The comparison is exact and null-safe, so the layout's default image stays only when the
        // language is exactly "zh". Any other value, null included, switches to the English
        // drawable.
        if (!TextUtils.equals(ApkUtil.getUiLanguage(mContext), "zh")) {
            ((HwImageView)findViewById(R.id.offline_help_img)).setImageResource(R.drawable.offline_help_tips_en);
        }
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void initView() {
        HonorAppBar appBar = findViewById(R.id.app_bar);
        // The listener is attached only when the layout has an app bar.
        if (appBar != null) {
            appBar.setAppBarListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int nID = v.getId();
        // The back control closes the screen; any other id is only logged at debug level.
        if (nID == R.id.titlebar_back) {
            finish();
        } else {
            LogUtil.logDebug("don't handle the click event");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}

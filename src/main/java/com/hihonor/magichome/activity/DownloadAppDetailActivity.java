/*
 * Shows a screen with one text line: the localized download_link label followed by the manifest
 * metadata value oversea_apk_download. The title-bar back icon finishes the screen directly, while
 * the system back key first calls goBackMaybeToMainPage and then the default handling. The
 * lifecycle, key and touch overrides wrap the base calls with instrumentation begin and end hooks.
 */
package com.hihonor.magichome.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.MetaDataUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DownloadAppDetailActivity extends BaseActivity {
    /**
     * Set in initView from the layout returned by getResId, so it is null before initView runs.
     */
    public HwImageView titleBackView;
    public HwTextView contentTextView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId() {
        return R.layout.activity_download_app_detail;
    }

    @Override
    public void initView() {
        titleBackView = findViewById(R.id.titlebar_back);
        contentTextView = findViewById(R.id.tv_content);

        String tips = StringUtil.getLocalizedString(this, R.string.download_link);
        // The metadata value is concatenated without a separator, so the label text must end with
        // whatever spacing or punctuation is wanted.
        tips += MetaDataUtil.getMetaData("oversea_apk_download");
        contentTextView.setText(tips);

        // Unlike onBackPressed, this path calls finish() directly and skips goBackMaybeToMainPage.
        titleBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed(), so it acts while this activity is still open.
        goBackMaybeToMainPage();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end hooks bracket super.onCreate, so the base class setup (layout and
        // initView) is included in the measured create time.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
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

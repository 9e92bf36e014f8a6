/*
 * Shows the diagnose step as a title, a result line and two buttons, all built in code. Each
 * button opens its page by class name for a result and passes on two extras: whether this run is a
 * channel guide, and that it starts from diagnose. When a page returns RESULT_OK with a
 * "learnResult" extra, the result line shows the learned-settings message.
 */
package com.hihonor.routerplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.routerplugin.R;

/**
 * The guide's network diagnose step: the user chooses how the router gets online, by learning the
 * broadband settings from the old router or by entering them by hand. Each choice opens its page
 * for a result; the learned or entered settings come back here.
 */
public class DiagnoseActivity extends GuideBaseActivity {
    private static final String TAG_DIAGNOSE = "DiagnoseActivity";

    /**
     * The request codes only appear in the log line. A result from either page is handled the same
     * way.
     */
    private static final int REQUEST_LEARN_FROM_OLD = 1;

    private static final int REQUEST_MANUAL_CONFIG = 2;

    /**
     * Read once in initView and forwarded to each opened page as "is_channel_guide". It is false
     * when the activity was started without an intent.
     */
    private boolean mIsChannelGuide;

    private TextView mResultView;

    @Override
    public void initComplete() {
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        mIsChannelGuide = intent != null && intent.getBooleanExtra("is_channel_guide", false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.router_diagnose_title);
        root.addView(title);
        // Starts empty. It gets text only when a step returns a learned result.
        mResultView = new TextView(this);
        root.addView(mResultView);
        Button learnButton = new Button(this);
        learnButton.setText(R.string.router_diagnose_learn_from_old);
        // The pages are named by string, so a renamed class only fails at runtime, when the button
        // is pressed.
        learnButton.setOnClickListener(view -> openStep(
            "com.hihonor.routerplugin.activity.DiagnoseGetNetworkConfigFromOldActivity", REQUEST_LEARN_FROM_OLD));
        root.addView(learnButton);
        Button manualButton = new Button(this);
        manualButton.setText(R.string.router_diagnose_manual_config);
        manualButton.setOnClickListener(view -> openStep(
            "com.hihonor.routerplugin.activity.DiagnoseManualConfigNetworkActivityAar", REQUEST_MANUAL_CONFIG));
        root.addView(manualButton);
        setContentView(root);
    }

    /**
     * Resolves the class name inside this app's package, and starts the page so its result comes
     * back to onActivityResult.
     */
    private void openStep(String className, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(this, className);
        intent.putExtra("is_channel_guide", mIsChannelGuide);
        intent.putExtra("isFromDiagnose", true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled step may return no data intent, so the extras are null-checked before the
        // key lookup.
        Bundle extras = data == null ? null : data.getExtras();
        LogUtil.info(TAG_DIAGNOSE, "step result, request =", requestCode, ", result =", resultCode);
        // Any other outcome, including RESULT_CANCELED or a missing "learnResult", leaves the
        // result line as it was.
        if (resultCode == RESULT_OK && extras != null && extras.containsKey("learnResult")) {
            mResultView.setText(R.string.router_diagnose_learn_done);
            mResultView.setVisibility(View.VISIBLE);
        }
    }
}

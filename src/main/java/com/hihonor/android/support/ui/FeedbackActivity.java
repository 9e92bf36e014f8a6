package com.hihonor.android.support.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.hihonor.android.support.R;
import com.hihonor.android.support.global.CoreManager;

/**
 * 建议反馈页面：问题和建议配置来自CoreManager.
 */
public class FeedbackActivity extends Activity {
    private static final String TAG = "FeedbackActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_feedback);
        findViewById(R.id.problem_type_ll).setVisibility(CoreManager.questionConfig == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.suggestion_type_ll)
            .setVisibility(CoreManager.suggestionConfig == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.feedback_uploading_progress).setVisibility(View.GONE);
    }
}

/*
 * Shows a screen explaining that a capability is not supported, with a link to a FAQ detail page.
 * The getResId, setContentView, initView and initData overrides supply the layout, binding and
 * views; binding is assigned only in setContentView, so initView depends on that having run first.
 * When the launching intent marks the scene type as boutiqueScene, the FAQ link is hidden and a
 * boutique-specific reason is shown. The remaining overrides wrap the framework's touch, key and
 * lifecycle callbacks with NBS instrumentation calls around the superclass behavior.
 */
package com.hihonor.magichome.scene.ui.faq;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.databinding.ActivityNotSupportBinding;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 *
 * 不支持界面
 *
 */
@NBSInstrumented
public class NotSupportActivity extends BaseActivity {

    /**
     * Null until setContentView runs; initView reads its views.
     */
    public ActivityNotSupportBinding binding;

    @Override
    public int getResId() {
        return R.layout.activity_not_support;
    }

    @Override
    public void setContentView() {
        // Uses data binding to inflate the layout from getResId() and keeps the generated binding
        // for initView.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initView() {
        // Comparing from the literal side means a missing extra (null) simply fails the check
        // instead of throwing.
        if ("boutiqueScene"
                .equals(IntentHelper.getStringSafe(getIntent(), "extra_scene_type"))) {
            // Both FAQ views are hidden; the click listener below is still attached, but a gone
            // view cannot be tapped.
            binding.tvHotIssueDes.setVisibility(View.GONE);
            binding.tvHotIssue.setVisibility(View.GONE);
            binding.tvNotSupportReasonDes.setText(R.string.scene_boutique_capability_display_not_supported_reason);
        }

        // The NBS enter and exit calls bracket the click handling for instrumentation, inside the
        // SafeOnClickListener wrapper.
        binding.tvHotIssueDes.setOnClickListener(
                new SafeOnClickListener(v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    Intent faqIntent = Server.intentService.get().getFeedbackDetailIntent(mContext);
                    faqIntent.putExtra("FAQ_DETAIL_TITLE",
                            getResources().getString(R.string.scene_capability_faq_charge));
                    // The title and type extras tell the feedback detail screen which FAQ entry to
                    // show.
                    faqIntent.putExtra("FAQ_TYPE", "1");
                    faqIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    IntentHelper.startActivitySafe(this, faqIntent, TAG);
                    NBSActionInstrumentation.onClickEventExit();
                }));
    }

    /**
     * Nothing to load; the screen's content comes from the layout and the intent extra read in
     * initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Reports the event to NBS before delegating and returns the superclass result unchanged;
        // onKeyDown follows the same pattern.
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * 监听实体按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听生命周期
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end calls bracket super so the instrumentation covers the superclass
        // lifecycle work; onStart, onResume and onRestart do the same.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 监听生命周期
     */
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * 监听生命周期
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 监听生命周期
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * 监听生命周期
     */
    @Override
    public void onStop() {
        // Reports once before super, with no matching end call, unlike the other lifecycle
        // methods.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}

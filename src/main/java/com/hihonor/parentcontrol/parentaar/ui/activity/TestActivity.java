/*
 * Shows a text view and a button; a tap asks the presenter to send a test event, and the
 * presenter, holding this activity as its TestEventBusView, can push text back through showText.
 * The click handler reads the presenter field, so it relies on onCreatePresenter having run before
 * any tap. Each lifecycle and input override passes through to the base class, wrapped in NBS
 * instrumentation hooks.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.eventbus.AbstractEventBusSubscriber;
import com.hihonor.parentcontrol.parentaar.presenter.TestEventBusPresenter;
import com.hihonor.parentcontrol.parentaar.view.TestEventBusView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TestActivity extends BaseActivity2 implements TestEventBusView {
    /**
     * Assigned in initView; until then it is null.
     */
    private HwTextView textView;
    /**
     * Assigned only in onCreatePresenter.
     */
    private TestEventBusPresenter presenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_test);
        bindNormalViewHnBlurBasePattern();

        textView = findViewById(R.id.textview);
        findViewById(R.id.button).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            presenter.sendTestEvent();
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    @Override
    public void showText(String text) {
        // If text arrives before initView has found the view, it is dropped instead of throwing.
        if (textView != null) {
            textView.setText(text);
        }
    }

    @NonNull
    @Override
    public AbstractEventBusSubscriber onCreatePresenter() {
        // The field keeps the same instance that is returned, so the click listener and the base
        // class share one presenter.
        presenter = new TestEventBusPresenter(this);
        return presenter;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The gesture is recorded first; the result of the normal dispatch is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The begin and end hooks bracket super, so the measured span includes the base class's
        // creation work.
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
        // Unlike the other lifecycle methods, stop has a single hook, called before super.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}

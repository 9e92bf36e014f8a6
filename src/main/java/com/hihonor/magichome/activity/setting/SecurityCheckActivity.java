/*
 * Settings screen with one bound switch for security tips, backed by a preference that stores the
 * opposite value. setContentView inflates the layout through data binding and hands the activity
 * to it, so the layout can read and write the public tipsEnabled field. initData then registers a
 * change callback that writes each change to PREF_SECURITY_TIPS_CLOSE and seeds the field from the
 * stored value. The remaining overrides add only instrumentation around base calls.
 */
package com.hihonor.magichome.activity.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivitySecurityCheckBinding;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

public class SecurityCheckActivity extends BaseActivity {
    private ActivitySecurityCheckBinding binding;
    /**
     * True means tips are shown; the preference holds the inverse, so enabling tips stores close =
     * false.
     */
    public ObservableField<Boolean> tipsEnabled = new ObservableField<>(false);

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId() {
        // No layout id is returned because setContentView below inflates the layout itself.
        return 0;
    }

    @Override
    public void setContentView() {
        binding = (ActivitySecurityCheckBinding) DataBindingUtil.setContentView(this, R.layout.activity_security_check);
        binding.setActivity(this);
    }

    @Override
    public void initData() {

        // Registered before the field is seeded, so a seeding set that changes the value also
        // fires a write, which stores back the same value just read.
        tipsEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                PrefManager.putBooleanPref(mContext, PrefType.PREF_SECURITY_TIPS_CLOSE, !tipsEnabled.get());
            }
        });
        boolean securityTipsClose = PrefManager.getBooleanPrefDefault(mContext, PrefType.PREF_SECURITY_TIPS_CLOSE);
        tipsEnabled.set(!securityTipsClose);
    }

    @Override
    public void initView() {
        setFullWidth(R.id.HwColumnLinearLayout);
    }

    @Override
    public void onCreate(Bundle bundle) {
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

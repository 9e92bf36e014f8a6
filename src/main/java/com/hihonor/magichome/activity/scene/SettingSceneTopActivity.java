package com.hihonor.magichome.activity.scene;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.utils.IntentHelper;

/**
 * The settings of one scene opened from its detail page: show it as a shortcut, notify its
 * execution and, for scenes that support it, run it automatically. Leaving the page hands the
 * three switches back with "isDataChanged" when any of them moved.
 */
public class SettingSceneTopActivity extends BaseActivity {

    public SwitchCompat shortcutSwitch;

    public SwitchCompat execStatusSwitch;

    public SwitchCompat autoStatusSwitch;

    public boolean originShortcut;

    public boolean originExecStatus;

    public boolean originAutoStatus;

    @Override
    public int getResId() {
        return R.layout.activity_setting_scene_top;
    }

    @Override
    public void initView() {
        shortcutSwitch = findViewById(R.id.scene_shortcut_switch);
        execStatusSwitch = findViewById(R.id.scene_exec_status_switch);
        autoStatusSwitch = findViewById(R.id.scene_auto_status_switch);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The detail pages pass "1"/"0" for the shortcut and execution notice and "on"/"off" for
        // the automatic execution.
        originShortcut = "1".equals(IntentHelper.getStringExtra(intent, "shortcut"));
        originExecStatus = "1".equals(IntentHelper.getStringExtra(intent, "execStatusSwitch"));
        originAutoStatus = "on".equals(IntentHelper.getStringExtra(intent, "autoStatusSwitch"));
        boolean isSupportAuto = IntentHelper.getBooleanExtra(intent, "isSupportAuto", false);
        shortcutSwitch.setChecked(originShortcut);
        execStatusSwitch.setChecked(originExecStatus);
        autoStatusSwitch.setChecked(originAutoStatus);
        findViewById(R.id.scene_auto_status_layout).setVisibility(isSupportAuto ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("shortcut", shortcutSwitch.isChecked());
        data.putExtra("execStatusSwitch", execStatusSwitch.isChecked());
        data.putExtra("autoStatusSwitch", autoStatusSwitch.isChecked());
        data.putExtra("isDataChanged", shortcutSwitch.isChecked() != originShortcut
                || execStatusSwitch.isChecked() != originExecStatus
                || autoStatusSwitch.isChecked() != originAutoStatus);
        setResult(Activity.RESULT_OK, data);
        super.onBackPressed();
    }
}

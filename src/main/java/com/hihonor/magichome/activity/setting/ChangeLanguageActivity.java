/*
 * Lets a user choose the UI language from three radio items: follow the system, simplified Chinese
 * or English. onResume reads the saved index from an MMKV store, checks the matching item and sets
 * this activity as click listener. onClick turns the tapped item into an index and reports it
 * through HAUtil. When a different item was tapped, it also stores the index through
 * LocaleManager, moves the check and opens the home route in a fresh task. Both methods use the
 * same codes: 0 follow the system, 1 English, 2 Chinese.
 */
package com.hihonor.magichome.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.widget.RadioTextView;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mmkv.MMKV;

/**
 * 用于修改语言.
 *
 */
@NBSInstrumented
public class ChangeLanguageActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ChangeLanguageActivity";

    public RadioTextView defaultItem;// 跟随系统

    public RadioTextView chineseItem;// 简体中文

    public RadioTextView englishItem;// 英文

    /**
     * Index read in onResume, using the same 0/1/2 codes as lanIndex in onClick.
     */
    public int savedLanguage;

    /**
     * Null when the saved index is outside 0 to 2; every click then stops at the null guard in
     * onClick, after it has been reported.
     */
    public RadioTextView checkedItem;

    @Override
    public int getResId() {
        return R.layout.preference_change_language;
    }

    @Override
    public void initView() {
        defaultItem = findViewById(R.id.preference_language_default);
        chineseItem = findViewById(R.id.preference_language_chinese);
        englishItem = findViewById(R.id.preference_language_english);
        final HonorAppBar appBar = findViewById(R.id.app_bar);
        if (appBar != null) {
            appBar.setAppBarListener(this);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Chinese is 2 and English is 1, matching the switch in onResume. 0 also stands for any
        // view that is not one of the three items.
        int lanIndex = 0;
        if (v.getId() == R.id.titlebar_back) {
            finish();
        } else if (v.getId() == R.id.preference_language_default) {
            lanIndex = 0;
        } else if (v.getId() == R.id.preference_language_chinese) {
            lanIndex = 2;
        } else if (v.getId() == R.id.preference_language_english) {
            lanIndex = 1;
        }
        // Runs before any check, so every click is reported, including the back button and a
        // repeat tap on the checked item. The index is sent as a decimal string, for example
        // English as "1".
        HAUtil.reportEventWithAccountAndKey("020000013",
                "languageChoose",
                "languageChoose",
                lanIndex + "");
        RadioTextView radioTextView = (v instanceof RadioTextView) ? (RadioTextView) v : null;
        if (radioTextView == null || checkedItem == null) {
            LogUtil.P(TAG, "onClick radioTextView or mCheckedItem is null");
        } else if (radioTextView.getId() == checkedItem.getId()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else {
            // 修改语言
            LocaleManager.getInstance().setLanguage(lanIndex);
            // 修改item check状态
            if (checkedItem != null) {
                // The language has already been stored at this point; the check now moves from the
                // old item to the tapped one, before the restart below.
                checkedItem.setRadioButtonChecked(false);
                checkedItem = radioTextView;
                // Next, the home route is opened with CLEAR_TASK and NEW_TASK. Android honours
                // CLEAR_TASK only together with NEW_TASK, so the current task, this screen
                // included, is cleared and the route starts a new task.
                checkedItem.setRadioButtonChecked(true);
            }

            // 重启应用
            ARouter.getInstance()
                    .build("/HomePage/main")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        }
        // Reached after the restart navigation too, so enter and exit stay paired on every path
        // except the early return above, which makes its own exit call.
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
        // Reads the MMKV OLD_MMKV_FILE directly, with PREF_UI_LANGUAGE's key, and falls back to
        // its default int when no value is stored.
        MMKV mmkv = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE);
        PrefType type = PrefType.PREF_UI_LANGUAGE;
        savedLanguage = mmkv.getInt(type.getPrefKey(), type.getDefaultIntValue());
        switch (savedLanguage) {
            case 0:
                checkedItem = defaultItem;
                break;
            case 1:
                checkedItem = englishItem;
                break;
            case 2:
                checkedItem = chineseItem;
                break;
            // An index outside 0 to 2 leaves no item checked.
            default:
                checkedItem = null;
                LogUtil.P(TAG, "found ui language error");
                break;
        }
        if (checkedItem != null) {
            checkedItem.setRadioButtonChecked(true);
        }
        // Listeners are attached only here, after checkedItem is settled for this resume.
        defaultItem.setOnClickListener(ChangeLanguageActivity.this);
        chineseItem.setOnClickListener(ChangeLanguageActivity.this);
        englishItem.setOnClickListener(ChangeLanguageActivity.this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}

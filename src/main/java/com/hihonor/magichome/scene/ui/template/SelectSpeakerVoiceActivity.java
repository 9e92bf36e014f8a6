/*
 * Shows a list of speakers passed in as a JSON string extra, marks the one at the given index as
 * selected, and returns the tapped position to the starting activity as its result. setContentView
 * inflates the layout through data binding and stores the binding, which initData and initView use
 * for the title and the list adapter. The remaining overrides call NBS instrumentation around or
 * before each superclass lifecycle, key and touch callback.
 */
package com.hihonor.magichome.scene.ui.template;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivitySelectSpeakerLayoutBinding;
import com.hihonor.magichome.scene.SelectSpeakerAdapter;
import com.hihonor.magichome.scene.template.noticeaction.Speaker;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.List;

/**
 * 选择音箱提醒页面
 *
 */
public class SelectSpeakerVoiceActivity extends BaseActivity {
    /**
     * Assigned in setContentView and null until then, so initView and initData depend on that call
     * coming first.
     */
    public ActivitySelectSpeakerLayoutBinding binding;

    @Override
    public int getResId() {
        return R.layout.activity_select_speaker_layout;
    }

    @Override
    public void initData() {
        binding.appBar.setTitle(getString(R.string.select_speaker));
    }

    @Override
    public void initView() {
        // The caller must supply both extras. The index key is also the one written back in the
        // result.
        String speakerStr = IntentHelper.getStringSafe(getIntent(), "speakers");
        int selectedVoiceIndex = IntentHelper.getIntSafe(getIntent(),
            "select_speaker_index", -1);
        Gson gson = new Gson();
        // The TypeToken keeps the List<Speaker> element type, which erasure would otherwise lose,
        // so each element is parsed as a Speaker.
        List<Speaker> speakerVoices = gson.fromJson(speakerStr,  new TypeToken<List<Speaker>>() {}.getType());
        if (ListUtil.isEmpty(speakerVoices)) {
            LogUtil.logWarn(TAG, "speakerVoices is empty");
            return;
        }
        // Relies on the passed index lying within the list. It only flags the starting choice for
        // the adapter to show.
        speakerVoices.get(selectedVoiceIndex).setSelected(true);
        SelectSpeakerAdapter speakerAdapter = new SelectSpeakerAdapter(this, speakerVoices);
        // A tap on any row ends the screen through onSpeakerSelected, so the list acts as a single
        // choice.
        speakerAdapter.setItemClickListener(this::onSpeakerSelected);
        binding.speakerList.setAdapter(speakerAdapter);
    }

    /**
     * 选中音箱
     *
     * @param speaker 音箱提醒
     * @param position 当前序号
     */
    public final void onSpeakerSelected(Speaker speaker, int position) {
        // Only the position is returned, under the same key the caller passed in. The speaker
        // argument is not used, so the caller maps the index back to its own list.
        Intent intent = new Intent();
        intent.putExtra("select_speaker_index", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The begin and end calls bracket super so the instrumentation covers the superclass work;
        // onRestart, onResume and onStart follow the same pattern.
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
        // Here the instrumentation call comes before super, with no matching end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void setContentView() {
        super.setContentView();
        // Inflates the same layout that getResId returns and keeps its binding for the other
        // methods.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_speaker_layout);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

}

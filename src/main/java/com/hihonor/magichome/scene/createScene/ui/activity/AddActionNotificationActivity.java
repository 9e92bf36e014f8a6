/*
 * initView lays out the screen from the "add_notification_source" extra. "notification" shows the
 * receiver picker and hides the timbre row; any other value does the opposite. The order and
 * target pickers write their choice straight into sendType and sendTarget, which start as
 * "sequence" and "all". The app bar's OK icon runs onConfirm, which collects the messages and
 * returns them with those choices.
 */
package com.hihonor.magichome.scene.createScene.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.push.CustomMessageBean;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.databinding.ActivityAddActionNotificationBinding;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;

/**
 * Edits the messages of a "send notification" action, or of a voice reply when opened from the
 * remind-voice list: the custom messages, their order (sequence or random) and, for notifications,
 * who receives them. The result carries the extras that NotificationResultHandler.prepareIntent
 * reads: "message content", "message type", "message target" and, for the voice reply, the
 * timbre builder under "message voice".
 */
public class AddActionNotificationActivity extends BaseActivity {

    private static final String TAG = "AddActionNotificationActivity";

    public ActivityAddActionNotificationBinding binding;

    /**
     * True only when the source extra is exactly "notification"; a missing or different extra
     * means a voice reply.
     */
    public boolean isNotification;

    /**
     * Stored as the picker returns it and passed out unchanged under "message type".
     */
    public String sendType = "sequence";

    public String sendTarget = "all";

    @Override
    public int getResId() {
        return R.layout.activity_add_action_notification;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
        // Setting the lifecycle owner lets LiveData bound in the layout update the views while
        // this activity is active.
        binding.setLifecycleOwner(this);
    }

    @Override
    public void initView() {
        isNotification = "notification".equals(
                IntentHelper.getStringSafe(getIntent(), "add_notification_source"));
        binding.addSceneAppBar.setTitle(getString(isNotification
                ? R.string.send_message_notification : R.string.scene_add_action_item_remind_broadcast_voice));
        binding.addSceneAppBar.setOkIcon(ContextCompat.getDrawable(this, R.drawable.checkbox_on_background),
                v -> onConfirm());
        binding.sceneSendSmsTarget.getRoot().setVisibility(isNotification ? View.VISIBLE : View.GONE);
        binding.sceneSetTimbre.getRoot().setVisibility(isNotification ? View.GONE : View.VISIBLE);
        // Each picker opens showing the current choice, and its callback overwrites the field, so
        // reopening shows the last pick.
        binding.sceneSendSmsOrder.llSelectOrder.setOnClickListener(v -> SingleChoiceServiceImpl.getInstance()
                .showSelectOrderFragment(this, sendType, str -> sendType = str));
        binding.sceneSendSmsTarget.llSelectTarget.setOnClickListener(v -> SingleChoiceServiceImpl.getInstance()
                .showSelectTargetFragment(this, sendTarget, str -> sendTarget = str));
    }

    @Override
    public void initData() {
    }

    /**
     * Hands the non-empty messages back; with none there is nothing to add and the page stays.
     */
    public final void onConfirm() {
        ArrayList<String> messages = new ArrayList<>();
        // Null entries and empty messages are skipped. For example, entries "Hi", "" and a null
        // bean yield just ["Hi"].
        for (CustomMessageBean bean : binding.customContent.getCustomMessageList()) {
            if (bean != null && StringUtil.isNotEmpty(bean.getMessage())) {
                messages.add(bean.getMessage());
            }
        }
        if (messages.isEmpty()) {
            LogUtil.warn(TAG, "onConfirm: no message");
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("message content", messages);
        data.putExtra("message type", sendType);
        // Only a notification has a receiver; a voice reply gets a timbre description instead.
        if (isNotification) {
            data.putExtra("message target", sendTarget);
        } else {
            // The timbre is built fresh on each confirm from the "TtsMessage" voice input and an
            // editText output with value "0" and the girl-timbre label. It is then sent as JSON.
            DialogBuilder timbre = new DialogBuilder();
            JsonObject output = new JsonObject();
            output.addProperty("value", "0");
            timbre.setInputInfo(SceneUtil.getVoiceInputInfo("TtsMessage"));
            timbre.setOutputInfo(DialogOutputInfo.Builder.create()
                    .outputType("editText")
                    .output(output)
                    .content(R.string.scene_add_action_item_remind_broadcast_set_timbre_girl)
                    .build());
            data.putExtra("message voice", GsonUtil.toJson5(timbre));
        }
        // The caller's launcher receives RESULT_OK with this intent. Leaving without confirming
        // gives the default cancelled result with no data.
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}

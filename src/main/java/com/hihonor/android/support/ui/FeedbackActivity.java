/*
 * Builds the feedback screen. The problem and suggestion sections show only when CoreManager holds
 * their config, a text watcher tracks the description, a picture grid takes attachments, and a
 * device list comes from the host's callback. The device choice lives in deviceAdapter. The "more"
 * dialog works on a second adapter and copies its pick back only when OK is pressed, so closing it
 * leaves the choice as it was. The public methods keep the submit button, the "more" text and the
 * dialog's OK button in step with that state.
 */
package com.hihonor.android.support.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.FileListAdapter;
import com.hihonor.android.support.adapter.LogUploadDeviceAdapter;
import com.hihonor.android.support.bean.Device;
import com.hihonor.android.support.callback.DeviceCallback;
import com.hihonor.android.support.databinding.ActivitySupportFeedbackBinding;
import com.hihonor.android.support.databinding.DialogLogDeciceBinding;
import com.hihonor.android.support.global.CoreManager;

/**
 * 建议反馈页面：问题和建议配置来自CoreManager.
 */
public class FeedbackActivity extends Activity {
    private static final String TAG = "FeedbackActivity";

    public ActivitySupportFeedbackBinding binding;

    /**
     * Holds the page's device choice, which changeMoreText and the dialog read through its select
     * position.
     */
    private LogUploadDeviceAdapter deviceAdapter;

    /**
     * Null until the device dialog first opens; it is rebuilt on every open.
     */
    private DialogLogDeciceBinding dialogBinding;

    private LogUploadDeviceAdapter dialogAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySupportFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Each section whose config is null is hidden.
        findViewById(R.id.problem_type_ll).setVisibility(CoreManager.questionConfig == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.suggestion_type_ll)
            .setVisibility(CoreManager.suggestionConfig == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.feedback_uploading_progress).setVisibility(View.GONE);
        binding.describeLl.feedbackDetails.addTextChangedListener(new FeedbackTextWatcher(binding, this));
        // One grid row holds up to MAX_PIC_COUNT pictures.
        binding.attachLl.feedbackPics.setLayoutManager(new GridLayoutManager(this, FileListAdapter.MAX_PIC_COUNT));
        binding.attachLl.feedbackPics.setAdapter(new FileListAdapter(this));
        // The device list comes from the host app's DeviceCallback (SupportSDK.setDeviceInfo).
        DeviceCallback devices = FeedbackActivityKt.getDeviceInfo();
        // With no callback the device block is hidden, but the adapter is still built, empty, so
        // the later reads of its data and selection have a list.
        binding.deviceInfoLl.getRoot().setVisibility(devices == null ? View.GONE : View.VISIBLE);
        deviceAdapter = new LogUploadDeviceAdapter(new UploadDeviceAdapterCallback(this));
        if (devices != null) {
            deviceAdapter.setList(devices.get());
        }
        binding.deviceInfoLl.rvDevices.setLayoutManager(new LinearLayoutManager(this));
        binding.deviceInfoLl.rvDevices.setAdapter(deviceAdapter);
        binding.deviceInfoLl.deviceMore.setOnClickListener(v -> showDeviceDialog());
        // Sets the starting state: with an empty description the button starts disabled.
        dealWithSubmitBtnState();
    }

    /**
     * Submit is possible once the description holds text.
     */
    public void dealWithSubmitBtnState() {
        // Any character counts, spaces included.
        binding.btnLogSubmit.setEnabled(binding.describeLl.feedbackDetails.getText().length() > 0);
    }

    /**
     * The "more" row names the device picked in the list (empty when none is picked).
     */
    public void changeMoreText() {
        int position = deviceAdapter.getSelectPosition();
        // A select position outside the list, such as -1 for no pick, counts as no device, which
        // clears the text.
        Device device = position < 0 || position >= deviceAdapter.getData().size() ? null : deviceAdapter.getItem(position);
        binding.deviceInfoLl.tvMore.setText(device == null ? "" : device.getPrdName());
    }

    /**
     * The device dialog's OK button is enabled while a device is picked in it.
     */
    public void setDialogButtonStatus() {
        if (dialogBinding != null) {
            // -1 means nothing is picked. dialogAdapter is set together with dialogBinding, so it
            // is non-null here.
            dialogBinding.dialogOk.setEnabled(dialogAdapter.getSelectPosition() != -1);
        }
    }

    private void showDeviceDialog() {
        dialogBinding = DialogLogDeciceBinding.inflate(getLayoutInflater());
        dialogAdapter = new LogUploadDeviceAdapter(new DialogDeviceAdapterCallback(this));
        // The dialog starts from the page's current pick, so reopening it shows the last confirmed
        // device.
        dialogAdapter.setList(deviceAdapter.getData());
        dialogAdapter.setSelectPosition(deviceAdapter.getSelectPosition());
        dialogBinding.dialogRvDevices.setLayoutManager(new LinearLayoutManager(this));
        dialogBinding.dialogRvDevices.setAdapter(dialogAdapter);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.dialogIvClose.setOnClickListener(v -> dialog.dismiss());
        dialogBinding.dialogOk.setOnClickListener(v -> {
            // Only OK copies the dialog's pick back; the close button dismisses without touching
            // the page's choice.
            deviceAdapter.setSelectPosition(dialogAdapter.getSelectPosition());
            // The whole list is refreshed because both the old and the new selected rows change.
            deviceAdapter.notifyDataSetChanged();
            changeMoreText();
            dialog.dismiss();
        });
        // Sets OK for the starting pick before the dialog is shown.
        setDialogButtonStatus();
        dialog.show();
    }
}

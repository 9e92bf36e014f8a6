package com.hihonor.crowdtestsdk.feedback.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.ProjectItem;
import com.hihonor.crowdtestsdk.devices.CommonDevice;
import com.hihonor.crowdtestsdk.devices.DeviceFactory;
import com.hihonor.crowdtestsdk.http.api.HttpProjectAccess;

import java.util.List;

/**
 * Asks which test activity (project) a feedback belongs to: the projects kept on the phone, by
 * name. The pick hands the project's id, name and device to the listener. It shows itself on
 * creation; the dismiss listener hears when the asking ends, picked or cancelled.
 */
public class ActivityDialog {
    /**
     * Hears the picked activity.
     */
    public interface OnGetActivityListener {
        void onGetActivity(String activityId, String activityName, CommonDevice device);
    }

    public ActivityDialog(Context context, DialogInterface.OnDismissListener dismissListener,
        final OnGetActivityListener listener) {
        final List<ProjectItem> projects = HttpProjectAccess.getProjectListFromLocal();
        String[] names = new String[projects.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = projects.get(i).getProjectName();
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
            .setTitle(R.string.description_activity_title)
            .setItems(names, (dialogInterface, which) -> {
                ProjectItem project = projects.get(which);
                if (listener != null) {
                    listener.onGetActivity(project.getProjectId(), project.getProjectName(),
                        DeviceFactory.getMyDevice(project.getDeviceHelper()));
                }
            })
            .create();
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }
}

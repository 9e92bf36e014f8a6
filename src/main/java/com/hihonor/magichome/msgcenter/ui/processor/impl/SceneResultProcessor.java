/*
 * Shows the outcome of a scene run as a one-line summary in the message center. The constructor
 * parses the JSON with Gson into a SceneResultMsg and defers the summary to a lazy value. The
 * summary combines the scene name, the run time as HH:mm and a localized status looked up in a
 * shared static table. Clicking the message does nothing.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.messaging.push.data.SceneResultMsg;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SceneResultProcessor extends AbsMsgProcessor {
    // Maps a scene execution status to its display string
    public static final Map<String, Integer> statusResIds = new HashMap<>();
    static {
        // The table is filled once when the class loads and is shared by all instances. Status
        // keys not listed here produce no status text.
        statusResIds.put("failed", R.string.execution_failed);
        statusResIds.put("success", R.string.execution_succeed);
        statusResIds.put("partial_success", R.string.partially_execution_succeed);
        statusResIds.put("in_process", R.string.execution_in_process);
        statusResIds.put("stop_execution", R.string.execution_stop_execution);
    }

    public final SceneResultMsg resultMsg;
    public final Lazy<String> summary;

    public SceneResultProcessor(String messageJson, String deviceType) {
        super(messageJson, deviceType);
        Gson gson = new Gson();
        resultMsg = gson.fromJson(messageJson, SceneResultMsg.class);
        // The summary is built on the first get. The app context and default locale are read at
        // that time.
        summary = new LazyImpl<>(this::buildSummary);
    }

    private String buildSummary() {
        SceneResultMsg message = this.resultMsg;

        // A null parse result gives a null summary.
        if (message == null) {
            return null;
        }

        Context context = Server.appInfo.get().getContext();

        Integer statusResId = statusResIds.get(message.status);
        // An unknown or missing status becomes "" instead of failing.
        String friendlyStatus = statusResId == null ? "" : context.getString(statusResId);

        // The name and time have no separator. Scene "Home" run at 07:30 with status success gives
        // "Home07:30" followed by a space and the succeed text.
        return String.format(
                "%s%s %s",
                message.sceneName,
                new SimpleDateFormat("HH:mm", Locale.getDefault()).format(message.timestamp),
                friendlyStatus
        );
    }

    /**
     * Scene result messages have no click action.
     */
    @Override
    public void execute(Context context) {
    }

    @Override
    public String getTitle() {
        return summary.get();
    }

    @Override
    public String getLabel() {
        // The label is always the fixed scenes-execution-log string.
        return Server.appInfo.get().getContext().getString(R.string.scenes_execution_log);
    }
}

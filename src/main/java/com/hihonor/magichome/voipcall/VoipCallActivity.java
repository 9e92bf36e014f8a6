/*
 * Shows the caller's nickname and whether the call is voice or video, then passes the user's
 * choice to a callback held in a static field. Other code sets that callback through
 * setDialogCallback. onCreate reads it once to report that the page is up, and each button press
 * reads it again, so a callback swapped in meanwhile is the one that gets the answer. With no
 * callback set, both buttons still close the page.
 */
package com.hihonor.magichome.voipcall;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.app_api.voipcall.VoipDialogCallback;
import com.hihonor.magichome.app_api.voipcall.VoipDialogType;
import com.hihonor.magichome.app_api.voipcall.bean.VoipInfo;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Answer page of an incoming voice or video call ("voip_mode", "voipInfo"): it tells the pending
 * callback that the page is up, then answers or rejects through it and closes.
 */
@Route(path = "/voip/voip_call_detail")
public class VoipCallActivity extends Activity {
    private static final String TAG = "VoipCallActivity";

    /**
     * Static, so it outlives any one activity instance; reads and writes go through the
     * synchronized accessors, which lock on the class.
     */
    private static VoipDialogCallback sDialogCallback;

    public static synchronized void setDialogCallback(VoipDialogCallback callback) {
        sDialogCallback = callback;
    }

    private static synchronized VoipDialogCallback getDialogCallback() {
        return sDialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voip_call);
        VoipInfo voipInfo = getIntent().getParcelableExtra("voipInfo");
        // A missing "voip_mode" extra falls back to the video type's code; the label below says
        // voice only when the parsed type is VOICE.
        VoipDialogType type = VoipDialogType.parse(getIntent().getIntExtra("voip_mode", VoipDialogType.VIDEO.getType()));
        TextView name = findViewById(R.id.voip_call_name);
        TextView kind = findViewById(R.id.voip_call_type);
        if (voipInfo != null) {
            name.setText(voipInfo.getNickName());
        }
        kind.setText(type == VoipDialogType.VOICE ? R.string.voip_call_voice : R.string.voip_call_video);
        findViewById(R.id.voip_call_receive).setOnClickListener(view -> answer(true));
        findViewById(R.id.voip_call_reject).setOnClickListener(view -> answer(false));
        VoipDialogCallback callback = getDialogCallback();
        if (callback != null) {
            callback.onReceivePage();
        }
    }

    private void answer(boolean receive) {
        VoipDialogCallback callback = getDialogCallback();
        LogUtil.info(TAG, "answer " + receive + ", callback " + (callback != null));
        if (callback != null) {
            if (receive) {
                callback.receive();
            } else {
                callback.reject();
            }
        }
        // Closes the page whether or not a callback was there to take the answer.
        finish();
    }
}

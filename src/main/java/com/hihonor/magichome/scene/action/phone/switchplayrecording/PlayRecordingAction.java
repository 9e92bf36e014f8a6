/*
 * Models the phone scene action that plays a chosen recording or media file, keeping the selection
 * as a JSON5 MusicInputInfo in the action's param. getPlayType turns the selection's source into
 * the label shown before the file name. hasUnEdited reports a missing or unreachable file, and
 * updateVersion stamps the version that isSupport compares with 3.
 */
package com.hihonor.magichome.scene.action.phone.switchplayrecording;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;

@Keep
public class PlayRecordingAction extends PhoneActionBO {

    /**
     * Starts as a recording action, but the picker result in the view holder may switch the event
     * id to TtsPlayLocalMusic.
     */
    public PlayRecordingAction() {
        setEventId("PlayRecording");
    }

    /**
     * Chooses the label by source: video, custom, record and audio each have their own string, and
     * any other value, including null, falls back to the recording label.
     */
    public String getPlayType(Context context, MusicInputInfo musicInputInfo) {
        if ("video".equals(musicInputInfo.getFrom())) {
            return StringUtil.getLocalizedString(context,R.string.play_video);
        } else if ("custom".equals(musicInputInfo.getFrom())) {
            return StringUtil.getLocalizedString(context,R.string.play_my_production);
        } else if ("record".equals(musicInputInfo.getFrom())) {
            return StringUtil.getLocalizedString(context,R.string.scene_add_action_item_remind_broadcast_recording);
        } else if ("audio".equals(musicInputInfo.getFrom())) {
            return StringUtil.getLocalizedString(context,R.string.scene_add_action_play_local_music);
        } else {
            return StringUtil.getLocalizedString(context,R.string.scene_add_action_item_remind_broadcast_recording);
        }
    }

    @Override
    public boolean hasUnEdited() {
        // A param that does not parse gives null and counts as edited, so only a parsed selection
        // with no uri, or a file SceneUtil cannot find, returns true.
        MusicInputInfo musicInputInfo = GsonUtil.fromJson5(getParam(), MusicInputInfo.class);
        if (musicInputInfo == null) {
            return false;
        }

        Context context = LibContext.getInstance().getAppInfo().getContext();
        return TextUtils.isEmpty(musicInputInfo.getUri()) || !SceneUtil.isFileExists(context, Uri.parse(musicInputInfo.getUri()), getActionId());
    }

    @Override
    public boolean isSupport() {
        // A missing version counts as supported, and both values set by updateVersion (1 and 3)
        // pass.
        return getVersion() == null || getVersion() <= 3;
    }

    @Override
    public void updateActionFormat(Context context, String s) {
        super.updateActionFormat(context, s);
        setActionFormat(s);
        hasUnEdited();
    }

    public void updateVersion() {
        MusicInputInfo musicInputInfo = GsonUtil.fromJson5(getParam(), MusicInputInfo.class);
        // Video or custom sources get version 3; every other source, and a param that does not
        // parse, gets 1.
        if (musicInputInfo != null && (TextUtils.equals(musicInputInfo.getFrom(), "video") || TextUtils.equals(musicInputInfo.getFrom(), "custom"))) {
            setVersion(3);
        } else {
            setVersion(1);
        }
    }
}

/*
 * Starts or stops an audio recording for an earphone request. On devices that pass BaseUtil's
 * device and OS-version checks, launchRecording hands off to launchNoteRecording. That method
 * opens the record assistant app when a call-subtitle property bit is set and the app's version is
 * high enough, and otherwise the notepad editor. If neither app can be used, launchRecording plays
 * a reminder sound and reports START_FAIL. On other devices it toggles through an internal
 * broadcast: an end event when a recording is active, or a start event plus a deep link into a
 * device detail page; folder names are cached per product in NoteSettings.
 */
package com.hihonor.audioai;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.audioai.data.AiDeviceInfo;
import com.hihonor.audioai.utils.BaseUtil;
import com.hihonor.audioai.utils.Logger;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.Optional;

/**
 * The RecordingManager class launches the audio recorder app.
 */
public final class RecordingManager {
    /**
     * Read without locking in getInstance, so volatile is needed for other threads to see a fully
     * constructed object.
     */
    public static volatile RecordingManager instance;

    /**
     * Returns the singleton instance of the {@code RecordingManager} class.
     *
     * @return The singleton instance of {@code RecordingManager} class.
     */
    public static RecordingManager getInstance() {
        // Double-checked locking: the second null test inside the lock stops two threads that both
        // saw null from each creating an instance.
        if (instance == null) {
            synchronized (RecordingManager.class) {
                if (instance == null) {
                    instance = new RecordingManager();
                }
            }
        }
        return instance;
    }

    /**
     * The java.time calls need API level 26, which the lint suppression covers.
     */
    @SuppressLint("NewApi")
    public static String buildNoteName(Context context) {
        // Uses the current time in the system default zone; hour and minute are zero-padded, so
        // 9:05 becomes 09 and 05 in the time string, which is then joined with the earphones
        // label.
        LocalDateTime recordTime = new Date()
            .toInstant()
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime();
        String hour = String.format("%02d", recordTime.getHour());
        String minutes = String.format("%02d", recordTime.getMinute());
        String time = context.getString(R.string.title_recording_time, hour, minutes);
        String deviceName = context.getString(R.string.earphones);
        String name = context.getString(R.string.title_recording_connector, deviceName, time);
        return name;
    }

    public static String getNoteFolderName(HnAudioAIService service, String productId) {
        // An empty or null product id returns an empty name without touching the cache or the
        // service.
        if (TextUtils.isEmpty(productId)) {
            Logger.warn("RecordingManager", "getNoteFolderName productId is null");
            return "";
        }
        String name = "";
        // read from cache first, update cache when no cache
        if (NoteSettings.preferences != null && productId != null) {
            name = NoteSettings.preferences.getString(productId + "product_name", "");
        } else {
            Logger.error("d", "getNoteFolderName has null");
        }
        // On a cache miss the name comes from service.getProId, and only a non-empty result is
        // cached, so an empty lookup is retried on the next call; with preferences unset the
        // lookup still runs but nothing is saved.
        if (TextUtils.isEmpty(name)) {
            String proId = service.getProId(productId);
            name = proId;
            if (!TextUtils.isEmpty(proId)) {
                NoteSettings.setProductName(productId, name);
            }
        }
        Logger.info("RecordingManager", "getNoteFolderName is : " + name);
        return name;
    }

    /**
     * Launch audio recorder app
     *
     * @param service The audio AI service.
     * @param request The record req info.
     */
    public static void launchRecording(HnAudioAIService service, RecordRequest request) {
        // Devices that pass both checks never reach the broadcast path below, because this branch
        // always returns.
        if (BaseUtil.isHonorDevice() && BaseUtil.isMagic80OrAbove()) {
            // False means neither app could be chosen; a launch that fails later inside
            // launchNoteRecording still returns true and plays no reminder.
            if (!launchNoteRecording(service, request)) {
                MediaController.Holder.INSTANCE
                    .playReminder(R.raw.app_not_install, service.getApplicationContext());
                service.onRecordStateChanged(
                    IAudioAIServiceInterface.RecordState.START_FAIL,
                    request.mac,
                    request.productId);
            }
            return;
        }
        // Acts as a toggle: the same request ends an active recording or starts a new one,
        // depending on the service's current state.
        if (service.isRecordingActive()) {
            Logger.info("RecordingManager", "endRecordPluginActivity");
            Intent endIntent = new Intent();
            endIntent.setAction("com.hihonor.magichome.INTERNAL_AUDIO_EVENT");
            endIntent.putExtra("broadcast_type", "end");
            endIntent.putExtra("broadcast_mac", request.mac);
            service.sendBroadcast(endIntent);
        } else {
            try {
                Logger.info("RecordingManager", "startRecordPluginActivity");
                Intent startIntent = new Intent();
                // One timestamp goes into both the start broadcast, as a string, and the deep
                // link, as the timeMillis query value.
                long timeMillis = System.currentTimeMillis();
                startIntent.setAction("com.hihonor.magichome.INTERNAL_AUDIO_EVENT");
                startIntent.putExtra("broadcast_type", "start");
                startIntent.putExtra("broadcast_mac", request.mac);
                startIntent.putExtra("broadcast_timeMillis", Long.toString(timeMillis));
                service.sendBroadcast(startIntent);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String url = buildDeepLinkUrl(service, request, timeMillis);
                Logger.error("RecordingManager", "jump url = " + BaseUtil.maskMacAddresses(url));
                intent.setData(Uri.parse(url));
                // NEW_TASK is required to start an activity from a Service context; CLEAR_TOP
                // brings an existing instance forward by clearing the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                service.startActivity(intent);
            } catch (Exception e) {
                Logger.error("RecordingManager", "startRecordPluginActivity failed: " + e.getMessage());
            }
        }
    }

    /**
     * Requires service.getDeviceInfo to return an entry for request.mac. Parts are joined in a
     * fixed order, each ending in & except route_path; deviceId carries the model and nodeId the
     * device name, giving
     * ...productId=ID&page_type=rn&deviceId=MODEL&nodeId=NAME&timeMillis=T&route_path=/device/rn_device_detail.
     */
    public static String buildDeepLinkUrl(HnAudioAIService service, RecordRequest request, long timeMillis) {
        AiDeviceInfo info = service.getDeviceInfo(request.mac);
        String base = "hihonor://com.hihonor.magichome/deep_link?";
        String extra = "detailPageExtraData={\"rn_page\":\"audio_note\",\"data\":{\"isOnline\":true,\"isDeviceTrigger\":true}}&";
        String product = "productId=" + info.getId() + "&";
        String pageType = "page_type=rn&";
        String deviceId = "deviceId=" + info.getModel() + "&";
        String nodeId = "nodeId=" + info.getDeviceName() + "&";
        String time = "timeMillis=" + timeMillis + "&";
        String routePath = "route_path=/device/rn_device_detail";
        return base + extra + product + pageType + deviceId + nodeId + time + routePath;
    }

    /**
     * Returns true once one of the two apps is selected, even if its activity is then missing or
     * fails to start, and false only when the notepad fallback is not installed or is below its
     * minimum version.
     */
    public static boolean launchNoteRecording(HnAudioAIService service, RecordRequest request) {
        if (isCallSubtitleEnabled()) {
            // prefer the record assistant app when the call subtitle feature bit is set
            long curRecordAssistVer = 0;
            // A missing package leaves the version at 0, which is below the threshold, so that
            // branch is skipped rather than failing.
            try {
                curRecordAssistVer = service.getApplicationContext().getPackageManager()
                    .getPackageInfo("com.hihonor.recordassistant", 0)
                    .getLongVersionCode();
            } catch (PackageManager.NameNotFoundException e) {
                Logger.error("RecordingManager", "getAppLongVersionByPackageName NameNotFoundException");
            }
            Logger.info("RecordingManager", "curRecordAssistVer：" + curRecordAssistVer);
            // This notepad version is only logged; the fallback below reads it again.
            long curNotepadVer = 0;
            try {
                curNotepadVer = service.getApplicationContext().getPackageManager()
                    .getPackageInfo("com.hihonor.notepad", 0).getLongVersionCode();
            } catch (PackageManager.NameNotFoundException e) {
                Logger.error("RecordingManager", "getAppLongVersionByPackageName NameNotFoundException");
            }
            Logger.info("RecordingManager", "curNotepadVer test：" + curNotepadVer);
            // Below this minimum version code, control falls through to the notepad check instead
            // of returning.
            if (curRecordAssistVer >= 160012151) {
                try {
                    Logger.info("RecordingManager", "startRecordAssistantActivity");
                    Intent startIntent = new Intent();
                    int audioMethod;
                    // Scene mapping for the assistant: 1001 and 1002 give 1, 1003 gives 2,
                    // anything else gives 3.
                    switch (request.sceneType) {
                        case 1001:
                        case 1002:
                            audioMethod = 1;
                            break;
                        case 1003:
                            audioMethod = 2;
                            break;
                        default:
                            audioMethod = 3;
                            break;
                    }
                    startIntent.setComponent(new ComponentName(
                        "com.hihonor.recordassistant",
                        "com.hihonor.memoassistant.ui.business.shortcut.EmptyForMagicActivity"));
                    startIntent.setAction("com.hihonor.memoassistant.action.MAIN");
                    startIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startIntent.putExtra("open_from_dockbar_flag", true);
                    startIntent.putExtra("open_from_audio_ai_flag", true);
                    startIntent.putExtra("audio_method", audioMethod);
                    startIntent.putExtra(
                        "record_folder",
                        getNoteFolderName(service, request.productId));
                    startIntent.putExtra("note_name", buildNoteName(service));
                    startIntent.putExtra("device_mac", request.mac);
                    startIntent.putExtra("device_product_id", request.productId);
                    startIntent.putExtra("is_from_device_trigger", request.fromDeviceTrigger);
                    startIntent.putExtra("is_call_recording", BaseUtil.isInCall(service));
                    // The explicit component is resolved first, so a missing activity is logged
                    // here instead of throwing from startActivity.
                    if (service.getPackageManager().resolveActivity(startIntent, 0) == null) {
                        Logger.error("RecordingManager", "Target activity not found");
                    } else {
                        service.startActivity(startIntent);
                    }
                } catch (Exception e) {
                    Logger.error("RecordingManager", "startNoteRecordActivity failed: " + e.getMessage());
                }
                return true;
            } else {
                Logger.error("RecordingManager", "AssistVer version err");
            }
        }
        // Notepad fallback, reached when the subtitle bit is off or the assistant is missing or
        // too old.
        if (BaseUtil.isPackageInstalled(service, "com.hihonor.notepad")) {
            long curNotepadVer = 0;
            try {
                curNotepadVer = service.getApplicationContext().getPackageManager()
                    .getPackageInfo("com.hihonor.notepad", 0).getLongVersionCode();
            } catch (PackageManager.NameNotFoundException e) {
                Logger.error("RecordingManager", "getAppLongVersionByPackageName NameNotFoundException");
            }
            Logger.info("RecordingManager", "curNotepadVer：" + curNotepadVer);
            if (curNotepadVer >= 180008200) {
                try {
                    Intent startIntent = new Intent("android.hihonor.intent.action.note.edit");
                    ComponentName com = new ComponentName("com.hihonor.notepad", "com.hihonor.notes.note.NoteEditorActivity");
                    // Resolution is checked on the action-only intent, before the notepad
                    // component is set.
                    if (service.getPackageManager().resolveActivity(startIntent, 0) == null) {
                        Logger.error("RecordingManager", "startNoteRecordActivity Target activity not found");
                    } else {
                        int audioMethod;
                        // Unlike the assistant mapping, 1001 falls to the default here: 1002 gives
                        // 1, 1003 gives 2, anything else gives 3.
                        switch (request.sceneType) {
                            case 1002:
                                audioMethod = 1;
                                break;
                            case 1003:
                                audioMethod = 2;
                                break;
                            default:
                                audioMethod = 3;
                                break;
                        }
                        startIntent.setComponent(com);
                        startIntent.putExtra("mode", 0);
                        startIntent.putExtra("transit", 1);
                        startIntent.putExtra("new_note", true);
                        startIntent.putExtra("iswebnote", true);
                        startIntent.putExtra("web_note_com_type", "come_type_record");
                        startIntent.putExtra("audio_method", audioMethod);
                        startIntent.putExtra(
                            "record_folder",
                            getNoteFolderName(service, request.productId));
                        startIntent.putExtra("note_name", buildNoteName(service));
                        startIntent.putExtra("device_mac", request.mac);
                        startIntent.putExtra("device_product_id", request.productId);
                        startIntent.putExtra("is_from_device_trigger", request.fromDeviceTrigger);
                        startIntent.putExtra("open_from_audio_ai_flag", true);
                        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        service.startActivity(startIntent);
                    }
                } catch (Exception e) {
                    Logger.error("RecordingManager", "startNoteRecordActivity failed: " + e.getMessage());
                }
                // Returns true even when no activity resolved or startActivity threw, since those
                // cases are only logged.
                return true;
            } else {
                Logger.error("RecordingManager", "NotepadVer version err");
                return false;
            }
        } else {
            Logger.error("RecordingManager", "isRecordAppSupport not install");
            return false;
        }
    }

    /**
     * Reports whether bit 0x10 of the msc.phone.call_subtitle_type system property is set; the
     * property defaults to 0, so an unset value gives false.
     */
    public static boolean isCallSubtitleEnabled() {
        Optional<Class<?>> classOpt = Optional.empty();
        // Probes for the class by reflection first, so builds without it return false before
        // SystemPropertiesEx is used directly.
        try {
            classOpt = Optional.ofNullable(Class.forName("com.hihonor.android.os.SystemPropertiesEx"));
        } catch (ClassNotFoundException e) {
            Logger.error("g", "className not found");
        }
        if (!classOpt.isPresent()) {
            Logger.error("RecordingManager", "getInt not found systemPropertiesEx class");
            return false;
        }
        try {
            // The property is read once for the log and again for the result.
            Logger.infoFormat("RecordingManager", "hpx value", SystemPropertiesEx
                .getInt("msc.phone.call_subtitle_type", 0));
            // Example: a value of 0x12 masks to 0x10 and returns true, while 0x02 masks to 0 and
            // returns false.
            return (SystemPropertiesEx.getInt("msc.phone.call_subtitle_type", 0)
                & 0x10) != 0;
        } catch (Exception e) {
            Logger.error("RecordingManager", "get SystemPropertiesEx getInt error");
            return false;
        }
    }
}

/*
 * Connects a tone-picking bottom panel to the scene editor for three tone kinds: alarm,
 * notification and incoming-call ringtone. A single shared instance holds one ToneService per
 * input type. createFragment looks up the service for the dialog's input type and wraps it so the
 * list fragment gets the dialog title, the tones from the app context, and the previously chosen
 * tone. buildOutputInfo takes the tone the panel returns and turns it into an editText capsule. It
 * also stores that tone as the input info's param, which is what createFragment later reads as the
 * current selection.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel.handler;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.base.bottompannel.AlarmToneServiceImpl;
import com.hihonor.magichome.scene.base.bottompannel.NotificationToneServiceImpl;
import com.hihonor.magichome.scene.base.bottompannel.PhoneCellRingtoneServiceImpl;
import com.hihonor.magichome.scene.base.bottompannel.ToneService;
import com.hihonor.magichome.scene.base.bottompannel.bean.RingtoneInfo;
import com.hihonor.magichome.scene.base.bottompannel.bean.RingtoneInputInfo;
import com.hihonor.magichome.scene.base.bottompannel.fragment.RingtoneListFragment;
import com.hihonor.magichome.scene.base.util.BundleUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * The bottom panel handler.
 */
public class PhoneSysToneHandler implements BottomPanelResultHandler {
    private static final String TAG = "PhoneSysToneHandler";

    /**
     * Tone services keyed by input type.
     */
    public final HashMap<String, ToneService> toneServiceMap = new HashMap<>();

    /**
     * Private, so the only instance is the one built by Inner; the map holds exactly these three
     * keys, and any other input type finds no service.
     */
    private PhoneSysToneHandler() {
        toneServiceMap.put("ringtone_alarm", new AlarmToneServiceImpl());
        toneServiceMap.put("ringtone_notification", new NotificationToneServiceImpl());
        toneServiceMap.put("ringtone_incoming", new PhoneCellRingtoneServiceImpl());
    }

    /**
     * Gets the singleton instance.
     *
     * @return PhoneSysToneHandler.
     */
    public static PhoneSysToneHandler getInstance() {
        // Inner is initialized by the JVM on its first use, so the instance is created lazily and
        // exactly once without explicit locking.
        return Inner.getInstance();
    }

    @Override
    public DialogOutputInfo buildOutputInfo(DialogInputInfo inputInfo, Bundle data) {
        // A missing or unparseable tone under "bottom_panel_output_info" yields null, meaning no
        // output is produced.
        RingtoneInputInfo ringtoneInputInfo = BundleUtil.getJsonObject(data, "bottom_panel_output_info",
            RingtoneInputInfo.class);
        if (ringtoneInputInfo == null) {
            LogUtil.logWarn(TAG, "handleResult: remind voice is null.");
            return null;
        }
        // Writing the chosen tone into the param lets a later createFragment on this input info
        // parse it back as selectedInfo and mark that tone as checked.
        inputInfo.setParam(GsonUtil.objectToJsonObject(ringtoneInputInfo));
        // The capsule shows the tone title, and the full tone JSON travels as the output.
        return DialogOutputInfo.Builder.create()
            .outputType("editText")
            .content(ringtoneInputInfo.getTitle())
            .output(GsonUtil.objectToJsonObject(ringtoneInputInfo))
            .build();
    }

    @Override
    public BottomSheetDialogFragment createFragment(DialogBuilder dialogBuilder) {
        // An unrecognized input type gives null here, and the method then returns no fragment.
        ToneService toneService = getToneService(dialogBuilder.getInputType());
        // A null input info or param flows through as null, so selectedInfo is null and no tone is
        // marked selected.
        RingtoneInputInfo selectedInfo = GsonUtil.gsonToBean(
            Optional.ofNullable(dialogBuilder.getInputInfo()).map(DialogInputInfo::getParam).orElse(null),
            RingtoneInputInfo.class);
        if (toneService == null) {
            return null;
        }
        // Adapter passed to the list fragment: the title comes from the dialog, the list from the
        // looked-up service, and the selection is decided by URI.
        ToneService toneServiceImpl = new ToneService() {
            private String resolveText(TextWrapper textWrapper) {
                // TextWrapper text is resolved against the application resources, not an activity
                // context.
                return textWrapper.getText(LibContext.getInstance().getAppInfo().getContext().getResources());
            }

            @Override
            public String getTitle() {
                // With no input info or no title, the panel title is the empty string.
                return Optional.ofNullable(dialogBuilder.getInputInfo())
                    .map(DialogInputInfo::getTitle)
                    .map(this::resolveText)
                    .orElse("");
            }

            @NonNull
            @Override
            public List<RingtoneInfo> getRingtoneList(Context context) {
                // The context argument is ignored; the delegate always receives the application
                // context.
                return toneService.getRingtoneList(LibContext.getInstance().getAppInfo().getContext());
            }

            @Override
            public boolean isSelected(@NonNull RingtoneInfo ringtoneInfo) {
                // Selection is decided by URI alone, so two entries with the same URI would both
                // show as selected.
                return selectedInfo != null && StringUtil.isSameString(selectedInfo.getUri(), ringtoneInfo.getUri());
            }
        };
        return new RingtoneListFragment(true, toneServiceImpl);
    }

    /**
     * Get ToneService object
     *
     * @param key the input type.
     * @return ToneService
     */
    @Nullable
    public final ToneService getToneService(String key) {
        // Returns null for any key other than the three registered in the constructor.
        return toneServiceMap.get(key);
    }

    /**
     * Holder for the lazily created singleton returned by getInstance.
     */
    public static final class Inner {
        public static final PhoneSysToneHandler INSTANCE = new PhoneSysToneHandler();

        public static PhoneSysToneHandler getInstance() {
            return INSTANCE;
        }
    }
}

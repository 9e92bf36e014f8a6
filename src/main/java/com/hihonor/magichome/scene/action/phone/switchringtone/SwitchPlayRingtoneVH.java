/*
 * Renders a phone action that plays a chosen ringtone as a text prefix followed by a tappable
 * capsule holding the ringtone title. The capsule reads the action's JSON param into a
 * RingtoneInfo and checks its uri against PhoneCellRingtoneManager. Tapping the capsule opens a
 * RingtoneListFragment whose list source is picked by the event id. A pick writes the new
 * RingtoneInfo back into the param and marks the scene changed, so the next render shows the new
 * title.
 */
package com.hihonor.magichome.scene.action.phone.switchringtone;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.bottompannel.AlarmToneServiceImpl;
import com.hihonor.magichome.scene.base.bottompannel.NotificationToneServiceImpl;
import com.hihonor.magichome.scene.base.bottompannel.PhoneCellRingtoneServiceImpl;
import com.hihonor.magichome.scene.base.bottompannel.ToneService;
import com.hihonor.magichome.scene.base.bottompannel.bean.RingtoneInfo;
import com.hihonor.magichome.scene.base.bottompannel.fragment.RingtoneListFragment;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.createScene.PhoneCellRingtoneManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.List;
import java.util.Objects;

public abstract class SwitchPlayRingtoneVH<T extends PhoneActionBO> extends BaseActionVH<T> {

    public SwitchPlayRingtoneVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void render(PhoneActionBO model) {
        getCapsuleView().appendText(getText());
        // The placeholder text is shown as a blue capsule and a real ringtone title as a black
        // one; both open the same picker.
        if (StringUtil.getLocalizedString(getContext(), R.string.specify_ringtone).equals(getCapsuleViewContent(model))) {
            getCapsuleView().appendBlueCapsuleText(getCapsuleViewContent(model), model,
                    t -> singleChoiceClick(model));
        } else {
            getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(model), model,
                    t -> singleChoiceClick(model));
        }
        // The format is the prefix plus the capsule text, for example getText() followed by a
        // ringtone title, or followed by the placeholder when no ringtone resolves.
        model.updateActionFormat(getContext(), this.getText() + getCapsuleViewContent(model));
    }

    @Override
    public void setIcon() {
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_ringer_mode);
    }

    public abstract String getText();

    @Override
    public String getCapsuleViewContent(PhoneActionBO model) {

        RingtoneInfo ringtoneInfo = GsonUtil.fromJson5(model.getParam(), RingtoneInfo.class);
        // When both title and uri are stored, the stored uri is replaced by the one the manager
        // finds for that title and ringtone type, so the check below runs on the looked-up uri.
        if (ringtoneInfo != null && !TextUtils.isEmpty(ringtoneInfo.getTitle())
                && !TextUtils.isEmpty(ringtoneInfo.getUri())) {
            ringtoneInfo.setUri(PhoneCellRingtoneManager.getInstance(getContext())
                    .getUriByTitle(getRingtoneType(model), ringtoneInfo.getTitle()));
        }
        // An unparsable param or an empty uri after lookup falls through to the localized
        // placeholder.
        if (ringtoneInfo != null && !TextUtils.isEmpty(ringtoneInfo.getUri())) {
            return ringtoneInfo.getTitle();
        }
        return StringUtil.getLocalizedString(getContext(), R.string.specify_ringtone);
    }

    /**
     * Maps the event id to a ringtone type code: cell 1, notify 2, alarm 4, and -1 for any other
     * id.
     */
    private int getRingtoneType(PhoneActionBO model) {
        int type = -1;
        if (Objects.equals(model.getEventId(), "PlayPhoneCellRingtone")) {
            type = 1;
        } else if (Objects.equals(model.getEventId(), "PlayAlarmRingtone")) {
            type = 4;
        } else if (Objects.equals(model.getEventId(), "PlayNotifyRingtone")) {
            type = 2;
        }
        return type;
    }

    private void singleChoiceClick(PhoneActionBO model) {
        // Parsed once per click, so isSelected and selected below both see the param as it was
        // when the picker opened.
        RingtoneInfo ringtoneInfo = GsonUtil.fromJson5(model.getParam(), RingtoneInfo.class);
        DialogFragment dialogFragment = new RingtoneListFragment(false, new ToneService() {
            @Override
            public @NonNull List<RingtoneInfo> getRingtoneList(Context context) {
                // Unlike getRingtoneType, any event id other than cell or alarm gets the
                // notification list here.
                if (Objects.equals(model.getEventId(), "PlayPhoneCellRingtone")) {
                    return PhoneCellRingtoneServiceImpl.getInstance().getRingtoneList(context);
                } else if (Objects.equals(model.getEventId(), "PlayAlarmRingtone")) {
                    return AlarmToneServiceImpl.getInstance().getRingtoneList(context);
                } else {
                    return NotificationToneServiceImpl.getInstance().getRingtoneList(context);
                }
            }

            @Override
            public String getTitle() {
                return SwitchPlayRingtoneVH.this.getText();
            }

            @Override
            public boolean isSelected(@NonNull RingtoneInfo info) {
                return ringtoneInfo != null && StringUtil.isSameString(ringtoneInfo.getUri(), info.getUri());
            }

            @Override
            public void selected(RingtoneInfo selectRingtoneInfo) {
                // A pick is dropped when the stored param did not parse, so no format, param or
                // change flag is written in that case.
                if (selectRingtoneInfo != null && ringtoneInfo != null) {
                    model.setActionFormat(SwitchPlayRingtoneVH.this.getText() + selectRingtoneInfo.getTitle());
                    model.setParam(GsonUtil.toJson5(selectRingtoneInfo));
                    getSceneContext().setHasChange();
                }
            }
        });
        // The dialog is shown only when the view's context resolves to a FragmentActivity;
        // otherwise the tap does nothing.
        FragmentActivity activity = ContextUtil.getFragmentActivity(getContext());
        if (activity != null) {
            dialogFragment.show(activity.getSupportFragmentManager(),
                    RingtoneListFragment.class.getSimpleName());
        }
    }
}

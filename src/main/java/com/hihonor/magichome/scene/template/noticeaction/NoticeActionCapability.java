/*
 * Wraps a NoticeActionDto as an action capability. Its format text (also used as the auto name)
 * reads "use <speaker> broadcast <message>" from string resources. convertDto delegates to the
 * create mapper registered for type "noticeAction", the type NoticeActionMapper reports, which
 * turns this capability into a PhoneActionReq.
 */
package com.hihonor.magichome.scene.template.noticeaction;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.utils.ListUtil;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NoticeActionCapability extends ActionCapability {
    public NoticeActionDto noticeDto;

    public NoticeActionDto getNoticeDto() {
        return noticeDto;
    }

    public void setNoticeDto(NoticeActionDto noticeDto) {
        this.noticeDto = noticeDto;
    }

    @Override
    public AbstractActionReq convertDto() {
        // requireNonNull throws a NullPointerException when no create mapper is found for
        // "noticeAction", so a missing mapper fails loudly instead of returning null.
        return Objects.requireNonNull(SceneService.findCreateActionMapper("noticeAction")).voToDto(this);
    }

    @Override
    public String getAutoName() {
        return getFormat();
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        return Collections.emptyList();
    }

    @Override
    public int getExecutorFlag() {
        return 2;
    }

    /**
     * Returns an empty string when noticeDto is null. The speaker name comes from defaultSelect in
     * the full speaker list. When that list is empty, the default girl timbre text is used
     * instead. The message is appended last, as stored in the dto.
     */
    @Override
    public String getFormat() {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        StringBuilder fmtBuilder = new StringBuilder();
        if (noticeDto != null) {
            fmtBuilder.append(context.getString(R.string.scene_add_action_item_remind_broadcast_use));

            if (ListUtil.isNotEmpty(noticeDto.getSpeakers())) {
                fmtBuilder.append(noticeDto.getSpeakers().get(noticeDto.getDefaultSelect()).getName());
            } else {
                fmtBuilder.append(context.getString(R.string.scene_add_action_item_remind_broadcast_set_timbre_girl));
            }

            fmtBuilder.append(context.getString(R.string.scene_add_action_item_remind_broadcast));
            fmtBuilder.append(noticeDto.getDefaultMessage());
        }
        return fmtBuilder.toString();
    }
}

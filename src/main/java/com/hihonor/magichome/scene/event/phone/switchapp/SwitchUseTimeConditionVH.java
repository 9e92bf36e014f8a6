/*
 * Extends the app condition with a use-time part. After the inherited app capsule, it appends a
 * connecting text and a black capsule holding the use time taken from the param. Tapping that
 * capsule opens a use-time picker, and the chosen minutes are written back into the param. Every
 * render also stamps the current time as the create time in the param. The format string combines
 * the app content, the connecting text and the time.
 */
package com.hihonor.magichome.scene.event.phone.switchapp;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.bean.AppInputInfo;
import com.hihonor.magichome.scene.bean.AppUseTimeBean;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.utils.GsonUtil;

public abstract class SwitchUseTimeConditionVH<T extends PhoneConditionBO> extends SwitchAppConditionVH<T> {

    public SwitchUseTimeConditionVH(@NonNull View view) {
        super(view);
    }

    @Override
    public void render(T t) {
        // Called first so that the app capsule and the name text come before the use-time part.
        super.render(t);
        CapsuleTextViewV2 view = getCapsuleView();
        view.appendText(getContext().getString(R.string.app_use_time_to));
        view.appendBlackCapsuleText(SceneUtil.getAppUseTime(t.getParam()), t, data -> {
            SingleChoiceServiceImpl.getInstance().showAppUseTimeFragment(getContext(),
                GsonUtil.fromJson5(t.getParam(), AppUseTimeBean.class),
                time -> {
                    // The param is parsed again inside the callback rather than captured at render
                    // time, so edits made since render, such as a new app list, are kept.
                    AppInputInfo info = GsonUtil.fromJson5(t.getParam(), AppInputInfo.class);
                    // If parsing fails, nothing is written and the scene is not flagged as
                    // changed.
                    if (info != null) {
                        info.setMinutes(time);
                        String newParm = GsonUtil.toJson5(info);
                        t.setParam(newParm);
                        getSceneContext().setHasChange();
                    }
                });
        });
        // Every bind rewrites the param with System.currentTimeMillis() as the create time, and it
        // does so without calling setHasChange.
        AppInputInfo info = GsonUtil.fromJson5(t.getParam(), AppInputInfo.class);
        if (info != null) {
            info.setCreateTime(System.currentTimeMillis());
            String newParm = GsonUtil.toJson5(info);
            t.setParam(newParm);
        }
    }

    @Override
    public void updateConditionFormat(T t, String capsuleViewContent) {
        // For example, content "A" plus the connecting text plus time "30" gives "A" + text +
        // "30", which mirrors the order shown in render.
        String conditionName = capsuleViewContent + getContext().getString(R.string.app_use_time_to)
                + SceneUtil.getAppUseTime(t.getParam());
        t.updateConditionFormat(getContext(), conditionName);
    }
}

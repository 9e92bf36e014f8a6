/*
 * Shows an app-related scene condition as capsule text: the condition name as plain text, then the
 * app content read from the condition's param as a tappable capsule. Tapping opens an app list
 * picker, and the chosen package and name lists are written back into the param JSON before the
 * scene is marked as changed. Each render also starts a background lookup that yields a tip
 * string, then shows or hides the tips view on the main thread. Subclasses supply the picker input
 * type and may override updateConditionFormat, which render calls last with the same content
 * string.
 */
package com.hihonor.magichome.scene.event.phone.switchapp;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.base.util.jakson.SceneJacksonUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.bean.AppInputInfo;
import com.hihonor.magichome.scene.constants.SceneIconUtil;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 应用相关的条件
 */

public abstract class SwitchAppConditionVH<T extends PhoneConditionBO> extends BaseConditionLVH<T> {
    /**
     * Tag for the warning logged when the param cannot be parsed in singleChoiceClick.
     */
    private static final String TAG = "SwitchAppConditionVH";

    public SwitchAppConditionVH(@NonNull View view) {
        super(view);
    }

    @Override
    public void render(T t) {
        // Computed once so that the capsule text, the colour choice and the format update all use
        // the same string.
        String capsuleViewContent = getCapsuleViewContent(t);
        CapsuleTextViewV2 capsuleView = getCapsuleView();
        capsuleView.appendText(SingleChoiceType.getConditionName(t.getEventId()));
        // The blue style is used only when the content exactly equals the localized designate
        // string; any other text, including an empty one, gets the black style.
        if (TextUtils.equals(capsuleViewContent, getContext().getString(R.string.scene_new_condition_time_app_designate))) {
            // Both capsule styles open the same picker, and getInputType is read at click time
            // rather than at render time.
            capsuleView.appendBlueCapsuleText(capsuleViewContent, t, data -> {
                singleChoiceClick(t, getInputType());
            });
        } else {
            capsuleView.appendBlackCapsuleText(capsuleViewContent, t, data -> {
                singleChoiceClick(t, getInputType());
            });
        }
        // The work runs on the IO scheduler, and the result is observed on the main thread because
        // it touches a view.
        SceneUtil.getUninstallAppInfoParam(t.getParam()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(tips -> {
                // The view is looked up on each emission, so the root layout must contain
                // app_condition_tips.
                HwTextView appTips = (HwTextView) getRootView().findViewById(R.id.app_condition_tips);
                // A null or empty tip hides the view entirely (GONE), so it takes no space in the
                // layout.
                if (TextUtils.isEmpty(tips)) {
                    appTips.setVisibility(View.GONE);
                } else {
                    appTips.setVisibility(View.VISIBLE);
                    appTips.setText(tips);
                }
            }, throwable -> {
                LogUtil.logErrorWithThrowable("SwitchAppActionVH", "getUninstallAppInfoParam error", throwable);
            });
        // Runs after the capsule has been built, so the stored format matches the text on screen.
        updateConditionFormat(t, capsuleViewContent);
    }

    /**
     * The base version passes the content through unchanged; SwitchUseTimeConditionVH overrides it
     * to append the use time.
     */
    public void updateConditionFormat(T t, String capsuleViewContent) {
        t.updateConditionFormat(getContext(), capsuleViewContent);
    }

    /**
     * 选择器传过来的条件名称
     */
    @Override
    public String getCapsuleViewContent(PhoneConditionBO bo) {
        // Reads directly from the raw param string of the condition being rendered.
        return SceneUtil.getAppInfoParam(bo.getParam(), false);
    }

    /**
     * 选择器的传入类型，由子类实现
     */
    public abstract String getInputType();

    /**
     * The param is parsed with Jackson; if that yields null, the picker is not opened and nothing
     * changes.
     */
    private void singleChoiceClick(PhoneConditionBO param, String inputType) {
        AppInputInfo inputInfo = SceneJacksonUtil.readValue(param.getParam(), AppInputInfo.class);
        if (inputInfo == null) {
            LogUtil.logWarn(TAG, "AppInputInfo == null");
            return;
        }
        SingleChoiceServiceImpl.getInstance().showAppListFragment(getContext(), inputInfo, inputType,
                appInputInfo -> {
                    // The callback mutates the same parsed object, so fields other than the two
                    // lists keep their parsed values when re-serialized.
                    inputInfo.setPackageList(appInputInfo.getPackageList());
                    inputInfo.setNameList(appInputInfo.getNameList());
                    String newParm = GsonUtil.toJson5(inputInfo);
                    // The whole param string is replaced by the Gson output, and setHasChange then
                    // flags the scene as edited.
                    param.setParam(newParm);
                    getSceneContext().setHasChange();
                });
    }

    /**
     * The background and the icon below are looked up with the same "phone_app_service" key, so
     * they stay paired.
     */
    @Override
    public int getCapabilityIconBgRes() {
        return SceneIconUtil.getBackgroundResId(
            "phone_app_service");
    }

    @Override
    public int getCapabilityIconResId() {
        return SceneIconUtil.getIconResId("phone_app_service");
    }
}

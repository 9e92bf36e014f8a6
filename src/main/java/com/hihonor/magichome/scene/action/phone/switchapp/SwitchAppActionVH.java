/*
 * Renders an open-app or close-app action as a row of capsule text. The row is the action name
 * followed by the app text taken from the action's JSON param. Tapping the app capsule opens an
 * app picker. The picker writes the chosen package and name lists back into the param and marks
 * the scene as changed. A background lookup from the same param fills or hides a tips line under
 * the row. Subclasses supply the view binding through getRootView, which the tips lookup relies
 * on.
 */
package com.hihonor.magichome.scene.action.phone.switchapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.bean.AppInputInfo;
import com.hihonor.magichome.scene.constants.SceneIconUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public abstract class SwitchAppActionVH<T extends PhoneActionBO> extends BaseActionVH<T> {

    public SwitchAppActionVH(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe below is not kept.
     */
    @SuppressLint("CheckResult")
    @Override
    public void render(T mSwitchActionBO) {
        String appInfoParam = getCapsuleViewContent(mSwitchActionBO);

        getCapsuleView().appendText(SingleChoiceType.getActionName(mSwitchActionBO.getEventId()));

        Context context = getContext();
        String content = appInfoParam;
        String noApp = context.getString(R.string.scene_new_condition_time_app_designate);
        // A blue capsule shows the placeholder text, meaning no app has been picked yet. Any other
        // text gets a black capsule. Both colours open the same picker.
        if (TextUtils.equals(content, noApp)) {
            getCapsuleView().appendBlueCapsuleText(content, mSwitchActionBO, (ignore) -> {
                singleChoiceClick(mSwitchActionBO);
            });
        } else {
            getCapsuleView().appendBlackCapsuleText(content, mSwitchActionBO, (ignore) -> {
                singleChoiceClick(mSwitchActionBO);
            });
        }
        final String tag = "getUninstallAppInfoParam";
        // The lookup runs on the IO scheduler and the result is delivered on the main thread, so
        // touching the view here is allowed. An empty or null result hides the tips line; any
        // other result shows it with that text. Errors are only logged and leave the line as it
        // was.
        SceneUtil.getUninstallAppInfoParam(mSwitchActionBO.getParam())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    HwTextView hwTextView = getRootView().findViewById(R.id.app_action_tips);
                    if (TextUtils.isEmpty(result)) {
                        hwTextView.setVisibility(View.GONE);
                    } else {
                        hwTextView.setVisibility(View.VISIBLE);
                        hwTextView.setText(result);
                    }
                }, error -> LogUtil.logErrorWithThrowable("SwitchAppActionVH",
                tag + " error", error));

        // The action builds its format from its own action name plus this app text, so it matches
        // what the capsules show.
        mSwitchActionBO.updateActionFormat(getContext(), appInfoParam);
    }

    @Override
    public int getCapabilityIconBgRes() {
        return SceneIconUtil.getBackgroundResId("phone_app_service");
    }

    @Override
    public int getCapabilityIconResId() {
        return SceneIconUtil.getIconResId("phone_app_service");
    }

    @Override
    public String getCapsuleViewContent(PhoneActionBO mSwitchActionBO) {
        // The true flag is passed the same way in both action classes' hasUnEdited, so the view
        // and the unedited check read the same text.
        String appInfoParam = SceneUtil.getAppInfoParam(mSwitchActionBO.getParam(), true);
        return appInfoParam;
    }

    private void singleChoiceClick(PhoneActionBO mSwitchActionBO) {
        String param = mSwitchActionBO.getParam();
        // If the param does not parse into AppInputInfo, a warning is logged and no picker opens.
        AppInputInfo appInputInfo = JsonUtils.readObjectFromJson(param, AppInputInfo.class);
        if (appInputInfo == null) {
            LogUtil.logWarn("SwitchAppActionVH", "AppInputInfo is null");
            return;
        }
        SingleChoiceServiceImpl.getInstance().showAppListFragment(getContext(), appInputInfo,
                "appSelection_from_action", (data) -> {
                    // Only the package and name lists are replaced. The other parsed fields are
                    // kept and then serialized back into the param.
                    appInputInfo.setPackageList(data.getPackageList());
                    appInputInfo.setNameList(data.getNameList());
                    mSwitchActionBO.setParam(GsonUtil.toJson5(appInputInfo));
                    getSceneContext().setHasChange();
                });
    }

}

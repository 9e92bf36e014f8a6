/*
 * Renders a vibrate action as a capsule sentence and lets the user change its duration. render
 * reads the duration from the action's JSON param and shows it with a seconds unit in a tappable
 * capsule. It also stores the same text back on the action as its format. Tapping the capsule
 * opens a seconds picker. The picker's result arrives under the "result_callback" key, rewrites
 * both the param and the format, and marks the scene as changed.
 */
package com.hihonor.magichome.scene.action.phone.vibrate;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.scene.bean.VibrateInfo;
import com.hihonor.magichome.scene.createScene.ui.fragment.SelectSecondsFragment;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class VibrateVH extends BaseActionVH<VibrateAction> {
    private static final String TAG = "VibrateVH";
    private SceneMultiSceneActionItemBinding rootView;

    @Override
    public void render(VibrateAction bean) {
        String content = StringUtil.getLocalizedString(getContext(), R.string.scene_local_vibration_reminder);
        getCapsuleView().appendText(content);
        LogUtil.logDebug(TAG, "param:" + bean.getParam());
        // The param is JSON. If parsing gives null, the capsule text stays empty and no unit is
        // added.
        VibrateInfo vibrateInfo = GsonUtil.fromJson5(bean.getParam(), VibrateInfo.class);
        StringBuilder stringBuilder = new StringBuilder();
        if (vibrateInfo != null) {
            stringBuilder.append(vibrateInfo.getValue());
            stringBuilder.append(StringUtil.getLocalizedString(getContext(), com.hihonor.magichome.library.util.R.string.second));
        }
        // Stores, for example, "5" plus the localized seconds unit. VibrateAction then puts the
        // action name in front of it.
        bean.updateActionFormat(getContext(), stringBuilder.toString());
        getCapsuleView().appendBlackCapsuleText(stringBuilder.toString(), bean,bean1 -> {
            // The picker opens at the duration that is currently stored.
            DialogFragment selectSecondsFragment = SelectSecondsFragment.newInstance(vibrateInfo.getValue());
            FragmentActivity fragmentActivity = ContextUtil.getFragmentActivity(getContext());
            // Without a FragmentActivity there is no fragment manager to host the dialog, so the
            // tap does nothing.
            if (fragmentActivity == null) {
                LogUtil.logWarn(TAG, "activity is null");
                return;
            }
            selectSecondsFragment.show(fragmentActivity.getSupportFragmentManager(), selectSecondsFragment.getClass().getName());
            // The listener is registered on the activity's fragment manager with the activity as
            // lifecycle owner. Each tap registers it again under the same key, which replaces the
            // earlier listener.
            fragmentActivity.getSupportFragmentManager().setFragmentResultListener("result_callback", fragmentActivity, (requestKey, bundle) -> {
                if (!"result_callback".equals(requestKey)) {
                    LogUtil.logWarn(TAG, "onFragmentResult: unknown request key, " + requestKey);
                    return;
                }
                // A missing "second" entry gives 0. For a result of 10, the format becomes "10"
                // plus the unit. The param is rebuilt from a fresh VibrateInfo that holds only
                // that value.
                int result = bundle.getInt("second", 0);
                VibrateInfo vibrateInfo_ = new VibrateInfo();
                vibrateInfo_.setValue(result);
                String unit = StringUtil.getLocalizedString(getContext(), com.hihonor.magichome.library.util.R.string.second);
                bean.updateActionFormat(getContext(), result + unit);
                bean.setParam(GsonUtil.toJson5(vibrateInfo_));
                setHasChange();
            });
        });
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    /**
     * Shows the vibrate drawable in the device icon slot and hides the generic icon and its
     * background.
     */
    @Override
    public void setIcon() {
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_vibrate);
    }

    public VibrateVH(View view) {
        super(view);
        // View binding for the shared action item layout; getRootView returns its root.
        rootView = SceneMultiSceneActionItemBinding.bind(view);
    }

    /**
     * Marks the hosting scene as modified only when the common params exist and have a scene
     * detail loaded. If either is null, nothing changes.
     */
    private void setHasChange() {
        SceneLayoutContext sceneBaseContext = (SceneLayoutContext) getCommonParams();
        if (sceneBaseContext == null) {
            return;
        }

        if (sceneBaseContext.getSceneDetailDto() == null) {
            return;
        }

        sceneBaseContext.setHasChange();
    }
}

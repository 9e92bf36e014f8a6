/*
 * Shows a hand (manual tap) condition as a list row. render writes the tap label into the capsule
 * text and makes the icon background open an explanatory one-button dialog. It also pushes the
 * same label into the bound HandConditionBO, so the stored format becomes the braced label. The
 * view binding is created once in the constructor and backs every view accessor that render and
 * the dialog rely on.
 */
package com.hihonor.magichome.scene.event.hand;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.constants.SceneIconUtil;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class HandConditionVH extends BaseConditionLVH<HandConditionBO> {
    private static final String TAG = "HandConditionVH";

    private final SceneMultiSceneConditionItemBinding rootView;

    @Override
    public String getCapsuleViewContent(HandConditionBO data) {
        // Empty content; the label for this row is appended directly in render instead.
        return "";
    }

    @Override
    public void render(HandConditionBO data) {
        // The same tap label is both shown here and passed to updateConditionFormat below, so the
        // display and the stored format come from one string resource.
        getCapsuleView().appendText(getContext().getString(R.string.new_scene_condition_click));
        rootView.iconBg.setOnClickListener(this::showRestartPlanDialog);
        //更新dialogFormat
        data.updateConditionFormat(getContext(), getContext().getString(R.string.new_scene_condition_click));
    }

    public interface ConfirmListener {

        void onConfirm();
    }


    public HandConditionVH(@NonNull View itemView) {
        super(itemView);
        this.rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    private void showRestartPlanDialog(View view) {
        // Returns without opening a dialog when UxUtils.isRapidClickOther flags this click for the
        // view's id.
        if (UxUtils.isRapidClickOther(view.getId())) {
            return;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());

        // Inflated with a null parent because the dialog, not the list row, hosts this view.
        View restartDialogView = LayoutInflater.from(getContext())
                .inflate(R.layout.scene_picture_dialog, null);

        HwTextView dialogMessageTv = restartDialogView.findViewById(R.id.message);
        dialogMessageTv.setText(getContext().getString(R.string.new_manul_click_tips));

        // One confirm button that only logs and dismisses, with cancelling turned off so the
        // dialog closes through that button.
        builder.setStyle(CustomDialog.STYLE.ONE_BUTTON)
                .setCustomView(restartDialogView)
                .setCancelable(false)
                .setUseDefaultClickListener(true)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    LogUtil.logInfo(TAG, "showPictureDialog PositiveButton");
                    dialog.dismiss();
                });

        CustomDialog dialog = builder.createDialog();
        dialog.show();
    }

    @Override
    public int getCapabilityIconResId() {
        // Icon and background are looked up by the same "hand" type string the condition model
        // uses.
        return SceneIconUtil.getIconResId("hand");
    }

    @Override
    public int getCapabilityIconBgRes() {
        return SceneIconUtil.getBackgroundResId("hand");
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public CapsuleTextViewV2 getCapsuleView() {
        return rootView.conditionItemContent;
    }
}

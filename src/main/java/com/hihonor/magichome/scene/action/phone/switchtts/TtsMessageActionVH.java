/*
 * Renders a message action row in one of three shapes, chosen by the size of the content list, and
 * links its capsules to editing dialogs. One entry shows the voice phrase and a content capsule.
 * Several entries show an order capsule, the voice phrase, a content capsule and the send-of
 * phrase. No entries show the existing format as plain text. Each dialog callback writes its edit
 * into a freshly parsed parameter, stores it as JSON5 and flags the scene as changed.
 */
package com.hihonor.magichome.scene.action.phone.switchtts;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.List;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class TtsMessageActionVH extends SwitchTtsVH<TtsMessageAction> {

    private final SceneMultiSceneActionItemBinding rootView;

    @Override
    public String getCapsuleViewContent(TtsMessageAction action) {
        return action.getCapsuleViewContent(getContext());
    }

    @Override
    public void render(TtsMessageAction action) {
        super.render(action);
        RemindVoiceInputInfo item = getParamInfo(action.getParam());
        // If the parameter does not parse, rendering stops after the base step, with no capsules
        // and no format refresh.
        if (item == null) {
            return;
        }

        List<String> contentList = item.getContentList();
        if (ListUtil.size(contentList) == 1) {
            getCapsuleView().appendText(action.getBroadCastVoice(getContext()));
            getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(action), action, bean -> {
                choiceContent(action);
            });
        } else if (ListUtil.size(contentList) > 1) {
            // The order capsule comes first, so the row reads order, voice, content, send-of,
            // matching the action's format builder.
            getCapsuleView().appendBlackCapsuleText(SceneUtil.getSetupOrder(getContext(), item.getOrder()), action, bean -> {
                choiceOrder(action);
            });
            getCapsuleView().appendText(action.getBroadCastVoice(getContext()));
            getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(action), action, bean -> {
                choiceContent(action);
            });
            getCapsuleView().appendText(action.getNoticeSendOf(getContext()));
        } else {
            // With no entries, the format stored before this render is shown as it is, before it
            // is rebuilt below.
            getCapsuleView().appendText(action.getActionFormat());
        }

        // Rebuilt after the capsules are added; the action's builder repeats the same size checks.
        action.updateActionFormat(getContext(), getSpeak());
    }

    public TtsMessageActionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    private void choiceContent(TtsMessageAction action) {
        // Parsed again at tap time rather than reusing the render-time item, so the dialog edits
        // the latest parameter.
        RemindVoiceInputInfo item = getParamInfo(action.getParam());
        if (item == null) {
            return;
        }
        // A null list leaves nothing to hand to the content dialog, so the tap does nothing.
        if (item.getContentList() == null) {
            return;
        }
        List<String> contentList = item.getContentList();
        SingleChoiceServiceImpl.getInstance().showCustomContentFragment(getContext(), contentList, contentParam -> {
            // Only the content list is replaced; the order and other fields keep their parsed
            // values before reserialization.
            item.setContentList(contentParam);
            action.setParam(GsonUtil.toJson5(item));
            getSceneContext().setHasChange();
        });
    }

    private void choiceOrder(TtsMessageAction action) {
        RemindVoiceInputInfo item = getParamInfo(action.getParam());
        if (item == null) {
            return;
        }
        // The dialog starts from the current order, and its result replaces only the order field.
        SingleChoiceServiceImpl.getInstance().showSelectOrderFragment(getContext(), item.getOrder(), orderParam -> {
            item.setOrder(orderParam);
            action.setParam(GsonUtil.toJson5(item));
            getSceneContext().setHasChange();
        });
    }

}

/*
 * Renders a push action as a capsule sentence and edits it through bottom-panel pickers. render
 * first turns a one-item message list into the single message, then builds one of three sentence
 * layouts. Each tappable capsule opens a picker whose callback updates the action and marks the
 * scene as changed. After rendering, the version is recomputed and the plain-text format is
 * rebuilt from the same pieces in the same order.
 */
package com.hihonor.magichome.scene.action.push;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.constants.SceneIconUtil;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.ArrayList;
import java.util.List;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class PushActionVH extends BaseActionVH<PushActionBO> {
    private final SceneMultiSceneActionItemBinding rootView;

    public PushActionVH(@NonNull View view) {
        super(view);
        rootView = SceneMultiSceneActionItemBinding.bind(view);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public int getCapabilityIconResId() {
        return SceneIconUtil.getIconResId("phone_remind");
    }

    @Override
    public int getCapabilityIconBgRes() {
        return SceneIconUtil.getBackgroundResId("phone_remind");
    }

    @Override
    public void render(PushActionBO bean) {
        List<String> messageList = bean.getMessageList();
        // A one-item list becomes the single message and the list is emptied, so ["hi"] becomes
        // message "hi". Because the local list is the same object, the checks below then see it as
        // empty. With two or more items, the single message is blanked so only the list counts.
        if (ListUtil.size(messageList) == 1) {
            bean.setMessage(messageList.get(0));
            bean.getMessageList().clear();
        } else if (ListUtil.size(messageList) > 1) {
            bean.setMessage("");
        }

        // Single message: the "send notification to" text, then a target capsule, then a message
        // capsule.
        if (ListUtil.isEmpty(messageList) && !TextUtils.isEmpty(bean.getMessage())) {
            getCapsuleView().appendText(getSendNotify());
            getCapsuleView().appendBlackCapsuleText(getTarget(bean.getClientIdentity()), bean, capsuleBean -> singleChoiceClick(bean));
            getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(bean), bean, capsuleBean -> choiceContent(bean));
        } else if (ListUtil.size(messageList) > 1) {
            getCapsuleView().appendBlackCapsuleText(SceneUtil.getSetupOrder(getContext(), bean.getSendType()), bean, capsuleBean -> choiceOrder(bean));
            getCapsuleView().appendText(getSendNotify());
            getCapsuleView().appendBlackCapsuleText(getTarget(bean.getClientIdentity()), bean, capsuleBean -> singleChoiceClick(bean));
            getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(bean), bean, capsuleBean -> choiceContent(bean));
            getCapsuleView().appendText(getSendOfOne());
        } else {
            getCapsuleView().appendText(bean.getActionFormat());
        }

        // Runs after the list folding above, so a former one-item list sent to all becomes version
        // 1.
        bean.updateVersion();
        updateActionFormat(bean);
    }

    private void choiceContent(PushActionBO bean) {
        String inputText = bean.getMessage();
        List<String> messageList = bean.getMessageList();
        // With no list but a typed message, the editor opens prefilled with that message as a
        // one-item list. The returned list replaces the stored one and leaves the single message
        // field as it was.
        if (ListUtil.size(messageList) == 0 && !TextUtils.isEmpty(inputText)) {
            messageList = new ArrayList<>();
            messageList.add(inputText);
        }
        SingleChoiceServiceImpl.getInstance().showCustomContentFragment(getContext(), messageList, list -> {
            bean.setMessageList(list);
            getSceneContext().setHasChange();
        });
    }

    private void choiceOrder(PushActionBO bean) {
        // The chosen order string replaces sendType.
        SingleChoiceServiceImpl.getInstance().showSelectOrderFragment(getContext(), bean.getSendType(), s -> {
            bean.setSendType(s);
            getSceneContext().setHasChange();
        });
    }

    private void singleChoiceClick(PushActionBO pushActionBO) {
        SingleChoiceServiceImpl.getInstance().showSelectTargetFragment(getContext(), pushActionBO.getClientIdentity(), s -> {
            pushActionBO.setSendTarget(s);
            // Choosing "inself" stores this device's id as the client identity. Any other choice
            // clears it, and getTarget shows the "all" label for an empty identity.
            pushActionBO.setClientIdentity("inself".equals(s) ? SceneService.getCommonService().getDeviceId() : "");
            getSceneContext().setHasChange();
        });
    }

    private String getSendNotify() {
        return StringUtil.getLocalizedString(getContext(), R.string.scene_add_action_item_remind_notice_send);
    }

    private String getSendOfOne() {
        return StringUtil.getLocalizedString(getContext(), R.string.scene_add_action_item_remind_notice_send_of);
    }

    /**
     * An empty or null identity shows the "all" label; any non-empty identity shows the "self"
     * label.
     */
    private String getTarget(String identity) {
        return TextUtils.isEmpty(identity) ? StringUtil.getLocalizedString(getContext(), R.string.scene_add_action_item_remind_notice_all) : StringUtil.getLocalizedString(getContext(), R.string.scene_add_action_item_remind_notice_inself);
    }

    /**
     * Mirrors render's three branches but joins plain strings with no separators. The fallback
     * branch feeds the current format back in unchanged.
     */
    private void updateActionFormat(PushActionBO bean) {
        StringBuilder stringBuilder = new StringBuilder();
        String message = bean.getMessage();
        List<String> messageList = bean.getMessageList();
        if (ListUtil.isEmpty(messageList) && !TextUtils.isEmpty(message)) {
            stringBuilder.append(getSendNotify()); // 发送通知给
            stringBuilder.append(getTarget(bean.getClientIdentity())); // 所有/本人
            stringBuilder.append(getCapsuleViewContent(bean)); // 内容
        } else if (ListUtil.size(messageList) > 1) {
            stringBuilder.append(SceneUtil.getSetupOrder(getContext(), bean.getSendType()));  // 顺序
            stringBuilder.append(getSendNotify());  // 发送通知给
            stringBuilder.append(getTarget(bean.getClientIdentity())); // 所有/本人
            stringBuilder.append(getCapsuleViewContent(bean));  // 内容
            stringBuilder.append(getSendOfOne()); // 其中一条
        } else {
            stringBuilder.append(bean.getActionFormat());
        }
        bean.updateActionFormat(getContext(), stringBuilder.toString());
    }

    @Override
    public String getCapsuleViewContent(PushActionBO bean) {
        String message = bean.getMessage();
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return getContext().getString(R.string.scene_add_custom_content);
    }
}

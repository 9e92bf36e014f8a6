/*
 * Turns choices made in the push-notification editing fragments into dialog output. Each callback
 * writes a display text into the shared DialogOutputInfo, records the choice on the
 * CustomMessageNetBean, serializes the whole bean as the output JSON and then fires
 * OnSubmitCallback. The caller must set outputInfo, messageBean and submitCallback before a
 * fragment calls back, because every callback dereferences them; InnerActivityCallBack also needs
 * primaryText and secondaryText. Because the whole bean is serialized each time, fields set by
 * earlier callbacks stay in the output.
 */
package com.hihonor.magichome.scene.ui.dialog;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.action.push.CustomMessageNetBean;
import com.hihonor.magichome.scene.base.bottompannel.fragment.CustomContentFragment;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.createScene.ui.fragment.SelectOrderFragment;
import com.hihonor.magichome.scene.createScene.ui.fragment.SelectTargetFragment;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;

import java.util.ArrayList;

/**
 * 推送通知 对应的用户编辑结果类型
 *
 */
public class NotificationResultContract implements DialogResultContract {
    /**
     * SelectOrderFragment和SelectTargetFragment 数据回调处理
     */
    public static class InnerActivityCallBack implements SelectOrderFragment.ActivityCallBack,
            SelectTargetFragment.ActivityCallBack {
        /**
         * Receives both the display text and the serialized bean on every callback; must be
         * non-null before any callback runs.
         */
        public DialogOutputInfo outputInfo;

        /**
         * Mutated in place by each callback and then serialized, so it accumulates every choice
         * made so far.
         */
        public CustomMessageNetBean messageBean;

        /**
         * 选择完毕后片段中的绑定回调
         */
        public OnSubmitCallback submitCallback;

        /**
         * 选中"sequence"或"all"时显示的文本
         */
        public String primaryText;

        /**
         * 选中其他选项时显示的文本
         */
        public String secondaryText;

        /**
         * SelectOrderFragment的Activity回调设置
         *
         * @param sendType 发送方式
         */
        @Override
        public void onSendTypeSelected(String sendType) {
            // Only the exact value "sequence" picks primaryText, and any other send type shows
            // secondaryText; a null sendType throws here.
            String showString = sendType.equals("sequence") ? primaryText
                    : secondaryText;
            outputInfo.setContent(new TextWrapper(showString));
            // The bean is updated before it is serialized, so the output JSON already carries the
            // new send type.
            messageBean.sendType = sendType;
            outputInfo.setOutput(GsonUtil.objectToJsonObject(messageBean));
            // Fires only after both the content and the output have been updated, so the listener
            // sees the finished result.
            submitCallback.onSubmit();
        }

        /**
         * SelectTargetFragment的Activity回调设置
         *
         * @param sendTarget 发送对象
         */
        @Override
        public void onSendTargetSelected(String sendTarget) {
            // Same rule keyed on "all": "all" shows primaryText, anything else shows
            // secondaryText.
            String showString = sendTarget.equals("all") ? primaryText
                    : secondaryText;
            outputInfo.setContent(new TextWrapper(showString));
            messageBean.sendTarget = sendTarget;
            outputInfo.setOutput(GsonUtil.objectToJsonObject(messageBean));
            submitCallback.onSubmit();
        }
    }

    /**
     * CustomContentFragment的EditCallBack数据回调处理
     */
    public static class InnerEditCallBack implements CustomContentFragment.EditCallBack {
        public DialogOutputInfo outputInfo;

        public CustomMessageNetBean messageBean;

        /**
         * 选择完毕后片段中的绑定回调
         */
        public OnSubmitCallback submitCallback;

        /**
         * 改变列表后的数据显示-单/多
         *
         * @param messageList 数据列表
         */
        @Override
        public void setMessageList(ArrayList<String> messageList) {
            // Stays empty when ListUtil reports the list as empty, so the content is cleared.
            String showString = "";
            if (ListUtil.isNotEmpty(messageList)) {
                // Two or more messages show a fixed summary string; exactly one shows the message
                // itself, e.g. a list holding only "Hi" displays "Hi".
                if (messageList.size() > 1) {
                    showString = HonorApplication.getAppContext().getString(R.string.scene_add_custom_content);
                } else if (messageList.size() == 1) {
                    showString = messageList.get(0);
                }
            }
            outputInfo.setContent(new TextWrapper(showString));
            // The list is stored even when empty, so the output JSON reflects a cleared list as
            // well.
            messageBean.messageList = messageList;
            outputInfo.setOutput(GsonUtil.objectToJsonObject(messageBean));
            submitCallback.onSubmit();
        }
    }
}

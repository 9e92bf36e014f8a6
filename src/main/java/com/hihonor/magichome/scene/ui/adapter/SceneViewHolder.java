/*
 * Turns scene rules (triggers, their attached conditions, standalone conditions and actions) into
 * runs of plain text and clickable capsules on a CapsuleTextView. bindTrigger, bindCondition and
 * bindAction read each capability's DialogBuilder list. bindDeviceTrigger and bindDeviceAction
 * instead parse a space-separated format string against a DeviceCaPropertyInfo, through
 * appendConditionText and appendActionText. Each bind method checks a support status first: Normal
 * produces clickable capsules through appendDialogBuilders, while other statuses produce plain
 * text through appendDialogTexts, and a not-supported capsule is added on SCENE_SERVICE_PROBLEM
 * (in bindCondition, on any non-Normal status). The expected order on the view is clear, add, then
 * refresh. bindDeviceAction does not clear, so any beans already present stay in front of what it
 * adds.
 */
package com.hihonor.magichome.scene.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.beta.common.util.ObjectUtil;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.domain.SceneConstant;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.ui.create.DeviceCapsuleHandler;
import com.hihonor.magichome.scene.ui.device.DeviceActionCapability;
import com.hihonor.magichome.scene.ui.device.DeviceEventCapability;
import com.hihonor.magichome.scene.ui.entity.ActionCapability;
import com.hihonor.magichome.scene.ui.entity.ActionVO;
import com.hihonor.magichome.scene.ui.entity.ConditionCapability;
import com.hihonor.magichome.scene.ui.entity.ConditionVO;
import com.hihonor.magichome.scene.ui.entity.EventCapability;
import com.hihonor.magichome.scene.ui.entity.ISceneCapability;
import com.hihonor.magichome.scene.ui.entity.TriggerVO;
import com.hihonor.magichome.scene.ui.faq.NotSupportActivity;
import com.hihonor.magichome.scene.view.CapsuleTextView;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UxUtils;

import java.util.List;

/**
 * Tv CapsuleBean
 *
 */
public final class SceneViewHolder
{
    /**
     * Log tag passed to every LogUtil call in this class, so all of its warnings and errors can be
     * filtered under one name.
     */
    public static final String TAG = "SceneViewHolder";

    /**
     * 绑定Condition Action 类型的BeanBlockGroup 给TextView使用
     *
     * @param conditionVO         conditionVo
     * @param tvCondition         tvCondition
     * @param index               index
     * @param capsuleBeanListener capsuleBeanListener
     */
    public static void bindCondition(final ConditionVO<ConditionCapability> conditionVO,
            final CapsuleTextView tvCondition, int index,
            final CapsuleTextView.CapsuleBeanClickListener capsuleBeanListener)
    {
        // 清除之前的beans
        tvCondition.clearBeans();
        // The capability is read after clearBeans, so on a null capability the method returns with
        // an empty view. refresh is not reached in that case.
        ISceneCapability sceneCapability = conditionVO.getConditionCapability();
        if (sceneCapability == null)
        {
            LogUtil.warn(TAG, "bindView: capability is null");
            return;
        }
        // 和
        if (index > 0)
        {
            tvCondition.addText(" " + tvCondition.getResources().getString(R.string.scene_add_and) + " ");
        }
        // Only the Normal status gets clickable capsules with the listener. Every other status
        // renders the same builders as plain text and then appends the clickable not-supported
        // capsule.
        if (conditionVO.getConditionCapability().getStatus() == SceneConstant.EcaSupportStatus.Normal)
        {
            appendDialogBuilders(sceneCapability.getDialogBuilderList(), tvCondition, capsuleBeanListener);
        }
        else
        {
            appendDialogTexts(sceneCapability.getDialogBuilderList(), tvCondition);
            showNotSupported(tvCondition);
        }
        // refresh runs once, after all text and capsules have been added, so the view redraws with
        // the complete sentence.
        tvCondition.refresh();
    }

    /**
     * 设备名称对应的TextView
     *
     * @param deviceHandler   deviceHandler
     * @param condition       DeviceCondition
     * @param deviceVoList    deviceVoList
     * @param format          String
     * @param onlyShowDevName onlyShowDevName
     * @param tvCondition     tvCondition
     * @param controlIndex    index
     */
    public static void appendConditionText(DeviceCapsuleHandler deviceHandler,
            DeviceCaPropertyInfo condition, List<com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo> deviceVoList,
            String format, boolean onlyShowDevName, CapsuleTextView tvCondition, int controlIndex)
    {
        // Guards the whole method: an empty condition returns before anything is added, and the
        // content description is not touched.
        if (ObjectUtil.isEmpty(condition))
        {
            LogUtil.warn(TAG, "appendCondition: builder list is null or empty");
            return;
        }
        // Collects the words shown in the capsules so they can be set as the view's content
        // description for accessibility.
        StringBuilder bdWordsBuilder = new StringBuilder();
        Context context = HonorApplication.getAppContext();
        // The format is tokenised on single spaces. A token without '@' is literal text. A token
        // with '@' and "deviceName" is the device-name placeholder. A token with '@' and
        // "listValue" selects an attribute by the index after '|'.
        String[] arrFormat = format.split(" ");
        // When the format contains spaces, each literal token gets one leading space back. For
        // example, "a b" splits into "a" and "b", which are rendered as " a" and " b".
        String space = format.contains(" ") ? " " : "";
        for (String strItem : arrFormat)
        {
            LogUtil.debug(TAG, "onBindViewHolder condition format = " + strItem);
            if (!strItem.contains("@"))
            {
                // 纯文本
                if (strItem.contains(context.getString(R.string.scene_condition_click)))
                {
                    String content = " " + strItem.replace("{", "").replace("}", "") + " ";
                    tvCondition.addCapsule(content, false, 0, 0, null);
                    bdWordsBuilder.append(content);
                }
                else
                {
                    String content = space + strItem.replace("{", "").replace("}", "");
                    tvCondition.addCapsule(content, false, 0, 0, null);
                    bdWordsBuilder.append(content);
                }
            }
            else if (strItem.contains("deviceName"))
            {
                // 设备NickName
                if (condition == null)
                {
                    LogUtil.error(TAG, "condition deviceInfo is null");
                    return;
                }
                // With onlyShowDevName the name capsule is built by appendDeviceName with control
                // type 1, which marks a condition. In this branch the name is not added to the
                // content description.
                if (onlyShowDevName)
                {
                    appendDeviceName(context, tvCondition, controlIndex, 1, condition, deviceHandler);
                }
                else
                {
                    String deviceId = condition.getDevId();
                    String productId = condition.getPrdIds();
                    String name = condition.getDevName();
                    // Looks the product ids up in the user's device list. This separates a device
                    // that is still to be added, where the product is owned but there is no device
                    // id, from one that must be bought.
                    com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo deviceInfoBean =
                            UxUtils.findDeviceByPrdIds(productId, deviceVoList);
                    // Tokens containing "edit" produce a name capsule wired to the device-name
                    // click listener. With no device id and no owned product, the name gets the
                    // recommend-to-buy suffix. With no id but an owned product, it stays bare.
                    // With an id missing from the list, it gets the deleted suffix. A found device
                    // uses the overload without the extra 1 argument.
                    if (strItem.contains("edit"))
                    {
                        if (TextUtils.isEmpty(deviceId) && deviceInfoBean == null)
                        {
                            name += context.getString(R.string.recommend_buy);
                            tvCondition.addCapsule(name, false, 0, 1, 1,
                                    controlIndex, condition, -1, 1, deviceHandler.getDeviceNameClickListener());
                        }
                        else if (TextUtils.isEmpty(deviceId) && deviceInfoBean != null)
                        {
                            // 待添加设备, 不添加已被删除文案
                            tvCondition.addCapsule(name, false, 0, 1, 1,
                                    controlIndex, condition, -1, 1, deviceHandler.getDeviceNameClickListener());
                        }
                        else if (UxUtils.indexOfDevice(deviceId, deviceVoList) < 0)
                        {
                            // 已添加的被删除的设备
                            name += context.getString(R.string.been_delete);
                            tvCondition.addCapsule(name, false, 0, 1, 1,
                                    controlIndex, condition, -1, 1, deviceHandler.getDeviceNameClickListener());
                        }
                        else
                        {
                            // 已添加设备
                            tvCondition.addCapsule(name, false, 0, 1, controlIndex,
                                    condition, -1, -1, deviceHandler.getDeviceNameClickListener());
                        }
                    }
                    else
                    {
                        // Tokens without "edit" produce a capsule with a null listener. The only
                        // change to the name is the deleted suffix when the device id is not in
                        // the list.
                        if (UxUtils.indexOfDevice(deviceId, deviceVoList) < 0)
                        {
                            name += context.getString(R.string.been_delete);
                            tvCondition.addCapsule(name, false, 0, 0, null);
                        }
                        else
                        {
                            tvCondition.addCapsule(name, false, 0, 0, null);
                        }
                    }
                    // The name, including any suffix, is added to the spoken description only when
                    // non-empty.
                    if (!TextUtils.isEmpty(name))
                    {
                        bdWordsBuilder.append(name);
                    }
                }
            }
            else if (strItem.contains("listValue"))
            {
                // 设备属性
                if (!strItem.contains("|"))
                {
                    continue;
                }

                // The index is the text after the first '|' with '}' removed, and 0 is passed as
                // the fallback to parseIntOr. For example, "@listValue|2}" gives "2}", then "2",
                // then index 2.
                int deviceAttributesIndex = UxUtils.parseIntOr(strItem.substring(
                        strItem.indexOf("|") + 1).replace("}", ""), 0);
                List<DeviceProfiles> deviceProfiles = condition.getConditionDeviceProfiles();
                // Out-of-range indexes are skipped, so every later get on deviceProfiles is in
                // bounds. An empty profile list skips every listValue token.
                if (deviceAttributesIndex < 0 || deviceAttributesIndex >= deviceProfiles.size())
                {
                    continue;
                }
                // The singular product id is used for the profile-store lookup. The plural ids
                // from getPrdIds are used only to match devices in the list.
                String productId = condition.getPrdId();
                String valueType = deviceProfiles.get(deviceAttributesIndex).getValueType();
                // valueType must be non-null, because a switch on a null String throws
                // NullPointerException.
                switch (valueType)
                {
                    // A TEXT attribute shows its name with a null listener and adds that name to
                    // the description.
                    case "TEXT":
                    {
                        // 纯文本
                        tvCondition.addCapsule(deviceProfiles.get(deviceAttributesIndex)
                                .getName(), false, 0, 0, null);
                        if (!TextUtils.isEmpty(deviceProfiles.get(deviceAttributesIndex).getName()))
                        {
                            bdWordsBuilder.append(deviceProfiles.get(deviceAttributesIndex).getName());
                        }
                        break;
                    }
                    // A checkbox attribute becomes a capsule carrying the control index, the
                    // condition, the attribute index and control type 1. Tapping it reaches the
                    // handler's checkbox listener.
                    case "ACTION_CHECKBOX":
                    {
                        // 设备多选
                        tvCondition.addCapsule(deviceProfiles.get(deviceAttributesIndex)
                                .getName(), false, 0, 1, controlIndex,
                                condition, deviceAttributesIndex, 1, deviceHandler.getCheckboxClickListener());
                        if (!TextUtils.isEmpty(deviceProfiles.get(deviceAttributesIndex).getName()))
                        {
                            bdWordsBuilder.append(deviceProfiles.get(deviceAttributesIndex).getName());
                        }
                        break;
                    }
                    // The stored value is mapped to a display description through the product's
                    // profiles, using mode 1. A non-empty description is joined with a dash, so
                    // name N with description D shows "N-D", while an empty description shows just
                    // N.
                    case "ACTION_LIST_ENUM":
                    {
                        // 设备属性弹框选择
                        String key = deviceProfiles.get(deviceAttributesIndex).getName();
                        String value = ((DeviceProfiles) condition.getConditionDeviceProfiles()
                                .get(deviceAttributesIndex)).getValue();
                        String valueDesc = "";
                        // Without a product id there is no profile lookup, so the capsule shows
                        // the attribute name alone.
                        if (productId != null)
                        {
                            valueDesc = UxUtils.getProfileValueDesc(
                                    HonorApplication.getProfileStore().getProfiles(productId), key, value, 1);
                        }
                        valueDesc = TextUtils.isEmpty(valueDesc) ? valueDesc : "-" + valueDesc;
                        tvCondition.addCapsule(deviceProfiles.get(deviceAttributesIndex).getName()
                                + valueDesc, false, 0, 1,
                                controlIndex, condition, deviceAttributesIndex, 1,
                                deviceHandler.getListEnumClickListener());
                        if (!TextUtils.isEmpty(deviceProfiles.get(deviceAttributesIndex).getName()))
                        {
                            bdWordsBuilder.append(deviceProfiles.get(deviceAttributesIndex).getName());
                            bdWordsBuilder.append(valueDesc);
                        }
                        break;
                    }
                    // Unknown value types are logged and add nothing to the view or the
                    // description.
                    default:
                    {
                        LogUtil.info(TAG, "do nothing");
                        break;
                    }
                }
            }
            else
            {
                LogUtil.info(TAG, "do nothing");
            }
            // The description and refresh are applied after every token, so the view ends up
            // showing all tokens once the loop finishes. An early return on a missing condition
            // skips them.
            tvCondition.setContentDescription(bdWordsBuilder.toString());
            tvCondition.refresh();
        }
    }

    /**
     * device action bindView
     *
     * @param deviceHandler deviceHandler
     * @param action        ActionVO
     * @param deviceInfoVos deviceInfoVos
     * @param tvAction      CapsuleTextView
     * @param controlIndex  index
     */
    public static void bindDeviceAction(DeviceCapsuleHandler deviceHandler,
                                        ActionVO<ActionCapability> action,
                                        List<com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo> deviceInfoVos,
                                        CapsuleTextView tvAction,
                                        int controlIndex)
    {
        // The action's capability must be a DeviceActionCapability; any other type throws
        // ClassCastException at this cast.
        DeviceActionCapability actionCapability = (DeviceActionCapability) action.getActionCapability();
        // A null capability returns before anything is added or refreshed.
        if (actionCapability == null)
        {
            LogUtil.warn(TAG, "bindView: capability is null");
            return;
        }
        // A Normal action is rendered from the capability's format and device info, so its name
        // and attribute capsules carry control type 2 and the given control index. Other statuses
        // show the dialog builders as plain text.
        if (action.getSupportStatus() == SceneConstant.EcaSupportStatus.Normal)
        {
            appendActionText(deviceHandler, actionCapability.getDeviceInfo(), deviceInfoVos, actionCapability
                    .getFormat(), actionCapability.isOnlyShowDevName(), tvAction, controlIndex);
        }
        else
        {
            appendDialogTexts(actionCapability.getDialogBuilderList(), tvAction);
        }
        // Only SCENE_SERVICE_PROBLEM gets the clickable not-supported capsule. Other non-Normal
        // statuses show the plain text only.
        if (action.getSupportStatus() == SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM)
        {
            showNotSupported(tvAction);
        }
        tvAction.refresh();
    }

    /**
     * device trigger bindView
     *
     * @param deviceHandler deviceHandler
     * @param triggerVO     TriggerVO
     * @param deviceInfoVos deviceInfoVos
     * @param tvTrigger     CapsuleTextView
     * @param controlIndex  index
     * @param listener      listener
     */
    public static void bindDeviceTrigger(DeviceCapsuleHandler deviceHandler,
                                         final TriggerVO<EventCapability> triggerVO,
                                         List<com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo> deviceInfoVos,
                                         final CapsuleTextView tvTrigger,
                                         int controlIndex, final CapsuleTextView.CapsuleBeanClickListener listener)
    {
        // Clears the previous beans first, so rebinding a recycled view does not append to old
        // content.
        tvTrigger.clearBeans();
        // The event capability must be a DeviceEventCapability, or the cast throws
        // ClassCastException.
        DeviceEventCapability eventCapability = (DeviceEventCapability) triggerVO.getEventCapability();
        if (eventCapability == null)
        {
            LogUtil.warn(TAG, "bindView: capability is null");
            return;
        }
        // The first trigger reads "when ...". Later triggers read "or ...", because separate
        // triggers are alternatives to each other.
        if (controlIndex == 0)
        {
            tvTrigger.addText(tvTrigger.getResources().getString(R.string.scene_add_when) + " ");
        }
        else
        {
            tvTrigger.addText(tvTrigger.getResources().getString(R.string.scene_add_or) + " ");
        }
        // A Normal trigger renders through appendConditionText, so device triggers share the
        // condition token rules and control type 1.
        if (triggerVO.getSupportStatus() == SceneConstant.EcaSupportStatus.Normal)
        {
            appendConditionText(deviceHandler, eventCapability.getDeviceInfo(), deviceInfoVos, eventCapability
                    .getFormat(), eventCapability.isOnlyShowDevName(), tvTrigger, controlIndex);
        }
        else
        {
            appendDialogTexts(eventCapability.getDialogBuilderList(), tvTrigger);
        }

        // Each attached condition is prefixed with " and ". The trigger's status, not the
        // condition's own, decides between clickable and plain rendering. Each condition's
        // capability must be non-null here, because it is not checked before use.
        List<ConditionVO<ConditionCapability>> conditions = triggerVO.getConditionVoList();
        if (conditions != null)
        {
            for (ConditionVO condition : conditions)
            {
                String andString = " " + tvTrigger.getResources().getString(R.string.scene_add_and) + " ";
                tvTrigger.addText(andString);

                if (triggerVO.getSupportStatus() == SceneConstant.EcaSupportStatus.Normal)
                {
                    appendDialogBuilders(condition.getConditionCapability()
                            .getDialogBuilderList(), tvTrigger, listener);
                }
                else
                {
                    appendDialogTexts(condition.getConditionCapability().getDialogBuilderList(), tvTrigger);
                }
            }
        }
        // The closing text from the string resource follows the last condition. It is set before
        // the not-supported capsule, so that capsule comes last.
        tvTrigger.setTextFromResource(R.string.scene_add_timeend);
        // As with actions, only SCENE_SERVICE_PROBLEM appends the not-supported capsule.
        if (triggerVO.getSupportStatus() == SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM)
        {
            showNotSupported(tvTrigger);
        }
        tvTrigger.refresh();
    }

    /**
     * Trigger Action 类型的BeanBlockGroup 给TextView使用
     *
     * @param triggerVO           triggerVO
     * @param tvTrigger           tvTrigger
     * @param controlIndex        index
     * @param capsuleBeanListener capsuleBeanListener
     */
    public static void bindTrigger(final TriggerVO<EventCapability> triggerVO,
                                   final CapsuleTextView tvTrigger, int controlIndex,
                                   final CapsuleTextView.CapsuleBeanClickListener capsuleBeanListener)
    {
        // 清除之前的beans
        tvTrigger.clearBeans();
        // The generic capability is used, so the trigger text comes only from its DialogBuilder
        // list and not from a format string.
        ISceneCapability eventCapability = triggerVO.getEventCapability();
        if (eventCapability == null)
        {
            LogUtil.warn(TAG, "bindView: capability is null");
            return;
        }
        // Same joiner rule as the device trigger: index 0 starts with "when", any other index
        // starts with "or".
        if (controlIndex == 0)
        {
            tvTrigger.addText(tvTrigger.getResources().getString(R.string.scene_add_when) + " ");
        }
        else
        {
            // 多个触发器或关系展示
            tvTrigger.addText(tvTrigger.getResources().getString(R.string.scene_add_or) + " ");
        }
        // Normal triggers get clickable builders that report to the given listener. Other statuses
        // are rendered as plain text.
        if (triggerVO.getSupportStatus() == SceneConstant.EcaSupportStatus.Normal)
        {
            appendDialogBuilders(eventCapability.getDialogBuilderList(), tvTrigger, capsuleBeanListener);
        }
        else
        {
            appendDialogTexts(eventCapability.getDialogBuilderList(), tvTrigger);
        }

        // Attached conditions follow the trigger text, each after " and ", using the trigger's
        // status for the clickable or plain choice.
        List<ConditionVO<ConditionCapability>> conditions = triggerVO.getConditionVoList();
        if (conditions != null)
        {
            for (ConditionVO condition : conditions)
            {
                String andString = " " + tvTrigger.getResources().getString(R.string.scene_add_and) + " ";
                tvTrigger.addText(andString);
                if (triggerVO.getSupportStatus() == SceneConstant.EcaSupportStatus.Normal)
                {
                    appendDialogBuilders(condition.getConditionCapability()
                            .getDialogBuilderList(), tvTrigger, capsuleBeanListener);
                }
                else
                {
                    appendDialogTexts(condition.getConditionCapability().getDialogBuilderList(), tvTrigger);
                }
            }
        }
        // A separating space is added before the closing resource text.
        tvTrigger.addText(" ");
        tvTrigger.setTextFromResource(R.string.scene_add_timeend);
        if (triggerVO.getSupportStatus() == SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM)
        {
            showNotSupported(tvTrigger);
        }
        tvTrigger.refresh();
    }

    /**
     * Action 类型的BeanBlockGroup 给TextView使用
     *
     * @param action              action
     * @param tvAction            tvAction
     * @param capsuleBeanListener capsuleBeanListener
     * @param context             context
     */
    public static void bindAction(final ActionVO<ActionCapability> action,
            final CapsuleTextView tvAction,
            final CapsuleTextView.CapsuleBeanClickListener capsuleBeanListener, Context context)
    {
        // 清除之前的beans
        tvAction.clearBeans();
        // Attached conditions come first, as "if A and B, " before the action itself. With no
        // conditions, the action text starts directly.
        if (ListUtil.isNotEmpty(action.getConditionVoList()))
        {
            tvAction.addText(tvAction.getResources().getString(R.string.scene_add_action_if) + " ");
            // The counter only decides the joiner: " and " goes before every condition except the
            // first.
            int index = 0;
            for (ConditionVO conditionVO : action.getConditionVoList())
            {
                if (index != 0)
                {
                    tvAction.addText(" " + tvAction.getResources().getString(R.string.scene_add_and) + " ");
                }
                // A condition with a null capability adds no text of its own.
                if (conditionVO.getConditionCapability() != null)
                {
                    if (action.getSupportStatus() == SceneConstant.EcaSupportStatus.Normal)
                    {
                        appendDialogBuilders(conditionVO.getConditionCapability().getDialogBuilderList(),
                                tvAction, capsuleBeanListener);
                    }
                    else
                    {
                        appendDialogTexts(conditionVO.getConditionCapability().getDialogBuilderList(), tvAction);
                    }
                }
                index++;
            }
            // Closes the condition clause with a comma before the action text.
            tvAction.addText(", ");
        }
        // The null check runs after the condition clause, so on a null capability the "if ..."
        // text stays in the view and refresh is skipped.
        ISceneCapability actionCapability = action.getActionCapability();
        if (actionCapability == null)
        {
            LogUtil.warn(TAG, "bindView: capability is null");
            return;
        }

        if (action.getSupportStatus() == SceneConstant.EcaSupportStatus.Normal)
        {
            // A delay capsule goes before the action only when a delay builder exists and the
            // formatted time is non-empty. The delay time is narrowed to int before formatting.
            if (action.getDelayDialogBuilder() != null)
            {
                StringBuilder time = UxUtils.formatDelayTime(context, (int) action.getDelayTime());
                if (time != null && time.length() > 0)
                {
                    tvAction.addCapsule(time.toString(), action.getDelayDialogBuilder(), capsuleBeanListener);
                }
            }

            appendDialogBuilders(actionCapability.getDialogBuilderList(), tvAction, capsuleBeanListener);
        }
        else
        {
            appendDialogTexts(actionCapability.getDialogBuilderList(), tvAction);
        }

        // Only SCENE_SERVICE_PROBLEM appends the not-supported capsule, after the action text.
        if (action.getSupportStatus() == SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM)
        {
            showNotSupported(tvAction);
        }
        tvAction.refresh();
    }

    /**
     * 循环添加BeanBlocks
     *
     * @param builders            builders
     * @param textView            CapsuleTextView
     * @param capsuleBeanListener capsuleBeanListener
     */
    public static void appendDialogBuilders(List<DialogBuilder> builders, final CapsuleTextView textView,
                                            final CapsuleTextView.CapsuleBeanClickListener capsuleBeanListener)
    {
        // A null or empty list adds nothing.
        if (ListUtil.isEmpty(builders))
        {
            LogUtil.warn(TAG, "appendCondition: builder list is null or empty");
            return;
        }
        for (DialogBuilder builder : builders)
        {
            DialogOutputInfo output = builder.getOutputInfo();
            // A builder without output info is skipped, and the loop moves on to the next builder.
            if (output == null)
            {
                LogUtil.warn(TAG, "appendCapability: output info is null");
                continue;
            }
            String text = output.getContent().getText(textView.getResources());
            // An empty text stops the whole loop with return, so builders after it are not
            // rendered at all.
            if (StringUtil.isEmpty(text))
            {
                LogUtil.warn(TAG, "appendCapability: text is null or empty.");
                return;
            }

            // Outputs of type "text" are plain words. Every other output type becomes a capsule
            // whose payload is the builder, so the listener receives it when tapped.
            if ("text".equals(output.getOutputType()))
            {
                // 纯文本
                textView.addText(text);
            }
            else
            {
                // 可点击展示文案
                if (isHighlighted(output))
                {
                    // 高亮可点击
                    textView.addCapsule(text, false, 0, 1, 2,
                            0, builder, -1, 1, capsuleBeanListener);
                }
                else
                {
                    // 正常可点击
                    textView.addCapsule(text, builder, capsuleBeanListener);
                }
            }
        }
    }

    /**
     * 循环添加Text
     *
     * @param builders builders
     * @param textView CapsuleTextView
     */
    public static void appendDialogTexts(List<DialogBuilder> builders,
                                         final CapsuleTextView textView)
    {
        // Same traversal rules as appendDialogBuilders: empty input adds nothing, null outputs are
        // skipped, and an empty text ends the loop. Every output is added as plain text, whatever
        // its type.
        if (ListUtil.isEmpty(builders))
        {
            LogUtil.warn(TAG, "appendCondition: builder list is null or empty");
            return;
        }
        for (DialogBuilder builder : builders)
        {
            DialogOutputInfo output = builder.getOutputInfo();
            if (output == null)
            {
                LogUtil.warn(TAG, "appendCapability: output info is null");
                continue;
            }
            String text = output.getContent().getText(textView.getResources());
            if (StringUtil.isEmpty(text))
            {
                LogUtil.warn(TAG, "appendCapability: text is null or empty.");
                return;
            }
            // 纯文本
            textView.addText(text);
        }
    }

    /**
     * 设备名称对应的TextView
     *
     * @param handler         DeviceCapsuleHandler
     * @param action          DeviceAction
     * @param deviceVoList    deviceVoList
     * @param format          String
     * @param onlyShowDevName onlyShowDevName
     * @param tvAction        tvAction
     * @param actionIndex     index
     */
    public static void appendActionText(DeviceCapsuleHandler handler,
            DeviceCaPropertyInfo action, List<com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo> deviceVoList,
            String format, boolean onlyShowDevName,
            CapsuleTextView tvAction, int actionIndex)
    {
        // An empty action returns before any capsule is added.
        if (ObjectUtil.isEmpty(action))
        {
            LogUtil.warn(TAG, "appendCondition: builder list is null or empty");
            return;
        }
        StringBuilder content = new StringBuilder();
        Context context = HonorApplication.getAppContext();
        // Unlike the condition path, literal tokens here get no leading space and no padding
        // around a click word.
        String[] arrFormat = format.split(" ");
        for (String strItem : arrFormat)
        {
            LogUtil.debug(TAG, "onBindViewHolder action format = " + strItem);
            if (!strItem.contains("@"))
            {
                // 纯文本
                if (strItem.contains("&01"))
                {
                    String tvContent = strItem.replace("{", "")
                            .replace("}", "").replace("&01", "");
                    tvAction.addCapsule(tvContent, false, 1, 0, null);
                    content.append(tvContent);
                }
                else
                {
                    String tvContent = strItem.replace("{", "").replace("}", "");
                    tvAction.addCapsule(tvContent, false, 0, 0, null);
                    content.append(tvContent);
                }
            }
            else if (strItem.contains("deviceName"))
            {
                // 设备NickName
                if (action == null)
                {
                    LogUtil.error(TAG, "action deviceInfo is null");
                    return;
                }
                String deviceId = action.getDevId();
                String productId = action.getPrdIds();
                String name = action.getDevName();
                // The device lookup by product ids runs before the onlyShowDevName check, although
                // only the edit branch uses it.
                com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo deviceInfoBean =
                        UxUtils.findDeviceByPrdIds(productId, deviceVoList);
                if (onlyShowDevName)
                {
                    // Control type 2 marks the name capsule as belonging to an action when
                    // appendDeviceName builds it.
                    appendDeviceName(context, tvAction, actionIndex, 2, action, handler);
                }
                else
                {
                    // Same four edit cases as the condition path (recommend-to-buy, pending,
                    // deleted and found), but every capsule carries control type 2.
                    if (strItem.contains("edit"))
                    {
                        if (TextUtils.isEmpty(deviceId) && deviceInfoBean == null)
                        {
                            name += context.getString(R.string.recommend_buy);
                            tvAction.addCapsule(name, false, 0, 1, 1,
                                    actionIndex, action, -1, 2, handler.getDeviceNameClickListener());
                        }
                        else if (TextUtils.isEmpty(deviceId) && deviceInfoBean != null)
                        {
                            // 待添加设备, 不添加已被删除文案
                            tvAction.addCapsule(name, false, 0, 1, 1,
                                    actionIndex, action, -1, 2, handler.getDeviceNameClickListener());
                        }
                        else if (UxUtils.indexOfDevice(deviceId, deviceVoList) < 0)
                        {
                            // 已添加的被删除的设备
                            name += context.getString(R.string.been_delete);
                            tvAction.addCapsule(name, false, 0, 1, 1,
                                    actionIndex, action, -1, 2, handler.getDeviceNameClickListener());
                        }
                        else
                        {
                            // 已添加设备
                            tvAction.addCapsule(action.getDevName(), false, 0, 1, actionIndex,
                                    action, -1, 2, handler.getDeviceNameClickListener());
                        }
                    }
                    else
                    {
                        if (UxUtils.indexOfDevice(deviceId, deviceVoList) < 0)
                        {
                            name += context.getString(R.string.been_delete);
                            tvAction.addCapsule(name, false, 0, 0, null);
                        }
                        else
                        {
                            tvAction.addCapsule(name, false, 0, 0, null);
                        }
                    }
                    content.append(name);
                }
            }
            else if (strItem.contains("listValue"))
            {
                // 设备属性
                if (!strItem.contains("|"))
                {
                    continue;
                }
                // The singular product id is used only for the profile-store lookup in the
                // list-enum case.
                String productId = action.getPrdId();
                int deviceAttributesIndex = UxUtils.parseIntOr(strItem.substring(strItem
                        .indexOf("|") + 1).replace("}", ""), 0);
                List<DeviceProfiles> deviceProfiles = action.getActionDeviceProfiles();
                // Only indexes inside the profile list are rendered, so an out-of-range or empty
                // list adds nothing for that token.
                if (deviceAttributesIndex >= 0 && deviceAttributesIndex < deviceProfiles.size())
                {
                    String valueType = deviceProfiles.get(deviceAttributesIndex).getValueType();
                    String profilesName = deviceProfiles.get(deviceAttributesIndex).getName();
                    String value = deviceProfiles.get(deviceAttributesIndex).getValue();
                    // With no device id and only the name shown, the attribute name is added as
                    // plain text and the value-type switch is skipped.
                    if (TextUtils.isEmpty(action.getDevId()) && onlyShowDevName)
                    {
                        tvAction.addText(profilesName);
                    }
                    else
                    {
                        // valueType must be non-null, because a switch on a null String throws
                        // NullPointerException.
                        switch (valueType)
                        {
                            case "TEXT":
                            {
                                tvAction.addCapsule(profilesName, false, 0, 0, null);
                                if (!TextUtils.isEmpty(profilesName))
                                {
                                    content.append(profilesName);
                                }
                                break;
                            }
                            // A text attribute shows its label, then a clickable capsule for its
                            // value that opens the handler's text listener. An empty value is
                            // shown as the default placeholder string but is left out of the
                            // content builder.
                            case "DEVICE_TEXT":
                            case "ACTION_TEXT":
                            {
                                // 纯文本框
                                tvAction.addCapsule(profilesName, false, 0, 0, null);
                                tvAction.addCapsule(TextUtils.isEmpty(value) ? context.getString(R.string.
                                        scene_tv_action_default_content) : value, false, 0, 1,
                                        actionIndex, action, deviceAttributesIndex, 2, handler.getTextClickListener());
                                if (!TextUtils.isEmpty(profilesName))
                                {
                                    content.append(profilesName);
                                }
                                if (!TextUtils.isEmpty(value))
                                {
                                    content.append(value);
                                }
                                break;
                            }
                            // A checkbox attribute becomes one clickable capsule with the
                            // attribute index and control type 2.
                            case "ACTION_CHECKBOX":
                            {
                                // 设备多选
                                tvAction.addCapsule(profilesName, false, 0, 1,
                                        actionIndex, action, deviceAttributesIndex, 2,
                                        handler.getCheckboxClickListener());
                                if (!TextUtils.isEmpty(profilesName))
                                {
                                    content.append(profilesName);
                                }
                                break;
                            }
                            // Same lookup as the condition path, but mode 2 is passed for actions.
                            // A non-empty description is joined with a dash, for example name N
                            // with description D gives "N-D".
                            case "ACTION_LIST_ENUM":
                            {
                                // 设备属性弹框选择
                                String key = ((DeviceProfiles) action.getActionDeviceProfiles().get(deviceAttributesIndex)).getName();
                                String value2 = ((DeviceProfiles) action.getActionDeviceProfiles().get(deviceAttributesIndex)).getValue();
                                String valueDesc = "";
                                if (productId != null)
                                {
                                    valueDesc = UxUtils.getProfileValueDesc(
                                            HonorApplication.getProfileStore().getProfiles(productId), key, value2, 2);
                                }

                                valueDesc = TextUtils.isEmpty(valueDesc) ? valueDesc : "-" + valueDesc;
                                tvAction.addCapsule(profilesName + valueDesc,
                                        false, 0, 1, actionIndex, action,
                                        deviceAttributesIndex, 2, handler.getListEnumClickListener());
                                content.append(profilesName);
                                content.append(valueDesc);
                                break;
                            }
                            // An enum-list attribute shows its name and is wired to the handler's
                            // enum-list listener instead of the list-enum one.
                            case "DEVICE_ENUM_LIST":
                            {
                                String name1 = deviceProfiles.get(deviceAttributesIndex).getName();
                                tvAction.addCapsule(name1, false, 0, 1,
                                        actionIndex, action, deviceAttributesIndex, 2,
                                        handler.getEnumListClickListener());
                                content.append(name1);
                                break;
                            }
                            // The network name itself is the capsule text, not the attribute name.
                            case "WIFI_NAME":
                            {
                                // WiFi名称
                                tvAction.addCapsule(value, false, 0, 1,
                                        actionIndex, action, deviceAttributesIndex, 2,
                                        handler.getWifiNameClickListener());
                                if (!TextUtils.isEmpty(value))
                                {
                                    content.append(value);
                                }
                                break;
                            }
                            // The password is never displayed. Only the part before the first '|'
                            // is checked: "none" shows the no-password text, and anything else
                            // shows the has-password text.
                            case "WIFI_PASSWORD":
                            {
                                // WiFi密码
                                String wifiPw = deviceProfiles.get(deviceAttributesIndex).getValue();
                                // The character class matches a literal '|'. "none|x" gives
                                // ["none","x"], while a value of just "|" gives an empty array,
                                // because trailing empty strings are dropped, and is caught below.
                                String[] wifiPws = wifiPw.split("[|]");
                                if (wifiPws.length < 1)
                                {
                                    LogUtil.warn(TAG, "wifi pass value error");
                                    break;
                                }
                                String wifiPwText = "none".equals(wifiPws[0])
                                        ? context.getString(R.string.no_password)
                                        : context.getString(R.string.has_passWord);
                                tvAction.addCapsule(wifiPwText, false, 0, 1,
                                        actionIndex, action, deviceAttributesIndex, 2,
                                        handler.getWifiPasswordClickListener());
                                content.append(wifiPwText);
                                break;
                            }
                            // Unknown action value types are logged as errors and add nothing.
                            default:
                            {
                                LogUtil.error(TAG, "action valueType error");
                                break;
                            }
                        }
                    }
                }
            }
            else
            {
                // Tokens with '@' that name neither placeholder are logged and skipped.
                LogUtil.error(TAG, "action format error");
            }
        }
    }

    /**
     * capability判断处理
     *
     * @param action action
     * @return true false
     */
    public static boolean isHighlighted(final DialogOutputInfo action)
    {
        // A flag value of exactly 2 marks an output as highlighted; every other value renders as a
        // normal capsule.
        return action.getFlag() == 2;
    }

    /**
     * showNotSupported
     *
     * @param textView text
     */
    public static void showNotSupported(final CapsuleTextView textView)
    {
        // Adds a clickable capsule with the not-supported text. Tapping it starts
        // NotSupportActivity from the view's own context.
        textView.addCapsule(textView.getResources().getString(R.string.scene_capability_not_support),
                false, 0, 1, 2,
                0, "", 0, 0,
                bean -> textView.getContext().startActivity(new Intent(textView.getContext(),
                        NotSupportActivity.class)));
    }

    /**
     * Shared by the condition path (control type 1) and the action path (control type 2). An empty
     * device id always gets the recommend-to-buy suffix and the overload with the extra 1. Unlike
     * the edit branches, it never checks owned products or deleted devices.
     */
    public static void appendDeviceName(Context context, CapsuleTextView tvCondition,
            int controlIndex, int controlType, DeviceCaPropertyInfo condition,
            DeviceCapsuleHandler deviceHandler)
    {
        String id = condition.getDevId();
        String name = condition.getDevName();
        if (TextUtils.isEmpty(id))
        {
            name += context.getString(R.string.recommend_buy);
            tvCondition.addCapsule(name, false, 0, 1, 1,
                    controlIndex, condition, -1, controlType, deviceHandler.getDeviceNameClickListener());
        }
        else
        {
            tvCondition.addCapsule(name, false, 0, 1,
                    controlIndex, condition, -1, controlType, deviceHandler.getDeviceNameClickListener());
        }
    }
}

/*
 * Renders the conditions or the actions of a scene as rows in a RecyclerView, one row per item,
 * each row a CapsuleTextView built from a series of capsules. itemType picks which list is bound:
 * 1 for conditions, 2 for actions. Each item's format string is split on spaces. Plain tokens
 * become static capsules, and tokens containing "@" are placeholders filled from the item's data,
 * several of them as clickable capsules wired to one of the listeners the host supplies through
 * the setters. The host must set the lists, device list, relation, condition count, effective
 * period, listeners and ActivityCallBack before binding. The text of every capsule is also
 * collected into the row's content description.
 */
package com.hihonor.magichome.scene;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.scene.data.action.ActionUiInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.data.condition.ConditionUiInfo2;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.condition.DailyTimer2;
import com.hihonor.magichome.scene.data.scene.EffectivePeriod;
import com.hihonor.magichome.scene.data.scene.MessageInfo;
import com.hihonor.magichome.scene.view.CapsuleTextView;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter is used for displaying scene condition and action lists
 *
 */
public class AddSceneConditionActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Log tag passed to every LogUtil call in this adapter, except the clone failure in
     * setEffectivePeriod.
     */
    public static final String TAG = "AddSceneConditionActionAdapter";

    public Context context;
    /**
     * Only the values 1 and 2 are acted on; getItemCount returns 0 for any other value, and
     * onBindViewHolder logs "type error" and returns.
     */
    public int itemType; // 1：condition; 2: action
    /**
     * Only the exact string "and" selects the and-connector in condition rows; null or any other
     * value falls back to the or-connector.
     */
    public String relation; // and、or
    /**
     * Kept separately from conditionInfos and compared with the bound position to find the first
     * and last rows. The end text is added to a middle row only when position equals
     * conditionCount - 1, so this value has to track the list size.
     */
    public int conditionCount;
    /**
     * Searched by product ids and by device id while binding deviceName placeholders, to tell
     * whether a referenced device exists, can be matched by product only, or is missing.
     */
    public List<DeviceInfo> deviceInfos; // all devices
    public List<ConditionUiInfo2> conditionInfos;
    public List<ActionUiInfo> actionInfos;
    /**
     * Shared by every condition row that renders a timeRange placeholder. It is assigned only
     * through setEffectivePeriod, which stores the result of clone().
     */
    public EffectivePeriod effectivePeriod;

    /**
     * Each listener below is handed to the capsules created for one kind of placeholder:
     * timeRange, dailyTime, deviceName, checkbox values, list enums, delay time, message, Wi-Fi
     * name, text values, Wi-Fi password, device enum lists and scene enable state.
     */
    public CapsuleTextView.CapsuleBeanClickListener timeRangeListener;
    public CapsuleTextView.CapsuleBeanClickListener dailyTimeListener;
    public CapsuleTextView.CapsuleBeanClickListener deviceNameListener;
    public CapsuleTextView.CapsuleBeanClickListener checkboxListener;
    public CapsuleTextView.CapsuleBeanClickListener enumListener;
    public CapsuleTextView.CapsuleBeanClickListener delayTimeListener;
    public CapsuleTextView.CapsuleBeanClickListener messageListener;
    public CapsuleTextView.CapsuleBeanClickListener wifiNameListener;
    public CapsuleTextView.CapsuleBeanClickListener textListener;
    public CapsuleTextView.CapsuleBeanClickListener wifiPasswordListener;
    public CapsuleTextView.CapsuleBeanClickListener deviceEnumListener;
    public CapsuleTextView.CapsuleBeanClickListener sceneEnableListener;

    /**
     * Receives clicks on the "more" area of every bound row; it is called directly in the click
     * handler with no null check.
     */
    public ActivityCallBack activityCallBack;

    /**
     * The type is stored without validation; it decides which list getItemCount and
     * onBindViewHolder read for the lifetime of the adapter.
     */
    public AddSceneConditionActionAdapter(Context context, int type) {
        this.context = context;
        this.itemType = type;
    }

    /**
     * ViewHolder
     */
    public class Holder extends RecyclerView.ViewHolder {

        public CapsuleTextView capsuleView;
        public LinearLayout moreLayout;

        /**
         * Looks up the capsule text view and the "more" layout from the inflated item view. Both
         * are used unguarded in onBindViewHolder, so the layout must contain both ids.
         */
        public Holder(@NonNull View itemView) {
            super(itemView);
            HwCardView hwCardView = itemView.findViewById(R.id.add_item_card);

            capsuleView = itemView.findViewById(R.id.item_content);
            moreLayout = itemView.findViewById(R.id.add_item_more);
        }
    }

    /**
     * set condition infos
     *
     * @param conditionInfos condition infos
     */
    public void setConditionInfos(List<ConditionUiInfo2> conditionInfos) {
        // Stores the list reference as given and does not notify the adapter; the host has to
        // trigger its own refresh after changing it.
        this.conditionInfos = conditionInfos;
    }

    /**
     * set text listener
     *
     * @param textListener text listener
     */
    public void setTextListener(CapsuleTextView.CapsuleBeanClickListener textListener) {
        this.textListener = textListener;
    }

    /**
     * set condition count
     *
     * @param conditionCount condition count
     */
    public void setConditionCount(int conditionCount) {
        // Should be set together with setConditionInfos so the first-row and last-row decoration
        // in onBindViewHolder lands on the right positions.
        this.conditionCount = conditionCount;
    }

    /**
     * set enum listener
     *
     * @param enumListener enum listener
     */
    public void setEnumListener(CapsuleTextView.CapsuleBeanClickListener enumListener) {
        this.enumListener = enumListener;
    }

    /**
     * set time range listener
     *
     * @param timeRangeListener time range listener
     */
    public void setTimeRangeListener(CapsuleTextView.CapsuleBeanClickListener timeRangeListener) {
        this.timeRangeListener = timeRangeListener;
    }

    /**
     * set message listener
     *
     * @param messageListener message listener
     */
    public void setMessageListener(CapsuleTextView.CapsuleBeanClickListener messageListener) {
        this.messageListener = messageListener;
    }

    @Override
    public int getItemCount() {
        // Example: with itemType 1 and three conditions the count is 3 even if actionInfos holds
        // items. A null list for the active type yields 0 rows.
        if ((itemType == 1) && (conditionInfos != null)) {
            return conditionInfos.size();
        }

        if ((itemType == 2) && (actionInfos != null)) {
            return actionInfos.size();
        }

        return 0;
    }

    /**
     * set wifi password listener
     *
     * @param wifiPasswordListener wifiPasswordListener
     */
    public void setWifiPasswordListener(CapsuleTextView.CapsuleBeanClickListener wifiPasswordListener) {
        this.wifiPasswordListener = wifiPasswordListener;
    }

    /**
     * setSceneEnableListener
     *
     * @param sceneEnableListener sceneEnableListener
     */
    public void setSceneEnableListener(CapsuleTextView.CapsuleBeanClickListener sceneEnableListener) {
        this.sceneEnableListener = sceneEnableListener;
    }

    /**
     * set device enum listener
     *
     * @param deviceEnumListener deviceEnumListener
     */
    public void setDeviceEnumListener(CapsuleTextView.CapsuleBeanClickListener deviceEnumListener) {
        this.deviceEnumListener = deviceEnumListener;
    }

    /**
     * set wifi name listener
     *
     * @param wifiNameListener wifiNameListener
     */
    public void setWifiNameListener(CapsuleTextView.CapsuleBeanClickListener wifiNameListener) {
        this.wifiNameListener = wifiNameListener;
    }

    /**
     * setCheckboxListener
     *
     * @param checkboxListener checkboxListener
     */
    public void setCheckboxListener(CapsuleTextView.CapsuleBeanClickListener checkboxListener) {
        this.checkboxListener = checkboxListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both range guards return before anything is cleared, so an out-of-range call leaves the
        // holder showing whatever it was last bound with.
        if (position < 0) {
            return;
        }

        if ((itemType == 1) && (conditionInfos != null) && (position >= conditionInfos.size())) {
            return;
        }

        if ((itemType == 2) && (actionInfos != null) && (position >= actionInfos.size())) {
            return;
        }

        ConditionUiInfo2 conditionUiInfo = null;
        ActionUiInfo actionUiInfo = null;

        // Exactly one of conditionUiInfo or actionUiInfo ends up non-null. A condition type with a
        // null list, or an unknown type, logs and returns here.
        if ((itemType == 1) && (conditionInfos != null)) {
            conditionUiInfo = conditionInfos.get(position);
        } else if (itemType == 2) {
            if (actionInfos == null) {
                LogUtil.info(TAG, "type error");
                return;
            }

            actionUiInfo = actionInfos.get(position);
        } else {
            LogUtil.info(TAG, "type error");
            return;
        }

        // Only holders created by onCreateViewHolder are Holder instances; the casts below rely on
        // this check.
        if (!(holder instanceof Holder)) {
            return;
        }

        ((Holder) holder).moreLayout.setTag(position);
        ((Holder) holder).moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is wrapped in the instrumentation enter/exit calls around the
                // forwarded callback.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                activityCallBack.onItemClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // dynamic splicing condition view
        if (itemType == 1) {
            if (conditionUiInfo == null) {
                return;
            }

            // The condition format is a space-separated template. Curly braces mark its start and
            // end, and tokens containing "@" are placeholders; a null format leaves the row
            // unchanged.
            String conditionFormat = conditionUiInfo.getConditionFormat();

            if (conditionFormat == null) {
                return;
            }

            // When the template has spaces, each plain token is later prefixed with a space. This
            // restores the separators that split(" ") removes, so the rendered text and content
            // description read as words.
            String symbol = "";
            if (conditionFormat.contains(" ")) {
                symbol = " ";
            }

            String andor = context.getString(R.string.scene_add_or);
            if ("and".equals(relation)) {
                andor = context.getString(R.string.scene_add_and);
            }

            // String.replace substitutes every brace, not just the first. Example with
            // conditionCount 3: position 0 turns "{" into the "when" word; position 2 turns "{"
            // into the connector and "}" into the end text; position 1 gets only the connector. A
            // single condition at position 0 gets both "when" and the end text.
            if (position == 0) {
                conditionFormat = conditionFormat.replace("{",
                    context.getString(R.string.scene_add_when) + " ");
                if (conditionCount == 1) {
                    conditionFormat = conditionFormat.replace("}",
                        " " + context.getString(R.string.scene_add_timeend));
                }
            } else if (position == (conditionCount - 1)) {
                // The last-row branch is reached only when position is non-zero. With
                // conditionCount 1 the end text is therefore added by the position 0 branch above.
                conditionFormat = conditionFormat.replace("{", andor + " ");
                conditionFormat = conditionFormat.replace("}",
                    " " + context.getString(R.string.scene_add_timeend));
            } else {
                conditionFormat = conditionFormat.replace("{", andor + " ");
            }

            // tokens containing "@" are placeholders filled from the condition data
            String[] split = conditionFormat.split(" ");
            ((Holder) holder).capsuleView.clearBeans();
            // Collects the text of each capsule in order; the result becomes the row's
            // accessibility description.
            StringBuilder builder = new StringBuilder();
            for (String format : split) {
                LogUtil.info(TAG, "onBindViewHolder condition format = " + format);
                if (!format.contains("@")) {
                    // Tokens containing the localized click phrase are padded with a space on both
                    // sides instead of the single leading separator, and any leftover braces are
                    // removed.
                    if (format.contains(context.getString(
                        R.string.scene_condition_click))) {
                        format = " " + format.replace("{", "").replace("}",
                            "") + " ";
                        ((Holder) holder).capsuleView.addCapsule(format,
                            false, 0, 0,
                            null);
                        builder.append(format);
                    } else {
                        // Leftover "}" characters, such as the brace kept on middle rows, are
                        // stripped before the token is shown.
                        format = symbol + format.replace("{", "").replace("}",
                            "");
                        ((Holder) holder).capsuleView.addCapsule(format,
                            false, 0, 0,
                            null);
                        builder.append(format);
                    }
                } else {
                    // Placeholders are matched by substring in a fixed order, so the first name
                    // found in the token wins. A token containing "edit" produces a clickable
                    // capsule that carries the position; otherwise it produces a static one.
                    if (format.contains("timeRange")) {
                        // The text comes from the adapter-wide effectivePeriod rather than from
                        // the condition itself, so every timeRange row shows the same period.
                        String timeRangeString = UxUtils.formatEffectivePeriod(context,
                            UxUtils.convertEffectivePeriod(effectivePeriod));
                        if (format.contains("edit")) {
                            ((Holder) holder).capsuleView.addCapsule(
                                timeRangeString, false,
                                0,
                                1, position, null, -1, -1,
                                timeRangeListener);
                        } else {
                            ((Holder) holder).capsuleView.addCapsule(
                                timeRangeString, false,
                                0, 0,
                                null);
                        }
                        builder.append(timeRangeString);
                    } else if (format.contains("dailyTime")) {
                        // The daily time is read through clone(). It stays null if the stored
                        // value is not a DailyTimer2 or if clone throws.
                        DailyTimer2 dailyTimer2 = null;
                        try {
                            if (conditionUiInfo.getDailyTime()
                                instanceof DailyTimer2) {
                                dailyTimer2 = (DailyTimer2) conditionUiInfo
                                    .getDailyTime()
                                    .clone();
                            }
                        } catch (CloneNotSupportedException e) {
                            LogUtil.error(TAG, "CloneNotSupportedException");
                        }

                        // This break leaves the whole token loop, so no later token of this row is
                        // rendered; the content description and refresh below still run.
                        if (dailyTimer2 == null) {
                            break;
                        }
                        DailyTime dailyTime = UxUtils.toDailyTime(dailyTimer2);
                        // formatDailyTime fills this list while producing the text, and the list
                        // is passed along to the editable capsule.
                        ArrayList<CapsuleTextView.NoWrapRange> ranges = new ArrayList<>();
                        String timeString = UxUtils.formatDailyTime(context, dailyTime, ranges);
                        if (format.contains("edit")) {
                            ((Holder) holder).capsuleView.addCapsule(
                                timeString, ranges, false,
                                0,
                                1,
                                position, dailyTime, -1, -1,
                                dailyTimeListener);
                        } else {
                            ((Holder) holder).capsuleView.addCapsule(
                                timeString, false, 0,
                                0, null);
                        }
                        builder.append(timeString);
                    } else if (format.contains("deviceName")) {
                        com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo deviceInfo = conditionUiInfo
                            .getDeviceInfo();
                        // A missing device ends the bind for this row, skipping the content
                        // description and the refresh that follow the loop.
                        if (deviceInfo == null) {
                            LogUtil.error(TAG, "condition deviceInfo is null");
                            return;
                        }
                        String devId = deviceInfo.getDevId();
                        String prdIds = deviceInfo.getPrdIds();
                        String deviceName = deviceInfo.getDevName();
                        // find a matching device among all devices
                        DeviceInfo deviceInfo2 = UxUtils.findDeviceByPrdIds(prdIds,
                            deviceInfos);
                        // The editable case has three outcomes. With no device id and no product
                        // match, the name gets the recommend-to-buy suffix. With no device id but
                        // a product match, the name is shown plain. With a device id, the name
                        // gets the deleted suffix only when that id is absent from deviceInfos.
                        // The trailing 1 passed with the listener matches the condition item type;
                        // the action branch passes 2.
                        if (format.contains("edit")) {
                            if (TextUtils.isEmpty(devId) && (deviceInfo2 == null)) {
                                deviceName = deviceName + context.getString(R.string.recommend_buy);
                                ((Holder) holder).capsuleView.addCapsule(
                                    deviceName,
                                    false, 0,
                                    1, 1, position,
                                    deviceInfo,
                                    -1, 1, deviceNameListener);
                            } else if (TextUtils.isEmpty(devId) && (deviceInfo2 != null)) {
                                ((Holder) holder).capsuleView.addCapsule(
                                    deviceName, false,
                                    0, 1,
                                    1, position, deviceInfo, -1, 1,
                                    deviceNameListener);
                            } else {
                                if (UxUtils.indexOfDevice(devId, deviceInfos) < 0) {
                                    deviceName = deviceName + context.getString(R.string.been_delete);
                                    ((Holder) holder).capsuleView.addCapsule(deviceName, false,
                                        0, 1, 1,
                                        position, deviceInfo, -1, 1, deviceNameListener);
                                } else {
                                    ((Holder) holder).capsuleView.addCapsule(
                                        deviceInfo
                                            .getDevName(),
                                        false,
                                        0,
                                        1, position,
                                        deviceInfo, -1, 1, deviceNameListener);
                                }
                            }
                        } else {
                            // Without "edit", the product match is not consulted; only a device id
                            // missing from deviceInfos adds the deleted suffix.
                            if (UxUtils.indexOfDevice(devId, deviceInfos) < 0) {
                                deviceName = deviceName + context.getString(R.string.been_delete);
                                ((Holder) holder).capsuleView.addCapsule(deviceName, false,
                                    0, 0, null);
                            } else {
                                ((Holder) holder).capsuleView.addCapsule(deviceName, false,
                                    0, 0, null);
                            }
                        }

                        // Appends the name as displayed, including any suffix added above.
                        if (!TextUtils.isEmpty(deviceName)) {
                            builder.append(deviceName);
                        }
                    } else if (format.contains("listValue")) {
                        // Example: the token "@listValue|2}" gives "2}" after the bar, "2" after
                        // the brace is removed, and menu index 2. Text that does not parse becomes
                        // 0, and a token without a bar renders nothing.
                        if (format.contains("|")) {
                            String index = format.substring(format.indexOf("|") + 1);
                            index = index.replace("}", "");
                            int menuIndex = UxUtils.parseIntOr(index, 0);

                            com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo menuInfo =
                                conditionUiInfo.getDeviceInfo();
                            List<DeviceProfiles> listShow = menuInfo.getConditionDeviceProfiles();

                            // An index outside the condition profile list skips only this token;
                            // the other tokens still render.
                            if ((menuIndex < 0) || (menuIndex >= listShow.size())) {
                                continue;
                            }

                            // The single product id read here, not the product id list, is used as
                            // the key for the product profile when an enum value text is needed.
                            String deviceId = conditionUiInfo
                                .getDeviceInfo()
                                .getPrdId();
                            String valueType = listShow.get(
                                menuIndex).getValueType();
                            String menuName = listShow
                                .get(menuIndex)
                                .getName();

                            // The profile's value type selects the capsule. TEXT is static.
                            // ACTION_CHECKBOX is clickable with the menu index. ACTION_LIST_ENUM
                            // shows the name plus the readable value. Any other type logs and adds
                            // nothing.
                            if (valueType.equals("TEXT")) {
                                ((Holder) holder).capsuleView.addCapsule(
                                    menuName, false,
                                    0, 0,
                                    null);

                                if (!TextUtils.isEmpty(menuName)) {
                                    builder.append(menuName);
                                }
                            } else if (valueType.equals("ACTION_CHECKBOX")) {
                                ((Holder) holder).capsuleView.addCapsule(
                                    menuName, false,
                                    0, 1,
                                    position,
                                    conditionUiInfo.getDeviceInfo(),
                                    menuIndex, 1,
                                    checkboxListener);
                                if (!TextUtils.isEmpty(menuName)) {
                                    builder.append(menuName);
                                }
                            } else if (valueType.equals("ACTION_LIST_ENUM")) {
                                // The name and raw value are read from the same profile entry as
                                // menuName, and are used to look up the display text of the enum
                                // value.
                                String name = conditionUiInfo
                                    .getDeviceInfo()
                                    .getConditionDeviceProfiles()
                                    .get(menuIndex)
                                    .getName();
                                String value4 = conditionUiInfo
                                    .getDeviceInfo()
                                    .getConditionDeviceProfiles()
                                    .get(menuIndex)
                                    .getValue();

                                String value3 = "";
                                if (valueType
                                    .equals("ACTION_LIST_ENUM")
                                    && (deviceId != null)) {
                                    // The final argument 1 matches the condition item type; the
                                    // action branch passes 2 to the same helper.
                                    value3 = UxUtils.getEnumValueText(
                                        HonorApplication.getInstance()
                                            .getProductProfile(deviceId),
                                        name, value4, 1);
                                }

                                // Example: a menu name "Mode" whose value text resolves to "Auto"
                                // is shown as "Mode-Auto". With no value text, only "Mode" is
                                // shown, without a dash.
                                if (!TextUtils.isEmpty(value3)) {
                                    value3 = "-" + value3;
                                }

                                ((Holder) holder).capsuleView.addCapsule(
                                    menuName + value3, false,
                                    0, 1,
                                    position,
                                    conditionUiInfo.getDeviceInfo(),
                                    menuIndex, 1, enumListener);
                                builder.append(menuName + value3);
                            } else {
                                LogUtil.error(TAG, "error valueType do nothing");
                            }
                        }
                    } else {
                        LogUtil.error(TAG, "error format do nothing");
                    }
                }
            }

            ((Holder) holder).capsuleView.setContentDescription(builder.toString());

            ((Holder) holder).capsuleView.refresh();
        }

        if (itemType == 2) {
            // actionUiInfo is non-null here because the type 2 path above returned when
            // actionInfos was null and otherwise read the item at this position.
            String actionFormat = actionUiInfo.getActionFormat();

            if (actionFormat == null) {
                return;
            }

            // Action templates receive no position-based words or separator prefix. The tokens are
            // rendered exactly as split.
            String[] split = actionFormat.split(" ");

            ((Holder) holder).capsuleView.clearBeans();
            StringBuilder builder = new StringBuilder();
            for (String format : split) {
                LogUtil.info(TAG, "onBindViewHolder action format = " + format);
                if (!format.contains("@")) {
                    // The "&01" marker and any braces are removed from the text, and the token is
                    // added with 1 instead of 0 as the third addCapsule argument.
                    if (format.contains("&01")) {
                        format = format.replace("{", "").replace("}", "");
                        format = format.replace("&01", "");
                        ((Holder) holder).capsuleView.addCapsule(format,
                            false, 1, 0,
                            null);
                        builder.append(format);
                    } else {
                        format = format.replace("{", "").replace("}", "");
                        ((Holder) holder).capsuleView.addCapsule(format,
                            false, 0, 0,
                            null);
                        builder.append(format);
                    }
                } else {
                    if (format.contains("delayTime")) {
                        // A null result from formatDelayTime adds neither a capsule nor
                        // description text for this token.
                        StringBuilder delayTimeBuilder = UxUtils.formatDelayTime(
                            context,
                            actionUiInfo.getDelayTime());
                        if (delayTimeBuilder != null) {
                            if (format.contains("edit")) {
                                ((Holder) holder).capsuleView.addCapsule(
                                    delayTimeBuilder.toString(), false,
                                    0,
                                    1, position,
                                    actionUiInfo.getDelayTime(), -1, -1,
                                    delayTimeListener);
                            } else {
                                ((Holder) holder).capsuleView.addCapsule(
                                    delayTimeBuilder.toString(), false,
                                    0, 0,
                                    null);
                            }
                            builder.append(delayTimeBuilder);
                        }
                    } else if (format.contains("message")) {
                        // The bounds read here are bundled with the message into the MessageInfo
                        // given to the editable capsule. A null message skips only this token.
                        String message = actionUiInfo.getMessage();
                        int max = actionUiInfo.getMax();
                        int min = actionUiInfo.getMin();

                        if (message == null) {
                            continue;
                        }

                        MessageInfo messageInfo = new MessageInfo(message,
                            max, min);

                        if (format.contains("edit")) {
                            ((Holder) holder).capsuleView.addCapsule(
                                message, false,
                                0, 1,
                                position, messageInfo, -1, -1,
                                messageListener);
                        } else {
                            ((Holder) holder).capsuleView.addCapsule(
                                message,
                                false, 0,
                                0, null);
                        }
                        builder.append(message);
                    } else if (format.contains("deviceName")) {
                        com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo deviceInfo = actionUiInfo
                            .getDeviceInfo();
                        // As with conditions, a missing device ends the bind before the
                        // description and the refresh.
                        if (deviceInfo == null) {
                            LogUtil.error(TAG, "action deviceInfo is null");
                            return;
                        }
                        String devId = deviceInfo.getDevId();
                        String prdId = deviceInfo.getPrdIds();
                        String deviceName = deviceInfo.getDevName();
                        // find a matching device among all devices
                        DeviceInfo deviceInfo2 = UxUtils.findDeviceByPrdIds(prdId,
                            deviceInfos);
                        // Follows the same three-way rule as the condition branch:
                        // recommend-to-buy, plain name, or deleted suffix. It passes 2 as the item
                        // type to the device name listener.
                        if (format.contains("edit")) {
                            if (TextUtils.isEmpty(devId) && (deviceInfo2 == null)) {
                                deviceName = deviceName + context.getString(R.string.recommend_buy);
                                ((Holder) holder).capsuleView.addCapsule(deviceName,
                                    false, 0, 1, 1,
                                    position,
                                    deviceInfo, -1, 2, deviceNameListener);
                            } else if (TextUtils.isEmpty(devId) && (deviceInfo2 != null)) {
                                ((Holder) holder).capsuleView.addCapsule(deviceName, false,
                                    0, 1, 1, position,
                                    deviceInfo, -1, 2, deviceNameListener);
                            } else {
                                if (UxUtils.indexOfDevice(devId, deviceInfos) < 0) {
                                    deviceName = deviceName + context.getString(R.string.been_delete);
                                    ((Holder) holder).capsuleView.addCapsule(deviceName,
                                        false, 0, 1, 1,
                                        position,
                                        deviceInfo, -1, 2, deviceNameListener);
                                } else {
                                    ((Holder) holder).capsuleView.addCapsule(deviceInfo.getDevName(),
                                        false, 0, 1, position,
                                        deviceInfo, -1, 2, deviceNameListener);
                                }
                            }
                        } else {
                            if (UxUtils.indexOfDevice(devId, deviceInfos) < 0) {
                                deviceName = deviceName + context.getString(R.string.been_delete);
                                ((Holder) holder).capsuleView.addCapsule(deviceName,
                                    false, 0, 0, null);
                            } else {
                                ((Holder) holder).capsuleView.addCapsule(deviceName,
                                    false, 0, 0, null);
                            }
                        }
                        // Unlike the condition branch, the name is appended without an emptiness
                        // check.
                        builder.append(deviceName);
                    } else if (format.contains("listValue")) {
                        if (format.contains("|")) {
                            // The product id is read before the bounds check and is only used for
                            // the ACTION_LIST_ENUM lookup.
                            String deviceId = actionUiInfo
                                .getDeviceInfo()
                                .getPrdId();
                            String index = format.substring(format.indexOf("|") + 1);
                            index = index.replace("}", "");
                            int menuIndex = UxUtils.parseIntOr(index, 0);

                            com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo menuInfo =
                                actionUiInfo.getDeviceInfo();
                            // Action rows index into the action profile list, whereas condition
                            // rows use the condition profile list with the same index syntax.
                            List<DeviceProfiles> listShow = menuInfo.getActionDeviceProfiles();

                            if ((menuIndex < 0) || (menuIndex >= listShow.size())) {
                                continue;
                            }

                            String valueType = listShow
                                .get(menuIndex)
                                .getValueType();
                            String menuName = listShow
                                .get(menuIndex)
                                .getName();
                            String menuValue = listShow
                                .get(menuIndex)
                                .getValue();

                            if (valueType.equals("TEXT")) {
                                ((Holder) holder).capsuleView.addCapsule(
                                    menuName, false,
                                    0, 0,
                                    null);
                                if (!TextUtils.isEmpty(menuName)) {
                                    builder.append(menuName);
                                }
                            } else if (valueType.equals("DEVICE_TEXT")) {
                                ((Holder) holder).capsuleView.addCapsule(
                                    menuName, false,
                                    0, 0,
                                    null);
                                ((Holder) holder).capsuleView.addCapsule(
                                    menuValue, false,
                                    0, 1,
                                    position,
                                    actionUiInfo.getDeviceInfo(),
                                    menuIndex, 2, textListener);
                                if (!TextUtils.isEmpty(menuName)) {
                                    builder.append(menuName);
                                }
                                if (!TextUtils.isEmpty(menuValue)) {
                                    builder.append(menuValue);
                                }
                            } else if ("ACTION_TEXT".equals(valueType)) {
                                ((Holder) holder).capsuleView.addCapsule(
                                    menuName, false,
                                    0, 0,
                                    null);
                                ((Holder) holder).capsuleView.addCapsule(
                                    menuValue, false,
                                    0, 1,
                                    position,
                                    actionUiInfo.getDeviceInfo(),
                                    menuIndex, 2, textListener);
                                if (!TextUtils.isEmpty(menuName)) {
                                    builder.append(menuName);
                                }
                                if (!TextUtils.isEmpty(menuValue)) {
                                    builder.append(menuValue);
                                }
                            } else if (valueType.equals("ACTION_CHECKBOX")) {
                                ((Holder) holder).capsuleView.addCapsule(
                                    menuName, false,
                                    0, 1,
                                    position,
                                    actionUiInfo.getDeviceInfo(),
                                    menuIndex, 2, checkboxListener);
                                if (!TextUtils.isEmpty(menuName)) {
                                    builder.append(menuName);
                                }
                            } else if (valueType.equals("ACTION_LIST_ENUM")) {
                                String name = actionUiInfo
                                    .getDeviceInfo()
                                    .getActionDeviceProfiles()
                                    .get(menuIndex)
                                    .getName();
                                String value2 = actionUiInfo
                                    .getDeviceInfo()
                                    .getActionDeviceProfiles()
                                    .get(menuIndex)
                                    .getValue();

                                String value3 = "";
                                if (valueType
                                    .equals("ACTION_LIST_ENUM")
                                    && (deviceId != null)) {
                                    value3 = UxUtils.getEnumValueText(
                                        HonorApplication.getInstance()
                                            .getProductProfile(deviceId),
                                        name, value2, 2);
                                }

                                if (!TextUtils.isEmpty(value3)) {
                                    value3 = "-" + value3;
                                }
                                ((Holder) holder).capsuleView.addCapsule(
                                    menuName + value3, false,
                                    0, 1,
                                    position,
                                    actionUiInfo.getDeviceInfo(),
                                    menuIndex, 2, enumListener);
                                builder.append(menuName + value3);
                            } else if (valueType.equals("WIFI_NAME")) {
                                ((Holder) holder).capsuleView.addCapsule(
                                    menuValue,
                                    false, 0,
                                    1, position,
                                    actionUiInfo.getDeviceInfo(),
                                    menuIndex, 2, wifiNameListener);
                                if (!TextUtils.isEmpty(menuValue)) {
                                    builder.append(menuValue);
                                }
                            } else if (valueType.equals("WIFI_PASSWORD")) {
                                menuValue = listShow
                                    .get(menuIndex)
                                    .getValue();
                                // The value is split on a literal bar, and only its first part is
                                // inspected. "none" selects the no-password label and anything
                                // else the has-password label, so the password text itself is
                                // never placed in the capsule or the description.
                                String[] wifiPass = menuValue.split("[|]");
                                if (wifiPass.length < 1) {
                                    LogUtil.warn(TAG, "wifi pass value error");
                                    continue;
                                }
                                String password = "";
                                if ("none".equals(wifiPass[0])) {
                                    password = context.getString(R.string.no_password);
                                } else {
                                    password = context.getString(R.string.has_passWord);
                                }
                                ((Holder) holder).capsuleView.addCapsule(password,
                                    false, 0,
                                    1, position,
                                    actionUiInfo.getDeviceInfo(),
                                    menuIndex, 2, wifiPasswordListener);
                                builder.append(password);
                            } else if (valueType.equals("DEVICE_ENUM_LIST")) {
                                // Device enum lists show the profile name and pass the menu index
                                // so the listener can find the entry.
                                String text = listShow
                                    .get(menuIndex)
                                    .getName();
                                ((Holder) holder).capsuleView.addCapsule(
                                    text, false,
                                    0,
                                    1, position,
                                    actionUiInfo.getDeviceInfo(),
                                    menuIndex, 2, deviceEnumListener);
                                builder.append(text);
                            } else {
                                LogUtil.error(TAG, "action valueType error");
                            }
                        }
                    } else if (format.contains("execSceneId")) {
                        // execSceneId
                        boolean execDeleted = actionUiInfo
                            .isExecDeleted();
                        String statusText;
                        if (execDeleted) {
                            statusText = context.getString(R.string.scene_has_delete);
                        } else {
                            statusText = "";
                        }

                        int actionType = actionUiInfo.getActionType();
                        String name = actionUiInfo.getExecSceneName();

                        // Action type 1 renders a single static "run scene" capsule. Type 2
                        // renders the "enable scene" text and, while the scene still exists, a
                        // clickable on/off capsule. Any other type logs and adds nothing.
                        if (actionType == 1) {
                            name = context.getString(
                                R.string.scene_add_scene_run_a_scene,
                                name);
                            name = name + statusText;
                            ((Holder) holder).capsuleView.addCapsule(
                                name, false,
                                0, 0,
                                null);
                            builder.append(name);
                        } else if (actionType == 2) {
                            String value = context.getString(
                                R.string.scene_add_scene_enable_a_scene,
                                name);
                            // scene is deleted
                            if (execDeleted) {
                                value = value + statusText;
                                ((Holder) holder).capsuleView.addCapsule(value,
                                    false, 0,
                                    0, null);
                                builder.append(value);
                            } else {
                                ((Holder) holder).capsuleView.addCapsule(value,
                                    false, 0,
                                    0, null);
                                builder.append(value);
                                // A status of 1 selects the "on" text and every other value the
                                // "off" text. The raw status is passed as the capsule's data for
                                // sceneEnableListener.
                                int status = actionUiInfo.getStatus();
                                String onOff = "";
                                if (status == 1) {
                                    onOff = context.getString(R.string.scene_add_scene_endble_a_sceneOn);
                                } else {
                                    onOff = context.getString(R.string.scene_add_scene_enable_a_sceneOff);
                                }
                                ((Holder) holder).capsuleView.addCapsule(onOff,
                                    false, 0,
                                    1, position,
                                    status, -1, -1, sceneEnableListener);
                                builder.append(onOff);
                            }
                        } else {
                            LogUtil.error(TAG, "action actionType error");
                        }
                    } else {
                        LogUtil.error(TAG, "action format error");
                    }
                }
            }

            ((Holder) holder).capsuleView.setContentDescription(builder);

            ((Holder) holder).capsuleView.refresh();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent,
        int viewType) {
        // One layout serves both item types; viewType is ignored because getItemViewType is not
        // overridden.
        View itemView = LayoutInflater.from(context).inflate(R.layout.add_scene_condition_action_item, parent, false);
        return new Holder(itemView);
    }

    /**
     * set action infos
     *
     * @param actionInfos action infos
     */
    public void setActionInfos(List<ActionUiInfo> actionInfos) {
        this.actionInfos = actionInfos;
    }

    /**
     * set delay time listener
     *
     * @param delayTimeListener delay time listener
     */
    public void setDelayTimeListener(CapsuleTextView.CapsuleBeanClickListener delayTimeListener) {
        this.delayTimeListener = delayTimeListener;
    }

    /**
     * set all devices
     *
     * @param deviceInfos all devices
     */
    public void setDeviceInfos(List<DeviceInfo> deviceInfos) {
        this.deviceInfos = deviceInfos;
    }

    /**
     * set device name listener
     *
     * @param deviceNameListener device name listener
     */
    public void setDeviceNameListener(CapsuleTextView.CapsuleBeanClickListener deviceNameListener) {
        this.deviceNameListener = deviceNameListener;
    }

    /**
     * set daily time listener
     *
     * @param dailyTimeListener daily time listener
     */
    public void setDailyTimeListener(CapsuleTextView.CapsuleBeanClickListener dailyTimeListener) {
        this.dailyTimeListener = dailyTimeListener;
    }

    /**
     * set effective period
     *
     * @param effectivePeriod effective period
     */
    public void setEffectivePeriod(EffectivePeriod effectivePeriod) {
        // A null argument is logged and ignored, keeping the previously set period.
        if (effectivePeriod == null) {
            LogUtil.error(TAG, "effectivePeriod is null");
            return;
        }
        try {
            // clone() is called twice, once for the type check and once for the value that is
            // stored. If cloning throws, the old period stays in place.
            if (effectivePeriod.clone() instanceof EffectivePeriod) {
                this.effectivePeriod = (EffectivePeriod) effectivePeriod.clone();
            }
        } catch (CloneNotSupportedException e) {
            LogUtil.error("CloneNotSupportedException");
        }
    }

    /**
     * Callback to the hosting activity
     */
    public interface ActivityCallBack {
        /**
         * Called when the more area of an item is clicked
         *
         * @param view view
         */
        void onItemClick(View view);
    }

    /**
     * Activity set callback method
     *
     * @param activityCallBack activityCallBack
     */
    public void setActivityCallBack(ActivityCallBack activityCallBack) {
        // Must be set before any row's "more" area can be clicked, since the click handler calls
        // it directly.
        this.activityCallBack = activityCallBack;
    }
}

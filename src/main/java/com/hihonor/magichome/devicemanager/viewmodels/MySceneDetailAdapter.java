/*
 * Adapter that renders a scene's conditions and actions as rows in a RecyclerView. Each row's text
 * comes from a format string of space-separated tokens: plain tokens become static text, and
 * tokens containing "@" are replaced by values such as time ranges, daily times, device names,
 * profile values, delays, messages and linked scenes. Tokens that also contain "edit" get a click
 * listener from the setters. Callers set the data list, device list, logic type, item total,
 * effective period and listeners before the list binds, because the setters only store values and
 * onBindViewHolder reads them on every bind. Action rows also hold a checkbox whose state changes
 * are reported through ActivityCallBack.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.data.SceneDetailInfo;
import com.hihonor.magichome.scene.data.action.ActionUiInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.data.condition.ConditionUiInfo2;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.condition.DailyTimer2;
import com.hihonor.magichome.scene.data.scene.EffectivePeriod;
import com.hihonor.magichome.scene.data.scene.MessageInfo;
import com.hihonor.magichome.scene.view.CapsuleTextView;
import com.hihonor.magichome.scene.view.CapsuleTextView.CapsuleBeanClickListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景详情的条件与动作列表适配器
 **/
public class MySceneDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Log tag passed to every LogUtil call in this adapter.
     */
    public static final String TAG = "MySceneDetailAdapter";

    /**
     * Used for inflating layouts, reading localized strings and converting dp to px during
     * binding.
     */
    public Context context;

    /**
     * Mixed rows of conditions and actions. The int from b() selects the kind (0 is bound as a
     * condition, 1 as an action), and a() supplies the matching ConditionUiInfo2 or ActionUiInfo.
     */
    public List<SceneDetailInfo> sceneDetails;

    /**
     * Devices used to resolve device-name tokens: matched by product ids for the "recommend buy"
     * case and by device id for the "deleted" case.
     */
    public List<DeviceInfo> devices;

    /**
     * Attached only to editable dailyTime tokens in condition rows.
     */
    public CapsuleBeanClickListener dailyTimeListener;

    /**
     * Attached only to editable timeRange tokens in condition rows.
     */
    public CapsuleBeanClickListener timeRangeListener;

    /**
     * Shared by condition and action rows for editable deviceName tokens; the argument passed just
     * before it is 1 for conditions and 2 for actions in the suffixed cases.
     */
    public CapsuleBeanClickListener deviceNameListener;

    /**
     * Used for ACTION_LIST_ENUM profile values in both condition and action rows.
     */
    public CapsuleBeanClickListener enumListener;

    public CapsuleBeanClickListener passwordListener;

    /**
     * Used only for WIFI_NAME action values; passwordListener is the WIFI_PASSWORD counterpart.
     */
    public CapsuleBeanClickListener wifiNameListener;

    public CapsuleBeanClickListener delayListener;

    public CapsuleBeanClickListener messageListener;

    /**
     * Used only for DEVICE_ENUM_LIST action values.
     */
    public CapsuleBeanClickListener enumListListener;

    /**
     * Used only for the on/off capsule of an "enable a scene" action whose target scene still
     * exists.
     */
    public CapsuleBeanClickListener sceneStatusListener;

    /**
     * Used for ACTION_CHECKBOX profile values in both condition and action rows.
     */
    public CapsuleBeanClickListener checkboxListener;

    /**
     * Used for both DEVICE_TEXT and ACTION_TEXT action values.
     */
    public CapsuleBeanClickListener textListener;

    /**
     * Copy made through clone() in setEffectivePeriod; read by timeRange tokens. It stays null
     * until a non-null period has been set.
     */
    public EffectivePeriod effectivePeriod;

    /**
     * Set by the caller, separately from getItemCount. Condition binding compares the position
     * with itemTotal - 1 to find the row that gets the closing text.
     */
    public int itemTotal;

    /**
     * Only the exact value "and" switches the connecting word to the "and" string; null or any
     * other value uses the "or" string.
     */
    public String logicType;

    /**
     * When true, the manual button shows on the row at position 0 whatever its condition type.
     */
    public boolean manualEnabled;

    /**
     * 动作选中状态回调接口
     */
    public interface ActivityCallBack {
        /**
         * Called with canClick false when binding restores the state, and with canClick true when
         * the user taps the checkbox area; selected is the new checked state.
         */
        void onSelectionChanged(int position, boolean canClick, boolean selected);
    }

    /**
     * Must be set before action rows bind, since both binding and the click handler call it
     * without a null check.
     */
    public ActivityCallBack callBack;

    /**
     * 构造函数
     *
     * @param context
     */
    public MySceneDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Maps the data kind to a view type. Data kind 1 (action) becomes view type 0, and anything
     * else becomes view type 1 (condition layout). A null list also yields 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (sceneDetails == null) {
            return 1;
        }
        int viewType = sceneDetails.get(position).b();
        if (viewType == 1) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * View type 1 inflates condition_item and view type 0 inflates action_item; the values match
     * what getItemViewType returns.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.condition_item, parent, false);
            return new ConditionViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.action_item, parent, false);
            return new ActionViewHolder(view);
        }
        // getItemViewType returns only 0 or 1, so this blank-view fallback is reached only if some
        // other value is passed in.
        return new ConditionViewHolder(new View(context));
    }

    /**
     * Builds the row's CapsuleTextView segment by segment from the format tokens and collects the
     * shown text into contentDes, which becomes the view's content description. Each branch sets
     * visibility, padding, checked state and listeners explicitly, because recycled holders keep
     * the values of the row they last showed.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions outside the list leave the holder as it was.
        if (position < 0 || position >= sceneDetails.size()) {
            return;
        }
        // The kind from b() and the object from a() must agree: kind 0 must carry a
        // ConditionUiInfo2 and kind 1 an ActionUiInfo. Otherwise the row is logged and left
        // unbound.
        int type = sceneDetails.get(position).b();
        Object sceneDetailMember = sceneDetails.get(position).a();
        ConditionUiInfo2 conditionUiInfo = null;
        ActionUiInfo actionUiInfo = null;
        if (type == 0 && sceneDetailMember instanceof ConditionUiInfo2) {
            conditionUiInfo = (ConditionUiInfo2) sceneDetailMember;
        } else if (type == 1 && sceneDetailMember instanceof ActionUiInfo) {
            actionUiInfo = (ActionUiInfo) sceneDetailMember;
        } else {
            LogUtil.c(TAG, "type error");
            return;
        }

        // A holder type and a data kind can disagree only if the list changed between view-type
        // lookup and binding. In that case the matching info local stays null and the row returns
        // early.
        if (holder instanceof ConditionViewHolder) {
            if (conditionUiInfo == null) {
                LogUtil.d(TAG, "condition is null");
                return;
            }

            // The manual button appears only on the first row, when its condition type is
            // "no_detected" or manualEnabled is set. Its 36dp right padding keeps the text clear
            // of the button, and the else branch resets both for recycled rows.
            if ((conditionUiInfo.getConditionType().equals("no_detected") || manualEnabled) && position == 0) {
                ((ConditionViewHolder) holder).manualButton.setVisibility(View.VISIBLE);
                ((ConditionViewHolder) holder).container.setPadding(0,0,
                    UxUtils.dpToPx(context.getResources(), 36),0); // 36dp写死
                ((ConditionViewHolder) holder).manualButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // When UxUtils.b returns true for the clicked view id, the click is
                        // dropped. The Enter/Exit instrumentation calls are still paired before
                        // returning.
                        if (UxUtils.b(v.getId())) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Passes the manual-click tip and the confirm label to DialogUtil.a, with
                        // a listener whose onConfirm has no body.
                        DialogUtil.a(context, new DialogUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }
                        }, context.getString(R.string.manul_click_tips),context.getString(R.string.confirm));
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                ((ConditionViewHolder) holder).manualButton.setVisibility(View.GONE);
                ((ConditionViewHolder) holder).container.setPadding(0,0,
                    0,0);
            }
            // Without a condition format the row keeps the manual-button state just set, but its
            // text is not rebuilt.
            String format = conditionUiInfo.getConditionFormat();
            if (format == null) {
                return;
            }
            // Chosen from the format before the placeholders below add spaces. If the original
            // format has spaces, plain tokens are re-prefixed with a space, which rejoins words
            // lost by split(" "); otherwise they are joined with no separator.
            String splitRegex = format.contains(" ") ? " " : "";
            // Connecting word for every row after the first: "or" by default, "and" only when
            // logicType is "and".
            String firstText = context.getString(R.string.scene_add_or);
            if ("and".equals(logicType)) {
                firstText = context.getString(R.string.scene_add_and);
            }
            // The opening brace takes a prefix by position. With itemTotal 3, row 0 gets the
            // "when" word, row 1 the and/or word, and row 2 the and/or word plus the closing text
            // in place of "}". With itemTotal 1, row 0 gets both "when" and the closing text.
            if (position == 0) {
                format = format.replace("{", context.getString(R.string.scene_add_when) + " ");
                if (itemTotal == 1) {
                    format = format.replace("}", " " + context.getString(R.string.scene_add_timeend));
                }
            } else if (position == itemTotal - 1) {
                // Last row (when it is not also row 0): the connector replaces "{" and the closing
                // text replaces "}".
                format = format.replace("{", firstText + " ")
                    .replace("}", " " + context.getString(R.string.scene_add_timeend));
            } else {
                format = format.replace("{", firstText + " ");
            }
            // Splitting on single spaces. Each token is either static text or a placeholder marked
            // by "@"; a placeholder may also contain "edit" and, for listValue, "|index".
            String[] str = format.split(" ");
            (((ConditionViewHolder) holder).contentView).a();
            // Concatenation of every shown segment in display order, used as the row's content
            // description.
            StringBuilder contentDes = new StringBuilder();
            for (String s: str) {
                LogUtil.c(TAG, "onBindViewHolder condition format = " + s);
                // Static tokens have their braces removed before display.
                if (!s.contains("@")) {
                    // A token containing the localized "click" word is padded on both sides. Other
                    // static tokens get only the splitRegex prefix.
                    if (s.contains(context.getString(R.string.scene_condition_click))) {
                        s = " " + s.replace("{", "").replace("}", "") + " ";
                        (((ConditionViewHolder) holder).contentView).a(s, false, 0, 0, null);
                    } else {
                        s = splitRegex + s.replace("{", "").replace("}", "");
                        (((ConditionViewHolder) holder).contentView).a(s, false, 0, 0, null);
                    }
                    contentDes.append(s);
                } else {
                    // Branches are tested in order (timeRange, dailyTime, deviceName, listValue),
                    // so a token is handled by the first name it contains.
                    if (s.contains("timeRange")) {
                        // The text comes from effectivePeriod, not from the condition, so every
                        // timeRange token shows the same adapter-wide period.
                        String timeRangeTxt = UxUtils.a(context, UxUtils.a(effectivePeriod));
                        // The editable overload carries the row position and timeRangeListener.
                        // The plain overload carries neither, so tapping it has nothing to report.
                        if (s.contains("edit")) {
                            (((ConditionViewHolder) holder).contentView).a(timeRangeTxt, false, 0, 1, position, null,
                                -1, -1, timeRangeListener);
                        } else {
                            (((ConditionViewHolder) holder).contentView).a(timeRangeTxt, false, 0, 0, null);
                        }
                        contentDes.append(timeRangeTxt);
                    } else if (s.contains("dailyTime")) {
                        // Stays null when the condition has no daily time or clone() throws, and
                        // null is then what is passed to UxUtils.a.
                        DailyTimer2 uiDailyTimer = null;
                        if (conditionUiInfo.getDailyTime() != null) {
                            try {
                                // Works on a clone so the DailyTime derived and handed to the
                                // listener is not the object held by the condition.
                                uiDailyTimer = (DailyTimer2) conditionUiInfo.getDailyTime().clone();
                            } catch (CloneNotSupportedException e) {
                                LogUtil.b(TAG, new String[] { "CloneNotSupportedException" });
                            }
                        }
                        DailyTime dailyTime = UxUtils.a(uiDailyTimer);
                        // Filled by UxUtils.a while building the text, and then passed with it to
                        // the editable capsule overload.
                        ArrayList<CapsuleTextView.NoWrapRange> noWrapRanges = new ArrayList<>();
                        String dailyTimeTxt = UxUtils.a(context, dailyTime, noWrapRanges);
                        if (s.contains("edit")) {
                            (((ConditionViewHolder) holder).contentView).a(dailyTimeTxt, noWrapRanges, false, 0, 1,
                                position, dailyTime, -1, -1, dailyTimeListener);
                        } else {
                            (((ConditionViewHolder) holder).contentView).a(dailyTimeTxt, false, 0, 0, null);
                        }
                        contentDes.append(dailyTimeTxt);
                    } else if (s.contains("deviceName")) {
                        // A missing device info returns from the whole bind, so for this row the
                        // rest of the tokens, the content description and the closing b() call are
                        // not reached.
                        com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo info = conditionUiInfo.getDeviceInfo();
                        if (info == null) {
                            LogUtil.b(TAG, new String[]{"condition deviceInfo is null"});
                            return;
                        }
                        String deviceId = info.getDevId();
                        String deviceName = info.getDevName();
                        String prdIds = info.getPrdIds();
                        // Product-id match against the device list. It only matters when the
                        // condition has no device id.
                        DeviceInfo innerDevice = UxUtils.a(prdIds, devices);
                        // Four editable cases: no id and no product match adds the "recommend buy"
                        // suffix; no id but a product match shows the plain name; an id with a
                        // negative UxUtils.b result adds the "deleted" suffix; otherwise the
                        // stored name uses the shorter overload.
                        if (s.contains("edit")) { // have edit component
                            if (TextUtils.isEmpty(deviceId) && innerDevice == null) {
                                deviceName = deviceName + context.getString(R.string.recommend_buy);
                                (((ConditionViewHolder) holder).contentView).a(deviceName, false, 0, 1,
                                    1, position, info, -1, 1, deviceNameListener);
                            } else if (TextUtils.isEmpty(deviceId) && innerDevice != null) {
                                (((ConditionViewHolder) holder).contentView).a(deviceName, false, 0, 1,
                                    1, position, info, -1, 1, deviceNameListener);
                            } else if (UxUtils.b(deviceId, devices) < 0) {
                                deviceName = deviceName + context.getString(R.string.been_delete);
                                (((ConditionViewHolder) holder).contentView).a(deviceName, false, 0, 1,
                                    1, position, info, -1, 1, deviceNameListener);
                            } else {
                                (((ConditionViewHolder) holder).contentView).a(info.getDevName(), false, 0, 1,
                                    position, info, -1, -1, deviceNameListener);
                            }
                        } else {
                            // Read-only tokens check only the device id, appending the "deleted"
                            // suffix when UxUtils.b returns a negative value.
                            if (UxUtils.b(deviceId, devices) < 0) {
                                deviceName = deviceName + context.getString(R.string.been_delete);
                                (((ConditionViewHolder) holder).contentView).a(deviceName, false, 0, 0, null);
                            } else {
                                (((ConditionViewHolder) holder).contentView).a(deviceName, false, 0, 0, null);
                            }
                        }
                        // contentDes gets the suffixed name, matching what the capsule shows in
                        // the suffixed cases.
                        if (!TextUtils.isEmpty(deviceName)) {
                            contentDes.append(deviceName);
                        }
                    } else if (s.contains("listValue")) {
                        // Only "|"-indexed tokens are rendered; a listValue token without "|" adds
                        // nothing.
                        if (s.contains("|")) {
                            // Index is the text after "|" with "}" removed. For example
                            // "{@listValue|2}" gives "2}", then "2", then index 2.
                            // UxUtils.parseIntOr is called with 0 as its second argument.
                            int valueIndex = UxUtils.parseIntOr(s.substring(s.indexOf("|") + 1).replace("}", ""),0);
                            List<DeviceProfiles> list = conditionUiInfo.getDeviceInfo().getConditionDeviceProfiles();
                            // Indices outside the condition profile list skip just this token, and
                            // the rest of the format still renders.
                            if (valueIndex < 0 || valueIndex >= list.size()) {
                                continue;
                            }
                            String prdId = conditionUiInfo.getDeviceInfo().getPrdId();
                            String type2 = list.get(valueIndex).getValueType();
                            // Condition profiles handle TEXT (read-only), ACTION_CHECKBOX and
                            // ACTION_LIST_ENUM. Other types are only logged.
                            if (type2.equals("TEXT")) {
                                (((ConditionViewHolder) holder).contentView)
                                    .a(list.get(valueIndex).getName(), false, 0, 0, null);
                                if (!TextUtils.isEmpty(list.get(valueIndex).getName())) {
                                    contentDes.append(list.get(valueIndex).getName());
                                }
                            } else if (type2.equals("ACTION_CHECKBOX")) {
                                (((ConditionViewHolder) holder).contentView)
                                    .a(list.get(valueIndex).getName(), false, 0, 1,
                                        position, conditionUiInfo.getDeviceInfo(), valueIndex, 1, checkboxListener);
                                if (!TextUtils.isEmpty(list.get(valueIndex).getName())) {
                                    contentDes.append(list.get(valueIndex).getName());
                                }
                            } else if (type2.equals("ACTION_LIST_ENUM")) {
                                // These reads go to the same list entry as list.get(valueIndex).
                                String nameValue = conditionUiInfo.getDeviceInfo().
                                    getConditionDeviceProfiles().get(valueIndex).getName();
                                String enumValue = conditionUiInfo.getDeviceInfo().
                                    getConditionDeviceProfiles().get(valueIndex).getValue();

                                // The suffix is looked up only when the product id is non-null. If
                                // it is non-empty it is joined with "-", so "Mode" plus "Auto"
                                // shows as "Mode-Auto".
                                String listValue = "";
                                if (prdId != null) {
                                    listValue = UxUtils.a(HonorApplication.n().a(prdId), nameValue,
                                        enumValue, 1);
                                }
                                if (!TextUtils.isEmpty(listValue)) {
                                    listValue = "-" + listValue;
                                }
                                (((ConditionViewHolder) holder).contentView)
                                    .a(list.get(valueIndex).getName() + listValue, false, 0, 1,
                                        position, conditionUiInfo.getDeviceInfo(), valueIndex,
                                        1, enumListener);
                                if (!TextUtils.isEmpty(list.get(valueIndex).getName())) {
                                    contentDes.append(list.get(valueIndex).getName());
                                    contentDes.append(listValue);
                                }
                            } else {
                                LogUtil.a(TAG, new String[]{"do nothing"});
                            }
                        }
                    } else {
                        LogUtil.a(TAG, new String[]{"do nothing"});
                    }
                }
            }
            (((ConditionViewHolder) holder).contentView).setContentDescription(contentDes.toString());
            (((ConditionViewHolder) holder).contentView).b();

        }
        // Checked separately from the condition branch, so exactly one of the two runs for a given
        // holder type.
        if (holder instanceof ActionViewHolder) {
            if (actionUiInfo == null) {
                LogUtil.d(TAG, "ActionViewHolder action is null");
                return;
            }
            String format = actionUiInfo.getActionFormat();
            if (format == null) {
                return;
            }
            // getSelected() == 0 means checked. The callback fires on every bind with canClick
            // false, and both branches set the box because holders are recycled.
            if (actionUiInfo.getSelected() == 0) {
                ((ActionViewHolder) holder).checkBox.setChecked(true);
                callBack.onSelectionChanged(position, false, true);
            } else {
                ((ActionViewHolder) holder).checkBox.setChecked(false);
                callBack.onSelectionChanged(position,false, false);
            }
            ((ActionViewHolder) holder).checkboxLayout.setOnClickListener(new View.OnClickListener() {
                // Flips the checkbox and reports the new state with canClick true. The position
                // reported is the one captured when this listener was attached.
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (((ActionViewHolder) holder).checkBox.isChecked()) {
                        ((ActionViewHolder) holder).checkBox.setChecked(false);
                        callBack.onSelectionChanged(position, true,false);
                    } else {
                        ((ActionViewHolder) holder).checkBox.setChecked(true);
                        callBack.onSelectionChanged(position, true,true);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Action formats get no positional prefix or suffix, and static tokens are joined with
            // no separator.
            String[] str = format.split(" ");
            (((ActionViewHolder) holder).contentView).a();
            StringBuilder contentDes = new StringBuilder();
            for (String s: str) {
                LogUtil.c(TAG, "onBindViewHolder action format = " + s);
                if (!s.contains("@")) {
                    // Static tokens containing "&01" have that marker removed and are added with 1
                    // in the third argument instead of 0.
                    if (s.contains("&01")) {
                        String value = s.replace("{", "").replace("}", "");
                        value = value.replace("&01", "");
                        (((ActionViewHolder) holder).contentView).a(value, false, 1, 0, null);
                        contentDes.append(value);
                    } else {
                        String value = s.replace("{", "").replace("}", "");
                        (((ActionViewHolder) holder).contentView).a(value, false, 0, 0, null);
                        contentDes.append(value);
                    }
                } else {
                    // Action placeholders are matched in this order: delayTime, message,
                    // deviceName, listValue, execSceneId. Tokens matching none add nothing.
                    if (s.contains("delayTime")) {
                        StringBuilder info = UxUtils.b(context, actionUiInfo.getDelayTime());
                        // If UxUtils.b yields no text for the delay, only this token is skipped.
                        if (info == null) {
                            continue;
                        }
                        if (s.contains("edit")) {
                            (((ActionViewHolder) holder).contentView).a(info.toString(), false, 0, 1,
                                position, actionUiInfo.getDelayTime(), -1, -1, delayListener);
                        } else {
                            (((ActionViewHolder) holder).contentView).a(info.toString(), false, 0, 0, null);
                        }
                        contentDes.append(info);
                    } else if (s.contains("message")) {
                        // The max and min lengths travel with the text in MessageInfo, which is
                        // handed to messageListener for editing.
                        String msgContent = actionUiInfo.getMessage();
                        int maxLen = actionUiInfo.getMax();
                        int minLen = actionUiInfo.getMin();
                        if (msgContent == null) {
                            continue;
                        }
                        MessageInfo messageInfo = new MessageInfo(msgContent, maxLen, minLen);
                        if (s.contains("edit")) {
                            (((ActionViewHolder) holder).contentView).a(msgContent, false,
                                0, 1, position, messageInfo, -1, -1, messageListener);
                        } else {
                            (((ActionViewHolder) holder).contentView).a(msgContent, false, 0, 0, null);
                        }
                        contentDes.append(msgContent);
                    } else if (s.contains("deviceName")) {
                        // As in condition rows, a missing device info returns from the whole bind
                        // for this row.
                        com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo info = actionUiInfo.getDeviceInfo();
                        if (info == null) {
                            LogUtil.b(TAG, new String[]{"action deviceInfo is null"});
                            return;
                        }
                        String deviceId = info.getDevId();
                        String prdIds = info.getPrdIds();
                        String deviceName = info.getDevName();
                        DeviceInfo innerDevice = UxUtils.a(prdIds, devices);
                        // Same four-case handling as conditions, except that the argument before
                        // the listener is 2 instead of 1.
                        if (s.contains("edit")) { // have edit component
                            if (TextUtils.isEmpty(deviceId) && innerDevice == null) {
                                deviceName = deviceName + context.getString(R.string.recommend_buy);
                                (((ActionViewHolder) holder).contentView).a(deviceName, false, 0, 1,
                                    1, position, info, -1, 2, deviceNameListener);
                            } else if (TextUtils.isEmpty(deviceId) && innerDevice != null) {
                                (((ActionViewHolder) holder).contentView).a(deviceName, false, 0, 1,
                                    1, position, info, -1, 2, deviceNameListener);
                            } else if (UxUtils.b(deviceId, devices) < 0) {
                                deviceName = deviceName + context.getString(R.string.been_delete);
                                (((ActionViewHolder) holder).contentView).a(deviceName, false, 0, 1,
                                    1, position, info, -1, 2, deviceNameListener);
                            } else {
                                (((ActionViewHolder) holder).contentView).a(info.getDevName(), false, 0, 1,
                                    position, info, -1, -1, deviceNameListener);
                            }
                        } else {
                            if (UxUtils.b(deviceId, devices) < 0) {
                                deviceName = deviceName + context.getString(R.string.been_delete);
                                (((ActionViewHolder) holder).contentView).a(deviceName, false, 0, 0, null);
                            } else {
                                (((ActionViewHolder) holder).contentView).a(deviceName, false, 0, 0, null);
                            }
                        }
                        if (!TextUtils.isEmpty(deviceName)) {
                            contentDes.append(deviceName);
                        }
                    } else if (s.contains("listValue")) {
                        // Index parsing and range checking match the condition version, but
                        // against getActionDeviceProfiles().
                        if (s.contains("|")) {
                            String prdId = actionUiInfo.getDeviceInfo().getPrdId();
                            int valueIndex = UxUtils.parseIntOr(s.substring(s.indexOf("|") + 1).replace("}", ""),0);
                            List<DeviceProfiles> list = actionUiInfo.getDeviceInfo().getActionDeviceProfiles();
                            if (valueIndex < 0 || valueIndex >= list.size()) {
                                continue;
                            }
                            String type2 = list.get(valueIndex).getValueType();
                            String nameValue = list.get(valueIndex).getName();
                            String enumValue = list.get(valueIndex).getValue();
                            // TEXT is read-only. ACTION_CHECKBOX, DEVICE_TEXT, ACTION_TEXT,
                            // ACTION_LIST_ENUM, WIFI_NAME, WIFI_PASSWORD and DEVICE_ENUM_LIST are
                            // editable. Any other type is logged.
                            if (type2.equals("TEXT")) {
                                (((ActionViewHolder) holder).contentView).a(nameValue, false, 0, 0, null);
                                if (!TextUtils.isEmpty(nameValue)) {
                                    contentDes.append(nameValue);
                                }
                            } else if (type2.equals("ACTION_CHECKBOX")) {
                                (((ActionViewHolder) holder).contentView).a(list.get(valueIndex).getName(),
                                    false, 0, 1,
                                    position, actionUiInfo.getDeviceInfo(), valueIndex, 2, checkboxListener);
                                if (!TextUtils.isEmpty(nameValue)) {
                                    contentDes.append(nameValue);
                                }
                            } else if (type2.equals("DEVICE_TEXT")) {
                                (((ActionViewHolder) holder).contentView).a(nameValue, false, 0, 0, null);
                                (((ActionViewHolder) holder).contentView).a(list.get(valueIndex).getValue(),
                                    false, 0, 1, position, actionUiInfo.getDeviceInfo(), valueIndex, 2,
                                    textListener);
                                // DEVICE_TEXT and ACTION_TEXT both show the name as static text
                                // followed by the value as an editable capsule. The description
                                // gets both, each only when non-empty.
                                if (!TextUtils.isEmpty(nameValue)) {
                                    contentDes.append(nameValue);
                                }
                                if (!TextUtils.isEmpty(enumValue)) {
                                    contentDes.append(enumValue);
                                }
                            } else if ("ACTION_TEXT".equals(type2)) {
                                (((ActionViewHolder) holder).contentView).a(nameValue, false, 0, 0, null);
                                (((ActionViewHolder) holder).contentView).a(enumValue,
                                    false, 0, 1, position, actionUiInfo.getDeviceInfo(), valueIndex, 2,
                                    textListener);
                                if (!TextUtils.isEmpty(nameValue)) {
                                    contentDes.append(nameValue);
                                }
                                if (!TextUtils.isEmpty(enumValue)) {
                                    contentDes.append(enumValue);
                                }
                            } else if (type2.equals("ACTION_LIST_ENUM")) {
                                // Re-reads the same entry that nameValue and enumValue already
                                // hold.
                                nameValue = actionUiInfo.getDeviceInfo().
                                    getActionDeviceProfiles().get(valueIndex).getName();
                                enumValue = actionUiInfo.getDeviceInfo().
                                    getActionDeviceProfiles().get(valueIndex).getValue();

                                String listValue = "";
                                // The type test repeats the enclosing branch, so only the null
                                // product id can block the lookup. The suffix is prefixed with "-"
                                // when non-empty, as in conditions.
                                if (type2.equals("ACTION_LIST_ENUM") && prdId != null) {
                                    listValue = UxUtils.a(HonorApplication.n().a(prdId), nameValue,
                                        enumValue, 2);
                                }
                                if (!TextUtils.isEmpty(listValue)) {
                                    listValue = "-" + listValue;
                                }
                                (((ActionViewHolder) holder).contentView)
                                    .a(nameValue + listValue, false, 0, 1, position,
                                        actionUiInfo.getDeviceInfo(), valueIndex, 2, enumListener);
                                // Appended even when nameValue is empty, unlike the other
                                // branches.
                                contentDes.append(nameValue + listValue);
                            } else if (type2.equals("WIFI_NAME")) {
                                (((ActionViewHolder) holder).contentView).a(enumValue, false, 0, 1, position,
                                    actionUiInfo.getDeviceInfo(), valueIndex, 2, wifiNameListener);
                                // WIFI_NAME shows the value, not the profile name.
                                if (!TextUtils.isEmpty(enumValue)) {
                                    contentDes.append(enumValue);
                                }
                            } else if (type2.equals("WIFI_PASSWORD")) {
                                String passWord = list.get(valueIndex).getValue();
                                // Splits on a literal "|" (the brackets make it a character
                                // class). "none|abc" gives ["none","abc"], while a value of
                                // exactly "|" gives an empty array because trailing empty strings
                                // are dropped.
                                String[] realPwdSet = passWord.split("[|]");
                                // An empty split result skips the token without showing anything.
                                if (realPwdSet.length < 1) {
                                    LogUtil.d(TAG, "wifi pass value error");
                                    continue;
                                }
                                // Only a first part equal to "none" shows the "no password"
                                // string; anything else shows the "has password" string, so the
                                // password itself never reaches the view or the description.
                                String pwd = "none".equals(realPwdSet[0])
                                    ? context.getString(R.string.no_password)
                                    : context.getString(R.string.has_passWord);
                                (((ActionViewHolder) holder).contentView).a(pwd,
                                    false, 0, 1, position, actionUiInfo.getDeviceInfo(),
                                    valueIndex, 2, passwordListener);
                                contentDes.append(pwd);
                            } else if (type2.equals("DEVICE_ENUM_LIST")) {
                                // DEVICE_ENUM_LIST shows only the profile name and passes
                                // enumListListener.
                                nameValue = list.get(valueIndex).getName();
                                (((ActionViewHolder) holder).contentView)
                                    .a(nameValue, false, 0, 1, position,
                                        actionUiInfo.getDeviceInfo(), valueIndex,2, enumListListener);
                                if (!TextUtils.isEmpty(nameValue)) {
                                    contentDes.append(nameValue);
                                }
                            } else {
                                LogUtil.c(TAG, "undefined action listValue type");
                            }
                        }
                    } else if (s.contains("execSceneId")) {
                        // Only action types 1 (run a scene) and 2 (enable a scene) render
                        // anything; other types add nothing for this token.
                        boolean execSceneDeleted = actionUiInfo.isExecDeleted();
                        String sceneDel = context.getString(R.string.scene_has_delete);
                        int sceneAct = actionUiInfo.getActionType();
                        String sceneName = actionUiInfo.getExecSceneName();
                        // Run-a-scene text is always read-only, with the "deleted" string appended
                        // when the target scene is gone.
                        if (sceneAct == 1) {
                            String showTxt = context.getString(R.string.scene_add_scene_run_a_scene, sceneName);
                            if (execSceneDeleted) {
                                showTxt = showTxt + sceneDel;
                            }
                            (((ActionViewHolder) holder).contentView).a(showTxt, false, 0, 0, null);
                            contentDes.append(showTxt);
                        } else if (sceneAct == 2) {
                            // For enable-a-scene, a deleted target shows the suffixed text only.
                            // An existing target adds an editable on/off capsule.
                            String showTxt = context.getString(R.string.scene_add_scene_enable_a_scene, sceneName);
                            if (execSceneDeleted) {
                                showTxt = showTxt + sceneDel;
                                (((ActionViewHolder) holder).contentView).a(showTxt, false, 0, 0, null);
                                contentDes.append(showTxt);
                            } else {
                                (((ActionViewHolder) holder).contentView).a(showTxt, false, 0, 0, null);
                                contentDes.append(showTxt);
                                int execSceneStatus = actionUiInfo.getStatus();
                                // Status 1 shows the "on" string and every other value the "off"
                                // string. The raw status is passed to sceneStatusListener.
                                String sceneStatusTxt = (execSceneStatus == 1)
                                    ? context.getString(R.string.scene_add_scene_endble_a_sceneOn) :
                                    context.getString(R.string.scene_add_scene_enable_a_sceneOff);
                                (((ActionViewHolder) holder).contentView).a(sceneStatusTxt,false,
                                    0, 1, position, execSceneStatus, -1, -1,
                                        sceneStatusListener);
                                contentDes.append(sceneStatusTxt);
                            }
                        }
                    }
                }
            }
            (((ActionViewHolder) holder).contentView).setContentDescription(contentDes.toString());
            (((ActionViewHolder) holder).contentView).b();
        }
    }


    /**
     * Returns 0 while sceneDetails is null, so no binding happens before data is set.
     */
    @Override
    public int getItemCount() {
        if (sceneDetails != null) {
            return sceneDetails.size();
        }
        return 0;
    }

    /**
     * 设置场景详情信息集合
     *
     * @param sceneDetails
     */
    public void setSceneDetails(List<SceneDetailInfo> sceneDetails) {
        // Stores the list without notifying the RecyclerView; the caller triggers the refresh.
        this.sceneDetails = sceneDetails;
    }

    /**
     * 设置已添加的设备列表
     *
     * @param devices
     */
    public void setDevices(List<DeviceInfo> devices) {
        // Read by deviceName tokens through UxUtils.a and UxUtils.b on every bind, so changes
        // apply on the next bind.
        this.devices = devices;
    }

    /**
     * 点击设备名称回调
     *
     * @param listener
     */
    public void setDeviceNameListener(CapsuleBeanClickListener listener) {
        this.deviceNameListener = listener;
    }

    /**
     * 点击枚举下拉框
     *
     * @param listener
     */
    public void setEnumListener(CapsuleBeanClickListener listener) {
        this.enumListener = listener;
    }

    /**
     * 点击密码下拉框
     *
     * @param listener
     */
    public void setPasswordListener(CapsuleBeanClickListener listener) {
        this.passwordListener = listener;
    }

    /**
     * 点击文本回调
     *
     * @param listener
     */
    public void setTextListener(CapsuleBeanClickListener listener) {
        this.textListener = listener;
    }

    /**
     * 点击wifi名称回调
     *
     * @param listener
     */
    public void setWifiNameListener(CapsuleBeanClickListener listener) {
        this.wifiNameListener = listener;
    }

    /**
     * 点击checkbox回调
     *
     * @param listener
     */
    public void setCheckboxListener(CapsuleBeanClickListener listener) {
        this.checkboxListener = listener;
    }

    /**
     * 点击延时设置回调
     *
     * @param listener
     */
    public void setDelayListener(CapsuleBeanClickListener listener) {
        this.delayListener = listener;
    }

    /**
     * 点击消息设置回调
     *
     * @param listener
     */
    public void setMessageListener(CapsuleBeanClickListener listener) {
        this.messageListener = listener;
    }

    /**
     * 点击枚举列表下拉框
     *
     * @param listener
     */
    public void setEnumListListener(CapsuleBeanClickListener listener) {
        this.enumListListener = listener;
    }

    /**
     * 点击设置场景状态
     *
     * @param listener
     */
    public void setSceneStatusListener(CapsuleBeanClickListener listener) {
        this.sceneStatusListener = listener;
    }

    /**
     * 获取场景详情动作列表
     */
    public List<ActionUiInfo> getActionInfos() {
        // Keeps the list order and drops every entry whose kind is not 1 or whose object is not an
        // ActionUiInfo. sceneDetails must be set before calling, since size() is called on it
        // directly.
        List<ActionUiInfo> actionUiInfoList = new ArrayList<ActionUiInfo>();
        int size = sceneDetails.size();
        for (int i = 0; i < size; i++) {
            int type = sceneDetails.get(i).b();
            Object sceneDetailMember = sceneDetails.get(i).a();
            if (type == 1 && sceneDetailMember instanceof ActionUiInfo) {
                actionUiInfoList.add((ActionUiInfo) sceneDetailMember);
            }
        }
        return actionUiInfoList;
    }

    /**
     * 获取场景详情条件列表
     */
    public List<ConditionUiInfo2> getConditionInfos() {
        // Mirror of getActionInfos for kind 0 entries holding ConditionUiInfo2, with the same
        // non-null requirement on sceneDetails.
        List<ConditionUiInfo2> conditionUiInfoList = new ArrayList<ConditionUiInfo2>();
        int size = sceneDetails.size();
        for (int i = 0; i < size; i++) {
            int type = sceneDetails.get(i).b();
            Object sceneDetailMember = sceneDetails.get(i).a();
            if (type == 0 && sceneDetailMember instanceof ConditionUiInfo2) {
                conditionUiInfoList.add((ConditionUiInfo2) sceneDetailMember);
            }
        }
        return conditionUiInfoList;
    }

    /**
     * 设置开始结束时间
     *
     * @param effectivePeriod
     */
    public void setEffectivePeriod(EffectivePeriod effectivePeriod) {
        // A null period is logged and ignored, so any period set earlier stays in use.
        if (effectivePeriod == null) {
            LogUtil.b(TAG, new String[]{"effectivePeriod is null"});
            return;
        }
        // Stores the result of clone() rather than the passed object. If clone() throws, the
        // previous value is kept.
        try {
            this.effectivePeriod = (EffectivePeriod) effectivePeriod.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.b("CloneNotSupportedException", new String[0]);
        }
    }

    /**
     * 点击生效时间回调
     *
     * @param listener
     */
    public void setTimeRangeListener(CapsuleBeanClickListener listener) {
        this.timeRangeListener = listener;
    }

    /**
     * 设置是否显示手动按钮
     *
     * @param manualEnabled
     */
    public void setManualEnabled(boolean manualEnabled) {
        // Takes effect on the next bind of row 0; no refresh is triggered here.
        this.manualEnabled = manualEnabled;
    }

    /**
     * 设置逻辑关系
     *
     * @param logicType
     */
    public void setLogicType(String logicType) {
        // Compared with "and" during condition binding; any other value, including null, selects
        // "or".
        this.logicType = logicType;
    }

    /**
     * 点击每日时间回调
     *
     * @param listener
     */
    public void setDailyTimeListener(CapsuleBeanClickListener listener) {
        this.dailyTimeListener = listener;
    }

    /**
     * 设置总条数
     *
     * @param itemTotal
     */
    public void setItemTotal(int itemTotal) {
        // Must match the number of condition rows for the closing text to land on the last one,
        // since it is not derived from sceneDetails.
        this.itemTotal = itemTotal;
    }

    /**
     * 设置动作选中状态回调
     *
     * @param callBack
     */
    public void setCallBack(ActivityCallBack callBack) {
        // Required before any action row binds, because binding calls onSelectionChanged directly.
        this.callBack = callBack;
    }

    /**
     * 场景详情 条件列表 viewholder
     */
    public class ConditionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Button ids and text ids come from condition_item; the manual button and container are
         * adjusted per bind for row 0.
         */
        public RelativeLayout manualButton;

        public RelativeLayout container;

        public CapsuleTextView contentView;

        /**
         * Views are looked up once per holder and reused across binds.
         */
        public ConditionViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.condition_item_container);
            contentView = itemView.findViewById(R.id.condition_item_content);
            manualButton = itemView.findViewById(R.id.btn_manual);
        }
    }

    /**
     * 场景详情 动作列表 viewholder
     */
    public class ActionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the selection checkbox, the capsule text, and the layout that takes the checkbox
         * clicks.
         */
        public HwCheckBox checkBox;

        public CapsuleTextView contentView;

        public LinearLayout checkboxLayout;

        /**
         * Looks up the views from action_item; the click listener is attached to checkboxLayout,
         * not to the checkbox itself.
         */
        public ActionViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.selected);
            contentView = itemView.findViewById(R.id.action_item_content);
            checkboxLayout = itemView.findViewById(R.id.checkbox_layout);
        }
    }

}

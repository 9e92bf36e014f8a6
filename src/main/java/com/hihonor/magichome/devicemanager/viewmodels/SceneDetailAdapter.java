/*
 * Binds a mixed list of scene conditions and actions to RecyclerView rows, turning each item's
 * space-separated format string into pieces appended to a CapsuleTextView. onBindViewHolder first
 * checks that the item's code matches its data type. Condition rows then get a leading when-word
 * or logic word, and the last condition also gets an end word, before their tokens are walked.
 * Action rows first set and report their checkbox, then walk their tokens. Tokens without '@' are
 * plain text; '@' tokens are sent by keyword to helpers that append display text, often with a
 * click listener, and copy the same text into a StringBuilder used as the content description.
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

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.data.SceneDetailInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRange;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.data.condition.ConditionUiInfo;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.scene.MessageInfo;
import com.hihonor.magichome.scene.data.action.ActionUiInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.ListValue;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUxUtils;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景详情页面的 adapter
 *
 */
@NBSInstrumented
public class SceneDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SceneDetailAdapter";

    /**
     * These are view types, not data codes: an item whose getCode() is 1 becomes ITEM_TYPE_ACTION
     * (0), and every other code becomes ITEM_TYPE_CONDITION (1).
     */
    private static final int ITEM_TYPE_CONDITION = 1;
    private static final int ITEM_TYPE_ACTION = 0;

    /**
     * Right padding in dp given to the first condition's text container while the manual button is
     * shown; it is converted with UxUtils.dpToPx before use.
     */
    private static final int CLICK_IMAGE_PADDING = 36;

    /**
     * Rows in display order; getItemCount treats null as empty. Condition rows are expected at
     * positions 0 to mConditionListSize - 1, because getConditionFormat compares adapter positions
     * with that count.
     */
    private List<SceneDetailInfo> mData;

    private Context mContext;

    /**
     * Called on every action bind and whenever a condition device is picked automatically, so it
     * must be set before those rows are bound.
     */
    private ActivityCallBack mCallBack;

    /**
     * Listeners handed to CapsuleTextView together with editable ('edit') tokens, list values and
     * messages; each is passed on as stored, including null.
     */
    private CapsuleTextView.CapsuleBeanClickListener mDailyTimeListener;
    private CapsuleTextView.CapsuleBeanClickListener mTimeRangeListener;
    private CapsuleTextView.CapsuleBeanClickListener mDeviceListener;
    private CapsuleTextView.CapsuleBeanClickListener mDelayListener;
    private CapsuleTextView.CapsuleBeanClickListener mWifiNameListener;
    private CapsuleTextView.CapsuleBeanClickListener mDeviceEditTextListener;
    /**
     * Used for DEVICE_ENUM_LIST list values in actions.
     */
    private CapsuleTextView.CapsuleBeanClickListener mWifiValidTimeListener;
    private CapsuleTextView.CapsuleBeanClickListener mWifiPassWordListener;
    private CapsuleTextView.CapsuleBeanClickListener mMessageListener;

    /**
     * Private copy made in setTimeRangeInfo; every time-range token in any condition row renders
     * from this one value.
     */
    private TimeRange mTimeRange;
    /**
     * Logic between conditions, read by getLogic on each condition bind.
     */
    private String mLogic;
    /**
     * Candidates searched by SceneUxUtils.findFirstValidDevice when an action or condition has no
     * device id yet.
     */
    private List<DeviceInfo> mDeviceList;

    //是否编辑页面手动删除了条件的进入
    private boolean mIsDeleteManualCondition;

    /**
     * Implemented by the hosting screen. The adapter reports every checkbox state it sets on bind
     * (isClick false) and every user toggle (isClick true). It also reports device fields it fills
     * in for a condition.
     */
    public interface ActivityCallBack {
        /**
         * 复选框点击回调
         *
         * @param position
         * @param isChecked
         * @param isClick
         */
        void dealWithCheckBoxClick(int position, boolean isChecked, boolean isClick);

        /**
         * 设备的默认选中回调
         *
         * @param position
         * @param info
         */
        void dealWithAutoDeviceSelect(int position, DeviceCaPropertyInfo info);
    }


    /**
     * 条件的 item viewHold 类
     *
     */
    public class ConditionViewHolder extends RecyclerView.ViewHolder {
        /**
         * The container is padded and the button shown only for the first row of a manual
         * condition; conductConditionViewHolder resets both on every other bind.
         */
        private CapsuleTextView conditionTextView;
        private RelativeLayout imageBtnView;
        private RelativeLayout conditionTextLayout;

        public ConditionViewHolder(@NonNull View itemView) {
            super(itemView);

            conditionTextLayout = (RelativeLayout) itemView.findViewById(R.id.condition_item_container);
            conditionTextView = (CapsuleTextView) itemView.findViewById(R.id.condition_item_content);
            imageBtnView = (RelativeLayout) itemView.findViewById(R.id.btn_manual);
        }
    }

    /**
     * action 的 item viewHolder类
     *
     */
    public class ActionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Action rows carry a checkbox whose state is reported to mCallBack; in callBackClick the
         * click listener goes on checkBoxLayout, not on the box itself.
         */
        private HwCheckBox actionCheckBox;

        public CapsuleTextView actionTextView;

        public LinearLayout checkBoxLayout;

        public ActionViewHolder(@NonNull View itemView) {
            super(itemView);

            actionCheckBox = (HwCheckBox) itemView.findViewById(R.id.selected);
            actionTextView = (CapsuleTextView) itemView.findViewById(R.id.action_item_content);
            checkBoxLayout = (LinearLayout) itemView.findViewById(R.id.checkbox_layout);
        }
    }

    public SceneDetailAdapter(Context context) {
        mContext = context;
    }

    /**
     * 设置存入的数据源
     *
     * @param data
     */
    public void setData(List<SceneDetailInfo> data) {
        this.mData = data;
    }

    /**
     * 设置条件逻辑
     *
     */
    public void setConditionLogic(String logic) {
        mLogic = logic;
    }

    /**
     * 设置条件的数量
     *
     */
    public void setConditionListSize(int conditionListSize) {
        // Must equal the number of condition rows. With a size of 1 the first row also gets the
        // end word. With 0, position -1 counts as the last row, so no row gets it.
        mConditionListSize = conditionListSize;
    }

    /**
     * 设置每日时间段文字的点击事件
     *
     */
    public void setDailyTimeLisener(CapsuleTextView.CapsuleBeanClickListener dailyTimeLisener) {
        mDailyTimeListener = dailyTimeLisener;
    }

    /**
     * 设置时间范围条件的时间段文字的点击事件
     *
     */
    public void setTimeRangeListener(CapsuleTextView.CapsuleBeanClickListener timeRangeListener) {
        mTimeRangeListener = timeRangeListener;
    }

    /**
     * 设置设备名称文字的点击事件
     *
     */
    public void setDeviceListener(CapsuleTextView.CapsuleBeanClickListener deviceListener) {
        mDeviceListener = deviceListener;
    }

    /**
     * 设置延时文字的点击事件
     *
     */
    public void setDelayListener(CapsuleTextView.CapsuleBeanClickListener delayListener) {
        mDelayListener = delayListener;
    }

    /**
     * 设置 WiFi 名字文字的点击事件
     *
     */
    public void setWifiNameListener(CapsuleTextView.CapsuleBeanClickListener wifiNameListener) {
        mWifiNameListener = wifiNameListener;
    }

    /**
     * 设置 WiFi 密码文字的点击事件
     *
     */
    public void setPassWordListener(CapsuleTextView.CapsuleBeanClickListener wifiPassWordListener) {
        mWifiPassWordListener = wifiPassWordListener;
    }

    /**
     * 设置有效期时间的文字的点击事件
     *
     */
    public void setValidListener(CapsuleTextView.CapsuleBeanClickListener wifiValidTimeListener) {
        mWifiValidTimeListener = wifiValidTimeListener;
    }

    /**
     * 设置提供的设备文字的点击事件
     *
     */
    public void setDeviceEditTextListener(CapsuleTextView.CapsuleBeanClickListener deviceEditTextListener) {
        mDeviceEditTextListener = deviceEditTextListener;
    }

    /**
     * 设置时间范围信息
     *
     */
    public void setTimeRangeInfo(TimeRange timeRange) {
        // A null range is ignored and the previous mTimeRange stays in use.
        if (timeRange == null) {
            LogUtil.logError(TAG, "timeRange is null");
            return;
        }
        try {
            // Keeps a clone so the adapter holds its own object; if cloning fails the old value is
            // kept and only a log line is written.
            mTimeRange = (TimeRange) timeRange.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError("CloneNotSupportedException");
        }
    }

    /**
     * 设置 activity 回调接口
     *
     * @param callBack
     */
    public void setActivityCallBack(ActivityCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 设置用于显示的设备列表
     *
     */
    public void setDeviceList(List<DeviceInfo> deviceList) {
        mDeviceList = deviceList;
    }

    /**
     * 条件的数量
     *
     */
    private int mConditionListSize;

    /**
     * 设置消息文字的点击事件
     *
     */
    public void setMessageListener(CapsuleTextView.CapsuleBeanClickListener messageListener) {
        mMessageListener = messageListener;
    }

    /**
     * 设置是否编辑页面手动删除了条件的进入
     *
     */
    public void setIsDeleteManualCondition(boolean isDeleteManualCondition) {
        mIsDeleteManualCondition = isDeleteManualCondition;
    }


    /**
     * get item type
     *
     * @param position cursor
     * @return item type
     */
    @Override
    public int getItemViewType(int position) {
        // Without data every position reports the condition type; getItemCount is 0 in that case.
        if (mData == null) {
            return ITEM_TYPE_CONDITION;
        }
        int code = mData.get(position).getCode();
        if (code == 1) {
            return ITEM_TYPE_ACTION;
        } else {
            return ITEM_TYPE_CONDITION;
        }
    }

    /**
     * viewHolder
     *
     * @param parent   the parent tag
     * @param viewType viewtype
     * @return new condition view
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_CONDITION) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.condition_item, parent, false);
            return new ConditionViewHolder(view);
        } else if (viewType == ITEM_TYPE_ACTION) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.action_item, parent, false);
            return new ActionViewHolder(view);
        }

        // Reached only for a view type other than the two constants; the holder gets an empty
        // View, so its child lookups find nothing.
        View view = new View(mContext);
        ConditionViewHolder viewHolder = new ConditionViewHolder(view);
        return viewHolder;
    }

    /**
     * bind data on item
     *
     * @param holder   rec in view
     * @param position at
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags the holder with its row for the instrumentation library before any early return.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // 当前位置
        if (position < 0 || position >= mData.size()) {
            return;
        }
        SceneDetailInfo info = mData.get(position);
        ConditionUiInfo condition = null;
        ActionUiInfo action = null;

        int code = info.getCode();
        Object data = info.getData();
        // The code and data type must agree: code 0 needs ConditionUiInfo and code 1 needs
        // ActionUiInfo. Any other pairing logs and leaves the row unbound.
        if (code == 0 && data instanceof ConditionUiInfo) {
            condition = (ConditionUiInfo) data;
        } else if (code == 1 && data instanceof ActionUiInfo) {
            action = (ActionUiInfo) data;
        } else {
            LogUtil.logInfo(TAG, "type error");
            return;
        }
        if (holder instanceof ConditionViewHolder) {
            // condition is null when this holder was made for a condition view type but the item
            // is an action, so nothing is drawn.
            if (condition == null) {
                LogUtil.logWarn(TAG, "condition is null");
                return;
            }
            ConditionViewHolder viewHolder = (ConditionViewHolder) holder;
            // Runs before the format check, so the manual button and padding are reset even when
            // the format is null.
            conductConditionViewHolder(position, condition, viewHolder);
            String format = condition.getConditionFormat();
            if (format == null) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            // Taken from the raw format before the logic words are spliced in. For example '{x}'
            // yields an empty separator, and the spliced 'when x}' then splits into two tokens
            // that are joined with nothing between them.
            String spaceContent = getSpaceContent(format);
            // 条件文案按位置拼接逻辑词及首尾文案
            format = getConditionFormat(position, format, getLogic());

            // Splitting on single spaces drops the spaces. Condition plain tokens get spaceContent
            // back as a prefix, while action tokens are joined with nothing between them.
            String[] formatList = format.split(" ");
            // commitText runs only after every token has been appended; when formatList returns
            // true, neither the description nor commitText is set.
            viewHolder.conditionTextView.clearCache();
            if (formatList(position, condition, viewHolder, spaceContent, formatList, sb)) {
                return;
            }
            viewHolder.conditionTextView.setContentDescription(sb);
            viewHolder.conditionTextView.commitText();
        }
        // action is null here when the item is a condition, which holderActionViewHolder logs and
        // skips.
        if (holder instanceof ActionViewHolder) {
            // 执行 view Holder
            ActionViewHolder viewHolder = (ActionViewHolder) holder;
            holderActionViewHolder(viewHolder, position, action);
        }
    }

    /**
     * 获取当前逻辑
     *
     */
    private String getLogic() {
        String or = mContext.getString(R.string.scene_add_or);
        String and = mContext.getString(R.string.scene_add_and);
        // Both strings are loaded, and the or-word is swapped for the and-word only when mLogic is
        // exactly 'and'; a null mLogic gives the or-word.
        if ("and".equals(mLogic)) {
            or = and;
        }
        return or;
    }

    /**
     * format 含空格时返回空格，否则返回空串
     *
     */
    @NonNull
    private String getSpaceContent(String format) {
        String spaceContent;
        // Example: '{A}' returns '' and '{A B}' returns a single space, which formatList later
        // puts before each plain token.
        if (!format.contains(" ")) {
            spaceContent = "";
        } else {
            spaceContent = " ";
        }
        return spaceContent;
    }

    /**
     * 条件组成文字的特殊处理进入
     *
     */
    @NonNull
    private String getConditionFormat(int position, String format, String logicFormat) {
        // Every '{' and '}' is replaced, not just the first. Example with mConditionListSize 3 and
        // format '{A B}': position 0 becomes W + ' A B}', position 1 becomes L + ' A B}', and
        // position 2 becomes L + ' A B ' + E, where W, L and E are the when, logic and end
        // strings. The leftover '}' is stripped by the token helpers.
        if (position == 0) {
            format = format.replace("{", mContext.getString(R.string.scene_add_when) + " ");
            // 设置 when 到首列即可
            if (mConditionListSize == 1) {
                format = format.replace("}", " " + mContext.getString(R.string.scene_add_timeend));
            }
        } else if (position == mConditionListSize - 1) {
            // Last row of several: logic word before the text and end word after it.
            format = format.replace("{", logicFormat + " ").replace("}", " " +
                    mContext.getString(R.string.scene_add_timeend));
        } else {
            // Middle rows get only the logic word.
            format = format.replace("{", logicFormat + " ");
        }

        return format;
    }

    /**
     * get item count
     *
     * @return size
     */
    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * 获取条件 view holder
     *
     * @param position  当前位置
     * @param condition 条件
     * @param holder    存放数据
     */
    private void conductConditionViewHolder(int position, ConditionUiInfo condition, ConditionViewHolder holder) {
        // The manual button is shown only at position 0, and only when that condition's type is 1
        // or the screen was entered after a manual condition was deleted. Any other row falls
        // through to the reset below.
        if (condition.getConditionType() == 1 || mIsDeleteManualCondition) {
            if (position == 0) {
                holder.imageBtnView.setVisibility(View.VISIBLE);
                RelativeLayout conditionTextLayout = holder.conditionTextLayout;
                // The right padding keeps the text clear of the button: 36 dp converted to pixels
                // for the current resources.
                conditionTextLayout.setPadding(0, 0, UxUtils.dpToPx(mContext.getResources(),
                        CLICK_IMAGE_PADDING), 0);
                holder.imageBtnView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        // Rapid repeated taps on the same view id are ignored; the exit call keeps
                        // the instrumentation enter/exit pair balanced on this early return.
                        if (UxUtils.isRapidClickOther(view.getId())) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Shows an informational dialog; the confirm listener body is empty, so
                        // confirming triggers no further work here.
                        BusinessDialogUtil.showTextPictureDialog(mContext, new ConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }
                        }, mContext.getString(R.string.new_manul_click_tips), mContext.getString(R.string.confirm));
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return;
            }
        }

        // Recycled holders may have shown the button for an earlier row, so every non-manual bind
        // hides it and clears the padding again.
        holder.imageBtnView.setVisibility(View.GONE);
        holder.conditionTextLayout.setPadding(0, 0, 0, 0);
    }

    /**
     * 获取 action viewHolder
     *
     * @param action   动作
     * @param position 视图 at
     */
    private void holderActionViewHolder(ActionViewHolder holder, int position, ActionUiInfo action) {
        // Null when the row's data is a condition; the holder is then left as previously bound.
        if (action == null) {
            LogUtil.logWarn(TAG, "action is null");
            return;
        }
        String actionFormat = action.getActionFormat();
        if (actionFormat == null) {
            LogUtil.logWarn(TAG, "actionFormat is null");
            return;
        }
        DeviceInfo deviceInfo = null; // 设备
        DeviceCaPropertyInfo property = null; // 设备属性
        // Device lookup happens only for formats that mention deviceName. The first valid device
        // in mDeviceList for the property's product ids is taken, and a null result later unchecks
        // the row.
        if (actionFormat.contains("deviceName")) {
            property = action.getDeviceInfo();
            // Returning here skips callBackClick, so no checkbox state is reported for an action
            // whose device property is missing.
            if (property == null) {
                LogUtil.logInfo(TAG, "action adapter deviceInfo is null ");
                return;
            }
            deviceInfo = SceneUxUtils.findFirstValidDevice(property.getPrdIds(), mDeviceList);
        }
        // Runs before the text is built, so the checkbox state and its report to mCallBack do not
        // depend on how the tokens render.
        callBackClick(position, holder, actionFormat, deviceInfo);
        String[] actionFormatList = actionFormat.split(" "); // 文案
        StringBuilder sb = new StringBuilder();
        holder.actionTextView.clearCache();
        // A true result stops the bind, so the description and commitText are skipped.
        if (forFormatList(position, action, holder, deviceInfo, property, actionFormatList, sb)) {
            return;
        }

        holder.actionTextView.setContentDescription(sb);
        holder.actionTextView.commitText();

    }

    /**
     * 处理动作的展示文字
     *
     */
    private boolean forFormatList(int position, ActionUiInfo action, ActionViewHolder holder,
                                  DeviceInfo deviceInfo, DeviceCaPropertyInfo property, String[] actionFormatList,
                                  StringBuilder sb) {
        // Checks run in a fixed order and the first keyword found in a token wins, so a token
        // containing both delayTime and message is treated as a delay. '@' tokens matching none of
        // the keywords add nothing.
        for (String format : actionFormatList) {
            LogUtil.logInfo(TAG, "onBindViewHolder action format = " + format);
            if (!format.contains("@")) {
                startStringActionContentDescSB(holder, sb, format);
            } else if (format.contains("delayTime")) {
                delayTimeActionContentDescSB(position, action, holder, sb, format);
            } else if (format.contains("message")) {
                messageActionContentDescSB(position, action, holder, sb, format);
            } else if (format.contains("deviceName")) {
                if (property == null) {
                    LogUtil.logError(TAG, "action adapter deviceInfo is null ");
                    return true;
                }
                deviceNameActionContentDescSB(position, holder, deviceInfo, property, sb, format);
            } else if (format.contains("listValue")) {
                // 对列表操作
                listValueActionContentDescSB(position, action, holder, sb, format);
            }
        }
        return false;
    }

    /**
     * 处理列表操作
     *
     */
    private void listValueActionContentDescSB(int position, ActionUiInfo action, ActionViewHolder holder,
                                              StringBuilder sb, String format) {
        // The index is the text after the first '|' with '}' removed. Example: '{@listValue|2}'
        // gives 2, and a non-numeric remainder falls back to the 0 passed as default. Without '|'
        // nothing is appended.
        if (!format.contains("|")) {
            return;
        }
        int listIndex = SysUtil.parseIntOrDefault(format.substring(format.indexOf("|") + 1).replace
                ("}", ""), 0);
        List<ListValue> valueList = action.getDeviceInfo().getListValue();
        // Indexes outside the property's list values are ignored, so an out-of-range token renders
        // nothing.
        if (listIndex < 0 || listIndex >= valueList.size()) {
            return;
        }
        String valueType = valueList.get(listIndex).getValueType();
        conductActionContentDescSB(position, action, holder, sb, listIndex, valueList, valueType,
                valueList.get(listIndex).getName(),
                valueList.get(listIndex).getValue());
    }

    /**
     * 按列表值类型拼接动作文字
     *
     */
    private void conductActionContentDescSB(int position, ActionUiInfo action, ActionViewHolder holder,
                                            StringBuilder sb, int listIndex, List<ListValue> valueList,
                                            String valueType, String name, String value) {
        // Each type has its own listener: DEVICE_TEXT uses mDeviceEditTextListener, WIFI_NAME
        // mWifiNameListener, WIFI_PASSWORD mWifiPassWordListener and DEVICE_ENUM_LIST
        // mWifiValidTimeListener. TEXT is appended with no listener, and unknown types only log.
        if (valueType.equals("TEXT")) {
            holder.actionTextView.appendText(name, false, 0, 0, null);
            if (!TextUtils.isEmpty(name)) {
                sb.append(name);
            }
        } else if (valueType.equals("DEVICE_TEXT")) {
            // The name is drawn as plain text and only the value carries the listener; the
            // description joins both with no separator.
            holder.actionTextView.appendText(name, false, 0, 0, null);
            holder.actionTextView.appendText(value, false, 0, 1, position, action.getDeviceInfo(), listIndex, 2,
                    mDeviceEditTextListener);
            if (!TextUtils.isEmpty(name)) {
                sb.append(name);
            }
            if (!TextUtils.isEmpty(value)) {
                sb.append(value);
            }
        } else if (valueType.equals("WIFI_NAME")) {
            holder.actionTextView.appendText(value, false, 0, 1, position, action.getDeviceInfo(), listIndex, 2,
                    mWifiNameListener);
            if (!TextUtils.isEmpty(value)) {
                sb.append(value);
            }
        } else if (valueType.equals("WIFI_PASSWORD")) {
            // Only the part before the first '|' is read. 'none' selects the no-password string
            // and any other value selects the has-password string, so the stored value itself is
            // never shown or put in the description.
            String[] passwordParts = valueList.get(listIndex).getValue().split("[|]");
            if (passwordParts.length < 1) {
                LogUtil.logWarn(TAG, "wifi pass value error");
                return;
            }
            String passwordText = "none".equals(passwordParts[0]) ? mContext.getString(R.string.no_password)
                    : mContext.getString(R.string.has_passWord);
            holder.actionTextView.appendText(passwordText, false, 0, 1, position, action.getDeviceInfo(), listIndex,
                    2, mWifiPassWordListener);
            sb.append(passwordText);
        } else if (valueType.equals("DEVICE_ENUM_LIST")) {
            // Shows the list item's name rather than its value.
            String enumName = valueList.get(listIndex).getName();
            holder.actionTextView.appendText(enumName, false, 0, 1, position, action.getDeviceInfo(), listIndex, 2,
                    mWifiValidTimeListener);
            sb.append(enumName);
        } else {
            LogUtil.logInfo(TAG, "undefined action listValue type");
        }
    }

    /**
     * 条件展示处理列表的操作
     *
     */
    private void listValueConditionContentDescSB(ConditionUiInfo condition, ConditionViewHolder holder, StringBuilder sb,
                                                 String format) {
        // Same index parsing as the action version; a condition without device info also renders
        // nothing.
        if (!format.contains("|")) {
            return;
        }
        int listIndex = SysUtil.parseIntOrDefault(format.substring(format.indexOf("|") + 1).replace
                ("}", ""), 0);
        if (condition.getDeviceInfo() == null) {
            return;
        }
        List<ListValue> valueList = condition.getDeviceInfo().getListValue();
        if (listIndex < 0 || listIndex >= valueList.size()) {
            return;
        }
        String valueType = valueList.get(listIndex).getValueType();
        // Only TEXT items are drawn, but the name goes into the content description for every type
        // whose name is non-empty.
        if (valueType.equals("TEXT")) {
            holder.conditionTextView.appendText(valueList.get(listIndex).getName(), false,
                    0, 0, null);
        }
        if (!TextUtils.isEmpty(valueList.get(listIndex).getName())) {
            sb.append(valueList.get(listIndex).getName());
        }
    }

    /**
     * action的点击事件增加
     *
     */
    private void callBackClick(int position, ActionViewHolder holder, String actionFormat, DeviceInfo deviceInfo) {
        // Default state on every bind: unchecked only when the format needs a device and none was
        // found, otherwise checked, reported with isClick false. This replaces any earlier toggle
        // each time the row is rebound.
        if (actionFormat.contains("deviceName") && deviceInfo == null) {
            holder.actionCheckBox.setChecked(false);
            mCallBack.dealWithCheckBoxClick(position, false, false);
        } else {
            holder.actionCheckBox.setChecked(true);
            mCallBack.dealWithCheckBoxClick(position, true, false);
        }
        // The listener captures this bind's position and holder and is replaced on each bind; it
        // flips the box and reports the new state with isClick true.
        holder.checkBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (holder.actionCheckBox.isChecked()) {
                    holder.actionCheckBox.setChecked(false);
                    mCallBack.dealWithCheckBoxClick(position, false, true);
                } else {
                    holder.actionCheckBox.setChecked(true);
                    mCallBack.dealWithCheckBoxClick(position, true, true);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 匹配消息格式
     *
     */
    private void messageActionContentDescSB(int position, ActionUiInfo action, ActionViewHolder holder,
                                            StringBuilder sb, String format) {
        // A null message appends nothing to the view or the description.
        String message = action.getMessage();
        int max = action.getMax();
        int min = action.getMin();
        if (message == null) {
            return;
        }
        // max and min travel with the message in MessageInfo, which is passed to appendText
        // alongside mMessageListener for editable messages.
        MessageInfo info = new MessageInfo(message, max, min);
        if (format.contains("edit")) {
            holder.actionTextView.appendText(message, false, 0,
                    1, position, info, -1,
                    2, mMessageListener);
        } else {
            holder.actionTextView.appendText(message, false, 0,
                    0, null);
        }
        sb.append(message);
    }

    /**
     * 处理普通文本
     *
     */
    private void startStringActionContentDescSB(ActionViewHolder holder, StringBuilder sb, String format) {
        // '&01' marks a token appended with 1 instead of 0 as the third appendText argument. The
        // marker and braces are removed from both the view text and the description; for example
        // '{&01abc}' becomes 'abc'.
        if (format.contains("&01")) {
            format = format.replace("{", "").replace("}", "")
                    .replace("&01", "");
            holder.actionTextView.appendText(format, false, 1,
                    0, null);
            sb.append(format);
        } else {
            format = format.replace("{", "").replace("}", "");
            holder.actionTextView.appendText(format, false, 0,
                    0, null);

            sb.append(format);
        }
    }

    /**
     * 处理设备的点击事件
     *
     */
    private void deviceNameActionContentDescSB(int position, ActionViewHolder holder, DeviceInfo deviceInfo,
                                               DeviceCaPropertyInfo property, StringBuilder sb, String format) {
        // Fills an unset device from the first valid match so the shown name agrees with the
        // checked state set in callBackClick. Unlike the condition path, no callback is made for
        // this.
        if (TextUtils.isEmpty(property.getDeviceId()) && deviceInfo != null) {
            property.setDeviceName(deviceInfo.getDevName());
            property.setDeviceId(deviceInfo.getDevId());
            property.setPrdId(deviceInfo.getProdId());
        }
        String name = property.getDeviceName();
        String deviceId = property.getDeviceId();
        if (format.contains("edit")) {
            // Editable with no device id: the recommend_buy string is added to the name, and the
            // appendText overload with an extra 2 argument is used. The description then includes
            // that suffix too.
            if (TextUtils.isEmpty(deviceId)) {
                name += mContext.getString(R.string.recommend_buy);
                holder.actionTextView.appendText(name, false, 0,
                        1, 2, position,
                        property, -1,
                        2, mDeviceListener);
            } else {
                holder.actionTextView.appendText(name, false, 0,
                        1, position, property, -1,
                        2, mDeviceListener);
            }
        } else {
            holder.actionTextView.appendText(name, false, 0,
                    0, null);
        }
        if (!TextUtils.isEmpty(name)) {
            sb.append(name);
        }
    }

    /**
     * 处理延时操作
     *
     */
    private void delayTimeActionContentDescSB(int position, ActionUiInfo action, ActionViewHolder holder,
                                              StringBuilder sb, String format) {
        // formatDuration turns the delay into display text, and a null result skips the token
        // entirely. In the editable case the delay is boxed and passed as the payload.
        int delay = action.getDelayTime();
        StringBuilder delayString = UxUtils.formatDuration(mContext, delay);
        if (delayString == null) {
            return;
        }
        if (format.contains("edit")) {
            holder.actionTextView.appendText(delayString.toString(), false, 0,
                    1, position, Integer.valueOf(delay), -1,
                    -1, mDelayListener);
        } else {
            holder.actionTextView.appendText(delayString.toString(), false, 0,
                    0, null);
        }
        sb.append(delayString.toString());
    }

    /**
     * 处理条件的展示文字
     *
     */
    private boolean formatList(int position, ConditionUiInfo condition, ConditionViewHolder holder, String spaceContent,
                               String[] formatList, StringBuilder sb) {
        // Same dispatch as forFormatList but with condition keywords: timeRange, dailyTime,
        // deviceName and listValue, checked in that order.
        for (String format : formatList) {
            // @代表需要单独处理
            LogUtil.logInfo(TAG, "onBindViewHolder condition format = " + format);
            if (!format.contains("@")) {
                startStringConditionContentDescSB(holder, spaceContent, sb, format);
            } else if (format.contains("timeRange")) {
                timeRangeConditionContentDescSB(position, holder, sb, format);
            } else if (format.contains("dailyTime")) {
                dailyTimeConditionContentDescSB(position, condition, holder, sb, format);
            } else if (format.contains("deviceName")) {
                DeviceCaPropertyInfo deviceInfo = condition.getDeviceInfo();
                // A device token without device info returns true, which stops the remaining
                // tokens and skips the commit in onBindViewHolder.
                if (deviceInfo == null) {
                    LogUtil.logInfo(TAG, "condition adapter deviceInfo is null ");
                    return true;
                }
                // Auto-selection runs before the name is read, so a newly picked device's name is
                // the one shown.
                callBackSelect(position, deviceInfo);
                deviceNameConditionContentDescSB(position, holder, sb, format, deviceInfo);
            } else if (format.contains("listValue")) {
                listValueConditionContentDescSB(condition, holder, sb, format);
            }
        }
        return false;
    }

    /**
     * 未选设备时自动选中第一个可用设备并回调
     *
     */
    private void callBackSelect(int position, DeviceCaPropertyInfo deviceInfo) {
        // Device fields are filled and the callback fired only when no device id is set and a
        // matching device exists; once an id is set, later binds leave the info unchanged.
        DeviceInfo firstValid = SceneUxUtils.findFirstValidDevice(deviceInfo.getPrdIds(), mDeviceList);
        if (TextUtils.isEmpty(deviceInfo.getDeviceId()) && firstValid != null) {
            deviceInfo.setDeviceName(firstValid.getDevName());
            deviceInfo.setDeviceId(firstValid.getDevId());
            deviceInfo.setPrdId(firstValid.getProdId());
            mCallBack.dealWithAutoDeviceSelect(position, deviceInfo);
        }
    }

    /**
     * 处理设备的点击事件
     *
     */
    private void deviceNameConditionContentDescSB(int position, ConditionViewHolder holder, StringBuilder sb,
                                                  String format, DeviceCaPropertyInfo deviceInfo) {
        String name = deviceInfo.getDeviceName();
        String deviceId = deviceInfo.getDeviceId();
        // The condition path passes 1 as the last int where the action path passes 2; the
        // recommend_buy handling otherwise matches deviceNameActionContentDescSB.
        if (format.contains("edit")) {
            if (TextUtils.isEmpty(deviceId)) {
                name += mContext.getString(R.string.recommend_buy);
                holder.conditionTextView.appendText(name, false, 0,
                        1, 2, position,
                        deviceInfo, -1,
                        1, mDeviceListener);
            } else {
                holder.conditionTextView.appendText(name, false, 0,
                        1, position, deviceInfo, -1,
                        1, mDeviceListener);
            }
        } else {
            holder.conditionTextView.appendText(name, false, 0,
                    0, null);
        }
        if (!TextUtils.isEmpty(name)) {
            sb.append(name);
        }
    }

    /**
     * 处理时间范围的格式拼接
     *
     */
    private void timeRangeConditionContentDescSB(int position, ConditionViewHolder holder, StringBuilder sb,
                                                 String format) {
        // Every time-range token uses the adapter-wide mTimeRange, not data carried by this
        // condition.
        String time = SceneUxUtils.buildTimeRangeText(mContext, mTimeRange);

        if (format.contains("edit")) {
            holder.conditionTextView.appendText(time, false, 0,
                    1, position, null, -1,
                    -1, mTimeRangeListener);
        } else {
            holder.conditionTextView.appendText(time, false, 0,
                    0, null);
        }
        sb.append(time);
    }

    /**
     * 处理自定义的时间段
     *
     */
    private void dailyTimeConditionContentDescSB(int position, ConditionUiInfo condition, ConditionViewHolder holder,
                                                 StringBuilder sb, String format) {
        DailyTime dailyTime = null;
        if (condition.getDailyTime() != null) {
            try {
                // Cloned so the payload handed to appendText is a separate object from the
                // condition's own; if there is no daily time or cloning fails, null is passed on.
                dailyTime = (DailyTime) condition.getDailyTime().clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.logError(TAG, "CloneNotSupportedException");
            }
        }
        // Starts empty and is handed to buildDailyTimeText, then to appendText only in the
        // editable case.
        ArrayList<CapsuleTextView.NoWrapRange> noWrapRanges = new ArrayList<>();
        String time = SceneUxUtils.buildDailyTimeText(mContext, dailyTime, noWrapRanges);

        if (format.contains("edit")) {
            holder.conditionTextView.appendText(time, noWrapRanges, false,
                    0, 1, position,
                    dailyTime, -1,
                    -1, mDailyTimeListener);
        } else {
            holder.conditionTextView.appendText(time, false,
                    0, 0, null);
        }
        sb.append(time);
    }

    /**
     * 处理条件中的普通文本
     *
     */
    private void startStringConditionContentDescSB(ConditionViewHolder holder, String spaceContent, StringBuilder sb,
                                                   String format) {
        // Tokens containing the scene_condition_click string get a space on both sides; other
        // plain tokens get only the spaceContent prefix. Example with spaceContent ' ': 'A}'
        // becomes ' A'.
        if (format.contains(mContext.getString(R.string.scene_condition_click))) {
            format = " " + format.replace("{", "").replace("}", "") + " ";
            holder.conditionTextView.appendText(format, false,
                    0, 0, null);
            sb.append(format);
        } else {
            format = format.replace("{", "").replace("}", "");

            format = spaceContent + format;
            holder.conditionTextView.appendText(format, false,
                    0, 0, null);
            sb.append(format);
        }
    }

}

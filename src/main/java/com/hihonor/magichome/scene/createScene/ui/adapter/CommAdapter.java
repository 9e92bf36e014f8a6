/*
 * Renders a list of TimeSettingInfo choices in one of four row styles, picked by each item's time
 * type: a plain radio row, a "more" row with an arrow and an indicator, a checkbox row, and a
 * device radio row. The host supplies the items, the selected position with its indicator text,
 * and the checked keys through setters, then lets RecyclerView bind the rows. None of these
 * setters calls a notify method. Every row click is forwarded to the LayoutCallBack, so it must be
 * set before rows are clicked, and before checkbox rows with checked keys are bound. Each row's
 * content description combines its title, a role string and a checked or unchecked string, so
 * screen readers announce the whole row.
 */
package com.hihonor.magichome.scene.createScene.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.data.TimeSettingInfo;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@NBSInstrumented
public class CommAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private ArrayList<TimeSettingInfo> items;

    private LayoutCallBack callBack;

    /**
     * Row index shown as selected for radio, device radio and more rows. It stays 0 until
     * setSelection is called, so row 0 starts out selected.
     */
    private int selectedPosition;

    /**
     * Text shown in the indicator of the more row at selectedPosition; every other more row gets
     * an empty indicator.
     */
    private String indicatorText;

    /**
     * String keys of checked checkbox rows. A row matches either its own index or its index plus
     * 7, as traced in onBindViewHolder.
     */
    private ArrayList<String> checkedKeys;

    public CommAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView binds no rows until setItems supplies a
        // list.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the item's time type 0 to 3 straight to the view type used by onCreateViewHolder.
        // Any other type, or a null list, falls back to 0, the plain radio row.
        int ret = 0;
        if (items == null) {
            return ret;
        } else if (items.get(position).getTimeType() == 0) {
            ret = 0;
        } else if (items.get(position).getTimeType() == 1) {
            ret = 1;
        } else if (items.get(position).getTimeType() == 2) {
            ret = 2;
        } else if (items.get(position).getTimeType() == 3) {
            ret = 3;
        }
        return ret;
    }

    /**
     * Converts a more row's index into the value passed to onItemStateChanged. Every branch yields
     * pos + 1, e.g. row 0 gives 1 and row 3 gives 4.
     */
    private int offsetPosition(int pos) {
        switch (pos) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return pos + 1;
        }
    }

    /**
     * 设置时间选项列表
     *
     * @param items ArrayList<TimeSettingInfo>
     */
    public void setItems(ArrayList<TimeSettingInfo> items) {
        this.items = items;
    }

    public void setCallBack(LayoutCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Binds by holder class rather than by view type. Click listeners are recreated on each bind
     * and capture this bind's position, replacing any listener left on a reused holder. The range
     * check skips positions outside the current items list.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (position >= 0 && position < items.size()) {
            if (holder instanceof RadioViewHolder) {
                final RadioViewHolder radioViewHolder = (RadioViewHolder) holder;
                radioViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // Checks only this row's button; other rows are not unchecked here.
                        radioViewHolder.radioButton.setChecked(true);
                        TimeSettingInfo timeSettingInfo = items.get(position);
                        // A deltaTime of 2 also reports an analytics event through HAUtil before
                        // the callback fires.
                        if (timeSettingInfo != null
                                && timeSettingInfo.getDeltaTime() == 2) {
                            LinkedHashMap<String, String> map = new LinkedHashMap<>();
                            map.put("eventTag", "050000322");
                            map.put("eventDesc", "select_condition_schedule_holidays");
                            HAUtil.reportEvent880010100(map);
                        }
                        // Passes the item's deltaTime rather than the row index, and the flag is
                        // always false.
                        callBack.onItemStateChanged(timeSettingInfo.getDeltaTime(),
                            false);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                radioViewHolder.title.setText(items.get(position).getTime());
                // Checked state comes only from selectedPosition, so a reused holder loses any
                // check left by an earlier click.
                radioViewHolder.radioButton.setChecked(position == selectedPosition);

                // 按钮本身不参与无障碍朗读，由整行统一描述
                radioViewHolder.radioButton
                    .setImportantForAccessibility(
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO);

                // The description reflects the checked state at bind time; the radio click handler
                // does not rebuild it.
                radioViewHolder.layout.setContentDescription(
                    items.get(position).getTime() + context.getString(R.string.s_txt_radiobutton_description)
                        + (radioViewHolder.radioButton.isChecked()
                        ? context.getString(R.string.s_txt_checked_description)
                        : context.getString(R.string.s_txt_unchecked_description)));
            }
            if (holder instanceof MoreViewHolder) {
                MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
                moreViewHolder.title.setText(items.get(position).getTime());
                if (SysUtil.isRtl()) {
                    // Flips the arrow so it points the reading direction in right-to-left layouts.
                    moreViewHolder.moreView.setRotation(180.0f);
                }
                if (position == selectedPosition) {
                    moreViewHolder.indicator.setText(indicatorText);
                } else {
                    moreViewHolder.indicator.setText("");
                }

                // The last row hides its divider so the list ends without a trailing line;
                // checkbox and device radio rows follow the same rule.
                if (position == items.size() - 1) {
                    moreViewHolder.divider.setVisibility(View.GONE);
                } else {
                    moreViewHolder.divider.setVisibility(View.VISIBLE);
                }
                moreViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // More rows report offsetPosition(position), e.g. row 2 reports 3, always
                        // with false.
                        callBack.onItemStateChanged(offsetPosition(position), false);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }

            if (holder instanceof CheckBoxViewHolder) {
                final CheckBoxViewHolder checkBoxViewHolder = (CheckBoxViewHolder) holder;
                checkBoxViewHolder.title.setText(items.get(position).getTime());
                if (position == items.size() - 1) {
                    checkBoxViewHolder.divider.setVisibility(View.GONE);
                } else {
                    checkBoxViewHolder.divider.setVisibility(View.VISIBLE);
                }
                checkBoxViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // Toggles the box and reports the new state. Row 0 is reported as 7 rather
                        // than 0, and other rows as their index, e.g. checking row 3 sends (3,
                        // true).
                        if (checkBoxViewHolder.checkBox.isChecked()) {
                            checkBoxViewHolder.checkBox.setChecked(false);
                            if (position == 0) {
                                callBack.onItemStateChanged(7, false);
                            } else {
                                callBack.onItemStateChanged(position, false);
                            }
                        } else {
                            checkBoxViewHolder.checkBox.setChecked(true);
                            if (position == 0) {
                                callBack.onItemStateChanged(7, true);
                            } else {
                                callBack.onItemStateChanged(position, true);
                            }
                        }
                        // Rebuilds the description after toggling so screen readers announce the
                        // new checked state.
                        checkBoxViewHolder.layout.setContentDescription(
                            items.get(position).getTime() + context.getString(
                                R.string.s_txt_checkbox_description)
                                + (checkBoxViewHolder.checkBox.isChecked()
                                ? context.getString(R.string.s_txt_checked_description)
                                : context.getString(R.string.s_txt_unchecked_description)));
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                // Restores checked state from checkedKeys and reports each checked row to the
                // callback during binding, so each rebind calls onItemStateChanged again for the
                // same row. A key equal to the index plus 7 is tested first and reports 7, e.g.
                // key "7" checks row 0. Otherwise a key equal to the index reports the index, e.g.
                // key "4" checks row 4.
                if (checkedKeys != null && checkedKeys.contains(
                    "" + (position + 7))) {
                    checkBoxViewHolder.checkBox.setChecked(true);
                    callBack.onItemStateChanged(7, true);
                } else if (checkedKeys != null && checkedKeys.contains("" + position)) {
                    checkBoxViewHolder.checkBox.setChecked(true);
                    callBack.onItemStateChanged(position, true);
                } else {
                    // Unchecks explicitly because holders are reused and may still carry a check
                    // from another row.
                    checkBoxViewHolder.checkBox.setChecked(false);
                }

                // 按钮本身不参与无障碍朗读，由整行统一描述
                checkBoxViewHolder.checkBox
                    .setImportantForAccessibility(
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO);

                checkBoxViewHolder.layout.setContentDescription(
                    items.get(position).getTime() + context.getString(R.string.s_txt_checkbox_description)
                        + (checkBoxViewHolder.checkBox.isChecked()
                        ? context.getString(R.string.s_txt_checked_description)
                        : context.getString(R.string.s_txt_unchecked_description)));

            }

            if (holder instanceof DeviceRadioViewHolder) {
                final DeviceRadioViewHolder deviceRadioViewHolder = (DeviceRadioViewHolder) holder;
                deviceRadioViewHolder.title.setText(items.get(position).getTime());
                // Same selection rule as the plain radio row, but a click hands the whole
                // TimeSettingInfo to onTimeSettingSelected instead of a number.
                deviceRadioViewHolder.radioButton.setChecked(position == selectedPosition);
                deviceRadioViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        deviceRadioViewHolder.radioButton.setChecked(true);
                        callBack.onTimeSettingSelected(items.get(position));
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                if (position == items.size() - 1) {
                    deviceRadioViewHolder.divider.setVisibility(View.GONE);
                } else {
                    deviceRadioViewHolder.divider.setVisibility(View.VISIBLE);
                }

                // 按钮本身不参与无障碍朗读，由整行统一描述
                deviceRadioViewHolder.radioButton
                    .setImportantForAccessibility(
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO);

                deviceRadioViewHolder.layout.setContentDescription(
                    items.get(position).getTime() + context.getString(R.string.s_txt_radiobutton_description)
                        + (deviceRadioViewHolder.radioButton.isChecked()
                        ? context.getString(R.string.s_txt_checked_description)
                        : context.getString(R.string.s_txt_unchecked_description)));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types 0 and 3 inflate the same radio layout; only the type 3 holder also looks up a
        // divider. An unknown type yields an empty View wrapped in RadioViewHolder.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.radio_item, parent, false);
            return new RadioViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.more_item, parent, false);
            return new MoreViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.checkbox_item, parent, false);
            return new CheckBoxViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.radio_item, parent, false);
            return new DeviceRadioViewHolder(view);
        } else {
            View view = new View(context);
            return new RadioViewHolder(view);
        }
    }

    public void setCheckedKeys(ArrayList<String> checkedKeys) {
        this.checkedKeys = checkedKeys;
    }

    /**
     * Receives row clicks. The boolean is true only when a checkbox row becomes checked; it is
     * false for radio and more rows and for unchecked boxes.
     */
    public interface LayoutCallBack {
        void onItemStateChanged(int position, boolean checkedKeys);

        void onTimeSettingSelected(TimeSettingInfo info);
    }

    /**
     * Stores the selected row and the more-row indicator text without refreshing any rows, so the
     * change shows only when rows are next bound.
     */
    public void setSelection(int selectedPosition, String more) {
        this.selectedPosition = selectedPosition;
        this.indicatorText = more;
    }

    /**
     * Holder for view type 0 and for unknown view types; it has no divider.
     */
    public class RadioViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;

        private HwTextView title;

        private HwRadioButton radioButton;

        public RadioViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.radio_layout);
            title = itemView.findViewById(R.id.radio_title);
            radioButton = itemView.findViewById(R.id.radio_button);
        }
    }

    /**
     * Holder for view type 3: the same radio layout as type 0, plus the divider.
     */
    public class DeviceRadioViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;

        private HwTextView title;

        private HwRadioButton radioButton;

        private View divider;

        public DeviceRadioViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.radio_layout);
            title = itemView.findViewById(R.id.radio_title);
            radioButton = itemView.findViewById(R.id.radio_button);
            divider = itemView.findViewById(R.id.divider_line);
        }
    }

    /**
     * Holder for view type 1: title, indicator text, divider and the arrow view.
     */
    public class MoreViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;

        private HwTextView title;

        private HwTextView indicator;

        private View divider;

        private View moreView;

        public MoreViewHolder(@NonNull View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.more_layout);
            title = itemView.findViewById(R.id.more_title);
            indicator = itemView.findViewById(R.id.more_indicator);
            divider = itemView.findViewById(R.id.divider_line);
            moreView = itemView.findViewById(R.id.more);
        }
    }

    /**
     * Holder for view type 2: title, checkbox and divider.
     */
    public class CheckBoxViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;

        private HwTextView title;

        private HwCheckBox checkBox;

        private View divider;

        public CheckBoxViewHolder(@NonNull View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.checkbox_layout);
            title = itemView.findViewById(R.id.checkbox_title);
            checkBox = itemView.findViewById(R.id.checkbox_btn);
            divider = itemView.findViewById(R.id.divider_line);
        }
    }
}

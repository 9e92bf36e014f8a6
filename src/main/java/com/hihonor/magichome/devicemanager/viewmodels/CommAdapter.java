/*
 * Drives a RecyclerView that shows a list of TimeSettingInfo rows, each in one of four layouts
 * chosen by its type: a radio row, a row with an arrow and a value indicator, a checkbox row, and
 * a device radio row. The owner fills the rows, the selection and the checked keys through the
 * setters. The RecyclerView then calls getItemViewType, onCreateViewHolder and onBindViewHolder
 * for each visible row. Binding sets text, checked state, divider visibility and an accessibility
 * description, and attaches click listeners that report choices through LayoutCallBack. A click
 * never changes the adapter's own selection fields.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.data.TimeSettingInfo;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

/**
 * 显示单选、更多、复选等多种不同布局的列表适配器
 */
public class CommAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows to show. While null, the list is empty and every view type is 0. Each row's getType()
     * picks its layout and getTime() supplies its title.
     */
    public ArrayList<TimeSettingInfo> items;
    /**
     * Keys of checkbox rows to show as checked, compared as decimal strings. A row matches either
     * its position or 7 plus its position, e.g. row 2 matches "2" or "9".
     */
    public ArrayList<String> checkedKeys;
    /**
     * Index of the row shown as chosen in radio, more and device radio rows. As an int field it
     * starts at 0, so the first row appears selected until setSelection is called.
     */
    public int selectedPosition;
    /**
     * Text put in the indicator of the more row at selectedPosition. Every other more row gets an
     * empty indicator.
     */
    public String selectedText;
    /**
     * Receives every click, and also checkbox matches found during binding. It is used without a
     * null check, so it must be set before rows are bound or clicked.
     */
    public LayoutCallBack callBack;
    /**
     * Used to inflate row layouts and to resolve the accessibility strings.
     */
    public Context context;

    public CommAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * Maps a row's type to a view type. Types 0 to 3 pass through unchanged and any other value
     * falls back to 0, the radio layout, e.g. type 5 is shown as a radio row.
     */
    @Override
    public int getItemViewType(int position) {
        // With no items the count is 0, so this is not normally reached. It keeps the lookup below
        // from running on null.
        if (items == null) {
            return 0;
        }
        if (items.get(position).getType() == 0) {
            return 0;
        } else if (items.get(position).getType() == 1) {
            return 1;
        } else if (items.get(position).getType() == 2) {
            return 2;
        } else if (items.get(position).getType() == 3) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * Fills one recycled row. Each holder branch sets every piece of state it shows, including the
     * unchecked and empty cases, because a holder may still carry values from an earlier row.
     * Click listeners capture the position passed here, so they report the position from the
     * latest bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ignores positions outside the list. Items must already be set, since size() is read
        // here.
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (holder instanceof RadioViewHolder) {
            // A radio click only checks this row and reports toIndexValue(position) with state
            // false. It neither updates selectedPosition nor unchecks other rows, so the owner
            // must call setSelection and refresh the list to move the selection.
            RadioViewHolder.getLayout((RadioViewHolder) holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    RadioViewHolder.getRadioButton((RadioViewHolder) holder).setChecked(true);
                    callBack.onCheckChanged(toIndexValue(position), false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            RadioViewHolder.getTitle((RadioViewHolder) holder).setText(items.get(position).getTime());
            RadioViewHolder.getRadioButton((RadioViewHolder) holder).setChecked(position == selectedPosition);
            ((RadioViewHolder) holder).radioButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            // Built after the checked state is set, so the spoken text matches it: the title, then
            // the radio button role string, then the checked or unchecked string. The button
            // itself is excluded from accessibility so that the row is announced once, as a whole.
            RadioViewHolder.getLayout((RadioViewHolder) holder).setContentDescription(items.get(position).getTime() + context.getString(R.string.s_txt_radiobutton_description) + (RadioViewHolder.getRadioButton((RadioViewHolder) holder).isChecked() ? context.getString(R.string.s_txt_checked_description) : context.getString(R.string.s_txt_unchecked_description)));
        }
        if (holder instanceof MoreViewHolder) {
            MoreViewHolder.getTitle((MoreViewHolder) holder).setText(items.get(position).getTime());
            // In right-to-left layouts the arrow view is turned 180 degrees.
            if (SysUtil.isRtl()) {
                MoreViewHolder.getMore((MoreViewHolder) holder).setRotation(180);
            }
            // Only the selected row shows selectedText. The other rows are cleared so that a
            // recycled holder does not keep an old value.
            if (position == selectedPosition) {
                MoreViewHolder.getIndicator((MoreViewHolder) holder).setText(selectedText);
            } else {
                MoreViewHolder.getIndicator((MoreViewHolder) holder).setText("");
            }
            // The last row hides its divider, so no line is drawn below the end of the list.
            if (position == items.size() - 1) {
                MoreViewHolder.getDivider((MoreViewHolder) holder).setVisibility(View.GONE);
            } else {
                MoreViewHolder.getDivider((MoreViewHolder) holder).setVisibility(View.VISIBLE);
            }
            // Reports toIndexValue(position) with state false and changes nothing on screen
            // itself.
            MoreViewHolder.getLayout((MoreViewHolder) holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    callBack.onCheckChanged(toIndexValue(position), false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (holder instanceof CheckBoxViewHolder) {
            CheckBoxViewHolder.getTitle((CheckBoxViewHolder) holder).setText(items.get(position).getTime());
            if (position == items.size() - 1) {
                CheckBoxViewHolder.getDivider((CheckBoxViewHolder) holder).setVisibility(View.GONE);
            } else {
                CheckBoxViewHolder.getDivider((CheckBoxViewHolder) holder).setVisibility(View.VISIBLE);
            }
            // Toggles the box, then reports the new state. Row 0 is reported as value 7 and every
            // other row as its position, e.g. unchecking row 3 sends (3, false). The description
            // is rebuilt afterwards so that it speaks the new state.
            CheckBoxViewHolder.getLayout((CheckBoxViewHolder) holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (CheckBoxViewHolder.getCheckBox((CheckBoxViewHolder) holder).isChecked()) {
                        CheckBoxViewHolder.getCheckBox((CheckBoxViewHolder) holder).setChecked(false);
                        if (position == 0) {
                            callBack.onCheckChanged(7, false);
                        } else {
                            callBack.onCheckChanged(position, false);
                        }
                    } else {
                        CheckBoxViewHolder.getCheckBox((CheckBoxViewHolder) holder).setChecked(true);
                        if (position == 0) {
                            callBack.onCheckChanged(7, true);
                        } else {
                            callBack.onCheckChanged(position, true);
                        }
                    }
                    CheckBoxViewHolder.getLayout((CheckBoxViewHolder) holder).setContentDescription(items.get(position).getTime() + context.getString(R.string.s_txt_checkbox_description) + (CheckBoxViewHolder.getCheckBox((CheckBoxViewHolder) holder).isChecked() ? context.getString(R.string.s_txt_checked_description) : context.getString(R.string.s_txt_unchecked_description)));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Restores the checked state from checkedKeys. A key equal to 7 plus the position
            // reports value 7, and a key equal to the position reports the position. A match calls
            // onCheckChanged during binding, not only on click. "7 + position" is summed as an int
            // before it becomes a string, so row 1 looks for "8".
            if (checkedKeys != null && checkedKeys.contains(7 + position + "")) {
                CheckBoxViewHolder.getCheckBox((CheckBoxViewHolder) holder).setChecked(true);
                callBack.onCheckChanged(7, true);
            } else if (checkedKeys != null && checkedKeys.contains(position + "")) {
                CheckBoxViewHolder.getCheckBox((CheckBoxViewHolder) holder).setChecked(true);
                callBack.onCheckChanged(position, true);
            } else {
                // Explicitly unchecked so that a recycled holder does not show a stale check.
                CheckBoxViewHolder.getCheckBox((CheckBoxViewHolder) holder).setChecked(false);
            }
            ((CheckBoxViewHolder) holder).checkBox.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            CheckBoxViewHolder.getLayout((CheckBoxViewHolder) holder).setContentDescription(items.get(position).getTime() + context.getString(R.string.s_txt_checkbox_description) + (CheckBoxViewHolder.getCheckBox((CheckBoxViewHolder) holder).isChecked() ? context.getString(R.string.s_txt_checked_description) : context.getString(R.string.s_txt_unchecked_description)));
        }
        // Device radio rows report the whole TimeSettingInfo through onItemSelected rather than an
        // index. As with the radio row, the click does not change selectedPosition.
        if (holder instanceof DeviceRadioViewHolder) {
            DeviceRadioViewHolder.getTitle((DeviceRadioViewHolder) holder).setText(items.get(position).getTime());
            DeviceRadioViewHolder.getRadioButton((DeviceRadioViewHolder) holder).setChecked(position == selectedPosition);
            DeviceRadioViewHolder.getLayout((DeviceRadioViewHolder) holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    DeviceRadioViewHolder.getRadioButton((DeviceRadioViewHolder) holder).setChecked(true);
                    callBack.onItemSelected(items.get(position));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            if (position == items.size() - 1) {
                DeviceRadioViewHolder.getDivider((DeviceRadioViewHolder) holder).setVisibility(View.GONE);
            } else {
                DeviceRadioViewHolder.getDivider((DeviceRadioViewHolder) holder).setVisibility(View.VISIBLE);
            }
            ((DeviceRadioViewHolder) holder).radioButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            // Uses the same description scheme as the radio row, read after the checked state is
            // set.
            DeviceRadioViewHolder.getLayout((DeviceRadioViewHolder) holder).setContentDescription(items.get(position).getTime() + context.getString(R.string.s_txt_radiobutton_description) + (DeviceRadioViewHolder.getRadioButton((DeviceRadioViewHolder) holder).isChecked() ? context.getString(R.string.s_txt_checked_description) : context.getString(R.string.s_txt_unchecked_description)));
        }
    }

    /**
     * Converts a row position to the value reported for radio and more rows. All three branches
     * give position + 1, e.g. 0→1, 1→2 and 4→5.
     */
    public final int toIndexValue(int position) {
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return 2;
        } else {
            return position + 1;
        }
    }

    /**
     * Inflates the layout that matches getItemViewType. Types 0 and 3 both use radio_item, and
     * type 3 also looks up divider_line in it.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        if (i == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.radio_item, viewGroup, false);
            return new RadioViewHolder(view);
        } else if (i == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.more_item, viewGroup, false);
            return new MoreViewHolder(view);
        } else if (i == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.checkbox_item, viewGroup, false);
            return new CheckBoxViewHolder(view);
        } else if (i == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.radio_item, viewGroup, false);
            return new DeviceRadioViewHolder(view);
        }
        // Fallback for view types outside 0 to 3, which getItemViewType never returns. A bare new
        // View has none of the looked-up ids, so this holder's view fields would be null.
        return new RadioViewHolder(new View(context));
    }

    /**
     * 设置复选框选中的键
     *
     * @param checkedKeys ArrayList<String>
     */
    public void setCheckedKeys(ArrayList<String> checkedKeys) {
        // Stores the given list reference. Like the other setters, it does not refresh the list,
        // so a notify call is needed before bound rows change.
        this.checkedKeys = checkedKeys;
    }

    public void setItems(ArrayList<TimeSettingInfo> items) {
        this.items = items;
    }

    /**
     * Sets the chosen row for radio, more and device radio rows, and the text shown beside it in a
     * more row.
     */
    public void setSelection(int position, String text) {
        this.selectedPosition = position;
        this.selectedText = text;
    }

    public void setCallBack(LayoutCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Implemented by the owner to receive choices. onCheckChanged carries an index value:
     * toIndexValue for radio and more rows, and the position or 7 for checkbox rows.
     * onItemSelected carries the row object for device radio rows.
     */
    public interface LayoutCallBack {
        /**
         * 条目选中状态回调
         * @param value 选中项对应的值
         * @param state 选中状态
         */
        void onCheckChanged(int value, boolean state);

        /**
         * 设备单选项选中回调
         *
         * @param item TimeSettingInfo
         */
        void onItemSelected(TimeSettingInfo item);
    }

    /**
     * Holds the radio row's views from radio_item. The static getters return the fields unchanged,
     * and onBindViewHolder reads the views through them.
     */
    public static class RadioViewHolder extends RecyclerView.ViewHolder {
        public HwTextView title;
        public HwRadioButton radioButton;
        public LinearLayout layout;

        public RadioViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.radio_layout);
            title = itemView.findViewById(R.id.radio_title);
            radioButton = itemView.findViewById(R.id.radio_button);
        }

        public static HwTextView getTitle(RadioViewHolder holder) {
            return holder.title;
        }

        public static LinearLayout getLayout(RadioViewHolder holder) {
            return holder.layout;
        }

        public static HwRadioButton getRadioButton(RadioViewHolder holder) {
            return holder.radioButton;
        }
    }

    /**
     * Holds the more row's title, value indicator, arrow view and divider from more_item.
     */
    public static class MoreViewHolder extends RecyclerView.ViewHolder {
        public HwTextView title;
        public HwTextView indicator;
        public LinearLayout layout;
        public View divider;
        public View more;

        public MoreViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.more_layout);
            title = itemView.findViewById(R.id.more_title);
            indicator = itemView.findViewById(R.id.more_indicator);
            divider = itemView.findViewById(R.id.divider_line);
            more = itemView.findViewById(R.id.more);
        }

        public static HwTextView getTitle(MoreViewHolder holder) {
            return holder.title;
        }

        public static HwTextView getIndicator(MoreViewHolder holder) {
            return holder.indicator;
        }

        public static LinearLayout getLayout(MoreViewHolder holder) {
            return holder.layout;
        }

        public static View getDivider(MoreViewHolder holder) {
            return holder.divider;
        }

        public static View getMore(MoreViewHolder holder) {
            return holder.more;
        }
    }

    /**
     * Holds the checkbox row's title, box, divider and clickable layout from checkbox_item.
     */
    public static class CheckBoxViewHolder extends RecyclerView.ViewHolder {
        public HwTextView title;
        public HwCheckBox checkBox;
        public View divider;
        public LinearLayout layout;

        public CheckBoxViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.checkbox_layout);
            title = itemView.findViewById(R.id.checkbox_title);
            checkBox = itemView.findViewById(R.id.checkbox_btn);
            divider = itemView.findViewById(R.id.divider_line);
        }

        public static HwTextView getTitle(CheckBoxViewHolder holder) {
            return holder.title;
        }

        public static HwCheckBox getCheckBox(CheckBoxViewHolder holder) {
            return holder.checkBox;
        }

        public static View getDivider(CheckBoxViewHolder holder) {
            return holder.divider;
        }

        public static LinearLayout getLayout(CheckBoxViewHolder holder) {
            return holder.layout;
        }
    }

    /**
     * Reads the same radio_item ids as RadioViewHolder plus divider_line, which lets device radio
     * rows hide the divider on the last row.
     */
    public static class DeviceRadioViewHolder extends RecyclerView.ViewHolder {
        public HwTextView title;
        public HwRadioButton radioButton;
        public View divider;
        public LinearLayout layout;

        public DeviceRadioViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.radio_layout);
            title = itemView.findViewById(R.id.radio_title);
            radioButton = itemView.findViewById(R.id.radio_button);
            divider = itemView.findViewById(R.id.divider_line);
        }

        public static HwTextView getTitle(DeviceRadioViewHolder holder) {
            return holder.title;
        }

        public static HwRadioButton getRadioButton(DeviceRadioViewHolder holder) {
            return holder.radioButton;
        }

        public static LinearLayout getLayout(DeviceRadioViewHolder holder) {
            return holder.layout;
        }

        public static View getDivider(DeviceRadioViewHolder holder) {
            return holder.divider;
        }
    }
}

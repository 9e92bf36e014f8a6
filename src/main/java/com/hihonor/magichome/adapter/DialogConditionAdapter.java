/*
 * Supplies a dialog's option strings to a list view, one row per string, and checks the radio
 * button on the row at selectedIndex; the radio buttons can also be hidden entirely. getView
 * reuses recycled rows through a ViewHolder kept in the view's tag and hides the divider under the
 * last row.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hihonor.magichome.library.widget.R;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * Dialog条件选择列表适配器
 */
public class DialogConditionAdapter extends BaseAdapter {

    public Context context;

    public List<String> items;

    /**
     * Row position whose radio button is drawn checked. It starts at 0, so the first row shows as
     * selected until a caller changes this field and refreshes the list.
     */
    public int selectedIndex;

    /**
     * When false, every row's radio button is set to GONE rather than INVISIBLE, so it takes up no
     * space in the row.
     */
    public boolean radioVisible;

    public DialogConditionAdapter(Context context, List<String> items, boolean radioVisible) {
        this.context = context;
        this.items = items;
        this.selectedIndex = 0;
        this.radioVisible = radioVisible;
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.condition_select_adapter, parent, false);
            holder.contentLayout = convertView.findViewById(R.id.layout_dialog_item_content);
            holder.conditionText = (HwTextView) convertView.findViewById(R.id.tv_dialog_item_condition);
            holder.radioButton = (HwRadioButton) convertView.findViewById(R.id.rb);
            convertView.setTag(holder);
        } else {
            // A recycled row whose tag is not a ViewHolder yields null here. That skips the data
            // binding below, but the divider is still updated.
            holder = convertView.getTag() instanceof ViewHolder ? (ViewHolder) convertView.getTag() : null;
        }

        String item = items.get(position);

        if (holder != null) {
            holder.contentLayout.setBackgroundResource(R.drawable.selector_list_item_bg);
            holder.conditionText.setText(item);
            holder.radioButton.setChecked(position == selectedIndex);
            holder.radioButton.setVisibility(radioVisible ? View.VISIBLE : View.GONE);
        }

        // The divider is set both ways on every bind because rows are recycled, and a row that was
        // once last may come back in a middle position. With 3 items, only position 2 hides it.
        if (position == items.size() - 1) {
            convertView.findViewById(R.id.spline).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.spline).setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public static class ViewHolder {
        public View contentLayout;

        public HwTextView conditionText;

        public HwRadioButton radioButton;
    }
}

/*
 * Binds a list of InstructionItem objects to list rows, showing each item's classification text in
 * parentheses and its theme. getView inflates a row layout only when no recycled row is given, and
 * caches the row's two text views in an InstructionHolder stored as the row's tag, so recycled
 * rows skip the view lookups.
 */
package com.hihonor.crowdtestsdk.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.personal.bean.InstructionItem;

import java.util.List;

/**
 * 使用说明适配器
 */
public class InstructionAdapter extends BaseAdapter {

    public Context context;
    /**
     * Held by reference as passed in. getCount, getItem, getItemId and getView all index into it,
     * so it must not be null.
     */
    public List<InstructionItem> instructionItemList;

    public InstructionAdapter(Context context, List<InstructionItem> instructionItemList) {
        this.context = context;
        this.instructionItemList = instructionItemList;
    }

    @Override
    public int getCount() {
        return instructionItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return instructionItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the item's instructionId as the row id, so row ids are only distinct if the ids in
        // the list are.
        return instructionItemList.get(position).getInstructionId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InstructionItem instructionItem = instructionItemList.get(position);
        InstructionHolder holder = null;
        // A null convertView means there is no recycled row to use; otherwise the holder attached
        // by an earlier call is taken back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_item_instruction_list_ry, null);
            holder = new InstructionHolder();
            holder.instructionType = (TextView) convertView.findViewById(R.id.instruction_type_name_tv);
            holder.instructionTheme = (TextView) convertView.findViewById(R.id.instruction_theme_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (InstructionHolder) convertView.getTag();
        }
        // String concatenation wraps the classification, so "Setup" becomes "(Setup)" and a null
        // value shows as "(null)".
        holder.instructionType.setText("(" +instructionItem.getInstructionClassifyStr() + ")");
        holder.instructionTheme.setText(instructionItem.getInstructionTheme());
        return convertView;
    }

    public static final class InstructionHolder {
        public TextView instructionType;
        public TextView instructionTheme;
    }

}

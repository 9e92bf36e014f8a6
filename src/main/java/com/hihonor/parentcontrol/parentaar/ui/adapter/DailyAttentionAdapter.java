/*
 * Lists focus time ranges through a ListView-style BaseAdapter, with one text row per
 * FocusTimeInfo. setItems replaces the list and refreshes the view. getView reuses rows through a
 * holder stored in the row's tag and writes the start and end times formatted by TimeUtils2.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.FocusTimeInfo;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * DailyAttentionAdapter
 */
public class DailyAttentionAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Null until setItems runs. getCount and getView read it directly, so setItems must be called
     * before the adapter is shown.
     */
    private List<FocusTimeInfo> mItems;

    /**
     * DailyAttentionAdapter
     *
     * @param context context
     */
    public DailyAttentionAdapter(Context context) {
        mContext = context;
    }

    /**
     * set data
     *
     * @param dailyAttentionList dailyAttentionList
     */
    public void setItems(List<FocusTimeInfo> dailyAttentionList) {
        // Stores the caller's list by reference and refreshes every row.
        mItems = dailyAttentionList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DailyAttentionViewHolder viewHolder;
        // On first use, the row is inflated and a holder is stored in its tag. When a row is
        // reused, the holder is read back, which avoids findViewById on every call.
        if (convertView == null) {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.daily_attention_list_item, parent, false);
            viewHolder = new DailyAttentionViewHolder();
            viewHolder.timeText = convertView.findViewById(R.id.tv_attention_daily_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DailyAttentionViewHolder) convertView.getTag();
        }

        // Each end of the range is formatted separately, then the two are joined with " - ".
        String startTimeText = TimeUtils2.formatTimeHHmm(mContext, mItems.get(position).getStartTime());
        String endTimeText = TimeUtils2.formatTimeHHmm(mContext, mItems.get(position).getEndTime());

        viewHolder.timeText.setText(startTimeText + " - " + endTimeText);
        return convertView;
    }

    /**
     * DailyAttentionViewHolder
     */
    public static class DailyAttentionViewHolder {
        /**
         * time text
         */
        HwTextView timeText;
    }
}

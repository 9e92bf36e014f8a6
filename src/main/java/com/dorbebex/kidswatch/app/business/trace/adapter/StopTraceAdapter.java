/*
 * Adapter that shows a list of stop durations, each a string of whole minutes, as localized hour
 * and minute text. getView splits the minute count into hours and remaining minutes, then picks
 * one of three format strings depending on which parts are non-zero.
 */
package com.dorbebex.kidswatch.app.business.trace.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hihonor.magichome.utils.StringUtil;
import com.dorbebex.kidswatch.app.R;

import java.util.List;

public class StopTraceAdapter extends BaseAdapter {
    private Context context;
    private List<String> itemList;
    private int selectPostion;
    public StopTraceAdapter(Context context, List<String> itemList) {
        this.context = context;
        this.itemList = itemList;
    }
    @Override
    public int getCount() {
        return itemList.size();
    }
    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
    }
    public int getSelectPostion() {
        return selectPostion;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.kidswatch_history_trace_item_stop_time, null);
            h = new ViewHolder();
            h.setTextStopTime ( (TextView)convertView.findViewById(R.id.text_stop_time));
            convertView.setTag(h);
        } else {
            h = (ViewHolder)convertView.getTag();
        }

        // Null or empty items set no text, so a recycled row keeps the text of the item it showed
        // before.
        if(itemList.get(position)!=null&&!TextUtils.isEmpty(itemList.get(position))){
            if(itemList.get(position)!=null&&!StringUtil.isNullOrEmpty(itemList.get(position))){
                // The item must be a decimal integer, or Integer.parseInt throws
                // NumberFormatException.
                int minuTime = Integer.parseInt(itemList.get(position));
                int hourTime = minuTime/60;
                int remainMinu = minuTime%60;
                String string ;
                // 90 minutes gives hourTime 1 and remainMinu 30, so the hour-and-minute format
                // gets 1 and 30. 120 uses the hour-only format with 2. 45, like any value below
                // 60, uses the minute-only format with the full count.
                if(hourTime>0){
                    if(remainMinu==0){
                        string = String.format(context.getString(R.string.kidswatch_watch_trace_stop_time_hour),hourTime);
                    }else {
                        string = String.format(context.getString(R.string.kidswatch_watch_trace_stop_time_hour_and_minu),hourTime,remainMinu);
                    }
                }else {
                    string = String.format(context.getString(R.string.kidswatch_watch_trace_stop_time_minu),minuTime);
                }
                h.getTextStopTime().setText(string);
            }
        }

        return convertView;
    }

    /**
     * Caches a row's single TextView through the convertView tag.
     */
    public static class ViewHolder{
        private TextView text_stop_time;
        public TextView getTextStopTime() {
            return text_stop_time;
        }
        public void setTextStopTime(TextView text_stop_time) {
            this.text_stop_time = text_stop_time;
        }

    }
}

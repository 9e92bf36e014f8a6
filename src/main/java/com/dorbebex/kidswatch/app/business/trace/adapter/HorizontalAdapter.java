/*
 * Adapter for a row of day cells, each a seventh of a given width, built from a list of
 * WeekSevenDay items whose last entry is treated as today. Each cell shows a label in text1 and
 * the item's day in text2, and the cell at selectPostion is highlighted. The label depends on the
 * device's display language. English uses Today plus weekday names, and other languages also use
 * yesterday and the day before yesterday for the two entries before today. Callers set the width
 * at construction or through setWidht, and the selection through setSelectPostion.
 */
package com.dorbebex.kidswatch.app.business.trace.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.trace.bean.WeekSevenDay;
import com.dorbebex.kidswatch.app.core.util.Console;

import java.util.List;
import java.util.Locale;

public class HorizontalAdapter extends BaseAdapter {
    private Context context;
    private List<WeekSevenDay> itemList;
    /**
     * selectPostion starts at 0, so the first cell is highlighted until a caller sets another;
     * widht is the full row width in pixels, shared by seven cells.
     */
    private int selectPostion, widht;

    public HorizontalAdapter(Context context, List<WeekSevenDay> itemList,int width) {
        this.context = context;
        this.itemList = itemList;
        this.widht = width;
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
    /**
     * Only stores the index; the caller must call notifyDataSetChanged for the highlight to move.
     */
    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
    }
    public int getSelectPostion() {
        return selectPostion;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h = null;
        // Views are recycled through the ViewHolder tag, so the code below must overwrite what a
        // previous item set on the same views.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.kidswatch_history_trace_data_item, null);
            h = new ViewHolder();
            h.layout = convertView.findViewById(R.id.layout);
            h.setText1((TextView)convertView.findViewById(R.id.text1));
            h.setText2((TextView)convertView.findViewById(R.id.text2));
            h.itemLayout = (RelativeLayout)convertView.findViewById(R.id.itemLayout);
            convertView.setTag(h);
        } else {
            h = (ViewHolder)convertView.getTag();
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)h.itemLayout.getLayoutParams();
        // Each cell gets a seventh of widht, truncated, and is centered in its parent: widht 1080
        // gives 1080/7 = 154.28, so 154 pixels.
        layoutParams.width = (int)(widht*1.0f/7);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        h.itemLayout.setLayoutParams(layoutParams);

        // The selected cell is drawn as a filled circle with white text when it is the last item,
        // today, and as an outlined circle otherwise; unselected cells lose their background and
        // get the primary text color.
        if(selectPostion == position){
            if(selectPostion == itemList.size()-1){
                h.getText2().setBackgroundResource(R.drawable.hwimagebutton_circle_default_magic);
                h.getText2().setTextColor(Color.WHITE);
            }else {
                h.getText2().setBackgroundResource(R.drawable.hwimagebutton_circle_stroke_default_magic);
            }
        }else {
            h.getText2().setBackgroundResource(0);
            h.getText2().setTextColor(context.getColor(R.color.textColorPrimary));
        }

        // getDisplayLanguage names the language in the default locale itself, so the check matches
        // "English" only when the device language is English.
        String app_language = Locale.getDefault().getDisplayLanguage();
        Console.log.d("language", app_language);
        if (app_language.equalsIgnoreCase("English")) {
            if (position == itemList.size() - 1)
                h.getText1().setText(context.getString(R.string.kidswatch_trace_today));
            else {
                // Week values "1" to "6" map to kidswatch_trace_cal_one to
                // kidswatch_trace_cal_six, and "0" maps to kidswatch_trace_cal_seven; any other
                // value sets no label.
                if (itemList.get(position).getWeek().equals("1")) {
                    h.getText1().setText(context.getString(R.string.kidswatch_trace_cal_one));
                } else if (itemList.get(position).getWeek().equals("2")) {
                    h.getText1().setText(context.getString(R.string.kidswatch_trace_cal_two));
                } else if (itemList.get(position).getWeek().equals("3")) {
                    h.getText1().setText(context.getString(R.string.kidswatch_trace_cal_three));
                } else if (itemList.get(position).getWeek().equals("4")) {
                    h.getText1().setText(context.getString(R.string.kidswatch_trace_cal_four));
                } else if (itemList.get(position).getWeek().equals("5")) {
                    h.getText1().setText(context.getString(R.string.kidswatch_trace_cal_five));
                } else if (itemList.get(position).getWeek().equals("6")) {
                    h.getText1().setText(context.getString(R.string.kidswatch_trace_cal_six));
                } else if (itemList.get(position).getWeek().equals("0")) {
                    h.getText1().setText(context.getString(R.string.kidswatch_trace_cal_seven));
                }
            }
        } else {
            // With seven items, positions 6, 5 and 4 get today, yesterday and the day before
            // yesterday, and positions 0 to 3 fall through to weekday names.
            if (position == itemList.size() - 1)
                h.getText1().setText(context.getString(R.string.kidswatch_trace_today));
            else if (position == itemList.size() - 2)
                h.getText1().setText(context.getString(R.string.kidswatch_trace_yesterday));
            else if (position == itemList.size() - 3)
                h.getText1().setText(context.getString(R.string.kidswatch_trace_before_yesterday));
            else {
                if (itemList.get(position).getWeek().equals("1")) {
                    h.getText1().setText(context.getString(R.string.kidswatch_trace_cal_one));
                } else if (itemList.get(position).getWeek().equals("2")) {
                    h.getText1().setText(context.getString(R.string.kidswatch_trace_cal_two));
                } else if (itemList.get(position).getWeek().equals("3")) {
                    h.getText1().setText(context.getString(R.string.kidswatch_trace_cal_three));
                } else if (itemList.get(position).getWeek().equals("4")) {
                    h.getText1().setText(context.getString(R.string.kidswatch_trace_cal_four));
                } else if (itemList.get(position).getWeek().equals("5")) {
                    h.getText1().setText(context.getString(R.string.kidswatch_trace_cal_five));
                } else if (itemList.get(position).getWeek().equals("6")) {
                    h.getText1().setText(context.getString(R.string.kidswatch_trace_cal_six));
                } else if (itemList.get(position).getWeek().equals("0")) {
                    h.getText1().setText(context.getString(R.string.kidswatch_trace_cal_seven));
                }
            }
        }
        h.getText2().setText(itemList.get(position).getDay());

        return convertView;
    }

    /**
     * Unlike setSelectPostion, this refreshes the list, so every cell is rebound at the new width.
     */
    public void setWidht(int width) {
        this.widht = width;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one cell looked up at inflation, so recycled rows skip the findViewById
     * calls.
     */
    public static class ViewHolder{
        private TextView text1,text2;
        View layout;
        RelativeLayout itemLayout;
        public TextView getText1() {
            return text1;
        }
        public TextView getText2() {
            return text2;
        }
        void setText1(TextView text1) {
            this.text1 = text1;
        }
        void setText2(TextView text2) {
            this.text2 = text2;
        }
    }
}

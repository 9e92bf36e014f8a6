/*
 * Supplies a ListView with the names of the top-level categories. The row for the currently
 * selected category is drawn in the activated colour and in bold. Rows are reused through a holder
 * stored in each view's tag. The selection is read from the hosting AddDeviceManualActivity on
 * every getView call, so the context passed in must be that activity.
 */
package com.hihonor.magichome.adddevice.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.CategoryInfo;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.AddDeviceManualActivity;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Locale;

/**
 * 大分类列表
 *
 */
public class CategorySimpleListAdapter extends BaseAdapter {
    public Context context;
    /**
     * It may be null before setCategories is called. getCount then reports zero rows.
     */
    public List<CategoryInfo> categories;

    public CategorySimpleListAdapter(Context context) {
        this.context = context;
    }

    public void setCategories(List<CategoryInfo> categories) {
        // The list is stored without a change notification.
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int i) {
        return categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_padding, parent, false);
            holder = new MyHolder();
            holder.titleView = convertView.findViewById(R.id.item_text_title);
            Locale locale = Locale.getDefault();
            // For the "bo" and "ug" language codes, the title uses a 10 dip size. This is set only
            // when the row is first inflated, and recycled rows keep it.
            if(locale.getLanguage().equals("bo") || locale.getLanguage().equals("ug")) {
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            }
            // The holder is kept in the tag so reused rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        holder.titleView.setText(categories.get(position).getCatgName());

        // The cast throws if the context is not an AddDeviceManualActivity. Every row is restyled
        // on each bind so recycled views do not keep an old highlight.
        if (((AddDeviceManualActivity)context).selectedIndex != position) {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
            holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimaryActivated));
            holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        return convertView;
    }

    public static class MyHolder {
        public HwTextView titleView;
    }
}

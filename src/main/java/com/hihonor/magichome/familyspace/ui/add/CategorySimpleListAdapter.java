/*
 * A list adapter that shows one category name per row for a list of device entries, with one row
 * drawn as selected. The caller hands it the list and the selected index. getView recycles row
 * views through a small holder and restyles each row on every call.
 */
package com.hihonor.magichome.familyspace.ui.add;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.domain.bean.FGuideDeviceInfo;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Locale;

/**
 * Only the stored list reference and selectedPosition decide the rows. Since selectedPosition
 * starts at 0, the first row is styled as selected until setSelectedPosition is called.
 */
public class CategorySimpleListAdapter extends BaseAdapter {
    public final Context context;
    public List<FGuideDeviceInfo> deviceInfos;

    public int selectedPosition;

    public CategorySimpleListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Scans from the start and returns the index of the first entry whose category name equals the
     * given text. TextUtils.equals treats two nulls as equal. Returns -1 when no list is set or
     * nothing matches. For example, with names ["Light", "Lock"] and "Lock", it returns 1.
     */
    public int findCategoryPosition(String category) {
        if (deviceInfos == null) {
            return -1;
        }
        for (int i = 0; i < deviceInfos.size(); i++) {
            FGuideDeviceInfo info = deviceInfos.get(i);
            if (TextUtils.equals(category, info.category.getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 设置要使用的数据集合
     *
     * @param infos 要封装的数据集合
     */
    public void setDeviceInfos(List<FGuideDeviceInfo> infos) {
        // Only the reference is stored, and the list is not redrawn here. Later changes to the
        // caller's list show up the next time rows are bound.
        this.deviceInfos = infos;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows. The list view then never asks for an item, so getItem and
        // getView are not reached with a null list.
        return deviceInfos == null ? 0 : deviceInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder;
        // A new row is inflated only when there is no recycled view. The holder is attached as the
        // tag, so later recycles skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_family_device_category,
                    parent, false);

            myHolder = new MyHolder();
            myHolder.title = convertView.findViewById(R.id.item_text_title);
            final Locale current = Locale.getDefault();
            // The smaller 10dp size is applied once, when the row is created, and only when the
            // default locale language is "bo" or "ug". It is not re-checked on recycled views.
            if (current.getLanguage().equals("bo") || current.getLanguage().equals("ug")) {
                myHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            }
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        myHolder.title.setText(deviceInfos.get(position).category.getName());
        int textColor;
        // Both branches set the color and the typeface because a recycled view keeps the last
        // row's style. Skipping either branch would leave a stale bold or highlight on a reused
        // row.
        if (selectedPosition != position) {
            textColor = ContextCompat.getColor(context, R.color.textColorPrimary);
            myHolder.title.setTextColor(textColor);
            myHolder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            textColor = ContextCompat.getColor(context, R.color.textColorPrimaryActivated);
            myHolder.title.setTextColor(textColor);
            myHolder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        return convertView;
    }

    public static class MyHolder {
        public HwTextView title;
    }
}

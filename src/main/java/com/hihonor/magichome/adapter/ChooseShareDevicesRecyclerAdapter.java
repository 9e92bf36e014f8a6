/*
 * Lists a home's devices grouped under category headers, so the user can tick devices to share.
 * getItemViewType marks rows that have a category name as headers (type 1) and all other rows as
 * devices (type 0), and onCreateViewHolder inflates the matching layout. Device rows show an icon,
 * a title, a subtitle and a checkbox. The checkbox state comes from selectedDevices, and its tag
 * is the row position, so one click listener can tell rows apart. Each device row gets a rounded
 * background chosen by whether its neighbours are headers, which gives each group a card outline.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.homemanager.DeviceListInfo;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.widget.CategoryListItemView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ChooseShareDevicesRecyclerAdapter
 */
@NBSInstrumented
public class ChooseShareDevicesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ChooseShareDevicesRecyclerAdapter";

    public Context context;
    public View.OnClickListener clickListener;

    /**
     * Membership here decides each checkbox's state on bind; the constructor starts with an empty
     * set, and setSelectedDevices swaps in the caller's set by reference.
     */
    public Set<DeviceListInfo> selectedDevices;
    /**
     * Initialised at declaration, so the list starts empty rather than null; setList refills it in
     * place.
     */
    public List<DeviceListInfo> items = new ArrayList<>();

    /**
     * ChooseShareDevicesRecyclerAdapter
     *
     * @param context           context
     * @param clickListener     clickListener
     * @param items             items
     * @param selectedDevices   selectedDevices
     */
    public ChooseShareDevicesRecyclerAdapter(
            @NonNull Context context, View.OnClickListener clickListener, List<DeviceListInfo> items
            , Set<DeviceListInfo> selectedDevices) {
        this.context = context;
        this.clickListener = clickListener;
        this.selectedDevices = new HashSet<>();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A row is a header only when its item is non-null and has a non-empty category name; null
        // entries get type 0.
        if (items.get(position) != null
                && !StringUtil.isNullOrEmpty(items.get(position).getCategoryName())) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * getItems
     * @return List
     */
    public List getItems() {
        // Returns the live list, without a type parameter.
        return items;
    }

    /**
     * 设置选中的设备集合
     * @param deviceListInfoSet   deviceListInfoSet
     */
    public void setSelectedDevices(Set<DeviceListInfo> deviceListInfoSet) {
        // No redraw is triggered here; checkbox states change only when rows are next bound.
        this.selectedDevices = deviceListInfoSet;
    }

    /**
     * onBindViewHolder
     *
     * @param holder holder
     * @param position position
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The two checks are independent, but each holder is only ever one of the two types that
        // onCreateViewHolder creates.
        if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).categoryText.setText(items.get(position).getCategoryName());
        }
        if (holder instanceof ItemViewHolder) {
            DeviceListInfo deviceInfo = items.get(position);
            // When the entry has no nested device info, the icon is requested with a null product
            // info and empty strings for the other keys.
            DeviceUtil.loadIcon(((ItemViewHolder) holder).iconView.getContext(), ((ItemViewHolder) holder).iconView,
                    deviceInfo.getDeviceInfo() != null ? deviceInfo.getDeviceInfo().getProdInfo() : null, "Icon_S.png",
                    deviceInfo.getDeviceInfo() != null ? deviceInfo.getDeviceInfo().getSubDevType() : "",
                    deviceInfo.getDeviceInfo() != null ? deviceInfo.getDeviceInfo().getNodeId() : "");
            CategoryListItemView listItemView = ((ItemViewHolder) holder).listItemView;
            listItemView.checkBox.setVisibility(View.VISIBLE);
            // Every checkbox shares one listener; the position tag is how that listener finds the
            // row.
            listItemView.checkBox.setOnClickListener(clickListener);
            listItemView.checkBox.setChecked(selectedDevices.contains(deviceInfo));
            listItemView.checkBox.setTag(position);
            // With no device name, the display form of the home id moves up to the title and the
            // empty name becomes the subtitle; otherwise the name is the title and the raw home id
            // is the subtitle.
            if (TextUtils.isEmpty(deviceInfo.getDeviceName())) {
                listItemView.setMianTitle(SecurityUtil.toDisplayText(deviceInfo.getHomeId()));
                listItemView.setSubTitle(deviceInfo.getDeviceName());
            } else {
                listItemView.setMianTitle(deviceInfo.getDeviceName());
                listItemView.setSubTitle(deviceInfo.getHomeId());
            }
            listItemView.setDividerVisible(false);
            listItemView.checkBox.setTag(position);
            if (!ArrayUtils.isEmptyCollection(items)) {
                // The divider is hidden only under the last row of the whole list, not at the end
                // of each category.
                if (position == items.size() - 1) {
                    ((ItemViewHolder) holder).dividerView.setVisibility(View.GONE);
                } else {
                    ((ItemViewHolder) holder).dividerView.setVisibility(View.VISIBLE);
                }
            }
            //判断当前item的位置，首位设置上圆角背景，末位设置下圆角背景
            try {
                // Backgrounds are set only when the list has at least two rows. For [header A, d1,
                // d2, header B, d3]: d1 follows a header and precedes a device, so it gets top
                // corners; d2 follows a device, so it gets no corners; d3 is last and follows a
                // header, so it is fully rounded.
                if (items.size() > 1) {
                    if (position == items.size() - 1) {
                        // A last row that follows a header is fully rounded, and one that follows
                        // a device gets bottom corners; on the first row, position - 1 is -1, so
                        // get throws and the catch leaves the background as it was.
                        if (!StringUtil.isNullOrEmpty(items.get(position -1).getCategoryName())) {
                            ((ItemViewHolder) holder).contentLayout.setBackgroundResource(R.drawable.round_corner_white_bg);
                        } else {
                            ((ItemViewHolder) holder).contentLayout.setBackgroundResource(R.drawable.round_corner_bottom_white_bg);
                        }
                    } else {
                        // A middle row directly under a header is fully rounded when a header also
                        // follows it, and top-rounded otherwise; a middle row under another device
                        // gets no rounded corners, even when a header follows it.
                        if (!StringUtil.isNullOrEmpty(items.get(position -1).getCategoryName())) {
                            if (!StringUtil.isNullOrEmpty(items.get(position +1).getCategoryName())) {
                                ((ItemViewHolder) holder).contentLayout.setBackgroundResource(R.drawable.round_corner_white_bg);
                            } else {
                                ((ItemViewHolder) holder).contentLayout.setBackgroundResource(R.drawable.round_corner_top_white_bg);
                            }
                        } else {
                            ((ItemViewHolder) holder).contentLayout.setBackgroundResource(R.drawable.round_corner_none_white_bg);
                        }
                    }
                }
            } catch (Exception ignored) {

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Any view type other than 0 is treated as a header.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.choose_devices_item_layout, viewGroup, false);
            viewHolder = new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.choose_devices_category_item_layout, viewGroup, false);
            viewHolder = new CategoryViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * 设置数据列表
     * @param list   list
     */
    public void setList(List list) {
        // A null list is ignored and the current rows stay; otherwise the elements are copied, so
        // the caller's list can change later without affecting the adapter.
        if (list == null) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>(list);
        } else {
            items.clear();
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * ItemViewHolder
     *
     */
    @SuppressWarnings("AbbreviationAsWordInName")
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder, so binding does not repeat findViewById.
         */
        public LinearLayout contentLayout;
        public HwImageView iconView;
        public CategoryListItemView listItemView;
        public View dividerView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.home_item_ll);
            iconView = itemView.findViewById(R.id.home_share_icon);
            listItemView = itemView.findViewById(R.id.home_share_item);
            dividerView = itemView.findViewById(R.id.item_divider);
        }
    }

    /**
     * CategoryViewHolder
     *
     */
    @SuppressWarnings("AbbreviationAsWordInName")
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public HwTextView categoryText;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryText = itemView.findViewById(R.id.category_tv);
        }
    }
}

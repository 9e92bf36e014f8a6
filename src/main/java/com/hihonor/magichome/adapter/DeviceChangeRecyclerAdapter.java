/*
 * Lists devices with checkboxes, one row per DeviceInfo, through the base adapter's bindItem hook.
 * The selection set comes from the caller and is held by reference, so the caller and
 * getSelectedDevices see the same set. One click listener serves both row taps, through the base
 * class, and checkbox taps, with the row position stored as the checkbox tag.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.widget.CategoryListItemView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * RecyclerBindingAdapter
 */
public class DeviceChangeRecyclerAdapter extends BaseRecyclerBindingAdapter<DeviceInfo> {
    private static final String TAG = DeviceChangeRecyclerAdapter.class.getSimpleName();

    public final Context context;
    public final View.OnClickListener clickListener;

    /**
     * Checked state is read through DeviceUtil.isContains on each bind; the adapter itself never
     * adds or removes entries.
     */
    public Set<DeviceInfo> selectedDevices;

    /**
     * RecyclerBindingAdapter
     *
     * @param context context
     * @param layoutId layoutId
     * @param variableId variableId
     * @param clickListener clickListener
     * @param deviceInfoSet deviceInfoSet
     */
    public DeviceChangeRecyclerAdapter(
            @NonNull Context context,
            int layoutId,
            int variableId,
            View.OnClickListener clickListener,
            Set<DeviceInfo> deviceInfoSet) {
        super(layoutId, variableId, clickListener);
        this.context = context;
        this.clickListener = clickListener;
        this.selectedDevices = deviceInfoSet;
    }

    /**
     * bindItem
     *
     * @param binding binding
     * @param position position
     */
    @Override
    public void bindItem(ViewDataBinding binding, int position) {
        final List<DeviceInfo> list = getItems();
        // Without a selection set the whole row is left unbound, not only its checkbox.
        if (list == null || selectedDevices == null) {
            LogUtil.error(TAG, "DeviceChangeRecyclerAdapter null list");
            return;
        }
        final int size = list.size();
        if (size == 0) {
            LogUtil.error(TAG, "DeviceChangeRecyclerAdapter list size 0");
            return;
        }
        if (context == null) {
            LogUtil.error(TAG, "DeviceChangeRecyclerAdapter bindItem mContext is null");
            return;
        }

        final DeviceInfo info = list.get(position);
        final View view = binding.getRoot();
        CategoryListItemView listItemView = view.findViewById(R.id.home_share_item);
        listItemView.checkBox.setVisibility(View.VISIBLE);
        listItemView.checkBox.setOnClickListener(clickListener);
        listItemView.checkBox.setChecked(DeviceUtil.isContains(selectedDevices, info));
        listItemView.checkBox.setTag(position);
        // The title is the display form of the device name and the subtitle is the room name; the
        // list item's own divider is turned off in favour of the separate divider view below.
        listItemView.setMianTitle(SecurityUtil.toDisplayText(DeviceUtil.getDevName(info)));
        listItemView.setSubTitle(info.getRoomName());
        listItemView.setDividerVisible(false);
        final HwImageView iconView = view.findViewById(R.id.home_share_icon);
        final View dividerView = view.findViewById(R.id.home_share_item_divider);
        if (position == (size - 1)) {
            // INVISIBLE, unlike GONE, keeps the divider's space on the last row, so that row keeps
            // the same height as the others.
            dividerView.setVisibility(View.INVISIBLE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
        // Without an icon view or product info the method stops here, so the icon stays as it was
        // and the root's position tag is not set for that row.
        if (Objects.isNull(iconView) || Objects.isNull(info.getProdInfo())) {
            LogUtil.error(TAG, "set icon error,ProdInfo is null or iconId is empty");
            return;
        }
        DeviceUtil.loadIcon(
                context,
                iconView,
                info.getProdInfo(),
                "Icon_S.png",
                info.getSubDevType(),
                info.getNodeId());
        iconView.setVisibility(View.VISIBLE);
        view.setTag(position);
    }

    public Set<DeviceInfo> getSelectedDevices() {
        return selectedDevices;
    }
}

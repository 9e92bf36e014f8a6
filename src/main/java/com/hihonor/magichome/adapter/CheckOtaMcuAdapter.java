/*
 * Shows devices in a firmware update check, one row per DeviceOtaMcuUpdateInfo, on top of the
 * data-binding base adapter. For each row, bindItem loads the device icon, shows the firmware text
 * as the title and the status text from getCheckStatusText as the subtitle. An action button
 * appears only for checked entries, and its label follows the entry's status. A tap on that button
 * is passed with its entry to the CheckStatusChangedListener, while a tap elsewhere on the row
 * goes to the click listener given to the constructor.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.appupdate.DeviceOtaMcuUpdateInfo;
import com.hihonor.magichome.databinding.OtaCheckItemBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * CheckOtaMcuAdapter
 */
public class CheckOtaMcuAdapter extends BaseRecyclerBindingAdapter<DeviceOtaMcuUpdateInfo> {
    private static final String TAG = "OtaMcuCheckUpdateTag";

    /**
     * Cleared whenever the list is replaced through setItems.
     */
    public final List<Integer> selectedIds;
    public final Context context;
    /**
     * Optional; button taps are dropped while it is null.
     */
    public CheckStatusChangedListener statusListener;

    /**
     * CheckOtaMcuAdapter
     *
     * @param context context
     * @param layoutId layoutId
     * @param variableId variableId
     * @param clickListener clickListener
     */
    public CheckOtaMcuAdapter(
            @NonNull Context context,
            int layoutId,
            int variableId,
            View.OnClickListener clickListener) {
        super(layoutId, variableId, clickListener);
        this.context = context;
        this.selectedIds = new ArrayList<>();
    }

    /**
     * bindItem
     *
     * @param binding binding
     * @param position position
     */
    @Override
    public void bindItem(ViewDataBinding binding, int position) {
        // Each guard returns before anything is written, so a recycled view keeps whatever its
        // previous row showed.
        final List<DeviceOtaMcuUpdateInfo> list = getItems();
        if (list == null) {
            LogUtil.warn(TAG, "UpdateOtaMcuCheckAdapter null list");
            return;
        }
        if (list.size() == 0) {
            LogUtil.warn(TAG, "UpdateOtaMcuCheckAdapter list size 0");
            return;
        }
        if (context == null) {
            LogUtil.error(TAG, "UpdateOtaMcuCheckAdapter bindItem mContext is null");
            return;
        }

        final View view = binding.getRoot();
        if (getItems().get(position) == null) {
            return;
        }
        // The root's tag carries the row position, which the shared click listener can read from
        // the view it receives.
        view.setTag(position);
        if (binding instanceof OtaCheckItemBinding) {
            final OtaCheckItemBinding itemBinding = (OtaCheckItemBinding) binding;
            final DeviceOtaMcuUpdateInfo info = getItems().get(position);
            DeviceUtil.loadIcon(
                    context,
                    itemBinding.ivIcon,
                    info.getDeviceName(),
                    "/icon",
                    "Icon_S.png",
                    info.getDeviceSn());

            itemBinding.tvSubTitle.setText(getCheckStatusText(info));
            itemBinding.tvDeviceName.setText(info.getFirmwareInfo());
            // The separator is hidden on the last row only; with four entries, position 3 hides it
            // and positions 0 to 2 show it.
            if (position == getItems().size() - 1) {
                itemBinding.cardLine.setVisibility(View.GONE);
            } else {
                itemBinding.cardLine.setVisibility(View.VISIBLE);
            }
            // The button is shown only for entries whose checked flag is set.
            if (!info.isChecked()) {
                itemBinding.btn.setVisibility(View.GONE);
            } else {
                itemBinding.btn.setVisibility(View.VISIBLE);
            }

            // Only CANCEL_CHECK and WAITING set a label; for any other status the button keeps the
            // text it already had, which on a recycled row is the previous row's label.
            if (info.getStatus() == DeviceOtaMcuUpdateInfo.STATUS.CANCEL_CHECK) {
                itemBinding.btn.setText(R.string.check_update_text);
            } else if (info.getStatus() == DeviceOtaMcuUpdateInfo.STATUS.WAITING) {
                itemBinding.btn.setText(R.string.cancel_check);
            }
            // The listener captures this row's info object, so it receives the entry itself rather
            // than a position.
            itemBinding.btn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            if (statusListener != null) {
                                statusListener.onStatusChanged(info);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
        }
    }

    /**
     * setItems
     *
     * @param items items
     */
    @Override
    public void setItems(List<DeviceOtaMcuUpdateInfo> items) {
        // Clears the selection before the base call so that no id carries over into the new list.
        selectedIds.clear();
        super.setItems(items);
    }

    /**
     * CheckStatusChangedListener
     *
     */
    public interface CheckStatusChangedListener {
        /**
         * onStatusChanged
         *
         * @param info info
         */
        void onStatusChanged(DeviceOtaMcuUpdateInfo info);
    }

    /**
     * Maps CHECKING, WAITING and CANCEL_CHECK to localized strings and returns null for a null
     * info or any other status; the node id is masked before it is logged.
     */
    public final String getCheckStatusText(DeviceOtaMcuUpdateInfo info) {
        if (info == null) {
            LogUtil.warn(TAG, "getCheckStatusText info=null return ");
            return null;
        }
        String status = null;
        LogUtil.info(
                TAG,
                "getCheckStatusText info status:"
                        + info.getStatus()
                        + ",nodeId:"
                        + SecurityUtil.maskId(info.getNodeId()));
        switch (info.getStatus()) {
            case CHECKING:
                status = context.getString(R.string.checking);
                break;
            case WAITING:
                status = context.getString(R.string.waiting);
                break;
            case CANCEL_CHECK:
                status = context.getString(R.string.check_canceled);
                break;
            default:
                break;
        }
        return status;
    }

    /**
     * setStatusListener
     *
     * @param listener listener
     */
    public void setStatusListener(CheckStatusChangedListener listener) {
        CheckOtaMcuAdapter.this.statusListener = listener;
    }
}

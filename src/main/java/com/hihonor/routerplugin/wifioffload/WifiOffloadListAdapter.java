/*
 * RecyclerView adapter that draws one row per WifiScanResultBean and forwards row taps to the
 * listener given at construction. setData copies the caller's entries into an adapter-owned list
 * and refreshes the whole list. onBindViewHolder then draws either the "other network" row
 * (connect status -1) or a normal row built by initAdapterView. A normal row gets its signal icon
 * from OffloadUtils, uses a highlight colour when it is the connected network, and is disabled
 * when its profile flag is 0. setSafetyDistance then adjusts the top padding of the first row and
 * the bottom padding of the last.
 */
package com.hihonor.routerplugin.wifioffload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.ui.utils.DimenUtils;
import com.hihonor.routerplugin.R;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * class WifiOffloadListAdapter is used to set the list item content
 *
 */
@NBSInstrumented
public class WifiOffloadListAdapter extends RecyclerView.Adapter<WifiOffloadListAdapter.ViewHolder> {
    private static final int DEFAULT_INITIAL_CAPACITY = 16;

    private static final String SECURITY_MODE_NONE = "NONE";

    private static final int PROFILE_DISABLE = 0;

    private static final int NO_ITEM = 0;
    /**
     * Connect-status value that marks the synthetic "add other network" entry, which shows an
     * arrow icon and hides the auth text.
     */
    private static final int ADD_OTHER_NETWORK = -1;
    private static final String TAG = WifiOffloadListAdapter.class.getSimpleName();

    /**
     * this class was used to hold view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View mRootView;
        HwTextView mSsidView;
        HwTextView mAuthView;
        HwImageView mDrawableView;
        View mBottomLineView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mDrawableView = itemView.findViewById(R.id.wifi_signal_icon);
            mSsidView = itemView.findViewById(R.id.wifi_ssid_name);
            mAuthView = itemView.findViewById(R.id.wifi_auth_type);
            mBottomLineView = itemView.findViewById(R.id.item_bottom_line);
            mRootView = itemView.findViewById(R.id.guide_wifi_list_root_view);
        }
    }

    /**
     * Owned by the adapter: setData copies references in instead of keeping the caller's list, so
     * later edits to that list are not seen until setData is called again.
     */
    private List<WifiScanResultBean> mWifiLists = new ArrayList<>(DEFAULT_INITIAL_CAPACITY);

    private Context mContext;

    private HwRecyclerView.OnItemClickListener mListener;

    public WifiOffloadListAdapter(@NonNull Context context, HwRecyclerView.OnItemClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            return null;
        }
        // attachToRoot is false so RecyclerView can add the view itself; parent is passed only so
        // the item's layout params are resolved.
        View root = LayoutInflater.from(mContext).inflate(R.layout.guide_wifi_list_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (mWifiLists == null || mWifiLists.size() == NO_ITEM || holder == null) {
            return;
        }
        WifiScanResultBean result = mWifiLists.get(position);
        if (result == null) {
            return;
        }
        // Rows are recycled, so the normal-row path in initAdapterView sets the auth view's
        // visibility explicitly on every bind instead of relying on a previous state.
        if (result.getWifiConnectStatus() == ADD_OTHER_NETWORK) {
            holder.mSsidView.setText(mContext.getString(R.string.IDS_plugin_offload_other_network));
            holder.mDrawableView.setImageResource(R.drawable.ic_public_arrow);
            holder.mAuthView.setVisibility(View.GONE);
        } else {
            initAdapterView(holder, holder.mRootView, result, position);
        }
        setSafetyDistance(position, holder);
        // A fresh listener is attached on each bind, so the captured position is this bind's
        // position; a tap reports that position and the clicked view's id to mListener.
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                mListener.onItemClick(v, position, v.getId());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * set data
     *
     * @param list List<WifiScanResultBean>
     */
    public void setData(List<WifiScanResultBean> list) {
        // Clearing before adding means a null argument leaves the adapter empty; the full refresh
        // then rebinds every visible row.
        mWifiLists.clear();
        if (list != null) {
            mWifiLists.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, otherwise the list size.
        if (mWifiLists == null || mWifiLists.size() == NO_ITEM) {
            return NO_ITEM;
        }
        return mWifiLists.size();
    }

    /**
     * True only for an open network (mode exactly "NONE") that is not the connected one; such rows
     * hide the security text.
     */
    private boolean checkHomeAuthType(WifiScanResultBean result) {
        return SECURITY_MODE_NONE.equals(result.getWifiSecMode()) && !result.isConnect();
    }

    private void initAdapterView(ViewHolder holder, View rootView, WifiScanResultBean result, int pos) {
        if (checkHomeAuthType(result)) {
            holder.mAuthView.setVisibility(View.GONE);
        } else {
            holder.mAuthView.setVisibility(View.VISIBLE);
        }
        // The auth visibility above is applied even when a null security mode or SSID stops the
        // rest of the row from being updated.
        if (result.getWifiSecMode() == null || result.getWifiSsid() == null) {
            return;
        }
        // Any mode other than the literal "NONE" counts as encrypted; for example, "WPA2" selects
        // the lock icon set.
        boolean isEncrypt = !SECURITY_MODE_NONE.equals(result.getWifiSecMode());
        holder.mDrawableView.setImageResource(OffloadUtils.getWifiSignalDrawable(isEncrypt,
                result.getWifiSignal()));
        holder.mSsidView.setText(result.getWifiSsid());
        showWifiOffloadConnect(holder, result, ContextCompat.getColor(mContext, R.color.magic_selector_text_primary));
        // A profile value of 0 disables the SSID text, the auth text and the row itself; any other
        // value, including the bean's default -1, re-enables the auth text and the row.
        if (result.getProfileEnable() == PROFILE_DISABLE) {
            holder.mSsidView.setEnabled(false);
            holder.mAuthView.setEnabled(false);
            rootView.setEnabled(false);
        } else {
            holder.mAuthView.setEnabled(true);
            rootView.setEnabled(true);
        }
        // The last row hides its divider; with 5 items, position 4 gets no bottom line and
        // positions 0–3 show one.
        if (pos == mWifiLists.size() - 1) {
            holder.mBottomLineView.setVisibility(View.GONE);
        } else {
            holder.mBottomLineView.setVisibility(View.VISIBLE);
        }
    }

    private void setSafetyDistance(int position, ViewHolder holder) {
        // Set the separation distance
        if (position == 0) {
            // The first row gets a 2dp top inset, and its left, right and bottom padding are kept.
            holder.mRootView.setPadding(holder.mRootView.getPaddingLeft(),
                    DimenUtils.dipToPx(holder.mRootView.getContext(), 2), holder.mRootView.getPaddingRight(),
                    holder.mRootView.getPaddingBottom());
        }
        // The last row gets a 2dp bottom inset; with a single item both insets apply, because
        // position 0 is also the last position.
        if (position == getItemCount() - 1) {
            holder.mRootView.setPadding(holder.mRootView.getPaddingLeft(), holder.mRootView.getPaddingTop(),
                    holder.mRootView.getPaddingRight(), DimenUtils.dipToPx(holder.mRootView.getContext(), 2));
        }
        // Middle rows set top and bottom padding to 0, which clears insets a recycled holder may
        // carry over from an end row.
        if (position != 0 && position != getItemCount() - 1) {
            holder.mRootView.setPadding(holder.mRootView.getPaddingLeft(), 0, holder.mRootView.getPaddingRight(), 0);
        }
    }

    private void showWifiOffloadConnect(ViewHolder holder, WifiScanResultBean result, int wifiOffloadNameColor) {
        LogUtil.debug(TAG, "showWifiOffloadConnect result.isConnected:", result.isConnect());

        // The connected row uses the focused colour and the "connected" label; other rows use the
        // passed primary colour and show their security mode.
        if (result.isConnect()) {
            holder.mSsidView.setTextColor(ContextCompat.getColor(mContext, R.color.magic_control_focused));
            holder.mAuthView.setText(mContext.getString(R.string.IDS_plugin_offload_connected));
        } else {
            holder.mSsidView.setTextColor(wifiOffloadNameColor);
            // Locale.ROOT keeps this formatting independent of the device's locale.
            holder.mAuthView.setText(String.format(Locale.ROOT, mContext.getString(
                    R.string.IDS_plugin_offload_label_secure_mode), result.getWifiSecMode()));
        }
    }
}

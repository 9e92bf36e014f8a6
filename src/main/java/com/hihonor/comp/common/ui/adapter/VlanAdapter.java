/*
 * Shows VLAN operator entries as text rows in a RecyclerView and reports the tapped entry to a
 * registered listener. Data arrives through setData, which prepends a custom entry and does not
 * refresh, or through updateDataList, which replaces the list and redraws every row. The Context
 * kept by the adapter is used to inflate rows, so it has to be set before rows are created.
 */
package com.hihonor.comp.common.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.comp.link.entity.entity.model.VlanModeModel;
import com.hihonor.routerplugin.R;

import java.util.List;

/**
 * Adapter for the VLAN operator list
 *
 */
public class VlanAdapter extends RecyclerView.Adapter<VlanAdapter.VlanHolder> {
    private List<VlanModeModel> mOperatorList;

    private Context mContext;

    private OnVlanItemClickListener mOnVlanItemClickListener;

    public VlanAdapter() {
        this(null);
    }

    public VlanAdapter(@NonNull Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(VlanHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // Out-of-range positions are skipped rather than thrown on; getItemCount reports 0 for a
        // null list, so binding only happens once a list has been set.
        if (position < 0 || position >= mOperatorList.size()) {
            return;
        }

        VlanModeModel operatorModel = mOperatorList.get(position);
        holder.mTextView.setText(operatorModel.getOperator());
        // A new listener is set on every bind and captures this row's model; the adapter's
        // listener field is read at click time, so a listener registered after binding still
        // receives clicks.
        holder.mTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnVlanItemClickListener != null) {
                    mOnVlanItemClickListener.vlanClick(operatorModel);
                }
            }
        });
    }

    @NonNull
    @Override
    public VlanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.guide_vlan_operator_item, parent,
                false);
        return new VlanHolder(view);
    }

    @Override
    public int getItemCount() {
        return mOperatorList == null ? 0 : mOperatorList.size();
    }

    public class VlanHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        public VlanHolder(@NonNull View itemView) {
            super(itemView);

            if (itemView == null) {
                return;
            }

            mTextView = itemView.findViewById(R.id.vlan_item_text);
        }
    }

    public interface OnVlanItemClickListener {
        /**
         * OnItemClickListener
         *
         * @param vlanModeModel vlanModeModel
         */
        void vlanClick(VlanModeModel vlanModeModel);
    }

    /**
     * When both arguments are non-null, an extra entry is inserted at index 0 of the caller's own
     * list, titled from a string resource with VLAN id "1" and IP "0", so the first passed entry
     * moves to position 1. No notify is sent here, unlike updateDataList.
     */
    public void setData(List<VlanModeModel> vlanModeModels, Context context) {
        if (vlanModeModels != null && context != null) {
            VlanModeModel vlanModeModel = new VlanModeModel();
            vlanModeModel.setOperator(context.getString(R.string.modify_device_location_room_custom_dialog_title));
            vlanModeModel.setVlanId("1");
            vlanModeModel.setVlanIp("0");
            vlanModeModels.add(0, vlanModeModel);
        }

        mContext = context;
        mOperatorList = vlanModeModels;
    }

    public void setOnVlanItemClickListener(OnVlanItemClickListener onVlanItemClickListener) {
        mOnVlanItemClickListener = onVlanItemClickListener;
    }

    /**
     * updateDataList
     *
     * @param netModels netModels
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateDataList(List<VlanModeModel> netModels) {
        mOperatorList = netModels;
        notifyDataSetChanged();
    }
}

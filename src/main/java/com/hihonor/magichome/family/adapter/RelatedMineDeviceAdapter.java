/*
 * Lists related devices as selectable rows, each with a name, an icon and a radio button, and
 * reports selection changes to a CheckBoxSelectCallBack by position. A click only flips the radio
 * button and tells the callback. The RelatedDeviceItemBean itself is left unchanged, and the next
 * bind sets the button from bean.isSelect() again, so the callback owner must update the beans for
 * a change to last.
 */
package com.hihonor.magichome.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.ItemRelatedMineDeviceBinding;
import com.hihonor.magichome.home.family.bean.RelatedDeviceItemBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class RelatedMineDeviceAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RelatedMineDeviceAdapter";

    public Context context;
    /**
     * May be null, in which case getItemCount reports 0. The list is held by reference and is not
     * copied.
     */
    public List<RelatedDeviceItemBean> items;

    public CheckBoxSelectCallBack callBack;

    public RelatedMineDeviceAdapter(Context context, List<RelatedDeviceItemBean> list){
        this.context = context;
        items = list;
    }

    public interface  CheckBoxSelectCallBack{
        void onSelectChanged(int position, boolean isSelect);
    }


    public class ItemHolder extends RecyclerView.ViewHolder {

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void setCallBack(CheckBoxSelectCallBack callBack){
        this.callBack = callBack;
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Each row's id equals its position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // DataBindingUtil.bind on a view that is already bound returns its existing binding, so
        // this reuses the binding made in onCreateViewHolder.
        ItemRelatedMineDeviceBinding  binding = DataBindingUtil.bind(holder.itemView);
        RelatedDeviceItemBean bean = items.get(position);
        binding.radioButton.setChecked(bean.isSelect());

        binding.tvName.setText(bean.getDeviceName());
        Server.deviceIconLoader.get().loadIcon(context, binding.ivDeviceImage, bean.getProdId(), bean.getIconId()
                , "Icon_S.png", bean.getSubDevType(), null, bean.getNodeId());

        // The divider is hidden only for the row at the last index, for example position 4 in a
        // five-item list.
        if (position == items.size() - 1) {
            binding.viewLine.setVisibility(View.GONE);
        }

        // The lambda captures this bean, binding and position as they were at bind time.
        binding.linearSelect.setOnClickListener(v-> onCheckBoxClick(bean, binding, position, v));
    }

    /**
     * Reads the bean's current isSelect, shows the opposite state on the radio button and passes
     * the position and new state to the callback. For example, an unselected bean at position 2
     * checks the button and calls onSelectChanged(2, true).
     */
    public final void onCheckBoxClick(RelatedDeviceItemBean bean, ItemRelatedMineDeviceBinding  binding, int position, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        boolean isSelect = bean.isSelect();
        if (isSelect){
            binding.radioButton.setChecked(false);
            if (callBack != null) {
                callBack.onSelectChanged(position, false);
            }
        }else{
            binding.radioButton.setChecked(true);
            this.callBack.onSelectChanged(position, true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRelatedMineDeviceBinding viewBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_related_mine_device, parent, false);
        return new ItemHolder(viewBinding.getRoot());
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setList(List<RelatedDeviceItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}

/*
 * Lists concentration items as rows with a name and an icon, reading each row from the supplied
 * list by position. The list is held by reference and getItemCount reads its size, so it must not
 * be null. Changes to the list show only after the caller notifies the adapter.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.bean.ConcentrationItem;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * 专注模式信息适配器
 */
public class ConcentrationInfoAdapter extends RecyclerView.Adapter {
    /**
     * The list is read on every bind and count, never copied or changed by this adapter.
     */
    private List<ConcentrationItem> items;

    /**
     * view holder
     */
    public class InfoViewHolder extends RecyclerView.ViewHolder{
        HwTextView nameView;
        HwImageView iconView;

        /**
         * 构造器
         * @param itemView 控件布局
         */
        public InfoViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_image);
        }
    }

    /**
     * 构造器
     * @param items 选项列表
     */
    public ConcentrationInfoAdapter(List<ConcentrationItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate((R.layout.concentration_info_item_layout), parent, false);
        return new InfoViewHolder((view));
    }

    public void bindItemView(@NonNull InfoViewHolder holder, int position) {
        ConcentrationItem item = items.get(position);
        holder.nameView.setText(item.getName());
        // In right-to-left languages the icon is mirrored horizontally so that its direction
        // follows the text direction.
        if (CommonUtils2.isRtlLanguage()) {
            holder.iconView.setScaleX(-1f);
        }
        holder.iconView.setImageResource(item.getIconResId());
    }

    @Override
    public int getItemCount() {
        // Calling this with a null list throws, so the constructor must receive a list.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates InfoViewHolder instances.
        bindItemView((InfoViewHolder) holder, position);
    }
}

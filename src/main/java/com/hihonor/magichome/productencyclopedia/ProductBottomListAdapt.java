/*
 * RecyclerView adapter that shows each device category's name in a bottom list and passes taps on
 * that name, by position, to one optional ItemClickListener.
 */
package com.hihonor.magichome.productencyclopedia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ui.adapter.BaseAdapter;
import com.hihonor.magichome.utils.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class ProductBottomListAdapt extends BaseAdapter<
        DeviceCategoryProductDtoItemBean,
        ProductBottomListAdapt.ItemViewHolder> {
    public Context context;

    /**
     * May stay null, in which case taps are ignored.
     */
    public ItemClickListener itemClickListener;


    public ProductBottomListAdapt(Context context) {
        this.context = context; // 初始化context
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.list_product_bottom, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Receives the adapter position of the tapped category name.
     */
    public interface ItemClickListener{
        void onItemClick(int position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @NBSInstrumented
    public class ItemViewHolder extends BaseAdapter.BaseViewHolder<DeviceCategoryProductDtoItemBean> {
        public TextView nameView;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.sub_name);
        }
        @Override
        public void bind(DeviceCategoryProductDtoItemBean item,int position) {
            super.bind(item,position);
            nameView.setText(item.getDeviceCategoryName());
            // Each bind replaces the previous listener, so a recycled view reports the position it
            // was last bound to.
            ViewUtils.setOnClickListener(nameView, v -> this.onItemClicked(position, v));
        }

        /**
         * Instrumentation enter and exit wrap the callback, and the exit call still runs when no
         * listener is set.
         */
        public final void onItemClicked(int position, View v){
            NBSActionInstrumentation.onClickEventEnter(v);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

}

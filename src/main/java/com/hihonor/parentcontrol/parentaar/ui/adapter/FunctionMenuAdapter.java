/*
 * Shows function menu entries, each with an icon and a title, and forwards clicks to one listener.
 * Each row's click handler passes the Item at the position that row was bound with.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.Item;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * FunctionMenuAdapter
 *
 */
@NBSInstrumented
public class FunctionMenuAdapter extends RecyclerView.Adapter {

    private List<Item> items;

    /**
     * Callback that receives the Item of the clicked row.
     */
    public interface OnItemClickListener2 {
        /**
         * 点击事件
         *
         * @param item Item
         */
        void onItemClick(Item item);
    }

    /**
     * Must be set before any row is clicked, because the click handler calls it directly.
     */
    private OnItemClickListener2 listener;

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    private LayoutInflater inflater;

    private Context context;

    /**
     * 构造方法
     *
     * @param context Context
     * @param items List<Item>
     */
    public FunctionMenuAdapter(Context context, List<Item> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        FunctionViewHolder viewHolder = (FunctionViewHolder) holder;
        // getImageID is treated as a drawable resource id.
        viewHolder.icon.setImageResource(items.get(position).getImageID());
        viewHolder.title.setText(items.get(position).getAppName());
        // A new listener is set on every bind, replacing the one left on a recycled holder. It
        // captures the position from bind time, so a list change made without a rebind would
        // report the item at the old index.
        viewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                listener.onItemClick(items.get(position));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the inflater built from the constructor's context.
        View view = inflater.inflate(R.layout.study_fuc_menu_item, parent, false);
        return new FunctionViewHolder(view);
    }

    /**
     * 功能菜单VH
     */
    public static class FunctionViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemContainer;

        private HwImageView icon;

        private HwTextView title;

        /**
         * 构造方法
         *
         * @param itemView View
         */
        public FunctionViewHolder(@NonNull View itemView) {
            super(itemView);

            itemContainer = itemView.findViewById(R.id.item_view);
            icon = itemView.findViewById(R.id.img_function);
            title = itemView.findViewById(R.id.tv_title);
        }

    }
}

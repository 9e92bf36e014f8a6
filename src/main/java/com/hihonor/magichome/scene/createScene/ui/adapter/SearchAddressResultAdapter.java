/*
 * Lists address search results, one text row for each ExtraAddressInfo showing its detail address.
 * setAddressList swaps in a new list and refreshes everything. Tapping a row's address text passes
 * that row's info to the ItemClickBack registered at the time of the tap.
 */
package com.hihonor.magichome.scene.createScene.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.extraaddress.ExtraAddressInfo;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * Query the address list adapter.
 *
 */
@NBSInstrumented
public class SearchAddressResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "SearchAddressResultAdapter";

    public List<ExtraAddressInfo> addressList;

    public Context context;

    /**
     * 构造函数.
     *
     * @param context 上下文
     */
    public SearchAddressResultAdapter(Context context) {
        this.context = context;
    }

    public ItemClickBack itemClickBack;

    /**
     * 设置地址列表.
     *
     * @param addressList 地址列表
     */
    public void setAddressList(List<ExtraAddressInfo> addressList) {
        // The adapter keeps the caller's list reference rather than copying it.
        this.addressList = addressList;
        notifyDataSetChanged();
    }

    /**
     * 设置item 点击回调.
     *
     * @param clickBack ItemClickBack
     */
    public void setItemClickBack(ItemClickBack clickBack) {
        this.itemClickBack = clickBack;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so onBindViewHolder never reads a null list.
        if (addressList == null || addressList.isEmpty()) {
            return 0;
        }
        return addressList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the constructor's context and no parent view.
        return new ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_search_address_result, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        ExtraAddressInfo info = addressList.get(position);
        if (holder instanceof ViewHolder && info != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.addressView.setText(info.getDetailAddress());
            // The listener is set on the address text rather than on the whole item view. A null
            // entry leaves the holder with its earlier text and listener.
            viewHolder.addressView.setOnClickListener(view -> onItemClicked(info, view));
        }
    }

    public final void onItemClicked(ExtraAddressInfo info, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The listener is read at click time, so one set after binding still receives taps.
        if (itemClickBack != null) {
            itemClickBack.onItemClick(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * 地址Item 的点击监听器.
     */
    public interface ItemClickBack {
        /**
         * 地址项的点击事件.
         *
         * @param info 地址
         */
        void onItemClick(ExtraAddressInfo info);
    }

    /**
     * viewholder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public HwTextView addressView;

        /**
         * viewholder.
         *
         * @param itemView 父布局
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looks up the address text view by its id in the inflated row layout.
            addressView = itemView.findViewById(R.id.tv_address);
        }
    }
}

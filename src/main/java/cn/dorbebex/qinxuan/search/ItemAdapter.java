/*
 * Backs a RecyclerView list of GoodsBean products, with goodsList as the one data source:
 * appendGoods and replaceGoods fill it, clearGoods empties it, and getItemCount reports its size.
 * onCreateViewHolder inflates the same layout for every row and gives each SearchItemViewHolder
 * the shared itemClickListener. onBindViewHolder pushes the current itemMode and itemStyle into
 * the holder, binds the bean and then tags the row view with an ExposureItem. A click reaches the
 * listener set through setOnProductItem only when that tag is present and the position still lies
 * inside goodsList.
 */
package cn.dorbebex.qinxuan.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ExposureItem;
import cn.dorbebex.qinxuan.honorchoice.home.bean.GoodsBean;
import cn.dorbebex.qinxuan.recommend.OnItemClickListener;

import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Passed to each holder's setType on bind; it stays zero until setItemMode is called, and
     * changes only reach rows bound afterwards.
     */
    public int itemMode;
    /**
     * The adapter owns this list: appendGoods and replaceGoods copy elements into it, so later
     * changes to the caller's list are not seen here.
     */
    public List<GoodsBean> goodsList = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    /**
     * Passed to each holder's setLabelLines on bind; defaults to 2.
     */
    public int itemStyle = 2;

    /**
     * The clicked view must carry the ExposureItem tag set in attachExposureItem, or the click is
     * dropped. The position is checked again against goodsList because the data may have been
     * cleared since the row was bound.
     */
    public final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (!(view.getTag() instanceof ExposureItem)) {
                return;
            }
            ExposureItem<GoodsBean> item = (ExposureItem) view.getTag();
            if (item != null && onItemClickListener != null && isValidPosition(position)) {
                onItemClickListener.onItemClick(view, position);
            }
        }
    };

    public ItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * The notified range starts at the old size: with 10 goods already held and 4 new ones,
     * positions 10 to 13 are notified.
     */
    public void appendGoods(List<GoodsBean> newGoodsList) {
        if (CollectionUtilEx.isNotEmpty(newGoodsList)) {
            int count = goodsList.size();
            goodsList.addAll(newGoodsList);
            notifyItemRangeChanged(count, newGoodsList.size());
        }
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    public void clearGoods() {
        goodsList.clear();
        notifyDataSetChanged();
    }

    /**
     * There is no bounds check, so pos must be in 0 to getItemCount() - 1 or List.get throws.
     */
    public GoodsBean getGoodsItem(int pos) {
        return goodsList.get(pos);
    }

    /**
     * Unlike clearGoods, an empty list here leaves the current goods in place.
     */
    public void replaceGoods(List<GoodsBean> newGoodsList) {
        if (!CollectionUtilEx.isEmpty(newGoodsList)) {
            goodsList.clear();
            goodsList.addAll(newGoodsList);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // A row at a position past the list end keeps what it showed before and gets no new
        // ExposureItem tag.
        if (position >= goodsList.size()) {
            return;
        }
        GoodsBean bean = goodsList.get(position);
        // The cast holds because onCreateViewHolder only ever creates SearchItemViewHolder.
        SearchItemViewHolder viewHolder = (SearchItemViewHolder) holder;
        viewHolder.setType(itemMode);
        viewHolder.setLabelLines(itemStyle);
        viewHolder.bind(bean, position);
        // The tag is replaced on every bind, so a recycled view always points at its current bean
        // and position.
        attachExposureItem(bean,position, holder.itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is rebuilt from context on each call, and viewType is not used, so all rows
        // share one layout.
        inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.choice_home_item_recommend_product, parent, false);
        return new SearchItemViewHolder(context, itemView, itemClickListener);
    }

    /**
     * Returns false for every position while goodsList is empty, for example position 0 with size
     * 0.
     */
    public final boolean isValidPosition(int position) {
        return position >= 0 && position < goodsList.size() && CollectionUtilEx.isNotEmpty(goodsList);
    }

    public void setItemMode(int mode) {
        this.itemMode = mode;
    }

    public final void attachExposureItem(GoodsBean item, int position, View itemView) {
        ExposureItem<GoodsBean> exposureItem = new ExposureItem<>();
        exposureItem.setItemView(itemView);
        // Location is one-based: position 0 is stored as 1.
        exposureItem.setLocation(position + 1);
        exposureItem.setData(item);
        itemView.setTag(exposureItem);
    }

    public void setItemStyle(int style) {
        this.itemStyle = style;
    }


    public void setOnProductItem(OnItemClickListener onProductItem) {
        this.onItemClickListener = onProductItem;
    }
}

/*
 * Adapter for a recommendation list whose row 0 is a title header and whose later rows show
 * products. setItems fills the list; onCreateViewHolder inflates a title or product holder by
 * type, and onBindViewHolder binds it. Product rows get the cart option and label line count from
 * the adapter, plus an ExposureItem tag that exposure reporting reads later. Binding expects a
 * StaggeredGridLayoutManager, since it casts the row's layout params to set the title full width.
 */
package cn.dorbebex.qinxuan.recommend;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ExposureItem;
import cn.dorbebex.qinxuan.honorchoice.home.bean.PrdRecommendDetailEntity;

import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 推荐列表适配器
 * 首项为标题栏，其后为推荐商品
 */
@NBSInstrumented
public class RecommendCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row 0 is always the title type; every later position is a product.
     */
    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    public LayoutInflater inflater;

    public List<PrdRecommendDetailEntity> items;

    public int titleLayoutRes = 0;

    public int titleStringRes = 0;

    public Context context;

    /**
     * 0 shows a no-similar-products text in the title, 1 shows the similarities text; no setter is
     * shown, so it stays 1 unless the field is assigned directly.
     */
    public int similarStatus = 1;

    public OnItemClickListener itemClickListener;

    public RecommendItemViewHolder.OnAddToCartListener addToCartListener;

    public boolean showAddToCart = false;

    /**
     * Always null here; nothing in this adapter reads it.
     */
    public Configuration configuration = null;

    public int labelLines = 2;

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_TITLE;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra row for the title: 3 items give 4 rows. An empty or null list gives 0, so the
        // title is hidden too.
        return CollectionUtilEx.isNotEmpty(items) ? items.size() + 1 : 0;
    }

    public int getSimilarStatus() {
        return similarStatus;
    }

    public RecommendCommonAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    // 外部设置列表数据
    public void setItems(List<PrdRecommendDetailEntity> items) {
        // The current list is emptied first, so a null or empty argument leaves zero rows rather
        // than the old ones.
        this.items.clear();
        if (!CollectionUtilEx.isEmpty(items)) {
            // The caller's list becomes the adapter's own list, not a copy.
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // This cast throws unless the RecyclerView uses a StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams layoutParams =
                (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        if (holder instanceof RecommendTitleViewHolder) {
            RecommendTitleViewHolder titleViewHolder = (RecommendTitleViewHolder) holder;
            titleViewHolder.bind();
            // Full span stretches the title across every column.
            layoutParams.setFullSpan(true);
        } else if (holder instanceof RecommendItemViewHolder) {
            if (position > 0 && CollectionUtilEx.isNotEmpty(items)) {
                // Item index is position - 1 because of the title: position 1 binds items.get(0),
                // and position items.size() binds the last item.
                if (position <= items.size()) {
                    layoutParams.setFullSpan(false);
                    PrdRecommendDetailEntity item = items.get(position - 1);
                    RecommendItemViewHolder itemViewHolder = (RecommendItemViewHolder) holder;
                    // Assignment, not comparison: it copies showAddToCart into the holder before
                    // bindData reads it, and sets the cart listener only when it is true.
                    if (itemViewHolder.addToCartVisible = showAddToCart) {
                        itemViewHolder.setAddToCartListener(addToCartListener);
                    }
                    itemViewHolder.setLabelLines(labelLines);
                    itemViewHolder.bindData(item);
                    // The stored location is the adapter position, which is one more than the
                    // item's index.
                    bindExposureTag(item, position, holder.itemView);
                }
            }
        }
    }

    /**
     * Tags the row view so RecommendListViewHolder.reportExposure can read the item and position
     * back from its visible children.
     */
    private void bindExposureTag(PrdRecommendDetailEntity item, int position, View itemView) {
        ExposureItem exposureItem = new ExposureItem();
        exposureItem.setItemView(itemView);
        exposureItem.setLocation(position);
        exposureItem.setData(item);
        itemView.setTag(exposureItem);
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                // Falls back to the default title layout when none was set, and keeps it for later
                // title rows.
                if (titleLayoutRes == 0) {
                    titleLayoutRes = R.layout.choice_home_recommend_title_text;
                }
                itemView = inflater.inflate(titleLayoutRes, parent, false);
                return new RecommendTitleViewHolder(itemView);
            case VIEW_TYPE_ITEM:
                itemView = inflater.inflate(R.layout.choice_home_item_recommend_product, parent, false);
                return new RecommendItemViewHolder(context, itemView, itemClickListener);
            default:
                break;
        }
        // Only reached for a type other than the two returned by getItemViewType.
        return null;
    }

    /**
     * Static helpers let the inner title holder read and write the adapter's title text resource.
     */
    public static int updateTitleStringRes(RecommendCommonAdapter adapter, int titleStringRes) {
        adapter.titleStringRes = titleStringRes;
        return titleStringRes;
    }

    public static int getTitleStringRes(RecommendCommonAdapter adapter) {
        return adapter.titleStringRes;
    }

    public class RecommendTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView recommendTitle;
        public TextView similarTitle;

        public RecommendTitleViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            recommendTitle = itemView.findViewById(R.id.tv_recommend_title);
            similarTitle = itemView.findViewById(R.id.tv_similar_title);
        }

        /**
         * The title text is picked by account type on every bind, so any value given through
         * setTitleStringRes is overwritten. Account type "1" picks the benefits text, and any
         * other value picks the likes text.
         */
        public void bind() {
            // Null checks allow a custom title layout that lacks either text view.
            if (recommendTitle != null) {
                if ("1".equals(HShopBasicConfig.Companion.getAccountType())) {
                    updateTitleStringRes(RecommendCommonAdapter.this, R.string.text_recommended_benefits);
                } else {
                    updateTitleStringRes(RecommendCommonAdapter.this, R.string.text_recommended_likes);
                }
                recommendTitle.setText(itemView.getResources().getString(getTitleStringRes(RecommendCommonAdapter.this)));
            }
            if (similarTitle != null) {
                if (getSimilarStatus() == 0) {
                    if ("1".equals(HShopBasicConfig.Companion.getAccountType())) {
                        similarTitle.setText(itemView.getResources().getString(R.string.no_similar_product_minors));
                    } else {
                        similarTitle.setText(itemView.getResources().getString(R.string.no_similar_product));
                    }
                } else if (getSimilarStatus() == 1) {
                    similarTitle.setText(itemView.getResources().getString(R.string.cart_similarities));
                }
            }
        }
    }

    // 设置标题布局资源
    public void setTitleLayoutRes(int layoutRes) {
        this.titleLayoutRes = layoutRes;
    }

    // 设置标题文字资源，绑定标题时会按账号类型重新设置
    public void setTitleStringRes(int stringRes) {
        this.titleStringRes = stringRes;
    }

    public void setAddToCartListener(RecommendItemViewHolder.OnAddToCartListener addToCartListener) {
        this.addToCartListener = addToCartListener;
    }

    public void setOnItemClick(OnItemClickListener itemClick) {
        this.itemClickListener = itemClick;
    }

    public void setLabelLines(int labelLines) {
        this.labelLines = labelLines;
    }
}

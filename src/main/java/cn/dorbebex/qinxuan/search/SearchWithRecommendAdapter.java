/*
 * Feeds a staggered-grid RecyclerView with search result goods and then, only when recommendations
 * exist, one full-width block holding the whole recommendation list plus a full-width end view.
 * getItemCount and getItemViewType map positions onto three view types (0 goods, 1 recommend
 * block, 2 end view), which onCreateViewHolder inflates and onBindViewHolder fills from goodsList
 * and recommendList. Binding reads the tags, keyword, item style and title line count, so callers
 * set these before the data setters, each of which triggers a full refresh. Taps inside the
 * recommend block go through productClickListener.
 */
package cn.dorbebex.qinxuan.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ExposureItem;
import cn.dorbebex.qinxuan.honorchoice.home.bean.GoodsBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.PrdRecommendDetailEntity;
import cn.dorbebex.qinxuan.recommend.OnItemClickListener;
import cn.dorbebex.qinxuan.recommend.RecommendListViewHolder;
import cn.dorbebex.qinxuan.recommend.RecommendLoadEndViewHolder;

import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SearchWithRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Owned by the adapter: setGoodsList copies entries into this list rather than keeping the
     * caller's list.
     */
    public List<GoodsBean> goodsList;
    /**
     * Replaced by the caller's own list reference whenever setRecommendList gets a non-empty list.
     */
    public List<PrdRecommendDetailEntity> recommendList;

    public String recommendPageTag;
    public String recommendSourceTag;
    public String keyword;
    public OnItemClickListener searchItemClickListener;

    public int itemStyle;
    public int titleMaxLines = 2;

    public SearchWithRecommendAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.goodsList = new ArrayList<>();
        this.recommendList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // With no goods the adapter shows nothing, even if recommendations are present.
        if (!CollectionUtilEx.isNotEmpty(goodsList)) {
            return 0;
        }
        int count = goodsList.size();
        // the recommend list and the end view are only shown when there are recommendations
        if (CollectionUtilEx.isNotEmpty(recommendList)) {
            // One slot for the recommend block and one for the end view; e.g. 10 goods and 5
            // recommendations give 12 items.
            count += 2;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Continuing the example of 10 goods with recommendations: positions 0–9 are goods (type
        // 0), 10 is the recommend block, 11 the end view.
        if (CollectionUtilEx.isNotEmpty(goodsList) && position < goodsList.size()) {
            return 0;
        } else if (position == goodsList.size() && CollectionUtilEx.isNotEmpty(recommendList)) {
            return 1;
        } else if (position == getItemCount() - 1) {
            return 2;
        } else {
            return 0;
        }
    }

    public GoodsBean getGoods(int position) {
        return goodsList.get(position);
    }

    public void setRecommendList(List<PrdRecommendDetailEntity> recommendList) {
        this.recommendList.clear();
        // An empty or null argument leaves the cleared list in place, which makes getItemCount
        // drop the two extra slots.
        if (!CollectionUtilEx.isEmpty(recommendList)) {
            this.recommendList = recommendList;
        }
        notifyDataSetChanged();
    }

    public void setGoodsList(List<GoodsBean> goodsList) {
        this.goodsList.clear();
        if (!CollectionUtilEx.isEmpty(goodsList)) {
            this.goodsList.addAll(goodsList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // The cast requires the RecyclerView to use a StaggeredGridLayoutManager; any other layout
        // manager's params would throw ClassCastException here.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        if (holder instanceof RecommendListViewHolder) {
            // The recommend block spans every column and gets the whole list at once, not one
            // entry per position.
            lp.setFullSpan(true);
            ((RecommendListViewHolder) holder).setReportPage(recommendPageTag, recommendSourceTag);
            ((RecommendListViewHolder) holder).setSearchWord(keyword);
            ((RecommendListViewHolder) holder).showRecommendList(recommendList);
        } else if (holder instanceof SearchItemViewHolder) {
            // Goods cards occupy a single column, and their positions index goodsList directly
            // because goods come first.
            lp.setFullSpan(false);
            GoodsBean goodsBean = goodsList.get(position);
            SearchItemViewHolder searchItemViewHolder = (SearchItemViewHolder) holder;
            searchItemViewHolder.setType(itemStyle);
            searchItemViewHolder.setLabelLines(titleMaxLines);
            searchItemViewHolder.bind(goodsBean, position);
            // Done on every bind, so a recycled view's tag always describes the goods it currently
            // shows.
            bindExposure(goodsBean, position, holder.itemView);
        } else if (holder instanceof RecommendLoadEndViewHolder) {
            lp.setFullSpan(true);
        }
    }

    public void setItemStyle(int style) {
        itemStyle = style;
    }

    private void bindExposure(GoodsBean bean, int position, View itemView) {
        ExposureItem<GoodsBean> exposureItem = new ExposureItem<>();
        exposureItem.setItemView(itemView);
        // Location is 1-based: the goods at adapter position 0 is reported as location 1.
        exposureItem.setLocation(position + 1);
        exposureItem.setData(bean);
        itemView.setTag(exposureItem);
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View child;
        // These cases must match the values returned by getItemViewType; an unmatched type returns
        // null.
        switch (viewType) {
            case 1:
                child = inflater.inflate(R.layout.choice_home_recommend_recycler_no_margin, parent, false);
                holder = new RecommendListViewHolder(context, child);
                ((RecommendListViewHolder) holder).setOnItemClick(productClickListener);
                break;
            case 2:
                child = inflater.inflate(R.layout.new_end_layout, parent, false);
                holder = new RecommendLoadEndViewHolder(child);
                break;
            case 0:
                child = inflater.inflate(R.layout.choice_home_item_recommend_product, parent, false);
                // The search click listener is captured at creation time, so setOnSearchItemClick
                // must be called before holders are created to reach them.
                holder = new SearchItemViewHolder(context, child, searchItemClickListener);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * 推荐商品点击
     */
    public OnItemClickListener productClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (UIUtils.isFastDoubleClick()) {
                return;
            }
            // Positions from the recommend block are 1-based against recommendList and position 0
            // is ignored; position 3 opens recommendList entry 2 and reports "3".
            if (position > 0) {
                PrdRecommendDetailEntity gInfo = recommendList.get(position - 1);
                if (gInfo != null) {
                    JumpUtils.jumpToGoodsDetailsWithSku(gInfo.getProductId(), gInfo.getSkuCode());
                    SearchReportUtils.reportRecommendClick(gInfo, keyword, String.valueOf(position), false, recommendPageTag, recommendSourceTag);
                }
            }
        }
    };

    public void setRecommendTags(String recommendPageTag, String recommendSourceTag) {
        this.recommendPageTag = recommendPageTag;
        this.recommendSourceTag = recommendSourceTag;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOnSearchItemClick(OnItemClickListener onSearchItemClick) {
        this.searchItemClickListener = onSearchItemClick;
    }

    public void setTitleMaxLines(int titleMaxLines) {
        this.titleMaxLines = titleMaxLines;
    }

}

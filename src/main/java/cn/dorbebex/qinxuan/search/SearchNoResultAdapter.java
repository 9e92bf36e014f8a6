/*
 * Builds a staggered grid for a search with no results. Position 0 is a full-width header that
 * shows the keyword, then one card per recommended product, then a full-width end footer. With no
 * products only the header exists and it fills the screen; otherwise it shrinks to about half a
 * screen. Cards share one click listener that opens the product detail and reports the click.
 * setKeyword and setProducts redraw the list; setSearchIds and setColumnCount only store values.
 */
package cn.dorbebex.qinxuan.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ExposureItem;
import cn.dorbebex.qinxuan.honorchoice.home.bean.PrdRecommendDetailEntity;
import cn.dorbebex.qinxuan.recommend.OnItemClickListener;
import cn.dorbebex.qinxuan.recommend.RecommendItemViewHolder;
import cn.dorbebex.qinxuan.recommend.RecommendLoadEndViewHolder;

import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.JumpUtils;
import com.hihonor.hshop.basic.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SearchNoResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Recommended products; adapter position p shows products.get(p - 1) because position 0 is the
     * header. setProducts may replace this reference with the caller's own list.
     */
    public List<PrdRecommendDetailEntity> products;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Passed to each card as it is bound; changing it does not redraw cards already on screen.
     */
    public int columnCount = 2;
    private static final int EMPTY_VIEW = 0x01;
    private static final int PRD_RECOMMEND_ITEM = 0x02;
    private static final int FOOTER_PRD_RECOMMEND_VIEW = 0x03;
    public String keyword;
    public String ruleId;
    public String sessionId;

    /**
     * Shared by all product cards. pos is the adapter position, so the first product arrives as 1
     * and is read at index 0, and that same adapter position is reported as the card location.
     * Rapid repeat taps are dropped and the header (pos 0) is ignored.
     */
    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            if (UIUtils.isFastDoubleClick()) {
                return;
            }

            if (pos > 0) {
                PrdRecommendDetailEntity entity = products.get(pos - 1);
                if (entity == null) {
                    return;
                }

                JumpUtils.jumpToGoodsDetailsWithSku(entity.getProductId(), entity.getSkuCode());
                SearchReportUtils.reportRecommendClick(entity, keyword, String.valueOf(pos), true, ruleId, sessionId);
            }
        }
    };


    public SearchNoResultAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        products = new ArrayList<>();
    }

    /**
     * Stores the entity and adapter position in an ExposureItem on the view's tag, replacing
     * whatever tag a recycled view carried before.
     */
    private void attachExposureItem(PrdRecommendDetailEntity entity, int position, View itemView) {
        ExposureItem exposureItem = new ExposureItem();
        exposureItem.setItemView(itemView);
        exposureItem.setLocation(position);
        exposureItem.setData(entity);
        itemView.setTag(exposureItem);
    }

    @Override
    public int getItemCount() {
        // N products give N + 2 rows (header, N cards, footer); no products give only the header
        // and no footer. Example: 3 products give 5 rows, cards at 1 to 3 and the footer at 4.
        return CollectionUtilEx.isNotEmpty(products) ? products.size() + 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return EMPTY_VIEW;
        } else if (position == getItemCount() - 1) {
            return FOOTER_PRD_RECOMMEND_VIEW;
        } else {
            return PRD_RECOMMEND_ITEM;
        }
    }

    /**
     * Empties the current list, then adopts the caller's list by reference if it has items. A null
     * or empty argument leaves only the header. Each call redraws everything.
     */
    public void setProducts(List<PrdRecommendDetailEntity> tails) {
        this.products.clear();
        if (CollectionUtilEx.isNotEmpty(tails)) {
            this.products = tails;
        }
        notifyDataSetChanged();
    }

    public void setSearchIds(String ruleId, String sessionId) {
        this.ruleId = ruleId;
        this.sessionId = sessionId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // This cast requires a StaggeredGridLayoutManager; header and footer span all columns,
        // while cards take one.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();

        if (holder instanceof EmptyViewHolder) {
            LogUtil.logDebug("Search no result");
            params.setFullSpan(true);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ((EmptyViewHolder) holder).emptyLayout.getLayoutParams();
            ViewGroup.MarginLayoutParams nodataParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            ((EmptyViewHolder) holder).recommendText.setVisibility(getItemCount() == 1 ? View.GONE : View.VISIBLE);
            // The keyword fills the placeholder in the no-data string; setKeyword redraws so this
            // text follows it.
            String result = String.format(context.getResources().getString(R.string.search_no_data), keyword);
            ((EmptyViewHolder) holder).emptyText.setText(result);

            if (getItemCount() == 1) {//无推荐商品，空页面占满
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                nodataParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {//有推荐商品，空页面占约半屏
                // Example: a 2400 px screen, 164 dp at density 3 (492 px) and a 90 px status bar
                // give (2400 - 492 - 90) / 2 = 909 px.
                layoutParams.height = (context.getResources().getDisplayMetrics().heightPixels - UIUtils.dpToPx(context, 164.0F) - UIUtils.getStatusBarHeight(context)) / 2;
                nodataParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            ((EmptyViewHolder) holder).emptyLayout.setLayoutParams(layoutParams);
        }
        else if (holder instanceof RecommendItemViewHolder) {
            // Keeps products.get in range if a card is bound while the list is shorter than its
            // position.
            if (position > 0 && CollectionUtilEx.isNotEmpty(products) && position <= products.size()) {
                params.setFullSpan(false);
                PrdRecommendDetailEntity entity = products.get(position - 1);
                ((RecommendItemViewHolder) holder).setLabelLines(columnCount);
                ((RecommendItemViewHolder) holder).bindData(entity);
                attachExposureItem(entity, position, holder.itemView);
            }
        }
        else if (holder instanceof RecommendLoadEndViewHolder) {
            params.setFullSpan(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case EMPTY_VIEW:
                View emptyView = inflater.inflate(R.layout.search_empty_page, parent, false);
                return new EmptyViewHolder(emptyView);
            case PRD_RECOMMEND_ITEM:
                View itemView = inflater.inflate(R.layout.choice_home_item_recommend_product, parent, false);
                return new RecommendItemViewHolder(context, itemView, itemClickListener);
            case FOOTER_PRD_RECOMMEND_VIEW:
                View endView = inflater.inflate(R.layout.new_end_layout, parent, false);
                return new RecommendLoadEndViewHolder(endView);
        }
        return null;
    }

    /**
     * Finds the header views once at creation; recommendText gets a medium font and is shown only
     * when products exist.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout emptyLayout;
        public TextView recommendText;
        public TextView emptyText;
        public EmptyViewHolder( View itemView) {
            super(itemView);
            emptyLayout = itemView.findViewById(R.id.ll_empty);
            recommendText = itemView.findViewById(R.id.tv_recommend);
            UIUtils.setMediumFont(itemView.getContext(), recommendText);
            emptyText = itemView.findViewById(R.id.tv_empty);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }
}

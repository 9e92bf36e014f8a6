/*
 * Feeds a RecyclerView with one top row of in-progress crowdfunding items, then, when past items
 * exist, a title row and one grid row per past item. Row 0 holds a nested vertical list driven by
 * StayCrowdFundingAdapter and filled from topData through initTopData. Rows from 2 on show
 * items[position - 2], filled by initBottomData and extended by addMoreData. getItemCount,
 * getItemViewType, getItem and onBindViewHolder all rely on this two-row offset, so changing the
 * number of header rows means changing each of them.
 */
package cn.dorbebex.qinxuan.crowdfunding;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.crowdfunding.bean.CrowdFundingListBean;
import cn.dorbebex.qinxuan.crowdfunding.bean.CrowdfundingBean;
import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.utils.LinearRvItemDecoration;

import com.hihonor.honorchoice.basic.utils.GlideUtils;
import com.hihonor.honorchoice.basic.utils.PriceUtils;
import com.hihonor.honorchoice.basic.utils.StringUtilEx;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.JumpUtils;
import com.hihonor.hshop.basic.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CrowdFundingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TOP_VIEW = 0;
    // 之前的众筹标题
    private static final int BEFORE_CROWD_TITLE_VIEW = 1;
    // 往期众筹数据类表格布局
    private static final int BOTTOM_GRID_VIEW = 2;
    public Context context;
    /**
     * Past items only, never null after construction; list position p shows items.get(p - 2).
     */
    public List<CrowdfundingBean> items;

    /**
     * Each GridViewHolder copies this when onCreateViewHolder builds it, so a later change reaches
     * only holders built afterwards; set it before the list first lays out.
     */
    public OnItemClickListener itemClickListener;
    public LayoutInflater inflater;
    /**
     * Stays null until initTopData, and while null the top row is bound with nothing.
     */
    public CrowdFundingListBean topData;

    public CrowdFundingAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends and notifies the range after the old tail: with 10 items held and 5 added, the old
     * ones sit at rows 2 to 11, so rows 12 to 16 are notified. A null or empty list changes
     * nothing.
     */
    public void addMoreData(List<CrowdfundingBean> items) {
        LogUtil.logDebug("addMoreData ..." + items);
        int oldSize = this.items.size();
        if (!CollectionUtilEx.isEmpty(items)) {
            this.items.addAll(items);
            notifyItemRangeChanged(oldSize + 2, items.size());
        }
    }

    /**
     * Subtracts the two header rows, so position 2 gives items[0]; returns null when there are no
     * past items and is valid only for positions 2 and up.
     */
    public CrowdfundingBean getItem(int position) {
        if (CollectionUtilEx.isEmpty(items)) {
            return null;
        }
        return items.get(position - 2);
    }

    // 初始化数据
    public void initBottomData(List<CrowdfundingBean> items) {
        // Replaces the whole past list; null or empty clears it, which also removes the title row.
        LogUtil.logDebug("initBottomData ..." + items);
        this.items.clear();
        if (!CollectionUtilEx.isEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 3 past items this gives 3 + 2 = 5 rows; with none only the top row remains.
        if (!CollectionUtilEx.isEmpty(this.items)) {
            return this.items.size() + 2;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 1 is the title only when past items exist. With an empty list the count is 1, so
        // only row 0 is ever requested.
        if (position == 0) {
            return TOP_VIEW;
        }
        if (CollectionUtilEx.isNotEmpty(items) && BEFORE_CROWD_TITLE_VIEW == position) {
            return BEFORE_CROWD_TITLE_VIEW;
        }
        return BOTTOM_GRID_VIEW;
    }
    public void initTopData(CrowdFundingListBean topData) {
        LogUtil.logDebug("initTopData ..." + topData);
        this.topData = topData;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);

        // The title holder matches neither branch and keeps its inflated layout. The empty check
        // covers a bind that arrives after the list was cleared.
        if (holder != null) {
            if (holder instanceof InCrowdFundingViewHolder) {
                if (this.topData != null) {
                    ((InCrowdFundingViewHolder) holder).bindData(this.topData);
                }
            } else if (holder instanceof GridViewHolder) {
                if (CollectionUtilEx.isEmpty(items)){
                    return;
                }
                CrowdfundingBean item = items.get(position - 2);
                ((GridViewHolder) holder).bind(item);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TOP_VIEW: {
                View view = inflater.inflate(R.layout.item_layout_crowdfunding_list, parent,
                        false);
                return new InCrowdFundingViewHolder(view);
            }

            case BOTTOM_GRID_VIEW: {
                View view = inflater.inflate(R.layout.item_grid_crowdfunding, parent, false);
                return new GridViewHolder(view, itemClickListener);
            }
            case BEFORE_CROWD_TITLE_VIEW: {
                View view = inflater.inflate(R.layout.item_before_crowdfunding_title, parent, false);
                return new BeforeCrowdingTitleViewHolder(view);
            }
            default:
                break;
        }

        return null;
    }

    // 进行中众筹
    public class InCrowdFundingViewHolder extends RecyclerView.ViewHolder {
        // 进行中众筹监听
        public StayCrowdFundingAdapter.OnItemClickListener stayItemClickListener = new StayCrowdFundingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                CrowdfundingBean data = stayAdapter.getItem(position);
                if (data != null) {
                    JumpUtils.jumpToGoodsDetailsWithSku(data.getItem_id(), data.getSbomCode());
                }
            }
        };
        public RecyclerView stayRecyclerView;
        public StayCrowdFundingAdapter stayAdapter;

        /**
         * The nested list is built once per holder, with a 12 dp gap between its rows;
         * auto-measure lets it size itself inside the outer row, and later binds only swap its
         * items.
         */
        public InCrowdFundingViewHolder(View view) {
            super(view);
            stayRecyclerView = view.findViewById(R.id.rv_stay_crowd_funding);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setAutoMeasureEnabled(true);
            stayRecyclerView.setLayoutManager(layoutManager);
            stayAdapter = new StayCrowdFundingAdapter(context);
            stayRecyclerView.setAdapter(stayAdapter);
            stayRecyclerView.addItemDecoration(new LinearRvItemDecoration(UIUtils.dpToPx(context, 12F), 0, LinearLayout.VERTICAL));
            stayAdapter.setOnItemClick(stayItemClickListener);
        }

        /**
         * Padding is 167 dp on both sides on a tablet in landscape that is not a foldable,
         * otherwise zero; it is reset on every bind because holders are reused.
         */
        public void bindData(CrowdFundingListBean data) {
            List<CrowdfundingBean> stayList = data.getCrowdfundingList();
            stayAdapter.setItems(stayList);
            if (ViewUtils.isTabletLandscape(context) && !ViewUtils.isFoldScreen(context)) {
                itemView.setPadding(UIUtils.dpToPx(context, 167f), 0,
                        UIUtils.dpToPx(context, 167f), 0);
            } else {
                itemView.setPadding(0, 0, 0, 0);
            }
        }
    }

    // 往期众筹标题
    public class BeforeCrowdingTitleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the view lookup happens here; this adapter never sets its text.
         */
        public TextView titleView;

        public BeforeCrowdingTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            titleView = view.findViewById(R.id.tv_past_crowd_title);
        }
    }

    @NBSInstrumented
    public class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView priceView;
        public final TextView nameView;
        public final TextView detailView;
        public final LinearLayout itemLayout;
        public final ImageView productImage;

        public final TextView marketPriceView;
        public OnItemClickListener itemClickListener;

        public GridViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_item);
            productImage = itemView.findViewById(R.id.iv_product_img);
            priceView = itemView.findViewById(R.id.tv_product_price);
            nameView = itemView.findViewById(R.id.tv_product_name);
            UIUtils.setMediumFont(itemView.getContext(), nameView);
            detailView = itemView.findViewById(R.id.tv_product_detail);
            marketPriceView = itemView.findViewById(R.id.tv_product_mkt_price);
            this.itemClickListener = itemClickListener;
            itemView.setOnClickListener(this);
        }

        /**
         * A zero price or price mode 2 shows the not-sure text instead of a number. The
         * struck-through market price appears only when it is non-empty, non-zero and its show
         * flag is 1.
         */
        public final void bindPrice(CrowdfundingBean item) {
            // 设置聚能价
            if (UIUtils.isZeroValue(item.getPrice()) || item.getPriceMode() == 2) {
                priceView.setText(context.getResources().getString(R.string.price_not_sure));
            } else {
                String price = PriceUtils.formatPrice(context,
                        item.getPrice());
                PriceUtils.setPriceText(context, priceView, price, 14, 14);
            }
            // 判断是否展示市场价，若展示市场价，则表示不展示原价
            if (!StringUtilEx.isEmpty(item.getMkt_price())
                    && item.getShow_mkt_price() == 1 && !UIUtils.isZeroValue(item.getMkt_price())) {
                marketPriceView.setVisibility(View.VISIBLE);
                marketPriceView.setText(PriceUtils.formatPrice(context, item.getMkt_price()));
                marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                marketPriceView.setVisibility(View.GONE);
            }
        }

        /**
         * Both prices are parsed as BigDecimal, so text that is not a number throws
         * NumberFormatException, which bind catches. The unit price is used only when it is below
         * the price and not zero: price 99 with unit price 79 shows 79, while 79 against 99, or a
         * unit price of 0, falls to the plain price branch.
         */
        public final void bindDiscountPrice(CrowdfundingBean item) {
            // 比较两者价格
            String priceText = item.getPrice();
            String discountText = item.getUnintPrice();
            BigDecimal originalPrice = new BigDecimal(priceText);
            BigDecimal discountedPriceNum = new BigDecimal(discountText);
            if (originalPrice.compareTo(discountedPriceNum) > 0
                    && !PriceUtils.isEqualPrice(discountedPriceNum.doubleValue(), 0)) {
                if (UIUtils.isZeroValue(item.getUnintPrice())
                        || item.getPriceMode() == 2) {
                    priceView.setText(context.getResources().getString(R.string.price_not_sure));
                } else {
                    String discountedPrice = PriceUtils.formatPrice(context,
                            item.getUnintPrice());
                    PriceUtils.setPriceText(context, priceView, discountedPrice, 14, 14);
                }
                // 直接设置市场价，忽略标记
                marketPriceView.setText(String.format(context.getResources().getString(R.string.home_tv_price), item.getPrice()));
                marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                marketPriceView.setVisibility(View.VISIBLE);
                UIUtils.isZeroValue(item.getPrice());
                marketPriceView.setVisibility(View.GONE);
            } else {
                // 设置聚能价
                if (UIUtils.isZeroValue(item.getPrice()) || item.getPriceMode() == 2) {
                    priceView.setText(context.getResources().getString(R.string.price_not_sure));
                } else {
                    String price = PriceUtils.formatPrice(context,
                            item.getPrice());
                    PriceUtils.setPriceText(context, priceView, price, 14, 14);
                }

                marketPriceView.setVisibility(View.GONE);
            }
        }

        /**
         * Sets image, title and optional subtitle, then prices twice: bindPrice first, then
         * bindDiscountPrice, which rewrites both price views. A null item returns early and leaves
         * the recycled row as it was.
         */
        public void bind(CrowdfundingBean data) {
            if (data == null) {
                return;
            }

            GlideUtils.loadRoundedImageCached(context, data.getImage_default_id(), productImage, R.mipmap.bg_icon_472_472,
                    UIUtils.dpToPx(context, 4f));

            nameView.setText(data.getTitle());

            String desc = data.getSub_title();
            if (StringUtilEx.isEmpty(desc)) {
                detailView.setVisibility(View.GONE);
            } else {
                detailView.setVisibility(View.VISIBLE);
                detailView.setText(desc);
            }
            bindPrice(data);
            // If a price cannot be parsed, the catch shows the plain price under the same zero or
            // mode 2 rule and hides the market price.
            try {
                bindDiscountPrice(data);
            } catch (NumberFormatException e) {
                // 设置聚能价
                if (UIUtils.isZeroValue(data.getPrice()) || data.getPriceMode() == 2) {
                    priceView.setText(context.getResources().getString(R.string.price_not_sure));
                } else {
                    String price = PriceUtils.formatPrice(context,
                            data.getPrice());
                    PriceUtils.setPriceText(context, priceView, price, 14, 14);
                }
                // 不解析，设置市场价隐藏，使用原价
                marketPriceView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // The raw adapter position still counts the two header rows, so a listener should
            // resolve the item through getItem rather than indexing items directly.
            if (itemClickListener != null) {
               itemClickListener.onItemClick(v, getAdapterPosition());
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public void setOnItemClick(OnItemClickListener itemClickLister) {
        this.itemClickListener = itemClickLister;
    }
}

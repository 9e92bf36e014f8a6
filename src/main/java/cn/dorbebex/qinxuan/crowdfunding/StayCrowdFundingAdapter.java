/*
 * Shows crowdfunding items in a RecyclerView. setItems stores the list and refreshes everything,
 * onCreateViewHolder inflates one row layout and hands it the click listener, and onBindViewHolder
 * passes each item to ListViewHolder.bind, which fills the image, texts, progress bar, button and
 * prices. The holder is an inner class, so it reads the adapter's context for resources and sizes.
 * The listener is copied into each holder when the holder is created, so setOnItemClick must be
 * called before rows are first created for every row to report clicks.
 */
package cn.dorbebex.qinxuan.crowdfunding;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.crowdfunding.bean.CrowdfundingBean;
import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.honorchoice.basic.utils.GlideUtils;
import com.hihonor.honorchoice.basic.utils.PriceUtils;
import com.hihonor.honorchoice.basic.utils.StringUtilEx;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class StayCrowdFundingAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Read only in onCreateViewHolder, so changing it affects rows created afterwards and not rows
     * that already exist.
     */
    public OnItemClickListener onItemClickListener;
    /**
     * Starts as an empty list so getItemCount is 0 before data arrives; setItems stores the
     * caller's list itself, not a copy.
     */
    public List<CrowdfundingBean> beans;
    public LayoutInflater inflater;

    public StayCrowdFundingAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Treats remTime as milliseconds and splits it into whole days, hours and minutes, dropping
     * seconds; each count picks its plural form and is also the format argument, and the three
     * strings are joined in day, hour, minute order. Example: 90,061,000 ms is 1 day (86,400,000),
     * leaving 3,661,000, which is 1 hour (3,600,000), leaving 61,000, which is 1 minute.
     */
    public static String formatRemainingTime(Context context, long remTime) {
        int diffDays = (int) (remTime / (24 * 60 * 60 * 1000));
        long diffHours = (remTime % (24 * 60 * 60 * 1000));
        int iDiffHours = (int) (diffHours / (60 * 60 * 1000));
        int iDiffMin = (int) ((diffHours % (60 * 60 * 1000)) / (60 * 1000));
        String sDiffHours = context.getResources().getQuantityString(R.plurals.home_qx_day, diffDays,
                diffDays) + context.getResources()
                .getQuantityString(R.plurals.home_qx_hour, iDiffHours, iDiffHours) + context.getResources()
                .getQuantityString(R.plurals.home_qx_minute, iDiffMin, iDiffMin);

        return sDiffHours;
    }

    public CrowdfundingBean getItem(int position) {
        return beans.get(position);
    }

    /**
     * A null or empty list is ignored and the current items stay on screen, so this cannot clear
     * the list.
     */
    public void setItems(List<CrowdfundingBean> list) {
        if (CollectionUtilEx.isEmpty(list)) {
            return;
        }
        this.beans = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // beans is public and can be set to null directly; that case counts as zero rows.
        if (beans != null && beans.size() > 0) {
            count = beans.size();
        }
        return count;
    }

    public void bindHolder(ListViewHolder holder, int position) {
        holder.bind(beans.get(position));
    }


    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params resolve against it.
        View view = inflater.inflate(R.layout.item_stay_crowd_funding_layout, parent, false);
        return new ListViewHolder(view, onItemClickListener);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        NBSActionInstrumentation.setRowTagForList(viewHolder, i);
        // The cast holds because onCreateViewHolder only creates ListViewHolder.
        bindHolder((ListViewHolder) viewHolder, i);
    }

    public void setOnItemClick(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    @NBSInstrumented
    public class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;
        public TextView productName;
        public TextView productDesc;
        public ProgressBar progressBar;
        public TextView percentage;
        public TextView priceText;
        public TextView supportPerson;
        public TextView originalPrice;
        public TextView joinButton;

        public OnItemClickListener clickListener;

        /**
         * Looks up each child view once so bind can reuse them when the row is recycled; the whole
         * row is the click target.
         */
        public ListViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_stay_crowd_funding);
            productName = (TextView) itemView.findViewById(R.id.tv_product_name);
            UIUtils.setMediumFont(itemView.getContext(), productName);
            productDesc = (TextView) itemView.findViewById(R.id.tv_product_desc);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_support);
            percentage = (TextView) itemView.findViewById(R.id.tv_percentage);
            priceText = (TextView) itemView.findViewById(R.id.tv_product_price);
            supportPerson = (TextView) itemView.findViewById(R.id.tv_support_person);
            originalPrice = (TextView) itemView.findViewById(R.id.tv_original_price);
            joinButton = (TextView) itemView.findViewById(R.id.tv_join);
            this.clickListener = listener;
            itemView.setOnClickListener(this);
        }

        /**
         * Height is 144dp by default, 263dp on tablet portrait or foldable screens and 277dp on
         * tablet landscape, with width matching the parent; new LinearLayout params replace the
         * layout file's on each bind.
         */
        private void adjustImageHeight() {
            int imageHeight = UIUtils.dpToPx(context, 144.0F);
            if (ViewUtils.isTabletPortrait(context)||ViewUtils.isFoldScreen(context)) {
                imageHeight = UIUtils.dpToPx(context, 263.0F);
            } else if (ViewUtils.isTabletLandscape(context)) {
                imageHeight = UIUtils.dpToPx(context, 277.0F);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
            image.setLayoutParams(params);
        }

        /**
         * A null item returns before any view is touched, so a recycled row keeps its previous
         * item's contents.
         */
        public void bind(CrowdfundingBean crowdfundingBean) {
            if (crowdfundingBean == null) {
                return;
            }
            adjustImageHeight();
            GlideUtils.loadImageIfViewPresent(context, crowdfundingBean.getImage_default_id(), R.mipmap.icon_990_462, image);
            productName.setText(crowdfundingBean.getTitle());
            productDesc.setText(crowdfundingBean.getSub_title());
            // Max and progress come from total and current as integers, so the bar fills by
            // current/total; the percentage label is the item's preformatted text, not computed
            // here.
            progressBar.setMax(StringUtilEx.parseInt(crowdfundingBean.getTotal()));
            progressBar.setProgress(StringUtilEx.parseInt(crowdfundingBean.getCurrent()));
            percentage.setText(crowdfundingBean.getFormatProgress());
            // state 5: the crowd test has ended
            if (crowdfundingBean.getState() == 5) {
                // Ended items get a fixed label, a gray background and a support line with only
                // the current supporter count.
                joinButton.setText("众测结束");
                joinButton.setBackground(context.getDrawable(R.drawable.choice_home_corner_button_gray_bg));
                supportPerson.setText(String.format("%1$s 人支持", crowdfundingBean.getCurrent(),
                        formatRemainingTime(context, crowdfundingBean.getRemainingDays())));
            } else {
                // Active items get the join label on a red background and a support line with the
                // current count and the remaining time.
                joinButton.setText(context.getString(R.string.want_jion));
                joinButton.setBackground(context.getDrawable(R.drawable.corner_button_red_bg));
                supportPerson.setText(String.format(context.getResources().getString(R.string.home_support_crowd_funding), crowdfundingBean.getCurrent(),
                        formatRemainingTime(context, crowdfundingBean.getRemainingDays())));
            }

            // If price is above a nonzero unintPrice, unintPrice becomes the main price and price
            // is shown struck through; otherwise only price shows. Example: price 199 and
            // unintPrice 149 give 149 with 199 crossed out, while unintPrice at its default 0.0
            // takes the else branch and shows 199 alone.
            try {
                BigDecimal mSalesPrice = new BigDecimal(crowdfundingBean.getPrice());
                BigDecimal minPrice = new BigDecimal(crowdfundingBean.getUnintPrice());
                if (mSalesPrice.compareTo(minPrice) > 0 && !PriceUtils.isEqualPrice(minPrice.doubleValue(), 0)) {
                    // Price mode 2 or a zero value shows the price-not-sure text instead of a
                    // number.
                    if (UIUtils.isZeroValue(crowdfundingBean.getUnintPrice()) || 2 == crowdfundingBean.getPriceMode()) {
                        priceText.setText(context.getResources().getString(R.string.price_not_sure));
                    } else {
                        PriceUtils.setPriceText(context, priceText,
                                PriceUtils.formatPrice(context, crowdfundingBean.getUnintPrice()), 14, 14);
                    }
                    originalPrice.setText(PriceUtils.formatPrice(context, crowdfundingBean.getPrice()));
                    // setFlags replaces all paint flags, so anti-aliasing is set again alongside
                    // the strike-through.
                    originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    // Visibility is set on every bind because a recycled row may come from an item
                    // whose original price was hidden.
                    originalPrice.setVisibility(View.VISIBLE);
                    if (UIUtils.isZeroValue(crowdfundingBean.getPrice())) {
                        originalPrice.setVisibility(View.GONE);
                    }
                } else {
                    if (UIUtils.isZeroValue(crowdfundingBean.getPrice()) || 2 == crowdfundingBean.getPriceMode()) {
                        priceText.setText(context.getResources().getString(R.string.price_not_sure));
                    } else {
                        PriceUtils.setPriceText(context, priceText,
                                PriceUtils.formatPrice(context, crowdfundingBean.getPrice()), 14, 14);
                    }
                    originalPrice.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                // Reached when a price string is not a number BigDecimal accepts; shows the same
                // single-price display as the else branch.
                if (UIUtils.isZeroValue(crowdfundingBean.getPrice()) || 2 == crowdfundingBean.getPriceMode()) {
                    priceText.setText(context.getResources().getString(R.string.price_not_sure));
                } else {
                    PriceUtils.setPriceText(context, priceText,
                            PriceUtils.formatPrice(context, crowdfundingBean.getPrice()), 14, 14);
                }
                originalPrice.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (this.clickListener != null) {
                // The position is read at click time, so it follows the row's current place in the
                // adapter; it can be RecyclerView.NO_POSITION while an update is pending.
                this.clickListener.onItemClick(view, getAdapterPosition());
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}

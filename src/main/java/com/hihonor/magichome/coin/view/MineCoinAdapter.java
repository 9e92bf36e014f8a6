/*
 * Binds a row of sign-in days, one item per gift-pack prize. Today's slot and past days are drawn
 * as a tall card, and future days as a small prize tile. setData supplies the prize list and
 * SignInInfo together. The streak count decides each position's state, and the prize type decides
 * whether a coin count or a lottery label is shown and which image appears. Padding is computed
 * from containerWidth for seven fixed slots. Taps go to the registered OnItemClickListener with a
 * flag saying whether the tap should sign in.
 */
package com.hihonor.magichome.coin.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.R;
import com.hihonor.magichome.coin.bean.SignGiftPackModel.GiftPackPrizeInfo;
import com.hihonor.magichome.coin.bean.SignInInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class MineCoinAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Width in pixels reserved for each card, 38 dp; getItemPadding subtracts seven of these from
     * containerWidth.
     */
    public int itemSpacing;
    public int containerWidth;
    /**
     * Must be set before any item is tapped, because onItemClick calls it without a null check.
     */
    public OnItemClickListener onItemClickListener;
    // 签到礼包数据
    public List<GiftPackPrizeInfo> prizeList;
    // 签到信息
    public SignInInfo signInInfo;

    public MineCoinAdapter(Context context, int containerWidth) {
        this.context = context;
        this.itemSpacing = UxUtils.dpToPx(context.getResources(), 38);
        this.containerWidth = containerWidth;

    }

    public final int parseCoinCount(GiftPackPrizeInfo prizeInfo) {
        if (prizeInfo.getCustomizePrizeName() != null) {
            // Strips the "智慧币+" prefix and parses the rest, with 0 as the fallback: "智慧币+5" gives
            // 5, and a null name gives 10.
            return NumberUtils.parseInteger(prizeInfo.getCustomizePrizeName().replace("智慧币+", ""), 0);
        } else {
            return 10;
        }
    }

    public final int[] getItemPadding(int pos) {
        // 每个布局占用宽度
        int width = containerWidth / 7;
        // 每个按钮两侧的空隙
        int padding = (containerWidth - (itemSpacing * 7)) / 7;
        // 每个按钮之间的空隙
        int shift = (containerWidth - (itemSpacing * 7)) / 6;

        if (SysUtil.isRtl()) {
            // Under right-to-left layout slot 0 takes slot 6's padding and vice versa, so the row
            // mirrors.
            pos = 6 - pos;
        }

        if (pos == 0) {
            return new int[] {0, padding};
        } else if (pos == 6) {
            return new int[] {width - itemSpacing, 0};
        } else {
            // 当前距离左侧距离
            int currentLeft = (shift * pos) - padding + (itemSpacing * (pos - 1)) - (width * (pos - 1));
            // 当前距离右侧距离
            int currentRight = (width * pos) - shift * pos + padding - itemSpacing * pos;

            return new int[] {currentLeft, currentRight};
        }
    }

    /**
     * 判断是否是今日签到
     *
     * @param pos 位置
     *
     * @return 是否是今日签到
     */
    public final boolean isTodaySignIn(int pos) {
        // The slot equal to the streak count is today only while hasSignIn is false. A streak of 3
        // not yet claimed makes slot 3, shown as day 4, today's slot. signInInfo must be non-null.
        return pos == signInInfo.getContinuousSignInDays() && !signInInfo.isHasSignIn();
    }

    /**
     * 判断是签到过
     *
     * @param pos 位置
     *
     * @return 签到过
     */
    public final boolean isPastSignIn(int pos) {
        // Slots below the streak count are past days: a streak of 3 marks slots 0 to 2 as done.
        // Once hasSignIn is true, the slot equal to the streak is neither past nor today.
        return pos < signInInfo.getContinuousSignInDays();
    }

    @Override
    public int getItemCount() {
        // The row stays empty until setData supplies a non-null list.
        return prizeList == null ? 0 : prizeList.size();
    }

    public final void onItemClick(boolean isToday, boolean isLastDay, int position, View view) {
        // The instrumentation enter and exit calls bracket the listener call so the click is
        // recorded as one action.
        NBSActionInstrumentation.onClickEventEnter(view);
        boolean isSign = false;
        // bindPrizeView passes isPast as isLastDay. Today's slot equals the streak and is never
        // below it, so a tap on today's slot always yields isSign true.
        if (isToday && !isLastDay) {
            isSign = true;
        }
        LogUtil.logInfo("MineCoinCardView", "item click position=" + position + " isSign=" + isSign);
        onItemClickListener.onItemClick(view, position, isSign);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void bindItem(@NonNull MineCoinAdapter.CoinItemViewHolder holder, int position) {
        GiftPackPrizeInfo prizeInfo = prizeList.get(position);
        bindPrizeView(prizeInfo, holder, position);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast holds because onCreateViewHolder only creates CoinItemViewHolder instances.
        bindItem((CoinItemViewHolder) holder, position);

    }

    @NonNull
    @Override
    public CoinItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_prize, parent, false);
        return new CoinItemViewHolder(inflate);
    }

    /**
     * 绑定签到图标
     *
     * @param prizeInfo 奖品信息
     * @param holder    ViewHolder
     * @param position  位置
     */
    public final void bindPrizeView(GiftPackPrizeInfo prizeInfo, CoinItemViewHolder holder, int position) {
        // 自定义 padding
        int[] itemPadding = getItemPadding(position);
        // Only left and right padding come from getItemPadding; top and bottom are zeroed.
        holder.itemView.setPadding(itemPadding[0], 0, itemPadding[1], 0);

        // 根据状态展示样式
        boolean isToday = isTodaySignIn(position);
        boolean isPast = isPastSignIn(position);

        // Recycled views keep their earlier visibility, so the gift layout is hidden first; only
        // today's slot with a non-coin prize shows it again.
        CoinItemViewHolder.getGiftLayout(holder).setVisibility(View.GONE);
        if (isToday || isPast) { // 最高展示
            CoinItemViewHolder.getTallCoinCard(holder).setVisibility(View.VISIBLE);
            CoinItemViewHolder.getSmallCoinLayout(holder).setVisibility(View.GONE);

            if (isToday) { // 今日签到
                CoinItemViewHolder.getClickSignText(holder).setVisibility(View.VISIBLE);
                CoinItemViewHolder.getDoneImage(holder).setVisibility(View.GONE);
                // A null prize type or type "23" on today's slot leaves the gift layout hidden.
                if (prizeInfo.getPrizeType() != null && !prizeInfo.getPrizeType().equals("23")) {
                    CoinItemViewHolder.getGiftLayout(holder).setVisibility(View.VISIBLE);
                }
            } else { // 过去签到
                CoinItemViewHolder.getClickSignText(holder).setVisibility(View.GONE);
                CoinItemViewHolder.getDoneImage(holder).setVisibility(View.VISIBLE);
            }

        } else { // 次要展示
            CoinItemViewHolder.getTallCoinCard(holder).setVisibility(View.GONE);
            CoinItemViewHolder.getSmallCoinLayout(holder).setVisibility(View.VISIBLE);

            // A null prize type means defaults: the final position shows the lottery tile, and any
            // other position shows the parsed coin count with the coin icon.
            if (prizeInfo.getPrizeType() == null) {
                if (position == getItemCount() - 1) { // 末尾签到，抽奖
                    CoinItemViewHolder.getCountText(holder).setVisibility(View.GONE);
                    CoinItemViewHolder.getLotteryText(holder).setVisibility(View.VISIBLE);
                    CoinItemViewHolder.getPrizeImage(holder).setImageResource(R.drawable.ic_gift_lottery);
                } else { // 默认奖励，智慧币
                    CoinItemViewHolder.getCountText(holder).setVisibility(View.VISIBLE);
                    CoinItemViewHolder.getLotteryText(holder).setVisibility(View.GONE);
                    CoinItemViewHolder
                            .getCountText(holder)
                            .setText(String.format("%d", parseCoinCount(prizeInfo)));
                    CoinItemViewHolder.getPrizeImage(holder).setImageResource(R.drawable.ic_gift_coin);
                }
            } else { // 后端返回奖励
                // Type "23" shows the coin count; any other non-null type shows the lottery label.
                if ("23".equals(prizeInfo.getPrizeType())) { // 智慧币
                    CoinItemViewHolder.getCountText(holder).setVisibility(View.VISIBLE);
                    CoinItemViewHolder.getLotteryText(holder).setVisibility(View.GONE);
                    CoinItemViewHolder
                            .getCountText(holder)
                            .setText(String.format("%d", parseCoinCount(prizeInfo)));
                } else { // 抽奖
                    CoinItemViewHolder.getCountText(holder).setVisibility(View.GONE);
                    CoinItemViewHolder.getLotteryText(holder).setVisibility(View.VISIBLE);
                }
                // The prize image comes from the server URL, with the coin icon used both while
                // loading and on error.
                Glide.with(context).load(prizeInfo.getPrizeImg())
                        .error(R.drawable.ic_gift_coin)
                        .placeholder(R.drawable.ic_gift_coin)
                        .into(CoinItemViewHolder.getPrizeImage(holder));
            }
        }
        // Day labels are one-based: position 0 is passed as 1 to the coin_day_num string.
        CoinItemViewHolder.getDayText(holder).setText(context.getString(R.string.coin_day_num, position + 1));

        // The lambda captures this bind's isToday, isPast and position, and each rebind replaces
        // it with current values.
        holder.itemView.setOnClickListener(v -> onItemClick(isToday, isPast, position, v));

    }

    /**
     * RecyclerView ViewHolder
     */
    public static class CoinItemViewHolder extends RecyclerView.ViewHolder {
        public CardView tallCoinCard;
        public ConstraintLayout smallCoinLayout;
        public HwImageView doneImage;
        public HwImageView prizeImage;
        public HwTextView clickSignText, countText, lotteryText, dayText;
        public LinearLayout giftLayout;

        /**
         * Looks up every child view once, so later binds reuse the same references.
         */
        public CoinItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tallCoinCard = itemView.findViewById(R.id.cl_coin_tall);
            smallCoinLayout = itemView.findViewById(R.id.cl_coin_small);
            doneImage = itemView.findViewById(R.id.iv_coin_done);
            prizeImage = itemView.findViewById(R.id.iv_prize);
            clickSignText = itemView.findViewById(R.id.tv_click_sign);
            countText = itemView.findViewById(R.id.tv_count);
            lotteryText = itemView.findViewById(R.id.tv_lottery);
            dayText = itemView.findViewById(R.id.tv_day);
            giftLayout = itemView.findViewById(R.id.ll_coin_gift);
        }

        public static ConstraintLayout getSmallCoinLayout(CoinItemViewHolder holder) {
            return holder.smallCoinLayout;
        }

        public static CardView getTallCoinCard(CoinItemViewHolder holder) {
            return holder.tallCoinCard;
        }

        public static HwImageView getDoneImage(CoinItemViewHolder holder) {
            return holder.doneImage;
        }

        public static HwImageView getPrizeImage(CoinItemViewHolder holder) {
            return holder.prizeImage;
        }

        public static LinearLayout getGiftLayout(CoinItemViewHolder holder) {
            return holder.giftLayout;
        }

        public static HwTextView getClickSignText(CoinItemViewHolder holder) {
            return holder.clickSignText;
        }

        public static HwTextView getCountText(CoinItemViewHolder holder) {
            return holder.countText;
        }

        public static HwTextView getDayText(CoinItemViewHolder holder) {
            return holder.dayText;
        }

        public static HwTextView getLotteryText(CoinItemViewHolder holder) {
            return holder.lotteryText;
        }
    }

    /**
     * Replaces the list and the sign-in state together and redraws every item. signInInfo must be
     * non-null whenever the list has items, because the state checks read it.
     */
    public void setData(List<GiftPackPrizeInfo> prizeList, SignInInfo signInInfo) {
        this.prizeList = prizeList;
        this.signInInfo = signInInfo;
        notifyDataSetChanged();
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
        // Padding depends on containerWidth, so every item is rebound to pick up the new width.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * isSign is true when the tapped slot is today's unclaimed day.
         */
        void onItemClick(View item, int position, boolean isSign);
    }
}

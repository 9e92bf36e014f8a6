/*
 * Shows a horizontal carousel of image cards whose size comes from columnSystem values and the
 * hosting activity's class name. When there are more cards than columnSystem.t() / 4, the adapter
 * reports Integer.MAX_VALUE items and maps each position back with a modulo, and setFloorInfo
 * starts at 10 × totalSize so the list can scroll both ways. A scroll listener adds up the
 * horizontal offset to find the current page for the dot indicator, and it cancels or restarts
 * autoplay around drags. Autoplay runs through MyHandler messages, and pauseScroll and
 * resumeScroll tie it to window attachment and visibility. setFloorInfo must run before totalSize
 * is read.
 */
package com.hihonor.operation.template.templatefour.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OperationRasterizedUI;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplate;
import com.hihonor.operation.databinding.OperationFloorFourItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.operation.view.MyDotsPageIndicator;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 四版式中坑位视图
 */
public class FloorTemplateFour extends BaseFloorTemplate {
    public final String TAG = "FloorTemplateFour";
    /**
     * Adapter position of the page in view. It starts at 10 × totalSize and only moves forward or
     * is reassigned, never wrapped, so the visible card index is currentPage % totalSize.
     */
    public int currentPage;
    /**
     * Number of cards shown after the cardCount limit; it drives the modulo mapping and decides
     * whether the list loops.
     */
    public int totalSize;
    public int itemWidth;
    public int itemHeight;
    public int spacing;
    /**
     * Set when a drag starts and cleared at the next idle state, so only an idle that follows a
     * drag does the position correction.
     */
    public boolean dragging = false;
    public boolean autoPlay = true;
    /**
     * Delay in milliseconds between automatic page turns; a positive play time from the floor data
     * replaces it.
     */
    public int playInterval = 5000;
    public int initialPage = 0;
    /**
     * Sum of every dx since the last setFloorInfo reset; page arithmetic counts items from
     * initialPage using this offset.
     */
    public int scrollOffset = 0;
    public int lastPosition = 0;

    public MyDotsPageIndicator pageIndicator;

    /**
     * A no-argument Handler is bound to the looper of the thread that builds the view, so autoplay
     * messages run there.
     */
    public final MyHandler handler = new MyHandler(this);

    public FloorTemplateFour(Context context) {
        this(context, null);
    }

    public FloorTemplateFour(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateFour(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pageIndicator = findViewById(R.id.page_indicator);
        // 适配，Pad与Pc
        if (context.getClass().getSimpleName().equals("SubjectDetailActivity")
            && SysUtil.isHonorFoldDisplay() && columnSystem.t() == 8) {
            // Only the activity's simple class name is compared, so a subclass or renamed activity
            // falls through to the last branch.
            itemWidth = Math.round(columnSystem.r() * 3) + columnSystem.n();
        } else if (context.getClass().getSimpleName().equals("SubjectDetailActivity")
            || context.getClass().getSimpleName().equals("ProductEncyclopediaActivity")) {
            if (SysUtil.isPadOrTablet(context) && columnSystem.t() == 12) {
                itemWidth = Math.round(columnSystem.r() * 4) + (columnSystem.n() * 2);
            } else {
                itemWidth = Math.round(columnSystem.r() * 4) + (columnSystem.n() * 3);
            }
        } else {
            itemWidth = Math.round(columnSystem.r() * 4) + (columnSystem.n() * 3);
        }
        // Keeps a 336:189 ratio with integer division: itemWidth 672 gives 378, and 500 gives 281.
        itemHeight = itemWidth * 189 / 336;
        spacing = columnSystem.n();
        // Kept in a local so the scroll listener below can read the first visible position from
        // this manager.
        SmoothLinearLayoutManager layoutManager = new SmoothLinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);

        RecyclerView.MarginLayoutParams recyclerViewMp = (RecyclerView.MarginLayoutParams) cardRecyclerView
                .getLayoutParams();
        // 计算列表左右边距
        int margin = (columnSystem.o() * 2 - spacing) / 2;
        // With o() = 24 and spacing 16, the margin is (48 − 16) / 2 = 16. Each card adds spacing /
        // 2 on both sides, so the outer card edges sit o() in from the container; a negative
        // result is clamped to 0.
        if (margin < 0) {
            margin = 0;
        }
        recyclerViewMp.setMargins(margin, 0, margin, 0);
        cardRecyclerView.setLayoutParams(recyclerViewMp);

        // With paging on, PagerSnapHelper lands each fling on exactly one card and the dots are
        // shown. Otherwise no snap helper is attached, and the idle branch below corrects the
        // resting position.
        if (isPagingEnabled()) {
            new PagerSnapHelper().attachToRecyclerView(cardRecyclerView);
            pageIndicator.setVisibility(View.VISIBLE);
        } else {
            pageIndicator.setVisibility(View.GONE);
        }

        cardRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // After a drag, the non-paging case scrolls to the item after the first visible
                // one so the list rests on an item. An advance is then scheduled if autoplay is
                // on; any duplicate 0 messages collapse in handleMessage.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (dragging) {
                        // 轮播开始滚动或拖动结束后滚动
                        dragging = false;
                        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                        if (!isPagingEnabled()) {
                            // 确保滚动结束停留在一个item上
                            currentPage = firstVisiblePosition + 1;
                            recyclerView.smoothScrollToPosition(currentPage);
                        }
                    }
                    if (autoPlay) {
                        handler.sendEmptyMessageDelayed(0, playInterval);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 当有拖动事件的时候，要清空轮播事件，不能在手指拖动时自动滚动
                    if (autoPlay) {
                        // Message 1 has no case of its own; handling it only removes queued 0
                        // messages, so nothing advances while the finger is down.
                        handler.sendEmptyMessage(1);
                    }
                    dragging = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dx;
                // 计算并更新当前页面位置
                int position = (scrollOffset + (itemWidth + spacing) / 2) / (itemWidth + spacing);
                // Rounds to the nearest item stride. With itemWidth 300 and spacing 20 the stride
                // is 320, so an offset of 170 gives (170 + 160) / 320 = 1, and the page changes
                // once more than half a card has passed.
                if (position - lastPosition != 0) {
                    if (initialPage + position != currentPage) {
                        currentPage = initialPage + position;
                    }
                    OpLog.info("TemplateFour", "currentIndex:" + currentPage + ",totalSize:" + totalSize);
                    // 更新页码指示点
                    pageIndicator.setSelectedPage(currentPage % totalSize);
                    lastPosition = position;
                }
            }
        });
    }

    /**
     * 获取资源id.
     *
     * @return R.layout.operation_floor_template_four
     */
    @Override
    public int getResId() {
        return R.layout.operation_floor_template_four;
    }

    /**
     * 判断是否按页滑动（栅格列数小于8）
     */
    public final boolean isPagingEnabled() {
        // Decides both whether snap paging is attached and whether the idle branch must correct
        // the position itself.
        return columnSystem.t() < 8;
    }

    /**
     * Sends every smoothScrollToPosition through one reused LinearSmoothScroller with a fixed
     * speed. The field initializer reads cardRecyclerView, so that view must already exist when a
     * manager is built.
     */
    public class SmoothLinearLayoutManager extends LinearLayoutManager {

        public LinearSmoothScroller smoothScroller = new LinearSmoothScroller(cardRecyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The value is milliseconds per pixel, so 1000 px takes about 50 ms whatever the
                // screen density.
                return 0.05f;
            }
        };

        public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }


    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> list) {
            super(list);
        }

        @Override
        public int getItemCount() {
            // At or below columnSystem.t() / 4 cards the list is finite; above that it is endless.
            // With t() = 12, 3 cards give 3 items, while 4 cards give Integer.MAX_VALUE.
            return totalSize <= (columnSystem.t() / 4) ? totalSize : Integer.MAX_VALUE;
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.operation_floor_four_item;
        }

        @Override
        public FloorTemplateFourVH createHolder(View view, int viewType) {
            return new FloorTemplateFourVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Maps the virtual position onto the real list: position 42 with 4 cards binds card 2.
            // That list index, not the adapter position, goes on to click handling.
            int indexValue = position % getList().size();
            bindItemView(holder.itemView, getList().get(indexValue));
            bindData(holder, getList().get(indexValue), indexValue);
        }

        @Override
        public void bindItemView(View itemView, CardTemplateInfoBean bean) {
            if (null != bean) {
                // Falls back to the content id plus a fixed suffix when wi is empty; a null bean
                // leaves the tag unchanged.
                if (Utils.isStringEmpty(bean.getWi())) {
                    itemView.setTag(bean.getContentId() + "_WI_ISNULL");
                } else {
                    itemView.setTag(bean.getWi());
                }
            }
        }

        @Override
        public void bindData(RecyclerView.ViewHolder holder, CardTemplateInfoBean data, int position) {
            FloorTemplateFourVH vh = (FloorTemplateFourVH) holder;
            RecyclerView.LayoutParams cardRecyclerViewLp = (RecyclerView.LayoutParams) vh.binding.exclusiveCardView.getLayoutParams();
            // Half the spacing on each side gives a full spacing gap between neighbours. Size is
            // set on every bind so recycled holders follow the current itemWidth.
            cardRecyclerViewLp.setMarginStart(spacing / 2);
            cardRecyclerViewLp.setMarginEnd(spacing / 2);
            vh.binding.exclusiveCardView.setLayoutParams(cardRecyclerViewLp);
            vh.binding.exclusiveCardView.getLayoutParams().width = itemWidth;
            vh.binding.exclusiveCardView.getLayoutParams().height = itemHeight;

            if (null != data) {
                // Only the first card-info entry supplies the image, and the failure drawable also
                // serves as the placeholder. With an empty entry list, the badge visibility and
                // the image are not touched.
                if (data.getCardInfoDtoList().size() > 0) {
                    vh.binding.itemCommend.setVisibility(data.isShowRecommend() ? View.VISIBLE : View.GONE);
                    Glide.with(vh.itemView)
                    .load(data.getCardInfoDtoList().get(0).getCardUrl())
                    .centerCrop().error(R.drawable.operation_image_load_fail)
                    .placeholder(R.drawable.operation_image_load_fail)
                    .into(vh.binding.itemImage);
                }
            }
            // Set again on every bind so the listener captures this bind's list index.
            vh.itemView.setOnClickListener(v -> onItemClicked(position, v));
        }

        private void onItemClicked(int position, View v) {
            if (null != itemClickListener) {
                itemClickListener.onItemClick(position);
            }
        }


    }

    public class FloorTemplateFourVH extends RecyclerView.ViewHolder {
        public OperationFloorFourItemBinding binding;

        public FloorTemplateFourVH(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }

    public class MyHandler extends Handler {
        private volatile boolean stopScroll = false;
        private WeakReference<FloorTemplateFour> mReference;

        public MyHandler(FloorTemplateFour floorInfoLayout) {
            mReference = new WeakReference<>(floorInfoLayout);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Stops quietly once the referenced view has been cleared.
            if (mReference.get() == null) return;
            FloorTemplateFour floorInfoLayout = mReference.get();
            // Removing queued 0s first means any message cancels a pending advance. Cases 0 and 2
            // then queue exactly one new advance, so duplicate 0s collapse into one.
            if (hasMessages(0)) {
                removeMessages(0);
            }
            switch (msg.what) {
                case 0:
                    // While paused, an advance is dropped without rescheduling; resumeScroll
                    // restarts the cycle.
                    if (!stopScroll) {
                        floorInfoLayout.scrollToNextPage();
                        sendEmptyMessageDelayed(0, floorInfoLayout.playInterval);
                    }
                    break;

                // Sent by setFloorInfo to start autoplay after one full interval.
                case 2:
                    sendEmptyMessageDelayed(0, floorInfoLayout.playInterval);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 滚动到下一页
     */
    public final void scrollToNextPage() {
        // 移动到下一页
        currentPage++;
        // Only increments. The endless item count keeps the target in range, and the indicator
        // reads currentPage % totalSize.
        cardRecyclerView.smoothScrollToPosition(currentPage);
        OpLog.info("TemplateFour", "nextPage:" + currentPage);
    }

    /**
     * 暂停
     */
    public void pauseScroll() {
        OpLog.error("TemplateFour", "pauseScroll");
        // The flag makes repeated pauses harmless. removeCallbacksAndMessages(null) clears every
        // queued message, including a pending start message 2.
        if (handler.stopScroll) {
            OpLog.error("TemplateFour", "pauseScroll has stopped");
        } else {
            handler.removeCallbacksAndMessages(null);
            handler.stopScroll = true;
        }
    }

    /**
     * 继续
     */
    public void resumeScroll() {
        OpLog.error("TemplateFour", "resumeScroll");
        if (!handler.stopScroll) {
            OpLog.error("TemplateFour", "resumeScroll has resumed");
        } else {
            // The flag is cleared before scheduling so the resulting 0 message isn't dropped; with
            // autoPlay false the carousel stays still.
            handler.stopScroll = false;
            if (autoPlay) {
                handler.sendEmptyMessageDelayed(0, playInterval);
            }
        }
    }

    /**
     * Attaching and becoming visible resume scrolling, while detaching and hiding pause it. The
     * flag checks keep repeated calls from stacking messages.
     */
    @Override
    public void onAttachedToWindow() {
        OpLog.info("TemplateFour", "onAttachedToWindow:");
        resumeScroll();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        OpLog.info("TemplateFour", "onDetachedFromWindow:");
        super.onDetachedFromWindow();
        pauseScroll();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        OpLog.info("TemplateFour", "onWindowVisibilityChanged visibility:" + visibility);
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            resumeScroll();
        } else if (visibility == View.GONE || visibility == View.INVISIBLE) {
            pauseScroll();
        }
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData data) {
        super.setFloorInfo(data);
        // 适配，Pad、Pc折叠屏平行视界下切换首页，栅格发生变化
        if (SysUtil.isPadOrTablet(context)
                || SysUtil.isFoldDisplaySquare(context) || SysUtil.isUnfoldedRatio(context)) {
            // Only tablet and fold layouts re-read the column system and rebuild sizes,
            // decorations, layout manager and margins, because the grid can differ from the one
            // seen at construction.
            OperationRasterizedUI.init(context.getApplicationContext());
            columnSystem = OperationRasterizedUI.getInstance().getColumnSystem();
            // 适配，Pad与Pc
            if (context.getClass().getSimpleName().equals("SubjectDetailActivity")
                    && SysUtil.isHonorFoldDisplay() && columnSystem.t() == 8) {
                itemWidth = Math.round(columnSystem.r() * 3) + columnSystem.n();
            } else if ((context.getClass().getSimpleName().equals("SubjectDetailActivity")
                    || context.getClass().getSimpleName().equals("ProductEncyclopediaActivity"))
                    && SysUtil.isPadOrTablet(context) && columnSystem.t() == 12) {
                itemWidth = Math.round(columnSystem.r() * 4) + (columnSystem.n() * 2);
            } else {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int displayRotation = wm.getDefaultDisplay().getRotation();
                OpLog.warn(TAG, "FloorTemplateFour displayRotation :" + displayRotation);
                int screenWidth = SysUtil.getScreenDimension(context, true);
                // 竖屏、横屏屏幕显示的显示尺寸
                if (SysUtil.isFoldDisplaySquare(context)
                        && (Surface.ROTATION_90 == displayRotation || Surface.ROTATION_270 == displayRotation)) {
                    // In fold landscape, two cards and one gap fill the width minus the status bar
                    // and both side margins. For example, screenWidth 2200, status bar 100, o() 24
                    // and n() 24 give (2200 − 100 − 48 − 24) / 2 = 1014.
                    int leftRightMargin = columnSystem.o() * 2;
                    itemWidth = (screenWidth - SysUtil.getStatusBarHeight(context)
                            - leftRightMargin - columnSystem.n()) / 2;
                } else if (SysUtil.isFoldDisplaySquare(context)) {
                    int leftRightMargin = columnSystem.o() * 2;
                    itemWidth = (screenWidth - leftRightMargin - columnSystem.n()) / 2;
                } else {
                    itemWidth = Math.round(columnSystem.r() * 4) + (columnSystem.n() * 3);
                }
            }
            itemHeight = itemWidth * 189 / 336;
            spacing = columnSystem.n();
            if (cardRecyclerView.getItemDecorationCount() >= 0) {
                // Removes from the last index down so each removal doesn't shift the indexes still
                // to visit.
                for (int i = cardRecyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                    cardRecyclerView.removeItemDecorationAt(i);
                }
            }
            setLayoutManager(new SmoothLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            RecyclerView.MarginLayoutParams recyclerViewMp =
                    (RecyclerView.MarginLayoutParams) cardRecyclerView.getLayoutParams();
            // 计算列表左右边距
            int margin = (columnSystem.o() * 2 - spacing) / 2;
            if (margin < 0) {
                margin = 0;
            }
            recyclerViewMp.setMargins(margin, 0, margin, 0);
            cardRecyclerView.setLayoutParams(recyclerViewMp);
        }

        FloorInfoBean bean = data.getBean();
        totalSize = bean.getCardTemplateInfoBeanList().size();
        // 限制显示的卡片数量
        if (cardCount > 0 && cardCount < totalSize) {
            totalSize = cardCount;
        }
        // Trims the bean's own list in place. With 8 cards and cardCount 5, indexes 7, 6 and 5 are
        // removed.
        if (bean.getCardTemplateInfoBeanList().size() > totalSize) {
            for (int i = bean.getCardTemplateInfoBeanList().size() - 1; i > totalSize - 1; i--) {
                bean.getCardTemplateInfoBeanList().remove(i);
            }
        }

        List<CardTemplateInfoBean> list = data.getBean().getCardTemplateInfoBeanList();
        // 数据集处理推荐角标
        list.forEach(cardTemplate -> {
            // Every card gets the same floor-wide flag.
            applyRecommendMark(bean, cardTemplate);
        });

        // A new adapter on each call, so every holder is bound again.
        DataListAdapter adapter = new DataListAdapter(list);
        setAdapter(adapter);

        // Starting at 10 × totalSize leaves ten full laps to scroll back and shows card 0, since
        // 10 × totalSize % totalSize = 0. The offset bookkeeping restarts from this position.
        currentPage = 10 * totalSize;
        initialPage = currentPage;
        lastPosition = 0;
        scrollOffset = 0;

        cardRecyclerView.scrollToPosition(currentPage);

        // A single card, or none, shows no dots.
        if (totalSize <= 1) {
            pageIndicator.setVisibility(View.GONE);
        } else {
            pageIndicator.setPageCount(totalSize);
            pageIndicator.setSelectedPage(currentPage % totalSize);
        }

        // The data's flag only counts when the list loops, and a null flag keeps the previous
        // value; a non-looping list forces autoplay off below.
        if (null != bean.getAutoPlay() && totalSize > (columnSystem.t() / 4)) {
            autoPlay = bean.getAutoPlay() == 1;
        }
        // 折叠屏平行视界下切换，若数据源不足4个，autoplay判定关闭订阅，适配初次进入应用折叠屏打开切换平行视界
        if (totalSize <= (columnSystem.t() / 4)) {
            autoPlay = false;
        }
        if (autoPlay) {
            // Message 2 is handled later on the handler's looper. When setFloorInfo runs on that
            // same thread, the delay it reads already includes the play time set just below.
            handler.sendEmptyMessage(2);
        }

        if (null != bean.getPlayTime() && bean.getPlayTime() > 0) {
            playInterval = bean.getPlayTime();
        }
    }

    /**
     * marking the recommended corner.
     *
     * @param bean FloorInfoBean 需要配置角标的数据集合
     */
    private static void applyRecommendMark(@NonNull FloorInfoBean bean,
                                           @NonNull CardTemplateInfoBean cardTemplate) {
        // Any value other than 1 hides the badge.
        boolean isShowCornerMark = bean.getRecommendedCornerMarkShow() == 1;
        cardTemplate.setShowRecommend(isShowCornerMark);
    }
}

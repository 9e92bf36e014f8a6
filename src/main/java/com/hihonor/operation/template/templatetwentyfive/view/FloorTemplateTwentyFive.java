/*
 * Shows a floor's cards as a horizontal banner that moves one page at a time, with a dot
 * indicator. Card size comes from the parent's declared layout width and height, which are read on
 * attach. The adapter wraps positions with a modulo, so the list can start at pageCount * 10, and
 * the scroll listener turns accumulated scroll distance into a page index for the dots. A touch
 * listener takes every gesture and reports a tap as a click on index 0. Scroll state changes,
 * attach, detach and setFloorInfo post or clear messages on a handler that also carries a pause
 * flag.
 */
package com.hihonor.operation.template.templatetwentyfive.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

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
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplate;
import com.hihonor.operation.databinding.OperationFloorTwentyfiveItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.operation.view.MyDotsPageIndicator;

import java.lang.ref.WeakReference;
import java.util.List;

public class FloorTemplateTwentyFive extends BaseFloorTemplate {

    /**
     * 记录真实索引
     */
    private int currentIndex;

    /**
     * 载体view的宽度
     */

    private int parentWidth;

    /**
     * 载体view的高度
     */
    private int parentHeight;

    /**
     * 页数
     */
    private int pageCount;

    /**
     * 手势状态标志位
     */
    private boolean isDragging = false;

    /**
     * 是否自动播放
     */
    private boolean autoPlay = true;

    /**
     * 轮播间隔，单位毫秒 默认5秒
     */
    private int playInterval = 5000;
    /**
     * 基数，索引的起点
     */
    private int baseIndex = 0;

    /**
     * 记录页面实际移动距离
     */
    private int scrollOffset = 0;

    /**
     * 辅助是否一页滑动多次发送回调，正常应该是一页一次 记录上一页的页码
     */
    private int lastPage = 0;

    /**
     * 圆点
     **/
    private MyDotsPageIndicator pageIndicator = findViewById(R.id.page_indicator);

    /**
     * 轮播消息使用的handler
     */
    private final MyHandler handler = new MyHandler(this);

    public FloorTemplateTwentyFive(Context context) {
        this(context, null);
    }

    public FloorTemplateTwentyFive(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateTwentyFive(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new SmoothLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The snap helper attaches to cardRecyclerView, the same view that gets the scroll and
        // touch listeners below.
        new PagerSnapHelper().attachToRecyclerView(cardRecyclerView);
        // The dots start out visible; setFloorInfo hides them when there is only one page.
        pageIndicator.setVisibility(View.VISIBLE);

        // 添加滚动监听
        cardRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            /**
             * 根据滚动状态控制自动轮播
             */
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When scrolling goes idle, message 0 is posted after playInterval if autoPlay is
                // on; when dragging starts, message 1 is posted at once. Neither branch removes
                // earlier messages, so repeated idle states can queue several delayed ones.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    if (isDragging) {
                        isDragging = false;
                    }
                    if (autoPlay) {
                        handler.sendEmptyMessageDelayed(0, playInterval);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (autoPlay) {
                        handler.sendEmptyMessage(1);
                    }
                    isDragging = true;
                }
            }

            /**
             * 追踪总滚动距离 计算出当前页面 dx是位移变化量
             */
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A running sum of horizontal deltas since setFloorInfo reset it to 0, so it is
                // measured from the start position.
                scrollOffset += dx;
                // Rounds to the nearest page: with parentWidth 1000, an offset of 1400 gives (1400
                // + 500) / 1000 = 1, and 1600 gives 2. parentWidth comes from onAttachedToWindow
                // and must be positive here.
                int page = (scrollOffset + parentWidth / 2) / parentWidth;
                // 防止一页发送多次
                if (page - lastPage != 0) {
                    // currentIndex is baseIndex plus the page, and now wraps it into the
                    // indicator's range; with baseIndex 30, page 2 and pageCount 3, currentIndex
                    // is 32 and dot 2 is selected.
                    if ((baseIndex + page) != currentIndex) {
                        currentIndex = baseIndex + page;
                    }
                    int now = currentIndex % pageCount;
                    OpLog.info("TemplateTwentyFive", "currentIndex :" + currentIndex + " now :" + now);
                    pageIndicator.setSelectedPage(now);

                    // Remembering the page means the dots change only when the rounded page
                    // changes, not on every scrolled pixel.
                    lastPage = page;
                }
            }
        });
        cardRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        cardRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            private float downX;
            private float downY;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Returning true claims every gesture from its first event, so child views get no
                // touches and every event goes to onTouchEvent below.
                return true;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getX();
                        downY = e.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // 计算移动距离
                        float upX = e.getX();
                        float upY = e.getY();
                        // A tap is a release within 10 pixels of the press on both axes. It always
                        // reports index 0, whichever card was touched, and itemClickListener must
                        // be set.
                        float deltaX = Math.abs(upX - downX);
                        float deltaY = Math.abs(upY - downY);

                        // 判断是否为点击（移动距离小于阈值）
                        if (deltaX < 10 && deltaY < 10) {
                            // 处理 RecyclerView 内部的点击逻辑
                            itemClickListener.onItemClick(0);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                // 当父容器或子控件想要控制触摸事件的拦截时，会调用这个方法
            }
        });
    }

    /**
     * Keeps only a weak reference to the view. Its stopScroll flag is written by pauseAutoScroll
     * and resumeAutoScroll.
     */
    public class MyHandler extends Handler {

        // 持有外部视图的弱引用
        private WeakReference<FloorTemplateTwentyFive> mReference;
        private volatile boolean stopScroll = false;

        public MyHandler(FloorTemplateTwentyFive reference) {
            mReference = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * 暂停定时滚动 示例：在 View 不可见时暂停
     */
    public void pauseAutoScroll() {
        // Passing null removes every pending message and callback on this handler, including
        // delayed ones.
        handler.removeCallbacksAndMessages(null);
        handler.stopScroll = true;
    }

    /**
     * 恢复定时滚动 示例：在 View 可见时恢复
     */
    public void resumeAutoScroll() {
        // Clears the pause flag before scheduling message 0 one playInterval later.
        handler.stopScroll = false;
        if (autoPlay) {
            handler.sendEmptyMessageDelayed(0, playInterval);
        }
    }

    /**
     * Horizontal LinearLayoutManager whose smoothScrollToPosition reuses one slow scroller. Both
     * canScroll methods return false.
     */
    public class SmoothLinearLayoutManager extends LinearLayoutManager {

        @Override
        public boolean canScrollVertically() {
            return false; // 禁用垂直滚动
        }

        /**
         * Created while the manager is constructed, so cardRecyclerView must already exist at that
         * point. At 0.05 ms per pixel, a 1000-pixel scroll takes about 50 ms.
         */
        private final LinearSmoothScroller smoothScroller = new LinearSmoothScroller(
                cardRecyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 0.05f; // 控制滑动速度
            }
        };

        public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override public void smoothScrollToPosition(RecyclerView recyclerView,
                RecyclerView.State state, int position) {
            // The same scroller instance is retargeted and restarted on every call.
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        @Override
        public boolean canScrollHorizontally() {
            return false; // 禁用水平滚动
        }
    }

    @Override
    public int getResId() {
        return R.layout.operation_floor_template_twentyfive;
    }

    @Override
    public void onAttachedToWindow() {
        // Auto-play resumes before the size check, so it restarts on attach even when the parent
        // declares no size.
        resumeAutoScroll();
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent != null) {
            View p = (View) parent;
            // These are the parent's declared layout sizes, not measured ones, so MATCH_PARENT or
            // WRAP_CONTENT yield non-positive values and skip the refresh.
            parentWidth = p.getLayoutParams().width;
            parentHeight = p.getLayoutParams().height;
            if (parentHeight > 0 && parentWidth > 0) {
                if (cardRecyclerView.getAdapter() != null) {
                    // Rebinding lets bindData apply the new size to the visible cards; the list
                    // then scrolls back to currentIndex.
                    cardRecyclerView.getAdapter().notifyDataSetChanged();
                    cardRecyclerView.smoothScrollToPosition(currentIndex);
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseAutoScroll();
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfoLItemData) {
        super.setFloorInfo(floorInfoLItemData);
        FloorInfoBean bean = floorInfoLItemData.getBean();


        // pageCount starts as the list size capped by a positive cardCount, then is set to 1
        // before trimming.
        pageCount = bean.getCardTemplateInfoBeanList().size();
        if (cardCount > 0 && cardCount < pageCount) {
            pageCount = cardCount;
        }
        pageCount = 1;
        // Removes entries from the end down to index pageCount, which shortens the bean's own list
        // to its first pageCount items.
        for (int i = bean.getCardTemplateInfoBeanList().size() - 1; i > pageCount - 1; i--) {
            bean.getCardTemplateInfoBeanList().remove(i);
        }

        List<CardTemplateInfoBean> list = floorInfoLItemData.getBean()
                .getCardTemplateInfoBeanList();
        // Each remaining card shows the recommend corner mark exactly when the floor's setting
        // equals 1.
        list.forEach(bea -> bea.setShowRecommend(bean.getRecommendedCornerMarkShow() == 1));

        // ===========配置adapter===============
        setAdapter(new DataListAdapter(list));

        // =========设置页面位置信息=============
        // 设置偏移记录
        currentIndex = pageCount * 10;
        // baseIndex matches the start index, so the scroll listener's page number adds onto it.
        // With pageCount 1 both are 10, and the adapter maps position 10 to item 0.
        baseIndex = currentIndex;
        lastPage = 0;
        scrollOffset = 0;
        // 设置默认位置
        cardRecyclerView.scrollToPosition(currentIndex);

        // With more than one page, the dot selected is currentIndex % pageCount, which is 0
        // because currentIndex is a multiple of pageCount.
        if (pageCount == 1) {
            pageIndicator.setVisibility(View.GONE);
        } else {
            OpLog.info("TemplateTwentyFive", "setPageCount :" + pageCount);
            pageIndicator.setPageCount(pageCount);
            pageIndicator.setSelectedPage(currentIndex % pageCount);
        }

        // ===========配置自动轮播===============
        if (bean.getAutoPlay() != null
                && pageCount > columnSystem.t() / 4) {
            // autoPlay changes only when the bean sets it and pageCount exceeds t() / 4; otherwise
            // it keeps its earlier value, which starts as true.
            autoPlay = bean.getAutoPlay() == 1;
        }
        if (autoPlay) {
            // Message 2 is sent before playInterval is read from the bean, so a new play time only
            // affects messages scheduled later, on idle or resume.
            handler.sendEmptyMessage(2);
        }
        if (bean.getPlayTime() != null && bean.getPlayTime() > 0) {
            playInterval = bean.getPlayTime();
        }
    }

    public class DataListAdapter
            extends BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> list) {
            super(list);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Positions wrap onto the list, so a large start position still binds a real item;
            // with size 3, position 31 binds item 1, and bindData gets the wrapped index. The list
            // must not be empty.
            int size = getList().size();
            int s = position % size;
            bindItemView(holder.itemView, getList().get(s));
            bindData(holder, getList().get(s), s);
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.operation_floor_twentyfive_item;
        }

        @Override
        public void bindItemView(View view, CardTemplateInfoBean informPackageBean) {
            if (informPackageBean != null) {
                if (Utils.isStringEmpty(informPackageBean.getWi())) {
                    view.setTag(informPackageBean.getContentId() + "_WI_ISNULL");
                } else {
                    view.setTag(informPackageBean.getWi());
                }
            }
        }

        @Override
        public FloorTemplateTwentyFiveVH createHolder(View view, int viewType) {
            return new FloorTemplateTwentyFiveVH(view);
        }

        @Override
        public void bindData(RecyclerView.ViewHolder viewHolder, CardTemplateInfoBean data,
                int position) {

            FloorTemplateTwentyFiveVH holder = (FloorTemplateTwentyFiveVH) viewHolder;
            Context context = mContext;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.binding.exclusiveCardView.getLayoutParams();
            holder.binding.exclusiveCardView.setLayoutParams(layoutParams);
            // Size comes from the last onAttachedToWindow and is 0 before attach. It is applied
            // before the null check, so null items are sized too.
            holder.binding.exclusiveCardView.getLayoutParams().width = parentWidth;
            holder.binding.exclusiveCardView.getLayoutParams().height = parentHeight;

            if (data == null) {
                return;
            }
            if (!data.getCardInfoDtoList().isEmpty()) {
                // Loads only the first card info URL, center-cropped, with the load-failure
                // drawable as both placeholder and error image.
                Glide.with(context).load(data.getCardInfoDtoList().get(0).getCardUrl()).centerCrop()
                        .error(R.drawable.operation_image_load_fail)
                        .placeholder(R.drawable.operation_image_load_fail)
                        .into(holder.binding.itemImage);
            }
        }
    }

    /**
     * Static, so it holds no reference to an outer view; DataBindingUtil binds it to the item
     * view.
     */
    public static class FloorTemplateTwentyFiveVH extends RecyclerView.ViewHolder {

        private OperationFloorTwentyfiveItemBinding binding;

        public FloorTemplateTwentyFiveVH(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}

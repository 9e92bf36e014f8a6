/*
 * Shows a floor of operation cards as a horizontal carousel that loops and can advance on its own.
 * setFloorInfo sizes the cards from the column grid and builds a DataListAdapter. Once there are
 * more cards than fit in one span, the adapter's item count is effectively unbounded and positions
 * wrap by modulo. It then jumps to a start position ten laps in, so the user can scroll either
 * way. A scroll listener turns the accumulated pixel offset into a page number for the dots
 * indicator. MyHandler drives auto-play with delayed messages that call scrollToNextPage:
 * attaching to a window starts it, while dragging or detaching pauses it.
 */
package com.hihonor.operation.template.templatetwo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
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
import com.hihonor.operation.databinding.OperationFloorTwoItemBinding;
import com.hihonor.operation.template.model.CardBean;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.operation.view.MyDotsPageIndicator;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;

public class FloorTemplateTwo extends BaseFloorTemplate {

    private final String logTag = "FloorTemplateTwo";

    private DataListAdapter listAdapter;

    public MyDotsPageIndicator pageIndicator;

    private int itemWidth; // 填满4个栅格并含3个gutter的宽度

    /**
     * Used as the modulus that maps an adapter position to a card index for the indicator;
     * setFloorInfo caps it at cardCount when that is positive and smaller.
     */
    private int cardCount2; // 卡片总数

    /**
     * Derived as 9/29 of itemWidth and applied as each card's height in bindData.
     */
    private int edgePadding; // 卡片高度

    private int gutterWidth; // 砖块间隔宽

    /**
     * Adapter position of the page being shown; it starts at 10 * cardCount2, so currentPosition %
     * cardCount2 is the card index.
     */
    private int currentPosition; // 当前页码

    /**
     * Delay in milliseconds between auto-advances; setFloorInfo replaces it with the floor's
     * playTime when that is positive.
     */
    private int autoPlayInterval = 5000;

    private boolean autoPlay = true;

    private boolean userScrolling = false; // 当前是否正在滑动

    /**
     * Adapter position at the last reset; onScrolled adds the computed page count to it.
     */
    private int initialPosition = 0; // 初始位置

    /**
     * Sum of every dx reported since setFloorInfo last reset it to 0.
     */
    private int scrollOffset = 0; //距最开始的偏移量

    private SmoothLinearLayoutManager linearLayoutManager;

    private final MyHandler messageHandler;

    /**
     * Page number last pushed to the indicator, so repeated onScrolled calls within one page do
     * nothing.
     */
    private int lastPage = 0; //最后显示的页面页码

    private ItemClose itemCloseListener;

    public FloorTemplateTwo(Context context) {
        this(context, null);
    }

    public FloorTemplateTwo(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateTwo(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pageIndicator = findViewById(R.id.page_indicator);
        messageHandler = new MyHandler(this);
        // For example, a 70 px column and a 12 px gutter give 70 * 4 + 12 * 3 = 316 px.
        itemWidth = (int) (getSingleColumnWidth() * 4) + getGutter() * 3;
        // With itemWidth 316, integer math gives 316 * 9 / 29 = 98 px of height.
        edgePadding = (itemWidth * 9 / 29);
        gutterWidth = getGutter();
        linearLayoutManager = new SmoothLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(linearLayoutManager);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
        // Each card later gets gutter/2 on both sides, so the list margin is reduced by that
        // amount. With a 24 px margin and a 12 px gutter, the result is (48 - 12) / 2 = 18, and 18
        // + 6 restores the 24 px outer edge; a negative result is clamped to 0.
        int margin = (getMargin() * 2 - gutterWidth) / 2;
        if (margin < 0) {
            margin = 0;
        }
        marginLayoutParams.setMargins(margin, 0, margin, 0);
        cardRecyclerView.setLayoutParams(marginLayoutParams);
        // Grids with fewer than 8 columns snap one card per page and show the dots; wider grids
        // scroll freely with no indicator.
        if (isPagingEnabled()) {
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(cardRecyclerView);
            pageIndicator.setVisibility(View.VISIBLE);
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
        cardRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                OpLog.info(logTag, "newState =" + newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滑动结束
                    if (userScrolling) {
                        userScrolling = false;
                        // After a free drag on a non-paging, non-coin screen, the list is pulled
                        // forward to the item after the first visible one, so it never rests
                        // between cards.
                        int p = linearLayoutManager.findFirstVisibleItemPosition();
                        if (!isPagingEnabled() && !isCoinPage(context)) {
                            // 把currentPosition设置为RecyclerView当前位置后一个
                            currentPosition = p + 1;
                            recyclerView.smoothScrollToPosition(currentPosition);
                        }
                    }
                    // Idle is reached after both drags and auto-advances, so this is where the
                    // next tick is always re-armed.
                    if (autoPlay) {
                        messageHandler.sendEmptyMessageDelayed(0, autoPlayInterval);
                    }
                } else {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // Message 1 does nothing in its own case, but handleMessage drops every
                        // queued message 0 first, which pauses auto-play while the finger is down.
                        if (autoPlay) {
                            messageHandler.sendEmptyMessage(1);
                        }
                        userScrolling = true;
                    }
                }
            }

            /**
             * 根据累计的横向滑动距离计算当前页，并更新页码指示器
             */
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 轮播效果定位的关键代码
                scrollOffset += dx;
                // Rounds the offset to the nearest page of stride itemWidth + gutterWidth. With
                // stride 328, an offset of 170 gives (170 + 164) / 328 = 1, while 150 gives 314 /
                // 328 = 0.
                int curPage = (scrollOffset + (itemWidth + gutterWidth) / 2)
                        / (itemWidth + gutterWidth);
                if (curPage - lastPage != 0) {
                    if (initialPosition + curPage != currentPosition) {
                        currentPosition = initialPosition + curPage;
                    }
                    // The modulo maps the unbounded adapter position back to a dot. For example,
                    // position 31 with 3 cards selects dot 1.
                    pageIndicator.setSelectedPage(currentPosition % cardCount2);
                    lastPage = curPage;
                }
            }
        });
    }

    public void setItemCloseListener(ItemClose close) {
        this.itemCloseListener = close;
    }

    /**
     * Horizontal layout manager whose smoothScrollToPosition reuses one fixed-speed scroller, so
     * both auto-advance and drag correction move at the same pace.
     */
    public class SmoothLinearLayoutManager extends LinearLayoutManager {
        private final LinearSmoothScroller smoothScroller = new LinearSmoothScroller(cardRecyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 0.05 ms per pixel, a 328 px page takes about 16 ms.
                final float MILLISECONDS_PER_PIXEL = 0.05f;
                return MILLISECONDS_PER_PIXEL;
            }
        };

        public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // A failed scroll is only logged, so the carousel stays where it is instead of
            // crashing.
            try {
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            } catch (Exception e) {
                OpLog.error(logTag, "smoothScrollToPosition exception.");
            }
        }
    }

    /**
     * Adapter that repeats the card list endlessly. Bound positions are reduced modulo the list
     * size before data is looked up.
     */
    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {

        /**
         * 构造函数
         *
         * @param list list
         */
        public DataListAdapter(List<CardTemplateInfoBean> list, int currentPosition) {
            super(list);
        }

        @Override
        public int getItemCount() {
            // When all cards fit in one span, the exact count is returned, which disables looping;
            // otherwise Integer.MAX_VALUE lets the list scroll practically without end.
            if (cardCount2 <= getSpanCount()) {
                return cardCount2;
            }
            return Integer.MAX_VALUE;
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.operation_floor_two_item;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            try {
                // For example, adapter position 30 with 3 cards binds card 0.
                int pos = position % getList().size();
                bindItemView(holder.itemView, getList().get(pos));
                bindData(holder, getList().get(pos), pos);
            } catch (Exception e) {
                OpLog.error(logTag, "onBindViewHolder exception.");
            }
        }

        @Override
        public void bindItemView(View itemView, CardTemplateInfoBean data) {
            if (data != null) {
                // The view tag is the card's wi. When wi is empty, contentId plus a suffix is used
                // instead, so tags of such cards can collide.
                if (Utils.isStringEmpty(data.getWi())) {
                    // 占位领WI值（即：wi为空），构造假数据 contendId没法保证唯一
                    itemView.setTag(data.getContentId() + "_WI_ISNULL");
                } else {
                    itemView.setTag(data.getWi());
                }
            }
        }

        @Override
        public FloorTemplateTwoVH createHolder(View itemView, int viewType) {
            return new FloorTemplateTwoVH(itemView);
        }

        @Override
        public void bindData(RecyclerView.ViewHolder holder, final CardTemplateInfoBean data, int position) {
            FloorTemplateTwoVH floorTemplateTwoVH = (FloorTemplateTwoVH) holder;
            // Card size and side margins are reapplied on every bind because setFloorInfo may have
            // recomputed them since the view was created.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) floorTemplateTwoVH.getBinding().exclusiveCardView.getLayoutParams();
            layoutParams.setMarginStart(gutterWidth / 2);
            layoutParams.setMarginEnd(gutterWidth / 2);
            floorTemplateTwoVH.getBinding().exclusiveCardView.setLayoutParams(layoutParams);
            floorTemplateTwoVH.getBinding().exclusiveCardView.getLayoutParams().width = itemWidth;
            floorTemplateTwoVH.getBinding().exclusiveCardView.getLayoutParams().height = edgePadding;
            // The recommend close button and the plain close image are mutually exclusive, and
            // both report to itemCloseListener. The image comes from the first CardBean, with the
            // load-fail drawable as both placeholder and error image.
            if (data != null && data.getCardInfoDtoList().size() > 0) {
                floorTemplateTwoVH.getBinding().commendClose.setVisibility(data.isShowRecommend() ? View.VISIBLE : View.GONE);
                floorTemplateTwoVH.getBinding().itemCloseImage.setVisibility(!data.isShowRecommend() ? View.VISIBLE : View.GONE);
                Glide.with(context).load(((CardBean) data.getCardInfoDtoList().get(0)).getCardUrl()).centerCrop().error(R.drawable.operation_image_load_fail).placeholder(R.drawable.operation_image_load_fail)
                    .into(floorTemplateTwoVH.getBinding().itemImage);
            }
            // The position passed to listeners is the wrapped card index, not the raw adapter
            // position.
            floorTemplateTwoVH.itemView.setOnClickListener(v -> onCardClick(position, v));
            floorTemplateTwoVH.getBinding().commendClose.setOnClickListener(v -> onRecommendCloseClick(position, v));
            floorTemplateTwoVH.getBinding().itemCloseImage.setOnClickListener(v -> onItemCloseClick(position, v));
        }

        private void onCardClick(int position, View v) {
            if (null != itemClickListener) {
                itemClickListener.onItemClick(position);
            }
        }

        private void onRecommendCloseClick(int position, View v) {
            if (null != itemCloseListener) {
                itemCloseListener.onItemClose(position);
            }
        }

        public final void onItemCloseClick(int position, View v) {
            if (null != itemCloseListener) {
                itemCloseListener.onItemClose(position);
            }
        }
    }

    private boolean isPagingEnabled() {
        return getTotalColumnCount() < 8;
    }

    /**
     * Foldable devices read the gutter from OperationRasterizedUI; other devices read it from
     * columnSystem. The three methods below follow the same split.
     */
    public int getGutter() {
        if (SysUtil.isFoldableDevice()) {
            return OperationRasterizedUI.getInstance().getVoxGutter();
        }
        return columnSystem.n();
    }

    public int getMargin() {
        if (SysUtil.isFoldableDevice()) {
            return OperationRasterizedUI.getInstance().getVoxMargin();
        }
        return columnSystem.o();
    }

    public double getSingleColumnWidth() {
        if (SysUtil.isFoldableDevice()) {
            return OperationRasterizedUI.getInstance().getVoxSingleColumnWidth();
        }
        return columnSystem.r();
    }

    public int getTotalColumnCount() {
        if (SysUtil.isFoldableDevice()) {
            return OperationRasterizedUI.getInstance().getVoxTotalColumnCount();
        }
        return columnSystem.t();
    }

    private static void bindRecommendFlag(FloorInfoBean floorInfoBean, CardTemplateInfoBean cardTemplateInfoBean) {
        //是否展示推荐标签
        boolean showRecommend = floorInfoBean.getRecommendedCornerMarkShow() == 1;
        cardTemplateInfoBean.setShowRecommend(showRecommend);
    }

    /**
     * For example, 4 columns give 1, 8 give 2 and 12 give 3. Looping and auto-play need more cards
     * than this.
     */
    public int getSpanCount() {
        return getTotalColumnCount() / 4;
    }

    /**
     * Clears the stop flag before scheduling, otherwise handleMessage would drop the first tick.
     */
    public void startAutoScroll() {
        MyHandler.setStopScroll(messageHandler, false);
        if (autoPlay) {
            messageHandler.sendEmptyMessageDelayed(0, autoPlayInterval);
        }
    }

    @Override
    public void onAttachedToWindow() {
        startAutoScroll();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears every queued message and sets the flag, so a message already being handled does
        // not reschedule itself.
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    /**
     * Holds the floor only weakly, so pending delayed messages do not keep a detached view alive.
     */
    public static class MyHandler extends Handler {

        private WeakReference<FloorTemplateTwo> mReference;

        /**
         * Written from stop/start calls and read in handleMessage; when true, message 0 neither
         * scrolls nor reschedules.
         */
        private volatile boolean stopScroll = false;

        private static void setStopScroll(MyHandler handlerObj, boolean value) {
            handlerObj.stopScroll = value;
        }

        public MyHandler(FloorTemplateTwo menuView) {
            super();
            mReference = new WeakReference<>(menuView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The floor may already have been collected while a delayed message was queued.
            if (mReference.get() == null) {
                return;
            }
            FloorTemplateTwo f2 = mReference.get();
            // Removing queued ticks before acting keeps at most one delayed message 0 in flight,
            // even after message 2 or a fresh schedule arrives.
            if (hasMessages(0)) {
                removeMessages(0);
            }
            switch (msg.what) {
                case 0:
                    // 每隔autoPlayInterval ms发送1次这条Msg，开始轮播
                    if (!stopScroll) {
                        f2.scrollToNextPage();
                        f2.messageHandler.sendEmptyMessageDelayed(0, f2.autoPlayInterval);
                    }
                    break;
                case 1:
                    // 手动滑，停止计时器，等监听到NewState停下再重置
                    break;
                // Sent by setFloorInfo to start a tick chain after new data is bound.
                case 2:
                    f2.messageHandler.sendEmptyMessageDelayed(0, f2.autoPlayInterval);
                    break;
                default:
            }
        }
    }

    private void scrollToNextPage() {
        // Advances one adapter position; onScrolled then derives the page and the indicator from
        // the actual scroll.
        currentPosition++;
        cardRecyclerView.smoothScrollToPosition(currentPosition);
        OpLog.info("TemplateFour", "nextPage:" + currentPosition);
    }

    public boolean isCoinPage(Context context) {
        String currentActivityName = "";
        try {
            // Looks up getCurrentActivity on the context's class by reflection. If the method is
            // missing or throws, the name stays empty and the result is false.
            @SuppressLint("PrivateApi") Method method = context.getClass().getMethod("getCurrentActivity");
            Object invoke = method.invoke(context);
            currentActivityName = invoke.getClass().getSimpleName();
        } catch (Exception e) {
            OpLog.warn("FloorTemplateTwo", "isCoinPage exception");
        }
        return currentActivityName.equals("CoinReactActivity");
    }

    public interface ItemClose {
        void onItemClose(int position);
    }

    /**
     * Holder that exposes the data binding of one carousel card layout.
     */
    public class FloorTemplateTwoVH extends RecyclerView.ViewHolder {
        private OperationFloorTwoItemBinding binding;

        public FloorTemplateTwoVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public OperationFloorTwoItemBinding getBinding() {
            return binding;
        }
    }

    @Override
    public int getResId() {
        return R.layout.operation_floor_template_two;
    }

    public void stopAutoScroll() {
        messageHandler.removeCallbacksAndMessages(null); // 清除消息队列中剩余消息
        MyHandler.setStopScroll(messageHandler, true);
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData data) {
        super.setFloorInfo(data);
        // Tablets and unfolded or square fold screens rebuild the grid here, so card size tracks
        // the current display.
        if (SysUtil.isPadOrTablet(context) || SysUtil.isFoldDisplaySquare(context) || SysUtil.isUnfoldedRatio(context)) {
            // 折叠屏展开 尺寸更新
            OperationRasterizedUI.init(context.getApplicationContext());
            columnSystem = OperationRasterizedUI.getInstance().getColumnSystem();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int displayRotation = windowManager.getDefaultDisplay().getRotation();
            OpLog.warn(logTag, "FloorTemplateTwo displayRotation :" + displayRotation);
            int displayHeight = SysUtil.getScreenDimension(context, true);
            // On a square fold screen turned 90 or 270 degrees, two cards plus one gutter fill the
            // height from SysUtil.getScreenDimension minus the status bar and both margins. For
            // example, (1800 - 100 - 48 - 12) / 2 = 820 px.
            if (SysUtil.isFoldDisplaySquare(context)  && (Surface.ROTATION_270 == displayRotation || Surface.ROTATION_90 == displayRotation)) {
                int top = SysUtil.getStatusBarHeight(context);
                itemWidth = ((displayHeight - top - 2 * getMargin()) - getGutter()) / 2;
            } else if (SysUtil.isFoldDisplaySquare(context)) {
                itemWidth = ((displayHeight - 2 * getMargin()) - getGutter()) / 2;
            } else {
                itemWidth = (int) (getSingleColumnWidth() * 4) + getGutter() * 3;
            }
            edgePadding = (itemWidth * 9 / 29);
            gutterWidth = getGutter();
            linearLayoutManager = new SmoothLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            // Existing decorations are removed before the new layout manager is attached, so
            // spacing comes only from the card margins set in bindData.
            if (cardRecyclerView.getItemDecorationCount() >= 0) {
                for (int i = cardRecyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                    cardRecyclerView.removeItemDecorationAt(i);
                }
            }
            setLayoutManager(linearLayoutManager);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
            int margin = (getMargin() * 2 - gutterWidth) / 2;
            if (margin < 0) {
                margin = 0;
            }
            marginLayoutParams.setMargins(margin, 0, margin, 0);
            cardRecyclerView.setLayoutParams(marginLayoutParams);
        }
        FloorInfoBean floorInfoBean = data.getBean();
        cardCount2 = floorInfoBean.getCardTemplateInfoBeanList().size();
        // A positive cardCount smaller than the list size limits how many dots and pages are
        // counted.
        if (cardCount > 0 && cardCount < cardCount2) {
            cardCount2 = cardCount;
        }
        // 提供推荐标签展示与否的值
        List<CardTemplateInfoBean> cardTemplateInfoBeanList = data.getBean().getCardTemplateInfoBeanList();
        // Recommend flags are written into the card beans before the adapter binds them.
        cardTemplateInfoBeanList.forEach((s) -> {
            bindRecommendFlag(floorInfoBean, s);
        });

        listAdapter = new DataListAdapter(cardTemplateInfoBeanList, currentPosition);
        setAdapter(listAdapter);
        //第几张图片启动时默认显示，
        currentPosition = 10 * cardCount2;
        initialPosition = currentPosition;
        lastPage = 0; //重置
        scrollOffset = 0;
        cardRecyclerView.scrollToPosition(currentPosition);

        // A single card gets no indicator at all.
        if (cardCount2 == 1) {
            pageIndicator.setVisibility(View.GONE);
        } else {
            pageIndicator.setPageCount(cardCount2);
            pageIndicator.setSelectedPage(currentPosition % cardCount2);
        }
        if (floorInfoBean.getPlayTime() != null && floorInfoBean.getPlayTime() > 0) {
            autoPlayInterval = floorInfoBean.getPlayTime();
        }
        int spanCount = getSpanCount();
        // The floor's autoPlay value is honoured only when cards exceed the span; for example,
        // with span 1 and 3 cards, autoPlay 1 enables it. Any count at or below the span forces it
        // off.
        if (floorInfoBean.getAutoPlay() != null && cardCount2 > spanCount) { // 当卡片数超过spanCount时,才可自动播放
            autoPlay = (floorInfoBean.getAutoPlay() == 1);
        }
        if (cardCount2 <= spanCount) { //  当卡片数等于spanCount或少于spanCount个时，禁止自动播放
            autoPlay = false;
        }
        // Starting through message 2 schedules the first tick after autoPlayInterval.
        if (autoPlay) {
            messageHandler.sendEmptyMessage(2);
        }
    }
}

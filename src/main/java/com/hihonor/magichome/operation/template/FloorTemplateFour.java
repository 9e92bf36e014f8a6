/*
 * Shows a horizontal carousel of card images, one per CardTemplateInfoBean, with a dot indicator
 * and optional timed auto-scrolling. setFloorInfo trims the card list, installs DataListAdapter,
 * jumps deep into a virtually endless list and, when auto-play applies, queues START on MyHandler.
 * The handler then calls autoScrollNext every playInterval. Meanwhile the scroll listener pauses
 * it during drags, resolves the new currentPosition when scrolling stops, re-arms the timer when
 * auto-play is on and moves the indicator focus. currentPosition, pageCount, autoPlay and
 * playInterval are shared by these paths, and onDetachedFromWindow drops every queued message.
 */
package com.hihonor.magichome.operation.template;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.OperationFloorFourItemBinding;
import com.hihonor.magichome.operation.network.litembean.FloorInfoLItemData;
import com.hihonor.magichome.operation.network.response.CardTemplateInfoBean;
import com.hihonor.magichome.operation.network.response.FloorInfoBean;
import com.hihonor.magichome.utils.RasterizedUI;

import java.lang.ref.WeakReference;
import java.util.List;

public class FloorTemplateFour extends BaseFloorTemplate {
    private FloorTemplateIndicator indicator;
    private int currentPosition;
    private boolean snapPending = false;
    private boolean autoPlay = true;
    private int playInterval = 5000;
    private final MyHandler handler = new MyHandler(this);
    /**
     * Card width is four times columnSystem.h() plus three times columnSystem.d(). The next line
     * keeps a 336:189 ratio, so a 672-pixel width gives a 378-pixel height.
     */
    private final int itemWidth = (int) (columnSystem.h() * 4) + columnSystem.d() * 3;
    private final int itemHeight = itemWidth * 189 /336;
    private final int itemSpacing = columnSystem.d();
    private int pageCount;
    /**
     * When there are more cards than columnSystem.j() / 4, this adapter reports Integer.MAX_VALUE
     * items. onBindViewHolder maps each adapter position back onto the card list with a modulo,
     * which lets the list scroll endlessly in both directions from the starting position.
     */
    private class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> dataList) {
            super(dataList);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.operation_floor_four_item;
        }

        @Override
        protected FloorTemplateFourVH createViewHolder(View itemView) {
            return new FloorTemplateFourVH(itemView);
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder holder, CardTemplateInfoBean item, int position) {
            FloorTemplateFourVH h = (FloorTemplateFourVH) holder;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) h.binding.cardView.getLayoutParams();
            // Half the spacing on each side puts one full itemSpacing between neighbouring cards.
            layoutParams.setMarginStart(itemSpacing / 2);
            layoutParams.setMarginEnd(itemSpacing / 2);
            h.binding.cardView.setLayoutParams(layoutParams);
            h.binding.cardView.getLayoutParams().width = itemWidth;
            h.binding.cardView.getLayoutParams().height = itemHeight;
            // Only the first CardInfoDto's URL is shown, and the load-failure drawable also serves
            // as the placeholder.
            if (item != null && item.getCardInfoDtoList().size() > 0) {
                Glide.with(context)
                        .load(item.getCardInfoDtoList().get(0).getCardUrl())
                        .error(R.drawable.operation_image_load_fail)
                        .placeholder(R.drawable.operation_image_load_fail)
                        .into(h.binding.imageView);
            }
            h.itemView.setOnClickListener(v -> {
                ItemClick itemClick = itemClickListener;
                if (itemClick != null) {
                    itemClick.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // When every card fits (pageCount no more than j() / 4, integer division, so a j() of
            // 10 allows 2), the list is finite and does not loop.
            return pageCount <= columnSystem.j() / 4  ? pageCount : Integer.MAX_VALUE;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // With 5 cards, adapter position 52 binds card 2, and that real index, not 52, is what
            // the click listener reports.
            int realPosition = position % getDataList().size();
            bindItem(holder, getDataList().get(realPosition), realPosition);
        }
    }

    /**
     * Drives auto-play through three message codes. The floor is held through a WeakReference, and
     * handling stops once that reference is cleared.
     */
    private class MyHandler extends Handler {
        private WeakReference<FloorTemplateFour> floorRef;
        public volatile boolean paused = false;

        private static final int SCROLL_NEXT = 0;
        private static final int PAUSE = 1;
        private static final int START = 2;

        public MyHandler(FloorTemplateFour floor) {
            this.floorRef = new WeakReference<>(floor);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (floorRef.get() == null) {
                return;
            }
            FloorTemplateFour floor = floorRef.get();
            // Every handled message first clears all queued SCROLL_NEXT messages. This collapses
            // the several delayed sends from this case and from the scroll listener into a single
            // pending scroll, and PAUSE works purely through this removal.
            if (hasMessages(SCROLL_NEXT)) {
                removeMessages(SCROLL_NEXT);
            }

            switch (msg.what) {
                case SCROLL_NEXT:
                    if (!paused) {
                        floor.autoScrollNext();
                        floor.handler.sendEmptyMessageDelayed(SCROLL_NEXT, floor.playInterval);
                    }
                    break;
                case START:
                    // START does not scroll at once; it only schedules the first SCROLL_NEXT one
                    // playInterval later.
                    floor.handler.sendEmptyMessageDelayed(SCROLL_NEXT, floor.playInterval);
                    break;
                case PAUSE:
                    break;
            }

        }
    }

    public FloorTemplateFour(Context context) {
        this(context, null);
    }

    public FloorTemplateFour(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateFour(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicator = findViewById(R.id.flow_indicator);
        // calculateSpeedPerPixel returns milliseconds per pixel, so 0.2 moves 1000 pixels in 200
        // ms. The layout manager below routes every smoothScrollToPosition call through this one
        // scroller.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 0.2F;
            }
        };
        class SmoothLinearLayoutManager extends LinearLayoutManager {
            public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
                super(context, orientation, reverseLayout);
            }

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        }
        SmoothLinearLayoutManager layoutManager = new SmoothLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        //前后一个item 收尾对齐
        int marginStart = (columnSystem.e() * 2 - itemSpacing )/2;
        if (marginStart < 0) marginStart = 0;
        marginLayoutParams.setMargins(marginStart, 0, marginStart, 0);
        recyclerView.setLayoutParams(marginLayoutParams);

        // PagerSnapHelper and the indicator are used only in the paging layout. Otherwise the
        // scroll listener snaps by calling smoothScrollToPosition itself.
        if (RasterizedUI.getInstance().isPagingLayout()) {
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(recyclerView);
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Sum of dx since the current drag began; it is reset whenever DRAGGING starts.
            int scrolledDistance = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only a user drag sets snapPending, so the IDLE state reached after an
                    // automatic scroll skips this recalculation.
                    if (snapPending) {
                        //暂停状态(判断一次，滑动一次)
                        snapPending = false;
                        int firstItem = layoutManager.findFirstVisibleItemPosition();
                        if (RasterizedUI.getInstance().isPagingLayout()) {
                            // A drag of half a card width or less leaves currentPosition
                            // unchanged. Beyond that, with currentPosition 40, a first visible
                            // item of 40 or 38 gives 41 or 39, while any other first item, such as
                            // 39, is taken as-is.
                            if (Math.abs(scrolledDistance) > itemWidth / 2) {
                                if (firstItem == currentPosition || Math.abs(firstItem - currentPosition) == 2) {
                                    currentPosition = firstItem + 1;
                                } else {
                                    currentPosition = firstItem;
                                }
                            }
                        } else {
                            // Without a snap helper the listener moves to the item after the first
                            // visible one. The IDLE state that follows that scroll only re-arms
                            // the timer and refreshes the indicator, because snapPending is
                            // already false.
                            currentPosition = firstItem + 1;
                            recyclerView.smoothScrollToPosition(currentPosition);
                        }

                    }
                    // The countdown restarts after every stop, including stops after automatic
                    // scrolls; the handler collapses the duplicate messages.
                    if (autoPlay) {
                        handler.sendEmptyMessageDelayed(handler.SCROLL_NEXT, playInterval);
                    }
                    // currentPosition is an adapter position in the endless list, so the modulo
                    // gives the dot index; for example, 52 with 5 pages focuses dot 2.
                    indicator.setFocus(currentPosition % pageCount);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (autoPlay) {
                        // PAUSE just clears the pending SCROLL_NEXT in the handler, so no
                        // automatic scroll starts while the user is dragging.
                        handler.sendEmptyMessage(handler.PAUSE);
                    }
                    snapPending = true;
                    scrolledDistance = 0;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDistance += dx;
            }
        });


    }

    /**
     * The pre-increment makes currentPosition name the target while the scroll is still animating.
     */
    private void autoScrollNext() {
        recyclerView.smoothScrollToPosition(++currentPosition);
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfoLItemData) {
        super.setFloorInfo(floorInfoLItemData);
        FloorInfoBean floorInfoBean = floorInfoLItemData.getBean();
        pageCount = floorInfoBean.getCardTemplateInfoBeanList().size();
        // A positive contentCount smaller than the list size caps the page count; for example, 7
        // cards with contentCount 5 give pageCount 5.
        if (contentCount > 0 && contentCount < pageCount) {
            pageCount = contentCount;
        }
        // Removes entries from the end down to index pageCount, changing the bean's own list; in
        // the example above, indices 6 and 5 are removed.
        for (int i = floorInfoBean.getCardTemplateInfoBeanList().size() - 1; i > pageCount - 1; i--) {
            floorInfoBean.getCardTemplateInfoBeanList().remove(i);
        }
        setAdapter(new DataListAdapter(floorInfoBean.getCardTemplateInfoBeanList()));
        // Starting at ten times pageCount leaves room to scroll backwards in the endless list.
        // Because it is a multiple of pageCount, it also puts focus on the first dot.
        currentPosition = pageCount * 10;
        recyclerView.scrollToPosition(currentPosition);

        if (pageCount == 1) {
            indicator.setVisibility(GONE);
        } else {
            indicator.setCount(pageCount);
            indicator.setFocus(currentPosition % pageCount);
        }

        //判断是否自动轮播
        if (floorInfoBean.getAutoPlay() != null && pageCount > columnSystem.j() / 4) {
            autoPlay = floorInfoBean.getAutoPlay() == 1;
        }
        // When every card fits, auto-play stays off whatever the flag says.
        if (pageCount <= columnSystem.j() / 4) {
            autoPlay = false;
        }
        //启动轮播
        if (autoPlay) {
            handler.sendEmptyMessage(handler.START);
        }

        // A play time of zero or less keeps the current interval, which starts at 5000.
        if (floorInfoBean.getPlayTime() > 0) {
            playInterval = floorInfoBean.getPlayTime();
        }


    }

    @Override
    protected int getResId() {
        return R.layout.operation_floor_template_four;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every queued message so no scroll is attempted after the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Holder whose data binding gives bindItem the card view and the image view.
     */
    private static class FloorTemplateFourVH extends RecyclerView.ViewHolder {
        private OperationFloorFourItemBinding binding;

        public FloorTemplateFourVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}

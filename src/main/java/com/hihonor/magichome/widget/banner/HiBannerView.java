/*
 * Shows a horizontally paging banner of ad images with a page indicator and a timed auto-advance.
 * initView sets up the RecyclerView with a BannerLayoutManager and a PagerSnapHelper, and setView
 * supplies the adapter once. Auto-play runs through the handler: setPlaying posts one delayed
 * message, and each handled message advances currentIndex, scrolls, moves the indicator focus and
 * posts the next one. Touches, drags and detaching pause it, while lifting the finger, settling to
 * idle and attaching resume it; isScheduled keeps at most one message pending.
 */
package com.hihonor.magichome.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.discover.mall.AdBean;
import com.hihonor.magichome.discover.mall.FlowIndicator;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HiBannerView extends FrameLayout {
    public HwRecyclerView recyclerView;
    public RecycleViewBannerAdapter adapter;
    public BannerLayoutManager layoutManager;
    public FlowIndicator flowIndicator;
    public int currentIndex;
    /**
     * Message code the handler matches and setPlaying removes by.
     */
    public int messageWhat = 1000;
    public boolean isScheduled = false;
    public boolean autoPlayEnabled = true;
    public Context context;

    /**
     * A tick only acts when currentIndex still equals the layout manager's position. Example: with
     * both at 2, the tick moves to 3, focuses indicator 3 and schedules the next tick in 4000 ms.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == messageWhat && currentIndex == layoutManager.getCurrentPosition()) {
                currentIndex++;
                recyclerView.smoothScrollToPosition(currentIndex);
                flowIndicator.setFocus(currentIndex);
                handler.sendEmptyMessageDelayed(messageWhat, 4000);
            }
            // Returning false lets the Handler's own handleMessage run too, which is empty for a
            // plain Handler.
            return false;
        }
    });

    /**
     * This constructor calls super directly instead of chaining, so it must set context and call
     * initView itself.
     */
    public HiBannerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HiBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HiBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HiBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pausing on ACTION_DOWN keeps an auto-scroll from starting during a press, and UP or
        // CANCEL resume it. The event is still passed on unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPlaying(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPlaying(true);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public final void initView() {
        // Inflating with this as the root attaches the layout, so the findViewById calls below can
        // find recycler_view and flow_indicator.
        LayoutInflater.from(context).inflate(R.layout.view_banner, this);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new BannerLayoutManager(getContext(), RecyclerView.HORIZONTAL);
        layoutManager.setCenterScale(1);
        layoutManager.setMoveSpeed(1);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        flowIndicator = findViewById(R.id.flow_indicator);
        // Comes last because the listener reads layoutManager and flowIndicator.
        initScrollListener();
    }

    public void initScrollListener() {
        // Starts the first 4000 ms countdown during construction.
        setPlaying(true);
        // 滑动事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView,
                    int newState) {
                // Keeps currentIndex in step with the position a user scroll settles on, so the
                // handler's equality check passes again.
                int i = layoutManager.getCurrentPosition();
                if (currentIndex != i) {
                    currentIndex = i;
                    flowIndicator.setFocus(currentIndex);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setPlaying(true);
                }
            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                // This also fires during the handler's own smoothScrollToPosition and cancels the
                // tick it just posted. The IDLE state at the end of that scroll schedules a fresh
                // one, so the 4000 ms count restarts after each scroll settles.
                if (dx != 0) {
                    setPlaying(false);
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setPlaying(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setPlaying(false);
    }

    /**
     * Requires setView to have run first, since adapter is only created there.
     */
    public void setOnItemClickListener(RecycleViewBannerAdapter.OnItemClickListener onItemClickListener) {
        adapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Does nothing while autoPlayEnabled is false. Because of isScheduled, repeated calls with the
     * same value are no-ops, and false removes every pending message with messageWhat.
     */
    public void setPlaying(boolean isPlaying) {
        if (autoPlayEnabled) {
            if (!isScheduled && isPlaying) {
                handler.sendEmptyMessageDelayed(messageWhat, 4000);
                isScheduled = true;
            } else if (isScheduled && !isPlaying) {
                handler.removeMessages(messageWhat);
                isScheduled = false;
            }
        }
    }

    public void setView(List<AdBean> list) {
        // Only the first call builds the adapter; lists passed later are ignored.
        if (adapter == null) {
            adapter = new RecycleViewBannerAdapter(context, list);
            recyclerView.setAdapter(adapter);
            // With zero or one item the indicator is hidden; otherwise it receives the item count,
            // e.g. 5 ads give 5.
            if (adapter.getItemCount() < 2) {
                flowIndicator.setVisibility(View.GONE);
            } else {
                flowIndicator.setCount(adapter.getItemCount());
            }
        }
    }
}

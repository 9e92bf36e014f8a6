// Stand-in for com.hihonor.uikit.hwsubheader.widget.HwSubHeader of the UI kit SDK (not served by any registry): a list (an
// HwRecyclerView) whose adapter gives a header view for each group; with sticking on, the header of
// the group at the top stays pinned over the list while the group scrolls.
package com.hihonor.uikit.hwsubheader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public class HwSubHeader extends LinearLayout {
    /**
     * An adapter whose items form groups (cards), each group with a header view. Group id
     * RecyclerView.NO_POSITION puts an item outside every group.
     */
    public abstract static class SubHeaderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** Binding is the subclass's: the base holds no item data of its own, so it binds nothing. */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        /** The group of the item at the position: one group for all by default. */
        public int getGroupId(int position) {
            return 0;
        }

        /** The card type of the item (see HnCardDrawable.Type); -1 lets the list work it out. */
        public int getCardType(int position) {
            return -1;
        }

        public int getCardPaddingStart(int position) {
            return 0;
        }

        public int getCardPaddingEnd(int position) {
            return 0;
        }

        public int getDividerPaddingStart(int position) {
            return 0;
        }

        public int getDividerPaddingEnd(int position) {
            return 0;
        }

        public int getInsetStartOffset() {
            return 0;
        }

        public int getInsetEndOffset() {
            return 0;
        }

        /** Whether the items are drawn as cards. */
        public boolean isCardEffectEnable() {
            return false;
        }

        /** The header view of the group the item at the position belongs to (kit names it a too). */
        public View getHeaderViewAsPos(int position, Context context) {
            return a(position, context);
        }

        /** getHeaderViewAsPos */
        public View a(int position, Context context) {
            return null;
        }

        /** The kind of the item at the position, 0 for an ordinary row (kit names it g too). */
        public int getItemType(int position) {
            return g(position);
        }

        /** getItemType */
        public int g(int position) {
            return 0;
        }
    }

    private final HwRecyclerView mRecyclerView;
    private final StickyHeaderDecoration mStickyDecoration = new StickyHeaderDecoration();
    private boolean mIsStick;

    public HwSubHeader(Context context) {
        this(context, null);
    }

    public HwSubHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwSubHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mRecyclerView = new HwRecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getHonorWidgetName() {
        return HwSubHeader.class.getName();
    }

    public HwRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(SubHeaderRecyclerAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setIsStick(boolean isStick) {
        if (isStick == mIsStick) {
            return;
        }
        mIsStick = isStick;
        if (isStick) {
            mRecyclerView.addItemDecoration(mStickyDecoration);
        } else {
            mRecyclerView.removeItemDecoration(mStickyDecoration);
        }
    }

    public boolean isStick() {
        return mIsStick;
    }

    /** Draws the header of the group at the top of the list over the list. */
    private static final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            if (!(parent.getAdapter() instanceof SubHeaderRecyclerAdapter) || parent.getChildCount() == 0) {
                return;
            }
            SubHeaderRecyclerAdapter adapter = (SubHeaderRecyclerAdapter) parent.getAdapter();
            int position = parent.getChildAdapterPosition(parent.getChildAt(0));
            if (position == RecyclerView.NO_POSITION || adapter.getGroupId(position) == RecyclerView.NO_POSITION) {
                return;
            }
            View header = adapter.getHeaderViewAsPos(position, parent.getContext());
            if (header == null) {
                return;
            }
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            header.draw(canvas);
        }
    }
}

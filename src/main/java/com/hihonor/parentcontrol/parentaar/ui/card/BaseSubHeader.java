package com.hihonor.parentcontrol.parentaar.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.widget.HwOnOverScrollListener;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * The parent pages' sub header: the kit's list with a pinned header per group, plus header views
 * outside the list (under the blurred title bar) that are linked to it: they are hidden while the
 * list is pulled past its top and shown again when it settles.
 */
public class BaseSubHeader extends HwSubHeader {
    /**
     * The linked header views, first the one nearest the list.
     */
    protected final List<View> list = new ArrayList<>();

    protected final HwRecyclerView recyclerView;

    /**
     * Follows the list's over-scroll for the linked header views; the list's listener from the
     * start (attachOverScrollProxy puts it beside one that another sets later).
     */
    protected final HwOnOverScrollListener overScrollListener = new HwOnOverScrollListener() {
        @Override
        public void onOverScrollStart() {
            setLinkHeaderVisibility(View.INVISIBLE);
        }

        @Override
        public void onOverScrollEnd() {
            setLinkHeaderVisibility(View.VISIBLE);
        }

        @Override
        public void onOverScrolled(float velocity) {
        }
    };

    public BaseSubHeader(@NonNull Context context) {
        this(context, null);
    }

    public BaseSubHeader(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSubHeader(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = getRecyclerView();
        recyclerView.setOverScrollListener(overScrollListener);
    }

    /**
     * Shows or hides (a View visibility) the linked header views.
     */
    public void setLinkHeaderVisibility(int visibility) {
        for (View view : list) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Under a blurred title bar the list draws no background of its own and pins the group
     * headers.
     */
    public void initBlurStyle() {
        recyclerView.setBackground(null);
        setBackground(null);
        setIsStick(true);
    }

    /**
     * Cards grouped under date (or other) headers: a row whose header flag is 1 is a header row,
     * and its view type is that flag.
     */
    public abstract static class BaseCardAdapter extends HwSubHeader.SubHeaderRecyclerAdapter {
        /**
         * 1 for a header row, 0 for an ordinary one.
         */
        public int getHeaderFlag(int position) {
            return 0;
        }

        /**
         * The pinned header of the group the row at the position belongs to.
         */
        @Nullable
        public View getHeaderView(int position, Context context) {
            return null;
        }

        @Override
        public View a(int position, Context context) {
            return getHeaderView(position, context);
        }

        @Override
        public int getItemViewType(int position) {
            return getHeaderFlag(position);
        }

        @Override
        public boolean isCardEffectEnable() {
            return true;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }
    }
}

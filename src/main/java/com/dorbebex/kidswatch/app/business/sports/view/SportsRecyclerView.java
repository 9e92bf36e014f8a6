/*
 * A list view preset as a plain vertical list, with its parent's pull-to-refresh and load-more
 * features switched off.
 */
package com.dorbebex.kidswatch.app.business.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorbebex.kidswatch.app.common.ui.xrecyclerview.XRecyclerView;

public class SportsRecyclerView extends XRecyclerView {
    public SportsRecyclerView(Context context) {
        this(context, null);
    }

    public SportsRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttribute();
    }

    private void initAttribute() {
        // LinearLayoutManager defaults to vertical orientation; fixed size tells the list that
        // adapter changes do not affect its own size.
        setLayoutManager(new LinearLayoutManager(getContext()));
        setHasFixedSize(true);
        setLoadingMoreEnabled(false);
        setPullRefreshEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}

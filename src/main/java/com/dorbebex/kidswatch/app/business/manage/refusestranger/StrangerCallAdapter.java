/*
 * Shows call records as rows in a recycler list, each with the phone number, the time of day and a
 * formatted date of the call. Each row is styled by its place in the list so the rows read as one
 * grouped card. createItem builds a holder per row: bindViews caches the child views once, and
 * handleData fills them for every record bound to that row. A long press on a row goes to the
 * listener set through setOutListener, along with the record and its date view. The listener is
 * read at press time, so it can be set or replaced after rows are bound.
 */
package com.dorbebex.kidswatch.app.business.manage.refusestranger;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.callrecord.CallRecordBean;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.util.DateUtils;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * Stranger call adapter
 */
public class StrangerCallAdapter extends CommonRecyclerAdapter<CallRecordBean> {
    /**
     * Null until setOutListener is called; long presses are ignored while it is null.
     */
    private OutListener mListener;

    /**
     * StrangerCallAdapter Constructor
     *
     * @param mData Data for adapter
     */
    public StrangerCallAdapter(@Nullable List<CallRecordBean> mData) {
        super(mData);
    }

    @NonNull
    @Override
    public CommonAdapterItem<CallRecordBean> createItem(Object o) {
        // The argument is ignored and each call returns a new holder, so the view fields below
        // belong to one row only.
        return new CommonAdapterItem<CallRecordBean>() {
            private TextView mTitleTv;
            private TextView mContentTv;
            private TextView mDescTv;
            private View mDivider;
            private View mRootView;
            private View mStrangerContentView;

            @Override
            public void bindViews(@NonNull View root) {
                // handleData dereferences these cached views, so it relies on bindViews having run
                // first for this holder.
                mRootView = root.findViewById(R.id.root_view);
                mStrangerContentView = root.findViewById(R.id.inner_content_view);
                mTitleTv = root.findViewById(R.id.title_tv);
                mContentTv = root.findViewById(R.id.content_tv);
                mDescTv = root.findViewById(R.id.desc_tv);
                mDivider = root.findViewById(R.id.divider_view);
            }

            @Override
            public void setViews() {
            }

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_stranger_call_item_layout;
            }

            @Override
            public void handleData(CallRecordBean dataBean, int position) {
                // A null record returns before anything is touched, so the row keeps whatever
                // text, listener and styling it already had.
                if (dataBean == null) {
                    return;
                }
                mTitleTv.setText(dataBean.phone);
                mContentTv.setText(DateUtils.getHHmm(dataBean.callTime));
                mDescTv.setText(DateUtils.formatCommonDateStr(mDescTv.getContext(), dataBean.callTime));
                // A new listener replaces the previous one on every bind, so the press reports the
                // record currently bound to this row.
                mRootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        NBSActionInstrumentation.onLongClickEventEnter(v);
                        if (mListener != null) {
                            mListener.onLongClicked(dataBean, mDescTv);
                        }
                        NBSActionInstrumentation.onLongClickEventExit();
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
                // Every branch sets the bottom margin, the inner margins, the background and the
                // divider, so no styling from a previous position survives when a row is rebound.
                // The single-item check must come first: with a count of 1, position 0 would
                // otherwise take the top-row branch. With 3 items, position 0 gets the top style,
                // 1 the full style and 2 the bottom style.
                if (getItemCount() == 1) {
                    // The tail margin is passed through dip2px with the row's context, while the
                    // inner margin constants are passed as they are.
                    ViewUtils.changeMarginBottom(
                            mRootView, ScreenUtils.dip2px(mRootView.getContext(),
                                    ViewUtils.NORMAL_TAIL_MARGIN));
                    ViewUtils.changeInnerMargin(mStrangerContentView, ViewUtils.NORMAL_INNER_MARGIN,
                            ViewUtils.NORMAL_INNER_MARGIN);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                    mDivider.setVisibility(View.GONE);
                } else if (position == 0) {
                    ViewUtils.changeMarginBottom(mRootView, 0);
                    ViewUtils.changeInnerMargin(mStrangerContentView, ViewUtils.NORMAL_INNER_MARGIN, 0);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                    mDivider.setVisibility(View.GONE);
                } else if (position == getItemCount() - 1) {
                    ViewUtils.changeMarginBottom(mRootView, ScreenUtils.dip2px(mRootView.getContext(),
                            ViewUtils.NORMAL_TAIL_MARGIN));
                    ViewUtils.changeInnerMargin(mStrangerContentView, 0, ViewUtils.NORMAL_INNER_MARGIN);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                    // The divider is shown on the last and middle rows and hidden on the first row
                    // and on a lone row.
                    mDivider.setVisibility(View.VISIBLE);
                } else {
                    ViewUtils.changeMarginBottom(mRootView, 0);
                    ViewUtils.changeInnerMargin(mStrangerContentView, 0, 0);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                    mDivider.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * set on long click listener
     *
     * @param listener OutListener
     */
    public void setOutListener(OutListener listener) {
        mListener = listener;
    }

    /**
     * Out listener
     */
    public interface OutListener {
        /**
         * on long click
         *
         * @param dataBean CallRecordBean
         * @param textView Textview
         */
        void onLongClicked(CallRecordBean dataBean, View textView);
    }
}

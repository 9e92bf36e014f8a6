/*
 * Binds each CallRecordBean to a row of the call record list. The item created for each row first
 * caches its views in bindViews, then fills them in handleData on every bind. handleData picks the
 * icon and name colour from status, shows the date, then the HH:mm time with either the call
 * duration or a failure text. It also styles the row as a single card or as the top, middle or
 * bottom part of one grouped card, based on its position and the current item count.
 */
package com.dorbebex.kidswatch.app.business.manage.callrecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.util.DateUtils;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.core.util.TimeUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

import java.util.List;

public class RecordAdapter extends CommonRecyclerAdapter<CallRecordBean> {

    public RecordAdapter(@Nullable List<CallRecordBean> items) {
        super(items);
    }

    @NonNull
    @Override
    public CommonAdapterItem<CallRecordBean> createItem(Object o) {
        // The argument is not read, so every row gets the same layout and behaviour.
        return new CommonAdapterItem<CallRecordBean>() {

            // These fields are set once per holder by bindViews and reused by each handleData
            // call.
            private ImageView mCallIcon;

            private TextView mNameTv;

            private TextView mContentTv;

            private TextView mDateTv;

            private View mDivider;

            private View mRootView;

            private View mRecordContentView;

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_call_record_item_layout;
            }

            @Override
            public void bindViews(final @NonNull View root) {
                mRootView = root.findViewById(R.id.root_view);
                mRecordContentView = root.findViewById(R.id.inner_content_view);
                mCallIcon = root.findViewById(R.id.call_icon);
                mNameTv = root.findViewById(R.id.name_tv);
                mContentTv = root.findViewById(R.id.content_tv);
                mDateTv = root.findViewById(R.id.date_tv);
                mDivider = root.findViewById(R.id.divider_view);
            }

            @Override
            public void setViews() {

            }

            @Override
            public void handleData(CallRecordBean data, int position) {
                if (data == null) {
                    return;
                }

                // Status 0 (outgoing) and 2 (incoming) share the normal name colour; any other
                // value is shown as an unanswered call with the alert colour and the fail icon.
                if (data.status == 0) {
                    mNameTv.setTextColor(mNameTv.getContext().getColor(R.color.common_black_90));
                    mCallIcon.setImageResource(R.drawable.kidswatch_call_record_out);
                } else if (data.status == 2) {
                    mNameTv.setTextColor(mNameTv.getContext().getColor(R.color.common_black_90));
                    mCallIcon.setImageResource(R.drawable.kidswatch_call_record_in);
                } else {
                    mNameTv.setTextColor(mNameTv.getContext().getColor(R.color.kidswatch_alert_btn_text_color));
                    mCallIcon.setImageResource(R.drawable.kidswatch_call_record_fail);
                }

                mNameTv.setText(data.displayName);
                mDateTv.setText(DateUtils.formatCommonDateStr(mDateTv.getContext(), data.callTime));
                // Example: a connected call shows the HH:mm time, two spaces, then the duration
                // string; an unanswered call shows the time followed by the failure text.
                String timeStr = DateUtils.getHHmm(data.callTime);
                if (data.status == 0 || data.status == 2) {
                    mContentTv.setText(timeStr + "  "
                            + mContentTv.getContext().getString(R.string.kidswatch_call_duration_show_str, TimeUtils.getDurationStr(data.duration)));
                } else {
                    mContentTv.setText(timeStr + "  " + mContentTv.getContext().getString(R.string.kidswatch_call_fail));
                }

                // Each branch sets the margin, inner margin, background and divider, so a recycled
                // row keeps nothing from its earlier position. With three items, row 0 gets the
                // top background with no divider, row 1 the full background, and row 2 the bottom
                // background with the tail margin.
                if (getItemCount() == 1) {
                    ViewUtils.changeMarginBottom(mRootView, ScreenUtils.dip2px(mRootView.getContext(), ViewUtils.NORMAL_TAIL_MARGIN));
                    ViewUtils.changeInnerMargin(mRecordContentView, ViewUtils.NORMAL_INNER_MARGIN, ViewUtils.NORMAL_INNER_MARGIN);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                    mDivider.setVisibility(View.GONE);
                } else {
                    if (position == 0) {
                        ViewUtils.changeMarginBottom(mRootView, 0);
                        ViewUtils.changeInnerMargin(mRecordContentView, ViewUtils.NORMAL_INNER_MARGIN, 0);
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                        mDivider.setVisibility(View.GONE);
                    } else if (position == getItemCount() - 1) {
                        ViewUtils.changeMarginBottom(mRootView,  ScreenUtils.dip2px(mRootView.getContext(), ViewUtils.NORMAL_TAIL_MARGIN));
                        ViewUtils.changeInnerMargin(mRecordContentView, 0, ViewUtils.NORMAL_INNER_MARGIN);
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                        // The divider is visible on every row after the first in a multi-item
                        // list.
                        mDivider.setVisibility(View.VISIBLE);
                    } else {
                        ViewUtils.changeMarginBottom(mRootView, 0);
                        ViewUtils.changeInnerMargin(mRecordContentView, 0, 0);
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                        mDivider.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }
}

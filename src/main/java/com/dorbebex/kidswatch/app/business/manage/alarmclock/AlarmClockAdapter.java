/*
 * Binds each alarm to a settings-style list row that shows its time as the title and its repeat
 * text plus an optional remark below. The row's switch writes enable straight into the bean. For a
 * one-off alarm, meaning one with no weeks, switching it on also sets the date to today or
 * tomorrow. Each change is then reported through OuterListener.onDataChanged. The background,
 * margins and divider depend on where the row sits in the list, and taps and long presses report
 * the bound position to the listener.
 */
package com.dorbebex.kidswatch.app.business.manage.alarmclock;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.switchbutton.NetworkSwitch;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.DateUtils;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.util.TimeUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

import java.util.List;

/**
 * 闹钟列表的Adapter
 */
public class AlarmClockAdapter extends CommonRecyclerAdapter<AlarmClockBean> {
    /**
     * Can be null; every callback checks it before calling.
     */
    private OuterListener mOuterListener;

    public AlarmClockAdapter(@Nullable List<AlarmClockBean> dataList) {
        super(dataList);
    }

    @NonNull
    @Override
    public CommonAdapterItem<AlarmClockBean> createItem(Object type) {
        // Each item object keeps its own view references; bindViews fills them, and handleData
        // relies on them being set.
        return new CommonAdapterItem<AlarmClockBean>() {
            private View mRootView;
            private View mClockContentView;
            private TextView mTitleTv;
            private TextView mContentTv;
            private NetworkSwitch mSwitch;
            private View mDivider;
            private View mAnchorView;

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_alarm_clock_item_layout;
            }

            @Override
            public void bindViews(@NonNull View root) {
                mRootView = root.findViewById(R.id.root_view);
                mClockContentView = root.findViewById(R.id.inner_content_view);
                mTitleTv = root.findViewById(R.id.title_tv);
                mContentTv = root.findViewById(R.id.content_tv);
                mSwitch = root.findViewById(R.id.switch_view);
                mDivider = root.findViewById(R.id.divider_view);
                mAnchorView = root.findViewById(R.id.anchor_view);
            }

            @Override
            public void setViews() {

            }

            @Override
            public void handleData(AlarmClockBean alarmClockBean, int position) {
                // A null entry is skipped, with nothing bound.
                if (alarmClockBean == null) {
                    return;
                }

                mTitleTv.setText(alarmClockBean.time);
                // Builds the subtitle from the repeat text of weeks; a non-empty description adds
                // a space and the formatted remark string, and an empty one adds nothing.
                mContentTv.setText(TimeUtils.getLoopTextWithSingle(alarmClockBean.weeks, mContentTv.getContext()) + (TextUtils.isEmpty(alarmClockBean.description) ? "" : " " + mContentTv.getContext().getString(R.string.kidswatch_remark_is, alarmClockBean.description)));

                // Removes the previous listener before setting the initial state, so setting the
                // switch on a recycled row does not change the bean it last showed or trigger an
                // upload.
                mSwitch.setOnCheckedChangeListener(null);
                mSwitch.setCheckedInitial(alarmClockBean.enable);
                mSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    // Changes the bound bean in place; nothing is copied, and the later upload
                    // reads this field.
                    alarmClockBean.enable = isChecked;
                    // Only a one-off alarm being switched on gets a date: today when
                    // isNowTimeBelong accepts the span from 00:00 to the alarm's time, otherwise
                    // tomorrow; switching off or repeating alarms leave date unchanged.
                    if (isChecked && ArrayUtils.isEmpty(alarmClockBean.weeks)) {
                        if (DateUtils.isNowTimeBelong("00:00", alarmClockBean.time)) {
                            alarmClockBean.date = DateUtils.getTodayDateStr();
                        } else {
                            alarmClockBean.date = DateUtils.getTomorrowDateStr();
                        }
                    }

                    if (mOuterListener != null) {
                        mOuterListener.onDataChanged();
                    }
                });

                // Picks the row shape from the position and item count; with three alarms, rows 0,
                // 1 and 2 get the top, full and bottom backgrounds, and a lone alarm gets the
                // single background.
                if (getItemCount() == 1) {
                    ViewUtils.changeMarginBottom(mRootView, ScreenUtils.dip2px(mRootView.getContext(), ViewUtils.NORMAL_TAIL_MARGIN));
                    ViewUtils.changeInnerMargin(mClockContentView, ViewUtils.NORMAL_INNER_MARGIN, ViewUtils.NORMAL_INNER_MARGIN);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                    // The divider is hidden on the first row and on a lone row, and shown on every
                    // other row.
                    mDivider.setVisibility(View.GONE);
                } else {
                    if (position == 0) {
                        ViewUtils.changeMarginBottom(mRootView, 0);
                        ViewUtils.changeInnerMargin(mClockContentView, ViewUtils.NORMAL_INNER_MARGIN, 0);
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                        mDivider.setVisibility(View.GONE);
                    } else if (position == getItemCount() - 1) {
                        ViewUtils.changeMarginBottom(mRootView, ScreenUtils.dip2px(mRootView.getContext(), ViewUtils.NORMAL_TAIL_MARGIN));
                        ViewUtils.changeInnerMargin(mClockContentView, 0, ViewUtils.NORMAL_INNER_MARGIN);
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                        mDivider.setVisibility(View.VISIBLE);
                    } else {
                        ViewUtils.changeMarginBottom(mRootView, 0);
                        ViewUtils.changeInnerMargin(mClockContentView, 0, 0);
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                        mDivider.setVisibility(View.VISIBLE);
                    }
                }

                // The click listener uses the position from this bind, which the activity passes
                // on as the alarm index.
                mRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores rapid repeat taps, so one tap cannot open the edit screen twice.
                        if (SystemUtils.isFastDoubleClick()) {
                            return;
                        }
                        if (mOuterListener != null) {
                            mOuterListener.onClickItem(position);
                        }
                    }
                });

                mRootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mOuterListener != null) {
                            mOuterListener.onLongClicked(position, mAnchorView);
                        }
                        // Returning false leaves the long press unhandled, so releasing it can
                        // still trigger the row's click.
                        return false;
                    }
                });
            }
        };
    }

    public void setOuterListener(OuterListener outerListener) {
        this.mOuterListener = outerListener;
    }

    /**
     * Implemented by the hosting screen to receive row gestures and switch changes; the adapter
     * reports positions but never looks up or edits the list itself.
     */
    public interface OuterListener {
        /**
         * long click
         *
         * @param pos            item position
         * @param anchorView anchor view
         */
        void onLongClicked(int pos, View anchorView);

        /**
         * Item点击处理
         *
         * @param pos item position
         */
        void onClickItem(int pos);

        /**
         * Called after every switch toggle, once the bean's enable flag, and date where it
         * applies, have been updated.
         */
        void onDataChanged();
    }
}

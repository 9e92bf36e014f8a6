/*
 * Binds each restriction entry to a row showing an enable switch, the entry name and a multi-line
 * summary of its periods and repeat days. Row events go out through the one OuterListener. A
 * switch toggle updates the item's enable flag, calls notifySetting and then onDataChanged. Clicks
 * and long clicks on the bottom area report the position captured when the row was bound.
 * getTimeShowDesc builds the summary from the item's three periods and its weeks.
 */
package com.dorbebex.kidswatch.app.business.manage.classforbid;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.switchbutton.NetworkSwitch;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.util.TimeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ClassForbidAdapter extends CommonRecyclerAdapter<ClassForbidItem> {
    /**
     * One listener serves all rows; while it is null, clicks and toggles still run but are not
     * reported.
     */
    private OuterListener mOuterListener;

    public ClassForbidAdapter(@Nullable List<ClassForbidItem> data) {
        super(data);
    }

    @NonNull
    @Override
    public CommonAdapterItem<ClassForbidItem> createItem(Object type) {
        return new CommonAdapterItem<ClassForbidItem>() {
            private NetworkSwitch mSwitch;
            private TextView mTitleTv;
            private TextView mDescTv;
            private View mBottomView;

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_class_forbid_item_layout;
            }

            @Override
            public void bindViews(@NonNull View root) {
                mSwitch = root.findViewById(R.id.common_switch);
                mTitleTv = root.findViewById(R.id.title_tv);
                mDescTv = root.findViewById(R.id.time_period_tv);
                mBottomView = root.findViewById(R.id.bottom_view);
            }

            @Override
            public void setViews() {

            }

            @Override
            public void handleData(ClassForbidItem classForbidItem, final int position) {
                // A null item returns before any view is touched, so a reused row keeps whatever
                // it showed before.
                if (classForbidItem == null) {
                    return;
                }
                // The old listener is removed first, so setting the new state cannot reach the
                // listener captured for the item this row showed before.
                mSwitch.setOnCheckedChangeListener(null);
                mSwitch.setCheckedInitial(classForbidItem.enable);
                mTitleTv.setText(classForbidItem.name);
                mDescTv.setText(getTimeShowDesc(mDescTv.getContext(), classForbidItem));
                final ClassForbidItem item = classForbidItem;
                mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    item.enable = isChecked;
                    // Sends 1 when switched on and 2 when switched off, with the name or "" when
                    // the name is empty or null.
                    WatchSettingsHelper.getInstance().notifySetting("watch://settings/limited/time_list", isChecked ? 1 : 2,
                            TextUtils.isEmpty(item.name) ? "" : item.name);
                    if (mOuterListener != null) {
                        // The change is only saved through the activity's debounced write of the
                        // whole list.
                        mOuterListener.onDataChanged();
                    }
                });
                mBottomView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (SystemUtils.isFastDoubleClick()) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        if (mOuterListener != null) {
                            mOuterListener.onClickItem(position);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                mBottomView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        NBSActionInstrumentation.onLongClickEventEnter(v);
                        if (mOuterListener != null) {
                            mOuterListener.onLongClicked(position, mBottomView);
                        }
                        NBSActionInstrumentation.onLongClickEventExit();
                        // Returning false reports the long click as not consumed.
                        return false;
                    }
                });
            }
        };
    }

    /**
     * Each period adds a line only when it is non-null, enabled and has both times non-empty, and
     * every such line ends with a newline. For example, a morning of 08:00 to 11:30 enabled, a
     * disabled afternoon and a null evening give the morning line, then a newline, then the repeat
     * line. A null context or item gives "".
     */
    private String getTimeShowDesc(Context ctx, ClassForbidItem forbidItem) {
        if (ctx == null || forbidItem == null) {
            return "";
        }
        String desc = "";
        if (forbidItem.morning != null && forbidItem.morning.enable && !TextUtils.isEmpty(forbidItem.morning.start) && !TextUtils.isEmpty(forbidItem.morning.end)) {
            desc += ctx.getString(R.string.kidswatch_morning_period, forbidItem.morning.start, forbidItem.morning.end) + "\n";
        }
        if (forbidItem.afternoon != null && forbidItem.afternoon.enable && !TextUtils.isEmpty(forbidItem.afternoon.start) && !TextUtils.isEmpty(forbidItem.afternoon.end)) {
            desc += ctx.getString(R.string.kidswatch_afternoon_period, forbidItem.afternoon.start, forbidItem.afternoon.end) + "\n";
        }
        if (forbidItem.evening != null && forbidItem.evening.enable && !TextUtils.isEmpty(forbidItem.evening.start) && !TextUtils.isEmpty(forbidItem.evening.end)) {
            desc += ctx.getString(R.string.kidswatch_night_period, forbidItem.evening.start, forbidItem.evening.end) + "\n";
        }
        // The repeat line is always appended last, with no trailing newline, even when no period
        // qualifies.
        desc += ctx.getString(R.string.kidswatch_repeat_time, TimeUtils.getLoopText(forbidItem.weeks, ctx));
        return desc;
    }

    public void setOuterListener(OuterListener observer) {
        mOuterListener = observer;
    }

    public interface OuterListener {
        void onClickItem(int position);

        void onLongClicked(int position, View anchor);

        void onDataChanged();
    }
}

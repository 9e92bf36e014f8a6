/*
 * Shows one month as a seven-column grid of day cells and lets the user pick one of the enabled
 * days. updateDays rebuilds the shared days list from a selected date and a month string, marks
 * which cells can be picked and which one is picked, then hands the list to the adapter. The click
 * handler built in initData moves that pick later. Both paths report the picked DateDay to the
 * BottomDateDialog singleton, which gets this fragment from onViewCreated.
 */
package com.hihonor.magichome.widget.date.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.library.widget.BR;
import com.hihonor.magichome.library.widget.R;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.date.BottomDateDialog;
import com.hihonor.magichome.widget.date.bean.DateDay;
import com.hihonor.magichome.widget.date.utils.CalendarUtils;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@NBSInstrumented
public class DateDialogFragment extends Fragment {
    /**
     * Stays null until initView finds it in the inflated layout.
     */
    public HwRecyclerView recyclerView;

    /**
     * Index in days of the highlighted cell. updateDays and the click handler both set it, and the
     * next tap clears the highlight at this index.
     */
    public int selectedPosition;
    public BaseRecyclerBindingAdapter<DateDay> adapter;
    /**
     * A DateDay's selected flag means the cell can be picked, and its highlighted flag means it is
     * the current pick.
     */
    public List<DateDay> days = new ArrayList<>(40);

    private void refreshAdapter() {
        if (this.adapter != null) {
            this.adapter.setItems(this.days);
        }

    }


    /**
     * updateDays
     *
     * @param selectDate   selectDate
     * @param currentMonth currentMonth
     */
    public void updateDays(String selectDate, String currentMonth) {
        // Leading blank cells move day 1 under its weekday column, so day d sits at index
        // firstWeekday + d - 1.
        int firstWeekday = CalendarUtils.getFirstWeekday(currentMonth);
        int daysInMonth = CalendarUtils.getDaysInMonth(currentMonth);

        // Cells are rebuilt on each call, so any earlier pick is dropped.
        this.days.clear();

        for (int i = 0; i < firstWeekday; i++) {
            DateDay dateDay = new DateDay("");
            this.days.add(dateDay);
        }

        for (int i = 1; i <= daysInMonth; i++) {
            DateDay dateDay = new DateDay(Integer.toString(i));
            dateDay.setSelected(false);
            dateDay.setHighlighted(false);
            this.days.add(dateDay);
        }

        for (int i = 0; i < 40 - this.days.size(); i++) {
            DateDay dateDay = new DateDay("");
            this.days.add(dateDay);
        }

        // 设置可选日期
        if (CalendarUtils.isCurrentMonth(currentMonth)) {
            // In the current month only day 1 through today can be picked. With firstWeekday 3 and
            // today the 5th, indices 3 to 7 are enabled.
            int day2 = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            int offsets = firstWeekday + day2;
            for (int i = firstWeekday; i < offsets; i++) {
                this.days.get(i).setSelected(true);
            }
        } else {
            // A result of -2 enables every cell up to the month's last day, leading blanks
            // included. A positive offset enables days from offset + 1 onward: offset 10 with
            // firstWeekday 2 starts at index 12, which is day 11. Zero or any other negative value
            // leaves the month disabled.
            int dayInMonthOffset = CalendarUtils.getDayInMonthOffset(currentMonth, 100);
            if (dayInMonthOffset == -2) {
                int items = firstWeekday + daysInMonth;
                for (int i = 0; i < items; i++) {
                    this.days.get(i).setSelected(true);
                }
            } else if (dayInMonthOffset > 0) {
                int items = firstWeekday + daysInMonth;
                for (int i = firstWeekday + dayInMonthOffset; i < items; i++) {
                    this.days.get(i).setSelected(true);
                }
            }
        }

        // 设置初始化选择天
        if (CalendarUtils.isSameMonth(selectDate, currentMonth)) {
            // Characters 8 and 9 of selectDate are read as the day, so selectDate needs at least
            // ten characters; unparsable text gives 0. Day 15 with firstWeekday 3 highlights index
            // 17.
            int day = SysUtil.parseIntOrDefault(selectDate.substring(8, 10), 0);
            this.selectedPosition = firstWeekday + day - 1;
            DateDay dateDay = this.days.get(this.selectedPosition);
            dateDay.setDayText(Integer.toString(day));
            dateDay.setHighlighted(true);
            // The dialog learns the initial pick here, without the onDaySelected call that a tap
            // makes.
            BottomDateDialog.getInstance().setSelectedDay(dateDay);
        }

        // Before initData has run, the rebuilt list stays only in days.
        refreshAdapter();
    }

    /**
     * 界面初始化
     */
    public void initData() {
        // Taps on the current pick or on a cell that updateDays did not enable are ignored.
        // Otherwise the old highlight is cleared before the new one is set, and BottomDateDialog
        // is notified.
        this.adapter =
                new BaseRecyclerBindingAdapter<>(R.layout.item_fragment_dialog_date, BR.dateDay,
                        (view, position) -> {
                            DateDay day = this.days.get(position);
                            if (day.isHighlighted()) {
                                return;
                            }
                            if (day.isSelected()) {
                                this.days.get(this.selectedPosition).setHighlighted(false);
                                day.setHighlighted(true);
                                this.selectedPosition = position;
                                BottomDateDialog.getInstance().onDaySelected(day);
                            }
                        });
        if (recyclerView != null) {
            this.recyclerView.setAdapter(this.adapter);
            // Seven columns, one per weekday, matching the leading-blank offset.
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 7);
            recyclerView.setLayoutManager(manager);
        }
    }

    /**
     * 界面初始化
     */
    public void initView() {
        recyclerView = getView().findViewById(R.id.fragment_dialog_date_recyclerView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first so that initData can attach the adapter to the RecyclerView it
        // found.
        initView();
        initData();

    }

    /**
     * 程序创建时调用
     *
     * @param savedInstanceState 携带的数据
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 创建View时调用
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view =
                inflater.inflate(R.layout.fragment_dialog_date, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * These lifecycle hooks only add FragmentTrackHelper or NBSFragmentSession calls around the
     * framework's own handling.
     */
    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This registration happens before onActivityCreated creates the adapter.
        BottomDateDialog.setDateFragment(this);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

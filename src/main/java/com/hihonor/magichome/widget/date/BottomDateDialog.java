/*
 * A full-screen bottom sheet lets the user pick a calendar day by paging through months in a
 * ViewPager2 whose pages are DateDialogFragment instances. The dialog holds the visible month
 * (dateText, yyyy-MM) and the selected date (yyyy-MM-dd), not the pages. Each page change compares
 * the new index with currentPage, steps the month forward or back by one, and pushes both strings
 * to the single static dateFragment. getInstance only sees dialogs built through create, and
 * dateFragment must be set before the first push. Picking a day builds the date string, tells the
 * SelectedDateClick listener and dismisses the dialog.
 */
package com.hihonor.magichome.widget.date;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hihonor.magichome.library.widget.R;
import com.hihonor.magichome.library.widget.databinding.DialogBottomDateBinding;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.magichome.widget.date.bean.DateDay;
import com.hihonor.magichome.widget.date.utils.CalendarUtils;
import com.hihonor.magichome.widget.date.view.DateDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.Optional;

/**
 * 日期选择对话框
 */
public class BottomDateDialog extends BottomSheetDialog {
    private static final String TAG = BottomDateDialog.class.getSimpleName();
    public DialogBottomDateBinding binding;
    /**
     * Index of the page last selected; each new index is compared with it to decide the paging
     * direction.
     */
    public Integer currentPage;
    /**
     * Starts as today in yyyy-MM-dd form and is rebuilt from dateText and the tapped day in
     * onDaySelected.
     */
    public String selectedDate;
    public DateDay selectedDay;
    public SelectedDateClick clickListener;
    /**
     * Visible month as yyyy-MM, shifted by exactly one month per page change through
     * CalendarUtils.addMonths.
     */
    public ObservableField<String> dateText = new ObservableField<>();
    /**
     * Set true by any backward step; moveToNextMonth clears it only when the pager is back on the
     * starting page 32766.
     */
    public ObservableField<Boolean> backVisible = new ObservableField<>(false);
    public final FragmentActivity activity;
    public View maskView;
    /**
     * A soft reference, so this static holder alone does not keep the dialog alive; only create
     * assigns it.
     */
    public static volatile SoftReference<BottomDateDialog> instance;
    /**
     * Static, so it is shared by every dialog instance; it is assigned from outside through
     * setDateFragment.
     */
    public static DateDialogFragment dateFragment;

    public BottomDateDialog(@NonNull FragmentActivity context) {
        super(context);
        this.activity = context;

    }

    public static boolean isForwardPage(BottomDateDialog dialog, int index) {
        return dialog.updatePosition(index);
    }

    public static void onPageSettled(BottomDateDialog dialog) {
        dialog.sendSelectedDate();
    }

    public static void onPageForward(BottomDateDialog dialog) {
        dialog.moveToNextMonth();
    }

    public static void onPageBackward(BottomDateDialog dialog) {
        dialog.moveToPreviousMonth();
    }

    /**
     * Returns the dialog registered by create, or null once the soft reference has been cleared.
     */
    public static BottomDateDialog getInstance() {
        return instance.get();
    }

    /**
     * With an item count of 32767, the starting index 32766 is the last page, so the user can page
     * back into earlier months and forward again only as far as today. Month labels come from
     * counting page changes, not from the position value.
     */
    private void initViewPager() {
        Date today = new Date();
        currentPage = 32766;
        selectedDate = CalendarUtils.formatDate(today, "yyyy-MM-dd");
        dateText.set(CalendarUtils.formatMonth(today));

        binding.viewPager.setAdapter(new FragmentStateAdapter(activity) {
            @Override
            public int getItemCount() {
                return 32767;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return new DateDialogFragment();
            }
        });
        // Jumps without animation before the callback is registered, so this initial jump is not
        // counted as a month step.
        binding.viewPager.setCurrentItem(currentPage, false);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // A new index at or above the old one advances the month and anything lower goes
                // back one. Every selection therefore moves dateText by exactly one month, however
                // far the pager jumped.
                if (isForwardPage(BottomDateDialog.this, position)) {
                    onPageForward(BottomDateDialog.this);
                } else {
                    onPageBackward(BottomDateDialog.this);
                }
            }
        });
        // Deferred to the view's message queue, so the first push of today's month runs after the
        // current layout pass instead of inside onCreate.
        binding.viewPager.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                onPageSettled(BottomDateDialog.this);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * The only place the static instance is filled; a later call replaces the earlier reference.
     */
    public static BottomDateDialog create(@NonNull FragmentActivity context) {
        BottomDateDialog dialog = new BottomDateDialog(context);
        instance = new SoftReference<>(dialog);
        return dialog;
    }

    /**
     * A dim amount of zero removes the shaded backdrop behind the sheet.
     */
    public static void clearDim(Window window) {
        window.setDimAmount(0);
    }

    /**
     * Depends on dateFragment being set; passes the selected date first and the visible month
     * second.
     */
    private void sendSelectedDate() {
        dateFragment.updateDays(selectedDate, dateText.get());
    }

    public static void setDateFragment(DateDialogFragment dateFragment) {
        BottomDateDialog.dateFragment = dateFragment;
    }

    public final void observeNavigationBar() {
        StatusBarUtil.checkNavBar(activity, s -> applyNavBarHeight(s));
    }

    /**
     * Records index as the current page and reports forward when it is not below the previous one.
     * For example, 32765 followed by 32766 gives true, and 32766 followed by 32765 gives false.
     */
    public final boolean updatePosition(int index) {
        boolean isForward = index >= currentPage;
        currentPage = index;
        return isForward;
    }

    /**
     * Any state other than "0", with a mask view set, clears the dim and lifts the mask by the
     * navigation bar height as its bottom margin. A height of 0 or less leaves the margin as it
     * was. If the mask's layout params are not margin params, the cast throws and the error is
     * caught and logged.
     */
    public final void applyNavBarHeight(String naviState) {
        LogUtil.logInfo(TAG, " onCreateDialog checkNavBar naviState:" + naviState);
        if (!TextUtils.equals(naviState, "0")) {
            LogUtil.logInfo(TAG, " onCreateDialog with maskview:" + maskView);
            if (maskView != null) {
                Optional.ofNullable(getWindow()).ifPresent(window -> clearDim(window));
                try {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) maskView.getLayoutParams();
                    int navigationBarHeight = StatusBarUtil.queryNavigationBarHeight();
                    LogUtil.logInfo(TAG, "navigationBarHeight = " + navigationBarHeight);
                    if (navigationBarHeight > 0) {
                        marginParams.bottomMargin = navigationBarHeight;
                        maskView.setLayoutParams(marginParams);
                    }
                } catch (Exception e) {
                    LogUtil.logError(TAG, "onCreateDialog MarginLayoutParams exception:" + e);
                }
            }
        }
    }

    /**
     * Fake-drags 60% of the pager width, for example 600 px on a 1000 px pager. That is past half
     * a page, so the release settles on the neighbouring page and onPageSelected steps the month.
     */
    public void scrollToPrevious(View view) {
        int scrollDistance = (int) (binding.viewPager.getWidth() * 0.6);
        binding.viewPager.beginFakeDrag();
        binding.viewPager.fakeDragBy(-scrollDistance);
        binding.viewPager.endFakeDrag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and then set as content; setDialog exposes this dialog's
        // fields and handlers to the layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_bottom_date, null, false);
        RasterizedUI.getInstance().applyColumnLayout(binding.columnLinearLayout);
        binding.setDialog(this);
        setContentView(binding.getRoot());
        // Stretches the window to the full screen in both directions.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        // Both calls need binding, so they must come after inflation; initViewPager also needs
        // binding.viewPager.
        observeNavigationBar();
        initViewPager();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens fully expanded instead of at the bottom sheet's collapsed height.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        // The mask is shown while the dialog is started and hidden again in onStop.
        ViewUtils.setVisible(maskView, true);
    }

    @Override
    public void onStop() {
        super.onStop();
        ViewUtils.setVisible(maskView, false);
    }

    /**
     * Clears the highlight on the previous day, then zero-pads a one-character day text. With
     * dateText in yyyy-MM form, day "7" gives yyyy-MM-07 and "17" gives yyyy-MM-17. The listener
     * receives the string before the dialog dismisses.
     */
    public void onDaySelected(DateDay day) {
        if (selectedDay != null) {
            selectedDay.setHighlighted(false);
        }
        setSelectedDay(day);
        if (day.getDayText().length() > 1) {
            selectedDate = dateText.get() + '-' + day.getDayText();
        } else {
            selectedDate = dateText.get() + "-0" + day.getDayText();
        }
        if (clickListener != null) {
            clickListener.onDateSelected(selectedDate);
        }
        dismiss();
    }

    /**
     * Same 60% drag as scrollToPrevious, with the offset's sign reversed.
     */
    public void scrollToNext(View view) {
        int scrollDistance = (int) (binding.viewPager.getWidth() * 0.6);
        binding.viewPager.beginFakeDrag();
        binding.viewPager.fakeDragBy(scrollDistance);
        binding.viewPager.endFakeDrag();
    }

    public void setSelectedDay(DateDay day) {
        this.selectedDay = day;
    }

    public BottomDateDialog setMaskView(View maskView) {
        this.maskView = maskView;
        return this;
    }

    public void setDateClickListener(SelectedDateClick listener) {
        this.clickListener = listener;
    }

    /**
     * Since each page change moves exactly one month, reaching page 32766 again means the visible
     * month is today's month, and that is when backVisible is cleared.
     */
    public final void moveToNextMonth() {
        if (currentPage == 32766) {
            backVisible.set(false);
        }
        String month = CalendarUtils.addMonths(dateText.get(),1);
        dateText.set(month);
        sendSelectedDate();
    }

    /**
     * Every backward step makes backVisible true before moving the month back by one.
     */
    public final void moveToPreviousMonth() {
        if (!backVisible.get()) {
            backVisible.set(true);
        }
        String month = CalendarUtils.addMonths(dateText.get(),-1);
        dateText.set(month);
        sendSelectedDate();
    }

    /**
     * Receives the chosen date as yyyy-MM-dd.
     */
    public interface SelectedDateClick {
        void onDateSelected(String date);
    }
}

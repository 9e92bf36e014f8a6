/*
 * Dialog for choosing the weekdays on which something repeats, configured through WeekBuilder. The
 * builder collects the title, button texts, colors, listeners and the initially selected days;
 * build passes it to the private constructor, where init inflates the layout, applies those
 * settings and wires the checkboxes. Days are numbered 1 for Monday through 7 for Sunday, both in
 * the builder's data and in the list handed to OnPositiveClickListener. When withNoRepeat is set,
 * an extra no-repeat checkbox is shown and the check listeners keep it exclusive with the day
 * boxes.
 */
package com.dorbebex.kidswatch.app.common.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.ui.view.CommonCheckboxView;
import com.dorbebex.kidswatch.app.common.ui.view.WatchButton;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 重复选择
 */
public class WeekSelectDialog extends BaseDialog {
    private CommonCheckboxView mFridayView;

    private CommonCheckboxView mMondayView;

    private CommonCheckboxView mSaturdayView;

    private CommonCheckboxView mSundayView;

    private CommonCheckboxView mThursdayView;

    private CommonCheckboxView mTuesdayView;

    private CommonCheckboxView mWednesdayView;

    /**
     * The builder is kept and read again inside the click handlers, so builder fields changed
     * after build still affect later clicks.
     */
    private WeekBuilder mWeekBuilder;

    private WatchButton mNegativeView;

    private CommonCheckboxView mNoRepeatView;

    private WatchButton mPositiveView;

    private TextView mTitleView;

    /**
     * Private so dialogs are only made through WeekBuilder.build, which also sets the owner
     * activity when it can.
     */
    private WeekSelectDialog(@NonNull Context context, WeekBuilder builder) {
        super(context, R.style.theme_common_dialog);
        mWeekBuilder = builder;
        init();
    }

    /**
     * init
     */
    private void init() {
        setContentView(R.layout.kidswatch_week_select_dialog_layout);
        HwColumnLinearLayout columnLinearLayout = findViewById(R.id.kidswatch_ll_dialog);
        columnLinearLayout.setColumnType(12);
        mTitleView = findViewById(R.id.tv_title);
        mNoRepeatView = findViewById(R.id.no_repeat_view);
        mMondayView = findViewById(R.id.monday_view);
        mTuesdayView = findViewById(R.id.tuesday_view);
        mWednesdayView = findViewById(R.id.wednesday_view);
        mThursdayView = findViewById(R.id.thursday_view);
        mFridayView = findViewById(R.id.friday_view);
        mSaturdayView = findViewById(R.id.saturday_view);
        mSundayView = findViewById(R.id.sunday_view);
        mPositiveView = findViewById(R.id.tv_confirm);
        mNegativeView = findViewById(R.id.tv_cancel);
        setCancelable(mWeekBuilder.cancelable);
        setCanceledOnTouchOutside(mWeekBuilder.outsideCancelable);
        // Only a null title hides the title row; an empty string still leaves it visible.
        if (mWeekBuilder.title == null) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setText(mWeekBuilder.title);
        }
        // Only in no-repeat mode are the day boxes linked to the no-repeat box; without it the
        // seven day boxes are independent and nothing forces any choice.
        if (mWeekBuilder.withNoRepeat) {
            mNoRepeatView.setVisibility(View.VISIBLE);
            mMondayView.setDivider(true);
            // Listeners are attached before the initial check states below are applied, so if
            // setIsChecked reports changes, those initial states pass through the same exclusivity
            // rules.
            mNoRepeatView.setCheckboxCheckedChangeListener(
                (compoundButton, isChecked) -> onNoRepeatViewChecked(compoundButton, isChecked));
            mMondayView.setCheckboxCheckedChangeListener(
                (compoundButton, isChecked) -> onOtherViewChecked(compoundButton, isChecked));
            mTuesdayView.setCheckboxCheckedChangeListener(
                (compoundButton, isChecked) -> onOtherViewChecked(compoundButton, isChecked));
            mWednesdayView.setCheckboxCheckedChangeListener(
                (compoundButton, isChecked) -> onOtherViewChecked(compoundButton, isChecked));
            mThursdayView.setCheckboxCheckedChangeListener(
                (compoundButton, isChecked) -> onOtherViewChecked(compoundButton, isChecked));
            mFridayView.setCheckboxCheckedChangeListener(
                (compoundButton, isChecked) -> onOtherViewChecked(compoundButton, isChecked));
            mSaturdayView.setCheckboxCheckedChangeListener(
                (compoundButton, isChecked) -> onOtherViewChecked(compoundButton, isChecked));
            mSundayView.setCheckboxCheckedChangeListener(
                (compoundButton, isChecked) -> onOtherViewChecked(compoundButton, isChecked));
            // With no initial days, the dialog opens with no-repeat checked, meaning no days
            // selected.
            if (ArrayUtils.isEmpty(mWeekBuilder.initSelectedDays)) {
                mNoRepeatView.setIsChecked(true);
            }
        }
        // Each box is checked when its day number is in the list; numbers outside 1 to 7 and
        // duplicates have no effect. For example, data [1, 5, 5, 9] checks Monday and Friday only.
        if (!ArrayUtils.isEmpty(mWeekBuilder.initSelectedDays)) {
            mMondayView.setIsChecked(mWeekBuilder.initSelectedDays.contains(1));
            mTuesdayView.setIsChecked(mWeekBuilder.initSelectedDays.contains(2));
            mWednesdayView.setIsChecked(mWeekBuilder.initSelectedDays.contains(3));
            mThursdayView.setIsChecked(mWeekBuilder.initSelectedDays.contains(4));
            mFridayView.setIsChecked(mWeekBuilder.initSelectedDays.contains(5));
            mSaturdayView.setIsChecked(mWeekBuilder.initSelectedDays.contains(6));
            mSundayView.setIsChecked(mWeekBuilder.initSelectedDays.contains(7));
        }
        // Without positive text the confirm button is hidden and gets no click listener, so the
        // selection is never reported.
        if (mWeekBuilder.positiveTxt == null) {
            mPositiveView.setVisibility(View.GONE);
        } else {
            mPositiveView.setText(mWeekBuilder.positiveTxt);
            mPositiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the boxes are read; the view objects keep
                    // their states, so the list built below still matches what was shown.
                    if (mWeekBuilder.positiveViewDismiss) {
                        WeekSelectDialog.this.dismiss();
                    }
                    if (mWeekBuilder.positiveListener != null) {
                        // The list is built in Monday-to-Sunday order from the current boxes,
                        // whatever the order of the initial data. For example, Sunday and Tuesday
                        // checked gives [2, 7]; with only no-repeat checked the list is empty.
                        List<Integer> selectDays = new ArrayList<>();
                        if (mMondayView.isChecked()) {
                            selectDays.add(1);
                        }
                        if (mTuesdayView.isChecked()) {
                            selectDays.add(2);
                        }
                        if (mWednesdayView.isChecked()) {
                            selectDays.add(3);
                        }
                        if (mThursdayView.isChecked()) {
                            selectDays.add(4);
                        }
                        if (mFridayView.isChecked()) {
                            selectDays.add(5);
                        }
                        if (mSaturdayView.isChecked()) {
                            selectDays.add(6);
                        }
                        if (mSundayView.isChecked()) {
                            selectDays.add(7);
                        }
                        mWeekBuilder.positiveListener.onClick(selectDays);
                    }
                }
            });
            // A color of 0 means not set, since the int fields default to 0. Both colors are
            // applied only inside this branch, so without positive text both buttons keep their
            // layout colors.
            if (mWeekBuilder.negativeBtnColor != 0) {
                mNegativeView.setTextColor(mWeekBuilder.negativeBtnColor);
            }
            if (mWeekBuilder.positiveBtnColor != 0) {
                mPositiveView.setTextColor(mWeekBuilder.positiveBtnColor);
            }
        }
        if (mWeekBuilder.negativeTxt == null) {
            mNegativeView.setVisibility(View.GONE);
        } else {
            mNegativeView.setText(mWeekBuilder.negativeTxt);
            mNegativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then calls the listener, which receives the cancel button
                    // view itself.
                    WeekSelectDialog.this.dismiss();
                    if (mWeekBuilder.negativeListener != null) {
                        mWeekBuilder.negativeListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * The button argument is not used; only the new checked state is forwarded.
     */
    private void onNoRepeatViewChecked(CompoundButton compoundButton, boolean isChecked) {
        setViewsStateByNoRepeatChecked(isChecked);
    }

    /**
     * Shared by all seven day boxes; which day changed does not matter, only whether it became
     * checked.
     */
    private void onOtherViewChecked(CompoundButton compoundButton, boolean isChecked) {
        setViewsStateByOtherChecked(isChecked);
    }

    /**
     * Checking no-repeat unchecks every day. Unchecking it changes nothing, so all boxes can end
     * up unchecked. Each day is set only when it is currently checked, so setIsChecked is not
     * called for boxes that are already clear.
     */
    private void setViewsStateByNoRepeatChecked(boolean isChecked) {
        if (isChecked) {
            if (mMondayView.isChecked()) {
                mMondayView.setIsChecked(false);
            }
            if (mTuesdayView.isChecked()) {
                mTuesdayView.setIsChecked(false);
            }
            if (mWednesdayView.isChecked()) {
                mWednesdayView.setIsChecked(false);
            }
            if (mThursdayView.isChecked()) {
                mThursdayView.setIsChecked(false);
            }
            if (mFridayView.isChecked()) {
                mFridayView.setIsChecked(false);
            }
            if (mSaturdayView.isChecked()) {
                mSaturdayView.setIsChecked(false);
            }
            if (mSundayView.isChecked()) {
                mSundayView.setIsChecked(false);
            }
        }
    }

    /**
     * Checking any day clears no-repeat. When a day is unchecked, no-repeat is cleared if some
     * other day is still checked. When the last day is unchecked, nothing changes, so no-repeat is
     * not turned back on by itself.
     */
    private void setViewsStateByOtherChecked(boolean isChecked) {
        if (isChecked) {
            if (mNoRepeatView.isChecked()) {
                mNoRepeatView.setIsChecked(false);
            }
        } else {
            // 其中一个取消选中时，如果还有其它已选中，确保不重复未选中
            if (mMondayView.isChecked()
                || mTuesdayView.isChecked()
                || mWednesdayView.isChecked()
                || mThursdayView.isChecked()
                || mFridayView.isChecked()
                || mSaturdayView.isChecked()
                || mSundayView.isChecked()) {
                if (mNoRepeatView.isChecked()) {
                    mNoRepeatView.setIsChecked(false);
                }
            }
        }
    }

    /**
     * WeekBuilder
     */
    public static class WeekBuilder {

        /**
         * Day numbers from 1 to 7 to check when the dialog opens; an empty list opens with no day
         * checked, and with no-repeat checked when that mode is on.
         */
        private List<Integer> initSelectedDays;

        private String hint;

        private int inputType;

        private int maxLen;

        private String msg;

        /**
         * A value of 0 keeps the layout color; any other value goes straight to setTextColor as a
         * color value, not a resource id.
         */
        private int negativeBtnColor;

        private View.OnClickListener negativeListener;

        private String negativeTxt;

        // 点击确定后是否自动关闭弹窗，默认true
        private boolean positiveViewDismiss = true;

        private int positiveBtnColor;

        /**
         * Receives the selected day numbers. If null, confirm still dismisses the dialog when
         * positiveViewDismiss is true, but reports nothing.
         */
        private OnPositiveClickListener positiveListener;

        private String positiveTxt;

        private String title;

        private boolean cancelable = true;

        private boolean outsideCancelable = true;

        /**
         * Off by default, which leaves the no-repeat row untouched and the day boxes unlinked.
         */
        private boolean withNoRepeat = false;

        private Context context;

        /**
         * Builder
         *
         * @param context 上下文
         */
        public WeekBuilder(Context context) {
            // The context serves both as the dialog's context and for resolving string resource
            // ids in the int overloads.
            this.context = context;
        }

        /**
         * WeekSelectDialog
         *
         * @return WeekSelectDialog
         */
        public WeekSelectDialog build() {
            // The owner is set only when the context is an Activity; otherwise getOwnerActivity on
            // the dialog stays null.
            WeekSelectDialog dialog = new WeekSelectDialog(context, this);
            if (context instanceof Activity) {
                dialog.setOwnerActivity((Activity) context);
            }
            return dialog;
        }

        /**
         * data
         *
         * @param data data
         * @return WeekBuilder
         */
        public WeekBuilder data(List<Integer> data) {
            // The list is stored, not copied, and only init reads it, so changes made to it after
            // build do not alter the boxes already shown.
            this.initSelectedDays = data;
            return this;
        }

        /**
         * hint
         *
         * @param hint hint
         * @return WeekBuilder
         */
        public WeekBuilder hint(String hint) {
            this.hint = hint;
            return this;
        }

        /**
         * hint
         *
         * @param hint hint
         * @return WeekBuilder
         */
        public WeekBuilder hint(int hint) {
            // The resource id is turned into text immediately, using the builder's context.
            this.hint = ViewUtils.getStringFromId(context, hint);
            return this;
        }

        /**
         * inputType
         *
         * @param inputType inputType
         * @return WeekBuilder
         */
        public WeekBuilder inputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        /**
         * maxLen
         *
         * @param maxLen maxLen
         * @return WeekBuilder
         */
        public WeekBuilder maxLen(int maxLen) {
            this.maxLen = maxLen;
            return this;
        }

        /**
         * msg
         *
         * @param msg msg
         * @return WeekBuilder
         */
        public WeekBuilder msg(String msg) {
            this.msg = msg;
            return this;
        }

        /**
         * negativeButton
         *
         * @param negative negative
         * @param listener listener
         * @return WeekBuilder
         */
        public WeekBuilder negativeButton(String negative, View.OnClickListener listener) {
            // Null text hides the cancel button even when a listener is given, and that listener
            // is then never called.
            this.negativeTxt = negative;
            this.negativeListener = listener;
            return this;
        }

        /**
         * negativeButton
         *
         * @param negative  negative
         * @param listener1 listener
         * @return WeekBuilder
         */
        public WeekBuilder negativeButton(int negative, View.OnClickListener listener1) {
            this.negativeTxt = ViewUtils.getStringFromId(context, negative);
            this.negativeListener = listener1;
            return this;
        }

        /**
         * negativeButtonTextColor
         *
         * @param color color
         * @return WeekBuilder
         */
        public WeekBuilder negativeButtonTextColor(int color) {
            this.negativeBtnColor = color;
            return this;
        }

        /**
         * positiveButton
         *
         * @param positive positive
         * @param listener listener
         * @return WeekBuilder
         */
        public WeekBuilder positiveButton(String positive, OnPositiveClickListener listener) {
            // Null text hides the confirm button, and the listener given here is then never
            // called.
            this.positiveTxt = positive;
            this.positiveListener = listener;
            return this;
        }

        /**
         * positiveButton
         *
         * @param positive positive
         * @param listener listener
         * @return WeekBuilder
         */
        public WeekBuilder positiveButton(int positive, OnPositiveClickListener listener) {
            this.positiveTxt = ViewUtils.getStringFromId(context, positive);
            this.positiveListener = listener;
            return this;
        }

        /**
         * positiveButtonTextColor
         *
         * @param color color
         * @return WeekBuilder
         */
        public WeekBuilder positiveButtonTextColor(int color) {
            this.positiveBtnColor = color;
            return this;
        }

        /**
         * positiveViewDismiss
         *
         * @param positiveViewDismiss positiveViewDismiss
         * @return WeekBuilder
         */
        public WeekBuilder positiveViewDismiss(boolean positiveViewDismiss) {
            // With false, confirm reports the selection but leaves the dialog open until something
            // else dismisses it.
            this.positiveViewDismiss = positiveViewDismiss;
            return this;
        }

        /**
         * title
         *
         * @param title title
         * @return WeekBuilder
         */
        public WeekBuilder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * title
         *
         * @param title title
         * @return WeekBuilder
         */
        public WeekBuilder title(int title) {
            this.title = ViewUtils.getStringFromId(context, title);
            return this;
        }

        /**
         * setCancelable
         *
         * @param cancelable cancelable
         * @return WeekBuilder
         */
        public WeekBuilder setCancelable(boolean cancelable) {
            // Passed to the dialog's own setCancelable in init; true by default.
            this.cancelable = cancelable;
            return this;
        }

        /**
         * setCanceledOnTouchOutside
         *
         * @param cancelable1 cancelable1
         * @return WeekBuilder
         */
        public WeekBuilder setCanceledOnTouchOutside(boolean cancelable1) {
            // Passed to the dialog's setCanceledOnTouchOutside in init; true by default.
            this.outsideCancelable = cancelable1;
            return this;
        }

        /**
         * withNoRepeat
         *
         * @param withNoRepeat withNoRepeat
         * @return WeekBuilder
         */
        public WeekBuilder withNoRepeat(boolean withNoRepeat) {
            // Must be set before build, since init reads it only once.
            this.withNoRepeat = withNoRepeat;
            return this;
        }

        /**
         * show
         */
        public void show() {
            // Each call builds a fresh dialog from the current builder state, so calling it twice
            // shows two dialogs.
            build().show();
        }
    }

    /**
     * OnPositiveClickListener
     */
    public interface OnPositiveClickListener {
        /**
         * onClick
         *
         * @param selectedDays selectedDays
         */
        void onClick(List<Integer> selectedDays);
    }

}

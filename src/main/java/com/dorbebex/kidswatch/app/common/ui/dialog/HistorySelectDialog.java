/*
 * Presents three named options and a cancel button, and reports which option the user taps. The
 * constructor stores the names and the current selection, inflates the layout, and then runs init
 * to bind views and handlers in that order. When a current selection is given, each option's check
 * box shows whether its name matches that selection; otherwise the check boxes are hidden. Tapping
 * a row dismisses the dialog and passes the row's fixed position and name to the listener. All
 * four handlers ignore taps that come too quickly after a previous one.
 */
package com.dorbebex.kidswatch.app.common.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.ui.view.WatchButton;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 历史轨迹选择弹窗
 *
 */
public class HistorySelectDialog extends BaseDialog {
    private static final String TAG = "HistorySelectDialog";

    private Activity mActivity;
    private String mSelectOneName;
    private String mSelectTwoName;
    private String mSelectThreeName;
    /**
     * The current selection compared against each option name; when null or empty, all three check
     * boxes are hidden.
     */
    private String mSelectName;

    private LinearLayout mSelectOneLL;
    private LinearLayout mSelectTwoLl;
    private LinearLayout mSelectThreeLL;
    private CheckBox mSelectOneCb;
    private CheckBox mSelectTwoCb;
    private CheckBox mSelectThreeCb;
    private WatchButton mCancelTv;
    private TextView mSelectOneTv;
    private TextView mSelectTwoTv;
    private TextView mSelectThreeTv;

    /**
     * May be null, in which case tapping a row only dismisses the dialog.
     */
    private OnSelectListener mListener;

    /**
     * HistorySelectDialog
     *
     * @param activity             Activity
     * @param selectOneName        String
     * @param selectTwoName        String
     * @param selectThreeName      String
     * @param currentSelectTimeStr String
     * @param listener             OnSelectListener
     */
    public HistorySelectDialog(@NonNull Activity activity, String selectOneName, String selectTwoName, String selectThreeName, String currentSelectTimeStr, OnSelectListener listener) {
        super(activity, R.style.theme_common_dialog);
        // The activity passed in is recorded as the dialog's owner.
        setOwnerActivity(activity);
        mListener = listener;
        mSelectOneName = selectOneName;
        mSelectTwoName = selectTwoName;
        mSelectThreeName = selectThreeName;
        mSelectName = currentSelectTimeStr;
        // The content must be set before init, because init finds every view in this layout.
        setContentView(R.layout.kidswatch_history_trace_model_dialog_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        init();
    }

    /**
     * HistorySelectDialog
     *
     * @param context         Activity
     * @param selectOneName   String
     * @param selectTwoName   String
     * @param selectThreeName String
     * @param mListener       OnSelectListener
     */
    public HistorySelectDialog(@NonNull Activity context, String selectOneName, String selectTwoName, String selectThreeName, OnSelectListener mListener) {
        // Passes an empty current selection, so dialogs built this way show the options with no
        // check boxes.
        this(context, selectOneName, selectTwoName, selectThreeName, "", mListener);
    }

    private void init() {
        HwColumnLinearLayout hwColumnLinearLayout = (HwColumnLinearLayout) findViewById(R.id.kidswatch_ll_dialog);
        hwColumnLinearLayout.setColumnType(12);
        mSelectOneLL = (LinearLayout) findViewById(R.id.ll_select_one);
        mSelectTwoLl = (LinearLayout) findViewById(R.id.ll_select_two);
        mSelectThreeLL = (LinearLayout) findViewById(R.id.ll_select_three);
        mSelectOneCb = (CheckBox) findViewById(R.id.cb_select_one);
        mSelectTwoCb = (CheckBox) findViewById(R.id.cb_select_two);
        mSelectThreeCb = (CheckBox) findViewById(R.id.cb_select_three);
        mCancelTv = (WatchButton) findViewById(R.id.tv_cancel);
        mSelectOneTv = (TextView) findViewById(R.id.tv_select_one);
        mSelectTwoTv = (TextView) findViewById(R.id.tv_select_two);
        mSelectThreeTv = (TextView) findViewById(R.id.tv_select_three);
        mSelectOneTv.setText(mSelectOneName);
        mSelectTwoTv.setText(mSelectTwoName);
        mSelectThreeTv.setText(mSelectThreeName);
        // TextUtils.isEmpty treats null and "" alike, so either value hides the check boxes.
        if (TextUtils.isEmpty(mSelectName)) {
            mSelectOneCb.setVisibility(View.GONE);
            mSelectTwoCb.setVisibility(View.GONE);
            mSelectThreeCb.setVisibility(View.GONE);
        } else {
            // Each box is checked when its name equals the current selection. With names A, B, C
            // and selection B, only the second box is checked. When nothing matches, all three
            // stay visible and unchecked, and duplicate names check every matching box.
            mSelectOneCb.setChecked(TextUtils.equals(mSelectName, mSelectOneName));
            mSelectTwoCb.setChecked(TextUtils.equals(mSelectName, mSelectTwoName));
            mSelectThreeCb.setChecked(TextUtils.equals(mSelectName, mSelectThreeName));
        }
        mSelectOneLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // A rapid repeat tap returns early, so the choice is not reported twice; the exit
                // call still runs first to keep the enter and exit calls paired.
                if (SystemUtils.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                dismiss();
                if (mListener != null) {
                    // Positions are fixed by row as 0, 1 and 2, and the dialog is dismissed before
                    // the listener is told.
                    mListener.onItemSelect(0, mSelectOneName);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mSelectTwoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (SystemUtils.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                dismiss();
                if (mListener != null) {
                    // Reports position 1 with the second option's name, exactly as shown on
                    // screen.
                    mListener.onItemSelect(1, mSelectTwoName);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mSelectThreeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (SystemUtils.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                dismiss();
                if (mListener != null) {
                    // Reports position 2 with the third option's name.
                    mListener.onItemSelect(2, mSelectThreeName);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Cancel only dismisses the dialog; the listener is never called for it.
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (SystemUtils.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * onItemSelect
     *
     */
    public interface OnSelectListener {
        /**
         * onItemSelect
         */
        void onItemSelect(int position, String selectTime);
    }
}

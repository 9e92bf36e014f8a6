/*
 * Shows a dialog with two options and a cancel button, and reports the tapped option to an
 * OnSelectListener. The constructor stores the names and the listener and sets the layout and
 * cancel behavior. Then init() binds the views, can mark the current choice with check boxes, and
 * attaches the click handlers. Each handler ignores a click when SystemUtils.isFastDoubleClick()
 * returns true; otherwise it dismisses the dialog before any callback runs.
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

public class CommonSelectDialog extends BaseDialog
{
    private static final String TAG = "CommonSelectDialog";

    private Activity mActivity;

    private TextView mSelectOneTv;

    private CheckBox mSelectOneCb;

    private LinearLayout mSelectOneLL;

    private TextView mSelectTwoTv;

    private CheckBox mSelectTwoCb;

    private LinearLayout mSelectTwoLl;

    private String mSelectOneName;

    private String mSelectTwoName;

    private String mSelectName;

    private WatchButton mCancelTv;

    private OnSelectListener mListener;

    /**
     * Passes an empty selected name, which hides both check boxes.
     */
    public CommonSelectDialog(@NonNull Activity context, String nameOne, String nameTwo, OnSelectListener listener)
    {
        this(context, nameOne, nameTwo, "", listener);
    }

    public CommonSelectDialog(@NonNull Activity context, String nameOne, String nameTwo, String selectName, OnSelectListener listener)
    {
        super(context, R.style.theme_common_dialog);
        setOwnerActivity(context);
        this.mListener = listener;
        this.mSelectOneName = nameOne;
        this.mSelectTwoName = nameTwo;
        this.mSelectName = selectName;
        // The layout is set before init() because init() looks up every view in it.
        setContentView(R.layout.kidswatch_common_select_dialog_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        init();
    }

    private void init()
    {
        ((HwColumnLinearLayout) this.findViewById(R.id.kidswatch_ll_dialog)).setColumnType(12);
        mSelectOneLL = findViewById(R.id.ll_select_one);
        mSelectOneTv = findViewById(R.id.tv_select_one);
        mSelectOneCb = findViewById(R.id.cb_select_one);
        mSelectTwoLl = findViewById(R.id.ll_select_two);
        mSelectTwoTv = findViewById(R.id.tv_select_two);
        mSelectTwoCb = findViewById(R.id.cb_select_two);
        mSelectOneTv.setText(mSelectOneName);
        mSelectTwoTv.setText(mSelectTwoName);
        mCancelTv = findViewById(R.id.tv_cancel);
        // With no current selection both check boxes are hidden. Otherwise each box is checked
        // when its name equals the selected name, so a name matching neither option leaves both
        // boxes visible but unchecked, and two identical option names that match are both checked.
        if (TextUtils.isEmpty(mSelectName))
        {
            mSelectOneCb.setVisibility(View.GONE);
            mSelectTwoCb.setVisibility(View.GONE);
        }
        else
        {
            mSelectOneCb.setChecked(TextUtils.equals(mSelectName, mSelectOneName));
            mSelectTwoCb.setChecked(TextUtils.equals(mSelectName, mSelectTwoName));
        }
        mSelectOneLL.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (SystemUtils.isFastDoubleClick())
                {
                    return;
                }
                // Dismissing first means the listener runs after the dialog has begun closing;
                // index 0 always goes with the first name.
                dismiss();
                if (mListener != null)
                {
                    mListener.onItemSelect(0, mSelectOneName);
                }
            }
        });
        mSelectTwoLl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (SystemUtils.isFastDoubleClick())
                {
                    return;
                }
                dismiss();
                if (mListener != null)
                {
                    // Index 1 always goes with the second name, whatever the check box state
                    // shows.
                    mListener.onItemSelect(1, mSelectTwoName);
                }
            }
        });

        mCancelTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (SystemUtils.isFastDoubleClick())
                {
                    return;
                }
                // Cancel only dismisses the dialog, and the listener is not called.
                dismiss();
            }
        });
    }

    /**
     * Called with which set to 0 for the first option or 1 for the second, together with that
     * option's name.
     */
    public interface OnSelectListener
    {
        void onItemSelect(int which, String name);
    }
}

/*
 * A modal loading dialog that shows a progress view and a message, built from the
 * view_loading_dialog layout. The back key and outside touches cannot close it. show and dismiss
 * act only when the showing state would actually change, and they switch the progress view's
 * visibility to match. Window errors raised while showing or dismissing are logged instead of
 * thrown.
 */
package com.hihonor.magichome.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.DensityUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.CustomProgressView;

/**
 * 等待动画弹窗
 */
public class LoadDialog extends Dialog {

    public static final String TAG = LoadDialog.class.getSimpleName();

    /**
     * 进度条
     */
    public CustomProgressView progressView;

    /**
     * 提示语
     */
    public TextView messageView;

    public LoadDialog(@NonNull Context context) {
        // Uses the CustomDialog theme by default.
        this(context, R.style.CustomDialog);
    }

    public LoadDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Views are inflated here, so progressView and messageView are set before show, dismiss or
        // setMessage can run.
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_loading_dialog, null);
        messageView = view.findViewById(R.id.load_dialog_msg);
        progressView = view.findViewById(R.id.load_dialog_progress_bar);
        addContentView(view, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        setCancelable(false);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        DensityUtils.setDialogAttributes(getWindow(), getContext());
    }

    @Override
    public void dismiss() {
        // Does nothing when the dialog is not showing; the progress view is hidden only after
        // super.dismiss succeeds.
        if (isShowing() && progressView != null) {
            try {
                super.dismiss();
                progressView.setVisibility(View.INVISIBLE);
            } catch (IllegalArgumentException | WindowManager.BadTokenException exception) {
                LogUtil.b(TAG, new String[]{"dialog dismiss exception"});
            }
        }
    }

    @Override
    public void show() {
        // Repeated calls while the dialog is visible do nothing; the progress view is shown only
        // after super.show succeeds.
        if (!isShowing() && progressView != null) {
            try {
                super.show();
                progressView.setVisibility(View.VISIBLE);
            } catch (IllegalArgumentException | WindowManager.BadTokenException exception) {
                LogUtil.b(TAG, new String[]{"dialog show exception"});
            }
        }
    }

    /**
     * res is a string resource id; nothing changes if the view was not found in the layout.
     */
    public void setMessage(int res) {
        if (messageView != null) {
            messageView.setText(res);
        }
    }
}

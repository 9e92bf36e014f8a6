/*
 * Builds a dialog from a custom layout with title, message, cancel and OK buttons and a progress
 * bar. The constructor inflates the layout and sizes the window before callers set text and
 * listeners. setCancelOnClick also stores its listener, so a cancel event runs the same code as a
 * tap on the cancel button. show and dismiss act only when the showing state would change, and
 * they log window-token errors instead of throwing them.
 */
package com.hihonor.magichome.widget.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.hihonor.magichome.R;
import com.hihonor.magichome.blur.SimpleHnBlurSwitch;
import com.hihonor.magichome.utils.DensityUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class DeskOpenDialog extends AlertDialog {
    private static final String TAG = "DeskOpenTag";

    public HwTextView titleView;

    public HwTextView messageView;

    public HwTextView cancelButton;

    public HwTextView okButton;

    public HwProgressBar progressBar;

    public View.OnClickListener cancelListener;

    public DeskOpenDialog(@NonNull Context context) {
        // With blur support the theme is looked up by name among the system styles; otherwise the
        // app's CustomDialog style is used.
        super(context, SimpleHnBlurSwitch.isBlurSupported(context) ? context.getResources()
                .getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null, null)
                : R.style.CustomDialog);
        initViews(context);
    }

    /**
     * dp转px
     */
    public final int dpToPx(Context context, float dp) {
        // Without a context, resources or display metrics, the dp value is returned truncated and
        // unscaled.
        if (context == null) {
            return (int) dp;
        }

        Resources resources = context.getResources();
        if (resources == null) {
            return (int) dp;
        }

        DisplayMetrics dm = resources.getDisplayMetrics();
        if (dm == null) {
            return (int) dp;
        }
        float scale = dm.density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28
        // px.
        return (int) (dp * scale + 0.5f);
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_desk_open, null);
        HwColumnLinearLayout columnLinearLayout = view.findViewById(R.id.ll_dialog);
        columnLinearLayout.setColumnType(12);
        titleView = view.findViewById(R.id.dialog_title);
        messageView = view.findViewById(R.id.dialog_message);
        cancelButton = view.findViewById(R.id.dialog_cancel_btn);
        okButton = view.findViewById(R.id.dialog_ok_btn);
        progressBar = view.findViewById(R.id.dialog_progress_bar);

        // Neither the back key nor an outside touch closes the dialog, so it closes only through
        // listeners or dismiss.
        setCancelable(false);
        setView(view);
        setCanceledOnTouchOutside(false);
        // getWindow() is usable here because Dialog creates its window in the constructor.
        setDialogAttributes(getWindow(), getContext());

        setOnCancelListener(this::onCancel);
    }

    public final void onCancel(DialogInterface dialogInterface) {
        LogUtil.logInfo(TAG, "dialog onCancel");
        // The cancel button is passed as the clicked view, so the listener cannot tell a cancel
        // event from a tap.
        if (cancelListener != null) {
            cancelListener.onClick(cancelButton);
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            // These exceptions come from a window token that is no longer valid; they are only
            // logged, so the call has no effect.
            try {
                super.dismiss();
            } catch (IllegalArgumentException | WindowManager.BadTokenException e) {
                LogUtil.logError(TAG, "dialog dismiss exception.");
            }
        }
    }

    public final void setDialogAttributes(Window window, Context context) {
        if (window == null || context == null) {
            return;
        }
        window.setWindowAnimations(R.style.dialogWindowAnim);

        WindowManager.LayoutParams params = window.getAttributes();
        if (params == null) {
            return;
        }

        // Tablets get a centred dialog 448 dp wide. Phones get a bottom dialog as wide as the
        // display minus 32 dp, lifted 16 dp off the bottom. At 1080 px and density 3, that is 984
        // px wide and 48 px up.
        if (SysUtil.isPadScreen()) {
            LogUtil.logInfo(TAG, "setDialogAttributes isPadScreen");
            params.width = dpToPx(context, 448);
            params.gravity = Gravity.CENTER;
        } else {
            LogUtil.logInfo(TAG, "setDialogAttributes isPadScreen false.");
            DisplayMetrics displayMetrics = DensityUtils.getDisplayMetrics(window);
            params.width = displayMetrics.widthPixels - dpToPx(context, 32);
            params.gravity = Gravity.BOTTOM;
            params.y = dpToPx(context, 16);
        }
        window.setAttributes(params);
    }

    public void setMessage(String text) {
        if (messageView != null) {
            messageView.setText(text);
        }
    }

    public void setOkText(String text) {
        if (okButton != null) {
            okButton.setText(text);
        }
    }

    public void setProgressVisibility(int visibility) {
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

    public void setCancelOnClick(View.OnClickListener listener) {
        // The listener is kept for onCancel even when the button was not found.
        cancelListener = listener;
        if (cancelButton != null) {
            cancelButton.setOnClickListener(listener);
        }
    }

    public void setOkOnClick(View.OnClickListener listener) {
        if (okButton != null) {
            okButton.setOnClickListener(listener);
        }
    }

    @Override
    public void show() {
        if (!isShowing()) {
            try {
                super.show();
            } catch (IllegalArgumentException | WindowManager.BadTokenException e) {
                LogUtil.logError(TAG, "dialog show exception.");
            }
        }
    }
}

/*
 * Shows a download progress dialog that the user cannot dismiss by cancelling. It has a message, a
 * progress bar with a percentage label, and an icon area that receives the cancel listener. The
 * constructor inflates the layout and sizes the window by screen type. After that, setProgress
 * updates the bar and the label together. show and dismiss need the progress bar and switch its
 * visibility along with the dialog, and they log window-token errors instead of throwing them.
 */
package com.hihonor.magichome.widget.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.hihonor.magichome.R;
import com.hihonor.magichome.blur.SimpleHnBlurSwitch;
import com.hihonor.magichome.utils.DensityUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.text.NumberFormat;

public class DownLoadDialog extends AlertDialog {
    private static final String TAG = "DownLoadDialog";

    public HwTextView messageView;
    public HwTextView progressText;
    public RelativeLayout iconLayout;
    public HwProgressBar progressBar;

    public DownLoadDialog(@NonNull Context context) {
        // Blur-capable devices resolve a system dialog style by name; other devices use
        // CustomDialog.
        super(context, SimpleHnBlurSwitch.isBlurSupported(context) ? context.getResources()
                .getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null, null)
                : R.style.CustomDialog);
        initViews(context);
    }

    /**
     * dp转px
     */
    public final int dpToPx(Context context, float dp) {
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
        // Rounds to the nearest pixel. With no context, resources or metrics, the dp value is
        // returned unscaled.
        return (int) (dp * scale + 0.5f);
    }

    public final String formatPercent(int percent) {
        // Uses the default locale's percent style, so 45 becomes 0.45 and shows as "45%" in an
        // English locale; input is expected to run from 0 to 100.
        NumberFormat format = NumberFormat.getPercentInstance();
        return format.format(percent / 100.0);
    }

    public void hideIcon() {
        if (iconLayout != null) {
            iconLayout.setVisibility(View.GONE);
        }
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.view_download_dialog, null);
        HwColumnLinearLayout columnLinearLayout = view.findViewById(R.id.ll_dialog);
        columnLinearLayout.setColumnType(12);

        messageView = view.findViewById(R.id.load_dialog_msg);
        progressText = view.findViewById(R.id.tv_progress);
        progressBar = view.findViewById(R.id.download_progressbar);
        iconLayout = view.findViewById(R.id.ll_iv);

        // The dialog closes only through dismiss or the icon area's listener.
        setCancelable(false);
        setView(view);
        setCanceledOnTouchOutside(false);
        setDialogAttributes(getWindow(), getContext());
    }

    @Override
    public void dismiss() {
        // Without a progress bar, dismiss does nothing, the same as when the dialog is hidden.
        if (!isShowing() || progressBar == null) {
            return;
        }
        try {
            super.dismiss();
            // The bar is hidden only after a successful dismiss, and show makes it visible again.
            progressBar.setVisibility(View.INVISIBLE);
        } catch (IllegalArgumentException | WindowManager.BadTokenException e) {
            LogUtil.logError(TAG, "dialog dismiss exception.");
        }
    }

    public final void setDialogAttributes(Window window, Context context) {
        if (window == null || context == null) {
            return;
        }
        window.setWindowAnimations(com.hihonor.magichome.library.widget.R.style.dialogWindowAnim);

        WindowManager.LayoutParams params = window.getAttributes();
        if (params == null) {
            return;
        }

        // Tablets get a centred dialog 448 dp wide. Phones get a bottom dialog as wide as the
        // display minus 32 dp, 16 dp above the edge.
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

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setProgress(int value) {
        if (progressBar != null) {
            progressBar.setProgress(value);
            // Only progressBar is checked for null, so the layout must also provide the label.
            progressText.setText(formatPercent(value));
        }
    }

    public void setCancelOnClick(View.OnClickListener listener) {
        // A null listener is ignored, which leaves any earlier listener on the icon area.
        if (listener != null) {
            iconLayout.setOnClickListener(listener);
        }
    }

    @Override
    public void show() {
        // Nothing happens if the dialog is already showing or the bar is missing from the layout.
        if (isShowing() || progressBar == null) {
            return;
        }
        try {
            super.show();
            // Makes the bar visible again after dismiss set it to INVISIBLE.
            progressBar.setVisibility(View.VISIBLE);
        } catch (IllegalArgumentException | WindowManager.BadTokenException e) {
            LogUtil.logError(TAG, "dialog show exception.");
        }
    }
}

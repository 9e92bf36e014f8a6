/*
 * Shows the agreement dialog for binding an account with a partner platform. Its text is filled
 * from a PartnerInfo passed in the fragment arguments. The positive button dismisses the dialog
 * and calls back through positiveListener, and the negative button only dismisses; each reports an
 * analytics event. Before the dialog is returned, its window is sized and placed by the screen's
 * size class.
 */
package com.hihonor.magichome.thirdplatforms;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hihonor.magichome.R;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class AgreementAccountBindDialog extends DialogFragment {

    public static final String TAG = "AgreementAccountBindDialog";
    /**
     * Set by the host before the user taps; while it is null the positive button neither dismisses
     * the dialog nor reports anything.
     */
    public PositiveListener positiveListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateDialog, so the custom dialog style is in place when the dialog is
        // built.
        setStyle(STYLE_NORMAL, R.style.CustomDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        LogUtil.debug(TAG, "onCreateDialog");

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater factory = LayoutInflater.from(getActivity());
        final View view = factory.inflate(R.layout.agreement_account_bind_dialog, null);
        alertDialog.setView(view);
        AlertDialog dialog = alertDialog.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_dialog_bg);

        View positiveBtn = ViewUtils.findView(view, R.id.positive_btn);
        View negativeBtn = ViewUtils.findView(view, R.id.negative_btn);

        // Without arguments, or without a "partner_info" entry, every text view keeps the text
        // from the layout.
        Bundle bundle = getArguments();
        if (bundle != null) {
            HwTextView protocolPart1 = (HwTextView) ViewUtils.findView(view, R.id.bind_protocol_part_1);
            HwTextView protocolPart2 = (HwTextView) ViewUtils.findView(view, R.id.bind_protocol_part_2);
            HwTextView protocolPart5 = (HwTextView) ViewUtils.findView(view, R.id.bind_protocol_part_5);
            HwTextView protocolPart6 = (HwTextView) ViewUtils.findView(view, R.id.bind_protocol_part_6);
            HwTextView dialogTitle = (HwTextView) ViewUtils.findView(view, R.id.dialog_title);
            PartnerInfo partnerInfo = bundle.getParcelable("partner_info");
            if (partnerInfo != null) {
                // Parts 1, 2 and 5 are filled only when the app name is non-empty, and the trimmed
                // name fills three of the four arguments of part 1. Part 6 and the title are
                // filled whenever partner info exists, from the brand name alone.
                if (!StringUtil.isEmpty(partnerInfo.getAppName())) {
                    String appName = partnerInfo.getAppName().trim();
                    ViewUtils.setText(protocolPart1,
                            getString(R.string.bind_protocol_part_1_v2, partnerInfo.getBrandName(), appName, appName, appName));
                    ViewUtils.setText(protocolPart2, getString(R.string.bind_protocol_part_2, appName));
                    ViewUtils.setText(protocolPart5, getString(R.string.bind_protocol_part_5, appName));
                }

                ViewUtils.setText(protocolPart6, getString(R.string.bind_protocol_part_6, partnerInfo.getBrandName()));
                ViewUtils.setText(dialogTitle,
                        getString(R.string.agreement_for_account_binding_v2, BidiFormatter.getInstance().unicodeWrap(partnerInfo.getBrandName())));
            }
        }

        ViewUtils.setOnClickListener(positiveBtn, (View.OnClickListener) v -> {
            if (positiveListener != null) {
                LogUtil.debug(TAG, "onPositiveClick");
                HAUtil.reportEvent("010003104", null, "bind account");
                // Dismisses before invoking the callback, so the listener runs after the dialog
                // has started closing.
                dismiss();
                positiveListener.onPositiveClick();
            }
        });

        ViewUtils.setOnClickListener(negativeBtn, (View.OnClickListener) v -> {
            dismiss();
            HAUtil.reportEvent("010003103", null, "negative_btn");
        });

        // Sizing is applied to the window before the dialog is returned, so it is in place when
        // the fragment shows the dialog.
        applyDialogWindowSize(dialog.getWindow(), getActivity());

        return dialog;
    }

    /**
     * 小屏宽度为屏幕宽减32dp，距底部16dp，底部对齐
     * 大屏居中448dp
     */
    public final void applyDialogWindowSize(Window window, Context context) {
        if (window == null || context == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            return;
        }
        if (isLargeScreen(context)) {
            layoutParams.width = SysUtil.dpToPx(context, 448.0F);
            layoutParams.gravity = Gravity.CENTER;
        } else {
            layoutParams.width = getDisplayMetrics(window).widthPixels - SysUtil.dpToPx(context, 32.0F);
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.y = SysUtil.dpToPx(context, 16.0F);
        }
        window.setAttributes(layoutParams);
    }

    /**
     * Returns a freshly made DisplayMetrics left unfilled when the window, its window manager or
     * its default display is missing. Otherwise it holds the default display's metrics.
     */
    public final DisplayMetrics getDisplayMetrics(Window window) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (window == null) {
            return displayMetrics;
        }
        WindowManager windowManager = window.getWindowManager();
        if (windowManager == null) {
            return displayMetrics;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return displayMetrics;
        }
        display.getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Only the LARGE size class counts. SMALL, NORMAL and XLARGE configurations, as well as a
     * missing context, resources or configuration, all return false and get the bottom-aligned
     * layout.
     */
    public final boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return false;
        }
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Implemented by the host to act on acceptance; it is called only from the positive button.
     */
    public interface PositiveListener {
        void onPositiveClick();
    }

}

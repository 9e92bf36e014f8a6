/*
 * Shows a warning-style CustomDialog whose body is a text layout holding warningText, with a
 * negative and a positive button. Each button's click goes through a static helper that falls back
 * to its own behaviour when the listener is null.
 */
package com.hihonor.magichome.msgcenter.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * description DialogUtils
 */
public class DialogUtils {
    public static void showWarningDialog(@NonNull Context context, String warningText,
        String negStr, String posStr,
        final DialogInterface.OnClickListener negListener,
        final DialogInterface.OnClickListener posListener) {
        View mCustomView =
            LayoutInflater.from(context).inflate(R.layout.custom_dialog_text, null);
        ((HwTextView) mCustomView.findViewById(R.id.dialog_text)).setText(warningText);
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.WARNING_BUTTON);
        // The negative button routes through handlePositiveClick, so a null negListener dismisses
        // the dialog. The positive button routes through handleNegativeClick, so a null
        // posListener leaves the dialog showing.
        builder.setCustomView(mCustomView)
            .setNegativeButton(negStr, (dialog, which) -> handlePositiveClick(negListener, dialog, which))
            .setPositiveButton(posStr, (dialog, which) -> handleNegativeClick(posListener, dialog, which));
        builder.setOnCheckedChangeListener(null);
        CustomDialog dialog = builder.create3();
        dialog.show();
    }
    
    /**
     * When a listener is present this method does not dismiss the dialog; closing it is then up to
     * the listener or the dialog itself.
     */
    public static void handlePositiveClick(DialogInterface.OnClickListener posListener, DialogInterface dialog, int which) {
        if (posListener == null) {
            dialog.dismiss();
            return;
        }
        posListener.onClick(dialog, which);
    }
    
    public static void handleNegativeClick(DialogInterface.OnClickListener negListener, DialogInterface dialog, int which) {
        if (negListener == null) {
            return;
        }
        negListener.onClick(dialog, which);
    }
}

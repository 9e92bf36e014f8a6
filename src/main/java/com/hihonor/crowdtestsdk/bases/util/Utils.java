/*
 * Static Android view helpers: one appends a RelativeLayout to a LinearLayout and gives every
 * child after the first a 10dp top margin, and the other shows a centred prompt dialog that is
 * nine tenths of the screen wide.
 */
package com.hihonor.crowdtestsdk.bases.util;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feeling.utils.DensityUtil;
import com.hihonor.crowdtestsdk.task.util.ScreenUtil;

public class Utils {
    /**
     * Construction always fails with AssertionError, so the class is used only through its static
     * methods.
     */
    public Utils() {
        throw new AssertionError();
    }

    /**
     * Adds subLayout to levelOneLayout, with a top margin if it is not the first child
     */
    public static void setLayoutParams(Context mContext,
            LinearLayout levelOneLayout, RelativeLayout subLayout) {
        // The first child keeps whatever layout params subLayout already has; only later children
        // get wrap-content params with the top margin.
        if (levelOneLayout.getChildCount() > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            lp.setMargins(
                    0,
                    DensityUtil.dp2px(mContext, 10),
                    0, 0);
            subLayout.setLayoutParams(lp);
        }
        levelOneLayout.addView(subLayout);
    }

    /**
     * Shows a help dialog with the given tip
     */
    public static void showHelpDialog(@NonNull final Context context,
            @NonNull String helpTip) {
        // The positive button has a null listener, so pressing it only closes the dialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(context,
                R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle(R.string.prompt)
                .setMessage(helpTip)
                .setPositiveButton(R.string.text_i_know, null)
                .create();
        alertDialog.show();

        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Integer division runs before the multiply, so a 1080 px screen gives 108 * 9 = 972 px
        // and a 1085 px screen also gives 972.
        lp.width = ScreenUtil.getScreenWidth(context) / 10 * 9; // width
        lp.gravity = Gravity.CENTER;
        alertDialog.getWindow().setAttributes(lp);
    }
}

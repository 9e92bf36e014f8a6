/*
 * Builds and shows an alert-style dialog whose views and behaviour are delegated to a
 * CustomAlertController, created in each constructor from the dialog's own window. The nested
 * Builder only records settings in an AlertParams. create() makes a dialog, applies those params
 * to its controller, then copies cancelability and the key listener. The controller builds its
 * content in onCreate, when the dialog is first created, and gets the first chance at every key
 * event. show() and dismiss() log window-token and attachment exceptions instead of throwing them.
 */
package com.hihonor.comp.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.routerplugin.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;

public class CustomAlertDialog extends Dialog implements DialogInterface {
    private static final String TAG = "CustomAlertDialog";

    /**
     * Every public setter and getter below forwards here; it is assigned after super() in each
     * constructor because it needs getWindow().
     */
    private final CustomAlertController mAlert;

    public void setIcon(int drawableId) {
        mAlert.setIcon(drawableId);
    }

    /**
     * Passes the text and listener to the controller under the BUTTON_POSITIVE id; the negative
     * variant further down uses BUTTON_NEGATIVE the same way.
     */
    public void setPositiveButton(CharSequence text, OnClickListener mPositiveButtonListener) {
        mAlert.setButton(DialogInterface.BUTTON_POSITIVE, text, mPositiveButtonListener);
    }

    public void setView(View view) {
        mAlert.setView(view);
    }

    public static class Builder {
        private final CustomAlertController.AlertParams mParams;

        public Builder(Context context) {
            mParams = new CustomAlertController.AlertParams(context);
        }

        public Builder setIcon(int iconId) {
            mParams.setIconId(iconId);
            return this;
        }

        public Builder setIcon(Drawable icon) {
            mParams.setIcon(icon);
            return this;
        }

        public Builder setMessage(int messageId) {
            // Resource ids are resolved with the builder's context via getText, so the stored
            // message is a CharSequence rather than a plain String.
            mParams.setMessage(mParams.getContext().getText(messageId));
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mParams.setMessage(message);
            return this;
        }

        public Builder setNegativeButton(int textId, final OnClickListener listener) {
            mParams.setNegativeButtonText(mParams.getContext().getText(textId));
            mParams.setNegativeButtonListener(listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, final OnClickListener listener) {
            mParams.setNegativeButtonText(text);
            mParams.setNegativeButtonListener(listener);
            return this;
        }

        public Builder setPositiveButton(int textId, final OnClickListener listener) {
            mParams.setPositiveButtonText(mParams.getContext().getText(textId));
            mParams.setPositiveButtonListener(listener);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, final OnClickListener listener) {
            mParams.setPositiveButtonText(text);
            mParams.setPositiveButtonListener(listener);
            return this;
        }

        public Builder setTitle(int titleId) {
            mParams.setTitle(mParams.getContext().getText(titleId));
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mParams.setTitle(title);
            return this;
        }

        /**
         * Clears the spacing flag so that any spacing values stored earlier are marked as not in
         * use.
         */
        public Builder setView(View view) {
            mParams.setView(view);
            mParams.setIsGetSpacingSpecifiedView(false);
            return this;
        }

        /**
         * Sets the spacing flag and stores all four values, e.g. setView(v, 16, 8, 16, 8) keeps 16
         * left and right and 8 top and bottom.
         */
        public Builder setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
            mParams.setView(view);
            mParams.setIsGetSpacingSpecifiedView(true);
            mParams.setViewSpacingLeft(viewSpacingLeft);
            mParams.setViewSpacingTop(viewSpacingTop);
            mParams.setViewSpacingRight(viewSpacingRight);
            mParams.setViewSpacingBottom(viewSpacingBottom);
            return this;
        }

        public Builder setAdapter(final ListAdapter mAdapter, final OnClickListener listener) {
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mParams.setCancelable(cancelable);
            return this;
        }

        public Builder setOnKeyListener(OnKeyListener onKeyListener) {
            mParams.setOnKeyListener(onKeyListener);
            return this;
        }

        public Builder setStyle(String style) {
            mParams.setType(style);
            return this;
        }

        /**
         * The dialog is constructed with the default style before the params are applied to its
         * controller. A cancelable dialog also cancels on an outside touch; when it is not
         * cancelable, setCanceledOnTouchOutside is not called at all.
         */
        public CustomAlertDialog create() {
            final CustomAlertDialog dialog = new CustomAlertDialog(mParams.getContext());

            mParams.apply(dialog.getAlert());
            dialog.setCancelable(mParams.isCancelable());
            if (mParams.isCancelable()) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // The key listener is set only when the builder was given one.
            if (mParams.getOnKeyListener() != null) {
                dialog.setOnKeyListener(mParams.getOnKeyListener());
            }
            return dialog;
        }

        /**
         * Goes through the overridden show(), so a BadTokenException is only logged and the
         * returned dialog may never have appeared.
         */
        public CustomAlertDialog show() {
            final CustomAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    public CustomAlertDialog(Context context) {
        this(context, R.style.Custom_Dialog_Style);
    }

    /**
     * The theme is passed to Dialog first, and only then is the controller built against the
     * resulting window.
     */
    public CustomAlertDialog(@NonNull Context context, int theme) throws NullPointerException {
        super(context, theme);
        mAlert = new CustomAlertController(context, this, getWindow());
    }

    /**
     * Uses the default style and sets cancelability and the cancel listener before the controller
     * exists; neither of these calls touches mAlert.
     */
    public CustomAlertDialog(@NonNull Context context, boolean cancelable, OnCancelListener cancelListener) throws NullPointerException {
        super(context, R.style.Custom_Dialog_Style);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        mAlert = new CustomAlertController(context, this, getWindow());
    }

    public void setIcon(Drawable icon) {
        mAlert.setIcon(icon);
    }

    /**
     * Despite its name, this sets only the positive button's text colour; its text and listener
     * are left unchanged.
     */
    public void setPositiveButton(int colorId) {
        mAlert.setButtonPositiveTextColor(colorId);
    }

    public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
        mAlert.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
    }

    @Override
    public void dismiss() {
        // IllegalArgumentException, for example from dismissing a view that is no longer attached
        // to the window manager, and BadTokenException are logged as a warning rather than
        // rethrown.
        try {
            super.dismiss();
        } catch (IllegalArgumentException | WindowManager.BadTokenException e) {
            LogUtil.warn(TAG, "dismiss() Exception");
        }
    }

    public CustomAlertController getAlert() {
        return mAlert;
    }

    public String getMessage() {
        return mAlert.getMessage();
    }

    public TextView getMessageView() {
        return mAlert.getMessageView();
    }

    public HwButton getNegativeButton() {
        return mAlert.getNegativeButton();
    }

    public HwButton getPositiveButton() {
        return mAlert.getPositiveButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the current time in milliseconds when the content is about to be installed.
        LogUtil.debug(TAG, "CustomAlertDialog-----",System.currentTimeMillis());
        // Runs after super.onCreate so the controller fills the window only once the dialog is
        // being created.
        mAlert.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller can consume the key by returning true; otherwise the normal Dialog
        // handling runs, including Back-to-cancel. onKeyUp below follows the same order.
        if (mAlert.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mAlert.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public CustomAlertDialog setClickButNotCloseEnable(boolean clickButOpenDialog) {
        mAlert.setClickButOpenDialog(clickButOpenDialog);
        return this;
    }

    public void setMessage(CharSequence message) {
        mAlert.setMessage(message);
    }

    public void setMessageGravity(int messageGravity) {
        mAlert.setMessageGravity(messageGravity);
    }

    public void setNegativeButton(CharSequence text, OnClickListener mNegativeButttonListener) {
        mAlert.setButton(DialogInterface.BUTTON_NEGATIVE, text, mNegativeButttonListener);
    }

    public void setNegativeButtonColor(int colorId) {
        mAlert.setButtonNegativeTextColor(colorId);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Updates both the window title through Dialog and the title shown by the controller.
        super.setTitle(title);
        mAlert.setTitle(title);
    }

    @Override
    public void show() {
        // A show on an invalid window token, or one that raises IllegalArgumentException, is only
        // logged, so callers get no error.
        try {
            super.show();
        } catch (IllegalArgumentException | WindowManager.BadTokenException e) {
            LogUtil.warn(TAG, "show() Exception");
        }
    }
}

/*
 * Builds and shows a bottom-anchored or centred alert dialog whose content is a button layout
 * wrapped around an optional custom view. Callers fill a Builder and call create4 or createDialog,
 * which creates the holder, an AlertDialog, a ButtonHandler bound to that dialog, and the content
 * view, in that order. Button clicks do not call listeners directly: they send copies of prepared
 * Messages to the handler, which calls the listener and then dismisses the dialog. The static
 * content view and the fast-click timestamps are shared by every dialog in the process, so the
 * most recently created dialog overwrites them.
 */
package com.hihonor.operation.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hihonor.operation.R;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;

public class OperationCustomDialog {
    private static final String TAG = OperationCustomDialog.class.getSimpleName();
    /**
     * One static slot for all instances: createDialog stores each new content view here and
     * onDialogDismiss clears it, so two open dialogs share and overwrite the same reference.
     */
    public static View sContentView = null;
    /**
     * Time and view id of the last click seen by checkFastClick; both start at zero and are shared
     * by every dialog.
     */
    public static long mClickTime;
    public static int mClickId;
    /**
     * Stays -1 unless Builder.createDialog copies a positive dialogType into it.
     */
    public int dialogType = -1;
    public AlertDialog dialog;
    public Context mContext;
    public final AlertDialog.Builder builder;

    /**
     * getTag
     *
     * @return the log tag
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * getContentView
     *
     * @return the shared dialog content view
     */
    public static View getContentView() {
        return sContentView;
    }

    /**
     * setContentView
     *
     * @param view the shared dialog content view
     */
    public static void setContentView(View view) {
        OperationCustomDialog.sContentView = view;
    }

    /**
     * Checks whether a click comes too soon after the previous one.
     *
     * @param id id of the clicked view
     * @return boolean
     */
    public static boolean isFastClick(int id) {
        return checkFastClick(id);
    }

    /**
     * Checks whether a click comes too soon after the previous one:
     * within 500 ms on another view, within 300 ms on the same view.
     *
     * @param viewId id of the clicked view
     * @return boolean
     */
    public static boolean checkFastClick(int viewId) {
        // Example: a click on view A at 1000 ms and then on view B at 1200 ms gives timeD 200,
        // under 500, so B is reported fast; a second click on B at 1450 ms gives 250, under 300,
        // so it is fast too.
        long curTime = System.currentTimeMillis();
        long timeD = curTime - mClickTime;
        // The timestamp is updated even when the click is rejected, so a run of rapid taps keeps
        // being rejected until a gap longer than the limit occurs.
        mClickTime = curTime;
        if (viewId != mClickId) {
            mClickId = viewId;
            // The first click after start compares against zero, so timeD is the full current time
            // and the click is never fast; a clock that went backwards gives timeD of zero or less
            // and is also let through.
            return (0 < timeD) && (timeD < 500);
        }
        return (0 < timeD) && (timeD < 300);
    }

    /**
     * OperationCustomDialog.
     *
     * @param context       context.
     * @param isTransparent whether to use the transparent dialog style.
     * @param isDarkBg      whether to use the system alert theme when blur is enabled.
     */
    public OperationCustomDialog(Context context, boolean isTransparent, boolean isDarkBg) {
        mContext = context;

        // Transparent and normal styles come from this module's own resources; the platform style
        // below replaces either when isDarkBg is set and HnBlurSwitch.r returns true.
        int dialogStyle = isTransparent ? R.style.CustomDialogTransparent : R.style.CustomDialog;
        if (isDarkBg) {
            boolean isBlurEnable = HnBlurSwitch.r(context);
            if (isBlurEnable) {
                // getIdentifier returns 0 if that style does not exist, and the builder then falls
                // back to the context's default dialog theme.
                dialogStyle = context.getResources()
                        .getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert",
                                null,
                                null);
            }
        }
        // The builder is final and created once; createDialog calls getBuilder().create() on it to
        // get the single AlertDialog this holder manages.
        builder = new AlertDialog.Builder(context, dialogStyle);
    }

    /**
     * Used when the Builder has an explicit mContext; the theme is taken as given with no
     * transparency or HnBlurSwitch check.
     */
    public OperationCustomDialog(Context context, int style) {
        mContext = context;

        builder = new AlertDialog.Builder(context, style);
    }

    public AlertDialog.Builder getBuilder() {
        return builder;
    }

    public boolean isDialogShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    /**
     * Requires setDialog to have run first; a RuntimeException from show, such as a bad window
     * token when the activity is gone, is swallowed so the caller keeps running.
     */
    public void showDialog() {
        try {
            dialog.show();
        } catch (RuntimeException runtimeException) {
        }
    }

    /**
     * A Dialog keeps only one dismiss listener, so calling this replaces the one createDialog
     * installed and onDialogDismiss will no longer clear the content view.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
    }

    public enum STYLE {
        /**
         * Download pop-up
         */
        DOWNLOAD,
        /**
         * Default popup
         */
        NORMAL,
        /**
         * security_alert popup
         */
        SECURITY_ALERT,
        /**
         * Text edit popup
         */
        TEXT_EDIT,
        /**
         * text button popup
         */
        TEXT_BUTTON,
        /**
         * text white button popup
         */
        TEXT_WHITE_BUTTON,
        /**
         * progress bar popup
         */
        PROGRESS_BAR,
        /**
         * list item popup
         */
        LIST_ITEM,
        /**
         * only text popup
         */
        ONLY_TEXT,
        /**
         * vertical buttons
         */
        VERTICAL_BTN,
        /**
         * vertical with three buttons
         */
        VERTICAL_THREE_BTN,
        /**
         * vertical with three white buttons
         */
        VERTICAL_THREE_WHITE_BTN,
        /**
         * vertical normal buttons
         */
        VERTICAL_NORMAL
    }

    /**
     * Runs the button listeners and the dismiss on the looper of the thread that created it,
     * holding the dialog only weakly so pending or delayed messages do not keep a closed dialog
     * alive.
     */
    @NBSInstrumented
    public static final class ButtonHandler extends Handler {
        /**
         * Distinct from the BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL codes, which are
         * negative numbers, so all four can share the what field.
         */
        private static final int MSG_DISMISS_DIALOG = 1;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private WeakReference<DialogInterface> reference;

        /**
         * The no-argument Handler constructor binds to the calling thread's Looper, so
         * createDialog must run on a thread that has one, normally the main thread.
         */
        public ButtonHandler(DialogInterface dialog) {
            super();
            reference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            // Once the dialog has been collected every message is dropped, including delayed
            // timeout dismissals.
            if (reference.get() == null) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    // msg.obj carries the listener given to obtainMessage in createContentView;
                    // the button code is passed back as the which argument.
                    if (msg.obj != null && msg.obj instanceof DialogInterface.OnClickListener) {
                        ((DialogInterface.OnClickListener) msg.obj).onClick(reference.get(),
                                msg.what);
                    }
                    break;

                case MSG_DISMISS_DIALOG:
                    // dismiss can throw when the window is already detached; those two exceptions
                    // are ignored so a late timeout or double click does not crash.
                    if (reference.get() instanceof Dialog) {
                        Dialog dialog = (Dialog) reference.get();
                        if (dialog != null && dialog.isShowing()) {
                            try {
                                dialog.dismiss();
                            } catch (IllegalArgumentException
                                    | WindowManager.BadTokenException exception) {
                            }
                        }
                    }
                    // Dropping any queued dismissal here stops a pending timeout message from
                    // firing again after a click has already closed the dialog.
                    if (hasMessages(MSG_DISMISS_DIALOG)) {
                        removeMessages(MSG_DISMISS_DIALOG);
                    }
                    break;

                default:
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Builder used to configure the Dialog parameters
     */
    public static class Builder {

        public String messageStr;
        public String positiveStr;
        public String negativeStr;
        /**
         * Shared by the negative button and, when isOperationClick is true, the positive button:
         * each accepted click sends the button message, then a dismiss message, then a cleanup
         * task, all on mHandler's queue in that order.
         */
        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                NBSActionInstrumentation.onClickEventEnter(view);

                // Filtered through the static checkFastClick, so a tap within 300 ms on the same
                // button or 500 ms after any other dialog button is ignored entirely.
                if (isFastClick(view.getId())) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Message mMsg = null;
                int id = view.getId();
                if (id == R.id.positive_btn) {
                    // positiveMessage and negativeMessage are templates kept for reuse; a Message
                    // can be sent only once, so each click sends a copy from Message.obtain.
                    mMsg = Message.obtain(positiveMessage);
                } else if (id == R.id.negative_btn) {
                    mMsg = Message.obtain(negativeMessage);
                }
                if (mMsg != null) {
                    mMsg.sendToTarget();
                }
                // The dismiss is queued after the listener message, so the listener runs while the
                // dialog is still showing.
                mHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG).sendToTarget();

                // Posted after the dismiss message, so by the time it runs the dialog is normally
                // no longer showing and its layout can be emptied.
                mHandler.post(() -> clearContentView());
                NBSActionInstrumentation.onClickEventExit();
            }

            // Removes the custom view's parent contents only when the dialog is hidden, which lets
            // the same view be attached to a later dialog without an already-has-parent error.
            private void clearContentView() {
                if (contentView != null) {
                    LinearLayout parentView = (LinearLayout) contentView.getParent();
                    if (parentView != null && !dialogHolder.isDialogShowing()) {
                        OpLog.info(TAG, "mHandler removeAllViews");
                        parentView.removeAllViews();
                    }
                    contentView = null;
                }
            }
        };

        public int mode = 0;

        public int msg = -1;
        public CompoundButton.OnCheckedChangeListener checkedChangeListener;
        public OperationCustomDialog dialogHolder;
        public Window dialogWindow = null;

        /**
         * When null, createDialog uses the transparent or blur-dependent constructor and inflation
         * uses appContext; when set, the holder gets Theme_Material_Dialog and inflation uses this
         * context.
         */
        public Context mContext;
        public Context appContext;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnCancelListener onCancelListener;

        /**
         * Passed to the holder constructor as isDarkBg, so by default the platform alert theme is
         * chosen whenever HnBlurSwitch.r is true.
         */
        public boolean isBlured = true;
        public int textColor = -1;
        public int buttonTextColor = -1;
        public int buttonColor = -1;
        public int gravity = Gravity.NO_GRAVITY;

        public int dialogType = -1;
        public int mWidth = -1;
        public float mWindowDim = 0.0f;
        public float mWindowAlpha = 1.0f;

        public int positiveBg = -1;
        public int positiveColor = -1;
        public int negativeBg = -1;
        public int negativeColor = -1;

        public Handler mHandler = null;
        public View contentView = null;
        /**
         * Created in createContentView with the listener as obj and the button code as what; they
         * stay null when no listener was given, and the button then has no click handler.
         */
        public Message positiveMessage;
        public Message negativeMessage;

        public STYLE mStyle;
        public boolean isCancelable;
        public boolean isCanceledOnTouchOutside;
        public boolean isTransparent;
        public boolean isFullScreen;
        /**
         * Zero or less means no automatic dismissal; a positive value queues one delayed dismiss
         * message when the dialog is created.
         */
        public long timeoutMillis;
        public boolean linkMovementMethod;
        public boolean isSupportBlur = true;
        /**
         * When false the positive button only sends its message and the dialog stays open, because
         * the dismiss and cleanup steps live only in clickListener.
         */
        public boolean isOperationClick = true;
        public boolean isDismiss = true;
        public int heightDelt = -1;
        public int maxWidth = -1;

        /**
         * Build Dialog
         *
         * @param context context
         */
        public Builder(Context context) {
            // Defaults give a normal-style, back-key-cancelable dialog that ignores outside
            // touches and has no timeout.
            this.appContext = context;

            mStyle = STYLE.NORMAL;
            this.isCancelable = true;
            this.isCanceledOnTouchOutside = false;
            this.isTransparent = false;
            this.isFullScreen = false;
            this.timeoutMillis = 0;

        }

        /**
         * Set the custom view shown in the dialog content area
         *
         * @param view view
         * @return Builder
         */
        public Builder setView(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * Create the dialog
         *
         * @return the dialog holder
         */
        public OperationCustomDialog create4() {
            return createDialog();
        }

        /**
         * The order matters: the handler must exist before createContentView, because button
         * messages are obtained from mHandler there, and the content view must be stored before it
         * is set on the dialog.
         */
        public final OperationCustomDialog createDialog() {
            OpLog.info(TAG, "createDialog");
            if (mContext == null) {
                dialogHolder = new OperationCustomDialog(appContext, isTransparent, isBlured);
            } else {
                dialogHolder = new OperationCustomDialog(appContext,
                        android.R.style.Theme_Material_Dialog);
            }
            // One AlertDialog per call; calling createDialog again builds a fresh holder, dialog
            // and handler and replaces dialogHolder and mHandler on this Builder.
            AlertDialog dialog = dialogHolder.getBuilder().create();
            dialogHolder.setDialog(dialog);

            mHandler = new ButtonHandler(dialog);

            // Only the TEXT_BUTTON style produces a view; for other styles the static slot is set
            // to null.
            setContentView(createContentView());
            // When HnBlurSwitch.r is true the whole content root is made transparent so the window
            // background shows through.
            if (HnBlurSwitch.r(appContext)) {
                OperationCustomDialog.getContentView().setBackgroundColor(Color.TRANSPARENT);
            }
            dialog.setView(OperationCustomDialog.getContentView());

            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            dialog.setOnCancelListener(onCancelListener);

            // Example: timeoutMillis 5000 dismisses the dialog five seconds after creation unless
            // a click dismisses it first, which also removes this pending message.
            if (timeoutMillis > 0) {
                Message message = mHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG);
                mHandler.sendMessageDelayed(message, timeoutMillis);
            }

            dialogWindow = dialog.getWindow();
            setDialogAttributes(dialogWindow, appContext);
            // The holder keeps its default of -1 when the builder value is zero or negative.
            if (this.dialogType > 0) {
                dialogHolder.setDialogType(this.dialogType);
            }
            // Installed last so closing the dialog by any route, whether click, cancel or timeout,
            // detaches the custom view and clears the static content slot.
            dialog.setOnDismissListener(dialogInterface -> onDialogDismiss(dialog, dialogInterface));
            return dialogHolder;
        }

        /**
         * Falls back to treating the value as pixels when no context, resources or metrics are
         * available, so 16 dp becomes 16 px.
         */
        public final int dpToPx(Context context, float dpValue) {
            if (context == null) {
                return (int) dpValue;
            }
            final Resources resources = context.getResources();
            if (resources == null) {
                return (int) dpValue;
            }
            final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            if (displayMetrics == null) {
                return (int) dpValue;
            }
            // Adding 0.5 before the int cast rounds to nearest: 448 dp at density 3.0 gives 1344.5
            // and then 1344 px; 16 dp at 2.75 gives 44.5 and then 44 px.
            int value = (int) ((dpValue * displayMetrics.density) + 0.5f);
            return value;
        }

        /**
         * Applies the window animation, then sizes and places the window; nothing is changed
         * beyond the animation when the window has no layout params.
         */
        public final void setDialogAttributes(Window dialogWindow, Context context) {
            if (dialogWindow == null || context == null) {
                return;
            }
            dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp == null) {
                return;
            }
            if (SysUtil.isLikePad(context)) {
                OpLog.info(TAG, "setDialogAttributes main isLikePadScreen");
                // Large screens get a fixed 448 dp wide window centred on screen, independent of
                // the display width.
                int dimensionPixelSize = dpToPx(context, 448);
                lp.width = dimensionPixelSize;

                lp.gravity = Gravity.CENTER;
            } else {
                OpLog.info(TAG, "setDialogAttributes main isLikePadScreen false.");
                // Example: a 1080 px wide display at density 3.0 gives 1080 minus 96, so 984 px,
                // leaving 16 dp on each side, with the window lifted 48 px from the bottom edge;
                // an empty metrics object from getDisplayMetrics gives a negative width.
                lp.width = getDisplayMetrics(dialogWindow).widthPixels - dpToPx(context, 32);
                lp.gravity = Gravity.BOTTOM;
                int bottomMargin = dpToPx(context, 16);
                lp.y = bottomMargin;
            }
            OpLog.info(TAG, "setDialogAttributes isLikePadScreen main gravity." + lp.gravity);
            OpLog.info(TAG, "setDialogAttributes isLikePadScreen main width." + lp.width);
            OpLog.info(TAG, "setDialogAttributes isLikePadScreen main height." + lp.height);
            OpLog.info(TAG, "setDialogAttributes isLikePadScreen main y." + lp.y);
            dialogWindow.setAttributes(lp);
        }

        /**
         * Runs as the dialog's dismiss listener; if the dialog is somehow still showing, nothing
         * is detached so the visible layout is not emptied.
         */
        public final void onDialogDismiss(AlertDialog dialog, DialogInterface dialogInterface) {
            OpLog.info(TAG, "setOnDismissListener");
            // The parent is cast to LinearLayout, so the custom view must sit directly in the
            // LinearLayout that bindContentView put it in.
            if (contentView != null && !dialog.isShowing()) {
                LinearLayout parentView = (LinearLayout) contentView.getParent();
                if (parentView != null) {
                    OpLog.info(TAG, "setOnDismissListener removeAllViews");
                    parentView.removeAllViews();
                }
                contentView = null;
                // Clears the shared static slot even if another dialog has since stored its own
                // view there.
                setContentView(null);
            }
        }

        /**
         * Set the negative button text and listener
         *
         * @param funName1 string resource id of the button text
         * @param listener listener
         * @return Builder
         */
        public Builder setNegativeButton(int funName1, DialogInterface.OnClickListener listener) {
            // The text is capitalised through TemplateUtils only when it is non-empty; an empty
            // resource leaves the negative button hidden in createContentView.
            this.negativeStr = (String) appContext.getText(funName1);
            if (!TextUtils.isEmpty(negativeStr)) {
                negativeStr = TemplateUtils.capitalizeFirst(negativeStr);
            }
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the negative button background
         *
         * @param bg drawable resource id
         */
        public void setNegativeButtonBgId(int bg) {
            this.negativeBg = bg;
        }

        /**
         * Set the positive button text and listener
         *
         * @param funName3 string resource id of the button text
         * @param listener listener
         * @return Builder
         */
        public Builder setPositiveButton(int funName3, DialogInterface.OnClickListener listener) {
            // A non-empty text makes createContentView show the positive button; without a
            // listener the button is shown but has no click handler.
            this.positiveStr = (String) appContext.getText(funName3);
            if (!TextUtils.isEmpty(positiveStr)) {
                positiveStr = TemplateUtils.capitalizeFirst(positiveStr);
            }
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set whether the dialog can be cancelled
         *
         * @param cancelable cancelable
         * @return Builder
         */
        public Builder setCancelable(boolean cancelable) {
            this.isCancelable = cancelable;
            return this;
        }

        /**
         * Set whether a touch outside cancels the dialog
         *
         * @param canceledOnTouchOutside canceledOnTouchOutside
         * @return Builder
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.isCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Set the cancel listener of the dialog
         *
         * @param onCancelListener onCancelListener
         */
        public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
        }

        /**
         * Set the checked change listener
         *
         * @param onCheckedChangeListener onCheckedChangeListener
         * @return Builder
         */
        public Builder setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
            this.checkedChangeListener = onCheckedChangeListener;
            return this;
        }

        /**
         * Set the dialog style
         *
         * @param style style
         * @return Builder
         */
        public Builder setStyle(STYLE style) {
            this.mStyle = style;
            return this;
        }

        /**
         * Set whether the positive button dismisses the dialog after a click
         *
         * @param operationClick operationClick
         * @return Builder
         */
        public Builder setOperationClick(boolean operationClick) {
            this.isOperationClick = operationClick;
            return this;
        }

        /**
         * Only the TEXT_BUTTON style builds anything; for every other style the method returns
         * null.
         */
        public final View createContentView() {
            LayoutInflater inflater = (LayoutInflater) (mContext == null ? appContext
                    : mContext).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = null;
            if (mStyle == STYLE.TEXT_BUTTON) {
                contentView = inflater.inflate(mContext == null ? appContext
                        .getResources()
                        .getLayout(R.layout.operation_custom_dialog_text) : mContext
                        .getResources()
                        .getLayout(R.layout.operation_custom_dialog_text), null);

                HwColumnLinearLayout hwColumnLinearLayout = (HwColumnLinearLayout) contentView
                        .findViewById(R.id.ll_dialog);
                hwColumnLinearLayout.setColumnType(12);
                if (HnBlurSwitch.r(appContext) && mContext == null) {
                    hwColumnLinearLayout.setBackgroundColor(Color.TRANSPARENT);
                }
                HwButton positiveButton = (HwButton) contentView.findViewById(R.id.positive_btn);
                HwButton negativeButton = (HwButton) contentView.findViewById(R.id.negative_btn);
                TextView tvMessage = (HwTextView) contentView.findViewById(R.id.dialog_message);
                // A message string and a custom view are alternatives: the custom view is bound
                // only when messageStr is null or empty.
                if (!TextUtils.isEmpty(messageStr)) {
                    tvMessage.setText(messageStr);
                } else {
                    bindContentView(contentView);
                }

                // Needed for clickable link spans in the message to react to taps.
                if (linkMovementMethod) {
                    tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                }
                // Buttons are changed to VISIBLE only when their text is non-empty, so a dialog
                // with no texts shows no buttons.
                if (!TextUtils.isEmpty(positiveStr)) {
                    positiveButton.setVisibility(View.VISIBLE);
                    positiveButton.setText(positiveStr);
                    positiveButton.setContentDescription(positiveStr);
                    if (positiveListener != null) {
                        positiveMessage = mHandler.obtainMessage(DialogInterface.BUTTON_POSITIVE,
                                positiveListener);
                        // Choosing clickListener adds fast-click filtering, automatic dismissal
                        // and view cleanup; the other branch only forwards each click to the
                        // listener, with no filtering.
                        if (isOperationClick) {
                            positiveButton.setOnClickListener(clickListener);
                        } else {
                            positiveButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    Message.obtain(positiveMessage).sendToTarget();
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                        }
                    }
                }
                if (!TextUtils.isEmpty(negativeStr)) {
                    negativeButton.setVisibility(View.VISIBLE);
                    negativeButton.setText(negativeStr);
                    negativeButton.setContentDescription(negativeStr);
                    // -1 means no custom background, so the layout's own button background is
                    // kept.
                    if (negativeBg != -1) {
                        negativeButton.setBackground(ContextCompat.getDrawable(
                                mContext == null ? appContext : mContext, negativeBg));
                    }
                    if (negativeListener != null) {
                        // The negative button always uses clickListener, so it always dismisses
                        // the dialog and ignores fast repeated taps.
                        negativeMessage = mHandler.obtainMessage(DialogInterface.BUTTON_NEGATIVE,
                                negativeListener);
                        negativeButton.setOnClickListener(clickListener);
                    }
                }
            }
            return contentView;
        }

        /**
         * Put the custom view into the dialog content area
         *
         * @param contentView the inflated dialog layout
         */
        public final void bindContentView(View contentView) {
            // Does nothing without a custom view, leaving the layout's content area as inflated.
            LinearLayout viewGroup = (LinearLayout) contentView.findViewById(R.id.dialog_content);
            if (this.contentView != null) {
                viewGroup.removeAllViews();
                // 如果自定义布局有父布局，先移除，避免二次添加崩溃
                ViewGroup parent = (ViewGroup) this.contentView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }

                // Reduces the top padding by 10 px and sets the bottom padding to zero; because
                // padding is read from the current value, binding a second time into the same
                // layout shrinks it again.
                int top = viewGroup.getPaddingTop();
                viewGroup.setPadding(viewGroup.getPaddingStart(), (top - 10),
                        viewGroup.getPaddingEnd(), 0);
                viewGroup.addView(this.contentView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                viewGroup.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        /**
         * Returns an all-zero DisplayMetrics when the window, its WindowManager or its display is
         * missing, so callers get width 0 rather than a null.
         */
        public static DisplayMetrics getDisplayMetrics(Window window) {
            DisplayMetrics result = new DisplayMetrics();
            if (window == null) {
                return result;
            }
            WindowManager windowManager = window.getWindowManager();
            if (windowManager == null) {
                return result;
            }
            Display display = windowManager.getDefaultDisplay();
            if (display == null) {
                return result;
            }
            display.getMetrics(result);
            return result;
        }
    }
}

/*
 * Builds and shows the app's dialogs. Builder collects texts, colors, listeners and a DialogType;
 * create() makes a CustomDialog2 and a ButtonHandler that holds it weakly, inflates the layout for
 * that type, stores it in the static shared content view, and sizes the window. Button clicks
 * become Messages sent to ButtonHandler, which either calls the stored OnClickListener or, for
 * what == 1, dismisses the dialog. show() first checks the network and may start a timer that
 * dismisses the dialog; dismiss() cancels that timer. Because the content view is static, each
 * create() replaces the view that any earlier dialog's reference points to.
 */
package com.hihonor.parentcontrol.parentaar.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.utils.DensityUtils2;
import com.hihonor.parentcontrol.parentaar.utils.TimerTaskUtil;
import com.hihonor.parentcontrol.parentaar.utils.WeekDayUtils;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.util.Locale;

/*
 * CustomDialog. 定义了当前应用对话框的基本格式和属性
 */
public class CustomDialog2 extends Dialog {
    /**
     * One view shared by every instance and every Builder. buildDialog overwrites it on each
     * create(), and onDialogDismiss clears it only when a custom view was supplied, so it can
     * still refer to an earlier dialog's layout.
     */
    private static View mContentView;
    /**
     * Null until show() starts a timer, which only happens when timeout is above zero. dismiss()
     * hands it to cancelTimer before closing the dialog.
     */
    private TimerTaskUtil.TimerHolder timerHandle;

    /**
     * Optional. onWindowFocusChanged forwards focus changes only while this is non-null.
     */
    private WindowFocusListener windowFocusListener;

    /*
     * 增加定时器，用于自动关闭弹窗使用 超时时间，用于自动关闭弹窗
     */
    private int timeout = -1;

    /**
     * 适配文本换行（仅爱沙尼亚语）
     *
     * @param context context
     * @param textView textView
     */
    private static void adaptiveText(Context context, HwTextView textView) {
        // Rewraps the view's text with explicit line breaks and hyphens, and only for Estonian;
        // every other language returns at the next check with the text untouched. The language
        // code is upper-cased, so both "et" and "ET" match.
        String twoCharLanguages = context.getResources()
            .getConfiguration().locale.getLanguage()
            .toUpperCase(Locale.getDefault());
        if (!twoCharLanguages.startsWith("ET")) {
            return;
        }
        // Widths come from the laid-out view, so this has to run after layout. bindContent
        // therefore posts the call instead of making it directly; before layout getWidth() does
        // not reflect the real line width.
        try {
            String text = textView.getText().toString();
            float errorSym = 0;
            Paint textViewPaint = textView.getPaint();
            // Width of "- " is kept back from subLineWidth, so a character-split fragment plus its
            // trailing hyphen still fits on the line.
            errorSym = textViewPaint.measureText("- ");
            float maxLineWidth = textView.getWidth()
                - textView.getPaddingLeft() - textView.getPaddingRight();
            float subLineWidth = textView.getWidth()
                - textView.getPaddingLeft() - textView.getPaddingRight()
                - errorSym;
            // One fifth of the line decides whether a word that does not fit moves whole to the
            // next line or is split. Example: with 500 px available the threshold is 100 px. An 80
            // px word that overflows moves down. A 300 px word on a line that has used only 200 px
            // is split character by character, because 200 is not past 400.
            float maxScaleWidth = maxLineWidth / 5;

            // Carriage returns are removed so that "\r\n" input splits cleanly on "\n". Each
            // resulting paragraph is wrapped on its own and rejoined with "\n" further down.
            text = text.replaceAll("\r", "");
            String[] breaks = text.split("\n");
            StringBuilder newText = new StringBuilder();
            for (int i = 0; i < breaks.length; i++) {
                float lineWidth = 0;
                // A paragraph that already fits is copied as is, with no trailing space added.
                if (textViewPaint.measureText(breaks[i]) <= maxLineWidth) {
                    newText.append(breaks[i]);
                } else {
                    // Splitting is on single spaces, so repeated spaces give empty words, and each
                    // of those measures as one space.
                    String[] words = breaks[i].split(" ");
                    for (int j = 0; j < words.length; j++) {
                        float wordWidth = textViewPaint
                            .measureText(String.valueOf(words[j] + " "));
                        // The word and its trailing space fit on the current line, so both are
                        // appended and the running width grows.
                        if (lineWidth + wordWidth <= maxLineWidth) {
                            lineWidth += wordWidth;
                            newText.append(words[j]);
                            newText.append(" ");
                        } else {
                            // Starts a new line when the word is short, or when the current line
                            // is already more than four fifths full. j-- retries the same word on
                            // the empty line. A word wider than the whole line fails the short
                            // test, and on retry lineWidth is 0, so the second test also fails and
                            // the word reaches the splitting branch instead of wrapping again.
                            if (wordWidth < maxScaleWidth
                                || lineWidth > maxLineWidth - maxScaleWidth) {
                                newText.append("\n");
                                j--;
                                lineWidth = 0;
                            } else {
                                // Each character is measured on its own and added to the running
                                // width, so kerning between characters is not counted. Widths are
                                // compared against subLineWidth, which leaves room for the hyphen.
                                for (int k = 0; k != words[j].length(); ++k) {
                                    char c = words[j].charAt(k);
                                    lineWidth += textViewPaint
                                        .measureText(String.valueOf(c));
                                    if (lineWidth <= subLineWidth) {
                                        newText.append(c);
                                    } else {
                                        // No hyphen when the very first character of the word
                                        // overflows, because nothing of the word comes before that
                                        // break.
                                        if (k >= 1) {
                                            newText.append("-");
                                        }
                                        newText.append("\n");
                                        // k-- retries the same character at the start of the fresh
                                        // line. Its width is then added again from zero.
                                        k--;
                                        lineWidth = 0;
                                    }
                                }
                                // A space follows every split word so the next word stays
                                // separate. As a result, lines built here can end with a trailing
                                // space.
                                newText.append(" ");
                            }
                        }
                    }
                }
                if (i < breaks.length - 1) {
                    newText.append("\n");
                }
            }
            // The result now contains explicit breaks, so calling this again on the same view
            // re-splits at those breaks as paragraph boundaries.
            textView.setText(newText);
        } catch (NullPointerException e) {
            Logger2.error("CustomDialog", "Object is null ");
        } catch (Exception e) {
            Logger2.error("CustomDialog", "adaptiveText failed ");
        }
    }

    /**
     * Returns the static view last set through setSharedContentView; getSharedView returns the
     * same field.
     */
    public static View getContentView() {
        return mContentView;
    }

    /**
     * Stores the view for all instances and returns it unchanged so the call can be used inline.
     * Passing null clears it.
     */
    public static View setSharedContentView(View newView) {
        mContentView = newView;
        return newView;
    }

    /**
     * Public entry point to adaptiveText with the same language check and layout requirement.
     */
    public static void applyAdaptiveText(Context context, HwTextView textView) {
        adaptiveText(context, textView);
    }

    /**
     * Read only inside show(), so it must be set before show(). Values of zero or below start no
     * timer.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setWindowFocusListener(WindowFocusListener windowFocusListener) {
        this.windowFocusListener = windowFocusListener;
    }

    public static View getSharedView() {
        return mContentView;
    }

    /**
     * isTransparentBg picks between the two dialog styles. Builder passes its isTransMask flag
     * here.
     */
    public CustomDialog2(Context context, boolean isTransparentBg) {
        super(context, isTransparentBg ? R.style.CustomDialogTransparent : R.style.CustomDialog);
    }

    /**
     * Timer callback. It goes through dismiss() so that the timer cancel and the exception
     * handling there also apply.
     */
    private void onTimeout() {
        Logger2.debug("CustomDialog", "Timeout!");
        this.dismiss();
    }

    /**
     * 移除定时器
     **/
    @Override
    public void dismiss() {
        // The timer is cancelled before the window is removed, so a pending timeout cannot fire
        // again for this dialog. Errors from a window that is already gone are logged, not thrown.
        try {
            TimerTaskUtil.cancelTimer(timerHandle);
            super.dismiss();
        } catch (IllegalArgumentException e) {
            Logger2.error("CustomDialog",
                "CustomDialog--dismiss--IllegalArgumentException");
        } catch (WindowManager.BadTokenException e) {
            Logger2.error("CustomDialog",
                "CustomDialog--dismiss--WindowManager.BadTokenException");
        }
    }

    /**
     * Delivers focus changes only to the registered listener.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (windowFocusListener != null) {
            windowFocusListener.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void show() {
        // When the network check fails, the dialog is not shown and no timer starts; the check
        // itself handles the toast. The timer starts only after super.show() returns. Each
        // successful show() creates a new holder and replaces the stored reference.
        try {
            if (!CommonUtils2.checkNetworkAndToast(AppContextHolder.getContext())) {
                return;
            }
            super.show();
            // The timeout value goes straight to startTimer, and onTimeout then dismisses through
            // dismiss().
            if (timeout > 0) {
                timerHandle = TimerTaskUtil.createTimerHolder();
                TimerTaskUtil.scheduleTimer(timerHandle, () -> {
                    onTimeout();
                });
                TimerTaskUtil.startTimer(timerHandle, timeout);
            }
        } catch (IllegalArgumentException e) {
            Logger2.error("CustomDialog",
                "CustomDialog--IllegalArgumentException");
        } catch (WindowManager.BadTokenException e) {
            Logger2.error("CustomDialog",
                "CustomDialog--WindowManager.BadTokenException = " + e.getMessage());
        } catch (RuntimeException e) {
            Logger2.error("CustomDialog",
                "CustomDialog--RuntimeException = " + e.getMessage());
        }
    }

    /**
     * Routes dialog messages. A what equal to BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL
     * calls the OnClickListener carried in obj. A what of 1 dismisses the dialog. Any other what
     * is ignored. The dialog is held weakly, so a delayed timeout message queued by buildDialog
     * does not keep it reachable.
     */
    @NBSInstrumented
    public static final class ButtonHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private WeakReference<DialogInterface> mDialog;

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            // Once the dialog has been collected, every message is dropped. The instrumentation
            // exit call still runs before each early return.
            if (mDialog.get() == null) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            // DialogInterface's button constants are negative, so they never collide with the
            // dismiss code 1.
            if (msg.what != DialogInterface.BUTTON_POSITIVE
                && msg.what != DialogInterface.BUTTON_NEGATIVE
                && msg.what != DialogInterface.BUTTON_NEUTRAL) {
                if (msg.what != 1) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                // The instanceof test also rules out a null referent. Dismissal happens only while
                // the dialog is showing, which makes a repeated 1 harmless.
                if (mDialog.get() instanceof CustomDialog2) {
                    CustomDialog2 dialog = (CustomDialog2) mDialog.get();
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            try {
                                dialog.dismiss();
                            } catch (IllegalArgumentException e) {
                                Logger2.debug("CustomDialog",
                                    "ButtonHandler--IllegalArgumentException");
                            } catch (WindowManager.BadTokenException e) {
                                Logger2.error("CustomDialog",
                                    "ButtonHandler--WindowManager.BadTokenException");
                            }
                        }
                    }
                }

                // After a dismiss, any other queued what == 1 messages are removed. This includes
                // the delayed one from timeoutInMillis, so a later timeout cannot fire against a
                // dialog that is already closed.
                if (hasMessages(1)) {
                    // 强制停止定时器dimiss操作
                    removeMessages(1);
                }
            } else {
                // obj is the listener that the Builder packed with obtainMessage. The listener
                // receives the dialog and the button code as the which argument.
                Object message = msg.obj;
                if (message != null && message instanceof DialogInterface.OnClickListener) {
                    ((DialogInterface.OnClickListener) message)
                        .onClick(mDialog.get(), msg.what);
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        public ButtonHandler(DialogInterface dialog) {
            mDialog = new WeakReference<>(dialog);
        }
    }

    /**
     * createView chooses the layout from this type. NORMAL, SECURITY_ALERT and TEXT_EDIT share
     * parent_custom_dialog. TEXT_BUTTON and LIST_ITEM share the button layout.
     * TEXT_BUTTON_WITH_SUBTITLE, PROGRESS_BAR and ONLY_TEXT each have their own layout.
     */
    public enum DialogType {
        NORMAL, SECURITY_ALERT, TEXT_EDIT, TEXT_BUTTON, PROGRESS_BAR,
        LIST_ITEM, ONLY_TEXT, TEXT_BUTTON_WITH_SUBTITLE
    }

    /**
     * Setters only store values; all views are inflated and bound inside create(). The Builder
     * keeps the last dialog and handler it built, so calling create() again replaces both, and
     * click listeners from earlier views then refer to the new ones.
     */
    public static class Builder {
        private Context mContext;
        private View mCustomView;
        private String title;
        private String subtitle;
        private String progressText;
        private String keyguardMessage;
        private String rootMessage;
        private String message;
        /**
         * Color ints passed directly to setTextColor; 0 leaves the layout's color. titleColor
         * follows the same rule.
         */
        private int messageColor = 0;
        /**
         * Color resource ids read only by bindBasicButtons, with -1 meaning unset. They are
         * separate from positiveTextColorRes and negativeTextColorRes, which the public setters
         * fill and bindAlertButtons reads.
         */
        private int positiveTextColor = -1;
        private int negativeTextColor = -1;
        private int titleColor = 0;
        private String positiveText;
        private String negativeText;
        /**
         * Copied onto the dialog only when above zero, and then used by show() to start its timer.
         */
        private int timeout = -1;
        private OnClickListener positiveButtonListener;
        private OnClickListener negativeButtonListener;
        private CompoundButton.OnCheckedChangeListener checkedChangeListener;
        /**
         * Template messages created during binding. Click handlers send copies made with
         * Message.obtain, because a sent message cannot be sent again, so the template must stay
         * unsent.
         */
        private Message positiveButtonMsg;
        private Message negativeButtonMsg;
        /**
         * Schedules a delayed what == 1 message in buildDialog, so the countdown starts at
         * create(), not at show(). Example: 5000 dismisses 5 s after create() if the dialog is
         * showing by then.
         */
        private long timeoutInMillis;
        private CustomDialog2 mCustomDialog;
        /**
         * -1 keeps the gravity defined by the layout for the message view.
         */
        private int gravity = -1;
        /**
         * Defaults equal TextView's own spacing defaults. bindContent calls setLineSpacing only
         * when either value differs from the view's current values.
         */
        private float spacingAdd = 0.0F;
        private float spacingMult = 1.0F;
        private int positiveTextColorRes = -1;
        private int negativeTextColorRes = -1;
        private boolean isCancelable;
        private boolean isCanceledOnTouchOutside;
        private boolean isTransMask;
        private boolean isDefaultColorDisabled;
        private DialogInterface.OnCancelListener cancelListener;
        private Window window;
        private DialogType dialogType;
        /**
         * Null until buildDialog. It must exist before createView runs, because binding calls
         * obtainMessage on it.
         */
        private Handler mHandler = null;
        private int negativeBackgroundRes = -1;
        private boolean isChecked = true;

        /**
         * Ignores rapid repeat taps per view id. The positive button also requires the network
         * check, and on failure it cancels the dialog, so cancelListener runs instead of the click
         * listener. The button message is queued before the dismiss message, so on the handler's
         * thread the listener runs first and the dialog is dismissed afterwards, including for
         * clicks that have no template.
         */
        View.OnClickListener sharedClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (WeekDayUtils.isRapidTap(v.getId())) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                int id = v.getId();
                Message message = null;
                if (id == R.id.positive_btn) {
                    if (!CommonUtils2.checkNetworkAndToast(mContext)) {
                        if (mCustomDialog != null) {
                            mCustomDialog.cancel();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The template exists here, because this listener is attached only after
                    // positiveButtonMsg or negativeButtonMsg has been created.
                    message = Message.obtain(positiveButtonMsg);
                } else if (id == R.id.negative_btn) {
                    message = Message.obtain(negativeButtonMsg);
                }
                if (message != null) {
                    message.sendToTarget();
                }

                mHandler.obtainMessage(1).sendToTarget();
                NBSActionInstrumentation.onClickEventExit();
            }
        };

        /**
         * Binds buttons for the NORMAL, SECURITY_ALERT and TEXT_EDIT layouts. For the positive
         * color, an explicit resource wins; otherwise the default OK color is used unless it has
         * been disabled. The negative button gets a color only when one is set.
         */
        private void bindAlertButtons(View layout) {
            HwTextView positiveButton = layout
                .findViewById(R.id.positive_btn);
            HwTextView negativeButton = layout
                .findViewById(R.id.negative_btn);
            View verticalBar = layout.findViewById(R.id.divider);
            HwCheckBox checkBox = layout.findViewById(R.id.dialog_checkbox);
            LinearLayout clickCheckBoxLayout = layout
                .findViewById(R.id.dialog_checkbox_layout);

            if (!TextUtils.isEmpty(positiveText)) {
                if (positiveTextColorRes != -1) {
                    positiveButton.setTextColor(
                        ContextCompat.getColor(mContext, positiveTextColorRes));
                } else if (!isDefaultColorDisabled) {
                    positiveButton.setTextColor(ContextCompat.getColor(mContext, R.color.custom_dialog_ok_text));
                }

                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                if (positiveButtonListener != null) {
                    positiveButtonMsg = mHandler
                        .obtainMessage(DialogInterface.BUTTON_POSITIVE,
                            positiveButtonListener);

                    if (useSharedClickListener) {
                        positiveButton.setOnClickListener(sharedClickListener);
                    } else {
                        // This path has no network check and sends no dismiss message, so the
                        // dialog stays open unless the listener closes it.
                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                if (WeekDayUtils.isRapidTap(v.getId())) {
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }

                                Message msg = Message.obtain(positiveButtonMsg);
                                msg.sendToTarget();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                }
            } else {
                // A missing positive button also hides the divider that sits between the two
                // buttons.
                positiveButton.setVisibility(View.GONE);
                verticalBar.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                if (negativeTextColorRes != -1) {
                    negativeButton.setTextColor(
                        ContextCompat.getColor(mContext, negativeTextColorRes));
                }

                if (negativeButtonListener != null) {
                    negativeButtonMsg = mHandler
                        .obtainMessage(DialogInterface.BUTTON_NEGATIVE,
                            negativeButtonListener);
                    negativeButton.setOnClickListener(sharedClickListener);
                }
            } else {
                negativeButton.setVisibility(View.GONE);
                verticalBar.setVisibility(View.GONE);
                // With only the positive button left, its margins are cleared so it fills the
                // button row.
                if (positiveButton.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                        positiveButton.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    positiveButton.setLayoutParams(layoutParams);
                }
            }

            // The checkbox row is shown only when a change listener is set. Its initial state
            // comes from isChecked, which starts as true.
            if (checkedChangeListener != null) {
                clickCheckBoxLayout.setVisibility(View.VISIBLE);
                checkBox.setChecked(isChecked);
                checkBox.setOnCheckedChangeListener(checkedChangeListener);
            } else {
                clickCheckBoxLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Defaults: NORMAL type, cancelable, no cancel on outside touch, opaque style, default
         * colors, no delayed timeout.
         */
        public Builder(Context context) {
            mContext = context;
            dialogType = CustomDialog2.DialogType.NORMAL;
            isCancelable = true;
            isCanceledOnTouchOutside = false;
            isTransMask = false;
            isDefaultColorDisabled = false;
            timeoutInMillis = 0;
        }

        public Builder setTitle(String text) {
            title = text;
            return this;
        }

        public Builder setProgressText(String text) {
            progressText = text;
            return this;
        }

        public Builder setSubtitle(String text) {
            subtitle = text;
            return this;
        }

        public Builder setDialogType(CustomDialog2.DialogType type) {
            this.dialogType = type;
            return this;
        }

        /**
         * The resource text is upper-cased with the default locale. The listener is stored even
         * when the text is empty, but binding attaches it only when the text is non-empty.
         */
        public Builder setPositiveButton(int textId, OnClickListener listener) {
            positiveText = (String) mContext.getText(textId);
            if (!TextUtils.isEmpty(positiveText)) {
                positiveText = positiveText.toUpperCase(Locale.getDefault());
            }
            this.positiveButtonListener = listener;
            return this;
        }

        /**
         * Read only by addCustomView, where it chooses between keeping the start and end padding
         * and zeroing them.
         */
        private boolean useStartEndPadding = true;

        public Builder setUseStartEndPadding(boolean useStartEndPadding) {
            this.useStartEndPadding = useStartEndPadding;
            return this;
        }

        public Builder setTitle(int id) {
            title = mContext.getString(id);
            return this;
        }

        /**
         * Used when there is neither a custom view nor progress text. It pads the content 16 dp on
         * the sides and top and 0 at the bottom. It shows the keyguard and root messages only when
         * they are non-empty and always hides the other two message views.
         */
        private void bindMessages(View layout) {
            HwTextView keyGuardMessageText = layout
                .findViewById(R.id.dialog_message_key_guard);
            HwTextView show2MessageText = layout
                .findViewById(R.id.dialog_message_dual_auth);
            HwTextView helperMessageText = layout
                .findViewById(R.id.dialog_agreemessage);
            HwTextView rootMessageText = layout
                .findViewById(R.id.dialog_message_root);

            int paddingZero = 0;
            // Example: at density 3.0, 16 dp becomes 16 × 3 + 0.5 = 48.5, which truncates to 48
            // px.
            int paddingNormal = dpToPx(mContext, 16);
            layout.setPadding(paddingNormal, paddingNormal, paddingNormal, paddingZero);

            helperMessageText.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(keyguardMessage)) {
                keyGuardMessageText.setVisibility(View.VISIBLE);
                keyGuardMessageText.setText(keyguardMessage);
            } else {
                keyGuardMessageText.setVisibility(View.GONE);
            }

            show2MessageText.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(rootMessage)) {
                rootMessageText.setVisibility(View.VISIBLE);
                rootMessageText.setText(rootMessage);
            } else {
                rootMessageText.setVisibility(View.GONE);
            }
        }

        public Builder setMessage(int id) {
            message = mContext.getString(id);
            return this;
        }

        // 在create dialog前通过setPositiveTextColor设置确定按钮文字颜色
        public Builder setPositiveTextColor(int id) {
            positiveTextColorRes = id;
            return this;
        }

        @Nullable
        private View createView() {
            // Returns the inflated layout for dialogType. For ONLY_TEXT the layout arrives through
            // the static shared view, and any unlisted type gives null.
            View customDialog;
            LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (DialogType.NORMAL == dialogType || DialogType.SECURITY_ALERT == dialogType || DialogType.TEXT_EDIT == dialogType) {
                customDialog = inflater.inflate(
                    mContext.getResources().getLayout(R.layout.parent_custom_dialog), null);
                HwColumnLinearLayout columnLinearLayout = (HwColumnLinearLayout) customDialog
                    .findViewById(R.id.ll_dialog);
                int columnType = 12;
                columnLinearLayout.setColumnType(columnType);

                bindContent(customDialog);
            } else if (DialogType.TEXT_BUTTON == dialogType || DialogType.LIST_ITEM == dialogType) {
                customDialog = inflater.inflate(
                    mContext.getResources().getLayout(
                        R.layout.parent_custom_dialog_btn), null);

                HwButton positiveButtonBlueText = (HwButton) customDialog
                    .findViewById(R.id.positive_btn);
                HwButton negativeButtonBlueText = (HwButton) customDialog
                    .findViewById(R.id.negative_btn);
                TextView viewOfMessage = (HwTextView) customDialog
                    .findViewById(R.id.dialog_message);
                HwTextView viewOfTitle = (HwTextView) customDialog
                    .findViewById(R.id.dialog_title);

                // Message text takes priority. The custom view is added only when the message is
                // empty, so setting both hides the custom view.
                if (!TextUtils.isEmpty(message)) {
                    viewOfMessage.setText(message);
                } else {
                    addCustomView(customDialog);
                }
                // Runs after addCustomView has adjusted the padding. For LIST_ITEM it then zeroes
                // the left and right padding while keeping top and bottom.
                applyListItemPadding(customDialog);

                if (!TextUtils.isEmpty(title)) {
                    viewOfTitle.setVisibility(View.VISIBLE);
                    viewOfTitle.setText(title);
                } else {
                    viewOfTitle.setVisibility(View.GONE);
                    // Without a title the message is centered horizontally.
                    viewOfMessage.setGravity(Gravity.CENTER_HORIZONTAL);
                }

                // With empty positive text nothing here touches the button, so its visibility
                // comes from the layout file.
                if (!TextUtils.isEmpty(positiveText)) {
                    positiveButtonBlueText.setVisibility(View.VISIBLE);
                    positiveButtonBlueText.setText(positiveText);
                    positiveButtonBlueText.setContentDescription(positiveText);
                    if (positiveButtonListener != null) {
                        positiveButtonMsg = mHandler.obtainMessage(
                            DialogInterface.BUTTON_POSITIVE,
                            positiveButtonListener);

                        if (useSharedClickListener) {
                            positiveButtonBlueText.setOnClickListener(sharedClickListener);
                        } else {
                            positiveButtonBlueText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    // The network check happens before sending. Unlike the shared
                                    // listener, no dismiss message follows the click.
                                    if (!CommonUtils2.checkNetworkAndToast(mContext)) {
                                        if (mCustomDialog != null) {
                                            mCustomDialog.cancel();
                                        }
                                        NBSActionInstrumentation.onClickEventExit();
                                        return;
                                    }

                                    Message msg = Message.obtain(positiveButtonMsg);
                                    msg.sendToTarget();
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                        }
                    }
                }

                // The divider is shown only together with the negative button.
                View verticalBar = customDialog.findViewById(R.id.divider);
                if (!TextUtils.isEmpty(negativeText)) {
                    negativeButtonBlueText.setVisibility(View.VISIBLE);
                    verticalBar.setVisibility(View.VISIBLE);
                    negativeButtonBlueText.setText(negativeText);
                    negativeButtonBlueText.setContentDescription(negativeText);

                    // -1 keeps the layout's background for the negative button.
                    if (negativeBackgroundRes != -1) {
                        negativeButtonBlueText
                            .setBackground(ContextCompat.getDrawable(mContext,
                                negativeBackgroundRes));
                    }

                    if (negativeButtonListener != null) {
                        negativeButtonMsg = mHandler.obtainMessage(
                            DialogInterface.BUTTON_NEGATIVE,
                            negativeButtonListener);
                        negativeButtonBlueText
                            .setOnClickListener(sharedClickListener);
                    }
                }
            } else if (DialogType.TEXT_BUTTON_WITH_SUBTITLE == dialogType) {
                customDialog = inflater.inflate(
                    mContext.getResources().getLayout(
                        R.layout.parent_custom_dialog_btn_with_subtitle), null);
                // An inflation result of null yields no view for this type.
                if (customDialog == null) {
                    return null;
                }

                HwButton positiveButtonBlueText = (HwButton) customDialog
                    .findViewById(R.id.positive_btn);
                HwButton negativeButtonBlueText = (HwButton) customDialog
                    .findViewById(R.id.negative_btn);
                TextView viewOfMessage = (HwTextView) customDialog
                    .findViewById(R.id.dialog_message);
                HwTextView viewOfTitle = (HwTextView) customDialog
                    .findViewById(R.id.dialog_title);
                HwTextView viewOfSubtitle = (HwTextView) customDialog
                    .findViewById(R.id.dialog_subtitle);

                if (!TextUtils.isEmpty(message)) {
                    viewOfMessage.setText(message);
                } else {
                    addCustomView(customDialog);
                }
                applyListItemPadding(customDialog);

                if (!TextUtils.isEmpty(title)) {
                    viewOfTitle.setVisibility(View.VISIBLE);
                    viewOfTitle.setText(title);
                } else {
                    viewOfTitle.setVisibility(View.GONE);
                    viewOfMessage.setGravity(Gravity.CENTER_HORIZONTAL);
                }

                // The subtitle view is null-checked because the layout is looked up by id, and it
                // is shown only when subtitle text is set.
                if (!TextUtils.isEmpty(subtitle) && viewOfSubtitle != null) {
                    viewOfSubtitle.setVisibility(View.VISIBLE);
                    viewOfSubtitle.setText(subtitle);
                } else if (viewOfSubtitle != null) {
                    viewOfSubtitle.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(positiveText)) {
                    positiveButtonBlueText.setVisibility(View.VISIBLE);
                    positiveButtonBlueText.setText(positiveText);
                    positiveButtonBlueText.setContentDescription(positiveText);
                    if (positiveButtonListener != null) {
                        positiveButtonMsg = mHandler.obtainMessage(
                            DialogInterface.BUTTON_POSITIVE,
                            positiveButtonListener);

                        if (useSharedClickListener) {
                            positiveButtonBlueText.setOnClickListener(sharedClickListener);
                        } else {
                            positiveButtonBlueText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    if (!CommonUtils2.checkNetworkAndToast(mContext)) {
                                        if (mCustomDialog != null) {
                                            mCustomDialog.cancel();
                                        }
                                        NBSActionInstrumentation.onClickEventExit();
                                        return;
                                    }

                                    Message msg = Message.obtain(positiveButtonMsg);
                                    msg.sendToTarget();
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                        }
                    }
                }

                View verticalBar = customDialog.findViewById(R.id.divider);
                if (!TextUtils.isEmpty(negativeText)) {
                    negativeButtonBlueText.setVisibility(View.VISIBLE);
                    verticalBar.setVisibility(View.VISIBLE);
                    negativeButtonBlueText.setText(negativeText);
                    negativeButtonBlueText.setContentDescription(negativeText);

                    if (negativeBackgroundRes != -1) {
                        negativeButtonBlueText
                            .setBackground(ContextCompat.getDrawable(mContext,
                                negativeBackgroundRes));
                    }

                    if (negativeButtonListener != null) {
                        negativeButtonMsg = mHandler.obtainMessage(
                            DialogInterface.BUTTON_NEGATIVE,
                            negativeButtonListener);
                        negativeButtonBlueText
                            .setOnClickListener(sharedClickListener);
                    }
                }
            } else if (DialogType.PROGRESS_BAR == dialogType) {
                customDialog = inflater.inflate(
                    R.layout.parent_custom_dialog_progress, null);
                TextView progressText = (HwTextView) customDialog
                    .findViewById(R.id.dialog_progress_text);
                // Without progress text the layout's own text stays.
                if (!TextUtils.isEmpty(this.progressText)) {
                    progressText.setText(this.progressText);
                }
            } else if (DialogType.ONLY_TEXT == dialogType) {
                // inflateOnlyText stores the layout in the static field instead of returning it,
                // so it is read back from there.
                inflateOnlyText(inflater);
                customDialog = CustomDialog2.getContentView();
            } else {
                customDialog = null;
            }

            return customDialog;
        }

        public Builder setMessage(String text) {
            message = text;
            return this;
        }

        public Builder setNegativeButton(CharSequence text,
                OnClickListener listener) {
            // A null text keeps any earlier negativeText, but the listener is still replaced.
            if (text != null) {
                negativeText = text.toString();
                if (!TextUtils.isEmpty(negativeText)) {
                    negativeText = negativeText.toUpperCase(Locale.getDefault());
                }
            }
            negativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener) {
            negativeText = (String) mContext.getText(textId);
            if (!TextUtils.isEmpty(negativeText)) {
                negativeText = negativeText.toUpperCase(Locale.getDefault());
            }
            negativeButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text,
                OnClickListener listener) {
            if (text != null) {
                positiveText = text.toString();
                if (!TextUtils.isEmpty(positiveText)) {
                    positiveText = positiveText.toUpperCase(Locale.getDefault());
                }
            }
            positiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeTextColor(int id) {
            negativeTextColorRes = id;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            isCanceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * Order matters. The dialog comes first, then the handler bound to it, then createView,
         * which calls obtainMessage on that handler. The window is sized only after the content is
         * in place.
         */
        private CustomDialog2 buildDialog() {

            mCustomDialog = new CustomDialog2(mContext, isTransMask);
            mHandler = new ButtonHandler(mCustomDialog);
            CustomDialog2.setSharedContentView(createView());

            mCustomDialog.addContentView(CustomDialog2.getContentView(),
                new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT));

            mCustomDialog.setContentView(CustomDialog2.getContentView());
            mCustomDialog.setCancelable(isCancelable);
            mCustomDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            mCustomDialog.setOnCancelListener(cancelListener);

            // The delayed what == 1 message is queued on the handler bound to this dialog.
            // ButtonHandler dismisses only while the dialog is showing.
            if (timeoutInMillis > 0) {
                Message timeoutMsg = mHandler.obtainMessage(1);
                mHandler.sendMessageDelayed(timeoutMsg, timeoutInMillis);
            }

            window = mCustomDialog.getWindow();
            // Width, gravity and offset are applied to the dialog window through
            // applyWindowAttributes.
            applyWindowAttributes(window, mContext);

            if (timeout > 0) {
                mCustomDialog.setTimeout(timeout);
            }

            // A dialog holds a single dismiss listener, so a listener set by the caller after
            // create() replaces this cleanup.
            mCustomDialog.setOnDismissListener(dialog -> {
                onDialogDismiss(dialog);
            });
            return mCustomDialog;
        }

        public CustomDialog2 create() {
            return buildDialog();
        }

        public Builder setCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }

        /**
         * Detaches the custom view from its container so the same view can be added to another
         * dialog, then clears the static shared view. It does nothing when no custom view was set.
         */
        private void onDialogDismiss(DialogInterface dialog) {
            if (mCustomView != null && !mCustomDialog.isShowing()) {
                LinearLayout parent = (LinearLayout) mCustomView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                mCustomView = null;
                CustomDialog2.setSharedContentView(null);
            }
        }

        /**
         * On screens that are not large, the width is the screen width minus 32 dp, anchored at
         * the bottom and lifted 16 dp. Example at density 3 on a 1080 px screen: 1080 − 96 = 984
         * px wide, y = 48. On large screens the dialog is 448 dp wide and centered.
         */
        private void applyWindowAttributes(
                Window popDialogWin, Context context) {
            if (popDialogWin == null || context == null) {
                return;
            }

            WindowManager.LayoutParams params = popDialogWin.getAttributes();
            if (params == null) {
                return;
            }

            if (!DensityUtils2.isLargeScreen(context)) {
                Logger2.info("CustomDialog", "setDialogAttributes isPadScreen false.");
                params.width = DensityUtils2.getDisplayMetrics3(popDialogWin).widthPixels
                    - dpToPx(context, 32);
                params.gravity = Gravity.BOTTOM;
                params.y = dpToPx(context, 16);
            } else {
                Logger2.info("CustomDialog", "setDialogAttributes isPadScreen");
                params.width = dpToPx(context, 448);
                params.gravity = Gravity.CENTER;
            }
            popDialogWin.setAttributes(params);
        }

        /**
         * Binds buttons for the layout types that bindAlertButtons does not handle, and always
         * routes clicks through the shared listener. When one button is absent, the remaining
         * button takes the click background, and a lone positive button also loses its margins.
         */
        private void bindBasicButtons(View layout) {
            HwTextView positiveButton = layout
                .findViewById(R.id.positive_btn);
            HwTextView negativeButton = layout
                .findViewById(R.id.negative_btn);
            HwCheckBox checkBox = layout.findViewById(R.id.dialog_checkbox);
            checkBox.setChecked(isChecked);

            if (positiveTextColor != -1) {
                positiveButton.setTextColor(
                    ContextCompat.getColor(mContext, positiveTextColor));
            }

            if (negativeTextColor != -1) {
                negativeButton.setTextColor(
                    ContextCompat.getColor(mContext, negativeTextColor));
            }

            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                if (positiveButtonListener != null) {
                    positiveButtonMsg = mHandler
                        .obtainMessage(DialogInterface.BUTTON_POSITIVE,
                            positiveButtonListener);
                    positiveButton.setOnClickListener(sharedClickListener);
                }
            } else {
                positiveButton.setVisibility(View.GONE);
                negativeButton
                    .setBackgroundResource(
                        R.drawable.custom_dialog_button_click_bg);
            }

            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                if (negativeButtonListener != null) {
                    negativeButtonMsg = mHandler
                        .obtainMessage(DialogInterface.BUTTON_NEGATIVE,
                            negativeButtonListener);
                    negativeButton.setOnClickListener(sharedClickListener);
                }
            } else {
                negativeButton.setVisibility(View.GONE);
                positiveButton
                    .setBackgroundResource(
                        R.drawable.custom_dialog_button_click_bg);
                if (positiveButton.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                        positiveButton.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    positiveButton.setLayoutParams(params);
                }
            }

            // Without a listener, both the checkbox and its row are hidden.
            if (checkedChangeListener != null) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setOnCheckedChangeListener(checkedChangeListener);
            } else {
                checkBox.setVisibility(View.GONE);
                LinearLayout checkBoxLayout = layout
                    .findViewById(R.id.dialog_checkbox_layout);
                checkBoxLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Inflates the text-only layout into the static shared view. The title and message are set
         * only when non-empty, so otherwise the layout's own text stays.
         */
        private void inflateOnlyText(LayoutInflater inflater) {
            View layout = inflater.inflate(mContext.getResources()
                    .getLayout(R.layout.parent_custom_dialog_only_text), null);
            CustomDialog2.setSharedContentView(layout);
            TextView textTitle = (HwTextView) CustomDialog2.getContentView()
                    .findViewById(R.id.dialog_only_text_title);
            TextView textContent = (HwTextView) CustomDialog2.getContentView()
                    .findViewById(R.id.dialog_only_text_message);

            if (!TextUtils.isEmpty(title)) {
                textTitle.setText(title);
            }
            if (!TextUtils.isEmpty(message)) {
                textContent.setText(message);
            }
        }

        public Builder setCustomView(View view) {
            mCustomView = view;
            return this;
        }

        /**
         * When false, bindContent hides the title line at the end, overriding the visibility
         * chosen from the dialog type.
         */
        private boolean showDivider = true;

        /**
         * -1 keeps the layout's padding; any value of 0 or more replaces that side in
         * applyContentPadding.
         */
        private int paddingLeftOverride = -1;
        private int paddingRightOverride = -1;

        private void applyContentPadding(LinearLayout dialogContentLayout) {
            if (dialogContentLayout == null) {
                return;
            }

            int paddingLeft = dialogContentLayout.getPaddingLeft();
            int paddingTop = dialogContentLayout.getPaddingTop();
            int paddingRight = dialogContentLayout.getPaddingRight();
            int paddingBottom = dialogContentLayout.getPaddingBottom();

            if (paddingLeftOverride >= 0) {
                paddingLeft = paddingLeftOverride;
            }
            if (paddingRightOverride >= 0) {
                paddingRight = paddingRightOverride;
            }
            dialogContentLayout.setPadding(paddingLeft, paddingTop,
                paddingRight, paddingBottom);
        }

        /**
         * Clears the content container and detaches the custom view from its previous parent,
         * which removes all of that parent's children, and then adds it here. The top padding
         * shrinks by 10 raw pixels, not dp; example: 24 px becomes 14 px.
         */
        private void addCustomView(View customDialog) {
            LinearLayout dialogContentLayout = customDialog
                .findViewById(R.id.dialog_content);
            if (mCustomView != null) {
                dialogContentLayout.removeAllViews();
                ViewGroup parent = (ViewGroup) mCustomView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }

                if (useStartEndPadding) {
                    dialogContentLayout.setPadding(
                        dialogContentLayout.getPaddingStart(),
                        dialogContentLayout.getPaddingTop() - 10,
                        dialogContentLayout.getPaddingEnd(), 0);
                } else {
                    dialogContentLayout.setPadding(
                        0, dialogContentLayout.getPaddingTop() - 10, 0,
                        mContext.getResources().getDimensionPixelSize(
                            R.dimen.magic_dimens_element_vertical_middle));
                }

                dialogContentLayout.addView(mCustomView,
                    new ViewGroup.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT));
            }
        }

        /**
         * Rounds to the nearest pixel by adding 0.5 before truncating. Example: 32 dp at density
         * 2.75 is 88.5, which becomes 88 px. Without a context, resources or metrics, the dp value
         * is returned unchanged.
         */
        private int dpToPx(Context context, float dpValue) {
            if (context == null) {
                return (int) dpValue;
            }
            Resources resources = context.getResources();
            if (resources == null) {
                return (int) dpValue;
            }
            DisplayMetrics metrics = resources.getDisplayMetrics();

            if (metrics == null) {
                return (int) dpValue;
            }
            return (int) (metrics.density * dpValue + 0.5F);
        }

        /**
         * Without a title, the message gets 24 dp above and 8 dp below, and its side padding is
         * zeroed.
         */
        private void applyTitlelessPadding(HwTextView textView) {
            textView.setPadding(0, dpToPx(mContext, 24), 0, dpToPx(mContext, 8));
        }

        private boolean useSharedClickListener = true;

        private void applyListItemPadding(View customDialog) {
            if (DialogType.LIST_ITEM == dialogType) {
                LinearLayout dialogContentLayout = customDialog
                    .findViewById(R.id.dialog_content);
                dialogContentLayout
                    .setPadding(0, dialogContentLayout.getPaddingTop(), 0,
                        dialogContentLayout.getPaddingBottom());
            }
        }

        /**
         * Fills the NORMAL, SECURITY_ALERT and TEXT_EDIT layouts. Order: title, padding overrides,
         * buttons, message settings, then the content. A custom view wins over progress text, and
         * otherwise the message view is hidden and bindMessages fills the keyguard and root lines.
         * The message field is not read here.
         */
        private void bindContent(View layout) {
            HwTextView titleText = (HwTextView) layout
                .findViewById(R.id.dialog_title);
            View titleLine = (HwImageView) layout.findViewById(R.id.title_divider);
            HwImageView deviceIcon = (HwImageView) layout
                .findViewById(R.id.dialog_device_title);
            HwTextView dialogMessage = (HwTextView) layout
                .findViewById(R.id.dialog_message);
            if (TextUtils.isEmpty(title)) {
                titleText.setVisibility(View.GONE);
                titleLine.setVisibility(View.GONE);
                applyTitlelessPadding(dialogMessage);
            } else {
                titleText.setVisibility(View.VISIBLE);
                // SECURITY_ALERT and TEXT_EDIT show a title without the divider line under it.
                if (DialogType.SECURITY_ALERT == dialogType || DialogType.TEXT_EDIT == dialogType) {
                    titleLine.setVisibility(View.GONE);
                } else {
                    titleLine.setVisibility(View.VISIBLE);
                }
                titleText.setText(title);
                dialogMessage.setPadding(0, 0,
                    0, 0);
                if (titleColor != 0) {
                    titleText.setTextColor(titleColor);
                }
            }
            LinearLayout dialogContentLayout = layout
                .findViewById(R.id.dialog_content);
            applyContentPadding(dialogContentLayout);

            deviceIcon.setVisibility(View.GONE);
            if (DialogType.NORMAL == dialogType || DialogType.SECURITY_ALERT == dialogType || dialogType == DialogType.TEXT_EDIT) {
                bindAlertButtons(layout);
            } else {
                bindBasicButtons(layout);
            }

            // Longer messages are capped at 12 lines and scroll inside the view through the
            // scrolling movement method.
            dialogMessage.setMaxLines(12);
            if (this.gravity != -1) {
                dialogMessage.setGravity(this.gravity);
            }
            dialogMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            if (spacingMult != dialogMessage.getLineSpacingMultiplier()
                || spacingAdd != dialogMessage.getLineSpacingExtra()) {
                dialogMessage.setLineSpacing(spacingAdd, spacingMult);
            }

            if (mCustomView != null) {
                dialogContentLayout.removeAllViews();
                ViewGroup parent = (ViewGroup) mCustomView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                // Here the custom view fills both dimensions, whereas addCustomView gives it
                // wrap-content height.
                dialogContentLayout.addView(mCustomView,
                    new ViewGroup.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT));
            } else if (!TextUtils.isEmpty(progressText)) {
                dialogMessage.setText(progressText);
                // Posted so the rewrap runs after layout, once the view has a real width.
                dialogMessage.post(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        applyAdaptiveText(mContext, dialogMessage);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
                if (messageColor != 0) {
                    dialogMessage.setTextColor(messageColor);
                }
                // Progress text keeps the content at least the configured minimum width.
                int minWidth = (int) mContext.getResources()
                    .getDimension(R.dimen.parent_custom_dialog_min_width);
                dialogContentLayout.setMinimumWidth(minWidth);
            } else {
                dialogMessage.setVisibility(View.GONE);
                if (dialogContentLayout != null) {
                    bindMessages(dialogContentLayout);
                }
            }
            if (!showDivider) {
                titleLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * the WindowFocusChangeListener class.
     */
    public interface WindowFocusListener {
        /**
         * the onWindowFocusChanged.
         *
         * @param hasFocus Window whether hasFocus.
         */
        void onWindowFocusChanged(boolean hasFocus);
    }
}

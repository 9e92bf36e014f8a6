/*
 * Builds and shows a styled Android dialog whose buttons report clicks through a message handler
 * instead of calling listeners directly. The Builder gathers texts, colours, listeners and a
 * style. build() then creates the dialog and a ButtonHandler, inflates the layout chosen by the
 * style, binds its views, and sizes and places the window. Each button click sends a copy of a
 * prepared Message that carries the listener, and usually a dismiss message after it; the handler
 * runs the listener and dismisses the dialog, which it holds only weakly. The view built last is
 * kept in one static field shared by all instances; limitHeight and getDialogView read it. For
 * Estonian locales, message text can be re-wrapped with hyphens so that it fits the view's width.
 */
package com.hihonor.magichome.widget.dialog;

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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.TimerUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;

/**
 * Adds an optional auto-dismiss timeout and swallows the window exceptions that show and dismiss
 * can throw, so a dialog whose window or token is gone only logs an error.
 */
public class CustomDialog extends Dialog {
    public static final String TAG = CustomDialog.class.getSimpleName();
    /**
     * Static, so every CustomDialog shares it. build() overwrites it, so after two builds it
     * refers to the second dialog's view even when read through the first.
     */
    public static View currentView;

    /**
     * Created in show() only when timeout is positive, and cancelled in dismiss(); until then it
     * is null.
     */
    public TimerUtil.HonorTimer timer;

    /**
     * Any value of zero or below means no timer is started. The value is passed unchanged to
     * TimerUtil.start.
     */
    public int timeout = -1;

    /**
     * The transparent flag only chooses between the two theme resources passed to the Dialog
     * constructor.
     */
    public CustomDialog(Context context, boolean transparent) {
        super(context, transparent ? R.style.CustomDialogTransparent : R.style.CustomDialog);
    }

    /**
     * Returns its argument so that a caller can set the view and use it in one expression.
     */
    public static View setCurrentView(View currentView) {
        CustomDialog.currentView = currentView;
        return currentView;
    }

    public static View getCurrentView() {
        return currentView;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Get the Dialog view
     *
     * @return View
     */
    public static View getDialogView() {
        // Returns the shared static view, which belongs to the most recently built dialog and not
        // necessarily to the dialog this is called for.
        return getCurrentView();
    }

    /**
     * Cancel the Dialog
     */
    @Override
    public void dismiss() {
        // The timer is cancelled before the window is removed, so a timeout that fires later does
        // not dismiss the dialog a second time. Dismissing a window that is no longer attached
        // throws IllegalArgumentException, and a stale token throws BadTokenException; both are
        // logged and not rethrown.
        try {
            TimerUtil.cancel(timer);
            super.dismiss();
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, new String[]{"CustomDialog--dismiss--IllegalArgumentException"});
        } catch (WindowManager.BadTokenException e) {
            LogUtil.error(TAG, new String[]{"CustomDialog--dismiss--WindowManager.BadTokenException"});
        }
    }

    /**
     * show the Dialog
     */
    @Override
    public void show() {
        try {
            // The timer is set up only after super.show() returns, so if showing throws, no timer
            // is created. Each successful show with a positive timeout creates a new timer.
            super.show();
            if (timeout > 0) {
                timer = TimerUtil.createTimer();
                // When the timer fires it calls this class's dismiss(), which cancels the same
                // timer and then closes the window.
                TimerUtil.setTimeoutListener(timer, () -> {
                    LogUtil.debug(TAG, new String[]{"Timeout !"});
                    CustomDialog.this.dismiss();
                });
                TimerUtil.start(timer, timeout);
            }
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, new String[]{"CustomDialog--show--IllegalArgumentException"});
        } catch (WindowManager.BadTokenException e) {
            LogUtil.error(TAG, new String[]{"CustomDialog--show--WindowManager.BadTokenException"});
        } catch (RuntimeException e) {
            LogUtil.error(TAG, new String[]{"CustomDialog--show--RuntimeException = " + e.getMessage()});
        }
    }

    /**
     * Adaptive text model
     *
     * @param context Context
     * @param view    display view
     */
    public static void applyAdaptiveText(Context context, HwTextView view) {
        adaptiveText(context, view);
    }

    /**
     * Takes effect only for later calls to show(), because the timer is created there. The Builder
     * calls this inside build(), before the dialog is shown.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Adaptive text
     *
     * @param context Context
     * @param view    content view
     */
    public static void adaptiveText(Context context, HwTextView view) {
        // For example, the language "et" becomes "ET" and passes the check below; any other
        // language returns at once and leaves the text unchanged.
        String language = context.getResources().getConfiguration().locale.getLanguage()
                .toUpperCase();

        // Only Estonian text is re-wrapped
        if (!language.startsWith("ET")) {
            return;
        }

        // Everything that follows reads the view's current width and paint. Any exception leaves
        // the original text in place, because setText runs only at the end.
        try {
            String content = view.getText().toString();
            Paint textPaint = view.getPaint();
            // The width of "- " is held back so that a hyphen still fits after a broken word.
            // Worked example: with an available width of 500 px and "- " measuring 20 px,
            // drawWidth is 480 px and minWidth is 100 px.
            float width = textPaint.measureText("- ");
            float availableWidth = (float) (view.getWidth() - view.getPaddingLeft() - view
                    .getPaddingRight());
            float drawWidth = (float) (view.getWidth() - view.getPaddingLeft() - view
                    .getPaddingRight()) - width;
            float minWidth = availableWidth / 5.0F;
            // Removing carriage returns turns CRLF line endings into plain LF before splitting.
            // String.split drops trailing empty strings, so trailing newlines are not restored.
            content = content.replaceAll("\r", "");
            String[] contentListText;
            int show_content_index;
            contentListText = content.split("\n");
            StringBuilder contentText = new StringBuilder();
            for (show_content_index = 0; show_content_index
                    < contentListText.length; show_content_index++) {
                // Each original line is measured whole first; a line that fits the available width
                // is copied unchanged.
                float textpaintWidth = textPaint.measureText(contentListText[show_content_index]);
                if (textpaintWidth <= availableWidth) {
                    // the whole line fits
                    contentText.append(contentListText[show_content_index]);
                } else {
                    // word breaking
                    float lastLineWidth = 0.0f;
                    // Splitting on single spaces gives an empty word for each extra space, and
                    // such a word is measured as a lone space.
                    String[] wordContent = contentListText[show_content_index].split(" ");
                    for (int j = 0; j < wordContent.length; j++) {
                        // Each word is measured together with its trailing space, because that
                        // space is appended to the output with the word.
                        float wordContentLength = textPaint
                                .measureText(String.valueOf(wordContent[j] + " "));
                        float newLineWidth = lastLineWidth + wordContentLength;
                        // the word fits on the current line
                        if (newLineWidth <= availableWidth) {
                            contentText.append(wordContent[j]);
                            contentText.append(" ");
                            lastLineWidth = newLineWidth;
                        } else {
                            // Short words, or lines with less than a fifth of the width left, wrap whole
                            if (wordContentLength < minWidth || lastLineWidth > (availableWidth
                                    - minWidth)) {
                                // By the word
                                contentText.append("\n");
                                lastLineWidth = 0.0f;
                                // Stepping j back makes the loop handle the same word again, this
                                // time on the empty line just started.
                                j--;
                            } else {
                                // hyphenation
                                for (int letterIndex = 0;
                                     letterIndex != wordContent[j].length(); letterIndex++) {
                                    char singleLetter = wordContent[j].charAt(letterIndex);
                                    lastLineWidth += textPaint.measureText(String.valueOf(singleLetter));
                                    if (lastLineWidth <= drawWidth) {
                                        contentText.append(singleLetter);
                                    } else {
                                        // No hyphen is written when the break falls before the
                                        // word's first letter, because none of the word is on the
                                        // line yet.
                                        if (letterIndex >= 1) {
                                            contentText.append("-");
                                        }
                                        contentText.append("\n");
                                        lastLineWidth = 0.0f;
                                        // Stepping letterIndex back retries the letter that
                                        // overflowed, so it starts the new line and no letter is
                                        // lost.
                                        letterIndex--;
                                    }
                                }
                                contentText.append(" ");
                            }
                        }
                    }
                }
                // Restores the line breaks that the split removed, between original lines but not
                // after the last one.
                if (show_content_index < contentListText.length - 1) {
                    contentText.append("\n");
                }
            }
            view.setText(contentText);
        } catch (Exception e) {
            LogUtil.error(TAG, new String[]{" customdialog adaptiveText failed "});
        }
    }

    /**
     * Scaling means that the height of the dialog box cannot exceed the screen height*
     * ratio
     *
     * @param displayHeight int
     * @param ratio         float
     */
    public void limitHeightByRatio(int displayHeight, float ratio) {
        // The product is truncated to an int. For example, a height of 2000 px and a ratio of 0.8
        // give a limit of 1600 px.
        limitHeight((int) ((float) displayHeight * ratio));
    }

    /**
     * Uses the shared static view and its ll_dialog layout. The window height is reduced only when
     * that layout is already taller than the limit. Before layout, getHeight() returns 0, so
     * calling this too early changes nothing.
     */
    public void limitHeight(int limitHeight) {
        if (getCurrentView() == null) {
            return;
        }
        LinearLayout content = (LinearLayout) getCurrentView().findViewById(R.id.ll_dialog);
        if (content != null && content.getHeight() > limitHeight) {
            android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
            params.height = limitHeight;
            getWindow().setAttributes(params);
        }
    }

    /**
     * Holding the dialog through a WeakReference lets a delayed dismiss message stay queued
     * without keeping the dialog alive. The no-argument Handler constructor binds to the calling
     * thread's Looper, so build() must run on a thread that has one.
     */
    public static final class ButtonHandler extends Handler {
        /**
         * This value differs from DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
         * BUTTON_NEUTRAL (-1, -2, -3), so one handler can tell dismiss requests apart from button
         * clicks.
         */
        private static final int MSG_DISMISS_DIALOG = 1;

        public WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(DialogInterface dialog) {
            dialogRef = new WeakReference<DialogInterface>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the dialog has already been collected, every message is dropped, including ones
            // that carry listeners.
            if (dialogRef.get() == null) {
                return;
            }
            int clickType = msg.what;
            switch (clickType) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    // The listener travels in msg.obj, where the bind methods place it with
                    // obtainMessage. The listener receives the button constant as its "which"
                    // argument.
                    if (msg.obj != null && msg.obj instanceof DialogInterface.OnClickListener) {
                        ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    }
                    break;
                case MSG_DISMISS_DIALOG:
                    // Only a CustomDialog that is still showing is dismissed, so a click arriving
                    // after the dialog was closed, or a late delayed dismiss, does nothing.
                    if (dialogRef.get() instanceof CustomDialog) {
                        CustomDialog customDialog = (CustomDialog) dialogRef.get();
                        if (customDialog != null && customDialog.isShowing()) {
                            try {
                                customDialog.dismiss();
                            } catch (IllegalArgumentException e) {
                                LogUtil.debug(CustomDialog.getLogTag(),
                                    new String[]{"CustomDialog--ButtonHandler--IllegalArgumentException"});
                            } catch (WindowManager.BadTokenException e) {
                                LogUtil.error(CustomDialog.getLogTag(),
                                    new String[]{"CustomDialog--ButtonHandler--WindowManager.BadTokenException"});
                            }
                        }
                    }
                    // Clears any other queued dismiss messages, such as the delayed one from
                    // dismissDelay, so a dialog dismissed by a click is not dismissed again later.
                    if (hasMessages(MSG_DISMISS_DIALOG)) {
                        removeMessages(MSG_DISMISS_DIALOG);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * createView and bindContent choose the layout and the button binding from this value.
     */
    public enum STYLE {
        /**
         * Text and buttons.
         */
        NORMAL,
        /**
         * Title, text and buttons without a title divider.
         */
        SECURITY_ALERT,
        /**
         * Title, text and buttons without a title divider.
         */
        TEXT_EDIT,
        /**
         * Message text or custom view with buttons
         */
        TEXT_BUTTON,
        /**
         * Progress bar and text
         */
        PROGRESS_BAR,
        LIST_ITEM,
        /**
         * TEXT ONLY
         */
        ONLY_TEXT,
        /**
         * 垂直按钮显示模式
         */
        VERCITAL_BTN;

        STYLE() {
        }
    }

    /**
     * Fields stay public and are read by createView and the bind methods at build time. A value of
     * -1 means "not set" for gravity and the colour resource ids, and 0 means "not set" for
     * messageColor and titleColor.
     */
    public static class Builder {
        public Context context;
        /**
         * Null until build() creates a ButtonHandler. The bind methods call obtainMessage on it,
         * so createView must not run before build() sets it.
         */
        public Handler buttonHandler;
        public String positiveText;
        public String negativeText;
        public String keyGuardMessage;
        public String contentText;
        public String progressText;
        public String title;
        public String messageText;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public CompoundButton.OnCheckedChangeListener checkedListener;
        public DialogInterface.OnCancelListener cancelListener;
        /**
         * These act as templates built during binding, with what set to the button constant and
         * obj set to the listener. Click code sends a copy made with Message.obtain, because the
         * looper recycles a message once it is dispatched, and the template must stay usable for
         * later clicks.
         */
        public Message positiveMessage;
        public Message negativeMessage;
        public STYLE style;
        public boolean cancelable;
        public boolean canceledOnTouchOutside;
        public boolean transparent;
        public boolean noDefaultPositiveColor;
        /**
         * In milliseconds, as passed to sendMessageDelayed. Zero or below means no automatic
         * dismiss.
         */
        public long dismissDelay;
        /**
         * A colour int passed directly to setTextColor, unlike positiveColor, negativeColor,
         * positiveTextColor and negativeTextColor, which are resource ids resolved through
         * ContextCompat.getColor.
         */
        public int messageColor = 0;
        public View customView;
        public int positiveTextColor = -1;
        public int negativeTextColor = -1;
        public int titleColor = 0;
        public boolean checked = true;
        /**
         * Copied to the dialog in build() only when positive; the timer itself starts at show().
         */
        public int timeout = -1;
        /**
         * Replaced by a new dialog on each build() call.
         */
        public CustomDialog dialog;
        public int gravity = -1;
        public float lineSpacingExtra = 0.0F;
        public float lineSpacingMultiplier = 1.0F;
        public int positiveColor = -1;
        public int negativeColor = -1;
        public boolean showTitleDivider = true;
        /**
         * When true, the positive button uses clickListener, which also dismisses the dialog. When
         * false, the button sends only its own message and the dialog stays open.
         */
        public boolean sharedPositiveListener = true;
        public Window window;

        /**
         * clicklistener
         */
        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UxUtils.isRapidClick(view.getId())) {
                    return;
                }
                Message msg = null;
                final int vId = view.getId();
                if (vId == R.id.positive_btn) {
                    // Both copies go to the same handler with no delay, so the listener message is
                    // handled before the dismiss message posted below.
                    msg = Message.obtain(positiveMessage);
                } else if (vId == R.id.negative_btn) {
                    msg = Message.obtain(negativeMessage);
                }
                if (msg != null) {
                    msg.sendToTarget();
                }
                // Posted for every click that passes the rapid-click check, even when neither
                // button message was sent.
                buttonHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG).sendToTarget();
                // Emptying the custom view's parent lets the view be added to a later dialog, and
                // clearing the field keeps the next build from reusing it.
                if (customView != null) {
                    LinearLayout parent = (LinearLayout) customView.getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                    customView = null;
                }
            }
        };

        /**
         * Builder
         *
         * @param context Context
         */
        public Builder(Context context) {
            this.context = context;
            this.style = STYLE.NORMAL;
            this.cancelable = true;
            this.canceledOnTouchOutside = false;
            this.transparent = false;
            this.noDefaultPositiveColor = false;
            this.dismissDelay = 0;
        }

        /**
         * set title by specific id
         *
         * @param messageId String
         * @return Builder
         */
        public Builder setTitle(int messageId) {
            // The string is resolved now, so it uses the context's locale at the time of this
            // call.
            this.title = context.getString(messageId);
            return this;
        }

        /**
         * Set title
         *
         * @param title String
         * @return Builder
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set checked
         *
         * @param checked boolean
         * @return Builder
         */
        public Builder setChecked(boolean checked) {
            // Defaults to true. bindTextButtons always applies it, while bindPairedButtons applies
            // it only when a checked-change listener is set.
            this.checked = checked;
            return this;
        }

        /**
         * Sets the color resource of the positive button text.
         * Used by the NORMAL, SECURITY_ALERT and TEXT_EDIT styles.
         *
         * @param color int
         * @return Builder
         */
        public Builder setPositiveColor(int color) {
            // A colour resource id, resolved in bindPairedButtons. When it is set, it takes
            // priority over the default positive colour.
            positiveColor = color;
            return this;
        }

        /**
         * Sets the content text based on the resource ID.
         * Note: it is shown only when neither a custom view nor progress text is set.
         *
         * @param messageId int
         * @return builder An instance of Builder.
         */
        public Builder setContentText(int messageId) {
            contentText = context.getString(messageId);
            return this;
        }

        /**
         * Sets a custom content view.
         *
         * @param customerView View
         * @return Builder
         */
        public Builder setCustomView(View customerView) {
            // The view is removed from any current parent when it is attached. It is released
            // again after a click or when the dialog is dismissed.
            this.customView = customerView;
            return this;
        }

        /**
         * Sets the message text, also used as the progress text.
         *
         * @param text Progress text
         * @return Builder
         */
        public Builder setProgressText(String text) {
            // Style-dependent: the bindContent styles put it in dialog_message and re-wrap it once
            // the view has a width, while PROGRESS_BAR puts it in dialog_progress_text.
            this.progressText = text;
            return this;
        }

        /**
         * Sets the text information in the dialog box.
         *
         * @param messageId Id
         * @return builder An instance of the Builder object.
         */
        public Builder setMessageText(int messageId) {
            // Read only by the TEXT_BUTTON and ONLY_TEXT layouts.
            messageText = context.getString(messageId);
            return this;
        }

        /**
         * set Sets the color of the Negative button.
         *
         * @param color int
         * @return Builder
         */
        public Builder setNegativeColor(int color) {
            negativeColor = color;
            return this;
        }

        /**
         * sets the same click monitor for positive button click event
         *
         * @param isShared boolean true sets the same click monitor for the dialog box.
         *                 falseCustomizing the click monitor of the dialog box
         * @return Builder
         */
        public Builder setSharedPositiveListener(boolean isShared) {
            sharedPositiveListener = isShared;
            return this;
        }

        /**
         * The title divider is displayed.
         *
         * @param isShow boolean
         * @return builder
         */
        public Builder setShowTitleDivider(boolean isShow) {
            showTitleDivider = isShow;
            return this;
        }

        /**
         * Set CustomDialog style
         *
         * @param style STYLE
         * @return Builder
         */
        public Builder setStyle(STYLE style) {
            this.style = style;
            return this;
        }

        /**
         * Sets the positive button text (upper-cased) and its click listener.
         *
         * @param positiveTextId       strId
         * @param onPositiveClickListener OnClickListener
         * @return Builder
         */
        public Builder setPositiveButton(int positiveTextId, DialogInterface.OnClickListener onPositiveClickListener) {
            // Upper-cased with the default locale. An empty resource string is stored as it is,
            // and the bind methods then hide the button.
            positiveText = (String) this.context.getText(positiveTextId);
            if (!TextUtils.isEmpty(positiveText)) {
                positiveText = positiveText.toUpperCase();
            }
            positiveListener = onPositiveClickListener;
            return this;
        }

        /**
         * Sets the positive button text (upper-cased) and its click listener.
         *
         * @param positiveText CharSequence
         * @param listener     OnClickListener
         * @return Builder Initializes an instance.
         */
        public Builder setPositiveButton(CharSequence positiveText, DialogInterface.OnClickListener listener) {
            // Passing null text keeps any earlier text, but the listener is replaced in every
            // case, including with null.
            if (positiveText != null) {
                this.positiveText = positiveText.toString();
                if (!TextUtils.isEmpty(this.positiveText)) {
                    this.positiveText = this.positiveText.toUpperCase();
                }
            }
            positiveListener = listener;
            return this;
        }

        /**
         * Inflates the layout for the current style, with no parent, and binds it. TEXT_BUTTON and
         * ONLY_TEXT bind their views inline, PROGRESS_BAR sets only its text, and the other
         * handled styles go through bindContent.
         */
        public final View createView() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rootView = null;
            // These three styles share one layout and, through bindContent, get the paired-button
            // binding. VERCITAL_BTN below uses bindContent too, but gets the text-button binding.
            if (STYLE.NORMAL == style || STYLE.SECURITY_ALERT == style
                    || STYLE.TEXT_EDIT == style) {
                rootView = inflater.inflate(context.getResources().getLayout(R.layout.custom_dialog),
                    null);
                bindContent(rootView);
            } else if (STYLE.TEXT_BUTTON == style) {
                rootView = inflater.inflate(context.getResources().getLayout(R.layout.custom_dialog_btn),
                    null);
                HwButton positiveButton = (HwButton) rootView.findViewById(R.id.positive_btn);
                HwButton negativeButton = (HwButton) rootView.findViewById(R.id.negative_btn);
                HwTextView contentTextView = rootView.findViewById(R.id.dialog_message);
                // A custom view is attached only when there is no message text; when both are set,
                // the text wins.
                if (!TextUtils.isEmpty(messageText)) {
                    contentTextView.setText(messageText);
                } else if (customView != null) {
                    attachCustomView(rootView);
                }

                if (!TextUtils.isEmpty(positiveText)) {
                    positiveButton.setVisibility(View.VISIBLE);
                    positiveButton.setText(positiveText);
                    positiveButton.setContentDescription(positiveText);
                    if (positiveListener != null) {
                        // Requires buttonHandler; build() creates it before calling createView.
                        positiveMessage = buttonHandler.obtainMessage(DialogInterface.BUTTON_POSITIVE,
                            positiveListener);
                        if (sharedPositiveListener) {
                            positiveButton.setOnClickListener(clickListener);
                        } else {
                            // This path sends only the positive message, with no rapid-click check
                            // and no dismiss message, so the dialog stays open.
                            positiveButton
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Message msg = Message.obtain(positiveMessage);
                                        msg.sendToTarget();
                                    }
                                });
                        }
                    }
                }
                // The negative button is handled only when it has text. Its click always goes
                // through clickListener, which also dismisses the dialog.
                if (!TextUtils.isEmpty(negativeText)) {
                    negativeButton.setVisibility(View.VISIBLE);
                    negativeButton.setText(negativeText);
                    negativeButton.setContentDescription(negativeText);
                    if (negativeListener != null) {
                        negativeMessage = buttonHandler.obtainMessage(DialogInterface.BUTTON_NEGATIVE,
                            negativeListener);
                        negativeButton.setOnClickListener(clickListener);
                    }
                }
            } else if (STYLE.PROGRESS_BAR == style) {
                rootView = inflater.inflate(R.layout.custom_dialog_progress, null);
                HwTextView progressBarText = rootView.findViewById(R.id.dialog_progress_text);
                if (!TextUtils.isEmpty(progressText)) {
                    progressBarText.setText(progressText);
                }
            } else if (STYLE.ONLY_TEXT == style) {
                rootView = inflater.inflate(context.getResources().getLayout(
                        R.layout.custom_dialog_only_text), null);
                HwTextView title = (HwTextView) rootView.findViewById(R.id.dialog_only_text_title);
                HwTextView text = (HwTextView) rootView.findViewById(R.id.dialog_only_text_message);
                // An empty title or message leaves whatever text the layout itself defines.
                if (!TextUtils.isEmpty(this.title)) {
                    title.setText(this.title);
                }
                if (!TextUtils.isEmpty(messageText)) {
                    text.setText(messageText);
                }
            } else if (STYLE.VERCITAL_BTN == style) {
                rootView =
                        inflater.inflate(
                                context.getResources().getLayout(R.layout.custom_dialog_vertical_btn),
                                null);
                bindContent(rootView);
            }
            return rootView;
        }

        /**
         * Falls back to an empty DisplayMetrics, with every field zero, if the window, its
         * WindowManager or its display is missing. A caller that subtracts from widthPixels can
         * then get a negative width.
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
         * On pads the window is 448 dp wide and centred. Elsewhere it spans the screen width minus
         * 32 dp and is pinned to the bottom, lifted 16 dp. For example, a 1080 px screen at
         * density 3 gives 1080 - 96 = 984 px wide, 48 px above the bottom edge.
         */
        public final void setDialogAttributes(Window window, Context context) {
            if (window != null && context != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                if (params == null) {
                    return;
                }
                // Pad screens center the dialog; other screens pin it to the bottom
                if (SysUtil.isPadScreen()) {
                    LogUtil.info(getLogTag(), "setDialogAttributes isPadScreen");
                    params.width = dpToPx(context, 448.0F);
                    params.gravity = Gravity.CENTER;
                } else {
                    LogUtil.info(getLogTag(), "setDialogAttributes isPadScreen false.");
                    params.width = getDisplayMetrics(window).widthPixels - dpToPx(context, 32.0F);
                    params.gravity = Gravity.BOTTOM;
                    params.y = dpToPx(context, 16.0F);
                }
                window.setAttributes(params);
            }
        }

        /**
         * Sets the text for buttons.
         *
         * @param layout layout
         */
        public final void bindTextButtons(View layout) {
            // Binding for VERCITAL_BTN. The button colours are resource ids, and -1 leaves the
            // layout's colours in place. When one button has no text, it is hidden and the other
            // gets the standalone click background.
            HwTextView positiveButton = (HwTextView) layout.findViewById(R.id.positive_btn);
            HwTextView negativeButton = (HwTextView) layout.findViewById(R.id.negative_btn);
            HwCheckBox checkbox = (HwCheckBox) layout.findViewById(R.id.dialog_checkbox);
            // Applied before visibility is decided, so the checked state is set even when the
            // checkbox is hidden below.
            checkbox.setChecked(checked);

            if (positiveTextColor != -1) {
                positiveButton.setTextColor(ContextCompat.getColor(context, positiveTextColor));
            }

            if (negativeTextColor != -1) {
                negativeButton.setTextColor(ContextCompat.getColor(context, negativeTextColor));
            }

            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                LogUtil.debug(getLogTag(),
                    new String[]{"-----------------", positiveText});
                if (positiveListener != null) {
                    positiveMessage = buttonHandler.obtainMessage(DialogInterface.BUTTON_POSITIVE,
                        positiveListener);
                    positiveButton.setOnClickListener(clickListener);
                }
            } else {
                positiveButton.setVisibility(View.GONE);
                negativeButton.setBackgroundResource(R.drawable.custom_dialog_button_click_bg);
            }

            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                if (negativeListener != null) {
                    negativeMessage = buttonHandler.obtainMessage(Dialog.BUTTON_NEGATIVE,
                        negativeListener);
                    negativeButton.setOnClickListener(clickListener);
                }
            } else {
                negativeButton.setVisibility(View.GONE);
                positiveButton.setBackgroundResource(R.drawable.custom_dialog_button_click_bg);
                // When the positive button stands alone, its margins are cleared. The cast assumes
                // its parent in the layout is a LinearLayout.
                if (positiveButton.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams layoutParams =
                            (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    positiveButton.setLayoutParams(layoutParams);
                }
            }
            // The checkbox appears only when a listener is set; otherwise both the box and its
            // surrounding layout are hidden.
            if (checkedListener != null) {
                checkbox.setVisibility(View.VISIBLE);
                checkbox.setOnCheckedChangeListener(checkedListener);
            } else {
                checkbox.setVisibility(View.GONE);
                layout.findViewById(R.id.dialog_checkbox_layout).setVisibility(View.GONE);
            }
        }

        /**
         * Add Custom View
         *
         * @param rootView View
         */
        public final void attachCustomView(View rootView) {
            // Used only by TEXT_BUTTON. It clears dialog_content and adds the custom view at full
            // width with wrapped height. A view can have only one parent, and addView throws if it
            // already has one, so the old parent is emptied first.
            LinearLayout content = (LinearLayout) rootView.findViewById(R.id.dialog_content);
            if (customView != null) {
                content.removeAllViews();
                android.view.ViewGroup parent = (ViewGroup) customView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                // The top padding drops by 10 px and the bottom padding becomes 0 each time a
                // custom view is attached.
                content.setPadding(content.getPaddingStart(), content.getPaddingTop() - 10,
                    content.getPaddingEnd(), 0);
                content.addView(customView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        /**
         * dpToPx
         *
         * @param context  Context
         * @param dipValue float
         * @return int
         */
        public final int dpToPx(Context context, float dipValue) {
            // Without a context, resources or metrics, the dp value is returned as pixels.
            // Otherwise adding 0.5 before truncating rounds to the nearest pixel; for example, 5
            // dp at density 1.5 gives 7.5 + 0.5 = 8 px.
            if (context == null) {
                return (int) dipValue;
            }
            Resources resources = context.getResources();
            if (resources == null) {
                return (int) dipValue;
            }
            DisplayMetrics metrics = resources.getDisplayMetrics();
            if (metrics == null) {
                return (int) dipValue;
            }
            float scale = metrics.density;
            return (int) (dipValue * scale + 0.5F);
        }

        /**
         * apply Top Padding
         *
         * @param textView HwTextView
         */
        public final void applyTopPadding(HwTextView textView) {
            // Also sets the left and right padding to zero; the top and bottom become 24 dp and 8
            // dp.
            textView
                .setPadding(0, dpToPx(context, 24.0F), 0, dpToPx(context, 8.0F));
        }

        /**
         * bind Content
         *
         * @param rootView View
         */
        public final void bindContent(View rootView) {
            // Binds the title, the buttons and exactly one kind of content. The content is chosen
            // in priority order: a custom view, then the progress text, then the key-guard and
            // content-text layout.
            HwTextView dialogTitleTextView = rootView.findViewById(R.id.dialog_title);
            HwImageView dialogTitleDividerImageView = rootView.findViewById(R.id.title_divider);
            HwImageView dialogDeviceImageView = rootView.findViewById(R.id.dialog_device_title);

            HwTextView dialogMessageTextView = rootView.findViewById(R.id.dialog_message);
            // Without a title, the title and its divider are hidden and the message gets top
            // padding instead. With a title, the message padding is reset to zero.
            if (TextUtils.isEmpty(title)) {
                dialogTitleTextView.setVisibility(View.GONE);
                dialogTitleDividerImageView.setVisibility(View.GONE);
                applyTopPadding(dialogMessageTextView);
            } else {
                dialogTitleTextView.setVisibility(View.VISIBLE);
                // SECURITY_ALERT and TEXT_EDIT never show the title divider, and showTitleDivider
                // can hide it for the other styles as well.
                if (STYLE.SECURITY_ALERT == style || STYLE.TEXT_EDIT == style) {
                    dialogTitleDividerImageView.setVisibility(View.GONE);
                } else {
                    dialogTitleDividerImageView.setVisibility(View.VISIBLE);
                }
                dialogTitleTextView.setText(title);
                dialogMessageTextView.setPadding(0, 0, 0, 0);
                if (0 != titleColor) {
                    dialogTitleTextView.setTextColor(titleColor);
                }
            }
            LinearLayout dialogContentLinearLayout = rootView.findViewById(R.id.dialog_content);

            // the device title icon is not shown
            dialogDeviceImageView.setVisibility(View.GONE);

            // NORMAL, SECURITY_ALERT and TEXT_EDIT use bindPairedButtons; every other style that
            // reaches here uses bindTextButtons.
            boolean isPairStyle = STYLE.NORMAL == style || STYLE.SECURITY_ALERT == style
                    || STYLE.TEXT_EDIT == style;
            if (isPairStyle) {
                bindPairedButtons(rootView);
            } else {
                bindTextButtons(rootView);
            }
            // set the maximum number of display lines to expand the scroll of the text.
            dialogMessageTextView.setMaxLines(12);

            if (gravity != -1) {
                dialogMessageTextView.setGravity(gravity);
            }

            dialogMessageTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

            // The spacing is changed only when it differs from what the view already has; the
            // field defaults, 0 extra and a multiplier of 1, normally match it.
            if (lineSpacingMultiplier != dialogMessageTextView.getLineSpacingMultiplier()
                    || lineSpacingExtra != dialogMessageTextView.getLineSpacingExtra()) {
                dialogMessageTextView.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
            }

            // The custom view replaces every child of dialog_content and fills it in both
            // directions. Any parent it already has is emptied first, because a view can have only
            // one parent.
            if (customView != null) {
                dialogContentLinearLayout.removeAllViews();
                android.view.ViewGroup parent = (ViewGroup) customView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                dialogContentLinearLayout.addView(customView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else if (!TextUtils.isEmpty(progressText)) {
                dialogMessageTextView.setText(progressText);
                // Posting defers the re-wrap until the view has been laid out. Called directly
                // here, getWidth() would still return 0 and the wrap would have no width to work
                // with.
                dialogMessageTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        applyAdaptiveText(context, dialogMessageTextView);
                    }
                });
                if (0 != messageColor) {
                    dialogMessageTextView.setTextColor(messageColor);
                }
                // The dimension resource is truncated to whole pixels and used as the content's
                // minimum width.
                dialogContentLinearLayout
                    .setMinimumWidth((int) context.getResources()
                            .getDimension(R.dimen.custom_dialog_min_width));
            } else {
                // With neither a custom view nor progress text, the main message view is hidden
                // and the content layout shows the key-guard and content texts instead.
                dialogMessageTextView.setVisibility(View.GONE);
                bindMessageLayout(dialogContentLinearLayout);
            }
            // Runs last so that it overrides the divider visibility set earlier in this method.
            if (!showTitleDivider) {
                dialogTitleDividerImageView.setVisibility(View.GONE);
            }
        }

        /**
         * Bounding button group
         *
         * @param layout View
         */
        public final void bindPairedButtons(View layout) {
            // Colour for the positive button: positiveColor if set, otherwise
            // custom_dialog_ok_text unless noDefaultPositiveColor is true, otherwise the layout's
            // colour. The divider between the buttons is hidden whenever either button has no
            // text.
            HwTextView positiveButton = (HwTextView) layout.findViewById(R.id.positive_btn);
            HwTextView negativeButton = (HwTextView) layout.findViewById(R.id.negative_btn);
            View divider = layout.findViewById(R.id.divider);
            HwCheckBox checkbox = (HwCheckBox) layout.findViewById(R.id.dialog_checkbox);
            LinearLayout checkboxLayout = (LinearLayout) layout.findViewById(R.id.dialog_checkbox_layout);
            if (!TextUtils.isEmpty(positiveText)) {
                if (positiveColor != -1) {
                    positiveButton.setTextColor(ContextCompat.getColor(context, positiveColor));
                } else if (!noDefaultPositiveColor) {
                    positiveButton.setTextColor(ContextCompat.getColor(context,
                        R.color.custom_dialog_ok_text));
                }
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                if (positiveListener != null) {
                    positiveMessage = buttonHandler.obtainMessage(DialogInterface.BUTTON_POSITIVE,
                        positiveListener);
                    if (sharedPositiveListener) {
                        positiveButton.setOnClickListener(clickListener);
                    } else {
                        positiveButton
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // This path checks for rapid clicks and then sends only the
                                    // positive message, with no dismiss message, so the dialog
                                    // stays open.
                                    if (UxUtils.isRapidClick(view.getId())) {
                                        return;
                                    }
                                    Message msg = Message.obtain(positiveMessage);
                                    msg.sendToTarget();
                                }
                            });
                    }
                }
            } else {
                positiveButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                if (negativeColor != -1) {
                    negativeButton.setTextColor(ContextCompat.getColor(context, negativeColor));
                }
                if (negativeListener != null) {
                    negativeMessage = buttonHandler.obtainMessage(Dialog.BUTTON_NEGATIVE,
                        negativeListener);
                    negativeButton.setOnClickListener(clickListener);
                }
            } else {
                negativeButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                // A lone positive button loses its margins so that it can fill the button row. The
                // cast assumes its parent in the layout is a LinearLayout.
                if (positiveButton.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams layoutParams =
                            (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    positiveButton.setLayoutParams(layoutParams);
                }
            }
            // The checked state is applied only together with a listener; without one, the whole
            // checkbox row is hidden.
            if (checkedListener != null) {
                checkboxLayout.setVisibility(View.VISIBLE);
                checkbox.setChecked(checked);
                checkbox.setOnCheckedChangeListener(checkedListener);
            } else {
                checkboxLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Text prompt for setting the key sight of the phone
         *
         * @param messageId StrId
         *                  Contents of the key sight on the headerText
         * @return Builder Initializes an instance.
         */
        public Builder setKeyGuardMessage(int messageId) {
            // Shown by bindMessageLayout, and only when neither a custom view nor progress text
            // takes the content area.
            keyGuardMessage = context.getString(messageId);
            return this;
        }

        /**
         * Sets the negative button text (upper-cased) and its click listener.
         *
         * @param negativeTextId          strId Negative button text content
         * @param onNegativeClickListener OnClickListener
         * @return Builder Initializes an instance.
         */
        public Builder setNegativeButton(int negativeTextId, DialogInterface.OnClickListener onNegativeClickListener) {
            // Upper-cased with the default locale, like the positive button text.
            negativeText = (String) this.context.getText(negativeTextId);
            if (!TextUtils.isEmpty(negativeText)) {
                negativeText = negativeText.toUpperCase();
            }
            negativeListener = onNegativeClickListener;
            return this;
        }

        /**
         * Null text keeps any earlier negative text, while the listener is always replaced.
         */
        public Builder setNegativeButton(CharSequence negativeText, DialogInterface.OnClickListener negativeListener) {
            if (!(negativeText == null)) {
                this.negativeText = negativeText.toString();
                if (!TextUtils.isEmpty(this.negativeText)) {
                    this.negativeText = this.negativeText.toUpperCase();
                }
            }
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * Indicates that the dialog disappears when a user clicks a touch outside the shadow area.
         *
         * @param canled boolean
         * @return Builder
         */
        public Builder setCanceledOnTouchOutside(boolean canled) {
            canceledOnTouchOutside = canled;
            return this;
        }

        /**
         * Create the dialog.
         *
         * @return CustomDialog
         */
        public final CustomDialog build() {
            // The order matters. The handler needs the dialog for its weak reference, createView
            // needs the handler to prepare button messages, and the view must be built before it
            // becomes the shared static view.
            dialog = new CustomDialog(context, transparent);
            buttonHandler = new ButtonHandler(dialog);
            CustomDialog.setCurrentView(createView());
            // The view is added and then set as the content. setContentView replaces whatever the
            // content area holds, so the view ends up attached once.
            dialog.addContentView(CustomDialog.getCurrentView(), new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(CustomDialog.getCurrentView());
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setOnCancelListener(cancelListener);
            // Queues an automatic dismiss. A click dismiss that runs first removes it from the
            // handler's queue.
            if (dismissDelay > 0) {
                Message msg = buttonHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG);
                buttonHandler.sendMessageDelayed(msg, dismissDelay);
            }

            // The window is stored in the builder, and its width, gravity and offset are set
            // through setDialogAttributes.
            window = dialog.getWindow();
            setDialogAttributes(window, context);

            if (timeout > 0) {
                dialog.setTimeout(timeout);
            }
            // Remove after dismiss
            dialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Runs only when a custom view was used. It detaches that view and clears
                        // the shared static view, so a later build can attach the custom view
                        // again. Without a custom view, the static view keeps pointing at this
                        // dialog's view.
                        if (customView != null && !dialog.isShowing()) {
                            LinearLayout parent = (LinearLayout) customView.getParent();
                            if (parent != null) {
                                parent.removeAllViews();
                            }
                            customView = null;
                            CustomDialog.setCurrentView(null);
                        }
                    }
                });
            return dialog;
        }

        /**
         * set On CheckedChange Listener
         *
         * @param listener OnCheckedChangeListener
         * @return Builder
         */
        public Builder setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
            checkedListener = listener;
            return this;
        }

        /**
         * set On Cancel Listener
         *
         * @param listener OnCancelListener
         */
        public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
            // Returns nothing, unlike the other setters, so it cannot be chained.
            cancelListener = listener;
        }

        /**
         * Creates the dialog.
         *
         * @return CustomDialog
         */
        public CustomDialog create() {
            // Same as build(); each call creates a new dialog and a new handler.
            return build();
        }

        /**
         * set cancelable
         *
         * @param cancelable boolean
         * @return Builder
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The view passed in is dialog_content. It gets 16 dp padding on the left, top and right
         * and none at the bottom. The agreement and dual-auth views are always hidden, while the
         * key-guard and content texts are shown only when non-empty.
         */
        public final void bindMessageLayout(View rootView) {
            HwTextView keyGuard = rootView.findViewById(R.id.dialog_message_key_guard);
            HwTextView dualAuth = rootView.findViewById(R.id.dialog_message_dual_auth);
            HwTextView agrMessageView = rootView.findViewById(R.id.dialog_agreemessage);
            HwTextView message = rootView.findViewById(R.id.dialog_message_root);
            // set padding
            int leftPadding = dpToPx(context, 16.0F);
            int topPadding = dpToPx(context, 16.0F);
            int rightPadding = dpToPx(context, 16.0F);
            int bottomPadding = dpToPx(context, 0.0F);
            rootView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            agrMessageView.setVisibility(View.GONE);

            // the key guard message is shown only when set
            if (!TextUtils.isEmpty(keyGuardMessage)) {
                keyGuard.setVisibility(View.VISIBLE);
                keyGuard.setText(keyGuardMessage);
            } else {
                keyGuard.setVisibility(View.GONE);
            }
            // no secondary authentication
            dualAuth.setVisibility(View.GONE);
            // the content text is shown only when set
            if (!TextUtils.isEmpty(contentText)) {
                message.setVisibility(View.VISIBLE);
                message.setText(contentText);
            } else {
                message.setVisibility(View.GONE);
            }
        }
    }
}

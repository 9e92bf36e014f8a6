/*
 * Builds and shows themed alert dialogs. A fluent Builder records text, listeners, colours and a
 * STYLE, and Builder.createDialog turns them into a CustomDialog that wraps a platform
 * AlertDialog. createDialog first creates the AlertDialog and a ButtonHandler bound to it. Then
 * inflateLayout picks a layout for the style and binds title, message, custom view and buttons,
 * and the result becomes the dialog's view. A button click sends a copy of a prepared Message to
 * the ButtonHandler, which calls the caller's OnClickListener; with the default click listener a
 * second queued message then dismisses the dialog. The inflated view sits in a static field shared
 * by every instance, and CustomDialog.show can start a timer that dismisses the dialog when it
 * fires.
 */
package com.hihonor.magichome.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.blur.SimpleHnBlurSwitch;
import com.hihonor.magichome.library.util.R;
import com.hihonor.magichome.utils.AccessibilityUtil;
import com.hihonor.magichome.utils.DensityUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.TimerUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 自定义弹窗样式
 */
public class CustomDialog {
    /**
     * Log tag; the nested classes reach it through the static getTag.
     */
    private static final String TAG = "CustomDialog";
    /**
     * Static, so one inflated view is shared by every CustomDialog and Builder in the process.
     * Each Builder.createDialog overwrites it, so setDialogHeight and Builder.setContentPadding
     * act on the view of the most recently created dialog, whichever instance they are called on.
     * Builder.onDialogDismiss resets it to null, but only when that builder had a custom view.
     */
    public static View contentView;
    /**
     * Delay handed to TimerUtil.schedule by show. Zero or any negative value, including the
     * default -1, means show starts no timer.
     */
    public int timeout = -1;
    /**
     * Created only by show, and only when timeout is positive. dismiss passes it to
     * TimerUtil.cancel whether or not it was ever created.
     */
    public TimerUtil.HonorTimer timer;
    /**
     * Assigned through setDialog, which Builder.createDialog calls. getWindow, setCancelable,
     * setCanceledOnTouchOutside, setOnDismissListener and show use it without a null check, so
     * they must come after it is set.
     */
    public AlertDialog dialog;
    public final AlertDialog.Builder builder;
    public Context context;
    public WindowFocusListener focusListener;

    /**
     * 自定义弹窗样式
     *
     * @param context 上下文
     * @param transparent 是否透明背景
     * @param blurEnabled 是否启用模糊效果
     */
    public CustomDialog(Context context, boolean transparent, boolean blurEnabled) {
        this.context = context;
        // Theme selection starts from the base style. The transparent style replaces it when
        // requested, and a theme looked up by name replaces both when blur is requested and
        // SimpleHnBlurSwitch reports support.
        int dialogStyle = R.style.CustomDialog;
        if (transparent) {
            dialogStyle = R.style.CustomDialogTransparent;
        }
        if (blurEnabled && SimpleHnBlurSwitch.isBlurSupported(context)) {
            // Resources.getIdentifier returns 0 when no resource matches the name, and that value
            // is then passed on as the theme id.
            dialogStyle = context.getResources().getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null,
                null);
        }
        // Only the platform builder is kept here. Builder.createDialog later calls
        // getBuilder().create() and stores the AlertDialog with setDialog.
        builder = new AlertDialog.Builder(context, dialogStyle);
    }

    /**
     * 弹窗样式
     *
     * @param context 上下文
     * @param dialogStyle 主题
     */
    public CustomDialog(Context context, int dialogStyle) {
        this.context = context;
        // Uses the theme as given and skips the transparent and blur logic. Builder.createDialog
        // takes this path, with the platform Material dialog theme, whenever its themeContext is
        // set.
        builder = new AlertDialog.Builder(context, dialogStyle);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * 获取内容视图
     *
     * @return 内容视图
     */
    public static View getContentView() {
        return contentView;
    }

    /**
     * 设置内容视图
     *
     * @param view 内容视图
     */
    public static void setContentView(View view) {
        // Global write that replaces the view seen by every instance. Passing null makes
        // getContentView and getCurrentView return null until the next createDialog.
        contentView = view;
    }

    /**
     * 换行
     *
     * @param context 上下文
     * @param view 换行view
     */
    public static void wrapText(Context context, HwTextView view) {
        // Delegates to the Estonian wrapper, which returns at once for any other language, so
        // callers can invoke it for every message.
        wrapTextForEstonian(context, view);
    }

    /**
     * 爱沙尼亚语下按宽度手动换行，过长的单词用连字符拆分
     *
     * @param context 上下文
     * @param textView 换行view
     */
    public static void wrapTextForEstonian(Context context, HwTextView textView) {
        // The configuration locale's language code is upper-cased with the default locale and must
        // start with ET. Otherwise the text stays exactly as it was set.
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (!language.toUpperCase(Locale.getDefault()).startsWith("ET")) {
            return;
        }

        try {
            String content = textView.getText().toString();
            Paint tp = textView.getPaint();
            // Room kept free at the end of a line when a word is broken letter by letter, so the
            // hyphen written before the line break still fits.
            final float dashWidth = tp.measureText("- ");
            // Usable width inside the horizontal padding. getWidth is 0 until the view has been
            // laid out, which is why bindDialogContent runs this through post.
            final float maxLineWidth =
                textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            final float maxLineWidthForChar =
                textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight() - dashWidth;
            // A fifth of the line width, used to choose between moving a word to the next line and
            // breaking it. Example: a 500 px line gives a 100 px threshold.
            final float maxStrWidth = maxLineWidth / 5.0f;

            // Carriage returns are removed so CRLF and LF text split into the same lines. Each
            // original line break is written back between lines further down.
            content = content.replaceAll("\r", "");
            String[] lines = content.split("\n");
            StringBuilder sb = new StringBuilder();
            for (int contentIdx = 0; contentIdx < lines.length; contentIdx++) {
                // A line that already fits is copied unchanged. Only lines wider than the view are
                // re-flowed, word by word on spaces.
                if (tp.measureText(lines[contentIdx]) <= maxLineWidth) {
                    sb.append(lines[contentIdx]);
                } else {
                    String[] strArr = lines[contentIdx].split(" ");
                    float lineWidth = 0.0f;
                    for (int strIdx = 0; strIdx < strArr.length; strIdx++) {
                        // Each word is measured together with its trailing space, because that is
                        // what gets appended when it fits.
                        final float tmpLen = tp.measureText(String.valueOf(strArr[strIdx] + " "));
                        if (lineWidth + tmpLen <= maxLineWidth) {
                            sb.append(strArr[strIdx]).append(" ");
                            lineWidth += tmpLen;
                        } else if ((tmpLen < maxStrWidth) || (lineWidth > (maxLineWidth - maxStrWidth))) {
                            // Reached when the word does not fit. It moves whole to a new line if
                            // it is under a fifth of the line, or if the line is already more than
                            // four fifths full. With a 500 px line, an overflowing 80 px word
                            // moves, and a 300 px word moves when 450 px are used. A 600 px word
                            // after 50 px is broken letter by letter instead.
                            sb.append("\n");
                            lineWidth = 0.0f;
                            // The loop increment brings the index back to this word, now tried on
                            // an empty line. A word wider than the whole line is then split, since
                            // a line width of 0 is not above the four-fifths mark.
                            strIdx--; // retry since this string
                        } else {
                            // lineWidth keeps counting from what the line already holds. Letters
                            // are appended while the total stays within the line width minus the
                            // hyphen reserve.
                            for (int charIdx = 0; charIdx != strArr[strIdx].length(); charIdx++) {
                                char ch = strArr[strIdx].charAt(charIdx);
                                lineWidth += tp.measureText(String.valueOf(ch));
                                if (lineWidth <= maxLineWidthForChar) {
                                    sb.append(ch);
                                } else {
                                    // A hyphen is written only when at least one letter of this
                                    // word comes before the break. Overflowing at the first letter
                                    // just starts a new line.
                                    if (charIdx >= 1 && (charIdx + 1) <= strArr[strIdx].length()) {
                                        sb.append("-");
                                    }
                                    sb.append("\n");
                                    lineWidth = 0.0f;
                                    // The overflowing letter was measured but not appended, so
                                    // stepping back makes it the first letter of the new line.
                                    charIdx--; // retry since this letter
                                }
                            }
                            // A split word never had its trailing space appended, so the space is
                            // added after its last letter.
                            sb.append(" ");
                        }
                    }
                }
                // Writes back the break between original lines, with none after the last line.
                if (contentIdx < lines.length - 1) {
                    sb.append("\n");
                }
            }
            // The result is built from getText().toString(), so the text set here is plain. Spans
            // in the original message, such as links, are not carried over.
            textView.setText(sb);
        } catch (NullPointerException e) {
            // Errors are only logged, and the view keeps the text it had before.
            LogUtil.error(TAG, "Object is null ", e.getMessage());
        } catch (Exception e1) {
            LogUtil.error(TAG, "adaptiveText failed ", e1.getMessage());
        }
    }

    /**
     * 获取当前的 contentView
     *
     * @return contentView
     */
    public static View getCurrentView() {
        // Returns the same static view as getContentView.
        return contentView;
    }

    /**
     * dismiss
     */
    public void dismiss() {
        // The timer is cancelled before dismissing so it cannot run onTimeout later.
        // IllegalArgumentException and BadTokenException from the window manager are logged and
        // not rethrown.
        try {
            TimerUtil.cancel(timer);
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "CustomDialog--dismiss--IllegalArgumentException");
        } catch (WindowManager.BadTokenException e) {
            LogUtil.error(TAG, "CustomDialog--dismiss--WindowManager.BadTokenException");
        }
    }

    /**
     * 获取创建后的 AlertDialog
     *
     * @return AlertDialog
     */
    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * 获取 builder
     *
     * @return builder
     */
    public AlertDialog.Builder getBuilder() {
        return builder;
    }

    /**
     * 获取所属的 Activity
     *
     * @return Activity
     */
    public Activity getOwnerActivity() {
        if (dialog != null) {
            return dialog.getOwnerActivity();
        }
        return null;
    }

    /**
     * 获取弹窗的 window
     *
     * @return window
     */
    public Window getWindow() {
        // Needs the AlertDialog to be set, since the window belongs to that dialog.
        return dialog.getWindow();
    }

    /**
     * 判断弹窗是否显示
     *
     * @return 是否显示
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }



    /**
     * Task body scheduled by show. It goes through dismiss, so the timer is cancelled as well.
     */
    public final void onTimeout() {
        LogUtil.info(TAG, "Timeout");
        dismiss();
    }

    /**
     * setDialog
     *
     * @param dialog dialog
     */
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 设置是否可通过返回键取消
     *
     * @param cancelable 是否可通过返回键取消
     */
    public void setCancelable(boolean cancelable) {
        // Changes the live AlertDialog and overrides the value Builder.setCancelable applied in
        // createDialog.
        dialog.setCancelable(cancelable);
    }

    /**
     * 设置是否可通过触摸外部区域取消
     *
     * @param canceledOnTouchOutside 是否可通过触摸外部区域取消
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * 设置弹窗高度
     *
     * @param height 弹窗高度
     */
    public void setDialogHeight(int height) {
        // Caps the window height only when ll_dialog is taller than height and the context is an
        // Activity; shorter content keeps its size. The height comes from the current layout, so
        // before the first layout it is 0 and nothing changes. Example: 1800 px of content with a
        // cap of 1500 sets the window height to 1500.
        if (contentView == null) {
            return;
        }
        LinearLayout dialogContent = contentView.findViewById(R.id.ll_dialog);
        if (dialogContent == null) {
            return;
        }
        int contentHeight = dialogContent.getHeight();
        if (contentHeight > height && context instanceof Activity) {
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.height = height;
            dialogWindow.setAttributes(layoutParams);
        }
    }

    /**
     * 设置弹窗高度比例
     *
     * @param screenHeight 屏幕高度
     * @param ratio 比例
     */
    public void setHeightByRatio(int screenHeight, float ratio) {
        // Example: screenHeight 2400 and ratio 0.6 give a 1440 px cap. The cast drops any
        // fraction.
        setDialogHeight((int) (screenHeight * ratio));
    }

    /**
     * 设置 onDismissListener
     *
     * @param dismissListener dismissListener
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        // The AlertDialog holds only one dismiss listener, so this replaces the one
        // Builder.createDialog installed. Builder.onDialogDismiss, which runs the builder's own
        // listener and the custom view cleanup, then no longer runs.
        dialog.setOnDismissListener(dismissListener);
    }

    /**
     * 设置超时时间
     *
     * @param timeout 超时时间
     */
    public void setTimeout(int timeout) {
        // Only show reads it, so a value set after show has no effect until the next show.
        this.timeout = timeout;
    }

    /**
     * windowFocusListener
     *
     * @param focusListener focusListener
     */
    public void setWindowFocusListener(WindowFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * show dialog
     */
    public void show() {
        try {
            dialog.show();
            // The timer starts only after dialog.show returns, and each call to show creates a new
            // timer.
            if (timeout > 0) {
                timer = TimerUtil.createTimer();
                TimerUtil.setTask(timer, () -> onTimeout());
                TimerUtil.schedule(timer, timeout);
            }
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "CustomDialog-IllegalArgumentException");
        } catch (WindowManager.BadTokenException e) {
            LogUtil.error(TAG, "CustomDialog-WindowManager.BadTokenException =" + e.getMessage());
        } catch (RuntimeException e) {
            LogUtil.error(TAG, "CustomDialog-RuntimeException =" + e.getMessage());
        }
    }

    /**
     * WindowFocusListener
     */
    public interface WindowFocusListener {
    }

    /**
     * STYLE
     */
    public enum STYLE {
        /**
         * Picks the layout and binding path in Builder.inflateLayout; NORMAL is the Builder
         * default. The style also decides whether bindDialogContent shows the title divider and
         * which button binder it runs. In bindDefaultButtons it decides which colours the buttons
         * get.
         */
        DOWNLOAD,
        NORMAL,
        SECURITY_ALERT,
        TEXT_EDIT,
        WARNING_BUTTON,

        ONE_BUTTON,
        TEXT_BUTTON,
        PROGRESS_BAR,
        ONLY_TEXT,
        VERTICAL_BTN,

        VERTICAL_THREE_BTN,
        VERTICAL_NORMAL,
        POSITIVE_DEFAULT_BUTTON,

    }

    /**
     * Dispatches button callbacks and dismissal on the Looper of the thread that created it, since
     * the no-argument Handler constructor takes the current thread's Looper. The dialog is held
     * through a WeakReference, so a queued or delayed message does not keep it reachable. Once the
     * dialog has been collected, every message is dropped.
     */
    public static final class ButtonHandler extends Handler {
        /**
         * The button codes are the negative DialogInterface.BUTTON_* constants (-1, -2, -3), so
         * the positive code 1 cannot clash with them.
         */
        private static final int MSG_DISMISS_DIALOG = 1;
        private WeakReference<DialogInterface> reference;

        /**
         * ButtonHandler
         *
         * @param dialog 弹窗
         */
        public ButtonHandler(DialogInterface dialog) {
            reference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (reference.get() == null) {
                return;
            }
            LogUtil.debug(getTag(), "ButtonHandler--handleMessage msg.what:" + message.what);
            switch (message.what) {
                // A button message carries the caller's OnClickListener in obj and the button code
                // in what, which is passed back as the which argument. A message whose obj is not
                // a listener does nothing.
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    final Object obj = message.obj;
                    if (obj != null && obj instanceof DialogInterface.OnClickListener) {
                        ((DialogInterface.OnClickListener) obj).onClick(reference.get(), message.what);
                    }
                    break;
                case MSG_DISMISS_DIALOG:
                    // Only a Dialog that is still showing is dismissed. A repeated request finds
                    // it hidden and only logs.
                    if (reference.get() instanceof Dialog) {
                        Dialog dialog = (Dialog) reference.get();
                        if (dialog != null && dialog.isShowing()) {
                            try {
                                dialog.dismiss();
                                LogUtil.debug(getTag(), "ButtonHandler--handleMessage dialog.dismiss();");
                            } catch (IllegalArgumentException e) {
                                LogUtil.info(getTag(), "ButtonHandler--IllegalArgumentException");
                            } catch (WindowManager.BadTokenException e) {
                                LogUtil.error(getTag(), "ButtonHandler--WindowManager.BadTokenException");
                            }
                        } else {
                            LogUtil.debug(getTag(), "ButtonHandler--handleMessage isShowing == false");
                        }
                    }
                    // A dismiss handled here also removes any other pending dismiss message. That
                    // includes the delayed auto-dismiss createDialog queues when delayMillis is
                    // positive, so the dialog is not dismissed a second time.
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
     * Builder
     */
    public static class Builder {
        /**
         * When true, createDialog on a pad screen sets the window width again once, after the
         * first global layout.
         */
        public boolean adjustWidthOnLayout;
        public Context context;
        /**
         * Optional themed context, with no setter here. When set, layouts inflate from it and
         * createDialog uses the platform Material dialog theme instead of the transparent or blur
         * choice.
         */
        public Context themeContext;
        public STYLE style;
        public boolean cancelable;
        public boolean agreeForEurope;
        public boolean canceledOnTouchOutside;
        public DialogInterface.OnKeyListener keyListener;
        public DialogInterface.OnDismissListener dismissListener;
        public boolean transparent;
        public boolean forceDefaultTheme;
        /**
         * transparent and blurEnabled reach the CustomDialog constructor only when themeContext is
         * null. Blur also needs SimpleHnBlurSwitch support.
         */
        public boolean blurEnabled = true;
        public boolean clickableLinks;
        /**
         * Read only by fillCustomView. True sets the content's top padding to 0 instead of
         * reducing it by 10 px.
         */
        public boolean removeTopPadding;
        public String title;
        public CharSequence message;
        /**
         * -1 keeps the gravity from the layout. Any other value goes to setGravity on the message
         * view.
         */
        public int messageGravity = -1;
        public String secondaryMessage;
        /**
         * key guard message.
         */
        public String keyGuardMessage;
        public String detailMessage;
        public String positiveText;
        public String negativeText;
        public String neutralText;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnClickListener neutralListener;
        /**
         * Message templates built by the binders with handler.obtainMessage. Click handlers send
         * copies made with Message.obtain, because the Looper recycles a Message after dispatching
         * it.
         */
        public Message positiveMessage;
        public Message negativeMessage;
        public Message neutralMessage;

        /**
         * textColor and titleTextColor hold colour ints used directly, with 0 meaning keep the
         * layout colour.
         */
        public int textColor = 0;
        public int titleTextColor = 0;
        /**
         * -1 means unset. These hold colour resource ids resolved through ContextCompat.getColor.
         * positiveTextColor and negativeTextColor are read only by bindButtons.
         */
        public int positiveTextColor = -1;
        public int negativeTextColor = -1;
        public int neutralTextColor = -1;

        /**
         * Resource ids, with -1 meaning unset. Which binder reads each one depends on the style:
         * positiveBgDrawable only under POSITIVE_DEFAULT_BUTTON, negativeBgRes only in the
         * TEXT_BUTTON branch, and neutralColorRes only in bindThreeButtons.
         */
        public int positiveColorRes = -1;
        public int positiveBgRes = -1;
        public int positiveBgDrawable = -1;
        public int negativeColorRes = -1;
        public int negativeBgRes = -1;
        public int neutralColorRes = -1;
        //KeyGuard 文字大小
        public int keyGuardTextSize = -1;
        /**
         * Null until createDialog creates the ButtonHandler. The binders call
         * handler.obtainMessage, so they depend on createDialog doing this before inflateLayout.
         */
        public Handler handler = null;
        /**
         * Applied in bindDialogContent only when either value differs from the message view's
         * current spacing.
         */
        public float lineSpacingExtra = 0.0f;
        public float lineSpacingMultiplier = 1.0f;
        public View customView;
        /**
         * The AlertDialog's window, captured in createDialog and reused by the deferred width
         * listener.
         */
        public Window window;
        /**
         * checkbox text
         */
        public String checkBoxText;
        public String checkBoxLabel;
        /**
         * Applied to the checkbox in bindButtons. bindDefaultButtons applies it only when a
         * checked-change listener is set.
         */
        public boolean checkBoxChecked = true;
        /**
         * Copied to the CustomDialog only when positive. The timer itself starts in
         * CustomDialog.show.
         */
        public int timeout = -1;
        /**
         * When false, the positive button in bindDefaultButtons, bindThreeButtons and the
         * TEXT_BUTTON branch sends only its own message. It never queues the dismiss message, so
         * the dialog stays open after the click.
         */
        public boolean useDefaultClickListener = true;
        public boolean showDivider = true;
        /**
         * Set by createDialog. The click listener's clearCustomView asks it whether the dialog is
         * still showing.
         */
        public CustomDialog customDialog;
        public CompoundButton.OnCheckedChangeListener checkedChangeListener;
        /**
         * 自定义内边距
         */
        public int paddingLeftOverride = -1;
        /**
         * -1 keeps the layout's left or right padding. A value of 0 or more replaces that padding
         * on dialog_content in bindDialogContent.
         */
        public int paddingRightOverride = -1;
        /**
         * A positive value makes createDialog queue a delayed MSG_DISMISS_DIALOG, which closes the
         * dialog after that many milliseconds. 0 disables it.
         */
        public long delayMillis;

        /**
         * builder
         *
         * @param context 上下文
         */
        public Builder(Context context) {
            this.context = context;
            // Defaults: NORMAL style, cancelable with back, not cancelable by touching outside, no
            // transparent theme and no auto-dismiss delay.
            style = STYLE.NORMAL;
            cancelable = true;
            canceledOnTouchOutside = false;
            transparent = false;
            forceDefaultTheme = false;
            adjustWidthOnLayout = false;
            delayMillis = 0;
        }

        /**
         * 设置是否可通过触摸外部区域取消
         *
         * @param canceledOnTouchOutside 是否可通过触摸外部区域取消
         * @return builder
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            // Like the other setters, this only records a field. createDialog reads the fields
            // once, so later changes do not reach a dialog that is already built.
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 设置按键监听，null 表示清除
         *
         * @param keyListener 按键监听
         * @return builder
         */
        public Builder setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
            this.keyListener = keyListener;
            return this;
        }

        /**
         * 设置消失监听
         *
         * @param dismissListener 消失监听
         * @return builder
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * setOnCheckedChangeListener
         *
         * @param checkedChangeListener checkedChangeListener
         * @return builder
         */
        public Builder setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
            this.checkedChangeListener = checkedChangeListener;
            return this;
        }

        /**
         * 设置是否选中 checkbox
         *
         * @param enable 是否选中
         * @return builder
         */
        public Builder setCheckBoxChecked(boolean enable) {
            checkBoxChecked = enable;
            return this;
        }

        /**
         * 设置 checkbox 标签
         *
         * @param addLabel 标签
         * @return builder
         */
        public Builder setCheckBoxLabel(String addLabel) {
            // bindDefaultButtons sets the label after checkBoxText, so the label wins when both
            // are set. It is applied only when a checked-change listener exists.
            checkBoxLabel = addLabel;
            return this;
        }

        /**
         * 设置 checkbox 文本
         *
         * @param text 文本
         * @return builder
         */
        public Builder setCheckBoxText(String text) {
            checkBoxText = text;
            return this;
        }

        /**
         * setPaddingLeft
         *
         * @param paddingLeft paddingLeft
         * @return builder
         */
        public Builder setPaddingLeft(int paddingLeft) {
            paddingLeftOverride = paddingLeft;
            return this;
        }

        /**
         * setPaddingRight
         *
         * @param paddingRight paddingRight
         * @return builder
         */
        public Builder setPaddingRight(int paddingRight) {
            paddingRightOverride = paddingRight;
            return this;
        }

        /**
         * 设置弹窗的宽度和动画
         *
         * @param alertDialogWindow alertDialog.getWindow()
         * @param context 上下文
         */
        public void setDialogAttributes(Window alertDialogWindow, Context context) {
            if (alertDialogWindow == null || context == null) {
                return;
            }
            // The animation is applied before the null check on the attributes, so it is set even
            // when they are missing.
            alertDialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
            WindowManager.LayoutParams params = alertDialogWindow.getAttributes();
            if (params == null) {
                return;
            }
            // Pad screens get a fixed 448 dp width, centred. Phones use the screen width minus 32
            // dp, anchored to the bottom and lifted 16 dp. At 1080 px and density 3 that gives a
            // window 1080 - 96 = 984 px wide with a 48 px offset.
            if (SysUtil.isPadScreen()) {
                LogUtil.debug(getTag(), "setDialogAttributes isPadScreen");
                params.width = dpToPx(context, 448);
                params.gravity = Gravity.CENTER;
            } else {
                LogUtil.debug(getTag(), "setDialogAttributes isPadScreen false.");
                params.width = DensityUtils.getDisplayMetrics(alertDialogWindow).widthPixels - dpToPx(context, 32);
                params.gravity = Gravity.BOTTOM;
                params.y = dpToPx(context, 16);
            }
            alertDialogWindow.setAttributes(params);
        }

        public void setMessagePadding(HwTextView dialogMessage) {
            // A 24 dp top gap takes the place of the hidden title, and the other sides become 0.
            dialogMessage.setPadding(0, dpToPx(context, 24), 0, 0);
        }


        /**
         * 设置弹窗的宽度
         *
         * @param alertDialogWindow alertDialog.getWindow()
         * @param context 上下文
         */
        public void setDialogWidth(Window alertDialogWindow, Context context) {
            // Same width rule as setDialogAttributes, without touching gravity, offset or
            // animation, so it can run again after layout.
            if (alertDialogWindow == null || context == null) {
                return;
            }
            WindowManager.LayoutParams params = alertDialogWindow.getAttributes();
            if (params == null) {
                return;
            }
            if (SysUtil.isPadScreen()) {
                LogUtil.debug(getTag(), "setDialogWidth isPadScreen");
                params.width = dpToPx(context, 448);
            } else {
                LogUtil.debug(getTag(), "setDialogWidth isPadScreen false.");
                params.width = DensityUtils.getDisplayMetrics(alertDialogWindow).widthPixels - dpToPx(context, 32);
            }
            alertDialogWindow.setAttributes(params);
        }

        /**
         * 设置弹窗信息的文本位置
         *
         * @param messageGravity 文本位置
         * @return builder
         */
        public Builder setMessageGravity(int messageGravity) {
            this.messageGravity = messageGravity;
            return this;
        }

        /**
         * 设置使用默认的点击事件
         *
         * @param useDefaultClickListener 是否使用默认的点击事件
         * @return builder
         */
        public Builder setUseDefaultClickListener(boolean useDefaultClickListener) {
            this.useDefaultClickListener = useDefaultClickListener;
            return this;
        }

        /**
         * 设置是否在视图布局时调整宽度
         *
         * @param adjustWidthOnLayout 是否在视图布局时调整宽度
         *
         * @return Builder
         */
        public Builder setAdjustWidthOnLayout(boolean adjustWidthOnLayout) {
            this.adjustWidthOnLayout = adjustWidthOnLayout;
            return this;
        }

        /**
         * 设置是否启用模糊效果
         *
         * @param enabled true for enabled
         * @return Builder
         */
        public Builder setBlurEnabled(boolean enabled) {
            this.blurEnabled = enabled;
            return this;
        }

        /**
         * 设置 keyGuard message.
         *
         * @param resId 资源
         * @return Builder
         */
        public Builder setKeyGuardMessage(int resId) {
            // The string is resolved at once. It is shown only when the dialog has neither a
            // custom view nor a message, through bindKeyGuardLayout.
            this.keyGuardMessage = context.getString(resId);
            return this;
        }

        /**
         * 设置 keyGuard TextSize.
         *
         * @param fontSize 字体大小
         * @return Builder
         */
        public Builder setKeyGuardTextSize(int fontSize) {
            this.keyGuardTextSize = fontSize;
            return this;
        }

        /**
         * 设置副信息
         *
         * @param resId 资源
         * @return Builder
         */
        public Builder setSecondaryMessage(int resId) {
            // Read only by the TEXT_BUTTON and ONLY_TEXT layouts; other styles display message
            // instead.
            this.secondaryMessage = context.getString(resId);

            return this;
        }

        /**
         * 设置信息
         *
         * @param message 信息
         * @return Builder
         */
        public Builder setMessage(CharSequence message) {
            // Kept as a CharSequence so spans reach setText. When wrapTextForEstonian's language
            // check passes, the text is later replaced with a plain copy.
            this.message = message;
            return this;
        }

        /**
         * 是否开启点击链接
         *
         * @param clickable boolean
         * @return Builder
         */
        public Builder setLinksClickable(boolean clickable) {
            // Replaces the message view's movement method with LinkMovementMethod, which still
            // scrolls because it extends ScrollingMovementMethod.
            clickableLinks = clickable;
            return this;
        }

        /**
         * 设置 negative button
         *
         * @param resId 文本
         * @param listener onClickListener
         * @return Builder
         */
        public Builder setNegativeButton(int resId, final DialogInterface.OnClickListener listener) {
            // Empty text leaves the button hidden by the binders that check it. A null listener
            // still shows the button, but no click handler is attached, so a click neither calls
            // back nor dismisses.
            this.negativeText = (String) context.getText(resId);
            if (!TextUtils.isEmpty(negativeText)) {
                negativeText = StringUtil.capitalize(negativeText);
            }
            this.negativeListener = listener;
            return this;
        }

        /**
         * 设置 negative button
         *
         * @param text 文本
         * @param listener onClickListener
         * @return Builder
         */
        public Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            // A null text keeps any earlier negativeText, but the listener is replaced either way.
            if (text != null) {
                this.negativeText = text.toString();
                if (!TextUtils.isEmpty(negativeText)) {
                    negativeText = StringUtil.capitalize(negativeText);
                }
            }
            this.negativeListener = listener;
            return this;
        }

        /**
         * 设置 negative button 的背景
         *
         * @param res 资源
         */
        public void setNegativeBgRes(int res) {
            negativeBgRes = res;
        }

        /**
         * 设置 negative button 颜色
         *
         * @param color 颜色
         * @return Builder
         */
        public Builder setNegativeColorRes(int color) {
            negativeColorRes = color;
            return this;
        }

        /**
         * 设置 neutral button
         *
         * @param resId 文本
         * @param listener onClickListener
         * @return Builder
         */
        public Builder setNeutralButton(int resId, final DialogInterface.OnClickListener listener) {
            // Neutral text is read only by bindThreeButtons, so it appears only in the
            // VERTICAL_THREE_BTN layout.
            this.neutralText = (String) context.getText(resId);
            if (!TextUtils.isEmpty(neutralText)) {
                neutralText = StringUtil.capitalize(neutralText);
            }
            this.neutralListener = listener;
            return this;
        }

        /**
         * 设置 contentPadding
         *
         * @param left padding
         * @param top padding
         * @param end padding
         * @param bottom padding
         */
        public void setContentPadding(int left, int top, int end, int bottom) {
            // Acts on the static content view, so it must run after createDialog and affects the
            // most recently created dialog. The padding is relative: start and end follow the
            // layout direction.
            LinearLayout dialogContent = getContentView().findViewById(R.id.dialog_content);
            dialogContent.setPaddingRelative(left, top, end, bottom);
        }

        /**
         * 设置 positive button
         *
         * @param resId 资源
         * @param listener clickListener
         * @return Builder
         */
        public Builder setPositiveButton(int resId, final DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(resId);
            if (!TextUtils.isEmpty(positiveText)) {
                positiveText = StringUtil.capitalize(positiveText);
            }
            this.positiveListener = listener;
            return this;
        }

        /**
         * 设置 positive button
         *
         * @param text 文本
         * @param listener clickListener
         * @return Builder
         */
        public Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            if (text != null) {
                this.positiveText = text.toString();
                if (!TextUtils.isEmpty(positiveText)) {
                    positiveText = StringUtil.capitalize(positiveText);
                }
            }
            this.positiveListener = listener;
            return this;
        }

        /**
         * 设置正向按钮的背景资源
         *
         * @param res res
         * @return Builder
         */
        public Builder setPositiveBgRes(int res) {
            positiveBgRes = res;
            return this;
        }

        /**
         * 设置是否满足欧盟隐私协议
         *
         * @param enable enable
         * @return Builder
         */
        public Builder setAgreeForEurope(boolean enable) {
            // When true, bindDialogContent passes the positive button to Server.appInfo after the
            // buttons are bound, so that update is applied last.
            this.agreeForEurope = enable;
            return this;
        }

        /**
         * 设置正向按钮的背景资源
         *
         * @param res res
         * @return Builder
         */
        public Builder setPositiveBgDrawable(int res) {
            positiveBgDrawable = res;
            return this;
        }

        /**
         * 设置 positive button 颜色
         *
         * @param color color
         * @return Builder
         */
        public Builder setPositiveColorRes(int color) {
            positiveColorRes = color;
            return this;
        }

        /**
         * 设置 detailedMessage.
         *
         * @param resId 资源
         * @return Builder
         */
        public Builder setDetailMessage(int resId) {
            this.detailMessage = context.getString(resId);

            return this;
        }

        /**
         * 设置样式
         *
         * @param style style
         * @return Builder
         */
        public Builder setStyle(STYLE style) {
            this.style = style;
            return this;
        }

        /**
         * 设置title
         *
         * @param title title
         * @return Builder
         */
        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        /**
         * 设置title
         *
         * @param title title
         * @return Builder
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置 customView
         *
         * @param customView customView
         * @return Builder
         */
        public Builder setCustomView(View customView) {
            // createDialog moves this view into dialog_content and clears all children of any
            // parent it already has. After dismissal, onDialogDismiss detaches it and drops the
            // reference, so a reused builder needs it set again.
            this.customView = customView;
            return this;
        }

        /**
         * 设置是否展示 titleDivider
         *
         * @param showDivider boolean
         * @return Builder
         */
        public Builder setShowDivider(boolean showDivider) {
            // False hides the title divider at the end of bindDialogContent, whatever the
            // style-based choice was.
            this.showDivider = showDivider;
            return this;
        }

        /**
         * 调整按钮栏的边距
         *
         * @param dialog dialog
         */
        public void adjustBtnBarMargin(View dialog) {
            LinearLayout llBtnBar = dialog.findViewById(R.id.ll_btn_bar);
            View dividerView = dialog.findViewById(R.id.divider);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llBtnBar.getLayoutParams();
            // With one button (either text empty), the vertical divider is hidden and the bar gets
            // 32 dp side margins; with two buttons it gets 20 dp. The top margin is 8 dp and the
            // bottom 0 in both cases.
            if (TextUtils.isEmpty(positiveText) || TextUtils.isEmpty(negativeText)) {
                LogUtil.debug(getTag(), "checkBtnBarMargin one button");
                dividerView.setVisibility(View.GONE);
                layoutParams.setMargins(dpToPx(context, 32), dpToPx(context, 8), dpToPx(context, 32), 0);
            } else {
                LogUtil.debug(getTag(), "checkBtnBarMargin two button");
                layoutParams.setMargins(dpToPx(context, 20), dpToPx(context, 8), dpToPx(context, 20), 0);
            }
            llBtnBar.setLayoutParams(layoutParams);
        }

        public void fillCustomView(View dialog) {
            // Without a custom view nothing changes. Otherwise the custom view replaces
            // dialog_content's children at full width and wrapped height, and the background
            // colour is cleared.
            LinearLayout dialogContent = dialog.findViewById(R.id.dialog_content);
            if (customView != null) {
                dialogContent.removeAllViews();
                // addView rejects a view that still has a parent, so the old parent is emptied
                // first. That removes all of its children, not only this view.
                ViewGroup viewGroup = (ViewGroup) customView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }
                // The top padding shrinks by 10 raw pixels, or becomes 0 with removeTopPadding.
                // The bottom padding is set to 0.
                dialogContent.setPadding(dialogContent.getPaddingStart(),
                    removeTopPadding ? 0 : dialogContent.getPaddingTop() - 10, dialogContent.getPaddingEnd(), 0);
                dialogContent.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
                dialogContent.setBackgroundColor(0);
            }
        }

        public void bindButtons(View dialog) {
            // Binder for styles outside bindDialogContent's default set. Within inflateLayout,
            // only VERTICAL_BTN reaches it.
            HwTextView positiveButton = dialog.findViewById(R.id.positive_btn);
            HwTextView negativeButton = dialog.findViewById(R.id.negative_btn);
            AccessibilityUtil.setButtonClassName(positiveButton);
            AccessibilityUtil.setButtonClassName(negativeButton);
            HwCheckBox dialogCheckBox = dialog.findViewById(R.id.dialog_checkbox);
            dialogCheckBox.setChecked(checkBoxChecked);
            if (positiveTextColor != -1) {
                positiveButton.setTextColor(ContextCompat.getColor(context, positiveTextColor));
            }
            if (negativeTextColor != -1) {
                negativeButton.setTextColor(ContextCompat.getColor(context, negativeTextColor));
            }
            // positiveText
            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                LogUtil.info(getTag(), "--------------", positiveText);
                if (positiveListener != null) {
                    // The template and the click listener are installed together, so
                    // buttonClickListener only runs for buttons whose template exists.
                    positiveMessage = handler.obtainMessage(DialogInterface.BUTTON_POSITIVE, positiveListener);
                    positiveButton.setOnClickListener(buttonClickListener);
                }
            } else {
                // The remaining button takes the single-button pressed background.
                positiveButton.setVisibility(View.GONE);
                negativeButton.setBackgroundResource(R.drawable.custom_dialog_button_click_bg);
            }
            // negativeText
            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                if (negativeListener != null) {
                    negativeMessage = handler.obtainMessage(DialogInterface.BUTTON_NEGATIVE, negativeListener);
                    negativeButton.setOnClickListener(buttonClickListener);
                }
            } else {
                negativeButton.setVisibility(View.GONE);
                positiveButton.setBackgroundResource(R.drawable.custom_dialog_button_click_bg);
                // A lone positive button has its margins reset to 0.
                if (positiveButton.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams posButtonParams =
                        (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                    posButtonParams.setMargins(0, 0, 0, 0);
                    positiveButton.setLayoutParams(posButtonParams);
                }
            }
            // The checkbox shows only with a checked-change listener. Otherwise its container is
            // hidden as well.
            if (checkedChangeListener != null) {
                dialogCheckBox.setVisibility(View.VISIBLE);
                dialogCheckBox.setOnCheckedChangeListener(checkedChangeListener);
            } else {
                dialogCheckBox.setVisibility(View.GONE);
                dialog.findViewById(R.id.dialog_checkbox_layout).setVisibility(View.GONE);
            }
        }

        public void bindDialogContent(View dialog) {
            // Fills the title and content, then the buttons, for the styles inflateLayout routes
            // here. For the content, a custom view comes first, then the message, then the key
            // guard texts.
            HwTextView dialogTitle = dialog.findViewById(R.id.dialog_title);
            LinearLayout dialogContentLayout = dialog.findViewById(R.id.ll_dialog);

            HwImageView titleDivider = dialog.findViewById(R.id.title_divider);
            HwImageView deviceTitleDivider = dialog.findViewById(R.id.dialog_device_title);
            HwTextView dialogMessage = dialog.findViewById(R.id.dialog_message);

            // With blur support, the layout's background colour is cleared to transparent (0).
            if (SimpleHnBlurSwitch.isBlurSupported(context)) {
                dialogContentLayout.setBackgroundColor(0);
            }

            // Without a title, the title and its divider are hidden and the message gets a 24 dp
            // top gap in the title's place.
            if (TextUtils.isEmpty(title)) {
                dialogTitle.setVisibility(View.GONE);
                titleDivider.setVisibility(View.GONE);
                setMessagePadding(dialogMessage);
            } else {
                dialogTitle.setVisibility(View.VISIBLE);

                // These five styles hide the divider even when there is a title. Other styles show
                // it unless showDivider is false.
                if (STYLE.SECURITY_ALERT == style || STYLE.TEXT_EDIT == style || STYLE.WARNING_BUTTON == style
                    || STYLE.ONE_BUTTON == style || STYLE.POSITIVE_DEFAULT_BUTTON == style) {
                    titleDivider.setVisibility(View.GONE);
                } else {
                    titleDivider.setVisibility(View.VISIBLE);
                }

                dialogTitle.setText(title);

                // With a title, the message needs no top gap, so its padding is cleared.
                dialogMessage.setPadding(0, 0, 0, 0);
                if (titleTextColor != 0) {
                    dialogTitle.setTextColor(titleTextColor);
                }
            }
            LinearLayout dialogContent = dialog.findViewById(R.id.dialog_content);
            if (dialogContent != null) {
                int paddingLeft = dialogContent.getPaddingLeft();
                int paddingTop = dialogContent.getPaddingTop();
                int paddingRight = dialogContent.getPaddingRight();
                int paddingBottom = dialogContent.getPaddingBottom();

                // Only left and right can be overridden; top and bottom keep the layout values.
                if (paddingLeftOverride >= 0) {
                    paddingLeft = paddingLeftOverride;
                }
                if (paddingRightOverride >= 0) {
                    paddingRight = paddingRightOverride;
                }
                dialogContent.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            deviceTitleDivider.setVisibility(View.GONE);
            // These six styles use bindDefaultButtons. Any other style routed here gets
            // bindButtons.
            if (STYLE.NORMAL == style || STYLE.SECURITY_ALERT == style || STYLE.TEXT_EDIT == style
                || STYLE.WARNING_BUTTON == style || STYLE.ONE_BUTTON == style || STYLE.POSITIVE_DEFAULT_BUTTON == style) {
                bindDefaultButtons(dialog);
            } else {
                bindButtons(dialog);
            }
            // Runs after button binding, so the text and listeners set there are already in place
            // when Server.appInfo updates the button.
            if (agreeForEurope) {
                TextView positiveButton = dialog.findViewById(R.id.positive_btn);
                Server.appInfo.get().updateAgreeBtnViewForEurop(context, positiveButton);
            }
            // At most 12 lines are visible. Longer text scrolls through the movement method set
            // next.
            dialogMessage.setMaxLines(12);
            if (messageGravity != -1) {
                dialogMessage.setGravity(messageGravity);
            }

            // Scrolling is set first. Clickable links replace it below with LinkMovementMethod,
            // which still scrolls.
            dialogMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            if (lineSpacingMultiplier != dialogMessage.getLineSpacingMultiplier()
                || lineSpacingExtra != dialogMessage.getLineSpacingExtra()) {
                dialogMessage.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
            }

            // A custom view takes precedence over message. It fills dialog_content at MATCH_PARENT
            // in both directions, unlike fillCustomView's wrapped height.
            if (this.customView != null) {
                dialogContent.removeAllViews();
                ViewGroup viewGroup = (ViewGroup) this.customView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }
                dialogContent.addView(this.customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
                if (SimpleHnBlurSwitch.isBlurSupported(context)) {
                    dialogContent.setBackgroundColor(0);
                }
            } else if (!TextUtils.isEmpty(message)) {
                // The message is set before wrapping is posted, because wrapText reads the view's
                // current text.
                dialogMessage.setText(message);
                if (clickableLinks) {
                    dialogMessage.setMovementMethod(LinkMovementMethod.getInstance());
                }
                // Posted so it runs later on the UI thread rather than during inflation, when
                // getWidth would still be 0.
                dialogMessage.post(() -> wrapText(context, dialogMessage));
                if (textColor != 0) {
                    dialogMessage.setTextColor(textColor);
                }
                // Keeps the content at least custom_dialog_min_width wide while a message is
                // shown.
                dialogContent.setMinimumWidth((int) context.getResources().getDimension(
                    R.dimen.custom_dialog_min_width));
            } else {
                // With neither a custom view nor a message, the message view is hidden and the key
                // guard texts are bound instead.
                dialogMessage.setVisibility(View.GONE);
                if (dialogContent != null) {
                    bindKeyGuardLayout(dialogContent);
                }
            }
            // Applied last, so it can only hide the divider.
            if (!showDivider) {
                titleDivider.setVisibility(View.GONE);
            }
        }

        /**
         * 绑定 key guard 布局
         *
         * @param dialog dialog
         */
        public void bindKeyGuardLayout(View dialog) {
            TextView keyGuardText = dialog.findViewById(R.id.dialog_message_key_guard);
            TextView dualAuthText = dialog.findViewById(R.id.dialog_message_dual_auth);
            TextView europAgreeMsgText = dialog.findViewById(R.id.dialog_agreemessage);
            TextView rootMsgText = dialog.findViewById(R.id.dialog_message_root);
            // In the only call here, the parameter is dialog_content; its padding becomes 24 dp
            // left and right and 0 top and bottom. The EU agreement and dual-auth texts are always
            // hidden. The key guard and detail texts appear only when set.
            dialog.setPadding(dpToPx(context, 24), dpToPx(context, 0), dpToPx(context, 24),
                dpToPx(context, 0));
            europAgreeMsgText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(keyGuardMessage)) {
                keyGuardText.setVisibility(View.VISIBLE);
                keyGuardText.setText(keyGuardMessage);
            } else {
                keyGuardText.setVisibility(View.GONE);
            }
            if (keyGuardTextSize > -1) {
                keyGuardText.setTextSize(keyGuardTextSize);
            } else {
                keyGuardText.setTextSize(18);
            }
            dualAuthText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(detailMessage)) {
                rootMsgText.setVisibility(View.VISIBLE);
                rootMsgText.setText(detailMessage);
            } else {
                rootMsgText.setVisibility(View.GONE);
            }
        }

        public void bindDefaultButtons(View dialog) {
            // Binder for the default-bar styles, including the WARNING_BUTTON and
            // POSITIVE_DEFAULT_BUTTON colouring. The checkbox appears only with a checked-change
            // listener.
            HwTextView positiveButton = dialog.findViewById(R.id.positive_btn);
            HwTextView negativeButton = dialog.findViewById(R.id.negative_btn);
            AccessibilityUtil.setButtonClassName(positiveButton);
            AccessibilityUtil.setButtonClassName(negativeButton);
            View verticalDivider = dialog.findViewById(R.id.divider);
            HwCheckBox dialogCheckBox = dialog.findViewById(R.id.dialog_checkbox);
            LinearLayout dialogCheckBoxLayout = dialog.findViewById(R.id.dialog_checkbox_layout);
            // checkbox text
            if (!TextUtils.isEmpty(checkBoxText)) {
                dialogCheckBox.setText(checkBoxText);
            }
            if (!TextUtils.isEmpty(positiveText)) {
                // WARNING_BUTTON forces the magic_functional_red colour on the positive text.
                if (STYLE.WARNING_BUTTON == style) {
                    positiveButton.setTextColor(ContextCompat.getColor(context, R.color.magic_functional_red));
                }
                // POSITIVE_DEFAULT_BUTTON applies positiveColorRes and positiveBgDrawable when
                // they are set.
                if (STYLE.POSITIVE_DEFAULT_BUTTON == style) {
                    if (positiveColorRes != -1) {
                        positiveButton.setTextColor(ContextCompat.getColor(context, positiveColorRes));
                    }
                    if (positiveBgDrawable != -1) {
                        positiveButton.setBackground(ContextCompat.getDrawable(context, positiveBgDrawable));
                    }
                }
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                // positiveBgRes is applied after positiveBgDrawable, so the resource background
                // wins when both are set.
                if (positiveBgRes != -1) {
                    positiveButton.setBackgroundResource(positiveBgRes);
                }
                if (positiveListener != null) {
                    positiveMessage = handler.obtainMessage(DialogInterface.BUTTON_POSITIVE, positiveListener);
                    // The default listener also dismisses. The alternative returns early when
                    // UxUtils.isRapidClick is true, otherwise sends only the positive message, and
                    // leaves the dialog open.
                    if (useDefaultClickListener) {
                        positiveButton.setOnClickListener(buttonClickListener);
                    } else {
                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
                // Without positive text, the vertical divider between the buttons is hidden too.
                positiveButton.setVisibility(View.GONE);
                verticalDivider.setVisibility(View.GONE);
            }
            // negativeText
            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                // WARNING_BUTTON uses a fixed negative colour and ignores negativeColorRes.
                if (STYLE.WARNING_BUTTON == style) {
                    negativeButton.setTextColor(ContextCompat.getColor(context,
                        R.color.magic_dialog_alert_button_text));
                } else {
                    if (negativeColorRes != -1) {
                        negativeButton.setTextColor(ContextCompat.getColor(context, negativeColorRes));
                    }
                }
                if (negativeListener != null) {
                    negativeMessage = handler.obtainMessage(DialogInterface.BUTTON_NEGATIVE, negativeListener);
                    negativeButton.setOnClickListener(buttonClickListener);
                }
            } else {
                negativeButton.setVisibility(View.GONE);
                verticalDivider.setVisibility(View.GONE);
                // A lone positive button has its margins reset to 0.
                if (positiveButton.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams posButtonParams =
                        (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                    posButtonParams.setMargins(0, 0, 0, 0);
                    positiveButton.setLayoutParams(posButtonParams);
                }
            }
            // Runs after both buttons are settled. It reads the same texts to choose the one- or
            // two-button margins.
            adjustBtnBarMargin(dialog);
            if (checkedChangeListener != null) {
                dialogCheckBoxLayout.setVisibility(View.VISIBLE);
                dialogCheckBox.setChecked(checkBoxChecked);
                dialogCheckBox.setOnCheckedChangeListener(checkedChangeListener);
                // The label overrides checkBoxText, which was set at the start of this method.
                if (!TextUtils.isEmpty(checkBoxLabel)) {
                    dialogCheckBox.setText(checkBoxLabel);
                }
            } else {
                dialogCheckBoxLayout.setVisibility(View.GONE);
            }
        }

        public void bindThreeButtons(View dialogView) {
            // Binder for VERTICAL_THREE_BTN. Buttons are made visible only when they have text and
            // are never hidden here, so an empty button keeps the visibility its layout gives it.
            // Each visible button's text also becomes its content description.
            HwTextView positiveButton = dialogView.findViewById(R.id.positive_btn);
            HwTextView negativeButton = dialogView.findViewById(R.id.negative_btn);
            HwTextView neutralButton = dialogView.findViewById(R.id.neutral_btn);
            // accessibility
            AccessibilityUtil.setButtonClassName(positiveButton);
            AccessibilityUtil.setButtonClassName(negativeButton);
            AccessibilityUtil.setButtonClassName(neutralButton);
            // positiveText
            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                positiveButton.setContentDescription(positiveText);
                if (positiveColorRes != -1) {
                    positiveButton.setTextColor(ContextCompat.getColor(context, positiveColorRes));
                }
                if (positiveListener != null) {
                    positiveMessage = handler.obtainMessage(DialogInterface.BUTTON_POSITIVE, positiveListener);
                    if (useDefaultClickListener) {
                        positiveButton.setOnClickListener(buttonClickListener);
                    } else {
                        // onPositiveClick sends only the positive message, so the dialog stays
                        // open and no rapid-click check applies.
                        positiveButton.setOnClickListener(v -> onPositiveClick(v));

                    }
                }
            }
            // negativeText
            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setContentDescription(negativeText);
                if (negativeColorRes != -1) {
                    negativeButton.setTextColor(ContextCompat.getColor(context, negativeColorRes));
                }
                if (negativeListener != null) {
                    negativeMessage = handler.obtainMessage(DialogInterface.BUTTON_NEGATIVE, negativeListener);
                    negativeButton.setOnClickListener(buttonClickListener);
                }
            }
            // neutralText
            if (!TextUtils.isEmpty(neutralText)) {
                neutralButton.setVisibility(View.VISIBLE);
                neutralButton.setText(neutralText);
                neutralButton.setContentDescription(neutralText);
                if (neutralColorRes != -1) {
                    neutralButton.setTextColor(ContextCompat.getColor(context, neutralColorRes));
                }
                if (neutralListener != null) {
                    neutralMessage = handler.obtainMessage(DialogInterface.BUTTON_NEUTRAL, neutralListener);
                    neutralButton.setOnClickListener(buttonClickListener);
                }
            }

            // Called last, after the buttons, to place the custom view if one was given.
            fillCustomView(dialogView);
        }

        /**
         * 发送 positive button 的点击消息，不关闭弹窗
         */
        public void onPositiveClick(View v) {
            // positiveMessage is non-null here, because this listener is installed only after the
            // template was built from a non-null positiveListener.
            Message msg = Message.obtain(positiveMessage);
            msg.sendToTarget();
        }

        /**
         * Shared click handler for the buttons. When UxUtils.isRapidClick is false, it sends the
         * clicked button's message, queues MSG_DISMISS_DIALOG and then posts the custom view
         * cleanup, all on the ButtonHandler.
         */
        public View.OnClickListener buttonClickListener = new View.OnClickListener() {
            /**
             * 清除customView
             *
             */
            private void clearCustomView() {
                // Runs through handler.post after the dismiss message, so the dialog has normally
                // been dismissed by then. The old parent is emptied only if the dialog is no
                // longer showing, but the reference is dropped either way.
                if (Builder.this.customView != null) {
                    LinearLayout linearLayout = (LinearLayout) customView.getParent();
                    if (null != linearLayout && !customDialog.isShowing()) {
                        linearLayout.removeAllViews();
                    }
                    customView = null;
                }
            }

            @Override
            public void onClick(View view) {
                if (UxUtils.isRapidClick(view.getId())) {
                    return;
                }
                // The view id selects the template. Message.obtain(Message) copies what, obj and
                // target, so the stored template stays reusable for the next click.
                Message msg = null;
                int tag1 = view.getId();
                if (tag1 == R.id.positive_btn) {
                    msg = Message.obtain(positiveMessage);
                } else if (tag1 == R.id.negative_btn) {
                    msg = Message.obtain(negativeMessage);
                } else if (tag1 == R.id.neutral_btn) {
                    msg = Message.obtain(neutralMessage);
                }

                // msg stays null for any other view id, and the click then only dismisses.
                if (msg != null) {
                    msg.sendToTarget();
                }

                // Queued after the button message on the same handler, so the caller's listener
                // runs before the dialog closes.
                handler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG).sendToTarget();

                handler.post(this::clearCustomView);
            }
        };

        /**
         * setOnCancelListener
         *
         * @param onCancelListener onCancelListener
         */
        public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            // createDialog applies this to the AlertDialog. This setter returns void, so it cannot
            // be chained.
            cancelListener = onCancelListener;
        }

        /**
         * new 一个 dialog
         *
         * @return CustomDialog
         */
        public CustomDialog create3() {
            // Another name for createDialog.
            return createDialog();
        }

        /**
         * 设置是否可通过返回键取消
         *
         * @param cancelable 是否可通过返回键取消
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomDialog createDialog() {
            // Without themeContext, the theme follows transparent and blurEnabled. With it, the
            // platform Material dialog theme is used.
            if (themeContext == null) {
                customDialog = new CustomDialog(context, transparent, blurEnabled);
            } else {
                customDialog = new CustomDialog(context, android.R.style.Theme_Material_Dialog);
            }
            AlertDialog.Builder nativeBuilder = customDialog.getBuilder();
            AlertDialog dialog = nativeBuilder.create();
            customDialog.setDialog(dialog);
            // The handler must exist before inflateLayout, because the binders call
            // handler.obtainMessage while inflating.
            handler = new ButtonHandler(dialog);

            // The inflated view goes into the static field before the rest of the setup, which
            // reads it back through getContentView.
            CustomDialog.setContentView(inflateLayout());
            if (SimpleHnBlurSwitch.isBlurSupported(context)) {
                CustomDialog.getContentView().setBackgroundColor(0);
            }

            // Cancel and key handling are applied to the AlertDialog here.
            // CustomDialog.setCancelable can later override them on the live dialog.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnKeyListener(keyListener);
            // The auto-dismiss uses the same message as the buttons. Whichever dismiss is handled
            // first removes the other pending ones.
            if (delayMillis > 0) {
                Message message = handler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG);
                handler.sendMessageDelayed(message, delayMillis);
            }

            window = dialog.getWindow();

            dialog.setView(CustomDialog.getContentView());

            // Width, gravity, bottom offset and animation are set on the window before show.
            setDialogAttributes(window, context);

            // Only on pad screens: the width is set again after the first global layout. The
            // listener then removes itself, so this happens once.
            if (adjustWidthOnLayout && CustomDialog.getContentView() != null) {
                if (SysUtil.isPadScreen()) {
                    CustomDialog.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                LogUtil.debug(getTag(), "createDialog onGlobalLayout");
                                setDialogWidth(window, context);
                                if (CustomDialog.getContentView() != null) {
                                    CustomDialog.getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(
                                        this);
                                }
                            }
                        });
                }
            }

            // Only positive timeouts are passed on; otherwise CustomDialog keeps -1.
            if (timeout > 0) {
                customDialog.setTimeout(timeout);
            }
            // Wraps the caller's dismiss listener so the custom view cleanup runs after it.
            dialog.setOnDismissListener(dialogInterface -> onDialogDismiss(dialog, dialogInterface));
            return customDialog;
        }

        /**
         * dp转 px
         *
         * @param context 上下文
         * @param dpValue dp
         *
         * @return px
         */
        public int dpToPx(Context context, float dpValue) {
            // Returns the dp value unchanged when the context, its resources or its display
            // metrics are missing.
            if (context == null) {
                return (int) dpValue;
            }
            Resources resources = context.getResources();
            if (resources == null) {
                return (int) dpValue;
            }
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            if (displayMetrics == null) {
                return (int) dpValue;
            }
            // Rounds to the nearest pixel. At density 2.75, 16 dp gives 44 + 0.5 = 44.5, truncated
            // to 44; at density 3 it gives 48.
            return (int) (dpValue * displayMetrics.density + .5f);
        }


        public View inflateLayout() {
            // When themeContext is set, it supplies both the inflater and the layout resources.
            Context inflateContext = themeContext == null ? context : themeContext;
            LayoutInflater inflater = (LayoutInflater) inflateContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = null;
            LogUtil.debug(getTag(), "getLayout style: " + style);
            // Every STYLE value has its own branch below. These four styles share custom_dialog
            // and the full bindDialogContent path.
            if (STYLE.NORMAL == style || STYLE.SECURITY_ALERT == style ||
                STYLE.TEXT_EDIT == style || STYLE.POSITIVE_DEFAULT_BUTTON == style) {
                dialogView = inflater.inflate(themeContext == null ? context.getResources().getLayout(
                    R.layout.custom_dialog) : themeContext.getResources().getLayout(R.layout.custom_dialog), null);
                ((HwColumnLinearLayout) dialogView.findViewById(R.id.ll_dialog)).setColumnType(12);
                bindDialogContent(dialogView);
            } else if (STYLE.DOWNLOAD == style) {
                // DOWNLOAD only places the custom view; title, message and buttons are not bound
                // here.
                dialogView = inflater.inflate(inflateContext.getResources().getLayout(R.layout.custom_download_dialog),
                    null);
                ((HwColumnLinearLayout) dialogView.findViewById(R.id.ll_dialog)).setColumnType(12);
                LinearLayout dialogContent = dialogView.findViewById(R.id.dialog_content);
                if (customView != null) {
                    dialogContent.removeAllViews();
                    ViewGroup viewGroup = (ViewGroup) customView.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                    }
                    dialogContent.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                    if (SimpleHnBlurSwitch.isBlurSupported(context)) {
                        dialogContent.setBackgroundColor(0);
                    }
                }
            } else if (STYLE.WARNING_BUTTON == style) {
                // WARNING_BUTTON and ONE_BUTTON differ from the default branch only in their
                // layout file; binding goes through the same bindDialogContent.
                dialogView = inflater.inflate(
                    inflateContext.getResources().getLayout(R.layout.custom_dialog_warning_btn), null);
                ((HwColumnLinearLayout) dialogView.findViewById(R.id.ll_dialog)).setColumnType(12);
                bindDialogContent(dialogView);
            } else if (STYLE.ONE_BUTTON == style) {
                dialogView = inflater.inflate(inflateContext.getResources().getLayout(R.layout.custom_dialog_one_btn),
                    null);
                ((HwColumnLinearLayout) dialogView.findViewById(R.id.ll_dialog)).setColumnType(12);
                bindDialogContent(dialogView);
            } else if (STYLE.TEXT_BUTTON == style) {
                // TEXT_BUTTON has its own inline binding with HwButton views. It shows
                // secondaryMessage, or the custom view when there is none, plus up to two buttons.
                dialogView = inflater.inflate(inflateContext.getResources().getLayout(R.layout.custom_dialog_btn),
                    null);
                HwColumnLinearLayout linearlayout = dialogView.findViewById(R.id.ll_dialog);
                linearlayout.setColumnType(12);
                // Here the background is cleared only when blur is supported and no themeContext
                // is set.
                if (SimpleHnBlurSwitch.isBlurSupported(context) && themeContext == null) {
                    linearlayout.setBackgroundColor(0);
                }
                HwButton positiveButton = dialogView.findViewById(R.id.positive_btn);
                HwButton negativeButton = dialogView.findViewById(R.id.negative_btn);
                HwTextView dialogMessage = dialogView.findViewById(R.id.dialog_message);
                if (!TextUtils.isEmpty(secondaryMessage)) {
                    dialogMessage.setText(secondaryMessage);
                } else {
                    fillCustomView(dialogView);
                }
                if (clickableLinks) {
                    dialogMessage.setMovementMethod(LinkMovementMethod.getInstance());
                }
                // positiveText
                if (!TextUtils.isEmpty(positiveText)) {
                    positiveButton.setVisibility(View.VISIBLE);
                    positiveButton.setText(positiveText);
                    positiveButton.setContentDescription(positiveText);
                    if (positiveListener != null) {
                        positiveMessage = handler.obtainMessage(DialogInterface.BUTTON_POSITIVE, positiveListener);
                        if (useDefaultClickListener) {
                            positiveButton.setOnClickListener(buttonClickListener);
                        } else {
                            // Sends only the positive message, with no rapid-click check and no
                            // dismiss.
                            positiveButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Message msg = Message.obtain(positiveMessage);
                                    msg.sendToTarget();
                                }
                            });
                        }
                    }
                }
                // negativeText
                if (!TextUtils.isEmpty(negativeText)) {
                    negativeButton.setVisibility(View.VISIBLE);
                    negativeButton.setText(negativeText);
                    negativeButton.setContentDescription(negativeText);
                    if (negativeBgRes != -1) {
                        negativeButton.setBackground(ContextCompat.getDrawable(inflateContext, negativeBgRes));
                    }
                    if (negativeListener != null) {
                        negativeMessage = handler.obtainMessage(DialogInterface.BUTTON_NEGATIVE, negativeListener);
                        negativeButton.setOnClickListener(buttonClickListener);
                    }
                }
            } else if (STYLE.PROGRESS_BAR == style) {
                // Inflated by layout id, unlike the other branches, which pass a parser from
                // getLayout. Only the message and link handling are bound, and no buttons.
                dialogView = inflater.inflate(R.layout.custom_dialog_progress, null);
                TextView dialogMessage = dialogView.findViewById(R.id.dialog_progress_text);
                LinearLayout dialogContent = dialogView.findViewById(R.id.ll_dialog);
                if (SimpleHnBlurSwitch.isBlurSupported(context)) {
                    dialogContent.setBackgroundColor(0);
                }
                if (!TextUtils.isEmpty(message)) {
                    dialogMessage.setText(message);
                }
                if (clickableLinks) {
                    dialogMessage.setMovementMethod(LinkMovementMethod.getInstance());
                }

                HwColumnLinearLayout linearlayout = dialogView.findViewById(R.id.ll_dialog);
                linearlayout.setColumnType(12);
            } else if (STYLE.ONLY_TEXT == style) {
                // Only the title and secondaryMessage are bound here; no buttons are wired.
                dialogView = inflater.inflate(
                    inflateContext.getResources().getLayout(R.layout.custom_dialog_only_text), null);
                TextView dialogTextTile = dialogView.findViewById(R.id.dialog_only_text_title);
                TextView dialogTextMessage = dialogView.findViewById(R.id.dialog_only_text_message);
                if (!TextUtils.isEmpty(title)) {
                    dialogTextTile.setText(title);
                }
                if (!TextUtils.isEmpty(secondaryMessage)) {
                    dialogTextMessage.setText(secondaryMessage);
                }
                if (clickableLinks) {
                    dialogTextMessage.setMovementMethod(LinkMovementMethod.getInstance());
                }
                return dialogView; // 没有按钮
            } else if (STYLE.VERTICAL_BTN == style) {
                // Goes through bindDialogContent, which sends this style to bindButtons.
                dialogView = inflater.inflate(
                    inflateContext.getResources().getLayout(R.layout.custom_dialog_vertical_btn), null);
                ((HwColumnLinearLayout) dialogView.findViewById(R.id.ll_dialog)).setColumnType(12);
                bindDialogContent(dialogView);
                return dialogView;
            } else if (STYLE.VERTICAL_THREE_BTN == style) {
                // Three-button layout bound by bindThreeButtons, which also places the custom
                // view.
                dialogView = inflater.inflate(
                    inflateContext.getResources().getLayout(R.layout.custom_dialog_vertical_three_btn), null);
                ((HwColumnLinearLayout) dialogView.findViewById(R.id.ll_dialog)).setColumnType(12);
                bindThreeButtons(dialogView);
                return dialogView;
            } else if (STYLE.VERTICAL_NORMAL == style) {
                // Places the custom view, then sets both button texts unconditionally, so null or
                // empty texts are not hidden here. The background is cleared when
                // HnBlurSwitch.r(context) is true.
                dialogView = inflater.inflate(
                    inflateContext.getResources().getLayout(R.layout.custom_dialog_vertical_normal), null);
                ((HwColumnLinearLayout) dialogView.findViewById(R.id.ll_dialog)).setColumnType(12);
                LinearLayout dialogContent = dialogView.findViewById(R.id.dialog_content);
                if (customView != null) {
                    dialogContent.removeAllViews();
                    ViewGroup viewGroup = (ViewGroup) customView.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                    }
                    dialogContent.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                    if (HnBlurSwitch.r(context)) {
                        dialogContent.setBackgroundColor(0);
                    }
                }
                HwTextView positiveButton = dialogView.findViewById(R.id.positive_btn);
                HwTextView negativeButton = dialogView.findViewById(R.id.negative_btn);
                AccessibilityUtil.setButtonClassName(positiveButton);
                AccessibilityUtil.setButtonClassName(negativeButton);

                positiveButton.setText(positiveText);
                if (positiveListener != null) {
                    positiveMessage = handler.obtainMessage(DialogInterface.BUTTON_POSITIVE, positiveListener);
                    positiveButton.setOnClickListener(buttonClickListener);
                }
                negativeButton.setText(negativeText);
                if (negativeListener != null) {
                    negativeMessage = handler.obtainMessage(DialogInterface.BUTTON_NEGATIVE, negativeListener);
                    negativeButton.setOnClickListener(buttonClickListener);
                }
                return dialogView;
            }
            return dialogView;
        }

        public void onDialogDismiss(AlertDialog dialog, DialogInterface dialogInterface) {
            // Called through the listener set in createDialog. The builder's dismiss listener runs
            // first. Then, if the dialog is no longer showing, the custom view is detached and
            // both it and the static content view are cleared.
            if (dismissListener != null) {
                dismissListener.onDismiss(dialogInterface);
            }
            if (customView != null) {
                if (!dialog.isShowing()) {
                    LinearLayout linearLayout = (LinearLayout) customView.getParent();
                    if (linearLayout != null) {
                        linearLayout.removeAllViews();
                    }
                    customView = null;
                    CustomDialog.setContentView(null);
                }
            }
        }
    }
}

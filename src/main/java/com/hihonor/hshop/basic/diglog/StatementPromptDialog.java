/*
 * Shows a non-cancelable two-button prompt whose message can hold up to two tappable,
 * accent-colored link phrases plus bold ranges copied from a separate styled text. Callers set the
 * fields through the setters before the first show; onCreate then inflates the layout, places the
 * window, sizes the card and builds the message text from those fields. The title, message, link
 * texts, agree text and agree color are read only in onCreate, so changing them after the first
 * show does not update the views. The three listeners are read at tap time and can be swapped at
 * any point.
 */
package com.hihonor.hshop.basic.diglog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.hshop.basic.R;
import com.hihonor.hshop.basic.utils.UIUtils;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.Nullable;

@NBSInstrumented
public class StatementPromptDialog extends Dialog {
    public Context context;
    public HwCardView cardView;
    public TextView contentText;
    public TextView cancelButton;
    public TextView agreeButton;
    public TextView titleText;
    public String firstLinkText;
    public IButtonClick firstLinkListener;
    public String message;
    public String secondLinkText;
    public IButtonClick secondLinkListener;
    public String title;
    public String agreeText;
    public IButtonClick agreeListener;
    /**
     * Applied to the agree button in onCreate without a check; if never set it stays 0, which as
     * an ARGB color int is fully transparent.
     */
    public int agreeColor;
    public IButtonClick cancelListener;
    /**
     * Only its StyleSpan ranges are used, and they are applied at the same character offsets in
     * message, so both texts must line up position for position.
     */
    public Spanned styledMessage;

    /**
     * General dialog box with buttons
     *
     * @param context The context.
     */
    public StatementPromptDialog(@NonNull Context context) {
        super(context);
        // Kept for resource lookups and the UIUtils device checks, which run later in onCreate and
        // updateDialogWidth.
        this.context = context;
    }

    /**
     * @param dp Device independent pixel unit value to be converted
     * @return converted device-related pixel value
     */
    public int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; for example,
        // 6dp at density 2.75 gives 16.5 + 0.5 = 17.0, so 17 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The dialog box width follows the width specified in the spec interface.
     */
    public void updateDialogWidth() {
        // Edits the card's existing params object in place, so it needs cardView to be found
        // already and must run before layout, as onCreate does.
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        // Fixed widths apply only to pads that are not in multi-window mode; every other device
        // fills the width.
        if (!UIUtils.isMultiWindow(context) && UIUtils.isPad(context)) {
            // Inside this branch isPad is already true, so this test reduces to landscape or
            // unfolded portrait, which gets 380dp.
            if ((UIUtils.isPad(context) && UIUtils.isLandscape(context))
                || UIUtils.isFoldExpandedPortrait(context)) {
                layoutParams.width = UIUtils.dpToPx(context, 380);
            } else if (UIUtils.isFoldExpandedLandscape(context)) {
                layoutParams.width = UIUtils.dpToPx(context, 318);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view must be set before any findViewById call below, or those calls return
        // null.
        setContentView(R.layout.mall_basic_dialog_prompt_two_button);
        setCanceledOnTouchOutside(false);
        // Together with the line above, neither an outside tap nor the back key closes the dialog,
        // so only the two buttons can end it.
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080 px wide screen at density 3 gives 1080 - 18 = 1062 px for the
        // window.
        wlp.width = width - dp2px(context, 6);
        if (UIUtils.isPad(context) || UIUtils.isFoldExpandedPortrait(context)) {
            wlp.gravity = Gravity.CENTER;
        } else {
            // Phones and folded devices get a bottom sheet style placement, lifted 16dp above the
            // bottom edge.
            wlp.gravity = Gravity.BOTTOM;
            wlp.y = UIUtils.dpToPx(context, 16);
        }
        window.setAttributes(wlp);
        // A transparent window background lets the card's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        cardView = findViewById(R.id.content_cv);
        contentText = findViewById(R.id.tv_content);
        titleText = findViewById(R.id.tv_title);
        // Must follow the cardView lookup, and applyMessageStyle must follow the contentText
        // lookup, because both use those views.
        updateDialogWidth();
        applyMessageStyle();
        titleText.setText(title);
        cancelButton = this.findViewById(R.id.btn_cancel);
        cancelButton.setText(context.getString(R.string.mall_basic_cancel));
        cancelButton.setOnClickListener(this::onCancelClick);
        agreeButton = this.findViewById(R.id.btn_agree);
        agreeButton.setTextColor(agreeColor);
        if (!TextUtils.isEmpty(agreeText)) {
            agreeButton.setText(agreeText);
        } else {
            agreeButton.setText(context.getString(R.string.mall_basic_agree));
        }
        agreeButton.setOnClickListener(this::onAgreeClick);
        cancelButton.setTextColor(context.getResources().getColor(R.color.magic_activated));
    }

    /**
     * With a listener set, the dialog does not dismiss itself; the listener must close it if
     * needed.
     */
    public final void onCancelClick(View v) {
        // Each handler brackets its work between these enter and exit calls so the click
        // instrumentation sees a matched pair.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (cancelListener == null) {
            dismiss();
        } else {
            cancelListener.onButtonClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onAgreeClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (agreeListener == null) {
            // Exit is also called on this early return so enter and exit stay paired.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        agreeListener.onButtonClick();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * @param listener the cancelListener to set
     */
    public void setCancelListener(IButtonClick listener) {
        this.cancelListener = listener;
    }

    /**
     * An empty or null message returns before any span or movement method is set, leaving the
     * layout's own text in place.
     */
    public final void applyMessageStyle() {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        // Only the first occurrence of the phrase is styled and made clickable; later repeats stay
        // plain.
        if (!TextUtils.isEmpty(firstLinkText) && message.indexOf(
            firstLinkText) > -1) {
            // For example, message "Read Terms and Privacy" with "Terms" gives start 5 and end 10.
            int start = message.indexOf(firstLinkText);
            builder.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.magic_activated)), start,
                firstLinkText.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget);
                    if (firstLinkListener != null) {
                        firstLinkListener.onButtonClick();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Removes the default link underline; the accent color comes from the
                    // ForegroundColorSpan over the same range.
                    ds.setUnderlineText(false);
                }
            }, start, firstLinkText.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Same handling as the first link; if the two phrases overlap, both sets of spans cover
        // the shared characters.
        if (!TextUtils.isEmpty(secondLinkText) && message.indexOf(secondLinkText) > -1) {
            int start = message.indexOf(secondLinkText);
            int end = secondLinkText.length() + start;
            builder.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.magic_activated)),
                start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget);
                    if (secondLinkListener != null) {
                        secondLinkListener.onButtonClick();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, start, secondLinkText.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 设置含有链接的TextView的Click事件,与内容中的clickable span响应联动
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // 特殊样式加粗
        if (styledMessage != null && styledMessage.length() > 0) {
            int start = 0;
            int end = styledMessage.length();
            // Every StyleSpan becomes bold, whatever style it had; an offset beyond the message
            // length makes setSpan throw IndexOutOfBoundsException.
            StyleSpan[] spans = styledMessage.getSpans(start, end, StyleSpan.class);
            if (spans != null && spans.length > 0) {
                for (StyleSpan span : spans) {
                    //将span的位置 转化为style的位置、设置粗体
                    builder.setSpan(new StyleSpan(Typeface.BOLD), styledMessage.getSpanStart(span),
                        styledMessage.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // The builder keeps the clickable spans, which respond only because the movement method
        // was set above.
        contentText.setText(builder);
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        // Read only in onCreate, so call this before the dialog is first shown.
        this.message = message;
    }

    /**
     * @param styledMessage the styledMessage to set
     */
    public void setStyledMessage(@Nullable Spanned styledMessage) {
        this.styledMessage = styledMessage;
    }

    /**
     * @param listener the firstLinkListener to set
     */
    public void setFirstLinkListener(IButtonClick listener) {
        // Read when the link is tapped, so it can also be set after the dialog is shown.
        this.firstLinkListener = listener;
    }

    /**
     * @param text the firstLinkText to set
     */
    public void setFirstLinkText(String text) {
        this.firstLinkText = text;
    }

    /**
     * @param listener the secondLinkListener to set
     */
    public void setSecondLinkListener(IButtonClick listener) {
        this.secondLinkListener = listener;
    }

    /**
     * @param text the secondLinkText to set
     */
    public void setSecondLinkText(String text) {
        this.secondLinkText = text;
    }

    /**
     * @param agreeListener the agreeListener to set
     */
    public void setAgreeListener(IButtonClick agreeListener) {
        this.agreeListener = agreeListener;
    }

    /**
     * @param agreeColor set agreeColor
     */
    public void setAgreeColor(int agreeColor) {
        this.agreeColor = agreeColor;
    }

    /**
     * @param agreeText set agreeText
     */
    public void setAgreeText(String agreeText) {
        this.agreeText = agreeText;
    }

    /**
     * @param title set title
     */
    public void setTitleText(String title) {
        this.title = title;
    }

    /**
     * Button clicked interface
     */
    public interface IButtonClick {
        /**
         * Method description: When the dialog button is clicked
         */
        void onButtonClick();
    }
}

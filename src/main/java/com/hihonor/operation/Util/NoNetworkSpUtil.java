/*
 * Fills a text view with a no-network message whose embedded network label is tinted and
 * clickable. The label string is formatted into the message and found again with indexOf. Both
 * spans are then applied over that same range before the text is set on the view.
 */
package com.hihonor.operation.Util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hihonor.operation.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * <p>NoNetworkSpUtil class</p>
 *
 */
public class NoNetworkSpUtil {
    /**
     * setNoNetworkText
     *
     * @param strContext strContext
     * @param view       view
     */
    public static void setNoNetworkText(Context strContext, HwTextView view) {
        String network = strContext.getString(R.string.setnetwork);
        String tip = strContext.getString(R.string.nonetwork, network);
        // The click handler only calls the instrumentation enter and exit hooks. updateDrawState
        // turns off the default underline, so the label shows only its tint.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        SpannableString ss = new SpannableString(tip);
        int find;
        find = tip.indexOf(network);
        // The span covers the first match of network in tip. If it starts at index 10 with length
        // 4, characters 10 to 13 are marked, and the color span below uses the same range.
        ss.setSpan(clickableSpan, find, network.length() + find, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                ContextCompat.getColor(strContext, R.color.text_color_activated));
        ss.setSpan(colorSpan, find, network.length() + find, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setHighlightColor(ContextCompat.getColor(strContext, R.color.agreement_text_bg));
        // LinkMovementMethod lets the view pass touches to the ClickableSpan, and the highlight
        // color set above shows while the label is pressed.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(ss);
    }
}

/*
 * Builds the no-network message for an HwTextView and turns its embedded "set network" text into a
 * tappable link. The link has the activated text colour, has no underline and opens
 * NoNetworkActivity.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.NoNetworkActivity;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * no_network字符串处理
 *
 */
public class NoNetworkSpUtil {
    /**
     * TAG
     */
    public static String TAG = "NoNetworkSpUtil";

    public static String getTag() {
        return TAG;
    }

    /**
     * 处理no_network
     *
     * @param context 上下文
     * @param textView 文本
     */
    public static void applyNoNetworkSpan(final Context context, HwTextView textView) {
        String set_network = context.getString(R.string.setnetwork);
        // The link text is passed as a format argument, so it appears inside the message and can
        // be found by indexOf below.
        String str = context.getString(R.string.nonetwork, set_network);
        ClickableSpan setNetWork = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Instrumentation enter and exit calls bracket the click handling.
                NBSActionInstrumentation.onClickEventEnter(view);
                Intent intent = new Intent(context, NoNetworkActivity.class);
                // Starts the activity through IntentHelper.startActivitySafe, passing this class's
                // tag.
                IntentHelper.startActivitySafe(context, intent, getTag());
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the default link styling from super but removes the underline. The colour
                // comes from the ForegroundColorSpan below.
                ds.setUnderlineText(false);
            }
        };
        SpannableString contentSpan = new SpannableString(str);
        // The first occurrence of the link text sets the span range, so both spans cover exactly
        // that substring.
        int indexS = str.indexOf(set_network);
        contentSpan.setSpan(setNetWork, indexS, indexS + set_network.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_activated)), indexS, indexS + set_network.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setHighlightColor(ContextCompat.getColor(context, R.color.agreement_text_bg));
        // LinkMovementMethod is what routes taps to the ClickableSpan. Without it the link would
        // not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(contentSpan);
    }

}

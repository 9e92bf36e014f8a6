/*
 * Produces a clickable span for type code 2 that reports back through the action it was built with
 * when tapped. The link keeps the paint's default link styling except for the underline, which is
 * removed.
 */
package com.dorbebex.kidswatch.app.business.album.utils.dialog.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.api.IMessageAction;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class UrlClickSpan<DATA> extends BaseSpan<ClickableSpan> {
    private final IMessageAction<DATA> action;
    private final Context context;
    @ColorRes
    private final int clickableColorId;

    /**
     * Uses -1 as the colour id, which turns off the highlight reset in onClick.
     */
    public UrlClickSpan(Context context, IMessageAction<DATA> action) {
        this(context, action, -1);
    }

    public UrlClickSpan(Context context, IMessageAction<DATA> action, int clickableColorId) {
        this.context = context;
        this.clickableColorId = clickableColorId;
        this.action = action;
    }

    @Override
    public int getSpanType() {
        return 2;
    }

    @Override
    public ClickableSpan createSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Instrumentation enter and exit calls bracket the click handling.
                NBSActionInstrumentation.onClickEventEnter(widget);
                // Calls the action's callback with result code 0 and the action's own data. The
                // callback and data are read at click time, not at build time.
                action.getCallback()
                        .doCallResult(0,
                                action.getData());
                // With an explicit colour id, a HwTextView host has its press highlight set to
                // transparent. The id itself serves only as this flag.
                if (clickableColorId != -1 && widget instanceof HwTextView) {
                    ((HwTextView) widget).setHighlightColor(ContextCompat.getColor(context,
                            android.R.color.transparent));
                }
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
    }
}

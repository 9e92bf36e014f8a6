/*
 * Parses the held HTML into spans on every setHtml or setLinkHandler call, so the order of the two
 * calls does not matter. With a handler set, each URL span is swapped for a clickable span that
 * hands its URL to the handler. Without one, the URL spans stay as they are.
 */
package com.hihonor.beta.common.widget.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Shows HTML text (task descriptions); its links go to the {@link LinkClickHandler} when one is
 * set, else they open as usual.
 */
public class HtmlTextView_ry extends TextView {
    private LinkClickHandler linkHandler;

    private String html;

    public HtmlTextView_ry(Context context) {
        super(context);
    }

    public HtmlTextView_ry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView_ry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHtml(String html) {
        this.html = html;
        render();
    }

    public void setLinkHandler(LinkClickHandler handler) {
        this.linkHandler = handler;
        render();
    }

    private void render() {
        // Null HTML shows as empty text; legacy mode separates block elements with blank lines.
        Spanned spanned = Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        if (linkHandler != null) {
            for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                final String url = span.getURL();
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                // The URL span is removed first, so a tap does not both open the link and call the
                // handler.
                text.removeSpan(span);
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The handler is read at tap time rather than captured when the span is
                        // made.
                        if (linkHandler != null) {
                            linkHandler.onClick(url);
                        }
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(text);
        // LinkMovementMethod is what makes the spans in the text respond to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}

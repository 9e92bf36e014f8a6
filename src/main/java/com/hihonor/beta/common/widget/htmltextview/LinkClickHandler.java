package com.hihonor.beta.common.widget.htmltextview;

/**
 * Told when a link inside an {@link HtmlTextView_ry} is tapped.
 */
public interface LinkClickHandler {
    void onClick(String url);
}

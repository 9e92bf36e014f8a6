package com.hihonor.android.support.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One knowledge article found by the search server, with its highlighted title and content.
 */
@Keep
public class HitItem implements Serializable {

    private String _id;

    private String highlightTitle;

    private String highlightContent;

    public String get_id() {
        return _id;
    }

    public String getHighlightTitle() {
        return highlightTitle;
    }

    public String getHighlightContent() {
        return highlightContent;
    }
}

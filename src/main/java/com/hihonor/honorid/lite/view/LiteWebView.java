/*
 * A WebView subclass that adds nothing and only passes its constructors and scroll callback to
 * WebView.
 */
package com.hihonor.honorid.lite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 最简单的WebView 自定义
 */
public class LiteWebView extends WebView {

    public LiteWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LiteWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overrides only to make the callback public; the behaviour is entirely WebView's.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}

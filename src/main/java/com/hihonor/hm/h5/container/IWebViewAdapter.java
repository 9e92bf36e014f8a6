package com.hihonor.hm.h5.container;

/**
 * The web view side that a web view wrapper (BaseWebViewWrapper) drives: it receives each JS object
 * to expose under its name.
 */
public interface IWebViewAdapter {
    void onPreferenceChanged(Object jsObject, String name);
}

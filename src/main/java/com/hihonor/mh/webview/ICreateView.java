package com.hihonor.mh.webview;

import android.content.Context;
import android.view.View;

/**
 * Creates the view held by {@link WebViewPool}.
 */
public interface ICreateView<T extends View> {

    /**
     * create view
     * @param context context
     * @return view
     */
    T createView(Context context);

}

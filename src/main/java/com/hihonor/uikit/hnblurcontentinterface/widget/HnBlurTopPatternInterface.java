package com.hihonor.uikit.hnblurcontentinterface.widget;

import android.view.View;

/**
 * a interface for topPatternChild
 *
 */
public interface HnBlurTopPatternInterface {
    /**
     * Set mask layout.
     *
     * @param maskLayout mask layout
     */
    void setMaskLayout(View maskLayout);

    /**
     * set search view.
     *
     * @param searchViewId search view's resId
     */
    void setSearchView(int searchViewId);

    /**
     * get search view.
     *
     * @return search view
     */
    View getSearchView();
}

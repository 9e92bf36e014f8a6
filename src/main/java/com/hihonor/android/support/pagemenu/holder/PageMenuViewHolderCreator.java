package com.hihonor.android.support.pagemenu.holder;

import android.view.View;


/**
 * Makes the item holders of a paged menu and names their layout.
 */
public interface PageMenuViewHolderCreator {
    AbstractHolder createHolder(View itemView);

    int getLayoutId();
}

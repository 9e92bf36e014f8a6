package com.hihonor.magichome.devicemanager.helper;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout of the home device cards shown page by page: a grid that scrolls horizontally.
 */
public class PagerGridLayoutManager extends GridLayoutManager {
    public PagerGridLayoutManager(Context context, int rows) {
        super(context, rows, GridLayoutManager.HORIZONTAL, false);
    }
}

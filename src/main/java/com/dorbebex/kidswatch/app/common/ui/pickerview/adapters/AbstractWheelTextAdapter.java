/*
 * Base for the row sources WheelView reads: subclasses supply the row count and each row's text,
 * and the config carries how the rows look.
 */
package com.dorbebex.kidswatch.app.common.ui.pickerview.adapters;

import android.content.Context;

import com.dorbebex.kidswatch.app.common.ui.pickerview.config.BasePickerConfig;

/**
 * The rows of a {@link com.dorbebex.kidswatch.app.common.ui.pickerview.wheel.WheelView}: their
 * count and texts, drawn with the adapter's config.
 */
public abstract class AbstractWheelTextAdapter {
    protected final Context mContext;

    /**
     * Starts as a default config, so getConfig returns non-null unless setConfig(null) is called.
     */
    private BasePickerConfig mConfig = new BasePickerConfig();

    protected AbstractWheelTextAdapter(Context context) {
        mContext = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public BasePickerConfig getConfig() {
        return mConfig;
    }

    public void setConfig(BasePickerConfig config) {
        mConfig = config;
    }
}

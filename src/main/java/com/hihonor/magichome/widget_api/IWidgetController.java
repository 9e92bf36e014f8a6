package com.hihonor.magichome.widget_api;

import android.content.Context;

public interface IWidgetController {

    /**
     * Called when the card is shown again; the controller (re)creates what it shows.
     *
     * @param context the card host's context
     */
    void resume(Context context);

    /**
     * Called when the card is removed; the controller drops what resume created.
     */
    void destroy();

    /**
     * The single teardown hook; what it releases is left to each implementation.
     */
    void release();
}

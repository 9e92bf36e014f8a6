package com.hihonor.parentcontrol.parentaar.migration.interfaces;

import android.content.DialogInterface;

/**
 * 取消或者确认的通用接口
 */
public interface DialogButtonInterface {
    /**
     *  positive callback
     * @param dialog  dialog
     * @param which button index
     */
    void positiveButton(DialogInterface dialog, int which);

    /**
     *  negative callback
     * @param dialog dialog
     * @param which button index
     */
    void negativeButton(DialogInterface dialog, int which);
}

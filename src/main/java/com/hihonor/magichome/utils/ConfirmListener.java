package com.hihonor.magichome.utils;

import android.content.DialogInterface;

/**
 * ConfirmListener
 */
public interface ConfirmListener {

    /**
     * 确认回调
     */
    void onConfirm();

    /**
     * This interface has default implementation, if want to use onConfirm2, please override it.
     *
     * @param dialogInterface dialogInterface
     */
    default void onConfirm2(DialogInterface dialogInterface) {
    }

}

/*
 * Cancel listener that relays a dialog cancellation to the owner's notifyCancel, so the Callback's
 * onCancel runs.
 */
package com.hihonor.cloudservice.ui;

import android.content.DialogInterface;

class AbstractDialog$3 implements DialogInterface.OnCancelListener {
    /**
     * 所属对话框
     */
    public AbstractDialog owner;

    @Override
    public void onCancel(DialogInterface dialoginterface) {
        owner.notifyCancel();
    }
}

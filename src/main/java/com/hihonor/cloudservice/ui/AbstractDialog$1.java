/*
 * Click listener that calls notifyConfirm on its owner dialog; owner must be assigned before any
 * click arrives.
 */
package com.hihonor.cloudservice.ui;

import android.content.DialogInterface;

class AbstractDialog$1 implements DialogInterface.OnClickListener {
    /**
     * 所属对话框
     */
    public AbstractDialog owner;

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.notifyConfirm();
    }
}

/*
 * Click listener that closes its owner dialog through dismiss, whatever button was pressed; owner
 * must be assigned first.
 */
package com.hihonor.cloudservice.ui;

import android.content.DialogInterface;

class AbstractDialog$2 implements DialogInterface.OnClickListener {
    /**
     * 所属对话框
     */
    public AbstractDialog owner;

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.dismiss();
    }
}

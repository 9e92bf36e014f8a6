/*
 * Key listener that dismisses its owner dialog when the back key is released and consumes that
 * event; every other key event, including the back-key press itself, returns false.
 */
package com.hihonor.cloudservice.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AbstractDialog$4 implements DialogInterface.OnKeyListener {
    /**
     * 所属对话框
     */
    public AbstractDialog owner;

    @Override
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
        if (KeyEvent.KEYCODE_BACK == i && keyevent.getAction() == KeyEvent.ACTION_UP) {
            owner.dismiss();
            return true;
        } else {
            return false;
        }
    }
}

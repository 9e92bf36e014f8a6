/*
 * Carries the type, texts and button callbacks for a confirmation dialog as plain mutable fields,
 * with one getter and one setter per field.
 */
package com.hihonor.comp.common.ui.base;

import android.content.DialogInterface;

/**
 * confirm dialog info
 *
 */
public class ConfirmDialogInfo {
    /**
     * Stored as given; nothing in this class checks any value, and each field stays null until its
     * setter is called.
     */
    private String mType;

    private String mTitle;

    private String mContent;

    private String mPositiveButtonMsg;

    /**
     * Listeners are stored by reference as passed in; the matching getters return the same
     * objects, or null if never set.
     */
    private DialogInterface.OnClickListener mPositiveClick;

    private String mNegativeButtonMsg;

    private DialogInterface.OnClickListener mNegativeClick;

    public String getContent() {
        return mContent;
    }

    public String getNegativeButtonMsg() {
        return mNegativeButtonMsg;
    }

    public DialogInterface.OnClickListener getNegativeClick() {
        return mNegativeClick;
    }

    public String getPositiveButtonMsg() {
        return mPositiveButtonMsg;
    }

    public DialogInterface.OnClickListener getPositiveClick() {
        return mPositiveClick;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setNegativeButtonMsg(String negativeButtonMsg) {
        this.mNegativeButtonMsg = negativeButtonMsg;
    }

    public void setNegativeClick(DialogInterface.OnClickListener negativeClick) {
        this.mNegativeClick = negativeClick;
    }

    public void setPositiveButtonMsg(String positiveButtonMsg) {
        this.mPositiveButtonMsg = positiveButtonMsg;
    }

    public void setPositiveClick(DialogInterface.OnClickListener positiveClick) {
        this.mPositiveClick = positiveClick;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setType(String type) {
        this.mType = type;
    }
}

/*
 * Handles a dialog button click. When a dialog is built, the constructor stores a commit listener,
 * an edit field, a context, a text view, a view and two strings. The click handler then passes all
 * of them, together with the dialog and the button index, to DialogUtil.onDeviceNameSubmitClick,
 * which does all the work.
 */
package com.hihonor.kitassistant;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class EditTextCommitClickListener2 implements DialogInterface.OnClickListener {
    public final DialogUtil.EditTextCommitListener commitListener;

    public final HwEditText editText;

    public final Context context;

    public final HwTextView textView;

    public final View view;

    public final String hint;

    public final String value;

    public EditTextCommitClickListener2(DialogUtil.EditTextCommitListener commitListener, HwEditText editText, Context context, HwTextView textView, View view, String hint, String value) {
        this.commitListener = commitListener;
        this.editText = editText;
        this.context = context;
        this.textView = textView;
        this.view = view;
        this.hint = hint;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The seven stored values go first, in constructor order, followed by the dialog and the
        // clicked button's index. This order must match the static method's parameter list.
        DialogUtil.onDeviceNameSubmitClick(commitListener, editText, context, textView, view, hint, value, dialog, which);
    }
}

package com.dorbebex.kidswatch.app.business.wechat;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Tells the chat page the text of its input box after each change, so the send button follows
 * it.
 */
public class WeChatInputTextWatcher implements TextWatcher {
    private final EditText editText;
    private final OnContentChangeListener listener;

    public WeChatInputTextWatcher(EditText editText, OnContentChangeListener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            listener.onContentChange(editText.getText().toString());
        }
    }

    /**
     * The input box's text after a change.
     */
    public interface OnContentChangeListener {
        void onContentChange(String content);
    }
}

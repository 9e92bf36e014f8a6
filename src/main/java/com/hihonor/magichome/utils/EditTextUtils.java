package com.hihonor.magichome.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Checks of text typed into edit boxes against a regular expression.
 */
public class EditTextUtils {
    /**
     * Whether the whole text matches the expression; null text or expression never matches.
     *
     * @param text  typed text
     * @param regex regular expression
     * @return true when the whole text matches
     */
    public static boolean matches(String text, String regex) {
        if (text == null || regex == null) {
            return false;
        }
        return Pattern.compile(regex).matcher(text).matches();
    }

    /**
     * Same check as matches, for an input filter's expression.
     *
     * @param input  typed text
     * @param filter regular expression of the allowed text
     * @return true when the whole input matches
     */
    public static boolean matchesRegex(String input, String filter) {
        return matches(input, filter);
    }

    private EditText editText;

    private String regex;

    private TextWatcher watcher;

    private InputFilter[] savedFilters;

    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public void setWatcher(TextWatcher watcher) {
        this.watcher = watcher;
    }

    public void setSavedFilters(InputFilter[] savedFilters) {
        this.savedFilters = savedFilters;
    }

    /**
     * Whether the typed text holds a blocked character; if so the bound edit box drops those
     * characters once the current input is through (its filters and watcher paused meanwhile).
     *
     * @param context    caller's context
     * @param input      typed text
     * @param blockRegex expression of the blocked characters
     * @return true when a blocked character was found
     */
    public boolean checkPattern(Context context, String input, String blockRegex) {
        if (input == null || blockRegex == null || !Pattern.compile(blockRegex).matcher(input).find()) {
            return false;
        }
        if (editText != null) {
            editText.post(() -> replaceText(editText.getText().toString().replaceAll(blockRegex, "")));
        }
        return true;
    }

    /**
     * Drops the characters that the expression set by setRegex does not allow (spaces stay).
     *
     * @param context   caller's context
     * @param editable  text of the edit box
     * @param maxLength length limit of the box
     * @param lengthResId text shown when the limit is passed
     * @return true when the text was changed here
     */
    public boolean validateInput(Context context, Editable editable, int maxLength, int lengthResId) {
        if (regex == null || editable == null || editable.length() == 0) {
            return false;
        }
        StringBuilder kept = new StringBuilder();
        for (int i = 0; i < editable.length(); i++) {
            String ch = String.valueOf(editable.charAt(i));
            if (" ".equals(ch) || matches(ch, regex)) {
                kept.append(ch);
            }
        }
        if (kept.length() == editable.length()) {
            return false;
        }
        replaceText(kept.toString());
        return true;
    }

    public void deleteRange(Editable editable, int start, int end) {
        editable.delete(start, end);
    }

    private void replaceText(String text) {
        if (editText == null) {
            return;
        }
        if (watcher != null) {
            editText.removeTextChangedListener(watcher);
        }
        editText.setFilters(new InputFilter[0]);
        editText.setText(text);
        editText.setSelection(text.length());
        if (savedFilters != null) {
            editText.setFilters(savedFilters);
        }
        if (watcher != null) {
            editText.addTextChangedListener(watcher);
        }
    }
}

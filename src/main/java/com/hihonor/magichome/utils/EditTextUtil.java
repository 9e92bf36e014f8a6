/*
 * Keeps one edit box together with a text watcher and an input-filter array, so that its own edits
 * of the box's text can pause both. validateInput strips symbol and supplementary characters from
 * an Editable; if there are none, it cuts an over-long paste instead. deleteRange removes a span,
 * and checkPattern tests for a regex hit. Each text change runs detach, then the change, then
 * attach in a finally block, so the watcher does not fire on this class's own edit and the filters
 * cannot reject or shorten the new text. The setters must be called before any editing, because
 * detach and attach act only on what they hold.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 输入框辅助：持有输入框及其监听、过滤器，处理表情删除与超长截断时暂时摘下它们，避免重入
 */
public class EditTextUtil {
    private static final String TAG = "EditTextUtil";

    /**
     * May stay null; then detach and attach do nothing and replaceText leaves the cursor alone.
     */
    private EditText editText;
    private TextWatcher watcher;
    /**
     * attach puts this array back on the box, so it should equal the box's own filters; while it
     * is null, the box keeps its filters during edits here.
     */
    private InputFilter[] savedFilters;

    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    /**
     * Forwards to bindEditText, as do the two overloads below; the other short-named setters in
     * this class forward in the same way.
     */
    public void setEditText(EditText editText) {
        bindEditText(editText);
    }

    public void f(EditText editText) {
        bindEditText(editText);
    }

    public void a(EditText editText) {
        bindEditText(editText);
    }

    public void setWatcher(TextWatcher watcher) {
        this.watcher = watcher;
    }

    public void setTextWatcher(TextWatcher watcher) {
        setWatcher(watcher);
    }

    public void k(TextWatcher watcher) {
        setWatcher(watcher);
    }

    public void a(TextWatcher watcher) {
        setWatcher(watcher);
    }

    public void setSavedFilters(InputFilter[] filters) {
        this.savedFilters = filters;
    }

    public void setInputFilters(InputFilter[] filters) {
        setSavedFilters(filters);
    }

    public void setFilters(InputFilter[] filters) {
        setSavedFilters(filters);
    }

    public void g(InputFilter[] filters) {
        setSavedFilters(filters);
    }

    public void a(InputFilter[] filters) {
        setSavedFilters(filters);
    }

    /**
     * 删除表情；整段粘贴超过 maxLength（多于一个字符）时截断到 maxLength 并提示。
     * 返回 true 表示已在此处理，调用方不必再处理逐字输入的超长
     */
    public boolean validateInput(Context context, Editable editable, int maxLength, int tipResId) {
        if (editable == null) {
            return false;
        }
        String text = editable.toString();
        // Emoji removal takes priority: when anything is stripped, the method returns at once and
        // the length rule is left for the next call.
        String cleaned = removeEmoji(text);
        if (!cleaned.equals(text)) {
            LogUtil.info(TAG, "validateInput, emoji removed");
            replaceText(editable, cleaned);
            return true;
        }
        // The trimmed text must pass maxLength by at least two, so a single typed character over
        // the limit is left to the caller; with maxLength 10, length 12 is cut to 10 but length 11
        // is not. The cut is taken from the untrimmed text, which is at least as long, so
        // substring stays in range. A maxLength of zero or less turns the check off.
        if (maxLength > 0 && cleaned.trim().length() > maxLength + 1) {
            LogUtil.info(TAG, "validateInput, text cut to " + maxLength);
            replaceText(editable, cleaned.substring(0, maxLength));
            if (context != null) {
                ToastUtil.showToast(context, tipResId);
            }
            return true;
        }
        return false;
    }

    public boolean isOverMaxLength(Context context, Editable editable, int maxLength, int tipResId) {
        return validateInput(context, editable, maxLength, tipResId);
    }

    public boolean checkInput(Context context, Editable editable, int maxLength, int tipResId) {
        return validateInput(context, editable, maxLength, tipResId);
    }

    public boolean handleOverLength(Context context, Editable editable, int maxLength, int tipResId) {
        return validateInput(context, editable, maxLength, tipResId);
    }

    public boolean checkMaxLength(Context context, Editable editable, int maxLength, int tipResId) {
        return validateInput(context, editable, maxLength, tipResId);
    }

    public boolean a(Context context, Editable editable, int maxLength, int tipResId) {
        return validateInput(context, editable, maxLength, tipResId);
    }

    /**
     * 删除 [start, end) 的字符，删除期间摘下监听与过滤器
     */
    public void deleteRange(Editable editable, int start, int end) {
        // An empty range, with start equal to end, passes and still detaches and reattaches.
        if (editable == null || start < 0 || end < start || end > editable.length()) {
            LogUtil.warn(TAG, "deleteRange, invalid range");
            return;
        }
        // Without detaching, the watcher would see this delete as user input.
        detach();
        try {
            editable.delete(start, end);
        } finally {
            attach();
        }
    }

    public void deleteText(Editable editable, int start, int end) {
        deleteRange(editable, start, end);
    }

    public void c(Editable editable, int start, int end) {
        deleteRange(editable, start, end);
    }

    public void a(Editable editable, int start, int end) {
        deleteRange(editable, start, end);
    }

    /**
     * 文本中是否含有与 regex 匹配的片段
     */
    public boolean checkPattern(Context context, String text, String regex) {
        if (text == null || regex == null) {
            return false;
        }
        // The pattern is compiled on every call, and a malformed regex throws
        // PatternSyntaxException; find accepts a match anywhere in the text.
        return Pattern.compile(regex).matcher(text).find();
    }

    public boolean containsMatch(Context context, String text, String regex) {
        return checkPattern(context, text, regex);
    }

    public boolean containsSymbol(Context context, String text, String regex) {
        return checkPattern(context, text, regex);
    }

    public boolean containsPattern(Context context, String text, String regex) {
        return checkPattern(context, text, regex);
    }

    public boolean checkSpecialCharacters(Context context, String text, String regex) {
        return checkPattern(context, text, regex);
    }

    public boolean checkSpecialChar(Context context, String text, String regex) {
        return checkPattern(context, text, regex);
    }

    public boolean a(Context context, String text, String regex) {
        return checkPattern(context, text, regex);
    }

    // 去掉表情：代理对字符与其他符号类字符
    private static String removeEmoji(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        int index = 0;
        while (index < text.length()) {
            int codePoint = text.codePointAt(index);
            // Every supplementary code point is dropped, emoji or not, along with BMP characters
            // of type OTHER_SYMBOL.
            boolean isEmoji = Character.isSupplementaryCodePoint(codePoint)
                || Character.getType(codePoint) == Character.OTHER_SYMBOL;
            if (!isEmoji) {
                builder.appendCodePoint(codePoint);
            }
            // Advancing by charCount skips both halves of a surrogate pair; for "a", one
            // supplementary character and "b", the index goes 0, 1, 3 and the result is "ab".
            index += Character.charCount(codePoint);
        }
        return builder.toString();
    }

    private void replaceText(Editable editable, String text) {
        detach();
        try {
            editable.replace(0, editable.length(), text);
            if (editText != null) {
                // Clamped to the box's current length, in case the box's text is not the editable
                // passed in.
                editText.setSelection(Math.min(text.length(), editText.getText().length()));
            }
        } finally {
            attach();
        }
    }

    private void detach() {
        if (editText != null) {
            if (watcher != null) {
                editText.removeTextChangedListener(watcher);
            }
            if (savedFilters != null) {
                editText.setFilters(new InputFilter[0]);
            }
        }
    }

    /**
     * Filters go back before the watcher, the reverse of detach.
     */
    private void attach() {
        if (editText != null) {
            if (savedFilters != null) {
                editText.setFilters(savedFilters);
            }
            if (watcher != null) {
                editText.addTextChangedListener(watcher);
            }
        }
    }
}

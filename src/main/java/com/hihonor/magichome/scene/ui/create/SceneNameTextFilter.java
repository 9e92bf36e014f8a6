/*
 * Limits a scene name typed into an HwEditText to 36 characters and to an allowed character set,
 * showing a toast when input is refused. apply creates one EditTextUtil and binds it to the field.
 * It then hands that util to both steps, and each step also registers its watcher or filter with
 * it.
 */
package com.hihonor.magichome.scene.ui.create;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.EditTextUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

public final class SceneNameTextFilter {
    public static final String TAG = "SceneNameTextFilter";

    /**
     * 应用到EditText，以实现文本过滤功能
     *
     * @param context 上下文，用于显示错误信息
     */
    public void apply(final Context context, final HwEditText editText) {
        final EditTextUtil util = new EditTextUtil();
        util.bindEditText(editText);
        addLengthWatcher(context, editText, util);
        addCharacterFilter(context, editText, util);
    }

    public final void addLengthWatcher(final Context context, final EditText editText,
        final EditTextUtil util) {

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                // handleOverLength gets the first chance at over-long text; when it returns true,
                // the fallback trimming below is skipped.
                if (util.handleOverLength(context, s, 36,
                    R.string.over_longest_length)) {
                    return;
                }
                if (s.length() > 36) {
                    // The deletion runs from one before the cursor to the selection end. The guard
                    // rejects a cursor at 0, or a reversed range that would make that span
                    // invalid.
                    if (selectionStart < 1 || selectionEnd < 0 || selectionEnd < selectionStart - 1) {
                        LogUtil.d(TAG, "start < 1 or end < 0 or end < start - 1");
                        return;
                    }
                    util.deleteText(s, selectionStart - 1, selectionEnd);
                    editText.requestFocus();
                    editText.setSelection(36);
                    ToastUtil.showToast(context, R.string.over_longest_length);
                }
            }
        };
        editText.addTextChangedListener(watcher);
        util.setTextWatcher(watcher);
    }

    public final void addCharacterFilter(final Context context, final EditText editText,
        final EditTextUtil util) {

        // Returning null keeps the input as typed, and returning an empty string drops the whole
        // inserted chunk. One bad character in a paste therefore rejects all of it.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            // 检测粘贴的字符串是否包含不允许的字符
            if (!TextUtils.isEmpty(source)) {
                String name = source.toString();
                // A true result from checkSpecialCharacters returns null, which keeps the source
                // as entered.
                if (util.checkSpecialCharacters(context, name, "[\\uff5b|{|\u201c|\u300a|<|\u3010|\\[]")) {
                    return null;
                }
                // The whole source is matched against the allowed pattern; a miss shows the
                // character toast before the input is rejected.
                if (!name.matches("^[\"\uff0c%\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$")) {
                    ToastUtil.showToast(context, R.string.scene_add_msg_character);
                    return "";
                }
            }
            // 对输入的每条字符进行校验
            for (int i = start; i < end; i++) {
                if (!Character.toString(source.charAt(i))
                    .matches("^[\"\uff0c%\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$")
                    && !" ".equals(Character.toString(source.charAt(i)))) {
                    return "";
                }
            }
            return null;
        };
        InputFilter[] filters = new InputFilter[] {filter};
        // setFilters replaces whatever filters the field already had, so this single filter is the
        // only one left on it.
        editText.setFilters(filters);
        util.setInputFilters(filters);
    }
}

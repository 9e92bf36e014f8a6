/*
 * Provides a reusable text watcher that caps a name field at 36 characters the same way the
 * scene-name card does, but does not store the result anywhere. Callers must set all three public
 * fields before the watcher is attached. The context is held weakly, so the watcher does not keep
 * it alive and does nothing once it is gone.
 */
package com.hihonor.magichome.scene.createScene.ui.scenename;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.hihonor.magichome.resource.R;
import com.hihonor.magichome.utils.EditTextUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 场景名称输入过滤
 */
public final class SceneNameTextFilter {
    private static final String TAG = "SceneNameTextFilter";

    public static class InnerTextWatcher implements TextWatcher {
        public WeakReference<Context> contextRef;
        public EditText editText;
        public EditTextUtil editTextUtil;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Once the context has been collected, the watcher does nothing, including no toast
            // and no trimming.
            if (null == contextRef.get()) {
                return;
            }
            int cursorStart = editText.getSelectionStart();
            int cursorEnd = editText.getSelectionEnd();

            // 使用工具类验证输入
            if (editTextUtil.validateInput(contextRef.get(), s, 36, R.string.over_longest_length)) {
                return;
            } else if (s.length() > 36) {
                // 超过最大长度，删除多余字符

                if (cursorStart >= 1 && cursorEnd >= 0 && cursorEnd >= cursorStart - 1) {
                    // 使用工具类删除指定范围的字符
                    editTextUtil.deleteRange(s, cursorStart - 1, cursorEnd);
                    editText.requestFocus();
                    editText.setSelection(36);

                    ToastUtil.showToast(contextRef.get(), R.string.over_longest_length);
                } else {
                    LogUtil.logWarn(TAG, "start < 1 or end < 0 or end < start - 1");
                }
            }
        }
    }
}

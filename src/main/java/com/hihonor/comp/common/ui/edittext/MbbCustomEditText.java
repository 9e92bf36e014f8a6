/*
 * An EditText that keeps the user from selecting, copying, cutting, pasting or sharing its text,
 * and from opening any selection toolbar. Construction runs init, which turns off long-press and
 * selectability, blocks the action mode, and hooks touches. On each press, setInsertionDisabled
 * uses reflection to switch off the platform editor's cursor and selection handle controllers. The
 * overrides and can* methods below report these abilities as unavailable or swallow the matching
 * menu commands.
 */
package com.hihonor.comp.common.ui.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.lang.reflect.Field;

@SuppressLint({})
public class MbbCustomEditText extends EditText {
    private static final String TAG = MbbCustomEditText.class.getSimpleName();

    // Names of private platform members that setInsertionDisabled looks up by string; if a
    // platform build lacks one, the lookup throws NoSuchFieldException, which is only logged.
    private static final String VARIABLE_EDITOR = "mEditor";
    private static final String EDITOR_PACKAGE = "android.widget.Editor";
    private static final String EDITOR_SELECT_CONTROL_ENABLE = "mSelectionControllerEnabled";
    private static final String EDITOR_INSERT_CONTROL_ENABLE = "mInsertionControllerEnabled";

    public MbbCustomEditText(Context context) {
        super(context);
        init();
    }

    public MbbCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLongClickable(false);
        // Returning true for Done marks it handled, so TextView skips its own Done handling; any
        // other action returns false and gets the default.
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return actionId == EditorInfo.IME_ACTION_DONE;
            }

        });
        setTextIsSelectable(false);
        /* 设置键盘不使用全屏输入界面 */
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // onCreateActionMode returns false, which cancels the action mode, so no cut/copy/paste
        // toolbar is shown even if a selection forms.
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        // The touch listener runs before the view's own onTouchEvent, so the controllers are off
        // before the press is processed; returning false lets focus and cursor placement go on as
        // usual.
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    setInsertionDisabled();
                }
                return false;
            }
        });

    }

    public boolean canRequestAutofill() {
        return false;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // These clipboard and selection commands return true without calling super, so they count
        // as handled but nothing happens; any other id falls through to TextView.
        switch (id) {
            case android.R.id.copy:
            case android.R.id.cut:
            case android.R.id.paste:
            case android.R.id.selectAll:
            case android.R.id.shareText:
                return true;
            default:
                break;
        }
        return super.onTextContextMenuItem(id);
    }

    public boolean canCopy() {
        return false;
    }

    public boolean canCut() {
        return false;
    }

    public boolean canSelectText() {
        return false;
    }

    public boolean canSelectAllText() {
        return false;
    }

    public boolean canPaste() {
        return false;
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    // Reads TextView's private editor object, then sets its insertion and selection controller
    // flags to false, removing the cursor drag handle and selection handles. Failures are logged
    // and leave the view as it was.
    public void setInsertionDisabled() {
        try {
            Field editorField;
            // A missing field aborts the rest of this block; for example, if the insertion flag is
            // found but the selection flag is not, only insertion is disabled.
            try {
                editorField = TextView.class.getDeclaredField(VARIABLE_EDITOR);
                editorField.setAccessible(true);
                Object editorObject = editorField.get(this);

                Class<?> editorClass = Class.forName(EDITOR_PACKAGE);
                Field mInsertionControllerEnabledField = editorClass.getDeclaredField(
                        EDITOR_INSERT_CONTROL_ENABLE);
                mInsertionControllerEnabledField.setAccessible(true);
                mInsertionControllerEnabledField.set(editorObject, false);

                Field mSelectionControllerEnabledField = editorClass.getDeclaredField(
                        EDITOR_SELECT_CONTROL_ENABLE);
                mSelectionControllerEnabledField.setAccessible(true);
                mSelectionControllerEnabledField.set(editorObject, false);
            } catch (NoSuchFieldException e) {
                LogUtil.error(TAG, "NoSuchFieldException");
            }
        } catch (SecurityException e) {
            LogUtil.error(TAG, "SecurityException");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "IllegalArgumentException");
        } catch (IllegalAccessException e) {
            LogUtil.error(TAG, "IllegalAccessException");
        } catch (ClassNotFoundException e) {
            LogUtil.error(TAG, "ClassNotFoundException");
        }
    }
}

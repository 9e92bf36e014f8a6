// Stand-in for com.hihonor.uikit.hwedittext.widget.HwEditText of the UI kit SDK (not served by any registry):
// a plain EditText.
package com.hihonor.uikit.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.hihonor.uikit.hwunifiedinteract.widget.HwKeyEventDetector;

public class HwEditText extends EditText {
    private HwKeyEventDetector mKeyEventDetector;

    public HwEditText(Context context) {
        this(context, null);
    }

    public HwEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public HwEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns off selecting, copying and pasting the field's text. */
    public void setDisableCopy() {
        setLongClickable(false);
        setTextIsSelectable(false);
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    public String getHonorWidgetName() {
        return HwEditText.class.getName();
    }

    /** Builds the detector that receives this field's key events; phone builds return their own. */
    public HwKeyEventDetector createKeyEventDetector() {
        return new HwKeyEventDetector(getContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mKeyEventDetector == null) {
            mKeyEventDetector = createKeyEventDetector();
        }
        return mKeyEventDetector.onKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}

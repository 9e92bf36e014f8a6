/*
 * Text field that refuses the paste, copy and cut menu actions and hands every other action to
 * EditText.
 */
package com.hihonor.comp.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SafeEditText extends EditText
{
    public SafeEditText(Context context)
    {
        super(context);
    }

    public SafeEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id)
    {
        // Returning false marks the action unhandled, so no clipboard transfer happens.
        if (id == android.R.id.paste)
        {
            return false;
        }
        if (id == android.R.id.copy)
        {
            return false;
        }
        if (id == android.R.id.cut)
        {
            return false;
        }
        return super.onTextContextMenuItem(id);
    }
}

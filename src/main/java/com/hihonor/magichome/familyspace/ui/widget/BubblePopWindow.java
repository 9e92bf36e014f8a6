/*
 * A PopupWindow subclass that carries an instrumentation annotation and adds no behavior of its
 * own.
 */
package com.hihonor.magichome.familyspace.ui.widget;

import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BubblePopWindow extends PopupWindow{
    private static final String TAG = "BubblePopWindow";

}

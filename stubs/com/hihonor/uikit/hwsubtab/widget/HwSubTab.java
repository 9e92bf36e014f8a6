// Stand-in for com.hihonor.uikit.hwsubtab.widget.HwSubTab of the UI kit SDK (not served by any
// registry): one tab of an HwSubTabWidget (its text, listener, tag and position).
package com.hihonor.uikit.hwsubtab.widget;

import android.content.res.ColorStateList;

public class HwSubTab {
    private final HwSubTabWidget mWidget;
    private CharSequence mText;
    private HwSubTabListener mListener;
    private Object mTag;
    private int mPosition = -1;
    private int mSubTabId = -1;
    private ColorStateList mSubTabColor;

    public HwSubTab(HwSubTabWidget widget, CharSequence text) {
        this(widget, text, null, null);
    }

    public HwSubTab(HwSubTabWidget widget, CharSequence text, HwSubTabListener listener, Object tag) {
        mWidget = widget;
        mText = text;
        mListener = listener;
        mTag = tag;
    }

    /** The listener of this tab. */
    public HwSubTabListener a() {
        return mListener;
    }

    /** Sets the listener of this tab. */
    public HwSubTab i(HwSubTabListener listener) {
        mListener = listener;
        return this;
    }

    /** The position of this tab in its widget, -1 before it is added. */
    public int b() {
        return mPosition;
    }

    public int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    /** The tag of this tab. */
    public Object d() {
        return mTag;
    }

    /** Sets the tag of this tab. */
    public HwSubTab j(Object tag) {
        mTag = tag;
        return this;
    }

    /** Selects this tab in its widget. */
    public void f() {
        if (mWidget != null) {
            mWidget.a0(this);
        }
    }

    public void select() {
        f();
    }

    public CharSequence getText() {
        return mText;
    }

    public HwSubTab setText(CharSequence text) {
        mText = text;
        if (mWidget != null) {
            mWidget.updateSubTab(this);
        }
        return this;
    }

    public int getSubTabId() {
        return mSubTabId;
    }

    public void setSubTabId(int subTabId) {
        mSubTabId = subTabId;
    }

    public ColorStateList getSubTabColor() {
        return mSubTabColor;
    }

    public void setSubTabColor(ColorStateList color) {
        mSubTabColor = color;
        if (mWidget != null) {
            mWidget.updateSubTab(this);
        }
    }

    @Override
    public String toString() {
        return "HwSubTab{" + mText + ", position=" + mPosition + "}";
    }
}

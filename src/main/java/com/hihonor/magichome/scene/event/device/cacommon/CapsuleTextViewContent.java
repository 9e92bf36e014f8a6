/*
 * Mutable holder for one capsule's display text, together with an int tag, an int type, two
 * boolean flags and a CapsuleTextView click listener. Each field has a plain setter and getter
 * with no checks, so a field that was never set keeps its Java default: null text and listener,
 * zero ints, false flags.
 */
package com.hihonor.magichome.scene.event.device.cacommon;

import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;

/**
 * 承载CapsuleTextView的文字内容和tag
 */
public class CapsuleTextViewContent {
    private String text;
    private int tag;
    private int type;
    private boolean needClearRaw;
    private boolean addToTop;
    /**
     * Stored and returned exactly as given, so null means no click handler was set.
     */
    private CapsuleTextView.CapsuleBeanClickListener listener;

    public boolean getAddToTop() {
        return addToTop;
    }

    public void setAddToTop(boolean addToTop) {
        this.addToTop = addToTop;
    }

    public void setNeedClearRaw(boolean needClearRaw) {
        this.needClearRaw = needClearRaw;
    }

    public boolean getNeedClearRaw() {
        return needClearRaw;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setCapsuleBeanClickListener(CapsuleTextView.CapsuleBeanClickListener listener) {
        this.listener = listener;
    }

    public CapsuleTextView.CapsuleBeanClickListener getCapsuleBeanClickListener() {
        return this.listener;
    }

    @Override
    public String toString() {
        // Wraps every value in single quotes, numbers included, so a tag of 3 prints as tag='3';
        // the listener prints through its own toString.
        return "CapsuleTextViewContent{"
            + "text='" + text + '\''
            + ", needClearRaw='" + needClearRaw + '\''
            + ", tag='" + tag + '\''
            + ", type='" + type + '\''
            + ", listener='" + listener + '\''
            + '}';
    }
}

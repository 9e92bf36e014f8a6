/*
 * Base for the span factories: build records the range a span is being created for and then asks
 * the subclass for a fresh style object.
 */
package com.dorbebex.kidswatch.app.business.album.utils.dialog.span;

import android.text.style.CharacterStyle;

import com.dorbebex.kidswatch.app.business.album.utils.dialog.api.ISpanType;

public abstract class BaseSpan<SPAN extends CharacterStyle> implements ISpanType {
    /**
     * Hold the range from the latest build call and stay 0 until build has run.
     */
    protected int startIndex;
    protected int endIndex;

    @Override
    public int getStartIndex() {
        return this.startIndex;
    }

    @Override
    public int getEndIndex() {
        return this.endIndex;
    }

    /**
     * create span
     *
     * @param startIndex span's start index
     * @param endIndex   span's end index
     */
    @Override
    public SPAN build(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        return createSpan();
    }

    public abstract SPAN createSpan();
}

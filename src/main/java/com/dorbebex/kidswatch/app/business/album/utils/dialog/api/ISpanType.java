/*
 * A span descriptor: a character range, a type code, and a factory that builds a CharacterStyle
 * for given bounds.
 */
package com.dorbebex.kidswatch.app.business.album.utils.dialog.api;

import android.text.style.CharacterStyle;

public interface ISpanType {

    int getStartIndex();

    int getEndIndex();

    int getSpanType();

    CharacterStyle build(int start, int end);
}

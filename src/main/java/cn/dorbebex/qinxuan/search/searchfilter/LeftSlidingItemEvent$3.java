/*
 * Watches the maximum-price field the same way as the minimum one, but stores its changed flag in
 * pendingAttribute; either flag makes the next qualifying keyboard event commit the price
 * interval.
 */
package cn.dorbebex.qinxuan.search.searchfilter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 最高价输入框的文本监听 .
 *
 */
class LeftSlidingItemEvent$3 implements TextWatcher {
    public LeftSlidingItemEvent itemEvent;

    @Override
    public void afterTextChanged(Editable s) {
        this.itemEvent.pendingAttribute = this.itemEvent.isTextChanged(this.itemEvent.maxPriceEdit, this.itemEvent.previousMaxPrice);
        if (!TextUtils.isEmpty(this.itemEvent.maxPriceEdit.getText())) {
            this.itemEvent.maxPriceEdit.setSelection(this.itemEvent.maxPriceEdit.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.itemEvent.previousMaxPrice = this.itemEvent.maxPriceEdit.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The leading zero is trimmed before the length cap; both may call setText, which fires
        // these callbacks again for the new text.
        this.itemEvent.trimLeadingZero(this.itemEvent.maxPriceEdit);
        this.itemEvent.limitLength(this.itemEvent.maxPriceEdit, s.toString());
    }
}

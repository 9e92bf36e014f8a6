/*
 * Watches the minimum-price field: it strips a leading zero and caps the length while text
 * changes, then records in pendingPrice whether the value differs from the text before the edit,
 * so the keyboard handler knows to commit it.
 */
package cn.dorbebex.qinxuan.search.searchfilter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 最低价输入框的文本监听 .
 *
 */
class LeftSlidingItemEvent$2 implements TextWatcher {
    public LeftSlidingItemEvent itemEvent;

    @Override
    public void afterTextChanged(Editable s) {
        this.itemEvent.pendingPrice = this.itemEvent.isTextChanged(this.itemEvent.minPriceEdit, this.itemEvent.previousMinPrice);
        if (!TextUtils.isEmpty(this.itemEvent.minPriceEdit.getText())) {
            this.itemEvent.minPriceEdit.setSelection(this.itemEvent.minPriceEdit.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Snapshot taken before every change; isTextChanged compares against it afterwards.
        this.itemEvent.previousMinPrice = this.itemEvent.minPriceEdit.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.itemEvent.trimLeadingZero(this.itemEvent.minPriceEdit);
        this.itemEvent.limitLength(this.itemEvent.minPriceEdit, s.toString());
    }
}

/*
 * Holds the widgets and filter state of one filter item, whose public fields the listener classes
 * beside it read and write directly. The price watchers set pending flags, and
 * onKeyboardHeightChanged turns them into a PriceInterval stored in SearchLabelManager before
 * asking the callback to refresh. selectDefaultCategory drives the category views by simulated
 * clicks, and clearAllSelected resets view and data selection under the single-select rule.
 */
package cn.dorbebex.qinxuan.search.searchfilter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbebex.qinxuan.honorchoice.home.bean.AttributeBeen;
import cn.dorbebex.qinxuan.widget.AutoWrapLinearLayout;

import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装item布局点击事件的包装类 .
 *
 */
public class LeftSlidingItemEvent implements KeyboardHeightObserver {
    private static final String TAG = "SearchEvent";

    public Context context;

    /**
     * Shared params object that the expand/collapse listener edits and reapplies to
     * categoryLayout.
     */
    public LinearLayout.LayoutParams layoutParams;

    public AutoWrapLinearLayout categoryLayout;
    public EditText minPriceEdit;
    public EditText maxPriceEdit;

    public SearchCallback callback;

    /**
     * When this is true, selecting a category clears all selections first, and a clear with
     * isClearAll false deselects nothing.
     */
    public boolean singleSelect;
    public String sortOrder = "relevance";
    public List<AttributeBeen> attributes;
    public List<ProductLabel> productLabels;

    public ImageView expandIcon;

    /**
     * Height from the first keyboard event; later heights at or above it pass the commit check.
     */
    public int keyboardHideHeight = 0;
    public boolean firstKeyboardEvent = true;
    /**
     * Set by the price watchers; cleared only after a commit in onKeyboardHeightChanged.
     */
    public boolean pendingPrice = false;
    public boolean pendingAttribute = false;
    public boolean autoApply;
    public int maxPriceLength = 8;

    public String previousMinPrice = null;
    public String previousMaxPrice = null;
    public boolean showDefault;

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * 1.限制输入字符长度如果超过8位，截取前8位，将光标移动到EditText末尾 2.如果输入位数在8位以内（或删除的过程），直接显示出来
     *
     * @param editText  EditText
     * @param textStr   文字
     */
    public final void limitLength(EditText editText, String textStr) {
        // Example with the limit of 8: "123456789" becomes "12345678" and the cursor moves to the
        // end; shorter text is left alone.
        if (textStr.length() > maxPriceLength) {
            editText.setText(textStr.substring(0, maxPriceLength));
            editText.requestFocus();
            editText.setSelection(editText.getText().length());
        }
    }

    @Override
    public void onKeyboardHeightChanged(int keyboardHeight, int orientation) {
        // Example: a first report of 120 becomes the baseline; a later 900 or 120 passes the check
        // below and 0 does not.
        if (firstKeyboardEvent) {
            keyboardHideHeight = keyboardHeight;
            firstKeyboardEvent = false;
        }
        LogUtil.logInfoTagged(TAG, "onKeyboardHeightChanged height:" + keyboardHeight + " mBottomRl.top: "
                + "  keyboardHideHeight:" + keyboardHideHeight);
        //软键盘再显示的时候进行比较，如果高度相等，说明显示的是软键盘隐藏状态 说明处理结束，进行刷新
        if (keyboardHeight >= keyboardHideHeight) {
            if (pendingAttribute || pendingPrice) {
                // Always a one-element list; when both fields are empty that element is the null
                // returned by buildPriceInterval.
                List<PriceInterval> intervals = new ArrayList<>();
                intervals.add(buildPriceInterval());
                SearchLabelManager.getInstance().setPriceIntervals(intervals);
                callback.refreshFilter();
                pendingAttribute = false;
                pendingPrice = false;
            }
            maxPriceEdit.clearFocus();
            minPriceEdit.clearFocus();
        }
    }

    public View.OnClickListener focusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            // Touch-mode focusability is needed for requestFocus to take effect on a touch click.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public final void trimLeadingZero(EditText editText) {
        String textStr = editText.getText().toString();
        if (!TextUtils.isEmpty(textStr)) {
            // Removes only one leading zero per call: "05" becomes "5", "007" becomes "07", and a
            // lone "0" stays because the length must exceed 1.
            if (textStr.startsWith("0") && textStr.length() > 1) {
                editText.setText(textStr.substring(1));
                editText.requestFocus();
                editText.setSelection(editText.getText().length());
            }
        }
    }

    public final boolean canDeselect(boolean isClearAll) {
        // False only for a partial clear in single-select mode.
        return isClearAll || !singleSelect;
    }

    public final void clearProductLabels(boolean isClearAll) {
        if (CollectionUtilEx.isNotEmpty(productLabels)) {
            for (ProductLabel productLabel : productLabels) {
                if (productLabel == null) {
                    continue;
                }
                if (productLabel.isSelect() && canDeselect(isClearAll)) {
                    productLabel.setSelect(false);
                }
            }
        }
    }

    /**
     * 清除全部选中 .
     */
    public void clearAllSelected(String sort, boolean isClearAll) {
        setSortOrder(sort);
        LogUtil.logInfoTagged(TAG, "clearAllSelected");
        for (int i = 0; i < categoryLayout.getChildCount(); i++) {
            // The condition does not depend on the child, so a partial clear in single-select mode
            // deselects no category view.
            if (canDeselect(isClearAll)) {
                View view = categoryLayout.getChildAt(i);
                if (view != null && view instanceof TextView) {
                    view.setSelected(false);
                }
            }
        }
        // Attribute flags are cleared regardless of isClearAll, and only their data flags, not
        // their views.
        if (CollectionUtilEx.isNotEmpty(attributes)) {
            for (AttributeBeen attributeBeen : attributes) {
                if (attributeBeen == null) {
                    continue;
                }
                attributeBeen.setSelect(false);
            }
        }
        clearProductLabels(isClearAll);
    }

    public void selectDefaultCategory(String defaultCategory, boolean autoApply, boolean showDefault) {
        // If no click happens below, these flags stay set until the next category click consumes
        // them.
        this.autoApply = autoApply;
        this.showDefault = showDefault;
        LogUtil.logInfoTagged(TAG, "defaultCategory:" + defaultCategory);
        // An empty or null default clicks the first child if it is a TextView; otherwise every
        // TextView whose String tag equals the default is clicked, and a non-String tag throws
        // ClassCastException.
        if (TextUtils.isEmpty(defaultCategory)) {
            //触发第一个TextView的callOnClick
            View view = categoryLayout.getChildAt(0);
            if (view != null && view instanceof TextView) {
                ((TextView) view).callOnClick();
            }
        } else {
            //触发tag与defaultCategory相同的子view的click事件
            for (int i = 0; i < categoryLayout.getChildCount(); i++) {
                View view = categoryLayout.getChildAt(i);
                if (view != null && view instanceof TextView) {
                    TextView child = (TextView) view;
                    Object o = child.getTag();
                    if (o != null) {
                        String category = (String) o;
                        if (defaultCategory.equals(category)) {
                            child.callOnClick();
                        }
                    }
                }
            }
        }
    }

    public PriceInterval buildPriceInterval() {
        PriceInterval priceInterval = new PriceInterval();
        String minPrice = minPriceEdit.getText().toString();
        String maxPrice = maxPriceEdit.getText().toString();
        if (!TextUtils.isEmpty(minPrice)) {
            priceInterval.setMaxPrice(minPrice);
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            priceInterval.setMinPrice(maxPrice);
        }

        if (!TextUtils.isEmpty(minPrice) && !TextUtils.isEmpty(maxPrice)) {
            // With the 8-character cap the largest input, 99999999, fits an int; text that is not
            // an integer makes parseInt throw NumberFormatException.
            int min = Integer.parseInt(minPrice);
            int max = Integer.parseInt(maxPrice);
            if (max < min) {
                priceInterval.setMaxPrice(maxPrice);
                // The boxes are swapped on screen: min "500" and max "100" become min "100" and
                // max "500".
                maxPriceEdit.setText(minPrice);
                priceInterval.setMinPrice(minPrice);
                minPriceEdit.setText(maxPrice);
            }
        }
        if (TextUtils.isEmpty(minPrice) && TextUtils.isEmpty(maxPrice)) {
            return null;
        }
        return priceInterval;
    }

    public final boolean isTextChanged(EditText editText, String preString) {
        // Example: empty now and null before gives false; empty now after any earlier text (even
        // "") gives true; "12" after "12" gives false, while "12" after "1" gives true.
        return (!TextUtils.isEmpty(editText.getText().toString()) || preString != null) && (TextUtils.isEmpty(editText.getText().toString()) || !editText.getText().toString().equals(preString));
    }
}

/*
 * Groups the filter items of a side panel and supplies a SearchCallback implementation. That
 * implementation shows the attribute views of one category, selects a default category on the
 * current item, clears every item and forwards refresh requests to the global callback.
 */
package cn.dorbebex.qinxuan.search.searchfilter;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 筛选视图item点击事件包装类 .
 *
 */
public class LeftSlidingSelectEvent {
    private static final String TAG = "LeftSlidingSelectEvent";
    public LinearLayout layout;
    public List<LeftSlidingItemEvent> itemEvents;
    public LeftSlidingItemEvent currentItemEvent;
    public String currentCategory;
    public GlobalSearchCallback globalCallback;

    public interface ILeftSelectedCallback {

    }

    class LeftSelectedCallbackImpl implements SearchCallback {
        @Override
        public void showCategory(String category) {
            if (layout != null) {
                // The tag remembers the shown category; selectDefaultCategory reads it back, so a
                // null or empty tag there clicks the first category view.
                layout.setTag(category);
                int count = layout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = layout.getChildAt(i);
                    if (view != null) {
                        // A null category hides every child; a non-String child tag makes the cast
                        // throw ClassCastException.
                        if (category != null && category.equals((String) view.getTag())) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        @Override
        public void selectDefaultCategory(boolean autoApply, boolean showDefault) {
            if (currentItemEvent != null && layout != null) {
                currentItemEvent.selectDefaultCategory((String) layout.getTag(), autoApply, showDefault);
            }
        }

        @Override
        public void refreshFilter() {
            if (globalCallback != null) {
                // refreshFilter behaves like refreshWithFlag(false): loading off, then search end.
                globalCallback.onLoadingChanged(false);
                globalCallback.onSearchEnd();
            }
        }

        @Override
        public void clear() {
            // Every item is cleared before the global callback hears of the new search start.
            clearAllSelectedItems();
            if (globalCallback != null) {
                globalCallback.onSearchStart();
            }
        }

        @Override
        public void refreshWithFlag(boolean flag) {
            if (globalCallback != null) {
                globalCallback.onLoadingChanged(flag);
                globalCallback.onSearchEnd();
            }
        }
    }

    /**
     * 全部选中的item，清除操作 .
     */
    public final void clearAllSelectedItems() {
        // itemEvents must be set before this runs, since a null list throws here; currentCategory
        // becomes each item's sort order.
        for (LeftSlidingItemEvent itemEvent : itemEvents) {
            if (itemEvent == null) {
                continue;
            }
            itemEvent.clearAllSelected(currentCategory, true);
        }
    }
}

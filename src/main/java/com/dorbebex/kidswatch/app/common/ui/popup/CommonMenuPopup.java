/*
 * Shows a popup list of CommonMenuData names, either dropped down from a view or placed at a touch
 * point, and relays row taps to a caller's listener. BasePromptView's constructor inflates the
 * layout and calls bindViews, which sets up the list and adapter. The caller then supplies rows
 * with setMenuData, registers setOnItemClick, and opens the window with showAtView or
 * longShowAtView.
 */
package com.dorbebex.kidswatch.app.common.ui.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.WatchTextView;
import com.dorbebex.kidswatch.app.common.ui.xrecyclerview.XRecyclerView;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;

import java.util.List;

public class CommonMenuPopup extends BasePromptView {
    /**
     * bindViews assigns this during the superclass constructor, before this class's field
     * initializers run. Giving the field an initializer here would overwrite the adapter with
     * null.
     */
    private CommonRecyclerAdapter<CommonMenuData> recyclerAdapter;
    private ItemClickListener itemClickListener;

    public CommonMenuPopup(Activity activity) {
        super(activity);
    }

    @Override
    public int inflateLayoutId() {
        return R.layout.kidswatch_common_menu_layout;
    }

    @Override
    public void bindViews(View view) {
        XRecyclerView menuListView = view.findViewById(R.id.kidswatch_common_menu_list);
        menuListView.setLoadingMoreEnabled(false);
        menuListView.setPullRefreshEnabled(false);
        menuListView.setHasFixedSize(true);
        menuListView.setNestedScrollingEnabled(false);
        menuListView.addItemDecoration(new CommonMenuDivider(activity));
        menuListView.setLayoutManager(new LinearLayoutManager(activity));
        (recyclerAdapter = new CommonRecyclerAdapter<CommonMenuData>(null) {
            @NonNull
            @Override
            public CommonAdapterItem<CommonMenuData> createItem(Object type) {
                return new CommonAdapterItem<CommonMenuData>() {
                    private WatchTextView titleView;

                    @Override
                    public void bindViews(@NonNull View root) {
                        titleView = root.findViewById(R.id.kidswatch_menu_title);
                    }

                    @Override
                    public void setViews() {
                    }

                    @Override
                    public void handleData(CommonMenuData titleData, int position) {
                        titleView.setText(titleData.name);
                    }

                    @Override
                    public int getLayoutResId() {
                        return R.layout.kidswatch_common_menu_item;
                    }
                };
            }
        }).setItemClickListener((view1, position, data) -> {
            if (null != itemClickListener) {
                itemClickListener.onItemClick(view1, position, data);
            }
        });
        menuListView.setAdapter(recyclerAdapter);
    }

    public void setMenuData(List<CommonMenuData> data) {
        recyclerAdapter.setData(data);
    }

    public void showAtView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Nothing happens if the window is already showing, so repeated calls do not reopen it.
        if (mPromptWindow != null && !mPromptWindow.isShowing()) {
            // The size stored in init came from a view that had not been measured. Without this
            // call, popupWidth would be zero and the offset would be wrong.
            measuredView();
            // Puts the popup's right edge 8dp left of the anchor's right edge. For example, with
            // an anchor of 100px, a popup of 300px and 8dp = 24px, x = 100 - 300 - 24 = -224; y is
            // 4px below the anchor.
            mPromptWindow.showAsDropDown(view, -popupWidth + view.getWidth() - ScreenUtils.dip2px(activity, 8f),
                    4);
        }
    }

    public void longShowAtView(View v, MotionEvent event) {
        if (null == event) {
            return;
        }
        if (mPromptWindow != null && !mPromptWindow.isShowing()) {
            measuredView();
            // The touch coordinates go straight to showAtLocation with no gravity. A null event
            // returns earlier and shows nothing.
            int x = (int) event.getX();
            int y = (int) event.getY();
            mPromptWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
        }
    }

    public void dismiss() {
        if (null != mPromptWindow && mPromptWindow.isShowing()) {
            mPromptWindow.dismiss();
        }
    }

    public void setOnItemClick(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, CommonMenuData itemData);
    }
}

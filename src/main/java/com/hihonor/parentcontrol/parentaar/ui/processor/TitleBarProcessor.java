/*
 * Keeps a message-center page's action bar and overflow menu in step with multi-select mode. On
 * lifecycle create it shows the normal title, then observes the selection controller's state. Any
 * selection state hides the menu anchor and shows a count title with a cancel home icon, while
 * NORMAL restores the back arrow and the owner title. Tapping the anchor opens a popup with two
 * entries. Batch delete sends ENTER to the controller, and the resulting state change comes back
 * through the observer. Mark-all-read runs the callback given at construction.
 */
package com.hihonor.parentcontrol.parentaar.ui.processor;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.ui.selector.SelectStateController2;
import com.hihonor.parentcontrol.parentaar.ui.state.PageEvent;
import com.hihonor.parentcontrol.parentaar.utils.BlurPopupWindowUtils2;
import com.hihonor.parentcontrol.parentaar.utils.NullSafeUtils;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 标题栏处理器
 */
@NBSInstrumented
public class TitleBarProcessor extends BaseViewProcessor {
    /**
     * Menu anchor icon, hidden in select mode and also by updateTitleVisibility.
     */
    private final HwImageView anchorView;
    private final String title;
    private final ActionCallback2 callback;
    /**
     * Replaced by a new popup on each anchor tap; dismissMenu acts on the latest one.
     */
    private PopupWindow menuPopup;

    public TitleBarProcessor(
            @NonNull HwImageView anchorView,
            @NonNull String owner,
            ViewProcessorBuilder viewProcessorBuilder,
            ActionCallback2 callback
    ) {
        super(viewProcessorBuilder);
        this.anchorView = anchorView;
        // activity is already usable here because super has copied it from the builder. owner
        // fills the format argument of the title string.
        this.title = activity.getString(R.string.msg_center_title, owner);
        this.callback = callback;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        updateActionBar(false);
        selectionController.getStateLiveData().observe(activity, this::updateTitleState);
    }

    public void updateTitleVisibility(PageEvent event) {
        // Visible only when the page loaded successfully and no selection mode is active; any
        // other event hides the anchor.
        boolean shouldShow = event == PageEvent.LOAD_SUCCESS
                && selectionController.getState() == SelectStateController2.SelectState.NORMAL;
        anchorView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    private void updateTitleState(SelectStateController2.SelectState state) {
        switch (state) {
            case NO_SEL:
            case SEL_NO_ALL:
            case SEL_ALL:
                updateActionBar(true);
                break;
            case NORMAL:
                updateActionBar(false);
                break;
            default:
                break;
        }
    }

    private void enterSelectMode() {
        // Closes the menu first; the title change then follows through the state observer.
        dismissMenu();
        selectionController.handleEvent(SelectStateController2.SelectEvent.ENTER);
    }

    private void updateActionBar(boolean isSelectMode) {
        ActionBar actionBar = activity.getActionBar();
        // Without an action bar nothing changes, including the anchor's visibility and listener.
        if (actionBar == null) {
            return;
        }

        anchorView.setVisibility(isSelectMode ? View.GONE : View.VISIBLE);
        // The same handler is bound again on every call.
        anchorView.setOnClickListener(this::onMenuClicked);

        if (!isSelectMode) {
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icsvg_public_toolbar_previous_black);
            if (drawable != null) {
                // Auto-mirroring flips the back arrow in right-to-left layouts.
                drawable.setAutoMirrored(true);
                actionBar.setHomeAsUpIndicator(drawable);
            }
            actionBar.setTitle(title);
        } else {
            // The count is read when the state changes. For example, 0 shows the none-selected
            // text, and 3 is passed as the format argument of the select_num plural.
            long selectedCount = countProvider.count3();
            if (selectedCount == 0) {
                actionBar.setTitle(R.string.homepage_selected_none);
            } else {
                actionBar.setTitle(context.getResources().getQuantityString(
                        R.plurals.select_num, 0, selectedCount));
            }
            actionBar.setHomeAsUpIndicator(R.drawable.icsvg_public_toolbar_cancel_black);
        }
    }

    private void showMenu() {
        // A new blur popup is built on every open, then given its content, size and touch settings
        // below.
        menuPopup = BlurPopupWindowUtils2.createBlurPopupWindow(context, null, 0, 0);
        View popupContentView = null;
        // The blur layout is used when HnBlurSwitch.r returns true. Only the plain layout gets a
        // transparent background drawable.
        if (HnBlurSwitch.r(context)) {
            popupContentView = LayoutInflater.from(context).inflate(
                    R.layout.msg_center_menu_popup_blur_layout, null);
        } else {
            popupContentView = LayoutInflater.from(context).inflate(
                    R.layout.msg_center_menu_popup_layout, null);
            menuPopup.setBackgroundDrawable(new ColorDrawable(context.getColor(R.color.transparent)));
        }
        menuPopup.setContentView(popupContentView);

        // Both layouts must contain these two ids. Otherwise findViewById returns null and the
        // setOnClickListener calls throw.
        LinearLayout batchDeleteLayout = popupContentView.findViewById(R.id.ll_batch_delete);
        LinearLayout markAllReadLayout = popupContentView.findViewById(R.id.ll_mark_read_all);

        markAllReadLayout.setOnClickListener(this::onMarkAllReadClicked);
        batchDeleteLayout.setOnClickListener(this::onBatchDeleteClicked);

        menuPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setTouchable(true);

        if (!menuPopup.isShowing()) {
            menuPopup.showAsDropDown(anchorView);
        }
    }

    private void dismissMenu() {
        // Does nothing before the first menu is opened or after it has closed.
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
    }

    private void onMarkAllReadClicked(View view) {
        dismissMenu();
        // callback is not checked in the constructor and is handed to
        // NullSafeUtils.acceptIfNotNull here instead of being called directly.
        NullSafeUtils.acceptIfNotNull(callback, ActionCallback2::invoke);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onBatchDeleteClicked(View view) {
        enterSelectMode();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onMenuClicked(View view) {
        showMenu();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 菜单回调函数
     */
    public interface ActionCallback2 {
        /**
         * Called with no arguments after the mark-all-read entry has closed the menu.
         */
        void invoke();
    }
}

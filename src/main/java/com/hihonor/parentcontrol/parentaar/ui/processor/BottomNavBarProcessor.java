/*
 * Drives a bottom navigation bar for multi-select mode, following the selection state that
 * SelectStateController2 publishes. On lifecycle create it passes the bar a delete entry and a
 * select-all entry, then observes the controller's state LiveData. Each state change either hides
 * the bar or shows it and recolors, dims and rebinds the click handlers of child 0 and child 1.
 * Select-all clicks go back to the controller as events. The delete click and the first button in
 * the all-selected state instead run Runnables that the page supplies through the setters.
 */
package com.hihonor.parentcontrol.parentaar.ui.processor;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.ui.selector.SelectStateController2;
import com.hihonor.uikit.phone.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 子选项栏处理器
 */
@NBSInstrumented
public class BottomNavBarProcessor extends BaseViewProcessor {
    /**
     * Bar whose children at index 0 and 1 are reconfigured on every selection state change.
     */
    private final HwBottomNavigationView navigationView;
    /**
     * Page-supplied actions. Either may be null, in which case the matching click only records the
     * instrumentation exit.
     */
    private Runnable deleteAction;
    private Runnable unselectAllAction;

    public BottomNavBarProcessor(
            @NonNull HwBottomNavigationView navigationView,
            ViewProcessorBuilder viewProcessorBuilder
    ) {
        super(viewProcessorBuilder);
        this.navigationView = navigationView;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Calls z with the delete resources first and the select-all resources second.
        // updateSelectionState binds delete handling to child 0 and select-all handling to child
        // 1, so these two calls must stay in this order.
        navigationView.z(
                R.string.msg_delete_btn,
                ContextCompat.getDrawable(context, R.drawable.icsvg_public_delete_regular_l)
        );
        navigationView.z(
                R.string.action_select_all,
                ContextCompat.getDrawable(context, R.drawable.icsvg_public_select_all_regular_l)
        );
        // With the activity as owner, updates arrive only while it is at least STARTED, and the
        // observer is removed on destroy. If the controller already holds a value, it is delivered
        // on start, so no explicit first call is needed.
        selectionController.getStateLiveData().observe(activity, this::updateSelectionState);
    }

    public void setUnselectAllAction(Runnable unselectAllAction) {
        this.unselectAllAction = unselectAllAction;
    }

    public void setDeleteAction(Runnable deleteAction) {
        this.deleteAction = deleteAction;
    }

    /**
     * NO_SEL shows delete at alpha 0.38 with no listener, so it looks disabled and ignores clicks.
     * NORMAL hides the bar, and SEL_NO_ALL enables both buttons. SEL_ALL puts the un-select-all
     * label on slot 1 in the active color, where a click sends CANCEL_SEL_ALL, while child 0 runs
     * unselectAllAction.
     */
    private void updateSelectionState(SelectStateController2.SelectState state) {
        switch (state) {
            case NO_SEL:
                updateSelectAllItem(false);
                int color = R.color.hwbottomnavigationview_item_default;
                configureItem(0, color, 0.38f, null);
                configureItem(1, color, 1f, v -> onSelectAllButtonClicked(v));
                break;
            case NORMAL:
                navigationView.setVisibility(View.GONE);
                break;
            case SEL_NO_ALL:
                updateSelectAllItem(false);
                color = R.color.hwbottomnavigationview_item_default;
                configureItem(0, color, 1f, v -> onDeleteClicked(v));
                configureItem(1, color, 1f, v -> onSelectAllClicked(v));
                break;
            case SEL_ALL:
                updateSelectAllItem(true);
                color = R.color.hwbottomnavigationview_item_default;
                configureItem(0, color, 1f, v -> onUnselectAllClicked(v));
                color = R.color.hwbottomnavigationview_item_active;
                configureItem(1, color, 1f, v -> onCancelSelectAllClicked(v));
                break;
            default:
                break;
        }
    }

    /**
     * Sends the same CLICK_SEL_ALL event as onSelectAllClicked. The controller picks the next
     * state, which returns through the LiveData observer rather than being applied here.
     */
    private void onSelectAllButtonClicked(View view) {
        selectionController.handleEvent(SelectStateController2.SelectEvent.CLICK_SEL_ALL);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The delete work belongs to the page; this handler leaves the selection state unchanged.
     */
    private void onDeleteClicked(View view) {
        if (deleteAction != null) {
            deleteAction.run();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onSelectAllClicked(View view) {
        selectionController.handleEvent(SelectStateController2.SelectEvent.CLICK_SEL_ALL);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Bound to child 0 only in the SEL_ALL state.
     */
    private void onUnselectAllClicked(View view) {
        if (unselectAllAction != null) {
            unselectAllAction.run();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onCancelSelectAllClicked(View view) {
        selectionController.handleEvent(SelectStateController2.SelectEvent.CANCEL_SEL_ALL);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Passes index 1 and true to a0 together with a label and icon. When everything is selected it
     * uses the filled icon with the un-select-all label, otherwise the regular icon with the
     * select-all label.
     */
    private void updateSelectAllItem(boolean isAllSelected) {
        if (isAllSelected) {
            Drawable drawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.icsvg_public_select_all_fill_l
            );
            navigationView.a0(
                    R.string.action_un_select_all,
                    drawable,
                    1,
                    true
            );
        } else {
            Drawable drawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.icsvg_public_select_all_regular_l
            );
            navigationView.a0(
                    R.string.action_select_all,
                    drawable,
                    1,
                    true
            );
        }
    }

    /**
     * Every call makes the bar visible again, which undoes the GONE set for NORMAL. colorRes is
     * resolved through the activity to an ARGB int and passed to both d0 and f0 for the given
     * index.
     */
    private void configureItem(int index, int colorRes, float alpha, View.OnClickListener listener) {
        navigationView.setVisibility(View.VISIBLE);
        navigationView.d0(activity.getColor(colorRes), index);
        navigationView.f0(activity.getColor(colorRes), index);
        // The index must name an existing child: getChildAt returns null otherwise, and setAlpha
        // would throw.
        View item = navigationView.getChildAt(index);
        item.setAlpha(alpha);
        // Replaces the listener from the previous state; a null listener removes it.
        item.setOnClickListener(listener);
    }
}

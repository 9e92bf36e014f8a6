/*
 * Manages the screen's app bar in two modes driven by the shared SelectStateController: normal
 * mode shows the back icon, title, a more-menu and, when enabled, a date-filter icon, while any
 * selection state swaps in a cancel icon and a selected-count title. The more-menu's single
 * batch-deletion entry sends ENTER to start selection, the cancel icon sends EXIT, and the
 * controller's state changes then flow back through onSelectStateChanged into updateToolbar. The
 * date filter opens a lazily built BottomDateDialog whose chosen string is forwarded to the
 * screen's filter callback.
 */
package com.hihonor.magichome.msgcenter.ui.processor;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.helper.SelectStateController;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.date.BottomDateDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.function.Consumer;

@NBSInstrumented
public class TitleBarProcessor extends BaseViewProcessor {

    public final HonorAppBar appBar;
    public final String title;

    /**
     * Created on first use and reused afterwards, so their listeners and mask are set only once.
     */
    public BottomDateDialog dateDialog;
    public HiPopupWindow morePopup;

    /**
     * Remembered so that returning to normal mode re-adds the filter icon that select mode hides.
     */
    public boolean filterEnabled;
    public Consumer<String> filterCallback;

    public Runnable backAction;
    public Runnable selectAction;
    public Runnable moreAction;

    public TitleBarProcessor(HonorAppBar appBar, String title, Params params) {
        super(params);
        this.appBar = appBar;
        this.title = title;
    }

    public void setBackAction(Runnable backAction) {
        this.backAction = backAction;
    }

    public void setSelectAction(Runnable selectAction) {
        this.selectAction = selectAction;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Draws normal mode first; the observer then redraws for each state the controller emits
        // while the activity is started.
        updateToolbar(false);
        stateController.getStateLiveData().observe(activity, this::onSelectStateChanged);
    }

    public final void onSelectStateChanged(SelectStateController.State state) {
        switch (state) {
            case NORMAL:
                updateToolbar(false);
                break;
            case NO_SEL:
            case SEL_NO_ALL:
            case SEL_ALL:
                updateToolbar(true);
                break;
        }
    }

    /**
     * Shows or hides the filter icon immediately and stores both values for updateToolbar; the
     * callback is stored even when disabling.
     */
    public void setFilterEnabled(boolean enabled, Consumer<String> callback) {
        if (enabled) {
            appBar.setRight2Visibility(true);
            appBar.setRight2Icon(
                    AppCompatResources.getDrawable(context, R.drawable.icsvg_public_toolbar_restriction_black),
                    context.getString(R.string.filter_date),
                    this::onDateFilterIconClick
            );
        } else {
            appBar.setRight2Visibility(false);
        }
        this.filterEnabled = enabled;
        this.filterCallback = callback;
    }

    public final void onDateFilterIconClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        showDateDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void updateToolbar(boolean isEnterSelect) {
        if (!isEnterSelect) {
            appBar.setBackIcon(R.drawable.icsvg_public_toolbar_previous_black);

            appBar.setTitle(title);
            appBar.setAppBarListener(this::onTitleBarClick);

            appBar.setMoreIconVisibility(true);
            if (filterEnabled) {
                appBar.setRight2Visibility(true);
                appBar.setRight2Icon(
                        AppCompatResources.getDrawable(context, R.drawable.icsvg_public_toolbar_restriction_black),
                        context.getString(R.string.filter_date),
                        this::onDateFilterClick
                );
            }
        } else {
            // The count is read from the source on every state change, so the title refreshes on
            // each NO_SEL, SEL_NO_ALL or SEL_ALL update; with 3 selected the plural string is
            // formatted with 3, and with none the fixed no-selection string is used.
            long selectedCount = source.countSelected();
            if (selectedCount == 0) {
                appBar.setTitle(R.string.homepage_selected_none);
            } else {
                appBar.setTitle(context.getResources().getQuantityString(R.plurals.homepage_selected, 0, selectedCount));
            }
            appBar.setBackIcon(R.drawable.icsvg_public_toolbar_cancel_black);
            // In select mode any app-bar click goes to onExitSelectClick, replacing the normal
            // dispatcher.
            appBar.setAppBarListener(this::onExitSelectClick);
            appBar.setBackIconTint(0);
            appBar.setMoreIconVisibility(false);
            appBar.setRight2Visibility(false);
        }
    }

    public final void onExitSelectClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        stateController.sendEvent(SelectStateController.Event.EXIT);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void showDateDialog() {
        // selectAction runs before the dialog opens, on every open.
        if (selectAction != null) selectAction.run();
        if (dateDialog == null) {
            dateDialog = BottomDateDialog.create(activity);
            dateDialog.setMaskView(ViewUtils.findViewById(activity, R.id.mask_view))
                    .setDateClickListener(this::onDateSelected);
        }
        dateDialog.show();
    }

    public final void onDateSelected(String date) {
        filterCallback.accept(date);
    }

    public final void onDateFilterClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        showDateDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onTitleBarClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        // The more icon runs moreAction before showing the popup; the back icon runs backAction
        // and then finishes the activity.
        if (id == R.id.titlebar_more) {
            if (moreAction != null) moreAction.run();
            showMoreMenu(view);
        } else if (id == R.id.titlebar_back) {
            if (backAction != null) backAction.run();
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onMoreMenuItemClick(View view, int position) {
        // Position 0 is the only menu item, batch deletion, which enters selection mode.
        if (position == 0) {
            stateController.sendEvent(SelectStateController.Event.ENTER);
        }
    }

    public final void showMoreMenu(View anchorView) {
        if (morePopup == null) {
            String[] items = {
                    context.getString(R.string.batch_deletion)
            };
            morePopup = new HiPopupWindow(items, anchorView.getContext());
            morePopup.setItemClickListener(this::onMoreMenuItemClick);
        }
        // The 10 dp offset is converted to pixels and applied on every show, while the popup and
        // its items are built only once from the first anchor's context.
        morePopup.setVerticalOffset(UxUtils.dpToPx(context.getResources(), 10));
        morePopup.showAboveOrBelow(anchorView);
    }
}

/*
 * Drives the two-item bottom navigation bar used in selection mode. onCreate runs once through the
 * lifecycle registration made by the base class, installs the two items and then follows the state
 * LiveData of the shared SelectStateController. Every state change goes through updateForState,
 * which hides the bar in NORMAL and otherwise rewires each item's colour, opacity and click
 * listener. Taps on the second item report back to the controller as events, while taps on the
 * first item run Runnables supplied by the screen.
 */
package com.hihonor.magichome.msgcenter.ui.processor;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.helper.SelectStateController;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.uikit.phone.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BottomNavBarProcessor extends BaseViewProcessor {
    public final HwBottomNavigationView navBar;

    /**
     * Screen-supplied callbacks for the first item; either may be null, in which case a tap on
     * that item does nothing beyond the instrumentation calls.
     */
    public Runnable selectAllAction;
    public Runnable deleteAction;

    public BottomNavBarProcessor(HwBottomNavigationView navBar, Params params) {
        super(params);
        this.navBar = navBar;
    }

    public void setSelectAllAction(Runnable selectAllAction) {
        this.selectAllAction = selectAllAction;
    }

    /**
     * Listener for the second item in NO_SEL; it sends the same CLICK_SEL_ALL event as
     * onSelectAllClick.
     */
    private void onSelectAllClickNoSel(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        stateController.sendEvent(SelectStateController.Event.CLICK_SEL_ALL);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onSelectAllClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        stateController.sendEvent(SelectStateController.Event.CLICK_SEL_ALL);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onSelectAllActionClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (selectAllAction != null) selectAllAction.run();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onDeleteClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (deleteAction != null) deleteAction.run();
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setDeleteAction(Runnable deleteAction) {
        this.deleteAction = deleteAction;
    }

    public final void onCancelSelectAllClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        stateController.sendEvent(SelectStateController.Event.CANCEL_SEL_ALL);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The observer is bound to the activity, so LiveData delivers only while it is started and
     * drops the observer when it is destroyed.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        //生命周期方法---执行一次
        navBar.z(R.string.delete, ContextCompat.getDrawable(context, R.drawable.icsvg_public_delete_regular_l));
        navBar.z(R.string.select_all, ContextCompat.getDrawable(context, R.drawable.icsvg_public_select_all_regular_l));
        //状态位被改变时执行
        stateController.getStateLiveData().observe(activity, this::updateForState);
    }

    public final void updateForState(SelectStateController.State state) {
        // Worked case: in SEL_ALL the first item runs deleteAction and the second takes the active
        // colour and sends CANCEL_SEL_ALL, while in SEL_NO_ALL the first item runs selectAllAction
        // and the second sends CLICK_SEL_ALL.
        switch (state){
            case NORMAL:
                navBar.setVisibility(View.GONE);
                break;
            case NO_SEL:
                //更新全选按钮，此时是未全选状态
                updateSelectAllItem(false);
                int currentBottomSelectColor = R.color.hwbottomnavigationview_item_default;
                // Alpha 0.38 with a null action leaves the first item faded and inert while
                // nothing is selected.
                setItemState(0, currentBottomSelectColor, 0.38f, null);
                setItemState(1, currentBottomSelectColor, 1.0f, new SafeOnClickListener(this::onSelectAllClickNoSel));
                break;
            case SEL_NO_ALL:
                updateSelectAllItem(false);
                currentBottomSelectColor = R.color.hwbottomnavigationview_item_default;
                setItemState(0, currentBottomSelectColor, 1.0f, this::onSelectAllActionClick);
                setItemState(1, currentBottomSelectColor, 1.0f, new SafeOnClickListener(this::onSelectAllClick));
                break;
            case SEL_ALL:
                updateSelectAllItem(true);
                int currentBottomSelectColorSize = R.color.hwbottomnavigationview_item_default;
                setItemState(0, currentBottomSelectColorSize, 1.0f, this::onDeleteClick);
                currentBottomSelectColorSize = R.color.hwbottomnavigationview_item_active;
                setItemState(1, currentBottomSelectColorSize, 1.0f, new SafeOnClickListener(this::onCancelSelectAllClick));
                break;
        }
    }

    /**
     * Also makes the bar visible, which is how every state other than NORMAL shows it; the colour
     * resource is resolved through the activity and the listener is wrapped in a
     * SafeOnClickListener.
     */
    public final void setItemState(int position, int colorRes, float alpha, View.OnClickListener listener) {
        navBar.setVisibility(View.VISIBLE);
        int color = activity.getColor(colorRes);
        navBar.d0(color, position);
        navBar.f0(color, position);
        navBar.getChildAt(position).setAlpha(alpha);
        navBar.getChildAt(position).setOnClickListener(new SafeOnClickListener(listener));
    }

    /**
     * Picks the select-none label and filled icon when everything is selected, else the select-all
     * label and outline icon, passed with index 1 to match the second item that updateForState
     * rewires.
     */
    public final void updateSelectAllItem(boolean allSelected) {
        if (allSelected) {
            Drawable selectNoneDrawable = ContextCompat.getDrawable(context, R.drawable.icsvg_public_select_all_fill_l);
            navBar.b0(context.getString(R.string.select_none), selectNoneDrawable, 1, true);
        } else {
            Drawable selectAllDrawable = ContextCompat.getDrawable(context, R.drawable.icsvg_public_select_all_regular_l);
            navBar.b0(context.getString(R.string.select_all), selectAllDrawable, 1, true);
        }
    }

}

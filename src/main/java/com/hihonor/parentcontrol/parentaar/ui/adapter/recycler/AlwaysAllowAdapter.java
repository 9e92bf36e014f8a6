/*
 * Binds a mixed list of app entries and header items into a recycler view for an always-allowed
 * app list. The view type for each position comes from the MultiItemLayoutSupport, which is
 * ItemTypeProvider in this document, and bindItem dispatches on that type. App rows show an icon
 * and a title, plus an add or remove button unless the app is protected. Header and tip rows show
 * text and switch off the card effect. Tapping the button flips the app's type between 0 and -1 in
 * place and hands the app to the AppActionListener, while setData swaps in a new list and picks
 * insert, full-refresh or move notifications.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter.recycler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.CollatedAppInfo;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class AlwaysAllowAdapter extends MultiItemLayoutAdapter<Object> {
    private static final String TAG_AA = "AlwaysAllowAdapter";

    private final AppActionListener clickListener;

    private final Context context2;
    /**
     * Reset to true at the start of each bind and cleared for header and tip rows, so it reflects
     * the most recently bound item; isCardEffectEnable reports this value.
     */
    private boolean cardEffectEnabled = true;

    public AlwaysAllowAdapter(Context context, MultiItemLayoutSupport<Object> multiItemLayoutSupport,
                              List<Object> items, AppActionListener clickListener) {
        super(context, multiItemLayoutSupport, items);
        this.context2 = context;
        this.clickListener = clickListener;
    }

    @Override
    public void bindItem(CommonViewHolder commonViewHolder, Object itemData, int position) {
        // Rejects anything other than the two item kinds up front; each case below checks the
        // class again, because the view type comes from the support object and may not match the
        // object handed in.
        if (!(itemData instanceof CollatedAppInfo) && !(itemData instanceof ItemTypeProvider.HeaderItem)) {
            Logger2.error(TAG_AA, "invalid item");
            return;
        }
        cardEffectEnabled = true;
        switch (getItemViewType(position)) {
            case 1: // protected app, no action button
                if (!(itemData instanceof CollatedAppInfo)) return;
                CollatedAppInfo collatedAppInfo = (CollatedAppInfo) itemData;
                commonViewHolder.setImageBitmap2(R.id.app_icon, collatedAppInfo.getIcon())
                        .setText6(R.id.child_app_name, collatedAppInfo.getTitle());
                HwButton button = (HwButton) commonViewHolder.findView(R.id.action_button);
                // The button is hidden explicitly because view holders are reused, and a recycled
                // row may have shown it for an earlier app.
                button.setVisibility(View.GONE);
                break;
            case 2: // removable app
            case 3: // addable app
                if (!(itemData instanceof CollatedAppInfo)) return;
                HwButton actionButton = (HwButton) commonViewHolder.findView(R.id.action_button);
                // Type 2 means the app's type is already 0, so the button offers removal; type 3
                // offers adding.
                if (getItemViewType(position) == 2) {
                    actionButton.setBackgroundResource(R.drawable.remove_always_allow);
                } else {
                    actionButton.setBackgroundResource(R.drawable.add_always_allow);
                }
                CollatedAppInfo model = (CollatedAppInfo) itemData;
                // The listener is set again on every bind so it captures this row's model and
                // position.
                actionButton.setOnClickListener(v -> onActionClick(model, position, v));
                commonViewHolder.setImageBitmap2(R.id.app_icon, model.getIcon())
                        .setText6(R.id.child_app_name, model.getTitle());
                break;
            case 5: // section titles
            case 6:
                if (!(itemData instanceof ItemTypeProvider.HeaderItem)) return;
                ItemTypeProvider.HeaderItem item = (ItemTypeProvider.HeaderItem) itemData;
                commonViewHolder.setText5(R.id.always_allow_title, item.getText());
                View genericTitleTextView = commonViewHolder.findView(R.id.always_allow_title);
                ViewGroup.LayoutParams params = genericTitleTextView.getLayoutParams();
                // Only type 6 titles get a top margin of 12, and setMargins takes pixels; type 5
                // titles keep the margin from their layout.
                if (getItemViewType(position) == 6
                        && params instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) params).setMargins(0, 12, 0, 0);
                }
                cardEffectEnabled = false;
                break;
            case 4: // tips
                if (!(itemData instanceof ItemTypeProvider.HeaderItem)) return;
                ItemTypeProvider.HeaderItem headerItem = (ItemTypeProvider.HeaderItem) itemData;
                commonViewHolder.setText5(R.id.always_allow_tips, headerItem.getText());
                cardEffectEnabled = false;
                break;
            default:
                Logger2
                        .error(TAG_AA,
                                "invalid item with unknown type "
                                        + getItemViewType(position));
                break;
        }
    }

    /**
     * Runs the toggle first and calls the instrumentation exit hook afterwards.
     */
    private void onActionClick(CollatedAppInfo item, int position, View view) {
        handleClickAction(item, position);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void handleClickAction(CollatedAppInfo item, int position) {
        Logger2.info(TAG_AA, "handleClickAction -> " + item.getPackageName());
        // 0 marks the app as always allowed, -1 as not
        int newStatus = (item.getType() == 0) ? -1 : 0;
        item.setType(newStatus);

        clickListener.onActionRequested(item, position);
        Logger2.info(TAG_AA, "handleClickAction end -> " + item.getPackageName());
    }

    @Override
    public int getCardType(int position) {
        // For app entries the card type is their sort weight. Headers and out-of-range positions
        // fall through to the base class, and out-of-range positions are also logged.
        if (position >= 0 && position < itemDataList.size()) {
            Object item = itemDataList.get(position);
            if (item instanceof CollatedAppInfo) {
                CollatedAppInfo collatedAppInfo = (CollatedAppInfo) item;
                return collatedAppInfo.getSortWeight();
            }
        } else {
            Logger2.error(TAG_AA, "List size is invalid");
        }
        return super.getCardType(position);
    }

    @Override
    public boolean isCardEffectEnable() {
        return cardEffectEnabled;
    }


    @SuppressLint({})
    public void setData(List<Object> appList, int fromPosition, int toPosition) {
        if (appList == null) {
            Logger2.error(TAG_AA, "setData -> appList is null");
            return;
        }
        // When the current list is null or empty, the whole new list is announced as inserted from
        // position 0.
        if (itemDataList == null || itemDataList.isEmpty()) {
            itemDataList = appList;
            notifyItemRangeInserted(0, appList.size());
        } else {
            itemDataList = appList;
            // A toPosition of -1 means no specific move was made, so everything is refreshed.
            if (toPosition == -1) {
                notifyDataSetChanged();
            } else {
                // refresh the moved range plus one neighbour on each side
                notifyItemMoved(fromPosition, toPosition);
                int count = Math.max(fromPosition, toPosition) - Math.min(fromPosition,
                        toPosition);
                // Example: moving from 2 to 5 gives a count of 3, so the refresh starts at 1 and
                // covers 6 rows (1 through 6): the span 2 to 5 plus one row on each side, with a
                // payload.
                notifyItemRangeChanged(Math.min(fromPosition, toPosition) - 1, count + 3,
                        "parentcontrol");
            }
        }
    }

    @Override
    public int getGroupId(int position) {
        return 0;
    }

    @Override
    public int getDividerPaddingStart(int position) {
        // The divider inset is the sum of three dimension resources, read on each call, and is the
        // same for every position.
        return context2.getResources().getDimensionPixelSize(
                R.dimen.cs_24_dp)
                + context2.getResources().getDimensionPixelSize(R.dimen.cs_28_dp)
                + context2.getResources().getDimensionPixelSize(
                R.dimen.magic_dimens_element_horizontal_middle_2);
    }

    /**
     * Receives each add or remove request, after the item's type has already been flipped by the
     * adapter.
     */
    public interface AppActionListener {
        /**
         * 添加/移除始终允许
         *
         * @param item     始终允许列表的项
         * @param position 列表项所在位置
         */
        void onActionRequested(CollatedAppInfo item, int position);
    }
}

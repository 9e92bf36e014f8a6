/*
 * Builds a drop-down popup that lists home names vertically and lets the user pick one for the
 * owning activity. The constructor inflates the layout, wires the adapter, and creates the window
 * through a blur helper whose callback records in blurred whether blur applied. setItems supplies
 * the names the adapter reads. showPopup anchors the window under a text view that also receives
 * the chosen name. A row click checks connectivity before passing the index to the activity and
 * refreshing its details.
 */
package com.hihonor.magichome.activity.home;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.widget.BlurPopupWindowUtils;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * Menu class, used to display the pop-up menu of the home names
 *
 */
public class CategoryPopMenu {
    public PopupWindow popupWindow;

    public CategoryDevicesMoveToActivity activity;

    public List<String> items;

    public CategoryHomeMenuAdapter adapter;

    public HwRecyclerView recyclerView;

    public HwTextView selectedTextView;

    public boolean blurred;

    public CategoryPopMenu(CategoryDevicesMoveToActivity activity) {
        this.activity = activity;

        ViewGroup view = (ViewGroup) LayoutInflater.from(activity)
            .inflate(R.layout.category_device_move_home_pop, null, false);

        recyclerView = view.findViewById(R.id.category_home_list);
        adapter = new CategoryHomeMenuAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The helper's callback writes blurred, and the check below reads it once. So the card's
        // margins and background are cleared only if the callback has already reported true by
        // then.
        popupWindow = createPopupWindow(this.activity, null, 0, 0);
        popupWindow.setContentView(view);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        HwCardView cardView = view.findViewById(com.hihonor.magichome.library.widget.R.id.popup_card_view);
        if (blurred) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            params.setMarginEnd(0);
            params.setMarginStart(0);
            params.setMargins(0, 0, 0, 0);
            cardView.setLayoutParams(params);
            // Color 0 is fully transparent, which removes the card's own fill.
            cardView.setBackground(new ColorDrawable(0));
        }
    }

    public final PopupWindow createPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return BlurPopupWindowUtils.createPopupWindow(context, attrs, defStyleAttr, defStyleRes, new BlurPopupWindowUtils.CallBack() {
            @Override
            public void onResult(boolean result) {
                blurred = result;
            }
        });
    }

    /**
     * The list is stored as given and read by the adapter on every count and bind. It must be set
     * before the popup is shown, because a null list fails in getItemCount.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    /**
     * The anchor must be an HwTextView, since it is cast here and later shows the picked name. 8
     * dp is converted to pixels by screen density, for example 24 px at density 3. The popup then
     * drops below the anchor, shifted left by the anchor's width and up by that offset.
     */
    public void showPopup(View anchor) {
        selectedTextView = (HwTextView) anchor;
        int offset = UxUtils.dpToPx(anchor.getResources(), 8);
        popupWindow.showAsDropDown(anchor, -anchor.getWidth(), -offset);
    }

    public static class HomeNameItemViewHolder extends RecyclerView.ViewHolder {
        public HwTextView nameText;

        public FrameLayout dividerLine;

        public HomeNameItemViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.home_name_text);
            dividerLine = itemView.findViewById(R.id.popup_card_divider_line);
        }
    }

    @NBSInstrumented
    public class CategoryHomeMenuAdapter extends RecyclerView.Adapter<HomeNameItemViewHolder> {
        @Override
        @NonNull
        public HomeNameItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.text_item, parent, false);
            return new HomeNameItemViewHolder(view);
        }

        public void bindItem(@NonNull HomeNameItemViewHolder holder, int position) {
            holder.nameText.setText(items.get(position));

            // Only the last row hides its divider.
            if (position == items.size() - 1) {
                holder.dividerLine.setVisibility(View.GONE);
            }
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Without a network the pick is dropped: a toast appears and the popup closes,
                    // leaving the selection unchanged.
                    if (!SysUtil.isNetworkConnected(activity)) {
                        ToastUtil.showToast(activity, R.string.msg_no_network_connection);
                        popupWindow.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // position is the value captured when this row was bound. The activity records
                    // the chosen index before the popup closes and before the home details are
                    // refreshed.
                    selectedTextView.setText(items.get(position));
                    activity.selectHome(position);
                    popupWindow.dismiss();
                    activity.refreshHomeDetail();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        public void onBindViewHolder(@NonNull HomeNameItemViewHolder holder, int position) {
            // Tags the row for instrumentation before the shared binding logic runs.
            NBSActionInstrumentation.setRowTagForList(holder, position);
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

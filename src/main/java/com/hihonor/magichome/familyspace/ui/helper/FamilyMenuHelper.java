/*
 * Shows a list of strings as a blurred pop-up menu dropped from an anchor view and reports the
 * tapped row. The constructor inflates the menu layout, wires a vertical RecyclerView to the inner
 * adapter, and creates the PopupWindow through BlurPopupWindowUtils. setItems must be called
 * before the menu is shown, because the adapter reads items directly. showMenu stores the listener
 * and opens the window, and a tap dismisses the window and then passes the row's position and text
 * to that listener.
 */
package com.hihonor.magichome.familyspace.ui.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.widget.BlurPopupWindowUtils;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class FamilyMenuHelper {

    public HwRecyclerView recyclerView;
    public FamilyMenuAdapter adapter;
    public Context context;
    public List<String> items;
    public PopupWindow popupWindow;
    public FamilyMenuListener listener;
    /**
     * Set by the BlurPopupWindowUtils callback. When it is true in the constructor, the card's
     * margins and background are cleared.
     */
    public boolean compactMode = false;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public FamilyMenuHelper(Context context) {
        this.context = context;
        // Inflated with no parent, because the view becomes the popup's content view rather than
        // part of an existing hierarchy.
        ViewGroup popupView = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.pop_menu, null, false);
        recyclerView = popupView.findViewById(R.id.category_home_list);
        adapter = new FamilyMenuAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        popupWindow = createPopupWindow(context, null, 0, 0);
        popupWindow.setContentView(popupView);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        HwCardView cardView = popupView.findViewById(com.hihonor.magichome.library.widget.R.id.popup_card_view);
        // The card is styled once, here, from whatever value compactMode holds at this point.
        if (compactMode) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
            layoutParams.setMargins(0,0,0,0);
            cardView.setLayoutParams(layoutParams);
            cardView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
    }
    /**
     * Passes a callback that copies the util's compactMode result into this helper's field.
     */
    public final PopupWindow createPopupWindow(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        return BlurPopupWindowUtils.createPopupWindow(context, attrs, defStyleAttr, defStyleRes,
                new BlurPopupWindowUtils.CallBack() {
                    @Override
                    public void onResult(boolean compactMode) {
                        FamilyMenuHelper.this.compactMode = compactMode;
                    }
                });
    }

    /**
     * popupWindow item 点击监听
     *
     */
    public interface FamilyMenuListener {
        /**
         *  点击回调
         * @param position 位置
         * @param item 名称
         */
        void onItemSelected(int position, Object item);
    }

    /**
     * 设置菜单数据
     *
     * @param items 数据
     */
    public void setItems(List<String> items) {
        // The list is kept by reference, not copied, so set it before showMenu lays out the rows.
        this.items = items;
    }

    /**
     * 创建并展示 PopupMenu 菜单
     *
     * @param anchor 菜单下拉的目标 View，弹出位置将基于该 View 进行对齐
     * @param listener 菜单中 item 的点击监听器
     */
    public void showMenu(View anchor, FamilyMenuListener listener) {
        // Each call replaces the listener, so a tap reports to the listener passed to the latest
        // showMenu.
        this.listener = listener;
        int offset = UxUtils.dpToPx(anchor.getResources(), 8);
        // Shifts the window left by the anchor's width and up by 8 dp, measured from the default
        // drop-down position under the anchor.
        popupWindow.showAsDropDown(anchor, -anchor.getWidth(), -offset);
    }

    /**
     * Holds the row text and its divider from family_pop_window_text_item.
     */
    public static class FamilyMenuItemViewHolder extends RecyclerView.ViewHolder {
        public HwTextView nameText;
        public FrameLayout dividerLine;

        public FamilyMenuItemViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.home_name_text);
            dividerLine = itemView.findViewById(R.id.popup_card_divider_line);
        }
    }

    /**
     * Declared as an inner class, not a static one, so it reads the helper's items, listener,
     * context and popupWindow fields directly.
     */
    @NBSInstrumented
    public class FamilyMenuAdapter extends RecyclerView.Adapter<FamilyMenuItemViewHolder> {
        @NonNull
        @Override
        public FamilyMenuItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.family_pop_window_text_item, parent, false);
            return new FamilyMenuItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FamilyMenuItemViewHolder holder,
                @SuppressLint("RecyclerView") int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            // position is captured here, so the click listener reports the position the row was
            // bound at.
            holder.nameText.setText(items.get(position));

            // The last row hides its divider, so no line trails after the final item.
            if (position == items.size() - 1) {
                holder.dividerLine.setVisibility(View.GONE);
            }

            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // The window closes first, and then the listener receives the bound position
                    // and the string at that position.
                    popupWindow.dismiss();
                    if (listener != null) {
                        listener.onItemSelected(position, items.get(position));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

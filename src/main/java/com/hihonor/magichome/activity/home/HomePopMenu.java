/*
 * Builds and shows the home-selection popup: a list of homes with one radio-checked entry, plus a
 * family-management button. The constructor inflates the layout, wires the adapter and creates the
 * popup window. setData then fills the list, records the selection and item count, and sizes the
 * width from the widest home name. show attaches an AdjustPositionListener, which caps the height
 * against the screen bottom, then drops the popup beside the anchor. Item and button clicks go to
 * onClick. It updates the selection, forwards the click to the external listener and dismisses the
 * popup.
 */
package com.hihonor.magichome.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.databinding.HomeMenuItem1Binding;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.BlurPopupWindowUtils;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.Optional;

/**
 * 主页弹窗
 *
 */
@SuppressWarnings("PMD")
@NBSInstrumented
public class HomePopMenu implements View.OnClickListener {
    private static final String TAG = "HomePopMenu";

    public Context context;

    /**
     * 展示的popwindow
     **/
    public PopupWindow popupWindow;

    /**
     * 存放弹窗内容的容器
     **/
    public ViewGroup contentView;

    public HomeMenuAdapter adapter;

    public HwRecyclerView recyclerView;

    /**
     * Optional external callback, set through setOnClickListener. onClick forwards every click to
     * it before dismissing.
     */
    public OnClickListener onItemClickListener = null;

    /**
     * Size of the last list passed to setData. bindItem reads it to hide the divider under the
     * final row.
     */
    public int itemCount = 0;

    /**
     * Written only by the callback passed to BlurPopupWindowUtils in createBlurPopupWindow. It
     * stays false until that callback runs.
     */
    public boolean isBlurred;

    public HomePopMenu(Context context) {
        this.context = context;

        this.contentView = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.home_pop_menu, null, false);

        this.contentView.findViewById(R.id.btn_family_manage).setOnClickListener(this);
        this.recyclerView = this.contentView.findViewById(R.id.home_list);

        // This menu is handed to the adapter as its click listener, so item clicks can reach
        // onClick below.
        this.adapter = new HomeMenuAdapter(R.layout.home_menu_item1, BR.homeBean1, this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setAdapter(this.adapter);

        this.popupWindow = createBlurPopupWindow(this.context, null, 0, 0);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.update();

        // 设置弹窗内容大小

        this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        HwCardView view = this.contentView.findViewById(R.id.popup_card_view);
        // isBlurred is read after createBlurPopupWindow, so it only reflects a value the callback
        // set before this point. When it is true, the card's margins are cleared and its
        // background is made transparent.
        if (this.isBlurred) {
            ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMarginEnd(0);
            layoutParams.setMarginStart(0);
            layoutParams.setMargins(0, 0, 0, 0);
            view.setLayoutParams(layoutParams);
            view.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(this.contentView);
    }

    /**
     * Static accessors used by AdjustPositionListener and by the inner adapter to reach this
     * menu's state.
     */
    public static Context getContext(HomePopMenu menu) {
        return menu.context;
    }

    public static PopupWindow getPopupWindow(HomePopMenu menu) {
        return menu.popupWindow;
    }

    public static int getItemCount(HomePopMenu menu) {
        return menu.itemCount;
    }

    public static void setBlurred(HomePopMenu menu, boolean isBlurred) {
        menu.isBlurred = isBlurred;
    }

    /**
     * Converts dp to pixels with the display density, truncating the fraction. For example, 80 dp
     * at density 3.0 gives 240.
     */
    public final int dpToPx(Resources resources, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Returns the popup width in pixels, or 0 when nothing measurable is present; setData then
     * falls back to WRAP_CONTENT. The widest home name is padded by fixed dimensions and clamped
     * between two bounds from HwColumnSystem. Both margins are then added.
     */
    public final float calculateColumnWidth(List<HomeBriefInfo> data) {

        if (data == null || data.size() == 0) {
            return 0F;
        }
        float columnsWidth = 0F;
        Paint paint = new Paint();
        // Measured with the same text size as the list item's first line, so the computed width
        // tracks the rendered titles.
        paint.setTextSize(context.getResources()
                .getDimension(com.hihonor.magichome.launcher_widget_controller.R.dimen.list_item_textSize_line1));

        for (HomeBriefInfo item : data) {
            if (item == null) {
                continue;
            }
            String homeName = item.getHomeName();
            if (TextUtils.isEmpty(homeName)) {
                continue;
            }
            // Type-1 homes are measured with the share-prefix format, the same string bindItem
            // shows, so the width fits the displayed title.
            if (1 == item.getHomeType()) {
                homeName = String.format(LocaleManager.getInstance().getLanguageTag(),
                        context.getString(R.string.home_share_prefix), homeName);
            }
            float itemWidth = paint.measureText(homeName);
            if (columnsWidth == 0F || columnsWidth < itemWidth) {
                columnsWidth = itemWidth;
            }
        }
        // Reached when every entry was null or had an empty name.
        if (columnsWidth == 0F) {
            LogUtil.logWarn(TAG, "homeLog_pop show, zero length.");
            return 0f;
        }
        HwColumnSystem hwColumnSystem = new HwColumnSystem(context);
        float columnsGutterWidth = hwColumnSystem.r();
        int columnsCount = hwColumnSystem.n();
        // Example: if r() returns 24.0 and n() returns 4, the lower bound is (int)(48 + 4) = 52
        // and the upper bound is (int)(96 + 12) = 108.
        int columnsRightWidth = (int) (columnsGutterWidth * 2 + columnsCount);
        int columnsMaxWidth = (int) (columnsGutterWidth * 4 + columnsCount * 3);
        float marginStart = context.getResources()
                .getDimension(com.hihonor.magichome.launcher_widget_controller.R.dimen.home_popmenu_marginStart);
        float marginEnd = context.getResources()
                .getDimension(com.hihonor.magichome.launcher_widget_controller.R.dimen.dialogMarginEnd);
        float maxLength = columnsWidth +
                context.getResources()
                        .getDimension(com.hihonor.magichome.launcher_widget_controller.R.dimen.elementsMarginHorizontalL)
                + context.getResources().getDimension(
                        com.hihonor.magichome.launcher_widget_controller.R.dimen.elementsMarginHorizontalL_family) +
                context.getResources()
                        .getDimension(com.hihonor.magichome.launcher_widget_controller.R.dimen.settings_radio_button_width) //设置radio按钮的宽度
                + context.getResources()
                        .getDimension(com.hihonor.magichome.launcher_widget_controller.R.dimen.magic_dimens_element_horizontal_middle) * 2;
        // Tablets add the family horizontal margin a second time.
        if (SysUtil.isTablet(this.context)) {
            maxLength = maxLength + context.getResources().getDimension(
                    com.hihonor.magichome.launcher_widget_controller.R.dimen.elementsMarginHorizontalL_family);
        }
        LogUtil.logInfo(TAG, "homeLog_pop show, marginStart " + marginStart
                + " ,marginEnd " + marginEnd + " ,maxLen " + maxLength);
        // With bounds 52 and 108, a maxLength of 40 returns 52 plus margins, 150 returns 108 plus
        // margins, and 80 returns 80 plus margins.
        if (maxLength < columnsRightWidth) {
            return columnsRightWidth + marginStart + marginEnd;
        }

        if (maxLength > columnsMaxWidth) {
            return columnsMaxWidth + marginStart + marginEnd;
        }

        return maxLength + marginStart + marginEnd;
    }

    public ViewGroup getContentView() {
        return this.contentView;
    }


    public final void setContentView(ViewGroup contentView) {
        this.popupWindow.setContentView(contentView);
    }

    /**
     * The callback stores the blur state reported by BlurPopupWindowUtils in isBlurred.
     */
    public final PopupWindow createBlurPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return BlurPopupWindowUtils.createPopupWindow(context, attrs, defStyleAttr, defStyleRes, isBlurred -> {
            HomePopMenu.setBlurred(HomePopMenu.this, isBlurred);
        });
    }

    /**
     * The anchor's window position, its height, the real display height and an 80 dp margin are
     * captured now. AdjustPositionListener compares them with the content height on later layouts.
     * Each call adds another listener to the content view.
     */
    public final void adjustPositionOnLayout(View anchorView, Activity activity) {
        int anchorHeight = anchorView.getHeight();
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        DisplayMetrics outMetrics = new DisplayMetrics();
        int margin = dpToPx(anchorView.getResources(), 80);
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        int screenHeight = outMetrics.heightPixels;
        this.popupWindow.getContentView().addOnLayoutChangeListener(
                new AdjustPositionListener(this, screenHeight, location, anchorHeight, margin)
        );
    }

    /**
     * Null or empty data returns without touching the adapter, item count or width, so the
     * previous list stays. An out-of-range selectedPosition falls back to 0.
     */
    public void setData(List<HomeBriefInfo> data, int selectedPosition) {
        if (this.adapter == null) {
            return;
        }
        if (data == null || data.size() == 0) {
            return;
        }
        int selectedPos = 0;
        if (selectedPosition >= 0 && selectedPosition < data.size()) {
            selectedPos = selectedPosition;
        }
        // The count is set before setItems because bindItem compares row positions against it to
        // decide which divider to hide.
        this.itemCount = data.size();
        this.adapter.setSelectedPosition(selectedPos);
        this.adapter.setItems(data);

        float columnWidth = calculateColumnWidth(data);
        LogUtil.logInfo(TAG, "homeLog_pop show, columnsWidth " + columnWidth);
        // A computed width replaces the WRAP_CONTENT set in the constructor. A zero result
        // restores WRAP_CONTENT.
        if (columnWidth > 0F) {
            this.popupWindow.setWidth((int) columnWidth);
        } else {
            this.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 显示窗口
     *
     * @param pView   被展示View
     * @param context Activity
     */
    public void show(View pView, Activity context) {
        // 8 dp, passed below as the vertical offset, so the popup moves up by that amount.
        int xOffSet = dpToPx(pView.getResources(), 8);

        // Height adjustment is only attached when an Activity is supplied, because the display
        // height comes from its WindowManager.
        Optional.ofNullable(context).ifPresent(it -> {
            this.adjustPositionOnLayout(pView, it);
        });

        if (this.recyclerView != null) {
            // 显示时还原列表的位移
            this.recyclerView.setTranslationY(0);
        }
        // A negative x offset equal to the anchor width shifts the popup left by the anchor's full
        // width.
        this.popupWindow.showAsDropDown(pView, -pView.getWidth(), -xOffSet);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // List rows carry their position as a tag set in bindItem. This cast relies on that tag
        // being an Integer.
        if (v.getId() == R.id.home_item_ll) {
            this.adapter.setSelectedPosition((int) v.getTag());
        }
        if (this.onItemClickListener != null) {
            this.onItemClickListener.onClick(v);

        }
        // The popup closes after any handled click, including the family-management button.
        this.popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Binds each HomeBriefInfo to a row: it sets the position tag, checks the radio for the
     * selected position, formats the title, and shows or hides the divider.
     */
    public class HomeMenuAdapter extends BaseRecyclerBindingAdapter<HomeBriefInfo> {

        /**
         * Index of the checked row, written by setData and onClick. It is compared against each
         * bound position.
         */
        public int selectedPosition = 0;

        public HomeMenuAdapter(int layoutId, int bindingId, View.OnClickListener listener) {
            super(layoutId, bindingId, listener);
        }

        @Override
        public void bindItem(ViewDataBinding binding, int position) {
            if (!(binding instanceof HomeMenuItem1Binding)) {
                LogUtil.logWarn(TAG, "binding !instanceof");
                return;
            }
            HomeMenuItem1Binding itemView = (HomeMenuItem1Binding) binding;
            itemView.getRoot().setTag(position);
            itemView.homeItem.setRadioButtonChecked(this.selectedPosition == position);
            itemView.homeItem.autoSizeTitle();
            HomeBriefInfo info = getItems().get(position);

            // Type-1 homes get the share-prefix format with the locale from LocaleManager. Other
            // homes show the plain name.
            if (1 == info.getHomeType()) {
                binding.setVariable(BR.title1, String.format(LocaleManager.getInstance().getLanguageTag(),
                        HomePopMenu.getContext(HomePopMenu.this).getString(R.string.home_share_prefix),
                        info.getHomeName()));
            } else {
                binding.setVariable(BR.title1, info.getHomeName());
            }

            // 变更分割线显示隐藏状态
            if (position == HomePopMenu.getItemCount(HomePopMenu.this) - 1) {
                // The last row, judged by itemCount, has no divider below it.
                itemView.line.setVisibility(View.GONE);
            } else {
                // Recycled rows may have had the divider hidden as a former last row, so it is
                // restored here.
                if (itemView.line.getVisibility() == View.GONE) {
                    itemView.line.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Only stores the index; rows reflect it when they are next bound.
         */
        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }
    }

}

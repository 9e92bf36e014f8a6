/*
 * Shows a list of text items in a PopupWindow, one inflated row per item inside a card container,
 * and reports taps through ItemClickListener with the row's index. Each constructor creates the
 * window, with blur support whose callback sets blurBackground, then runs setupPopup, which styles
 * the card and hands it to setContent, and fills the rows. The show methods measure the content
 * once, check that the context and the anchor's display can still show a window, and place the
 * popup next to the anchor, moving it up or left when it would overflow the screen.
 */
package com.hihonor.magichome.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.library.widget.R;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every item row.
 */
@NBSInstrumented
public class HiPopupWindow implements View.OnClickListener {

    private static final String TAG = "HiPopupWindow";

    /**
     * 弹窗实例
     */
    public PopupWindow popupWindow;

    /**
     * 弹窗列表项文字
     */
    public String[] items;

    /***
     * 弹出框的x:Y的偏移量
     */
    public int offsetX, offsetY;

    /***
     * 列表项点击监听接口
     */
    public ItemClickListener itemClickListener;

    /***
     * 存储列表点击位置不可用项
     */
    public List<Integer> disabledIndexes;

    /***
     * 用于显示弹框的容器
     */
    public LinearLayout itemContainer;

    /***
     * 可用与禁用属性
     */
    public Boolean itemsEnabled = false;

    //垂直方向偏移量
    public int verticalOffset = 0;

    //缓存弹出框高度
    public int cachedHeight;

    //缓存弹出框宽度
    public int cachedWidth;

    //仅设置结束边距
    public boolean endMarginOnly = false;

    //浅色主题
    public boolean lightTheme = false;

    /**
     * Set through applyBlur from the blur callback; switches setupPopup to the transparent,
     * margin-free card and turns on row backgrounds in applyItemBackground.
     */
    public boolean blurBackground;

    /**
     * 12 dp when blurred, else 0; applied to the vertical offset in every show method.
     */
    public int blurPadding = 0;

    /**
     * Must be set before setupPopup, which inflates with it; each constructor assigns it right
     * after creating the window.
     */
    public Context context;

    /**
     * Items are cloned, so later changes to the caller's array do not alter the rows.
     */
    public HiPopupWindow(final String[] strings, Context context) {
        popupWindow = this.createPopupWindow(context, null, 0, 0);
        this.context = context;
        this.disabledIndexes = new ArrayList<Integer>();
        this.items = strings.clone();
        this.setupPopup();
        this.populateItems();
    }

    /**
     * Same as the basic form, with endMargin limiting the card margin to the end side in the
     * non-blur layout.
     */
    public HiPopupWindow(final String[] strings, Context context,
            boolean endMargin) {
        popupWindow = this.createPopupWindow(context, null, 0, 0);
        this.context = context;
        this.disabledIndexes = new ArrayList<Integer>();
        this.items = strings.clone();
        this.endMarginOnly = endMargin;
        this.setupPopup();
        this.populateItems();
    }

    /**
     * The light theme requests a non-dark blur window and is stored before setupPopup, because
     * setContent and populateItems read it.
     */
    public HiPopupWindow(final String[] strings, Context context,
            boolean endMargin, boolean lightTheme) {
        popupWindow = this.createBlurPopupWindow(context, null, 0, 0, !lightTheme);
        this.context = context;
        this.disabledIndexes = new ArrayList<Integer>();
        this.items = strings.clone();
        this.endMarginOnly = endMargin;
        this.lightTheme = lightTheme;
        this.setupPopup();
        this.populateItems();
    }

    /**
     * Rows are built by populateDisabledItems; the caller's list is kept by reference and must not
     * be null, since populateDisabledItems calls contains on it. No light theme or end margin
     * applies.
     */
    public HiPopupWindow(final String[] strings, Context context,
            final List<Integer> disabledIndexes, boolean itemsEnabled) {
        popupWindow = this.createPopupWindow(context, null, 0, 0);
        this.context = context;
        this.itemsEnabled = itemsEnabled;
        this.disabledIndexes = disabledIndexes;
        this.items = strings.clone();
        this.setupPopup();
        this.populateDisabledItems();
    }

    /**
     * Shows the row's red-dot child only for the item whose text equals the
     * mine_connect_third_platforms string, using the stored boolean flag or its declared default;
     * other rows keep their inflated state.
     */
    public final void checkIsShowRedDot(View root, String item) {
        if (this.context == null) {
            LogUtil.logInfo(TAG, "checkIsShowRedDot mContext is null");
            return;
        }
        if (this.context.getResources().getString(R.string.mine_connect_third_platforms)
                .equals(item)) {
            boolean isShowRedDot = HnMMKVManager.getInstance().getMMKVFromSpFile(
                            HnMMKVConfig.SpFile.MIDEA_CLOUD_FILE)
                    .getBoolean(PrefType.PRET_RED_DOT_SHOW.getPrefKey(),
                            PrefType.PRET_RED_DOT_SHOW.getDefaultBooleanValue());
            LogUtil.logInfo(TAG,"checkIsShowRedDot-->isShowRedDot = "+isShowRedDot);
            ViewUtils.setVisible(ViewUtils.findChildView(root, R.id.view_red_dot), isShowRedDot);
        }
    }

    /***
     * 测量弹出框高度
     * @return 弹出框高度
     */
    public int measureHeight() {
        // Zero means not yet measured, so a zero result is measured again on the next call; a
        // non-zero height is kept for the object's lifetime, even after setDisabledItems rebuilds
        // the rows.
        if (cachedHeight == 0) {
            // Passing UNSPECIFIED as the whole spec measures the content with no size limit,
            // giving its natural size.
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            cachedHeight = popupWindow.getContentView().getMeasuredHeight();
        }
        return cachedHeight;
    }

    /***
     * 测量弹出框宽度
     * @return 弹出框宽度
     */
    public int measureWidth() {
        // Cached like the height, with zero meaning not yet measured.
        if (cachedWidth == 0) {
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            cachedWidth = popupWindow.getContentView().getMeasuredWidth();
        }
        return cachedWidth;
    }

    /***
     * 初始化弹窗，首先设置内容
     */
    public final void setupPopup() {
        // 弹窗在触摸外面时消失
        popupWindow.setOutsideTouchable(true);
        // 弹窗持有焦点
        popupWindow.setFocusable(true);
        // Inflated without a parent, so the root's own size comes from the window once setContent
        // installs it.
        final View root =
                LayoutInflater.from(this.context).inflate(R.layout.popup_window_layout, null, false);
        // 获取卡片视图
        final View cardView = root.findViewById(R.id.popup_card_view);
        // blurBackground is read here, so it holds whatever the blur callback has set by the time
        // the constructor calls setupPopup.
        if (blurBackground) {
            blurPadding = SysUtil.dpToPx(this.context,12.0F);
            // The cast relies on the card's parent in this layout being a FrameLayout; all margins
            // are zeroed and the card made transparent, so the offsets derived in setContent
            // become 0.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            layoutParams.setMarginEnd(0);
            layoutParams.setMarginStart(0);
            layoutParams.setMargins(0,0,0,0);
            cardView.setLayoutParams(layoutParams);
            cardView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        } else {
            // Non-blur path: the window wraps its content and the card gets a dimension-resource
            // margin, on the end side only when endMarginOnly is set, otherwise on all four sides.
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            if (cardView != null) {
                FrameLayout.LayoutParams cardViewLayoutParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
                int margin = (int) cardView.getResources().getDimension(R.dimen.magic_dimens_element_horizontal_large_2);
                if (cardViewLayoutParams != null) {
                    if (endMarginOnly) {
                        cardViewLayoutParams.setMarginEnd(margin);
                    } else {
                        cardViewLayoutParams.setMargins(margin, margin, margin, margin);
                    }
                } else {
                    // A card without parameters gets new wrap-content ones carrying the same
                    // margin.
                    cardViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (endMarginOnly) {
                        cardViewLayoutParams.setMarginEnd(margin);
                    } else {
                        cardViewLayoutParams.setMargins(margin, margin, margin, margin);
                    }
                    cardView.setLayoutParams(cardViewLayoutParams);
                }
            }
        }
        this.setContent(root);
    }

    /**
     * Always requests the dark blur variant.
     */
    public final PopupWindow createPopupWindow(Context context, AttributeSet attrs, int defStyleAttr,int defStyleRes) {
        return createBlurPopupWindow(context, attrs, defStyleAttr, defStyleRes, true);
    }

    public final PopupWindow createBlurPopupWindow(Context context, AttributeSet attrs, int defStyleAttr,int defStyleRes, boolean isDarkModel) {
        // The callback passes the blur support result to applyBlur, which stores it in
        // blurBackground.
        return BlurPopupWindowUtils.createPopupWindowWithBlur(context, attrs, defStyleAttr, defStyleRes, isDarkModel, new BlurPopupWindowUtils.CallBack() {
            @Override
            public void onResult(boolean isSupportBlur) {
                HiPopupWindow.applyBlur(HiPopupWindow.this,isSupportBlur);
            }
        });
    }

    /**
     * Only records the flag; rows already built are not restyled.
     */
    public static void applyBlur(HiPopupWindow window, boolean isSupportBlur) {
        window.blurBackground = isSupportBlur;
    }

    /**
     * Dismisses the window between the click instrumentation enter and exit calls, for taps on the
     * root that no row consumes.
     */
    public final void dismissOnClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /***
     * 设置弹框内容
     * @param root 布局容器
     */
    public void setContent(final View root) {
        popupWindow.setContentView(root);
        final View cardView = root.findViewById(R.id.popup_card_view);
        final FrameLayout.LayoutParams cardViewLayoutParams =
                (FrameLayout.LayoutParams) cardView.getLayoutParams();
        //输入偏移量为负数，所以取反
        this.offsetY = -cardViewLayoutParams.topMargin;
        this.offsetX = -cardViewLayoutParams.leftMargin;
        // Rows are added to this container, so setContent must run before populateItems or
        // populateDisabledItems.
        this.itemContainer = root.findViewById(R.id.popup_card_view_linearLayout);
        // lightTheme must already be set here; the light-theme constructor assigns it before
        // setupPopup.
        if (lightTheme) {
            itemContainer.setBackground(context.getDrawable(R.drawable.custom_popup_all_bg_light));
        }
        // 关闭root view点击时
        root.setOnClickListener(this::dismissOnClick);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /***
     * 设置弹窗项目（类似与菜单项）
     */
    public void populateItems() {
        // An empty array adds no rows. Each row's tag holds its index for onClick.
        for (int i = 0; i < this.items.length; i++) {
            final View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_popup_layout, null);
            applyItemBackground(inflate, i);
            this.itemContainer.addView(inflate);
            //实现最后分割线消失
            if (i == this.items.length - 1) {
                View frameLayout = inflate.findViewById(R.id.popup_card_view_frame_layout);
                frameLayout.setVisibility(View.GONE);
            }
            final TextView textView = inflate.findViewById(R.id.popup_card_view_text_view);
            checkIsShowRedDot(inflate, items[i]);
            textView.setText(items[i]);
            // The light theme recolours the text and the row divider.
            if (lightTheme) {
                textView.setTextColor(context.getColor(R.color.textColorPrimaryLight));
                View view = inflate.findViewById(R.id.popup_card_view_frame_layout);
                view.setBackgroundResource(R.color.popMenuDividerLight);
            }
            inflate.setTag(i);
            inflate.setOnClickListener(this);
        }
        LogUtil.logInfo(TAG, "setStringsNew");
    }

    /***
     * 针对有禁用弹窗配置选项的
     */
    public final void populateDisabledItems() {
        // Builds rows as populateItems does, without the light-theme colours, then styles listed
        // indexes as disabled.
        for (int i = 0; i < this.items.length; i++) {
            final View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_popup_layout, null);
            applyItemBackground(inflate, i);
            this.itemContainer.addView(inflate);
            //实现最后分割线消失
            if (i == this.items.length - 1) {
                View frameLayout = inflate.findViewById(R.id.popup_card_view_frame_layout);
                frameLayout.setVisibility(View.GONE);
            }
            final HwTextView textView = inflate.findViewById(R.id.popup_card_view_text_view);
            final String text = this.items[i];
            textView.setText(text);
            inflate.setTag(i);
            checkIsShowRedDot(inflate, text);
            inflate.setOnClickListener(this);
            // 是否为禁用项
            if (this.disabledIndexes.contains(i)) {
                // A listed row takes its enabled state from itemsEnabled, so with itemsEnabled
                // true it stays tappable yet is still drawn at 38% opacity; a disabled view does
                // not deliver clicks to onClick.
                inflate.setEnabled(this.itemsEnabled);
                textView.setAlpha(0.38f);
            } else {
                inflate.setEnabled(true);
                textView.setAlpha(1f);
            }
        }
        LogUtil.logInfo(TAG, "setStringsNew");
    }

    /***
     * 设置弹框不可用项
     * @param disabledIndexes 存储所有的不可用项
     */
    public void setDisabledItems(final List<Integer> disabledIndexes) {
        // Rows are rebuilt with disabled styling whichever populate method first built them; the
        // cached size is not reset.
        this.disabledIndexes = disabledIndexes;
        this.itemContainer.removeAllViews();
        this.populateDisabledItems();
    }


    /**
     * 配置新方案背景
     */
    public final void applyItemBackground(View inflate, int i) {
        // Row backgrounds apply only to the blur layout. A single row gets the fully rounded
        // background; otherwise the first row gets the top one and the last the bottom one, so
        // with three rows, row 1 keeps its inflated background.
        if (!blurBackground) {
            return;
        }
        if (this.items.length == 1) {
            inflate.setBackgroundResource(R.drawable.custom_text_click_all_bg);
        } else if (i == 0) {
            inflate.setBackgroundResource(R.drawable.custom_text_click_top_bg);
        } else if (i == this.items.length - 1) {
            inflate.setBackgroundResource(R.drawable.custom_text_click_bottom_bg);
        }
    }

    @Override
    public void onClick(final View v) {
        // Dismiss on click
        NBSActionInstrumentation.onClickEventEnter(v);
        // Dismissal is requested before the listener is called; the index comes from the tag set
        // when the row was built.
        this.popupWindow.dismiss();
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(v, (int) v.getTag());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface ItemClickListener {
        /***
         *
         * Callback on click for an item.
         * @param v     The view that was clicked.
         * @param index index of that option.
         */
        void onItemClick(View v, int index);
    }

    /***
     * 设置y轴偏移量
     * @param verticalOffset 偏移量参数
     */
    public void setVerticalOffset(int verticalOffset) {
        // Only showAboveOrBelow adds this offset.
        this.verticalOffset = verticalOffset;
    }

    /***
     * 显示在指定view正上方或者正下方
     * @param view 指定view
     */
    public void showAboveOrBelow(View view) {
        // Screen coordinates of the anchor; location[1] is its top edge.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Each guard returns without showing: a missing context, a finishing or destroyed
        // activity, or an anchor without a valid display.
        if (this.context == null) {
            LogUtil.logInfo(TAG, "mContext is null");
            return;
        }
        if (this.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                LogUtil.logInfo(TAG, "Activity is finished or destroyed");
                return;
            }
        }
        if (view.getDisplay() == null || !view.getDisplay().isValid()) {
            LogUtil.logInfo(TAG, "view display is null or invalid");
            return;
        }

        // Screen height comes from the application's display metrics; on Android 15 and later the
        // navigation and status bar heights are subtracted.
        DisplayMetrics dm = LibContext.getInstance().getAppInfo().getContext().getResources().getDisplayMetrics();
        int realScreenHeight = dm.heightPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            realScreenHeight = realScreenHeight - SysUtil.getNavigationBarHeight(LibContext.getInstance().getAppInfo().getContext())
                    - SysUtil.getStatusBarHeight(LibContext.getInstance().getAppInfo().getContext());
        }
        // Space left below the anchor: height 2000, anchor top 1700 and anchor height 100 leave
        // 200.
        int popupHeight = realScreenHeight - location[1] - view.getHeight();
        // If the popup, say 400 high, does not fit, a y offset of -400 plus verticalOffset and
        // blurPadding lifts it from the anchor's bottom edge; otherwise it drops below with the
        // card offset.
        if (popupHeight < measureHeight()) {
            popupWindow.showAsDropDown(view, 0, -measureHeight() + verticalOffset + blurPadding);
        } else {
            popupWindow.showAsDropDown(view, 0, offsetY + verticalOffset - blurPadding);
        }
    }

    /**
     * 按偏移量在指定view附近显示弹窗，超出屏幕时向左或向上调整
     * @param x 位置x偏移量
     * @param y 位置y偏移量
     * @param view 指定的view
     */
    public void showAtOffset(View view,int x,int y) {
        // Window coordinates of the anchor, checked against the screen size reported by
        // RasterizedUI.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int popupX = x;
        int popupY = y;
        // Horizontal overflow shifts the popup left by its width minus the card's left margin:
        // width 300 and margin 24 turn x 0 into -276.
        if (location[0] + measureWidth() > RasterizedUI.getInstance().getScreenWidth()) {
            popupX += -measureWidth() - offsetX;
        }
        // Vertical overflow lifts it by its full height; otherwise offsetY pulls it up by the
        // card's top margin.
        if (location[1] + measureHeight() > RasterizedUI.getInstance().getScreenHeight()) {
            popupY += -measureHeight();
        } else {
            popupY += offsetY;
        }
        if (this.context == null) {
            LogUtil.logInfo(TAG, "mContext is null.");
            return;
        }
        if (this.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                LogUtil.logInfo(TAG, "Activity is finished or destroyed.");
                return;
            }
        }
        if (view.getDisplay() == null || !view.getDisplay().isValid()) {
            LogUtil.logWarn(TAG, "view display is null or invalid.");
            return;
        }
        // blurPadding is subtracted from the final y offset.
        popupWindow.showAsDropDown(view, popupX, popupY - blurPadding);
    }

    /**
     * Same vertical rule and guards as showAtOffset, but the x offset is used as given.
     */
    public void showVertically(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int popupX = x;
        int popupY = y;
        if (location[1] + measureHeight() > RasterizedUI.getInstance().getScreenHeight()) {
            popupY += -measureHeight();
        } else {
            popupY += offsetY;
        }
        if (this.context == null) {
            LogUtil.logInfo(TAG, "mContext is null.");
            return;
        }
        if (this.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                LogUtil.logInfo(TAG, "Activity is finished or destroyed.");
                return;
            }
        }
        if (view.getDisplay() == null || !view.getDisplay().isValid()) {
            LogUtil.logWarn(TAG, "view display is null or invalid.");
            return;
        }

        popupWindow.showAsDropDown(view,popupX, popupY - blurPadding);
    }



   }

/*
 * Collects null-tolerant helpers for views used across screens. Most setters do nothing when the
 * view is null. Layout-parameter helpers modify the existing params and set them back so the view
 * lays out again, and the layout callbacks either run at once on an already laid-out view or wait
 * for a layout change. calculateOutRect divides grid padding and column spacing so every column
 * gets the same total horizontal inset, getCardBackground picks the rounded-corner type of an item
 * in a group, and getIconDrawable turns an IconInfo into an icon layered over an oval background.
 * Many public methods are aliases forwarding to one of these.
 */
package com.hihonor.magichome.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;

import java.util.function.Consumer;

/**
 * 视图工具类：空安全的视图操作、布局完成后回调、网格条目间距与卡片背景、图标绘制
 */
public class ViewUtils {
    private ViewUtils() {
    }

    /**
     * 图标描述：图标、着色、背景色与尺寸均为资源 id，0 表示未设置
     */
    public static class IconInfo {
        /**
         * Three alternative fields for the icon drawable resource; resolveIcon takes the first
         * non-zero in declaration order.
         */
        public int iconRes;
        public int iconResId;
        public int iconDrawableRes;

        /**
         * Alternative fields for the tint; whatever resolveTint returns is passed to
         * Context.getColor, so it must be a color resource id.
         */
        public int iconTintRes;
        public int tintColorRes;
        public int tintColor;
        public int iconColorResId;
        public int iconColor;

        /**
         * Alternative fields for the background color, also used as a color resource id; all zero
         * leaves the background transparent.
         */
        public int backgroundColorRes;
        public int backgroundColorResId;
        public int backgroundColor;
        public int controlColorRes;

        /**
         * Alternative fields for the background size, read as a dimension resource id.
         */
        public int backgroundSizeRes;
        public int backgroundSize;
        public int size;

        /**
         * Alternative fields for the icon size dimension resource; all zero falls back to dp_24.
         */
        public int iconSizeRes;
        public int iconSize;
        public int innerSize;

        /**
         * 图标到背景边缘的间距，未设背景尺寸时背景为图标尺寸加两倍间距
         */
        public int margin;

        public final int resolveIcon() {
            return firstSet(iconRes, iconResId, iconDrawableRes);
        }

        public final int resolveTint() {
            return firstSet(iconTintRes, tintColorRes, tintColor, iconColorResId, iconColor);
        }

        public final int resolveBackgroundColor() {
            return firstSet(backgroundColorRes, backgroundColorResId, backgroundColor, controlColorRes);
        }

        public final int resolveBackgroundSize() {
            return firstSet(backgroundSizeRes, backgroundSize, size);
        }

        public final int resolveIconSize() {
            return firstSet(iconSizeRes, iconSize, innerSize);
        }

        /**
         * Returns the first non-zero value, so argument order decides precedence; e.g. firstSet(0,
         * 5, 7) gives 5 and all zeros give 0.
         */
        private static int firstSet(int... values) {
            for (int value : values) {
                if (value != 0) {
                    return value;
                }
            }
            return 0;
        }
    }

    /**
     * 不随内容滚动的网格布局，嵌套在可滚动的父布局中使用
     */
    public static class InnerGridLayoutManager extends GridLayoutManager {
        /**
         * Optional; null means layout passes complete without a callback.
         */
        private Consumer<androidx.recyclerview.widget.RecyclerView.State> layoutCompletedConsumer;

        public InnerGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        /**
         * Called with the layout state each time a layout pass has completed.
         */
        public void setLayoutCompletedConsumer(Consumer<androidx.recyclerview.widget.RecyclerView.State> consumer) {
            layoutCompletedConsumer = consumer;
        }

        @Override
        public void onLayoutCompleted(androidx.recyclerview.widget.RecyclerView.State state) {
            // The consumer runs after the superclass has finished its own layout bookkeeping.
            super.onLayoutCompleted(state);
            if (layoutCompletedConsumer != null) {
                layoutCompletedConsumer.accept(state);
            }
        }

        @Override
        public boolean canScrollVertically() {
            // Returning false for both axes stops this RecyclerView from scrolling itself, so
            // scrolling is left to an enclosing scrollable parent.
            return false;
        }

        @Override
        public boolean canScrollHorizontally() {
            return false;
        }
    }

    // ---------------- 查找视图 ----------------

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        // The cast is unchecked: a wrong T fails with ClassCastException where the result is
        // assigned, not here.
        return parent == null ? null : (T) parent.findViewById(id);
    }

    public static <T extends View> T findChildView(View parent, int id) {
        return findView(parent, id);
    }

    public static <T extends View> T findViewById(View parent, int id) {
        return findView(parent, id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Activity activity, int id) {
        // A finishing or destroyed Activity yields null instead of a lookup.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return (T) activity.findViewById(id);
    }

    public static <T extends View> T findActivityView(Activity activity, int id) {
        return findViewById(activity, id);
    }

    public static <T extends View> T findViewInActivity(Activity activity, int id) {
        return findViewById(activity, id);
    }

    public static <T extends View> T d(Activity activity, int id) {
        return findViewById(activity, id);
    }

    // ---------------- 显示状态与内容 ----------------

    public static boolean isViewValid(View view) {
        // Only a null test; a detached or hidden view still counts as valid.
        return view != null;
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setVisible(View view, boolean visible) {
        // false maps to GONE rather than INVISIBLE, so the view also gives up its layout space.
        setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void setText(TextView textView, int resId) {
        if (textView != null) {
            // resId must be a string resource; TextView.setText(int) resolves it.
            textView.setText(resId);
        }
    }

    public static void setTextRes(TextView textView, int resId) {
        setText(textView, resId);
    }

    public static void s(TextView textView, CharSequence text) {
        setText(textView, text);
    }

    public static void setImageRes(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public static void setImageResource(ImageView imageView, int resId) {
        setImageRes(imageView, resId);
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    public static void setBackgroundRes(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public static void setBackgroundResource(View view, int resId) {
        setBackgroundRes(view, resId);
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setClickAction(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void setAppBarTitle(com.hihonor.operation.view.HonorAppBar appBar, String title) {
        if (appBar != null) {
            appBar.setTitleText(title);
        }
    }

    public static void setPaddingTop(View view, int paddingTop) {
        if (view != null) {
            // Left, right and bottom padding are read back so only the top changes.
            view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * 设置视图高度
     *
     * @param view   视图
     * @param height 高度，像素
     * @param mode   1 固定为该高度，其他值只作为最小高度
     */
    public static void setLayoutHeight(View view, int height, int mode) {
        if (view == null) {
            return;
        }
        // Any mode other than 1 only raises the minimum height; the layout params are left as they
        // are.
        if (mode != 1) {
            view.setMinimumHeight(height);
            return;
        }
        // With mode 1 nothing happens when the view has no layout params yet, as
        // updateLayoutParams skips that case.
        updateLayoutParams(view, params -> params.height = height);
    }

    // ---------------- 布局参数 ----------------

    public static ViewGroup.MarginLayoutParams createMarginParams(int left, int top, int right, int bottom) {
        // Width fills the parent and height wraps content; only the margins come from the
        // arguments.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, right, bottom);
        return params;
    }

    /**
     * 修改布局参数并重新设置给视图；视图尚无布局参数时不处理
     */
    public static void updateLayoutParams(View view, Consumer<ViewGroup.LayoutParams> action) {
        if (view == null || action == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        action.accept(params);
        // Setting the same params object back is what makes the view request a new layout; editing
        // it alone would not.
        view.setLayoutParams(params);
    }

    public static void doWithLayoutParams(View view, Consumer<ViewGroup.LayoutParams> action) {
        updateLayoutParams(view, action);
    }

    public static void x(View view, Consumer<ViewGroup.LayoutParams> action) {
        updateLayoutParams(view, action);
    }

    /**
     * 修改外边距参数并重新设置给视图；布局参数不支持外边距时不处理
     */
    public static void updateMarginLayoutParams(View view, Consumer<ViewGroup.MarginLayoutParams> action) {
        // Params of a type without margins, such as plain ViewGroup.LayoutParams, are skipped
        // without calling the action.
        if (view == null || action == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        action.accept(params);
        view.setLayoutParams(params);
    }

    public static void updateMargins(View view, Consumer<ViewGroup.MarginLayoutParams> action) {
        updateMarginLayoutParams(view, action);
    }

    // ---------------- 布局完成后执行 ----------------

    /**
     * 视图已完成布局时立即执行，否则在下一次布局完成后执行一次
     */
    public static <T extends View> void doOnLayout(T view, Consumer<T> action) {
        if (view == null || action == null) {
            return;
        }
        // A view counts as ready only if it has been laid out and has no pending layout request;
        // otherwise the action waits.
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            action.accept(view);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself first, so the action runs only once.
                v.removeOnLayoutChangeListener(this);
                action.accept(view);
            }
        });
    }

    /**
     * 每次布局完成后执行（已布局时先执行一次）
     */
    public static <T extends View> void observeLayout(T view, Consumer<View> action) {
        if (view == null || action == null) {
            return;
        }
        // An immediate run happens only for a ready view; the listener is registered in either
        // case and stays attached.
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            action.accept(view);
        }
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // The action runs only when the bounds change, so a layout pass that keeps the same
            // position and size does not call it.
            if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                action.accept(v);
            }
        });
    }

    public static <T extends View> void onMeasured(T view, Consumer<T> action) {
        doOnLayout(view, action);
    }

    public static <T extends View> void onViewReady(T view, Consumer<T> action) {
        doOnLayout(view, action);
    }

    public static <T extends View> void b(T view, Consumer<T> action) {
        doOnLayout(view, action);
    }

    public static <T extends View> void c(T view, Consumer<T> action) {
        doOnLayout(view, action);
    }

    /**
     * 投递到视图的消息队列，在当前布局过程结束后执行
     */
    public static <T extends View> void postOnLayout(T view, Consumer<T> action) {
        if (view != null && action != null) {
            // The action runs later from the view's message queue, not synchronously, and receives
            // the original view.
            view.post(() -> action.accept(view));
        }
    }

    // ---------------- 网格条目间距 ----------------

    /**
     * 计算网格中第 index 个条目的外边距：首列左侧为 paddingStart，末列右侧为 paddingEnd，相邻两列之间
     * 共 horizontalSpacing，且每列宽度相同；首行上方为 top，末行下方为 bottom，其余各行下方为
     * verticalSpacing
     *
     * @param paddingStart      首列左侧间距
     * @param paddingEnd        末列右侧间距
     * @param top               首行上方间距
     * @param bottom            末行下方间距
     * @param horizontalSpacing 列间距
     * @param verticalSpacing   行间距
     * @param count             条目总数
     * @param spanCount         列数
     * @param index             条目位置
     * @return 外边距
     */
    public static Rect calculateOutRect(int paddingStart, int paddingEnd, int top, int bottom,
            int horizontalSpacing, int verticalSpacing, int count, int spanCount, int index) {
        Rect rect = new Rect();
        // Invalid grid sizes or an out-of-range index return an empty Rect, i.e. all insets zero.
        if (spanCount <= 0 || count <= 0 || index < 0 || index >= count) {
            return rect;
        }
        int column = index % spanCount;
        int row = index / spanCount;
        int lastRow = (count - 1) / spanCount;
        // share is each item's total horizontal inset, left plus right: total padding plus all
        // gaps, divided by spanCount with integer truncation.
        int share = (paddingStart + paddingEnd + (spanCount - 1) * horizontalSpacing) / spanCount;
        // Worked example with paddingStart 16, paddingEnd 16, horizontalSpacing 8 and spanCount 3:
        // share is 48 / 3 = 16. The columns get left insets 16, 8, 0 and right insets 0, 8, 16, so
        // each gap sums to 8 and each item loses 16.
        rect.left = paddingStart + column * (horizontalSpacing - share);
        // Computing right from share keeps left plus right equal for every column, which keeps the
        // column widths equal.
        rect.right = share - rect.left;
        rect.top = row == 0 ? top : 0;
        // Example: count 7 and spanCount 3 give lastRow (7 - 1) / 3 = 2, so only index 6 gets
        // bottom and indices 0 to 5 get verticalSpacing; a single-row grid gets both top and
        // bottom.
        rect.bottom = row == lastRow ? bottom : verticalSpacing;
        return rect;
    }

    public static Rect calculateGridOutRect(int paddingStart, int paddingEnd, int top, int bottom,
            int horizontalSpacing, int verticalSpacing, int count, int spanCount, int index) {
        return calculateOutRect(paddingStart, paddingEnd, top, bottom, horizontalSpacing, verticalSpacing,
                count, spanCount, index);
    }

    public static Rect getGridItemOutRect(int paddingStart, int paddingEnd, int top, int bottom,
            int horizontalSpacing, int verticalSpacing, int count, int spanCount, int index) {
        return calculateOutRect(paddingStart, paddingEnd, top, bottom, horizontalSpacing, verticalSpacing,
                count, spanCount, index);
    }

    public static Rect getItemOutRect(int paddingStart, int paddingEnd, int top, int bottom,
            int horizontalSpacing, int verticalSpacing, int count, int spanCount, int index) {
        return calculateOutRect(paddingStart, paddingEnd, top, bottom, horizontalSpacing, verticalSpacing,
                count, spanCount, index);
    }

    public static Rect getItemRect(int paddingStart, int paddingEnd, int top, int bottom,
            int horizontalSpacing, int verticalSpacing, int count, int spanCount, int index) {
        return calculateOutRect(paddingStart, paddingEnd, top, bottom, horizontalSpacing, verticalSpacing,
                count, spanCount, index);
    }

    public static Rect getItemSpacingRect(int paddingStart, int paddingEnd, int top, int bottom,
            int horizontalSpacing, int verticalSpacing, int count, int spanCount, int index) {
        return calculateOutRect(paddingStart, paddingEnd, top, bottom, horizontalSpacing, verticalSpacing,
                count, spanCount, index);
    }

    // ---------------- 卡片背景 ----------------

    /**
     * 分组卡片中第 index 个条目的背景：单独一张四角圆角，顶部、中间、底部分别只圆上角、不圆角、只圆下角
     *
     * @param context     上下文
     * @param count       分组条目数
     * @param index       条目位置
     * @param isCardStyle 是否卡片样式，否时无背景
     * @return 背景，位置越界或非卡片样式时为 null
     */
    public static Drawable getCardBackground(Context context, int count, int index, boolean isCardStyle) {
        // The context is only checked for null; it is not used to build the drawable.
        if (context == null || !isCardStyle || count <= 0 || index < 0 || index >= count) {
            return null;
        }
        int type;
        // Example with count 3: index 0 is TOP, 1 is MIDDLE, 2 is BOTTOM; count 1 always gives
        // SINGLE.
        if (count == 1) {
            type = HnCardDrawable.Type.SINGLE;
        } else if (index == 0) {
            type = HnCardDrawable.Type.TOP;
        } else if (index == count - 1) {
            type = HnCardDrawable.Type.BOTTOM;
        } else {
            type = HnCardDrawable.Type.MIDDLE;
        }
        HnCardDrawable drawable = new HnCardDrawable();
        drawable.setCardType(type);
        return drawable;
    }

    public static Drawable getCardBackground(Context context, int count, int index) {
        return getCardBackground(context, count, index, true);
    }

    public static Drawable createCardBackground(Context context, int count, int index) {
        return getCardBackground(context, count, index, true);
    }

    public static Drawable createBackground(Context context, int count, int index) {
        return getCardBackground(context, count, index, true);
    }

    public static Drawable getGroupItemBackground(Context context, int count, int index) {
        return getCardBackground(context, count, index, true);
    }

    // ---------------- 图标 ----------------

    /**
     * 图标居中叠在背景上：有背景色时为该色的圆形背景
     *
     * @param context  上下文
     * @param iconInfo 图标描述
     * @return 图标，图标资源未设置或加载失败时为 null
     */
    public static Drawable getIconDrawable(Context context, IconInfo iconInfo) {
        if (context == null || iconInfo == null) {
            return null;
        }
        // A missing icon resource aborts the whole drawable, whatever the background settings.
        Drawable icon = loadTinted(context, iconInfo.resolveIcon(), iconInfo.resolveTint());
        if (icon == null) {
            return null;
        }
        // resolveIconSize is a dimension resource id, defaulting to dp_24.
        int iconSizeRes = iconInfo.resolveIconSize() != 0 ? iconInfo.resolveIconSize() : R.dimen.dp_24;
        int iconSize = context.getResources().getDimensionPixelSize(iconSizeRes);
        int backgroundSize;
        // Background size comes from its own dimension if set, else icon size plus twice the
        // margin dimension, else dp_40; e.g. a 72 px icon with a 24 px margin gives 120 px.
        if (iconInfo.resolveBackgroundSize() != 0) {
            backgroundSize = context.getResources().getDimensionPixelSize(iconInfo.resolveBackgroundSize());
        } else if (iconInfo.margin != 0) {
            backgroundSize = iconSize + 2 * context.getResources().getDimensionPixelSize(iconInfo.margin);
        } else {
            backgroundSize = context.getResources().getDimensionPixelSize(R.dimen.dp_40);
        }
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        if (iconInfo.resolveBackgroundColor() != 0) {
            background.setColor(context.getColor(iconInfo.resolveBackgroundColor()));
        } else {
            // Color 0 is fully transparent ARGB, so no visible circle is drawn.
            background.setColor(0);
        }
        // Setting the size gives the oval an intrinsic size, which becomes the LayerDrawable's
        // intrinsic size whenever it is larger than the icon.
        background.setSize(backgroundSize, backgroundSize);
        LayerDrawable drawable = new LayerDrawable(new Drawable[] {background, icon});
        // Layer 1 is the icon: it is drawn at iconSize and centered inside the background.
        drawable.setLayerSize(1, iconSize, iconSize);
        drawable.setLayerGravity(1, Gravity.CENTER);
        return drawable;
    }

    /**
     * 图标居中叠在背景资源上
     *
     * @param context       上下文
     * @param iconRes       图标资源
     * @param tintColorRes  着色资源，0 不着色
     * @param backgroundRes 背景资源
     * @return 图标，图标或背景加载失败时为 null
     */
    public static Drawable getIconWithBackground(Context context, int iconRes, int tintColorRes, int backgroundRes) {
        if (context == null) {
            return null;
        }
        Drawable icon = loadTinted(context, iconRes, tintColorRes);
        // A zero background id is treated like a failed load, so the method returns null.
        Drawable background = backgroundRes != 0 ? AppCompatResources.getDrawable(context, backgroundRes) : null;
        if (icon == null || background == null) {
            return null;
        }
        // mutate gives this background its own state, so later changes to it do not reach other
        // drawables loaded from the same resource.
        LayerDrawable drawable = new LayerDrawable(new Drawable[] {background.mutate(), icon});
        drawable.setLayerGravity(1, Gravity.CENTER);
        return drawable;
    }

    private static Drawable loadTinted(Context context, int drawableRes, int tintColorRes) {
        if (drawableRes == 0) {
            return null;
        }
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        // mutate comes before setTint so the tint does not spread to other users of the same
        // cached drawable resource.
        drawable = drawable.mutate();
        // tintColorRes is a color resource id; 0 leaves the drawable's own colors.
        if (tintColorRes != 0) {
            drawable.setTint(context.getColor(tintColorRes));
        }
        return drawable;
    }
}

/*
 * Adds convenience setters on top of the inherited scenes title bar. Each setter checks that its
 * inherited view exists before touching it. The class also adds a menu icon created on first use,
 * a search mode that swaps the title for the search box, and toggles for background and elevation.
 * Most public setters are aliases that funnel into a few paths: back visibility goes through
 * setBackVisibility, ok visibility through setOkIconVisible, and menu changes through
 * setMoreIconVisibility or setMoreIcon. Both menu paths get the icon from obtainMoreIcon, which
 * builds it once and keeps it in moreIcon.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hihonor.magichome.R;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * 应用标题栏：在场景模块标题栏（返回、标题、副标题、确定、第二右侧图标、搜索）之上加菜单图标、
 * 搜索切换、标题样式与选择模式
 */
public class HonorAppBar extends com.hihonor.magichome.scenes.view.HonorAppBar {
    private static final float DISABLED_ALPHA = 0.3f;

    /**
     * 菜单（更多）图标，首次使用时创建
     */
    public HwImageView moreIcon;

    public HonorAppBar(Context context) {
        super(context);
    }

    public HonorAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HonorAppBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null title leaves the current text as it is rather than clearing it.
     */
    public void setTitle(CharSequence title) {
        if (title != null && titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * 标题字号在 min 与 max 之间按 step 自动缩放
     */
    public void setTitleAutoSize(int minSize, int maxSize, int step, int unit) {
        if (titleView != null) {
            titleView.setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, step, unit);
        }
    }

    public void setTitleViewMarginLeft(int marginLeft) {
        // The margin goes on the title container when there is one, otherwise on the bare title
        // view. If the target's layout params carry no margins, the call changes nothing.
        View target = titleContainer != null ? titleContainer : titleView;
        if (target != null && target.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams params = (MarginLayoutParams) target.getLayoutParams();
            params.setMarginStart(marginLeft);
            target.setLayoutParams(params);
        }
    }

    /**
     * 白色样式：白色标题与返回图标，用于深色背景
     */
    public void setWhiteStyle() {
        setTitleColor(Color.WHITE);
        if (backIcon != null) {
            backIcon.setImageTintList(android.content.res.ColorStateList.valueOf(Color.WHITE));
        }
    }

    public void setSubTitleVisible(boolean visible) {
        if (subTitleView != null) {
            subTitleView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setBackVisibility(int visibility) {
        if (backIcon != null) {
            backIcon.setVisibility(visibility);
        }
    }

    public void setBackVisible(boolean visible) {
        // This alias and the next two behave the same way: false means GONE, so the back icon
        // gives up its space instead of leaving a gap.
        setBackVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackIconVisible(boolean visible) {
        setBackVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackIconVisibility(boolean visible) {
        setBackVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 返回图标下加圆形半透明底板，浅色图标在图片背景上也可辨认
     */
    public void showBackBoard() {
        if (backIcon == null) {
            return;
        }
        // A new oval drawable is built on each call and replaces any earlier background of the
        // back icon. On an icon that is not square, the oval is stretched into an ellipse.
        GradientDrawable board = new GradientDrawable();
        board.setShape(GradientDrawable.OVAL);
        board.setColor(0x4D000000);
        backIcon.setBackground(board);
    }

    public void setOkIconVisibility(boolean visible) {
        // This alias and the next three all route to the inherited setOkIconVisible.
        setOkIconVisible(visible);
    }

    public void setShowOkIcon(boolean visible) {
        setOkIconVisible(visible);
    }

    public void setOkButtonVisible(boolean visible) {
        setOkIconVisible(visible);
    }

    public void setConfirmVisible(boolean visible) {
        setOkIconVisible(visible);
    }

    public void setOkEnabled(boolean enabled) {
        setOkIconEnabled(enabled);
    }

    /**
     * 确定图标换为 drawable，点击交给 listener，并显示
     */
    public void setOkIcon(Drawable drawable, View.OnClickListener listener) {
        // With no ok icon, nothing is set, including the listener.
        if (okIcon == null) {
            return;
        }
        okIcon.setImageDrawable(drawable);
        // Passing a null listener removes any earlier click handler; the icon is still shown.
        okIcon.setOnClickListener(listener);
        setOkIconVisible(true);
    }

    public void setOkIconDrawable(Drawable drawable, View.OnClickListener listener) {
        setOkIcon(drawable, listener);
    }

    public void setRight2Visibility(boolean visible) {
        if (right2Icon != null) {
            right2Icon.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setRight2Icon(Drawable drawable, String description, View.OnClickListener listener) {
        if (right2Icon == null) {
            return;
        }
        right2Icon.setImageDrawable(drawable);
        // The description is the text that accessibility services read for this icon.
        right2Icon.setContentDescription(description);
        right2Icon.setOnClickListener(listener);
        right2Icon.setVisibility(VISIBLE);
    }

    public HwImageView getMoreIcon() {
        // Calling this getter creates and attaches the icon, hidden, if it does not exist yet.
        return obtainMoreIcon();
    }

    public void setMoreIconVisibility(boolean visible) {
        // Showing creates the icon on demand. Hiding never creates it, so a bar that never shows a
        // menu never gains the extra view.
        if (visible) {
            obtainMoreIcon().setVisibility(VISIBLE);
        } else if (moreIcon != null) {
            moreIcon.setVisibility(GONE);
        }
    }

    public void setMenuIconVisible(boolean visible) {
        setMoreIconVisibility(visible);
    }

    public void setMenuVisible(boolean visible) {
        setMoreIconVisibility(visible);
    }

    public void showMenu(boolean visible) {
        setMoreIconVisibility(visible);
    }

    public void setRightIconVisible(boolean visible) {
        setMoreIconVisibility(visible);
    }

    public void setEndIconVisible(boolean visible) {
        setMoreIconVisibility(visible);
    }

    public void setMenu(Drawable drawable, View.OnClickListener listener, String description) {
        setMoreIcon(drawable, listener, description);
    }

    public void setEndIcon(Drawable drawable, View.OnClickListener listener, String description) {
        setMoreIcon(drawable, listener, description);
    }

    public void setRightIcon(Drawable drawable, View.OnClickListener listener, String description) {
        setMoreIcon(drawable, listener, description);
    }

    public void setRightIcon(int resId, View.OnClickListener listener) {
        // getDrawable throws Resources.NotFoundException for an unknown id. The description is
        // null, so the icon gets no content description.
        setMoreIcon(getContext().getDrawable(resId), listener, null);
    }

    public void addMenuIcon(int resId, View.OnClickListener listener) {
        setMoreIcon(getContext().getDrawable(resId), listener, null);
    }

    public void addMenuIcon(Drawable drawable, View.OnClickListener listener) {
        setMoreIcon(drawable, listener, null);
    }

    public HwSearchView getSearchView() {
        return searchView;
    }

    /**
     * 显示搜索框时隐藏标题，反之恢复标题
     */
    public void setSearchVisible(boolean visible) {
        // Without a search container, neither the search box nor the title changes.
        if (searchContainer == null) {
            return;
        }
        searchContainer.setVisibility(visible ? VISIBLE : GONE);
        // The title target is chosen the same way as in setTitleViewMarginLeft. Its visibility is
        // always the opposite of the search container's.
        View title = titleContainer != null ? titleContainer : titleView;
        if (title != null) {
            title.setVisibility(visible ? GONE : VISIBLE);
        }
        if (visible && searchView != null) {
            // Showing the search expands the view and focuses it, so typing goes straight into the
            // query field.
            searchView.setIconified(false);
            searchView.requestFocus();
        }
    }

    public void setQueryHint(int resId) {
        if (searchView != null) {
            searchView.setQueryHint(getContext().getString(resId));
        }
    }

    public void setCloseIconVisible(boolean visible) {
        if (searchView == null) {
            return;
        }
        // The close button is looked up by the AppCompat search_close_btn id. If no child has that
        // id, nothing changes.
        View close = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        if (close != null) {
            close.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * 选择模式：返回图标作取消，确定图标显示
     */
    public void setSelectMode(boolean selectMode) {
        setOkIconVisible(selectMode);
    }

    public void setDividerVisible(boolean visible) {
        // A 1dp elevation stands in for a divider; at density 3 that is 3 px.
        setElevation(visible ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()) : 0f);
    }

    /**
     * 模糊底：开启时标题栏背景半透明，透出下方内容
     */
    public void l(boolean blur) {
        // Turning the blur off sets a transparent background.
        setBackgroundColor(blur ? 0xE6FFFFFF : Color.TRANSPARENT);
    }

    private void setMoreIcon(Drawable drawable, View.OnClickListener listener, String description) {
        // Each call overwrites the drawable, listener and description, then shows the icon.
        HwImageView icon = obtainMoreIcon();
        icon.setImageDrawable(drawable);
        icon.setOnClickListener(listener);
        icon.setContentDescription(description);
        icon.setVisibility(VISIBLE);
    }

    private HwImageView obtainMoreIcon() {
        if (moreIcon != null) {
            return moreIcon;
        }
        // The icon is a 40dp square; at density 2.75 that is 110 px after the int cast.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        moreIcon = new HwImageView(getContext());
        moreIcon.setId(R.id.titlebar_more);
        moreIcon.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        // The icon starts hidden, so obtaining it only for the getter does not show it.
        moreIcon.setVisibility(GONE);
        ViewGroup parent = this;
        // The icon joins the same parent as okIconLayout when that layout has a ViewGroup parent;
        // otherwise it goes into the bar itself.
        if (okIconLayout != null && okIconLayout.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) okIconLayout.getParent();
        }
        // Inserting at the ok layout's index puts the icon just before it. For example, an ok
        // layout at index 3 leaves the icon at 3 and the ok layout at 4. With no ok layout, the
        // index is -1 and the icon is appended at the end.
        int index = okIconLayout != null ? parent.indexOfChild(okIconLayout) : -1;
        parent.addView(moreIcon, index, new LinearLayout.LayoutParams(size, size));
        return moreIcon;
    }
}

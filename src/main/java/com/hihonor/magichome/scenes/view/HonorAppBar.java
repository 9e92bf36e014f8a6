/*
 * Builds a custom title bar view. The constructor inflates a shared layout into itself and reads
 * styled attributes for the title, subtitle, colors, background and status bar padding. It then
 * inflates four optional view stubs for the back, ok, search and secondary right icons. Each
 * clickable part is wired to this view's onClick, which forwards to an external listener when one
 * is set and otherwise finishes the hosting Activity on a back tap. The adapterStatusBar flag read
 * at construction drives the top padding, both at init and again on every layout pass, where a
 * blur container ancestor is taken into account.
 */
package com.hihonor.magichome.scenes.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.hihonor.magichome.scenes.R;
import com.hihonor.magichome.scenes.Utils.Utils;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HonorAppBar extends LinearLayout implements View.OnClickListener {

    /**
     * This field and the other stub-inflated fields (okIcon, right2Icon, searchView,
     * searchContainer) stay null when their stub is missing or when init returns before reaching
     * the stubs, so the setters null-check them.
     */
    public HwImageView backIcon;
    public HwTextView titleView;
    public HwTextView subTitleView;
    public LinearLayout titleContainer;
    public HwImageView okIcon;
    public HwImageView right2Icon;
    /**
     * When non-null, this listener receives every click from the bar in place of the default back
     * handling in onClick.
     */
    public OnClickListener appBarListener;
    public Context context;
    public RelativeLayout okIconLayout;

    /**
     * Read from the adapterStatusBar attribute, default true; it decides whether the status bar
     * height is added as top padding.
     */
    public boolean adapterStatusBar;
    /**
     * Recomputed on each layout pass; it holds whether that pass applied the status bar padding.
     */
    public boolean topPaddingApplied;

    public HwSearchView searchView;
    public RelativeLayout searchContainer;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public HonorAppBar(Context context) {
        this(context, null);
    }


    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性图
     */
    public HonorAppBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param attrs        属性图
     * @param defStyleAttr 默认样式
     */
    public HonorAppBar(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context, attrs);
    }


    /**
     * Unwraps ContextWrapper layers through getBaseContext until an Activity appears, so a view
     * built with a themed wrapper around an Activity still finds it; if the chain ends without
     * one, the cast is applied to the innermost context.
     */
    public final Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }


    public final void initView(@NonNull Context context, AttributeSet attrs) {
        // With attachToRoot true, inflate returns the root, so titleBar is this HonorAppBar
        // itself; the padding and background set below land on it, and onLayout later overwrites
        // that padding.
        View titleBar = LayoutInflater.from(context).inflate(R.layout.titlebar_layout, this, true);
        titleView = findViewById(R.id.titlebar_title);
        subTitleView = findViewById(R.id.titlebar_subtitle);
        titleContainer = findViewById(R.id.titlebar_title_container);
        okIconLayout = findViewById(R.id.titlebar_ok_icon_layout);
        // The ok icon's enclosing layout is a click target too, so taps around the icon also reach
        // onClick.
        okIconLayout.setOnClickListener(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HonorAppBar);
        // Returning here leaves every stub uninflated, so all icon and search fields stay null.
        if (typedArray == null) {
            return;
        }

        adapterStatusBar=typedArray.getBoolean(R.styleable.HonorAppBar_adapterStatusBar,true);
        titleBar.setPadding(0,adapterStatusBar ? Utils.getStatusBarHeight(context) : 0,0,0);

        CharSequence titleString = typedArray.getText(R.styleable.HonorAppBar_titleText);
        titleView.setText(titleString);
        int color = ContextCompat.getColor(context, R.color.textColorPrimary);
        int textColor = typedArray.getColor(R.styleable.HonorAppBar_titleColor, color);
        titleView.setTextColor(textColor);
        // Defaults to 0, a fully transparent color, when the attribute is absent.
        int color1 = typedArray.getColor(R.styleable.HonorAppBar_appBarBackground, 0);
        titleBar.setBackgroundColor(color1);

        int colorDe = ContextCompat.getColor(context, R.color.textColorSecondary);
        // Reads the same titleColor attribute as the title, so a set title color also colors the
        // subtitle; only when it is unset does the subtitle fall back to the secondary text color.
        int color2 = typedArray.getColor(R.styleable.HonorAppBar_titleColor, colorDe);
        subTitleView.setTextColor(color2);
        CharSequence subtitleString = typedArray.getText(R.styleable.HonorAppBar_subTitleText);
        subTitleView.setText(subtitleString);

        // Recycled only after the last attribute read, since a TypedArray must not be used after
        // recycle.
        typedArray.recycle();
        /*
         * back icon
         */
        ViewStub backIconStub = findViewById(R.id.titlebar_back_icon_container);
        if (backIconStub != null) {
            // inflate swaps the stub for its layout and returns the inflated view, so the back
            // icon is looked up inside that view.
            backIcon = backIconStub.inflate().findViewById(R.id.titlebar_back);
            backIcon.setVisibility(VISIBLE);
            VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(),
                    R.drawable.icsvg_public_toolbar_previous, context.getTheme());

            // The tint color is resolved against the current theme.
            drawable.setTint(getResources().getColor(R.color.magic_appbar_icon, context.getTheme()));
            backIcon.setImageDrawable(drawable);
            if (Utils.isRtl()) {
                // Mirrors the previous arrow in right-to-left layouts so that it points toward the
                // leading edge.
                backIcon.setRotation(180);
            }
            backIcon.setOnClickListener(this);
        }

        /*
         * ok icon
         */
        ViewStub okIconStub = findViewById(R.id.titlebar_ok_icon_container);
        if (okIconStub != null) {
            okIcon = okIconStub.inflate().findViewById(R.id.titlebar_ok);
            // Hidden at start; setOkIconVisible shows it together with its layout.
            okIcon.setVisibility(GONE);
            okIcon.setOnClickListener(this);
        }

        /*
         * search_view
         */
        ViewStub searchContainerStub = findViewById(R.id.titlebar_searchview_container);
        if (searchContainerStub != null) {
            searchContainer = searchContainerStub.inflate().findViewById(R.id.titlebar_search_view);
            searchView = searchContainer.findViewById(R.id.titlebar_search);
            LinearLayout searchbar = searchContainer.findViewById(R.id.hwsearchview_search_bar);
            int right = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle_2);
            // Only right-side padding is set on the search view's internal bar, and this call sets
            // its other paddings to zero.
            searchbar.setPadding(0, 0, right, 0);
            HwImageView searchIcon = searchContainer.findViewById(R.id.titlebar_confirm);
            // setSearchConfirmIcon looks up this confirm icon again by the same id to change its
            // image; its clicks go through onClick like the other icons.
            searchIcon.setOnClickListener(this);
            // The search container starts hidden; callers get it through getSearchContainer to
            // show it.
            searchContainer.setVisibility(GONE);
        }

        /* right2_icon
         */
        ViewStub right2IconStub = findViewById(R.id.titlebar_right2_icon_container);
        if (right2IconStub != null) {
            right2Icon = right2IconStub.inflate().findViewById(R.id.titlebar_right2);
            right2Icon.setVisibility(GONE);
            right2Icon.setOnClickListener(this);
        }
    }

    /**
     * Toggles both the icon and its wrapping layout, so the clickable area disappears with the
     * icon.
     */
    public void setOkIconVisible(boolean visible) {
        if (okIcon != null) {
            okIcon.setVisibility(visible ? VISIBLE : GONE);
        }
        if (okIconLayout != null) {
            okIconLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }


    public HwImageView getBackIcon() {
        if (backIcon != null) {
            return backIcon;
        }
        return null;
    }

    public HwImageView getOkIcon() {
        if (okIcon != null) {
            return okIcon;
        }
        return null;
    }

    public RelativeLayout getSearchContainer() {
        return searchContainer;
    }

    /**
     * Returns an empty string rather than null when the title view or its text is missing.
     */
    public String getTitle() {
        if (titleView != null) {
            CharSequence text = titleView.getText();
            return text != null ? text.toString() : "";
        } else {
            return "";
        }
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the whole handling, so both run
        // whichever branch is taken.
        NBSActionInstrumentation.onClickEventEnter(view);
        // A set listener gets every click, back included; only without one does a back tap finish
        // the Activity found from the view's context, and clicks on other ids are ignored.
        if (appBarListener != null) {
            appBarListener.onClick(view);
        } else {
            if (view.getId() == R.id.titlebar_back) {
                Activity activity = findActivity(context);
                activity.finish();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ViewParent parent = getParent();

        // The flag is cleared only when the bar sits in a HnBlurTopContainer, directly or through
        // its parent, and the previous layout pass had set it; in every other case it follows
        // adapterStatusBar. The padding is then the status bar height or zero.
        if (parent instanceof HnBlurTopContainer && topPaddingApplied) {
            topPaddingApplied = false;
        }else if (parent.getParent() instanceof HnBlurTopContainer && topPaddingApplied) {
            topPaddingApplied = false;
        }else {
            topPaddingApplied = adapterStatusBar;
        }

        int paddingTop= topPaddingApplied ? Utils.getStatusBarHeight(context) : 0;
        setPadding(0, paddingTop, 0, 0);
    }

    public void setAppBarListener(OnClickListener listener) {
        this.appBarListener = listener;
    }

    public void setBackIcon(int iconRes) {
        // -1 acts as a no-change value here and in the other resource setters.
        if (iconRes == -1) {
            return;
        }
        if (backIcon != null) {
            backIcon.setImageResource(iconRes);
        }
    }

    public void setBackIconTint(int colorRes) {
        if (colorRes == -1) {
            return;
        }
        if (backIcon != null) {

            // 0 removes any tint so the drawable shows its own colors; other values are color
            // resource ids resolved against this context.
            if (colorRes == 0) {
                backIcon.setImageTintList(null);
            } else {
                backIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
            }
        }

    }


    public void setGravityVertical(int gravity) {
        if (titleView != null) {
            titleView.setGravity(gravity);
        }
    }

    public void setOkIconEnabled(boolean isEnabled) {
        if (okIconLayout != null) {
            okIconLayout.setEnabled(isEnabled);
        }
        if (okIcon != null) {
            // The image is reset to the confirm selector on each call, then tinted with the normal
            // icon color or the disabled text color to match the enabled state.
            okIcon.setImageResource(R.drawable.ic_scene_edit_confirm_selector);
            if (isEnabled) {
                okIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.magic_appbar_icon)));
            } else {
                okIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.magic_text_disabled)));
            }
            okIcon.setEnabled(isEnabled);
        }
    }

    public void setSearchConfirmIcon(int iconRes) {
        if (iconRes == -1) {
            return;
        }
        if (searchContainer != null) {
            HwImageView view = searchContainer.findViewById(R.id.titlebar_confirm);
            if (view != null) {
                view.setImageResource(iconRes);
            }
        }
    }


    public void setSubTitle(String subTitle) {
        // Null leaves the subtitle unchanged, while an empty string clears it and hides the view.
        if (subTitle == null) {
            return;
        }
        if (subTitleView != null) {
            subTitleView.setText(subTitle);
            subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
        }
    }

    public void setTitle(int titleRes) {
        if (titleRes == -1) {
            return;
        }
        if (titleView != null && getResources() != null) {
            // The resource id is resolved to a string here, so an unknown id throws from
            // getString.
            titleView.setText(getResources().getString(titleRes));
        }

    }

    public void setTitle(String title) {
        if (title == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(title);
        }

    }

    public void setTitleMaxLines(int maxLines) {
        // Values below one are ignored.
        if (maxLines < 1) {
            return;
        }
        if (titleView != null) {
            titleView.setMaxLines(maxLines);
        }
    }

    public void setTitleText(String titleText) {
        if (titleText == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    public void setWidthParams(int width) {
        if (titleView != null) {
            // The cast expects titleView's parent to be a LinearLayout, so that its params are
            // LinearLayout params; width takes pixels or the MATCH_PARENT and WRAP_CONTENT
            // constants.
            LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
            layoutParams.width = width;
            titleView.setLayoutParams(layoutParams);
        }
    }

}

/*
 * Builds a title bar by inflating a shared layout into itself and then configuring it from
 * HonorAppBar XML attributes: status-bar top padding, title text and color, and background color.
 * It then inflates optional view stubs for a back button, an OK icon, a hidden search bar with a
 * confirm button, and a second right icon, all of which send clicks to this view. onClick forwards
 * every click to a listener set through setAppBarListener; without one, only the back button
 * reacts, by finishing the Activity found by unwrapping the context. The remaining methods change
 * or read the title and the back icon after construction, and each skips its work when the
 * matching view is missing.
 */
package com.hihonor.operation.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.hihonor.operation.R;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * TitleBar
 */
@NBSInstrumented
public class HonorAppBar extends LinearLayout implements View.OnClickListener {
    /**
     * Title view
     **/
    public HwTextView titleView;

    /**
     * Container around the title view; nothing in this class changes it after lookup.
     */
    public LinearLayout titleContainer;

    /**
     * ok_icon layout
     **/
    public RelativeLayout okIconLayout;

    /**
     * searchView layout
     **/
    public RelativeLayout searchViewLayout;

    /**
     * Title bar listener
     **/
    public View.OnClickListener appBarListener;

    /**
     * back_icon view
     **/
    public HwImageView backIcon;

    /**
     * ok_icon view
     **/
    public HwImageView okIcon;

    /**
     * right2_icon view
     **/
    public HwImageView right2Icon;

    /**
     * searchView view
     */
    public HwSearchView searchView;

    /**
     * Whether the bar adds the status bar height as top padding; read from XML with a default of
     * true.
     */
    public boolean adapterStatusBar;

    /**
     * Context given at construction, used to find the Activity to finish and to resolve tint
     * colors.
     */
    public Context context;

    /**
     * Instantiates a new Honor app bar.
     *
     * @param context the context
     */
    public HonorAppBar(Context context) {
        // Delegates through the three-argument constructor to the four-argument one, which does
        // all setup.
        this(context, null);
    }

    /**
     * Instantiates a new Honor app bar.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HonorAppBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new Honor app bar.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public HonorAppBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The byte argument only selects the four-argument constructor; its value is never read.
        this(context, attrs, defStyleAttr, (byte) 0);
    }

    /**
     * Instantiates a new Honor app bar.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     * @param unused       the unused
     */
    public HonorAppBar(@NonNull Context context, AttributeSet attrs, int defStyleAttr, byte unused) {
        super(context, attrs, defStyleAttr, 0);
        this.context = context;
        initView(context, attrs);
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears and returns the first one found. If
     * the chain ends on a context that is not an Activity, the final cast throws
     * ClassCastException.
     */
    public final Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public final void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.titlebar_layout, this, true);
        // Status-bar padding is applied before the attributes are read, so it stays in place if
        // the attribute step below returns early; that step may replace it.
        view.setPadding(0, SysUtil.getStatusBarHeight(context), 0, 0);
        this.titleView = findViewById(R.id.titlebar_title);
        this.titleContainer = findViewById(R.id.titlebar_title_container);
        this.okIconLayout = findViewById(R.id.titlebar_ok_icon_layout);
        // The OK icon's layout is clickable as a whole, so taps around the icon also reach
        // onClick.
        this.okIconLayout.setOnClickListener(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HonorAppBar);
        if (typedArray == null) {
            return;
        }

        // Defaults to true, so the status-bar padding is kept unless the layout turns it off.
        this.adapterStatusBar = typedArray.getBoolean(R.styleable.HonorAppBar_adapterStatusBar, true);
        int paddingTop = adapterStatusBar ? SysUtil.getStatusBarHeight(context) : 0;
        view.setPadding(0, paddingTop, 0, 0);

        titleView.setText(typedArray.getText(R.styleable.HonorAppBar_titleText));
        int textColor = ContextCompat.getColor(context, R.color.textColorPrimary);
        // The theme's primary text color is used when titleColor is not set.
        textColor = typedArray.getColor(R.styleable.HonorAppBar_titleColor, textColor);
        titleView.setTextColor(textColor);
        // With no appBarBackground attribute the background is set to color 0.
        int appBarBackground = typedArray.getColor(R.styleable.HonorAppBar_appBarBackground, 0);
        view.setBackgroundColor(appBarBackground);
        // Recycled before the stub inflation below, which reads no further attributes.
        typedArray.recycle();

        ViewStub backViewStub = findViewById(R.id.titlebar_back_icon_container);
        // A ViewStub removes itself from the hierarchy when inflated, so a second initView would
        // find no stub and skip this block.
        if (backViewStub != null) {
            View view1 = backViewStub.inflate();
            this.backIcon = view1.findViewById(R.id.titlebar_back);
            this.backIcon.setVisibility(View.VISIBLE);

            VectorDrawableCompat drawableCompat = VectorDrawableCompat.create(getResources(),
                    R.drawable.icsvg_public_toolbar_previous, context.getTheme());
            // The back arrow is a vector drawable tinted with the app bar icon color for the
            // current theme.
            drawableCompat.setTint(getResources().getColor(R.color.magic_appbar_icon, context.getTheme()));
            backIcon.setImageDrawable(drawableCompat);
            if (SysUtil.isRtl()) {
                // Mirrors the arrow so it points toward the leading edge in right-to-left layouts.
                backIcon.setRotation(180);
            }
            this.backIcon.setOnClickListener(this);
        }

        ViewStub okViewStub = findViewById(R.id.titlebar_ok_icon_container);
        if (okViewStub != null) {
            View view1 = okViewStub.inflate();
            this.okIcon = view1.findViewById(R.id.titlebar_ok);
            // The OK icon starts hidden; callers must make it visible themselves.
            this.okIcon.setVisibility(View.GONE);
            this.okIcon.setOnClickListener(this);
        }

        ViewStub searchViewStub = findViewById(R.id.titlebar_searchview_container);
        if (searchViewStub != null) {
            View searchView1 = searchViewStub.inflate();
            this.searchViewLayout = searchView1.findViewById(R.id.titlebar_search_view);
            this.searchView = searchViewLayout.findViewById(R.id.titlebar_search);

            HwImageView confirm = searchViewLayout.findViewById(R.id.titlebar_confirm);
            // The confirm button has no field of its own; its clicks reach onClick and the app bar
            // listener.
            confirm.setOnClickListener(this);

            // The whole search bar starts hidden.
            this.searchViewLayout.setVisibility(GONE);
        }

        ViewStub right2ViewStub = findViewById(R.id.titlebar_right2_icon_container);
        if (right2ViewStub != null) {
            View view1 = right2ViewStub.inflate();
            this.right2Icon = view1.findViewById(R.id.titlebar_right2);
            // The second right icon also starts hidden.
            this.right2Icon.setVisibility(View.GONE);
            this.right2Icon.setOnClickListener(this);
        }
    }

    /**
     * Sets title.
     *
     * @param resId the res id
     */
    public void setTitle(int resId) {
        // -1 is treated as no resource and leaves the title unchanged.
        if (resId != -1) {
            if (titleView != null) {
                if (getResources() == null) {
                    return;
                }
                titleView.setText(getResources().getString(resId));
            }
        }
    }

    /**
     * Sets title.
     *
     * @param str the str
     */
    public void setTitle(String str) {
        // A null string leaves the current title in place; setTitleText behaves the same way.
        if (str == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(str);
        }
    }


    /**
     * Gets back icon.
     *
     * @return the back icon
     */
    public HwImageView getBackIcon() {
        // Returns null when the back icon stub was not inflated.
        if (backIcon != null) {
            return backIcon;
        }
        return null;
    }

    /**
     * get title.
     */
    public String getTitle() {
        // Returns an empty string when there is no title view or its text is null.
        String toString = "";
        if (titleView != null) {
            if (null != titleView.getText()) {
                toString = titleView.getText().toString();
            }
        }
        return toString;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls surround the handling so the instrumentation records each
        // click.
        NBSActionInstrumentation.onClickEventEnter(view);
        // A registered listener takes over every click, including the back button, so it must
        // finish the screen itself if that is wanted.
        if (appBarListener != null) {
            appBarListener.onClick(view);
        } else if (view.getId() == R.id.titlebar_back) {
            // With no listener, taps on other icons do nothing.
            getActivity(context).finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sets app bar listener.
     *
     * @param appBarListener the app bar click listener
     */
    public void setAppBarListener(View.OnClickListener appBarListener) {
        // Passing null restores the default behavior where the back button finishes the Activity.
        this.appBarListener = appBarListener;
    }

    /**
     * Sets back icon.
     *
     * @param resId the resource id
     */
    public void setBackIcon(int resId) {
        // -1 means no change; has no effect if the back icon was never inflated.
        if (resId != -1) {
            if (backIcon != null) {
                backIcon.setImageResource(resId);
            }
        }
    }

    /**
     * Sets back icon Tint.
     *
     * @param resId the resource id
     */
    public void setBackIconTint(int resId) {
        if (resId != -1) {
            if (null != backIcon) {
                // 0 clears the tint; any other value is read as a color resource id and applied as
                // a single-color tint.
                if (resId == 0) {
                    backIcon.setImageTintList(null);
                } else {
                    backIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, resId)));
                }
            }
        }
    }

    /**
     * Set title of title bar.
     *
     * @param text the title text
     */
    public void setTitleText(String text) {
        // Same behavior as setTitle(String): null is ignored and the text is shown as given.
        if (text == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(text);
        }
    }
}

/*
 * Base class for the SDK screens. It puts every subclass layout under a shared top bar and a
 * network-error panel, inside one RelativeLayout that it builds itself. onCreate calls finish when
 * the SDK is not initialised, then sets up the status bar and calls initContentView.
 * initContentView replaces the window content with that RelativeLayout, inflates the top bar and
 * the network-tips layout, and chooses the toolbar or the low-version bar by system version. The
 * setContentView overrides add subclass views into the same RelativeLayout, so they need onCreate
 * to have run first. onResume and onConfigurationChanged re-check connectivity;
 * doControlPageLayout then switches between the network panel and the subclass content through
 * setChildVisibility.
 */
package com.hihonor.android.support.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import com.hihonor.android.support.R;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.global.Reloadable;
import com.hihonor.android.support.utils.FullScreenInputWorkaround;
import com.hihonor.android.support.utils.device.DevicesUtilKt;
import com.hihonor.android.support.utils.device.ImmersionBarUtils;
import com.hihonor.android.support.utils.device.NetworkUtil;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.immersionbar.ImmersionBar;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public abstract class BaseActivity extends Activity implements Reloadable {

    private static final String TAG = "BaseActivity_Tag";

    protected View titleBar;
    private RelativeLayout customRootViewGroup; //定制的根控件
    private ViewGroup contentView;
    protected Toolbar mToolbar;
    private HwTextView pageTitle;
    protected HwImageView mIvBack;
    private TextView mTvHeadTitle;
    private LinearLayout lowTopBar;

    /**
     * Starts true; refreshed from NetworkUtil and read by doControlPageLayout.
     */
    private boolean networkAvailable = true;
    /**
     * Created at the end of onCreate and released in finish(); null before that.
     */
    FullScreenInputWorkaround fullScreenInputWorkaround = null;

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent gives the view no layout params; addView then assigns
        // RelativeLayout defaults, which setContentViewParams casts and widens.
        View view = LayoutInflater.from(this).inflate(layoutResID, null, false);
        customRootViewGroup.addView(view);
        setContentViewParams(view);
    }

    @Override
    public void setContentView(View customView) {
        customRootViewGroup.addView(customView);
        setContentViewParams(customView);
    }

    @Override
    public void setContentView(View customView, ViewGroup.LayoutParams viewParams) {
        // This overload keeps the caller's params and adds no BELOW rule, so the view sits under
        // the top bar only if those params already say so.
        customRootViewGroup.addView(customView, viewParams);
    }

    private static void setContentViewParams(View customView) {
        // The cast relies on the view having just been added to the RelativeLayout root.
        RelativeLayout.LayoutParams customRootParams = (RelativeLayout.LayoutParams) customView.getLayoutParams();
        customRootParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        customRootParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Filling the parent but laying out below layout_topbar keeps the content from drawing
        // over the title bar.
        customRootParams.addRule(RelativeLayout.BELOW, R.id.layout_topbar);
        customView.setLayoutParams(customRootParams);
    }

    /**
     * Builds the view tree that every screen shares; customRootViewGroup exists only after this
     * runs, and the setContentView overrides depend on it.
     */
    private void initContentView(int layoutResID) {
        contentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        // Discards anything already in the window content, so the RelativeLayout root becomes its
        // only child.
        contentView.removeAllViews();
        customRootViewGroup = new RelativeLayout(this);
        // Turned on here and switched off again in onAttachedToWindow, after which setSafePadding
        // handles the insets.
        customRootViewGroup.setFitsSystemWindows(true);
        contentView.addView(customRootViewGroup);

        ViewGroup.LayoutParams customRootViewGroupParams = customRootViewGroup.getLayoutParams();
        customRootViewGroupParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        customRootViewGroupParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        customRootViewGroup.setLayoutParams(customRootViewGroupParams);

        // attachToRoot=true makes the top bar a child of the root, so the findViewById calls below
        // can reach its ids.
        LayoutInflater.from(this).inflate(getTopBarLayout(), customRootViewGroup, true);
        titleBar = findViewById(R.id.layout_topbar);
        mToolbar = findViewById(R.id.support_toolbar);
        pageTitle = findViewById(R.id.page_title);
        // Default title, shown until setTopBarTitle replaces it.
        pageTitle.setText(getString(R.string.help));

        if (!DevicesUtilKt.isHonorDevice()) {
            mToolbar.setTitleTextColor(getResources().getColor(R.color.magic_appbar_title));
        }

       // A failure is only logged, and setup carries on.
       try {
           setActionBar(mToolbar);
       } catch (Exception e){
           Log.i(TAG, "activity setActionBar fail.");
       }
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        mToolbar.setNavigationOnClickListener(view -> {
            BaseActivity.this.finish();
        });

        lowTopBar = findViewById(R.id.low_version_top_bar);
        mTvHeadTitle = findViewById(R.id.tv_topbar_title);
        mIvBack = findViewById(R.id.img_topbar_back);
        mIvBack.setOnClickListener(view -> {
            BaseActivity.this.finish();
        });

        // A version below 6 shows the low-version bar and hides the toolbar, and 6 or higher does
        // the reverse, so exactly one of the two bars is visible.
        if (DevicesUtilKt.getMagicVersionNum() < 6) {
            mToolbar.setVisibility(View.GONE);
            lowTopBar.setVisibility(View.VISIBLE);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
            lowTopBar.setVisibility(View.GONE);
        }

        // The layout passed in from onCreate (network_tips) becomes the first content under the
        // bar.
        View customView = LayoutInflater.from(this).inflate(layoutResID, null, false);
        customRootViewGroup.addView(customView);

        TextView networkBtn = customView.findViewById(R.id.networkBtn);
        if ("clipApp".equals(CoreManager.useScene) && networkBtn != null) {
            networkBtn.setTextColor(getResources().getColor(R.color.magic_color_11_600));
        }
        // The cast holds because addView on the RelativeLayout root has given the view
        // RelativeLayout params.
        RelativeLayout.LayoutParams customContentParams = (RelativeLayout.LayoutParams) customView.getLayoutParams();
        customContentParams.addRule(RelativeLayout.BELOW, R.id.layout_topbar);
        customView.setLayoutParams(customContentParams);

        // Button width is held between ScreenUtil's default and maximum single-button widths;
        // tapping it opens Wi-Fi settings.
        HwButton btnNet = findViewById(R.id.networkBtn);
        btnNet.setMinWidth(ScreenUtil.getSingleButtonDefaultWidth(this));
        btnNet.setMaxWidth(ScreenUtil.getSingleButtonMaxWidth(this));
        btnNet.setOnClickListener(view -> {
            NetworkUtil.openWifiSetting(this);
        });
    }

    @Override
    public void attachBaseContext(Context base) {
        // With alwaysInDarkMode, only uiMode is overridden, because the other fields of a new
        // Configuration stay undefined; the night flag is ORed into the current mode and the
        // result masked with 0xef.
        int currentNightMode = base.getResources().getConfiguration().uiMode;
        Configuration newConfig = new Configuration();

        if (CoreManager.alwaysInDarkMode) {
            newConfig.uiMode = currentNightMode | Configuration.UI_MODE_NIGHT_YES;
            newConfig.uiMode = newConfig.uiMode & 0xef;
            super.attachBaseContext(base.createConfigurationContext(newConfig));
        } else {
            super.attachBaseContext(base);
        }
    }

    /**
     * The null check covers calls made before initContentView has built the root.
     */
    public void enableCustomRootViewGroupFitSystemWindows(boolean isEnable) {
        if (this.customRootViewGroup != null) {
            this.customRootViewGroup.setFitsSystemWindows(isEnable);
        }
    }

    @Override
    public void finish() {
        Log.i(TAG, "finish " + this.getClass().getName());
        // Null if finish runs before onCreate reaches the workaround, as on the not-initialised
        // path.
        if (fullScreenInputWorkaround != null) {
            fullScreenInputWorkaround.finish();
        }
        super.finish();
    }

    /**
     * Subclasses show or hide their own content; doControlPageLayout passes VISIBLE or GONE.
     */
    public abstract void setChildVisibility(int visible);

    /**
     * An override must still provide the views that initContentView dereferences, such as
     * support_toolbar, page_title, low_version_top_bar and img_topbar_back.
     */
    public int getTopBarLayout() {
        return R.layout.top_bar;
    }

    /**
     * Uses titleBar and mToolbar, so it must be called after onCreate; it paints the bars, the
     * window and the navigation bar the card background colour.
     */
    public void isGreyTheme() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.magic_color_bg_cardview));
        mToolbar.setBackgroundColor(getResources().getColor(R.color.magic_color_bg_cardview));
        setStatusBarColor(R.color.magic_color_bg_cardview);
        setWindowBackColor(R.color.magic_color_bg_cardview);
    }

    public boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Turns off the fitsSystemWindows set in initContentView, so the system's inset padding
        // does not add to the padding and margin that setSafePadding applies.
        enableCustomRootViewGroupFitSystemWindows(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // SHORT_EDGES lets the window extend into the cutout area on the short screen edges.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        getWindow().setAttributes(lp);
        if(!isInMultiWindowMode()) {
            setSafePadding();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation can move the cutout, so padding, connectivity and the panel are all recomputed.
        setSafePadding();
        setNetworkAvailable(isNetworkAvailable());
        doControlPageLayout();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 若未成功初始化，则直接finish
        if (!SupportSDK.alreadyInit()) {
            Log.i(TAG, "activity finish because of not init.");
            finish();
        }
        // finish() only requests closing, so the steps below still run and build the layout.
        super.onCreate(savedInstanceState);
        ScreenUtil.init(this);
        CoreManager.mContext = getApplicationContext();
        // A window feature must be requested before content is added, so this comes ahead of
        // initContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImmersionBarUtils.INSTANCE.setStatusBar(this);
        initContentView(R.layout.network_tips);
        // Attached to the content view only after initContentView has filled it.
        fullScreenInputWorkaround = FullScreenInputWorkaround.assistActivity(this, findViewById(android.R.id.content), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connectivity is checked on every resume, so the panel reflects changes made while the
        // screen was away.
        setNetworkAvailable(isNetworkAvailable());
        doControlPageLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hands this activity to NetworkUtil on every start.
        NetworkUtil.setNetworkStateCallbackContext(this);
    }

    /**
     * 设置安全间距
     */
    public void setSafePadding() {
        int version = Build.VERSION.SDK_INT;

        if (titleBar != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            //横竖屏方向
            int direction = windowManager.getDefaultDisplay().getRotation();
            WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();

            //有挖孔屏时特殊处理
            if (windowInsets != null && windowInsets.getDisplayCutout() != null) {
                // Only ROTATION_90 outside multi-window gets left padding: the larger of the safe
                // top and left insets, e.g. top 0 and left 110 give 110 px.
                if (direction == Surface.ROTATION_90 && !isInMultiWindowMode()) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    titleBar.setPadding(Math.max(displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetLeft()), 0, 0, 0);
                } else {
                    //其余未进入上述方向的，统一做兜底填充为0处理。
                    titleBar.setPadding(0, 0, 0, 0);
                }
            } else {
                //其余非挖孔屏的处理如下
                titleBar.setPadding(0, 0, 0, 0);
            }
            ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();

            int margin = 0;
            // The top margin is the status bar height only outside multi-window and on API 33 or
            // lower, e.g. API 34 gives 0.
            if (!isInMultiWindowMode() && version <= 33) {
                margin = ImmersionBar.getStatusBarHeight(this);
            }
            // Only these two param types get the margin; any other type keeps its old margin.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, margin, 0, 0);
            } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).setMargins(0, margin, 0, 0);
            } else {
                Log.e(TAG, "Title bar LayoutParams cast fail. Set top margin fail.");
            }
            titleBar.setLayoutParams(layoutParams);
        }
    }

    public void setStatusBarColor(int colorId) {
        Window window = getWindow();
        // The status bar colour applies only when system bar backgrounds are drawn and translucent
        // status is off.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(colorId));
    }

    /**
     * 设置标题
     *
     * @param title 页面标题
     */
    public void setTopBarTitle(String title) {
        // Sets both bar titles because either may be the visible one; the null checks allow calls
        // before initContentView.
        setTitle(title);
        if (this.pageTitle != null) {
            this.pageTitle.setText(title);
        }
        if (this.mTvHeadTitle != null) {
            this.mTvHeadTitle.setText(title);
        }
        if (this.mIvBack != null) {
            this.mIvBack.setContentDescription(getString(R.string.support_accessibility_action_bar_up_description));
        }
    }

    public void setWindowBackColor(int colorId) {
        Window window = getWindow();
        window.setBackgroundDrawableResource(colorId);
        // The colour is resolved with no theme.
        window.setNavigationBarColor(getResources().getColor(colorId, null));
    }

    public abstract void viewUpdate(List actualData, Class clazz);

    /**
     * The views are looked up again on every call. Offline shows the panel, button and tip and
     * hides the subclass content; online hides only the panel.
     */
    public void doControlPageLayout() {
        RelativeLayout rlNetworkWrap = findViewById(R.id.networkTipWrap);
        HwButton btnNet = findViewById(R.id.networkBtn);
        TextView tile = findViewById(R.id.networkTip);
        if (networkAvailable) {
            rlNetworkWrap.setVisibility(View.GONE);
            setChildVisibility(View.VISIBLE);
        } else {
            // Keeps the button text in its original case.
            btnNet.setAllCaps(false);
            rlNetworkWrap.setVisibility(View.VISIBLE);
            btnNet.setVisibility(View.VISIBLE);
            tile.setVisibility(View.VISIBLE);
            setChildVisibility(View.GONE);
        }
    }

    public void setNetworkAvailable(boolean networkAvailable) {
        // Only stores the flag; doControlPageLayout applies it, as onResume and
        // onConfigurationChanged do.
        this.networkAvailable = networkAvailable;
    }
}

package com.dorbebex.kidswatch.app.business.wechat;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.ui.view.CommonTitleBar;
import com.dorbebex.kidswatch.app.core.activity.BaseActivity;

/**
 * Base of the chat and message pages: a {@link CommonTitleBar} (title from the activity label,
 * left side goes back) above the page's own layout ({@link #getLayoutId()}) with a loading
 * indicator over it until {@link #setLoadingGone()}. onCreate calls {@link #initView()}, then
 * {@link #initData()}, which may use the views.
 */
public abstract class WeChatBaseActivity extends BaseActivity implements CommonTitleBar.OnTitleBarClickListener {
    protected CommonTitleBar commonTitleBar;

    protected String deviceId;

    protected String productId;

    private View loadingView;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNotch() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.kidswatch_wechat_base_layout);
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(isFitsSystemWindows());
        commonTitleBar = findViewById(R.id.title_bar);
        commonTitleBar.setLeftText(String.valueOf(getTitle()));
        commonTitleBar.setTitleBarClickListener(this);
        loadingView = findViewById(R.id.kidswatch_loading_view);
        ViewGroup container = findViewById(R.id.kidswatch_titlebar_content);
        LayoutInflater.from(this).inflate(getLayoutId(), container, true);
        initView();
        initData();
    }

    /**
     * Whether the page also draws beside the camera cutout (a full-screen photo).
     */
    public boolean isNotch() {
        return false;
    }

    /**
     * Whether the page keeps its content clear of the status and navigation bars.
     */
    public boolean isFitsSystemWindows() {
        return true;
    }

    /**
     * Hides the loading indicator once the page's data is shown.
     */
    public void setLoadingGone() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Dark navigation bar buttons on the light page.
     */
    public void setLightNavigationBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onRightClick() {
    }
}

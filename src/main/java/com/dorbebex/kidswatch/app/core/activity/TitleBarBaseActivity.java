package com.dorbebex.kidswatch.app.core.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.ui.view.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the watch pages: a {@link CommonTitleBar} (title from the activity label, left side
 * goes back) above the page's own layout ({@link #getLayoutId()}). onCreate calls
 * {@link #initView(View, Bundle)} with the page's root view, then {@link #initData()}.
 */
public abstract class TitleBarBaseActivity extends BaseActivity implements CommonTitleBar.OnTitleBarClickListener {

    protected CommonTitleBar mTitleBar;

    public abstract int getLayoutId();

    public void initView(View rootView, Bundle savedInstanceState) {
    }

    public void initData() {
    }

    /**
     * Whether the page keeps its content clear of the status and navigation bars; pages drawn
     * under them (a full-screen map) answer false.
     */
    public boolean isFitsSystemWindows() {
        return true;
    }

    /**
     * Pages that subscribe to the EventBus for their whole life answer true.
     */
    public boolean needEventBus() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kidswatch_titlebar_base_activity);
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(isFitsSystemWindows());
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setLeftText(String.valueOf(getTitle()));
        mTitleBar.setTitleBarClickListener(this);
        ViewGroup container = findViewById(R.id.kidswatch_titlebar_content);
        View content = LayoutInflater.from(this).inflate(getLayoutId(), container, false);
        container.addView(content);
        if (needEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(content, savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        if (needEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onRightClick() {
    }
}

/*
 * Provides the shared startup sequence for the web screens. It fixes the screen orientation by
 * layout type and inflates the subclass layout. Unless the content view check fails, it then
 * adjusts padding, enables the action bar up button, and calls initView, setLayoutForPad on
 * tablets, initListener and initData in that order. Configuration changes re-apply the same
 * orientation rule unless skipOrientationChange is set. onDestroy runs the leak-fixing utility
 * before the framework teardown.
 */
package com.hihonor.membercard.ui.webview;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.membercard.utils.AccessibilityUtils;
import com.hihonor.membercard.utils.AndroidUtil;
import com.hihonor.membercard.utils.FixMemoryLeakUtils;
import com.hihonor.membercard.utils.McLogUtils;
import com.hihonor.membercard.utils.McWebUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class BaseActivity extends BaseCheckPermissionActivity {

    /**
     * 是否跳过屏幕方向调整
     */
    public boolean skipOrientationChange = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate: phone layouts are locked to portrait,
        // and tablet layouts follow the user's rotation setting.
        if (!AndroidUtil.isTabletLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
        super.onCreate(savedInstanceState);
        onPreCreate();
        setContentView(getLayoutId());
        // Initialisation goes ahead when cache support is reported or the content view holds no
        // fake WebView. Otherwise only a log line is written and none of the init hooks run, so
        // subclasses must cope with initView never having been called.
        if (McWebUtils.checkCacheSupport(getApplicationContext())
                || !McWebUtils.hasFakeWebView(findViewById(android.R.id.content))) {
            AndroidUtil.adjustPadding(this, getTargetViewIds());
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                // The action bar container is looked up by the framework's own resource name, so
                // the id may resolve to no view; whatever is found is passed to the accessibility
                // helper.
                int actionBarContainerId = Resources.getSystem().getIdentifier(
                        "action_bar_container", "id", "android");
                View actionBarContainerView = findViewById(actionBarContainerId);
                AccessibilityUtils.applyAccessibility(actionBarContainerView);
            }
            initView();
            if (AndroidUtil.isTabletLayout(this)) {
                setLayoutForPad();
            }
            initListener();
            initData();
        } else {
            McLogUtils.logDetail("no WebView");
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the newest launch intent
        // instead of the one that created the activity.
        setIntent(intent);
    }

    @Override
    public void onDestroy() {
        fixMemoryLeak(this);
        super.onDestroy();
    }


    /**
     * 修复内存泄漏
     *
     * @param context context
     */
    public static void fixMemoryLeak(Context context) {
        FixMemoryLeakUtils.fixLeaks(context);
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    /**
     * 在setContentView之前调用
     */
    public void onPreCreate() {
    }

    /**
     * Lets a layout click handler that takes a View trigger the normal back behaviour.
     */
    public void onBackPressed(View view) {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The instrumentation enter call is matched by an exit call on both return paths.
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        int id = item.getItemId();
        // The action bar home/up button is treated like the back key and consumed.
        if (id == android.R.id.home) {
            onBackPressed();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }
        boolean m = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return m;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (skipOrientationChange) {
            return;
        }
        int ori = this.getRequestedOrientation();
        if (!AndroidUtil.isTabletLayout(this)) {
            if (ori != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//保持竖屏
            }
        } else {
            if (ori != ActivityInfo.SCREEN_ORIENTATION_USER) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);//保持横竖屏均可
            }
            // Runs on every configuration change on tablets so the cutout mode follows rotation
            // into or out of landscape.
            setLayoutForPad();
        }
    }
}

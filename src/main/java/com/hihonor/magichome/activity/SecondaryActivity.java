/*
 * Hosts one fragment, chosen at run time by its class name from the launching intent. initView
 * builds a bare FrameLayout with a generated id and sets the optional title. initData creates the
 * named fragment through the fragment factory, copies the intent extras into its arguments and
 * puts it in that container. A missing name or a class that cannot be created finishes the
 * activity.
 */
package com.hihonor.magichome.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 二级页面容器：按 intent 的 fragment_name 创建页面，activity_title_name 为标题，
 * 其余 extras（partner_info、page_source 等）原样作为页面参数
 */
@Route(path = "/my/secondary")
public class SecondaryActivity extends BaseActivity {
    private static final String TAG = "SecondaryActivity";

    private static final String KEY_FRAGMENT_NAME = "fragment_name";

    private static final String KEY_TITLE = "activity_title_name";

    /**
     * Generated in initView and read in initData, so initView must run first.
     */
    private int containerId;

    @Override
    public int getResId() {
        // No layout resource; initView builds the view in code.
        return NO_LAYOUT;
    }

    @Override
    public void initView() {
        FrameLayout container = new FrameLayout(this);
        // generateViewId gives an id that does not clash with resource ids.
        containerId = View.generateViewId();
        container.setId(containerId);
        setContentView(container);
        String title = IntentHelper.getStringSafe(getIntent(), KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    @Override
    public void initData() {
        // If the container already holds a fragment, nothing is created or replaced.
        if (getSupportFragmentManager().findFragmentById(containerId) != null) {
            return;
        }
        String fragmentName = IntentHelper.getStringSafe(getIntent(), KEY_FRAGMENT_NAME);
        if (TextUtils.isEmpty(fragmentName)) {
            LogUtil.warn(TAG, "initData, fragment name is empty");
            finish();
            return;
        }
        Fragment fragment;
        try {
            // instantiate throws Fragment.InstantiationException when the class cannot be found or
            // built; that is the only failure caught here.
            fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), fragmentName);
        } catch (Fragment.InstantiationException e) {
            LogUtil.error(TAG, "initData, cannot create " + fragmentName + ": " + e.getMessage());
            finish();
            return;
        }
        Bundle extras = IntentHelper.getExtrasSafe(getIntent());
        if (extras != null) {
            // All extras are copied into a new Bundle, so the fragment also receives fragment_name
            // and activity_title_name.
            fragment.setArguments(new Bundle(extras));
        }
        // replace leaves this fragment as the only one in the container.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}

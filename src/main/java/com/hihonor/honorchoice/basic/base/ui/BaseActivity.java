/*
 * Abstract activity base that runs a fixed setup in onCreate: orientation by build configuration,
 * an optional layout, an ImmersionBar setup, presenter creation, view binding, presenter attach,
 * then the subclass's initView, initData and setListeners in that order. onDestroy detaches the
 * presenter, which disposes its subscriptions, and releases the bar. A static helper reports an
 * error-page action with a flag chosen by business code.
 */
package com.hihonor.honorchoice.basic.base.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.hihonor.honorchoice.R;
import com.hihonor.honorchoice.basic.base.mvp.BasePresenter;
import com.hihonor.honorchoice.basic.base.mvp.IView;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.HShopUtil;
import com.hihonor.hshop.basic.utils.LogUtil;
import com.hihonor.hshop.basic.utils.accesscloud.AccessCloudManager;
import com.hihonor.secure.android.common.activity.SafeAppCompatActivity;

import java.util.Map;

/**
 * 	Activity基类
 */
public abstract class BaseActivity<P extends BasePresenter> extends SafeAppCompatActivity implements IView {
    private static final String TAG = "BaseActivity";

    public ImmersionBar immersionBar;

    public Context context;

    public boolean isInitialized = false;

    public P presenter;

    /**
     * Kept so the subclass setup methods, which take no arguments, can read the restored state.
     */
    public Bundle savedInstanceState;



    /**
     * Only logs; an orientation other than landscape or portrait logs nothing, and a resource
     * failure is caught.
     */
    public final void logOrientation(){
        try {
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                LogUtil.logInfoTagged("info","now  the Orientation is landscape");
            } else if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                LogUtil.logInfoTagged("info","now  the Orientation is portrait");
            }
        } catch (Exception e) {
            LogUtil.logError("get Resources failed");
        }
    }

    /***
     * 初始化数据
     */
    public abstract void initData();

    /***
     * 设置监听事件
     */
    public abstract void setListeners();

    /***
     * 初始化view
     */
    public abstract void initView();

    /***
     * 获取布局layoutid
     */
    public abstract int getLayoutId();

    /***
     * 创建Presenter
     */
    public abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        logOrientation();
        // 按配置设置屏幕方向
        if(HShopBasicConfig.Companion.isDcNine()) {
            UIUtils.applyOrientation(this);
        } else if(HShopBasicConfig.Companion.isDcTwelve()) {
            HShopUtil.INSTANCE.setAutoOrientation(this);
        }

        // A subclass that returns 0 gets no content view from here, and the v_top lookup below
        // then finds nothing.
        if(getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        immersionBar = ImmersionBar.with(this).M(R.color.bg_block_color);
        View topView = findViewById(R.id.v_top);

        // v_top is optional, and layouts without it skip this call; the negated isDarkMode result
        // is then passed into the chain below.
        if (topView != null) {
            //设置共同沉浸式样式
            immersionBar.c0(topView);
        }
        //初始化ImmersionBar
        immersionBar.a0(!isDarkMode()).J(false).L(WindowManager.LayoutParams.
                SOFT_INPUT_ADJUST_RESIZE)
                .setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean b, int keyboardHeight) {
                // Keyboard show and hide changes are only logged.
                LogUtil.logInfo("onKeyboardChange" + b);
            }
        }).E();
        context = this;
        // The presenter may be null; attachPresenter checks for that, so subclasses without a
        // presenter still run.
        presenter = createPresenter();
        //绑定ButterKnife
        ButterKnife.bind(this);
        // Attaching before initView and initData lets those methods rely on the presenter already
        // holding this activity as its view.
        attachPresenter();
        initView();
        initData();
        setListeners();
        // Set last, after all subclass setup, so it replaces any navigation bar color set earlier
        // in onCreate.
        getWindow().setNavigationBarColor(UIUtils.getColor(this,R.color.mall_basic_honor_background));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo("onDestroy ");
        // Detaching clears the presenter's subscriptions, so work registered with it stops before
        // this activity is gone.
        if (null != presenter) {
            //解绑
            presenter.detachView();
        }
        if (immersionBar != null) {
            immersionBar.o();
        }
        LogUtil.logInfo("end onDestroy ," + this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logInfo("onPause ");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtil.logInfo("onRestart ");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logInfo("onResume ");
    }

    public void attachPresenter() {
        if (presenter != null) {
            LogUtil.logInfo("attachView ");
            presenter.attachView(this);
        }
    }

    public boolean isDarkMode() {
        // Masks uiMode to its night bits; only UI_MODE_NIGHT_YES counts as dark, and an undefined
        // setting is treated as light.
        int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                return true;
            case Configuration.UI_MODE_NIGHT_NO:
                return false;
            default:
                return false;
        }
    }


    /**
     * 上报业务
     * @param businessName 业务名称
     */
    public static void reportCommonError(String businessName) {
        // Empty or null names report nothing. For the two codes below one flag is added; any other
        // code is reported with the empty parameter map unchanged.
        if (TextUtils.isEmpty(businessName)) {
            return;
        }
        Map<String, Object> commonData = AccessCloudManager.createEmptyParams();
        if ("100000701".equals(businessName)) {
            // 页面加载
            commonData.put("load", "1");
            LogUtil.logInfo("batche Common Error page Report");
        } else if ("100000702".equals(businessName)) {
            // 页面点击
            commonData.put("click", "1");
            LogUtil.logInfo("batche Common Error Reload Report");
        }
        AccessCloudManager.reportSimpleAction(businessName, commonData);
    }
}

/*
 * Runs the help home screen: onCreate reads the online service URL, sets up the views, and then
 * sets up the function area in one of three ways, depending on SupportStartActivity's preload
 * thread. If that thread has terminated, onCreate calls initComponentsWithConfig directly; if it
 * is still alive, a waiter thread joins it and posts MESSAGE_CONFIG_GET_FINISH to ConfigHandler,
 * which runs the same method on the main thread; if there is no preload thread, the activity
 * finishes. initComponentsWithConfig reads CoreManager's component config, picks the
 * feedback/online button layout and adds the search fragment and the UpdatableFragments keyed by
 * tag. Each fragment reports its data back through viewUpdate, whose counters drive the no-result
 * view, the progress bar and the end of pull-to-refresh. Static accessors expose private state to
 * the anonymous callbacks and to the handler.
 */
package com.hihonor.android.support.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.hihonor.android.support.R;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.bean.CategoryBean;
import com.hihonor.android.support.bean.Device;
import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.bean.ProblemKnowBean;
import com.hihonor.android.support.bean.ToolbarBean;
import com.hihonor.android.support.callback.DeviceCallback;
import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.ui.fragment.CategoryFragment;
import com.hihonor.android.support.ui.fragment.SearchFragment;
import com.hihonor.android.support.ui.fragment.SupportDialogFragment;
import com.hihonor.android.support.ui.fragment.UpdatableFragment;
import com.hihonor.android.support.ui.fragment.factory.FragmentFactory;
import com.hihonor.android.support.utils.common.StringUtils;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 客服首页.
 */
@NBSInstrumented
public class HomeActivity extends BaseActivity {
    private static final String TAG = "HomeActivity_Tag";

    private static final String EMPTY_STRING = "";

    /**
     * Points at whichever of the four button panel layouts initButtonContent last chose; it stays
     * null until a button is enabled.
     */
    private LinearLayout buttonPanel;

    private Button buttonFeedback;

    private Button buttonOnline;

    /**
     * Both flags are computed in initComponentsWithConfig and keep their previous value (false at
     * first) when the matching config key is absent.
     */
    private boolean isFeedbackEnable;

    private boolean isOnlineServiceEnable;

    private String onlineUrl;

    private HwProgressBar mProgressBar;

    /**
     * Maps a fragment tag to its fragment. LinkedHashMap keeps insertion order, so fragments are
     * added to function_area in the order the config checks run. It is null until
     * initComponentsWithConfig runs, and viewUpdate ignores reports until then.
     */
    private Map<String, Fragment> components;

    /**
     * Counts reports since the last reset; it is compared with components.size() in viewUpdate and
     * reset at init and on each pull-to-refresh.
     */
    private int numberOfComponentsEmpty;

    private int numberOfComponentsUpdated;

    private LinearLayout noResultLayout;

    private HwSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set when a pull-to-refresh starts and cleared by viewUpdate once every component has
     * reported, which is when the refresh layout is told to finish.
     */
    private boolean isRefresh = false;

    /**
     * Static, so the callback set by setDeviceInfo is shared by every HomeActivity instance and by
     * the static getDevices.
     */
    private static DeviceCallback deviceInfo;

    private SearchFragment searchFragment;

    private Handler configHandler;

    /**
     * Created in every onCreate but started only while the preload thread is still running;
     * onDestroy interrupts it either way, and interrupting a thread that was never started has no
     * effect.
     */
    private Thread configWait;

    private static final String IS_FROM_HOME = "isFromHome";

    /**
     * 预加载配置线程结束后，处理 MESSAGE_CONFIG_GET_FINISH 消息并初始化各功能组件.
     */
    @NBSInstrumented
    public static class ConfigHandler extends Handler {
        /**
         * Runs on the thread whose Looper the Handler was created on (the main thread in
         * onCreate), so fragment transactions in initComponentsWithConfig happen there even though
         * the waiter thread sends the message.
         */
        public static final int MESSAGE_CONFIG_GET_FINISH = 1;

        public transient NBSRunnableInspect nbsHandler;

        /**
         * The activity is held weakly, so a queued message does not keep a finished activity
         * reachable.
         */
        private WeakReference<HomeActivity> activityWeakReference;

        public ConfigHandler(HomeActivity activity) {
            super();
            nbsHandler = new NBSRunnableInspect();
            activityWeakReference = new WeakReference<>(activity);
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The preRunMethod/sufRunMethod calls bracket the body for the instrumentation agent;
            // because the switch sits inside try/catch(Exception), sufRunMethod is still reached
            // when initialisation throws an Exception.
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                switch (msg.what) {
                    case MESSAGE_CONFIG_GET_FINISH:
                        // A message already taken off the queue is not removed by onDestroy's
                        // removeMessages, so this check skips initialisation for an activity that
                        // is already destroyed.
                        if (activityWeakReference.get().isDestroyed()) {
                            break;
                        }
                        initComponentsFor(activityWeakReference.get());
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // The exception is logged without its details and swallowed, so a bad config
                // leaves the function area empty instead of crashing the main thread.
                Log.e(TAG, "exception during ConfigHandler resolve message MESSAGE_CONFIG_GET_FINISH:" +
                        "initComponentsWithConfig");
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * 设置设备数据获取的回调接口.
     *
     * @param info 设置接口.
     */
    public static void setDeviceInfo(DeviceCallback info) {
        // Replaces the shared callback for all instances; getDevices reads it on every call, so
        // later changes take effect on the next read.
        deviceInfo = info;
    }

    /**
     * 获取设备信息的方法.
     */
    public static List<Device> getDevices() {
        // Calls deviceInfo.get() twice, once to test for null and once to return. When the
        // callback or its result is missing, it returns a new empty list instead of null.
        if (deviceInfo != null && deviceInfo.get() != null) {
            return deviceInfo.get();
        } else {
            Log.i(TAG, "DeviceInfo is null.Can't get device list");
            return new ArrayList<>();
        }
    }

    /**
     * Joins each device's offering code with commas and strips the final comma. Example: codes A
     * and B give "A,B," and the substring cuts it to "A,B". With no devices the empty builder
     * returns "" before the substring, which would otherwise fail on length -1.
     */
    private String getOfferingCodes() {
        StringBuilder offeringCodes = new StringBuilder();
        List<Device> deviceList = getDevices();
        if (deviceList == null || deviceList.isEmpty()) {
            return offeringCodes.toString();
        }
        for (Device device : deviceList) {
            offeringCodes.append(device.getOfferingCode()).append(",");
        }
        return offeringCodes.substring(0, offeringCodes.length() - 1);
    }

    /**
     * Rebuilds the components map on each call. Both button flags must be settled before
     * initButtonPanel reads them, and onlineUrl must already have been set by onCreate.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void initComponentsWithConfig() {
        components = new LinkedHashMap<>();
        Map<String, Function> config = CoreManager.getComponentsConfig();
        // Feedback counts as enabled if either the classic feedback function or customize_page is
        // enabled; a key present with a null Function is treated as disabled.
        if (config.containsKey(("feedback")) || config.containsKey("customize_page")) {
            Function feedback = config.get("feedback");
            Function customizePage = config.get("customize_page");
            isFeedbackEnable = (feedback != null && feedback.isEnable()) ||
                    (customizePage != null && customizePage.isEnable());
        }

        // Online service also needs a non-empty onlineUrl, so an enabled entry with no URL for the
        // region hides the button.
        if (config.containsKey("online_service")) {
            isOnlineServiceEnable = config.get("online_service").isEnable()
                    && onlineUrl != null && !onlineUrl.isEmpty();
        }
        initButtonPanel();
        //add fragments to support panel.
        FragmentManager fragmentManager = getFragmentManager();

        // Collects UpdatableFragments already attached to the FragmentManager, such as those the
        // system restored, under their tags. If any are found, the creation branch below is
        // skipped, so fragments are not added twice.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof UpdatableFragment) {
                    components.put(fragment.getTag(), fragment);
                }
            }
        }
        // The counters restart so that viewUpdate compares fresh report counts against the rebuilt
        // map.
        numberOfComponentsEmpty = 0;
        numberOfComponentsUpdated = 0;
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // replace() swaps out any fragment in the search area, so repeated calls keep a single
        // search fragment tagged "search".
        if (config.containsKey("search") && config.get("search").isEnable()) {
            searchFragment = initSearchViewFragment();
            transaction.replace(R.id.ll_search_area, searchFragment, "search");
        }

        if (components.isEmpty()) {
            // Records whether device_category was added so the app category fragment can be told;
            // this check must run before the app_category block.
            boolean isDeviceTypeCateSupport = false;
            if (config.containsKey("device_category") && config.get("device_category").isEnable()) {
                UpdatableFragment fragment = FragmentFactory.create(config.get("device_category").getName());
                components.put("device_category", fragment);
                isDeviceTypeCateSupport = true;
            }

            if (config.containsKey("app_category") && config.get("app_category").isEnable()) {
                // The cast requires FragmentFactory to return a CategoryFragment for
                // app_category's configured name.
                UpdatableFragment fragment = FragmentFactory.create(config.get("app_category").getName());
                ((CategoryFragment) fragment).setDeviceCategoryEnable(isDeviceTypeCateSupport);
                components.put("app_category", fragment);
            }

            if (config.containsKey("hot_ask") && config.get("hot_ask").isEnable()) {
                UpdatableFragment fragment = FragmentFactory.create(config.get("hot_ask").getName());
                components.put("hot_ask", fragment);
            }

            // The tool bar is added only when log upload is usable (see isLogUploadShow) and
            // customize_page is not enabled; its factory key is fixed to "tool_bar" rather than
            // read from the config.
            if (config.containsKey("log") && isLogUploadShow(config.get("log")) &&
                    !isNewSuggestionShow(config.get("customize_page"))) {
                UpdatableFragment fragment = FragmentFactory.create("tool_bar");
                components.put("tool_bar", fragment);
            }

            // Each fragment is added with its map key as its tag; that tag is what the restore
            // loop above reads back with getTag on a later pass.
            for (Map.Entry<String, Fragment> entry : components.entrySet()) {
                transaction.add(R.id.function_area, entry.getValue(), entry.getKey());
            }
        }

        /*
         * the attached fragments is current state. add() will do nothing for fragment
         * added twice.
         *
         * add() fragment with different tag will perform twice.
         */
        transaction.commit();
    }

    /**
     * Wires a new SearchFragment to this screen: while the search history panel is shown, the
     * button panel, refresh layout and no-result view are hidden, and they come back when it
     * closes. A submitted query opens SearchResultActivity.
     */
    private SearchFragment initSearchViewFragment() {
        final SearchFragment fragment = new SearchFragment(this);
        fragment.setHostViewOperator(new SearchFragment.HostViewOperator() {
            // Looked up once, when the operator object is created, and reused by both callbacks.
            View noContent = findViewById(R.id.no_result_found);

            @Override
            public void hideHostViewOnHistPanelShow() {
                // INVISIBLE rather than GONE keeps the views' layout space; only a visible panel
                // is hidden, so the restore below (which requires INVISIBLE) never reveals a panel
                // that was GONE.
                if (getButtonPanel(HomeActivity.this) != null &&
                        getButtonPanel(HomeActivity.this).getVisibility() == View.VISIBLE) {
                    getButtonPanel(HomeActivity.this).setVisibility(View.INVISIBLE);
                }
                getSwipeRefreshLayout(HomeActivity.this).setVisibility(View.INVISIBLE);
                // A no-result view that viewUpdate made GONE stays GONE; only a shown one becomes
                // INVISIBLE, so only that one is restored later.
                if (noContent.getVisibility() != View.GONE) {
                    noContent.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void showHostViewOnHistPanelGone() {
                if (getButtonPanel(HomeActivity.this) != null &&
                        getButtonPanel(HomeActivity.this).getVisibility() == View.INVISIBLE) {
                    getButtonPanel(HomeActivity.this).setVisibility(View.VISIBLE);
                }
                getSwipeRefreshLayout(HomeActivity.this).setVisibility(View.VISIBLE);
                if (noContent.getVisibility() == View.INVISIBLE) {
                    noContent.setVisibility(View.VISIBLE);
                }
            }
        });
        fragment.setSearchSubmitListener(new SearchFragment.SearchSubmitListener() {
            @Override
            public boolean doSearch(String query) {
                // Passes the query as "q", CoreManager's product category code as "c" and the
                // comma-joined offering codes as "o", then clears the box and reports the submit
                // as handled.
                Intent intent = new Intent(HomeActivity.this, SearchResultActivity.class);
                intent.putExtra("q", query);
                intent.putExtra("c", CoreManager.productCategoryCode);
                intent.putExtra("o", getOfferingCodesOf(HomeActivity.this));
                startActivity(intent);
                fragment.clearQueryText();
                return true;
            }
        });
        return fragment;
    }

    /**
     * Hides the currently chosen panel before initButtonContent may switch to a different layout,
     * then shows whichever panel is set afterwards. If neither button is enabled, buttonPanel
     * keeps its earlier value.
     */
    private void initButtonPanel() {
        if (buttonPanel != null) {
            buttonPanel.setVisibility(View.GONE);
        }
        initButtonContent();
        if (buttonPanel != null) {
            buttonPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses one of four panels from the two enable flags and the measured label widths, and sets
     * the button sizes from ScreenUtil. It is also re-run on configuration changes, since those
     * widths can change with the screen.
     */
    private void initButtonContent() {
        int buttonWidth = ScreenUtil.getSingleButtonDefaultWidth(this);
        int buttonMaxWidth = ScreenUtil.getSingleButtonMaxWidth(this);
        //when feedback or online service not enable, only show one button.
        if (isFeedbackEnable ^ isOnlineServiceEnable) {
            // The XOR is true when exactly one service is enabled, so a single button gets the
            // default width as its minimum and the screen maximum as its cap.
            if (isFeedbackEnable) {
                buttonPanel = findViewById(R.id.buttonPanel_single_feedback);
                buttonFeedback = findViewById(R.id.btn_feedback_single);
                buttonFeedback.setMaxWidth(buttonMaxWidth);
                buttonFeedback.setMinWidth(buttonWidth);
            } else if (isOnlineServiceEnable) {
                buttonPanel = findViewById(R.id.buttonPanel_single_online);
                buttonOnline = findViewById(R.id.btn_online_single);
                buttonOnline.setMaxWidth(buttonMaxWidth);
                buttonOnline.setMinWidth(buttonWidth);
            }
            //when feedback and online service both enable, let button occupy half width of linear layout.
        } else if (isFeedbackEnable && isOnlineServiceEnable) {
            // The online label depends on CoreManager's channel type: email, URL, or otherwise
            // hotline. It is empty when there is no URL, and syncBtnTxtSize then returns early.
            String onlineText = (onlineUrl != null && !onlineUrl.isEmpty()) ?
                    CoreManager.isEmail() ? getString(R.string.support_online_email) :
                            CoreManager.isUrl() ? getString(R.string.online) :
                                    getString(R.string.support_online_hotline) : EMPTY_STRING;
            // Each label is measured at 16dp against the button width minus 16dp of padding on
            // each side. For example, if dip2px(16f) is 48 px, a 600 px button leaves 504 px; a
            // label measuring 520 px selects the stacked vertical panel, otherwise the
            // side-by-side panel with equal widths is used.
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(ScreenUtil.dip2px(16f));
            final int maxTextWidth = buttonWidth - ScreenUtil.dip2px(16f) * 2;
            String feedbackText = getResources().getString(R.string.support_feedback);
            if (textPaint.measureText(onlineText) > maxTextWidth ||
                    textPaint.measureText(feedbackText) > maxTextWidth) {
                buttonPanel = findViewById(R.id.buttonPanel_vertical);
                buttonFeedback = findViewById(R.id.btn_feedback_vertical);
                buttonOnline = findViewById(R.id.btn_online_vertical);
                buttonFeedback.setMinWidth(buttonWidth);
                buttonFeedback.setMaxWidth(buttonMaxWidth);
                buttonOnline.setMinWidth(buttonWidth);
                buttonOnline.setMaxWidth(buttonMaxWidth);
            } else {
                buttonPanel = findViewById(R.id.buttonPanel);
                buttonFeedback = findViewById(R.id.btn_feedback);
                buttonOnline = findViewById(R.id.btn_online);
                buttonFeedback.setWidth(buttonWidth);
                buttonOnline.setWidth(buttonWidth);
            }
            buttonOnline.setText(onlineText);
            // Must run after setText, because it reads the online label back from the button to
            // decide which button sets the shared size.
            syncBtnTxtSize();
        } else {
            Log.e(TAG, "feedback and online service is not enable");
        }

        // Either button may never have been assigned (single-button or no-button cases), hence the
        // null checks here and in setButtonHighLight.
        if (buttonFeedback != null) {
            buttonFeedback.setAllCaps(false);
        }

        if (buttonOnline != null) {
            buttonOnline.setAllCaps(false);
        }

        // The "clipApp" scene restyles both buttons with the highlight background and text color.
        if ("clipApp".equals(CoreManager.useScene)) {
            setButtonHighLight(buttonFeedback);
            setButtonHighLight(buttonOnline);
        }
    }

    private void initView() {
        noResultLayout = findViewById(R.id.no_result_found);
        setTopBarTitle(getString(R.string.help));
        initProgressBar();
        initRefreshLayout();
    }

    /**
     * Returns true only when the log function is enabled, the host's UserCallback supplies a
     * non-empty user id and access token, and SupportSDK has a non-empty log path; each failing
     * case logs its reason.
     */
    private boolean isLogUploadShow(Function log) {
        if (log != null && log.isEnable()) {
            UserCallback userCallback = SupportSDK.getUserInfo();
            if (userCallback == null || StringUtils.isEmpty(userCallback.getUserId()) ||
                    StringUtils.isEmpty(userCallback.getAccessToken())) {
                Log.i(TAG, "UserInfo is not complete.Can't get userId or accessToken.");
                return false;
            }

            if (StringUtils.isEmpty(SupportSDK.getLogPath())) {
                Log.i(TAG, "App log path is empty.");
                return false;
            }
            return true;
        } else {
            Log.i(TAG, "Log upload function not enable.");
            return false;
        }
    }

    private boolean isNewSuggestionShow(Function customizePage) {
        return customizePage != null && customizePage.isEnable();
    }

    private void initProgressBar() {
        mProgressBar = findViewById(R.id.ota_progressbar);
    }

    /**
     * Pull-to-refresh always reports itself as enabled. viewUpdate calls B0 on this layout once
     * every component has reported during a refresh.
     */
    private void initRefreshLayout() {
        swipeRefreshLayout = findViewById(R.id.swipeLayout);

        swipeRefreshLayout.setCallback(new HwSwipeRefreshLayout.Callback() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public boolean needToWait() {
                return true;
            }

            @Override
            public void onRefreshStart() {
                // 下拉刷新：重置计数并刷新各功能组件.
                isRefresh = true;
                // Counters are reset before the fragments refresh, so the viewUpdate calls that
                // follow are counted for this round only.
                numberOfComponentsUpdated = 0;
                numberOfComponentsEmpty = 0;
                Collection<Fragment> fragments = getComponents(HomeActivity.this).values();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof UpdatableFragment) {
                        ((UpdatableFragment) fragment).refresh();
                    }
                }
            }

            @Override
            public void onScrollUp() {

            }
        });
    }

    // 加载网络数据.
    private void loadNetData() {
        // The progress bar is shown only when both app id and app key are set; viewUpdate hides it
        // once all components report, and onDestroy hides it too.
        if (!TextUtils.isEmpty(CoreManager.appId) && !TextUtils.isEmpty(CoreManager.appKey)) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Only the button panel content and the main view's sizing are refreshed here; the fragments
     * in the function area are left as they are.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initButtonContent();
        ScreenUtil.updateView(newConfig, findViewById(R.id.main_content_view));
    }

    /**
     * Order matters: onlineUrl and the views must exist before initComponentsWithConfig reads
     * them, and configHandler must exist before the waiter thread can post to it.
     */
    @RequiresApi(api = 26)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_activity_home);
        onlineUrl = CoreManager.getOnlineUrl();
        initView();
        loadNetData();
        configHandler = new ConfigHandler(this);

        // Blocks on the preload thread and then posts the finish message. If it is interrupted,
        // which onDestroy does, it returns without posting, so a destroyed activity is not
        // initialised.
        configWait = new Thread("waitConfigThread") {

            @Override
            public void run() {
                super.run();
                try {
                    SupportStartActivity.getPreloadThread().join();
                } catch (InterruptedException e) {
                    return;
                }
                configHandler.sendMessage(configHandler.obtainMessage(ConfigHandler.MESSAGE_CONFIG_GET_FINISH));
            }
        };
        // If the preload thread has finished, components are built synchronously; if it is still
        // alive, the waiter thread defers the build; if there is no preload thread, the activity
        // closes.
        if (SupportStartActivity.getPreloadThread() != null &&
                SupportStartActivity.getPreloadThread().getState() == Thread.State.TERMINATED) {
            initComponentsWithConfig();
        } else if (SupportStartActivity.getPreloadThread() != null) {
            configWait.start();
        } else { // preload thread is null.
            this.finish();
        }
        ScreenUtil.updateView(this, findViewById(R.id.main_content_view));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Drops a pending finish message and interrupts the waiter so neither one initialises
     * components after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mProgressBar.setVisibility(View.GONE);
        configHandler.removeMessages(ConfigHandler.MESSAGE_CONFIG_GET_FINISH);
        configWait.interrupt();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Applies the given visibility constant to the whole home container.
     */
    @Override
    public void setChildVisibility(int view) {
        findViewById(R.id.home).setVisibility(view);
    }

    /**
     * 各功能fragment加载数据完成后调用此方法，根据是否加载到数据显示或隐藏无结果页面，并更新对应的fragment.
     */
    @Override
    public void viewUpdate(List list, Class genericType) {
        // Called once per component report. Each call bumps the updated count and, for a null or
        // empty list, the empty count. When every component has reported and all were empty, the
        // no-result view is shown; once any report has data, it is hidden. Example with 3
        // components: an empty report gives updated 1 and empty 1, so neither branch fires; a
        // later non-empty report gives updated 2 and empty 1, which hides the view. The list is
        // then routed by element type to the fragment registered under the matching key, which
        // must be present in components.
        if (components == null) {
            return;
        }

        numberOfComponentsUpdated++;

        if (list == null || list.size() == 0) {
            numberOfComponentsEmpty += 1;
        }

        if (components != null && numberOfComponentsUpdated == components.size() && numberOfComponentsEmpty
                == components.size()) {
            noResultLayout.setVisibility(View.VISIBLE);
        } else if (numberOfComponentsUpdated > numberOfComponentsEmpty) {
            noResultLayout.setVisibility(View.GONE);
        }

        if (genericType == CategoryBean.class) {
            ((UpdatableFragment) components.get("app_category")).viewUpdate(list);
        }
        if (genericType == ProblemKnowBean.class) {
            ((UpdatableFragment) components.get("hot_ask")).viewUpdate(list);
        }
        if (genericType == Device.class) {
            ((UpdatableFragment) components.get("device_category")).viewUpdate(list);
        }
        if (genericType == ToolbarBean.class) {
            ((UpdatableFragment) components.get("tool_bar")).viewUpdate(list);
        }

        // The progress bar is hidden and a pending refresh is finished only when the report count
        // equals the number of components.
        if (numberOfComponentsUpdated == this.components.size()) {
            mProgressBar.setVisibility(View.GONE);
            if (isRefresh) {
                swipeRefreshLayout.B0();
                isRefresh = false;
            }
        }
    }

    /**
     * Shows a SupportDialogFragment tagged "Dialog-Hotline" whose message embeds the number. The
     * dialog is still shown if building the bundle throws BadParcelableException.
     */
    private void hotlineTips(String number) {
        Bundle bundle = new Bundle();
        try {
            bundle.putInt("type", 4);
            bundle.putString("message", this.getString(R.string.support_hotline_call_tips, number));
        } catch (BadParcelableException ex) {
            Log.e(TAG, "showMagicDialog: bundle catch BadParcelableException! hotline tips");
        }
        SupportDialogFragment dialogHotline = new SupportDialogFragment();
        dialogHotline.setArguments(bundle);
        dialogHotline.show(getFragmentManager(), "Dialog-Hotline");
    }

    /**
     * 在线客服按钮的点击跳转.
     *
     * @param view view
     */
    public void onlineOnClick(View view) {
        // Routes by channel type: email opens EmailTipsActivity, URL opens WebViewActivity with
        // the URL and title, and any other type treats onlineUrl as a phone number to dial.
        if (onlineUrl == null || onlineUrl.isEmpty()) {
            Log.e(TAG, "在线客服渠道加载失败！||未配置该国家客服渠道！");
            return;
        }
        if (CoreManager.isEmail()) {
            Intent intent = new Intent(this, EmailTipsActivity.class);
            startActivity(intent);
        } else if (CoreManager.isUrl()) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", onlineUrl);
            intent.putExtra("titleName", getString(R.string.online));
            intent.putExtra("isFromOnline", true);
            startActivity(intent);
        } else {
            // Without a dialer, ActivityNotFoundException is caught and the number is shown in a
            // tips dialog instead.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + onlineUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Log.e(TAG, "No Activity found to handle Intent { act=android.intent.action.DIAL }");
                hotlineTips(onlineUrl);
            }
        }
    }

    /**
     * 反馈按钮的点击跳转.
     *
     * @param view view
     */
    public void jumpFeedbackOnclick(View view) {

        // The config is read on every click. When customize_page is enabled, FeedbackActivity
        // opens; otherwise a host-supplied jump interface takes precedence over
        // SuggestionsActivity. Both activities receive isFromHome=true.
        if (isNewSuggestionShow(CoreManager.getComponentsConfig().get("customize_page"))) {
            Intent intentSuggestion = new Intent(this, FeedbackActivity.class);
            intentSuggestion.putExtra(IS_FROM_HOME, true);
            startActivity(intentSuggestion);
        } else if (SupportSDK.getUiJumpInterface() != null) {
            SupportSDK.getUiJumpInterface().jumpFeedbackPage(getApplicationContext());
        } else {
            Intent intentSuggestion = new Intent(this, SuggestionsActivity.class);
            intentSuggestion.putExtra(IS_FROM_HOME, true);
            startActivity(intentSuggestion);
        }
    }

    /**
     * 获取Home界面的button的panel.
     */
    public static LinearLayout getButtonPanel(HomeActivity activity) {
        // These static accessors let the anonymous callbacks and ConfigHandler read and write this
        // activity's private state through an explicit instance.
        return activity.buttonPanel;
    }

    /**
     * Returns the live map, not a copy, typed as a raw Map; it is null before
     * initComponentsWithConfig has run.
     */
    public static Map getComponents(HomeActivity activity) {
        return activity.components;
    }

    public static HwSwipeRefreshLayout getSwipeRefreshLayout(HomeActivity activity) {
        return activity.swipeRefreshLayout;
    }

    public static Handler getConfigHandler(HomeActivity activity) {
        return activity.configHandler;
    }

    public static void setRefresh(HomeActivity activity, boolean isRefresh) {
        activity.isRefresh = isRefresh;
    }

    public static void setNumberOfComponentsEmpty(HomeActivity activity, int numberOfComponentsEmpty) {
        activity.numberOfComponentsEmpty = numberOfComponentsEmpty;
    }

    public static void setNumberOfComponentsUpdated(HomeActivity activity, int numberOfComponentsUpdated) {
        activity.numberOfComponentsUpdated = numberOfComponentsUpdated;
    }

    public static String getOfferingCodesOf(HomeActivity activity) {
        return activity.getOfferingCodes();
    }

    public static void initComponentsFor(HomeActivity activity) {
        activity.initComponentsWithConfig();
    }

    /**
     * Ignores null, so it can be called for buttons the chosen layout never assigned.
     */
    private void setButtonHighLight(Button button) {
        if (button != null) {
            button.setBackground(getResources().getDrawable(R.drawable.feedback_btn_bg));
            button.setTextColor(getResources().getColor(R.color.magic_color_11_600));
        }
    }

    /**
     * Measures both labels with a default TextPaint, and the button with the longer (or equal)
     * online label becomes the reference. After layout (post), the other button copies the
     * reference's width and pixel text size, with autosize turned off so the explicit size holds.
     * This happens only when both buttons are visible. An empty online label skips the sync.
     */
    private void syncBtnTxtSize() {
        String onlineBtntext = (String) buttonOnline.getText();
        String feedbackBtntext = getResources().getString(R.string.support_feedback);

        if (onlineBtntext.isEmpty()) {
            return;
        }

        TextPaint txtPaint = new TextPaint();
        if (txtPaint.measureText(onlineBtntext) >= txtPaint.measureText(feedbackBtntext)) {
            buttonOnline.post(() -> {
                if (buttonOnline.getVisibility() == View.VISIBLE &&
                        buttonFeedback.getVisibility() == View.VISIBLE) {
                    buttonFeedback.setWidth(buttonOnline.getWidth());
                    buttonFeedback.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                    buttonFeedback.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonOnline.getTextSize());
                    buttonFeedback.invalidate();
                }
            });
        } else {
            buttonFeedback.post(() -> {
                if (buttonOnline.getVisibility() == View.VISIBLE &&
                        buttonFeedback.getVisibility() == View.VISIBLE) {
                    buttonOnline.setWidth(buttonFeedback.getWidth());
                    buttonOnline.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                    buttonOnline.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonFeedback.getTextSize());
                    buttonOnline.invalidate();
                }
            });
        }
    }
}

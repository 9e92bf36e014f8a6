/*
 * Shows the list of scene capabilities that can be added to a scene, and returns the one the user
 * picks to the host activity as its result. initData reads flags and limits from the host
 * activity's intent, asks the activity-scoped SceneCapabilityViewModel to query, and feeds the
 * observed list into SceneCapabilityAdapter. A tap either hands an inline fragment to
 * FragmentChangeCallBack (folded-ratio screens outside multi-window), launches the capability's
 * page for a result, or returns a result at once. Results from a launched page, from an inline
 * fragment via SimpleEventBus, or from the quick-scene page are wrapped by an
 * ActivityResultHandler and tagged with a "category" extra. The host activity is then finished.
 * The view model holds the shared state: the selected index, the chosen SceneCapabilityInfo and
 * its handler, which later results and layout changes reuse.
 */
package com.hihonor.magichome.scene.createScene.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SceneCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.bean.SwitchSceneEvent;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.ui.create.SceneCapabilityListVO;
import com.hihonor.magichome.scene.createScene.ui.activity.SceneSplitPadActivity;
import com.hihonor.magichome.scene.createScene.ui.adapter.OnItemClickListener;
import com.hihonor.magichome.scene.createScene.ui.adapter.SceneCapabilityAdapter;
import com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityItemActivity;
import com.hihonor.magichome.scene.createScene.viewmodel.SceneCapabilityViewModel;
import com.hihonor.magichome.scene.discover.DiscoverSwitchBean;
import com.hihonor.magichome.scene.infrastructure.repo.handler.SystemCapabilityResultHandler;
import com.hihonor.magichome.scene.simpleEventBus.FragmentResultEvent;
import com.hihonor.magichome.scene.widget.SubHeaderSpaceItemDecoration;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives FragmentResultEvent on the "event_fragment_result" channel, registered in initView and
 * unregistered in onDestroy, and SwitchSceneEvent through EventBus while started.
 */
public class SceneCapabilityListFragment extends BaseFragment implements IObserver<FragmentResultEvent> {

    /**
     * Set in onAttach(Activity). The host must be a SceneSplitPadActivity or the cast there
     * throws. Its intent supplies every flag and is passed to the handlers.
     */
    private SceneSplitPadActivity activity;
    private static final String TAG = SceneCapabilityListFragment.class.getSimpleName();
    // set while the login page for the NFC capability is open
    public boolean waitingLogin = false;
    /**
     * Taken from the "capability" extra. A value of 0 or less skips the query. Values 1 and 3 also
     * enable battery-event loading and make the default selection require a buildable launch
     * intent.
     */
    private int categoryFlags;
    private SceneCapabilityViewModel sceneCapabilityViewModel;
    private HwRecyclerView recyclerView;
    private SceneCapabilityAdapter adapter;
    private Context context;
    /**
     * Receives each fragment meant for the right pane. When null, taps and default selection
     * update the view model but swap no pane.
     */
    public FragmentChangeCallBack callBack;
    /**
     * Launcher for the quick-scene system capability page. Its results go to
     * handleCapabilityItemResult.
     */
    private ActivityResultLauncher<Intent> activityLauncher;
    /**
     * Loading dialog shown while an NfcTouch login is pending. loginEnough nulls it so the next
     * wait builds a fresh one.
     */
    private Dialog loadingDialog;
    /**
     * Registered directly on the activity's ActivityResultRegistry under TAG. It is used for every
     * capability page and routes results to handleActivityResult.
     */
    private ActivityResultLauncher<Intent> registryLauncher;
    private View fastSceneLayout;
    private HwTextView fastSceneContent;
    private HwTextView feedbackView;
    private HonorAppBar appBar;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        // Fragment's onAttach(Context) calls this overload when the host is an Activity, so both
        // fields are set on attach.
        super.onAttach(activity);
        this.activity = (SceneSplitPadActivity) activity;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_scene_capability_list;
    }

    @Override
    public void initData() {
        // Without a live host activity nothing is wired up: no adapter, no observers and no query.
        if (activity == null || activity.isFinishing()) {
            LogUtil.logWarn(TAG, "initData activity=null or finish");
            return;
        }

        // Scoped to the activity, not the fragment, so the selection, the chosen capability and
        // its handler outlive this fragment and are shared with the pane fragments.
        sceneCapabilityViewModel = new ViewModelProvider(requireActivity()).get(SceneCapabilityViewModel.class);
        sceneCapabilityViewModel.getTitle().observe(this, this::updateAppBarTitle);

        adapter = new SceneCapabilityAdapter();
        //折叠屏适配
        adapter.setSelectable(SysUtil.isFoldedRatio(context) && !getActivity().isInMultiWindowMode());

        recyclerView.setAdapter(adapter);
        OnItemClickListener<SceneCapabilityInfo> mItemClickListener =
                (data, position) -> {
                    LogUtil.logDebug(TAG, "onClick: " + data.getType() + "-----postion:" + position);
                    // The index is stored before any checks, so even a rejected tap becomes the
                    // remembered selection that selectDefaultCapability prefers later.
                    sceneCapabilityViewModel.setSelectedIndex(position);
                    ActivityResultHandler handler = data.getHandler();
                    // A capability without a handler cannot produce a result, so the host activity
                    // is finished with no result set.
                    if (handler == null) {
                        LogUtil.logWarn(TAG, "onClick: handler is null");
                        getActivity().finish();
                        return;
                    }
                    // Disabled items in the "event" or "condition" category mean that list has
                    // reached its limit, so only a toast appears. Disabled items of other
                    // categories fall through and proceed.
                    if ("event".equals(data.getCategory())
                            && data.isDisable()) {
                        ToastUtil.showToast(context, R.string.scene_trigger_condition_full);
                        return;
                    }
                    if ("condition".equals(data.getCategory())
                            && data.isDisable()) {
                        ToastUtil.showToast(context, R.string.scene_effective_condition_full);
                        return;
                    }

                    // Two-pane mode. A non-null fragment goes to the right pane. A null fragment
                    // means the capability has no inline page.
                    if (SysUtil.isFoldedRatio(context) && !getActivity().isInMultiWindowMode()) {
                        Fragment fragment = handler.createFragment(activity.getIntent());
                        if (fragment == null) {
                            if (TextUtils.equals(data.getType(), "NfcTouch")) {
                                //start to open nfc capability.
                                if (waitingLogin) {
                                    if (loadingDialog == null) {
                                        loadingDialog =
                                                DialogUtil.createLoadingDialogBottomWithText(
                                                        getContext(), R.string.partner_auth_loading);
                                        // The dialog factory may return null, in which case the
                                        // tap does nothing visible.
                                        if (loadingDialog != null) {
                                            loadingDialog.show();
                                        }
                                    } else if (!loadingDialog.isShowing()) {
                                        loadingDialog.show();
                                    }
                                    return;
                                }
                                //if has not logged account then login first.
                                if (!SceneService.getCommonService().hasLogged()) {
                                    waitingLogin = true;
                                    SceneService.getCommonService().goToLogin(getActivity(), new HonorAccountListener() {
                                        @Override
                                        public void onLoginFailure(String errorMsg) {
                                            LogUtil.logWarn(TAG, "onLoginFailure: " + errorMsg);
                                            // Login callbacks are not assumed to arrive on the
                                            // main thread (the cancel log checks exactly that), so
                                            // the pane refresh is posted to the UI thread.
                                            UiUtil.runOnUiThread(SceneCapabilityListFragment.this::refreshAfterFailure);
                                            loginEnough();
                                        }

                                        @Override
                                        public void onLoginCancelled(String msg) {
                                            LogUtil.logWarn(TAG, "onLoginCancelled: " + msg + ("mainthread:" + (Looper.myLooper() == Looper.getMainLooper())));
                                            UiUtil.runOnUiThread(SceneCapabilityListFragment.this::refreshAfterCancel);
                                            loginEnough();
                                        }

                                        @Override
                                        public void onLoginSuccess(HonorAccountInfo account) {
                                            // Clears the waiting state first, then follows the
                                            // same launch path as an already logged-in user.
                                            loginEnough();
                                            Intent intent = handler.buildIntent(context,
                                                    activity.getIntent());
                                            sceneCapabilityViewModel.setSceneCapabilityInfo(data);
                                            sceneCapabilityViewModel.setActivityResultHandler(handler);
                                            registryLauncher.launch(intent);
                                        }

                                        @Override
                                        public void onLogout(HonorAccountInfo account) {
                                            loginEnough();
                                        }

                                        @Override
                                        public void onRegionNotSupport(String msg) {
                                            LogUtil.logDebug(TAG, "onRegionNotSupport: " + msg);
                                            loginEnough();
                                        }
                                    });
                                    return;
                                }
                                // The info and handler are stored before launching because
                                // handleActivityResult reads them back to wrap the returned data.
                                Intent intent = handler.buildIntent(context, activity.getIntent());
                                sceneCapabilityViewModel.setSceneCapabilityInfo(data);
                                sceneCapabilityViewModel.setActivityResultHandler(handler);
                                registryLauncher.launch(intent);
                                return;

                            }
                            //无页面直接回调的
                            Intent mData = data.getHandler().prepareIntent(activity.getIntent());
                            // A null prepared intent leaves the list open with nothing returned.
                            if (mData == null) {
                                LogUtil.logWarn(TAG, "data is null");
                                return;
                            }
                            // The "category" extra tells the caller which list the returned
                            // capability belongs to.
                            mData.putExtra("category", data.getCategory());
                            // Capabilities without a page finish the host immediately with
                            // RESULT_OK and the prepared intent.
                            activity.setResult(Activity.RESULT_OK, mData);
                            activity.finish();
                            return;
                        }
                        if (callBack != null) {
                            callBack.onFragmentChange(fragment);
                        }

                        // The inline fragment later reports through watchedEventOccur, which needs
                        // this handler and info to wrap its result.
                        sceneCapabilityViewModel.setSceneCapabilityInfo(data);
                        sceneCapabilityViewModel.setActivityResultHandler(handler);
                    } else {
                        // Single-pane mode. A null intent from buildIntent means the capability
                        // has no page, so a result is returned directly, as in the two-pane case.
                        Intent intent = handler.buildIntent(context, activity.getIntent());
                        if (intent == null) {
                            LogUtil.logDebug(TAG, "setContentView: intent is null");
                            Intent mData = data.getHandler().prepareIntent(activity.getIntent());
                            mData.putExtra("category", data.getCategory());
                            activity.setResult(Activity.RESULT_OK, mData);
                            activity.finish();
                            return;
                        }
                        // Stored before launch so handleActivityResult can wrap the result and tag
                        // its category.
                        sceneCapabilityViewModel.setSceneCapabilityInfo(data);
                        sceneCapabilityViewModel.setActivityResultHandler(handler);
                        registryLauncher.launch(intent);
                    }
                };
        adapter.setItemClickListener(mItemClickListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SubHeaderSpaceItemDecoration(context, com.hihonor.uikit.hwlistpattern.R.dimen.magic_dimens_element_vertical_middle_2));
        recyclerView.enableOverScroll(false);

        // Each new list is rendered and triggers a fresh default selection.
        sceneCapabilityViewModel.getSceneCapabilityList().observe(this, this::onCapabilityListChanged);
        sceneCapabilityViewModel
                .getSystemCapabilityList().observe(this, new Observer<List<SystemCapabilityInfo>>() {

                    @Override
                    public void onChanged(List<SystemCapabilityInfo> systemCapabilityItemInfos) {
                        // Only the first system capability drives the quick-scene row, which
                        // becomes visible once any list arrives.
                        SystemCapabilityInfo systemInfo = systemCapabilityItemInfos.get(0);
                        fastSceneLayout.setVisibility(View.VISIBLE);
                        fastSceneContent.setText(systemInfo.getLabelResId());
                        fastSceneLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                HAUtil.reportEventWithMapAndView("030000308", "scene_battery_quick_click", new LinkedHashMap<String, String>());
                                // Remembered so handleCapabilityItemResult can attach it as JSON
                                // to the returned intent.
                                sceneCapabilityViewModel.setSystemCapabilityInfo(systemInfo);
                                Intent intent = SystemCapabilityItemActivity.newCapabilityInfoIntent(context, systemInfo);
                                activityLauncher.launch(intent);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                });
        Intent intent = activity.getIntent();
        categoryFlags = parseCategoryFlags(intent);
        int quickSceneFlags = parseQuickSceneFlags(intent);
        int feedbackSwitchStatus = getFeedbackSwitchStatus();
        // The "disable_condition_partial" extra is passed to the query as its final argument.
        boolean onlyQuickScene = IntentHelper.getBooleanSafe(intent, "disable_condition_partial", false);
        LogUtil.logInfo(TAG, "feedbackScene: " + feedbackSwitchStatus);
        // postValue delivers later on the main thread, and the observers registered below still
        // receive the latest value once active. So quick-scene and feedback state apply even
        // though they are set before observation.
        sceneCapabilityViewModel.getCategoryFlags().postValue(quickSceneFlags);
        sceneCapabilityViewModel.getExecutorFlags().postValue(feedbackSwitchStatus);
        sceneCapabilityViewModel.updateTitle(categoryFlags, context);
        // With no valid category the screen keeps its title but stays empty: no query runs and the
        // flag observers are not attached.
        if (categoryFlags <= 0) {
            LogUtil.logWarn(TAG, "setContentView: categoryFlags is not valid");
        } else {
            // Missing extras default to no disabled types, false, -1 for both executor flags and 0
            // for both list sizes.
            ArrayList<String> disableList = IntentHelper.getStringArrayListSafe(intent, "disable_type_list");
            boolean disableCondition = IntentHelper.getBooleanSafe(intent, "disable_condition", false);
            int executorFlag = IntentHelper.getIntSafe(intent, "executor_flag", -1);
            int conditionExecutorFlag = IntentHelper.getIntSafe(intent, "executor_flag_condition", -1);
            int trigger_list_size = IntentHelper.getIntSafe(intent, "trigger_List_Size", 0);
            int condition_list_size = IntentHelper.getIntSafe(intent, "condition_List_Size", 0);
            // Every category-flag change, including a SwitchSceneEvent with index 3, reloads the
            // battery event when categoryFlags is 1 or 3. The posted value itself is ignored.
            sceneCapabilityViewModel.getCategoryFlags().observe(this, this::refreshIfNeeded);
            sceneCapabilityViewModel.getExecutorFlags().observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    // The feedback line appears only when the switch is 1 and the questionnaire
                    // address is non-empty. Any other value, including null, hides it.
                    if (integer != null && integer == 1 && !TextUtils.isEmpty(SceneService.getCommonService().getSceneQuestionnaire())) {
                        feedbackView.setVisibility(View.VISIBLE);
                        setupFeedbackText();
                    } else {
                        feedbackView.setVisibility(View.GONE);
                    }
                }
            });

            sceneCapabilityViewModel.querySync(categoryFlags, disableList, disableCondition, executorFlag, conditionExecutorFlag, trigger_list_size, condition_list_size, onlyQuickScene);
        }
    }

    private void dismissDialog() {
        loadingDialog.dismiss();
    }

    /**
     * The argument is unused. Only categoryFlags decides whether loadBatteryEvent runs, and it
     * runs on the thread pool rather than the main thread.
     */
    private void refreshIfNeeded(Integer category) {
        if ((categoryFlags == 1 || categoryFlags == 3)) {
            ThreadPoolManager.getInstance().execute(() -> loadBatteryEventTask());
        }

    }

    private void onCapabilityListChanged(SceneCapabilityListVO data) {
        // Null or invalid data leaves the adapter's current list and selection untouched.
        if (data == null) {
            LogUtil.logWarn(TAG, "onChanged: data is null");
            return;
        }
        if (data.hasNoValidItems()) {
            LogUtil.logWarn(TAG, "initData: not valid scene capabilities");
            return;
        }
        List<SceneCapabilityListVO.SceneCapabilitiesVO> capabilities = data.getItems();
        // Only the first group's header is checked. A valid header removes the list's top padding,
        // keeping the other paddings.
        SceneCapabilityListVO.HeaderInfo header = capabilities.get(0).getHeader();
        if (header != null && header.isValid()) {
            recyclerView.setPadding(recyclerView.getPaddingLeft(),
                    0,
                    recyclerView.getPaddingRight(),
                    recyclerView.getPaddingBottom());
        }
        adapter.setCapabilityData(data);

        // Reselecting after each data change keeps the right pane consistent with the refreshed
        // list.
        selectDefaultCapability();
    }

    private void loadBatteryEventTask() {
        sceneCapabilityViewModel.loadBatteryEvent();
    }

    private void updateAppBarTitle(String s) {
        appBar.setTitle(s);
    }

    /**
     * Called from onCreate. Activity registerForActivityResult must run before the activity
     * reaches STARTED, and a key-based register call is not tied to a lifecycle, so onDestroy
     * unregisters both launchers.
     */
    private void registerActivityResultLaunchers() {
        if (getActivity() != null) {
            // With a null activity neither launcher exists, and any later launch would fail.
            registryLauncher = requireActivity().getActivityResultRegistry().register(TAG, new ActivityResultContracts.StartActivityForResult(), this::handleActivityResult);
            activityLauncher = getActivity().registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleCapabilityItemResult);
        }
    }

    /**
     * Handles the quick-scene page result. It requires RESULT_OK, non-null data and a
     * "selected_capability_item" string parsable as SystemCapabilityItemInfo. Otherwise the list
     * simply stays open.
     */
    private void handleCapabilityItemResult(ActivityResult result) {
        LogUtil.logDebug(TAG, "onActivityResult:result code = " + result.getResultCode());
        try {
            if (activity == null || activity.isFinishing()) {
                LogUtil.logWarn(TAG, "activity is finish or activity =null");
                return;
            }
            if (result.getResultCode() != Activity.RESULT_OK) {
                return;
            }
            Intent data = result.getData();
            if (data == null) {
                LogUtil.logWarn(TAG, "onActivityResult:data is null");
                return;
            }
            String sceneCapabilityItemResult = IntentHelper.getStringSafe(data, "selected_capability_item");
            if (StringUtil.isNullOrEmpty(sceneCapabilityItemResult)) {
                LogUtil.logWarn(TAG, "onActivityResult:result is null");
                return;
            }
            if (!GsonUtil.isParsable(sceneCapabilityItemResult, SystemCapabilityItemInfo.class)) {
                LogUtil.logWarn(TAG, "onActivityResult:from json fail.");
                return;
            }
            SystemCapabilityInfo systemCapabilityInfo = sceneCapabilityViewModel.getSystemCapabilityInfo();
            // Adds the quick-scene capability chosen in the row's click handler as
            // "selected_capability", alongside the item the page returned.
            if (systemCapabilityInfo != null) {
                String json = com.hihonor.magichome.utils.GsonUtil.toJson5(systemCapabilityInfo);
                data.putExtra("selected_capability", json);
                LogUtil.logDebug(TAG, "onActivityResult:capability type result = " + systemCapabilityInfo.getType());
            }

            // Quick-scene results are always wrapped and tagged as "event", whatever category the
            // list was opened for.
            SystemCapabilityResultHandler handler = new SystemCapabilityResultHandler("event");
            Intent intent = handler.prepareIntent(data);
            intent.putExtra("category", "event");
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } finally {
            LogUtil.logDebug(TAG, "empty");
        }
    }

    @Override
    public void initView() {

        SimpleEventBus.registerAll(this, "event_fragment_result");

        View view =  getView();
        recyclerView = view.findViewById(R.id.scene_capability_list);
        fastSceneLayout = view.findViewById(R.id.layout_fast_scene);
        fastSceneContent = fastSceneLayout.findViewById(R.id.tv_scenes_fast_content);
         feedbackView = view.findViewById(R.id.tv_bottom_feedback);
        appBar = view.findViewById(R.id.add_scene_app_bar);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //折叠屏适配
                adapter.setSelectable(SysUtil.isFoldedRatio(context) && !getActivity().isInMultiWindowMode());
                // A full refresh is needed because every row's selectable look may change.
                adapter.notifyDataSetChanged(); // 重新刷新全部数据

                getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Rebuilds the right pane from the stored handler so the open capability survives
                // folding or unfolding. Nothing is swapped when the handler returns no fragment.
                ActivityResultHandler handler = sceneCapabilityViewModel.getActivityResultHandler();
                if (null != handler) {
                    Fragment fragment = handler.createFragment(getActivity().getIntent());
                    if (null != fragment && null != callBack) {
                        callBack.onFragmentChange(handler.createFragment(getActivity().getIntent()));
                    }
                }
            }
        });
    }

    /**
     * Handles results from pages launched by registryLauncher. Any exception is logged and
     * swallowed, leaving the host open.
     */
    private void handleActivityResult(ActivityResult result) {
        try {
            if (activity == null || activity.isFinishing()) {
                LogUtil.logWarn(TAG, "onActivityResult: activity is null or finish");
                return;
            }
            if (result == null) {
                LogUtil.logWarn(TAG, "onActivityResult: result is null");
                activity.finish();
                return;
            }
            // Cancelling a page restores the default selection, which prefers the remembered
            // index, and reloads its pane without finishing.
            if (result.getResultCode() == Activity.RESULT_CANCELED) {
                selectDefaultCapability();
                LogUtil.logInfo(TAG, "onActivityResult: result code is canceled");
                return;
            }
            if (result.getResultCode() != Activity.RESULT_OK) {
                LogUtil.logWarn(TAG, "onActivityResult: is not result ok");
                return;
            }
            Intent data = result.getData();
            if (data == null) {
                LogUtil.logWarn(TAG, "setContentView: data is null");
                return;
            }
            if (sceneCapabilityViewModel == null) {
                LogUtil.logWarn(TAG, "initLauncher mViewModel=null return");
                return;
            }
            // The handler stored at launch time turns the page's data into the result intent.
            // Without it nothing is returned.
            ActivityResultHandler handler = sceneCapabilityViewModel.getActivityResultHandler();

            if (handler == null) {
                LogUtil.logWarn(TAG, "onActivityResult: Result handler is null");
                return;
            }
            Intent intent = handler.prepareIntent(data);
            if (intent == null) {
                LogUtil.logWarn(TAG, "initLauncher: wrapperData is null");
                return;
            }
            // The category comes from the stored info. When the info is null the result carries no
            // "category" extra.
            SceneCapabilityInfo info = sceneCapabilityViewModel.getSceneCapabilityInfo();
            if (info != null) {
                intent.putExtra("category", info.getCategory());
            }
            activity.setResult(Activity.RESULT_OK, intent);
            LogUtil.logDebug(TAG, "onActivityResult: set result");
            activity.finish();
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "registerActivityResultCallBack error:" + e.getMessage());
        }
    }

    /**
     * Selects the first enabled capability (for categories 1 and 3 only one that can build a launch intent),
     * or the remembered selection if there is one, and hands its fragment to the callback.
     */
    private void selectDefaultCapability() {
        // Worked example: rows [header, A disabled, B enabled] with categoryFlags 2 pick index 2.
        // With categoryFlags 3, B is picked only if its handler builds a non-null intent. A
        // remembered index of 1 overrides both.
        int selectedIndex = -1;

        if (categoryFlags == 1 || categoryFlags == 3) {
            for (int i = 0; i < adapter.getCapabilityList().size(); i++) {

                if (!adapter.getCapabilityList().isHeaderAt(i)) {
                    SceneCapabilityInfo info = adapter.getCapabilityList().getCapabilityInfo(i);
                    if (info != null && !info.isDisable()) {
                        // buildIntent is called here only to test whether the capability has a
                        // page. The intent is discarded.
                        Intent intent = info.getHandler().buildIntent(context, activity.getIntent());
                        if (intent != null) {
                            selectedIndex = i;
                            break;
                        }
                    }
                }
            }

        } else {
            for (int i = 0; i < adapter.getCapabilityList().size(); i++) {
                if (!adapter.getCapabilityList().isHeaderAt(i)) {
                    SceneCapabilityInfo info = adapter.getCapabilityList().getCapabilityInfo(i);
                    if (info != null && !info.isDisable()) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
        }
        if (selectedIndex == -1) {
            // When no row qualifies, index 0 is used. If getCapabilityInfo returns null there, the
            // pane is left unchanged.
            selectedIndex = 0;
        }
        // A remembered selection from an earlier tap or run always wins over the computed default.
        if (sceneCapabilityViewModel.getSelectedIndex() != -1) {
            selectedIndex = sceneCapabilityViewModel.getSelectedIndex();
        }

        adapter.setSelectedPosition(selectedIndex);

        sceneCapabilityViewModel.setSelectedIndex(selectedIndex);
        adapter.notifyDataSetChanged();

        SceneCapabilityInfo defType = adapter.getCapabilityList().getCapabilityInfo(selectedIndex);
        if (null != defType && null != callBack) {
            ActivityResultHandler handler = defType.getHandler();
            if (null == handler) {
                LogUtil.logWarn(TAG, "setDefaultSelectedRightFragment handler is null return");
                return;
            }

            Fragment fragment = handler.createFragment(getActivity().getIntent());

            // Stored before the pane swap so a result from the new fragment can be wrapped in
            // watchedEventOccur.
            sceneCapabilityViewModel.setSceneCapabilityInfo(defType);
            sceneCapabilityViewModel.setActivityResultHandler(handler);
            callBack.onFragmentChange(fragment);
        }
    }

    /**
     * Must be set before data arrives, or the first default selection swaps no pane.
     */
    public void setCallBack(FragmentChangeCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before the view exists, means the launchers are ready before any tap
        // can launch them.
        registerActivityResultLaunchers();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(SwitchSceneEvent event) {
        LogUtil.logInfo(TAG, "get events");
        EventBus.getDefault().removeStickyEvent(event);
        int index = event.getIndex();
        int flag = event.getSwitchStatus();
        switch (index) {
            // Index 6 feeds the executor flags that show or hide the feedback line, the same flags
            // initData seeds from switch cache 6.
            case 6:
                sceneCapabilityViewModel.getExecutorFlags().postValue(flag);
                break;
            // Index 3 feeds the category flags, whose observer may reload the battery event.
            case 3:
                sceneCapabilityViewModel.getCategoryFlags().postValue(flag);
                break;
            default:
                break;
        }
    }

    @Override
    public void watchedEventOccur(FragmentResultEvent data) {
        LogUtil.logDebug(TAG, "watchedEventOccur: " + data);
        if (data == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            LogUtil.logWarn(TAG, "watchedEventOccur activity==null or is finish");
            return;
        }
        Intent resultData = data.intent;
        if (resultData == null) {
            LogUtil.logWarn(TAG, "watchedEventOccur data is null");
            return;
        }
        ActivityResultHandler handler = sceneCapabilityViewModel.getActivityResultHandler();

        if (handler == null) {
            LogUtil.logWarn(TAG, "watchedEventOccur: Result handler is null");
            return;
        }
        Intent intent = handler.prepareIntent(resultData);
        if (intent == null) {
            LogUtil.logWarn(TAG, "initLauncher: wrapperData is null");
            return;
        }
        SceneCapabilityInfo info = sceneCapabilityViewModel.getSceneCapabilityInfo();
        if (info != null) {
            intent.putExtra("category", info.getCategory());
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();

    }

    /**
     * Returns 0 for a null intent or a missing "capability" extra. initData treats 0 as invalid.
     */
    private int parseCategoryFlags(Intent intent) {
        if (intent == null) {
            LogUtil.logWarn(TAG, "parseCategoryFlags: intent is null.");
            return 0;
        }
        return IntentHelper.getIntSafe(intent, "capability", 0);
    }

    /**
     * Returns 0 for a null intent or a missing "quick_scene" extra. The value is posted as the
     * initial category flags.
     */
    private int parseQuickSceneFlags(Intent intent) {
        if (intent == null) {
            LogUtil.logWarn(TAG, "parseCategoryFlags: intent is null.");
            return 0;
        }
        return IntentHelper.getIntSafe(intent, "quick_scene", 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens on every start and is undone in onStop, so sticky SwitchSceneEvents
        // posted while stopped arrive at the next start.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != activityLauncher) {
            activityLauncher.unregister();
            activityLauncher = null;
        }
        if (null != registryLauncher) {
            registryLauncher.unregister();
            registryLauncher = null;
        }
        SimpleEventBus.unregisterAll(this, "event_fragment_result");

    }

    /**
     * Implemented by the host to place a capability's fragment in the right pane. The fragment may
     * be null.
     */
    public interface FragmentChangeCallBack {
        void onFragmentChange(Fragment fragment);

    }

    /**
     * A missing switch cache counts as off (0), which hides the feedback line.
     */
    private int getFeedbackSwitchStatus() {
        DiscoverSwitchBean feedback = SceneService.getCommonService().getSwitchCache(6);
        return feedback != null ? feedback.getSwitchStatus() : 0;
    }

    /**
     * Reports the click to analytics with the scene service version, then opens the questionnaire
     * page. Underlining is turned off so only color and font mark the link.
     */
    private ClickableSpan feedbackClickSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            NBSActionInstrumentation.onClickEventEnter(widget);
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("viewName", "clickableSpan");
            map.put("app_scene_service_version_name", SceneUtil.getSceneServiceName());
            map.put("app_scene_service_version_code", "" + SceneUtil.getSceneServiceCode());
            HAUtil.reportEventWithMapAndView("030000309", "scene_feedback_click", map);
            openFeedbackPage();
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * The click, color and font spans all cover the last occurrence of the feedback word in the
     * formatted text. For example, text "Send Feedback" with word "Feedback" gives begin 5 and end
     * 13.
     */
    private void setupFeedbackText() {
        String feedback = getString(R.string.feedback);
        String text = getString(R.string.scene_feedback, feedback);
        SpannableString feedbackSpan = new SpannableString(text);
        int begin = feedbackSpan.toString().lastIndexOf(feedback);
        int end = begin + feedback.length();
        feedbackSpan.setSpan(feedbackClickSpan, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int blue = ContextCompat.getColor(context, R.color.magic_functional_blue);
        feedbackSpan.setSpan(new ForegroundColorSpan(blue), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Typeface typeface = Typeface.create(getString(R.string.magic_text_font_family_medium), Typeface.NORMAL);
        feedbackSpan.setSpan(new TypefaceSpan(typeface), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        feedbackView.setClickable(true);
        feedbackView.setHighlightColor(ContextCompat.getColor(context, R.color.agreement_text_bg));
        // Without LinkMovementMethod the ClickableSpan would receive no taps.
        feedbackView.setMovementMethod(LinkMovementMethod.getInstance());
        feedbackView.setText(feedbackSpan);
    }

    /**
     * Opens the common web view on the questionnaire address, with its own title bar hidden.
     */
    private void openFeedbackPage() {
        Intent webIntent = SceneService.getCommonService().getCommonWebViewActivityIntent(getActivity());
        webIntent.putExtra("url", SceneService.getCommonService().getSceneQuestionnaire());
        webIntent.putExtra("title", getString(R.string.scene_feedback_title));
        webIntent.putExtra("isShowTitle", false);
        IntentHelper.startActivitySafe(context, webIntent, TAG);
    }

    /**
     * Called from every login callback. It ends the waiting state so the next NfcTouch tap starts
     * login again, and nulls the dialog so a fresh one is built.
     */
    private void loginEnough() {
        waitingLogin = false;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            UiUtil.runOnUiThread(this::dismissDialog);
        }
        loadingDialog = null;
    }

    /**
     * After a failed login the default selection and its pane are restored.
     */
    private void refreshAfterFailure() {
        selectDefaultCapability();
    }


    /**
     * After a cancelled login the default selection and its pane are restored, as after a failure.
     */
    private void refreshAfterCancel() {
       selectDefaultCapability();
    }
}

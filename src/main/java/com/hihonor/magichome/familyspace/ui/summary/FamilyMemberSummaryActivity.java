/*
 * Shows one family member's summary page. A member spinner sits in a collapsing title bar, which
 * can also hold an operations card and a desktop-shortcut tips card. Below it, a ViewPager2 shows
 * a protection page and, only when education is enabled, an education page, kept in step with a
 * radio group. initView creates the view model and tabs, and initData then observes its LiveData,
 * so initView must run first. When a member is selected, showCurrentFamily loads the avatar and
 * requests the operations card once; later selections only refresh the tips card. The title bar
 * height grows and shrinks by the measured card heights, and initialCommand keeps the entry
 * command so the back action can return to the main page.
 */
package com.hihonor.magichome.familyspace.ui.summary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.ActivityFaSpMemberSummaryBinding;
import com.hihonor.magichome.familyspace.domain.bean.FamilyCurrentMemberInfoComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberInfoComponent;
import com.hihonor.magichome.familyspace.domain.bean.SelectTabComponent;
import com.hihonor.magichome.familyspace.helper.PopupWindowUtils;
import com.hihonor.magichome.familyspace.helper.ShortcutFamilyUtils;
import com.hihonor.magichome.familyspace.ui.add.ParentBindAccountGuideActivity;
import com.hihonor.magichome.familyspace.ui.helper.FamilyDeviceUtils;
import com.hihonor.magichome.familyspace.ui.helper.FamilyMemberAdapter;
import com.hihonor.magichome.familyspace.ui.helper.FamilyMemberFragmentPagerAdapter;
import com.hihonor.magichome.familyspace.ui.helper.FamilyMemberUtils;
import com.hihonor.magichome.familyspace.ui.summary.fragment.EduFragment;
import com.hihonor.magichome.familyspace.ui.summary.fragment.ProtectionFragment;
import com.hihonor.magichome.familyspace.ui.summary.processor.BaseViewProcessor;
import com.hihonor.magichome.familyspace.ui.summary.processor.CommonTipsCardProcessor;
import com.hihonor.magichome.familyspace.ui.summary.processor.HAReportProcessor;
import com.hihonor.magichome.familyspace.vm.FamilyMemberSummaryVM;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.home.family.receiver.FamilySpaceCloseAddFamilyEvent;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.magichome.widget.BubbleHintPopWindowNew;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.template.operation.OperationRNView;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

/**
 * 意图对象里面的参数：
 * - command：String
 * - executeMigrate: Boolean, 是否执行迁移，为true时，执行迁移操作
 * - familySpaceTab：String，页面要选中的tab，此页面下有
 * 两个有效值 /familyspace/care，/familyspace/study
 * ，当不携带时默认选中care
 * - familyId：要展示的家人
 */
@NBSInstrumented
@Route(path = "/family_lib/member_summary", name = "家人详情页面", extras = 1)
public class FamilyMemberSummaryActivity extends BaseActivity {
    private static final String TAG = "FamilyMemberSummaryActivity-tag";

    /**
     * databinding
     */
    public ActivityFaSpMemberSummaryBinding binding;
    /**
     * Both processors get the same Params from initProcessors, so they can only be used after
     * binding and viewModel are set.
     */
    public final CommonTipsCardProcessor commonTipsProcessor = new CommonTipsCardProcessor();
    public final HAReportProcessor haReportProcessor = new HAReportProcessor();
    /**
     * Created in initView. Before that it is null, which is why onResume and onDestroy check it.
     */
    public FamilyMemberSummaryVM viewModel;
    /**
     * Holds only ProtectionFragment when education is disabled, or ProtectionFragment then
     * EduFragment otherwise. Page 0 is always care and page 1 is education.
     */
    public FamilyMemberFragmentPagerAdapter pagerAdapter;
    /**
     * Created in initView, then measured and placed into myOperationContainer by
     * requestOperationView. Its layout listener shrinks the title bar again when the view
     * collapses to zero height.
     */
    public OperationRNView operationView;
    /**
     * Starts as the intent extra and is then overwritten by showCurrentFamily with the member
     * actually shown. It is the key used for shortcuts, the hint map and exposure reports.
     */
    @Autowired(name = "familyId")
    public String familyId;
    /**
     * Set back to null once consumed: checkNotice clears it for "1003" and checkFinishMigrate
     * clears it for "1101". Other values stay.
     */
    @Autowired(name = "command")
    public String command;
    /**
     * 是否执行迁移操作
     */
    @Autowired(name = "execute_migrate")
    public boolean executeMigrate;
    /**
     * Floor code passed to queryFloorList in requestOperation.
     */
    public String operationCode = "40021";
    /**
     * 页面要选中的tab
     */
    @Autowired(name = "family_space_tab")
    public String familyTab;
    /**
     * In this class it is only written to the debug log in initView.
     */
    @Autowired(name = "bindUserid")
    public String bindUserId;
    /**
     * 进入页面时的command，返回时用于判断来源
     */
    public String initialCommand;

    /**
     * Non-null only after showFirstEnterGuide has shown the first-visit bubble; onDestroy
     * dismisses it.
     */
    public BubbleHintPopWindowNew guideBubble;
    /**
     * Set by the radio listener to 0 for the care button and 1 for the education button. Any other
     * id keeps the previous index.
     */
    public int tabIndex = 0;
    /**
     * 是否已获取小卡片数据，避免重复请求
     */
    public boolean operationRequested;

    /**
     * Wall-clock time taken in onResume and passed to reportExposeTime in onPause, giving how long
     * the page was visible.
     */
    public long resumeTime;

    /**
     * 运营卡高度
     */
    public int operationHeight = 0;

    /**
     * toolbar 原始高度
     */
    public int originalToolbarHeight = -1;

    /**
     * Last shortcut tips card built by refreshTipsCard. onDestroy clears its hide listener,
     * because that listener reaches into binding.
     */
    public CommonTipsCardProcessor.CardParams tipsCardParams;

    /**
     * Added to operationView in initView and removed in onDestroy.
     */
    public View.OnLayoutChangeListener layoutChangeListener;

    private static void showShortcutExistsToast() {
        ToastUtil.showToast(R.string.shortcut_already_exists);
    }

    private void handlePageState(Pair<Event, PageContext> pageState) {
        showPageState(pageState.first, pageState.second);
    }

    /**
     * On true, opens the main page's space sub-page with FLAG_ACTIVITY_CLEAR_TOP and finishes this
     * page. On false, nothing happens.
     */
    private void handleFinishPage(Boolean isFinishPage) {
        LogUtil.info(TAG, "initData: mFinishPage res " + isFinishPage);
        if (isFinishPage) {
            ARouter.getInstance()
                .build("/HomePage/main")
                .withString("main_sub_page_path", "/main/space")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
            finish();
        }
    }

    /**
     * Turns a FamilyBean into a spinner row: nickname as name, plus file id and avatar URL.
     */
    private static FamilyMemberAdapter.MemberBean toMemberBean(FamilyBean familyBean) {
        FamilyMemberAdapter.MemberBean memberBean = new FamilyMemberAdapter.MemberBean();
        memberBean.name = familyBean.getFamilyNickName();
        memberBean.fileId = familyBean.getFileId();
        memberBean.avatarUrl = familyBean.getFileUrl();
        return memberBean;
    }

    /**
     * Opens the member edit route with id, nickname, avatar file id and URL, and role. The NBS
     * enter and exit calls bracket the click for instrumentation.
     */
    private static void openEditFamily(FamilyBean familyBean, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        ARouter.getInstance()
            .build("/family_lib/edit")
            .withString("familyId", familyBean.getFamilyId())
            .withString("nickname", familyBean.getFamilyNickName())
            .withString("file_id", familyBean.getFileId())
            .withString("file_url", familyBean.getFileUrl())
            .withString("role", familyBean.getRole())
            .navigation();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showMorePopup(final View view) {
        // A null or true migrate status gives two entries, manage and add shortcut. Only an
        // explicit false adds the third migrate entry, which onPopupItemClick handles as position
        // 2.
        Boolean value = viewModel.migrateStatusData.getLiveData().getValue();
        String[] popupTitles;
        if (value == null || value) {
            popupTitles = new String[] {
                getResources().getString(R.string.home_family_manage),
                getResources().getString(R.string.add_family_to_desktop_shortcut)
            };
        } else {
            popupTitles = new String[] {
                getResources().getString(R.string.home_family_manage),
                getResources().getString(R.string.add_family_to_desktop_shortcut),
                getResources().getString(R.string.parent_helper_migrate_hint)
            };
        }
        HiPopupWindow popupWindow = new HiPopupWindow(popupTitles, view.getContext());
        popupWindow.setItemClickListener(this::onPopupItemClick);
        PopupWindowUtils.alignPopupEnd(this, popupWindow, view);
        popupWindow.showAboveOrBelow(view);
    }

    /**
     * Moves the pager only when it is on another page, so a swipe that already moved it does not
     * set the same item again. It then reports the tab path to the view model. Indexes other than
     * 0 and 1 only move the pager.
     */
    private void showTab(int index) {
        StatusBarUtil.setStatusBarDarkMode(this, SysUtil.isDarkMode(getApplicationContext()));

        if (binding.viewPager.getCurrentItem() != index) {
            binding.viewPager.setCurrentItem(index);
        }
        switch (index) {
            case 0:
                viewModel.selectTab("/familyspace/care");
                break;
            case 1:
                viewModel.selectTab("/familyspace/study");
                break;
            default:
                break;
        }
    }

    /**
     * RadioGroup.check fires onCheckedChanged only when the id is not already checked. That
     * listener calls showTab, so pager swipes and tab paths both end up in the view model.
     */
    private void checkRadio(int id) {
        binding.eventOperationRadioGroup.check(id);
        StatusBarUtil.setStatusBarDarkMode(this, SysUtil.isDarkMode(getApplicationContext()));
    }

    /**
     * Acts once per true flag. It schedules startMigrate on the main thread after 300 ms and
     * clears the flag straight away, so the later calls from showMemberList and onNewIntent do not
     * schedule it again.
     */
    private void checkStartMigrate() {
        if (executeMigrate) {
            LogUtil.info(TAG, "startMigrate from familyMemberSummaryAc checkStartMigrate");
            AndroidSchedulers.mainThread().scheduleDirect(this::startMigrate, 300, TimeUnit.MILLISECONDS);
            executeMigrate = false;
        }
    }

    /**
     * Gives both processors one Params built from this activity, binding and viewModel. It is
     * called first in initData, so viewModel must already exist.
     */
    public final void initProcessors() {
        BaseViewProcessor.Params params = new BaseViewProcessor.Params();
        params.activity = this;
        params.binding = binding;
        params.viewModel = viewModel;
        commonTipsProcessor.init(params);
        haReportProcessor.init(params);
    }

    public final void initTabLayout() {
        if (binding == null) {
            LogUtil.info(TAG, "initTabLayout: null binding");
            return;
        }
        try {
            // With education disabled the radio group is hidden and the adapter has a single page,
            // so only index 0 can be shown.
            if (!IFamilySpaceOutService.get().isEduEnable()) {
                binding.eventOperationRadioGroup.setVisibility(View.GONE);
                pagerAdapter = new FamilyMemberFragmentPagerAdapter(this,
                        Collections.singletonList(ProtectionFragment.class));
            } else {
                binding.eventOperationRadioGroup.setVisibility(View.VISIBLE);
                pagerAdapter = new FamilyMemberFragmentPagerAdapter(this,
                        Arrays.asList(ProtectionFragment.class, EduFragment.class));
            }
            binding.viewPager.setAdapter(pagerAdapter);
            // Keeps the radio group in step with swipes: position 0 checks care, and any other
            // position checks education.
            pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(final int position) {
                    super.onPageSelected(position);
                    if (position == 0) {
                        checkRadio(R.id.btn_care);
                    } else {
                        checkRadio(R.id.btn_edu);
                    }
                }
            };
            binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
            binding.eventOperationRadioGroup.setOnCheckedChangeListener(
                    new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if (checkedId == R.id.btn_care) {
                                tabIndex = 0;
                            } else if (checkedId == R.id.btn_edu) {
                                tabIndex = 1;
                            }
                            showTab(tabIndex);
                        }
                    });
            // A tab already held by the view model wins over the intent extra and is applied again
            // by its name.
            SelectTabComponent selectTabComponent = viewModel.selectTabData.getLiveData().getValue();
            if (selectTabComponent != null) {
                viewModel.selectTab(selectTabComponent.tabName);
                return;
            }
            // With no extra, care is the default. The field is then cleared so onNewIntent does
            // not apply the same tab again.
            if (TextUtils.isEmpty(familyTab)) {
                familyTab = "/familyspace/care";
            }
            viewModel.selectTab(familyTab);
            familyTab = null;
        } catch (Exception e) {
            LogUtil.error(TAG, "initTabLayout: " + e.getMessage());
        }
    }

    /**
     * Waits for homeContainer's first layout before adaptStatusBar applies the status bar margin.
     */
    private void initStatusBar() {
        if (binding == null) {
            LogUtil.info(TAG, "adapterStatusBar: null binding");
            return;
        }
        ViewUtils.doOnLayout(binding.homeContainer, this::adaptStatusBar);
    }

    /**
     * Registered in initTabLayout and unregistered in onDestroy. It stays null if initTabLayout
     * returned early.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public ViewGroup getExceptionHookView() {
        return binding.exceptionHookView;
    }

    @Override
    public int getResId() {
        return R.layout.activity_fa_sp_member_summary;
    }

    /**
     * Wires each view model stream to its UI handler, then reports the device count and registers
     * the shortcut pin callback. viewModel must be non-null here.
     */
    @Override
    public void initData() {
        initProcessors();
        /* 各种数据流变化，触发UI变化 */
        viewModel.statusFlag.getLiveData().observe(this, this::handlePageState);
        viewModel.noMembersData.getLiveData().observe(this, this::handleFinishPage);
        viewModel.memberInfoData.getLiveData().observe(this, this::showMemberList);
        viewModel.selectedFamilyIdData.getLiveData().observe(this, this::showCurrentFamily);
        viewModel.cardParamsData.getLiveData().observe(this, this::showTipsCard);
        viewModel.cardTypeData.getLiveData().observe(this, this::hideTipsCard);
        viewModel.unreadCount.observe(this, value -> updateMsgCount(value));
        viewModel.readSysMessage.observe(this, value -> updateReadState(value));
        viewModel.selectTabData.getLiveData().observe(this, this::onSelectTabComponent);
        int deviceCount = ParentHelperManager.getInstance(FamilyMemberSummaryActivity.this).getDeviceCount();
        IFamilySpaceOutService.get().noticeEventOperation2(this, deviceCount);
        // A static hook pointing at this activity's method. onDestroy sets it back to null.
        ShortcutFamilyUtils.pinResultCallback = FamilyMemberSummaryActivity.this::onShortcutSuggest;
        viewModel.addDeviceButtonData.getLiveData().observe(this, this::updateAddDeviceButton);
    }

    @Override
    public void initView() {
        // Posts the close-add-family event before any view setup.
        EventBus.getDefault().post(new FamilySpaceCloseAddFamilyEvent(true));
        LogUtil.info(TAG, "initView...command=" + command + " " + familyId);
        LogUtil.debug(TAG, "initView...mBindUserId=" + bindUserId);
        viewModel = new ViewModelProvider(this).get(FamilyMemberSummaryVM.class);
        // The command is copied because checkNotice and checkFinishMigrate may null it.
        // exitWhenFromParent needs the value the page was entered with.
        initialCommand = command;
        initStatusBar();
        bindClickListeners();
        initTabLayout();
        binding.memberName.setColumnEnabled(true);
        // Runs on a member name click: it styles the spinner popup divider and reports the click.
        binding.memberName.clickRunnable = () -> {
            FamilyMemberUtils.setSpinnerPopupDivider(binding.memberName);
            HAUtil.reportClick("010003175", "changeMemberButton",
                    "member_name");
        };
        // 关闭绑定账号引导页面
        ActivityStackManager.getInstance()
                .finishActivitiesOfClass(ParentBindAccountGuideActivity.class);
        makeGestureNaviTransparent();
        operationView = OperationApi.createOperationRNView(mContext);
        // When the operations view drops to height 0 after being shown with a height, the title
        // bar loses that height plus a 12 dp gap. For example, a 300 px bar with a 120 px card and
        // a 36 px gap at density 3 becomes 144 px. operationHeight is then reset so this happens
        // once per insertion.
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                if (v.getHeight() == 0 && operationHeight > 0) {
                    LogUtil.info(TAG, "remove myOperationContainer view dynamicHeight："
                            + operationHeight);
                    int toolbarHeight = binding.titleBarMotionLayout.getHeight();
                    ViewGroup.LayoutParams params = binding.titleBarMotionLayout.getLayoutParams();
                    params.height = toolbarHeight - operationHeight - UxUtils.dpToPx(getResources(),
                        (operationHeight == 0 ? 0 : 12));
                    binding.titleBarMotionLayout.setLayoutParams(params);
                    operationHeight = 0;
                    // Deferred with post because this callback runs inside a layout pass.
                    binding.appBar.post(() -> {
                        binding.appBar.requestLayout();
                        binding.titleBarMotionLayout.requestLayout();
                    });
                }
            }
        };
        operationView.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * 记录当前家人是否已添加桌面快捷方式
     * true: 记录当前家人
     * false: 移除当前家人
     */
    public final void updateShortcutHint(Boolean isHint) {
        HashMap<String, String> hintMap = null;
        String hintShortcutId = PrefManager.getStringPref(this,
                PrefType.PREF_HOME_FAMILY_HAS_HINT_DESKTOP_FAMILY_ID_SHORTCUT);
        if (!TextUtils.isEmpty(hintShortcutId)) {
            hintMap = GsonUtil.fromJson5(hintShortcutId, HashMap.class);
        }
        if (isHint) {
            if (hintMap == null) {
                hintMap = new HashMap<String, String>();
            }
            if (TextUtils.isEmpty(hintMap.get(familyId))) {
                hintMap.put(familyId, familyId);
                PrefManager.putSecureStringPref(this,
                        PrefType.PREF_HOME_FAMILY_HAS_HINT_DESKTOP_FAMILY_ID_SHORTCUT,
                        GsonUtil.toJson5(hintMap));
            }
        } else {
            if (hintMap != null) {
                hintMap.remove(familyId);
                PrefManager.putSecureStringPref(this,
                        PrefType.PREF_HOME_FAMILY_HAS_HINT_DESKTOP_FAMILY_ID_SHORTCUT,
                        GsonUtil.toJson5(hintMap));
            }
        }
    }

    /**
     * A page entered with command "1101" or "1102" routes back to the main page rather than doing
     * the default back action.
     */
    @Override
    public void onBackPressed() {
        if (exitWhenFromParent()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Releases what this page registered: the card state, guide bubble, static pin callback, pager
     * callback, layout listener and tips hide listener. It also reports the device count again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.clearCardState();
        }
        if (guideBubble != null) {
            guideBubble.dismissBubble();
        }
        int deviceCount = ParentHelperManager.getInstance(FamilyMemberSummaryActivity.this).getDeviceCount();
        IFamilySpaceOutService.get().noticeEventOperation2(this, deviceCount);
        ShortcutFamilyUtils.pinResultCallback = null;
        if (pageChangeCallback != null) {
            binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        if (operationView != null && layoutChangeListener != null) {
            operationView.removeOnLayoutChangeListener(layoutChangeListener);
        }
        if (tipsCardParams != null) {
            tipsCardParams.setHideListener(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Works from the current field values. It reselects the member if familyId differs from the
     * selected one, applies familyTab if set and different, resets initialCommand, and then
     * handles the notice and migrate commands in that order.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.info(TAG, "onNewIntent start...command=" + command);
        // Marks the protection page so its next resume counts as a first resume.
        markProtectionRefresh();
        if (!TextUtils.equals(familyId, viewModel.selectedFamilyIdData.getLiveData().getValue())) {
            viewModel.selectFamilyMember(this.familyId);
        }
        SelectTabComponent value = viewModel.selectTabData.getLiveData().getValue();
        String selectedTab = value == null ? null : value.tabName;
        if (familyTab != null && !TextUtils.equals(familyTab, selectedTab)) {
            viewModel.selectTab(familyTab);
            familyTab = null;
        }
        initialCommand = command;
        checkNotice();
        LogUtil.info(TAG, "onNewIntent from familyMemberSummaryAc checkStartMigrate");
        checkStartMigrate();
        checkFinishMigrate();
    }

    /**
     * Reports the time since resumeTime and the card exposure for the member shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        HAUtil.reportExposeTime(this, "FamilySpaceActivity", resumeTime,
                "020001010", "FamilySpaceActivityExpose");
        HAReportProcessor.reportCardExpose(familyId);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Reloads summary data and resubscribes the unread count on every resume, then records the
     * resume time used by onPause.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        if (viewModel != null) {
            viewModel.loadSummaryData();
            viewModel.subscribeUnreadCount();
        }
        ParentHelperManager.getInstance(this).bindServer();
        resumeTime = System.currentTimeMillis();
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
        NBSAppInstrumentation
                .activityStop(this);
        super.onStop();
    }

    /**
     * Inflates the layout through data binding. Every later use of binding depends on this having
     * run.
     */
    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    /**
     * Sends the floor query; the result arrives through the observer set in requestOperationView.
     */
    public final void requestOperation() {
        LogUtil.info(TAG, "requestOperation");
        operationView.queryFloorList(operationCode, "");
    }

    /**
     * Sets up the observer that places the operations card, and only then sends the query.
     */
    public final void requestOperationView() {
        operationView.createViewModel(this).observe(this, resultObserver -> {
            if (resultObserver != null) {
                LogUtil.info(TAG, " createViewModel observe");
                int floorsSize = resultObserver.getFloorCount();
                // Clears the container so a second result replaces the card rather than adding a
                // copy.
                binding.myOperationContainer.removeAllViews();
                ViewGroup.LayoutParams layoutParams = binding.appBar.getLayoutParams();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)layoutParams;
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)params.getBehavior();
                if (behavior != null) {
                    LogUtil.info(TAG, " behavior is not null");
                    // Stops the app bar from being dragged while its height changes. refreshAppBar
                    // removes this callback 100 ms later.
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                            return false;
                        }
                    });
                } else {
                    LogUtil.info(TAG, " behavior is null");
                }

                // Measures at the container's exact width with unspecified height, so the card's
                // natural height is known before it is added.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(binding.myOperationContainer.getWidth(), View.MeasureSpec.EXACTLY);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                operationView.measure(widthMeasureSpec, heightMeasureSpec);
                // Zero floors leave the height at 0, and the ternary below then adds no gap.
                operationHeight = 0;
                if (floorsSize > 0) {
                    operationHeight = operationView.getMeasuredHeight();
                    LogUtil.info(TAG, " operationLinearView getMeasuredHeight dynamicHeight:" + operationHeight);
                } else {
                    LogUtil.info(TAG, "operationLinearView resultObserver is empty ");
                }
                LogUtil.info(TAG, " mOriginalToolbarHeight :" + originalToolbarHeight);
                // -1 means not captured yet. The bar's height is taken once, so each later result
                // grows the original height instead of an already grown one. For example, 300 px
                // plus a 200 px card plus 12 dp (36 px at density 3) gives 536 px.
                originalToolbarHeight = originalToolbarHeight == -1 ? binding.titleBarMotionLayout.getHeight() : originalToolbarHeight;
                int toolbarHeight = originalToolbarHeight + operationHeight + UxUtils.dpToPx(getResources(),
                    (operationHeight == 0 ? 0 : 12));

                ViewGroup.LayoutParams layoutParamsToolbar = binding.titleBarMotionLayout.getLayoutParams();
                layoutParamsToolbar.height = toolbarHeight;
                binding.titleBarMotionLayout.setLayoutParams(layoutParamsToolbar);
                LogUtil.info(TAG, " createViewModel addView and newToolbarHeight is " + toolbarHeight
                    + " originalToolbarHeight is " + originalToolbarHeight);
                binding.myOperationContainer.addView(operationView);
                binding.appBar.postDelayed(() -> refreshAppBar(behavior), 100);
                LogUtil.info(TAG, "my operation card addView");
            } else {
                LogUtil.info(TAG, "my operation card is null");
            }
            LogUtil.info(TAG, "draw operate finishRefresh");
            // Sets the shared cardHiding flag whether or not a card came back, then runs the tips
            // card decision.
            CommonTipsCardProcessor.cardHiding = true;
            refreshTipsCard();
        });
        operationView.setOrientation(LinearLayout.VERTICAL);
        requestOperation();
    }

    /**
     * Re-enables dragging and relayouts the app bar and title bar after the height change.
     */
    private void refreshAppBar(AppBarLayout.Behavior behavior) {
        if (behavior != null) {
            behavior.setDragCallback(null);
        }
        binding.appBar.requestLayout();
        binding.titleBarMotionLayout.requestLayout();
    }

    /**
     * Only the "1101" command is cleared here. exitWhenFromParent still sees it through
     * initialCommand.
     */
    public final void checkFinishMigrate() {
        LogUtil.info(TAG, "checkFinishMigrate:");
        if (!TextUtils.equals(command, "1101")) {
            return;
        }
        command = null;
    }

    /**
     * Acts only when command is "1003" and familyId is non-empty. It marks that member as noticed
     * and clears command; any other case keeps command unchanged.
     */
    public final void checkNotice() {
        LogUtil.info(TAG, "checkNotice command&familyId is " + command + " & " + familyId);
        if (TextUtils.isEmpty(command)) {
            return;
        }
        if (!TextUtils.equals(command, "1003")) {
            return;
        }
        if (TextUtils.isEmpty(familyId)) {
            return;
        }
        ParentHelperManager.getInstance(this).hasNoticed(familyId);
        command = null;
    }

    /**
     * The preference defaults to true, so the bubble appears on the first visit only and the flag
     * is then stored as false.
     */
    public final void showFirstEnterGuide() {
        if (PrefManager.getBooleanPref(this, PrefType.PREF_GUIDE_FIRST_ENTER_FAMILY_SPACE_ACT, true)) {
            guideBubble = new BubbleHintPopWindowNew(this);
            guideBubble.show(binding.iconSetting, getString(R.string.guide_hint_manger_family), true,
                    HnBubbleStyle.ArrowDirection.TOP);
            PrefManager.putBooleanPref(this, PrefType.PREF_GUIDE_FIRST_ENTER_FAMILY_SPACE_ACT, false);
        }
    }

    /**
     * Returns true for initial command "1101" or "1102", and also starts navigation that finishes
     * this page on arrival. Because of that true result, onBackPressed skips the default back
     * action.
     */
    public final boolean exitWhenFromParent() {
        boolean isFromMigrate = TextUtils.equals(initialCommand, "1101");
        boolean isFromPrivacy = TextUtils.equals(initialCommand, "1102");
        LogUtil.info(TAG, "exitPageWhenFromParent: isFromMigrate:" + isFromMigrate + " isFromPrivacy:" + isFromPrivacy);
        if (isFromMigrate || isFromPrivacy) {
            ARouter.getInstance()
                .build("/HomePage/main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        FamilyMemberSummaryActivity.this.finish();
                    }
                });
        }
        return isFromMigrate || isFromPrivacy;
    }

    /**
     * Null and unknown paths are ignored. The study path is also ignored while education is
     * disabled, so the selection stays on care.
     */
    public final void selectTabByPath(@Nullable String tabName) {
        if (tabName == null) {
            return;
        }
        if (tabName.equals("/familyspace/care")) {
            checkRadio(R.id.btn_care);
        } else if (tabName.equals("/familyspace/study")) {
            if (!IFamilySpaceOutService.get().isEduEnable()) {
                return;
            }
            checkRadio(R.id.btn_edu);
        }
    }

    private void applyStatusBarMargin(ViewGroup.MarginLayoutParams params) {
        params.topMargin = SysUtil.getStatusBarHeight(FamilyMemberSummaryActivity.this);
    }

    /**
     * Adds the status bar height as homeContainer's top margin and paints its parent with the card
     * background colour.
     */
    private void adaptStatusBar(View v) {
        ViewUtils.updateMargins(binding.homeContainer, this::applyStatusBarMargin);
        LogUtil.info(TAG, "adapterStatusBar: set status bar");
        View parent = (View) binding.homeContainer.getParent();
        if (parent != null) {
            parent.setBackgroundColor(ContextCompat.getColor(this, R.color.magic_color_bg_cardview));
        }
    }

    /**
     * In right-to-left layouts the back icon is rotated 180 degrees.
     */
    public final void bindClickListeners() {
        binding.iconSetting.setOnClickListener(new SafeOnClickListener(this::onSettingClick));
        binding.iconMsg.setOnClickListener(new SafeOnClickListener(this::onMsgClick));
        binding.flIconMsg.setOnClickListener(new SafeOnClickListener(this::onFlMsgClick));
        if (SysUtil.isRtl()) {
            binding.iconBack.setRotation(180);
        }
        binding.iconBack.setOnClickListener(new SafeOnClickListener(this::onBackClick));
    }

    /**
     * Runs when the selected id changes. It needs a loaded, non-empty member list and returns
     * early without one.
     */
    private void showCurrentFamily(String familyId) {
        FamilyMemberInfoComponent data = viewModel.memberInfoData.getLiveData().getValue();
        if (data == null || ListUtil.isEmpty(data.list)) {
            LogUtil.info(TAG, "mCurrentFamilyId.getData: FamilyMemberInfoComponent is null data");
            return;
        }
        int position = FamilyMemberInfoComponent.findMatchFamily(familyId, data.list);
        // If the id is not in the list, the first member is selected instead and nothing else is
        // drawn on this call.
        if (position == -1) {
            LogUtil.info(TAG, "mCurrentFamilyId.getData: no find match family id");
            viewModel.selectFamilyMember(data.list.get(0).getFamilyId());
            return;
        }
        FamilyBean familyBean = data.list.get(position);
        // familyId now always names a member that is in the list.
        this.familyId = familyBean.getFamilyId();
        FamilyMemberUtils.loadAvatar(this, binding.memberAvatar, familyBean.getFileUrl(),
            familyBean.getFileId());
        binding.memberAvatar.setOnClickListener(new SafeOnClickListener(v ->
                openEditFamily(familyBean, v)));
        binding.memberName.setSelection(position);
        // The operations card is requested only for the first member shown. Later switches only
        // re-run the tips card decision.
        if (!operationRequested) {
            LogUtil.info(TAG, "request operationView");
            operationRequested = true;
            requestOperationView();
        } else {
            // 重新刷新提示卡片
            refreshTipsCard();
        }
        // Refreshes an existing pinned shortcut on the thread pool with the current member's data.
        if (ShortcutFamilyUtils.isPinnedShortcutExists(mContext, this.familyId)) {
            LogUtil.info(TAG, "update current family shortcut ");
            ThreadPoolManager.getInstance().execute(new ShortcutUpdateTask(mContext,
                    this.familyId,
                    familyBean));
        }
    }

    /*
     * 如果快捷方式已添加，则直接更新已存在快捷方式信息
     */
    @NBSInstrumented
    public static class ShortcutUpdateTask implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        /**
         * Held weakly so a queued task does not keep the activity reachable. run exits if it was
         * collected or destroyed.
         */
        private final WeakReference<Context> weakContext;
        private final String familyId;
        private final FamilyBean familyBean;

        public ShortcutUpdateTask(Context context, String familyId, FamilyBean bean) {
            this.weakContext = new WeakReference<>(context);
            this.familyId = familyId;
            this.familyBean = bean;
        }

        /**
         * Re-enables the shortcut if it is disabled, then rewrites it with the member's nickname
         * as label.
         */
        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);

            Context context = weakContext.get();
            if (context == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            if (!ShortcutFamilyUtils.isPinnedShortcutEnabled(context, familyId)) {
                ShortcutFamilyUtils.enableShortcut(context, familyId);
            }

            ShortcutFamilyUtils.updateFamilyShortcut(context, familyBean.getFamilyNickName(), familyBean);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * A null card is ignored. Otherwise the card is queued in the processor and an exposure event
     * is reported.
     */
    private void showTipsCard(CommonTipsCardProcessor.CardParams params) {
        if (params == null) {
            return;
        }
        LogUtil.info(TAG, "SHOW CARD LISENNER");
        commonTipsProcessor.pushCard(params);
        HAUtil.reportEventTag("010003177",
                "FamilyMemberSummaryActivity-shortcut-Expose");
    }

    private void hideTipsCard(CommonTipsCardProcessor.CardType type) {
        if (type == null) {
            return;
        }
        LogUtil.info(TAG, "HIDE CARD LISENNER");
        commonTipsProcessor.hideCurrentTipsCard(type);
    }

    /**
     * Shows the badge with the count when it is above 0 and hides it otherwise.
     */
    private void updateMsgCount(Integer value) {
        LogUtil.info(TAG, "msgsysnum=" + value);
        if (value > 0) {
            binding.flIconMsg.setVisibility(View.VISIBLE);
        } else {
            binding.flIconMsg.setVisibility(View.GONE);
        }
        binding.flIconMsg.setCount(value);
    }

    /**
     * A true read flag hides a badge that is still visible.
     */
    private void updateReadState(Boolean value) {
        LogUtil.info(TAG, " mReadSysMessage=" + value);
        if (value && binding.flIconMsg.getVisibility() == View.VISIBLE) {
            binding.flIconMsg.setVisibility(View.GONE);
        }
    }

    private void onSettingClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        LogUtil.info(TAG, "initView rightIcon click...");
        showMorePopup(v);
        HAUtil.reportClick("010003175", "more", "icon_setting");
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Subscribes to status updates before opening the system message page.
     */
    private void onMsgClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        LogUtil.info(TAG, "initView rightIcon click iconMsg...");
        viewModel.subscribeStatusFlag();
        ARouter.getInstance().build("/msgcenter/system_detail").navigation();
        HAUtil.reportClick("010003175", "msg", "icon_msg");
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Same route as onMsgClick but without the click report.
     */
    private void onFlMsgClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        LogUtil.info(TAG, "initView rightIcon click iconMsg...");
        viewModel.subscribeStatusFlag();
        ARouter.getInstance().build("/msgcenter/system_detail").navigation();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Finishes directly, without the main-page routing that onBackPressed applies.
     */
    private void onBackClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Rebuilds the spinner from the full member list, then selects familyId, or the id the view
     * model already holds. After that it runs the migrate checks and the first-visit guide.
     */
    private void showMemberList(FamilyMemberInfoComponent componentList) {
        List<FamilyMemberAdapter.MemberBean> members = componentList.list.stream()
            .map(FamilyMemberSummaryActivity::toMemberBean)
            .collect(Collectors.toList());
        FamilyMemberAdapter memberAdapter = new FamilyMemberAdapter(this,
            R.layout.widget_sp_hwspinner_member_item, members);
        binding.memberName.setAdapter(memberAdapter);
        binding.memberName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The first selection event follows setAdapter rather than a user choice, so it is
            // skipped.
            private boolean initialSelection = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemSelectedEnter(view, position);
                if (initialSelection) {
                    initialSelection = false;
                    NBSActionInstrumentation.onItemSelectedExit();
                    return;
                }
                // 上报家庭空间卡片曝光
                HAReportProcessor.reportCardExpose(FamilyMemberSummaryActivity.this.familyId);
                String familyId = componentList.list.get(position).getFamilyId();
                FamilyMemberSummaryActivity.this.viewModel.selectFamilyMember(familyId);
                HAUtil.reportClick("010003175", "changeMember", "member_name");
                NBSActionInstrumentation.onItemSelectedExit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        String selectedFamilyId = viewModel.selectedFamilyIdData.getLiveData().getValue();
        if (selectedFamilyId != null) {
            familyId = selectedFamilyId;
        }
        viewModel.selectFamilyMember(familyId);
        LogUtil.info(TAG, "getFamilyList from familyMemberSummaryAc checkStartMigrate");
        // The migrate checks run only after the member list has arrived.
        checkStartMigrate();
        checkFinishMigrate();
        showFirstEnterGuide();
    }

    /**
     * Only the first ProtectionFragment found is marked.
     */
    public final void markProtectionRefresh() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProtectionFragment) {
                ((ProtectionFragment) fragment).isFirstResume = true;
                break;
            }
        }
    }

    /**
     * Uses the current member held by the view model. If there is none, nothing happens.
     */
    public final void add2Desktop() {
        FamilyCurrentMemberInfoComponent memberInfoComponent = viewModel.currentMemberData
            .getLiveData().getValue();
        if (memberInfoComponent == null) {
            return;
        }
        FamilyBean familyBean = memberInfoComponent.getFamilyBean();
        String actionLabel = familyBean != null ? familyBean.getFamilyNickName() : null;
        createShortcutForFamily(actionLabel, familyBean);
    }

    /**
     * A null member is logged and skipped. Otherwise the shortcut work runs on the thread pool.
     */
    public final void createShortcutForFamily(String actionLabel, FamilyBean familyBean) {
        if (familyBean == null) {
            LogUtil.info(TAG, "null familyBean info");
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> createShortcut(familyBean, actionLabel));
    }

    /**
     * An existing pin is re-enabled if needed, updated and followed by an "already exists" toast.
     * If there is no pin, a new one is requested.
     */
    private void createShortcut(FamilyBean familyBean, String actionLabel) {
        // 如果快捷方式已添加，则直接更新
        if (ShortcutFamilyUtils.isPinnedShortcutExists(mContext, familyBean.getFamilyId())) {
            if (!ShortcutFamilyUtils.isPinnedShortcutEnabled(mContext, familyBean.getFamilyId())) {
                ShortcutFamilyUtils.enableShortcut(mContext, familyBean.getFamilyId());
            }
            ShortcutFamilyUtils.updateFamilyShortcut(mContext, actionLabel, familyBean);
            // 该任务在子线程中处理，而Toast要在主线程中调用
            AndroidSchedulers.mainThread().scheduleDirect(FamilyMemberSummaryActivity::showShortcutExistsToast);
        } else {
            ShortcutFamilyUtils.addFamilyShortcut(mContext, actionLabel, familyBean);
        }
    }

    /**
     * Reads the same JSON map as updateShortcutHint. It is true only when the current familyId has
     * a non-empty entry.
     */
    public final Boolean hasAddDesktopShortcutForFamily() {
        String hintShortcutId = PrefManager.getStringPref(this,
                PrefType.PREF_HOME_FAMILY_HAS_HINT_DESKTOP_FAMILY_ID_SHORTCUT);
        if (TextUtils.isEmpty(hintShortcutId)) {
            return false;
        }
        HashMap<String, String> hintMap = GsonUtil.fromJson5(hintShortcutId, HashMap.class);
        return hintMap != null && !TextUtils.isEmpty(hintMap.get(familyId));
    }

    /**
     * Sets the global flag that refreshTipsCard checks first, so no member is offered the shortcut
     * card again.
     */
    private Boolean onShortcutNoTipsClick(View v) {
        HAUtil.reportClick("010003178",
                "FamilyMemberSummaryActivity-shortcut-noTips", "leftBtn");
        PrefManager.putBooleanPref(this, PrefType.PREF_HOME_FAMILY_HAS_HINT_DESKTOP_SHORTCUT, true);
        return true;
    }

    private Boolean onShortcutCreateClick(View v) {
        HAUtil.reportClick("010003179",
                "FamilyMemberSummaryActivity-shortcut-create", "rightBtn");
        add2Desktop();
        return false;
    }

    private void startMigrate() {
        ParentHelperManager.getInstance(FamilyMemberSummaryActivity.this).startMigrate(FamilyMemberSummaryActivity.this);
    }

    /**
     * Chooses what to do with the shortcut card. If the global opt-out is set, the card is hidden.
     * If a pin exists for this member, the card is hidden and the member is recorded. Otherwise
     * the member is removed from the map; if the map still lists it the card is hidden, and if not
     * a new card is built and posted. For example, with no opt-out and no pin, removal leaves no
     * entry, so the card is shown.
     */
    public final void refreshTipsCard() {
        if (PrefManager.getBooleanPrefDefault(this,
                PrefType.PREF_HOME_FAMILY_HAS_HINT_DESKTOP_SHORTCUT)) {
            viewModel.setCardType(CommonTipsCardProcessor.CardType.ADD_DESKTOP_SHORTCUT);
        } else {
            if (ShortcutFamilyUtils.isPinnedShortcutExists(mContext, familyId)) {
                viewModel.setCardType(CommonTipsCardProcessor.CardType.ADD_DESKTOP_SHORTCUT);
                updateShortcutHint(true);
            } else {
                updateShortcutHint(false);
                if (hasAddDesktopShortcutForFamily()) {
                    viewModel.setCardType(CommonTipsCardProcessor.CardType.ADD_DESKTOP_SHORTCUT);
                } else {
                    tipsCardParams = new CommonTipsCardProcessor.CardParams();
                    tipsCardParams.desc = getString(R.string.sp_family_to_desktop_shortcut_hint);
                    tipsCardParams.title = getString(R.string.add_family_to_desktop_shortcut);
                    tipsCardParams.cardType = CommonTipsCardProcessor.CardType.ADD_DESKTOP_SHORTCUT;
                    tipsCardParams.noNoticeText = getString(R.string.not_suggestions);
                    tipsCardParams.knowText = getString(R.string.add);
                    tipsCardParams.noNoticeFilter = FamilyMemberSummaryActivity.this::onShortcutNoTipsClick;
                    tipsCardParams.knowFilter = FamilyMemberSummaryActivity.this::onShortcutCreateClick;
                    tipsCardParams.setHideListener(new CommonTipsCardProcessor.OnHideCurrentTipsCardLisener() {
                        @Override
                        public void onHide(boolean isHideCard) {
                            // When hidden, the title bar loses the tips card height, and a
                            // relayout follows 100 ms later.
                            if (isHideCard) {
                                LogUtil.info(TAG, "remove commonTips view isHide:" + isHideCard + " CurrentViewHeight:"
                                    + commonTipsProcessor.getTipsHeight());
                                int toolbarHeight = binding.titleBarMotionLayout.getHeight();
                                ViewGroup.LayoutParams layoutParams = binding.titleBarMotionLayout.getLayoutParams();
                                layoutParams.height = toolbarHeight - commonTipsProcessor.getTipsHeight();
                                binding.titleBarMotionLayout.setLayoutParams(layoutParams);
                                binding.appBar.postDelayed(() -> refreshLayouts(), 100);
                            }
                        }

                        private void refreshLayouts() {
                            binding.appBar.requestLayout();
                            binding.titleBarMotionLayout.requestLayout();
                        }
                    });
                    viewModel.postCardParams(tipsCardParams);
                }
            }
        }
    }

    /**
     * Positions match showMorePopup's titles. Position 2 exists only when the migrate status is
     * false.
     */
    public void onPopupItemClick(View view, int position) {
        switch (position) {
            case 0:
                // 家人管理
                ARouter.getInstance().build("/family_lib/manager_member").navigation();
                HAUtil.reportClick("010003175", "familyMemberManager",
                        "popup_card_view_text_view");
                break;
            case 1:
                // 添加快捷方式
                add2Desktop();
                HAUtil.reportClick("010003175", "addShortcut",
                        "popup_card_view_text_view");
                break;
            case 2:
                // 迁移
                LogUtil.info(TAG, "startMigrate from familyMemberSummaryAc popWindow");
                ParentHelperManager.getInstance(FamilyMemberSummaryActivity.this).startMigrate(FamilyMemberSummaryActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * Only components flagged isNeedUpdate drive the radio buttons.
     */
    private void onSelectTabComponent(SelectTabComponent data) {
        if (data == null) {
            return;
        }
        LogUtil.info(TAG, "initData: setSelectTab " + data.tabName + " " + data.isNeedUpdate);
        if (!data.isNeedUpdate) {
            return;
        }
        selectTabByPath(data.tabName);
    }

    private void addDesktopShortcutCard() {
        viewModel.setCardType(CommonTipsCardProcessor.CardType.ADD_DESKTOP_SHORTCUT);
        updateShortcutHint(true);
    }

    /**
     * On a successful pin, the card hide and hint record run on the main thread; failures are
     * ignored.
     */
    private void onShortcutSuggest(Boolean success) {
        if (success) {
            AndroidSchedulers.mainThread().scheduleDirect(FamilyMemberSummaryActivity.this::addDesktopShortcutCard);
        }
    }

    /**
     * Binds the button to the selected member id, using the visibility flag and text from the
     * pair.
     */
    private void updateAddDeviceButton(androidx.core.util.Pair<Boolean, String> result) {
        LogUtil.info(TAG, "mIsShowAddDeviceButtom first:" + result.first + " second:" + result.second);
        FamilyDeviceUtils.bindAddDeviceButtonSimple(binding.bottomButton, viewModel.selectedFamilyIdData.getLiveData().getValue(),
                result.first, result.second);
    }
}

/*
 * Lets the user create a new home. The list shows one row whose header holds the home name and
 * address, the name is entered through an edit dialog, and the confirm button sends the name and
 * address to HomeDataViewModel.loadRoomDevices. initData builds the adapter and a one-element
 * members list, then observeViewModel registers two observers. A failure status shows a toast and
 * reports analytics, while a HomeDetailInfo result stores homeId and opens a success dialog.
 * homeName and homeAddress are shared by the row binding, the back handling and the create
 * request; null means nothing has been entered yet, so the row shows the hint strings instead.
 */
package com.hihonor.magichome.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.databinding.ActivityHomeDetailBinding;
import com.hihonor.magichome.databinding.FamilyMemberItemV2Binding;
import com.hihonor.magichome.databinding.HomeDetailHeaderV2Binding;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.homemanager.FamilyMember;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.mvvm.HomeDataViewModel;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 新建家庭
 */
@NBSInstrumented
public class NewHomeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = NewHomeActivity.class.getSimpleName();

    /**
     * Assigned in setContentView from the data-binding inflation; initView, initData and the
     * dialogs all reach the views through it, so it must be set before they run.
     */
    public ActivityHomeDetailBinding binding;

    public HomeDetailRecyclerAdapter adapter;

    /**
     * Stays null until observeViewModel fetches it, so createHome depends on initData having run.
     */
    public HomeDataViewModel viewModel = null;

    // 家庭名称
    public String homeName;

    // 默认家庭名称
    public String defaultHomeName;

    // 家庭地址
    public String homeAddress;

    // 默认家庭地址
    public String defaultHomeAddress;

    /**
     * Backing list for the adapter. It holds one placeholder member so the list has a row to carry
     * the header.
     */
    public List<FamilyMember> members;

    /**
     * Id of the created home, taken from the HomeDetailInfo result and passed on by both buttons
     * of the success dialog.
     */
    public String homeId;

    @Override
    public int getResId() {
        return R.layout.activity_home_detail;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    @Override
    public void initView() {
        binding.appBar.setAppBarListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.homeDetailList.setLayoutManager(linearLayoutManager);
        // Stays disabled until the name dialog accepts non-empty text; see showEditHomeNameDialog.
        binding.btnConfirm.setEnabled(false);

        //悬浮按钮颜色
        binding.btnConfirm.setTextColor(getColor(R.color.colorForegroundInverse));
        HnPatternHelper.attachRecyclerView(binding.homeDetailList, binding.hnBlurBasePattern);
        CommonBottomMarginUtil.setBottomMargin(this, binding.llBtnBar);
    }

    @Override
    public void initData() {
        members = new ArrayList<>();
        // Rows inflate family_member_item_v2 and bind BR.familyMember. The activity itself is
        // passed as the click listener, and onClick handles ids such as family_name.
        adapter = new HomeDetailRecyclerAdapter(R.layout.family_member_item_v2, BR.familyMember, this);
        binding.homeDetailList.setAdapter(adapter);

        // 首先添加一条空记录，以便一个列表都显示
        members.add(new FamilyMember());

        binding.setVariable(BR.title, getString(R.string.honor_family_new));
        binding.setVariable(BR.buttonText, getString(R.string.confirm));

        // 获取家名称和地址的值，有默认值
        homeName = null;
        // Both values start as null, meaning nothing has been entered. The row binding then shows
        // these hint strings, and handleBack closes the screen without asking.
        defaultHomeName = getString(R.string.honor_family_name_hint);

        homeAddress = null;
        defaultHomeAddress = getString(R.string.honor_family_address_hint);

        // Assigns viewModel and registers the result observers that createHome relies on.
        observeViewModel(); // 监听viewModel
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();

        // Reattaches the members list on every resume. The adapter is created in initData, so that
        // must have run first.
        adapter.setItems(members);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * 控件点击响应
     *
     * @param v 视图
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int viewId = v.getId();
        // The title-bar back button and the system back key (onBackPressed) share handleBack.
        if (viewId == R.id.titlebar_back) {
            HAUtil.reportClickEvent("010000601",
                    null, "titlebar_back");
            handleBack();
        } else if (viewId == R.id.family_name) {
            HAUtil.reportClickEvent("010000603",
                    null, "family_name");
            showEditHomeNameDialog();
        } else if (viewId == R.id.btn_confirm) {
            // Drops a tap that follows the previous one too quickly, so a single home is not
            // requested twice. The exit call before return keeps the instrumentation enter and
            // exit calls paired.
            if (DoubleClickUtil.isFastDoubleClick()) {
                LogUtil.info(TAG, "confirm double click !");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            HAUtil.reportClickEvent("010000604", null, "btn_confirm");
            // Uses the stored fields rather than reading views; homeAddress may still be null
            // here.
            createHome(homeName, homeAddress);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void createHome(String name, String address) {
        // The button is normally disabled while the name is empty, but a direct call with an empty
        // or null name still only shows the hint toast.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, R.string.honor_family_name_hint);
            return;
        }

        // The offline check comes before the view model call, so no request starts without a
        // network.
        if (!SysUtil.isNetworkConnected(mContext)) {
            ToastUtil.showToast(mContext, R.string.msg_no_network_connection);
            return;
        }
        // The third argument is passed as null. The outcome arrives through the observers
        // registered in observeViewModel, not through a return value.
        viewModel.loadRoomDevices(name, address, null);
    }

    @Override
    public void onBackPressed() {
        LogUtil.debug(TAG, "back pressed");
        handleBack();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 动态绑定成员信息
     *
     * @param binding        绑定的视图
     * @param position       索引
     * @param familyMemberVo 成员模型
     */
    public void bindMemberItem(ViewDataBinding binding, final int position,
                                  final FamilyMember familyMemberVo) {
        // Every row uses the same header-only layout: the category, divider, member header and
        // member section are hidden, and only the home name and address stay visible.
        if (binding instanceof FamilyMemberItemV2Binding) {
            FamilyMemberItemV2Binding memberItemV2Binding = (FamilyMemberItemV2Binding) binding;
            // 头部家庭信息的布局
            final HomeDetailHeaderV2Binding headerV2Binding = memberItemV2Binding.headerLayout;
            headerV2Binding.getRoot().setVisibility(View.VISIBLE);
            headerV2Binding.homeCategory.setVisibility(View.GONE);
            headerV2Binding.dividerLine.setVisibility(View.GONE);
            headerV2Binding.memberHeader.setVisibility(View.GONE);
            memberItemV2Binding.memberLayout.setVisibility(View.GONE);

            // A fresh HomeDataBinding is built on every bind. After the name dialog calls
            // notifyDataSetChanged, the rebind picks up the latest homeName.
            HomeDataBinding homeDataBinding = new HomeDataBinding();

            // 如果家名称为空，则替换家名称
            if (homeName != null) {
                // For example, before any edit the header shows the honor_family_name_hint text;
                // after the user enters a name, it shows that name.
                homeDataBinding.setHomeName(homeName);
            } else {
                homeDataBinding.setHomeName(defaultHomeName);
            }

            // 如果家地址为空，则替换家地址
            if (homeAddress != null) {
                homeDataBinding.setHomeAddress(homeAddress);
            } else {
                homeDataBinding.setHomeAddress(defaultHomeAddress);
            }
            memberItemV2Binding.headerLayout.setHomeInfo(homeDataBinding);
        } else {
            LogUtil.error(TAG, "binding !instanceof");
        }
    }

    /**
     * 成员列表显示的Adapter
     */
    public class HomeDetailRecyclerAdapter extends BaseRecyclerBindingAdapter<FamilyMember> {
        public HomeDetailRecyclerAdapter(int layoutId, int variableId, View.OnClickListener listener) {
            super(layoutId, variableId, listener);
        }

        @Override
        public void bindItem(ViewDataBinding binding, int position) {
            // Returns early on a null or empty list, so the placeholder member added in initData
            // is what lets the single row bind.
            List<FamilyMember> items = getItems();
            if (items == null) {
                LogUtil.debug(TAG, "null list");
                return;
            } else if (items.size() == 0) {
                LogUtil.debug(TAG, "list size 0");
                return;
            }

            if (binding == null) {
                LogUtil.debug(TAG, "binding is null");
                return;
            }

            View memberItemView = binding.getRoot();
            memberItemView.setTag(position);

            final HwImageView homeArrow = memberItemView.findViewById(R.id.item_arrow);
            final HwImageView personalArrow = memberItemView.findViewById(R.id.wallpaper_more_arrow);
            // In right-to-left layouts both arrows are turned 180 degrees. Either arrow may be
            // absent from the inflated layout, hence the null checks.
            if (SysUtil.isRtl()) {
                if (homeArrow != null) {
                    homeArrow.setRotation(180);
                }
                if (personalArrow != null) {
                    personalArrow.setRotation(180);
                }
            }

            // The member is looked up only to pass along; bindMemberItem draws the row from the
            // activity's homeName and homeAddress.
            FamilyMember familyMemberVo = items.get(position);

            bindMemberItem(binding, position, familyMemberVo);
        }
    }

    private void handleBack() {
        LogUtil.info(TAG, "do back");
        // Any entered value counts as unsaved input, so the user must confirm leaving in a dialog.
        // With nothing entered, the screen simply closes.
        if (homeName != null || homeAddress != null) {
            showExitDialog();
        } else {
            finish();
        }
    }

    private void showExitDialog() {
        // Only onConfirm finishes the activity; the other choice keeps the form open for further
        // editing.
        DialogUtil.showConfirmDialog(this, new ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        }, getString(R.string.home_exitedit_hint), getString(R.string.continue_edit), getString(R.string.exit));
    }

    private void showEditHomeNameDialog() {
        // Passes both the hint and the current homeName, so the field reopens with the last
        // accepted name.
        DialogUtil.showEditTextDialog(this, R.string.edit_home_name, R.string.confirm, R.string.cancel,
                defaultHomeName, homeName,
                new DialogUtil.EditTextCommitListener() {
                    @Override
                    public void onSubmit(DialogInterface dialog, String text) {
                        // Empty input clears homeName, disables confirm and shows a hint toast.
                        // The dialog stays open because dismiss is called only in the non-empty
                        // branch.
                        if (text == null || text.isEmpty()) {
                            homeName = null;
                            binding.btnConfirm.setEnabled(false);
                            ToastUtil.showToast(mContext, R.string.honor_family_name_hint);
                        } else {
                            homeName = text;
                            binding.btnConfirm.setEnabled(true);
                            dialog.dismiss();
                            // Rebinds the row so the header shows the newly accepted name.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, false);
    }

    /**
     * 监听数据变化
     */
    private void observeViewModel() {
        // The ViewModel is scoped to this activity through ViewModelProvider, so the same instance
        // survives configuration changes and both observers watch it.
        viewModel = new ViewModelProvider(this).get(HomeDataViewModel.class);
        //监听网络异常
        viewModel.getResultData().observe(this, this::handleRequestStatus);

        // 监听数据的变化
        viewModel.getMediatorData().observe(this, this::handleHomeDetailInfo);
    }

    private void handleRequestStatus(String status) {
        if (status == null) {
            LogUtil.debug(TAG, "null request status");
            return;
        }

        // "0" marks success. Any other status is turned into a message by ErrorUtil and reported
        // as a newHome operation.
        if (!status.equals("0")) {
            ToastUtil.showToast(NewHomeActivity.this, ErrorUtil.getErrorMessage(status));

            LinkedHashMap<String, String> hiAnalyticsOperation = new LinkedHashMap<>();
            hiAnalyticsOperation.put("eventTag", "020001201");
            hiAnalyticsOperation.put("eventDesc", "newHome");
            hiAnalyticsOperation.put("operName", "newHome");
            // No home exists after a failure, so the literal text null is sent as the id.
            hiAnalyticsOperation.put("homeId", "null");

            HAUtil.reportOperation(hiAnalyticsOperation);
        }
    }

    private void handleHomeDetailInfo(Object dataModel) {
        if (dataModel instanceof HomeDetailInfo) {
            // Other payload types from the mediator data are ignored; only a HomeDetailInfo counts
            // as a created home.
            homeId = ((HomeDetailInfo) dataModel).getHomeId();

            LinkedHashMap<String, String> hiAnalyticsOperation = new LinkedHashMap<>();
            hiAnalyticsOperation.put("eventTag", "020001201");
            hiAnalyticsOperation.put("eventDesc", "newHome");
            hiAnalyticsOperation.put("operName", "newHome");
            hiAnalyticsOperation.put("homeId", homeId);
            HAUtil.reportOperation(hiAnalyticsOperation);

            showCreateSuccessDialog();
        }
    }

    public final void showCreateSuccessDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setStyle(CustomDialog.STYLE.TEXT_BUTTON)
                .setMessage(getString(R.string.create_home_success))
                .setPositiveButton(R.string.view_home, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the new home's details with homeType 0, marked as not the default
                        // home and newly created. finish then removes this form, so back does not
                        // return to it.
                        final Intent intent = new Intent(mContext, HomeDetailActivity.class);
                        intent.putExtra("homeId", homeId);
                        intent.putExtra("homeType", 0);
                        intent.putExtra("isDefaultHome", false);
                        intent.putExtra("newlyCreatedHome", true);
                        IntentHelper.safeStartActivity(NewHomeActivity.this, intent, getTag());
                        finish();
                    }
                });
        builder.setNegativeButton(R.string.finish, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Routes to /HomePage/main with CLEAR_TOP, which drops any activities
                        // above an existing main page, and passes it the new homeId.
                        ARouter.getInstance().build("/HomePage/main").addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP).withString("homeId",
                                homeId).navigation();
                        finish();
                    }
                });
        CustomDialog dialog = builder.createDialog();

        dialog.show();
    }

    /**
     * Used as the tag argument when the success dialog starts HomeDetailActivity through
     * safeStartActivity.
     */
    public static String getTag() {
        return TAG;
    }
}

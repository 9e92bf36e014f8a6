/*
 * Screen that moves one device, a child watch or a parent-helper device, to another family picked
 * from a list. initData builds a feed holding an add-member entry and a selectable member group,
 * then observes the family list and shows every family except the current one. Confirm chooses a
 * path by deviceId. The watch path removes and re-adds the device on an io thread, then closes
 * after a fixed delay. The parent path asks the parent-helper service to rebind, then reloads bind
 * and parent data before closing. A loading dialog covers both paths.
 */
package com.hihonor.magichome.familyspace.ui.device;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.family.network.request.SetMemberDevicesRequestBean;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.familyspace.FamilySpaceService;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.data.FamilyNewRepository;
import com.hihonor.magichome.familyspace.databinding.ActivitySelectFamilyMemberBinding;
import com.hihonor.magichome.familyspace.domain.PtFunctionDomain;
import com.hihonor.magichome.familyspace.domain.bean.ResponseException;
import com.hihonor.magichome.familyspace.ui.element.FamilyMemberSelectGroup;
import com.hihonor.magichome.familyspace.ui.type.ChangeFamilyDeviceFeedType;
import com.hihonor.magichome.familyspace.ui.vh.FamilyAddMemberItemVH;
import com.hihonor.magichome.familyspace_api.bean.ParentHelperResponse;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleFeedSource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The Autowired fields are filled from intent extras under the given keys. deviceId selects the
 * confirm path, and familyId is the family that is left out of the list and used as the watch's
 * source family.
 */
@NBSInstrumented
@Route(path = "/family_lib/change_family_device", extras = 1, name = "更改家人设备页面")
public class ChangeFamilyDeviceActivity extends BaseActivity {

    /**
     * 变更设备入口的家庭ID
     */
    @Autowired(name = "familyId")
    public String familyId;

    /**
     * 变更设备的deviceId
     */
    @Autowired(name = "device_id")
    public String deviceId;

    /**
     * 变更设备的bindUserId
     */
    @Autowired(name = "bindUserid")
    public String bindUserId;

    /**
     * Null until setContentView runs, and every view access below goes through it.
     */
    public ActivitySelectFamilyMemberBinding binding;

    /**
     * Seeded with every ChangeFamilyDeviceFeedType value. The feed is redrawn by passing
     * feedSource.collectItems() to the adapter's setData.
     */
    public final SimpleFeedSource<ChangeFamilyDeviceFeedType> feedSource = new SimpleFeedSource<>(
            Arrays.asList(ChangeFamilyDeviceFeedType.values()));

    /**
     * Created in initFeedView. The member group's change listener and onMemberListChanged call
     * setData on it, so they rely on initFeedView having run.
     */
    public LAdapter feedAdapter;

    /**
     * Created in initView. It is shown before each network operation and dismissed by the success,
     * error or delayed-close callbacks.
     */
    public Dialog loadingDialog;

    public final PtFunctionDomain ptFunctionDomain = new PtFunctionDomain();

    @Override
    public int getResId() {
        return R.layout.activity_select_family_member;
    }

    @Override
    public void setContentView() {
        this.binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initView() {
        initAppBar();
        initFeedView();

        loadingDialog = DialogUtil.createLoadingDialogBottom(this);
        CommonBottomMarginUtil.setBottomMargin(this, binding.confirmButton);
    }

    @Override
    public void initData() {
        FamilyAddMemberItemVH.ItemViewData addMemberEntranceData = new FamilyAddMemberItemVH.ItemViewData();
        // The entry opens the add-member route. Its size and outRect are set later by
        // onMemberListChanged and refreshAddMemberItem.
        addMemberEntranceData.onClick = ChangeFamilyDeviceActivity::navigateToAddMember;
        feedSource.addData(ChangeFamilyDeviceFeedType.ADD_MEMBER, addMemberEntranceData);

        FamilyMemberSelectGroup memberGroup = new FamilyMemberSelectGroup();
        // Whenever the group reports a change, the whole feed is re-collected and set on the
        // adapter so the selection state is redrawn.
        memberGroup.onChangeListener = () -> feedAdapter.setData(feedSource.collectItems());
        feedSource.putGroup(ChangeFamilyDeviceFeedType.MEMBER_LIST, memberGroup);

        // Each emitted family list is passed to onMemberListChanged together with the entry data
        // and the group built above.
        FamilyRepository.getInstance().families.observe(this, familyBeans ->
                onMemberListChanged(addMemberEntranceData, memberGroup, familyBeans));

        // The group is captured here, so the selected family is read at click time rather than
        // when the listener is set.
        binding.confirmButton.setOnClickListener(new SafeOnClickListener(v -> onConfirmClick(memberGroup, v)));
    }

    private void initAppBar() {
        binding.appBar.setAppBarListener(this::onBackClick);
        binding.appBar.setTitle(R.string.sp_change_family);
    }

    /**
     * App bar back listener: finish is wrapped in the click instrumentation enter and exit calls.
     */
    public final void onBackClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    private static void navigateToAddMember() {
        ARouter.getInstance().build("/family_lib/add").navigation();
    }

    private void initFeedView() {
        feedAdapter = new LAdapter();
        binding.feedView.addItemDecoration(new FeedItemDecoration(feedSource.getItems()));
        // Item animations are off, so each full setData refresh redraws without animating.
        binding.feedView.setItemAnimator(null);
        binding.feedView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.feedView.setAdapter(feedAdapter);
    }

    /**
     * True for every family whose ID differs from this screen's familyId, which leaves out the
     * family the device belongs to now. TextUtils.equals treats two nulls as equal.
     */
    public final boolean isOtherFamily(FamilyBean familyBean) {
        String targetId = familyBean.getFamilyId();
        return !TextUtils.equals(targetId, familyId);
    }

    public final void refreshAddMemberItem(FamilyAddMemberItemVH.ItemViewData addMemberEntranceData, View footerView) {
        // Sets the entry's bottom inset to the confirm container's measured height. That height is
        // valid only after layout, which is why the caller goes through doOnLayout.
        addMemberEntranceData.outRect = new Rect(0, 0, 0, binding.confirmButtonContainer.getMeasuredHeight());
        feedAdapter.setData(feedSource.collectItems());
    }

    public final void onMemberListChanged(FamilyAddMemberItemVH.ItemViewData addMemberData,
                                     FamilyMemberSelectGroup memberGroup, List<FamilyBean> familyBeans) {

        // 过滤掉用户不能选的项
        List<FamilyBean> displayFamilyBeans = familyBeans.stream()
                .filter(this::isOtherFamily)
                .collect(Collectors.toList());


        // 如果为空则隐藏确认按钮
        if (ListUtil.isEmpty(displayFamilyBeans)) {
            // Reached when filtering leaves nothing, for example a single family whose ID equals
            // familyId. The entry size drops to 0, the group is emptied and the confirm button is
            // hidden.
            addMemberData.size = 0;
            memberGroup.getMembers().clear();
            binding.confirmButtonContainer.setVisibility(View.GONE);
            feedAdapter.setData(feedSource.collectItems());
            return;
        }

        // 刷新列表
        memberGroup.getMembers().clear();
        memberGroup.getMembers().addAll(displayFamilyBeans);
        // The size counts every family, including the excluded current one. For three families
        // with one current, the group holds two members and the size is 3.
        addMemberData.size = familyBeans.size();

        // 显示按钮同时把列表顶上去
        binding.confirmButtonContainer.setVisibility(View.VISIBLE);
        // The inset needs the container's measured height, so it and the feed refresh wait until
        // the container has been laid out.
        ViewUtils.doOnLayout(binding.confirmButtonContainer, (view) ->
                refreshAddMemberItem(addMemberData, view));
    }

    public final void onConfirmClick(FamilyMemberSelectGroup group, View btn) {
        NBSActionInstrumentation.onClickEventEnter(btn);
        // A deviceId equal to the literal child_watch_id takes the watch path, which also needs
        // the source familyId. Any other value, including null, takes the parent path.
        if (TextUtils.equals(deviceId, "child_watch_id")) {
            bindChildWatch(familyId, group.getSelectedFamilyId(), bindUserId);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        bindParentDevice(group.getSelectedFamilyId(), bindUserId);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Runs inside Completable.create on an io thread. It blocks for the family query, triggers a
     * parent data request, then completes. Anything thrown here reaches the subscriber as the
     * Completable's error.
     */
    public static void loadMemberDevices(CompletableEmitter emitter) throws Throwable {
        ResponseEntity responseEntity =
                (ResponseEntity) FamilySpaceService.inst().getFamilyMemberService().queryFamilies()
                        .blockingGet();
        ResponseException.checkResponseEntity(responseEntity);
        FamilyNewRepository.INSTANCE.triggerRequestParentData();
        emitter.onComplete();
    }


    /**
     * Final callbacks of changeChildWatch. They only log, because the screen is closed by the
     * delayed dismissAndFinish.
     */
    public final void onChildWatchChangeEnd() throws Throwable {
        LogUtil.logInfo(TAG, "afterWorkWhenChangeChildWatch: end");
    }

    public final void onChildWatchChangeError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "afterWorkWhenChangeChildWatch: throwable ", throwable);
    }

    /**
     * Array generator for Stream.toArray, producing the String[] of family IDs in loadBindInfos.
     */
    public static String[] newStringArray(int len) {
        return new String[len];
    }

    /**
     * Refreshes family data in the background after a watch move. There is no observeOn, so both
     * callbacks run on the io thread.
     */
    public final void changeChildWatch(String familyId) {
        Completable.create(ChangeFamilyDeviceActivity::loadMemberDevices)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onChildWatchChangeEnd, this::onChildWatchChangeError);
    }

    /**
     * Waits for each response in turn, so the add request is sent only after the removal response
     * has been checked. Both requests carry a device list holding just bindUserId. An exception
     * from either step skips onComplete and surfaces as the Completable's error.
     */
    public static void moveDeviceToFamily(String oldFamilyId, String bindUserId, String newFamilyId, CompletableEmitter emitter) throws Throwable {
        // delete old
        SetMemberDevicesRequestBean deleteRequestBean = new SetMemberDevicesRequestBean();
        deleteRequestBean.setFamilyId(oldFamilyId);
        deleteRequestBean.setDevIdList(Collections.singletonList(bindUserId));
        deleteRequestBean.setOperationType(2);
        ResponseEntity responseEntity = (ResponseEntity) FamilyRepository.getInstance()
                .setMemberDevices(deleteRequestBean)
                .blockingFirst();
        ResponseException.checkResponseEntity(responseEntity);
        // add new
        SetMemberDevicesRequestBean setDevicesRequestBean = new SetMemberDevicesRequestBean();
        setDevicesRequestBean.setFamilyId(newFamilyId);
        setDevicesRequestBean.setDevIdList(Collections.singletonList(bindUserId));
        setDevicesRequestBean.setOperationType(1);
        responseEntity = (ResponseEntity) FamilyRepository.getInstance()
                .setMemberDevices(setDevicesRequestBean)
                .blockingFirst();
        ResponseException.checkResponseEntity(responseEntity);
        emitter.onComplete();
    }

    /**
     * Runs on the main thread once the parent reload chain completes. The isShowing check skips
     * the dismiss when the dialog is no longer showing.
     */
    public final void onParentChangeEnd() throws Throwable {
        LogUtil.logInfo(TAG, "afterWorkWhenChangeParentDevice: end");
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        finish();
    }

    /**
     * Shows the no-network message for any failure, then closes the screen just as on success.
     */
    public final void onParentChangeError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "afterWorkWhenChangeParentDevice: throwable ", throwable);
        ToastUtil.showToast(R.string.msg_no_network_connection);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        finish();
    }

    /**
     * Success and failure of the parent data load both complete the outer emitter rather than
     * failing it, so a failed or timed-out load still ends in onParentChangeEnd.
     */
    public final void onParentDataLoaded(CompletableEmitter emitter, ParentHelperResponse parentHelperResponse) throws Throwable {
        LogUtil.logInfo(TAG, "afterWorkWhenChangeParentDevice: response " + parentHelperResponse.isEmpty);
        emitter.onComplete();
    }

    public final void onParentDataError(CompletableEmitter emitter, Throwable throwable ) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "afterWorkWhenChangeParentDevice: getParentHelperData error", throwable);
        emitter.onComplete();
    }

    public final void loadParentData(String[] familyIdArray, CompletableEmitter emitter) {
        // Subscription and callbacks both run on io threads. changeParentDevice's observeOn later
        // moves the final completion to the main thread.
        FamilyNewRepository.INSTANCE.getParentHelperData(familyIdArray)
                .timeout(10, TimeUnit.SECONDS) // 10S前没响应恢复流程
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(response -> onParentDataLoaded(emitter, response),
                        throwable -> onParentDataError(emitter, throwable));
    }

    /**
     * A bind-info load error is logged and completes the flow instead of failing it, so the parent
     * data fetch is skipped but the screen still closes.
     */
    public final void onBindInfosError(CompletableEmitter emitter, String error) {
        LogUtil.logError(TAG, "afterWorkWhenChangeParentDevice: loadingBindInfos error " + error);
        emitter.onComplete();
    }


    /**
     * Collects the ID of every family the repository holds, then loads bind infos. Parent data for
     * those IDs is fetched only from the success callback.
     */
    public final void loadBindInfos(CompletableEmitter emitter) throws Throwable {
        String[] familyIdArray = FamilyNewRepository.INSTANCE.getFamilyBeanList("afterWorkWhenChangeParentDevice")
                .stream()
                .map(FamilyBean::getFamilyId)
                .toArray(ChangeFamilyDeviceActivity::newStringArray);
        FamilySpaceService.inst().getParentHelperService().loadingBindInfos(
                () -> loadParentData(familyIdArray, emitter),
                error -> onBindInfosError(emitter, error));
    }



    /**
     * The steps run in order: loadBindInfos, then loadParentData, then onParentChangeEnd on the
     * main thread. Whichever callback ends the chain completes the emitter.
     */
    public final void changeParentDevice() {
        Completable.create(this::loadBindInfos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onParentChangeEnd,
                        this::onParentChangeError);
    }

    /**
     * Keeps the screen open so the user can confirm again. The dialog can be dismissed directly
     * because observeOn delivers this on the main thread.
     */
    public final void onChildWatchBindError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "handleChildWatch: bind throwable ", throwable);
        loadingDialog.dismiss();
        ToastUtil.showToast(R.string.msg_no_network_connection);
    }

    public final void dismissAndFinish() {
        loadingDialog.dismiss();
        finish();
    }

    public final void onChildWatchBindSuccess(String targetFamilyId) throws Throwable {
        LogUtil.logInfo(TAG, "handleChildWatch: bind success ");
        changeChildWatch(targetFamilyId);;

        // 延时关闭加载框并结束页面
        AndroidSchedulers.mainThread()
                .scheduleDirect(this::dismissAndFinish, 6, TimeUnit.SECONDS);
    }

    public final void bindChildWatch(String familyId, String targetFamilyId, String bindUserId) {
        // Without a network, only a toast appears: no dialog is shown and no request is sent.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(R.string.msg_no_network_connection);
            return;
        }
        loadingDialog.show();
        Completable.create(emitter -> moveDeviceToFamily(familyId, bindUserId, targetFamilyId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onChildWatchBindSuccess(targetFamilyId),
                        this::onChildWatchBindError);
    }

    /**
     * Success callback of changeBindFamily. It starts the reload chain that ends by finishing the
     * screen.
     */
    public final void onParentBindSuccess() {
        LogUtil.logInfo(TAG, "handleParentDevice: bind success ");
        changeParentDevice();
    }

    public final void dismissAndShowError() {
        loadingDialog.dismiss();
        ToastUtil.showToast(R.string.msg_no_network_connection);
    }

    public final void onParentBindError(String error) {
        LogUtil.logInfo(TAG, "handleParentDevice: bind error " + error);
        // Dismissal and the toast are posted to the main thread with scheduleDirect, and the
        // screen stays open.
        AndroidSchedulers.mainThread().scheduleDirect(this::dismissAndShowError);
    }

    public final void bindParentDevice(String targetFamilyId, String bindUserId) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(R.string.msg_no_network_connection);
            return;
        }
        loadingDialog.show();
        // The parent-helper service performs the rebind, and its callbacks decide whether the
        // reload chain starts or the error is shown.
        FamilySpaceService.inst().getParentHelperService()
                .changeBindFamily(bindUserId, targetFamilyId,
                        this::onParentBindSuccess,
                        this::onParentBindError);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This override and the lifecycle and input overrides below only add instrumentation calls
        // around the super call.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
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
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}

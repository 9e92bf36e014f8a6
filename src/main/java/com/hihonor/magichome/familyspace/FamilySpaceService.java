/*
 * Acts as the family-space service entry point: it hands out fixed sub-service objects created
 * with this object, exposes device-component data from a lazily built local data center and a
 * shared repository, and drives two user flows. The child-message flow loads the family list off
 * the main thread and then shows a dialog that routes to an add page or a select page. The
 * launcher-message flow runs a chain of guards. When the education API is not ready yet but its
 * plugin exists, it parks the message in EducationApiInitializedEvent and resumes through an
 * observer once that event fires.
 */
package com.hihonor.magichome.familyspace;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.EducationApiInitializedEvent;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.familyspace.data.FamilyLocalDataCenter;
import com.hihonor.magichome.familyspace.data.FamilyNewRepository;
import com.hihonor.magichome.familyspace.domain.PtFunctionDomain;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDeviceComponent;
import com.hihonor.magichome.familyspace.helper.EducationManager;
import com.hihonor.magichome.familyspace.message.FamilyMessageCardListService;
import com.hihonor.magichome.familyspace.ui.add.AddParentDeviceService;
import com.hihonor.magichome.familyspace_api.IAddParentDeviceService;
import com.hihonor.magichome.familyspace_api.IFamilyMemberService;
import com.hihonor.magichome.familyspace_api.IFamilyMessageCardListService;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.familyspace_api.IParentHelperService;
import com.hihonor.magichome.familyspace_api.IPetService;
import com.hihonor.magichome.familyspace_api.ShortcutFamilyService;
import com.hihonor.magichome.familyspace_api.bean.EnterCardItemViewDataV2;
import com.hihonor.magichome.familyspace_api.bean.EnterCardItemViewDataV3;
import com.hihonor.magichome.familyspace_api.bean.EnterPetCardItemViewDataV2;
import com.hihonor.magichome.familyspace_api.bean.EnterPetCardItemViewDataV3;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;

@ServiceImpl
public class FamilySpaceService implements IFamilySpaceService {
    private static final String TAG = "FamilySpaceService";

    /**
     * The data center is built through LazyImpl from FamilyLocalDataCenter::new when get() is
     * called, not when this service is constructed.
     */
    private final Lazy<FamilyLocalDataCenter> mFamilyLocalDataCenter = new LazyImpl<>(FamilyLocalDataCenter::new);
    /**
     * The sub-service fields below are created once per FamilySpaceService, and their getters
     * return these same objects on every call.
     */
    private final AddParentDeviceService mAddParentDeviceService = new AddParentDeviceService();
    private final ShortcutFamilyService mShortcutFamilyService = new ShortcutFamilyServiceImpl();
    private final ShortcutFamilyService mShortcutPetService = new ShortcutPetServiceImpl();
    private final IParentHelperService mParentHelperService = new ParentHelperServiceImpl();
    private final IFamilyMemberService mFamilyMemberService = new FamilyMemberServiceImpl();
    private final IPetService mPetService = new PetServiceImpl();
    private final IFamilyMessageCardListService mCardListService = new FamilyMessageCardListService();

    /**
     * Resumes a deferred launcher-message jump. It is registered in navigateLauncherMessagePage
     * when the education plugin exists but its API is not yet available, and it runs when the
     * education-plugin-initialized event is posted.
     */
    private final IObserver<EducationApiInitializedEvent> pluginFinishEventIObserver = new IObserver<EducationApiInitializedEvent>() {
        @Override
        public void watchedEventOccur(EducationApiInitializedEvent event) {
            LogUtil.logDebug(TAG, " watchedEventOccur eventmsgId =" + EducationApiInitializedEvent.getParam(EducationApiInitializedEvent.msgIdKey)
                    + ";content=" + EducationApiInitializedEvent.getParam(EducationApiInitializedEvent.contentKey) + ";fromUserId="
                    + EducationApiInitializedEvent.getParam(EducationApiInitializedEvent.fromUserIdKey));
            // Replays the message that EducationApiInitializedEvent.putParams stored before this
            // observer was registered.
            toJumpToMsgDetail();
        }
    };

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static FamilySpaceService inst() {
        // Does not construct an instance; it returns whatever ServiceImplManager holds under this
        // route path, typed as FamilySpaceService.
        return ServiceImplManager.inst().getService("/service/family/space", FamilySpaceService.class);
    }

    /**
     * Shows a two-button dialog whose body is the dialog_family_custom layout, with the message
     * resource set on its dialog_text view; the title, button labels and message are all string
     * resource ids. Either listener may be null, because the wrapping lambdas forward a click only
     * when a listener was given.
     */
    private void showTextAndTitleDialog2(@NonNull Context context, @StringRes int dialogTitleRes,
                                         @StringRes int dialogMsgRes,
                                         @StringRes int negativeButtonBesText,
                                         @StringRes int positiveButtonBesText,
                                         DialogInterface.OnClickListener negativeButtonBesTextOnClickListener,
                                         DialogInterface.OnClickListener positiveButtonBesTextOnClickListener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_family_custom, null);
        HwTextView contentDialogView = inflate.findViewById(R.id.dialog_text);
        contentDialogView.setText(context.getText(dialogMsgRes));
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.TEXT_EDIT)
                .setCustomView(inflate)
                .setTitle(dialogTitleRes)
                .setNegativeButton(context.getString(negativeButtonBesText), (dialog, which) -> {
                    if (negativeButtonBesTextOnClickListener != null) {
                        negativeButtonBesTextOnClickListener.onClick(dialog, which);
                    }
                })
                .setPositiveButton(context.getString(positiveButtonBesText), (dialog, which) -> {
                    if (positiveButtonBesTextOnClickListener != null) {
                        positiveButtonBesTextOnClickListener.onClick(dialog, which);
                    }
                });
        builder.setOnCheckedChangeListener(null);
        builder.create3().show();
    }

    @Override
    public IAddParentDeviceService getAddParentDeviceService() {
        return mAddParentDeviceService;
    }

    @Override
    public Single<IEduApi> getAsyncEduApi() {
        // Waits for the bind status from EducationManager. A false status becomes an
        // IllegalStateException, so subscribers get onError instead of an unusable API; a true
        // status maps to the current education API.
        return EducationManager.getInstance().getStatusMaybeBindServer()
                .map(bindStatus -> {
                    if (!bindStatus) {
                        throw new IllegalStateException("bind fail");
                    }
                    return EducationManager.getInstance().getEduApi();
                });
    }

    @Override
    public IEduApi getEduApi() {
        // Returns the API at once without waiting for binding, so the result can be null.
        // navigateLauncherMessagePage relies on that null to choose its deferred or fallback path.
        return EducationManager.getInstance().getEduApi();
    }

    @Override
    public EnterCardItemViewDataV2 getEnterCardItemViewData() {
        // Each call builds a fresh view-data object, and nothing is cached; the other view-data
        // getters below work the same way.
        return new EnterCardItemViewDataV2();
    }

    @Override
    public EnterPetCardItemViewDataV2 getEnterPetCardItemViewData() {
        return new EnterPetCardItemViewDataV2();
    }

    @Override
    public Flowable<FamilyMemberDeviceComponent> getFamilyDeviceComponentFlowable() {
        return mFamilyLocalDataCenter.get().observeDeviceComponent();
    }

    /**
     * 功能: 获取家庭空间本地仓库中心
     *
     * @return 家庭空间本地仓库中心
     */
    public FamilyLocalDataCenter getFamilyLocalDataCenter() {
        return mFamilyLocalDataCenter.get();
    }

    @Override
    public IFamilyMemberService getFamilyMemberService() {
        return mFamilyMemberService;
    }

    @Override
    public IFamilyMessageCardListService getFamilyMessageCardListService() {
        return mCardListService;
    }

    @Override
    public Single<Boolean> getFirstLoadFinishNotify() {
        return FamilyNewRepository.INSTANCE.getFirstLoadFinishNotify();
    }

    @Override
    public FamilyMemberDeviceComponent getLocalFamilyDeviceComponent() {
        return mFamilyLocalDataCenter.get().getDeviceComponent();
    }

    @Override
    public EnterCardItemViewDataV3 getNoLoginEnterCardItemViewData() {
        return new EnterCardItemViewDataV3();
    }

    @Override
    public EnterPetCardItemViewDataV3 getNoLoginEnterPetCardItemViewData() {
        return new EnterPetCardItemViewDataV3();
    }

    @Override
    public IParentHelperService getParentHelperService() {
        return mParentHelperService;
    }

    @Override
    public IPetService getPetService() {
        return mPetService;
    }

    @Override
    public ShortcutFamilyService getShortcutFamilyService() {
        return mShortcutFamilyService;
    }

    @Override
    public ShortcutFamilyService getShortcutPetService() {
        return mShortcutPetService;
    }

    @Override
    public void handleBizSnapChildMessage(Context context) {
        // The repository read runs on an io thread, and the dialog is shown on the main thread
        // through observeOn. If the load fails, the error is only logged and no dialog appears.
        Single.create((SingleEmitter<List<?>> singleSubscriber) -> singleSubscriber.onSuccess(
                        FamilyNewRepository.INSTANCE.getFamilyBeanList(
                                "FamilySpaceService_handleBizSnapChildMessage")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(familyMemberDevices -> showTextAndTitleDialog2(context,
                                R.string.home_family_associate_device,
                                R.string.child_login_bind_faimily_hint,
                                R.string.cancel,
                                R.string.home_family_related_device,
                                null,
                                (dialog, which) -> {
                                    // The positive button decides by the list captured when the
                                    // dialog was shown. When ListUtil reports it empty, the button
                                    // opens the add page with child_login_hint set to true; with
                                    // one or more entries, it opens the select page.
                                    if (ListUtil.isEmpty(familyMemberDevices)) {
                                        ARouter.getInstance().
                                                build("/family_lib/add").
                                                withBoolean("child_login_hint", true).
                                                navigation();
                                    } else {
                                        //设备列表弹窗
                                        ARouter.getInstance().build("/family_lib/select").navigation();
                                    }
                                }),
                        throwable -> LogUtil.logErrorWithThrowable(TAG, "handleBizSnapChildMessage: throwable ", throwable));
    }

    @Override
    public void navigateLauncherMessagePage(Context context, String fromUserId, String msgId, String content) {
        LogUtil.logInfo(TAG, "navigateLauncherMessagePage: invoke start ");
        // Resolves the service through IFamilySpaceService.get() rather than using this object,
        // and later reads the device component and the education API from that instance. A null
        // lookup ends the call with only a log line.
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        if (familySpaceService == null) {
            LogUtil.logInfo(TAG, "navigateLauncherMessagePage: familySpaceService is null");
            return;
        }
        // The guards run in a fixed order: education feature enabled, network available, local
        // device component present, sender bound, education API ready. The first check that fails
        // shows its toast and returns.
        boolean isHonor = IFamilySpaceOutService.get().isEduEnable();
        if (!isHonor) {
            // When the education feature is off, the toast text depends on the SysUtil device
            // check.
            if (SysUtil.isHonorDevice()) {
                ToastUtil.showToast(R.string.sp_featrue_no_support_see);
            } else {
                ToastUtil.showToast(R.string.sp_current_device_no_support_honor);
            }
            return;
        }

        boolean networkAvailable = NetworkUtil.isNetworkAvailable(context);
        if (!networkAvailable) {
            ToastUtil.showToast(R.string.msg_no_network_connection);
            return;
        }

        FamilyMemberDeviceComponent component = familySpaceService.getLocalFamilyDeviceComponent();
        if (component == null) {
            LogUtil.logInfo(TAG, "navigateLauncherMessagePage: component is null");
            ToastUtil.showToast(R.string.has_remove_bind_device);
            return;
        }

        // Collects the bind user id of every parent entry under every member device into a set, so
        // the sender check is a single lookup. For example, devices with parents {A, B} and {B, C}
        // give {A, B, C}. A fromUserId of C passes, while D gets the removed-binding toast.
        HashSet<String> bindSet = new HashSet<>();
        component.getDeviceMapMap().values().forEach(familyMemberDevice -> {
            familyMemberDevice.getParentList().forEach(familyParentHelperDevice -> {
                // Ids go through SecurityUtil.maskContact before they are logged.
                LogUtil.logInfo(TAG, "FamilySpaceService navigateLauncherMessagePage component.getDeviceMapMap iid:"
                        + SecurityUtil.maskContact(familyParentHelperDevice.getBindUserId()));
                bindSet.add(familyParentHelperDevice.getBindUserId());
            });
        });

        LogUtil.logInfo(TAG, "FamilySpaceService navigateLauncherMessagePage fromUserId iid:" + SecurityUtil.maskContact(fromUserId));
        if (!bindSet.contains(fromUserId)) {
            LogUtil.logInfo(TAG, "navigateLauncherMessagePage: bind user no exist");
            ToastUtil.showToast(R.string.has_remove_bind_device);
            return;
        }

        IEduApi eduApi = familySpaceService.getEduApi();
        if (eduApi == null) {
            boolean pluginExist = PluginApiManager.getInstance().isPluginExist("com.hihonor.edulauncherclient", "plugin");
            LogUtil.logDebug(TAG, "navigateLauncherMessagePage pluginExist =" + pluginExist);
            // With the plugin installed but its API not ready, the message is parked in
            // EducationApiInitializedEvent and the observer is registered. The jump then happens
            // only when the plugin-initialized event arrives, through toJumpToMsgDetail.
            if (pluginExist) {
                //保存监听数据
                EducationApiInitializedEvent.putParams(msgId, content, fromUserId);
                SimpleEventBus.registerAll(pluginFinishEventIObserver, "event_type_education_plugin_inited");
                return;
            }

            // Without the plugin, the user is told it is not downloaded and is sent to the main
            // page with its space sub-page. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an
            // existing main page instance.
            LogUtil.logInfo(TAG, "navigateLauncherMessagePage: eduApi is null");
            ToastUtil.showToast(R.string.sp_plugin_no_download);
            ARouter.getInstance().build("/HomePage/main")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .withString("main_sub_page_path", "/main/space").navigation(context);
            return;
        }
        LogUtil.logInfo(TAG, "navigateLauncherMessagePage msgId=" + msgId + ";content=" + content);
        // Reached only when every guard has passed. fromUserId is used just for the bind check and
        // is not passed on to the education API.
        eduApi.navigateLauncherMessagePage(msgId, content);
    }

    @Override
    public void triggerRequestFamilyDeviceData() {
        FamilyNewRepository.INSTANCE.triggerRequestParentData();
    }

    @Override
    public void tryConnectEduService() {
        EducationManager.getInstance().tryConnect();
    }

    @Override
    public void updateFunctionWhenBindNewParentDevice(String deviceId) {
        // A new PtFunctionDomain is created on each call, and the device id is handed to
        // updateWhenBindNewWatch unchanged.
        PtFunctionDomain ptFunctionDomain = new PtFunctionDomain();
        ptFunctionDomain.updateWhenBindNewWatch(deviceId);
    }

    /**
     * Re-enters navigateLauncherMessagePage with the application context and the saved parameters,
     * so every guard runs again against the current state. The parameters are cleared only after
     * that call and the log line, so both still read the saved values.
     */
    private void toJumpToMsgDetail() {
        navigateLauncherMessagePage(HonorApplicationUtil.getContext(),
                EducationApiInitializedEvent.getParam(EducationApiInitializedEvent.fromUserIdKey),
                EducationApiInitializedEvent.getParam(EducationApiInitializedEvent.msgIdKey),
                EducationApiInitializedEvent.getParam(EducationApiInitializedEvent.contentKey));
        LogUtil.logDebug(TAG, "toJumpToMsgDetail msgId =" + EducationApiInitializedEvent.getParam(EducationApiInitializedEvent.msgIdKey));
        EducationApiInitializedEvent.clearParams();
    }
}

package com.hihonor.magichome.familyspace.vm;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.familyspace.FamilySpaceService;
import com.hihonor.magichome.familyspace.data.FamilyCurrentMemberInfoCenter;
import com.hihonor.magichome.familyspace.domain.FamilyMemberDomain;
import com.hihonor.magichome.familyspace.domain.bean.FamilyCurrentMemberInfoComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDeviceComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberInfoComponent;
import com.hihonor.magichome.familyspace.domain.bean.SelectTabComponent;
import com.hihonor.magichome.familyspace.ui.summary.processor.CommonTipsCardProcessor;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * State of the family space page: the family members, the selected member and its devices, the
 * selected tab, the tips card, the add-device button and the message badge.
 */
public class FamilyMemberSummaryVM extends ViewModel {
    private static final String TAG = "FamilyMemberSummaryVM";

    public final FamilyMemberDomain memberDomain = new FamilyMemberDomain();
    public final DataViewModel<FamilyMemberInfoComponent> memberInfoData = new DataViewModel<>();
    public final DataViewModel<FamilyMemberDeviceComponent> memberDeviceData = new DataViewModel<>();
    public final DataViewModel<String> selectedFamilyIdData = new DataViewModel<>();
    public final DataViewModel<FamilyCurrentMemberInfoComponent> currentMemberData = new DataViewModel<>();
    public final DataViewModel<SelectTabComponent> selectTabData = new DataViewModel<>();
    public final DataViewModel<Boolean> noMembersData = new DataViewModel<>();
    public final DataViewModel<Boolean> migrateStatusData = new DataViewModel<>();
    public final DataViewModel<CommonTipsCardProcessor.CardParams> cardParamsData = new DataViewModel<>();
    public final DataViewModel<CommonTipsCardProcessor.CardType> cardTypeData = new DataViewModel<>();
    public final DataViewModel<Pair<Boolean, String>> addDeviceButtonData = new DataViewModel<>();
    public final PageEventViewModel statusFlag = new PageEventViewModel();
    public final MutableLiveData<Integer> unreadCount = new MutableLiveData<>();
    public final MutableLiveData<Boolean> readSysMessage = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Loads the members on the io thread. An empty list finishes the page; otherwise the selected
     * member stays when still present, else the first member is selected. Devices and the migrate
     * status follow.
     */
    public void loadSummaryData() {
        if (memberInfoData.isLoading()) {
            LogUtil.logInfo(TAG, "loadSummaryData: isOngoing");
            return;
        }
        memberInfoData.disposable = Single.fromCallable(() -> memberDomain.loadFamilyList(TAG))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMembersLoaded, throwable -> {
                    LogUtil.logErrorWithThrowable(TAG, "loadSummaryData: throwable", throwable);
                    statusFlag.showLoadError(throwable, this::loadSummaryData);
                });
        subscribeDevices();
        loadMigrateStatus();
    }

    private void onMembersLoaded(List<FamilyBean> families) {
        if (families == null || families.isEmpty()) {
            LogUtil.logInfo(TAG, "loadSummaryData: no members");
            noMembersData.liveData.setValue(true);
            return;
        }
        memberInfoData.liveData.setValue(new FamilyMemberInfoComponent(families));
        statusFlag.setEvent(Event.LOAD_SUCCESS);
        String selected = selectedFamilyIdData.liveData.getValue();
        int position = FamilyMemberInfoComponent.findMatchFamily(selected, families);
        selectFamilyMember(position == -1 ? families.get(0).getFamilyId() : selected);
    }

    private void subscribeDevices() {
        if (memberDeviceData.isLoading()) {
            return;
        }
        memberDeviceData.disposable = FamilySpaceService.inst().getFamilyDeviceComponentFlowable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(component -> {
                    memberDeviceData.liveData.setValue(component);
                    updateCurrentMember();
                }, throwable -> LogUtil.logErrorWithThrowable(TAG, "subscribeDevices: throwable", throwable));
    }

    private void loadMigrateStatus() {
        disposables.add(FamilySpaceService.inst().getParentHelperService().queryMigrateStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> migrateStatusData.liveData.setValue(status.finished),
                        throwable -> LogUtil.logErrorWithThrowable(TAG, "loadMigrateStatus: throwable", throwable)));
    }

    /**
     * Selects the member of this family id and publishes it, with its devices, as the current
     * member.
     */
    public void selectFamilyMember(String familyId) {
        LogUtil.logInfo(TAG, "selectFamilyMember: " + familyId);
        selectedFamilyIdData.liveData.setValue(familyId);
        updateCurrentMember();
    }

    private void updateCurrentMember() {
        String familyId = selectedFamilyIdData.liveData.getValue();
        FamilyMemberInfoComponent members = memberInfoData.liveData.getValue();
        if (familyId == null || members == null) {
            return;
        }
        int position = FamilyMemberInfoComponent.findMatchFamily(familyId, members.list);
        FamilyMemberDeviceComponent devices = memberDeviceData.liveData.getValue();
        FamilyMemberDevice device = devices == null ? null : devices.getDeviceMapOrDefault(familyId, null);
        FamilyCurrentMemberInfoComponent.Builder builder = FamilyCurrentMemberInfoComponent.newBuilder()
                .setFamilyId(familyId)
                .setFamilyMemberDevice(device);
        if (position != -1) {
            builder.setFamilyBean(members.list.get(position));
        }
        FamilyCurrentMemberInfoComponent current = builder.build();
        if (current.equals(currentMemberData.liveData.getValue())) {
            return;
        }
        currentMemberData.liveData.setValue(current);
        FamilyCurrentMemberInfoCenter.INSTANCE.mData.onNext(current);
    }

    public FamilyMemberDevice getCurrentMemberDevice() {
        FamilyCurrentMemberInfoComponent current = currentMemberData.liveData.getValue();
        return current == null ? null : current.getFamilyMemberDevice();
    }

    public void selectTab(String tabName) {
        selectTabData.liveData.setValue(new SelectTabComponent(tabName, true));
    }

    public boolean isAddDeviceButtonVisible() {
        Pair<Boolean, String> value = addDeviceButtonData.liveData.getValue();
        return value != null && Boolean.TRUE.equals(value.first);
    }

    /**
     * first: whether the button shows; second: the page that asked, for the log.
     */
    public void setAddDeviceButtonVisible(Pair<Boolean, String> value) {
        LogUtil.logInfo(TAG, "setAddDeviceButtonVisible: " + value.first + " from " + value.second);
        addDeviceButtonData.liveData.setValue(value);
    }

    public void setCardType(CommonTipsCardProcessor.CardType type) {
        cardTypeData.liveData.setValue(type);
    }

    public void postCardParams(CommonTipsCardProcessor.CardParams params) {
        cardParamsData.liveData.postValue(params);
    }

    public void clearCardState() {
        cardParamsData.liveData.setValue(null);
        cardTypeData.liveData.setValue(null);
    }

    /**
     * Follows the unread count of the message centre for the badge.
     */
    public void subscribeUnreadCount() {
        IMsgCenterService service = getMsgCenterService();
        if (service == null) {
            return;
        }
        disposables.add(service.getStatusService().observeUnreadCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unreadCount::setValue,
                        throwable -> LogUtil.logErrorWithThrowable(TAG, "subscribeUnreadCount: throwable", throwable)));
    }

    /**
     * Checks whether all system messages are read, for hiding the badge.
     */
    public void subscribeStatusFlag() {
        IMsgCenterService service = getMsgCenterService();
        if (service == null) {
            return;
        }
        disposables.add(service.getStatusService().checkAllRead()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(readSysMessage::setValue,
                        throwable -> LogUtil.logErrorWithThrowable(TAG, "subscribeStatusFlag: throwable", throwable)));
    }

    private static IMsgCenterService getMsgCenterService() {
        return (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center");
    }

    @Override
    public void onCleared() {
        super.onCleared();
        memberInfoData.dispose();
        memberDeviceData.dispose();
        disposables.dispose();
    }
}

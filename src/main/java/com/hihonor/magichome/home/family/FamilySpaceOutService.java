/*
 * Implements the family space's outward service interface, mostly by forwarding calls to the watch
 * card manager, the widget and shortcut utilities, the home repository, the bind manager and the
 * feature switches. getWatchData turns the card manager's listener callbacks into an RxJava
 * Flowable: it registers a listener on subscribe and unregisters it on dispose.
 * updateWidgetByFamily first refreshes the lite device data under a fair lock, then redraws the
 * widgets. The lock guards a cache of the last device component, family list and
 * watch-to-family-name map, so unchanged input skips the handler pushes. The remaining methods
 * read the remote maximum family count, falling back to 30, and post operation-event notices on
 * the IO scheduler.
 */
package com.hihonor.magichome.home.family;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.ShortcutActivity;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDeviceComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.familyspace_api.bean.WatchResponse;
import com.hihonor.magichome.home.constants.Feature;
import com.hihonor.magichome.home.family.bean.FamilyNotifyMsgEntity;
import com.hihonor.magichome.home.family.bean.RelatedDeviceItemBean;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.mine.activitylist.EventOperationNoticeBodyBean;
import com.hihonor.magichome.pluginmanager.EduHomePageLauncher;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UniquePushDeviceIdUtil;
import com.hihonor.magichome.utils.WidgetUtil;
import com.hihonor.magichome.utils.agreement.DeviceUtilNew;
import com.hihonor.magichome.wds.handler.LiteDeviceDSHandlerCenter;
import com.dorbebex.kidswatch.app.business.bind.BindManager;
import com.dorbebex.kidswatch.app.business.card.WatchCardBean;
import com.dorbebex.kidswatch.app.business.card.WatchCardsInfoManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

/**
 * 家庭空间外向组件提供的对外接口实现类
 */
@ServiceImpl
public class FamilySpaceOutService implements IFamilySpaceOutService {

    private static final String TAG = "FamilySpaceOutService";

    /**
     * Handles the launch interception that interceptorLaunchFamilySpace delegates to it.
     */
    private final EduHomePageLauncher mEduHomePageLauncher = new EduHomePageLauncher();

    /**
     * A fair lock guards the three cache fields below. updateDeviceWidgetByFamily holds it for the
     * whole compare-and-push, so concurrent updates run one at a time, and waiting threads are
     * served in arrival order.
     */
    private final Lock mFamilyWidgetLock = new ReentrantLock(true);
    /**
     * The last component seen, after null was replaced by the default instance. It starts as null,
     * so the first update always counts as a change.
     */
    private FamilyMemberDeviceComponent mCacheFamilyDeviceComponent;
    /**
     * The last family list. Once set it is never null, because null input is replaced by an empty
     * list before caching.
     */
    private List<FamilyBean> mCacheFamilyBeanList;
    /**
     * Maps watch ids to family nicknames from the last updateChildWatchInfo run. It starts as
     * null, so the first run always pushes to the handler.
     */
    private Map<String, String> mCacheIdToFamilyName = null;

    /**
     * Used when the remote config gives no positive maximum.
     */
    private static final int DEFAULT_MAX_MEMBER_NUM = 30;

    /**
     * Always returned by getMaxPetCountFromRemote; no remote value is read for pets.
     */
    private static final int DEFAULT_PET_MAX_MEMBER_NUM = 30;

    @Override
    public void enableShortcut(@NonNull Context context, String id) {
        ShortcutUtil.enableShortcut(context, id);
    }

    @Override
    public void disableShortcut(@NonNull Context context, String id) {
        ShortcutUtil.disableShortcut(context, id);
    }

    @Override
    public void deleteWidgetByFamilyId(Context context, String groupId) {
        WidgetUtil.deleteWidgetsByFamilyId(context, groupId);
    }

    @Override
    public void updateWidgetByFamily(@NonNull Context context, FamilyMemberDeviceComponent deviceComponent,
                                     List<FamilyBean> familyBeanList) {
        // The device data is refreshed before the widgets. That step may return early when nothing
        // changed, but WidgetUtil still runs on every call, and it receives the caller's original
        // arguments, including null, not the defaults substituted inside.
        updateDeviceWidgetByFamily(deviceComponent, familyBeanList);
        WidgetUtil.updateWidgetsByFamilyId(context, deviceComponent, familyBeanList);
    }

    @Override
    public void updateWidgetWatchUnusualByFamilyId(@NonNull Context context, FamilyMemberDevice deviceBean,
                                                   List<FamilyBean> familyBeanList, int functionId) {
        WidgetUtil.updateWatchUnusualWidgets(context, deviceBean, familyBeanList, functionId);
    }

    @Override
    public void updateWidgetUnusualByFamilyId(@NonNull Context context, FamilyNotifyMsgEntity msgEntity) {
        WidgetUtil.updateUnusualWidgets(context, msgEntity);
    }

    @Override
    public Flowable<WatchResponse> getWatchData(boolean needRequest) {
        // Nothing runs until someone subscribes. Each subscription registers its own listener, so
        // several subscribers receive card events independently.
        return Flowable.create(emitter -> {
            Context context = Server.appInfo.get().getContext();
            WatchCardsInfoManager infoManager = WatchCardsInfoManager.getInstance();
            // 通过监听器的方式增加数据订阅
            final WatchCardsInfoManager.ICardInfoListener cardInfoListener =
                    new WatchCardsInfoManager.ICardInfoListener() {

                @Override
                public void onDataGetOrChanged(List<WatchCardBean> list) {
                    LogUtil.logInfo(TAG, "getWatchData onDataGetOrChanged: size=" + (list == null ? 0 : list.size()));
                    // 通知订阅者卡片信息变更
                    emitter.onNext(WatchResponse.getResponse(list));
                }

                @Override
                public void onGetEmptyData() {
                    LogUtil.logInfo(TAG, "getWatchData onGetEmptyData: ");
                    // 通知订阅卡片为空
                    emitter.onNext(WatchResponse.getEmptyResponse());
                }
            };
            LogUtil.logInfo(TAG, "getWatchData: registerInfoChangeListener");
            // 注册卡片监听器
            infoManager.registerInfoChangeListener(cardInfoListener);
            if (needRequest) {
                // 是否需要主动发起请求
                infoManager.requestCardInfo(context);
            }
            // 当订阅线程取消订阅时，通过监听器的方式取消数据监听
            emitter.setDisposable(Disposable.fromAction(() -> {
                LogUtil.logInfo(TAG, "getWatchData: unregisterInfoChangeListener");
                infoManager.unregisterInfoChangeListener(cardInfoListener);
            }));
        }, BackpressureStrategy.LATEST);
    }

    @Override
    public List<RelatedDeviceItemBean> getWatchDeviceList() {
        return HomeRepository.getInstance(Server.appInfo.get().getContext()).getWatchDeviceList();
    }

    @Override
    public void requestWatchInfo(Context context) {
        if (Feature.isCardEnabled()) {
            WatchCardsInfoManager.getInstance().requestCardInfo(context);
        }
    }

    @Override
    public boolean enableChildWatchFunc() {
        return Feature.isCardEnabled();
    }

    @Override
    public boolean isEduEnable() {
        return Feature.isEduEnabled();
    }

    @Override
    public boolean isPetModuleEnable() {
        return Feature.isWidgetEnabled();
    }

    @Override
    public boolean isFamilyModuleEnable() {
        return Feature.isFamilyModuleEnabled();
    }

    @Override
    public boolean isHonorPhone() {
        return DeviceUtilNew.isAndroid11OrLater();
    }

    @Override
    public Class<?> getShortcutActivity() {
        return ShortcutActivity.class;
    }

    @Override
    public void unBindChildWatch(Context context, String productId) {
        BindManager.getInstance().unBindDeviceNoDialog(context, productId);
    }

    @Override
    public void interceptorLaunchFamilySpace(Postcard postcard, InterceptorCallback callback) {
        mEduHomePageLauncher.interceptLaunchFamilySpace(postcard, callback);
    }

    @Override
    public void updateFamilyDevice(List<FamilyParentHelperDevice> deviceBeans) {
        HomeRepository.getInstance(Server.appInfo.get().getContext()).updateFamilyDevices(deviceBeans);
    }

    @Override
    public void startVideoCall(String functionId, String subFunctionId, String dataNulStr) {
        WatchCardsInfoManager.getInstance().startVideoCall(functionId, subFunctionId, dataNulStr);
    }

    @Override
    public void startCall(Context context, String phone) {
        // A null or empty number shows a toast instead of placing a call.
        if (!TextUtils.isEmpty(phone)) {
            WatchCardsInfoManager.getInstance().startCall(context, phone);
        } else {
            LogUtil.logInfo(TAG, "phoneNum is empty.");
            ToastUtil.showToast(R.string.home_family_watch_call_phone_empty);
        }
    }

    @Override
    public void jumpToKidWatchDetail(String familyId, String action, String functionId, String dataNulStr) {
        LogUtil.logDebug(TAG, "jumpToKidWatchDetail familyId = " + familyId);
        // familyId is only checked for emptiness and logged; it is not passed on to goToHomePage.
        if (TextUtils.isEmpty(familyId)) {
            LogUtil.logInfo(TAG, "jumpToKidWatchDetail familyId or bean is null,return");
            return;
        }
        WatchCardsInfoManager.getInstance().goToHomePage(action, functionId, dataNulStr);
    }

    private boolean isSameFamilyBeanList(List<FamilyBean> oldList, List<FamilyBean> newList) {
        // The same reference counts as equal, and that includes both being null.
        if (oldList == newList) {
            return true;
        }
        if (oldList == null || newList == null) {
            return false;
        }
        if (oldList.size() != newList.size()) {
            return false;
        }
        // Only the id and nickname are compared, position by position, so the same families in a
        // different order count as a change.
        for (int i = 0; i < oldList.size(); i++) {
            FamilyBean oldBean = oldList.get(i);
            FamilyBean newBean = newList.get(i);
            if (!TextUtils.equals(oldBean.getFamilyId(), newBean.getFamilyId())
                    || !TextUtils.equals(oldBean.getFamilyNickName(), newBean.getFamilyNickName())) {
                return false;
            }
        }
        return true;
    }

    private void updateDeviceWidgetByFamily(FamilyMemberDeviceComponent deviceComponent, List<FamilyBean> familyBeanList) {
        mFamilyWidgetLock.lock();
        try {
            // Nulls are normalized before comparing and caching, so the cache fields only ever
            // hold non-null values.
            if (familyBeanList == null) {
                familyBeanList = new ArrayList<>();
            }
            if (deviceComponent == null) {
                deviceComponent = FamilyMemberDeviceComponent.getDefaultInstance();
            }
            // If the component is equal by equals and the family ids and nicknames match, both
            // handler pushes are skipped.
            if (Objects.equals(deviceComponent, mCacheFamilyDeviceComponent)
                    && isSameFamilyBeanList(familyBeanList, mCacheFamilyBeanList)) {
                LogUtil.logInfo(TAG, "updateDeviceWidgetByFamily: data is same");
                // The new references are cached even when they are equal, so the next comparison
                // uses the latest objects.
                mCacheFamilyDeviceComponent = deviceComponent;
                mCacheFamilyBeanList = familyBeanList;
                return;
            }
            LogUtil.logInfo(TAG, "updateDeviceWidgetByFamily: change data");
            mCacheFamilyDeviceComponent = deviceComponent;
            mCacheFamilyBeanList = familyBeanList;
            // The cache is updated before the pushes. If a push throws, finally still releases the
            // lock, and the next identical call is treated as unchanged.
            updateFamilyDeviceInfo(deviceComponent, familyBeanList);
            updateChildWatchInfo(familyBeanList);
        } finally {
            mFamilyWidgetLock.unlock();
        }
    }

    private void updateFamilyDeviceInfo(FamilyMemberDeviceComponent deviceComponent, List<FamilyBean> familyBeanList) {
        // Only families in the current list contribute; device-map entries for other family ids
        // are left out of the push.
        List<String> familyIds =
            familyBeanList.stream().map(FamilyBean::getFamilyId).collect(Collectors.toList());
        List<FamilyParentHelperDevice> allParentDeviceId = new ArrayList<>();
        // The return inside the lambda skips one map entry, not the whole method.
        deviceComponent.getDeviceMapMap().forEach((familyId, familyMemberDeviceBeans) -> {
            if (!familyIds.contains(familyId)) {
                return;
            }
            allParentDeviceId.addAll(familyMemberDeviceBeans.getParentList());
        });
        // The collected parent devices are handed to the handler at index 3 as its complete data
        // set.
        LiteDeviceDSHandlerCenter.INST.<FamilyParentHelperDevice>get(3)
                .updateAllData(allParentDeviceId);
    }

    private void updateChildWatchInfo(List<FamilyBean> familyBeanList) {
        // Maps each watch id in a family's used-device list to that family's nickname. A watch
        // listed under several families keeps the last such family's name in list order. Families
        // with a null device list or a null nickname add nothing.
        Map<String, String> idToFamilyName = new HashMap<>();
        if (familyBeanList != null) {
            familyBeanList.forEach(bean -> {
                if (bean == null) {
                    return;
                }
                List<String> watchIdList = bean.getUseDevList();
                if (watchIdList == null) {
                    return;
                }
                for (String watchId : watchIdList) {
                    String familyName = bean.getFamilyNickName();
                    if (familyName == null) {
                        continue;
                    }
                    idToFamilyName.put(watchId, familyName);
                }
            });
        }
        // If the mapping matches the previous one entry for entry, the handler update is skipped.
        if (idToFamilyName.equals(mCacheIdToFamilyName)) {
            mCacheIdToFamilyName = idToFamilyName;
            return;
        }
        mCacheIdToFamilyName = idToFamilyName;
        // Every item held by the handler at index 2 is visited. Items whose id is in the map get
        // its family name, and all others have the name cleared. For example, with map {w1→Home},
        // item w1 gets Home and item w2 is cleared.
        LiteDeviceDSHandlerCenter.INST.get(2)
                .updateAllDataProperty((builder) -> {
                    if (idToFamilyName.containsKey(builder.getId())) {
                        builder.setFamilyName(idToFamilyName.get(builder.getId()));
                    } else {
                        builder.clearFamilyName();
                    }
                });
    }

    @Override
    public void goToWechat(String functionId, String subFunctionId, String dataNulStr) {
        WatchCardsInfoManager.getInstance().goToWechat(functionId, subFunctionId, dataNulStr);
    }

    @Override
    public void goToCallRecord(String functionId, String subFunctionId, String dataNulStr) {
        WatchCardsInfoManager.getInstance().goToCallRecord(functionId, subFunctionId, dataNulStr);
    }

    @Override
    public void goToMsgMoment(String functionId, String subFunctionId, String dataNulStr) {
        WatchCardsInfoManager.getInstance().goToMsgMoment(functionId, subFunctionId, dataNulStr);
    }

    @Override
    public void goToMsgGuard(String functionId, String subFunctionId, String dataNulStr) {
        WatchCardsInfoManager.getInstance().goToMsgGuard(functionId, subFunctionId, dataNulStr);
    }

    @Override
    public void goToForbidPage(String functionId, String subFunctionId, String dataNulStr) {
        WatchCardsInfoManager.getInstance().goToForbidPage(functionId, subFunctionId, dataNulStr);
    }

    @Override
    public int getMaxFamilyCountFromRemote() {
        Context context = Server.appInfo.get().getContext();
        HomeRepository repository = HomeRepository
                .getInstance(context);
        com.hihonor.magichome.homemanager.AppConfigInfo appConfigInfo = repository.getAppConfigInfo();
        // A null config, a null family section or a non-positive maximum all fall back to 30. For
        // example, maxCreateCount 0 gives 30 and 5 gives 5.
        if(appConfigInfo != null) {
            com.hihonor.magichome.homemanager.AppConfigInfo.FamilyBean family = appConfigInfo.getFamily();
            if(family != null) {
                int prt = family.getMaxCreateCount();
                return prt > 0 ? prt : DEFAULT_MAX_MEMBER_NUM;
            }
        }
       return DEFAULT_MAX_MEMBER_NUM;
    }

    @Override
    public int getMaxPetCountFromRemote() {
        return DEFAULT_PET_MAX_MEMBER_NUM;
    }

    @Override
    public String getUniqueDeviceId() {
        return UniquePushDeviceIdUtil.getDeviceId();
    }

    @Override
    public void noticeEventOperation2(Context context, int createFamilyCount) {
        // Builds the same body as noticeEventOperation but with type "3". It is sent only when
        // createFamilyCount is positive or some watch is linked to a family.
        EventOperationNoticeBodyBean bodyBean = new EventOperationNoticeBodyBean();
        bodyBean.setUserId(LoginManager.getInstance().getUserId());
        bodyBean.setCountry(ApkUtil.getCountryCode(context));
        // The date is the epoch time in milliseconds as a decimal string. The order number is a
        // fresh random UUID on each call, so repeated notices stay distinct.
        bodyBean.setDate(String.valueOf(System.currentTimeMillis()));
        bodyBean.setOrderNo(String.valueOf(UUID.randomUUID()));
        bodyBean.setAction(1);
        bodyBean.setType("3");

        // This is evaluated before the condition, so the repository is read even when
        // createFamilyCount alone would allow sending.
        boolean existChildWatch = isExistChildWatch();
        // 已创建家庭或已绑定儿童手表时才发起通知
        if (createFamilyCount > 0 || existChildWatch) {
            // The method returns at once: the request runs on the IO scheduler, and its response
            // is only logged.
            RestAPIManager.getInstance().noticeOperationActivity(bodyBean)
                    .subscribeOn(Schedulers.io())
                    .subscribe(objectResponseEntity -> {
                        LogUtil.logInfo(TAG, "jsonObject:" + objectResponseEntity);
                    });
        }
    }

    @Override
    public void noticeEventOperation(Context context) {
        EventOperationNoticeBodyBean bodyBean = new EventOperationNoticeBodyBean();
        bodyBean.setUserId(LoginManager.getInstance().getUserId());
        bodyBean.setCountry(ApkUtil.getCountryCode(context));
        bodyBean.setDate(String.valueOf(System.currentTimeMillis()));
        bodyBean.setOrderNo(String.valueOf(UUID.randomUUID()));
        bodyBean.setAction(1);
        bodyBean.setType("2");
        // Unlike noticeEventOperation2, this notice with type "2" is always sent and has no family
        // or watch condition.
        RestAPIManager.getInstance().noticeOperationActivity(bodyBean)
                .subscribeOn(Schedulers.io())
                .subscribe(objectResponseEntity -> {
                    LogUtil.logInfo(TAG, "jsonObject:" + objectResponseEntity);
                });
    }

    private boolean isExistChildWatch() {
        List<RelatedDeviceItemBean> watchDeviceList =
                HomeRepository.getInstance(HonorApplication.getAppContext()).getWatchDeviceList();
        // A null list means no watch is linked.
        if (watchDeviceList == null) {
            return false;
        }
        // True when any watch has a non-empty family id. An empty list gives false.
        return watchDeviceList.stream()
                .anyMatch(relatedDeviceItemBean -> !TextUtils.isEmpty(relatedDeviceItemBean.getFamilyId()));
    }
}

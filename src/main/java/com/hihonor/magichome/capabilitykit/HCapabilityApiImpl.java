/*
 * Turns the family-space device stream into JSON callbacks, one subscription per caller tag.
 * registerFamilyDeviceChangeListener checks the tag, the service and privacy consent, then
 * subscribes to the family device component flowable and stores the Disposable under the tag. Each
 * emission is flattened by buildDeviceComponent into HDevice entries, parent helper devices first
 * and child watches second. Locations are filled by reverseGeocode, which uses a static cache, and
 * watch icons come from the widget device service. The shared lock serialises replacing a tag's
 * subscription against the read done in unregisterFamilyDeviceChangeListener.
 */
package com.hihonor.magichome.capabilitykit;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.hihonor.magichome.app.IAppInfo;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.capability.HCapabilityApi;
import com.hihonor.magichome.capability.model.AppUsageItemBean;
import com.hihonor.magichome.capability.model.HDevice;
import com.hihonor.magichome.capability.model.HDeviceComponent;
import com.hihonor.magichome.capability.model.ParentHelperDeviceExtra;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.familyspace.domain.bean.FamilyChildWatch;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDeviceComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.universal_aidl_core.FCallBack;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget_api.IDeviceService;
import com.hihonor.magichome.widget_api.ILocalServiceProvider;
import com.hihonor.magichome.widget_api.bean.IconComponent;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class HCapabilityApiImpl implements HCapabilityApi {

    private static final String TAG = "HCapabilityApiImpl";

    /**
     * Holds at most one live subscription per tag, because registering a tag again disposes the
     * earlier Disposable before storing the new one.
     */
    public final Map<String, Disposable> deviceSubscriptions = new ConcurrentHashMap<>();

    public final Lock lock = new ReentrantLock();

    /**
     * Static, so every instance shares it. It maps a "lat:lng" key to the text the geocoder
     * returned for that point.
     */
    public static final Map<String, String> locationDescCache = new ConcurrentHashMap<>();

    @Override
    public boolean isAgreePrivacy() {
        return Server.appInfo.get().isAgreePrivacy();
    }

    @Override
    public void registerFamilyDeviceChangeListener(String tagId, FCallBack<String> callback) {
        LogUtil.logInfo(TAG, "registerFamilyDeviceChangeListener: tag " + tagId);
        // A null or empty tag is rejected before any subscription state is touched.
        if (TextUtils.isEmpty(tagId)) {
            throw new IllegalArgumentException("tag is null");
        }
        IFamilySpaceService spaceService = IFamilySpaceService.get();
        if (spaceService == null) {
            throw new IllegalArgumentException("spaceService is null");
        }
        Lazy<IAppInfo> appInfoLazy = Server.appInfo;
        // Without privacy consent no subscription is made. The caller gets exactly one reply: an
        // empty device list with the value 10001, where buildDeviceComponent uses 0.
        if (!appInfoLazy.get().isAgreePrivacy()) {
            LogUtil.logInfo(TAG, "registerFamilyDeviceChangeListener: no agreePrivacy");
            List<HDevice> devices = new ArrayList<>();
            HDeviceComponent deviceComponent = new HDeviceComponent(devices, null, 10001);
            callback.call(GsonUtil.toJson5(deviceComponent));
            return;
        }
        // Held across dispose, subscribe, put and the data trigger, so two registrations for the
        // same tag cannot interleave and leave two live subscriptions.
        lock.lock();
        Disposable oldDisposable = deviceSubscriptions.get(tagId);
        if (oldDisposable != null) {
            oldDisposable.dispose();
        }
        Flowable<FamilyMemberDeviceComponent> deviceComponentFlowable = spaceService.getFamilyDeviceComponentFlowable();
        // observeOn(io) runs the conversion off the emitting thread, because reverseGeocode may
        // perform a blocking geocoder lookup for each device.
        Disposable newDisposable = deviceComponentFlowable.observeOn(
            Schedulers.io()).subscribe(deviceComponent -> dispatchDeviceComponent(callback, deviceComponent),
            HCapabilityApiImpl::logSubscribeError);
        deviceSubscriptions.put(tagId, newDisposable);
        // Which path runs depends on appIsOnceToFront. Only the else branch asks the family
        // service for data directly; the other hands off to handlerOnceToAppFront.
        if (!appInfoLazy.get().appIsOnceToFront()) {
            LogUtil.logInfo(TAG, "registerFamilyDeviceChangeListener: handlerOnceToAppFront ");
            appInfoLazy.get().handlerOnceToAppFront(null);
        } else {
            LogUtil.logInfo(TAG, "registerFamilyDeviceChangeListener: triggerRequestFamilyDeviceData");
            spaceService.triggerRequestFamilyDeviceData();
        }
        lock.unlock();
    }

    /**
     * Passed as the subscribe error handler. It only logs, and an RxJava stream ends after an
     * error, so that tag receives no more callbacks until it is registered again.
     */
    public static void logSubscribeError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "registerFamilyDeviceChangeListener: throwable ", throwable);
    }

    public final void dispatchDeviceComponent(FCallBack<String> callback,
        FamilyMemberDeviceComponent memberDeviceComponent) throws Throwable {
        // The null check below counts a missing device list as size 0 in the log line.
        HDeviceComponent deviceComponent = buildDeviceComponent(memberDeviceComponent);
        List<HDevice> devices = deviceComponent.getDevices();
        int size = devices == null ? 0 : devices.size();
        LogUtil.logInfo(TAG, "registerFamilyDeviceChangeListener: callBack dev size = " + size);
        callback.call(GsonUtil.toJson5(deviceComponent));
    }

    @Override
    public void unregisterFamilyDeviceChangeListener(String tag) {
        LogUtil.logInfo(TAG, "unregisterFamilyDeviceChangeListener: tag " + tag);
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException("tag is null 2");
        }
        lock.lock();
        // Only the lookup is locked. An unknown tag finds no Disposable and does nothing.
        Disposable disposable = deviceSubscriptions.get(tag);
        lock.unlock();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public final HDeviceComponent buildDeviceComponent(FamilyMemberDeviceComponent memberDeviceComponent) {
        List<HDevice> devices = new ArrayList<>();
        HDeviceComponent deviceComponent = new HDeviceComponent(devices, null, 0);
        // Map keys become each HDevice's tag. For example, one member with two parent helper
        // devices and one watch yields three entries, in that order.
        memberDeviceComponent.getDeviceMapMap().forEach((tag, device) -> addMemberDevices(devices, tag, device));
        return deviceComponent;
    }

    public final void addMemberDevices(List<HDevice> devices, String tag, FamilyMemberDevice device) {
        device.getParentList().forEach(item -> addParentHelperDevice(tag, devices, item));
        device.getWatchList().forEach(item -> addChildWatch(tag, devices, item));
    }

    public final void addParentHelperDevice(String tag, List<HDevice> devices, FamilyParentHelperDevice parentHelper) {
        // Copies each app usage item into the capability model's own bean so the extra carries no
        // family-space types.
        List<AppUsageItemBean> apps = new ArrayList<>();
        parentHelper.getAppUsageList().forEach(item -> addAppUsageItem(apps, item));
        ParentHelperDeviceExtra extra = new ParentHelperDeviceExtra(
            parentHelper.getModelId(), parentHelper.getAppUsageSwitch(), apps);
        // Parent helper entries use the value 1 where watches use 2. The id comes from
        // getBindUserId, and the icon is the device's own URL rather than a widget lookup.
        HDevice device = new HDevice(parentHelper.getBindUserId(),
            tag, 1, parentHelper.getDeviceName(),
            parentHelper.getBindStatus(), reverseGeocode(parentHelper.getLat(), parentHelper.getLng()),
            parentHelper.getDeviceUrl(), extra, null);
        devices.add(device);
    }

    public static void addAppUsageItem(List<AppUsageItemBean> apps, FamilyParentHelperDevice.AppUsageItemBean itemBean) {
        AppUsageItemBean appInfo = new AppUsageItemBean(itemBean.getAppName(), itemBean.getPackageName(),
            itemBean.getIcon(), itemBean.getLimit(), itemBean.getElapsedTime());
        apps.add(appInfo);
    }

    public final void addChildWatch(String tag, List<HDevice> devices, FamilyChildWatch watch) {
        // The watch icon is resolved through getDeviceIconUri using the same deviceId that serves
        // as the HDevice id.
        HDevice device = new HDevice(watch.getDeviceId(),
            tag, 2, watch.getDeviceName(),
            watch.getOnlineState(), reverseGeocode(watch.getLat(), watch.getLng()), getDeviceIconUri(watch.getDeviceId()),
            null, null);
        devices.add(device);
    }

    public final String reverseGeocode(double lat, double lng) {
        LatLonPoint point = new LatLonPoint(lat, lng);
        if (point.b() == 0 && point.c() == 0) {
            return null;
        }
        // The key joins the raw doubles, so lat 31.23 and lng 121.47 give "31.23:121.47". A cached
        // hit skips the geocoder entirely.
        String key = lat + ":" + lng;
        if (locationDescCache.containsKey(key)) {
            return locationDescCache.get(key);
        }
        try {
            Context context = Server.appInfo.get().getContext();
            GeocodeSearch geocodeSearch = new GeocodeSearch(context);
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(point, 10f, "autonavi");
            geocodeSearch.b(regeocodeQuery);
            RegeocodeAddress address = geocodeSearch.a(regeocodeQuery);
            // Only a non-null result is cached. A null address or an AMapException returns null
            // without caching, so the same point is looked up again next time.
            if (address != null) {
                String formator = address.h();
                locationDescCache.put(key, formator);
                return formator;
            }
        } catch (AMapException e) {
            LogUtil.logErrorWithThrowable(TAG, "dealLocationDesc: AMapException ", e);
        }
        return null;
    }

    public final String getDeviceIconUri(String deviceId) {
        // Each missing link in the chain returns null: provider, device service, component, the
        // device for this id, or its icon.
        ILocalServiceProvider provider = (ILocalServiceProvider) ServiceImplManager.inst()
            .getService("WIDGET_LOCAL_SERVICE_PROVIDER");
        if (provider == null) {
            return null;
        }
        IDeviceService deviceService = provider.getDeviceService();
        if (deviceService == null) {
            return null;
        }
        LiteDeviceComponent deviceComponent = deviceService.requestData();
        if (deviceComponent == null) {
            return null;
        }
        LiteDevice liteDevice = deviceComponent.getDeviceOrDefault(deviceId, null);
        if (liteDevice == null) {
            return null;
        }
        IconComponent icon = liteDevice.getIcon();
        if (icon == null) {
            return null;
        }
        String iconUri = icon.getUri();
        // Prefers the main URI and falls back to getSubUri only when the main one is null or
        // empty.
        if (TextUtils.isEmpty(iconUri)) {
            return icon.getSubUri();
        } else {
            return iconUri;
        }
    }
}

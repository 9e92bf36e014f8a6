/*
 * Decides whether the family space can open now or whether the education plugin and the watch
 * plugins tied to each product id must be downloaded first. launchFamilySpaceWithDownload runs
 * prepareAndLaunchFamilySpace on an io thread; it either posts the family summary route to the
 * main thread or hands the pending downloads to a consumer. interceptLaunchFamilySpace serves as a
 * router interceptor that repeats the same checks. It may open the download activity and wait for
 * its result, then continue or interrupt the route. Both paths start from checkExistingDevices and
 * call blockingGet often, so they must stay off the main thread.
 */
package com.hihonor.magichome.pluginmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.util.Consumer;
import androidx.core.util.Pair;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.plugin.PluginDownloadActivity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfoPluginParam;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.home.constants.Feature;
import com.hihonor.magichome.home.family.bean.RelatedDeviceItemBean;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginResult;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.service.DynamicResourceService;
import com.hihonor.magichome.pluginmanager.todownloadInfo.PluginToDownloadInfoManager;
import com.hihonor.magichome.pluginmanager.utils.DeviceInfoParamUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.dorbebex.kidswatch.app.core.route.NoneThrowable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/**
 * 功能描述：儿童手表启动业务处理
 */
public class EduHomePageLauncher {
    /**
     * Shared by every call to startPluginDownload, so each activity-result registration gets its
     * own key, for example request_download_activity1, then request_download_activity2.
     */
    private static final String TAG = "EduHomePageLauncher";
    public static final AtomicInteger requestCounter = new AtomicInteger();

    /**
     * Result of resolvePluginStatus for the education plugin; callers treat anything other than
     * AVAILABLE, including NO_SUPPORT_BIND, as needing a download.
     */
    public enum PluginStatus {
        NO_SUPPORT_BIND, // 不支持绑定
        AVAILABLE, // 可用
        NO_DOWNLOAD // 待下载
    }

    /**
     * Launches the family space on a background thread, or hands the plugins that still need
     * downloading to the consumer.
     *
     * @param familyId familyId
     * @param callBackConsumer receives the devices and plugin ui types to download
     */
    @SuppressLint("CheckResult")
    public void launchFamilySpaceWithDownload(final String familyId,
        final Consumer<List<Pair<DeviceInfo, String>>> callBackConsumer) {
        // subscribeOn moves the whole body, with its blocking calls, onto an io thread; anything
        // thrown inside ends up in onLaunchError.
        Completable.create(completableEmitter -> prepareAndLaunchFamilySpace(familyId, callBackConsumer,
                completableEmitter))
            .subscribeOn(Schedulers.io())
            .subscribe(EduHomePageLauncher::onLaunchFinished, EduHomePageLauncher::onLaunchError);
    }

    /**
     * Blocks on device, plugin-version and watch-status queries, so it has to run on a background
     * thread; every normal path completes the emitter, whether or not the page opens.
     */
    public final void prepareAndLaunchFamilySpace(String familyId,
        Consumer<List<Pair<DeviceInfo, String>>> callBackConsumer, CompletableEmitter completableEmitter)
        throws Throwable {
        Pair<Boolean, List<String>> existPair = checkExistingDevices();

        // With no education device and no related watch product, there is nothing to download, so
        // the page opens at once.
        if (!existPair.first && ListUtil.isEmpty(existPair.second)) {
            LogUtil.info(TAG, "launchFamilySpace: not isRelevanceDeviceInFamily");
            scheduleFamilySpaceLaunch(familyId);
            completableEmitter.onComplete();
            return;
        }

        // The && skips the plugin version fetch when no education device exists; NO_SUPPORT_BIND
        // and NO_DOWNLOAD both count as needing a download.
        boolean isNeedDownloadEduDevice = existPair.first
            && checkEduPluginStatus().blockingGet() != PluginStatus.AVAILABLE;
        DeviceInfo deviceInfo = DeviceInfoParamUtils.FamilySpace.createFamilySpaceDeviceInfo();
        DeviceInfo deviceInfoWatch = DeviceInfoParamUtils.FamilySpace.createFamilySpaceWatchDeviceInfo();

        // Declared outside the if because the final else branch scans it again for the resource
        // plugin, and stays empty when there are no product ids.
        List<Pair<WatchChildHomePageLauncher.WatchChildPluginInfo, WatchChildHomePageLauncher.PluginStatus>> statusList
            = new ArrayList<>();
        List<Pair<DeviceInfo, WatchChildHomePageLauncher.WatchChildPluginBean>> downloadWatchPlugins = new ArrayList<>();
        if (ListUtil.isNotEmpty(existPair.second)) {
            statusList = WatchChildHomePageLauncher.getPluginStatuses(existPair.second).blockingGet();
            if (ListUtil.isNotEmpty(statusList)) {
                for (Pair<WatchChildHomePageLauncher.WatchChildPluginInfo, WatchChildHomePageLauncher.PluginStatus> pluginStatusPair : statusList) {
                    Pair<DeviceInfo, WatchChildHomePageLauncher.WatchChildPluginBean> childPluginPair;
                    // An RN plugin gets its own DeviceInfo carrying its prodId, so each RN product
                    // becomes a separate entry, while other ui types all share deviceInfoWatch.
                    if ("RN".equals(pluginStatusPair.first.getUiType())) {
                        DeviceInfo pairInfo = new DeviceInfo();
                        pairInfo.setDevId("family_space_device_watch_id");
                        pairInfo.setDevType("10Q");
                        pairInfo.setProdId(pluginStatusPair.first.prodId);
                        childPluginPair = Pair.create(pairInfo, pluginStatusPair.first.pluginBean);
                    } else {
                        childPluginPair = Pair.create(deviceInfoWatch, pluginStatusPair.first.pluginBean);
                    }
                    // contains relies on Pair.equals, which compares both elements with their own
                    // equals, so repeated pending entries are added once.
                    if (pluginStatusPair.second != WatchChildHomePageLauncher.PluginStatus.AVAILABLE
                        && !downloadWatchPlugins.contains(childPluginPair)) {
                        downloadWatchPlugins.add(childPluginPair);
                    }
                }
            }
        }

        LogUtil.info(TAG,
            "isNeedDownloadEduDevice: " + isNeedDownloadEduDevice + ", downloadWatchPlugins:" + Arrays.toString(
                downloadWatchPlugins.toArray()));
        // The education entry comes first with ui type "plugin", followed by each pending watch
        // plugin with its bean's uiType.
        List<Pair<DeviceInfo, String>> allNeedDownloadDevices = new ArrayList<>();
        if (isNeedDownloadEduDevice) {
            allNeedDownloadDevices.add(Pair.create(deviceInfo, "plugin"));
        }
        if (ListUtil.isNotEmpty(downloadWatchPlugins)) {
            for (Pair<DeviceInfo, WatchChildHomePageLauncher.WatchChildPluginBean> devicePair : downloadWatchPlugins) {
                allNeedDownloadDevices.add(Pair.create(devicePair.first, devicePair.second.uiType));
            }
        }

        // Whenever anything is pending, the consumer gets the whole list and the page is not
        // opened; these three branches differ only in their log text.
        if (isNeedDownloadEduDevice && ListUtil.isNotEmpty(downloadWatchPlugins)) {
            LogUtil.info(TAG, "launchFamilySpace: launchFamilySpace&&deviceInfoWatch needDownload");
            callBackConsumer.accept(allNeedDownloadDevices);
            completableEmitter.onComplete();
        } else if (isNeedDownloadEduDevice) {
            LogUtil.info(TAG, "launchFamilySpace: launchFamilySpace needDownload");
            callBackConsumer.accept(allNeedDownloadDevices);
            completableEmitter.onComplete();
        } else if (ListUtil.isNotEmpty(downloadWatchPlugins)) {
            LogUtil.info(TAG, "launchFamilySpace: deviceInfoWatch needDownload");
            callBackConsumer.accept(allNeedDownloadDevices);
            completableEmitter.onComplete();
        } else {
            // Everything is ready here; the loop looks for an available native "plugin" entry for
            // the shared resource plugin, which needs the native libraries.
            boolean isDownloadLib = false;
            for (Pair<WatchChildHomePageLauncher.WatchChildPluginInfo, WatchChildHomePageLauncher.PluginStatus>
                watchChildPluginStatusPair : statusList) {
                if (watchChildPluginStatusPair.second == WatchChildHomePageLauncher.PluginStatus.AVAILABLE
                    && "plugin".equals(watchChildPluginStatusPair.first.getUiType())
                    && "com.hihonor.magichomeresourceplugin".equals(
                    watchChildPluginStatusPair.first.getPluginName())) {
                    isDownloadLib = true;
                    break;
                }
            }

            // If that plugin is present but the native libraries are not loaded yet, the call
            // completes without opening anything and without notifying the consumer.
            if (ListUtil.isNotEmpty(existPair.second) && isDownloadLib && !isNativeLibLoaded()) {
                LogUtil.info(TAG, "launchWatch: no loadNativeLib");
                completableEmitter.onComplete();
                return;
            }
            LogUtil.info(TAG, "launchFamilySpace: realLaunch");
            scheduleFamilySpaceLaunch(familyId);
            completableEmitter.onComplete();
        }
    }

    public static void onLaunchFinished() throws Throwable {
        LogUtil.info(TAG, "launchFamilySpace: end");
    }

    /**
     * Posts the navigation from the io thread to the Android main thread.
     */
    public final void scheduleFamilySpaceLaunch(String familyId) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> EduHomePageLauncher.realLaunchFamilySpace(familyId));
    }

    /**
     * Sets open_by_card to true on the route, and interceptLaunchFamilySpace lets routes carrying
     * that flag through without repeating the checks.
     */
    public static void realLaunchFamilySpace(String familyId) {
        HAUtil.reportEvent("010003164", "GotoFamilySpace", "homeFamilySpaceLoginCard");
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        if (familySpaceService != null) {
            LogUtil.info(TAG, "realLaunch familySpaceService start ");
            // The extra report needs the family space service; the navigation below runs even when
            // the service is null.
            HAUtil.reportParentHelpNeedData(3, familySpaceService.getLocalFamilyDeviceComponent(), familyId, "");
        } else {
            LogUtil.info(TAG, "realLaunch familySpaceService is null");
        }
        ARouter.getInstance()
            .build("/family_lib/member_summary")
            .withString("familyId", familyId)
            .withBoolean("open_by_card", true)
            .navigation();
    }

    public static void onLaunchError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "launchFamilySpace: throwable ", throwable);
    }

    /**
     * Returns the pair (education device present, related watch prodIds). The prodIds are computed
     * first, so every early return still carries them. The flag is true only when the education
     * feature is enabled and some device-map entry belongs to a current local family and has a
     * non-empty parent list. For example, with a map {A, B} and local families [B], only B is
     * examined.
     */
    public final Pair<Boolean, List<String>> checkExistingDevices() {
        LogUtil.info(TAG, "isExistPluginDevice: execute ");
        boolean isExistEduDevice;
        List<String> prodIds = getRelatedProdIds();
        LogUtil.info(TAG, "isExistDevice: execute getExistChildWatch: " + Arrays.toString(prodIds.toArray()));
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        if (familySpaceService == null) {
            LogUtil.info(TAG, "isExistDevice: familySpaceService is null ");
            return Pair.create(false, prodIds);
        }
        // Waits for the service's first-load signal; until loading has finished, the method
        // reports no education device.
        Boolean hasFirstLoadFinish = familySpaceService.getFirstLoadFinishNotify().blockingGet();
        LogUtil.info(TAG, "isExistDevice: hasFirstLoadFinish " + hasFirstLoadFinish);
        if (!hasFirstLoadFinish) {
            return Pair.create(false, prodIds);
        }
        Map<String, FamilyMemberDevice> localFamilyDeviceMap = familySpaceService.getLocalFamilyDeviceComponent()
            .getDeviceMapMap();
        if (localFamilyDeviceMap.size() == 0) {
            return Pair.create(false, prodIds);
        }
        // Device-map keys for families that are no longer local are skipped by the loop below.
        List<String> vaildFamilyIds = familySpaceService.getFamilyMemberService()
            .getLocalFamilies().stream()
            .map(FamilyBean::getFamilyId)
            .collect(Collectors.toList());
        isExistEduDevice = false;
        for (String familyId : localFamilyDeviceMap.keySet()) {
            if (!vaildFamilyIds.contains(familyId)) {
                continue;
            }
            FamilyMemberDevice familyMemberDevice = localFamilyDeviceMap.get(familyId);
            if (familyMemberDevice != null && Feature.isEduEnabled()) {
                if (!familyMemberDevice.getParentList().isEmpty()) {
                    isExistEduDevice = true;
                    break;
                }
            }
        }

        LogUtil.info(TAG, "isExistEduDevice: " + isExistEduDevice + " getExistChildWatch:" + Arrays.toString(
            prodIds.toArray()));
        return Pair.create(isExistEduDevice, prodIds);
    }

    /**
     * Single.create is lazy, so each subscription, here each blockingGet, fetches the version
     * again.
     */
    public static Single<PluginStatus> checkEduPluginStatus() {
        return Single.create(emitter -> checkPluginStatusAsync(emitter));
    }

    /**
     * The Single finishes only when the fetch callback reaches resolvePluginStatus, which emits
     * exactly one status.
     */
    public static void checkPluginStatusAsync(SingleEmitter<PluginStatus> emitter) throws Throwable {
        PluginApiManager.getInstance()
            .fetchPluginVersion("EdU_PLUGIN", "", "plugin",
                pluginVersionBean -> resolvePluginStatus(emitter, pluginVersionBean));
    }

    /**
     * Not bindable gives NO_SUPPORT_BIND. If the plugin is downloaded and isPluginVersionReady
     * returns false, the result is AVAILABLE; otherwise it is NO_DOWNLOAD. For example,
     * downloaded=true and ready=true gives NO_DOWNLOAD, despite the download.
     */
    public static void resolvePluginStatus(SingleEmitter<PluginStatus> emitter, PluginVersionBean bean) {
        LogUtil.info(TAG, "isNeedDownloadPlugin checkCanUsedPluginVersion");
        boolean isForceUpdate = PluginApiManager.getInstance().isPluginVersionReady(bean);
        boolean isSuppportBind = PluginApiManager.getInstance()
            .checkPlugin(bean, EduHomePageLauncher::logPluginVersionResult);
        // shouldUpdatePlugin is only logged here and has no effect on the result.
        LogUtil.info(TAG,
            "isNeedDownloadPlugin isSupportBind = " + isSuppportBind + ", isForceUpdate = " + isForceUpdate
                + ", isVersionUpdate = "
                + PluginApiManager.getInstance().shouldUpdatePlugin((bean)));
        if (!isSuppportBind) {
            emitter.onSuccess(PluginStatus.NO_SUPPORT_BIND);
            return;
        }
        boolean isPluginStatusAvailable = PluginApiManager.getInstance()
            .isPluginDownloaded("com.hihonor.edulauncherclient");
        LogUtil.info(TAG, "isNeedDownloadPlugin plugin status = " + isPluginStatusAvailable);
        if (isPluginStatusAvailable && !isForceUpdate) {
            LogUtil.info(TAG, "isNeedDownloadPlugin it is not check version！");
            emitter.onSuccess(PluginStatus.AVAILABLE);
        } else {
            emitter.onSuccess(PluginStatus.NO_DOWNLOAD);
        }
    }

    /**
     * Collects the distinct prodIds, in first-seen order, of watch items that have a non-empty
     * familyId; a null list gives an empty result. For example, [(p1,f1),(p1,f2),(p2,"")] gives
     * [p1].
     */
    public final List<String> getRelatedProdIds() {
        List<RelatedDeviceItemBean> relateChildWatchList = HomeRepository.getInstance(HonorApplication.getContext())
            .getWatchDeviceList();
        if (relateChildWatchList == null) {
            return new ArrayList<>();
        }
        List<String> prodIds = new ArrayList<>();
        for (RelatedDeviceItemBean related : relateChildWatchList) {
            String prodId = related.getProdId();
            if (!prodIds.contains(prodId)) {
                if (!TextUtils.isEmpty(related.getFamilyId())) {
                    prodIds.add(prodId);
                }
            }
        }
        return prodIds;
    }

    /**
     * Router interceptor. Card-opened routes pass straight through; any other route is checked on
     * an io thread, and an error thrown there interrupts the route through onInterceptorError.
     */
    public void interceptLaunchFamilySpace(Postcard postcard, InterceptorCallback interceptorCallback) {
        LogUtil.info(TAG, "interceptorLaunchFamilySpace");
        boolean isOpenByCard = postcard.getExtras().getBoolean("open_by_card", false);
        if (isOpenByCard) {
            LogUtil.info(TAG, "interceptorLaunchFamilySpace: openByCard");
            interceptorCallback.onContinue(postcard);
            return;
        }

        Completable.create(completableEmitter -> prepareInterception(postcard, interceptorCallback,
                completableEmitter))
            .subscribeOn(Schedulers.io())
            .subscribe(EduHomePageLauncher::onInterceptorFinished,
                throwable -> EduHomePageLauncher.onInterceptorError(interceptorCallback, throwable));
    }

    /**
     * Same readiness checks as prepareAndLaunchFamilySpace, except that a binding command from
     * isBindingEduInstall also counts as an education device. Each path ends by calling onContinue
     * or onInterrupt on the callback rather than completing the emitter.
     */
    public final void prepareInterception(Postcard postcard, InterceptorCallback interceptorCallback,
        CompletableEmitter completableEmitter) throws Throwable {
        Pair<Boolean, List<String>> existPair = checkExistingDevices();
        boolean isInstallEduWhenBindEnd = isBindingEduInstall(postcard);
        Pair<Boolean, List<String>> modifiedExistPair
            = Pair.create(existPair.first || isInstallEduWhenBindEnd, existPair.second);
        LogUtil.info(TAG, "interceptorLaunchFamilySpace: isInstallEduWhenBindEnd " + isInstallEduWhenBindEnd);
        // Neither an education device nor a watch product is present, so the route goes on
        // unchanged.
        if (!modifiedExistPair.first && !ListUtil.isNotEmpty(modifiedExistPair.second)) {
            LogUtil.info(TAG, "interceptorLaunchFamilySpace: not isRelevanceChildWatchInFamily");
            interceptorCallback.onContinue(postcard);
            return;
        }
        Pair<Boolean,
            List<WatchChildHomePageLauncher.WatchChildPluginInfo>> downloadNeeds
            = collectDownloadNeeds(modifiedExistPair);
        if (downloadNeeds.first || ListUtil.isNotEmpty(downloadNeeds.second)) {
            LogUtil.info(TAG, "interceptorLaunchFamilySpace: needDownload");
            String command = postcard.getExtras().getString("command");
            // Only routes marked start_download_page or carrying command "1103" may download in
            // place. Others are interrupted with code 3, and the pending list is handed to the
            // home space instead.
            if (!postcard.getExtras().getBoolean("start_download_page") && !TextUtils.equals(command, "1103")) {
                interceptorCallback.onInterrupt(new NoneThrowable("need download", 3));
                LogUtil.warn(TAG, "EduHomePageLauncher, need download, realLaunchWhenFail");
                launchWhenDownloadFails(downloadNeeds.first, downloadNeeds.second);
                return;
            }

            // The route must come from a ComponentActivity, because its result registry drives the
            // download page. onDownloadActivityResult emits only true or an error, so a failed or
            // cancelled download arrives as an exception from blockingGet and reaches
            // onInterceptorError.
            boolean isDownloadSuccess = downloadPlugins(((ComponentActivity) postcard.getContext()),
                downloadNeeds)
                .blockingGet();
            LogUtil.info(TAG, "interceptorLaunchFamilySpace: isDownloadSuccess " + isDownloadSuccess);
            if (!isDownloadSuccess) {
                interceptorCallback.onInterrupt(new IllegalStateException("download fail"));
                return;
            }
            // After a successful download, the education service connection is tried only if the
            // family space service exists.
            KExt.ifPresent(IFamilySpaceService.get(), IFamilySpaceService::tryConnectEduService);
        }

        // Native plugins need the dynamically loaded native libraries before the page can open
        for (Pair<?, ?> pluginUiTypePair : WatchChildHomePageLauncher.getUiTypes(modifiedExistPair.second)
            .blockingGet()) {
            // Only the first "plugin" ui-type entry is checked before the loop breaks; when no
            // entry is "plugin", the route continues without any library check.
            if (!"plugin".equals(pluginUiTypePair.second)) {
                continue;
            }
            if (!isNativeLibLoaded()) {
                LogUtil.info(TAG, "interceptorLaunchFamilySpace: no loadNativeLib");
                // Interrupts with code 4 and sends the user to the home space with a toast, since
                // native plugins can't open yet.
                interceptorCallback.onInterrupt(new NoneThrowable("no loadNativeLib", 4));
                scheduleHomeSpaceLaunch();
                return;
            }
            break;
        }

        LogUtil.info(TAG, "launchFamilySpace: onContinue");
        interceptorCallback.onContinue(postcard);
    }

    public static void onInterceptorFinished() throws Throwable {
        LogUtil.info(TAG, "interceptorLaunchFamilySpace: end");
    }

    /**
     * True only when command is "1103", bindUserid is non-empty, the family space service exists
     * and the education feature is enabled.
     */
    public final boolean isBindingEduInstall(Postcard postcard) {
        if (!TextUtils.equals(postcard.getExtras().getString("command"), "1103")) {
            return false;
        }
        if (TextUtils.isEmpty(postcard.getExtras().getString("bindUserid"))) {
            return false;
        }
        if (IFamilySpaceService.get() != null) {
            if (Feature.isEduEnabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns (education plugin needed, watch plugins not AVAILABLE). Unlike the launch path, it
     * keeps the raw plugin infos without building device pairs or removing duplicates.
     */
    public final Pair<Boolean, List<WatchChildHomePageLauncher.WatchChildPluginInfo>> collectDownloadNeeds(
        Pair<Boolean, List<String>> existPair) {
        boolean isNeedDownloadEduDevice = existPair.first
            && checkEduPluginStatus().blockingGet() != PluginStatus.AVAILABLE;

        List<WatchChildHomePageLauncher.WatchChildPluginInfo> isNeedDownloadChildWatch = new ArrayList<>();
        if (ListUtil.isNotEmpty(existPair.second)) {
            List<Pair<WatchChildHomePageLauncher.WatchChildPluginInfo, WatchChildHomePageLauncher.PluginStatus>>
                statusList = WatchChildHomePageLauncher.getPluginStatuses(existPair.second).blockingGet();
            if (ListUtil.isNotEmpty(statusList)) {
                for (Pair<WatchChildHomePageLauncher.WatchChildPluginInfo,
                    WatchChildHomePageLauncher.PluginStatus> pluginStatusPair : statusList) {
                    if (pluginStatusPair.second != WatchChildHomePageLauncher.PluginStatus.AVAILABLE) {
                        isNeedDownloadChildWatch.add(pluginStatusPair.first);
                    }
                }
            }
        }
        LogUtil.info(TAG, "isNeedDownloadEduDevice: " + isNeedDownloadEduDevice + " isNeedDownloadChildWatch:"
            + Arrays.toString(isNeedDownloadChildWatch.toArray()));
        return Pair.create(isNeedDownloadEduDevice, isNeedDownloadChildWatch);
    }

    /**
     * Read straight from the DynamicResourceService singleton's field, with no loading triggered.
     */
    public final boolean isNativeLibLoaded() {
        return DynamicResourceService.getInstance().nativeLibLoaded;
    }

    public final void scheduleHomeSpaceLaunch() {
        AndroidSchedulers.mainThread().scheduleDirect(EduHomePageLauncher::launchHomeSpaceWithToast);
    }

    /**
     * Turns the pending needs into DeviceInfoPluginParam entries and removes duplicates by equals.
     * It stores them with PluginToDownloadInfoManager before posting the home-space navigation to
     * the main thread.
     */
    public final void launchWhenDownloadFails(boolean isNeedDownloadEduDevice,
        List<WatchChildHomePageLauncher.WatchChildPluginInfo> watchPluginInfoList) {
        LogUtil.info(TAG, new StringBuilder().append("realLaunchWhenFail, isNeedDownloadEdu=").append(
                isNeedDownloadEduDevice)
            .append(", watchPluginInfoList.size=")
            .append(ListUtil.isNotEmpty(watchPluginInfoList) ? "empty" : watchPluginInfoList.size())
            .toString());
        List<DeviceInfoPluginParam> downloadDeviceList = new ArrayList<>();
        if (isNeedDownloadEduDevice) {
            downloadDeviceList.add(DeviceInfoParamUtils.FamilySpace.createFamilySpacePluginParam());
        }
        if (ListUtil.isNotEmpty(watchPluginInfoList)) {
            for (WatchChildHomePageLauncher.WatchChildPluginInfo watchChildPluginInfo : watchPluginInfoList) {
                DeviceInfoPluginParam deviceClassDefaultMap;
                // Only "RN" keeps its own type; every other ui type is recorded as "plugin".
                if ("RN".equals(watchChildPluginInfo.getUiType())) {
                    deviceClassDefaultMap = DeviceInfoParamUtils.FamilySpace.createFamilySpaceWatchPluginParam(
                        watchChildPluginInfo.prodId, "RN");
                } else {
                    deviceClassDefaultMap = DeviceInfoParamUtils.FamilySpace.createFamilySpaceWatchPluginParam(
                        watchChildPluginInfo.prodId, "plugin");
                }
                if (!downloadDeviceList.contains(deviceClassDefaultMap)) {
                    downloadDeviceList.add(deviceClassDefaultMap);
                }
            }
        }
        PluginToDownloadInfoManager.getInstance().addHomeSpaceDownloadPluginInfoList(downloadDeviceList);
        AndroidSchedulers.mainThread().scheduleDirect(EduHomePageLauncher::launchHomeSpace);
    }

    /**
     * Opens the main page on its space sub page; FLAG_ACTIVITY_CLEAR_TOP closes any activities
     * above an existing main page in the task.
     */
    public static void launchHomeSpace() {
        ARouter.getInstance()
            .build("/HomePage/main")
            .withString("main_sub_page_path", "/main/space")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation();
    }

    /**
     * Same navigation as launchHomeSpace, followed by the sp_plugin_no_download toast.
     */
    public static void launchHomeSpaceWithToast() {
        ARouter.getInstance()
            .build("/HomePage/main")
            .withString("main_sub_page_path", "/main/space")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation();
        ToastUtil.showToast(R.string.sp_plugin_no_download);
    }

    /**
     * Lazy: the download page opens only when the Single is subscribed, here through blockingGet
     * in prepareInterception.
     */
    public final Single<Boolean> downloadPlugins(ComponentActivity activityContext,
        Pair<Boolean, List<WatchChildHomePageLauncher.WatchChildPluginInfo>> downloadList) {
        return Single.create(emitter -> startPluginDownload(activityContext, downloadList, emitter));
    }

    public static void onInterceptorError(InterceptorCallback interceptorCallback, Throwable throwable)
        throws Throwable {
        // Interrupts the route before logging, so a logging problem can't leave it pending.
        interceptorCallback.onInterrupt(throwable);
        LogUtil.error(TAG, "interceptorLaunchFamilySpace: throwable ", throwable);
    }

    /**
     * Registers a one-time result launcher, builds the StartPluginParam and opens the download
     * page. When the education plugin is needed, it is the main entry and every watch plugin goes
     * into the extras. Otherwise the first watch plugin becomes the main entry and the rest become
     * extras; the main entry always has auto-open disabled. For example, no education plugin and
     * [RN a, plugin b] gives main RN a with its name and prodId, and one extra b with the resource
     * plugin name and an empty prodId.
     */
    public static void startPluginDownload(ComponentActivity context,
        Pair<Boolean, List<WatchChildHomePageLauncher.WatchChildPluginInfo>> downloadList,
        SingleEmitter<Boolean> emitter) throws Throwable {
        // The callback needs the launcher to unregister it, but the launcher exists only after
        // register returns, so it is passed through this reference.
        AtomicReference<ActivityResultLauncher<Intent>> downloadCallbackRef = new AtomicReference<>();
        downloadCallbackRef.set(
            context.getActivityResultRegistry()
                .register("request_download_activity" + requestCounter.incrementAndGet(),
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> onDownloadActivityResult(downloadCallbackRef, emitter, result)));

        Intent intent = new Intent();
        intent.setClass(context, PluginDownloadActivity.class);
        StartPluginParam.Builder builder = StartPluginParam.newBuilder();
        if (downloadList.first) {
            builder.setDevType("EdU_PLUGIN")
                .setPluginName("com.hihonor.edulauncherclient")
                .setPluginUiType("plugin")
                .setDisableAutoOpenPluginPage(true);
        }

        if (ListUtil.isNotEmpty(downloadList.second)) {
            List<StartPluginParam> extraParamList = new ArrayList<>();
            if (downloadList.first) {
                for (WatchChildHomePageLauncher.WatchChildPluginInfo watchChildPluginInfo : downloadList.second) {
                    // Non-RN watch plugins are all mapped to the shared resource plugin and carry
                    // no prodId.
                    boolean isRn = "RN".equals(watchChildPluginInfo.getUiType());
                    StartPluginParam startPluginParam = StartPluginParam.newBuilder()
                        .setDevType("10Q")
                        .setPluginName(
                            isRn ? watchChildPluginInfo.getPluginName() : "com.hihonor.magichomeresourceplugin")
                        .setPluginUiType(watchChildPluginInfo.getUiType())
                        .setProdId(isRn ? watchChildPluginInfo.prodId : "")
                        .build();
                    extraParamList.add(startPluginParam);
                }
                builder.setExtraParamList(extraParamList);
            } else {
                for (int i = 0; i < downloadList.second.size(); i++) {
                    WatchChildHomePageLauncher.WatchChildPluginInfo watchChildPluginInfo = downloadList.second.get(i);
                    boolean isRn = "RN".equals(watchChildPluginInfo.getUiType());
                    if (i == 0) {
                        builder.setDevType("10Q")
                            .setPluginName(
                                isRn ? watchChildPluginInfo.getPluginName() : "com.hihonor.magichomeresourceplugin")
                            .setPluginUiType(watchChildPluginInfo.getUiType())
                            .setProdId(isRn ? watchChildPluginInfo.prodId : "")
                            .setDisableAutoOpenPluginPage(true);
                    } else {
                        StartPluginParam pluginParam = StartPluginParam.newBuilder()
                            .setDevType("10Q")
                            .setPluginName(isRn ? watchChildPluginInfo.getPluginName()
                                : "com.hihonor.magichomeresourceplugin")
                            .setPluginUiType(watchChildPluginInfo.getUiType())
                            .setProdId(isRn ? watchChildPluginInfo.prodId : "")
                            .build();
                        extraParamList.add(pluginParam);
                    }
                }
                builder.setExtraParamList(extraParamList);
            }
        }
        intent.putExtra("startParams", builder.build());
        // launch must come after the reference is set, because the result callback reads it.
        downloadCallbackRef.get().launch(intent);
    }

    /**
     * Unregisters first so the unique key is released, then emits true for RESULT_OK. Any other
     * result emits an error whose message tells apart a back-key exit from other failures; a
     * missing data intent counts as a download failure.
     */
    public static void onDownloadActivityResult(AtomicReference<ActivityResultLauncher<Intent>> downloadCallbackRef,
        SingleEmitter<Boolean> emitter, ActivityResult activityResult) {
        int resultCode = activityResult.getResultCode();
        downloadCallbackRef.get().unregister();
        if (resultCode == Activity.RESULT_OK) {
            emitter.onSuccess(true);
        } else {
            boolean isBackKey = false;
            String errorStr;
            Intent intent = activityResult.getData();
            if (intent != null) {
                isBackKey = IntentHelper.getBooleanExtra(intent,
                    "is_finish_by_back_key",
                    false);
            }
            if (isBackKey) {
                errorStr = "exit_page_exception";
            } else {
                errorStr = "download_fail_exception";
            }
            emitter.onError(new IllegalStateException(errorStr));
        }
    }

    /**
     * Passed to checkPlugin as its result callback; a null result is not logged.
     */
    public static void logPluginVersionResult(CheckPluginResult result) {
        if (result != null) {
            LogUtil.info(TAG, "checkCanUsedPluginVersion, result = " + result);
        }
    }
}

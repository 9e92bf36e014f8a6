/*
 * Keeps the family-space local data: two DataStore-backed records (member devices and member usage
 * time) and a JSON copy of the family member list in secure preferences. The constructor wires it
 * up. Each emission of the family repository's subject is written to preferences on an io thread.
 * A logout wipes both stores, deletes their .pb files and blanks the preference. Reads and updates
 * go through LocalDataStore and block the calling thread until the store answers.
 */
package com.hihonor.magichome.familyspace.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.datastore.DataStoreFile;

import com.hihonor.magichome.app.IAppInfo;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.LocalDataStore;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.familyspace.domain.bean.FamilyChildWatch;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDeviceComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberUsageTime;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * To handle data in local data source
 */
public class FamilyLocalDataCenter {
    private static final String TAG = "FamilyLocalDataCenter";

    /**
     * The returned Disposable is dropped, hence the CheckResult suppression. Errors from the
     * family subject go to logFamiliesError.
     */
    @SuppressLint("CheckResult")
    public FamilyLocalDataCenter() {
        Server.accountService.get().registerListener(this::onAccountChanged);
        FamilyRepository.getInstance().familySubject
                .observeOn(Schedulers.io())
                .subscribe(FamilyLocalDataCenter::saveMemberList, FamilyLocalDataCenter::logFamiliesError);
    }

    /**
     * Ignores the current stored value and replaces the whole record with the builder's content. A
     * caller must therefore start the builder from the latest data, as removeWatch does through
     * getDeviceComponent, or other fields are lost.
     */
    public static Single<FamilyMemberDeviceComponent> buildDeviceComponent(
            FamilyMemberDeviceComponent.Builder modifier, FamilyMemberDeviceComponent current)
            throws Throwable {
        return Single.just(modifier.build());
    }

    /**
     * Same whole-record replacement as buildDeviceComponent, for the usage-time store.
     */
    public static Single<FamilyMemberUsageTime> buildUsageTime(
            FamilyMemberUsageTime.Builder modifier, FamilyMemberUsageTime current) throws Throwable {
        return Single.just(modifier.build());
    }

    /**
     * Runs clearLocalFiles on an io thread and returns at once, without waiting for the wipe to
     * finish.
     */
    public void clearData(Context context) {
        LogUtil.logInfo(TAG, "clear: ");
        Completable.create(emitter -> clearLocalFiles(context, emitter)).subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * First resets each store to its default instance through the DataStore, blocking until
     * written. Only then does it delete the matching files if present; each delete result is only
     * logged. DataStoreFile places both names under the app's datastore directory.
     */
    public static void clearLocalFiles(Context context, CompletableEmitter emitter) throws Throwable {
        LocalDataStore.getInstance().getDataStore(FamilyMemberDeviceComponent.class)
                .updateDataAsync(FamilyLocalDataCenter::defaultDeviceComponent).blockingSubscribe();
        File oldDataFile = DataStoreFile.dataStoreFile(context, "family_member_device_component.pb");
        LocalDataStore.getInstance().getDataStore(FamilyMemberUsageTime.class)
                .updateDataAsync(FamilyLocalDataCenter::defaultUsageTime).blockingSubscribe();
        File oldDataUsageFile = DataStoreFile.dataStoreFile(context, "family_member_usage_time.pb");
        if (oldDataFile.exists()) {
            LogUtil.logInfo(TAG, "clear: end 1 " + oldDataFile.delete());
        }
        if (oldDataUsageFile.exists()) {
            LogUtil.logInfo(TAG, "clear: end 2 " + oldDataUsageFile.delete());
        }
        // Reached only after both resets and both file checks. An exception thrown above ends the
        // Completable with an error instead.
        emitter.onComplete();
    }

    /**
     * Update function used for the reset: it ignores previous and yields the protobuf default
     * instance.
     */
    public static Single<FamilyMemberUsageTime> defaultUsageTime(FamilyMemberUsageTime previous)
            throws Throwable {
        return Single.just(FamilyMemberUsageTime.getDefaultInstance());
    }

    /**
     * Same reset function as defaultUsageTime, for the device store.
     */
    public static Single<FamilyMemberDeviceComponent> defaultDeviceComponent(
            FamilyMemberDeviceComponent previous) throws Throwable {
        return Single.just(FamilyMemberDeviceComponent.getDefaultInstance());
    }

    /**
     * Runs on an io thread for each family list emission, overwriting the previous preference
     * value with the whole list as JSON.
     */
    public static void saveMemberList(List<FamilyBean> list) throws Throwable {
        PrefManager.putSecureStringPref(Server.appInfo.get().getContext(),
                PrefType.PREF_HOME_FAMILY_SPACE_MEMBER_LIST,
                GsonUtil.toJson5(list));
    }

    public static void logFamiliesError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG,
                "FamilyLocalDataCenter: familiesDataSubject throwable ",
                throwable);
    }

    /**
     * blockingFirst waits for the store's first emission, the current stored value. On first
     * access this may include reading the file on the calling thread.
     */
    public FamilyMemberDeviceComponent getDeviceComponent() {
        return LocalDataStore.getInstance().getDataStore(FamilyMemberDeviceComponent.class).data()
                .blockingFirst();
    }

    public FamilyMemberUsageTime getUsageTime() {
        return LocalDataStore.getInstance().getDataStore(FamilyMemberUsageTime.class).data()
                .blockingFirst();
    }

    /**
     * Reads both local stores once at start-up, so that the pages that read them later find them
     * loaded. Blocks until both have been read.
     */
    public void initLocalData() {
        // getDeviceMapCount forces the device store to load and logs how many entries its map
        // holds.
        LogUtil.logInfo(TAG, "initLocalData: families with devices " + getDeviceComponent().getDeviceMapCount());
        // The result is dropped; the call only waits for the usage-time store to load.
        getUsageTime();
    }

    /**
     * Unlike getDeviceComponent, this keeps emitting later stored values, so observers see writes
     * from updateDeviceComponent and from clearData.
     */
    public Flowable<FamilyMemberDeviceComponent> observeDeviceComponent() {
        return LocalDataStore.getInstance().getDataStore(FamilyMemberDeviceComponent.class).data();
    }

    /**
     * Login events do nothing. On logout the stores are cleared asynchronously, while the member
     * list preference is blanked at once, so getPrefMemberList returns null right after.
     */
    public final void onAccountChanged(HonorAccountInfo honorAccountInfo, boolean login) {
        if (!login) {
            LogUtil.logInfo(TAG, "FamilyLocalDataCenter: clear data");
            Lazy<IAppInfo> appInfo = Server.appInfo;
            clearData(appInfo.get().getContext());
            PrefManager.putSecureStringPref(appInfo.get().getContext(),
                    PrefType.PREF_HOME_FAMILY_SPACE_MEMBER_LIST,
                    "");
        }
    }

    /**
     * Rewrites the device map entry for deviceId without any watch whose device id equals
     * watchDeviceId, then stores the whole component. Example: watches A, B, A with watchDeviceId
     * A leave only B. If deviceId has no entry, nothing is written.
     */
    public void removeWatch(String deviceId, String watchDeviceId) {
        FamilyMemberDeviceComponent.Builder builder = getDeviceComponent().toBuilder();
        FamilyMemberDevice familyMemberDevice = builder.getDeviceMapOrDefault(deviceId, null);
        if (familyMemberDevice == null) {
            return;
        }
        List<FamilyChildWatch> watchList = familyMemberDevice.getWatchList();
        List<FamilyChildWatch> filteredWatches = watchList.stream()
                .filter(watch -> isOtherDevice(watchDeviceId, watch))
                .collect(Collectors.toList());
        builder.putDeviceMap(deviceId, familyMemberDevice.toBuilder()
                .clearWatch()
                .addAllWatch(filteredWatches)
                .build());
        updateDeviceComponent(builder);
    }

    /**
     * Keeps watches whose device id differs from watchDeviceId; used as the removeWatch filter.
     */
    public static boolean isOtherDevice(String watchDeviceId, FamilyChildWatch watch) {
        return !TextUtils.equals(watchDeviceId, watch.getDeviceId());
    }

    /**
     * Blocks until the store has written the builder's content and returns the stored value. The
     * builder is built inside the store's update, so the caller must not change it until this
     * returns.
     */
    public FamilyMemberDeviceComponent updateDeviceComponent(
            FamilyMemberDeviceComponent.Builder builder) {
        return LocalDataStore.getInstance().getDataStore(FamilyMemberDeviceComponent.class)
                .updateDataAsync(m -> buildDeviceComponent(builder, m)).blockingGet();
    }

    /**
     * Same blocking whole-record write as updateDeviceComponent, for usage time.
     */
    public FamilyMemberUsageTime updateUsageTime(FamilyMemberUsageTime.Builder builder) {
        return LocalDataStore.getInstance().getDataStore(FamilyMemberUsageTime.class)
                .updateDataAsync(m -> buildUsageTime(builder, m)).blockingGet();
    }

    /**
     *  prefMemberList
     *
     *  @return List<FamilyBean>
     */
    public List<FamilyBean> getPrefMemberList() {
        String stringPref = PrefManager
                .getStringPref(Server.appInfo.get().getContext(),
                        PrefType.PREF_HOME_FAMILY_SPACE_MEMBER_LIST);
        // An empty string is what onAccountChanged writes on logout, so this branch also covers a
        // logged-out state.
        if (TextUtils.isEmpty(stringPref)) {
            LogUtil.logInfo(TAG, "getPrefMemberInfo stringPref is empty");
            return null;
        }
        // An anonymous TypeToken subclass keeps the generic ArrayList<FamilyBean> type for Gson at
        // run time.
        List<FamilyBean> prefList = GsonUtil.fromJsonType(stringPref,
                new GsonUtil.MyTypeToken<ArrayList<FamilyBean>>() {
                }.getType());
        // Returns null, never an empty list, so callers need only a null check.
        if (ListUtil.isEmpty(prefList)) {
            LogUtil.logInfo(TAG, "getPrefMemberInfo prefList is empty");
            return null;
        }
        LogUtil.logInfo(TAG, "getPrefMemberInfo with pref completed");
        return prefList;
    }
}

/*
 * Lets the user pick where a shared watch should be bound: one of the account's existing families,
 * or a new member built from the watch's own name and icon. After binding, or when the user skips,
 * it opens the watch's home page. On every resume it asks for the watch's details and the family
 * list at the same time. Each successful answer rebuilds displayList through refreshList on the
 * main thread. Confirming binds the device directly, or for the watch entry runs four steps in
 * order: load the icon, upload it as an avatar, create a member, then bind. Most outcomes end in
 * launchWatchHomePage, whose callback dismisses the loading dialog and closes the screen.
 */
package com.hihonor.magichome.adddevice;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adddevice.adapter.WatchShareSelectFamilyAdapter;
import com.hihonor.magichome.adddevice.models.WatchAddFamilyBean;
import com.hihonor.magichome.adddevice.models.WatchFamilyBaseBean;
import com.hihonor.magichome.adddevice.models.WatchFamilyBean;
import com.hihonor.magichome.adddevice.models.WatchFamilyHeaderBean;
import com.hihonor.magichome.base.bean.WatchHomeInfo;
import com.hihonor.magichome.databinding.ActivityWatchShareSelectFamilyBinding;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.family.bean.PictureResult;
import com.hihonor.magichome.family.network.request.CreateMemberRequestBean;
import com.hihonor.magichome.family.network.request.QueryFamiliesRequestBean;
import com.hihonor.magichome.family.network.request.SetMemberDevicesRequestBean;
import com.hihonor.magichome.family.network.response.AvatarUploadResponseBean;
import com.hihonor.magichome.family.network.response.CreateMemberResponseBean;
import com.hihonor.magichome.family.network.response.QueryFamiliesResponseBean;
import com.hihonor.magichome.family.network.service.FamilyService;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.homemanager.AppConfigInfo;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.pluginmanager.WatchChildHomePageLauncher;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.InputUtils;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@NBSInstrumented
public class WatchShareSelectFamilyActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "WatchScanTag_WatchShareSelectFamilyTag";
    /**
     * Data-binding object for the layout. It is assigned in setContentView, and initData and
     * initView depend on it being set first.
     */
    public ActivityWatchShareSelectFamilyBinding binding;

    /**
     * Device id from the intent's "devId" extra. confirmSelection does nothing while it is empty,
     * and it is the only id sent in the bind request.
     */
    public String deviceId;

    public String productId;

    public String nodeId;

    public String deviceName;

    public Dialog loadingDialog;

    /**
     * Rows the adapter shows: section headers, the watch entry, the families and a trailing
     * create-family row. refreshList rebuilds it, and the check listener mutates its selection
     * flags in place.
     */
    public List<WatchFamilyBaseBean> displayList;

    /**
     * Families from the server, already converted to WatchFamilyBean; refreshList casts each
     * element back to that type. It is replaced only by a successful, non-empty family query.
     */
    public List<WatchFamilyBaseBean> familyList;

    /**
     * Synthetic entry for the watch itself, marked with family id "-123". It stays null until the
     * device-info query succeeds.
     */
    public WatchFamilyBean watchFamilyEntry;

    public WatchShareSelectFamilyAdapter adapter;

    /**
     * The entry currently checked, or null. confirmSelection needs it to be set. createMember
     * later overwrites its family id with the one the server returns.
     */
    public WatchFamilyBean selectedFamily;

    /**
     * Holds every tracked network subscription so that onDestroy can cancel them together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public String fileId;

    /**
     * Upper limit used by refreshList to decide whether the watch entry and the create-family row
     * are enabled. It falls back to 30 when the app config has no family section.
     */
    public int maxFamilyCount;

    @Override
    public void setContentView() {
        // Inflates through DataBindingUtil instead of a plain setContentView, so that the views
        // are reached through binding.
        binding = DataBindingUtil.setContentView(this, this.getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_watch_share_select_family;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logInfo(TAG, "WatchShareSelectFamilyActivity onCreate");
    }

    @Override
    public void initData() {
        // Reports the start of the family-selection stage before any extras are read.
        DeviceConnectingHAManager.getInstance().reportAppointFamilyStage(0, "", "0", null);
        Intent intent = getIntent();
        // Extras are read through IntentHelper, so a missing key yields whatever that helper
        // returns rather than a direct Intent lookup.
        deviceId = IntentHelper.getStringSafe(intent, "devId");
        productId = IntentHelper.getStringSafe(intent, "p");
        nodeId = IntentHelper.getStringSafe(intent, "nodeId");
        deviceName = IntentHelper.getStringSafe(intent, "deviceName");
        AppConfigInfo configInfo = HomeRepository.getInstance(this).getAppConfigInfo();
        if (configInfo != null && configInfo.getFamily() != null) {
            maxFamilyCount = configInfo.getFamily().getMaxCreateCount();
            LogUtil.logInfo(TAG, "maxFamilyCount:" + maxFamilyCount);
        } else {
            maxFamilyCount = 30;
        }
        displayList = new ArrayList<>();
        familyList = new ArrayList<>();
        adapter = new WatchShareSelectFamilyAdapter(this, displayList);
        binding.familyList.setAdapter(adapter);
        // Keeps the selection single: the checked item becomes selectedFamily, and the finish
        // button is enabled or dimmed to match. Every other WatchFamilyBean row is then cleared.
        adapter.setCheckListener((item, flag) -> {
            // 选中单个成员
            if (flag) {
                selectedFamily = item;
                binding.finishBtn.setClickable(true);
                binding.finishBtn.setAlpha(1.0f);
            } else {
                selectedFamily = null;
                binding.finishBtn.setClickable(false);
                binding.finishBtn.setAlpha(0.38f);
            }

            // Matches rows by family id rather than by reference. The watch entry and the family
            // rows are all cleared or set in one pass over displayList.
            String familyId = item.getFamilyId();
            for (WatchFamilyBaseBean info : displayList) {
                if (info instanceof WatchFamilyBean) {
                    WatchFamilyBean familyInfo = (WatchFamilyBean) info;
                    if (familyId.equals(familyInfo.getFamilyId())) {
                        familyInfo.setSelect(flag);
                    } else {
                        familyInfo.setSelect(false);
                    }
                }
            }

            // Analytics distinguish picking the watch entry ("-123") from picking an existing
            // family, whose id is attached in the map.
            if (selectedFamily != null) {
                String familyId1 = selectedFamily.getFamilyId();
                if ("-123".equals(familyId1)) {
                    DeviceConnectingHAManager.getInstance().reportAppointFamilyStage(1, "watch_share_select_watch_family", "0", null);
                } else {
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("familyId", familyId1);
                    DeviceConnectingHAManager.getInstance().reportAppointFamilyStage(1, "watch_share_select_my_family", "0", map);
                }

            }
            // The redraw is posted to the main looper instead of running inline in the adapter's
            // callback.
            new Handler(Looper.getMainLooper()).post(() -> {
                adapter.setItems(displayList);
                adapter.notifyDataSetChanged();
            });
        });

    }

    @Override
    public void initView() {
        binding.appBar.setAppBarListener(this);
        binding.appBar.setTitle(R.string.magichome_wshare_select_family_title);
        binding.jumpBtn.setOnClickListener(this);
        // 防止多次点击
        binding.finishBtn.setOnClickListener(new SafeOnClickListener(v -> {
            confirmSelection();
        }, 2500L));
        // The finish button starts disabled and dimmed to 0.38 alpha until the check listener
        // selects an entry.
        binding.finishBtn.setClickable(false);
        binding.finishBtn.setAlpha(0.38f);
        // Created once here. It is shown by confirmSelection and dismissed only in
        // onLaunchCallback.
        loadingDialog = DialogUtil.createLoadingDialogBottom(this);
    }

    /**
     * 确定选择
     */
    public final void confirmSelection() {
        // Silently ignores the click when nothing is selected or the device id is empty; in that
        // case no dialog is shown.
        if (null != selectedFamily && !TextUtils.isEmpty(deviceId)) {
            loadingDialog.show();
            DeviceConnectingHAManager.getInstance().reportAppointFamilyStage(1,
                    "watch_appoint_family_finish", "0", null);

            String curFamId = selectedFamily.getFamilyId();
            LogUtil.logInfo(TAG, "curFamId=" + selectedFamily.getFamilyId());
            // The "-123" id means the user chose the watch itself, which does not exist as a
            // family yet. It must first be created as a member before the device can be bound to
            // it.
            if ("-123".equals(curFamId)) {
                // 更新手表家庭到服务器
                Glide.with(this).asBitmap().load(selectedFamily.getFileUrl()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull final Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        uploadImageFile(bitmap);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        LogUtil.logInfo(TAG, "createMember onLoadFailed");
                        super.onLoadFailed(errorDrawable);
                        launchWatchHomePage();
                    }
                });
            } else {
                // 绑定到已有家庭
                bindDeviceToFamily();
            }
        }

    }

    /**
     * 将用户的头像上传到obs
     */
    public final void uploadImageFile(@NonNull Bitmap bitmap) {
        try {
            // Saves the bitmap under a name built from the current time in milliseconds, for
            // example "1700000000000.jpg". The helper returns the path, and an empty path is
            // treated as failure.
            String portraitPath = InputUtils.saveHeadBitmap(bitmap, System.currentTimeMillis() + ".jpg");
            if (TextUtils.isEmpty(portraitPath)) {
                LogUtil.logInfo(TAG, "createMember path is null");
                launchWatchHomePage();
                return;
            }

            LogUtil.logDebug(TAG, "createMember path：" + portraitPath);
            File file = new File(portraitPath);
            // The upload starts only when the path points to a regular file. Otherwise the flow
            // falls through to opening the home page.
            if (file.isFile()) {
                Uri uri = Uri.fromFile(file);
                LogUtil.logDebug(TAG, "createMember getUriForFile:" + uri.getPath());
                IFamilySpaceService fsService = IFamilySpaceService.get();
                // Without the family-space service the method returns early. Neither the home page
                // nor the dialog dismissal is reached on this path.
                if (fsService == null) {
                    return;
                }
                PictureResult pictureResult = new PictureResult().setFile(file).setUri(uri);
                // Upload results go to onUploadImageSuccess or onUploadImageError. The
                // subscription is tracked so that onDestroy can cancel it.
                Disposable d = fsService.getFamilyMemberService().uploadAvatar(pictureResult)
                        .subscribe(responseBean -> onUploadImageSuccess(file, responseBean)
                                , throwable -> onUploadImageError(throwable));
                disposables.add(d);
            } else {
                LogUtil.logInfo(TAG, "createMember mFile is null");
                launchWatchHomePage();
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "uploadImageFileToObs throwable:" + e.getMessage());
        }
    }

    public final void onUploadImageSuccess(File file, AvatarUploadResponseBean responseBean) throws Throwable {
        // On success the returned file id is kept, the local temp file is deleted, and member
        // creation starts with that id. A failed response goes straight to the home page.
        if (responseBean.getSuccess()) {
            fileId = responseBean.getFileId();
            boolean delete = file.delete();
            LogUtil.logInfo(TAG, "createMember uploadImageFile success,deleteResult:" + delete);
            createMember(fileId);
        } else {
            launchWatchHomePage();
        }
    }

    public final void onUploadImageError(Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "uploadImageFileToObs throwable");
        launchWatchHomePage();
    }

    /**
     * 新增手表家庭成员
     */
    public final void createMember(String fileId) {
        CreateMemberRequestBean createMemberRequestBean = new CreateMemberRequestBean();
        createMemberRequestBean.setFileId(fileId);
        // The new member takes the watch entry's nickname, which is the displayName from the
        // device-info query, together with the uploaded avatar id.
        createMemberRequestBean.setFamilyNickName(selectedFamily.getFamilyNickName());
        FamilyService service = RetrofitServiceManager.getInstance().getService(FamilyService.class);
        if (service == null) {
            return;
        }
        // createMember results go to onCreateMemberSuccess or onCreateMemberError, and the
        // subscription joins the others in disposables.
        Disposable d = service.createMember(createMemberRequestBean).subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(responseEntity -> {
                            onCreateMemberSuccess(responseEntity);
                        }
                        , throwable -> {
                            onCreateMemberError(throwable);
                        });
        disposables.add(d);
    }

    public final void onCreateMemberSuccess(ResponseEntity<CreateMemberResponseBean> responseEntity) throws Throwable {
        String errorCode = responseEntity.getErrorCode();
        LogUtil.logInfo(TAG, "createMember errorCode: " + errorCode);
        // Only error code "0" counts as success. Any other code opens the home page without
        // binding.
        if ("0".equals(errorCode)) {
            CreateMemberResponseBean data = responseEntity.getData();
            // This replaces the "-123" placeholder with the real id before bindDeviceToFamily
            // reads selectedFamily. Without it, the bind request would carry the placeholder.
            selectedFamily.setFamilyId(data.getFamilyId());
            bindDeviceToFamily();
            // 新增家庭成员上报
            HAUtil.reportFamilyMemberView(responseEntity.getData().getFamilyId(), "-1", "WatchShareSelectFamilyActivity");
        } else {
            launchWatchHomePage();
        }
    }

    public final void onCreateMemberError(Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "createMember throwable");
        launchWatchHomePage();
    }

    /**
     * 绑定手表设备到家庭成员
     */
    public final void bindDeviceToFamily() {
        // The request carries the selected family id, a one-element device list and operation type
        // 1.
        SetMemberDevicesRequestBean bean = new SetMemberDevicesRequestBean();
        bean.setFamilyId(selectedFamily.getFamilyId());

        List<String> devIdList = new ArrayList<>();
        devIdList.add(deviceId);
        bean.setDevIdList(devIdList);
        bean.setOperationType(1);
        FamilyService service = RetrofitServiceManager.getInstance().getService(FamilyService.class);
        if (service == null) {
            return;
        }
        // Work runs on the io scheduler and the result is delivered on the main thread, so the
        // success and error handlers can touch UI state.
        Disposable d = service.setMemberDevices(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> {
                            onBindMemberSuccess(responseEntity);
                        }
                        , throwable -> {
                            onBindMemberError(throwable);
                        });
        disposables.add(d);
        // 上报设备绑定家庭上报
        DeviceInfo deviceInfo = HomeRepository.getInstance(this).getDevInfoByNodeId(nodeId);
        String deviceType = deviceInfo != null ? deviceInfo.getDeviceType() : "watch";
        // The bind report is sent as soon as the request is issued, before its result is known.
        HAUtil.reportFamilyMemberDevice(selectedFamily.getFamilyId(), deviceId, deviceName, deviceType,
                "watch");
    }

    /**
     * The home page opens whatever the error code is. The family-space refresh below runs only if
     * that service is available.
     */
    public final void onBindMemberSuccess(ResponseEntity responseEntity) throws Throwable {
        String errorCode = responseEntity.getErrorCode();
        LogUtil.logInfo(TAG, "bindMember errorCode: " + errorCode);
        launchWatchHomePage();

        KExt.ifPresent(IFamilySpaceService.get(), fsService -> {
            updateFamilyFunctions(fsService);
        });
    }

    public final void updateFamilyFunctions(IFamilySpaceService service) {
        // Re-queries families and updates functions for the family the device was bound to. At
        // this point that is the server id, even when the member was just created.
        service.getFamilyMemberService().queryFamilies().subscribe();
        service.updateFunctionWhenBindNewParentDevice(selectedFamily.getFamilyId());
    }

    public final void onBindMemberError(Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "bindMember throwable");
        launchWatchHomePage();
    }

    /**
     * 刷新家庭列表
     */
    public final void refreshList() {
        // Every rebuild drops the current selection and disables the finish button, because the
        // rows are recreated.
        selectedFamily = null;
        binding.finishBtn.setClickable(false);
        displayList.clear();
        int size = familyList.size();
        WatchFamilyHeaderBean headerBean1 = new WatchFamilyHeaderBean();
        headerBean1.setTitle(this.getString(R.string.magichome_wshare_select_family_subtitle2));
        headerBean1.setType("1");
        // The existing-families header is always first, so that the family rows follow it.
        displayList.add(headerBean1);

        //家庭列表
        displayList.addAll(familyList);

        //手表家庭
        if (watchFamilyEntry != null) {
            WatchFamilyHeaderBean headerBean2 = new WatchFamilyHeaderBean();
            headerBean2.setTitle(this.getString(R.string.magichome_wshare_select_family_subtitle));
            headerBean2.setType("1");
            //已存在同名家庭
            String nickName = watchFamilyEntry.getFamilyNickName();
            // The watch entry can be clicked only while the existing family count is below the
            // limit. For example, with a limit of 30, a count of 30 disables it.
            if (size >= maxFamilyCount) {
                watchFamilyEntry.setClick(false);
            } else {
                watchFamilyEntry.setClick(true);
            }
            // setNick records whether an existing family already has the watch's nickname. The
            // loop below sets it to true on the first match.
            watchFamilyEntry.setNick(false);

            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    WatchFamilyBean familyBean = (WatchFamilyBean) familyList.get(i);
                    if (nickName.equals(familyBean.getFamilyNickName())) {
                        //同名
                        watchFamilyEntry.setNick(true);
                        break;
                    }
                }
            }
            // Inserting at index 0 twice puts headerBean2 first and the watch entry second. Both
            // therefore appear above the existing-families header.
            displayList.add(0, watchFamilyEntry);
            displayList.add(0, headerBean2);
        }

        //创建家庭
        WatchAddFamilyBean addFamilyBean = new WatchAddFamilyBean();
        addFamilyBean.setType("3");
        // Works out whether the create-family row is enabled. With a limit of 30: if the watch
        // name is not yet used, 28 families pass (28 <= 28) and 29 do not; if the name is already
        // used, or there is no watch entry, 29 pass (29 <= 29).
        if (watchFamilyEntry != null) {
            if (watchFamilyEntry.isNick()) {
                addFamilyBean.setJump(size <= maxFamilyCount - 1);
            } else {
                addFamilyBean.setJump(size <= maxFamilyCount - 2);
            }
        } else {
            addFamilyBean.setJump(size <= maxFamilyCount - 1);
        }
        // The create-family row is always last, and the adapter is handed the same list instance
        // each time.
        displayList.add(addFamilyBean);
        adapter.setItems(displayList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports leaving the selection step after the default back handling.
        DeviceConnectingHAManager.getInstance().reportAppointFamilyStage(1,
                "watch_exit appoint_family", "0", null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Both queries run on every resume, so returning from another screen reloads the watch
        // entry and the families.
        super.onResume();
        //查询手表
        queryDeviceInfo2();
        //查询家庭
        queryFamilies();
    }

    public final void queryDeviceInfo2() {
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("deviceId", deviceId);
        // Looks up the watch by product and device id. A null result or a failure leaves
        // watchFamilyEntry as it was, which may still be null.
        WatchDeviceManager.getInstance().queryDeviceInfo(bundle, new WatchDeviceManager.IQueryDeviceInfoListener() {
            @Override
            public void onSuccess(com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo deviceInfo) {
                if (deviceInfo != null) {
                    String icon = deviceInfo.header;
                    String name = deviceInfo.displayName;
                    watchFamilyEntry = new WatchFamilyBean();
                    // The "-123" id marks this row as the watch itself; confirmSelection and the
                    // check listener test for it.
                    watchFamilyEntry.setFamilyId("-123");
                    watchFamilyEntry.setFamilyNickName(name);
                    watchFamilyEntry.setFileUrl(icon);
                    watchFamilyEntry.setType("2");
                    watchFamilyEntry.setSelect(false);
                    watchFamilyEntry.setBgType(1);
                    watchFamilyEntry.setShowLine(false);
                    // The listener may not be called on the main thread, so the rebuild is posted
                    // to the main looper.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        refreshList();
                    });
                }
            }

            @Override
            public void onFail() {
            }
        });
    }


    private void queryFamilies() {
        QueryFamiliesRequestBean queryFamiliesRequestBean = new QueryFamiliesRequestBean();
        // The request sets the image flag to "Y" before it is sent.
        queryFamiliesRequestBean.setFamilyImageTask("Y");
        FamilyService service = RetrofitServiceManager.getInstance().getService(FamilyService.class);
        if (service == null) {
            return;
        }
        // Only a success handler is passed here.
        Disposable d = service.queryFamilies(queryFamiliesRequestBean).subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(responseEntity -> {
                    onQueryFamiliesResult(responseEntity);
                });
        disposables.add(d);
    }

    public final void onQueryFamiliesResult(ResponseEntity<QueryFamiliesResponseBean> responseBean) throws Throwable {
        String errorCode = responseBean.getErrorCode();
        LogUtil.logInfo(TAG, "refreshFamilyList errorCode: " + errorCode);
        // Only error code "0" with a non-empty list rebuilds anything. An empty list keeps the
        // previous familyList and does not redraw.
        if ("0".equals(errorCode)) {
            QueryFamiliesResponseBean data = responseBean.getData();
            if (null == data) {
                LogUtil.logInfo(TAG, "refreshFamilyList data is null");
                return;
            }
            // This local variable hides the field of the same name; the field is replaced with a
            // new list just below.
            List<FamilyBean> familyList = data.getFamilyList();
            if (null == familyList || familyList.isEmpty()) {
                LogUtil.logInfo(TAG, "refreshFamilyList familyList is null");
                return;
            }
            this.familyList = new ArrayList<>();
            int size = familyList.size();
            for (int i = 0; i < size; i++) {
                FamilyBean familyBean = familyList.get(i);
                WatchFamilyBean watchFamilyBean = new WatchFamilyBean();
                watchFamilyBean.setFamilyId(familyBean.getFamilyId());
                watchFamilyBean.setSelect(false);
                watchFamilyBean.setClick(true);
                watchFamilyBean.setFileUrl(familyBean.getFileUrl());
                watchFamilyBean.setFamilyNickName(familyBean.getFamilyNickName());
                watchFamilyBean.setType("2");
                // Per-row styling depends on position. A single row gets bgType 1 and no line.
                // Otherwise the first row gets 2 with a line, the last gets 4 without a line, and
                // middle rows get 3 with a line. For example, with 3 families the bgTypes are 2,
                // 3, 4.
                if (size == 1) {
                    watchFamilyBean.setShowLine(false);
                    watchFamilyBean.setBgType(1);
                } else if (size == 2) {
                    if (i == 0) {
                        watchFamilyBean.setShowLine(true);
                        watchFamilyBean.setBgType(2);
                    } else if (i == 1) {
                        watchFamilyBean.setShowLine(false);
                        watchFamilyBean.setBgType(4);
                    }
                } else {
                    if (i == 0) {
                        watchFamilyBean.setShowLine(true);
                        watchFamilyBean.setBgType(2);
                    } else {
                        if (i == size - 1) {
                            watchFamilyBean.setShowLine(false);
                            watchFamilyBean.setBgType(4);
                        } else {
                            watchFamilyBean.setShowLine(true);
                            watchFamilyBean.setBgType(3);
                        }
                    }
                }
                this.familyList.add(watchFamilyBean);
            }
            // The rebuild is posted to the main looper because this handler can run off it.
            new Handler(Looper.getMainLooper()).post(() -> {
                refreshList();
            });
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every tracked subscription, so upload, create, bind and query handlers stop
        // running after destruction.
        disposables.dispose();
        DeviceConnectingHAManager.getInstance().reportSuccess();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title-bar back button reports the exit and closes without binding.
        if (id == R.id.titlebar_back) {
            DeviceConnectingHAManager.getInstance().reportAppointFamilyStage(1,
                    "watch_exit appoint_family", "0", null);
            finish();
        } else if (id == R.id.jump_btn) { // 直接进入设备页面
            LogUtil.logInfo(TAG, "start watch device");
            DeviceConnectingHAManager.getInstance().reportAppointFamilyStage(1,
                    "watch_jump_appoint_family", "0", null);
            launchWatchHomePage();
        }
    }

    /**
     * 打开设备主页执行完回调的方法
     *
     * @param result 回调结果
     */
    public final void onLaunchCallback(Object result) {
        LogUtil.logDebug(TAG, "launchWithDownloadPage callback: " + result);
        // After 500 ms the loading dialog is dismissed and the screen closes. This also runs on
        // the skip path, where the dialog was never shown.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                finish();
            }
        }, 500L);
        DeviceConnectingHAManager.getInstance().reportAppointFamilyStage(2, "", "0", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key, restart and touch events are passed to the instrumentation library before, or
        // around, the normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * 进入手表新家庭的首页
     */
    private void launchWatchHomePage() {
        // The watch home info is built from the intent values plus the cached default home id, not
        // from the family chosen here.
        WatchHomeInfo watchHomeInfo = new WatchHomeInfo();
        watchHomeInfo.setNodeId(nodeId);
        watchHomeInfo.setDeviceId(deviceId);
        watchHomeInfo.setDeviceName(deviceName);
        watchHomeInfo.setProductId(productId);
        watchHomeInfo.setHomeId(HomeDataCacher.getInstance().getDefaultHomeId());

        // The launch parameters use device type "10Q" and mark the start as not coming from a bind
        // while opening the watch.
        StartPluginParam startPluginParam = StartPluginParam.newBuilder()
                .setWatchHomeInfo(watchHomeInfo)
                .setNodeId(nodeId)
                .setDevType("10Q")
                .setProdId(productId)
                .setIsFromBindWhenOpenCWatch(false)
                .build();
        // Opens the page and uploads watch info. The launcher calls onLaunchCallback, which closes
        // this activity.
        WatchChildHomePageLauncher.launchWithUploadWatchInfo(this, startPluginParam, this::onLaunchCallback);
    }
}

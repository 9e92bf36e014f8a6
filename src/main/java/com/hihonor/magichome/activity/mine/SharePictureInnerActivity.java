/*
 * Takes media shared into the app, lets the user pick one device of type "14Q", and opens that
 * device's page through a deeplink that carries the shared URIs. initData turns the shared stream
 * URIs into strings in uriList. If the home repository has not finished its first load, it waits
 * for that first. loadDigitalDevices then builds the candidate list in digitalDeviceBeans, and
 * resolveSelectedDevice marks a selection in curDeviceBean. Depending on multi-window mode, the
 * choice is shown as a dialog or as an in-page list: no devices shows a message, one device is
 * opened directly, and several need a pick. jumpDigitalDetail reads the three shared fields and
 * finishes the activity once the intent is started.
 */
package com.hihonor.magichome.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.mine.adapt.DigitalDeviceListAdapter;
import com.hihonor.magichome.activity.mine.adapt.PicDeviceListAdapter;
import com.hihonor.magichome.adddevice.models.DigitalDeviceBean;
import com.hihonor.magichome.databinding.ActivitySharePictureInnerBinding;
import com.hihonor.magichome.devicemanager.bean.DeviceInfoItem;
import com.hihonor.magichome.devicemanager.bean.DeviceListResp;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.route.zx.UriPageType;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MetaDataUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
@Route(path = "/my/share_picture", name = "图片分享", extras = 1)
public class SharePictureInnerActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SharePictureInnerTag";

    /**
     * Device the deeplink targets. It is restored in onCreate, defaulted in resolveSelectedDevice
     * and replaced by either check listener. Null means nothing has been chosen yet.
     */
    public DigitalDeviceBean curDeviceBean;
    /**
     * Created only by showMultiWindowLayout, so it stays null on the dialog path.
     */
    public DigitalDeviceListAdapter deviceListAdapter;
    /**
     * Subscription to the repository's first-load result, kept so onDestroy can dispose it and no
     * callback touches views after the activity is gone.
     */
    public Disposable loadDisposable;
    /**
     * Stays null until a device path assigns it. Null and empty are both treated as "no device" by
     * the two display methods.
     */
    public List<DigitalDeviceBean> digitalDeviceBeans;
    public ActivitySharePictureInnerBinding binding;
    /**
     * String forms of the shared URIs, in intent order, sent under "data" in the deeplink extra.
     */
    public final ArrayList<String> uriList = new ArrayList<>();

    @Override
    public int getResId() {
        return R.layout.activity_share_picture_inner;
    }

    @Override
    public void initData() {
        LogUtil.logInfo(TAG, "initData()");
        // A missing EXTRA_STREAM list means there is nothing to share, so the activity closes at
        // once.
        ArrayList<Uri> mediaList = (ArrayList<Uri>) (ArrayList<?>) IntentHelper.getParcelableArrayListSafe(getIntent(), Intent.EXTRA_STREAM);
        if (mediaList == null) {
            finish();
            return;
        }
        // Read again with its element type, and an empty list also closes the activity. For
        // example, one shared image gives one entry in uriList.
        ArrayList<Uri> mediaList2 = IntentHelper.getParcelableArrayListSafe(getIntent(), Intent.EXTRA_STREAM);
        if (mediaList2 == null || mediaList2.isEmpty()) {
            finish();
            return;
        }
        for (int i = 0; i < mediaList2.size(); i++) {
            Uri uri = mediaList2.get(i);
            LogUtil.logDebug(TAG, "Uri:" + uri.toString());
            uriList.add(uri.toString());
        }
        // When the repository is already finished, devices are read straight away. Otherwise the
        // loading view stays up until the first-load result arrives.
        if (HomeRepository.getInstance(this).getHomeLinkFinishHelper().isFinished()) {
            loadDigitalDevices();
        } else {
            binding.llLoading.setVisibility(View.VISIBLE);
            // Work runs on the io scheduler, but both callbacks are delivered on the main thread
            // because they change views.
            loadDisposable = HomeRepository.getInstance(this).getFirstLoadResult()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onFirstLoadComplete, this::onFirstLoadError);
        }
    }

    @Override
    public void initView() {
        LogUtil.logInfo(TAG, "initView()");
        // The app bar starts hidden. Only showMultiWindowLayout makes it visible again.
        binding.appBar.setBackVisibility(View.GONE);
        binding.appBar.setVisibility(View.GONE);
        binding.appBar.setTitleViewMarginLeft(getResources().getDimensionPixelSize(R.dimen.common_16_dp));
        // The title string is formatted with the album name string as its argument.
        binding.appBar.setTitle(
                StringUtil.getStringSafely(this, R.string.magichome_photo_upload_digital,
                        StringUtil.getStringSafely(this, R.string.str_mh_digital_album)));

        binding.btnCancel.setOnClickListener(this);
        binding.btnConfirm.setOnClickListener(this);
    }

    /**
     * Only hides the loading view and logs. loadDigitalDevices is not called on this path.
     */
    public final void onFirstLoadError(Throwable throwable) throws Throwable {
        binding.llLoading.setVisibility(View.GONE);
        LogUtil.logError(TAG, "getFirstLoadFinishNotify error:" + throwable);
    }

    /**
     * The boolean is logged but not checked, so device loading continues whatever value arrives.
     */
    public final void onFirstLoadComplete(Boolean isComplete) throws Throwable {
        binding.llLoading.setVisibility(View.GONE);
        LogUtil.logInfo(TAG, "getFirstLoadFinishNotify isComplete:" + isComplete);
        loadDigitalDevices();
    }

    /**
     * Reads the repository's devices and keeps those with type "14Q", copying name, id, node id,
     * product id and type into beans.
     */
    public final void loadDigitalDevices() {
        List<DeviceInfo> deviceInfos = HomeRepository.getInstance(this).getAllDevices();
        LogUtil.logInfo(TAG, "jumpDigitalDetail deviceInfos.size():" + deviceInfos.size());
        ArrayList<DigitalDeviceBean> deviceBeans;
        // With no repository devices at all, resolution runs with digitalDeviceBeans unchanged,
        // which is null on first use and so leads to the no-device message.
        if (!deviceInfos.isEmpty()) {
            deviceBeans = new ArrayList<>();
            for (DeviceInfo deviceInfo : deviceInfos) {
                if (deviceInfo == null) {
                    continue;
                }
                String devType = deviceInfo.getDevType();
                // Only the exact type string "14Q" qualifies. Null entries and every other type
                // are skipped.
                if ("14Q".equals(devType)) {
                    DigitalDeviceBean deviceBean = new DigitalDeviceBean();
                    deviceBean.setDeviceName(deviceInfo.getDevName());
                    deviceBean.setDeviceId(deviceInfo.getDevId());
                    deviceBean.setNodeId(deviceInfo.getNodeId());
                    deviceBean.setPrdId(deviceInfo.getProdId());
                    deviceBean.setDevType(devType);
                    deviceBeans.add(deviceBean);
                }
            }
        } else {
            resolveSelectedDevice();
            return;
        }
        // Local matches are used as they are, and the remote query below is skipped.
        if (!deviceBeans.isEmpty()) {
            LogUtil.logInfo(TAG, "jumpDigitalDetail devices is null");
            digitalDeviceBeans = new ArrayList<>();
            digitalDeviceBeans.addAll(deviceBeans);
            resolveSelectedDevice();
            return;
        }
        // The fallback paths of the query below append to this list.
        digitalDeviceBeans = new ArrayList<>();
        // Both callbacks receive the locally filtered list, so the result and error paths can
        // compare against it or fall back to it.
        RestAPIManager.getInstance().queryDeviceInfoList("", 1, false, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t2 -> onDigitalDeviceListResult(deviceBeans, t2),
                        throwable -> onDigitalDeviceListError(deviceBeans, throwable));
    }

    /**
     * Error path of the remote query: logs the message and falls back to the local beans before
     * resolving.
     */
    public final void onDigitalDeviceListError(ArrayList<DigitalDeviceBean> deviceBeans, Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "getDigitalDeviceList error:" + throwable.getMessage());
        digitalDeviceBeans.addAll(deviceBeans);
        resolveSelectedDevice();
    }

    /**
     * Keeps only local beans whose device id appears in the returned devList. The result follows
     * the returned order, and each returned item adds at most one bean.
     */
    public final void onDigitalDeviceListResult(ArrayList<DigitalDeviceBean> deviceBeans, ResponseEntity t2) throws Throwable {
        final boolean isSuccess = t2.isSuccess();
        LogUtil.logInfo(TAG, "getDigitalDeviceList isSuccess:" + isSuccess);
        // A failed response or a null payload goes to the else branch and falls back to the local
        // beans.
        if (isSuccess && t2.getData() != null) {
            try {
                // A payload of another type throws ClassCastException, and a null devList throws
                // on size(). The catch below turns both into the local-bean fallback.
                final List<DeviceInfoItem> devList = ((DeviceListResp) t2.getData()).devList;
                LogUtil.logInfo(TAG, "getDigitalDeviceList devList:" + devList.size());
                // An empty returned list resolves with the list created in loadDigitalDevices left
                // as it is.
                if (devList.isEmpty()) {
                    resolveSelectedDevice();
                    return;
                }
                // Replaces the list instead of appending. Example: returned ids [B, A] with local
                // beans [A, C] give [A], because C has no returned match and B has no local bean.
                digitalDeviceBeans = new ArrayList<>();
                for (int i = 0; i < devList.size(); i++) {
                    final DeviceInfoItem item = devList.get(i);
                    if (item == null) {
                        continue;
                    }
                    final String devId = item.getDevId();
                    for (DigitalDeviceBean bean : deviceBeans) {
                        if (bean == null) {
                            continue;
                        }
                        if (TextUtils.equals(bean.getDeviceId(), devId)) {
                            digitalDeviceBeans.add(bean);
                            break;
                        }
                    }
                }
                resolveSelectedDevice();
            } catch (Exception e) {
                digitalDeviceBeans.addAll(deviceBeans);
                resolveSelectedDevice();
            }
        } else {
            digitalDeviceBeans.addAll(deviceBeans);
            resolveSelectedDevice();
        }
    }

    /**
     * Marks exactly one bean as checked when the list is not empty, then picks the layout for the
     * current window mode. The layout step runs even for a null or empty list so the no-device
     * message appears.
     */
    public final void resolveSelectedDevice() {
        if (digitalDeviceBeans != null && !digitalDeviceBeans.isEmpty()) {
            LogUtil.logInfo(TAG, "jumpDigitalDetail deviceBeans.size():" + digitalDeviceBeans.size());
            // A selection restored from saved state wins if its device id is still in the list.
            // curDeviceBean keeps pointing at the restored object, and only the matching list
            // entry is flagged.
            if (curDeviceBean != null) {
                boolean matched = false;
                for (DigitalDeviceBean bean : digitalDeviceBeans) {
                    if (bean == null) {
                        continue;
                    }
                    if (TextUtils.equals(bean.getDeviceId(), curDeviceBean.getDeviceId())) {
                        bean.setChecked(true);
                        matched = true;
                        break;
                    }
                }
                // The restored device is no longer in the list: fall back to the first one.
                if (!matched) {
                    curDeviceBean = digitalDeviceBeans.get(0);
                    if (curDeviceBean != null) {
                        curDeviceBean.setChecked(true);
                    }
                }
            } else {
                curDeviceBean = digitalDeviceBeans.get(0);
                if (curDeviceBean != null) {
                    curDeviceBean.setChecked(true);
                }
            }
        }
        // Multi-window mode shows the choice inside the page. Otherwise a dialog is shown over the
        // hidden page.
        if (isInMultiWindowMode()) {
            showMultiWindowLayout();
        } else {
            showDeviceSelectDialog();
        }
    }

    /**
     * Zero devices gives a message whose confirm closes the activity. One device opens directly.
     * Two or more open the selection dialog.
     */
    public final void showDeviceSelectDialog() {
        // The page content stays hidden in this mode, so only dialogs are visible.
        binding.rlAll.setVisibility(View.GONE);
        List<DigitalDeviceBean> deviceBeans = digitalDeviceBeans;
        if (deviceBeans == null || deviceBeans.isEmpty()) {
            DialogUtil.createTextDialog(
                    this,
                    new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LogUtil.logInfo(TAG, "setDigitalData onConfirm");
                            SharePictureInnerActivity.this.finish();
                        }
                    },
                    StringUtil.getStringSafely(this,
                            R.string.magichome_photo_no_find_digital,
                            StringUtil.getStringSafely(this, R.string.str_mh_digital_album)), getString(R.string.known));
            return;
        }
        // jumpDigitalDetail uses curDeviceBean, which resolveSelectedDevice has already set to
        // this single entry.
        if (digitalDeviceBeans.size() == 1) {
            jumpDigitalDetail();
            return;
        }
        CustomDialog selectDigitalDialog = createSelectDialog(digitalDeviceBeans);
        selectDigitalDialog.show();
    }

    /**
     * Builds the selection dialog. The list height is capped so that long lists scroll inside two
     * thirds of the screen value, minus room for the buttons.
     */
    public final CustomDialog createSelectDialog(List<DigitalDeviceBean> digitalDeviceBeans) {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
        View selectDigitalView = LayoutInflater.from(this).inflate(R.layout.dialog_select_digital, null);
        HwRecyclerView picDeviceListView = selectDigitalView.findViewById(R.id.pic_list);
        // Integer arithmetic throughout. Example: a screen value of 2400 gives 1600. With
        // itemHeight 192 and btnGroupHeight 384, totalListHeight is 1216 and maxShowItem is 1216 /
        // 192 = 6.
        int screenHeight = SysUtil.getScreenDimension(this, false) * 2 / 3;
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.dp_64);
        int btnGroupHeight = getResources().getDimensionPixelSize(R.dimen.dp_128);
        int totalListHeight = screenHeight - btnGroupHeight;
        int maxShowItem = totalListHeight / itemHeight;
        LogUtil.logInfo(TAG, "selectDigitalDialog screenHeight:" + screenHeight + "--itemHeight:" + itemHeight + "--maxShowItem:" + maxShowItem);
        // In that example, seven or more devices fix the list height at 1216. Six or fewer keep
        // the layout's own height.
        if (digitalDeviceBeans.size() > maxShowItem) {
            ViewGroup.LayoutParams digitalListLayoutParams = picDeviceListView.getLayoutParams();
            digitalListLayoutParams.height = totalListHeight;
            picDeviceListView.setLayoutParams(digitalListLayoutParams);
        }

        PicDeviceListAdapter picAdapter = new PicDeviceListAdapter(this, digitalDeviceBeans);
        // Selecting a row makes it curDeviceBean and leaves only beans with the same device id
        // checked.
        picAdapter.setCheckListener((DigitalDeviceBean deviceBean) -> {
            curDeviceBean = deviceBean;
            for (DigitalDeviceBean bean : digitalDeviceBeans) {
                if (TextUtils.equals(bean.getDeviceId(), deviceBean.getDeviceId())) {
                    bean.setChecked(true);
                } else {
                    bean.setChecked(false);
                }
            }
            // The refresh is posted to the main looper, so it runs after the current check
            // callback returns instead of inside it.
            new Handler(Looper.getMainLooper()).post(() -> refreshPicAdapter(picAdapter, digitalDeviceBeans));
        });
        picDeviceListView.setAdapter(picAdapter);
        customBuilder.setStyle(CustomDialog.STYLE.POSITIVE_DEFAULT_BUTTON)
                .setTitle(StringUtil.getStringSafely(this, R.string.magichome_photo_select_digital,
                        StringUtil.getStringSafely(this, R.string.str_mh_digital_album)))
                .setShowDivider(false)
                .setCustomView(selectDigitalView).setCancelable(true)
                .setUseDefaultClickListener(true)
                .setNegativeButton(R.string.cancel, this::onSelectNegativeClick)
                .setPositiveButton(R.string.confirm, this::onSelectPositiveClick)
                .setOnCancelListener(this::onSelectDialogCancel);
        customBuilder.setPositiveColorRes(R.color.magic_functional_blue);
        customBuilder.setPositiveBgRes(R.drawable.hwbutton_default_large_magic);
        return customBuilder.create3();
    }

    /**
     * Passes the same shared list back to the adapter and redraws every row to show the new
     * checked state.
     */
    public static void refreshPicAdapter(PicDeviceListAdapter picAdapter, List<DigitalDeviceBean> digitalDeviceBeans) {
        picAdapter.setDevices(digitalDeviceBeans);
        picAdapter.notifyDataSetChanged();
    }

    public final void onSelectNegativeClick(DialogInterface dialog, int which) {
        LogUtil.logInfo(TAG, "selectDigitalDialog NegativeButton");
        finish();
    }

    public final void onSelectPositiveClick(DialogInterface dialog, int which) {
        LogUtil.logInfo(TAG, "selectDigitalDialog PositiveButton");
        jumpDigitalDetail();
        // jumpDigitalDetail only finishes after a successful start, so this call also closes the
        // activity when building the deeplink throws.
        finish();
    }

    public final void onSelectDialogCancel(DialogInterface dialog) {
        LogUtil.logInfo(TAG, "selectDigitalDialog OnCancelListener");
        finish();
    }

    /**
     * Builds a VIEW deeplink from the "deeplink_host" meta-data value. The query adds a route
     * path, a page type, the node, product and device ids of curDeviceBean, and a JSON extra.
     */
    public final void jumpDigitalDetail() {
        LogUtil.logInfo(TAG, "jumpDigitalDetail");
        if (curDeviceBean == null) {
            LogUtil.logInfo(TAG, "jumpDigitalDetail curDeviceBean is null");
            finish();
        }
        try {
            // The extra nests handleType 1, busType 1 and the shared URI strings under
            // "autoJumpSecondPageExtraData". The whole object is sent as the detailPageExtraData
            // query parameter.
            JSONObject extraData = new JSONObject();
            extraData.put("handleType", 1);
            extraData.put("busType", 1);
            extraData.put("data", uriList);
            JSONObject detailExtraData = new JSONObject();
            detailExtraData.put("autoJumpSecondPageExtraData", extraData);
            String deeplinkHost = MetaDataUtil.getMetaData("deeplink_host");
            Uri.Builder deeplinkBuilder = Uri.parse(deeplinkHost).buildUpon();
            deeplinkBuilder.appendQueryParameter("route_path", "/third_app/plugin_device_detail");
            deeplinkBuilder.appendQueryParameter("page_type", UriPageType.THIRD_APP.getValue());
            deeplinkBuilder.appendQueryParameter("nodeId", curDeviceBean.getNodeId());
            deeplinkBuilder.appendQueryParameter("prodId", curDeviceBean.getPrdId());
            deeplinkBuilder.appendQueryParameter("devId", curDeviceBean.getDeviceId());
            deeplinkBuilder.appendQueryParameter("detailPageExtraData", detailExtraData.toString());
            LogUtil.logDebug(TAG, "jumpDigitalDetail deeplink:" + deeplinkBuilder);
            Intent intent = new Intent(Intent.ACTION_VIEW, deeplinkBuilder.build());
            // The activity is finished right after the start attempt. Any exception from building
            // the intent is only logged and leaves the activity open.
            IntentHelper.startActivitySafe(mContext, intent, TAG);
            finish();
        } catch (Exception e) {
            LogUtil.logError(TAG, "jumpDigitalDetail Exception:" + e);
        }

    }

    /**
     * binding is null until this runs, so initView and initData depend on it having been called
     * first.
     */
    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    /**
     * Shows the device list in the page itself in multi-window mode.
     */
    public final void showMultiWindowLayout() {
        // Zero devices shows the page with its app bar and no-device view, hides the list and
        // buttons, and adds a message that closes the activity on confirm.
        List<DigitalDeviceBean> deviceBeans = digitalDeviceBeans;
        if (deviceBeans == null || deviceBeans.isEmpty()) {
            binding.rlAll.setVisibility(View.VISIBLE);
            binding.appBar.setVisibility(View.VISIBLE);
            binding.llNoDevices.setVisibility(View.VISIBLE);
            binding.llValue.setVisibility(View.GONE);
            binding.btnBottomGroup.setVisibility(View.GONE);
            DialogUtil.createTextDialog(this,
                    this::finish,
                    StringUtil.getStringSafely(this,
                            R.string.magichome_photo_no_find_digital,
                            StringUtil.getStringSafely(this, R.string.str_mh_digital_album)), getString(R.string.known));
            return;
        }
        // A single device hides the whole page and opens directly, as in the dialog path.
        if (digitalDeviceBeans.size() == 1) {
            binding.rlAll.setVisibility(View.GONE);
            binding.appBar.setVisibility(View.GONE);
            binding.llValue.setVisibility(View.GONE);
            binding.btnBottomGroup.setVisibility(View.GONE);
            binding.llNoDevices.setVisibility(View.GONE);
            jumpDigitalDetail();
            return;
        }

        // Two or more devices show the list with the bottom buttons. btn_confirm in onClick then
        // opens curDeviceBean.
        binding.appBar.setVisibility(View.VISIBLE);
        binding.llValue.setVisibility(View.VISIBLE);
        binding.btnBottomGroup.setVisibility(View.VISIBLE);
        binding.llNoDevices.setVisibility(View.GONE);
        deviceListAdapter = new DigitalDeviceListAdapter(this, digitalDeviceBeans);
        // Same selection rule as the dialog list: the tapped bean becomes curDeviceBean and is the
        // only one checked, and the redraw is posted to the main looper.
        deviceListAdapter.setCheckListener((DigitalDeviceBean deviceBean) -> {
            curDeviceBean = deviceBean;
            for (DigitalDeviceBean bean : digitalDeviceBeans) {
                if (TextUtils.equals(bean.getDeviceId(), deviceBean.getDeviceId())) {
                    bean.setChecked(true);
                } else {
                    bean.setChecked(false);
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> refreshDeviceList());
        });
        binding.devList.setAdapter(deviceListAdapter);
    }

    /**
     * UI refresh processing of multi-window mode.
     */
    public final void refreshDeviceList() {
        // Depends on deviceListAdapter having been created by showMultiWindowLayout. Its check
        // listener is the only caller.
        deviceListAdapter.setDevices(digitalDeviceBeans);
        deviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (curDeviceBean != null) {
            // The key must match the one read in onCreate. Nothing is stored when no device has
            // been chosen, so restoration then leaves the field null.
            outState.putParcelable("curDeviceBean", curDeviceBean);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (savedInstanceState != null) {
            try {
                // Restoration is guarded by an instanceof check and a catch, so a missing or
                // unreadable entry just leaves curDeviceBean null. It runs before super.onCreate,
                // so the field is already set during that call.
                Parcelable parcelable = savedInstanceState.getParcelable("curDeviceBean");
                if (parcelable instanceof DigitalDeviceBean) {
                    curDeviceBean = (DigitalDeviceBean) parcelable;
                }
            } catch (Exception e) {
                LogUtil.logError(TAG, "onCreate restore instance failed");
            }
        }
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the first-load callbacks so they cannot reach the views of a destroyed activity.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        // These ids belong to the bottom buttons that showMultiWindowLayout makes visible. Confirm
        // tries to open the chosen device and then always closes the activity.
        if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.btn_confirm) {
            jumpDigitalDetail();
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the touch to the instrumentation agent and then dispatches normally. The return
        // value is that of the normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code to the instrumentation agent. Key handling itself is left to the
        // superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The begin and end instrumentation calls wrap the superclass call in onRestart, onResume
        // and onStart.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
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
        // Stop is reported with a single instrumentation call made before the superclass call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}

/*
 * Serves as an entry screen with no layout for a scanned NFC tag: it parses the JSON from the
 * "info" extra, asks the view model which devices are already bound to the tag, and then forwards
 * to another screen and finishes. The work in initData relies on partnerId, productIds and
 * nfcInfo, which parseNfcInfo sets during initView. An empty device list leads to
 * handleNoDeviceToBind, which either asks the view model for a device type (one product ID) or
 * opens the partner device picker (several IDs). A non-empty list opens the bound-device list. A
 * resolved device type comes back through onDeviceTypeResolved and opens the configuration guide.
 */
package com.hihonor.magichome.nfc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adddevice.AddDeviceConfigurationGuideActivity;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.NfcDeviceAddedListActivity;
import com.hihonor.magichome.adddevice.PartnerNfcDeviceListActivity;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.nfc.bean.NfcInfoBean;
import com.hihonor.magichome.nfc.viewmodel.MagicHomeNfcViewModel;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.io.File;
import java.util.List;

/**
 * 新的NFC标签入口页面。没有布局，只负责跳转到配网或绑定页面
 *
 */
@Route(path = "/nfc/new_nfc_tag", name = "新的NFC标签", extras = 1)
public class MagicHomeNfcActivity extends BaseActivity {

    private static final String TAG = "MagicHomeNfcActivity";

    /**
     * Copied from nfcInfo by parseNfcInfo, then sent as the "partnerId" extra to the view model
     * and to both list screens.
     */
    public String partnerId;

    /**
     * Not null and not empty after a successful parse; its length picks the branch in
     * handleNoDeviceToBind, and its first entry becomes the product ID for the guide.
     */
    public String[] productIds;

    /**
     * Set from the parsed JSON and passed on as a Serializable "nfcInfo" extra, which works
     * because NfcInfoBean implements Serializable.
     */
    public NfcInfoBean nfcInfo;

    /**
     * Created in observeViewModel, so it is null until initData runs.
     */
    public MagicHomeNfcViewModel viewModel;

    /**
     * NFC标签信息的json字符串
     */
    @Autowired(name = "info")
    public String nfcInfoJson;

    /**
     * The page has no layout of its own, so -1 is returned instead of a layout resource ID.
     */
    @Override
    public int getResId() {
        return -1;
    }

    @Override
    public void initView() {
        // A tag whose JSON fails any check gives nothing to route on, so the page closes at once.
        if (!parseNfcInfo(nfcInfoJson)) {
            LogUtil.u(TAG, "nfc info invalid");
            finish();
        }
    }

    @Override
    public void initData() {
        // 注册viewModel观察者
        observeViewModel();
        // 查询NFC标签是否绑定过设备
        viewModel.loadDevices();
    }

    /**
     * 监听和分发viewModel
     */
    private void observeViewModel() {
        // Scoped to this activity, so the view model and its LiveData observers live only as long
        // as the page does.
        viewModel = new ViewModelProvider(this).get(MagicHomeNfcViewModel.class);
        // 参数为意图
        Intent intent = new Intent();
        // This intent is never started; it only carries partnerId and nfcInfo into the view model.
        intent.putExtra("partnerId", partnerId);
        intent.putExtra("nfcInfo", nfcInfo);
        viewModel.handleNfcIntent(intent);
        // 观察NFC标签已绑定的设备列表
        viewModel.getDevices().observe(this, new Observer<List<DeviceInfo>>() {
            // Each branch sends a telemetry event first and then navigates; both navigation paths
            // end by finishing this page.
            @Override
            public void onChanged(List<DeviceInfo> deviceBaseInfos) {
                // 列表为空，说明NFC标签没有关联上设备
                if (ListUtil.isEmpty(deviceBaseInfos)) {
                    // 埋点
                    DeviceConnectingHAManager.getInstance()
                            .reportNfcSelect("no_device_to_bind", "0", null);
                    handleNoDeviceToBind();
                } else {
                    DeviceConnectingHAManager.getInstance()
                            .reportNfcSelect("have_device_to_bind", "0", null);
                    // 返回列表不为空，说明已经有一个或者多个设备绑定上了NFC标签，打开设备列表页面
                    handleHaveDeviceToBind();
                }
            }
        });
        // 观察根据产品ID查询到的设备类型，拿到后直接打开配网指导页
        viewModel.getResultText().observe(this, this::onDeviceTypeResolved);
    }

    /**
     * 打开配网指导页
     *
     * @param prodId 产品ID
     * @param deviceType 设备类型
     */
    private void launchConfigGuide(String prodId, String deviceType) {
        // The channel ID is set only when a parsed bean exists; otherwise the session reports
        // below run without it.
        if (nfcInfo != null) {
            // 设置设备的渠道id
            DeviceConnectingHAManager.getInstance().setPartnerId(nfcInfo.getPartnerId());
        }
        // 流程开始
        DeviceConnectingHAManager.getInstance()
                .initPublicParam(DeviceConnectingHAManager.getInstance().getSessionId(), deviceType, prodId, "", "5", false);
        // The session report and the discovery stages 0 and 1 are sent before the guide opens, so
        // they are recorded as part of the same flow.
        DeviceConnectingHAManager.getInstance().startSessionReport(deviceType, prodId, "", "5", false, false);
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(0, "", "0", null);
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "enter_product_guide_page", "0", null);
        // 跳转到配网指导页
        Intent intent = new Intent();
        intent.setClass(this, AddDeviceConfigurationGuideActivity.class);
        // For example, with a content base URL "B" for product "P1" on Android, where
        // File.separator is "/", configUri becomes "B/P1".
        intent.putExtra("configUri", ConfigManager.getInstance().getContentBaseUrl(prodId) + File.separator + prodId);
        // Only the device type "09C" adds the TYPE_MANUAL flag; for every other type the extra is
        // left out.
        if (TextUtils.equals("09C", deviceType)) {
            intent.putExtra("TYPE_MANUAL", true);
        }
        intent.putExtra("prdId", prodId);
        intent.putExtra("devType", deviceType);
        intent.putExtra("nfcInfo", nfcInfo);
        // The guide starts in a new task, and this page then finishes right after.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(this, intent, TAG);
        finish();
    }

    private void onDeviceTypeResolved(String deviceType) {
        // A null or empty device type gives nothing to guide, so the page closes without
        // navigating.
        if (StringUtil.isNullOrEmpty(deviceType)) {
            LogUtil.P(TAG, "deviceType isEmpty");
            finish();
        } else {
            // The type was queried with productIds[0] in handleNoDeviceToBind, so the same first
            // ID is paired with it here.
            String prdId = productIds[0];
            LogUtil.o(TAG, "get prodId by deviceType = " + prdId + ", " + deviceType);
            // 打开配网指导页
            launchConfigGuide(prdId, deviceType);
        }
    }

    /**
     * NFC标签没有关联设备时的处理
     */
    public final void handleNoDeviceToBind() {
        // 按NFC信息里的产品ID个数处理：
        // 没有，结束页面
        // 1个，直接查询设备类型
        // 多个，打开选型页面
        if (productIds == null) {
            // A null array normally cannot reach here, because parseNfcInfo rejects it first.
            LogUtil.u(TAG, "prodIds null");
            finish();
        } else {
            // For example, {"P1"} queries the device type of P1, while {"P1","P2"} opens the
            // partner device picker with the whole nfcInfo.
            if (productIds.length == 1) {
                // 根据产品ID查询设备类型
                viewModel.queryResult(productIds[0]);
            } else {
                // 打开选型页面
                DeviceConnectingHAManager.getInstance()
                        .reportNfcSelect("enter_select_device_to_connect_page", "0", null);
                Intent intent = new Intent();
                intent.setClass(this, PartnerNfcDeviceListActivity.class);
                intent.putExtra("partnerId", partnerId);
                intent.putExtra("nfcInfo", nfcInfo);
                IntentHelper.startActivitySafe(this, intent, TAG);
                finish();
            }
        }
    }

    /**
     * Runs when at least one device is already bound to the tag, and opens the list of those
     * devices with the tag data attached.
     */
    public final void handleHaveDeviceToBind() {
        // 打开已绑定设备的选择页面
        DeviceConnectingHAManager.getInstance()
                .reportNfcSelect("enter_select_device_to_bind_page", "0", null);
        Intent intent = new Intent(this, NfcDeviceAddedListActivity.class);
        intent.putExtra("partnerId", partnerId);
        intent.putExtra("nfcInfo", nfcInfo);
        IntentHelper.startActivitySafe(this, intent, TAG);
        finish();
    }

    /**
     * This override and the lifecycle overrides below pass each event to the NBS instrumentation
     * agent around the super call. The begin and end calls bracket onCreate, onRestart, onResume
     * and onStart, and onStop reports before the super call.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * 解析并校验NFC参数。
     *
     * @param nfcJson nfc的json
     * @return 合法性
     */
    public final boolean parseNfcInfo(String nfcJson) {
        // A null or empty string fails at once, without calling Gson.
        if (StringUtil.isNullOrEmpty(nfcJson)) {
            LogUtil.u(TAG, "nfc info null");
            return false;
        } else {
            try {
                // Reset first, so that if Gson throws, nfcInfo is null rather than a value left
                // from an earlier parse, and the check below returns false.
                nfcInfo = null;
                nfcInfo = GsonUtil.getGson().fromJson(nfcJson, NfcInfoBean.class);
            } catch (Exception e) {
                // Parse errors are only logged; the null check that follows turns them into a
                // false result.
                LogUtil.u(TAG, "parse nfc info error " + e.getMessage());
            }
            if (nfcInfo == null) {
                return false;
            }
            // 解析合作伙伴ID和产品ID
            partnerId = nfcInfo.getPartnerId();
            if (StringUtil.isNullOrEmpty(partnerId)) {
                LogUtil.u(TAG, "partnerId null");
                return false;
            }
            productIds = nfcInfo.getProductIds();
            if (productIds == null || productIds.length == 0) {
                LogUtil.u(TAG, "prodIds null");
                return false;
            }
            // The nested params object must be present, and its tag ID must be non-empty, for the
            // tag to count as valid.
            if (nfcInfo.getNfcParams() == null) {
                LogUtil.u(TAG, "nfc params null");
                return false;
            }
            if (StringUtil.isNullOrEmpty(nfcInfo.getNfcParams().getNfcId())) {
                LogUtil.u(TAG, "nfc Id null");
                return false;
            }
        }
        return true;
    }

}

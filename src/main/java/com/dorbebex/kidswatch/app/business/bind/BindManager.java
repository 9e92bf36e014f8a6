/*
 * Handles binding and unbinding between the signed-in account and a kids watch, through one shared
 * instance reached by getInstance. loadMembers fetches the member list from the gateway and caches
 * a manager entry and an own entry. showMemberToast later reads that cache, and setManagerBean and
 * setMineBean can overwrite it. The public unbind calls show a confirmation dialog, except
 * unBindDeviceNoDialog, then hand off to private helpers. Each helper runs the platform call on
 * the HTTP executor and posts the outcome to mHandler for toasts, EventBus events and navigation.
 * showBindRequestDialog follows the same background-then-callback path to look up a device and
 * offer a bind invitation.
 */
package com.dorbebex.kidswatch.app.business.bind;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.devicemanager.Device;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.device.IDeviceService;
import com.hihonor.magichome.base.listener.ResultListener;
import com.hihonor.magichome.base.manager.BaseManager;
import com.hihonor.magichome.base.manager.WatchManager;
import com.dorbebex.kidswatch.app.KidsWatchModule;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.bind.bean.BindSharePushReq;
import com.dorbebex.kidswatch.app.business.contacts.event.ContactEvent;
import com.dorbebex.kidswatch.app.business.contacts.utils.ContactUtils;
import com.dorbebex.kidswatch.app.business.member.bean.MemberBean;
import com.dorbebex.kidswatch.app.business.member.bean.MemberListRsp;
import com.dorbebex.kidswatch.app.business.member.event.MemberEvent;
import com.dorbebex.kidswatch.app.business.wechat.repository.WeChatRepository;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkUtil;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonDialog;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.common.util.ThreadTool;
import com.dorbebex.kidswatch.app.core.ActivityLifecycleManager;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BindManager {
    private static final String TAG = "BindManager";
    public static final int ROLE_MANAGER = 1;
    public static final int ROLE_MEMBER = 2;
    private static final int LOOP_MAX_SIZE = 10;
    /**
     * Passed as the three numeric format arguments of the manager unbind message in unBindDevice,
     * so the string resource receives 1, 2 and 3 as its step numbers.
     */
    private static final int STEP_1 = 1;
    private static final int STEP_2 = 2;
    private static final int STEP_3 = 3;
    /**
     * Listeners for sync status; registerSyncStatusListener keeps null and duplicate entries out
     * of it. It is a plain ArrayList with no locking of its own.
     */
    private final List<ISyncStatusListener> mSyncStatusListeners = new ArrayList<>();
    // 确保运行在主线程
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Cached manager entry, taken from the first element of the last member list that arrived. It
     * is null from the start of loadMembers until the response arrives, and it stays null if the
     * request fails or the list is empty.
     */
    private MemberBean mManagerBean;
    /**
     * Cached entry: the first list element whose mySelf equals 1. It stays null when no element
     * carries that flag.
     */
    private MemberBean mMineBean;
    private IBindListener mBindListener;

    /**
     * Private, so outside code gets the instance that Holder creates instead of building its own.
     */
    private BindManager() {
    }

    /**
     * Returns the holder's instance. The JVM initializes Holder, and so builds the BindManager, on
     * the first call.
     */
    public static BindManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Refreshes the cached members without a caller callback. The results show only through
     * getManagerBean and getMineBean once the request completes.
     */
    public void loadMembers() {
        loadMembers(null);
    }

    /**
     * Clears both cached beans before posting, so the getters return null while the request is in
     * flight and stay null if it fails. The body is an empty map wrapped with the gateway path in
     * a GateWayParam and sent as JSON. The reply is parsed into MemberListRsp through the
     * TypeReference.
     */
    public void loadMembers(IGatewayCallback<MemberListRsp> callback) {
        mManagerBean = null;
        mMineBean = null;
        HashMap<String, Object> body = new HashMap<>();

        GateWayParam param = new GateWayParam("serv://device-service/v1/device/user/members", body);
        CommonRequest<String> request = new GatewayHttpHelper().buildRequest(
                JSON.toJSONString(param),
                new TypeReference<MemberListRsp>() {}.getType(),
                new IGatewayCallback<MemberListRsp>() {
                    @Override
                    public void onFail(int code, String msg) {
                        // The caller hears about the failure before the log line. The cached beans
                        // remain null from the reset above.
                        if (callback != null) {
                            callback.onFail(code, msg);
                        }
                        Console.log.e(TAG, "loadMembers err, code is " + code + ", msg is " + msg);
                    }

                    @Override
                    public void onSuccess(int transactionId, MemberListRsp resp) {
                        // The caller's callback runs first and gets resp unchanged, even when it
                        // is null or has an empty userList, so callers make their own checks on
                        // it.
                        if (callback != null) {
                            callback.onSuccess(transactionId, resp);
                        }
                        // A null resp is only logged at this point, and both caches stay null.
                        if (resp == null) {
                            Console.log.e(TAG, "loadMembers err, resp is null");
                            return;
                        }
                        List<MemberBean> userList = resp.userList;
                        // A missing or empty list also leaves both cached beans null.
                        if (userList == null || userList.size() == 0) {
                            Console.log.e(TAG, "loadMembers err, userList is empty");
                            return;
                        }
                        // The manager is taken by position as the first entry. For example, a list
                        // [A, B, C] in which B has mySelf 1 gives manager A and mine B. If A
                        // itself has mySelf 1, both fields point to the same bean.
                        mManagerBean = ArrayUtils.getElement(resp.userList, 0);
                        // Null entries are skipped, and the scan stops at the first entry with
                        // mySelf == 1, so any later flagged entry is ignored.
                        for (MemberBean bean : resp.userList) {
                            if (bean == null) {
                                continue;
                            }
                            if (bean.mySelf == 1) {
                                mMineBean = bean;
                                break;
                            }
                        }
                    }
                });
        // The request is posted asynchronously, so loadMembers returns before either cached bean
        // is filled.
        NetworkHelper.getInstance().post(request);
    }

    public MemberBean getManagerBean() {
        return mManagerBean;
    }

    public MemberBean getMineBean() {
        return mMineBean;
    }

    private void dispatchUnBindMemberSuccess() {
        for (ISyncStatusListener l : mSyncStatusListeners) {
            if (l != null) {
                l.onUnbindMemberSuccess();
            }
        }
    }

    private void dispatchUnBindMemberFail() {
        for (ISyncStatusListener l : mSyncStatusListeners) {
            if (l != null) {
                l.onUnbindMemberFail();
            }
        }
    }

    private void dispatchUnBindDeviceSuccess() {
        for (ISyncStatusListener l : mSyncStatusListeners) {
            if (l != null) {
                l.onUnbindDeviceSuccess();
            }
        }
    }

    private void dispatchUnBindDeviceFail() {
        for (ISyncStatusListener l : mSyncStatusListeners) {
            if (l != null) {
                l.onUnbindDeviceFail();
            }
        }
    }

    /**
     * Linear search for the device whose cloud id equals deviceId. It returns null for a null
     * list, for a null or empty deviceId (nothing can match), or when no device matches. Null
     * entries in the list are skipped.
     */
    private Device getDeviceByDeviceId(List<Device> deviceList, String deviceId) {
        if (deviceList == null) {
            return null;
        }
        for (Device device : deviceList) {
            if (device == null) {
                continue;
            }
            if (!TextUtils.isEmpty(deviceId) && deviceId.equals(device.getCloudId())) {
                return device;
            }
        }
        return null;
    }

    /**
     * Removes member shareUserId from the current watch. The body runs on the HTTP executor; with
     * no current device it returns silently, with no toast or event.
     */
    private void unbindMemberInternal(String shareUserId) {
        ThreadTool.getHttpExecutor()
                .execute(
                        new Runnable() {

                            @Override
                            public void run() {
                                DeviceInfo deviceInfo =
                                        WatchDeviceManager.getInstance().getCurrentDevice();
                                if (deviceInfo == null) {
                                    return;
                                }

                                // Sends mgrType 2 and operatorRole 0 plus a shareUserId. The
                                // self-unbind in unbindDeviceWithMemberInternal sends the same
                                // mgrType with operatorRole 1 and no shareUserId.
                                Bundle bundle = new Bundle();
                                bundle.putString("mgrType", "2");
                                bundle.putString("operatorRole", "0");
                                // The device id is read when the task runs, not when the dialog
                                // was confirmed, so the request targets whichever device is
                                // current at that moment.
                                bundle.putString("deviceId", deviceInfo.deviceId);
                                bundle.putString("shareUserId", shareUserId);

                                WatchManager.getInstance()
                                        .manageMember(
                                                bundle,
                                                new ResultListener() {
                                                    @Override
                                                    public void onFailure(Bundle bundle) {
                                                        // Both outcomes are posted to mHandler, so the log,
                                                        // the toast and the events below run on the main
                                                        // looper whatever thread manageMember calls back on.
                                                        mHandler.post(
                                                                new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Console.log.e(
                                                                                TAG,
                                                                                "unbind member by manager err");

                                                                        SystemUtils.showToast(
                                                                                SystemServiceManager
                                                                                        .getAppContext(),
                                                                                R.string
                                                                                        .kidswatch_unbind_fail);
                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void onSuccess(Bundle bundle) {
                                                        mHandler.post(
                                                                new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        SystemUtils.showToast(
                                                                                SystemServiceManager
                                                                                        .getAppContext(),
                                                                                R.string
                                                                                        .kidswatch_unbind_success);
                                                                        // Three events go out in this order: the unbind
                                                                        // notice, then a member-list refresh and a contacts
                                                                        // refresh, each built with true. Subscribers of
                                                                        // those lists can then rebuild without the removed
                                                                        // member.
                                                                        EventBus.getDefault().post(new MemberEvent.UnBindMemberEvent());
                                                                        EventBus.getDefault().post(new MemberEvent.RefreshListEvent(true));
                                                                        EventBus.getDefault().post(new ContactEvent.RefreshContactsEvent(true));
                                                                    }
                                                                });
                                                    }
                                                });
                            }
                        });
    }

    /**
     * Resolves the current device and sends the self-unbind request for it. With no current device
     * it returns without any feedback.
     */
    private void unbindDeviceWithMemberInternal() {
        // 删除设备
        DeviceInfo deviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
        if (deviceInfo == null) {
            return;
        }
        unbindDeviceWithMemberInternal(deviceInfo.deviceId);
    }

    /**
     * Takes deviceId as a parameter, so unBindDeviceNoDialog can target a device other than the
     * current one. The platform call runs on the HTTP executor, and its outcome is handled on the
     * main looper via mHandler.
     */
    private void unbindDeviceWithMemberInternal(String deviceId) {
        ThreadTool.getHttpExecutor()
                .execute(
                        new Runnable() {
                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                // Uses the same mgrType as unbindMemberInternal but operatorRole 1
                                // and no shareUserId, so the request carries only the device id.
                                bundle.putString("mgrType", "2");
                                bundle.putString("operatorRole", "1");
                                bundle.putString("deviceId", deviceId);

                                WatchManager.getInstance()
                                        .manageMember(
                                                bundle,
                                                new ResultListener() {
                                                    @Override
                                                    public void onFailure(Bundle bundle) {
                                                        mHandler.post(
                                                                () -> {
                                                                    Console.log.e(
                                                                            TAG,
                                                                            "unbind device by member err");

                                                                    SystemUtils.showToast(
                                                                            SystemServiceManager
                                                                                    .getAppContext(),
                                                                            R.string
                                                                                    .kidswatch_unbind_fail);
                                                                });
                                                    }

                                                    @Override
                                                    public void onSuccess(Bundle bundle) {
                                                        // On success, local traces of the watch are removed
                                                        // before leaving the screen. First the chat with
                                                        // deviceId is cleared, then the locally stored
                                                        // device is deleted if the device service is
                                                        // present, and last the app navigates home.
                                                        mHandler.post(
                                                                () -> {
                                                                    SystemUtils.showToast(
                                                                            SystemServiceManager
                                                                                    .getAppContext(),
                                                                            R.string
                                                                                    .kidswatch_unbind_success);
                                                                    WeChatRepository.getInstance().deleteChatWith(deviceId);
                                                                    // When Server.deviceService gives no service, the
                                                                    // local device record is left in place and only the
                                                                    // chat and navigation steps run.
                                                                    IDeviceService deviceService = Server.deviceService.get();
                                                                    if (deviceService != null) {
                                                                        deviceService.deleteLocalDevByDevId(deviceId);
                                                                    }
                                                                    //返回首页
                                                                    WatchManager.getInstance().navigateToHome();
                                                                });
                                                    }
                                                });
                            }
                        });
    }

    /**
     * Reads the home id and the current device from WatchDeviceManager. The home id is fetched
     * before the null check but is used only when a current device exists.
     */
    private void unbindDeviceWithManagerInternal(Context context, String nodeId) {
        String homeId = WatchDeviceManager.getInstance().getHomeId();
        DeviceInfo deviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
        if (deviceInfo == null) {
            return;
        }
        // Passes the current device's id, used only to clear that device's chat after a successful
        // delete.
        unbindDeviceWithManagerInternal(context, nodeId, homeId, deviceInfo.deviceId);
    }

    /**
     * Deletes the device from the home through BaseManager, keyed by nodeId and homeId. deviceId
     * is not sent; it only names the chat to clear afterwards. The background task keeps a
     * reference to context until the call returns.
     */
    private void unbindDeviceWithManagerInternal(
            Context context, String nodeId, String homeId, String deviceId) {
        ThreadTool.getHttpExecutor()
                .execute(
                        new Runnable() {

                            @Override
                            public void run() {

                                // Only nodeId and homeId go into this bundle; no mgrType or
                                // deviceId is sent, unlike the manageMember requests.
                                Bundle bundle = new Bundle();
                                bundle.putString("nodeId", nodeId);
                                bundle.putString("homeId", homeId);
                                BaseManager.getInstance()
                                        .deleteDeviceFromBundle(
                                                context,
                                                bundle,
                                                new ResultListener() {
                                                    @Override
                                                    public void onFailure(Bundle bundle) {
                                                        mHandler.post(
                                                                new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Console.log.e(
                                                                                TAG,
                                                                                "unbindDeviceInternal err");

                                                                        SystemUtils.showToast(
                                                                                SystemServiceManager
                                                                                        .getAppContext(),
                                                                                R.string
                                                                                        .kidswatch_unbind_fail);
                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void onSuccess(Bundle bundle) {
                                                        mHandler.post(
                                                                new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // Unlike the member path, success here clears the
                                                                        // chat and navigates home but does not call
                                                                        // deleteLocalDevByDevId.
                                                                        SystemUtils.showToast(
                                                                                SystemServiceManager
                                                                                        .getAppContext(),
                                                                                R.string
                                                                                        .kidswatch_unbind_success);
                                                                        WeChatRepository.getInstance().deleteChatWith(deviceId);
                                                                        //返回首页
                                                                        WatchManager.getInstance().navigateToHome();
                                                                    }
                                                                });
                                                    }
                                                });
                            }
                        });
    }

    /**
     * Ignores null and any listener already present (compared by equals), so registering twice
     * still yields one callback per event.
     */
    public void registerSyncStatusListener(ISyncStatusListener l) {
        if (l != null) {
            if (!mSyncStatusListeners.contains(l)) {
                mSyncStatusListeners.add(l);
            }
        }
    }

    /**
     * Removes the first equal entry. A listener that is not registered, or null, leaves the list
     * unchanged.
     */
    public void unregisterSyncStatusListener(ISyncStatusListener l) {
        mSyncStatusListeners.remove(l);
    }

    /**
     * Initialization-on-demand holder: INSTANCE is created when the JVM initializes Holder, which
     * the first getInstance call triggers.
     */
    public static final class Holder {
        private static final BindManager INSTANCE = new BindManager();

        private Holder() {}
    }

    public interface IBindListener {
        void onFail(String reason);
    }

    /**
     * Every callback has an empty default, so implementers override only the events they need.
     */
    public interface ISyncStatusListener {
        default void onBindProgress(@NonNull String message) {}

        default void onBindFail(String errMsg) {}

        default void onBindSuccess(int memberId, String deviceId) {}

        default void onUnbindMemberSuccess() {}

        default void onUnbindMemberFail() {}

        default void onUnbindDeviceSuccess() {}

        default void onUnbindDeviceFail() {}
    }

    /**
     * Overwrites the cached manager directly. A later loadMembers clears it and replaces it from
     * the response.
     */
    public void setManagerBean(MemberBean bean) {
        mManagerBean = bean;
    }

    /**
     * Overwrites the cached own entry. loadMembers resets it to null when it starts.
     */
    public void setMineBean(MemberBean bean) {
        mMineBean = bean;
    }

    /**
     * Shows a bind-invitation dialog for content.devId. A context that is not an Activity falls
     * back to the last tracked activity, because the dialog is built on an Activity. With no
     * activity or no content, nothing happens.
     */
    public void showBindRequestDialog(BindSharePushReq content, Context context) {
        Activity act;
        if (context instanceof Activity) {
            act = (Activity) context;
        } else {
            act = ActivityLifecycleManager.getInstance().getLastActivity();
        }
        if (act == null) {
            return;
        }
        if (content == null) {
            return;
        }
        // act is assigned in two branches, so it is not effectively final; this final copy lets
        // the anonymous classes below capture it.
        Activity lastActivity = act;

        ThreadTool.getHttpExecutor()
                .execute(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The device list fetch and the lookup run on the HTTP
                                    // executor. Any exception thrown while this runnable runs is
                                    // logged by the catch below instead of propagating.
                                    Console.log.i(TAG, "start query nodeId...");
                                    List<Device> deviceList =
                                            BaseManager.getInstance().getDeviceList(lastActivity);

                                    // No device list, or no device whose cloud id matches
                                    // content.devId, ends the flow silently with no dialog.
                                    if (ArrayUtils.isEmpty(deviceList)) {
                                        return;
                                    }

                                    Device device = getDeviceByDeviceId(deviceList, content.devId);
                                    if (device == null) {
                                        return;
                                    }

                                    // 手表nodeId
                                    String nodeId = device.getNodeId();
                                    // 手表产品id
                                    String productId = device.getProdId();
                                    // 手表昵称
                                    String deviceName = device.getDeviceName();

                                    // The product id of the local device and the pushed device id
                                    // form the device-info query. The dialog appears only if that
                                    // query succeeds with a non-null result.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("productId", productId);
                                    bundle.putString("deviceId", content.devId);
                                    WatchDeviceManager.getInstance()
                                            .queryDeviceInfo(
                                                    bundle,
                                                    new WatchDeviceManager
                                                            .IQueryDeviceInfoListener() {
                                                        @Override
                                                        public void onSuccess(DeviceInfo deviceInfo) {
                                                            // The message resource receives four arguments in
                                                            // this order: the requester's account, their
                                                            // nickname, the queried displayName and the local
                                                            // device name.
                                                            if (deviceInfo != null) {
                                                                // 弹绑定邀请dialog
                                                                new CommonDialog
                                                                        .CommonBuilder(lastActivity)
                                                                        .setCancelable(true)
                                                                        .setCanceledOnTouchOutside(
                                                                                true)
                                                                        .title(
                                                                                R.string
                                                                                        .kidswatch_bind_request_title)
                                                                        .message(
                                                                                lastActivity
                                                                                        .getString(
                                                                                                R
                                                                                                        .string
                                                                                                        .kidswatch_bind_request_desc,
                                                                                                content
                                                                                                        .account,
                                                                                                content
                                                                                                        .nickName,
                                                                                                deviceInfo
                                                                                                        .displayName,
                                                                                                deviceName))
                                                                        .positiveButtonTextColor(
                                                                                lastActivity.getColor(
                                                                                        R.color
                                                                                                .kidswatch_common_postive_btn_bg_color))
                                                                        .positiveButton(
                                                                                R.string
                                                                                        .kidswatch_go_to_handle,
                                                                                new View.OnClickListener() {
                                                                                    @Override
                                                                                    public void
                                                                                            onClick(
                                                                                                    View
                                                                                                            v) {
                                                                                        // The button passes nodeId, devId and productId from
                                                                                        // the lookup above to the bind-member screen.
                                                                                        WatchManager
                                                                                                .getInstance()
                                                                                                .navigateToBindMember(
                                                                                                        nodeId,
                                                                                                        content
                                                                                                                .devId,
                                                                                                        productId);
                                                                                    }
                                                                                })
                                                                        .build()
                                                                        .show();
                                                            }
                                                        }

                                                        // A failed device-info query shows nothing and logs
                                                        // nothing.
                                                        @Override
                                                        public void onFail() {}
                                                    });
                                } catch (Exception e) {
                                    Console.log.e(TAG, "query nodeId err: " + e.getMessage());
                                }
                            }
                        });
    }

    /**
     * Reads the manager cached by loadMembers or setManagerBean. If it has a non-empty phone, the
     * toast includes that phone as formatted by ContactUtils.convertShowPhone; otherwise a generic
     * contact-the-manager text is shown. Before loadMembers has filled the cache, the generic text
     * appears.
     */
    public void showMemberToast() {
        if (getInstance().getManagerBean() != null
                && !TextUtils.isEmpty(getInstance().getManagerBean().phone)) {
            SystemUtils.showToast(
                    SystemServiceManager.getAppContext(),
                    SystemServiceManager.getAppContext()
                            .getString(
                                    R.string.kidswatch_pls_contact_manager_with_phone,
                                    ContactUtils.convertShowPhone(
                                            getInstance().getManagerBean().phone)));
        } else {
            SystemUtils.showToast(
                    SystemServiceManager.getAppContext(),
                    R.string.kidswatch_pls_contact_manager);
        }
    }

    /**
     * Confirms and then unbinds the current watch. The network check runs before any dialog, so a
     * user without a connection sees only the no-network toast.
     */
    public void unBindDevice(Context context, boolean isManager, String nodeId) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            SystemUtils.showToast(context, R.string.kidswatch_no_network);
            return;
        }
        String message;
        // The manager text takes the display name plus the step numbers 1, 2 and 3; the member
        // text takes only the display name.
        if (isManager) {
            message =
                    context.getString(
                            R.string.kidswatch_unbind_desc_manager,
                            DeviceUtils.getDeviceDisplayName(),
                            STEP_1,
                            STEP_2,
                            STEP_3);
        } else {
            message =
                    context.getString(
                            R.string.kidswatch_unbind_desc_member,
                            DeviceUtils.getDeviceDisplayName());
        }

        // A null or empty nodeId falls back to WatchDeviceManager's node id. The result is held in
        // a final local for the click listener, and only the manager path uses it.
        String finalNodeId =
                TextUtils.isEmpty(nodeId) ? WatchDeviceManager.getInstance().getNodeId() : nodeId;
        // 弹绑定解绑dialog
        new CommonDialog.CommonBuilder(context)
                .title(R.string.kidswatch_unbind_title)
                .message(message)
                .negativeButtonTextColor(
                        context.getColor(
                                R.color.magic_dialog_alert_button_text))
                .negativeButton(
                        R.string.kidswatch_common_ui_cancel,
                        new View.OnClickListener() {
                            // Cancel adds no action of its own.
                            @Override
                            public void onClick(View v) {
                            }
                        })
                .positiveButtonTextColor(
                        context.getColor(R.color.kidswatch_alert_btn_text_color))
                .positiveButton(
                        R.string.kidswatch_common_ui_confirm,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // isManager alone chooses the path. The manager deletes the device
                                // from the home by node id; a member sends the operatorRole 1
                                // request for the current device.
                                if (isManager) {
                                    // 管理员
                                    unbindDeviceWithManagerInternal(
                                            context, finalNodeId);
                                } else {
                                    // 成员
                                    unbindDeviceWithMemberInternal();
                                }
                            }
                        })
                .build()
                .show();
    }

    /**
     * Unbinds the device with nodeId at once, with no confirmation and no network check. The
     * device is resolved through BaseManager with the module context, and a missing device is only
     * logged.
     */
    public void unBindDeviceNoDialog(Context context, String nodeId) {
        // 不显示dialog 提示
        Device device =
                BaseManager.getInstance()
                        .getDevice(
                                KidsWatchModule.getContext(),
                                nodeId);
        if (device == null) {
            Console.log.i(TAG, "device is null");
            return;
        }

        Console.log.i(TAG, "getDevType = " + device.getDevType());
        // Device types 2 and 6 take the member request, using the device's cloud id. Every other
        // type deletes through BaseManager, using this device's own homeId and cloud id rather
        // than the current device's.
        if (device.getDevType() == 2 || device.getDevType() == 6) {
            // 成员
            unbindDeviceWithMemberInternal(device.getCloudId());
        } else {
            // 管理员
            unbindDeviceWithManagerInternal(
                    context, nodeId, device.getHomeId(), device.getCloudId());
        }
    }

    /**
     * Confirms and then removes member userId from the current watch. A null context falls back to
     * the last tracked activity; with neither, the call is only logged.
     */
    public void unbindMember(Context context, String userId) {
        Context act;
        if (context != null) {
            act = context;
        } else {
            act = ActivityLifecycleManager.getInstance().getLastActivity();
        }
        if (act == null) {
            Console.log.e(TAG, "unBindDevice context is null");
            return;
        }
        // A user without a connection gets a toast and no dialog.
        if (!NetworkUtil.isNetworkConnected(act)) {
            SystemUtils.showToast(act, R.string.kidswatch_no_network);
            return;
        }
        // 弹绑定解绑dialog
        new CommonDialog.CommonBuilder(act)
                .message(
                        act.getString(
                                R.string.kidswatch_unbind_desc_member_by_manager,
                                DeviceUtils.getDeviceDisplayName()))
                .positiveButtonTextColor(
                        act.getColor(R.color.kidswatch_alert_btn_text_color))
                .positiveButton(
                        R.string.kidswatch_common_ui_confirm,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only userId is captured here. The device id is read later, when
                                // the background task runs.
                                unbindMemberInternal(userId);
                            }
                        })
                .negativeButtonTextColor(
                        act.getColor(R.color.magic_dialog_alert_button_text))
                .negativeButton(
                        R.string.kidswatch_common_ui_cancel,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                .build()
                .show();
    }
}

/*
 * Draws one MQTT-delivered notice on the home page card. setSourceTag and setMqttMsgInfo must be
 * called before bindMessages, which picks a handler by the runtime type of msgInfo's content. Each
 * handler reports a show event to the view model, fills the title, avatar and text views, picks
 * which of the four buttons are visible and installs their click listeners. Most listeners report
 * an HA bean through haReporter, run a message-center processor looked up by sourceTag and
 * notifyId, then run onRetry. The card also listens for message mark requests and runs onRetry
 * when one names the shown msgId or carries no ids.
 */
package com.hihonor.magichome.home.homepage.homenotice.deviceshare;

import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.R;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.ha.IOperateMsgHAService;
import com.hihonor.magichome.databinding.MessageNoticeCardBinding;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.CameraManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.PluginNotifyManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.home.homepage.homenotice.base.HABean;
import com.hihonor.magichome.home.homepage.homenotice.base.NotifyMsgCard;
import com.hihonor.magichome.home.homepage.homenotice.childnotice.ChildNotifyMsg;
import com.hihonor.magichome.home.homepage.homenotice.main.HomeNoticeViewModel;
import com.hihonor.magichome.home.processor.HomeViewProcessor;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeListInfo;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.messaging.MQTT.DevDelMsg;
import com.hihonor.magichome.messaging.MQTT.DevShareAcceptMsg;
import com.hihonor.magichome.messaging.MQTT.DevShareApplyMsg;
import com.hihonor.magichome.messaging.MQTT.DevShareConfirmMsg2;
import com.hihonor.magichome.messaging.MQTT.DevShareRejectMsg;
import com.hihonor.magichome.messaging.MQTT.DeviceShareMsg;
import com.hihonor.magichome.messaging.MQTT.HomeShareConfirmMsg;
import com.hihonor.magichome.messaging.MQTT.HomeShareMsg;
import com.hihonor.magichome.messaging.MQTT.MQTTMsgInfo;
import com.hihonor.magichome.messaging.MQTT.OperateMsg;
import com.hihonor.magichome.messaging.MQTT.WatchShareMsg;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.IMsgStatusService;
import com.hihonor.magichome.msgcenter_api.bean.MarkMsgReq;
import com.hihonor.magichome.msgcenter_api.bean.MessageEntity;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MsgUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Extends NotifyMsgCard, which supplies the params, context, onRetry and haReporter used
 * throughout; one binding is inflated per card and rewritten by whichever handler runs.
 */
public class MQTTNotifyMsgCard extends NotifyMsgCard<MessageEntity> {
    private static final String TAG = "MQTTNotifyMsgCard";
    /**
     * Inflated once in the constructor; every handler writes into these same views, so a view that
     * a handler does not touch keeps the state an earlier bind left in it.
     */
    public final MessageNoticeCardBinding binding;
    /**
     * First key of every message-center processor lookup; handlers read it while binding, so it
     * has to be set before bindMessages.
     */
    public String sourceTag;
    /**
     * Message whose content type selects the handler; when it is null, bindMessages runs onRetry
     * and returns without drawing or subscribing.
     */
    public MQTTMsgInfo<?> msgInfo;
    /**
     * Ids that getMessageStatusChange reacts to. Each bind resets it to the single current msgId,
     * and a matching mark request clears it, so later requests are ignored until the next bind.
     */
    public final List<String> msgIds = new ArrayList<>();
    /**
     * Receives reportShow calls; distinct from params.viewModel, which holds the home list and
     * handles switchHome and refresh.
     */
    public HomeNoticeViewModel viewModel;

    public MQTTNotifyMsgCard(HomeViewProcessor.Params params, HomeNoticeViewModel viewModel,
        Runnable onRetry, BiConsumer<String, HABean> reporter) {
        super(params, onRetry, reporter);
        this.viewModel = viewModel;
        // Inflated with a null parent and attachToRoot false, so the root comes back unattached
        // and createView hands it to the caller.
        binding = DataBindingUtil.inflate(LayoutInflater.from(params.activity),
                R.layout.message_notice_card, null, false);
        // Default listeners: every button only runs onRetry. Handlers replace the btnCheck and
        // btnKnown listeners, but none replaces btnAccept or btnRefuse, so those two keep this
        // behaviour.
        binding.btnKnown.setOnClickListener(new SafeOnClickListener(v -> this.onRetry.run()));
        binding.btnAccept.setOnClickListener(new SafeOnClickListener(v -> this.onRetry.run()));
        binding.btnRefuse.setOnClickListener(new SafeOnClickListener(v -> this.onRetry.run()));
        binding.btnCheck.setOnClickListener(new SafeOnClickListener(v -> this.onRetry.run()));
    }

    @Override
    public View createView() {
        return binding.getRoot();
    }

    @Override
    public void bindMessages(List<MessageEntity> messageEntities) {
        // Precondition: setMqttMsgInfo must have been called first; otherwise the card runs
        // onRetry and never subscribes to mark requests.
        if (msgInfo == null) {
            LogUtil.logInfo(TAG, "showMQTTMsg: mqttMsgInfo is null");
            onRetry.run();
            return;
        }
        // Only the first entity is read, and only for the debug log, so the list must hold at
        // least one element or get(0) throws; everything drawn comes from msgInfo.
        MessageEntity entity = messageEntities.get(0);
        LogUtil.logInfo(TAG, "show name: " + msgInfo.getContent().getClass().getSimpleName());
        LogUtil.logDebug(TAG, "show: " + JSON.toJSONString(entity));
        // The card is made visible before dispatch, so branches that end in onRetry run it after
        // the card is already shown.
        ViewUtils.setVisible(binding.noticeCard, true);

        // Dispatch by runtime type. handleDevDelete and handleWatchShare get no msgId, and
        // handleDevShareAccept and handleDevShareReject get no notifyId because they look up no
        // processor.
        if (msgInfo.getContent() instanceof HomeShareMsg) {
            // handleHomeShare returns false for an unknown notifyId, an empty resultCode, a
            // message aimed at the current account or an unmatched shareType; the card then
            // reports with a null bean and runs onRetry.
            if (!handleHomeShare((HomeShareMsg) msgInfo.getContent(), msgInfo.getMsgId(), msgInfo.getNotifyID())) {
                haReporter.accept(msgInfo.getMsgId(), null);
                onRetry.run();
            }
        } else if (msgInfo.getContent() instanceof HomeShareConfirmMsg) {
            handleHomeShareConfirm((HomeShareConfirmMsg) msgInfo.getContent(), msgInfo.getMsgId(), msgInfo.getNotifyID());
        } else if (msgInfo.getContent() instanceof DevShareConfirmMsg2) {
            handleDevShareConfirm((DevShareConfirmMsg2) msgInfo.getContent(), msgInfo.getMsgId(), msgInfo.getNotifyID());
        } else if (msgInfo.getContent() instanceof DeviceShareMsg) {
            handleDeviceShare((DeviceShareMsg) msgInfo.getContent(), msgInfo.getMsgId(), msgInfo.getNotifyID());
        } else if (msgInfo.getContent() instanceof DevDelMsg) {
            // handleDevDelete draws no text or buttons of its own, so onRetry always follows it.
            handleDevDelete((DevDelMsg) msgInfo.getContent());
            onRetry.run();
        } else if (msgInfo.getContent() instanceof WatchShareMsg) {
            handleWatchShare((WatchShareMsg) msgInfo.getContent());
        } else if (msgInfo.getContent() instanceof ChildNotifyMsg) {
            handleChildNotify((ChildNotifyMsg) msgInfo.getContent(), msgInfo.getMsgId(), msgInfo.getNotifyID());
        } else if (msgInfo.getContent() instanceof OperateMsg) {
            handleOperateMsg((OperateMsg) msgInfo.getContent(), msgInfo.getMsgId(), msgInfo.getNotifyID());
        } else if (msgInfo.getContent() instanceof DevShareApplyMsg) {
            handleDevShareApply((DevShareApplyMsg) msgInfo.getContent(), msgInfo.getMsgId(), msgInfo.getNotifyID());
        } else if (msgInfo.getContent() instanceof DevShareAcceptMsg) {
            handleDevShareAccept((DevShareAcceptMsg) msgInfo.getContent(), msgInfo.getMsgId());
        } else if (msgInfo.getContent() instanceof DevShareRejectMsg) {
            handleDevShareReject((DevShareRejectMsg) msgInfo.getContent(), msgInfo.getMsgId());
        } else {
            // Content of any other type is not drawn; only onRetry runs.
            onRetry.run();
        }
        // Reset so that mark-request matching tracks only the message bound now.
        msgIds.clear();
        if (msgInfo != null) {
            msgIds.add(msgInfo.getMsgId());
        }
        // The same service key is used for every processor lookup in this class; when the service
        // or its status service is absent, the card simply gets no mark-request subscription.
        IMsgCenterService msgCenterService = (IMsgCenterService) ServiceImplManager.inst()
                .getService("/service/msg/center");
        if (msgCenterService == null) {
            return;
        }
        IMsgStatusService statusService = msgCenterService.getStatusService();
        if (statusService == null) {
            return;
        }
        // Events are delivered on the Android main thread, so getMessageStatusChange can touch
        // msgIds and run onRetry without locking; stream errors only reach onStatusError.
        statusService.observeMarkRequests()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::getMessageStatusChange, MQTTNotifyMsgCard::onStatusError);
    }

    /**
     * Must be set before bindMessages, because the processor lookups read it at bind time and
     * again on clicks.
     */
    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Stores the reference that bindMessages dispatches on; call it before bindMessages.
     */
    public void setMqttMsgInfo(MQTTMsgInfo<?> msgInfo) {
        this.msgInfo = msgInfo;
    }

    /**
     * Returns true when the share message concerns the signed-in account, which makes
     * handleHomeShare skip drawing. A missing account, an empty account user id or an empty
     * shareType all give false.
     */
    public final boolean isMessageForCurrentUser(HomeShareMsg data) {
        final HonorAccountInfo acc = LoginManager.getInstance().getAccountInfo6();
        if (acc == null || TextUtils.isEmpty(acc.getUserId())) {
            return false;
        }
        final String shareType = data.getShareType();
        if (TextUtils.isEmpty(shareType)) {
            return false;
        }
        // shareType "1" matches on the message's userId. As a side effect, resultCode "0" or "1"
        // also runs onRetry here; for example shareType "1", userId equal to the account's and
        // resultCode "1" runs onRetry and returns true.
        if (shareType.equals("1") && !TextUtils.isEmpty(data.getUserId()) && data.getUserId().equals(acc.getUserId())) {
            if (data.getResultCode().equals("0") || data.getResultCode().equals("1")) {
                onRetry.run();
            }
            return true;
        }
        // shareType "0" matches on ownerId instead and runs no onRetry; any other shareType falls
        // through to false.
        if (data.getShareType().equals("0") && !TextUtils.isEmpty(data.getOwnerId()) && data.getOwnerId().equals(acc.getUserId())) {
            return true;
        }
        return false;
    }

    /**
     * Starts notification cleanup for a deleted device; with a null activity nothing happens here.
     */
    public final void handleDevDelete(final DevDelMsg data) {
        binding.noticeTitle.setVisibility(View.GONE);
        binding.avatarImage.setVisibility(View.GONE);

        final String devRealId = data.getDevId();
        if (params.activity != null) {
            DeviceInfo deviceInfo;
            deviceInfo = DeviceUtil.getDeviceInfoByDevIdIncludeRemoved(
                    params.activity, devRealId, false, false);
            LogUtil.logInfo(TAG, "notifyDevDel devId " + SecurityUtil.maskEdges(devRealId));
            boolean isDeviceShare = false;
            // Only devType "104" reaches the camera cleanup. An inner device type of 2 or 6
            // selects "deleteShareDevice"; any other value, or a null inner device, selects
            // "deleteHomeDevice".
            if (deviceInfo != null && "104".equals(deviceInfo.getDevType())) {
                if (deviceInfo.getDevice() != null) {
                    final int devType = deviceInfo.getDevice().getDevType();
                    LogUtil.logInfo(TAG, "device devType = " + devType);
                    if (devType == 2 || devType == 6) {
                        isDeviceShare = true;
                    }
                }
                CameraManager.getInstance().deleteDeviceNotificationAsync(deviceInfo.getNodeId(),
                        isDeviceShare ? "deleteShareDevice" : "deleteHomeDevice");
            } else if (deviceInfo != null) {
                LogUtil.logInfo(TAG, "notifyDevDel getDevType " + deviceInfo.getDevType());
                onRetry.run();
            } else {
                LogUtil.logInfo(TAG, "notifyDevDel deviceInfo is null");
                onRetry.run();
            }

            // Plugin cleanup runs for every device that was found, camera or not, with the same
            // share or home choice.
            if (deviceInfo != null) {
                // Copied into a final local because a lambda may only capture effectively final
                // variables, and isDeviceShare is reassigned above.
                final boolean isDeviceShareCopy = isDeviceShare;
                // The delete is handed to enableNotifyByProdId as a callback rather than called
                // directly, so when it runs is up to that method.
                PluginNotifyManager.enableNotifyByProdId(deviceInfo.getProdId(), () ->
                        notifyPluginDelete(deviceInfo, isDeviceShareCopy));
            }
        }
    }

    /**
     * Asks the plugin side to drop the device's notifications, picking the share or home variant
     * from isDeviceShare.
     */
    public static void notifyPluginDelete(DeviceInfo deviceInfo, boolean isDeviceShare) {
        PluginNotifyManager.deleteDeviceNotificationAsync(deviceInfo.getProdId(),
                deviceInfo.getNodeId(),
                isDeviceShare ? "deleteShareDevice" : "deleteHomeDevice");
    }


    /**
     * Returns prefer unless it is null or empty. Example: ("", "acc") gives "acc", while ("nick",
     * "acc") gives "nick".
     */
    public static String firstNonEmpty(String prefer, String fallback) {
        return TextUtils.isEmpty(prefer) ? fallback : prefer;
    }

    /**
     * Mode 0 shows accept, refuse and check; 1 shows check and known; 2 shows known only; other
     * values change no visibility. btnCheck's text is reset on every call, so callers that want
     * another label must set it after this call.
     */
    public final void setButtonMode(int i) {
        binding.btnCheck.setText(R.string.accept_and_examine);
        switch (i) {
            case 0:
                binding.btnAccept.setVisibility(View.VISIBLE);
                binding.btnRefuse.setVisibility(View.VISIBLE);
                binding.btnCheck.setVisibility(View.VISIBLE);
                binding.btnKnown.setVisibility(View.GONE);
                break;
            case 1:
                binding.btnAccept.setVisibility(View.GONE);
                binding.btnRefuse.setVisibility(View.GONE);
                binding.btnCheck.setVisibility(View.VISIBLE);
                binding.btnKnown.setVisibility(View.VISIBLE);
                break;
            case 2:
                binding.btnAccept.setVisibility(View.GONE);
                binding.btnRefuse.setVisibility(View.GONE);
                binding.btnCheck.setVisibility(View.GONE);
                binding.btnKnown.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Resolves through params.activity, whereas the Glide loads and buildDeviceShareText use the
     * inherited context.
     */
    public final String getString(int id) {
        return params.activity.getString(id);
    }

    /**
     * Builds fallback body text for a device share from resultCode and from whether the current
     * account is the recipient (userId) or the owner (ownerId); returns def when no case fits.
     */
    public final String buildDeviceShareText(DeviceShareMsg msg, String def) {
        String ret = def;
        // cur is the signed-in account's user id, read through accountService.
        String cur = KExt.mapIfNotNull(Server.accountService.get().getAccountInfo(), HonorAccountInfo::getUserId);
        // count stays 0 when devIdList is null, which selects the single-device strings.
        int count = 0;
        if (msg.getDevIdList() != null) {
            count = msg.getDevIdList().size();
        }
        // resultCode is tested before identity, and the recipient test comes before the owner
        // test, so a message whose userId and ownerId both equal cur gets the recipient text.
        if (msg.getResultCode().equals("0") && msg.getUserId().equals(cur)) {
            String owner = firstNonEmpty(msg.getOwnerNickName(), msg.getOwnerAccount());
            // Example: with count 3 the plural resource is used, count choosing the plural form
            // and (owner, 3) filling it; with count 0 or 1 the plain string takes owner only.
            ret = count <= 1
                    ? context.getString(R.string.mine_msg_parse_has_accepted, owner)
                    : context.getResources().getQuantityString(
                    R.plurals.mine_msg_parse_has_accepted_devices, count, owner, count);
        } else if (msg.getResultCode().equals("0") && msg.getOwnerId().equals(cur)) {
            String user = firstNonEmpty(msg.getUserNickname(), msg.getUserAccount());
            // The owner-side texts use plain format strings with count as an argument rather than
            // plural resources.
            ret = count <= 1
                    ? context.getString(R.string.mine_msg_parse_accepted_your_shared, user)
                    : context.getString(R.string.mine_msg_parse_accepted_your_shared_devices, user, count);
        } else if ("1".equals(msg.getResultCode()) && msg.getUserId().equals(cur)) {
            String owner = firstNonEmpty(msg.getOwnerNickName(), msg.getOwnerAccount());
            ret = count <= 1
                    ? context.getString(R.string.mine_msg_parse_have_refused_device, owner)
                    : context.getResources().getQuantityString(
                    R.plurals.mine_msg_parse_have_refused_devices, count, owner, count);
        } else if ("1".equals(msg.getResultCode()) && msg.getOwnerId().equals(cur)) {
            String user = firstNonEmpty(msg.getUserNickname(), msg.getUserAccount());
            ret = count <= 1
                    ? context.getString(R.string.mine_msg_parse_refused_your_shared_device, user)
                    : context.getString(R.string.mine_msg_parse_refused_your_shared_devices, user, count);
        }
        // def comes back unchanged for any other resultCode or when cur matches neither id;
        // handleDeviceShare passes notifyId as def.
        return ret;
    }

    /**
     * Returns true when the card was filled; false sends bindMessages down its null-report and
     * onRetry path.
     */
    public final boolean handleHomeShare(HomeShareMsg data, String msgId, String notifyId) {
        // Title and avatar are set before the notifyId switch, so the HOME_DELETE and HOME_MEM_DEL
        // cards keep them.
        binding.noticeTitle.setVisibility(View.VISIBLE);
        binding.noticeTitle.setText(getString(R.string.message_home_share));

        final String icon = data.getAvatar();
        LogUtil.logDebug(TAG, "avatar value is " + SecurityUtil.maskContact(icon));
        binding.avatarImage.setVisibility(View.VISIBLE);
        // An empty avatar URL skips the load and leaves whatever the view already shows; otherwise
        // Glide loads it circle-cropped, with the default avatar as placeholder and on error.
        if (!TextUtils.isEmpty(icon)) {
            Glide.with(context)
                    .load(icon)
                    .placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.avatarImage);
        }
        // The processor is looked up by sourceTag and notifyId; a missing message-center service
        // or processor gives empty body text instead of failing.
        final AbsMsgProcessor processor = KExt.mapIfNotNull(
                (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center"),
                iMsgCenterService -> findHomeShareProcessor(notifyId, iMsgCenterService));
        final String descText = processor != null ? processor.getContent() : "";
        // Only three notifyIds are drawn; any other falls to default and the method returns false.
        switch (notifyId) {
            case "HOME_MEM_ADD": {
                // An empty resultCode cannot be classified, so the card is not shown.
                if (TextUtils.isEmpty(data.getResultCode())) {
                    LogUtil.logWarn(TAG, "showHomeShareMsg msg resultCode is null");
                    return false;
                }
                // Messages aimed at the current account are not drawn; isMessageForCurrentUser may
                // already have run onRetry.
                if (isMessageForCurrentUser(data)) {
                    return false;
                }
                if (data.getResultCode().equals("0")) {
                    // 邀请成功
                    if (data.getShareType().equals("1")) {
                        // shareType "1" and "0" differ only in their HA labels and in the named
                        // lookup helper, and both helpers ask for the same sourceTag and notifyId.
                        HABean habean = new HABean("031000013", "homeMsgShow",
                                "honorIdAddMember", "success");
                        viewModel.reportShow(habean);
                        setButtonMode(1);
                        binding.noticeText.setText(descText);
                        binding.btnCheck.setText(R.string.check);
                        // Check looks the processor up again at click time instead of reusing the
                        // bind-time one, executes it if present, then runs onRetry. It is a plain
                        // lambda, so it replaces the constructor's SafeOnClickListener wrapper.
                        binding.btnCheck.setOnClickListener(v -> {
                            LogUtil.logInfo("wz1", "btnCheck4");
                            HABean ha = new HABean("031000017",
                                    "btn_check",
                                    "honorIdAddMemberCheck",
                                    "success");
                            haReporter.accept(msgId, ha);
                            final AbsMsgProcessor mProcessor = KExt.mapIfNotNull(
                                    (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center"),
                                    mMsgService -> findHonorIdAddMemberProcessor(notifyId, mMsgService));
                            if (mProcessor != null) {
                                mProcessor.execute(context);
                            }
                            onRetry.run();
                        });
                        // Known only reports its HA bean and runs onRetry.
                        binding.btnKnown.setOnClickListener(v -> {
                            LogUtil.logInfo(TAG, "showHomeShareMsg btnKnown onClick");
                            HABean ha = new HABean("031000018",
                                    "btn_known",
                                    "honorIdAddMemberKnown",
                                    "success");
                            haReporter.accept(msgId, ha);
                            onRetry.run();
                        });
                        return true;
                    } else if (data.getShareType().equals("0")) {
                        HABean habean = new HABean("031000013", "homeMsgShow",
                                "scanAddMember", "success");
                        viewModel.reportShow(habean);
                        setButtonMode(1);
                        binding.noticeText.setText(descText);
                        binding.btnCheck.setText(R.string.check);
                        binding.btnCheck.setOnClickListener(v -> {
                            LogUtil.logInfo("wz1", "btnCheck4");
                            HABean mHabean = new HABean("031000017",
                                    "btn_check",
                                    "scanAddMemberCheck",
                                    "success");
                            haReporter.accept(msgId, mHabean);
                            final AbsMsgProcessor mProcessor = KExt.mapIfNotNull(
                                    (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center"),
                                    mMsgService -> findScanAddMemberProcessor(notifyId, mMsgService));
                            if (mProcessor != null) {
                                mProcessor.execute(context);
                            }
                            onRetry.run();
                        });
                        binding.btnKnown.setOnClickListener(v -> {
                            LogUtil.logInfo(TAG, "showHomeShareMsg btnKnown onClick");
                            HABean ha = new HABean("031000018",
                                    "btn_known",
                                    "scanAddMemberKnown",
                                    "success");
                            haReporter.accept(msgId, ha);
                            onRetry.run();
                        });
                        return true;
                    }
                } else {
                    // 邀请失败
                    HABean habean = new HABean("031000013", "homeMsgShow",
                            "addMember", "failure");
                    // Every resultCode other than "0" lands in this failure branch, which always
                    // draws the card with the same check and known layout.
                    viewModel.reportShow(habean);
                    setButtonMode(1);
                    binding.noticeText.setText(descText);
                    binding.btnCheck.setText(R.string.check);
                    binding.btnCheck.setOnClickListener(v -> {
                        LogUtil.logInfo("wz1", "btnCheck4");
                        HABean mHabean = new HABean("031000017",
                                "btn_check",
                                "addMemberCheck",
                                "failure");
                        haReporter.accept(msgId, mHabean);
                        final AbsMsgProcessor mProcessor = KExt.mapIfNotNull(
                                (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center"),
                                mMsgService -> findAddMemberProcessor(notifyId, mMsgService));
                        if (mProcessor != null) {
                            mProcessor.execute(context);
                        }
                        onRetry.run();
                    });
                    binding.btnKnown.setOnClickListener(v -> {
                        LogUtil.logInfo(TAG, "showHomeShareMsg btnKnown onClick");
                        HABean ha = new HABean("031000018",
                                "btn_known",
                                "addMemberKnown",
                                "failure");
                        haReporter.accept(msgId, ha);
                        onRetry.run();
                    });
                    return true;
                }
                // Reached only when resultCode is "0" and shareType is neither "1" nor "0"; the
                // method then returns false.
                break;
            }
            case "HOME_MEM_DEL":
                // Both helpers always return true.
                return handleHomeMemberDelete(data, msgId, notifyId, descText);
            case "HOME_DELETE":
                return handleHomeDelete(data, msgId, notifyId, descText);
            default:
                LogUtil.logDebug(TAG, "Unknown notifyId:" + notifyId);
        }
        return false;
    }

    public final boolean handleHomeDelete(HomeShareMsg data, String msgId, String notifyId, String descText) {
        // Reads the current home list; a null list info or null list skips the search.
        final HomeListInfo localhome = params.viewModel.getHomeList().getValue();
        final List<HomeBriefInfo> homelist = KExt.mapIfNotNull(localhome, HomeListInfo::getHomeList);
        if (homelist != null) {
            for (HomeBriefInfo home : homelist) {
                // On the first local home whose id matches, switchHome is called with that id and
                // the loop stops; with no match there is no switch.
                if (TextUtils.equals(data.getHomeId(), home.homeId)) {
                    LogUtil.logInfo(TAG, "deleteHome: find same home at local");
                    params.viewModel.switchHome(data.getHomeId());
                    break;
                }
            }
        }
        HABean habean = new HABean("031000013", "homeMsgShow",
                "honorMsgHomeDelete", "success");
        viewModel.reportShow(habean);
        // Title and avatar were already set by handleHomeShare; only the buttons and body text are
        // set here.
        setButtonMode(1);
        binding.btnCheck.setText(R.string.check);
        binding.btnCheck.setOnClickListener(v -> {
            LogUtil.logInfo(TAG, "btnCheck OnClick clickQuery");
            HABean ha = new HABean("031000017",
                    "btn_check",
                    "honorMsgHomeDeleteCheck",
                    "success");
            haReporter.accept(msgId, ha);
            final AbsMsgProcessor mProcessor = KExt.mapIfNotNull(
                    (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center"),
                    mMsgService -> findHomeDeleteProcessor(notifyId, mMsgService));
            if (mProcessor != null) {
                mProcessor.execute(context);
            }
            onRetry.run();
        });
        binding.btnKnown.setOnClickListener(v -> {
            LogUtil.logInfo(TAG, "showHomeShareMsg btnKnown onClick");
            HABean ha = new HABean("031000018",
                    "btn_known",
                    "honorMsgHomeDeleteKnown",
                    "success");
            haReporter.accept(msgId, ha);
            onRetry.run();
        });
        binding.noticeText.setText(descText);
        return true;
    }

    public final boolean handleHomeMemberDelete(HomeShareMsg data, String msgId, String notifyId, String descText) {
        HABean habean = new HABean("031000013", "homeMsgShow",
                "honorMsgDeleteMember", "success");
        viewModel.reportShow(habean);
        setButtonMode(1);
        // exitType "0" also calls switchHome with the message's home id; "1" only sets the text;
        // any other exitType leaves noticeText as it was.
        if ("0".equals(data.getExitType())) {
            binding.noticeText.setText(descText);
            params.viewModel.switchHome(data.getHomeId());
        }
        if ("1".equals(data.getExitType())) {
            binding.noticeText.setText(descText);
        }
        binding.btnCheck.setText(R.string.check);
        // Same check and known pattern as the add-member cards, with delete-member HA labels and
        // lookup helper.
        binding.btnCheck.setOnClickListener(v -> {
            LogUtil.logInfo(TAG, "btnCheck OnClick clickQuery");
            HABean ha = new HABean("031000017",
                    "btn_check",
                    "honorMsgDeleteMemberCheck",
                    "success");
            haReporter.accept(msgId, ha);
            final AbsMsgProcessor mProcessor = KExt.mapIfNotNull(
                    (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center"),
                    mMsgService -> findDeleteMemberProcessor(notifyId, mMsgService));
            if (mProcessor != null) {
                mProcessor.execute(context);
            }
            onRetry.run();
        });
        binding.btnKnown.setOnClickListener(v -> {
            LogUtil.logInfo(TAG, "showHomeShareMsg btnKnown onClick");
            HABean ha = new HABean("031000018",
                    "btn_known",
                    "honorMsgDeleteMemberKnown",
                    "success");
            haReporter.accept(msgId, ha);
            onRetry.run();
        });
        return true;
    }

    /**
     * Title and body both come from the processor and are empty strings when it is missing.
     */
    public final void handleHomeShareConfirm(HomeShareConfirmMsg data, String msgId, String notifyId) {
        HABean habean = new HABean("031000013", "homeMsgShow",
                "homeShareConfirm", "success");
        viewModel.reportShow(habean);
        setButtonMode(1);
        binding.btnCheck.setText(R.string.check);
        final String icon = data.getAvatar();
        LogUtil.logDebug(TAG, "avatar value is " + SecurityUtil.maskContact(icon));

        // Title and avatar visibility are restored here because other handlers, such as
        // handleDevDelete, hide them.
        binding.noticeTitle.setVisibility(View.VISIBLE);
        binding.avatarImage.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(icon)) {
            Glide.with(context)
                    .load(icon)
                    .placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.avatarImage);
        }

        final AbsMsgProcessor processor = KExt.mapIfNotNull(
                (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center"),
                iMsgCenterService -> findHomeConfirmProcessor(notifyId, iMsgCenterService));
        final String title = processor != null ? processor.getTitle() : "";
        final String descText = processor != null ? processor.getContent() : "";

        binding.noticeTitle.setText(title);
        binding.noticeText.setText(descText);

        binding.btnKnown.setOnClickListener(v -> {
            HABean ha = new HABean("031000018",
                    "btn_known",
                    "homeShareConfirmKnown",
                    "success");
            haReporter.accept(msgId, ha);
            onRetry.run();
        });

        // Like the other check buttons, the processor is looked up again at click time, executed
        // if found, and onRetry follows.
        binding.btnCheck.setOnClickListener(v -> {
            HABean ha = new HABean("010001008",
                    "btn_check",
                    "homeShareConfirmCheck",
                    "success");
            LogUtil.logInfo(TAG, "btnCheck OnClick clickQuery");
            haReporter.accept(msgId, ha);
            final AbsMsgProcessor mProcessor = KExt.mapIfNotNull(
                    (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center"),
                    mMsgService -> findHomeConfirmCheckProcessor(notifyId, mMsgService));
            if (mProcessor != null) {
                mProcessor.execute(context);
            }
            onRetry.run();
        });
    }

    public final void handleDeviceShare(DeviceShareMsg data, String msgId, String notifyId) {
        HABean habean = new HABean("031000013", "homeMsgShow",
                "acceptShareDevice", "success");
        // The show event carries the device ids taken from devIdList.
        habean.setDeviceIds(DeviceUtil.getDeviceIds(data.getDevIdList()));
        viewModel.reportShow(habean);
        setButtonMode(1);
        binding.noticeTitle.setVisibility(View.VISIBLE);

        final String icon = data.getAvatar();

        binding.avatarImage.setVisibility(View.VISIBLE);
        LogUtil.logDebug(TAG, "avatar value is " + SecurityUtil.maskContact(icon));
        if (!TextUtils.isEmpty(icon)) {
            Glide.with(context)
                    .load(icon)
                    .placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.avatarImage);
        }

        final AbsMsgProcessor processor = KExt.mapIfNotNull(
                (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center"),
                iMsgCenterService -> findDeviceShareProcessor(notifyId, iMsgCenterService));
        // Without a processor the title falls back to the device_share string.
        final String title = processor != null ? processor.getTitle() : getString(R.string.device_share);
        final String descText = processor != null ? processor.getContent() : "";
        String showText = descText;
        // Processor content wins; only an empty one uses buildDeviceShareText, which returns
        // notifyId itself when no case fits.
        if (TextUtils.isEmpty(descText)) {
            showText = buildDeviceShareText(data, notifyId);
        }

        binding.noticeTitle.setText(title);
        binding.noticeText.setText(showText);
        binding.btnCheck.setText(R.string.check);
        binding.btnCheck.setOnClickListener(v -> {
            LogUtil.logInfo(TAG, "showDevShareMsg OnClick btnCheck");
            HABean ha = new HABean("010001008",
                    "acceptShareDeviceCheck",
                    "btn_check",
                    "success");
            haReporter.accept(msgId, ha);
            final AbsMsgProcessor mProcessor = KExt.mapIfNotNull(
                    (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center"),
                    mMsgService -> findAcceptShareProcessor(notifyId, mMsgService));
            if (mProcessor != null) {
                mProcessor.execute(context);
            }
            onRetry.run();
        });
        binding.btnKnown.setOnClickListener(v -> {
            LogUtil.logInfo(TAG, "showDevShareMsg OnClick btnKnown");
            HABean ha = new HABean("031000018",
                    "acceptShareDeviceKnow",
                    "btn_know",
                    "success");
            haReporter.accept(msgId, ha);
            onRetry.run();
        });
        // Cloud sync starts after the card is drawn; its callback only cleans up notifications and
        // never touches the views.
        DeviceProfileManager.getInstance(context).syncFromCloud(new DeviceCallback() {
            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.logInfo(TAG, "showDevShareMsg, syncFromCloud, onFail, errorInfo =" + errorInfo);
            }

            @Override
            public void onSuccess(Object result) {
                LogUtil.logInfo(TAG, "showDevShareMsg, syncFromCloud, onSuccess");
                // Cleanup happens only for HOME_DEL_SHR messages after a successful sync; a failed
                // sync is only logged.
                if (StringUtil.isSameString(notifyId, "HOME_DEL_SHR")) {
                    final String devRealId = data.getDevId();
                    if (params.activity != null) {
                        DeviceInfo deviceInfo;
                        deviceInfo = DeviceUtil.getDeviceInfoByDevIdIncludeRemoved(
                                params.activity, devRealId, true, false);
                        LogUtil.logInfo(TAG, "showDevShareMsg devId =" + SecurityUtil.maskEdges(devRealId));
                        boolean isDeviceShare = false;
                        // Unlike handleDevDelete, a device whose inner type is not 2 or 6 gets no
                        // cleanup at all here.
                        if (deviceInfo != null) {
                            if (deviceInfo.getDevice() != null) {
                                final int devType = deviceInfo.getDevice().getDevType();
                                LogUtil.logInfo(TAG, "device devType =" + devType);
                                if (devType == 2 || devType == 6) {
                                    isDeviceShare = true;
                                }
                            }
                        }

                        // Camera notifications are dropped only for type "104" devices that are
                        // also share devices.
                        if (deviceInfo != null
                                && "104".equals(deviceInfo.getDevType()) && isDeviceShare) {
                            CameraManager.getInstance().deleteDeviceNotificationAsync(
                                    deviceInfo.getNodeId(), "deleteShareDevice");
                        }

                        // Plugin cleanup covers every share device whatever its devType string.
                        if (deviceInfo != null && isDeviceShare) {
                            PluginNotifyManager.enableNotifyByProdId(deviceInfo.getProdId(), () ->
                                    notifyPluginDelete(deviceInfo));
                        }
                    }
                }
            }

            // Always uses the share variant, because only share devices reach it.
            private void notifyPluginDelete(DeviceInfo deviceInfo) {
                PluginNotifyManager.deleteDeviceNotificationAsync(deviceInfo.getProdId(),
                        deviceInfo.getNodeId(),
                        "deleteShareDevice");
            }
        }, "MQTTNotifyMsgCa_showDevShareMsg");
        // Called right after syncFromCloud returns, not from its callback, so it does not wait for
        // the sync result.
        params.viewModel.refresh();
    }

    public final void handleWatchShare(WatchShareMsg msg) {
        HABean habean = new HABean("031000013", "homeMsgShow",
                "showWatchShareApple", "success");
        viewModel.reportShow(habean);
        // Mode 2 leaves only the known button, which is relabelled as the go-process action.
        setButtonMode(2);
        binding.btnKnown.setText(getString(R.string.magichome_wshare_go_process));
        binding.noticeTitle.setVisibility(View.GONE);
        binding.avatarImage.setVisibility(View.GONE);
        // Both account and nickname must be non-empty for the text to be set; otherwise noticeText
        // keeps its previous content.
        if (!TextUtils.isEmpty(msg.getAccount()) && !TextUtils.isEmpty(msg.getNickName())) {
            binding.noticeText.setText(String.format(
                    getString(R.string.magichome_wshare_with_you_devices),
                    msg.getAccount(), msg.getNickName()));
        }
        binding.btnKnown.setOnClickListener(new SafeOnClickListener(v -> {
            HABean ha = new HABean("031000018",
                    "btn_known",
                    "showWatchShareAppleKnown",
                    "success");
            // Reported with the device id as key; the device service then opens
            // openChildWatchMemberManger for that device before onRetry runs.
            haReporter.accept(msg.getDevId(), ha);
            Server.deviceService.get().openChildWatchMemberManger(params.activity, msg.getDevId());
            onRetry.run();
        }));
    }

    public final void handleDevShareApply(DevShareApplyMsg msg, String msgId, String notifyId) {
        HABean habean = new HABean("031000013", "homeMsgShow",
                "showShareApplyMsg", "success");
        viewModel.reportShow(habean);
        // Sets the mode-1 layout by hand instead of calling setButtonMode, then gives btnCheck its
        // own label.
        binding.btnAccept.setVisibility(View.GONE);
        binding.btnRefuse.setVisibility(View.GONE);
        binding.btnCheck.setVisibility(View.VISIBLE);
        binding.btnKnown.setVisibility(View.VISIBLE);
        binding.btnCheck.setText(R.string.family_help_permission_ok);
        binding.btnKnown.setText(getString(R.string.known));
        binding.noticeTitle.setVisibility(View.GONE);
        binding.avatarImage.setVisibility(View.GONE);
        // Nickname and device name must both be non-empty for the text to be set; otherwise
        // noticeText keeps its previous content.
        if (!TextUtils.isEmpty(msg.getNickname()) && !TextUtils.isEmpty(msg.getDevName())) {
            binding.noticeText.setText(String.format(
                    getString(R.string.mine_msg_parse_device_share_apply),
                    msg.getNickname(), msg.getDevName()));
        }
        // Both buttons report the same label, showShareApplyMsg, and differ only in event id and
        // name.
        binding.btnKnown.setOnClickListener(new SafeOnClickListener(v -> {
            HABean ha = new HABean("031000018",
                    "btn_known",
                    "showShareApplyMsg",
                    "success");
            haReporter.accept(msgId, ha);
            onRetry.run();
        }));
        binding.btnCheck.setOnClickListener(new SafeOnClickListener(v -> {
            LogUtil.logInfo(TAG, "showShareApplyMsg btnCheck OnClick clickQuery");
            HABean mHabean = new HABean("031000017",
                    "btn_check",
                    "showShareApplyMsg",
                    "success");
            haReporter.accept(msgId, mHabean);
            final AbsMsgProcessor processor = KExt.mapIfNotNull(
                    (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center"),
                    mMsgService -> findShareApplyProcessor(notifyId, mMsgService));
            if (processor != null) {
                processor.execute(context);
            }
            onRetry.run();
        }));
    }

    public final void handleDevShareAccept(DevShareAcceptMsg msg, String msgId) {
        HABean habean = new HABean("031000013", "homeMsgShow",
                "showShareAcceptedMsg", "success");
        viewModel.reportShow(habean);
        // Known-only layout, as in setButtonMode(2), with btnKnown's label set explicitly because
        // handleWatchShare and handleChildNotify also change it.
        binding.btnAccept.setVisibility(View.GONE);
        binding.btnRefuse.setVisibility(View.GONE);
        binding.btnCheck.setVisibility(View.GONE);
        binding.btnKnown.setVisibility(View.VISIBLE);
        binding.btnKnown.setText(getString(R.string.known));
        binding.noticeTitle.setVisibility(View.GONE);
        binding.avatarImage.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(msg.getNickname()) && !TextUtils.isEmpty(msg.getDevName())) {
            binding.noticeText.setText(String.format(
                    getString(R.string.mine_msg_parse_device_share_apply_accept),
                    msg.getNickname(), msg.getDevName()));
        }
        binding.btnKnown.setOnClickListener(new SafeOnClickListener(v -> {
            HABean ha = new HABean("031000018",
                    "btn_known",
                    "showShareAcceptedMsg",
                    "success");
            haReporter.accept(msgId, ha);
            onRetry.run();
        }));
    }

    public final void handleDevShareReject(DevShareRejectMsg msg, String msgId) {
        HABean habean = new HABean("031000013", "homeMsgShow",
                "showShareRefusedMsg", "success");
        viewModel.reportShow(habean);
        // Same layout and text rule as handleDevShareAccept, using the reject string and its own
        // HA label.
        binding.btnAccept.setVisibility(View.GONE);
        binding.btnRefuse.setVisibility(View.GONE);
        binding.btnCheck.setVisibility(View.GONE);
        binding.btnKnown.setVisibility(View.VISIBLE);
        binding.btnKnown.setText(getString(R.string.known));
        binding.noticeTitle.setVisibility(View.GONE);
        binding.avatarImage.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(msg.getNickname()) && !TextUtils.isEmpty(msg.getDevName())) {
            binding.noticeText.setText(String.format(
                    getString(R.string.mine_msg_parse_device_share_apply_reject),
                    msg.getNickname(), msg.getDevName()));
        }
        binding.btnKnown.setOnClickListener(new SafeOnClickListener(v -> {
            HABean ha = new HABean("031000018",
                    "btn_known",
                    "showShareRefusedMsg",
                    "success");
            haReporter.accept(msgId, ha);
            onRetry.run();
        }));
    }

    /**
     * Runs on the main thread for each mark request. With no tracked ids it does nothing;
     * otherwise a request whose first id is tracked, or one with no ids, runs onRetry and clears
     * msgIds. Example: tracked ["m1"] and request ["m2","m1"] do nothing, because only "m2" is
     * checked.
     */
    private void getMessageStatusChange(MarkMsgReq req) throws Throwable {
        LogUtil.logInfo(TAG, "getMessageStatusChange start!");
        if (ListUtil.isNotEmpty(msgIds)) {
            LogUtil.logInfo(TAG, "getMessageStatusChange start1");
            if (ListUtil.isNotEmpty(req.msgIdList) && msgIds.contains(req.msgIdList.get(0))) {
                LogUtil.logInfo(TAG, "getMessageStatusChange start2");
                onRetry.run();
                msgIds.clear();
            }
            // An empty id list counts as a match for any message. The two branches never both
            // fire, because the first needs a non-empty list and this one an empty list.
            if (ListUtil.isEmpty(req.msgIdList)) {
                LogUtil.logInfo(TAG, "getMessageStatusChange start3");
                onRetry.run();
                msgIds.clear();
            }
        }
    }

    /**
     * Errors are only logged; under RxJava an error ends the subscription, so later mark requests
     * go unseen until the next bind.
     */
    private static void onStatusError(Throwable e) throws Throwable {
        LogUtil.logWarn(TAG, "getMessageStatusChange fail:", e.getMessage());
    }

    /**
     * Every find*Processor helper makes the same call, getMsgProcessorProvider with sourceTag and
     * notifyId; the names only tell call sites apart, so any two given the same notifyId ask for
     * the same key.
     */
    private AbsMsgProcessor findHomeShareProcessor(String notifyId, IMsgCenterService serv) {
        return serv.getMsgProcessorProvider(sourceTag, notifyId);
    }

    private AbsMsgProcessor findHomeDeleteProcessor(String notifyId, IMsgCenterService serv) {
        return serv.getMsgProcessorProvider(sourceTag, notifyId);
    }

    private AbsMsgProcessor findScanAddMemberProcessor(String notifyId, IMsgCenterService serv) {
        return serv.getMsgProcessorProvider(sourceTag, notifyId);
    }

    private AbsMsgProcessor findHonorIdAddMemberProcessor(String notifyId, IMsgCenterService serve) {
        return serve.getMsgProcessorProvider(sourceTag, notifyId);
    }

    private AbsMsgProcessor findAddMemberProcessor(String notifyId, IMsgCenterService serve) {
        return serve.getMsgProcessorProvider(sourceTag, notifyId);
    }

    private AbsMsgProcessor findDeleteMemberProcessor(String notifyId, IMsgCenterService serv) {
        return serv.getMsgProcessorProvider(sourceTag, notifyId);
    }

    private AbsMsgProcessor findDeviceShareProcessor(String notifyId, IMsgCenterService serv) {
        return serv.getMsgProcessorProvider(sourceTag, notifyId);
    }

    private AbsMsgProcessor findAcceptShareProcessor(String notifyId, IMsgCenterService serv) {
        return serv.getMsgProcessorProvider(sourceTag, notifyId);
    }

    private AbsMsgProcessor findShareApplyProcessor(String notifyId, IMsgCenterService serv) {
        return serv.getMsgProcessorProvider(sourceTag, notifyId);
    }

    private AbsMsgProcessor findHomeConfirmProcessor(String notifyId, IMsgCenterService serv) {
        return serv.getMsgProcessorProvider(sourceTag, notifyId);
    }

    private AbsMsgProcessor findHomeConfirmCheckProcessor(String notifyId, IMsgCenterService serv) {
        return serv.getMsgProcessorProvider(sourceTag, notifyId);
    }

    /**
     * Used at click time by handleDevShareConfirm's check button.
     */
    private AbsMsgProcessor findDevShareConfirmProcessor(String notifyId, IMsgCenterService serv) {
        return serv.getMsgProcessorProvider(sourceTag, notifyId);
    }

    private AbsMsgProcessor findOperateMsgProcessor(String notifyId, IMsgCenterService serv) {
        return serv.getMsgProcessorProvider(sourceTag, notifyId);
    }

    private AbsMsgProcessor findChildNotifyProcessor(String notifyId, IMsgCenterService serv) {
        return serv.getMsgProcessorProvider(sourceTag, notifyId);
    }

    /**
     * Used at click time by handleChildNotify's check button, with the same key as the bind-time
     * lookup.
     */
    private AbsMsgProcessor findChildNotifyCheckProcessor(String notifyId, IMsgCenterService serv) {
        return serv.getMsgProcessorProvider(sourceTag, notifyId);
    }

    public final void handleDevShareConfirm(DevShareConfirmMsg2 data, String msgId, String notifyId) {
        HABean habean = new HABean("031000013", "homeMsgShow",
                "showDevShareConfirmMsg", "success");
        viewModel.reportShow(habean);
        setButtonMode(1);
        binding.btnCheck.setText(R.string.check);
        binding.noticeTitle.setVisibility(View.VISIBLE);
        // Unlike the other share handlers, the title here is a fixed string rather than a
        // processor title.
        binding.noticeTitle.setText(getString(R.string.message_home_share_device));
        final String icon = data.getAvatar();

        binding.avatarImage.setVisibility(View.VISIBLE);
        LogUtil.logDebug(TAG, "avatar value is " + SecurityUtil.maskContact(icon));
        if (!TextUtils.isEmpty(icon)) {
            Glide.with(context)
                    .load(icon)
                    .placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.avatarImage);
        }
        // More than one device uses the count string; zero, one or a null list uses the
        // single-device text built by MsgUtil.getShareDeviceTitle. Example: 3 devices give the
        // plural text with 3 as the count.
        if (data.getDevInfoList() != null && data.getDevInfoList().size() > 1) {
            binding.noticeText.setText(String.format(
                    getString(R.string.mine_msg_parse_shared_with_you_devices),
                    SecurityUtil.chooseOrMaskEmail(data.getOwnerAccount(), data.getOwnerNickname()),
                    data.getDevInfoList().size()));
        } else {
            binding.noticeText.setText(String.format(getString(
                    R.string.homepage_msg_devshare_confirm_text),
                    SecurityUtil.chooseOrMaskEmail(data.getOwnerAccount(), data.getOwnerNickname()),
                    MsgUtil.getShareDeviceTitle(params.activity, data.getDevInfoList())));
        }
        binding.btnCheck.setOnClickListener(v -> {
            LogUtil.logInfo(TAG, "showDevShareConfirmMsg btnCheck");
            HABean ha = new HABean("010001012",
                    "deviceShareCheck",
                    "btn_check",
                    "success");
            haReporter.accept(msgId, ha);
            final AbsMsgProcessor mProcessor = KExt.mapIfNotNull(
                    (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center"),
                    mMsgService -> findDevShareConfirmProcessor(notifyId, mMsgService));
            if (mProcessor != null) {
                mProcessor.execute(context);
            }
            onRetry.run();
        });
        // This known listener only reports its bean; unlike the check button, it does not run
        // onRetry.
        binding.btnKnown.setOnClickListener(v -> {
            LogUtil.logInfo(TAG, "showDevShareConfirmMsg btnKnown");
            HABean ha = new HABean("031000018",
                    "btn_known",
                    "deviceShareKnown",
                    "success");
            haReporter.accept(msgId, ha);
        });
    }

    public final boolean handleOperateMsg(OperateMsg msg, String msgId, String notifyId) {
        HABean habean = new HABean("031000013", "homeMsgShow",
                "showMsgOperateCard", "success");
        viewModel.reportShow(habean);
        // The processor is fetched once at bind time and reused by the check listener, unlike most
        // handlers, which look it up again on click.
        final AbsMsgProcessor processor = KExt.mapIfNotNull(
                (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center"),
                iMsgCenterService -> findOperateMsgProcessor(notifyId, iMsgCenterService));
        setButtonMode(1);
        binding.noticeText.setText(processor.getContent());
        binding.noticeTitle.setText(processor.getTitle());
        // Title is made bold and visible here; other handlers leave its typeface as it is.
        binding.noticeTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        binding.noticeTitle.setVisibility(View.VISIBLE);
        binding.btnCheck.setText(R.string.check);
        binding.btnCheck.setOnClickListener(v -> {
            LogUtil.logInfo(TAG, "btnCheck OnClick clickQuery");
            HABean ha = new HABean("031000017",
                    "btn_check",
                    "honorMsgOperateMsgCheck",
                    "success");
            haReporter.accept(msgId, ha);
            // For a dismissible processor, a click report goes to the operate-message HA service
            // with the processor summary parsed as a Uri; if that service is missing, the listener
            // returns before execute and onRetry.
            if (processor.isDismissible()) {
                IOperateMsgHAService operateMsgHAService = (IOperateMsgHAService)
                        ServiceImplManager.inst().getService("operate_msg_ha_service");
                if (operateMsgHAService == null) {
                    return;
                }
                operateMsgHAService.reportClick(null, msgId, "yyxx.topcard.",
                        Uri.parse(processor.getSummary()));
            }
            processor.execute(context);
            onRetry.run();
        });
        binding.btnKnown.setOnClickListener(v -> {
            LogUtil.logInfo(TAG, "showoperateMsg btnKnown onClick");
            HABean ha = new HABean("031000018",
                    "btn_known",
                    "honorMsgOperateMsgKnown",
                    "success");
            haReporter.accept(msgId, ha);
            onRetry.run();
        });
        // Always true; bindMessages does not read the result.
        return true;
    }

    public final void handleChildNotify(ChildNotifyMsg msg, String msgId, String notifyId) {
        HABean habean = new HABean("031000013", "homeMsgShow",
                "showChildNotifyMsg", "success");
        viewModel.reportShow(habean);
        setButtonMode(1);
        binding.btnKnown.setText(R.string.known);
        // This label is only provisional: btnCheck's text is overwritten below with the processor
        // title or the same default.
        binding.btnCheck.setText(R.string.home_family_related_device);

        final AbsMsgProcessor processor = KExt.mapIfNotNull(
                (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center"),
                iMsgCenterService -> findChildNotifyProcessor(notifyId, iMsgCenterService));
        String title = getString(R.string.home_family_related_device);
        String descText = "";
        if (processor != null) {
            title = processor.getTitle();
            descText = processor.getContent();
        }
        // The processor title goes onto the check button, not noticeTitle, whose text and
        // visibility are not touched here.
        binding.btnCheck.setText(title);
        binding.noticeText.setText(descText);
        // Check looks the processor up again through findChildNotifyCheckProcessor, executes it if
        // found, then runs onRetry.
        binding.btnCheck.setOnClickListener(new SafeOnClickListener(v -> {
            LogUtil.logInfo(TAG, "showChildNotifyMsg btnCheck");
            HABean ha = new HABean("031000017",
                    "btn_check",
                    "showChildNotifyMsgCheck",
                    "success");
            haReporter.accept(msgId, ha);
            final AbsMsgProcessor mProcessor = KExt.mapIfNotNull(
                    (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center"),
                    mMsgService -> findChildNotifyCheckProcessor(notifyId, mMsgService));
            if (mProcessor != null) {
                mProcessor.execute(context);
            }
            onRetry.run();
        }));
        binding.btnKnown.setOnClickListener(new SafeOnClickListener(v -> {
            LogUtil.logInfo(TAG, "showChildNotifyMsg btnKnown");
            HABean ha = new HABean("031000018",
                    "btn_known",
                    "showChildNotifyMsgKnown",
                    "success");
            haReporter.accept(msgId, ha);
            onRetry.run();
        }));
    }
}

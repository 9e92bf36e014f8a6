/*
 * Renders one family-space alert as a home notice card with an avatar, a sentence built from the
 * alert's command and type, and two buttons. bindMessages picks the text format per command, loads
 * the avatar with Glide and shows the card. It then reports a show event and listens for mark
 * requests from the message-center status service, so the card can go away when its message is
 * marked elsewhere. When the data cannot be shown, after either button, and on a matching mark
 * request, the card calls the onRetry callback its owner supplied; button taps are reported
 * through haReporter.
 */
package com.hihonor.magichome.home.homepage.homenotice.familyspacenotice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.FamilyNotifyMsgCardBinding;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.home.family.bean.FamilyNotifyMsgEntity;
import com.hihonor.magichome.home.homepage.homenotice.base.HABean;
import com.hihonor.magichome.home.homepage.homenotice.base.NotifyMsgCard;
import com.hihonor.magichome.home.homepage.homenotice.main.HomeNoticeViewModel;
import com.hihonor.magichome.home.processor.HomeViewProcessor;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.IMsgStatusService;
import com.hihonor.magichome.msgcenter_api.bean.MarkMsgReq;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

/**
 * 亲情空间-----通知消息卡片
 */
public class FamilyNotifyMsgCard extends NotifyMsgCard<FamilyNotifyMsgEntity> {
    private static final String TAG = "FamilyNotifyMsgCard";
    /**
     * Inflated once in the constructor without a parent; createView hands out its root.
     */
    public final FamilyNotifyMsgCardBinding binding;

    public HomeNoticeViewModel viewModel;

    public FamilyNotifyMsgCard(HomeViewProcessor.Params params, HomeNoticeViewModel viewModel, Runnable onRetry, BiConsumer<String, HABean> haReporter) {
        super(params, onRetry, haReporter);
        this.viewModel = viewModel;
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(params.activity), R.layout.family_notify_msg_card, null, false);
    }

    @Override
    public View createView() {
        return binding.getRoot();
    }

    @Override
    public void bindMessages(final List<FamilyNotifyMsgEntity> messages) {
        // Needs at least one entry; only the first one is displayed.
        final FamilyNotifyMsgEntity entity = messages.get(0);
        if (entity == null) {
            LogUtil.logInfo(TAG, "showFamilyMsgCard entity is null");
            return;
        }
        // Listeners are set before the text is chosen, so they are in place even on the paths that
        // stop early through onRetry.
        bindClickListeners(entity);
        final String notice;
        if (TextUtils.equals(entity.getCommand(), "1005")) { // 地理围栏告警
            notice = String.format(context.getString(R.string.home_family_notice_locate), entity.getNickName(), entity.getGeofenceName(), entity.getAddress());

        } else if (TextUtils.equals(entity.getCommand(), "1004")) { // 反诈告警
            // Anti-fraud type 1 fills in the app name; types 2 and 3 fill in the phone number with
            // the message and call formats; any other type hands off to onRetry without showing
            // anything.
            if (TextUtils.equals(entity.getType(), "1")) {
                notice = String.format(context.getString(R.string.home_family_notice_fraud_app), entity.getNickName(), entity.getAppName());
            } else if (TextUtils.equals(entity.getType(), "2")) {
                notice = String.format(context.getString(R.string.home_family_notice_fraud_message), entity.getNickName(), entity.getPhoneNumber());
            } else if (TextUtils.equals(entity.getType(), "3")) {
                notice = String.format(context.getString(R.string.home_family_notice_fraud_call), entity.getNickName(), entity.getPhoneNumber());
            } else {
                LogUtil.logInfo(TAG, "showFamilyMsgCard do nothing, type= " + entity.getType());
                onRetry.run();
                return;
            }
        } else if (TextUtils.equals(entity.getCommand(), "1003")) { // 未操作手机提醒
            LogUtil.logInfo(TAG, "showFamilyMsgCard getNoOperationTime= " + entity.getNoOperationTime());
            // The no-operation time is cast to int and formatted; zero yields an empty string,
            // which skips the card through onRetry.
            final String timeString = formatDuration(context, (int) entity.getNoOperationTime());
            if (TextUtils.isEmpty(timeString)) {
                LogUtil.logInfo(TAG, "showFamilyMsgCard timeString is empty");
                onRetry.run();
                return;
            }
            // The device name falls back to a generic localized label. It is replaced only when
            // the local device map has an entry for this family and one of its parent helper
            // devices has the same bind user id as the alert.
            String deviceName = StringUtil.getLocalizedString(context, R.string.widget_device);
            IFamilySpaceService familySpaceService = IFamilySpaceService.get();
            if (familySpaceService != null) {
                FamilyParentHelperDevice familyParentHelperDevice = null;
                Map<String, FamilyMemberDevice> deviceMap = familySpaceService.getLocalFamilyDeviceComponent().getDeviceMapMap();
                FamilyMemberDevice familyMemberDevice = deviceMap.getOrDefault(entity.getFamilyId(), null);
                if (familyMemberDevice != null) {
                    // findAny returns one matching device; if several share the bind user id,
                    // which one is returned is not fixed.
                    familyParentHelperDevice = familyMemberDevice.getParentList().stream()
                            .filter(realHelperDevice -> isSameBindUser(entity, realHelperDevice))
                            .findAny()
                            .orElse(null);
                }
                if (familyParentHelperDevice != null) {
                    deviceName = familyParentHelperDevice.getDeviceName();
                }
            }
           // Without an address the shorter three-argument format is used; otherwise the address
           // fills a fourth slot.
           if (TextUtils.isEmpty(entity.getAddress())) {
                notice = String.format(StringUtil.getLocalizedString(context,R.string.home_family_notice_no_operated_empty_address_with_device), entity.getNickName(), timeString, deviceName);
            } else {
                notice = String.format(StringUtil.getLocalizedString(context,R.string.home_family_notice_no_operated_with_device), entity.getNickName(), timeString, deviceName, entity.getAddress());
            }
        } else {
            LogUtil.logInfo(TAG, "showFamilyMsgCard do nothing, hide command= " + entity.getCommand());
            onRetry.run();
            return;
        }
        binding.noticeText.setText(notice);
        // The default avatar shows while loading and when the URL fails; the image is
        // circle-cropped and not animated.
        Glide.with(context).load(entity.getImageUrl()).dontAnimate()
                .placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(binding.noticeImage);
        ViewUtils.setVisible(binding.noticeCard, true);
        // The show event is reported only once text and avatar are bound and the card is visible.
        final HABean viewHABean = new HABean("031000013", "homeMsgShow", "familyNotifyMsg", "success");
        viewModel.reportShow(viewHABean);

        // Without the message-center service or its status service, the card still shows but never
        // reacts to mark requests.
        final IMsgCenterService msgCenterService = (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center");
        if (msgCenterService == null) {
            return;
        }
        final IMsgStatusService msgStatusService = msgCenterService.getStatusService();
        if (msgStatusService == null) {
            return;
        }

        // The holder lets the callback dispose its own subscription, which exists only after
        // subscribe returns; while it is unset, ifPresent skips disposal. Each bindMessages call
        // adds another subscription.
        final AtomicReference<Disposable> disposableAtomicReference = new AtomicReference<>();
        disposableAtomicReference.set(msgStatusService.observeMarkRequests().observeOn(AndroidSchedulers.mainThread()).subscribe(
                req -> onMessageStatusChanged(disposableAtomicReference, entity, req),
                FamilyNotifyMsgCard::logStatusError));
    }

    public final void bindClickListeners(final FamilyNotifyMsgEntity entity) {
        // Both buttons are wrapped in SafeOnClickListener and capture the entity bound now.
        binding.btnKnown.setOnClickListener(new SafeOnClickListener(v -> onKnowClick(entity, v)));
        binding.btnCheck.setOnClickListener(new SafeOnClickListener(v -> onCheckClick(entity, v)));
    }

    /**
     * TextUtils.equals also counts two null ids as equal, so a device and an alert that both lack
     * a bind user id match.
     */
    public static boolean isSameBindUser(FamilyNotifyMsgEntity entity, FamilyParentHelperDevice realHelperDevice) {
        return TextUtils.equals(realHelperDevice.getBindUserId(), entity.getBindUserId());
    }

    /**
     * Splits the value by 60: the quotient takes the hour label and the remainder the minute
     * label, and each part is omitted when zero. For example, 125 gives 2, hour label, 5, minute
     * label; 60 gives just 1 and the hour label; 0 gives an empty string.
     */
    public final String formatDuration(Context context, int sec) {
        if (sec == 0) {
            return "";
        }
        int newMin = sec % 60;
        int newHour = sec / 60;
        StringBuilder timeString = new StringBuilder();
        if (newHour != 0) {
            timeString.append(newHour);
            timeString.append(context.getString(R.string.hour));
        }
        if (newMin != 0) {
            timeString.append(newMin);
            timeString.append(context.getString(R.string.minute_detail));
        }
        return timeString.toString();
    }

    /**
     * Stores this message id as the one last answered, reports the tap with that id and then hands
     * off to onRetry.
     */
    public final void onKnowClick(final FamilyNotifyMsgEntity entity, View v) {
        // 本地记住当前已响应的通知
        PrefManager.putSecureStringPref(context, PrefType.PREF_HOME_FAMILY_NOTIFY_MSG_ID, entity.getMessageId());
        final HABean haBean = new HABean("031000018", "btn_known",
                "familyNotifyMsgKnown", "success");
        haReporter.accept(entity.getMessageId(), haBean);
        onRetry.run();
    }

    public final void onCheckClick(final FamilyNotifyMsgEntity entity, View v) {
        // 本地记住当前已响应的通知
        PrefManager.putSecureStringPref(context, PrefType.PREF_HOME_FAMILY_NOTIFY_MSG_ID, entity.getMessageId());
        // 跳转到成员详情页面
        if (entity.getFamilyId() == null) {
            LogUtil.logError(TAG, "entity or familyId is null");
            return;
        }
        // Reached only with a non-null family id; when it is null the id has already been stored,
        // but nothing is reported, no page opens and onRetry does not run.
        LogUtil.logInfo(TAG, "showFamilyMsgCard click jumpToParentHelper start");
        // Opens the member summary route for the alert's family, then reports the tap and calls
        // onRetry.
        ARouter.getInstance().build("/family_lib/member_summary")
                .withString("familyId", entity.getFamilyId())
                .navigation(context);
        final HABean haBean = new HABean("031000017", "btn_check",
                "familyNotifyMsgCheck", "success");
        haReporter.accept(entity.getMessageId(), haBean);
        onRetry.run();
    }

    /**
     * Category "2" reacts to any request; other categories react only when the request's id list
     * contains this alert's message id. Either way onRetry runs and the subscription is disposed,
     * so at most one request is acted on.
     */
    public final void onMessageStatusChanged(
            final AtomicReference<Disposable> disposableAtomicReference,
            final FamilyNotifyMsgEntity entity, final MarkMsgReq req) throws Throwable {
        LogUtil.logInfo(TAG, "getMessageStatusChange start");
        if (TextUtils.equals("2", req.category)) {
            LogUtil.logInfo(TAG, "getMessageStatusChange: execute");
            onRetry.run();
            KExt.ifPresent(disposableAtomicReference.get(), Disposable::dispose);
        } else {
            if (req.msgIdList != null && req.msgIdList.contains(entity.getMessageId())) {
                LogUtil.logInfo(TAG, "getMessageStatusChange: execute by id");
                onRetry.run();
                KExt.ifPresent(disposableAtomicReference.get(), Disposable::dispose);
            }
        }
    }

    /**
     * Logs only the error message; once onError fires RxJava ends the subscription, so later mark
     * requests are not seen.
     */
    public static void logStatusError(final Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "getMessageStatusChange fail:", throwable.getMessage());
    }
}

/*
 * Shows one tip card in the home notice area, chosen by the message type of the first message it
 * is given, and handles the card's two buttons. The constructor inflates the layout once and picks
 * either a blurred or a drawable background. bindMessages stores that type in tipsType, fills the
 * title, body and button texts, then attaches the click handlers. Both handlers branch on the
 * stored tipsType, so bindMessages must run before any click. routerName and deviceName must be
 * set beforehand for the types whose text formats them. Every click ends by running the onRetry
 * callback.
 */
package com.hihonor.magichome.home.processor.notify;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.setting.SettingRecommendActivity;
import com.hihonor.magichome.blur.BlurParam;
import com.hihonor.magichome.blur.SimpleHnBlurSwitch;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.databinding.TipsNotifyMsgCardBinding;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.home.homepage.homenotice.base.HABean;
import com.hihonor.magichome.home.homepage.homenotice.base.NotifyMsgCard;
import com.hihonor.magichome.home.processor.HomeViewProcessor;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.msgcenter_api.bean.MessageEntity;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * 通知 卡片 的 实现
 */
@NBSInstrumented
public class TipsNotifyMsgCard extends NotifyMsgCard<MessageEntity> {

    /**
     * Created once in the constructor; createView returns its root, so the same view is reused for
     * every bind.
     */
    public final TipsNotifyMsgCardBinding binding;
    private static final String TAG = "TipsNotifyMsgCard";
    /**
     * Set only by bindMessages and read by both click handlers; it is 0 when bindMessages received
     * no messages.
     */
    public int tipsType;
    /**
     * Formatted into the body text of types 11 and 12, as both the first and third argument.
     */
    public String routerName;
    /**
     * Formatted into the body text of types 8, 11 and 12; it must be set before bindMessages for
     * that text to include it.
     */
    public String deviceName;

    public TipsNotifyMsgCard(HomeViewProcessor.Params p, Runnable onRetry,
                             BiConsumer<String, HABean> reporter) {
        super(p, onRetry, reporter);
        // Inflated with no parent and not attached; the caller places the view it gets from
        // createView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(p.activity), R.layout.tips_notify_msg_card, null, false);
        // When blur is supported, the card background is made transparent so the blur switch's
        // effect is what shows; otherwise a fixed drawable is used.
        if (SimpleHnBlurSwitch.isBlurSupported(p.activity)) {
            binding.noticeCard.setBackground(new ColorDrawable(Color.TRANSPARENT));
            new SimpleHnBlurSwitch(p.activity, binding.noticeCard, new BlurParam.Builder().build()).setBlurState(true);
        } else {
            binding.noticeCard.setBackground(p.activity.getDrawable(R.drawable.bg_tips_msg_card));
        }
    }

    @Override
    public View createView() {
        return binding.getRoot();
    }

    @Override
    public void bindMessages(List<MessageEntity> messages) {
        // Only the first message decides the card. A null or empty list gives 0, which falls to
        // the default branch: empty body text and the default known/enable button labels.
        int messageType = ListUtil.isNotEmpty(messages) ? messages.get(0).getMessageType() : 0;
        tipsType = messageType;
        String tipsContent = "";
        String knownStr = context.getString(R.string.known);
        String checkStr = context.getString(R.string.enable);
        String titleCont = "";
        // Re-shown on every bind because types 11 and 12 hide this button.
        ViewUtils.setVisibility(binding.btnCheck, View.VISIBLE);
        LogUtil.logInfo(TAG, "tipsType:" + messageType);
        switch (tipsType) {
            case 1:
                ViewUtils.setVisibility(binding.titleText, View.GONE);
                tipsContent = context.getString(R.string.enable_notification_permission);
                break;
            case 2:
                ViewUtils.setVisibility(binding.titleText, View.GONE);
                tipsContent = context.getString(R.string.enable_notification_after_create_scene);
                break;
            case 3:
                ViewUtils.setVisibility(binding.titleText, View.GONE);
                tipsContent = context.getString(R.string.notification_message_set);
                checkStr = context.getString(R.string.mine_item_setting);
                break;
            // Types 6 and 5 put the prohibit text on the dismiss button, and their check click is
            // passed to haReporter as a permission request.
            case 6: //开启位置信息
                titleCont = context.getString(R.string.is_open_device_location_permission);
                tipsContent = context.getString(R.string.device_location_permission_explain);
                knownStr = context.getString(R.string.prohibit);
                binding.titleText.setText(titleCont);
                break;
            case 5: //开启附近设备权限
                titleCont = context.getString(R.string.is_open_nearby_device_permission);
                tipsContent = context.getString(R.string.nearby_device_permission_explain);
                knownStr = context.getString(R.string.prohibit);
                binding.titleText.setText(titleCont);
                break;
            // Type 7 hides the body text, so tipsContent stays empty and only the title is shown.
            case 7:
                ViewUtils.setVisibility(binding.noticeText, View.GONE);
                titleCont = context.getString(R.string.is_open_recommed_service);
                binding.titleText.setText(titleCont);
                break;
            case 8:
                titleCont = context.getString(R.string.home_lab_network_device_discover_title);
                // deviceName is read here at bind time, so setDeviceName must already have been
                // called.
                tipsContent = context.getString(R.string.home_lab_network_device_discover_content, deviceName);
                knownStr = context.getString(R.string.home_lab_network_device_discover_cancel);
                checkStr = context.getString(R.string.scene_push_dialog_to_add);
                binding.titleText.setText(titleCont);
                break;
            case 9:
                titleCont = context.getString(R.string.home_lab_audio_device_discover_title);
                tipsContent = context.getString(R.string.home_lab_audio_device_discover_content);
                knownStr = context.getString(R.string.home_lab_network_device_discover_cancel);
                checkStr = context.getString(R.string.scene_push_dialog_to_add);
                binding.titleText.setText(titleCont);
                break;
            case 10:
                ViewUtils.setVisibility(binding.titleText, View.GONE);
                tipsContent = context.getString(R.string.service_permission_notification_tip);
                knownStr = context.getString(R.string.known);
                break;
            case 11:
                ViewUtils.setVisibility(binding.btnCheck, View.GONE);
                titleCont = context.getString(R.string.permission_tip_title);
                // routerName fills two placeholders and deviceName one; the check button is hidden
                // for this type, so only the dismiss button acts.
                tipsContent = context.getString(R.string.notify_router_mobile_repeat_honor, routerName, deviceName, routerName);
                knownStr = context.getString(R.string.known);
                binding.titleText.setText(titleCont);
                break;
            case 12:
                ViewUtils.setVisibility(binding.btnCheck, View.GONE);
                titleCont = context.getString(R.string.permission_tip_title);
                tipsContent = context.getString(R.string.notify_router_mobile_repeat_lab, routerName, deviceName, routerName);
                knownStr = context.getString(R.string.known);
                binding.titleText.setText(titleCont);
                break;
            default:
                break;
        }
        binding.noticeText.setText(tipsContent);
        // Guards the button labels so an empty string is set rather than a null one.
        binding.btnKnown.setText(TextUtils.isEmpty(knownStr) ? "" : knownStr);
        binding.btnCheck.setText(TextUtils.isEmpty(checkStr) ? "" : checkStr);
        // Re-attached on each bind; setOnClickListener replaces the previous listener, so handlers
        // never stack up.
        bindClickListeners();
    }


    /**
     * 绑定点击事件
     */
    public final void bindClickListeners() {
        // The method references read tipsType when clicked, so a later bind changes what an
        // already-shown button does.
        binding.btnKnown.setOnClickListener(this::onKnownClick);
        binding.btnCheck.setOnClickListener(this::onCheckClick);
    }

    /**
     * 知道了按钮点击事件
     *
     * @param view 视图
     */

    public final void onKnownClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Types 1, 3, 7 and 10 store the current time under their own preference key. Type 2 only
        // reports an event.
        if (tipsType == 1) {
            PrefManager.putLongPref(context, PrefType.PREF_NOTIFICATION_TIPS_CARD_SHOW_TIME, System.currentTimeMillis());
            HAUtil.reportEventWithEventTag("030000202", "open_notify_card_click_known");
        } else if (tipsType == 7) {
            PrefManager.putLongPref(context, PrefType.PREF_UPDATE_ACTIVITY_HAS_BEGIN_CLICK_KNOW_TIME, System.currentTimeMillis());
        } else if (tipsType == 3) {
            PrefManager.putLongPref(context, PrefType.PREF_NOTIFICATION_MESSAGE_SET_TIPS_CARD_SHOW_TIME, System.currentTimeMillis());
            HAUtil.reportEventWithEventTag("030000206", "set_msg_card_click_known");

        } else if (tipsType == 2) {
            HAUtil.reportEventWithEventTag("030000204", "open_notify_card_by_scene_click_known");
        } else if (tipsType == 8) {
            // Type 8 re-inserts the looked-up entity marked deleted, with both timestamps set to
            // -1; nothing is written when the lookup returns null.
            LabDeviceEntity entity = LabDevManager.getInstance().getNetDeviceEntity(1, context);
            LogUtil.logInfo(TAG, "Ignore and insert delete router: " + (entity != null));
            if (entity != null) {
                entity.setAddedTimestamp(-1);
                entity.setUpdatedTimestamp(-1);
                entity.setDeleted(true);
                LabDevManager.getInstance().insertLabDevice(1, entity, null);
            }
        } else if (tipsType == 9) {
            // Type 9 does the same with the current audio entity, but inserts it under 2 instead
            // of 1.
            LabDeviceEntity entity = BleDeviceManager.getInstance(context).getCurrentAudioInfo();
            LogUtil.logInfo(TAG, "Ignore and insert delete audio: " + (entity != null));
            if (entity != null) {
                entity.setAddedTimestamp(-1);
                entity.setUpdatedTimestamp(-1);
                entity.setDeleted(true);
                LabDevManager.getInstance().insertLabDevice(2, entity, null);
            }
        } else if (tipsType == 10) {
            PrefManager.putLongPref(context, PrefType.PREF_SERVICE_NOTIFICATION_TIPS_CARD_SHOW_TIME, System.currentTimeMillis());
        }
        LogUtil.logInfo(TAG, "btnKnown click type: " + tipsType);
        // Runs for every type, including 0 and types with no branch here, such as 5, 6, 11 and 12.
        onRetry.run();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 去开启按钮点击事件
     *
     * @param view 视图
     */
    public final void onCheckClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Types 1 and 2 both open this app's own notification settings and differ only in the
        // event they report.
        if (tipsType == 1) {
            openNotificationSettings(context.getPackageName());
            HAUtil.reportEventWithEventTag("030000203", "open_notify_card_click_open");
        } else if (tipsType == 2) {
            openNotificationSettings(context.getPackageName());
            HAUtil.reportEventWithEventTag("030000205", "open_notify_card_by_scene_click_open");
        } else if (tipsType == 3) {
            // Records that the setting button was clicked before navigating to the message
            // settings route.
            PrefManager.putBooleanPref(context, PrefType.PREF_IS_CLICK_NOTIFICATION_MESSAGE_SET_BUTTON, true);
            HAUtil.reportEventWithEventTag("030000207", "set_msg_card_click_set");
            ARouter.getInstance().build("/msgcenter/msg_setting").navigation();
        } else if (tipsType == 6 || tipsType == 5) {
            // Types 5 and 6 leave the permission request to the haReporter callback, passing a
            // null bean.
            haReporter.accept("request_permission", null);
        } else if (tipsType == 7) {
            // Type 7 opens the recommendation settings screen, then reports the same event as
            // types 5 and 6.
            Intent intent = new Intent();
            intent.setClass(context, SettingRecommendActivity.class);
            IntentHelper.startActivitySafe(context, intent, TAG);
            haReporter.accept("request_permission", null);
        } else if (tipsType == 8) {
            // The network device page is opened with needCoap set to false.
            ARouter.getInstance().build("/my/lab_network_device").withBoolean("needCoap", false).navigation();
        } else if (tipsType == 9) {
            ARouter.getInstance().build("/my/lab_audio_device").navigation();
        } else if (tipsType == 10) {
            // Type 10 opens notification settings for a fixed external package rather than this
            // app.
            openNotificationSettings("com.hihonor.sceneservice");
        }
        LogUtil.logInfo(TAG, "btnCheck click type: " + tipsType);
        onRetry.run();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 打开通知设置界面
     *
     * @param packageName 包名
     */
    public final void openNotificationSettings(String packageName) {
        // Only when SysUtil.isHonor() is true is the vendor notification-settings action tried.
        // Any exception from starting it, or the check failing, leads to the standard settings
        // fallback.
        if (SysUtil.isHonor()) {
            try {
                Intent intent = new Intent();
                intent.setAction("hihonor.intent.action.NOTIFICATIONNORMALSETTINGS");
                intent.putExtra("packageName", packageName);
                // Restricts the intent to the system manager package, so only that app can receive
                // the vendor action.
                IntentHelper.setPackageSafe(intent, "com.hihonor.systemmanager");
                context.startActivity(intent);
            } catch (Exception e) {
                openAppSettingsFallback(packageName);
            }
        } else {
            openAppSettingsFallback(packageName);
        }
    }

    /**
     * 打开应用设置的回退方法
     *
     * @param packageName 包名
     */
    public final void openAppSettingsFallback(String packageName) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        // The intent is resolved before starting, so a device without the per-app notification
        // settings screen goes to the next option instead of failing.
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            IntentHelper.startActivitySafe(context, intent, TAG);
        } else {
            // Second fallback: the app details page for the package URI. If this does not resolve
            // either, nothing is opened and no error is raised.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                IntentHelper.startActivitySafe(context, intent, TAG);
            }
        }
    }

    /**
     * Must be called before bindMessages for types 11 and 12, whose text is built once at bind
     * time.
     */
    public void setRouterName(String routerName) {
        this.routerName = routerName;
    }

    /**
     * Must be called before bindMessages for types 8, 11 and 12, whose text is built once at bind
     * time.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}

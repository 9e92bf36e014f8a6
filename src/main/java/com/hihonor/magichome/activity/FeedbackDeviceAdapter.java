/*
 * Binds feedback device items in a list and sends the user to the matching help page when one is
 * tapped. bindItem fills each row's title and icon and attaches a click handler that calls
 * onItemClick. onItemClick either opens a fixed FAQ list or calls requestDeviceUrl, which fetches
 * a deep link for the product and hands the reply to onDeviceUrlLoaded or onDeviceUrlError on the
 * main thread. A loaded link opens a web view; an empty one falls back to openDeviceList. The
 * progress bar is shown just before the request and hidden in both callbacks, but only when the
 * context is a HelpFeedbackActivity.
 */
package com.hihonor.magichome.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.feedback.databinding.HelpFeedbackDeviceItemBinding;
import com.hihonor.magichome.help_feedback_api.bean.DeviceMatterUrlBean;
import com.hihonor.magichome.help_feedback_api.service.DeviceUtil;
import com.hihonor.magichome.help_feedback_api.service.DeviceUtilService;
import com.hihonor.magichome.help_feedback_api.service.HaUtilService;
import com.hihonor.magichome.repository.FeedBackRepository;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;

import java.util.LinkedHashMap;
import java.util.List;

@NBSInstrumented
@SuppressWarnings({"unchecked"})
public class FeedbackDeviceAdapter extends BaseRecyclerBindingAdapter<FeedBackDeviceInfo> {
    // Log tag used by every log call here and also passed to IntentHelper when starting
    // activities.
    private static final String TAG = "FindRecyclerAdapter";
    // Handed to the base adapter as well; when it is null, onItemClick skips all navigation.
    public final View.OnClickListener listener;
    // Used for the device lookup, the network check, starting activities and, when it is a
    // HelpFeedbackActivity, the progress bar.
    public final Context context;

    public FeedbackDeviceAdapter(int layoutId, int bindId,
                               View.OnClickListener listener, Context context) {
        super(layoutId,bindId, listener);
        this.listener = listener;
        this.context = context;
    }



    // Returns early on a null or empty item list; otherwise the position must be a valid index
    // into getItems().
    @Override
    public void bindItem(ViewDataBinding binding, int position) {

        List<FeedBackDeviceInfo> list = getItems();
        if (list == null) {
            LogUtil.logDebug(TAG, "null list");
            return;
        }

        if (list.size() == 0) {
            LogUtil.logDebug(TAG, "list size 0");
            return;
        }

        // The position is tagged on the root view before the binding type is checked, so a row is
        // tagged even when it is not bound further.
        binding.getRoot().setTag(position);

        FeedBackDeviceInfo feedBackDeviceInfo= list.get(position);

        if (!(binding instanceof HelpFeedbackDeviceItemBinding)) {
            LogUtil.logWarn(TAG, "binding !instanceof");
            return;
        }

        HelpFeedbackDeviceItemBinding linkDeviceItemBinding = (HelpFeedbackDeviceItemBinding)binding;
        linkDeviceItemBinding.feedbackTitle.setText(feedBackDeviceInfo.getDeviceTitle());
        // When the device is not found, the subtype falls back to "" and is still passed to
        // loadIcon.
        DeviceUtilService deviceUtilService = (DeviceUtilService) ServiceImplManager.inst().getService("device_util_service");
        DeviceInfo mDeviceInfo = deviceUtilService.getDeviceInfoByDevId(context, feedBackDeviceInfo.getDevId(), false, false);
        String mSubType = mDeviceInfo != null ? mDeviceInfo.getSubDevType() : "";
        // Headsets need the node id to pick the right icon
        if (feedBackDeviceInfo.getProdType()
            .equals(DeviceUtil.getInstance().getDeviceUtilService().getHeadSetType())) {
            deviceUtilService.loadIcon(context,
                linkDeviceItemBinding.feedbackIcon,
                feedBackDeviceInfo.getProdId(),
                feedBackDeviceInfo.getDeviceIconId(),
                DeviceUtil.getInstance().getDeviceUtilService().getIconModeB(),
                mSubType,
                DeviceUtil.getInstance().getDeviceUtilService().getHeadSetType(),
                feedBackDeviceInfo.getNodeId());
        } else {
            deviceUtilService.loadIcon(context, linkDeviceItemBinding.feedbackIcon,
                feedBackDeviceInfo.getProdId(), feedBackDeviceInfo.getDeviceIconId(),
                DeviceUtil.getInstance().getDeviceUtilService().getIconModeB(), mSubType);
        }

        // The lambda captures this row's item, so a tap always acts on the device bound at this
        // position.
        linkDeviceItemBinding.feedbackContent.setOnClickListener(v -> onItemClick(feedBackDeviceInfo, v));
    }

    // Reports the same item-click event as requestDeviceUrl, then opens the device list with every
    // item field as an extra. Reached from onDeviceUrlLoaded, it follows the report already made
    // in requestDeviceUrl, so one tap sends the event twice.
    public final void openDeviceList(final FeedBackDeviceInfo info){
        LinkedHashMap<String, String> mKeyMap = new LinkedHashMap<>();
        mKeyMap.put("eventTag", "020000104");
        mKeyMap.put("eventDesc", "itemClick");
        mKeyMap.put("operName", "itemClick");
        mKeyMap.put("productID", info.getType());
        HaUtilService haUtilService = (HaUtilService)ServiceImplManager.inst().getService("HaUtil_service");
        haUtilService.reportDeviceEvent(mKeyMap);

        Intent intent = new Intent(context, FeedbackDeviceListActivity.class);
        intent.putExtra("FAQ_DETAIL_TITLE", info.getDeviceTitle());
        intent.putExtra("FAQ_OFFERING_CODE", info.getOfferingCode());
        intent.putExtra("FAQ_TYPE", info.getType());
        intent.putExtra("FAQ_PROD_ID", info.getProdId());
        intent.putExtra("FAQ_PROD_TYPE", info.getProdType());
        intent.putExtra("FAQ_DEV_ID", info.getDevId());
        intent.putExtra("FAQ_DEV_INFO", info.getDevInfo());
        intent.putExtra("FAQ_DEV_MODEL", info.getDevModel());
        intent.putExtra("FAQ_DEV_VERSION", info.getDevVersion());
        intent.putExtra("FAQ_PROD_NODE_ID", info.getNodeId());
        intent.putExtra("FAQ_PLUGIN_NAME", info.getPluginName());
        intent.putExtra("FAQ_PLUGIN_VERSION", info.getPluginVersion());

        // FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(context, intent, TAG);

    }

    // Each return path calls onClickEventExit, so every onClickEventEnter is paired with an exit.
    public final void onItemClick(FeedBackDeviceInfo info, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (view == null) {
                LogUtil.logDebug(TAG, "null view selected");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if (listener != null) {
                // A tap that comes too soon after the last one is dropped, so a double tap cannot
                // start two requests or screens.
                if (DoubleClickUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // Devices with extra info open the generic FAQ list instead of the device page
                if(!TextUtils.isEmpty(info.getExtra())){
                    // The category code, subclass flag and third-party flag are fixed values here;
                    // only the title comes from the item.
                    Intent intent = new Intent(context, FeedbackListActivity.class);
                    intent.putExtra("FAQ_DETAIL_TITLE", info.getDeviceTitle());
                    intent.putExtra("FAQ_CATEGORY_SUBCLASS", "N");
                    intent.putExtra("FAQ_CATEGORY_LIST", "HL-22100002");
                    intent.putExtra("FAQ_IS_THR_DEV", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    IntentHelper.startActivitySafe(context, intent, TAG);
                }else{
                    requestDeviceUrl(info);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
    }

    // Runs on the main thread because of observeOn in requestDeviceUrl. Only a non-null response
    // with code "1" counts as success; any other code hides the progress bar and shows a server
    // error toast.
    public final void onDeviceUrlLoaded(final FeedBackDeviceInfo info, ResponseEntity responseEntity) throws Throwable{
        LogUtil.logInfo(TAG, "requestDeviceUrl onRequestSuccess " + Thread.currentThread());
        if (null != responseEntity && "1".equals(responseEntity.getCode())) {
            // A null payload gives an empty link, which sends the user to openDeviceList instead
            // of the web view.
            final String webUrl = responseEntity.getData() == null ? "" : ((DeviceMatterUrlBean) responseEntity.getData()).getDeepLink();

            StringBuffer urlBuffer = new StringBuffer();
            if(!TextUtils.isEmpty(webUrl)){
                // The item fields are appended after the deep link as query parameters, each with
                // a leading "&". For example, a title "Lamp" gives
                // "...&isShowFeedBack=1&appBarTitle=Lamp&offeringCode=...".
                urlBuffer.append(webUrl).append("&isShowFeedBack=1").append("&appBarTitle=").append(info.getDeviceTitle())
                    .append("&offeringCode=").append(info.getOfferingCode()).append("&faqType=").append(info.getType())
                    .append("&prodId=").append(info.getProdId()).append("&prodType=").append(info.getProdType())
                    .append("&devId=").append(info.getDevId()).append("&devInfo=").append(info.getDevInfo())
                    .append("&devModel=").append(info.getDevModel()).append("&devVersion=").append(info.getDevVersion())
                    .append("&nodeId=").append(info.getNodeId()).append("&pluginName=").append(info.getPluginName())
                    .append("&pluginVersion=").append(info.getPluginVersion());

                ARouter.getInstance().build("/webview/commonWebView")
                .withString("title", info.getDeviceTitle())
                    .withString("url", urlBuffer.toString()).navigation();
            }
            else {
                openDeviceList(info);
            }
            // The progress bar is hidden after navigation has been started, on both the web view
            // branch and the device list branch.
            hideProgress();
        } else {
            hideProgress();
            ToastUtil.showToast(R.string.server_error);
        }
    }

    // Hides the progress bar and logs the error message without showing any message to the user.
    public final void onDeviceUrlError(Throwable throwable) throws Throwable{
        hideProgress();
        LogUtil.logError(TAG, "requestDeviceUrl onRequestFailure " + throwable.getMessage());
    }

    // The analytics event is reported even when there is no network; the offline check then
    // returns before showProgress, so no spinner is left showing.
    @SuppressLint({"CheckResult"})
    public final void requestDeviceUrl(final FeedBackDeviceInfo info){
        LinkedHashMap<String, String> mKeyMap = new LinkedHashMap<>();
        mKeyMap.put("eventTag", "020000104");
        mKeyMap.put("eventDesc", "itemClick");
        mKeyMap.put("operName", "itemClick");
        mKeyMap.put("productID", info.getType());
        HaUtilService haUtilService = (HaUtilService)ServiceImplManager.inst().getService("HaUtil_service");
        haUtilService.reportDeviceEvent(mKeyMap);

        if(!SysUtil.isNetworkConnected(context)){
            Toast.makeText(context, context.getString(R.string.msg_no_network_connection), Toast.LENGTH_SHORT).show();
            return;
        }

        showProgress();

        // When the repository returns null, nothing subscribes and neither callback runs.
        Flowable<ResponseEntity<DeviceMatterUrlBean>> activityRegisterFlowable =
            FeedBackRepository.getInstance().requestDeviceMatterUrl(info.getProdId());
        if(activityRegisterFlowable != null){

            // observeOn moves both callbacks to the main thread so they can touch views and show
            // toasts. The Disposable is dropped, which is why CheckResult is suppressed.
            activityRegisterFlowable.observeOn(AndroidSchedulers.mainThread()).subscribe(responseEntity -> {
                onDeviceUrlLoaded(info,responseEntity);
            }, throwable -> {
                onDeviceUrlError(throwable);
            });
        }
    }

    // Does nothing unless the context is a HelpFeedbackActivity.
    private void showProgress() {
        if (context != null && context instanceof HelpFeedbackActivity) {
            HelpFeedbackActivity activity = (HelpFeedbackActivity) context;
            if (activity != null) {
                activity.showProgressBar();
            }
        }
    }

    // Mirrors showProgress. It is called on every response and error path so the bar set by
    // requestDeviceUrl is cleared.
    private void hideProgress() {
        if (context != null && context instanceof HelpFeedbackActivity) {
            HelpFeedbackActivity activity = (HelpFeedbackActivity) context;
            if (activity != null) {
                activity.hideProgressBar();
            }
        }
    }

}

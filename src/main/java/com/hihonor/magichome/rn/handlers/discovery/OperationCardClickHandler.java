/*
 * Handles a card tap forwarded over the bridge for a cached operation item. handle reads
 * operationId and position, takes the card at that position in the item's first floor, builds a
 * report key and a tracked link from it, reports the click and raises the per-card click count in
 * IOperationService. The link then picks the route: links accepted by isOrpheusUrl go to the music
 * app, through a confirmation dialog when that app is installed or through the card's bottom link
 * otherwise, and all other links go to OpOperation.clickCardToPage. The static onCancelClick and
 * onGoClick back the dialog buttons, and the "dialog_go_key" preference set by onGoClick makes
 * later taps skip the dialog.
 */
package com.hihonor.magichome.rn.handlers.discovery;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.operation.IOperationService;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.IntentHelper;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.ToastUtil;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.operation.report.ReportManager;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.view.OperationCustomDialog;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class OperationCardClickHandler extends BridgeHandler {
    private static final String TAG = "OperationCardClickHandler";

    /**
     * Negative-button action: it only closes the dialog and leaves "dialog_go_key" unset, so the
     * dialog appears again on the next tap.
     */
    public static void onCancelClick(DialogInterface arg0, int arg1) {
        // 关闭对话框
        arg0.dismiss();
        OpLog.info("showTipsContent", "cancel click...");
    }

    /**
     * Positive-button action. "dialog_go_key" is saved as true before the link opens, which makes
     * showGoToMusicDialog skip the dialog from then on; the intent is pinned to the music app
     * package.
     */
    public static void onGoClick(Context context, String link, DialogInterface arg0, int arg1) {
        TemplateUtils.setBooleanPref(context, "dialog_go_key", true);
        arg0.dismiss();
        // 跳转到音乐app
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        IntentHelper.setPackageSafe(intent, "com.hihonor.cloudmusic");
        IntentHelper.startActivitySafe(context, intent, "BaseFloorTemplate");
        OpLog.info("showTipsContent", "go click...");
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "start OperationCardClickHandler");
        // Stays empty on every success reply, so the caller only receives the status code.
        JSONObject responseJsonObject = new JSONObject();
        // Empty payloads and package-variant builds share one rejection; the log and extraMsg text
        // name a different handler but describe this check.
        if (TextUtils.isEmpty(data) || PackageUtils.isPackageVariant()) {
            LogUtil.logError(TAG, "GetOperationDataHandler data is null!");
            JSONObject extraMsgObject = new JSONObject();
            extraMsgObject.put("extraMsg", "GetOperationDataHandler data is null or isOverSeaPackage");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, extraMsgObject, function);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null) {
            LogUtil.logWarn(TAG, "OperationCardClickHandler jsonObject is invalid!");
            JSONObject extraMsgObject = new JSONObject();
            extraMsgObject.put("extraMsg", "OperationCardClickHandler jsonObject is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, extraMsgObject, function);
            return;
        }

        String operationId = jsonObject.getString("operationId"); // 运营ID
        // getIntValue yields 0 when "position" is absent, so a missing index selects the first
        // card.
        int position = jsonObject.getIntValue("position"); // 卡片索引

        if (TextUtils.isEmpty(operationId)) {
            LogUtil.logWarn(TAG, "OperationCardClickHandler operationId is invalid!");
            JSONObject extraMsgObject = new JSONObject();
            extraMsgObject.put("extraMsg", "OperationCardClickHandler operationId is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, extraMsgObject, function);
            return;
        }

        OperationInfoLItemData operationInfoLItemData = OperationRepository.getInstance().getOperationItem(operationId);
        if (operationInfoLItemData == null) {
            LogUtil.logWarn(TAG, "OperationCardClickHandler OperationInfoLItemData is invalid!");
            JSONObject extraMsgObject = new JSONObject();
            extraMsgObject.put("extraMsg", "OperationCardClickHandler OperationInfoLItemData is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, extraMsgObject, function);
            return;
        }
        // Only the item's first floor is used; position indexes cards inside that floor.
        FloorInfoLItemData floorInfoLItemData = operationInfoLItemData.getFloorList().get(0);
        if (floorInfoLItemData == null) {
            LogUtil.logWarn(TAG, "OperationCardExposureHandler floorInfoLItemData is invalid!");
            JSONObject extraMsgObject = new JSONObject();
            extraMsgObject.put("extraMsg", "OperationCardExposureHandler floorInfoLItemData is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, extraMsgObject, function);
            return;
        }
        String floorId = floorInfoLItemData.getBean().getFloorId(); // 楼层ID
        String fromId = floorInfoLItemData.getBean().getFloorTemplateId(); // 楼层模版ID
        // position is used directly as the index into the floor's card template list.
        CardTemplateInfoBean cardBean = floorInfoLItemData.getBean().getCardTemplateInfoBeanList().get(position);
        // The report key is built from an empty first argument and the card's wi, and is reused
        // for the click report, the tracked link and the page bundle.
        String adWi = ReportManager.buildFuncKey("", cardBean.getWi());
        String link = TemplateUtils.getLinkUrlWithReport(cardBean, adWi);

        // 上报卡片点击
        ReportManager.reportClick(adWi);

        IOperationService operationService = Server.operationService.get();
        if (operationService != null) {
            // Read-modify-write of the stored count keyed by floorId and position: a card clicked
            // n times before is stored as n + 1. The flag then records that a click happened.
            operationService.updateCardClickNum(floorId, position, operationService.getCardClickNum(floorId, position) + 1);
            operationService.setFloorCardClicked(true); // 本次有点击，更新标志位
        }

        // A null link, or one isOrpheusUrl rejects, takes the generic page route.
        if (link != null && TemplateUtils.isOrpheusUrl(link)) {
            // The read count is uploaded before the route is chosen, so it is sent whether or not
            // the music app is installed.
            OpOperation.uploadReadCount(link, cardBean.getType(), cardBean.getContentId());
            OpLog.info("CardItemClick", "clickCardToMusicPage:");
            if (SysUtil.isPackageInstalled(context, "com.hihonor.cloudmusic")) {
                OpLog.info("CardItemClick", "apk isInstalled:");
                showGoToMusicDialog(context, context.getResources().getString(R.string.go_to_music_app), link);
                // Success is reported as soon as the dialog (or toast) is shown, without waiting
                // for the user's choice.
                respondWithError(JsErrorCode.SUCCESS, responseJsonObject, function);
            } else {
                // Without the music app the card's bottom link opens inside this app's own
                // package; when it is empty the request fails, although the click was already
                // reported and counted.
                String bottomLink = TemplateUtils.getBottomLink2(cardBean);
                if (!SysUtil.isNullOrEmpty(bottomLink)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bottomLink));
                    IntentHelper.setPackageSafe(intent, "com.hihonor.magichome");
                    IntentHelper.startActivitySafe(context, intent, "BaseFloorTemplate");
                    respondWithError(JsErrorCode.SUCCESS, responseJsonObject, function);
                } else {
                    OpLog.info("CardItemClick", "bottomLinkUrl is empty:");
                    JSONObject extraMsgObject = new JSONObject();
                    extraMsgObject.put("extraMsg", "OperationCardClickHandler cannot find bottomLinkUrl!");
                    respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, extraMsgObject, function);
                }
            }
        } else {
            // The bundle carries the card, the report key and the floor template id as fromId.
            OpOperation.clickCardToPage(TemplateUtils.buildCardBundle(cardBean, adWi, fromId));
            respondWithError(JsErrorCode.SUCCESS, responseJsonObject, function);
        }
    }

    /**
     * Once "dialog_go_key" is true the dialog is skipped: a toast is shown and the link opens at
     * once in the music app package. Otherwise a text dialog is built whose buttons call
     * onCancelClick and onGoClick.
     */
    public void showGoToMusicDialog(Context context, String text, String link) {
        if (TemplateUtils.getBooleanPref(context, "dialog_go_key")) {
            OpLog.info("showTipsContent", "go toast...");
            ToastUtil.showToastResId(context, R.string.now_toast_to_music_app);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            IntentHelper.setPackageSafe(intent, "com.hihonor.cloudmusic");
            IntentHelper.startActivitySafe(context, intent, "BaseFloorTemplate");
            return;
        }

        OperationCustomDialog.Builder builder = new OperationCustomDialog.Builder(context);
        // The inflated root is cast to HwTextView, so template_dialog_content must have that view
        // as its root.
        TextView content1 = (HwTextView) LayoutInflater.from(context).
                inflate(R.layout.template_dialog_content, null);
        content1.setText(text);

        // 设置对话框附加属性
        builder.setStyle(OperationCustomDialog.STYLE.TEXT_BUTTON)
                .setNegativeButton(R.string.cancel, (arg0, arg1) ->
                        onCancelClick(arg0, arg1))
                .setPositiveButton(R.string.go, (arg0, arg1)
                        -> onGoClick(context, link, arg0, arg1));


        builder.setView(content1);
        // 设置是否点击其他区域无法关闭弹框
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setOnCheckedChangeListener(null);
        builder.setOperationClick(false);

        // The dialog is shown only after style, buttons, content and cancel settings are all
        // applied to the builder.
        builder.create4().showDialog();
    }
}

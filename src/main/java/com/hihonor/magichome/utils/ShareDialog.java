/*
 * Bottom-anchored share sheet driven by a JSON payload. The constructor picks the dialog style and
 * touch behaviour from the payload's "from" value, inflates the layout, finds a mask view in the
 * activity's own layout and wires the copy-link button and the two share-channel buttons. Each
 * button path builds a URL, appending category content through the app-info service when present.
 * The share paths hand a ShareInfo to the share service, while copy-link puts the URL on the
 * clipboard instead. Copy-link and successful non-active shares then look for a sceneId query
 * parameter to report. show and dismiss toggle the mask view along with the dialog.
 */
package com.hihonor.magichome.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.share.bean.ShareChannel;
import com.hihonor.magichome.app_api.share.bean.ShareInfo;
import com.hihonor.magichome.app_api.share.bean.ShareType;
import com.hihonor.magichome.webview.R;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hweffect.engine.HnShadowLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ShareDialog extends Dialog {

    private static final String TAG = "ShareDialog";

    public Activity activity;

    /**
     * Payload read by key throughout: from, copyLink, linkUrl, title, desc, miniIcon, posterImage
     * and categoryContent; a missing key reads as null and is treated like an empty value by the
     * TextUtils checks.
     */
    public JSONObject shareData;

    public HwImageView wxImageView;

    public HwImageView wxCircleImageView;

    public HwColumnLinearLayout wxLayout;

    public HwColumnLinearLayout wxCircleLayout;

    public HwColumnLinearLayout copyLayout;

    public View maskView;

    /**
     * True only when from is exactly "active". It selects the non-touch-modal window, hides
     * copy-link by default and routes both share buttons through shareActiveContent.
     */
    public boolean fromActive;

    /**
     * Payload key whose non-empty value is merged into outgoing URLs by
     * getShareSourceAndEncodeWithKey.
     */
    public static String categoryContentKey = "categoryContent";

    /**
     * Source values passed to the URL encoder: wxSceneValue for the SESSION channel and
     * pyqSceneValue for every other channel.
     */
    public static String wxSceneValue = "wx";

    public static String pyqSceneValue = "pyq";

    /**
     * Source value used when copy-link rewrites the URL, in place of the channel values used by
     * the share buttons.
     */
    public static String urlKey = "url";

    /**
     *构造函数
     *
     * @param context 上下文
     * @param jsonObject 分享数据
     */
    public ShareDialog(@NonNull Activity context, JSONObject jsonObject) {
        // jsonObject must be non-null. The transparent style is chosen when from is "active" or
        // the literal "from"; any other value, including a missing key, gets CustomDialog.
        super(context, "active".equals(jsonObject.getString("from")) || "from".equals(jsonObject.getString("from"))
            ? R.style.CustomDialogTransparent : R.style.CustomDialog);
        activity = context;
        shareData = jsonObject;
        fromActive = "active".equals(jsonObject.getString("from"));
        setCanceledOnTouchOutside(true);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resources res = context.getResources();
        // Inflated without a parent, so the view's placement comes from the window attributes
        // passed to addContentView below.
        View root = inflater.inflate(res.getLayout(R.layout.dialog_share), null);
        Window window = getWindow();
        // Zero decor padding together with MATCH_PARENT width and bottom gravity lets the sheet
        // span the full width flush with the bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        if (fromActive) {
            // Not touch-modal lets touches outside the dialog pass to the activity window beneath.
            // The assignment replaces the existing flag bits rather than adding to them.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        addContentView(root, lp);
        // The mask must be looked up before show or dismiss toggles it. initViews reads activity,
        // shareData and fromActive, all assigned above.
        initMaskView();
        initViews(root);
    }

    @Override
    public void show() {
        super.show();
        LogUtil.logInfo(TAG, "sharedialog show");
        // maskView belongs to the activity's layout, not the dialog's, so its visibility is driven
        // here to track the dialog.
        ViewUtils.setVisible(maskView, true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LogUtil.logInfo(TAG, "sharedialog dissmiss");
        ViewUtils.setVisible(maskView, false);
    }

    public final void initViews(View root) {
        wxImageView = root.findViewById(R.id.him_wx);
        HnShadowLayout hnWxShadowLayout = root.findViewById(R.id.shadow_layout);
        hnWxShadowLayout.setShadowColor(activity.getColor(R.color.dialog_shadow_color));
        hnWxShadowLayout.setShadowOffsetY(UxUtils.dpToPx(activity.getResources(), 2));
        wxCircleImageView = root.findViewById(R.id.him_wx_circle);
        wxLayout = root.findViewById(R.id.ll_wx);
        wxCircleLayout = root.findViewById(R.id.ll_wx_circle);
        copyLayout = root.findViewById(R.id.ll_copy);
        // Copy-link is hidden for active shares by default. A copyLink value of exactly "true"
        // forces it visible in either case.
        copyLayout.setVisibility(fromActive ? View.GONE : View.VISIBLE);
        if ("true".equals(shareData.getString("copyLink"))) {
            copyLayout.setVisibility(View.VISIBLE);
        }
        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(
                        Context.CLIPBOARD_SERVICE);
                String url = shareData.getString("linkUrl");
                // Nothing is copied or reported when linkUrl is missing or empty. The exit call
                // still runs before returning, so the instrumentation enter and exit calls stay
                // paired.
                if (TextUtils.isEmpty(url)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                String categoryContent = shareData.getString(categoryContentKey);
                if (!TextUtils.isEmpty(categoryContent)) {
                    // With category content present, the URL is rewritten using urlKey as the
                    // source value. Example: a non-empty categoryContent turns linkUrl into the
                    // encoder's output, and that output is what gets copied and reported.
                    url = Server.appInfo.get().getShareSourceAndEncodeWithKey(url, urlKey, categoryContent);
                }
                cmb.setPrimaryClip(ClipData.newPlainText("honor", url));

                ToastUtil.showToast(activity.getResources().getText(R.string.share_copy_link_succ));
                HAUtil.reportSourceEvent("030000307", "share_copy_link", shareData.getString("from"));
                // Each completed copy reports the sceneId carried by the final, possibly
                // rewritten, URL. There is no share result to wait for on this path.
                reportSceneId(url);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        bindShareButtons();
    }

    public final void initMaskView() {
        maskView = ViewUtils.findViewById(activity, R.id.mask_view);
        // The check may run its callback immediately or only once the content view attaches to the
        // window. The mask adjustment can therefore happen after the constructor has returned.
        StatusBarUtil.checkNavBar(activity, isGestureNavShow -> adjustMaskForNavBar(isGestureNavShow));
    }

    public final void adjustMaskForNavBar(String navState) {
        LogUtil.logInfo(TAG, " onCreateDialog checkNavBar naviState:" + navState);
        // "0" is what the nav check returns when no positive bottom navigation inset is found. For
        // "1", "2" or null, the dim is cleared and the mask is lifted above the navigation bar.
        if (!TextUtils.equals(navState, "0")) {
            LogUtil.logInfo(TAG, " onCreateDialog with maskview:" + maskView);
            if (maskView != null) {
                Optional.ofNullable(getWindow())
                        .ifPresent(window -> window.setDimAmount(0.0F));
                try {
                    // The cast fails if the mask's parent does not use margin params. That
                    // failure, like a null lp, is caught and logged, leaving the mask unchanged.
                    ViewGroup.MarginLayoutParams lp =
                            (ViewGroup.MarginLayoutParams) maskView.getLayoutParams();
                    int navigationBarHeight = StatusBarUtil.queryNavigationBarHeight();
                    LogUtil.logInfo(TAG, "navigationBarHeight = " + navigationBarHeight);
                    // A height of 0, which comes back when the framework dimen is missing, leaves
                    // the existing margin in place.
                    if (navigationBarHeight > 0) {
                        lp.bottomMargin = navigationBarHeight;
                        maskView.setLayoutParams(lp);
                    }
                } catch (Exception e) {
                    LogUtil.logError(TAG, "onCreateDialog MarginLayoutParams exception:" + e);
                }
            }
        }
    }

    public final void bindShareButtons() {
        wxImageView.setBackground(activity.getDrawable(R.mipmap.share_wx));
        wxCircleImageView.setBackground(activity.getDrawable(R.mipmap.share_circle));

        wxLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        // Each channel reports its own event before sharing, so the report is sent
                        // whether or not the share succeeds.
                        HAUtil.reportSourceEvent("030000305", "share_wx",
                                shareData.getString("from"));
                        shareWithChannel(ShareChannel.SHARE_SCENE_SESSION);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        wxCircleLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        HAUtil.reportSourceEvent("030000306",
                                "share_wx_circle", shareData.getString("from"));
                        shareWithChannel(ShareChannel.SHARE_SCENE_TIMELINE);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    /**
     * 封装分享链接
     * @param shareUrl 分享链接
     * @param shareChannel 分享渠道
     * @return {@link String}
     */
    public String buildShareUrl(String shareUrl, ShareChannel shareChannel) {
        // Null or empty URLs are returned unchanged and no source value is applied.
        if (TextUtils.isEmpty(shareUrl)) {
            return shareUrl;
        }
        // Only SESSION maps to wxSceneValue; TIMELINE and any other value, including null, map to
        // pyqSceneValue.
        String shareSource = shareChannel == ShareChannel.SHARE_SCENE_SESSION ? wxSceneValue : pyqSceneValue;
        String categoryContent = shareData.getString(categoryContentKey);
        // Without category content the chosen source is dropped and the URL is returned as given.
        if (!TextUtils.isEmpty(categoryContent)) {
            shareUrl = Server.appInfo.get().getShareSourceAndEncodeWithKey(shareUrl, shareSource, categoryContent);
        }
        return shareUrl;
    }

    public final void shareWithChannel(ShareChannel shareChannel) {
        // Active shares skip the success check and sceneId reporting done in the else branch.
        if (fromActive) {
            shareActiveContent(shareChannel);
        }  else {
            String shareUrl = shareData.getString("linkUrl");
            shareUrl = buildShareUrl(shareUrl, shareChannel);
            // The boolean result gates sceneId reporting; a false result is only logged.
            boolean isShareSuccess = Server.shareService.get().share(activity,
                    new ShareInfo.Builder()
                            .setTitle(shareData.getString("title"))
                            .setDesc(shareData.getString("desc"))
                            .setType(ShareType.WEB)
                            .setLinkUrl(shareUrl)
                            .setChannel(shareChannel)
                            .setMiniIconUrl(shareData.getString("miniIcon"))
                            .build());
            LogUtil.logInfo(TAG, "弹窗分享结果: " + isShareSuccess);
            if (isShareSuccess) {
                reportSceneId(shareUrl);
            }
        }
    }

    public final void shareActiveContent(ShareChannel shareChannel) {
        // These defaults are all overwritten by the branches below.
        ShareType shareType = ShareType.TEXT;
        String shareUrl = "";
        String shareIcon = "";
        // SESSION shares a web link with the mini icon. Every other channel shares the posterImage
        // value as an IMAGE with an empty icon, and no category content is applied to it.
        if (shareChannel == ShareChannel.SHARE_SCENE_SESSION) {
            shareType = ShareType.WEB;
            shareUrl = shareData.getString("linkUrl");
            shareUrl = buildShareUrl(shareUrl, shareChannel);
            shareIcon = shareData.getString("miniIcon");
        } else {
            shareType = ShareType.IMAGE;
            shareUrl = shareData.getString("posterImage");
        }
        // The share result is discarded here and no sceneId is reported.
        Server.shareService.get().share(activity,
                new ShareInfo.Builder()
                        .setTitle(shareData.getString("title"))
                        .setDesc(shareData.getString("desc"))
                        .setType(shareType)
                        .setLinkUrl(shareUrl)
                        .setChannel(shareChannel)
                        .setMiniIconUrl(shareIcon)
                        .build()
                );
    }

    public final void reportSceneId(String shareUrl) {
        try {
            // new URL throws on null, empty or malformed input; the catch below logs the message
            // and nothing is reported.
            URL url = new URL(shareUrl);
            // The contains test is only a prefilter. For a query like a=1&sceneId=7, the parsed
            // map yields sceneId 7, which is sent with the fixed second argument 6. A key like
            // xsceneId passes the prefilter but finds no sceneId entry, so nothing is sent.
            if (!TextUtils.isEmpty(url.getQuery()) && url.getQuery().contains("sceneId")) {
                Map<String, String> paramsMap = new HashMap<>(WBUtils.parseQueryParams(url.getQuery()));
                String sceneId = paramsMap.get("sceneId");
                LogUtil.logInfo(TAG, "urlTemp.getQuery()");
                if (!TextUtils.isEmpty(sceneId)) {
                    Server.sceneShareService.get().sceneWxShareSec(sceneId, 6);
                }
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "watchedEventOccur error:" + e.getMessage());
        }
    }
}

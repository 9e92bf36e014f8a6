/*
 * Renders an HTML rich-text fragment in a WebView inside a list row and routes taps on its links.
 * bind loads the formatted HTML and may keep a full-screen placeholder visible until the page
 * reports that it has finished. While the page loads, bind signals progress through
 * DiscoverSceneDetailViewModel.dataReady, which is obtained from the hosting context's
 * ViewModelStore. MyWebViewClient intercepts each link, appends the wi address and reports the
 * click. It then sends the URL to in-app routing, the app market, a plugin activity or a common
 * web view route.
 */
package com.hihonor.magichome.discover.vh;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.R;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.databinding.VhDiscoverDetailRichTextBinding;
import com.hihonor.magichome.discover.detail.DiscoverSceneDetailViewModel;
import com.hihonor.magichome.operation.magichome.util.OperationServerUtils;
import com.hihonor.magichome.route.RouteCenter;
import com.hihonor.magichome.route.util.RouteUtil;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.HtmlFormatUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PadScreenUtils;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.hihonor.magichome.utils.WBUtils;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.operation.manager.OperationManager;
import com.hihonor.operation.report.ReportManager;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.qihoo360.replugin.RePlugin;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_discover_detail_rich_text")
public class DiscoverDetailRichTextVH extends LVH<DiscoverDetailRichTextVH.ItemViewData> {
    private static final String TAG = "DiscoverDetailRichTextVH";
    public final VhDiscoverDetailRichTextBinding binding;
    /**
     * Fetched again on every bind from the row's context; the chrome client callbacks read it to
     * post loading state.
     */
    public DiscoverSceneDetailViewModel viewModel;

    public DiscoverDetailRichTextVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        // The placeholder is made as tall as the screen so it fills the row until the page content
        // is shown.
        int screenHeight = PadScreenUtils.getScreenHeight(getContext());
        binding.view.setMinimumHeight(screenHeight);
    }

    /**
     * True only when page_type, route_path and functionType all equal the expected values exactly;
     * a missing parameter fails the comparison.
     */
    private static boolean isThirdAppQuickEntry(Uri uri) {
        return TextUtils.equals("third_app",
                UriUtil.getQueryParameterSafe(uri, "page_type")) &&
                TextUtils.equals("/third_app/plugin_device_detail",
                        UriUtil.getQueryParameterSafe(uri, "route_path")) &&
                TextUtils.equals("xpt_cloud_market",
                        UriUtil.getQueryParameterSafe(uri, "functionType"));
    }

    @Override
    public void bind(@NotNull DiscoverDetailRichTextVH.ItemViewData data) {
        super.bind(data);
        LogUtil.logInfo(TAG, "bindRichText.");
        // mContext must be a ViewModelStoreOwner, and the cast sits outside the try block, so any
        // other context throws here. ViewModelProvider returns the instance already stored for
        // that owner, so every row on the same screen posts to the same dataReady.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) data.mContext).get(
                DiscoverSceneDetailViewModel.class);

        // A null or empty richText skips all WebView setup, but the subType margin step below
        // still runs.
        if (!TextUtils.isEmpty(data.richText)) {
            try {
                binding.webRichText.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                WBUtils.applyWebViewTheme(binding.webRichText, data.mContext);
                // In inner-loading mode, JavaScript is enabled and showing the WebView is left to
                // the progress callback; otherwise both views are switched at once.
                if (data.isShowInnerLoading) {
                    binding.webRichText.getSettings().setJavaScriptEnabled(true);
                    binding.webRichText.setWebChromeClient(new WebChromeClient() {
                        // One flag per client instance, and a new client is made on every bind; it
                        // ensures that only the first progress report of 100 reveals the page.
                        private AtomicBoolean loadFinished = new AtomicBoolean(false);

                        @Override
                        public void onProgressChanged(final WebView view, int newProgress) {
                            super.onProgressChanged(view, newProgress);
                            // Every progress report posts true first, so a repeated 100 leads to
                            // true followed by the false below.
                            viewModel.dataReady.postValue(true);
                            LogUtil.logInfo(TAG, "onProgressChanged newProgress:" + newProgress);
                            if (newProgress == 100) {
                                // A second or later report of 100 posts false and returns, leaving
                                // the visibility as it was.
                                if (!loadFinished.compareAndSet(false, true)) {
                                    LogUtil.logInfo(TAG, "onProgressChanged compareAndSet");
                                    viewModel.dataReady.postValue(false);
                                    return;
                                }

                                binding.webRichText.setVisibility(View.VISIBLE);
                                // A content height of 0 means the page has not laid out yet, so
                                // the placeholder is kept until the delayed retry.
                                if (binding.webRichText.getContentHeight() == 0) {
                                    // 如果内容高度为0，则过一段时间再次尝试获取高度
                                    LogUtil.logInfo(TAG, "getContentHeight() = 0");
                                    executeDelay1000(view);
                                } else {
                                    // 去掉占位view
                                    binding.view.setVisibility(View.GONE);
                                }
                            }
                        }

                        // Schedules a task that runs 1000 ms later, gives the WebView a minimum
                        // height equal to its content height at that time, and hides the
                        // placeholder even if that height is still 0.
                        private void executeDelay1000(final WebView view) {
                            Runnable runnable = () -> {
                                LogUtil.logInfo(TAG,
                                        "executeDelay1000 getContentHeight() = " + view.getContentHeight());
                                binding.webRichText.setMinimumHeight(view.getContentHeight());
                                binding.view.setVisibility(View.GONE);
                            };
                            ThreadPoolManager.getInstance().executeDelayed(runnable, 1000L);
                        }
                    });
                } else {
                    // 没有占位view，则直接显示
                    binding.view.setVisibility(View.GONE);
                    binding.webRichText.setVisibility(View.VISIBLE);
                }

                // Color 0 is fully transparent, and the background alpha of 0 lets whatever is
                // behind the row show through the page.
                binding.webRichText.setBackgroundColor(0);
                binding.webRichText.getBackground().setAlpha(0);
                // WebView 加载数据
                WebView webView = binding.webRichText;
                // A new client is created per bind so that link handling carries this row's wi
                // address and device fields.
                MyWebViewClient webViewClient =
                        new MyWebViewClient(data.mWi, data.mDevName, data.mDevType, data.mDevIotId);
                if (webView == null) {
                    webView.setWebViewClient(webViewClient);
                } else {
                    NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
                }
                // The HTML comes from a string rather than a URL, with no base or history URL, so
                // the page has no origin to resolve relative links against.
                binding.webRichText.loadDataWithBaseURL(null, HtmlFormatUtil.formatHtml(data.richText), "text/html",
                        "utf-8", null);
            } catch (Exception e) {
                // Any failure during setup is only logged; the row stays bound and the margin step
                // still runs.
                LogUtil.logError(TAG, "WebView exception:" + e.getMessage());
            }
        }

        // The cast requires the WebView's parent to be a RelativeLayout.
        if (data.subType == 2) {
            // topmargin置为0
            ((RelativeLayout.LayoutParams) binding.webRichText.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
    }

    /**
     * mWi and the three device fields go to MyWebViewClient; isShowInnerLoading chooses between
     * placeholder mode and immediate display.
     */
    public static class ItemViewData extends LItemData {
        public Context mContext;
        public String richText;
        public boolean isShowInnerLoading;
        public String mWi;
        public int subType;
        public String mDevName;
        public String mDevType;
        public String mDevIotId;

        public ItemViewData(Context context, String richText, boolean isShowInnerLoading, String wiAddress,
                int subType, String devName, String devType, String iotId) {
            this.richText = richText;
            this.mContext = context;
            this.isShowInnerLoading = isShowInnerLoading;
            this.mWi = wiAddress;
            this.subType = subType;
            this.mDevName = devName;
            this.mDevType = devType;
            this.mDevIotId = iotId;
        }
    }

    @NBSInstrumented
    public static class MyWebViewClient extends NBSWebViewClient {
        public String wiAddress;
        public final String deviceName;
        public final String deviceType;
        public final String deviceIotId;

        public MyWebViewClient(String wiAddress, String name, String type, String iotId) {
            this.wiAddress = wiAddress;
            this.deviceName = name;
            this.deviceType = type;
            this.deviceIotId = iotId;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogUtil.logDebug(TAG, "mWi:" + wiAddress + ",isEmpty:" + TextUtils.isEmpty(deviceName));
            // A request without a URL falls back to the default behavior; every other request is
            // handled below.
            if (request.getUrl() != null) {
                String str = request.getUrl().toString();
                LogUtil.logDebug(TAG, "url:" + str);

                // reportUrl is used only for the validity check and for parsing the query;
                // navigation below uses the raw url with tempWi appended instead.
                String reportUrl = ReportManager.appendWiToUrl(str, wiAddress);
                // The host whitelist is updated from the raw url before the validity check is
                // made.
                RouteUtil.updateLinkUrlHostWhiteList(str);

                if (RouteCenter.checkValidity(reportUrl)) {
                    Uri uri = Uri.parse(reportUrl);
                    String wiPage = SourceUtil.getTargetWiPage(uri);
                    LogUtil.logDebug(TAG, "wiPage:" + wiPage);

                    String tempWi = "";
                    // tempWi drops the last three characters of wiAddress and adds the page, e.g.
                    // "AB123" with page "p" gives "AB..p.0)". If either value is empty, an empty
                    // string is reported instead.
                    if (!StringUtil.isNullOrEmpty(wiPage) && !StringUtil.isNullOrEmpty(wiAddress)) {
                        tempWi = wiAddress.substring(0, wiAddress.length() - 3) + ".." + wiPage + ".0)";
                        LogUtil.logDebug(TAG, "wiPage tempWi:" + tempWi);
                    }

                    OperationServerUtils.reportClick(tempWi);
                    String wiPageUrl = ReportManager.appendWiToUrl(str, tempWi);
                    LogUtil.logDebug(TAG, "wiPage url:" + wiPageUrl);
                    // 特定的业务跳转第三方插件
                    if (isThirdAppQuickEntry(uri)) {
                        jumpToXpDetailPage();
                        return true;
                    }
                    RouteCenter.getInstance().navigate(wiPageUrl, view.getContext());
                } else if (StringUtil.isNotEmpty(str) && str.contains("market://details?id=")) { //跳转荣耀应用市场
                    if (AppUtil.isPackageInstalled("com.hihonor.appmarket")) {
                        ToastUtil.showToast(view.getContext(), R.string.now_toast_to_market_app);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                        IntentHelper.setPackageSafe(intent, "com.hihonor.appmarket");
                        IntentHelper.startAppDeeplinkSafe(view.getContext(), intent);
                    } else {
                        LogUtil.logWarn(TAG, "apk not installed:");
                    }
                } else if (!StringUtil.isNullOrEmpty(wiAddress)) {
                    String targetWi = "url";
                    // The activityId value becomes the target instead of "url", and
                    // "&isShowTitlebar=1" is added to the url sent to the web view.
                    if (StringUtil.isNotEmpty(str) && str.contains("activityId")) {
                        Uri uri = Uri.parse(str);
                        targetWi = UriUtil.getQueryParameterSafe(uri, "activityId");
                        str = str + "&isShowTitlebar=1";
                        LogUtil.logInfo(TAG, "getTargetWiPage, is activityID");
                    }

                    // Same formula as above, e.g. "AB123" with "url" gives "AB..url.0)". wiAddress
                    // needs at least three characters, otherwise substring throws.
                    String tempWi = wiAddress.substring(0, wiAddress.length() - 3) + ".." + targetWi + ".0)";
                    LogUtil.logDebug(TAG, "wiPage http tempWi:" + tempWi);
                    OperationServerUtils.reportClick(tempWi);

                    ARouter.getInstance().build("/webview/commonWebView").withString("url", str).navigation();
                } else {
                    // Without a wi address, the same web view route is opened but no click is
                    // reported.
                    ARouter.getInstance().build("/webview/commonWebView").withString("url", str).navigation();
                }
                // Every non-null URL returns true, so the WebView never loads the link itself.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true tells the WebView that the lost renderer was handled, so the app
            // process is not killed; the cache, including disk files, is cleared before the
            // reload.
            super.onRenderProcessGone(view, detail);
            LogUtil.logInfo(TAG, "The WebView rendering process crashed!");
            if (view != null) {
                view.clearCache(true);
                view.reload();
            }
            return true;
        }

        /**
         * Opens a plugin activity through RePlugin, picking the beta plugin package on beta builds
         * and passing this row's device name, iot id and type as extras.
         */
        public final void jumpToXpDetailPage() {
            String xpPackage = "com.xpt.plugin";
            if (BuildConfigUtil.getInstance().isBeta()) {
                xpPackage = "com.xpt.plugin.beta";
            }
            LogUtil.logInfo(TAG, "jumpToXpDetailPage xpPackage:" + xpPackage);
            // Uses the context held by OperationManager rather than the WebView's context, and
            // FLAG_ACTIVITY_NEW_TASK lets an activity start from a context that is not an
            // Activity.
            Context context = OperationManager.getInstance().getContext();
            Intent intent = RePlugin.createIntent(xpPackage,
                    "com.skyworthdigital.picamera.mine.cloud.CloudMarketActivity");

            intent.putExtra("extra_device_name", deviceName);
            intent.putExtra("extra_iot_id", deviceIotId);
            intent.putExtra("extra_device_type", deviceType);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A failed start is only logged; the caller still reports the link as handled.
            try {
                boolean success = RePlugin.startActivity(context, intent);
                LogUtil.logInfo(TAG, "jumpToXpDetailPage suc:" + success);
            } catch (Exception e) {
                LogUtil.logError(TAG, "jumpToXpDetailPage:" + e.getMessage());
            }
        }
    }
}

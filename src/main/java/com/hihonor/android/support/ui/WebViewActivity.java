/*
 * Shows a support web page, either a knowledge article or an online-service page, inside a WebView
 * taken from a shared cache, and collects "resolved / not resolved" feedback on articles. onCreate
 * reads the url, titleName and isFromOnline extras, then initRequestTask starts a browse report
 * when the URL holds a knowId, and initView builds and wires the WebView. initView first loads a
 * blank page coloured for the current night mode. The WebView client's onPageFinished then loads
 * the real URL, and on later finishes it injects the title and reveals the feedback block.
 * Feedback clicks send a comment score through the shared CommentLogReportTask. A file-chooser
 * callback is stored by onShowFileChooser and consumed once in onActivityResult.
 */
package com.hihonor.android.support.ui;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.android.support.R;
import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.global.WebViewCacheHolder;
import com.hihonor.android.support.task.basic.statistic.BrowseLogReportTask;
import com.hihonor.android.support.task.basic.statistic.CommentLogReportTask;
import com.hihonor.android.support.ui.fragment.SupportDialogFragment;
import com.hihonor.android.support.utils.FullScreenCustomViewWorkaround;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import org.json.JSONObject;

import java.util.List;

/**
 * Full-screen support web page with article feedback; the inner WebChromeClient and WebViewClient
 * reach this activity's state through the static accessors at the end of the class.
 */
@NBSInstrumented
public class WebViewActivity extends BaseActivity {
    private static final String TAG = "WebViewActivity";

    /**
     * Passed to startActivityForResult by onShowFileChooser and matched in onActivityResult, so
     * other results never reach the upload callback.
     */
    private static final int CHOOSE_FILE_REQUEST_CODE = 1;

    /**
     * Built in onCreate after initView, and reached from the chrome client's show/hide custom-view
     * callbacks.
     */
    private FullScreenCustomViewWorkaround fullScreenCustomViewWorkaround;

    /**
     * Comes from WebViewCacheHolder and is inserted at index 0 of the chosen content layout.
     */
    private WebView mWebView;

    /**
     * Page to load after the blank placeholder finishes; getKnowledgeId also parses it for the
     * knowId parameter.
     */
    private String mUrl;

    /**
     * Set only in article mode, from the titleName extra; when non-null, each page finish after
     * the first injects it as a heading and shows the feedback block.
     */
    private String mProblemName;

    private String mTitleName;

    /**
     * False until the blank placeholder page finishes; it is set to true right after mUrl is
     * requested, so every later finish takes the title-injection branch.
     */
    private boolean isLoaded = false;

    /**
     * True for the online-service mode, which uses its own container, has no article feedback and
     * gives the WebView full size.
     */
    private boolean isFromOnline = false;

    /**
     * Pending WebView file-chooser callback, or null when no chooser is open; each chooser result
     * clears it.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Created in initRequestTask only when the URL has a knowId, otherwise lazily on the first
     * feedback click; cancelled in onDestroy.
     */
    private CommentLogReportTask commentLogReportTask;

    private BrowseLogReportTask browseLogReportTask;

    private TextView mKnowCommentTitleTv;

    private HwButton mNotSolveBtn;

    @Override
    public boolean dispatchTouchEvent(MotionEvent arg0) {
        // Reports the touch to the instrumentation agent first, then dispatches it normally.
        NBSGestureInstrument.dispatchTouchEvent(arg0);
        return super.dispatchTouchEvent(arg0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled picker answers the WebView with null and clears the field, so the null check
        // below returns early for that result.
        if (resultCode == RESULT_CANCELED && mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
        if (requestCode != CHOOSE_FILE_REQUEST_CODE) {
            return;
        }
        if (mUploadCallbackAboveL == null) {
            return;
        }
        // Stays null when no URI comes back; the callback is then not invoked, only cleared.
        Uri[] results = null;
        // check that the response is a good one
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multi-select pickers return their URIs as clip items, one array slot per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When the intent also carries a data string, this single URI replaces the array
                // built from the clip items.
                if (dataString != null) {
                    results = new Uri[] {Uri.parse(dataString)};
                }
            }
        } else {
            Log.e(TAG, "onActivityResult " + resultCode);
        }
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
        }
        // Cleared in every path past the null check, so a second result cannot reach the same
        // callback.
        mUploadCallbackAboveL = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Button widths depend on the configuration, so they are recomputed on rotation or resize.
        if (mNotSolveBtn != null) {
            mNotSolveBtn.setMinWidth(ScreenUtil.getSingleButtonDefaultWidth(newConfig));
            mNotSolveBtn.setMaxWidth(ScreenUtil.getSingleButtonMaxWidth(newConfig));
        }
        ScreenUtil.updateView(newConfig, findViewById(R.id.support_knowledge_detail_view));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Instrumentation begin/end calls bracket the whole creation.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        try {
            // The theme must be set before super.onCreate and setContentView for the inflated
            // layout to use it.
            setTheme(R.style.ForceDark);
        } catch (Exception ex) {
            Log.e(TAG, "set Activity theme error " + ex);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_activity_web_view);
        // The extras must be read before initRequestTask and initView, which both depend on mUrl
        // and isFromOnline.
        try {
            mUrl = getIntent().getStringExtra("url");
            mTitleName = getIntent().getStringExtra("titleName");
            isFromOnline = getIntent().getBooleanExtra("isFromOnline", false);
        } catch (Exception e) {
            Log.e(TAG, "onCreate() Exception : get params from intent error");
            finish();
        }
        initRequestTask();
        initView();
        ScreenUtil.updateView(this, findViewById(R.id.support_knowledge_detail_view));
        fullScreenCustomViewWorkaround = new FullScreenCustomViewWorkaround(getWindow());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        // cancel(false) does not interrupt a report that is already running; nulling the fields
        // drops the references.
        super.onDestroy();
        if (browseLogReportTask != null) {
            browseLogReportTask.cancel(false);
            browseLogReportTask = null;
        }
        if (commentLogReportTask != null) {
            commentLogReportTask.cancel(false);
            commentLogReportTask = null;
        }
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
        // On API 29 to 32 the WebView's force-dark setting follows the current night mode on every
        // resume; on API 33 and up initView enables algorithmic darkening instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            mWebView.setForceDarkAllowed(true);
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES) {
                mWebView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                mWebView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }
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

    @Override
    public void setChildVisibility(int visibility) {
        findViewById(R.id.support_web_view_activity).setVisibility(visibility);
    }

    @Override
    public void viewUpdate(List list, Class aClass) {}

    /**
     * Reuses the task prepared in initRequestTask and swaps in the new score. An AsyncTask runs
     * only once, so after the first run later calls only change the stored score and send nothing.
     */
    private void executeCommentLogReportTask(int score) {
        if (commentLogReportTask != null) {
            commentLogReportTask.setScore(score);
        } else {
            commentLogReportTask = new CommentLogReportTask(getKnowledgeId(), score);
        }
        if (commentLogReportTask.getStatus() == AsyncTask.Status.PENDING) {
            commentLogReportTask.execute();
        }
    }

    /**
     * Takes the text after "knowId=" up to the next '&' or the end. For example,
     * "a?knowId=123&lang=en" gives "123". A missing URL or a missing parameter gives "".
     */
    private String getKnowledgeId() {
        if (mUrl == null) {
            return "";
        }
        int idx = mUrl.indexOf("knowId=");
        if (idx == -1) {
            return "";
        }
        String knowId = mUrl.substring(idx + "knowId=".length());
        idx = knowId.indexOf('&');
        return knowId.substring(0, idx == -1 ? knowId.length() : idx);
    }

    /**
     * Shows a type-4 SupportDialogFragment whose message embeds the hotline number.
     */
    private void hotlineTips(String phone) {
        Bundle args = new Bundle();
        try {
            args.putInt("type", 4);
            args.putString("message", getString(R.string.support_hotline_call_tips, phone));
        } catch (BadParcelableException e) {
            Log.e(TAG, "showMagicDialog: bundle catch BadParcelableException! hotline tips");
        }
        SupportDialogFragment dialogFragment = new SupportDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.show(this.getFragmentManager(), "Dialog-Hotline");
    }

    /**
     * With no knowledge id, neither report task is created. The browse report is sent at most
     * once, at creation.
     */
    private void initRequestTask() {
        String knowledgeId = getKnowledgeId();
        if (knowledgeId == null || knowledgeId.isEmpty()) {
            return;
        }
        browseLogReportTask = new BrowseLogReportTask(knowledgeId);
        commentLogReportTask = new CommentLogReportTask(knowledgeId);
        if (browseLogReportTask.getStatus() == AsyncTask.Status.PENDING) {
            browseLogReportTask.execute();
        }
    }

    /**
     * Picks the container for the WebView by mode. Article mode also sets mProblemName and wires
     * the two feedback buttons; online mode hides the article view.
     */
    private void initView() {
        LinearLayout content_layout;
        View knowledgeFeedback = findViewById(R.id.support_knowledge_feedback);
        if (isFromOnline) {
            content_layout = findViewById(R.id.online_service_layout);
            findViewById(R.id.support_knowledge_detail_view).setVisibility(View.GONE);
            setTopBarTitle(getResources().getString(R.string.online));
        } else {
            content_layout = findViewById(R.id.support_knowledge_detail_view_content);
            mProblemName = mTitleName;
            setTopBarTitle(getResources().getString(R.string.support_problem_details));
            // After each feedback choice, focus moves to the comment title and a focus event is
            // sent, so screen readers announce the new text.
            knowledgeFeedback.findViewById(R.id.layout_resolved)
                    .setOnClickListener(v -> {
                        NBSActionInstrumentation.onClickEventEnter(knowledgeFeedback);
                        resolvedUpdateUI(knowledgeFeedback);
                        mKnowCommentTitleTv.requestFocus();
                        mKnowCommentTitleTv.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        NBSActionInstrumentation.onClickEventExit();
                    });
            knowledgeFeedback.findViewById(R.id.layout_not_resolve)
                    .setOnClickListener(v -> {
                        NBSActionInstrumentation.onClickEventEnter(knowledgeFeedback);
                        notSolvedUpdateUI(knowledgeFeedback);
                        mKnowCommentTitleTv.requestFocus();
                        mKnowCommentTitleTv.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        NBSActionInstrumentation.onClickEventExit();
                    });
        }
        try {
            // An AndroidRuntimeException anywhere in this setup finishes the activity.
            mWebView = WebViewCacheHolder.acquireWebViewInternal(this);
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            WebSettings settings = mWebView.getSettings();
            // File and content URL access are turned off, while JavaScript, script-opened windows,
            // DOM storage and third-party cookies are enabled for the loaded pages.
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            // Enable H5 to use the localStorage
            settings.setDomStorageEnabled(true);
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            settings.setAllowContentAccess(false);
            // Dark rendering by platform: algorithmic darkening on API 33 and up, forced dark on
            // API 29 to 32.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                settings.setAlgorithmicDarkeningAllowed(true);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                settings.setForceDark(WebSettings.FORCE_DARK_ON);
            }
            LinearLayout.LayoutParams layoutParams;
            // Articles get a 24 dp inset on each side and wrap their height inside the scrolling
            // detail view; the online page fills its container.
            if (!isFromOnline) {
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMarginStart(ScreenUtil.dip2px(24.0f));
                layoutParams.setMarginEnd(ScreenUtil.dip2px(24.0f));
            } else {
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMarginStart(ScreenUtil.dip2px(0.0f));
                layoutParams.setMarginEnd(ScreenUtil.dip2px(0.0f));
            }
            content_layout.addView(mWebView, 0, layoutParams);
            mWebView.setWebChromeClient(new WebChromeClient() {
                // Page console output goes to the debug log; returning true consumes the message.
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    Log.d(TAG + "browser",consoleMessage.message());
                    return true;
                }

                @Override
                public void onHideCustomView() {
                    getFullScreenCustomViewWorkaround(WebViewActivity.this).exitFullScreen();
                }

                @Override
                public void onProgressChanged(WebView view, int progress) {
                    super.onProgressChanged(view, progress);
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    getFullScreenCustomViewWorkaround(WebViewActivity.this).fullScreen(view);
                }

                // Keeps the callback for onActivityResult and opens a system chooser for any
                // openable file type with multi-select allowed. Returning true tells the WebView
                // that the callback will be answered.
                @Override
                public boolean onShowFileChooser(
                        WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    Log.i(TAG, "choose file " + filePathCallback + " ; " + fileChooserParams);
                    mUploadCallbackAboveL = filePathCallback;
                    Intent target = new Intent(Intent.ACTION_GET_CONTENT);
                    target.addCategory(Intent.CATEGORY_OPENABLE);
                    target.setType("*/*");
                    target.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    Intent intent = Intent.createChooser(target, "File Browser");
                    startActivityForResult(intent, CHOOSE_FILE_REQUEST_CODE);
                    return true;
                }
            });

            NBSWebViewClient webViewClient = new NBSWebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // The first finish belongs to the blank placeholder from loadData, so only
                    // then is the real URL requested.
                    if (!isLoaded) {
                        mWebView.loadUrl(mUrl);
                        isLoaded = true;
                    } else {
                        if (mProblemName != null) {
                            // Insert the problem name as a bold title at the top of the page.
                            view.loadUrl("javascript:(function() { "
                                    + "var title=document.body.insertBefore(document.createElement('P'), document.body.firstChild);"
                                    + "title.style.fontSize='18dp';" + "title.style.fontWeight='bold';"
                                    + "title.textContent=" + JSONObject.quote(mProblemName) + ";})()");
                            findViewById(R.id.support_knowledge_feedback).setVisibility(View.VISIBLE);
                        }
                        // Hide the loading progress bar after 100 ms.
                        view.postDelayed(() -> {
                            findViewById(R.id.layout_progress_bar).setVisibility(View.GONE);
                        }, 100);
                    }
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Log.e(TAG, "Error: " + description);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A missing hit result or UNKNOWN_TYPE lets the WebView load the URL in place.
                    // Any other hit type opens the URL in a new WebViewActivity that carries this
                    // one's title and mode.
                    WebView.HitTestResult hitTestResult = view.getHitTestResult();
                    if (null == hitTestResult) {
                        return false;
                    }
                    if (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                        return false;
                    }
                    Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("titleName", getTitleName(WebViewActivity.this));
                    intent.putExtra("isFromOnline", isFromOnline(WebViewActivity.this));
                    startActivity(intent);
                    return true;
                }
            };
            if (mWebView == null) {
                mWebView.setWebViewClient(webViewClient);
            } else {
                // Registers the client through the instrumentation helper so page loads are
                // tracked.
                NBSWebLoadInstrument.setWebViewClient(mWebView, webViewClient);
            }
            // The placeholder page's background is black in night mode and white otherwise; its
            // finish triggers the load of mUrl.
            int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                mWebView.loadData("<html><body style='background-color:#000000'></body></html>", "text/html", "UTF-8");
            } else {
                mWebView.loadData("<html><body style='background-color:#FFFFFF'></body></html>", "text/html", "UTF-8");
            }
        } catch (AndroidRuntimeException ex) {
            finish();
        }

        // Looked up after the WebView setup, so the button and the comment title are set even if
        // an exception cut that setup short.
        mNotSolveBtn = findViewById(R.id.knoledge_btn_online);
        mNotSolveBtn.setMinWidth(ScreenUtil.getSingleButtonDefaultWidth(this));
        mNotSolveBtn.setMaxWidth(ScreenUtil.getSingleButtonMaxWidth(this));
        mKnowCommentTitleTv = findViewById(R.id.knowledge_feedback_tips);
    }

    private void notSolvedUpdateUI(View knowledgeFeedback) {
        // The type label depends on the configured online URL. An empty URL leaves the type null,
        // which falls back to the resolved title. Otherwise email, URL or hotline is chosen from
        // CoreManager's flags.
        String onlineUrl = CoreManager.getOnlineUrl();
        String type = null;
        if (onlineUrl != null && !onlineUrl.isEmpty()) {
            if (CoreManager.isEmail()) {
                type = getString(R.string.support_online_email);
            } else if (CoreManager.isUrl()) {
                type = getString(R.string.online);
            } else {
                type = getString(R.string.support_online_hotline);
            }
        }
        Function onlineFunction = (Function) CoreManager.getComponentsConfig().get("online_service");
        // The alternative contact button is offered only when the "online_service" component is
        // enabled and a type was found.
        if (onlineFunction != null && onlineFunction.isEnable() && type != null) {
            mKnowCommentTitleTv.setText(getResources().getString(R.string.support_problem_resolve_title_not_solved));
            mNotSolveBtn.setText(type);
            // The button action is chosen by comparing the label with each resource string: online
            // opens a new online-mode WebViewActivity, email opens EmailTipsActivity, and hotline
            // opens the dialer.
            if (type.equals(getString(R.string.online))) {
                mNotSolveBtn.setOnClickListener(v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                    intent.putExtra("url", onlineUrl);
                    intent.putExtra("titleName", getString(R.string.online));
                    intent.putExtra("isFromOnline", true);
                    startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                });
            } else if (type.equals(getString(R.string.support_online_email))) {
                mNotSolveBtn.setOnClickListener(v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    startActivity(new Intent(WebViewActivity.this, EmailTipsActivity.class));
                    NBSActionInstrumentation.onClickEventExit();
                });
            } else if (type.equals(getString(R.string.support_online_hotline))) {
                mNotSolveBtn.setOnClickListener(v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // onlineUrl is used as the phone number. With no dialer installed, the number
                    // is shown in a tips dialog instead.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + onlineUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "No Activity found to handle Intent { act=android.intent.action.DIAL }");
                        hotlineTips(onlineUrl);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                });
            }
            knowledgeFeedback.findViewById(R.id.knowledge_feedback_online_service).setVisibility(View.VISIBLE);
        } else {
            mKnowCommentTitleTv.setText(getResources().getString(R.string.support_problem_resolve_title_resolved));
        }
        // The choice buttons are hidden after one answer, and "not solved" reports a score of 1.
        knowledgeFeedback.findViewById(R.id.feedback_area).setVisibility(View.GONE);
        executeCommentLogReportTask(1);
    }

    private void resolvedUpdateUI(View knowledgeFeedback) {
        mKnowCommentTitleTv.setText(getResources().getString(R.string.support_problem_resolve_title_resolved));
        knowledgeFeedback.findViewById(R.id.feedback_area).setVisibility(View.GONE);
        // "Resolved" reports a score of 5 after hiding the choice buttons.
        executeCommentLogReportTask(5);
    }

    /**
     * The static accessors below take the activity explicitly; the anonymous WebView clients use
     * some of them to read or write its fields.
     */
    public static boolean isFromOnline(WebViewActivity webViewActivity) {
        return webViewActivity.isFromOnline;
    }

    public static boolean isLoaded(WebViewActivity webViewActivity) {
        return webViewActivity.isLoaded;
    }

    public static String getProblemName(WebViewActivity webViewActivity) {
        return webViewActivity.mProblemName;
    }

    public static String getTitleName(WebViewActivity webViewActivity) {
        return webViewActivity.mTitleName;
    }

    public static String getUrl(WebViewActivity webViewActivity) {
        return webViewActivity.mUrl;
    }

    public static WebView getWebView(WebViewActivity webViewActivity) {
        return webViewActivity.mWebView;
    }

    public static void setLoaded(WebViewActivity webViewActivity, boolean loaded) {
        webViewActivity.isLoaded = loaded;
    }

    public static void setUploadCallbackAboveL(WebViewActivity webViewActivity, ValueCallback valueCallback) {
        webViewActivity.mUploadCallbackAboveL = valueCallback;
    }

    public static FullScreenCustomViewWorkaround getFullScreenCustomViewWorkaround(WebViewActivity webViewActivity) {
        return webViewActivity.fullScreenCustomViewWorkaround;
    }
}

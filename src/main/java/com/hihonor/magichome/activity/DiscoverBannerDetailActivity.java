/*
 * Shows a discover banner chosen by bannerId. After the views are bound, DiscoverBannerViewModel
 * reports a request state, recorded in statusOk, and a banner result rendered as a header image
 * over a content image or as a header image over a web page. When that page finishes loading and
 * the banner names a scene, DiscoverDetailViewModel loads the scene detail into SceneDetailLayout.
 * The add button then submits it as a template scene through SceneDataViewModel, whose status
 * codes and ErrorInfo results drive a snackbar, toasts, navigation or a rename dialog. The current
 * home's devices load in the background and feed the scene layout.
 */
package com.hihonor.magichome.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArraySet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.discover.DetailContent;
import com.hihonor.magichome.discover.DiscoverBannerDetail;
import com.hihonor.magichome.discover.DiscoverBannerViewModel;
import com.hihonor.magichome.discover.DiscoverDetail;
import com.hihonor.magichome.discover.DiscoverDetailViewModel;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.scene.AddTemplateSceneManager;
import com.hihonor.magichome.scene.SceneDataViewModel;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.utils.WBUtils;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.SceneDetailLayout;
import com.hihonor.magichome.widget.webview.HiJavascriptInterface;
import com.hihonor.magichome.widget.webview.HiWebView;
import com.hihonor.magichome.widget.webview.HiWebViewClient;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 发现 Banner 详情页
 */
@Deprecated
@Route(path = "/discover/banner_detail", name = "发现轮播图详情页", extras = 1)
@NBSInstrumented
public class DiscoverBannerDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = DiscoverBannerDetailActivity.class.getSimpleName();
    /**
     * Static, so every instance of this activity shares it; it is set false before the content
     * image request and set true by that request's failure listener.
     */
    public static boolean imageLoadFailed;
    public DiscoverBannerViewModel bannerViewModel;
    public DiscoverDetailViewModel detailViewModel;
    public HonorAppBar appBar;
    @Autowired(name = "bannerId")
    public int bannerId;
    public RelativeLayout loadFailLayout;
    public HwTextView loadFailText;
    public HwImageView headerImage;
    public HwImageView contentImage;
    public LinearLayout contentLayout;
    public HiWebView webView;
    public HiWebViewClient webViewClient;
    public RelativeLayout recommendedSceneLayout;
    public HwTextView sceneTitleView;
    public HwButton addSceneButton;
    public SceneDetailLayout sceneDetailLayout;
    public DiscoverDetail discoverDetail;
    public DetailContent detailContent;
    public SceneDataViewModel sceneDataViewModel;
    public AddTemplateSceneManager addTemplateSceneManager;
    public HomeRepository homeRepository;
    /**
     * Last device list delivered by loadRoomDevices; handleRoomList compares it against
     * deviceListCopy.
     */
    public List<DeviceInfo> roomDeviceList;
    public HomeDataRepository homeDataRepository;
    public View rootView;
    /**
     * Gate for both banner renderers: handleBannerStatus sets it false when the reported state is
     * null or not "1", and a false value makes them show the load error instead.
     */
    public boolean statusOk = true;
    /**
     * These three ints are compared as strings: the banner status must be "1", content type "1"
     * selects the single-image layout, and type "2" selects the web layout.
     */
    public int expectedBannerStatus = 1;
    public int singleImageType = 1;
    public int webContentType = 2;
    /**
     * Selection set shared between SceneDetailLayout.bindDetail and
     * AddTemplateSceneManager.buildScene, so choices made in the layout reach the built scene.
     */
    public ArraySet selectedIds = new ArraySet<>();
    /**
     * Snapshot of the last device list pushed to the scene layout, rebuilt from clones in
     * handleRoomList.
     */
    public List<DeviceInfo> deviceListCopy = new ArrayList<>();
    /**
     * Holds the device-list subscription; it is cleared before each reload and disposed in
     * onDestroy.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public Snackbar snackbar;

    /**
     * Handles the add button and a back id. The instrumentation exit call must run on every return
     * path, so each early return repeats it.
     */
    public View.OnClickListener addSceneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            int btnId = v.getId();

            if (btnId == R.id.add_scene_btn) {
                // Rapid repeated taps are ignored, and a user who is not logged in is sent to
                // login instead of saving.
                if (UxUtils.isRapidClick(btnId)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (!LoginManager.getInstance().isLogin()) {
                    LoginManager.login(DiscoverBannerDetailActivity.this);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // While the success snackbar from a previous save is still shown, a further tap
                // does nothing, so the same scene is not submitted again during that time.
                if (snackbar != null && snackbar.isShown()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // Without a network connection the save is not attempted and only a failure toast
                // appears.
                if (SysUtil.isNetworkAvailable()) {
                    saveScene(sceneDataViewModel);
                } else {
                    ToastUtil.show(DiscoverBannerDetailActivity.this,
                            R.string.scene_add_fail);
                }
            } else if (btnId == R.id.back) {
                finish();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Each LiveData observer is tied to this activity's lifecycle. The banner view model must
     * exist before requestBanner runs, or no request is made.
     */
    private void bindViewModels() {
        bannerViewModel = new ViewModelProvider(this).get(DiscoverBannerViewModel.class);
        bannerViewModel.getErrorLiveData().observe(this, requestState -> handleBannerStatus(requestState));
        bannerViewModel.getResultLiveData().observe(this, result -> handleBannerDetail(result));
        detailViewModel = new ViewModelProvider(this).get(DiscoverDetailViewModel.class);
        detailViewModel.getErrorLiveData().observe(this, requestState ->
                handleDetailStatus(requestState));
        detailViewModel.getResultLiveData().observe(this, result -> handleDiscoverDetail(result));
        sceneDataViewModel = new ViewModelProvider(this).get(SceneDataViewModel.class);
        sceneDataViewModel.getTemplateSceneMessage().observe(this, s -> handleSceneCreateStatus(s));
        sceneDataViewModel.getTemplateSceneResult().observe(this, result -> handleErrorInfo(result));
    }

    private void handleDetailStatus(String requestStatus) {
        LogUtil.info(TAG, "getRequestStatus : " + requestStatus);

        // Any state other than "1", including null, shows the load error.
        if (!"1".equals(requestStatus)) {
            LogUtil.error(TAG, "get sceneDetail error : " + requestStatus);
            showLoadError();
        }
    }

    /**
     * Routes the scene-creation code. 500005 and codes above 510000 are only logged here, because
     * handleErrorInfo acts on them from the ErrorInfo result. 500021 and 500023 show the error
     * text and go to home tab 0. "0" shows the success snackbar, and anything else shows the error
     * text.
     */
    private void handleSceneCreateStatus(String requestStatus) {
        if (requestStatus == null) {
            LogUtil.debug(TAG, "null request status");
            return;
        }

        LogUtil.info(TAG, "banner create status = " + requestStatus);

        if (requestStatus.equals("500005")) {
            LogUtil.debug(TAG, "deal with duplicate scene below");
        } else if (requestStatus.equals("500021")
                || requestStatus.equals("500023")) {
            ToastUtil.show(this, ErrorUtil.getErrorMessage(requestStatus, "scene"));
            SceneUtil.navigateToHomeTab(this, 0, "discovery_scene_detail");
        } else {
            // parseInt falls back to 0, so a non-numeric code is never treated as above 510000.
            // For example, "510003" is only logged, while "abc" reaches the error toast.
            if (SysUtil.parseInt(requestStatus, 0) > 510000) {
                LogUtil.debug(TAG, "deal with over auto code below");
            } else {
                if ("0".equals(requestStatus)) {
                    // The snackbar's own view is emptied and given the custom layout on a
                    // transparent background, so only the custom message and button show, for 4000
                    // ms.
                    snackbar = Snackbar.make(addSceneButton, "", 4000);
                    snackbar.getView().setBackgroundColor(Color.TRANSPARENT);

                    // 获取自定义的Snackbar组件的布局，对其中的子控件进行操作
                    View contentView = LayoutInflater.from(this).inflate(R.layout.custom_snackbar,
                            null);
                    ((ViewGroup) snackbar.getView()).removeAllViews();
                    // 在Snackbar的view中添加自定义的view
                    ((ViewGroup) snackbar.getView()).addView(contentView, 0);

                    // 获取自定义的Snackbar中的子view，对其进行属性设置
                    HwTextView tv = (HwTextView) contentView.findViewById(R.id.snackbar_msg);
                    HwTextView ok = (HwTextView) contentView.findViewById(R.id.snackbar_btn);

                    int marginPadding = getResources().
                            getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle_2);
                    int margin76dp = getResources().
                            getDimensionPixelSize(R.dimen.margin_76dp);
                    // The bottom padding uses the margin_76dp dimension to lift the snackbar
                    // content above the bottom edge.
                    snackbar.getView().setPadding(marginPadding, 0, marginPadding, margin76dp);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            // The snackbar button opens home tab 1 and then dismisses the
                            // snackbar.
                            SceneUtil.navigateToHomeTab(DiscoverBannerDetailActivity.this, 1,
                                    "discovery_scene_detail");
                            // 按下按钮时Snackbar消失
                            snackbar.dismiss();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    // 显示新定义的Snackbar
                    snackbar.show();
                } else {
                    // 创建场景失败
                    ToastUtil.show(this, ErrorUtil.getErrorMessage(requestStatus, "scene"));
                }
            }
        }
    }

    public static void setImageLoadFailedFlag(boolean imageLoadFailed) {
        DiscoverBannerDetailActivity.imageLoadFailed = imageLoadFailed;
    }

    /**
     * Does nothing when bindViewModels has not yet created the view model; results arrive through
     * the observers set there.
     */
    public final void requestBanner() {
        if (bannerViewModel != null) {
            bannerViewModel.loadBanner(bannerId);
        }
    }

    /**
     * Keeps a 16:9 ratio from the root view's width, dividing by 16 as an integer before
     * multiplying. A width of 1080 gives 1080 / 16 = 67, then 67 * 9 = 603 pixels. A width of 0
     * before layout gives 0.
     */
    public final int getBannerHeight() {
        return rootView.getWidth() / 16 * 9;
    }

    /**
     * Requires both URLs and statusOk. The content layout is hidden while the header is sized to
     * the banner height and both images are requested.
     */
    public final void showSingleImageBanner(String headerUrl, String contentUrl) {
        if (headerUrl == null || contentUrl == null || !statusOk) {
            showLoadError();
            return;
        }

        setImageLoadFailedFlag(false);
        contentLayout.setVisibility(View.GONE);

        ViewGroup.LayoutParams params = headerImage.getLayoutParams();
        params.height = getBannerHeight();
        params.width = rootView.getWidth();
        headerImage.setLayoutParams(params);

        Glide.with(this).load(headerUrl)
                .error(R.drawable.ic_pic_load_fail_large)
                .placeholder(R.drawable.ic_pic_load_fail_large)
                .into(headerImage);
        // A failed content image sets the shared flag and shows the load error. Returning false
        // from both callbacks leaves Glide to handle the target as usual.
        Glide.with(this).load(contentUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                setImageLoadFailedFlag(true);
                showLoadError();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(contentImage);

        // The content layout is shown only if the flag is still false at this point; otherwise the
        // load error view stays.
        if (imageLoadFailed) {
            return;
        }

        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the single-image path, an empty string also counts as a missing URL here, not only
     * null.
     */
    public final void showWebBanner(String headerUrl, String contentUrl) {
        if (TextUtils.isEmpty(headerUrl) || TextUtils.isEmpty(contentUrl) || !statusOk) {
            showLoadError();
            return;
        }

        imageLoadFailed = false;
        contentLayout.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = headerImage.getLayoutParams();
        params.height = getBannerHeight();
        params.width = rootView.getWidth();
        headerImage.setLayoutParams(params);

        Glide.with(this).load(headerUrl)
                .error(R.drawable.ic_pic_load_fail_large)
                .placeholder(R.drawable.ic_pic_load_fail_large)
                .into(headerImage);
        // When the layout has no web view, only the header image is shown and the content layout
        // stays hidden.
        if (webView == null) {
            LogUtil.error(TAG, "mHiWebView is null");
            return;
        }

        webViewClient = new HiWebViewClient();
        webViewClient.setLoadNative(Boolean.TRUE);
        webView.setWebViewClient(webViewClient);
        // Sends the REST key id as a "keyId" request header on the initial page load.
        String keyId = RestAPIManager.getInstance().getKeyId();
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("keyId", keyId);
        webView.loadUrl(contentUrl, extraHeaders);

        // JavaScript is enabled and HiJavascriptInterface is exposed to page scripts under the
        // name "honorhome". Content, file and geolocation access are turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setGeolocationEnabled(false);
        webView.addJavascriptInterface(new HiJavascriptInterface(this), "honorhome");
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Needs a stored current home id; without one the device list is never loaded and the scene
     * layout gets no devices. Both repositories are assigned before the background task starts
     * because loadRoomDevices reads them.
     */
    public final void loadHomeData() {
        homeRepository = HomeRepository.getInstance(this);
        homeDataRepository = HomeDataRepository.getInstance();
        String currentHomeId = PrefManager.getString(this, PrefType.PREF_CURRENT_HOMEID);

        if (TextUtils.isEmpty(currentHomeId)) {
            LogUtil.warn(TAG, "banner get current homeId error,home id is null");
            return;
        }

        ThreadPoolManager.getInstance().execute(() -> loadRoomDevices(currentHomeId));
    }

    /**
     * Resets statusOk to true on each call, so only the latest reported state counts; null or
     * anything other than "1" clears it.
     */
    public final void handleBannerStatus(String requestState) {
        statusOk = true;

        if (requestState == null) {
            LogUtil.info(TAG, "null request status");
            statusOk = false;
            return;
        }

        LogUtil.info(TAG, "banner status = " + requestState);

        if (!requestState.equals(String.valueOf(expectedBannerStatus))) {
            statusOk = false;
            LogUtil.error(TAG, "errorMsgDiscoverBannerDetail" + requestState);
        }
    }

    /**
     * Runs on each progress change, but acts only at 100. It then loads the recommended-scene
     * detail and shows its section when the banner carried a scene name, and hides the section
     * otherwise.
     */
    public final void handleWebProgress(String scene, final WebView view, int progress) {
        if (progress == 100) {
            // 页面加载完成后请求推荐场景详情
            if (!TextUtils.isEmpty(scene)) {
                recommendedSceneLayout.setVisibility(View.VISIBLE);
                detailViewModel.loadDetail(scene);
            } else {
                recommendedSceneLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the load error when the result is not a DiscoverBannerDetail or lacks content, head
     * picture URL, content URL or type. A type other than "1" or "2" leaves the page unchanged.
     */
    public final void handleBannerDetail(Object result) {
        if (!(result instanceof DiscoverBannerDetail)) {
            showLoadError();
            return;
        }

        DiscoverBannerDetail bannerDetail = (DiscoverBannerDetail) result;

        if (bannerDetail == null || bannerDetail.getContent() == null
                || bannerDetail.getContent().getHeadPicUrlShow() == null
                || bannerDetail.getContent().getContentUrl() == null) {
            showLoadError();
            return;
        }

        String headUrl = bannerDetail.getContent().getHeadPicUrlShow();
        String contentUrl = bannerDetail.getContent().getContentUrl();
        String scene = bannerDetail.getContent().getScene();
        String contentType = bannerDetail.getContent().getType();
        LogUtil.info(TAG, "contentType" + contentType);

        if (contentType == null) {
            showLoadError();
            return;
        }

        if (contentType.equals(String.valueOf(singleImageType))) {
            showSingleImageBanner(headUrl, contentUrl);
        } else if (contentType.equals(String.valueOf(webContentType))) {
            showWebBanner(headUrl, contentUrl);
            // The progress listener captures this banner's scene, so the recommended detail is
            // requested once the page reaches 100.
            webView.setOnWebViewProgressChanged(
                    (view, progress) -> handleWebProgress(scene, view, progress));
        }
    }

    /**
     * Keeps the detail and its content for saveScene. A null content shows the load error, but the
     * title, add button and scene layout are still bound.
     */
    public final void handleDiscoverDetail(Object result) {
        if (result instanceof DiscoverDetail) {
            discoverDetail = (DiscoverDetail) result;
            detailContent = discoverDetail.getContent();

            if (detailContent == null) {
                showLoadError();
                LogUtil.error(TAG, "DiscoverDetail mContent is null");
            }

            // The title and add button stay hidden when the detail has no title.
            if (!TextUtils.isEmpty(discoverDetail.getTitle())) {
                sceneTitleView.setVisibility(View.VISIBLE);
                sceneTitleView.setText(discoverDetail.getTitle());
                addSceneButton.setVisibility(View.VISIBLE);
            }

            sceneDetailLayout.setFragmentManager(getSupportFragmentManager());
            sceneDetailLayout.bindDetail((DiscoverDetail) result, selectedIds);
        } else {
            showLoadError();
            LogUtil.error(TAG, "DiscoverDetail type error");
        }
    }

    /**
     * Acts on the ErrorInfo result. A 500005 code with a recommended name opens a rename dialog
     * prefilled with that name. A code above 510000 shows the server message, and anything else is
     * only logged.
     */
    public final void handleErrorInfo(Object result) {
        if (!(result instanceof ErrorInfo)) {
            LogUtil.error(TAG, "ErrorInfo type error");
            return;
        }

        ErrorInfo errorInfo = (ErrorInfo) result;
        String code = errorInfo.getCode();

        if ("500005".equals(errorInfo.getCode())
                && !TextUtils.isEmpty(errorInfo.getRecommendName())) {
            LogUtil.debug(TAG, "RecommendName = " + errorInfo.getRecommendName());
            String recommendName = errorInfo.getRecommendName();
            DialogUtil.showEditTextDialog(this, R.string.scene_edit_name, R.string.confirm,
                    R.string.cancel, getString(R.string.scene_enter_name), recommendName,
                    new DialogUtil.EditTextCommitListener() {
                        @Override
                        public void onSubmit(DialogInterface dialog, String result) {
                            // An empty entry shows a prompt and leaves the dialog open.
                            if (TextUtils.isEmpty(result)) {
                                ToastUtil.show(DiscoverBannerDetailActivity.this,
                                        R.string.scene_enter_name);
                                return;
                            }

                            dialog.dismiss();
                            // The new name applies only while saveScene builds the scene. The
                            // previous title is then restored, so the shown detail keeps its
                            // original title.
                            String oldTitle = discoverDetail.getTitle();
                            discoverDetail.setTitle(result);
                            saveScene(sceneDataViewModel);
                            discoverDetail.setTitle(oldTitle);
                        }
                    }, false, 1,
                    36, R.string.over_longest_length,
                    "^[\"\uff0c%\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$",
                    R.string.scene_add_msg_character);
        } else if (SysUtil.parseInt(code, 0) > 510000) {
            ToastUtil.showMessage(this, errorInfo.getMessage());
        } else {
            LogUtil.debug(TAG, "do nothing");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        NBSGestureInstrument.dispatchTouchEvent(me);
        return super.dispatchTouchEvent(me);
    }

    /**
     * Called on the main thread by the device subscription. A null list is ignored, and when
     * SceneUtil finds no relevant change against the stored snapshot, the layout is not updated.
     */
    public final void handleRoomList(List roomList) throws Throwable {
        if (roomList == null) {
            LogUtil.warn(TAG, "roomList is null,return");
            return;
        }
        roomDeviceList = roomList;
        LogUtil.info(TAG, "roomList size = " + roomDeviceList.size());

        if (!SceneUtil.isNeedRefreshDeviceList(deviceListCopy, roomDeviceList)) {
            LogUtil.info(TAG, "deviceList's keyWords not change, no need refresh, return");
            return;
        }
        // 设置成员数据
        sceneDetailLayout.setDeviceList(roomDeviceList);
        // Rebuilds the snapshot from clone() results; a device whose clone throws is left out of
        // it.
        deviceListCopy.clear();

        for (DeviceInfo device : roomDeviceList) {
            try {
                deviceListCopy.add((DeviceInfo) device.clone());
            } catch (CloneNotSupportedException e) {
                LogUtil.info(TAG, "CloneNotSupported exception");
            }
        }
    }

    /**
     * Runs on a ThreadPoolManager thread, and clear() drops any earlier subscription first. The
     * query subscribes on the io scheduler and delivers on the main thread, so handleRoomList can
     * update views.
     */
    public final void loadRoomDevices(String currentHomeId) {
        disposables.clear();
        Disposable disposable = homeRepository
                .getDeviceListByHomeId(homeDataRepository.loadHomeDetailLocal(currentHomeId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deviceList -> handleRoomList(deviceList));
        disposables.add(disposable);
    }

    /**
     * Requires both the detail and its content from handleDiscoverDetail; otherwise it shows a
     * failure toast. A JSONException from building the scene is only logged, so the user gets no
     * feedback in that case.
     */
    public final void saveScene(SceneDataViewModel sceneDataViewModel) {
        try {
            if (discoverDetail != null && detailContent != null) {
                sceneDataViewModel.createTemplateScene(addTemplateSceneManager.buildScene(discoverDetail,
                        detailContent, selectedIds));
            } else {
                ToastUtil.showMessage(this, getString(R.string.scene_add_fail));
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "saveScene:", e.getMessage());
        }
    }

    @Override
    public int getResId() {
        return R.layout.discovery_banner_detail;
    }

    /**
     * Does nothing unless both failure views were found; otherwise it hides the content and shows
     * the failure text.
     */
    public final void showLoadError() {
        if (loadFailLayout != null && loadFailText != null) {
            contentLayout.setVisibility(View.GONE);
            loadFailText.setText(R.string.discover_detail_load_fail);
            loadFailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters: the view models are bound before requestBanner, which skips the request when
     * none exists. The theme is applied to the web view found in initView.
     */
    @Override
    public void initData() {
        loadHomeData();
        bindViewModels();
        requestBanner();
        WBUtils.applyWebViewTheme(webView, this);
    }

    @Override
    public void initView() {
        rootView = findViewById(R.id.columnFrameLayout);
        setFullWidth(rootView);
        Intent intent = getIntent();

        if (intent != null) {
            // Reads bannerId from the intent with default 0, replacing the current value; with no
            // intent the field keeps its value.
            bannerId = IntentHelper.getIntExtra(intent, "bannerId", 0);
            LogUtil.info(TAG, "cur banner id" + bannerId);
        }

        appBar = findViewById(R.id.app_bar);
        if (appBar != null) {
            appBar.setBackIconTint(R.color.magic_white);
            appBar.setAppBarListener(this);
        }

        loadFailLayout = findViewById(R.id.load_fail);
        loadFailText = findViewById(R.id.tv_fail_desc);
        headerImage = findViewById(R.id.headerView);
        contentImage = findViewById(R.id.contentView);
        contentLayout = findViewById(R.id.content);
        recommendedSceneLayout = findViewById(R.id.recommended_scene_view);
        sceneTitleView = findViewById(R.id.scene_title);
        sceneDetailLayout = findViewById(R.id.scene_detail_view);
        addSceneButton = findViewById(R.id.add_scene_btn);
        // The add button uses the separate listener above. The app bar reports to this activity,
        // whose onClick handles the title bar back id.
        addSceneButton.setOnClickListener(addSceneClickListener);
        addTemplateSceneManager = new AddTemplateSceneManager(this);
        webView = findViewById(R.id.HiWebView);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.titlebar_back) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * These lifecycle overrides only wrap the superclass calls in NBS instrumentation begin and
     * end markers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Disposes the device subscription so no late result reaches a destroyed activity, and
     * dismisses the snackbar before clearing the reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();

        if (snackbar != null) {
            snackbar.dismiss();
        }

        snackbar = null;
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
}

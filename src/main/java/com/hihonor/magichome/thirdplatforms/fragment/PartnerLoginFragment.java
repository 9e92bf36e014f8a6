/*
 * Runs the partner one-tap login page. onViewCreated reads the partner from the host activity's
 * intent, fills the brand and account labels, and keeps the authorize button enabled only while
 * the consent box is checked. Tapping the button calls startAutoAuth, which loads the partner's
 * auto-auth URL in a WebView added to the layout and watches its navigations. When a URL starts
 * with the partner's redirect URL, onAuthCodeReceived passes the parsed code, together with the
 * intent's device and source extras, to the bind page and finishes the activity with result 5001.
 */
package com.hihonor.magichome.thirdplatforms.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.databinding.FragmentPartnerLoginBinding;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.nfc.bean.NfcInfoBean;
import com.hihonor.magichome.thirdplatforms.activity.PageNavigationHelper;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.thirdplatforms.utils.AuthParseCodeUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.io.Serializable;

/**
 * 三方账号一键登录：展示三方品牌与当前荣耀账号，用户同意协议后以三方的自动授权地址换取授权码，
 * 再进入账号绑定页面。由SecondaryActivity按fragment_name创建，参数取自其intent。
 */
public class PartnerLoginFragment extends Fragment {
    private static final String TAG = "CloudConTag_PartnerLoginFragment";

    /**
     * Assigned in onCreateView. Every other method dereferences it, so they must run only after
     * the view exists.
     */
    public FragmentPartnerLoginBinding binding;

    /**
     * Assigned only after validation in onViewCreated. startAutoAuth and the WebView callback read
     * it without checks.
     */
    public PartnerInfo partnerInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = FragmentPartnerLoginBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing extra, a value of the wrong type, or an empty auto-auth URL each close the
        // activity before any listener is attached. As a result, the button can never start a
        // WebView without a URL.
        Parcelable info = requireActivity().getIntent().getParcelableExtra("partner_info");
        if (!(info instanceof PartnerInfo) || TextUtils.isEmpty(((PartnerInfo) info).getAutoAuthUrl())) {
            LogUtil.logWarn(TAG, "partnerInfo or autoAuthUrl is empty");
            requireActivity().finish();
            return;
        }
        partnerInfo = (PartnerInfo) info;
        binding.titleTv.setText(partnerInfo.getBrandName());
        HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
        // When no account is signed in, an empty name is shown.
        binding.honorAccountTv.setText(accountInfo == null ? "" : accountInfo.getLoginUserName());
        // The initial enabled state mirrors the checkbox, and the listener below keeps the two in
        // step afterwards.
        binding.mutualAuthorization.setEnabled(binding.userProtocolCb.isChecked());
        binding.userProtocolCb.setOnCheckedChangeListener(
            (buttonView, isChecked) -> binding.mutualAuthorization.setEnabled(isChecked));
        binding.mutualAuthorization.setOnClickListener(v -> startAutoAuth());
    }

    /**
     * 在隐藏的WebView中打开三方自动授权地址，跳转到回调地址时取出授权码
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void startAutoAuth() {
        // Disabled at once so that repeated taps do not stack several WebViews into the layout.
        binding.mutualAuthorization.setEnabled(false);
        WebView webView = new WebView(requireContext());
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on for the partner's pages. File and content URIs are
        // turned off.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A request without a URL is treated as an empty string, which never matches a
                // non-empty redirect prefix.
                String url = request.getUrl() == null ? "" : request.getUrl().toString();
                String redirectUrl = partnerInfo.getRedirectUrl();
                // Prefix match: a redirect URL "R" matches "R?code=..." and any longer form. An
                // empty redirect URL never matches, so the WebView keeps following the partner's
                // own pages.
                if (!TextUtils.isEmpty(redirectUrl) && url.startsWith(redirectUrl)) {
                    onAuthCodeReceived(AuthParseCodeUtil.parseAuthCode(url, partnerInfo.getState()));
                    // Returning true stops the WebView from loading the callback URL itself.
                    // Returning false lets every other navigation proceed inside the view.
                    return true;
                }
                return false;
            }
        });
        binding.autoAuthLayout.addView(webView);
        // Loading starts only after the client is set, so the first redirect is already watched.
        webView.loadUrl(partnerInfo.getAutoAuthUrl());
    }

    /**
     * 授权码交给账号绑定页面（空授权码由绑定跳转提示授权失败），本页以5001结束
     */
    public final void onAuthCodeReceived(String authCode) {
        // The WebView callback can arrive after the fragment has been detached, and
        // requireActivity would then throw. An early return avoids that.
        if (!isAdded()) {
            return;
        }
        LogUtil.logInfo(TAG, "auto auth finished");
        Intent intent = requireActivity().getIntent();
        // Extras are type-checked before casting. A wrong type becomes null instead of a
        // ClassCastException, and the bind page receives null.
        Parcelable device = intent.getParcelableExtra("Device");
        Serializable nfcInfo = intent.getSerializableExtra("nfcInfo");
        PageNavigationHelper.navigateToPartnerBind(requireActivity(), partnerInfo, authCode,
            device instanceof DeviceInfo ? (DeviceInfo) device : null,
            intent.getBooleanExtra("ignorePluginCheck", false),
            nfcInfo instanceof NfcInfoBean ? (NfcInfoBean) nfcInfo : null,
            intent.getStringExtra("mac"),
            intent.getStringExtra("page_source"),
            intent.getStringExtra("pluginId"));
        // The result is set before finish so the caller receives 5001 when this activity closes.
        requireActivity().setResult(5001);
        requireActivity().finish();
    }
}

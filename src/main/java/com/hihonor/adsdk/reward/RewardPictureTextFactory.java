/*
 * Builds the picture-and-text panels shown with a rewarded video ad: a finish page, a land panel
 * and a portrait panel. Each create method picks a download or plain layout from the ad's
 * promotion purpose. It then fills the layout through the shared helpers: download button, a
 * deferred image load, text fields that hide when empty, and clickable privacy, permissions and
 * source links. A link click either shows a not-provided toast or calls handleStartPage with a
 * page code (1 privacy, 2 permissions, 3 home page, 4 intro), which reports the click and opens
 * WebPermissionsActivity. All members are static and the class holds no state beyond constants.
 */
package com.hihonor.adsdk.reward;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.ReportUtils;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.DefaultReportBuilder;
import com.hihonor.adsdk.base.util.BaseAdInfoUtils;
import com.hihonor.adsdk.base.util.PromotionUtil;
import com.hihonor.adsdk.base.widget.RadiusConstrainLayout;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.CommandCodec;
import com.hihonor.adsdk.common.util.IntentData;
import com.hihonor.adsdk.common.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public final class RewardPictureTextFactory {

	private static final String TAG = "VideoAdPictureTextFactory";

	/**
	 * Prepended to the app version, so "2.1" displays as "v2.1".
	 */
	private static final String VERSION_PREFIX = "v";

	/**
	 * These keys appear only in the "is empty" log lines written by the bind helpers; nothing is
	 * looked up with them.
	 */
	private static final String BRAND_KEY = "brand";

	private static final String TITLE_KEY = "title";

	private static final String APP_INTRO_KEY = "appIntro";

	private static final String DEVELOPER_KEY = "developer";

	private static final String APP_VERSION_KEY = "appVersion";

	private static final String PRIVACY_AGREEMENT_URL_KEY = "privacyAgreementUrl";

	private static final String PERMISSIONS_URL_KEY = "permissionsUrl";

	/**
	 * create finish page view.
	 */
	public static View createFinishPageView(Context context, @NonNull BaseAd baseAd) {
		// Returns null without inflating when no ad is given, so callers must handle a null view.
		if (baseAd == null) {
			Logger2.info(TAG, "createPictureTextViewForFinishPage,baseAd is null");
			return null;
		}
		// The developer, version, privacy, permissions and source ids are bound only in the
		// download branch below, matching the download layout chosen here.
		boolean isDownloadPage = PromotionUtil.isDownloadPurpose(baseAd.getPromotionPurpose());
		Logger2.info(TAG, "createPictureTextViewForFinishPage,isDownload:" + isDownloadPage);
		View finishPageView;
		if (isDownloadPage) {
			finishPageView = LayoutInflater.from(context).inflate(
					R.layout.honor_ads_reward_video_complete_pt_download, null);
		} else {
			finishPageView =
					LayoutInflater.from(context).inflate(R.layout.honor_ads_reward_video_complete_pt, null);
		}
		bindDownloadButton(finishPageView, baseAd);
		loadImageWhenLaidOut(context, baseAd, baseAd.getTrackUrl(), finishPageView);
		bindTextView(finishPageView, R.id.ad_brand, false, BRAND_KEY, baseAd.getBrand());
		if (isDownloadPage) {
			bindTextView(
					finishPageView,
					R.id.ad_company_name,
					false,
					DEVELOPER_KEY,
					baseAd.getDeveloperName());
			// The concatenated value always has at least the "v", so bindTextView never hides this
			// field.
			bindTextView(
					finishPageView,
					R.id.ad_version,
					false,
					APP_VERSION_KEY,
					VERSION_PREFIX + baseAd.getAppVersion());
			// The privacy link uses page code 1 and the privacy toasts; the permissions link below
			// uses code 2 and the permission toasts.
			bindClickableText(
					finishPageView,
					R.id.ad_privacy,
					true,
					PRIVACY_AGREEMENT_URL_KEY,
					baseAd.getPrivacyAgreementUrl(),
					1,
					baseAd);
			bindClickableText(
					finishPageView,
					R.id.ad_permissions,
					false,
					PERMISSIONS_URL_KEY,
					baseAd.getPermissionsUrl(),
					2,
					baseAd);
			// Passing false makes a source link with no target collapse with GONE instead of
			// keeping its space.
			initSourceView(finishPageView, baseAd, false);
		} else {
			// Non-download pages show only brand and title, both collapsing with GONE when empty.
			bindTextView(finishPageView, R.id.ad_title, false, TITLE_KEY, baseAd.getTitle());
		}
		return finishPageView;
	}

	/**
	 * create land page view.
	 */
	public static View createLandPageView(Context context, @NonNull BaseAd baseAd) {
		if (baseAd == null) {
			Logger2.info(TAG, "createPictureTextViewForLandPage,baseAd is null");
			return null;
		}
		// Binding follows the finish page step for step; only the inflated layouts differ.
		boolean isDownloadPage = PromotionUtil.isDownloadPurpose(baseAd.getPromotionPurpose());
		Logger2.info(TAG, "createPictureTextViewForLandPage,isDownload:" + isDownloadPage);
		View landPageView;
		if (isDownloadPage) {
			landPageView =
					LayoutInflater.from(context).inflate(R.layout.honor_ads_reward_video_right_pt_download,
							null);
		} else {
			landPageView =
					LayoutInflater.from(context).inflate(R.layout.honor_ads_reward_video_right_pt, null);
		}
		bindDownloadButton(landPageView, baseAd);
		loadImageWhenLaidOut(context, baseAd, baseAd.getTrackUrl(), landPageView);
		bindTextView(landPageView, R.id.ad_brand, false, BRAND_KEY, baseAd.getBrand());
		if (isDownloadPage) {
			bindTextView(landPageView, R.id.ad_company_name, false, DEVELOPER_KEY,
					baseAd.getDeveloperName());
			bindTextView(landPageView, R.id.ad_version, false, APP_VERSION_KEY,
					VERSION_PREFIX + baseAd.getAppVersion());
			bindClickableText(landPageView, R.id.ad_privacy, true, PRIVACY_AGREEMENT_URL_KEY,
					baseAd.getPrivacyAgreementUrl(), 1, baseAd);
			bindClickableText(landPageView, R.id.ad_permissions, false, PERMISSIONS_URL_KEY,
					baseAd.getPermissionsUrl(), 2, baseAd);
			initSourceView(landPageView, baseAd, false);
		} else {
			bindTextView(landPageView, R.id.ad_title, false, TITLE_KEY, baseAd.getTitle());
		}

		return landPageView;
	}

	/**
	 * create portrait page view.
	 */
	public static View createPortraitPageView(Context context, @NonNull BaseAd baseAd) {
		if (baseAd == null) {
			Logger2.info(TAG, "createPictureTextViewForPortraitPage,baseAd is null");
			return null;
		}
		boolean isDownloadPage = PromotionUtil.isDownloadPurpose(baseAd.getPromotionPurpose());
		Logger2.info(TAG, "createPictureTextViewForPortraitPage,isDownload:" + isDownloadPage);
		View portraitPageView;
		if (isDownloadPage) {
			portraitPageView = LayoutInflater.from(context)
					.inflate(R.layout.honor_ads_reward_video_bottom_pt_download, null);
		} else {
			portraitPageView =
					LayoutInflater.from(context).inflate(R.layout.honor_ads_reward_video_bottom_pt, null);
		}
		// Only the portrait panel rounds its corners.
		applyCornerRadius(context, portraitPageView);
		bindDownloadButton(portraitPageView, baseAd);
		loadImageWhenLaidOut(context, baseAd, baseAd.getTrackUrl(), portraitPageView);
		// Portrait brand and title are bound for both page kinds and use INVISIBLE when empty, so
		// their space stays reserved and the rest of the layout does not shift.
		bindTextView(portraitPageView, R.id.ad_brand, true, BRAND_KEY, baseAd.getBrand());
		bindTextView(portraitPageView, R.id.ad_title, true, TITLE_KEY, baseAd.getTitle());
		if (isDownloadPage) {
			bindTextView(portraitPageView, R.id.ad_company_name, false, DEVELOPER_KEY,
					baseAd.getDeveloperName());
			bindTextView(portraitPageView, R.id.ad_version, false, APP_VERSION_KEY,
					VERSION_PREFIX + baseAd.getAppVersion());
			bindClickableText(portraitPageView, R.id.ad_privacy, true, PRIVACY_AGREEMENT_URL_KEY,
					baseAd.getPrivacyAgreementUrl(), 1, baseAd);
			bindClickableText(portraitPageView, R.id.ad_permissions, false, PERMISSIONS_URL_KEY,
					baseAd.getPermissionsUrl(), 2, baseAd);
			initSourceView(portraitPageView, baseAd, false);
			// Runs last, after every factor field and the source view have their final visibility.
			setupDividers(portraitPageView);
		}

		return portraitPageView;
	}

	/**
	 * Precondition: viewId must exist in view, as the lookup result is used without a null check.
	 * Empty or null text hides the view, with inVisible choosing INVISIBLE (keeps space) over
	 * GONE; otherwise the view is set VISIBLE again before the text, which matters if it was
	 * hidden earlier.
	 */
	public static void bindTextView(View view, int viewId, boolean inVisible, String key, String value) {
		TextView textView = view.findViewById(viewId);
		if (TextUtils.isEmpty(value)) {
			Logger2.info(TAG, key + "is empty");
			textView.setVisibility(inVisible ? View.INVISIBLE : View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(value);
		}
	}

	/**
	 * Shown for a non-reserve ad lacking a privacy or permissions URL; the flag picks which
	 * message.
	 */
	private static void handleNotProvidedClick(boolean isPrivacyAgreementUrl, View view, View v) {
		ToastUtil.show(
				isPrivacyAgreementUrl
						? view.getResources().getString(R.string.ads_developer_not_provide_privacy)
						: view.getResources().getString(R.string.ads_developer_not_provide_permission));
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * Used for non-reserve ads whose intro URL is empty and whose package type is not 0.
	 */
	private static void handleIntroNotProvidedClick(TextView textView, View v) {
		ToastUtil.show(
				textView.getContext().getString(R.string.ads_developer_not_provide_introduce));
		NBSActionInstrumentation.onClickEventExit();
	}

	private static void onIntroClick(BaseAd baseAd, View v) {
		handleStartPage(4, baseAd);
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * Unlike bindTextView, the link is always visible. With a value it opens the page for code
	 * from; with an empty value it stays tappable but only shows a toast, picked by whether the ad
	 * is a reserve ad and by isPrivacyAgreementUrl. The URL string itself is not passed on:
	 * handleStartPage receives only the code and the ad.
	 */
	public static void bindClickableText(View view, int viewId, boolean isPrivacyAgreementUrl,
			String key, String value, int from, @NonNull BaseAd baseAd) {
		TextView textView = view.findViewById(viewId);
		textView.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(value)) {
			Logger2.info(TAG, key + "is empty");
			if (BaseAdInfoUtils.isReserveAd(baseAd)) {
				textView.setOnClickListener(v -> handleReserveNotProvidedClick(
						isPrivacyAgreementUrl, view, v));
			} else {
				textView.setOnClickListener(v -> handleNotProvidedClick(
						isPrivacyAgreementUrl, view, v));
			}
		} else {
			textView.setOnClickListener(v -> onAdActionClick(from, baseAd, v));
		}
	}

	/**
	 * Reserve-ad counterpart of handleNotProvidedClick, with its own privacy and permission
	 * messages.
	 */
	private static void handleReserveNotProvidedClick(boolean isPrivacyAgreementUrl, View view,
			View v) {
		ToastUtil.show(
				isPrivacyAgreementUrl ? view.getResources()
						.getString(R.string.ads_reserve_developer_not_provide_privacy)
						: view.getResources().getString(R.string.ads_reserve_developer_not_provide_permission));
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * Shared click target for the privacy (1) and permissions (2) links.
	 */
	private static void onAdActionClick(int from, BaseAd baseAd, View v) {
		handleStartPage(from, baseAd);
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * Sets the radius from a dimension resource; a layout without layout_radius is left unchanged.
	 */
	public static void applyCornerRadius(Context context, View view) {
		RadiusConstrainLayout radiusConstrainLayout = view.findViewById(R.id.layout_radius);
		if (radiusConstrainLayout != null) {
			float cornerRadius =
					context.getResources().getDimension(R.dimen.honor_ads_reward_dimens_12);
			radiusConstrainLayout.setRadius(cornerRadius);
		}
	}

	/**
	 * Passes the fields in the order company name, privacy, permissions, source, version, with
	 * factor_dividing_0 to factor_dividing_3 between each neighbouring pair; their visibility must
	 * already be set.
	 */
	public static void setupDividers(View view) {
		CommandCodec.layoutDividers(view.findViewById(R.id.ad_company_name),
				view.findViewById(R.id.factor_dividing_0), view.findViewById(R.id.ad_privacy),
				view.findViewById(R.id.factor_dividing_1), view.findViewById(R.id.ad_permissions),
				view.findViewById(R.id.factor_dividing_2), view.findViewById(R.id.ad_source),
				view.findViewById(R.id.factor_dividing_3), view.findViewById(R.id.ad_version));
	}

	/**
	 * A non-empty intro URL always wins and opens code 4. Otherwise package type 0 offers the home
	 * page (code 3) or hides the view when there is none, and any other type shows the intro label
	 * but only toasts on tap. Example: pkgType 0, empty homePage, inVisible false gives a GONE
	 * source view that setupDividers then sees.
	 */
	private static void initSourceView(View view, BaseAd baseAd, boolean inVisible) {
		if (baseAd == null) {
			Logger2.info(TAG, "initSourceView,baseAd is null");
			return;
		}
		TextView adSourceTextView = view.findViewById(R.id.ad_source);
		if (TextUtils.isEmpty(baseAd.getIntroUrl())) {
			Logger2.info(TAG, "introUrl is empty");
			switch (baseAd.getPkgType()) {
				case 0:
					if (TextUtils.isEmpty(baseAd.getHomePage())) {
						Logger2.info(TAG, "homePage is empty");
						adSourceTextView.setVisibility(inVisible ? View.INVISIBLE : View.GONE);
					} else {
						adSourceTextView.setVisibility(View.VISIBLE);
						adSourceTextView.setText(adSourceTextView.getContext().getText(
								com.hihonor.adsdk.base.R.string.ads_source_cn));
						adSourceTextView.setOnClickListener(v -> onHomePageClick(baseAd, v));
					}
					break;
				// Every non-zero package type lands here, so the intro label shows even without a
				// URL.
				default:
					adSourceTextView.setVisibility(View.VISIBLE);
					adSourceTextView.setText(adSourceTextView.getContext().getText(
							com.hihonor.adsdk.base.R.string.ads_introduce_cn));
					if (BaseAdInfoUtils.isReserveAd(baseAd)) {
						adSourceTextView.setOnClickListener(
								v -> handleReserveIntroClick(adSourceTextView, v));
					} else {
						adSourceTextView.setOnClickListener(
								v -> handleIntroNotProvidedClick(adSourceTextView, v));
					}
					break;
			}
		} else {
			adSourceTextView.setVisibility(View.VISIBLE);
			adSourceTextView.setText(adSourceTextView.getContext().getText(
					com.hihonor.adsdk.base.R.string.ads_introduce_cn));
			adSourceTextView.setOnClickListener(v -> onIntroClick(baseAd, v));
		}
	}

	/**
	 * Opens the home page with code 3.
	 */
	private static void onHomePageClick(BaseAd baseAd, View v) {
		handleStartPage(3, baseAd);
		NBSActionInstrumentation.onClickEventExit();
	}

	private static void handleReserveIntroClick(TextView textView, View v) {
		ToastUtil.show(
				textView.getContext().getString(R.string.ads_reserve_developer_not_provide_introduce));
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * Every layout inflated above must contain ad_download; the second argument is fixed at 1 for
	 * all panels.
	 */
	public static void bindDownloadButton(View view, @NonNull BaseAd baseAd) {
		HnDownloadButton downloadButton = view.findViewById(R.id.ad_download);
		downloadButton.setBaseAd(baseAd, 1);
	}

	/**
	 * trackUrl must be non-null, since loadAdImage reads getCommons from it. The image view is
	 * looked up now, but loading is deferred with View.post so it runs from the view's message
	 * queue after construction returns instead of inside it.
	 */
	public static void loadImageWhenLaidOut(Context context, BaseAd baseAd,
			@NonNull TrackUrl trackUrl, View portraitView) {
		ImageView imageView = portraitView.findViewById(R.id.ad_image);
		portraitView.post(() -> loadAdImage(context, baseAd, imageView, trackUrl));
	}

	private static void loadAdImage(Context context, BaseAd baseAd, ImageView imageView,
			TrackUrl trackUrl) {
		// An 8 dp radius, converted to pixels, rounds the image corners.
		int cornerRadius8dp = IntentData.dp2px(context, 8.0f);
		if (baseAd == null) {
			Logger2.info(TAG, "VideoAdViewFactory#loadImage, baseAd is null");
			return;
		}
		String logo = baseAd.getLogo();
		// Fall back to the first image when no logo is set.
		if (TextUtils.isEmpty(logo) && baseAd.getImages() != null
				&& baseAd.getImages().size() > 0) {
			logo = baseAd.getImages().get(0);
		}
		// If both logo and images are empty, the builder receives the empty or null logo
		// unchanged.
		GlideLoadBuild.Builder builder = new GlideLoadBuild.Builder();
		// Reporting is turned on, with an event bean built from the ad and its ad unit id; the
		// ad's common track URLs are added before build.
		builder.setContext(context).setNeedReport(true).setUrl(logo)
				.setBaseEventBean(DefaultReportBuilder.fromBaseAd(baseAd))
				.setAdUnitId(baseAd.getAdUnitId())
				.setCornerRadius(cornerRadius8dp).setImageView(imageView);

		builder.setCommonTrackUrls(trackUrl.getCommons());
		GlideLoadBuild addsraLoad = builder.build();
		addsraLoad.loadImage();
	}

	/**
	 * The click is reported with its page code before the page is started; codes in use are 1
	 * privacy, 2 permissions, 3 home page and 4 intro.
	 */
	private static void handleStartPage(final int from, final BaseAd baseAd) {
		Logger2.debug(TAG, (Object) ("handleStartPage type = " + from));
		ReportUtils.reportAppInfoClick(from, baseAd);
		WebPermissionsActivity.start(baseAd, from);
	}
}

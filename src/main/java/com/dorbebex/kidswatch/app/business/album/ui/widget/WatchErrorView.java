/*
 * Renders a full-page error state for a cloud album: a top image, a subtitle, body text and an
 * optional bottom button, all inflated from one layout. setErrorCode reports a statistic and then
 * picks the image, texts and button action from the error code through the chainable setters. A
 * button action either sends an authorization request through CloudAlbumRepository or opens the
 * web view route, and either path posts WatchAlbumErrorBtnHandledEvent on EventBus (the request
 * only on success). Request subscriptions pile up in a shared list until the owner calls
 * onDestroy.
 */
package com.dorbebex.kidswatch.app.business.album.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.domain.repository.CloudAlbumRepository;
import com.dorbebex.kidswatch.app.business.album.event.WatchAlbumEventV2;
import com.dorbebex.kidswatch.app.business.album.utils.DoubleClickUtil;
import com.dorbebex.kidswatch.app.business.album.utils.WatchRxjavaUtils;
import com.dorbebex.kidswatch.app.common.ui.view.RatioImageView;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticEnum;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class WatchErrorView extends RelativeLayout {
    public static final String TAG = "WatchErrorView";

    private HwButton btnBottom;
    private HwTextView tvSubTitle;
    private HwTextView tvContent;
    private RatioImageView topImg;
    /**
     * Holds every request subscription started by the button, so onDestroy can cancel those still
     * running.
     */
    private ArrayList<Disposable> disposables = new ArrayList<>();

    public WatchErrorView(Context context) {
        super(context);
        initView();
    }

    public WatchErrorView(Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WatchErrorView(Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Sends the request; success shows a toast and posts WatchAlbumErrorBtnHandledEvent, while
     * failure only logs and shows a retry toast, so no event is posted.
     */
    private void doNoticeForOpen(String albumId, String authType) {
        Disposable disposable =
                CloudAlbumRepository.getInstance().cloudPhotoAuthorizationWatch(albumId, authType)
                        .compose(WatchRxjavaUtils.io2Main())
                        .subscribe(result -> {
                            LogUtil.logInfo(TAG, "doNoticeForOpen: success");
                            ToastUtil.showToast(R.string.kidswatch_msg_has_send);
                            EventBus.getDefault().post(new WatchAlbumEventV2.WatchAlbumErrorBtnHandledEvent());
                        }, throwable -> {
                            LogUtil.logErrorWithThrowable(TAG, "doNoticeForOpen exception: ",
                                    throwable);
                            ToastUtil.showToast(R.string.kidswatch_msg_sent_fail_try_again);
                        });
        disposables.add(disposable);
    }

    /**
     * Text comes from StringUtil.getLocalizedString with this view's context, not from
     * getResources().
     */
    private String getString(int resId) {
        return StringUtil.getLocalizedString(getContext(), resId);
    }

    /**
     * Each constructor calls this, so the four child views are set before any setter can run.
     */
    private void initView() {
        inflate(getContext(), R.layout.kidswatch_error_view, this);
        topImg = findViewById(R.id.iv_img);
        tvSubTitle = findViewById(R.id.tv_subtitle);
        tvContent = findViewById(R.id.tv_content);
        btnBottom = findViewById(R.id.btn_bottom);
        CommonBottomMarginUtil.adjustBottomMargin(getContext(), btnBottom);
    }

    /**
     * Cancels only the subscriptions that are still live, then empties the list so the view can
     * issue new requests afterwards.
     */
    public void onDestroy() {
        if (ListUtil.isNotEmpty(disposables)) {
            for (Disposable disposable : disposables) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            disposables.clear();
        }
    }

    /**
     * Returns this so calls can be chained, as setErrorCode does.
     */
    public WatchErrorView setBottomBtn(String text, BottomBtnClickListener listener) {
        btnBottom.setText(text);
        // With a null listener only the text changes, and any listener set earlier stays on the
        // button.
        if (listener != null) {
            btnBottom.setOnClickListener(view -> {
                // A click that DoubleClickUtil reports as a fast repeat is dropped, so one tap
                // cannot send two requests or open two pages.
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                listener.OnBtnCliked();
            });
        }
        return this;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no layout space.
     */
    public WatchErrorView setBottomBtnVisible(boolean visible) {
        btnBottom.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public WatchErrorView setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    /**
     * Takes the code and the album id. The id is only used inside the button actions, so a code
     * that reaches the default branch never reads it.
     */
    public WatchErrorView setErrorCode(int errorCode, String albumId) {
        LogUtil.logInfo(TAG, "setErrorCode with code：" + errorCode);
        // This same map, holding just the error code, is reused by the click statistics below, so
        // those reports carry the code that built the page.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("albumErrorCode", String.valueOf(errorCode));
        WatchStatisticUtils.report(WatchStatisticEnum.SHOW_ERROR_PAGE, map);
        switch (errorCode) {
            // For 5018 the button sends the request with auth type "1".
            case 5018:
                setTopImg(R.drawable.kdiswatch_album_start)
                        .setSubTitle(getString(R.string.kidswatch_has_exit))
                        .setContent(getString(R.string.kidswatch_has_exit_desc))
                        .setBottomBtn(getString(R.string.kidswatch_notice_to_relogin), ()->{
                            doNoticeForOpen(albumId, "1");
                            WatchStatisticUtils.report(WatchStatisticEnum.NOTICE_WATCH_RELOGIN_WHEN_ERROR, map);
                        });
                break;
            // For 5020, 5031 and 5032 the button sends the request with auth type "2". For
            // example, code 5031 shows the missing-album image and text and a button that calls
            // doNoticeForOpen(albumId, "2").
            case 5020:
            case 5031:
            case 5032:
                setTopImg(R.drawable.kidswatch_album_miss)
                        .setSubTitle(getString(R.string.kidswatch_album_not_found))
                        .setContent(getString(R.string.kidswatch_album_not_found_desc))
                        .setBottomBtn(getString(R.string.kidswatch_notice_to_reopen), ()->{
                            doNoticeForOpen(albumId, "2");
                            WatchStatisticUtils.report(WatchStatisticEnum.NOTICE_WATCH_RELOGIN_WHEN_ERROR, map);
                        });
                break;
            // For 5019 and 5030 the button opens the web view with no request at all; the page is
            // the same as the 5020 group apart from the button text and action.
            case 5019:
            case 5030:
                setTopImg(R.drawable.kidswatch_album_miss)
                        .setSubTitle(getString(R.string.kidswatch_album_not_found))
                        .setContent(getString(R.string.kidswatch_album_not_found_desc))
                        .setBottomBtn(getString(R.string.kidswatch_relogin),  ()->{
                            WatchStatisticUtils.report(WatchStatisticEnum.NOTICE_WATCH_RELOGIN_WHEN_ERROR, map);
                            // Opens the web view for this album with webviewTypeAuthorize set to
                            // true; FLAG_ACTIVITY_CLEAR_TOP clears the activities above an
                            // existing copy of the target instead of stacking another.
                            ARouter.getInstance().build("/kidswatch/WatchWebViewActivity")
                                    .withString("cloudAlbumId", albumId)
                                    .withBoolean("webviewTypeAuthorize", true)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .navigation();
                            // Posted right after navigation, without waiting for any result from
                            // the web view.
                            EventBus.getDefault().post(new WatchAlbumEventV2.WatchAlbumErrorBtnHandledEvent());
                        });
                break;
            // Any other code shows the missing-album page with the button hidden, so the user is
            // given no action.
            default:
                setTopImg(R.drawable.kidswatch_album_miss)
                        .setSubTitle(getString(R.string.kidswatch_album_not_found))
                        .setContent(getString(R.string.kidswatch_album_not_found_desc))
                        .setBottomBtnVisible(false);
                break;
        }
        return this;
    }

    public WatchErrorView setSubTitle(String subTitle) {
        tvSubTitle.setText(subTitle);
        return this;
    }

    public WatchErrorView setTopImg(@DrawableRes int resId) {
        topImg.setImageResource(resId);
        return this;
    }

    /**
     * Callback run on a bottom-button click that is not dropped as a fast repeat.
     */
    public interface BottomBtnClickListener {
        void OnBtnCliked();
    }
}

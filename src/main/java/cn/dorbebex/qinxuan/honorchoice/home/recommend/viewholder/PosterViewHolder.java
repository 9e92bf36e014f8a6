/*
 * Binds one advertisement poster image inside a recommendation list row: it sizes the row for
 * phone or tablet layouts, loads the picture, and opens the ad's web link on tap. bind must run
 * before either report method, because it sets ads and the one-based position that reportExposure
 * and reportClick send. reportExposure does nothing while ads is null. Both reports pick their
 * event code by checking HealthRecommendActivity.isModeZero first, then isDcTwelve, then falling
 * back to a default.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.health.home.recommend.HealthRecommendActivity;
import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.AdsBean;

import com.hihonor.bd.accesscloud.LogUtils;
import com.hihonor.honorchoice.basic.utils.GlideUtils;
import com.hihonor.honorchoice.basic.utils.StringUtilEx;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.JumpUtils;
import com.hihonor.hshop.basic.utils.ReportEventUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PosterViewHolder extends RecyclerView.ViewHolder implements IReportItemExposure {
    public Context context;

    public ImageView posterImage;

    /**
     * Set by bind and null until the first bind, which makes reportExposure return without
     * reporting.
     */
    public AdsBean ads;

    //    位置从1开始
    public int position = 1;

    public PosterViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        initView(itemView);
    }

    /**
     * Recomputes row height and side margins on every bind, so a rotation or window-mode change
     * takes effect when the row is rebound. Height is 70dp on phones, in magic window and in
     * multi-window. A full-screen tablet gets 127dp in portrait or on a fold screen and 202dp
     * otherwise; for example, 202dp at density 2 gives 404px.
     */
    private void applyLayoutParams() {
        int height = UIUtils.dpToPx(context, 70f);
        FrameLayout.LayoutParams layoutParams;

        if (!ViewUtils.isMagicWindowMode(context) && ViewUtils.isTablet(context) && !ViewUtils.isActivityInMultiWindow(context)) {
            //非魔术窗口模式且为平板且不为分屏模式
            if ((ViewUtils.isTabletPortrait(context) || ViewUtils.isFoldScreen(context))
                    && !ViewUtils.isActivityInMultiWindow(context)) {
                //平板竖屏或者折叠屏且不为分屏模式
                height = UIUtils.dpToPx(context, 127f);
            } else if (ViewUtils.isTablet(context) && !ViewUtils.isActivityInMultiWindow(context)) {
                //平板横屏且不为分屏模式
                height = UIUtils.dpToPx(context, 202f);
            }
        } else {
            //手机-其它以后再说
            height = UIUtils.dpToPx(context, 70f);
        }
        layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
        );


        // Full-screen tablets get 24dp side margins, while phones, magic window and multi-window
        // get 12dp.
        if (!ViewUtils.isMagicWindowMode(context) && ViewUtils.isTablet(context)
                && !ViewUtils.isActivityInMultiWindow(context)) {
//            平板非魔术窗口模式且不为分屏模式
            if (ViewUtils.isTablet(context) || ViewUtils.isFoldScreen(context)) {

                layoutParams.leftMargin = UIUtils.dpToPx(context, 24);
                layoutParams.rightMargin = UIUtils.dpToPx(context, 24);

            } else {
                layoutParams.leftMargin = UIUtils.dpToPx(context, 12);
                layoutParams.rightMargin = UIUtils.dpToPx(context, 12);
            }

        } else {
//           手机和平板魔术窗口模式下
            layoutParams.leftMargin = UIUtils.dpToPx(context, 12);
            layoutParams.rightMargin = UIUtils.dpToPx(context, 12);
        }

        itemView.setLayoutParams(layoutParams);
    }

    private void initView(View itemView) {

        posterImage = itemView.findViewById(R.id.iv_image);

    }

    public void bind(AdsBean ads, int position) {

        applyLayoutParams();

        this.ads = ads;


        String imageUrl = ads.getAdsPicPath();

        // With an empty picture path, neither the image load nor the click listener is set up
        // here.
        if (StringUtilEx.isNotEmpty(imageUrl)) {
            GlideUtils.loadImageIfViewPresent(context, imageUrl, R.mipmap.bg_icon_312_185, posterImage);
            posterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // The link is optional: the click is reported even when there is no link to
                    // open, and the report is sent after any jump has been started.
                    String h5Link = ads.getH5Link();
                    if (StringUtilEx.isNotEmpty(h5Link)) {
                        JumpUtils.jumpToUrl(context, h5Link);
                    }
                    reportClick(ads);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // Stores the adapter position plus one, so adapter position 0 is reported as "1".
        this.position = position + 1;

    }

    @Override
    public void reportExposure() {

        if (ads == null) {
            return;
        }


        LogUtils.debug("DAP.OkHttpClientUtils", "海报图曝光 : ");

        String code;
        if (HealthRecommendActivity.isModeZero()) {
            code = "100012714";
        } else if (HShopBasicConfig.Companion.isDcTwelve()) {
            code = "100012756";
        } else {
            code = "100012699";
        }

        // Location is always "1" because the row shows a single poster; position is the one-based
        // row index set by bind.
        ReportEventUtil.INSTANCE.reportBannerExposure("1", String.valueOf(position), ads.getAdsPicPath(), code);
    }

    /**
     * Called from the click listener with the ads captured at bind time; a null ads returns
     * without reporting.
     */
    public final void reportClick(AdsBean ads) {

        if (ads == null) {
            return;
        }


        LogUtils.debug("DAP.OkHttpClientUtils", "海报图点击上报 :");

        String code;
        if (HealthRecommendActivity.isModeZero()) {
            code = "100012713";
        } else if (HShopBasicConfig.Companion.isDcTwelve()) {
            code = "100012755";
        } else {
            code = "100012700";
        }

        ReportEventUtil.INSTANCE.reportBannerClick("1", String.valueOf(position),
                ads.getAdsPicPath(), ads.getH5Link(), code);
    }
}

/*
 * Lays out up to four subject images from AdsBean entries in two containers, binds their pictures
 * and click links, and reports their exposures and clicks. bind first recalculates sizes and
 * orientation for the current window. It then fills the images, stores an ExposureItem on each
 * filled image's tag, and collects those images in exposureViews. reportExposure and reportClick
 * read the ad and its 1 to 4 location back from those tags only. Both also send the position
 * field, which is one-based after bind.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.health.home.recommend.HealthRecommendActivity;
import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ExposureItem;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.AdsBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.SubjectModule;

import com.hihonor.bd.accesscloud.LogUtils;
import com.hihonor.honorchoice.basic.utils.GlideUtils;
import com.hihonor.honorchoice.basic.utils.StringUtilEx;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.JumpUtils;
import com.hihonor.hshop.basic.utils.LogUtil;
import com.hihonor.hshop.basic.utils.ReportEventUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class SubjectViewHolder extends RecyclerView.ViewHolder implements IReportItemExposure {

    public LinearLayout firstContainer;
    public ImageView firstImage;
    public ImageView secondImage;
    public LinearLayout secondContainer;
    public ImageView thirdImage;
    public ImageView fourthImage;

    /**
     * Rebuilt on every bind to hold only the images that got an ExposureItem tag. reportExposure
     * iterates it, so bind must have run before any exposure report.
     */
    public List<ImageView> exposureViews;

    public int position = 1;

    public Context context;

    public SubjectViewHolder(@NonNull View itemView, Context context) {
        super(itemView);;
        this.context = context;
        initView(itemView);
    }

    private void applyLayoutParams() {

        // The item root is cast to LinearLayout because its orientation is switched between
        // horizontal and vertical below; a root of another type would throw ClassCastException.
        LinearLayout parent = (LinearLayout) itemView;

        // Full-screen tablets get 12dp side padding on the row, while phones, magic window and
        // multi-window get none.
        if (!ViewUtils.isMagicWindowMode(context) && ViewUtils.isTablet(context) && !ViewUtils.isActivityInMultiWindow(context)) {


//            非魔术窗口且为平板，不为分屏模式
            if (ViewUtils.isTablet(context) || ViewUtils.isFoldScreen(context)) {

                itemView.setPadding(UIUtils.dpToPx(context, 12), 0, UIUtils.dpToPx(context, 12), 0);
            } else {
                itemView.setPadding(0, 0, 0, 0);
            }

        } else {
//           手机和魔术窗口模式下，无外边距
            itemView.setPadding(0, 0, 0, 0);
        }


        // The two containers sit side by side on full-screen tablets and are stacked on every
        // other device or window mode.
        if (!ViewUtils.isMagicWindowMode(context) &&
                ViewUtils.isTablet(context) && !ViewUtils.isActivityInMultiWindow(context)) {
            //非魔术窗口且为平板，不为分屏模式

            if ((ViewUtils.isTabletPortrait(context) || ViewUtils.isFoldScreen(context)) &&
                    !ViewUtils.isActivityInMultiWindow(context)) {
                //平板竖屏或者折叠屏且不为分屏模式
                int itemWidth = (UIUtils.getScreenWidth(context) - (UIUtils.dpToPx(context, 12f)) * 5) / 2;

                // itemWidth splits the screen width, less five 12dp gaps, between the two
                // containers. A 1600px screen at density 2 gives (1600 - 24*5) / 2 = 740px each,
                // with integer division dropping any odd pixel. Portrait tablets and fold screens
                // use an 81dp height.
                LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(
                        itemWidth,
                        UIUtils.dpToPx(context, 81f)
                );
                // This 6dp right margin and the 6dp left margin on the second container together
                // make a 12dp gap between them.
                firstParams.rightMargin = UIUtils.dpToPx(context, 6);

                firstContainer.setLayoutParams(firstParams);

                LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(
                        itemWidth,
                        UIUtils.dpToPx(context, 81f)
                );
                secondParams.leftMargin = UIUtils.dpToPx(context, 6);
                secondContainer.setLayoutParams(secondParams);

                parent.setOrientation(LinearLayout.HORIZONTAL);

            } else {
                if (ViewUtils.isTablet(context) && !ViewUtils.isActivityInMultiWindow(context)) {
                    //平板横屏且不为分屏模式

                    int itemWidth = (UIUtils.getScreenWidth(context) - (UIUtils.dpToPx(context, 12)) * 5) / 2;

                    // Landscape tablets use the same width formula but a 131dp height.
                    LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(
                            itemWidth,
                            UIUtils.dpToPx(context, 131f)
                    );
                    firstParams.rightMargin = UIUtils.dpToPx(context, 6);
                    firstContainer.setLayoutParams(firstParams);

                    LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(
                            itemWidth,
                            UIUtils.dpToPx(context, 131f)
                    );
                    secondParams.leftMargin = UIUtils.dpToPx(context, 6);
                    secondContainer.setLayoutParams(secondParams);

                    parent.setOrientation(LinearLayout.HORIZONTAL);

                } else {
                    //高度89，单元格间隔12dp
                    LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            UIUtils.dpToPx(context, 89f)
                    );
                    firstContainer.setLayoutParams(firstParams);
                    LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            UIUtils.dpToPx(context, 89f)
                    );
                    // Stacked layout: each container fills the width at 89dp, and this 12dp top
                    // margin on the second one separates them.
                    secondParams.topMargin = UIUtils.dpToPx(context, 12);
                    secondContainer.setLayoutParams(secondParams);

                    // Orientation is set on every call because a recycled row may have been left
                    // horizontal by an earlier tablet layout.
                    parent.setOrientation(LinearLayout.VERTICAL);
                }
            }
        } else {
            //手机-其它以后再说
            LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    UIUtils.dpToPx(context, 89f)
            );
            firstContainer.setLayoutParams(firstParams);
            LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    UIUtils.dpToPx(context, 89f)
            );
            secondParams.topMargin = UIUtils.dpToPx(context, 12);
            secondContainer.setLayoutParams(secondParams);

            parent.setOrientation(LinearLayout.VERTICAL);
        }

    }

    private void initView(View itemView) {

        firstContainer = itemView.findViewById(R.id.ll_1);
        firstImage = itemView.findViewById(R.id.iv_image_1);
        secondImage = itemView.findViewById(R.id.iv_image_2);
        secondContainer = itemView.findViewById(R.id.ll_2);

        thirdImage = itemView.findViewById(R.id.iv_image_3);
        fourthImage = itemView.findViewById(R.id.iv_image_4);
    }

    public void bind(SubjectModule subjectModule, int position) {
        applyLayoutParams();

        //        专题物料
        List<AdsBean> subjects = subjectModule.getSubjects();

        // A fresh list on each bind, so images tagged in an earlier binding are not reported again
        // through it.
        exposureViews = new ArrayList<>();

        if (CollectionUtilEx.isNotEmpty(subjects)) {

            // Four or more subjects fill all four images and show both containers; any subjects
            // past the fourth are ignored.
            if (subjects.size() >= 4) {

                firstContainer.setVisibility(View.VISIBLE);
                secondContainer.setVisibility(View.VISIBLE);

                bindImage(firstImage, subjects.get(0));
                bindImage(secondImage, subjects.get(1));
                bindImage(thirdImage, subjects.get(2));
                bindImage(fourthImage, subjects.get(3));

                // Locations 1 to 4 follow the image order and are what both reports send as each
                // image's location.
                tagExposureItem(subjects.get(0), 1, firstImage);
                tagExposureItem(subjects.get(1), 2, secondImage);
                tagExposureItem(subjects.get(2), 3, thirdImage);
                tagExposureItem(subjects.get(3), 4, fourthImage);

                exposureViews.add(firstImage);
                exposureViews.add(secondImage);
                exposureViews.add(thirdImage);
                exposureViews.add(fourthImage);

            } else if (subjects.size() >= 2) {
                // Two or three subjects fill only the first two images and hide the second
                // container, so with three subjects the third is not shown.
                exposureViews.add(firstImage);
                exposureViews.add(secondImage);

                firstContainer.setVisibility(View.VISIBLE);
                secondContainer.setVisibility(View.GONE);

                bindImage(firstImage, subjects.get(0));
                bindImage(secondImage, subjects.get(1));

                tagExposureItem(subjects.get(0), 1, firstImage);
                tagExposureItem(subjects.get(1), 2, secondImage);
            } else {
                // A single subject hides both containers and tags nothing, leaving exposureViews
                // empty. An empty list runs none of these branches, so container visibility stays
                // as it was.
                firstContainer.setVisibility(View.GONE);
                secondContainer.setVisibility(View.GONE);

            }
        }

        // One-based row index, read by both report methods.
        this.position = position + 1;
    }


    /**
     * Called only from the image click listener when the ad has a non-empty link. The tag it reads
     * is set during bind, after bindImage installs the listener but before any click can arrive.
     */
    private void reportClick(View view) {

        LogUtil.logInfoTagged("DAP.OkHttpClientUtils", "2*2点击上报");


        ExposureItem<AdsBean> currentExposureItem = (ExposureItem<AdsBean>) view.getTag();
        AdsBean ads = currentExposureItem.getData();
        String reportEventCode;

        // Unlike the poster row, the click code depends only on isDcTwelve; isModeZero is not
        // checked here.
        if (HShopBasicConfig.Companion.isDcTwelve()) {
            reportEventCode = "100012757";
        } else {
            reportEventCode = "100012721";

        }

        ReportEventUtil.INSTANCE.reportBannerClick(String.valueOf(currentExposureItem.getLocation()),
                String.valueOf(position), ads.getAdsPicPath(), ads.getH5Link(), reportEventCode);
    }


    @Override
    public void reportExposure() {

        // Exposure is reported only when isModeZero or isDcTwelve holds; in every other case the
        // method returns before touching exposureViews.
        if (!HealthRecommendActivity.isModeZero() && !HShopBasicConfig.Companion.isDcTwelve()) {
            return;
        }

        LogUtils.debug("DAP.OkHttpClientUtils", "2*2曝光 ");

        for (View view : exposureViews) {

            // An image without a tag is skipped with a log line instead of being cast.
            if (view.getTag() == null) {
                LogUtil.logInfoTagged("DAP.OkHttpClientUtils", "tag为空不上报");
                continue;
            }

            ExposureItem<AdsBean> currentExposureItem = (ExposureItem<AdsBean>) view.getTag();
            AdsBean ads = currentExposureItem.getData();

            // Only images that ViewUtils.isViewVisible judges visible are reported, and each call
            // reports every such image again.
            boolean viewVisible = ViewUtils.isViewVisible(view);
            if (!viewVisible) {
                LogUtil.logInfoTagged("DAP.OkHttpClientUtils", "界面不可见不上报, " +
                        ads.getAdsPicPath());
                continue;
            }


            String reportEventCode;
            // When both modes hold, the isDcTwelve code is used.
            if (HShopBasicConfig.Companion.isDcTwelve()) {
                reportEventCode = "100012758";
            } else {
                reportEventCode = "100012720";
            }


            ReportEventUtil.INSTANCE.reportBannerExposure(String.valueOf(currentExposureItem.getLocation())
                    , String.valueOf(position), ads.getAdsPicPath(), reportEventCode);
        }

    }

    /**
     * 把图片的上报数据挂到view的tag上，location为图片的序号
     */
    public final void tagExposureItem(AdsBean ads, int location, View view) {
        // The item carries the view, its one-based location, the ad and the current row position.
        // Replacing the tag on each bind keeps a recycled image from carrying the previous ad.
        ExposureItem<AdsBean> exposureItem = new ExposureItem<>();
        exposureItem.setItemView(view);
        exposureItem.setLocation(location);
        exposureItem.setData(ads);
        exposureItem.setPosition(String.valueOf(position));
        view.setTag(exposureItem);
    }

    public final void bindImage(ImageView image, AdsBean ads) {
        // The picture is loaded only for a non-empty path, but the click listener is always
        // replaced, so a recycled image never keeps the previous ad's listener.
        String adsPicPath = ads.getAdsPicPath();
        if (StringUtilEx.isNotEmpty(adsPicPath)) {
            GlideUtils.loadImageIfViewPresent(context, adsPicPath, R.mipmap.bg_icon_481_300, image);
        }

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                String h5Link = ads.getH5Link();
                // Without a link the tap does nothing: no report and no navigation. With a link,
                // the report is sent before the jump.
                if (StringUtilEx.isNotEmpty(h5Link)) {
                    reportClick(v);
                    JumpUtils.jumpToUrl(context, h5Link);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}

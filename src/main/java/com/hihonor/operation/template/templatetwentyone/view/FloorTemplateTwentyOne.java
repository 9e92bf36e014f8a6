/*
 * Renders a music-card floor: a header with an optional subtitle and a "see" link, above a
 * single-column list of cards. setFloorInfo reads the floor bean, decides whether the see link
 * shows, wires its click to onSeeClicked, and installs a DataListAdapter over the bean's card
 * list. The adapter sets each card's first image at a fixed 312:112 aspect and its read count, and
 * adds a click that reports the position to the shared itemClickListener. onSeeClicked picks a
 * target by content type: type 3 goes to the music app if it is installed and to the bottom link
 * otherwise, while any other type opens the deep link. On tablets outside multi-window, widths
 * come from columnSystem; elsewhere they come from the screen width.
 */
package com.hihonor.operation.template.templatetwentyone.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.IntentHelper;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplate;
import com.hihonor.operation.databinding.OperationFloorTwentyoneItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 音乐卡片楼层模板
 */
@NBSInstrumented
public class FloorTemplateTwentyOne extends BaseFloorTemplate {
    private static final String TAG = "FloorTemplateTwentyOne";

    public final OperationCardView exclusiveCardView;
    public final LinearLayout seeContainer;
    public final HwTextView subTitleView;
    public final HwImageView iconView;

    public FloorTemplateTwentyOne(Context context) {
        this(context, null);
    }

    public FloorTemplateTwentyOne(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateTwentyOne(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A one-span grid manager set to vertical stacks the cards in a single column.
        LinearLayoutManager layoutManager = new TemplateUtils.InnerGridLayoutManager(context, 1);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        setLayoutManager(layoutManager);

        exclusiveCardView = findViewById(R.id.exclusive_card_view);
        // Only tablets resize the card here; on other devices it keeps the width given in the
        // layout.
        if (SysUtil.isPadOrTablet(context)) {
            ViewGroup.LayoutParams layoutParams = exclusiveCardView.getLayoutParams();
            // space is the dp_12 dimension in pixels, and every width formula in this class
            // subtracts multiples of it.
            int space = getResources().getDimensionPixelOffset(R.dimen.dp_12);
            if (SysUtil.isPadOrTablet(context) &&
                    !isInMultiWindow(context)) {
                // Outside multi-window the card spans four columnSystem.r() plus three
                // columnSystem.n(), less four spacing steps.
                layoutParams.width = (int) (4 * columnSystem.r() +
                        3 * columnSystem.n()) - 4 * space;
            } else {
                // In multi-window the card fills the screen width less one spacing step per side.
                // The cast requires the context to be an Activity on this path.
                layoutParams.width = SysUtil.getScreenWidth((Activity) context) - 2 * space;
            }
            exclusiveCardView.setLayoutParams(layoutParams);
        }
        ((TextView) findViewById(R.id.hwsubheader_see_text)).setText(context.getString(R.string.check));
        seeContainer = findViewById(R.id.hwsubheader_see_container);
        ImageView seeArrow = findViewById(R.id.hwsubheader_see_arrow);
        subTitleView = findViewById(R.id.music_sub_title);
        iconView = findViewById(R.id.erji_icon);
        // Mirrors the see arrow under right-to-left layout so it still points in the reading
        // direction.
        if (SysUtil.isRtl()) {
            seeArrow.setRotation(180.0f);
        }
    }

    /**
     * A context that is not an Activity counts as not being in multi-window, which on a tablet
     * selects the column-based width.
     */
    private boolean isInMultiWindow(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isInMultiWindowMode();
        }
        return false;
    }


    /**
     * Hides the link with GONE instead of INVISIBLE, so the header reserves no space for it.
     */
    public final void setSeeContainerVisible(boolean visibility) {
        seeContainer.setVisibility(visibility ? VISIBLE : GONE);
    }

    @Override
    public int getResId() {
        return R.layout.operation_floor_template_twentyone;
    }

    @NBSInstrumented
    public class DataListAdapter extends BaseFloorTemplate.BaseDataListAdapter<CardTemplateInfoBean> {
        public FloorInfoBean bean;

        public DataListAdapter(FloorInfoBean bean, List<CardTemplateInfoBean> data) {
            super(data);
            this.bean = bean;
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.operation_floor_twentyone_item;
        }

        @Override
        public void bindItemView(View itemView, CardTemplateInfoBean data) {
            if (data != null) {
                if (Utils.isStringEmpty(data.getWi())) {
                    itemView.setTag(data.getContentId() + "_WI_ISNULL");
                } else {
                    itemView.setTag(data.getWi());
                }
            }
        }

        @Override
        public FloorTemplateTwentyOneVH createHolder(View itemView, int viewType) {
            return new FloorTemplateTwentyOneVH(itemView);
        }

        @Override
        public void bindData(RecyclerView.ViewHolder vh, CardTemplateInfoBean data, int position) {
            if (vh instanceof FloorTemplateTwentyOneVH) {
                FloorTemplateTwentyOneVH twentyOneVH = (FloorTemplateTwentyOneVH) vh;
                // A card with an empty info list is skipped entirely, so no image, count or click
                // listener is set on that row.
                if (data != null && data.getCardInfoDtoList().size() > 0) {
                    ViewGroup.LayoutParams params = twentyOneVH.binding.dvImg
                            .getLayoutParams();
                    int space = getResources().getDimensionPixelOffset(R.dimen.dp_12);
                    // The image is narrower than the card. On a tablet outside multi-window it is
                    // six spacing steps under the column width instead of four. Elsewhere it is
                    // four steps under the screen width.
                    if (SysUtil.isPadOrTablet(context) && !isInMultiWindow(context)) {
                        params.width = (int) (4 * columnSystem.r() +
                                3 * columnSystem.n()) - 6 * space;
                    } else {
                        if (context instanceof Activity) {
                            params.width = SysUtil.getScreenWidth((Activity) context) -
                                    4 * space;
                        } else {
                            // When the context is not an Activity, findActivity tries to reach one
                            // by reflection. If that returns null, the width keeps its current
                            // layout value.
                            Activity activity = findActivity(context);
                            if (activity != null) {
                                params.width = SysUtil.getScreenWidth(activity) -
                                        4 * space;
                            }
                        }
                    }
                    // Fixes a 312:112 aspect with integer division, so a width of 936 px gives a
                    // height of 336 px.
                    params.height = params.width * 112 / 312;
                    twentyOneVH.binding.dvImg.setLayoutParams(params);
                    // Only the first info entry's URL is shown. The load-fail drawable serves both
                    // as the placeholder while loading and as the error image.
                    Glide.with(context).load(data.getCardInfoDtoList().get(0).getCardUrl()).centerCrop()
                            .error(R.drawable.ic_pic_load_fail_large).placeholder(R.drawable.ic_pic_load_fail_large)
                            .into(twentyOneVH.binding.dvImg);

                    OpLog.info(TAG, "twentyOne ReadCount:" + data.getReadCount());
                    twentyOneVH.binding.tvNum.setText(TemplateUtils.formatThousands(data.getReadCount()));

                    // Read counts show only when the floor's cardViewsShow is exactly 1. A null or
                    // any other value hides them.
                    if (bean != null && bean.getCardViewsShow() != null &&
                            bean.getCardViewsShow() == 1) {
                        // 卡片阅读数的显示
                        twentyOneVH.binding.bottomReadNumberLayout.setVisibility(View.VISIBLE);
                    } else {
                        twentyOneVH.binding.bottomReadNumberLayout.setVisibility(View.GONE);
                    }

                    // The listener captures the position passed to this bind call and keeps
                    // reporting it until the row is bound again.
                    vh.itemView.setOnClickListener(v -> onItemClick(position, v));
                }
            }
        }

        /**
         * 点击事件
         *
         * @param position 点击的位置
         * @param itemView 点击的itemView
         */
        private void onItemClick(int position, View itemView) {
            // The instrumentation enter and exit calls bracket the click. The listener call
            // between them is skipped when no itemClickListener is set.
            NBSActionInstrumentation.onClickEventEnter(itemView);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Holds the data binding for one card row, which DataBindingUtil.bind attaches to the inflated
     * item view.
     */
    public static class FloorTemplateTwentyOneVH extends RecyclerView.ViewHolder {
        public final OperationFloorTwentyoneItemBinding binding;

        public FloorTemplateTwentyOneVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData data) {
        super.setFloorInfo(data);
        // The icon drawable is set on every call, even when data is null.
        iconView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icon_erji));
        if (data != null) {
            FloorInfoBean bean = data.getBean();
            Integer viewButtonShow = bean.getViewButtonShow();
            // The see link starts visible only when viewButtonShow is exactly 1. The checks below
            // can only hide it further.
            boolean show = viewButtonShow != null && viewButtonShow == 1;
            setSeeContainerVisible(show);

            String floorSubTitle = bean.getFloorSubTitle();
            // An empty subtitle hides the view with INVISIBLE, so the header keeps its space.
            if (Utils.isStringEmpty(floorSubTitle)) {
                subTitleView.setVisibility(INVISIBLE);
            } else {
                subTitleView.setText(floorSubTitle);
            }
            Integer floorContentType = bean.getFloorContentType();
            String contentLink = bean.getContentLink();
            String contentBottomLink = bean.getContentBottomLink();
            String contentDeepLink = bean.getContentDeepLink();
            if (floorContentType != null) {
                boolean h5Type = floorContentType == 3;
                boolean h5IsNullOrEmpty = SysUtil.isNullOrEmpty(contentLink) ||
                        SysUtil.isNullOrEmpty(contentBottomLink);
                boolean deepLkIsNullOrEmpty = SysUtil.isNullOrEmpty(contentDeepLink);
                // && binds tighter than ||. The link therefore hides when a type-3 floor lacks
                // either contentLink or contentBottomLink, or when any other type lacks a deep
                // link. For example, type 3 with only contentLink set hides it, while type 5 with
                // a deep link keeps whatever viewButtonShow chose.
                if (h5Type && h5IsNullOrEmpty || !h5Type && deepLkIsNullOrEmpty) {
                    setSeeContainerVisible(false);
                }
            } else {
                // Without a content type the link has no target, so it is always hidden.
                setSeeContainerVisible(false);
            }
            OpLog.info(TAG, "FloorTemplateTwentyOne getFloorId:" + bean.getFloorId());
            OpLog.info(TAG, "FloorTemplateTwentyOne getTitle:" + bean.getTitle());
            OpLog.info(TAG, "FloorTemplateTwentyOne getFloorShow:" + bean.getFloorShow());
            OpLog.info(TAG, "FloorTemplateTwentyOne getMoreButton:" + bean.getMoreButton());
            OpLog.info(TAG, "FloorTemplateTwentyOne getAutoPlay:" + bean.getAutoPlay());
            OpLog.info(TAG, "FloorTemplateTwentyOne getTitleShow:" + bean.getTitleShow());
            OpLog.info(TAG, "FloorTemplateTwentyOne floorSubTitle:" + floorSubTitle);
            OpLog.info(TAG, "FloorTemplateTwentyOne ViewButtonShow:" + bean.getViewButtonShow());
            OpLog.info(TAG, "FloorTemplateTwentyOne floorContentType:" + floorContentType);

            // The lambda captures this call's type and links, so a click uses the values from the
            // latest setFloorInfo call.
            seeContainer.setOnClickListener(v -> onSeeClicked(floorContentType, contentLink,
                    contentBottomLink, contentDeepLink, v));
            List<CardTemplateInfoBean> cardTemplateInfoBeanList = bean.getCardTemplateInfoBeanList();
            // A new adapter is set on each call, so cards from a previous floor are fully
            // replaced.
            setAdapter(new DataListAdapter(bean, cardTemplateInfoBeanList));
        }
    }

    /**
     * For type 3 the action depends on whether the music app package is installed. If it is, a
     * dialog shows only when contentLink passes isOrpheusUrl; otherwise the click does nothing. If
     * it is not installed, contentBottomLink opens instead. A null or any other type opens
     * contentDeepLink. An empty target is only logged.
     */
    public final void onSeeClicked(Integer floorContentType, String contentLink,
                              String contentBottomLink, String contentDeepLink, View view) {
        //查看按钮点击事件
        NBSActionInstrumentation.onClickEventEnter(view);
        if (floorContentType != null && floorContentType == 3) {
            if (SysUtil.isPackageInstalled(context, "com.hihonor.cloudmusic")) {
                //已安装音乐应用
                OpLog.info("FloorTemplateTwentyOne", "FloorTemplateTwentyOne apk isInstalled:");
                if (contentLink != null && TemplateUtils.isOrpheusUrl(contentLink)) {
                    OpLog.info("viewsBtn", "FloorTemplateTwentyOne clickCardToMusicPage:");
                    showGoToMusicDialog(context, context.getResources().getString(R.string.go_to_music_app),
                            contentLink);
                }
            } else {//未安装时打开底部链接
                if (!SysUtil.isNullOrEmpty(contentBottomLink)) {
                    // Builds a VIEW intent for the bottom link and restricts it to a fixed package
                    // through IntentHelper before starting it.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(contentBottomLink);
                    intent.setData(content_url);
                    IntentHelper.setPackageSafe(intent, "com.hihonor.magichome");
                    IntentHelper.startActivitySafe(context, intent, "FloorTemplateTwentyOne");
                } else {
                    OpLog.info("viewsBtn", "FloorTemplateTwentyOne contentBottomLink is empty:");
                }
            }
        } else {
            if (!SysUtil.isNullOrEmpty(contentDeepLink)) {
                // Same intent setup as the bottom-link path, but aimed at the deep link.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(contentDeepLink);
                intent.setData(content_url);
                IntentHelper.setPackageSafe(intent, "com.hihonor.magichome");
                IntentHelper.startActivitySafe(context, intent, "FloorTemplateTwentyOne");
            } else {
                OpLog.info("viewsBtn", "FloorTemplateTwentyOne contentDeepLink is empty:");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Calls a public no-argument getCurrentActivity method on the context's runtime class through
     * reflection. It returns null when the method is missing, throws, or returns null. Any
     * exception, including a failed cast, is only logged as a warning.
     */
    public Activity findActivity(Context context) {
        Activity currentActivity = null;
        try {
            Method getCurrentActivityMethod = context.getClass()
                    .getMethod("getCurrentActivity");
            currentActivity = (Activity) getCurrentActivityMethod.invoke(context);
        } catch (Exception e) {
            OpLog.warn(TAG, "rnPage exception");
        }
        return currentActivity;
    }
}
